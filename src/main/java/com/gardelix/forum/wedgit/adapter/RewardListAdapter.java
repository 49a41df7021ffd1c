/*
 * Backs a reward ranking list that holds two sections, cash rewards and gold rewards, each under
 * its own header row, followed by one footer row that shows paging state. cashItems and goldItems
 * decide whether each header exists and where it sits, while allItems holds the rows in display
 * order and is read through toDataPosition. getItemCount, getItemViewType and the section position
 * helpers recompute the layout from the list sizes on every call, so addRewardData and clear only
 * change the lists and notify. Row taps open a profile, start a chat or send a follow request, and
 * header and footer taps are passed out as Handler messages.
 */
package com.gardelix.forum.wedgit.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Chat.ChatActivity;
import com.gardelix.forum.activity.My.PersonHomeActivity;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.reward.RewardListEntity;

import core.forum.app.api.UserService;
import common.app.core.util.ImageLoadUtil;
import app.shared.core.widget.dialog.LoadingDialog;
import common.base.account.manager.UserManager;
import common.base.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 打赏列表适配器.
 */
public class RewardListAdapter extends RecyclerView.Adapter {
    /**
     * These row types are what getItemViewType returns and what onCreateViewHolder branches on.
     */
    public static final int TYPE_ITEM = 0; // 列表类型：ITEM
    public static final int TYPE_SECTION = 1; // 列表类型：SECTION
    public static final int TYPE_FOOTER = 2; // 列表类型：FOOTER
    /**
     * Holds 1, the same value as TYPE_SECTION, so the header type that getItemViewType returns is
     * built by onCreateViewHolder's TYPE_SECTION branch.
     */
    public static final int TYPE_SECTION_ALT = 1; // SECTION类型
    /**
     * Footer states: setFooterState stores one, and onBindViewHolder shows the matching footer
     * view; a value outside these four leaves the footer views as they were.
     */
    public static final int STATE_LOAD_MORE = 10; // 加载更多
    public static final int STATE_LOADING = 11; // 正在加载中
    public static final int STATE_NO_MORE = 12; // 没有更多了
    public static final int STATE_ERROR = 13; // 加载出错
    /**
     * Returned by the section helpers when a section has no items; -1 never equals a real adapter
     * position, so isSectionPosition ignores absent sections.
     */
    public static final int NO_POSITION = -1; // 没有Position

    public Context context;
    /**
     * Rows in display order; one addRewardData call puts all cash rows before all gold rows, and
     * toDataPosition maps adapter positions into this list.
     */
    public List<RewardListEntity.DataEntity.RewardListItem> allItems;
    /**
     * cashItems and goldItems are read only for their sizes, which place the section headers; the
     * same rows are also in allItems.
     */
    public List<RewardListEntity.DataEntity.RewardListItem> cashItems;
    public List<RewardListEntity.DataEntity.RewardListItem> goldItems;
    /**
     * Receives empty message 3 from the footer retry text and 4 from the first header's close
     * icon; whoever owns the handler decides what they do.
     */
    public Handler handler;
    /**
     * Starts at STATE_LOAD_MORE, so the first footer bind shows the load-more text.
     */
    public int footerState = STATE_LOAD_MORE;
    /**
     * One dialog shared by all rows, shown while a follow request runs and dismissed in its
     * onAfter callback.
     */
    public LoadingDialog progressDialog;

