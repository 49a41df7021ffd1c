/*
 * Shows short-video cards in a two-column staggered grid inside a module list, reading each row's
 * ShortVideoEntity out of a ModuleItemEntity. bindItem fills cover, text, author, ad label and
 * like state, and fits the cover height to the first attachment's aspect ratio. A like tap runs a
 * chain: LikeClickListener checks login and plays an animation, LikeAnimatorListener updates the
 * count, flag and icon when it ends, and sendLikeRequest posts the like. A non-success reply
 * restores the old count text and flips the flag back. updateLikeStatus lets outside code apply a
 * like change to the card that holds a given video id.
 */
package com.gardelix.forum.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.common.CommonAttachEntity;
import com.gardelix.forum.entity.common.CommonUserEntity;
import com.gardelix.forum.entity.infoflowmodule.ShortVideoEntity;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleItemEntity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import common.base.image.ImageLoader;
import common.base.network.ApiClient;
import core.base.utils.StringUtils;
import g.f0.h.k.TintUtil;
import common.app.core.util.AtUidParser;
import g.q.a.a0.AppUtils;
import common.app.core.util.ImageLoadUtil;
import lib.forum.app.api.LikeApi;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Intent;
import com.gardelix.forum.activity.LoginActivity;
import common.base.account.manager.UserManager;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The static nested listeners reach this adapter only through explicit references and the static
 * getContext and requestLike helpers.
 */
public class HomePaiVedioAdapter extends QfModuleAdapter<List<ModuleItemEntity>, HomePaiVedioAdapter.VideoViewHolder> {

    /**
     * Held by reference from the constructor, so addData appends into the caller's own list;
     * getItemCount treats null as empty.
     */
    public List<ModuleItemEntity> items;
    public Context context;

    public static final String TAG = "HomePaiVedioAdapter";

    /**
     * The duration label appears only when this is true, the time text is non-empty and the card
     * is not an ad.
     */
    public boolean showTime = false;

    public HomePaiVedioAdapter(Context context, List<ModuleItemEntity> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Rebinds every row because the flag affects all cards at once.
     */
    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
        notifyDataSetChanged();
    }

    /**
     * Null or empty input returns early through filterNewItems' null result. The filter then runs
     * a second time to get the items to append. Example: items [A, B] with newItems [B, C] appends
     * only C.
     */
    public void addData(List<ModuleItemEntity> newItems) {
        if (null == newItems || filterNewItems(newItems) == null) return;
        items.addAll(filterNewItems(newItems));
        notifyDataSetChanged();
    }

