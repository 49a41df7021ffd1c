/*
 * Shows one headline module as a single vlayout row: a classic top view that opens the module's
 * description target, and an auto-rotating banner of headline items with a page indicator.
 * bindItem configures the top view from the entity, then hands the activity's lifecycle, the items
 * and a binder to the banner pager and starts it. The binder styles each page's title, icon and
 * corner badge, and wires its click. The context must be an AppCompatActivity, and failures during
 * binding are printed and swallowed.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.HeadlineBannerEntiy;
import com.gardelix.forum.util.StaticUtil;
import com.qfui.banner.indicator.NormalIndicator;
import com.qfui.banner.view.BannerViewPager;

import common.banner.view.callback.BannerItemBinder;
import common.base.image.ImageLoader;
import g.q.a.a0.AppUtils;
import g.q.a.a0.StatisticsHelper;
import common.forum.app.util.TextFormatUtil;
import g.q.a.h.j.c.a.ModuleTopViewConfig;

import java.util.Random;

/**
 * 头条
 */
public class HeadlineAdapter extends QfModuleAdapter<HeadlineBannerEntiy, HeadlineAdapter.HeadlineViewHolder> {

    public LayoutHelper helper;
    public Context context;
    public HeadlineBannerEntiy entity;
    public LayoutInflater inflater;
    /**
     * Picks a placeholder index for each icon that is loaded.
     */
    public Random random;

    public HeadlineAdapter(Context context, HeadlineBannerEntiy entity) {
        this.context = context;
        this.entity = entity;
        inflater = LayoutInflater.from(context);
        this.helper = new LinearLayoutHelper();
        random = new Random();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return helper;
    }

    @Override
    public int getItemCount() {
        // Always one row; a null entity still yields a row, just an unbound one.
        return 1;
    }

