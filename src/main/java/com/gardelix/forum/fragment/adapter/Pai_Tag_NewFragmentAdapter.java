/*
 * Displays a paged list of InfoFlowPaiEntity posts followed by one footer row that shows the
 * paging state. The list passed to the constructor is used directly, so the caller and the adapter
 * share it; clear, addReply, addItemsBeforeFooter and the per-row callbacks all change it and then
 * send the matching notify call. The caller sets the footer state through setFooterState, and it
 * is only read during binding; a tap on retry is passed back by sending message 1 on the supplied
 * Handler. Post rows are bound by InfoFlowPaiViewHolder, which receives this adapter, the
 * FragmentManager, a shared checked-state map and a callback for removing posts.
 */
package com.gardelix.forum.fragment.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.viewholder.InfoFlowPaiViewHolder;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;
import com.gardelix.forum.entity.pai.newpai.PaiReplyEntity;

import app.shared.core.util.BlacklistUtil;
import app.forum.core.widget.dialog.PaiMoreDialog;
import app.shared.core.widget.dialog.LoadingDialog;

import java.util.List;

public class Pai_Tag_NewFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_FOOTER = 1;

    /**
     * Created once per adapter in the constructor, with the spinner style and its message already
     * set.
     */
    public LoadingDialog progressDialog;

    public int getFooterState() {
        return footerState;
    }

    /**
     * The footer is always the last row, so only that position is rebound; with 5 posts it is
     * position 5.
     */
    public void setFooterState(final int footerState) {
        this.footerState = footerState;
        notifyItemChanged(getItemCount() - 1);
    }

    public int footerState = 1; // 1 加载中, 2 没有更多, 3 加载失败, 4 加载更多

    public LayoutInflater inflater;
    public List<InfoFlowPaiEntity> items;
    public Context context;
    public Handler handler;
    /**
     * One map for the whole adapter, passed to every bound row, so checked flags last longer than
     * any single view.
     */
    public SparseBooleanArray checkedStates;
    public FragmentManager fragmentManager;

    public Pai_Tag_NewFragmentAdapter(Context context, List<InfoFlowPaiEntity> items, Handler handler,
                                      FragmentManager fm) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.handler = handler;
        this.checkedStates = new SparseBooleanArray();
        this.fragmentManager = fm;
        progressDialog = new LoadingDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在加入黑名单...");
    }


    @Override
    public int getItemCount() {
        // Always one extra row for the footer, so even an empty list shows it.
        return items.size() + 1;
    }

    public void clear() {
        // items is the caller's list, so the caller's data is emptied too.
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            return new InfoFlowPaiViewHolder(inflater.inflate(R.layout.item_info_flow_pai, parent, false));
        } else {
            View view = inflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

    /**
     * Finds the first post whose id matches and builds a Reply from the reply entity. It puts that
     * Reply at the head of the post's replies, raises the post's reply count by one, and rebinds
     * only that row. If no post matches, nothing changes.
     */
    public void addReply(int id, PaiReplyEntity reply) {
        for (int i = 0; i < items.size(); i++) {
            InfoFlowPaiEntity item = items.get(i);
            if (item.getId() == id) {
                InfoFlowPaiEntity.Reply replyEntity = new InfoFlowPaiEntity.Reply();
                replyEntity.setContent(reply.getContent());
                replyEntity.setId(reply.getId());
                replyEntity.setNickname(reply.getUser().getUsername());
                // When there is a target user, the reply records that user's name and uid. Without
                // one, no reply nickname is set and the reply user id falls back to the author's
                // own uid.
                if (reply.getTo_user() != null) {
                    replyEntity.setReply_nickname(reply.getTo_user().getUsername());
                    replyEntity.setReply_user_id(reply.getTo_user().getUid());
                } else {
                    replyEntity.setReply_user_id(reply.getUser().getUid());
                }
                replyEntity.setReward_type(reply.getType());
                item.getReplies().add(0, replyEntity);
                item.setReply_num(item.getReply_num() + 1);
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // The background is set again on every bind because footer holders are reused.
            footerViewHolder.footerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            // Any value other than 1 to 4 leaves the four views as they were last set.
            switch (footerState) {
                case 1:
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.retryText.setVisibility(View.GONE);
                    footerViewHolder.noMoreText.setVisibility(View.GONE);
                    footerViewHolder.loadMoreText.setVisibility(View.GONE);
                    break;
                case 2:
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.retryText.setVisibility(View.GONE);
                    footerViewHolder.noMoreText.setVisibility(View.VISIBLE);
                    footerViewHolder.loadMoreText.setVisibility(View.GONE);
                    break;
                case 3:
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.retryText.setVisibility(View.VISIBLE);
                    footerViewHolder.noMoreText.setVisibility(View.GONE);
                    footerViewHolder.loadMoreText.setVisibility(View.GONE);
                    break;
                case 4:
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.retryText.setVisibility(View.GONE);
                    footerViewHolder.noMoreText.setVisibility(View.GONE);
                    footerViewHolder.loadMoreText.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // Only the retry text gets a listener here. What message 1 triggers is decided by the
            // owner of the handler.
            footerViewHolder.retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(1);
                }
            });
        } else if (holder instanceof InfoFlowPaiViewHolder) {
            InfoFlowPaiViewHolder infoFlowPaiViewHolder = (InfoFlowPaiViewHolder) holder;
            infoFlowPaiViewHolder.bindItem(context, items.get(position), position, fragmentManager,
                    this, new PaiMoreDialog.Callback() {

                        @Override
                        public void onItemAction(int id) {
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).getId() == id) {
                                    items.remove(i);
                                    notifyItemRemoved(i);
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onItemDelete(int userId) {
                            // Walks backwards so that removing an entry does not shift the indices
                            // still to be visited. For example, with the user's posts at 1 and 2,
                            // removing 2 first leaves 1 in place. Every post by the user is
                            // dropped, the whole list is refreshed, and then BlacklistUtil
                            // receives the user id as a string.
                            for (int i = items.size() - 1; i >= 0; i--) {
                                if (items.get(i).getUser_id() == userId) {
                                    items.remove(i);
                                }
                            }
                            notifyDataSetChanged();
                            BlacklistUtil.onBlacklisted(userId + "");
                        }
                    }, checkedStates, null);
            // The divider is set explicitly on every bind because holders are reused: the first
            // post hides it and all others show it.
            if (0 == position) {
                infoFlowPaiViewHolder.hideDivider();
            } else {
                infoFlowPaiViewHolder.showDivider();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 posts getItemCount is 4, so only position 3 is the footer.
        if (position + 1 == getItemCount()) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    public void addItemsBeforeFooter(List<InfoFlowPaiEntity> newItems, int offset) {
        // 在 footer 之前插入数据项
        int insertPosition = offset - 1;
        // offset becomes a list index by subtracting one; for example, offset 11 inserts starting
        // at index 10. offset must lie between 1 and items.size() + 1, or addAll throws
        // IndexOutOfBoundsException.
        items.addAll(insertPosition, newItems);
        notifyItemRangeInserted(insertPosition, newItems.size());
    }

    public void unregisterBus() {
        // Removes this adapter from the application's shared bus.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Holds the four footer views; for states 1 to 4, onBindViewHolder makes exactly one of them
     * visible.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView noMoreText;
        public TextView retryText;
        public TextView loadMoreText;
        public ProgressBar progressBar;

        public LinearLayout footerLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            noMoreText = itemView.findViewById(R.id.tv_footer_nomore);
            retryText = itemView.findViewById(R.id.tv_footer_again);
            progressBar = itemView.findViewById(R.id.pro_footer);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
            loadMoreText = itemView.findViewById(R.id.tv_footer_loadmore);
        }
    }


}
