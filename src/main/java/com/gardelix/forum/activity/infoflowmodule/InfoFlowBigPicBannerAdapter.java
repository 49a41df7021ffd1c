/*
 * Shows one feed row with a module header and a paging image banner built from an
 * InfoFlowBigPicBannerEntity. The row is inflated in one of two layouts chosen by layoutMode.
 * bindItem first configures the ClassicModuleTopView from the entity's title and description
 * fields, then fills the banner with the helper for that mode. Both helpers size the banner
 * container from entity.style and give BannerViewPager the entity's items along with the hosting
 * activity's lifecycle. They also attach per-page click handlers that open the item's target and
 * report the click. The context is cast to BaseActivity in both paths and also to Activity in the
 * classic one, so a context of another type makes these casts throw ClassCastException.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.base.BaseActivity;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowBigPicBannerEntity;
import com.qfui.banner.indicator.NormalIndicator;
import com.qfui.banner.view.BannerViewPager;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import common.banner.view.callback.BannerItemBinder;
import common.base.image.ImageLoader;
import g.q.a.h.j.c.a.ModuleTopViewConfig;
import g.q.a.a0.AppUtils;
import g.q.a.a0.StatisticsHelper;

/**
 * 大图banner
 */
public class InfoFlowBigPicBannerAdapter extends QfModuleAdapter<InfoFlowBigPicBannerEntity, BaseView> {
    public Context context;
    public InfoFlowBigPicBannerEntity entity;
    /**
     * A value of 0 picks the classic layout and binding, and any other value picks the image
     * style, which is the default. onCreateViewHolder and bindItem both read it, so it must not
     * change between them, or the binder would look for views the inflated layout lacks.
     */
    public int layoutMode = 1;

    public InfoFlowBigPicBannerAdapter(Context context, InfoFlowBigPicBannerEntity entity) {
        super();
        this.context = context;
        this.entity = entity;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Builds a new LinearLayoutHelper on every call rather than holding one.
        return new LinearLayoutHelper();
    }

    @Override
    public InfoFlowBigPicBannerEntity getTrackItem() {
        return entity;
    }

    @Override
    public int getItemViewType(int position) {
        return 2103;
    }

