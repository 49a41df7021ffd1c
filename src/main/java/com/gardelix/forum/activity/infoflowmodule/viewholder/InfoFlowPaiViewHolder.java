/*
 * Binds one post card in the info flow, which may be a normal post or an ad, as decided by
 * getIs_ad. bindItem wires the header, counters, text, media area and every click target. Ad posts
 * send clicks to their target and report an ad click, while normal posts open their direct link
 * and hide ad-only views. Both branches of each visibility choice are set, so a holder bound again
 * for another post keeps none of the earlier state.
 */
package com.gardelix.forum.activity.infoflowmodule.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.My.PersonHomeActivity;
import com.gardelix.forum.activity.Pai.Pai_NearDynamicActivity;
import com.gardelix.forum.activity.Pai.adapter.LikeClickListener;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;
import com.gardelix.forum.wedgit.LayerIconsAvatar;
import com.gardelix.forum.wedgit.UserLevelLayout;
import com.wangjing.expandablelayout.ExpandableTextview;

import core.base.utils.StringUtils;
import g.q.a.a0.AppUtils;
import g.q.a.a0.StatisticsHelper;
import app.forum.core.widget.drawable.AdBadgeDrawable;
import app.forum.core.widget.dialog.PaiMoreDialog;
import app.forum.core.pai.holder.listener.CommentClickListener;
import app.forum.core.pai.holder.listener.ContentLongClickListener;
import app.forum.core.pai.holder.listener.ShareClickListener;

/**
 * 信息流拍拍item
 */
public class InfoFlowPaiViewHolder extends BaseViewHolder {

    public static final String TAG = "InfoFlowPaiViewHolder";
    /**
     * Created on the first ad bind that shows a badge and reused for later binds of this holder.
     */
    public AdBadgeDrawable adBadge;

    public InfoFlowPaiViewHolder(View view) {
        super(view);
    }

    /**
     * position and spBooleanArray go to the expandable text and the image grid; itemActionListener
     * only reaches the ad badge popup.
     */
    public void bindItem(final Context context, final InfoFlowPaiEntity entity, int position, final FragmentManager fragmentManager, final RecyclerView.Adapter adapter, PaiMoreDialog.Callback callback, SparseBooleanArray spBooleanArray, final BaseView.ItemActionListener itemActionListener) {
        LayerIconsAvatar imv_icon = getView(R.id.la_avatar);// 头像
        imv_icon.setAvatarAndIconsWithClick(entity.getAvatar(), entity.getBadges(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-ad posts open the author's home page, with the user id passed as a string
                // extra named uid; ads open the store page link instead.
                if (entity.getIs_ad() == 0) {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid", "" + entity.getUser_id());
                    context.startActivity(intent);
                } else {
                    // 广告
                    AppUtils.openDirect(context, entity.getStore_page(), false);
                }
            }
        });
        setText2(R.id.tv_name, entity.getNickname());// 昵称
        setText2(R.id.tv_time, entity.getCreated_at());// 时间

        UserLevelLayout levelLayout = getView(R.id.level_view);
        levelLayout.setUserTags(entity.getUser_tags());
        LinearLayout.LayoutParams levelParams = (LinearLayout.LayoutParams) levelLayout.getLayoutParams();

        // Adds a 2dp gap above the level tags only when a nickname is present, and 0 otherwise, so
        // an empty name leaves no extra gap.
        if (StringUtils.isNotEmpty(entity.getNickname())) {
            levelParams.topMargin = AppUtils.dip2px(context, 2);
        } else {
            levelParams.topMargin = AppUtils.dip2px(context, 0);
        }

