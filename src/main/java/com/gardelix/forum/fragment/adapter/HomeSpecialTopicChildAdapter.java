/*
 * Binds InfoFlowEntity rows, picking each row's layout from its show_mode and adding one footer
 * row at the end. The footer shows loading, no-more or retry according to footerState; a retry tap
 * sends message 1 to the supplied Handler. A tap on a row goes through AppUtils.jumpByType. When
 * that returns true, the row's uqid goes into clickedIds and the row is rebound, so bindItem can
 * draw it as clicked.
 */
package com.gardelix.forum.fragment.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.entity.home.InfoFlowEntity;
import com.gardelix.forum.wedgit.viewholder.BaseInfoFlowViewHolder;

import g.q.a.a0.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Info-flow list whose last position is always the footer, after the data items.
 */
public class HomeSpecialTopicChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public Handler handler;
    public List<InfoFlowEntity> items;
    public LayoutInflater inflater;
    /**
     * 1 shows the progress bar, 2 the no-more text, 3 the retry text; any other value leaves the
     * footer views as they were last set.
     */
    public int footerState = 1;
    /**
     * Uqids of rows whose jump succeeded; the same id can be added more than once, which does not
     * change contains checks.
     */
    public List<Integer> clickedIds = new ArrayList<>();
    /**
     * Time of the last accepted or rejected tap, in milliseconds; 0 lets the first tap through.
     */
    public long lastClickTime = 0;

    public HomeSpecialTopicChildAdapter(Context context, Handler homeHandler) {
        this.context = context;
        this.handler = homeHandler;
        this.items = new ArrayList<InfoFlowEntity>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty list leaves the current items in place, so this cannot clear the adapter.
     */
    public void setData(List<InfoFlowEntity> items) {
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends without removing duplicates.
     */
    public void addData(List<InfoFlowEntity> newItems) {
        if (newItems != null && newItems.size() > 0) {
            this.items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // show_mode 0, 1, 4, 10, 8 and 9 each get their own layout. Any other value, including the
        // 1000 that getItemViewType returns for the last row, gets the footer layout and
        // FooterViewHolder.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_info_flow_mode_default, parent, false);
            return new BaseInfoFlowViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_info_flow_mode_simple, parent, false);
            return new BaseInfoFlowViewHolder(view);
        } else if (viewType == 4) {
            View view = inflater.inflate(R.layout.item_info_flow_mode_multi, parent, false);
            return new BaseInfoFlowViewHolder(view);
        } else if (viewType == 10) {
            View view = inflater.inflate(R.layout.item_info_flow_mode_banner, parent, false);
            return new BaseInfoFlowViewHolder(view);
        } else if (viewType == 8) {
            View view = inflater.inflate(R.layout.item_info_flow_mode_subject_head, parent, false);
            return new BaseInfoFlowViewHolder(view);
        } else if (viewType == 9) {
            View view = inflater.inflate(R.layout.item_info_flow_mode_subject_foot, parent, false);
            return new BaseInfoFlowViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderFinal, int positionFinal) {
        if (holderFinal instanceof FooterViewHolder) {
            FooterViewHolder holder = (FooterViewHolder) holderFinal;

            switch (footerState) {
                case 1:
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.retryText.setVisibility(View.GONE);
                    holder.noMoreText.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.progressBar.setVisibility(View.GONE);
                    holder.retryText.setVisibility(View.GONE);
                    holder.noMoreText.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    holder.progressBar.setVisibility(View.GONE);
                    holder.retryText.setVisibility(View.VISIBLE);
                    holder.noMoreText.setVisibility(View.GONE);
                    break;
            }

            // Message 1 asks the Handler's owner to retry loading; without a Handler the tap does
            // nothing.
            holder.retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                }
            });
        } else {
            int type = getItemViewType(positionFinal);

            InfoFlowEntity entity = items.get(positionFinal);
            BaseInfoFlowViewHolder holder = (BaseInfoFlowViewHolder) holderFinal;
            // Tells bindItem whether this row was opened before.
            boolean clickMode = clickedIds.contains(entity.getUqid());
            boolean showDiv;
            // The last data row has no next item, so it keeps its divider.
            if (positionFinal >= items.size() - 1) {
                showDiv = true;
            } else {
                // 下一项是专题头部时不显示分割线
                showDiv = items.get(positionFinal + 1).getShow_mode() != 8;
            }

            holder.getConvertView().setOnClickListener(new ItemClickListener(entity, positionFinal));
            holder.bindItem(context, type, clickMode, entity, positionFinal, showDiv);
        }
    }

    /**
     * lastClickTime is updated on every call, even when the tap is rejected. Example: taps at 0,
     * 800 and 1600 ms accept the first and reject the other two, each within 1000 ms of the one
     * before.
     */
    public boolean isDoubleClick() {
        long cur = System.currentTimeMillis();
        long datc = cur - lastClickTime;
        lastClickTime = cur;
        if (datc <= 1000) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final index returns 1000, so the data rows keep their own show_mode types.
        if (position + 1 == getItemCount()) {
            return 1000;
        } else {
            return items.get(position).getShow_mode();
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView noMoreText;
        public TextView retryText;
        public ProgressBar progressBar;
        public LinearLayout footerLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }

    /**
     * Rebinds only the final row, which is the footer.
     */
    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * An inner class, so it reads the adapter's items, context and clickedIds directly.
     */
    public class ItemClickListener implements View.OnClickListener {
        public InfoFlowEntity entity;
        public int position = -1;

        public ItemClickListener(InfoFlowEntity e, int position) {
            this.entity = e;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (isDoubleClick())
                return;
            int type = entity.getTo_type();
            // jumpByType returns whether it navigated; only then is the row marked as clicked.
            boolean canChange = AppUtils.jumpByType(context, type, entity.getTo_id(),
                    entity.getTitle(), entity.getTo_url() + "", position,
                    entity.getIs_skip(), entity.getDirect_url());
            if (canChange) {
                entity.getAdvert_id();
                // The uqid is read from the list at the position captured when the row was bound.
                int uqid = items.get(position).getUqid();
                clickedIds.add(uqid);
                notifyItemChanged(position);
            }
        }
    }

}
