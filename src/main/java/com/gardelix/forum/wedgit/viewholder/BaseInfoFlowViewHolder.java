/*
 * Binds one info-flow feed entry onto a recycled list item view, with bindItem as the entry point
 * that picks, by an integer layout type, which parts to fill: title, tag and meta row, source/time
 * row, a single side image, a three-slot image grid, a banner, a tag with subject, or a bare
 * subject. Each binder looks up its own child views by id through getView and takes all data from
 * its arguments. Most branches set visibility on both sides of each check, so a reused view does
 * not keep the previous item's state. bindSingleImage reads the title's line count, so bindItem
 * binds the title before it.
 */
package com.gardelix.forum.wedgit.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.entity.home.InfoFlowEntity;

import common.base.image.ImageLoader;
import core.base.utils.StringUtils;
import lib.utils.common.ImageUrlUtils;
import g.f0.h.k.TintUtil;
import common.app.core.util.AtUidParser;
import g.q.a.a0.AppUtils;
import support.app.common.util.TextIconUtils;
import common.app.base.util.AppConfig;

import java.util.List;

/**
 * Declares no fields; each call re-fetches views from the item view, so all of an item's state
 * lives in the views themselves.
 */
public class BaseInfoFlowViewHolder extends BaseViewHolder {
    public BaseInfoFlowViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 三栏封面图片布局
     *
     * @param imageUrlList 封面图地址list
     * @param num          封面数目
     */
    private void bindImageGrid(List<InfoFlowEntity.AttacheEntity> imageUrlList, int num, int toType) {

        LinearLayout llImageGroup = getView(R.id.ll_image);
        RelativeLayout rlFirst = getView(R.id.rl_first);
        RelativeLayout rlSecond = getView(R.id.rl_second);
        RelativeLayout rlThird = getView(R.id.rl_third);
        SimpleDraweeView ivFirst = getView(R.id.image_first);
        SimpleDraweeView ivSecond = getView(R.id.image_second);
        SimpleDraweeView ivThird = getView(R.id.image_third);
        SimpleDraweeView icon_gif_first = getView(R.id.icon_gif_first);
        SimpleDraweeView icon_gif_second = getView(R.id.icon_gif_second);
        SimpleDraweeView icon_gif_third = getView(R.id.icon_gif_third);
        TextView tv_image_num = getView(R.id.tv_image_num);
        // INVISIBLE rather than GONE keeps the grid's space in the layout when the entry has no
        // attachments.
        if (imageUrlList == null || imageUrlList.size() == 0) {
            llImageGroup.setVisibility(View.INVISIBLE);
        } else {
            llImageGroup.setVisibility(View.VISIBLE);
            // Slots that no branch below fills keep an empty URL, and that empty URL is still
            // passed to the loader further down.
            String firstUrl = "", secondUrl = "", thirdUrl = "";
            // num is the entry's image count and can be larger than the list; the list is known to
            // be non-empty here, so index 0 is safe for num 1.
            if (num == 1) {
                firstUrl = firstUrl + imageUrlList.get(0).getUrl();
                rlFirst.setVisibility(View.VISIBLE);
                rlSecond.setVisibility(View.INVISIBLE);
                rlThird.setVisibility(View.INVISIBLE);
            } else if (num == 2 && imageUrlList.size() >= 2) {
                firstUrl = firstUrl + imageUrlList.get(0).getUrl();
                secondUrl = secondUrl + imageUrlList.get(1).getUrl();
                rlFirst.setVisibility(View.VISIBLE);
                rlSecond.setVisibility(View.VISIBLE);
                rlThird.setVisibility(View.INVISIBLE);
            } else if (num >= 3 && imageUrlList.size() >= 3) {
                firstUrl = firstUrl + imageUrlList.get(0).getUrl();
                secondUrl = secondUrl + imageUrlList.get(1).getUrl();
                thirdUrl = thirdUrl + imageUrlList.get(2).getUrl();
                rlFirst.setVisibility(View.VISIBLE);
                rlSecond.setVisibility(View.VISIBLE);
                rlThird.setVisibility(View.VISIBLE);
            }
            //gif显示后缀图片
            if (ImageUrlUtils.isGif(firstUrl)) {
                // Only the first slot's URL gets "/format/jpg" appended, and only when toType is
                // 5; its gif marker is still shown.
                if (toType == 5) {
                    firstUrl = firstUrl + "/format/jpg";
                }
                icon_gif_first.setVisibility(View.VISIBLE);
            } else {
                icon_gif_first.setVisibility(View.GONE);
            }
            if (ImageUrlUtils.isGif(secondUrl)) {
                icon_gif_second.setVisibility(View.VISIBLE);
            } else {
                icon_gif_second.setVisibility(View.GONE);
            }
            if (ImageUrlUtils.isGif(thirdUrl)) {
                // When there are more than three images the third slot's gif marker is hidden and
                // the count badge at the end is shown instead.
                if (num > 3) {
                    icon_gif_third.setVisibility(View.GONE);
                } else {
                    icon_gif_third.setVisibility(View.VISIBLE);
                }
            } else {
                icon_gif_third.setVisibility(View.GONE);
            }
            // Each slot loads a preview URL resized to 200 by 150.
            ImageLoader.loadResized(ivFirst, ImageUrlUtils.toPreviewUrl(firstUrl),200,150);

            ImageLoader.loadResized(ivSecond, ImageUrlUtils.toPreviewUrl(secondUrl),200,150);

            ImageLoader.loadResized(ivThird, ImageUrlUtils.toPreviewUrl(thirdUrl),200,150);

            if (num > 3) {
                tv_image_num.setVisibility(View.VISIBLE);
                // Example: num 5 gives the text "5图".
                tv_image_num.setText(num + "图");
            } else {
                tv_image_num.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 子标题
     *
     * @param subject
     */
    private void bindSubject(String subject) {
        TextView tvSubject = getView(R.id.tv_subject);
        tvSubject.setText(subject);
    }

    /**
     * 标签和子标题
     *
     * @param context
     * @param tagName
     * @param tagColor
     * @param subject
     * @param position
     */
    private void bindTagAndSubject(Context context, String tagName, String tagColor, String subject, int position) {
        View divider_top = getView(R.id.divider_top);
        TextView tvTag = getView(R.id.tv_tag);
        TextView tvSubject = getView(R.id.tv_subject);
        // The first row (position 0) has no divider above it; every later row shows one.
        if (position == 0) {
            divider_top.setVisibility(View.GONE);
        } else {
            divider_top.setVisibility(View.VISIBLE);
        }

        // The tag uses the same rules as in the meta row: hidden when the name is empty, tinted
        // only by a valid hex colour.
        bindTag(context, tvTag, tagName, tagColor);

        tvSubject.setText(subject);
    }

    /**
     * Shows the tag's text, tinted with its colour when one is given; an empty name hides the tag.
     */
    private void bindTag(Context context, TextView tvTag, String tagName, String tagColor) {
        if (StringUtils.isEmpty(tagName)) {
            tvTag.setVisibility(View.GONE);
        } else {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(tagName);
            // tagColor is a hex string without '#', e.g. "ff6600"; a malformed value counts as no
            // color. Without a color the tag keeps its previous background and text color.
            if (!StringUtils.isEmpty(tagColor) && tagColor.matches("[0-9a-fA-F]{6}([0-9a-fA-F]{2})?")) {
                Drawable tag_drawable = ContextCompat.getDrawable(context, R.drawable.corner_info_flow_tag);
                // View.setBackground exists from API 16 on; older devices fall back to
                // setBackgroundDrawable with the same tinted drawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tvTag.setBackground(TintUtil.tint(tag_drawable, Color.parseColor("#" + tagColor)));
                } else {
                    tvTag.setBackgroundDrawable(TintUtil.tint(tag_drawable, Color.parseColor("#" + tagColor)));
                }
                // The text takes the same colour as the tinted background.
                tvTag.setTextColor(Color.parseColor("#" + tagColor));
            }
        }
    }

    /**
     * 设置右侧图片
     *
     * @param imageUrlList
     * @param num
     * @param playButton
     */
    private void bindSingleImage(List<InfoFlowEntity.AttacheEntity> imageUrlList, int num, int toType, int playButton) {
        TextView title = getView(R.id.tv_title);
        SimpleDraweeView ivSingleImage = getView(R.id.sdv_image);
        TextView tv_image_num = getView(R.id.tv_image_num);
        ImageView icon_gif = getView(R.id.icon_gif);
        ImageView imv_play = getView(R.id.imv_play);
        //标题不超过两行时头图垂直居中
        if (title.getLineCount() < 3) {
            // The layout params are changed in place and set again, so the centering rule must be
            // added or removed on every bind or it stays from the previous item.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivSingleImage.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            ivSingleImage.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivSingleImage.getLayoutParams();
            // Passing 0 as the rule's anchor clears CENTER_VERTICAL, so a title of three or more
            // lines leaves the image at its default position.
            params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            ivSingleImage.setLayoutParams(params);
        }
        if (imageUrlList != null && imageUrlList.size() != 0) {
            String firstImageUrl = "";
            // Only the first attachment is shown here, whatever the image count.
            firstImageUrl = firstImageUrl + imageUrlList.get(0).getUrl();
            if (ImageUrlUtils.isGif(firstImageUrl)) {
                // With two or more images the gif marker is hidden, because the count badge is
                // used in its place.
                if (num >= 2) {
                    icon_gif.setVisibility(View.GONE);
                } else {
                    icon_gif.setVisibility(View.VISIBLE);
                }
            } else {
                icon_gif.setVisibility(View.GONE);
            }
            // The play overlay shows only for the flag value 1; any other value hides it.
            if (playButton == 1) {
                imv_play.setVisibility(View.VISIBLE);
            } else {
                imv_play.setVisibility(View.GONE);
            }
            // The badge is driven by the list size but shows num, e.g. three attachments with num
            // 6 gives "6图".
            if (imageUrlList.size() >= 2) {
                tv_image_num.setText(num + "图");
                tv_image_num.setVisibility(View.VISIBLE);
            } else {
                tv_image_num.setVisibility(View.GONE);
            }
            // The single image is loaded at the same 200 by 150 preview size as the grid slots.
            ImageLoader.loadResized(ivSingleImage, ImageUrlUtils.toPreviewUrl(firstImageUrl),200,150);
        } else {
            icon_gif.setVisibility(View.GONE);
            tv_image_num.setVisibility(View.GONE);
        }
    }

    /**
     * 设置底部左侧信息
     *
     * @param author
     * @param viewNumber
     */
    public void bindMetaInfo(Context context, String tagName, String tagColor, String desc, String author, String viewNumber) {
        TextView tvTag = getView(R.id.tv_tag);
        TextView tvDesc = getView(R.id.tv_desc);
        TextView tvAuthor = getView(R.id.tv_author);
        TextView tvViewNumber = getView(R.id.tv_view_num);
        // The tag is bound through bindTag, so it follows the same hide and colour rules as the
        // tag-and-subject row.
        bindTag(context, tvTag, tagName, tagColor);
        // Description, author and view count are each hidden on their own when empty, so any mix
        // of them can appear in the row.
        if (StringUtils.isEmpty(desc)) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(desc);
        }
        if (StringUtils.isEmpty(author)) {
            tvAuthor.setVisibility(View.GONE);
        } else {
            tvAuthor.setVisibility(View.VISIBLE);
            tvAuthor.setText(author);
        }
        if (StringUtils.isEmpty(viewNumber)) {
            tvViewNumber.setVisibility(View.GONE);
        } else {
            tvViewNumber.setVisibility(View.VISIBLE);
            tvViewNumber.setText(viewNumber);
        }
    }

    /**
     * 设置最下层 来源信息和时间
     *
     * @param logo
     * @param time
     * @param timeColor
     */
    public void setBottomRightInfo(int logo, String time, String timeColor) {
        ImageView imvLogo = getView(R.id.imv_camera);
        TextView tvTime = getView(R.id.tv_time);
        // Only the value 1 shows the camera icon; 0 or any other value hides it.
        if (logo == 1) {
            imvLogo.setVisibility(View.VISIBLE);
        } else {
            imvLogo.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(time)) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(time);
            // timeColor is a hex string without '#'; Color.parseColor throws
            // IllegalArgumentException for a value it cannot read. With no colour the time keeps
            // the colour it already had.
            if (!StringUtils.isEmpty(timeColor)) {
                tvTime.setTextColor(Color.parseColor("#" + timeColor));
            }
        }
    }

