/*
 * Binds feed items (InfoFlowListEntity) and ad items (AdContentEntity) into the views of a
 * recycler view holder. The public bindAd… methods and bindTxtWithImage take an explicit
 * convertView and build each ad layout from private helpers: a title, a sized banner or top image,
 * a three-image grid, and a shared bottom strip with a close icon. The bindData… methods find
 * their views through the holder's getView and combine setTitleInfo, setBottomLeftInfo,
 * setBottomRightInfo and an image helper. Image heights follow the first attachment's aspect ratio
 * and fall back to 150dp. Title setters end in updateTitleTextColor, which greys items already
 * read.
 */
package com.gardelix.forum.activity.infoflowmodule.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.entity.cloudad.AdContentEntity;
import com.gardelix.forum.entity.common.CommonAttachEntity;
import com.gardelix.forum.entity.home.InfoFlowEntity;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowListEntity;
import com.gardelix.forum.wedgit.SmartAdTag;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;

import common.base.image.ImageLoader;
import common.base.util.AppContextHolder;
import core.base.utils.StringUtils;
import lib.base.util.gif.GifUrlUtils;
import common.app.base.util.AppConfig;
import app.core.common.util.display.ScreenUtils;
import com.gardelix.forum.util.SpanUtils;
import common.app.core.util.AtUidParser;
import lib.forum.app.widget.label.DescLabelDrawable;
import lib.forum.app.widget.label.TitleLabelDrawable;

import java.util.List;

/**
 * Holder whose three label drawables live in fields, so rebinding a recycled holder updates the
 * same drawable objects in place instead of building new ones on every bind.
 */
public class BaseView extends BaseViewHolder {

    /**
     * Label for a feed item's description tag when the item has no positive advert id;
     * setBottomLeftInfo creates it on first use and calls update on later binds.
     */
    public DescLabelDrawable descLabelDrawable;
    /**
     * Label for the description tag of items with a positive advert id; it is kept apart from
     * descLabelDrawable because it is built with the advert id as an extra constructor argument.
     */
    public DescLabelDrawable adLabelDrawable;
    /**
     * Prefix label merged into the title span by the six-argument setTitleInfo; it stays null
     * until the first item that has title tag text.
     */
    public TitleLabelDrawable titleLabelDrawable;

    /**
     * Callback that receives the view acted on and an item position.
     */
    public interface ItemActionListener {
        void onItemAction(View view, int position);

    }

    /**
     * Single-method callback used for the ad actions in this class: it receives the tapped smart
     * ad tag, the close icon, or the action view of the close popup.
     */
    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public BaseView(View itemView) {
        super(itemView);
    }

    /**
     * Fills the publisher avatar, the name and a large image for the two-image ad layout. The
     * image is as wide as its parent and its height follows the first attachment's ratio; with no
     * attachment, or a zero width or height, it falls back to 150dp, which also keeps the division
     * from hitting zero.
     */
    @SuppressLint("SetTextI18n")
    private void setTopInfo(Context context, View convertView, AdContentEntity adContentEntity) {

        SimpleDraweeView iconCircleImageView = convertView.findViewById(R.id.smv_avatar);
        TextView nameTextView = convertView.findViewById(R.id.tv_name);
        SimpleDraweeView retractImage = convertView.findViewById(R.id.sdv_retract);

        // Appending an empty string means a null avatar URL or publisher name reaches the loader
        // or text view as the text "null", not as a null reference.
        ImageLoader.loadResized(iconCircleImageView, adContentEntity.getPublisher_avatar() + "", 600, 600);
        nameTextView.setText(adContentEntity.getPublisher() + "");

        int maxHeight = ScreenUtils.dp2px(context, 150);

        String img = "";
        int imgWidth = 0, imgHeight = 0;

        if (adContentEntity.getAttach() != null && adContentEntity.getAttach().size() > 0) {
            img = adContentEntity.getAttach().get(0).getUrl();
            imgWidth = adContentEntity.getAttach().get(0).getWidth();
            imgHeight = adContentEntity.getAttach().get(0).getHeight();
        }

        ConstraintLayout.LayoutParams rllp = (ConstraintLayout.LayoutParams) retractImage
                .getLayoutParams();
        // The height is the content width times height/width. Example: a 1080px screen, 16px
        // margins and an 800x600 image give 1080 - 32 = 1048 and 1048 * 0.75 = 786px. Show type 3
        // also subtracts 43dp, for example 129px at density 3, which gives 919 * 0.75 = 689px.
        if (!(imgWidth == 0 || imgHeight == 0)) {
            rllp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (adContentEntity.getImg_show_type() == 3) {
                rllp.height = (int) ((AppConfig.SCREEN_WIDTH - ScreenUtils.dp2px(context, 43) - 2 * (int) ScreenUtils.getDimen(R.dimen.app_margins)) * ((float) imgHeight / (float) imgWidth));
            } else {
                rllp.height = (int) ((AppConfig.SCREEN_WIDTH - 2 * (int) ScreenUtils.getDimen(R.dimen.app_margins)) * ((float) imgHeight / (float) imgWidth));
            }

        } else {
            rllp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rllp.height = maxHeight;
        }
        // Both branches set both width and height, so a recycled view never keeps the size from an
        // earlier item; setLayoutParams applies the change.
        retractImage.setLayoutParams(rllp);
        ImageLoader.loadResized(retractImage, img + "", 600, 600);
        // Recolors the title and name views that this holder's getView finds, not views looked up
        // in convertView.
        updateTitleTextColor(context, adContentEntity.getHasRead());
    }

