/*
 * Renders one info-flow module as a single row: a header view configured from the entity's title
 * and description settings, above a five-column grid of icon entries. The adapter reports exactly
 * one item. Creating a holder inflates the module template and wires up the nested grid. Binding
 * pushes the header settings into the top view and the entity's items into the grid's adapter.
 * Every nested grid uses the recycled view pool passed in, so icon views can be shared between
 * grids.
 */
package com.gardelix.forum.activity.infoflowmodule

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardelix.forum.R
import com.gardelix.forum.activity.infoflowmodule.adapter.IconEntranceItemAdapter
import com.gardelix.forum.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView
import com.gardelix.forum.activity.infoflowmodule.viewholder.InfoFlowIconEntranceViewHolder
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder
import com.gardelix.forum.base.module.QfModuleAdapter
import com.gardelix.forum.entity.infoflowmodule.InfoFlowIconEntranceEntity
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import g.q.a.h.j.c.a.ModuleTopViewConfig

class ClassifyInfoAdapter(
    var mContext: Context,
    var mEntity: InfoFlowIconEntranceEntity?,
    var mRecycledViewPool: RecyclerView.RecycledViewPool
) :
    QfModuleAdapter<InfoFlowIconEntranceEntity, ClassifyInfoAdapter.ClassifyInfoHolder>() {
    override fun onCreateLayoutHelper(): LayoutHelper {
        // The vlayout linear helper stacks this module's single row at full width.
        return LinearLayoutHelper()
    }

    // Falls back to an empty entity when none has been set
    override fun getTrackItem(): InfoFlowIconEntranceEntity {
        return mEntity ?: InfoFlowIconEntranceEntity()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassifyInfoHolder {
        return ClassifyInfoHolder(
            mContext,
            mRecycledViewPool,
            LayoutInflater.from(mContext).inflate(
                R.layout.item_info_flow_new_module_template, parent, false
            )
        )
    }

    /**
     * offsetTotal and position are not used. With no entity set, the method returns before
     * touching the holder, so it keeps whatever it showed before. Exceptions thrown while building
     * the header config or setting data are only printed, so they never reach the layout pass.
     */
    override fun bindItem(holder: ClassifyInfoHolder, offsetTotal: Int, position: Int) {
        try {
            val entity = mEntity ?: return
            holder.topView.setConfig(
                ModuleTopViewConfig.ModuleConfigBuilder()
                    .setTitle(entity.title)
                    .setShowTitle(entity.show_title)
                    .setDescStatus(entity.desc_status)
                    .setDescContent(entity.desc_content)
                    .setDirect(entity.direct)
                    .build()
            )
            holder.adapter.setData(entity.items)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        // Always one row whatever the number of items; the icons themselves are laid out by the
        // nested grid.
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        return 320
    }

    class ClassifyInfoHolder(
        var mContext: Context,
        var mRecycledViewPool: RecyclerView.RecycledViewPool,
        itemView: View
    ) : BaseViewHolder(itemView) {
        val topView: ClassicModuleTopView = getView(R.id.top)
        private val recyclerView: RecyclerView = getView(R.id.rv_normal)
        /**
         * Each holder owns its own item adapter, and bindItem replaces that adapter's data on
         * every bind.
         */
        val adapter: IconEntranceItemAdapter = IconEntranceItemAdapter(mContext)

        init {
            // Held as a LinearLayoutManager because GridLayoutManager extends it. The span count
            // of 5 matches the 5 passed to the margin decoration below.
            val linearLayoutManager: LinearLayoutManager = GridLayoutManager(mContext, 5)
            recyclerView.setRecycledViewPool(mRecycledViewPool)
            // Returns the child views to the shared pool when the nested list is detached, so
            // other grids using the same pool can reuse them.
            linearLayoutManager.recycleChildrenOnDetach = true
            recyclerView.addItemDecoration(
                InfoFlowIconEntranceViewHolder.MarginDecoration(
                    mContext, 5
                )
            )
            recyclerView.setLayoutManager(linearLayoutManager)
            recyclerView.setAdapter(adapter)
        }

    }
}