    public RewardListAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        allItems = new ArrayList<>();
        cashItems = new ArrayList<>();
        goldItems = new ArrayList<>();
        // Both source lists were just created empty, so allItems stays empty here.
        allItems.addAll(cashItems);
        allItems.addAll(goldItems);
        progressDialog = new LoadingDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(context.getString(R.string.dialog_following) + "");
    }

    /**
     * 清空.
     */
    public void clear() {
        // All three lists are cleared together so the header positions and allItems stay in step;
        // getItemCount then returns 0, with no footer.
        allItems.clear();
        cashItems.clear();
        goldItems.clear();
        notifyDataSetChanged();
    }

    /**
     * The cash header, when there are cash rows, is always the first row.
     */
    private int getCashSectionPosition() {
        int cashSectionPosition = NO_POSITION;
        if (cashItems.size() > 0) {
            cashSectionPosition = 0;
        }
        return cashSectionPosition;
    }

    private int getGoldSectionPosition() {
        int goldSectionPosition = NO_POSITION;
        if (goldItems.size() > 0) {
            // With both sections the gold header follows the cash header and all cash rows; e.g. 3
            // cash items put it at position 3 + 1 = 4.
            if (cashItems.size() > 0 && goldItems.size() > 0) {
                goldSectionPosition = cashItems.size() + 1;
            } else if (cashItems.size() <= 0 && goldItems.size() > 0) {
                // With no cash rows the gold header takes the first row.
                goldSectionPosition = 0;
            }
        }
        return goldSectionPosition;
    }

    /**
     * Yields 0, 1 or 2, one header row per non-empty section.
     */
    private int getSectionCount() {
        int sectionCount = 0;
        if (cashItems.size() > 0) {
            sectionCount++;
        }
        if (goldItems.size() > 0) {
            sectionCount++;
        }
        return sectionCount;
    }

    @Override
    public int getItemCount() {
        // Rows are data rows plus headers plus one footer; e.g. 3 cash and 2 gold give 5 + 2 + 1 =
        // 8. With no data the list is empty, footer included.
        if (allItems.size() > 0) {
            return allItems.size() + getSectionCount() + 1;
        } else {
            return 0;
        }
    }

    private boolean isSectionPosition(int position) {
        // A missing section gives NO_POSITION, which matches no position, so only headers that
        // exist count.
        return position == getCashSectionPosition() || position == getGoldSectionPosition();
    }

    private boolean isFooterPosition(int position) {
        // 当前位置是列表的最后一项（FOOTER）
        return position == getItemCount() - 1;
    }

    /**
     * 添加打赏列表.
     */
    public void addRewardData(RewardListEntity.DataEntity data) {
        // Null or empty parts of the response are skipped, so a page with only gold rows adds no
        // cash header.
        if (data.getCash() != null && data.getCash().size() > 0) {
            cashItems.addAll(data.getCash());
        }
        if (data.getGold() != null && data.getGold().size() > 0) {
            goldItems.addAll(data.getGold());
        }
        // Cash rows go into allItems before gold rows so their order matches the header layout,
        // with the cash section above the gold one.
        if (data.getCash() != null && data.getCash().size() > 0) {
            allItems.addAll(data.getCash());
        }
        if (data.getGold() != null && data.getGold().size() > 0) {
            allItems.addAll(data.getGold());
        }
        // A full refresh is used because a newly filled section can add a header and shift every
        // later row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        // The footer test comes first, since whenever the list is non-empty its last row is the
        // footer.
        if (isFooterPosition(position)) {
            viewType = TYPE_FOOTER;
        } else if (isSectionPosition(position)) {
            viewType = TYPE_SECTION_ALT;
        } else {
            viewType = TYPE_ITEM;
        }
        return viewType;
    }

    public int getFooterState() {
        return footerState;
    }

    /**
     * Turns an adapter position into an allItems index by subtracting the header rows above it.
     * With 3 cash and 2 gold rows, positions 1 to 3 map to 0 to 2 (minus the cash header), the
     * gold header sits at 4, and positions 5 and 6 map to 5 - 2 = 3 and 6 - 2 = 4. With a single
     * section every data row maps to its position minus 1.
     */
    public int toDataPosition(int position) {
        // Positions that match no branch, such as the headers when both sections exist, keep 0;
        // onBindViewHolder only calls this for item rows.
        int dataPosition = 0;
        if (cashItems.size() > 0 && goldItems.size() > 0) {
            if (position > 0 && position < getGoldSectionPosition()) {
                dataPosition = position - 1;
            } else if (position > getGoldSectionPosition()) {
                dataPosition = position - getSectionCount();
            }
        } else if ((cashItems.size() <= 0 && goldItems.size() > 0) || (cashItems.size() > 0 && goldItems.size() <= 0)) {
            dataPosition = position - 1;
        }
        return dataPosition;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The row's data comes through toDataPosition because adapter positions also count
            // header rows.
            final RewardListEntity.DataEntity.RewardListItem item = allItems.get(toDataPosition(position));
            ImageLoadUtil.displayUri(itemViewHolder.dvHead, Uri.parse("" + item.getAvatar()));
            itemViewHolder.tvNickname.setText("" + item.getUsername());
            itemViewHolder.tvRewardContent.setText(item.getSign());
            // The logged-in user's own row hides the follow control; INVISIBLE still reserves its
            // space in the layout.
            if (UserManager.getInstance().isLogin() && item.getUid() == UserManager.getInstance().getUid()) {
                itemViewHolder.imvFocus.setVisibility(View.INVISIBLE);
                itemViewHolder.tvFocus.setVisibility(View.INVISIBLE);
            } else {
                itemViewHolder.imvFocus.setVisibility(View.VISIBLE);
                itemViewHolder.tvFocus.setVisibility(View.VISIBLE);
            }
            // Followed 0 shows the follow icon and label, 1 the chat icon and label; the same
            // field decides what a tap on llFocus does.
            switch (item.getFollowed()) {
                case 0: // 关注
                    itemViewHolder.imvFocus.setImageResource(R.mipmap.icon_follow);
                    itemViewHolder.tvFocus.setTextColor(Color.parseColor("#50d165"));
                    itemViewHolder.tvFocus.setText("关注");
                    break;
                case 1: // 聊天
                    itemViewHolder.imvFocus.setImageResource(R.mipmap.icon_chat);
                    itemViewHolder.tvFocus.setTextColor(Color.parseColor("#f4a317"));
                    itemViewHolder.tvFocus.setText("聊天");
                    break;
            }
            // Listeners are set again on each bind because a recycled holder may still carry a
            // previous row's item.
            itemViewHolder.rlItemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid", item.getUid() + "");
                    context.startActivity(intent);
                }
            });
            itemViewHolder.tvRank.setText(item.getFloor() + "");
            itemViewHolder.llFocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An already followed user opens a chat with their uid, name and avatar;
                    // anyone else gets a follow request.
                    if (item.getFollowed() == 1) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("uid", item.getUid() + "");
                        intent.putExtra("nickname", item.getUsername() + "");
                        intent.putExtra("headimagename", item.getAvatar() + "");
                        context.startActivity(intent);
                    } else {
                        // The dialog is shown before the request starts and closed in onAfter.
                        progressDialog.show();
                        ApiClient.getInstance().create(UserService.class)
                                .followUser(item.getUid() + "",1)
                                .enqueue(new QfCallback<BaseEntity<String>>() {
                                    @Override
                                    public void onSuc(BaseEntity<String> result) {
                                        // Only ret 0 counts as success: the item is marked
                                        // followed so later binds and taps treat it as a chat, and
                                        // the visible row switches to the chat look at once.
                                        if (result.getRet() == 0) {
                                            // 关注成功
                                            item.setFollowed(1);
                                            itemViewHolder.imvFocus.setImageResource(R.mipmap.icon_chat);
                                            itemViewHolder.tvFocus.setTextColor(Color.parseColor("#f4a317"));
                                            itemViewHolder.tvFocus.setText("聊天");
                                        }
                                    }

                                    @Override
                                    public void onOtherRet(BaseEntity<String> result, int ret) {

                                    }

                                    @Override
                                    public void onFail(Call<BaseEntity<String>> call, Throwable t, int code) {

                                    }

                                    @Override
                                    public void onAfter() {
                                        // Checking null and isShowing first means a dialog that is
                                        // already closed is left alone.
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                });
                    }
                }
            });
        } else if (holder instanceof SectionViewHolder) {
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            // Only a header in the first row gets the close icon, whichever section it belongs to,
            // and its tap sends message 4.
            if (position == 0) {
                sectionViewHolder.imvClose.setVisibility(View.VISIBLE);
                sectionViewHolder.imvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(4);
                    }
                });
            } else {
                sectionViewHolder.imvClose.setVisibility(View.GONE);
            }
            // The close text copies the icon's visibility, so the two appear or hide together.
            sectionViewHolder.itemView.findViewById(R.id.tv_close).setVisibility(sectionViewHolder.imvClose.getVisibility());
            // The title is picked by comparing this row with each section's header position.
            if (position == getCashSectionPosition()) {
                sectionViewHolder.tvSection.setText("现金排行");
            } else if (position == getGoldSectionPosition()) {
                sectionViewHolder.tvSection.setText("金币排行");
            }
        } else { // footer
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Each known state makes one of the four footer views visible and hides the other
            // three.
            switch (footerState) {
                case STATE_LOAD_MORE:
                    footerViewHolder.tvFooterLoadmore.setVisibility(View.VISIBLE);
                    footerViewHolder.proFooter.setVisibility(View.GONE);
                    footerViewHolder.tvFooterAgain.setVisibility(View.GONE);
                    footerViewHolder.tvFooterNomore.setVisibility(View.GONE);
                    break;
                case STATE_LOADING:
                    footerViewHolder.proFooter.setVisibility(View.VISIBLE);
                    footerViewHolder.tvFooterAgain.setVisibility(View.GONE);
                    footerViewHolder.tvFooterNomore.setVisibility(View.GONE);
                    footerViewHolder.tvFooterLoadmore.setVisibility(View.GONE);
                    break;
                case STATE_NO_MORE:
                    footerViewHolder.proFooter.setVisibility(View.GONE);
                    footerViewHolder.tvFooterAgain.setVisibility(View.GONE);
                    footerViewHolder.tvFooterNomore.setVisibility(View.VISIBLE);
                    footerViewHolder.tvFooterLoadmore.setVisibility(View.GONE);
                    break;
                case STATE_ERROR:
                    footerViewHolder.proFooter.setVisibility(View.GONE);
                    footerViewHolder.tvFooterAgain.setVisibility(View.VISIBLE);
                    footerViewHolder.tvFooterNomore.setVisibility(View.GONE);
                    footerViewHolder.tvFooterLoadmore.setVisibility(View.GONE);
                    break;
            }
            // The retry text always sends message 3 when tapped, but it is visible only in
            // STATE_ERROR.
            footerViewHolder.tvFooterAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(3);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_ITEM or TYPE_SECTION gets a footer holder, which is how
        // TYPE_FOOTER is handled.
        View view = null;
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(context).inflate(R.layout.item_dialog_reward_rank, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_SECTION) {
            view = LayoutInflater.from(context).inflate(R.layout.item_dialog_reward_section, parent, false);
            return new SectionViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

    /**
     * ButterKnife.bind in the constructor fills each annotated field with the view of that id from
     * the row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_rank)
        public TextView tvRank;
        @BindView(R.id.dv_head)
        public SimpleDraweeView dvHead;
        @BindView(R.id.tv_nickname)
        public TextView tvNickname;
        @BindView(R.id.tv_reward_content)
        public TextView tvRewardContent;
        @BindView(R.id.imv_focus)
        public ImageView imvFocus;
        @BindView(R.id.tv_focus)
        public TextView tvFocus;
        @BindView(R.id.ll_focus)
        public LinearLayout llFocus;
        @BindView(R.id.rl_item_container)
        public RelativeLayout rlItemContainer;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_section)
        public TextView tvSection;
        @BindView(R.id.imv_close)
        public ImageView imvClose;

        public SectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pro_footer)
        public ProgressBar proFooter;
        @BindView(R.id.tv_footer_nomore)
        public TextView tvFooterNomore;
        @BindView(R.id.tv_footer_again)
        public TextView tvFooterAgain;
        @BindView(R.id.tv_footer_loadmore)
        public TextView tvFooterLoadmore;
        @BindView(R.id.tv_footer_load_all)
        public TextView tvFooterLoadAll;
        @BindView(R.id.ll_footer)
        public LinearLayout llFooter;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 设置footer的状态.
     */
    public void setFooterState(int state) {
        // Stores the state and redraws only the last row, the footer; e.g. with 8 rows it
        // refreshes position 7.
        footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }
}