    /**
     * Matching uses the items' equals. Only the existing list is checked, so a repeat inside
     * newItems itself, such as [C, C], passes through twice.
     */
    public List<ModuleItemEntity> filterNewItems(List<ModuleItemEntity> newItems) {
        if (null == newItems || newItems.size() == 0) return null;

        List<ModuleItemEntity> filterItems = new ArrayList<>();
        for (ModuleItemEntity newItem : newItems) {
            boolean tag = items.contains(newItem);
            if (!tag) {
                filterItems.add(newItem);
            }
        }
        return filterItems;
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    /**
     * Two columns with no gap; the spacing between cards comes from the padding set in bindItem.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new StaggeredGridLayoutHelper(2, 0);
    }

    /**
     * Returns the live list, not a snapshot, so tracking sees later appends.
     */
    @Override
    public List<ModuleItemEntity> getTrackItem() {
        return items;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_short_video, parent, false));
    }

    /**
     * Rebuilds every view of a recycled card, since a holder can still show another item's state.
     */
    @Override
    public void bindItem(@NonNull VideoViewHolder holder, int position, int type) {
        ModuleItemEntity item = items.get(position);
        ShortVideoEntity video = BaseQfDelegateAdapter.getInfoFlowEntity(item.getData(), ShortVideoEntity.class);
        // 4dp on each side gives 8dp between neighbouring columns; 7dp top and bottom separates
        // rows.
        holder.getConvertView().setPadding(AppUtils.dip2px(context, 4), AppUtils.dip2px(context, 7),
                AppUtils.dip2px(context, 4), AppUtils.dip2px(context, 7));
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that AppUtils.isFastDoubleClick flags are dropped before navigation.
                if (AppUtils.isFastDoubleClick())
                    return;
                AppUtils.openDirect(getContext(HomePaiVedioAdapter.this), video.getDirect(), false);
            }
        });
        // With no content text, the cover rounds all four corners and the bottom background rounds
        // its lower two. With text, only the cover's top corners are rounded and the background
        // has none.
        int topRound = AppUtils.dip2px(context, 4);
        if (StringUtils.isEmpty(video.getContent())) {
            holder.getContentText().setVisibility(View.GONE);
            RoundingParams roundingParams2 = RoundingParams.fromCornersRadii(topRound, topRound, topRound, topRound);
            holder.getCoverImage().getHierarchy().setRoundingParams(roundingParams2);
            holder.getBottomBgImage().setCornerRadius(0, 0, topRound, topRound);
        } else {
            holder.getContentText().setVisibility(View.VISIBLE);
            // The content is passed through AtUidParser.parseContent, and its result is shown
            // instead of the raw text.
            holder.getContentText().setText(AtUidParser.parseContent(context, holder.getContentText(), video.getContent(), video.getContent(), false, null, 0, 0, false));
            RoundingParams roundingParams = RoundingParams.fromCornersRadii(topRound, topRound, 0, 0);
            holder.getCoverImage().getHierarchy().setRoundingParams(roundingParams);
            holder.getBottomBgImage().setCornerRadius(0);
        }

        // Only the first attachment is used as the cover, and its width and height drive the card
        // height.
        if (video.getAttaches() != null && video.getAttaches().size() > 0) {
            CommonAttachEntity coverVideo = video.getAttaches().get(0);
            ImageLoader.loadImage(holder.getCoverImage(), coverVideo.getUrl());
            ConstraintLayout.LayoutParams coverParams = (ConstraintLayout.LayoutParams) holder.getCoverImage().getLayoutParams();
            coverParams.height = calcImageHeight(coverVideo.getWidth(), coverVideo.getHeight());
            holder.getCoverImage().setLayoutParams(coverParams);
        }
        if (video.getShow_ad() == 1) {
            holder.getAdText().setVisibility(View.VISIBLE);
        } else {
            holder.getAdText().setVisibility(View.GONE);
        }

        CommonUserEntity userEntity = video.getAuthor();
        if (!StringUtils.isEmpty(userEntity.getAvatar())) {
            ImageLoadUtil.loadImage(context, holder.getAvatarImage(), userEntity.getAvatar());
        }
        holder.getUsernameText().setText(userEntity.getUsername());
        if (video.getAuthor().getTags().getIs_join_meet() == 1) {
            holder.getFriendImage().setVisibility(View.VISIBLE);
        } else {
            holder.getFriendImage().setVisibility(View.GONE);
        }
        // Concatenating with "" turns the int count into display text.
        holder.getLikeNumText().setText(video.getLike_num() + "");
        holder.getUserLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openDirect(getContext(HomePaiVedioAdapter.this), video.getAuthor().getDirect(), false);
            }
        });
        // A liked card shows the same icon tinted with the theme's main colour; otherwise the
        // untinted resource is shown.
        if (video.getIs_liked() == 1) {
            holder.getLikeImage().setImageDrawable(TintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.icon_short_video_list_like), ConfigHelper.getColorMainInt(context)));
        } else {
            holder.getLikeImage().setImageResource(R.mipmap.icon_short_video_list_like);
        }

        if (!StringUtils.isEmpty(video.getVideo_time()) && video.getShow_ad() != 1 && showTime) {
            holder.getVideoTimeText().setVisibility(View.VISIBLE);
            holder.getVideoTimeText().setText(video.getVideo_time());
        } else {
            holder.getVideoTimeText().setVisibility(View.GONE);
        }
        // A new listener is made on each bind so it holds this holder, entity and position.
        holder.getLikeLayout().setOnClickListener(new LikeClickListener(this, holder, video, position));
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares the one view type 124, so all cards use the one layout from
        // onCreateViewHolder.
        return 124;
    }

    /**
     * Does nothing when the id is not found. Otherwise it moves the count by one, clamps it at
     * zero and rebinds that row. Example: a count of 0 with isLike false gives -1, which is stored
     * as 0.
     */
    public void updateLikeStatus(int videoId, boolean isLike) {
        int position = findPositionById(videoId);
        if (position >= 0) {
            ModuleItemEntity item = items.get(position);
            ShortVideoEntity videoEntity = BaseQfDelegateAdapter.getInfoFlowEntity(item.getData(), ShortVideoEntity.class);
            int newLikeNum = videoEntity.getLike_num();
            if (isLike) {
                newLikeNum = newLikeNum + 1;
                videoEntity.setIs_liked(1);
            } else {
                newLikeNum = newLikeNum - 1;
                videoEntity.setIs_liked(0);
            }
            videoEntity.setLike_num(newLikeNum >= 0 ? newLikeNum : 0);
            notifyItemChanged(position);
        }
    }

    /**
     * Linear scan that returns the first matching index or -1; rows whose data does not convert to
     * a ShortVideoEntity are skipped.
     */
    private int findPositionById(int videoId) {
        for (int i = 0; i < items.size(); i++) {
            ModuleItemEntity item = items.get(i);
            ShortVideoEntity videoEntity = BaseQfDelegateAdapter.getInfoFlowEntity(item.getData(), ShortVideoEntity.class);
            if (videoEntity != null && videoId == videoEntity.getId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Looks up each child view once when the holder is created so binding avoids repeated
     * searches.
     */
    public static class VideoViewHolder extends BaseViewHolder {
        public SimpleDraweeView coverImage;
        public SimpleDraweeView avatarImage;
        public TextView usernameText;
        public TextView likeNumText;
        public ImageView likeImage;
        public TextView contentText;
        public RoundedImageView bottomBgImage;
        public TextView adText;
        public ImageView friendImage;
        public LinearLayout likeLayout;
        public LinearLayout userLayout;
        public TextView videoTimeText;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = (SimpleDraweeView) getView(R.id.sdv_cover);
            avatarImage = (SimpleDraweeView) getView(R.id.sdv_avatar);
            usernameText = (TextView) getView(R.id.tv_username);
            likeNumText = (TextView) getView(R.id.tv_like_num);
            likeImage = (ImageView) getView(R.id.imv_like);
            contentText = (TextView) getView(R.id.tv_content);
            bottomBgImage = (RoundedImageView) getView(R.id.imv_bottom_bg);
            adText = (TextView) getView(R.id.tv_ad);
            friendImage = (ImageView) getView(R.id.imv_friend);
            likeLayout = (LinearLayout) getView(R.id.ll_like);
            userLayout = (LinearLayout) getView(R.id.ll_user);
            videoTimeText = (TextView) getView(R.id.tv_video_time);
        }

        public SimpleDraweeView getCoverImage() {
            return coverImage;
        }

        public SimpleDraweeView getAvatarImage() {
            return avatarImage;
        }

        public TextView getUsernameText() {
            return usernameText;
        }

        public TextView getLikeNumText() {
            return likeNumText;
        }

        public TextView getContentText() {
            return contentText;
        }

        public ImageView getLikeImage() {
            return likeImage;
        }

        public RoundedImageView getBottomBgImage() {
            return bottomBgImage;
        }

        public TextView getAdText() {
            return adText;
        }

        public ImageView getFriendImage() {
            return friendImage;
        }

        public LinearLayout getLikeLayout() {
            return likeLayout;
        }

        public LinearLayout getUserLayout() {
            return userLayout;
        }

        public TextView getVideoTimeText() {
            return videoTimeText;
        }
    }

    // 按封面宽高比计算高度，最小为列宽的 0.7 倍
    private int calcImageHeight(int width, int height) {
        // Column width is the screen width minus 35dp, halved. Example: a 1080px screen at density
        // 3 gives (1080 − 105) / 2 = 487.5px and a minimum of 341.25px. A 720×1280 cover then
        // gives 866px, and a 1280×720 cover gives 274.2, which is raised to 341.
        float scaleWidth = (float) (AppUtils.getScreenWidth(context) - AppUtils.dip2px(context, 16 + 16 + 3))
                / 2.0f;
        float minHeight = scaleWidth * 0.7f;

        // This is float division. A width of 0 gives Infinity, which casts to Integer.MAX_VALUE,
        // while 0/0 gives NaN, which casts to 0.
        float calcHeight = (float) height / width;
        float tempHeight = scaleWidth * calcHeight;
        return (int) (tempHeight < minHeight ? minHeight : tempHeight);
    }

    /**
     * Static accessor that lets the static listener classes reach the adapter's context.
     */
    public static Context getContext(HomePaiVedioAdapter adapter) {
        return adapter.context;
    }

    /**
     * Static bridge so LikeAnimatorListener can start the private request.
     */
    public static void requestLike(HomePaiVedioAdapter adapter, int videoId, LinearLayout likeLayout,
                                   TextView likeNumText, String preNum, int position, ShortVideoEntity videoEntity) {
        adapter.sendLikeRequest(videoId, likeLayout, likeNumText, preNum, position, videoEntity);
    }

    /**
     * The like layout stays disabled until onAfter runs, which also restores the clickable state
     * that LikeClickListener cleared.
     */
    private void sendLikeRequest(int videoId, LinearLayout likeLayout, TextView likeNumText, String preNum,
                                 int position, ShortVideoEntity videoEntity) {
        likeLayout.setEnabled(false);
        // The request is queued asynchronously. Success needs no UI work because the count, flag
        // and icon were already changed when the animation ended.
        ApiClient.getInstance().create(LikeApi.class).like(videoId + "", 0, 2).enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onSuc(BaseEntity<Void> data) {

            }

            @Override
            public void onOtherRet(BaseEntity<Void> data, int ret) {
                // preNum holds the count captured before the local change. The text is restored
                // and is_liked is flipped back, while the stored count and icon are left as they
                // are.
                likeNumText.setText(preNum);
                if (videoEntity.getIs_liked() == 1) {
                    videoEntity.setIs_liked(0);
                } else {
                    videoEntity.setIs_liked(1);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<Void>> apiCall, Throwable throwable, int category) {

            }

            @Override
            public void onAfter() {
                likeLayout.setEnabled(true);
                likeLayout.setClickable(true);
            }
        });
    }

    /**
     * Holds the adapter, holder, entity and position captured at bind time, because as a static
     * class it has no outer instance.
     */
    public static class LikeClickListener implements View.OnClickListener {

        public final HomePaiVedioAdapter adapter;

        public final HomePaiVedioAdapter.VideoViewHolder holder;

        public final ShortVideoEntity entity;

        public final int position;

        public LikeClickListener(HomePaiVedioAdapter adapter,
                                 HomePaiVedioAdapter.VideoViewHolder holder,
                                 ShortVideoEntity entity, int position) {
            this.adapter = adapter;
            this.holder = holder;
            this.entity = entity;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Clickable stays off until the login branch below or sendLikeRequest's onAfter turns
            // it back on.
            holder.getLikeLayout().setClickable(false);
            if (UserManager.getInstance().isLogin()) {
                if (!AppUtils.isFastDoubleClick()) {
                    holder.getLikeLayout().setEnabled(false);
                    // The status before the tap is captured so the animation listener knows which
                    // way to toggle.
                    int likeStatus = entity.getIs_liked();
                    AnimatorSet likeAnim = (AnimatorSet) AnimatorInflater.loadAnimator(HomePaiVedioAdapter.getContext(adapter), R.animator.btn_like_click);
                    likeAnim.setTarget(holder.getLikeImage());
                    likeAnim.start();
                    likeAnim.addListener(new LikeAnimatorListener(this, likeStatus));
                    holder.getLikeLayout().setEnabled(true);
                }
            } else {
                // A user who is not logged in is sent to the login screen and the button is made
                // clickable again at once.
                HomePaiVedioAdapter.getContext(adapter).startActivity(new Intent(HomePaiVedioAdapter.getContext(adapter), LoginActivity.class));
                holder.getLikeLayout().setClickable(true);
            }
        }
    }

    /**
     * Applies the like toggle locally when the animation ends, then sends the request, so the card
     * changes before the server replies.
     */
    public static class LikeAnimatorListener extends AnimatorListenerAdapter {

        public final LikeClickListener owner;

        public final int likeStatus;

        public LikeAnimatorListener(LikeClickListener owner, int likeStatus) {
            this.owner = owner;
            this.likeStatus = likeStatus;
        }

        @Override
        public void onAnimationStart(Animator animator) {
            super.onAnimationStart(animator);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            // Captured before the count changes so a non-success reply can put this text back.
            String preNum = owner.entity.getLike_num() + "";
            try {
                if ((owner.entity.getLike_num() + "").contains("w")) {
                } else {
                    int likeNum = owner.entity.getLike_num();
                    // Status 1 means the card was liked, so the count drops; 0 means it rises.
                    // Example: a liked card at 12 becomes 11, shows the plain icon and stores
                    // is_liked 0.
                    if (likeStatus == 1) {
                        likeNum = likeNum - 1;
                    } else if (likeStatus == 0) {
                        likeNum = likeNum + 1;
                    }
                    owner.entity.setLike_num(likeNum);
                    owner.holder.getLikeNumText().setText(likeNum + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (likeStatus == 1) {
                owner.holder.getLikeImage().setImageResource(R.mipmap.icon_short_video_list_like);
                owner.entity.setIs_liked(0);
            } else if (likeStatus == 0) {
                owner.holder.getLikeImage().setImageDrawable(TintUtil.tint(ContextCompat.getDrawable(HomePaiVedioAdapter.getContext(owner.adapter), R.mipmap.icon_short_video_list_like), ConfigHelper.getColorMainInt(HomePaiVedioAdapter.getContext(owner.adapter))));
                owner.entity.setIs_liked(1);
            }
            // Sent after the local update; sendLikeRequest gets the entity so it can undo the flag
            // on a non-success reply.
            HomePaiVedioAdapter.requestLike(owner.adapter, owner.entity.getId(),
                    owner.holder.getLikeLayout(), owner.holder.getLikeNumText(), preNum, owner.position, owner.entity);
        }
    }
}
