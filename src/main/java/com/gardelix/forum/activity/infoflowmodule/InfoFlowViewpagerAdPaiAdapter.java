/*
 * Shows one info-flow row with an auto-scrolling ad banner whose height comes from the caller and
 * is not derived from the screen. bindItem applies that height to the pager itself, then passes
 * the pager and dot indicator to bindViewPager, which builds a pager adapter over the entity's
 * item list. Image taps open the item's target and send a click report and a detail report. Page
 * selections send a detail report once per item. The position code in these reports depends on
 * whether the topmost activity is a ForumPlateActivity, and it is worked out again at each click
 * or selection. restartPosition keeps the pager's last reported position between binds.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Forum.ForumPlateActivity;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowViewPagerAdEntity;
import com.qianfanyun.base.autoviewpager.AutoCircleIndicator;
import com.qianfanyun.base.autoviewpager.AutoPagerAdapter;
import com.qianfanyun.base.autoviewpager.AutoViewPager;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.DefaultLayoutHelper;
import common.base.image.ImageLoader;
import common.base.util.AppContextHolder;
import g.q.a.a0.StatisticsHelper;
import g.q.a.a0.AppUtils;

import java.util.List;

public class InfoFlowViewpagerAdPaiAdapter extends QfModuleAdapter<List<InfoFlowViewPagerAdEntity.Item>, BaseViewHolder> {
    public DelegateAdapter delegateAdapter;
    public List<QfModuleAdapter> moduleAdapters;
    public List<DelegateAdapter.Adapter> adapters;
    public Context context;
    /**
     * Index into items of the page last selected, already wrapped onto the list size.
     */
    public int currentPosition;
    public List<InfoFlowViewPagerAdEntity.Item> items;
    public int imageHeight;
    /**
     * Start page handed to the pager on each bind; it starts at 0 and is replaced by the pager's
     * restart callback.
     */
    public int restartPosition = 0;

    @Override
    public int getItemCount() {
        // The banner is one row of the delegate list regardless of how many ad items it holds.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1010;
    }

    public InfoFlowViewpagerAdPaiAdapter(Context context, InfoFlowViewPagerAdEntity infoFlowViewPagerAdEntity, int imageHeight) {
        this.context = context;
        this.items = infoFlowViewPagerAdEntity.getItems();
        // The given height is stored as is and later applied to the pager without any scaling.
        this.imageHeight = imageHeight;
        restartPosition = 0;
    }

    public InfoFlowViewpagerAdPaiAdapter(Context context, InfoFlowViewPagerAdEntity infoFlowViewPagerAdEntity, int imageHeight, BaseQfDelegateAdapter delegateAdapter, List<QfModuleAdapter> moduleAdapters) {
        // The three-argument constructor runs first, so items and imageHeight are set before the
        // delegate adapter and module list are stored.
        this(context, infoFlowViewPagerAdEntity, imageHeight);
        this.delegateAdapter = delegateAdapter;
        this.moduleAdapters = moduleAdapters;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new DefaultLayoutHelper();
    }

    @Override
    public List<InfoFlowViewPagerAdEntity.Item> getTrackItem() {
        return items;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_viewpager_ad_pai, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void bindItem(@NonNull BaseViewHolder holder, int position, final int pos) {
        AutoViewPager viewPager = (AutoViewPager) holder.getView(R.id.viewpager);
        AutoCircleIndicator circleIndicator = (AutoCircleIndicator) holder.getView(R.id.circleIndicator);
        // The params fill the parent's width and carry the caller's height; they are set on the
        // pager view itself on every bind.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
        viewPager.setLayoutParams(layoutParams);
        bindViewPager(viewPager, circleIndicator, position);
    }


    private void bindViewPager(AutoViewPager viewPager, AutoCircleIndicator autoCircleIndicator, int pos) {
        AutoPagerAdapter<InfoFlowViewPagerAdEntity.Item> adapter = new AutoPagerAdapter<InfoFlowViewPagerAdEntity.Item>(context, items) {
            @Override
            public void bindImage(SimpleDraweeView draweeView, int position, InfoFlowViewPagerAdEntity.Item item) {
                // String concatenation turns whatever getImage returns into a String before it is
                // handed to the loader.
                ImageLoader.loadImage(draweeView, "" + item.getImage());
                draweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.openDirect(context, item.getDirect(), item.getNeed_login());
                        String positionStr = null;
                        // The code is chosen per tap from the top activity: a ForumPlateActivity
                        // gives "8_1", and anything else, including no top activity at all, gives
                        // "5_1".
                        if (AppContextHolder.getTopActivity() != null && AppContextHolder.getTopActivity() instanceof ForumPlateActivity) {
                            positionStr = "8_1";
                        } else {
                            positionStr = "5_1";
                        }
                        StatisticsHelper.reportAdClick(context, 0, positionStr, String.valueOf(item.getId()));
                        StatisticsHelper.reportAdDetail(item.getId(), positionStr, item.getTitle());
                    }
                });
            }

            @Override
            public void bindAdTag(ImageView tv, InfoFlowViewPagerAdEntity.Item item) {
                // The ad tag is visible when advert_show is positive and hidden for zero or
                // negative values.
                if (item.getAdvert_show() > 0) {
                    tv.setVisibility(View.VISIBLE);
                } else {
                    tv.setVisibility(View.GONE);
                }
            }


            @Override
            public void bindCornerIcon(ImageView view, InfoFlowViewPagerAdEntity.Item item) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void bindExtraIcon(ImageView view, InfoFlowViewPagerAdEntity.Item item) {

            }
        };
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager position is wrapped onto the item list; with 4 items, pager position 9
                // maps to item 1.
                int pos = position % items.size();
                currentPosition = pos;
                String positionStr = null;
                // Same top-activity rule as the click handler, checked at the moment the page is
                // selected, so the detail report matches the screen the banner is on then.
                if (AppContextHolder.getTopActivity() != null && AppContextHolder.getTopActivity() instanceof ForumPlateActivity) {
                    positionStr = "8_1";
                } else {
                    positionStr = "5_1";
                }
                // Because hasPv is set on the shared item object, each item's detail report on
                // selection is sent at most once while that object lives.
                if (!items.get(pos).hasPv) {
                    StatisticsHelper.reportAdDetail(items.get(pos).getId(), positionStr, items.get(pos).getTitle());
                    items.get(pos).hasPv = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Attach first, then set the start page, then tie the indicator to the pager.
        adapter.attachTo(viewPager, adapter);
        adapter.setStartPosition(restartPosition);
        autoCircleIndicator.setViewPager(viewPager);
        // One or no real items leave nothing to page between, so the indicator is hidden.
        if (adapter.getRealCount() <= 1) {
            autoCircleIndicator.setVisibility(View.GONE);
        } else {
            autoCircleIndicator.setVisibility(View.VISIBLE);
        }
        // The pager's restart position is remembered so the next bindViewPager call resumes from
        // it.
        viewPager.setOnRestartListener(new AutoViewPager.OnRestartListener() {
            @Override
            public void onRestart(int pos) {
                restartPosition = pos;
            }
        });

    }

}