    /**
     * Plain-text title for the ad layouts. Unlike the public six-argument overload, it parses no
     * mentions and adds no tag label or red-packet icon.
     */
    @SuppressLint("SetTextI18n")
    private void setTitleInfo(Context context, View convertView, String title, boolean hasRead) {
        TextView tvTitle = convertView.findViewById(R.id.tv_title);
        tvTitle.setText(title + "");
        updateTitleTextColor(context, hasRead);
    }

    /**
     * Banner for ads whose image sits above the text. It uses the same height formula as
     * setTopInfo without the 43dp inset and the same 150dp fallback. The play icon shows only when
     * playButton is exactly 1, and the duration text shows only when it is non-empty.
     */
    private void setBannerData(Context context, View convertView, List<CommonAttachEntity> attacheEntities, int playButton, String videoTime) {
        SimpleDraweeView imageView = convertView.findViewById(R.id.sdv_banner);
        ImageView ivPlay = convertView.findViewById(R.id.imv_play);
        TextView tvVideoTime = convertView.findViewById(R.id.tv_video_time);
        int maxHeight = ScreenUtils.dp2px(context, 150);

        String url = "";
        int width = 0, height = 0;
        if (attacheEntities != null && attacheEntities.size() > 0) {
            url = attacheEntities.get(0).getUrl() + "";
            width = attacheEntities.get(0).getWidth();
            height = attacheEntities.get(0).getHeight();
        }

        ConstraintLayout.LayoutParams rllp = (ConstraintLayout.LayoutParams) imageView
                .getLayoutParams();
        if (!(width == 0 || height == 0)) {
            rllp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rllp.height = (int) ((AppConfig.SCREEN_WIDTH - 2 * (int) ScreenUtils.getDimen(R.dimen.app_margins)) * ((float) height / (float) width));
        } else {
            rllp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rllp.height = maxHeight;
        }
        imageView.setLayoutParams(rllp);

        if (playButton == 1) {
            ivPlay.setVisibility(View.VISIBLE);
        } else {
            ivPlay.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(videoTime)) {
            tvVideoTime.setVisibility(View.GONE);
        } else {
            tvVideoTime.setVisibility(View.VISIBLE);
            tvVideoTime.setText(videoTime);
        }

        // The ad banner loads a 600x600 resized image, while the feed overload of setBannerData
        // calls loadImage with no size.
        ImageLoader.loadResized(imageView, url + "", 600, 600);
    }

    /**
     * Ad with its title beside a thumbnail. Only the first attachment's URL is used, and the
     * thumbnail keeps the size given by its layout.
     */
    private void setTitleWithImage(Context context, View convertView, AdContentEntity adContentEntity) {

        TextView tvTitle = convertView.findViewById(R.id.tv_title);
        SimpleDraweeView retractImage = convertView.findViewById(R.id.sdv_image);

        String image_url = "";
        if (adContentEntity.getAttach() != null && adContentEntity.getAttach().size() > 0) {
            image_url = adContentEntity.getAttach().get(0).getUrl();
        }

        tvTitle.setText(adContentEntity.getTitle() + "");
        updateTitleTextColor(context, adContentEntity.getHasRead());
        ImageLoader.loadResized(retractImage, image_url + "", 600, 600);
    }