    /**
     * 信息流item数据类型总设置
     *
     * @param context
     * @param type             0 无图  1 单图  4 三图  8 标签   9 子标题   10 banner
     * @param infoFlowEntity
     * @param position
     * @param isBottomDivider
     */
    public void bindItem(Context context, int type, boolean isRead, InfoFlowEntity infoFlowEntity, int position, boolean isBottomDivider) {

        // Types 0, 1, 4 and 10 share the title and meta row and add their own media; 8 and 9 use
        // other layouts; any other type binds nothing.
        if (type == 0) {
            //标题
            bindTitle(context, infoFlowEntity.getTitle_tips(), infoFlowEntity.getTitle(), isRead);
            //标签：作者 ，浏览
            bindMetaInfo(context, infoFlowEntity.getTag_text(), infoFlowEntity.getTag_color(), infoFlowEntity.getDesc(), infoFlowEntity.getAuthor(), infoFlowEntity.getView_num());
            setBottomRightInfo(infoFlowEntity.getCamera_icon(), infoFlowEntity.getTime_text(), infoFlowEntity.getTime_color());
            // INVISIBLE rather than GONE keeps the divider's height, so rows with and without a
            // divider keep the same spacing.
            if (isBottomDivider) {
                getView(R.id.bottom_divider).setVisibility(View.VISIBLE);
            } else {
                getView(R.id.bottom_divider).setVisibility(View.INVISIBLE);
            }
        } else if (type == 1) {
            //标题
            bindTitle(context, infoFlowEntity.getTitle_tips(), infoFlowEntity.getTitle(), isRead);

            //标签：作者 ，浏览
            bindMetaInfo(context, infoFlowEntity.getTag_text(), infoFlowEntity.getTag_color(), infoFlowEntity.getDesc(), infoFlowEntity.getAuthor(), infoFlowEntity.getView_num());
            // The single image is bound after the title because it reads the title's line count to
            // choose its vertical alignment.
            bindSingleImage(infoFlowEntity.getAttaches(), infoFlowEntity.getAttach_num(), infoFlowEntity.getTo_type(), infoFlowEntity.getPlay_button());
            if (isBottomDivider) {
                getView(R.id.bottom_divider).setVisibility(View.VISIBLE);
            } else {
                getView(R.id.bottom_divider).setVisibility(View.INVISIBLE);
            }
        } else if (type == 4) {
            //标题
            bindTitle(context, infoFlowEntity.getTitle_tips(), infoFlowEntity.getTitle(), isRead);
            //标签：作者 ，浏览
            bindMetaInfo(context, infoFlowEntity.getTag_text(), infoFlowEntity.getTag_color(), infoFlowEntity.getDesc(), infoFlowEntity.getAuthor(), infoFlowEntity.getView_num());
            setBottomRightInfo(infoFlowEntity.getCamera_icon(), infoFlowEntity.getTime_text(), infoFlowEntity.getTime_color());
            bindImageGrid(infoFlowEntity.getAttaches(), infoFlowEntity.getAttach_num(), infoFlowEntity.getTo_type());
            if (isBottomDivider) {
                getView(R.id.bottom_divider).setVisibility(View.VISIBLE);
            } else {
                getView(R.id.bottom_divider).setVisibility(View.INVISIBLE);
            }
        } else if (type == 10) {
            //标题
            bindTitle(context, infoFlowEntity.getTitle_tips(), infoFlowEntity.getTitle(), isRead);
            //标签：作者 ，浏览
            bindMetaInfo(context, infoFlowEntity.getTag_text(), infoFlowEntity.getTag_color(), infoFlowEntity.getDesc(), infoFlowEntity.getAuthor(), infoFlowEntity.getView_num());
            setBottomRightInfo(infoFlowEntity.getCamera_icon(), infoFlowEntity.getTime_text(), infoFlowEntity.getTime_color());
            setBannerData(context, infoFlowEntity.getAttaches(), infoFlowEntity.getPlay_button(), infoFlowEntity.getVideo_time());
            if (isBottomDivider) {
                getView(R.id.bottom_divider).setVisibility(View.VISIBLE);
            } else {
                getView(R.id.bottom_divider).setVisibility(View.INVISIBLE);
            }
        } else if (type == 8) {
            // For type 8 the entry's title serves as the subject text next to the tag.
            bindTagAndSubject(context, infoFlowEntity.getTag_text(), infoFlowEntity.getTag_color(), infoFlowEntity.getTitle(), position);

        } else if (type == 9) {
            // For type 9 the title is the only thing bound.
            bindSubject(infoFlowEntity.getTitle());

        }
    }