    @NonNull
    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (layoutMode == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_big_pic_banner_classic, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_big_pic_banner, parent, false);
        }
        return new BaseView(view);
    }

    @Override
    public void bindItem(@NonNull BaseView holder, int position, int offsetTotal) {
        // Looked up before the mode branch, so both layouts must contain a ClassicModuleTopView
        // with id top; its config is rebuilt from the entity on every bind.
        ClassicModuleTopView topView = holder.getView(R.id.top);
        ModuleTopViewConfig.ModuleConfigBuilder builder = new ModuleTopViewConfig.ModuleConfigBuilder();
        topView.setConfig(builder.setTitle(entity.title)
                .setShowTitle(entity.show_title)
                .setDescStatus(entity.desc_status)
                .setDescContent(entity.desc_content)
                .setDescDirect(entity.desc_direct)
                .build());
        if (layoutMode == 0) {
            bindClassicBanner(holder);
        } else {
            bindPicBanner(holder);
        }
    }

    //经典样式
    private void bindClassicBanner(@NonNull BaseView holder) {
        BannerViewPager mViewPager = holder.getView(R.id.mz_banner_view_pager);
        NormalIndicator mNormalIndicator = holder.getView(R.id.mz_indicator);
        TextView tvNumber = holder.getView(R.id.tv_number);
        RelativeLayout rlContent = holder.getView(R.id.rl_content);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlContent.getLayoutParams();
        // Height is the screen width divided by the style's ratio, plus 15 pixels, truncated to
        // int. On a 1080-pixel-wide screen, style 1 gives 1080/1.33+15 = 827.03, so 827; style 2
        // gives 639; style 3 gives 470. Any other style keeps the height set in the layout.
        if (1 == entity.style) {
            params.height = (int) (AppUtils.getScreenWidth((Activity) context) / 1.33 + 15.0);
        } else if (2 == entity.style) {
            params.height = (int) (AppUtils.getScreenWidth((Activity) context) / 1.73 + 15.0);
        } else if (3 == entity.style) {
            params.height = (int) (AppUtils.getScreenWidth((Activity) context) / 2.37 + 15.0);
        }
        rlContent.setLayoutParams(params);
        mViewPager.setPageMargin(AppUtils.dip2px(context, 5));
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setData(((BaseActivity) context).getLifecycle(), entity.items, R.layout.big_pic_banner_item_classic, new BannerItemBinder<InfoFlowBigPicBannerEntity.ItemsBean>() {
            @Override
            public void bindItem(View itemView, final InfoFlowBigPicBannerEntity.ItemsBean data, int position) {
                SimpleDraweeView simpleDraweeView = itemView.findViewById(R.id.simpleDraweeView);
                ImageLoader.loadImage(simpleDraweeView, data.icon + "");
                TextView tvTitle = itemView.findViewById(R.id.tv_title);
                tvTitle.setText(data.title);
                simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.openDirect(context, data.direct, data.need_login);
                        // getAdapterPosition is read when the image is tapped, so it reports the
                        // row's current position in the outer list, not the index of the page.
                        StatisticsHelper.reportClick(2103, 0, holder.getAdapterPosition(), 0);
                    }
                });
            }
        })
                .setIndicator(mNormalIndicator)
                .start();
    }

    //图片样式
    private void bindPicBanner(@NonNull BaseView holder) {
        BannerViewPager mViewPager = holder.getView(R.id.mz_banner_view_pager);
        RelativeLayout rlContent = holder.getView(R.id.rl_content);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlContent.getLayoutParams();
        // Fixed heights converted from dp: 267, 207 and 153 dp for styles 1 to 3. Other style
        // values keep the layout's height.
        if (1 == entity.style) {
            params.height = AppUtils.dip2px(context, 267);
        } else if (2 == entity.style) {
            params.height = AppUtils.dip2px(context, 207);
        } else if (3 == entity.style) {
            params.height = AppUtils.dip2px(context, 153);
        }
        rlContent.setLayoutParams(params);

        mViewPager.setPageMargin(AppUtils.dip2px(context, 5));
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setData(((BaseActivity) context).getLifecycle(), entity.items, R.layout.big_pic_banner_item, (itemView, data, position) -> {
            SimpleDraweeView simpleDraweeView = itemView.findViewById(R.id.simpleDraweeView);
            ImageLoader.loadImage(simpleDraweeView, data.icon + "");
            TextView tvTitle = itemView.findViewById(R.id.tv_title);
            TextView tvNumber = itemView.findViewById(R.id.tv_number);
            View viewLayer = itemView.findViewById(R.id.view_show_layer);
            // The overlay shows only when show_layer is exactly 1; any other value sets it to
            // GONE, so it takes no space.
            if (entity.show_layer == 1) {
                viewLayer.setVisibility(View.VISIBLE);
            } else {
                viewLayer.setVisibility(View.GONE);
            }

            RelativeLayout.LayoutParams numberParams = (RelativeLayout.LayoutParams) tvNumber.getLayoutParams();
            tvTitle.setText(data.title);
            // Vertical title padding of 18, 13 and 6 dp and counter bottom margins of 18, 13 and
            // 10 dp follow styles 1 to 3. Left padding stays 14 dp and right padding 74 dp in
            // every style. Other styles leave padding and margin as inflated.
            if (1 == entity.style) {
                numberParams.bottomMargin = AppUtils.dip2px(context, 18);
                tvTitle.setPadding(AppUtils.dip2px(context, 14), AppUtils.dip2px(context, 18), AppUtils.dip2px(context, 74), AppUtils.dip2px(context, 18));
            } else if (2 == entity.style) {
                numberParams.bottomMargin = AppUtils.dip2px(context, 13);
                tvTitle.setPadding(AppUtils.dip2px(context, 14), AppUtils.dip2px(context, 13), AppUtils.dip2px(context, 74), AppUtils.dip2px(context, 13));
            } else if (3 == entity.style) {
                numberParams.bottomMargin = AppUtils.dip2px(context, 10);
                tvTitle.setPadding(AppUtils.dip2px(context, 14), AppUtils.dip2px(context, 6), AppUtils.dip2px(context, 74), AppUtils.dip2px(context, 6));
            }
            // The counter is one-based, so page index 0 of five items reads 1/5.
            tvNumber.setText((position + 1) + "/" + entity.items.size());
            simpleDraweeView.setOnClickListener(view -> {
                AppUtils.openDirect(context, data.direct, data.need_login);
                StatisticsHelper.reportClick(2103, 0, holder.getAdapterPosition(), 0);
            });

        }).start();
    }
}
