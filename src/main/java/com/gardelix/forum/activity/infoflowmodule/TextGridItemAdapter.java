/*
 * Fills the cells of the nested text grid built by InfoFlowTextGridAdapter. Titles and
 * descriptions are shortened to fit the column count, and each cell gets a
 * TextGridItemClickListener.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gardelix.forum.R;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowTextGridEntity;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;

import java.util.List;

public class TextGridItemAdapter extends BaseQuickAdapter<InfoFlowTextGridEntity.ItemsBean, BaseViewHolder> {
    private final InfoFlowTextGridAdapter adapter;
    /**
     * The parent module's row position, which the click listener reads for its report.
     */
    final int position;

    public TextGridItemAdapter(InfoFlowTextGridAdapter adapter, int item_info_flow_text_grid_item, List<InfoFlowTextGridEntity.ItemsBean> items, int position) {
        super(item_info_flow_text_grid_item, items);
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Exposes the inherited mContext to TextGridItemClickListener, which needs it to open a cell's
     * target.
     */
    Context getAdapterContext() {
        return mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, InfoFlowTextGridEntity.ItemsBean item) {
        // Concatenation yields a non-null String, so the length checks below never meet null.
        String title = "" + item.title;
        String desc = "" + item.desc;

        // With four columns both texts are cut to 5 characters, with three columns to 6, and any
        // other count leaves them whole; "ABCDEFGH" becomes "ABCDE" at 4 per row and "ABCDEF" at
        // 3.
        if (adapter.getTrackItem().item_per_row == 4) {
            if (title.length() > 5) {
                title = title.substring(0, 5);
            }
            if (desc.length() > 5) {
                desc = desc.substring(0, 5);
            }
        }
        if (adapter.getTrackItem().item_per_row == 3) {
            if (title.length() > 6) {
                title = title.substring(0, 6);
            }
            if (desc.length() > 6) {
                desc = desc.substring(0, 6);
            }
        }

        holder.setText2(R.id.tv_title, "" + title);
        holder.setText2(R.id.desc, "" + desc);
        holder.itemView.setOnClickListener(new TextGridItemClickListener(this, item));
    }
}