    @NonNull
    @Override
    public HeadlineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HeadlineViewHolder(inflater.inflate(R.layout.item_headline, parent, false));
    }

    @Override
    public void bindItem(@NonNull HeadlineViewHolder holder, int position, int viewType) {
        try {
            if(entity!=null) { //必须有一个数据
                holder.topView.setConfig(new ModuleTopViewConfig.ModuleConfigBuilder()
                        .setTitle(entity.getTitle())
                        .setDescStatus(entity.getDesc_status())
                        .setDescContent(entity.getDesc_content())
                        .setDescDirect(entity.getDesc_direct())
                        .setShowTitle(entity.getShow_title())
                        .build());
                // The header tap ignores rapid repeats and opens desc_direct without requiring
                // login.
                holder.topView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtils.isFastDoubleClick()) {
                            return;
                        }
                        AppUtils.openDirect(context, entity.getDesc_direct(), false);
                    }
                });
                // The cast needs the context to be an AppCompatActivity; otherwise the
                // ClassCastException is caught below and the banner is left unset. setData runs on
                // every bind, replacing the pages, and the chain attaches the indicator before
                // start is called.
                holder.bannerPager.setData(((AppCompatActivity) context).getLifecycle(), entity.getItems(), R.layout.item_headline_banner
                        , new BannerItemBinder<HeadlineBannerEntiy.itemsBean>() {
                            @SuppressLint("ResourceAsColor")
                            @Override
                            public void bindItem(View itemView, HeadlineBannerEntiy.itemsBean itemsBean, int index) {
                                TextView title = itemView.findViewById(R.id.title_item_headline_banner);
                                SimpleDraweeView icon = itemView.findViewById(R.id.icon_item_headline_banner);
                                SimpleDraweeView subscriptIcon = itemView.findViewById(R.id.ic_subscript_item_headline_banner);
                                TextView subscriptText = itemView.findViewById(R.id.tv_subscript_item_headline_banner);
                                // The two characters of the prefix occupy indices 0 and 1, so each
                                // span below uses the range 0..2 to style only that prefix, not
                                // the space or the title.
                                Spannable firstTitle = new SpannableString("头条 " + itemsBean.getTitle());
                                ForegroundColorSpan fontColor = new ForegroundColorSpan(Color.parseColor("#4B8DFF"));
                                firstTitle.setSpan(fontColor, 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                //设置粗体和字体大小
                                StyleSpan bSpan = new StyleSpan(Typeface.BOLD);
                                firstTitle.setSpan(bSpan, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                // The int constructor gives 40 pixels, not dp, so the prefix's
                                // size on screen varies with density.
                                AbsoluteSizeSpan textSpan = new AbsoluteSizeSpan(40);
                                firstTitle.setSpan(textSpan, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                title.setText(firstTitle);
                                loadImage(icon, itemsBean.getIcon());
                                // Badge modes: 0 hides both badge views; 1 and 2 show fixed labels
                                // on the green and hot backgrounds; 3 loads a badge image; 4 shows
                                // formatted custom text on green. Any other value changes neither
                                // view, so both keep the state from a previous bind.
                                if (itemsBean.getSubscript() == 0) {
                                    subscriptText.setVisibility(View.GONE);
                                    subscriptIcon.setVisibility(View.GONE);
                                } else if (itemsBean.getSubscript() == 1) {
                                    subscriptText.setText("最新");
                                    subscriptIcon.setVisibility(View.GONE);
                                    subscriptText.setVisibility(View.VISIBLE);
                                    subscriptText.setBackgroundResource(R.drawable.bg_hot_headline_green);
                                } else if (itemsBean.getSubscript() == 2) {
                                    subscriptText.setText("最热");
                                    subscriptIcon.setVisibility(View.GONE);
                                    subscriptText.setVisibility(View.VISIBLE);
                                    subscriptText.setBackgroundResource(R.drawable.bg_hot_headline);
                                } else if (itemsBean.getSubscript() == 3) {
                                    // A null icon URL becomes the string "null".
                                    ImageLoader.loadImage(subscriptIcon, itemsBean.getSubscript_icon() + "");
                                    subscriptText.setVisibility(View.GONE);
                                    subscriptIcon.setVisibility(View.VISIBLE);
                                } else if (itemsBean.getSubscript() == 4) {
                                    subscriptText.setText(TextFormatUtil.Companion.format(itemsBean.getSubscript_content()));
                                    subscriptIcon.setVisibility(View.GONE);
                                    subscriptText.setVisibility(View.VISIBLE);
                                    subscriptText.setBackgroundResource(R.drawable.bg_hot_headline_green);
                                }

                                itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (AppUtils.isFastDoubleClick()) {
                                            return;
                                        }
                                        // Rapid repeat taps return before anything is opened or
                                        // reported; the item's own need-login flag is passed on.
                                        AppUtils.openDirect(context, itemsBean.getDirect(), itemsBean.getNeed_login());
                                        // The third argument is the viewType given to bindItem,
                                        // which is 2102 from getItemViewType, and the last is the
                                        // item id.
                                        StatisticsHelper.reportClick(2102, 0, viewType, itemsBean.getId());
                                    }
                                });
                            }
                        }).setIndicator(holder.indicator).start();


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the icon at its natural size, without the resize the list adapters use; a null path
     * becomes "null".
     */
    private void loadImage(SimpleDraweeView view, String path) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        Drawable drawable = StaticUtil.placeholderDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        ImageLoader.loadImage(view, path + "");
    }

    /**
     * Returns the same entity used for binding, which may be null.
     */
    @Override
    public HeadlineBannerEntiy getTrackItem() {
        return entity;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed type for this module's single row; bindItem receives it as viewType.
        return 2102;
    }

    public static class HeadlineViewHolder extends RecyclerView.ViewHolder {
        public ClassicModuleTopView topView;
        public BannerViewPager bannerPager;
        /**
         * Attached to the banner in bindItem through setIndicator.
         */
        public NormalIndicator indicator;

        /**
         * Views are looked up once per holder; bindItem only updates them.
         */
        public HeadlineViewHolder(@NonNull View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.topView_item_headline);
            bannerPager = itemView.findViewById(R.id.vp_item_headline);
            indicator = itemView.findViewById(R.id.indicator_item_headline);
        }
    }
}