    /**
     * Shows up to three ad thumbnails. With no attachments every image, GIF badge and the count
     * text are set to GONE. With one or two attachments the unused slots are INVISIBLE, so the row
     * keeps its three-column spacing.
     */
    private void setAdThreeImage(Context context, View convertView, AdContentEntity contentEntity) {
        SimpleDraweeView first = convertView.findViewById(R.id.image_first);
        SimpleDraweeView second = convertView.findViewById(R.id.image_second);
        SimpleDraweeView third = convertView.findViewById(R.id.image_third);
        SimpleDraweeView iconGifFirst = (SimpleDraweeView) convertView.findViewById(R.id.icon_gif_first);
        SimpleDraweeView iconGifSecond = (SimpleDraweeView) convertView.findViewById(R.id.icon_gif_second);
        SimpleDraweeView iconGifThird = (SimpleDraweeView) convertView.findViewById(R.id.icon_gif_third);
        TextView text = convertView.findViewById(R.id.tv_image_num);

        List<CommonAttachEntity> attachEntityList = contentEntity.getAttach();
        int size = 0;
        if (null == attachEntityList) {
            size = 0;
        } else {
            size = attachEntityList.size();
        }
        if (attachEntityList == null || attachEntityList.size() == 0) {
            first.setVisibility(View.GONE);
            second.setVisibility(View.GONE);
            third.setVisibility(View.GONE);
            iconGifFirst.setVisibility(View.GONE);
            iconGifSecond.setVisibility(View.GONE);
            iconGifThird.setVisibility(View.GONE);
            text.setVisibility(View.GONE);
        } else {
            String url1 = "", url2 = "", url3 = "";
            // Each slot is filled only when the list has enough entries. Slots left unfilled keep
            // the empty string as their URL.
            if (size == 1) {
                url1 += attachEntityList.get(0).getUrl();
                first.setVisibility(View.VISIBLE);
                second.setVisibility(View.INVISIBLE);
                third.setVisibility(View.INVISIBLE);

            } else if (size == 2) {
                if (attachEntityList.size() >= 2) {
                    url1 += attachEntityList.get(0).getUrl();
                    url2 += attachEntityList.get(1).getUrl();
                    first.setVisibility(View.VISIBLE);
                    second.setVisibility(View.VISIBLE);
                    third.setVisibility(View.INVISIBLE);

                }

            } else if (size >= 3) {
                if (attachEntityList.size() >= 3) {
                    url1 += attachEntityList.get(0).getUrl();
                    url2 += attachEntityList.get(1).getUrl();
                    url3 += attachEntityList.get(2).getUrl();
                    first.setVisibility(View.VISIBLE);
                    second.setVisibility(View.VISIBLE);
                    third.setVisibility(View.VISIBLE);

                }
            }

            // A GIF URL gets a visible badge and is replaced by the static URL returned by
            // GifUrlUtils before loading. An unused slot's empty URL goes through the same check.
            if (GifUrlUtils.isGif(url1)) {
                iconGifFirst.setVisibility(View.VISIBLE);
                url1 = GifUrlUtils.toStaticUrl(url1);
            } else {
                iconGifFirst.setVisibility(View.GONE);
            }

            if (GifUrlUtils.isGif(url2)) {
                iconGifSecond.setVisibility(View.VISIBLE);
                url2 = GifUrlUtils.toStaticUrl(url2);
            } else {
                iconGifSecond.setVisibility(View.GONE);

            }

            // When there are more than three attachments, the third slot's GIF badge stays hidden
            // and the count text is shown instead. Example: five attachments show three images, no
            // third badge, and the text 5图.
            if (GifUrlUtils.isGif(url3)) {
                url3 = GifUrlUtils.toStaticUrl(url3);
                if (size > 3) {
                    iconGifThird.setVisibility(View.GONE);
                } else {
                    iconGifThird.setVisibility(View.VISIBLE);
                }

            } else {
                iconGifThird.setVisibility(View.GONE);

            }


            // Each slot receives its URL string as built above; slots without an image are passed
            // the empty string.
            ImageLoader.loadImage(first, url1 + "");
            ImageLoader.loadImage(second, url2 + "");
            ImageLoader.loadImage(third, url3 + "");

            if (size > 3) {
                text.setVisibility(View.VISIBLE);
                text.setText(size + "图");
            } else {
                text.setVisibility(View.GONE);
            }
        }
    }

