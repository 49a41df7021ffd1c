/*
 * Binds feed items into four row layouts, chosen by item type: text only, one image, three images
 * and a video banner. convert is the per-row entry. It reads the item's read state from its detail
 * URL, then sets the title, source and read count, and finally dispatches to the layout-specific
 * binder. A tap marks an unread row as read and turns its title gray in place. It then fires the
 * item's click-report URLs without waiting and opens the detail screen. The read flag is captured
 * when the row is bound, so the click handler acts on that state rather than looking it up again.
 */
package com.gardelix.forum.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.baiduinfoflowmodule.BaiduInfoFlowDetailActivity;
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.entity.baiduflow.BaiduInfoItem;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseMultiItemQuickAdapter;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;

import common.base.image.ImageLoader;
import common.base.network.ApiClient;
import common.base.util.AppContextHolder;
import core.base.utils.StringUtils;
import lib.utils.common.ImageUrlUtils;
import g.q.a.a0.AppUtils;
import common.app.core.util.AtUidParser;
import com.gardelix.forum.util.SpanUtils;
import shared.app.main.widget.span.TagDrawable;
import common.app.main.api.NetworkApi;
import shared.app.main.record.ReadRecordUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class BaiduInfoFlowAdapter extends BaseMultiItemQuickAdapter<BaiduInfoItem, BaseView> {

    /**
     * Registers one layout per item-type code, and convert branches on the same codes: 9999 text,
     * 9998 one image, 9996 three images, 9995 banner. Adding a type needs both a layout here and a
     * branch there.
     */
    public BaiduInfoFlowAdapter(Context context, List<BaiduInfoItem> data) {
        super(data);
        addItemType(9999, R.layout.item_info_flow_no_image);
        addItemType(9998, R.layout.item_info_flow_one_image);
        addItemType(9996, R.layout.item_info_flow_three_image);
        addItemType(9995, R.layout.item_info_flow_banner);
    }

    /**带图片的处理*/
    private void bindImages(BaseViewHolder holder, List<String> images, int imageNum) {

        // The three slots, their GIF badges and the count label are looked up on each bind because
        // holders are reused across rows.
        SimpleDraweeView sdvImage1 = (SimpleDraweeView)holder.getView(R.id.image_first);
        SimpleDraweeView sdvImage2 = (SimpleDraweeView)holder.getView(R.id.image_second);
        SimpleDraweeView sdvImage3 = (SimpleDraweeView)holder.getView(R.id.image_third);
        ImageView iconGif1 = (SimpleDraweeView)holder.getView(R.id.icon_gif_first);
        ImageView iconGif2 = (SimpleDraweeView)holder.getView(R.id.icon_gif_second);
        ImageView iconGif3 = (SimpleDraweeView)holder.getView(R.id.icon_gif_third);
        TextView tvImgNum = (TextView)holder.getView(R.id.tv_image_num);


        // With no images, every slot, badge and count label is hidden so nothing from a previous
        // row stays visible.
        if (images == null || images.size() == 0) {
            sdvImage1.setVisibility(View.GONE);
            sdvImage2.setVisibility(View.GONE);
            sdvImage3.setVisibility(View.GONE);

            iconGif1.setVisibility(View.GONE);
            iconGif2.setVisibility(View.GONE);
            iconGif3.setVisibility(View.GONE);

            tvImgNum.setVisibility(View.GONE);

        } else {

            // URLs start empty, so a slot that no branch below fills still goes through isGif and
            // loadImage with an empty string.
            String sdvImageUrl1 = "";
            String sdvImageUrl2 = "";
            String sdvImageUrl3 = "";

            // Unused slots become INVISIBLE, not GONE, so they keep their layout space and the
            // shown images keep their places. For example, imageNum 5 with five URLs takes the
            // last branch and fills all three slots.
            if (imageNum == 1) {
                sdvImageUrl1 += images.get(0);
                sdvImage1.setVisibility(View.VISIBLE);
                sdvImage2.setVisibility(View.INVISIBLE);
                sdvImage3.setVisibility(View.INVISIBLE);

            } else if (imageNum == 2 && images.size() >= 2) {
                sdvImageUrl1 += images.get(0);
                sdvImageUrl2 += images.get(1);
                sdvImage1.setVisibility(View.VISIBLE);
                sdvImage2.setVisibility(View.VISIBLE);
                sdvImage3.setVisibility(View.INVISIBLE);

            } else if (imageNum >= 3 && images.size() >= 3) {
                sdvImageUrl1 += images.get(0);
                sdvImageUrl2 += images.get(1);
                sdvImageUrl3 += images.get(2);
                sdvImage1.setVisibility(View.VISIBLE);
                sdvImage2.setVisibility(View.VISIBLE);
                sdvImage3.setVisibility(View.VISIBLE);

            }

            // A GIF URL shows its badge and is replaced by ImageUrlUtils.toPreviewUrl before it is
            // loaded.
            if (ImageUrlUtils.isGif(sdvImageUrl1)) {
                iconGif1.setVisibility(View.VISIBLE);
                sdvImageUrl1 = ImageUrlUtils.toPreviewUrl(sdvImageUrl1);
            } else {
                iconGif1.setVisibility(View.GONE);
            }

            if (ImageUrlUtils.isGif(sdvImageUrl2)) {
                iconGif2.setVisibility(View.VISIBLE);
                sdvImageUrl2 = ImageUrlUtils.toPreviewUrl(sdvImageUrl2);

            } else {
                iconGif2.setVisibility(View.GONE);
            }

            if (ImageUrlUtils.isGif(sdvImageUrl3)) {
                iconGif3.setVisibility(View.VISIBLE);
                sdvImageUrl3 = ImageUrlUtils.toPreviewUrl(sdvImageUrl3);

                // For the third slot, the GIF badge is hidden again when imageNum exceeds 3, which
                // is the case where the count label is shown.
                if (imageNum > 3) {
                    iconGif3.setVisibility(View.GONE);
                } else {
                    iconGif3.setVisibility(View.VISIBLE);
                }

            } else {
                iconGif3.setVisibility(View.GONE);
            }

            ImageLoader.loadImage(sdvImage1, sdvImageUrl1);
            ImageLoader.loadImage(sdvImage2, sdvImageUrl2);
            ImageLoader.loadImage(sdvImage3, sdvImageUrl3);

            // The count label appears only above three images; for example, imageNum 5 shows "5图".
            if (imageNum > 3) {
                tvImgNum.setVisibility(View.VISIBLE);
                tvImgNum.setText(imageNum + "图");

            } else {
                tvImgNum.setVisibility(View.GONE);

            }

        }

    }

    /**单张图片的处理*/
    private void bindSingleImage(BaseViewHolder holder, String url, int type) {


        TextView tvTitle = (TextView)holder.getView(R.id.tv_title);
        SimpleDraweeView sdvImage = (SimpleDraweeView) holder.getView(R.id.sdv_image);
        TextView tvImageNum = (TextView) holder.getView(R.id.tv_image_num);
        ImageView iconGif = (ImageView)holder.getView(R.id.icon_gif);
        ImageView iconGifPlay = (ImageView)holder.getView(R.id.imv_play);
        LinearLayout llBottom = (LinearLayout)holder.getView(R.id.ll_bottom);
        // getLineCount is only meaningful after the title has been laid out, so the layout choice
        // is posted to run after the pending layout pass.
        llBottom.post(new Runnable() {
            @Override
            public void run() {

                int lineCount = tvTitle.getLineCount();
                // A title of one or two lines centers the image and aligns the bottom bar to the
                // image container's bottom. BELOW is cleared with 0 so a rule left from a recycled
                // row's earlier pass does not also apply.
                if (lineCount < 3) {

                    RelativeLayout.LayoutParams ivImageLayoutPara = (RelativeLayout.LayoutParams) sdvImage.getLayoutParams();
                    ivImageLayoutPara.addRule(RelativeLayout.CENTER_VERTICAL);
                    sdvImage.setLayoutParams(ivImageLayoutPara);

                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) llBottom.getLayoutParams();
                    layoutParams2.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rl_image);
                    layoutParams2.addRule(RelativeLayout.BELOW, 0);
                    llBottom.setLayoutParams(layoutParams2);
                } else {

                    // A title of three or more lines flips both rules: the image loses its
                    // centering and the bar sits below the title, so the title does not overlap
                    // the bar.
                    RelativeLayout.LayoutParams ivImageLayoutPara = (RelativeLayout.LayoutParams) sdvImage.getLayoutParams();
                    ivImageLayoutPara.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                    sdvImage.setLayoutParams(ivImageLayoutPara);

                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) llBottom.getLayoutParams();
                    layoutParams1.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                    layoutParams1.addRule(RelativeLayout.BELOW, R.id.tv_title);
                    llBottom.setLayoutParams(layoutParams1);
                }

            }
        });


        // The "" prefix turns a null url into the string "null" instead of passing null to the
        // loader.
        ImageLoader.loadImage(sdvImage, "" + url);
        // type 1 shows the play icon; convert only ever calls this with 0.
        if (type == 1) {
            iconGifPlay.setVisibility(View.VISIBLE);
        } else {
            iconGifPlay.setVisibility(View.GONE);

        }

        // This layout always hides the GIF badge and the count label.
        iconGif.setVisibility(View.GONE);
        tvImageNum.setVisibility(View.GONE);


    }

    /**banner视频的处理*/
    private void bindBannerVideo(BaseView holder, BaiduInfoItem data) {

        ImageView imvTime = (ImageView) holder.getView(R.id.imv_tag);
        TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
        TextView tvViewNum = (TextView) holder.getView(R.id.tv_view_num);
        SimpleDraweeView sdvBanner = (SimpleDraweeView) holder.getView(R.id.sdv_banner);
        ImageView iconGifPlay = (ImageView)holder.getView(R.id.imv_play);
        ImageView imvCamera = (ImageView)holder.getView(R.id.imv_camera);
        imvCamera.setVisibility(View.GONE);
        TextView tvVideoTime = (TextView)holder.getView(R.id.tv_video_time);

        // These texts overwrite what bindSource set earlier in convert, so the banner shows its
        // own source and, for example, "120播放" instead of the read count. data.extend.video must
        // be non-null.
        tvDesc.setText(data.source);
        tvViewNum.setText(data.extend.video.play_counts + "播放");

        // The banner height is a fixed 150dp converted to pixels, and its width fills the parent.
        int height = AppUtils.dip2px(AppContextHolder.getContext(), 150f);


        /**渲染封面图片*/
        String sdvImageUrl = data.getBigPicUrl();

        ConstraintLayout.LayoutParams sdvImageLayoutPara =
                (ConstraintLayout.LayoutParams) sdvBanner.getLayoutParams();
        sdvImageLayoutPara.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        sdvImageLayoutPara.height = height;
        sdvBanner.setLayoutParams(sdvImageLayoutPara);

        iconGifPlay.setVisibility(View.VISIBLE);
        // The duration gets an "s" suffix, so "45" shows as "45s"; an empty duration hides the
        // label.
        if (StringUtils.isEmpty(data.extend.video.duration)) {
            tvVideoTime.setVisibility(View.GONE);
        } else {
            tvVideoTime.setVisibility(View.VISIBLE);
            tvVideoTime.setText(data.extend.video.duration +"s");
        }


        // The "" prefix makes a null cover URL load as "null" rather than passing null.
        ImageLoader.loadImage(sdvBanner, "" + sdvImageUrl);

    }
    /**单张图片处理*/
    private void bindVideoImage(BaseViewHolder holder,  String url, int type) {

        // Uses the same title-length layout switch as bindSingleImage, but hides the count label
        // and GIF badge before posting.
        TextView tvTitle = (TextView)holder.getView(R.id.tv_title);
        SimpleDraweeView sdvImage = (SimpleDraweeView) holder.getView(R.id.sdv_image);
        TextView tvImageNum = (TextView) holder.getView(R.id.tv_image_num);
        tvImageNum.setVisibility(View.GONE);
        ImageView iconGif = (ImageView)holder.getView(R.id.icon_gif);
        iconGif.setVisibility(View.GONE);
        ImageView iconGifPlay = (ImageView)holder.getView(R.id.imv_play);

        LinearLayout ll_bottom = (LinearLayout)holder.getView(R.id.ll_bottom);
        ll_bottom.post(new Runnable() {
            @Override
            public void run() {

                int lineCount = tvTitle.getLineCount();
                if (lineCount < 3) {

                    RelativeLayout.LayoutParams ivImageLayoutPara = (RelativeLayout.LayoutParams) sdvImage.getLayoutParams();
                    ivImageLayoutPara.addRule(RelativeLayout.CENTER_VERTICAL);
                    sdvImage.setLayoutParams(ivImageLayoutPara);

                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ll_bottom.getLayoutParams();
                    layoutParams2.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rl_image);
                    layoutParams2.addRule(RelativeLayout.BELOW, 0);
                    ll_bottom.setLayoutParams(layoutParams2);
                } else {

                    RelativeLayout.LayoutParams ivImageLayoutPara = (RelativeLayout.LayoutParams) sdvImage.getLayoutParams();
                    ivImageLayoutPara.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                    sdvImage.setLayoutParams(ivImageLayoutPara);

                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) ll_bottom.getLayoutParams();
                    layoutParams1.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                    layoutParams1.addRule(RelativeLayout.BELOW, R.id.tv_title);
                    ll_bottom.setLayoutParams(layoutParams1);
                }

            }
        });


        ImageLoader.loadImage(sdvImage, "" + url);
        if(type == 1) {
            iconGifPlay.setVisibility(View.VISIBLE);
        }else{
            iconGifPlay.setVisibility(View.GONE);

        }

    }

    /**点击*/
    public void reportClicks(List<String> clickDc) {
        // Enqueues one asynchronous request per non-empty URL. A null list or empty entries are
        // skipped, and neither callback acts on the outcome, so the click path goes on straight
        // away.
        if (clickDc != null) {
            for (String url : clickDc) {
                if (!StringUtils.isEmpty(url)) {
                    ApiClient.getInstance().create(NetworkApi.class).requestUrl(url).enqueue(new Callback<Void>() {
                        @Override
                        public void onFailure(Call<Void> apiCall, Throwable throwable) {
                            String error = throwable.getMessage();
                        }

                        @Override
                        public void onResponse(Call<Void> apiCall, Response<Void> response) {

                        }
                    });
                }
            }
        }
    }

    @Override
    public void convert(@NonNull BaseView helper, BaiduInfoItem data) {

        // Read once per bind and captured by the click listener below.
        boolean is_read = ReadRecordUtils.isRead(data.detailUrl);
        /**标题*/
        bindTitle(helper, data.catInfo.getName(), data.title, is_read);
        /**
         * 来源
         * 描述
         * */
        bindSource(helper, data.source, data.readCounts + "阅读");
        /**是否显示时间，时间内容和颜色*/
        if (data.getItemType() == 9999) {
            // Text rows show the update time with the camera icon hidden (is_video 0) and no color
            // override.
            bindTime(helper, 0, data.getUpdateTime(), "");
        }
        /**单图的处理*/
        if (data.getItemType() == 9998) {
            // Single-image rows need at least one entry in images, and only the first one is used.
            bindSingleImage(helper, data.images.get(0), 0);
        }

        /**多图的处理*/
        if (data.getItemType() == 9996) {
            bindTime(helper, 0, data.getUpdateTime(), "");
            // Passing the full list size as imageNum means that more than three images show the
            // first three plus a count label.
            bindImages(helper, data.images, data.images.size());
        }

        if (data.getItemType() == 9995) {
            // Runs after bindSource, so its source and play-count texts are the ones that remain.
            bindBannerVideo(helper, data);
        }
        // The listener is set again on every bind, so it refers to this item and holder rather
        // than those of a recycled row.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //防止快速点击
                if (AppUtils.isFastDoubleClick()) {

                    return;
                }
                // Only a row that was unread at bind time is recorded, and its title is redrawn
                // gray directly on the holder without refreshing the data.
                if (!is_read) {
                    ReadRecordUtils.markRead(data.detailUrl);
                    applyTitle(BaiduInfoFlowAdapter.this, helper, data.catInfo.getName(), data.title, true);
                }

                /**通知官方*/
                reportClicks(data.clickDc);

                /**跳转到详情页*/
                Bundle bundle = new Bundle();
                // The detail screen receives the item's detail URL, a fixed title and the id
                // converted to a string.
                bundle.putString("url", data.detailUrl);
                bundle.putString("title","详情");
                bundle.putString("id", data.id+"");
                Intent intent = new Intent(AppContextHolder.getContext(), BaiduInfoFlowDetailActivity.class);
                intent.putExtras(bundle);
                // Starting an activity from a context that is not an Activity requires NEW_TASK,
                // and this intent is started from AppContextHolder's context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextHolder.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Hides the source label when from is empty; desc is always written to the count view.
     */
    public void bindSource(BaseViewHolder holder, String from, String desc) {
        ImageView imvTime = (ImageView) holder.getView(R.id.imv_tag);
        TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
        TextView tvViewNum = (TextView) holder.getView(R.id.tv_view_num);
        if (StringUtils.isEmpty(from)) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(from);
        }
        tvViewNum.setText(desc);


    }

    /**
     * is_video 1 shows the camera icon and any other value hides it. An empty time hides the time
     * label.
     */
    public void bindTime(BaseViewHolder holder, int is_video, String time, String color) {
        ImageView imvTime = (ImageView) holder.getView(R.id.imv_camera);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);

        if (is_video == 1) {
            imvTime.setVisibility(View.VISIBLE);
        } else {
            imvTime.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(time)) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(time);
            if (!StringUtils.isEmpty(color)) {
                // color is hex without the '#', so "ff6600" is parsed as "#ff6600".
                // Color.parseColor throws IllegalArgumentException on a malformed value. With an
                // empty color, the text color is not touched.
                tvTime.setTextColor(Color.parseColor("#" + color));
            }
        }

    }

    /**
     * A static entry point that lets the click listener re-run bindTitle on a given adapter and
     * holder.
     */
    public static void applyTitle(BaiduInfoFlowAdapter baiduInfoFlowAdapter,
                                  BaseViewHolder holder, String topName, String title, boolean isRead) {
        baiduInfoFlowAdapter.bindTitle(holder, topName, title, isRead);
    }

    private void bindTitle(BaseViewHolder holder, String topName, String title, boolean isRead) {

        Context context = holder.getConvertView().getContext();
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        // AtUidParser builds the spannable title. A non-empty topName is then merged in as a
        // TagDrawable tag, and an empty one leaves the plain title.
        SpannableStringBuilder stringBuilder = AtUidParser.parse(
                context, tvTitle, title);
        if (!StringUtils.isEmpty(topName)) {
            stringBuilder = SpanUtils.merge(stringBuilder, new TagDrawable(context, topName, ""));
        }
        tvTitle.setText(stringBuilder);

        // Both colors are set explicitly on each call because the TextView is reused between rows.
        if (isRead) {
            tvTitle.setTextColor(ContextCompat.getColor(context,
                    R.color.color_8e8e8e));
        } else {
            tvTitle.setTextColor(ContextCompat.getColor(context,
                    R.color.home_title_text_color));
        }

    }

}
