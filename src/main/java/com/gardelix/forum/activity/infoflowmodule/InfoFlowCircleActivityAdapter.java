/*
 * Renders one circle activity card as a single-item module: a title row, a cover scaled to the
 * card width, the creator's avatar, a five-column grid of joined users, the join count and a
 * join/cancel button. The card is backed by one entity. joinUsers keeps the full joined-user list,
 * and entity.join_users holds the display copy that fillJoinUsers rebuilds from it. Tapping the
 * button toggles membership through JoinActivityRequest; on success the adapter updates is_join,
 * join_num and joinUsers, rebuilds the display list and rebinds the card. The context must be an
 * Activity, because binding casts it to one to read the screen width.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowCircleActivityEntity;
import com.gardelix.forum.util.SpanUtils;
import com.qianfanyun.qfui.rlayout.RTextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import common.base.account.manager.UserManager;
import common.base.image.ImageLoader;
import common.base.network.ApiClient;
import common.forum.app.util.AtMentionUtils;
import g.q.a.a0.AppUtils;
import common.app.core.util.ImageLoadUtil;
import g.q.a.a0.StatisticsHelper;
import lib.app.core.api.JoinActivityRequest;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class InfoFlowCircleActivityAdapter extends QfModuleAdapter<InfoFlowCircleActivityEntity, BaseView> {
    public Context context;
    /**
     * Full joined-user list without placeholder beans; only this list is edited after a join or
     * cancel, and the display list is rebuilt from it.
     */
    public List<InfoFlowCircleActivityEntity.JoinUsersBean> joinUsers = new ArrayList<>();
    public InfoFlowCircleActivityEntity entity;


    public InfoFlowCircleActivityAdapter(Context context, InfoFlowCircleActivityEntity homeFindList) {
        this.context = context;
        this.entity = homeFindList;
        // The copy must be taken before fillJoinUsers runs, since that method clears
        // entity.join_users and appends a placeholder bean to it.
        joinUsers.addAll(entity.join_users);
        fillJoinUsers();
    }

    /**
     * Rebuilds entity.join_users for the grid: the first four real users followed by an isMore
     * marker, or a lone isEmpty marker when nobody has joined. For example, six users give four
     * avatars plus the more cell, which is five cells for the five grid columns; zero users give
     * one empty cell.
     */
    private void fillJoinUsers() {
        entity.join_users.clear();
        entity.join_users.addAll(joinUsers);

        if (entity.join_users != null && entity.join_users.size() > 0) {
            if (entity.join_users.size() > 4) {
                entity.join_users = entity.join_users.subList(0, 4);
            }

            InfoFlowCircleActivityEntity.JoinUsersBean joinUsers = new InfoFlowCircleActivityEntity.JoinUsersBean();
            joinUsers.isMore = true;
            entity.join_users.add(joinUsers);
        } else {
            InfoFlowCircleActivityEntity.JoinUsersBean joinUsers = new InfoFlowCircleActivityEntity.JoinUsersBean();
            joinUsers.isEmpty = true;
            entity.join_users.add(joinUsers);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public InfoFlowCircleActivityEntity getTrackItem() {
        return entity;
    }


    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int i) {
        View currentView = LayoutInflater.from(context).inflate(R.layout.party_item, parent, false);
        return new BaseView(currentView);
    }

    @Override
    public void bindItem(@NonNull BaseView holder, int position, int viewType) {

        holder.setTitleInfo(context, entity.category_name, entity.category_color, entity.name, 0, false);

        if (entity.show_join == 0) {
            holder.getView(R.id.ll_show_join).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_show_join).setVisibility(View.VISIBLE);
        }

        SimpleDraweeView rvDraweeview = holder.getView(R.id.image);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvDraweeview.getLayoutParams();
        // The cover spans the screen minus 44dp and keeps a 710:215 aspect ratio. On a 1080px-wide
        // screen at density 3 the width is 1080 - 132 = 948, and the height is 948 / 710 * 215 =
        // 287 after truncation.
        int width = AppUtils.getScreenWidth(((Activity) context)) - AppUtils.dip2px(context, 44);
        layoutParams.height = (int) (width / 710f * 215f);
        rvDraweeview.setLayoutParams(layoutParams);

        ImageLoader.loadImage((SimpleDraweeView) holder.getView(R.id.image), entity.cover);

        ImageLoadUtil.loadImage(context, (SimpleDraweeView) holder.getView(R.id.fabu_user_icon), entity.create_user.avatar);
        // The creator avatar opens entity.direct, the same target as tapping the card itself.
        holder.getView(R.id.fabu_user_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openDirect(context, entity.direct, false);
            }
        });
        RecyclerView rv_canyu_user_list = holder.getView(R.id.rv_canyu_user_list);
        // Five columns fit the at most five cells that fillJoinUsers produces; every bind creates
        // a new MemberAdapter over the current display list.
        rv_canyu_user_list.setLayoutManager(new GridLayoutManager(context, 5));
        rv_canyu_user_list.setAdapter(new MemberAdapter(this, R.layout.party_member_item, entity.join_users));

        // Join count text, with the number colored #C30D23 between two fixed labels.
        holder.setText2(R.id.tv_personNum, new SpanUtils().append("已有").append(entity.join_num + "").setForegroundColor(Color.parseColor("#C30D23"))
                .append("人参与").create());

        RTextView rvJoin = holder.getView(R.id.tv_join);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Card taps are reported with 506, the same value getItemViewType returns,
                // together with the item position and the activity id; the tap then opens the
                // activity's direct target.
                StatisticsHelper.reportClick(506, 0, position, entity.id);
                StatisticsHelper.reportAdClick(context, 0, "9", String.valueOf(entity.id));
                AppUtils.openDirect(context, entity.direct, false);
            }
        });

        // can_join decides whether the button is usable, and when it is, is_join picks between the
        // cancel and join labels. Otherwise the button is disabled and dimmed to 0.3 alpha, and
        // status 1 to 4 picks a fixed label; any other status leaves the text as it was.
        if (entity.can_join == 1) {
            rvJoin.setEnabled(true);
            rvJoin.setAlpha(1);
            if (entity.is_join == 1) {
                rvJoin.setText("取消参与");
            } else {
                rvJoin.setText("我要参与");
            }
        } else {
            rvJoin.setEnabled(false);
            rvJoin.setAlpha((float) 0.3);
            switch (entity.status) {
                case 1:
                    rvJoin.setText("立即参加");
                    break;
                case 2:
                    rvJoin.setText("尚未开始");
                    break;
                case 3:
                    rvJoin.setText("已结束");
                    break;
                case 4:
                    rvJoin.setText("截止报名");
                    break;
            }
        }

        rvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Users who are not logged in are sent to login, and no request is made.
                if (!UserManager.getInstance().isLogin()) {
                    AtMentionUtils.goToLogin();
                } else {
                    // The same joinActivity call is used for joining and for cancelling; the local
                    // is_join value decides which way to toggle once the call succeeds.
                    ApiClient.getInstance().create(JoinActivityRequest.class)
                            .joinActivity(entity.id + "")
                            .enqueue(new QfCallback<BaseEntity<String>>() {
                                @Override
                                public void onSuc(BaseEntity<String> data) {

                                    if (entity.is_join == 1) {
                                        entity.is_join = 0;
                                        Toast.makeText(context, "取消参与成功", Toast.LENGTH_SHORT).show();
                                        // Walks backwards so that removing an entry does not shift
                                        // the indices still to be checked; every entry with the
                                        // current uid is removed.
                                        for (int i = joinUsers.size() - 1; i >= 0; i--) {
                                            if (joinUsers.get(i).user_id == UserManager.getInstance().getUid()) {
                                                joinUsers.remove(i);
                                            }
                                        }
                                        entity.join_num--;
                                    } else {
                                        entity.is_join = 1;
                                        InfoFlowCircleActivityEntity.JoinUsersBean bean = new InfoFlowCircleActivityEntity.JoinUsersBean();
                                        bean.user_id = UserManager.getInstance().getUid();
                                        bean.avatar = UserManager.getInstance().getAvatar();
                                        // The current user is inserted at the front so their
                                        // avatar appears in the first grid cell.
                                        joinUsers.add(0, bean);

                                        entity.join_num++;

                                    }

                                    // The display list must be rebuilt from joinUsers before
                                    // notifyDataSetChanged, because bindItem passes
                                    // entity.join_users straight to the new MemberAdapter.
                                    fillJoinUsers();
                                    notifyDataSetChanged();
                                }

                                // Failures and other return codes leave is_join, join_num and both
                                // lists unchanged.
                                @Override
                                public void onFail(Call<BaseEntity<String>> call, Throwable t, int code) {

                                }

                                @Override
                                public void onAfter() {

                                }

                                @Override
                                public void onOtherRet(BaseEntity<String> data, int code) {

                                }
                            });
                }
            }
        });

    }

    /**
     * One card per module, of view type 506.
     */
    @Override
    public int getItemCount() {
        return 1;
    }


    @Override
    public int getItemViewType(int position) {
        return 506;
    }


}