    // 设置信息流内容整体是图文模式
    private void setOneImageData(String title, List<InfoFlowEntity.AttacheEntity> attacheEntities, int attachNumber, int playButton) {
        // The title passed in is measured rather than displayed: a StaticLayout with the title
        // view's paint and a width of the screen minus 152dp counts its lines to choose how the
        // thumbnail and the bottom row are arranged.
        TextView tvTitle = getView(R.id.tv_title);
        SimpleDraweeView iconImage = getView(R.id.sdv_image);
        TextView tvImageNum = getView(R.id.tv_image_num);
        ImageView iconGif = getView(R.id.icon_gif);
        ImageView ivPlay = getView(R.id.imv_play);
        LinearLayout llBottom = getView(R.id.ll_bottom);


        StaticLayout layout = new StaticLayout(title, tvTitle.getPaint(), AppConfig.SCREEN_WIDTH - ScreenUtils.dp2px(AppContextHolder.getContext(), 152), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        // Under three lines, the thumbnail is centred vertically and the bottom row aligns with
        // the bottom of rl_image. Otherwise centring is removed and the bottom row sits below the
        // title. Passing 0 to addRule removes a rule, so each branch clears what the other branch
        // may have set on this recycled holder.
        if (layout.getLineCount() < 3) {
            RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) iconImage
                    .getLayoutParams();
            rllp.addRule(RelativeLayout.CENTER_VERTICAL);
            iconImage.setLayoutParams(rllp);

            RelativeLayout.LayoutParams linearLayout = (RelativeLayout.LayoutParams) llBottom
                    .getLayoutParams();
            linearLayout.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rl_image);
            linearLayout.addRule(RelativeLayout.BELOW, 0);

            llBottom.setLayoutParams(linearLayout);

        } else {
            RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) iconImage
                    .getLayoutParams();
            rllp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            iconImage.setLayoutParams(rllp);

            RelativeLayout.LayoutParams linearLayout = (RelativeLayout.LayoutParams) llBottom
                    .getLayoutParams();
            linearLayout.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            linearLayout.addRule(RelativeLayout.BELOW, R.id.tv_title);

