/*
 * Binds each post of the nested two-column grid. For each post it sets a cover image sized from
 * the first attachment, a video duration badge, the author's avatar and name, the like count and
 * state, a friend badge and the parsed text. Each bind creates new click listeners for the avatar,
 * like area, cover and whole cell, and passes them this adapter. The listeners read the base
 * adapter's mContext through the static getters below. The like listener starts the
 * animation-then-request chain that ends in InfoFlowPaiHotAdapter3.requestLike.
 */
package com.gardelix.forum.activity.Pai.adapter;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import common.base.image.ImageLoader;
import g.f0.h.k.TintUtil;
import common.app.core.util.AtUidParser;
import g.q.a.a0.AppUtils;
import common.app.core.util.ImageLoadUtil;

import java.util.List;
import java.util.Random;

public class ContentAdapter extends BaseQuickAdapter<InfoFlowPaiEntity, BaseView> {
    /**
     * The outer module adapter that created this grid adapter in its bindItem.
     */
    public final InfoFlowPaiHotAdapter3 adapter;
    /**
     * Position of the outer slot that hosts this grid, as passed to bindItem.
     */
    public final int position;

    public ContentAdapter(InfoFlowPaiHotAdapter3 adapter, int layoutResId, List data, int position) {
        super(layoutResId, data);
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Every getter in this group returns the same mContext; the listeners call the one named for
     * their role.
     */
    public static Context getIntentContext(ContentAdapter contentAdapter) {
        return contentAdapter.mContext;
    }

    public static Context getItemClickContext(ContentAdapter contentAdapter) {
        return contentAdapter.mContext;
    }

    public static Context getActivityContext(ContentAdapter contentAdapter) {
        return contentAdapter.mContext;
    }

    public static Context getAnimatorContext(ContentAdapter contentAdapter) {
        return contentAdapter.mContext;
    }

    public static Context getDrawableContext(ContentAdapter contentAdapter) {
        return contentAdapter.mContext;
    }

    public static Context getColorContext(ContentAdapter contentAdapter) {
        return contentAdapter.mContext;
    }

    public static Context getLoginIntentContext(ContentAdapter contentAdapter) {
        return contentAdapter.mContext;
    }

    public static Context getLoginContext(ContentAdapter contentAdapter) {
        return contentAdapter.mContext;
    }

    public static Context getPraiseContext(ContentAdapter contentAdapter) {
        return contentAdapter.mContext;
    }

    @Override
    public void convert(@NonNull final BaseView holder, InfoFlowPaiEntity entity) {
        LinearLayout like = (LinearLayout) holder.getView(R.id.ll_zan);
        TextView textView = (TextView) holder.getView(R.id.tv_content);
        TextView tv_like_count = (TextView) holder.getView(R.id.tv_zan_num);
        ImageView imageView = (ImageView) holder.getView(R.id.imv_zan);
        SimpleDraweeView sdvThum = (SimpleDraweeView) holder.getView(R.id.simpleDraweeView);
        // 随机设置占位图和失败图的颜色
        GenericDraweeHierarchy hierarchy = sdvThum.getHierarchy();
        Random random = new Random();
        // nextInt(7) yields 0 to 6, so only the first seven of the eight colors in colorResIds are
        // picked. The same index is used for placeholder and failure image, so both show one
        // color.
        int index = random.nextInt(7);

        hierarchy.setPlaceholderImage(InfoFlowPaiHotAdapter3.getColorResIds()[index]);
        hierarchy.setFailureImage(InfoFlowPaiHotAdapter3.getColorResIds()[index]);
        // cell 高宽比例 宽度上不能小于33%
        if (entity.getAttaches() != null && entity.getAttaches().size() > 0) {
            // The cast applies to the width before dividing, so this is float division: 1920x1080
            // gives about 1.78. A zero height with a non-zero width gives Infinity, which the
            // clamp below lowers to desRatio.
            float ratio = (float) entity.getAttaches().get(0).getWidth() / entity.getAttaches().get(0).getHeight();
            // Two columns share the screen width minus 35dp of margins. On a 1080px screen where
            // dip2px gives 105 for 35dp and 348 for 116dp, width is 975/2 = 487 and desRatio is
            // about 1.40. The ratio is therefore held between 0.33 and about 1.40: 1.78 becomes
            // 1.40, and 0.25 becomes 0.33.
            int width = (AppUtils.getScreenWidth(mContext) - AppUtils.dip2px(mContext, 35)) / 2;
            int height = AppUtils.dip2px(mContext, 116);
            float desRatio = width * 1.0f / height;
            if (ratio > desRatio) {
                ratio = desRatio;
            }
            if (ratio < 0.33f) {
                ratio = 0.33f;
            }
            sdvThum.setAspectRatio(ratio);
            try {
                // The screen difference is integer-divided by 2 before the float multiply. The
                // decode target is the cell width, and the height follows from the clamped ratio,
                // e.g. 487 / 1.40 gives about 348. The bitmap is thus decoded near its displayed
                // size.
                int resizeWidth = (int) ((AppUtils.getScreenWidth(mContext) - AppUtils.dip2px(mContext, 35)) / 2 * 1.0f);//因为要显示两列，所以除以2
                int resizeHeight = (int) ((AppUtils.getScreenWidth(mContext) - AppUtils.dip2px(mContext, 35)) / 2 * 1.0f / ratio);//因为要显示两列，所以除以2
                //加载图片
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("" + entity.getAttaches().get(0).getUrl()))
                        .setResizeOptions(new ResizeOptions(resizeWidth, resizeHeight))
                        .setImageDecodeOptions(new ImageDecodeOptionsBuilder<>()
                                .setForceStaticImage(true).build())
                        .build();
                DraweeController graphic = Fresco.getDraweeControllerBuilderSupplier().get()
                        .setImageRequest(request)
                        .build();
                sdvThum.setController(graphic);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 内容类型 2 视频
            if (entity.getAttaches().get(0).getType() == 2) {
                holder.setText2(R.id.tv_video, "" + entity.getVideo().getTime_length() / 1000);
                holder.setVisibleOrInvisible(R.id.tv_video, true);
            } else {
                holder.setVisibleOrInvisible(R.id.tv_video, false);
            }

        } else {
            // With no attachments the badge is hidden and the cover loads an empty address resized
            // to 300x300.
            holder.setVisibleOrInvisible(R.id.tv_video, false);
            ImageLoader.loadResized(sdvThum, "", 300, 300);
        }
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.sdv_head);
        if (entity.getAvatar() != null) {
            // The empty-string concatenation turns the avatar value into a string for Uri.parse.
            // The click listener is attached only when an avatar is present.
            ImageLoadUtil.displayUri(simpleDraweeView, Uri.parse("" + entity.getAvatar()));
            simpleDraweeView.setOnClickListener(new AvatarClickListener(this, entity));
        }
        holder.setText2(R.id.tv_name, entity.getNickname());
        tv_like_count.setText(entity.getLike_num() + "");
        // A flag of 0 shows the white outline icon. Any other value shows the pressed icon tinted
        // with the theme's main color, the same two looks LikeAnimatorListener sets after a tap.
        if (entity.getIs_liked() == 0) {
            imageView.setImageResource(R.mipmap.icon_home_like_white);
        } else {
            imageView.setImageDrawable(TintUtil.tint(ContextCompat.getDrawable(mContext, R.mipmap.icon_like_small_pressed), ConfigHelper.getColorMainInt(mContext)));
        }
        // Only a value of exactly 1 shows the friend badge.
        if (entity.getIs_join_meet() == 1) {
            holder.setVisibleOrInvisible(R.id.iv_friend, true);
        } else {
            holder.setVisibleOrInvisible(R.id.iv_friend, false);
        }
        holder.setVisibleOrInvisible(R.id.ll_zan, true);
        // The listener receives the icon, like area and count views so the animation end can
        // update them and the request can restore the count.
        holder.getView(R.id.ll_zan).setOnClickListener(new LikeClickListener(this, holder, entity, imageView, like, tv_like_count));
        sdvThum.setClickable(true);
        sdvThum.setOnClickListener(new MediaClickListener(this, entity));
        textView.setText(AtUidParser.parse(mContext, textView, entity.getContent()));
        // This second setText replaces the text from the first call, so the displayed text is
        // parseContent's result. Concatenating with "" makes a null content show as "null".
        textView.setText(AtUidParser.parseContent(mContext, textView, entity.getContent() + "",entity.getContent() + "",false,null,0,0,false));
        // A tap elsewhere in the cell opens the post's direct link, the same target as the cover.
        holder.itemView.setOnClickListener(new ItemClickListener(this, entity)); //跳转到详情
    }
}
