/*
 * Shows pinned entries as one row holding a nested virtual-layout list, with a more bar that
 * collapses the list to its first collapsedCount items or expands it to all of them. The fold
 * state lives in the adapter, not the holder: expanded, foldState and visibleCount survive
 * rebinds, so a recycled row comes back the way the user left it. bindItem empties the holder's
 * delegate adapter and refills it from that state. The bar's listener refills it again and, when
 * collapsing, posts a ModuleRefreshEvent with itemOffset on the application bus. Each holder owns
 * its own ForumPlateTopDelegateAdapter, built over the shared view pool.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.delegateadapter.ForumPlateTopDelegateAdapter;
import com.gardelix.forum.base.module.ModuleDivider;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowMasterEntity;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowStickTopEntity;
import com.gardelix.forum.wedgit.CustomRecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import g.q.a.a0.StatisticsHelper;
import shared.core.base.event.module.ModuleRefreshEvent;

public class InfoFlowStickTopAdapter extends QfModuleAdapter<InfoFlowStickTopEntity, InfoFlowStickTopAdapter.StickTopViewHolder> {
    /**
     * bindItem sets this from the item count, and the more bar's listener reads it to choose
     * whether a tap collapses or expands, then flips it.
     */
    private int foldState = 1;//1表示折叠显示，0表示展开显示
    private Context context;
    private LayoutHelper layoutHelper;
    private InfoFlowStickTopEntity entity;
    private RecyclerView.RecycledViewPool recycledViewPool;
    private LayoutInflater inflater;
    /**
     * How many items show while collapsed; collapsing takes subList(0, collapsedCount), so the
     * item list must hold at least this many items.
     */
    private int collapsedCount;
    /**
     * False until the more bar is first tapped; from then on every bind keeps the bar visible,
     * even for short lists.
     */
    private boolean expanded;
    /**
     * How many items the user last chose to see: starts at collapsedCount, becomes the full item
     * count on expand and goes back to collapsedCount on collapse.
     */
    private int visibleCount;
    /**
     * Carried in the ModuleRefreshEvent posted when the list collapses.
     */
    private int itemOffset;

    public InfoFlowStickTopAdapter(Context context, InfoFlowStickTopEntity entity, RecyclerView.RecycledViewPool viewPool, int count, int itemOffset) {
        this.context = context;
        // Created once so onCreateLayoutHelper returns the same helper on every call.
        layoutHelper = new LinearLayoutHelper();
        this.entity = entity;
        this.collapsedCount = count;
        this.visibleCount = count;
        this.itemOffset = itemOffset;
        recycledViewPool = viewPool;
        // Cached so that each onCreateViewHolder call reuses one inflater.
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public boolean shouldSkipTrack(StickTopViewHolder holder, InfoFlowStickTopEntity data) {
        StatisticsHelper.trackModuleShow(getItemType(), data.getId(), holder.getAdapterPosition());
        return true;
    }

    @Override
    public InfoFlowStickTopEntity getTrackItem() {
        return entity;
    }

    @Override
    public StickTopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickTopViewHolder(inflater.inflate(R.layout.item_info_flow_stick_top, parent, false), context, recycledViewPool);
    }

    @Override
    public void bindItem(@NonNull final StickTopViewHolder holder, int position, int moduleType) {
        // The holder may be a recycled one, and addData would otherwise append to items from an
        // earlier bind.
        holder.getDelegateAdapter().cleanData();
        final int entitySize = entity.getItems().size();
        // Before any tap, the item count alone decides: with 5 items and collapsedCount 3 the
        // first 3 show under "read more" with foldState 1; with 2 items all show, the bar is
        // hidden and foldState is 0.
        if (!expanded) {
            if (entitySize > collapsedCount) {
                holder.getDelegateAdapter().addData(entity.getItems().subList(0, collapsedCount));
                holder.moreContainer.setVisibility(View.VISIBLE);
                holder.moreText.setText(context.getString(R.string.read_more));
                holder.moreIcon.setImageResource(R.mipmap.icon_more_down);
                foldState = 1;
            } else {
                holder.getDelegateAdapter().addData(entity.getItems());
                holder.moreContainer.setVisibility(View.GONE);
                holder.moreText.setText(context.getString(R.string.take_up_all));
                holder.moreIcon.setImageResource(R.mipmap.icon_more_up);
                foldState = 0;
            }
        } else {
            // After a tap the bar always shows and visibleCount decides: with 5 items, after an
            // expand visibleCount is 5, so all show under "take up all"; after a collapse it is 3,
            // so 5 > 3 and the first 3 show.
            holder.moreContainer.setVisibility(View.VISIBLE);
            if (entitySize > visibleCount) {
                holder.getDelegateAdapter().addData(entity.getItems().subList(0, collapsedCount));
                holder.moreText.setText(context.getString(R.string.read_more));
                holder.moreIcon.setImageResource(R.mipmap.icon_more_down);
                foldState = 1;
            } else {
                foldState = 0;
                holder.moreText.setText(context.getString(R.string.take_up_all));
                holder.moreIcon.setImageResource(R.mipmap.icon_more_up);
                holder.getDelegateAdapter().addData(entity.getItems());
            }
        }
        // Replaced on every bind and captures this holder. Setting expanded first means later
        // binds follow visibleCount instead of the raw item count.
        holder.moreContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//1表示折叠显示，0表示展开显示
                expanded = true;
                // A foldState of 0 means the list is currently open, so this tap collapses it.
                if (foldState == 0) {
                    holder.moreText.setText(context.getString(R.string.read_more));
                    holder.moreIcon.setImageResource(R.mipmap.icon_more_down);
                    //置为折叠显示状态
                    foldState = 1;
                    holder.getDelegateAdapter().cleanData();
                    holder.getDelegateAdapter().addData(entity.getItems().subList(0, collapsedCount));
                    visibleCount = collapsedCount;
                    // Only collapsing posts the refresh event; expanding refills the list and
                    // posts nothing.
                    MyApplication.getBus().post(new ModuleRefreshEvent(itemOffset));
                } else {
                    holder.moreText.setText(context.getString(R.string.take_up_all));
                    holder.moreIcon.setImageResource(R.mipmap.icon_more_up);
                    //置为展开状态
                    foldState = 0;
                    // Recording the full size here makes the next bind's size > visibleCount test
                    // fail, which keeps the list expanded.
                    visibleCount = entity.getItems().size();
                    holder.getDelegateAdapter().cleanData();
                    holder.getDelegateAdapter().addData(entity.getItems());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The whole pinned block, list and more bar together, is one row.
        return 1;
    }


    @Override
    public int getItemViewType(int i) {
        // Fixed view type 116 for this module's row.
        return 116;
    }

    public void bindMasterEntity(InfoFlowMasterEntity masterEntity) {

    }

    /**
     * Static holder that finds its views and builds its nested list, layout manager and delegate
     * adapter once, in the constructor.
     */
    public static class StickTopViewHolder extends RecyclerView.ViewHolder {
        public CustomRecyclerView contentView;
        public TextView moreText;
        public ImageView moreIcon;
        public VirtualLayoutManager layoutManager;
        private ForumPlateTopDelegateAdapter delegateAdapter;
        public LinearLayout moreContainer;

        public StickTopViewHolder(View itemView, Context context, RecyclerView.RecycledViewPool pool) {
            super(itemView);
            moreContainer = itemView.findViewById(R.id.ll_top);
            contentView = itemView.findViewById(R.id.rv_content);
            moreText = itemView.findViewById(R.id.tv_view_more);
            moreIcon = itemView.findViewById(R.id.img_down);
            layoutManager = new VirtualLayoutManager(context);
            contentView.setLayoutManager(layoutManager);
            // The getter can return null, hence the check; a zero change duration makes rows
            // changed by a refill update without a change animation.
            if (contentView.getItemAnimator() != null) {
                contentView.getItemAnimator().setChangeDuration(0);
            }
            // The delegate adapter shares the holder's layout manager and the pool passed in; the
            // ModuleDivider is given that delegate's adapter list.
            delegateAdapter = new ForumPlateTopDelegateAdapter(context, pool, layoutManager);
            contentView.addItemDecoration(new ModuleDivider(context, delegateAdapter.getAdapters()));
            contentView.setAdapter(delegateAdapter);
            // The nested list draws its item views from the pool passed in from the outer adapter.
            contentView.setRecycledViewPool(pool);
        }

        protected ForumPlateTopDelegateAdapter getDelegateAdapter() {
            return delegateAdapter;
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }

}