            llBottom.setLayoutParams(linearLayout);
        }
        // The GIF badge and the count text depend on attachNumber, not on the list size. With two
        // or more images the GIF badge is hidden and "N图" is shown, so the two never overlap.
        if (attacheEntities == null || attacheEntities.size() == 0) {
            iconGif.setVisibility(View.GONE);
            tvImageNum.setVisibility(View.GONE);
        } else {
            String url = "";
            url += attacheEntities.get(0).getUrl();
            if (GifUrlUtils.isGif(url)) {
                GifUrlUtils.toStaticUrl(url);
                if (attachNumber >= 2) {
                    iconGif.setVisibility(View.GONE);
                } else {
                    iconGif.setVisibility(View.VISIBLE);
                }

            } else {
                iconGif.setVisibility(View.GONE);

            }

            // The play icon and the count text are only updated when attachments exist; the empty
            // branch leaves them as they were.
            if (playButton == 1) {
                ivPlay.setVisibility(View.VISIBLE);
            } else {
                ivPlay.setVisibility(View.GONE);
            }

            if (attachNumber >= 2) {
                tvImageNum.setText(attachNumber + "图");
                tvImageNum.setVisibility(View.VISIBLE);
            } else {
                tvImageNum.setVisibility(View.GONE);
            }
            // The first attachment's URL is loaded as it was received.
            ImageLoader.loadImage(iconImage, attacheEntities.get(0).getUrl());
        }
    }


    /**
     * Feed version of the three-image grid. attacheNumber from the entity picks how many slots are
     * shown and whether the count text appears. The URLs are filled only when the list holds at
     * least as many entries as attacheNumber asks for; otherwise the slots keep empty URLs.
     */
    private void setMultiImageData(List<InfoFlowEntity.AttacheEntity> attacheEntities, int attacheNumber) {
        SimpleDraweeView imvImageOne = getView(R.id.image_first);
        SimpleDraweeView imvImageTwo = getView(R.id.image_second);
        SimpleDraweeView imvImageThree = getView(R.id.image_third);

        SimpleDraweeView iconGifFirst = getView(R.id.icon_gif_first);
        SimpleDraweeView iconGifSecond = getView(R.id.icon_gif_second);
        SimpleDraweeView iconGifThird = getView(R.id.icon_gif_third);

        TextView tvAttacheNumber = getView(R.id.tv_image_num);
        if (attacheEntities == null || attacheEntities.size() == 0) {
            imvImageOne.setVisibility(View.GONE);
            imvImageTwo.setVisibility(View.GONE);
            imvImageThree.setVisibility(View.GONE);

            iconGifFirst.setVisibility(View.GONE);
            iconGifSecond.setVisibility(View.GONE);
            iconGifThird.setVisibility(View.GONE);

            tvAttacheNumber.setVisibility(View.GONE);
        } else {
            String url1 = "", url2 = "", url3 = "";
            if (attacheNumber == 1) {
                url1 += attacheEntities.get(0).getUrl();
                imvImageOne.setVisibility(View.VISIBLE);
                imvImageTwo.setVisibility(View.INVISIBLE);
                imvImageThree.setVisibility(View.INVISIBLE);

            } else if (attacheNumber == 2) {
                if (attacheEntities.size() >= 2) {
                    url1 += attacheEntities.get(0).getUrl();
                    url2 += attacheEntities.get(1).getUrl();
                    imvImageOne.setVisibility(View.VISIBLE);
                    imvImageTwo.setVisibility(View.VISIBLE);
                    imvImageThree.setVisibility(View.INVISIBLE);

                }

            } else if (attacheNumber >= 3) {
                if (attacheEntities.size() >= 3) {
                    url1 += attacheEntities.get(0).getUrl();
                    url2 += attacheEntities.get(1).getUrl();
                    url3 += attacheEntities.get(2).getUrl();
                    imvImageOne.setVisibility(View.VISIBLE);
                    imvImageTwo.setVisibility(View.VISIBLE);
                    imvImageThree.setVisibility(View.VISIBLE);

                }
            }

            if (GifUrlUtils.isGif(url1)) {
                iconGifFirst.setVisibility(View.VISIBLE);
                GifUrlUtils.toStaticUrl(url1);
            } else {
                iconGifFirst.setVisibility(View.GONE);
            }

            if (GifUrlUtils.isGif(url2)) {
                iconGifSecond.setVisibility(View.VISIBLE);
                GifUrlUtils.toStaticUrl(url2);
            } else {
                iconGifSecond.setVisibility(View.GONE);

            }

            // As in the ad grid, a count above three hides the third slot's GIF badge, because the
            // count text is shown instead.
            if (GifUrlUtils.isGif(url3)) {
                GifUrlUtils.toStaticUrl(url3);
                if (attacheNumber > 3) {
                    iconGifThird.setVisibility(View.GONE);
                } else {
                    iconGifThird.setVisibility(View.VISIBLE);
                }

            } else {
                iconGifThird.setVisibility(View.GONE);

            }

            // Each slot gets the URL built above; unused slots get the empty string.
            ImageLoader.loadImage(imvImageOne, url1);
            ImageLoader.loadImage(imvImageTwo, url2);
            ImageLoader.loadImage(imvImageThree, url3);

            // The count text appears only for more than three images. Example: attacheNumber 7
            // shows three slots and "7图".
            if (attacheNumber > 3) {
                tvAttacheNumber.setVisibility(View.VISIBLE);
                tvAttacheNumber.setText(attacheNumber + "图");
            } else {
                tvAttacheNumber.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Feed banner. It uses the same height rule and 150dp fallback as the ad banner, but finds its
     * views through getView and loads with no size, unlike the ad version.
     */
    private void setBannerData(Context context, List<InfoFlowEntity.AttacheEntity> attacheEntities, int playButton, String videoTime) {
        SimpleDraweeView imageView = getView(R.id.sdv_banner);
        ImageView ivPlay = getView(R.id.imv_play);
        TextView tvVideoTime = getView(R.id.tv_video_time);
        int maxHeight = ScreenUtils.dp2px(context, 150);

        String url = "";
        int width = 0, height = 0;
        if (attacheEntities != null && attacheEntities.size() > 0) {
            url = attacheEntities.get(0).getUrl() + "";
            width = attacheEntities.get(0).getWidth();
            height = attacheEntities.get(0).getHeight();
        }

        ConstraintLayout.LayoutParams rllp = (ConstraintLayout.LayoutParams) imageView
                .getLayoutParams();
        if (!(width == 0 || height == 0)) {
            rllp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rllp.height = (int) ((AppConfig.SCREEN_WIDTH - 2 * (int) ScreenUtils.getDimen(R.dimen.app_margins)) * ((float) height / (float) width));
        } else {
            rllp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rllp.height = maxHeight;
        }

        imageView.setLayoutParams(rllp);

        if (playButton == 1) {
            ivPlay.setVisibility(View.VISIBLE);
        } else {
            ivPlay.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(videoTime)) {
            tvVideoTime.setVisibility(View.GONE);
        } else {
            tvVideoTime.setVisibility(View.VISIBLE);
            tvVideoTime.setText(videoTime);
        }

        ImageLoader.loadImage(imageView, url + "");
    }

    /**
     * Image-only ad. The height scales with the full screen width and no margin is subtracted: a
     * 1080px screen and a 1200x600 image give 540px. The smart ad tag is GONE when show_tag is 0,
     * but it still receives the tag text and a click handler that forwards the tapped view to
     * listener.
     */
    public void bindAdOnlyImage(Context context, View convertView, AdContentEntity adContentEntity, OnItemClickListener listener) {
        SimpleDraweeView imageView = convertView.findViewById(R.id.sdv_ad_only_image);
        ImageView ivPlay = convertView.findViewById(R.id.imv_play);
        SmartAdTag smartAdTag = convertView.findViewById(R.id.smart_ad_tag);
        TextView tvVideoTime = convertView.findViewById(R.id.tv_video_time);
        int maxHeight = ScreenUtils.dp2px(context, 150);

        String url = "";
        int width = 0, height = 0;
        List<CommonAttachEntity> attachEntityList = adContentEntity.getAttach();
        if (attachEntityList != null && attachEntityList.size() > 0) {
            url = attachEntityList.get(0).getUrl();
            width = attachEntityList.get(0).getWidth();
            height = attachEntityList.get(0).getHeight();
        }

        ConstraintLayout.LayoutParams rllp = (ConstraintLayout.LayoutParams) imageView
                .getLayoutParams();
        if (!(width == 0 || height == 0)) {
            rllp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rllp.height = (int) ((AppConfig.SCREEN_WIDTH) * ((float) height / (float) width));
        } else {
            rllp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rllp.height = maxHeight;
        }

        imageView.setLayoutParams(rllp);

        ImageLoader.loadResized(imageView, url + "", 600, 600);

        if (adContentEntity.getShow_tag() == 0) {
            smartAdTag.setVisibility(View.GONE);
        } else {
            smartAdTag.setVisibility(View.VISIBLE);
        }

        smartAdTag.setAdTag(adContentEntity.getTag_text(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view);
            }
        });
    }

    /**
     * Ad with a banner above its title: title, then banner, then the shared bottom strip.
     */
    public void bindAdImgUpTxtDown(Context context, View convertView, AdContentEntity adContentEntity, OnItemClickListener listener) {
        setTitleInfo(context, convertView, adContentEntity.getTitle(), adContentEntity.getHasRead());
        setBannerData(context, convertView, adContentEntity.getAttach(), adContentEntity.getPlay_button(), adContentEntity.getVideo_time());
        setSmartAdBottom(convertView, adContentEntity, listener);
    }

    /**
     * Ad with its title beside a thumbnail, followed by the shared bottom strip.
     */
    public void bindTxtWithImage(Context context, View convertView, AdContentEntity adContentEntity, OnItemClickListener listener) {
        setTitleWithImage(context, convertView, adContentEntity);
        setSmartAdBottom(convertView, adContentEntity, listener);
    }

    /**
     * setTopInfo fills the publisher row and the sized image; the title and the bottom strip come
     * after it.
     */
    public void bindAdTwoImage(Context context, View convertView, AdContentEntity contentEntity, OnItemClickListener listener) {
        setTopInfo(context, convertView, contentEntity);
        setTitleInfo(context, convertView, contentEntity.getTitle(), contentEntity.getHasRead());
        setSmartAdBottom(convertView, contentEntity, listener);
    }

    /**
     * Title, then up to three thumbnails, then the shared bottom strip.
     */
    public void bindAdThreeImage(Context context, View convertView, AdContentEntity contentEntity, OnItemClickListener listener) {
        setTitleInfo(context, convertView, contentEntity.getTitle(), contentEntity.getHasRead());
        setAdThreeImage(context, convertView, contentEntity);
        setSmartAdBottom(convertView, contentEntity, listener);
    }

    /**
     * Bottom strip shared by the ad binders that take a convertView. The tag text is set even when
     * show_tag 0 hides it. The publisher name is INVISIBLE for image show types 1, 3 and 4, so its
     * space stays, and VISIBLE for every other type. The close icon passes its click straight to
     * listener.
     */
    @SuppressLint("SetTextI18n")
    private void setSmartAdBottom(View adJson, AdContentEntity adContentEntity, OnItemClickListener listener) {
        TextView tagTextView = adJson.findViewById(R.id.tv_ad);
        TextView nameView = adJson.findViewById(R.id.tv_desc);
        ImageView imageView = adJson.findViewById(R.id.iv_ad_close);

        if (adContentEntity.getShow_tag() == 0) {
            tagTextView.setVisibility(View.GONE);
        } else {
            tagTextView.setVisibility(View.VISIBLE);
        }
        tagTextView.setText(adContentEntity.getTag_text());

        nameView.setText(adContentEntity.getPublisher() + "");

        if (adContentEntity.getImg_show_type() != 1 && adContentEntity.getImg_show_type() != 3 && adContentEntity.getImg_show_type() != 4)
            nameView.setVisibility(View.VISIBLE);
        else
            nameView.setVisibility(View.INVISIBLE);

        imageView.setOnClickListener(listener::onItemClick);
    }

    /**
     * Feed item with one image. Its title span is set first; the string built below is used only
     * to measure line count in setOneImageData.
     */
    public void bindDataOneImage(Context context, boolean hasRead, InfoFlowListEntity info, OnItemClickListener listener) {
        setTitleInfo(context, info.getTitle_tag_text(), info.getTitle_tag_color(), info.getTitle(), info.getRedpkg(), hasRead);
        setBottomLeftInfo(context, info, listener);

        // The measured text is the title plus the tag text and extra characters when a tag is
        // present, and one more character when redpkg is positive, so titles that also show a
        // label or icon reach three lines sooner.
        StringBuilder textBuilder = new StringBuilder(info.getTitle());
        if (!TextUtils.isEmpty(info.getTitle_tag_text())) {
            textBuilder.append(info.getTitle_tag_text());
            textBuilder.append("标签");
        }
        if (info.getRedpkg() > 0) {
            textBuilder.append("红");
        }
        setOneImageData(textBuilder.toString(), info.getAttaches(), info.getAttach_num(), info.getPlay_button());
    }

    /**
     * Three-image feed item: title, the bottom-left and bottom-right rows, then the grid from
     * setMultiImageData.
     */
    public void bindDataThreeImage(Context context, boolean hasRead, InfoFlowListEntity info, OnItemClickListener listener) {
        setTitleInfo(context, info.getTitle_tag_text(), info.getTitle_tag_color(), info.getTitle(), info.getRedpkg(), hasRead);
        setBottomLeftInfo(context, info, listener);
        setBottomRightInfo(info.getCamera_icon(), info.getTime_text(), info.getTime_color());
        setMultiImageData(info.getAttaches(), info.getAttach_num());

    }

    /**
     * Banner feed item: title, both bottom rows, then the sized banner with its play icon and
     * duration.
     */
    public void bindDataBanner(Context context, boolean hasRead, InfoFlowListEntity info, OnItemClickListener listener) {
        setTitleInfo(context, info.getTitle_tag_text(), info.getTitle_tag_color(), info.getTitle(), info.getRedpkg(), hasRead);
        setBottomLeftInfo(context, info, listener);
        setBottomRightInfo(info.getCamera_icon(), info.getTime_text(), info.getTime_color());
        setBannerData(context, info.getAttaches(), info.getPlay_button(), info.getVideo_time());
    }

    /**
     * Text-only feed item: the title and both bottom rows, with no image helper.
     */
    public void bindDataNoImage(Context context, boolean hasRead, InfoFlowListEntity info, OnItemClickListener listener) {
        setTitleInfo(context, info.getTitle_tag_text(), info.getTitle_tag_color(), info.getTitle(), info.getRedpkg(), hasRead);
        setBottomLeftInfo(context, info, listener);
        setBottomRightInfo(info.getCamera_icon(), info.getTime_text(), info.getTime_color());
    }

    /**
     * Builds the feed title span in a fixed order: AtUidParser parses the raw title first, then a
     * red-packet image span is added when redpkg is above 0, then the tag label is merged when the
     * tag text is non-empty. The label drawable in titleLabelDrawable is reused from earlier binds
     * and updated with the new text and color.
     */
    public void setTitleInfo(Context context, String title_tag_text, String title_tag_color, String title, int redpkg, boolean hasRead) {
        TextView tvTitle = getView(R.id.tv_title);

        String finalTitle = title;
        SpannableStringBuilder titleSpannableStringBuilder = AtUidParser.parse(context, tvTitle, finalTitle);
        if (redpkg > 0) {
            titleSpannableStringBuilder = SpanUtils.addImageSpan(titleSpannableStringBuilder, R.mipmap.icon_title_red_packet, true);
        }
        if (!StringUtils.isEmpty(title_tag_text)) {
            if (titleLabelDrawable == null) {
                titleLabelDrawable = new TitleLabelDrawable(context, title_tag_text, title_tag_color);
            } else {
                titleLabelDrawable.update(title_tag_text, title_tag_color);
            }
            titleSpannableStringBuilder = SpanUtils.merge(titleSpannableStringBuilder, titleLabelDrawable);
        }

        tvTitle.setText(titleSpannableStringBuilder);
        updateTitleTextColor(context, hasRead);
    }

    /**
     * Fills the description tag, the description text and the view count on the bottom-left. Items
     * with a positive advert id get a tappable ad label that opens a close-ad popup; other items
     * get a plain label.
     */
    public void setBottomLeftInfo(Context context, InfoFlowListEntity infoFlowEntity, OnItemClickListener listener) {
        ImageView adTag = getView(R.id.imv_tag);
        TextView tvDesc = getView(R.id.tv_desc);
        TextView tvViewNum = getView(R.id.tv_view_num);

        String descTagText = infoFlowEntity.getDesc_tag_text();
        String descTagColor = infoFlowEntity.getDesc_tag_color();
        String desc = infoFlowEntity.getDesc();

        // The click listener is cleared first because the holder is rebound to other items; only
        // ad items with tag text set a new one below.
        adTag.setOnClickListener(null);
        if (StringUtils.isEmpty(descTagText)) {
            adTag.setVisibility(View.GONE);
        } else {
            adTag.setVisibility(View.VISIBLE);
            if (infoFlowEntity.getAdvert_id() > 0) {
                if (adLabelDrawable == null) {
                    adLabelDrawable = new DescLabelDrawable(context, infoFlowEntity.getAdvert_id(), descTagText, descTagColor);
                } else {
                    adLabelDrawable.update(descTagText, descTagColor);
                    // On reuse, the updated text can change the label's size, so the tag view is
                    // resized to the drawable's intrinsic width and height.
                    ViewGroup.LayoutParams layoutParams = adTag.getLayoutParams();
                    layoutParams.width = adLabelDrawable.getIntrinsicWidth();
                    layoutParams.height = adLabelDrawable.getIntrinsicHeight();
                    adTag.setLayoutParams(layoutParams);
                }
                adTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LayoutInflater inflater = LayoutInflater.from(context);

                        // popup with the close-ad action, shown just below the tag
                        View customView = inflater.inflate(R.layout.close_ad_popwindow, null);
                        TextView textView = customView.findViewById(R.id.tv_copy);
                        // The popup spans the full width and wraps its content height. The fourth
                        // argument makes it focusable, and together with outside touch enabled, a
                        // tap elsewhere closes it.
                        PopupWindow popupWindow =
                                new PopupWindow(
                                        customView,
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        true);
                        popupWindow.setTouchable(true);
                        popupWindow.setOutsideTouchable(true);
                        int[] location = new int[2];
                        adTag.getLocationOnScreen(location);
                        // The popup is placed at the tag's screen x, 10dp below the tag's bottom
                        // edge. Example: a tag at y=400 that is 40px tall, at density 3, gives y =
                        // 400 + 40 + 30 = 470.
                        popupWindow.showAtLocation(adTag, Gravity.NO_GRAVITY, location[0], location[1] + adTag.getHeight() + ScreenUtils.dp2px(context, 10));
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The popup is dismissed before the callback runs, and the
                                // callback receives the popup's action view, not the tag.
                                popupWindow.dismiss();
                                listener.onItemClick(v);
                            }
                        });
                    }
                });
                adTag.setImageDrawable(adLabelDrawable);
            } else {
                if (descLabelDrawable == null) {
                    descLabelDrawable = new DescLabelDrawable(context, descTagText, descTagColor);
                } else {
                    descLabelDrawable.update(descTagText, descTagColor);
                    ViewGroup.LayoutParams layoutParams = adTag.getLayoutParams();
                    layoutParams.width = descLabelDrawable.getIntrinsicWidth();
                    layoutParams.height = descLabelDrawable.getIntrinsicHeight();
                    adTag.setLayoutParams(layoutParams);
                }
                adTag.setImageDrawable(descLabelDrawable);
            }
        }

        // The description is hidden when empty, so a recycled holder does not show the previous
        // item's text.
        if (StringUtils.isEmpty(desc)) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(desc);
        }

        // The view count text is cleared on every bind.
        tvViewNum.setText(null);
    }

    /**
     * Right side of the bottom row. The camera icon shows only when camera_icon is exactly 1.
     * time_color is a hex string without the leading "#": "ff6600" becomes "#ff6600". When
     * time_color is empty, setTextColor is not called and the view keeps its current color.
     */
    public void setBottomRightInfo(int camera_icon, String time_text, String time_color) {
        ImageView imvCamera = getView(R.id.imv_camera);
        TextView tvTime = getView(R.id.tv_time);

        if (camera_icon == 1) {
            imvCamera.setVisibility(View.VISIBLE);
        } else {
            imvCamera.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(time_text)) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(time_text);
            if (!StringUtils.isEmpty(time_color))
                tvTime.setTextColor(Color.parseColor("#" + time_color));
        }
    }

    /**
     * Sets the title and name colors to grey for read items and to the normal title color
     * otherwise. Both views are looked up through getView and null-checked, so a layout that lacks
     * either one is skipped.
     */
    public void updateTitleTextColor(Context context, boolean readStatus) {
        // A NullPointerException raised inside is caught and its stack trace printed, so the bind
        // continues without recoloring.
        try {
            TextView tvTitle = getView(R.id.tv_title);
            TextView tvName = getView(R.id.tv_name);
            if (readStatus) {
                if (tvTitle != null) {
                    tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_8e8e8e));
                }

                if (tvName != null) {
                    tvName.setTextColor(ContextCompat.getColor(context, R.color.color_8e8e8e));
                }
            } else {
                if (tvTitle != null) {
                    tvTitle.setTextColor(ContextCompat.getColor(context, R.color.home_title_text_color));
                }

                if (tvName != null) {
                    tvName.setTextColor(ContextCompat.getColor(context, R.color.home_title_text_color));
                }

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