    private void setBannerData(Context context, List<InfoFlowEntity.AttacheEntity> imageUrlList, int playButton, String videoTime) {
        SimpleDraweeView sdvBannerImage = getView(R.id.sdv_banner);
        ImageView imv_play = getView(R.id.imv_play);
        TextView tv_time = getView(R.id.tv_video_time);
        int width = 0;
        int height = 0;
        String firstImageUrl = "";
        // 150dp converted to pixels is used when the entry gives no usable size.
        int defaultHeight = AppUtils.dip2px(context, 150.0f);
        // Width, height and URL come only from the first attachment; with no attachments both
        // sizes stay 0 and the default height is used.
        if (imageUrlList != null && imageUrlList.size() > 0) {
            firstImageUrl = imageUrlList.get(0).getUrl();
            width = imageUrlList.get(0).getWidth();
            height = imageUrlList.get(0).getHeight();
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sdvBannerImage.getLayoutParams();
        // If either dimension is 0 the aspect ratio cannot be computed, so the fixed default
        // height is used instead.
        if (width != 0 && height != 0) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Height keeps the image's aspect ratio across the screen width minus a margin on each
            // side. Example: a screen 1080 wide and a 30px margin give 1020, and an 800x600 image
            // gives 1020 * 0.75 = 765.
            layoutParams.height = (int) ((AppConfig.SCREEN_WIDTH - (int) AppUtils.getDimension(R.dimen.app_margins) * 2) * ((float) height / (float) width));

        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            //  接口返回宽高为0
            layoutParams.height = defaultHeight;
        }
        // Layout params are set again so the changed height takes effect.
        sdvBannerImage.setLayoutParams(layoutParams);
        if (playButton == 1) {
            imv_play.setVisibility(View.VISIBLE);
        } else {
            imv_play.setVisibility(View.GONE);
        }
        // The video length label is hidden when the text is empty, whatever the play flag.
        if (StringUtils.isEmpty(videoTime)) {
            tv_time.setVisibility(View.GONE);
        } else {
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText(videoTime);
        }

        sdvBannerImage.setImageURI(Uri.parse(firstImageUrl));
    }