        setOnClickListener2(R.id.ll_below, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaiMoreDialog more = new PaiMoreDialog(context, entity, callback); // 更多按钮
                more.show();
            }
        });
        setLikeIcon(context, R.id.img_zan, entity.getIs_liked());// 赞图标
        setLikeAvatars(context, entity.getLike_num(), entity.getId(), entity.getLikes());// 赞人数
        setReplies(context, entity.getReply_num(), entity, fragmentManager, adapter);// 评论数
        setExpandableText(context, spBooleanArray, position, R.id.expand_text_view, R.id.expandable_text, entity.getContent(), entity.getTags(), entity.getUser_id(), entity.getModule_from());// 内容
        setOnClickListener2(R.id.expandable_text, new View.OnClickListener() {// 拍拍内容点击事件
            @Override
            public void onClick(View v) {
                // Ad content clicks go to the ad target and report an ad click under the 5_2 key
                // with the post id; normal posts open their direct link unless the tap follows
                // another one too quickly.
                if (entity.getIs_ad() == 1) {//广告跳转
                    AppUtils.jumpToTarget(context, entity.getTo_type(), "" + entity.getTo_id(), "", entity.getTo_url(), 0, "");
                    StatisticsHelper.reportAdClick(context, 0, "5_2", String.valueOf(entity.getId()));
                } else {
                    if (!AppUtils.isFastDoubleClick()) {
                        AppUtils.openDirect(context, entity.getDirect(), false);
                    }
                }
            }
        });
        // Must follow setExpandableText, because it stores on the entity the text that call has
        // just put into the expandable view.
        entity.setTextViewContent(((ExpandableTextview) getView(R.id.expand_text_view)).getText().toString());
        // The long-click listener gets the text as read at bind time, not the view itself.
        setOnLongClickListener2(R.id.expandable_text, new ContentLongClickListener(context, ((TextView) getView(R.id.expandable_text)).getText().toString()));
        setOnClickListener2(R.id.tv_share, new ShareClickListener(context, entity));// 分享拍拍
        setOnClickListener2(R.id.ll_zan_operation, new LikeClickListener(context, entity, this));// 点赞
        setOnClickListener2(R.id.tv_pinglun, new CommentClickListener(entity, context, fragmentManager, adapter));// 评论
        setOnClickListener2(R.id.address_Layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Pai_NearDynamicActivity.class);
                intent.putExtra("side_id", entity.getId());
                intent.putExtra("address", "" + entity.getAddress());
                context.startActivity(intent);
            }
        });

        // An empty or null address hides the address row; otherwise the row shows the address, and
        // its click opens the nearby list with the post id and the address as extras.
        if (TextUtils.isEmpty(entity.getAddress())) {
            hideView(R.id.address_Layout);
        } else {
            setVisibleOrInvisible(R.id.address_Layout, true);
            setText2(R.id.tv_address, entity.getAddress());
        }

        // Ads hide the share and more controls, and show the badge only when getShow_ad is
        // positive.
        if (entity.getIs_ad() == 1) {  // 广告
            hideView(R.id.share_layout);// 分享按钮隐藏
            hideView(R.id.ll_below);// 更多按钮隐藏
            hideView(R.id.tv_below);
            if (entity.getShow_ad() > 0) {
                ImageView imvTuiguang = getView(R.id.imv_tuiguang);
                // The first creation takes show_ad and the label; later binds only reset the label
                // and resize the image view to the drawable's intrinsic size.
                if (adBadge == null) {
                    adBadge = new AdBadgeDrawable(context, entity.getShow_ad(), "广告", "b3b3b3");
                } else {
                    adBadge.setLabel("广告", "b3b3b3");
                    ViewGroup.LayoutParams params = imvTuiguang.getLayoutParams();
                    params.width = adBadge.getIntrinsicWidth();
                    params.height = adBadge.getIntrinsicHeight();
                    imvTuiguang.setLayoutParams(params);
                }
                setImageDrawable2(R.id.imv_tuiguang, adBadge);
                setVisibleOrInvisible(R.id.imv_tuiguang, true);
                // Each bind replaces this listener, so the popup always reports the entity of the
                // latest bind.
                imvTuiguang.setOnClickListener(new AdImageClickListener(this, context, imvTuiguang, itemActionListener, entity));
            } else {
                hideView(R.id.imv_tuiguang);
            }
        } else {
            setVisibleOrInvisible(R.id.share_layout, true);// 分享按钮显示
            setVisibleOrInvisible(R.id.ll_below, true);// 更多按钮
            setVisibleOrInvisible(R.id.tv_below, true);
            hideView(R.id.imv_tuiguang);
        }

        // Red packet state 0 hides the icon and gives the share text's drawables 4dp of padding;
        // any other value shows the icon with 12dp. Only 1 and 2 pick an image; other nonzero
        // values leave the image as it was.
        if (entity.getRedpkg() == 0) {
            ((TextView) getView(R.id.tv_share)).setCompoundDrawablePadding(AppUtils.dip2px(context, 4));
            hideView(R.id.imv_red_packet);
        } else {
            setVisibleOrInvisible(R.id.imv_red_packet, true);
            ((TextView) getView(R.id.tv_share)).setCompoundDrawablePadding(AppUtils.dip2px(context, 12));
            if (entity.getRedpkg() == 1) {//拍拍红包
                setImageResource2(R.id.imv_red_packet, R.mipmap.icon_pai_red_packet);
            } else if (entity.getRedpkg() == 2) {//拍拍红包，已领完
                setImageResource2(R.id.imv_red_packet, R.mipmap.icon_pai_red_packet_empty);
            }
        }

        // A video with a non-empty URL wins over images and uses the first attachment as its
        // cover, so video posts need at least one attachment. Otherwise any attachments fill the
        // nine-grid, and with none both media areas are hidden.
        if (entity.getVideo() != null && !StringUtils.isEmpty(entity.getVideo().getUrl())) {// 视频
            getView(R.id.imageLayout).setVisibility(View.GONE);
            getView(R.id.rl_video).setVisibility(View.VISIBLE);
            setVideoCover(context, entity.getDirect(),
                    entity.getVideo().getUrl(),
                    entity.getAttaches().get(0).getUrl(),
                    entity.getAttaches().get(0).getWidth(),
                    entity.getAttaches().get(0).getHeight()
            );
        } else if (entity.getAttaches().size() > 0) {// 图片
            getView(R.id.imageLayout).setVisibility(View.VISIBLE);
            getView(R.id.rl_video).setVisibility(View.GONE);
            setNineGridImages(position, R.id.imageLayout, entity);
        } else {
            getView(R.id.imageLayout).setVisibility(View.GONE);
            getView(R.id.rl_video).setVisibility(View.GONE);
        }

        //不属于广告且置顶的情况显示置顶标签
        if (entity.getIs_top() == 1 && entity.getIs_ad() != 1) {
            setVisibleOrInvisible(R.id.tv_align_top, true);
        } else {
            hideView(R.id.tv_align_top);
        }

        // The whole card repeats the content-click rule, so taps outside the text behave the same
        // as taps on it.
        getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.getIs_ad() == 1) {//广告跳转
                    AppUtils.jumpToTarget(context, entity.getTo_type(), "" + entity.getTo_id(), "", entity.getTo_url(), 0, "");
                    StatisticsHelper.reportAdClick(context, 0, "5_2", String.valueOf(entity.getId()));
                } else {
                    if (AppUtils.isFastDoubleClick()) {
                        return;
                    }
                    AppUtils.openDirect(context, entity.getDirect(), false);
                }
            }
        });
    }

    /**
     * Set by the caller; bindItem never changes the divider.
     */
    public void hideDivider() {
        getView(R.id.divider).setVisibility(View.GONE);
    }

    public void showDivider() {
        getView(R.id.divider).setVisibility(View.VISIBLE);
    }
}