    /**
     * 设置信息分类标题
     *
     * @description 业务类型 0-普通信息 1-专题  2-活动
     */
    public void bindTitle(Context context, int bussinessType, String title, boolean isRead) {
        TextView tvTitle = getView(R.id.tv_title);
        // Types 1 and 2 put an icon in front of the parsed title; 0 and any unknown type show the
        // parsed title alone.
        switch (bussinessType) {
            case 0:
                // The title passes through AtUidParser.parse with the target TextView in every
                // branch, so every case shows the same parsed text.
                tvTitle.setText(AtUidParser.parse(context, tvTitle, title));
                break;
            case 1:
                //专题前加专题的标志
                TextIconUtils.setTextWithIcon(tvTitle, AtUidParser.parse(context, tvTitle, title), R.mipmap.icon_title_topic);
                break;
            case 2:
                //活动前加活动的标志
                TextIconUtils.setTextWithIcon(tvTitle, AtUidParser.parse(context, tvTitle, title), R.mipmap.icon_title_activity);
                break;
            default:
                tvTitle.setText(AtUidParser.parse(context, tvTitle, title));
                break;
        }

        // Read items get the muted colour and unread ones the normal title colour; both branches
        // set a colour, so a reused view never keeps the previous item's read state.
        if (isRead) {
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_8e8e8e));
        } else {
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.home_title_text_color));
        }
    }
}
