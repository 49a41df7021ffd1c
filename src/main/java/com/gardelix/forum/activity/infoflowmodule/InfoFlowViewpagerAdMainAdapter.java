/*
 * Shows one info-flow row that holds an auto-scrolling banner of ad items. The constructor keeps
 * the entity's item list and sets the banner height from the screen width. bindItem sizes the
 * container to that height and passes the pager, dot indicator and title view to bindViewPager.
 * bindViewPager builds a pager adapter over the same item list. It makes each image tap open the
 * item's target and report statistics, and on each page selection it updates the title and sends a
 * one-time detail report. restartPosition carries the pager's last reported position from one bind
 * to the next, so a rebound banner starts there.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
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
import g.q.a.a0.StatisticsHelper;
import g.q.a.a0.AppUtils;

import java.util.List;

public class InfoFlowViewpagerAdMainAdapter extends QfModuleAdapter<List<InfoFlowViewPagerAdEntity.Item>, BaseViewHolder> {
    public BaseQfDelegateAdapter delegateAdapter;
    public List<QfModuleAdapter> moduleAdapters;
    public List<DelegateAdapter.Adapter> adapters;
    public Context context;
    /**
     * Index into items of the page last selected; onPageSelected stores the wrapped position, not
     * the raw pager position.
     */
    public int currentPosition;
    public List<InfoFlowViewPagerAdEntity.Item> items;

    public int imageHeight;
    /**
     * Start page handed to the pager on each bind; it begins at 0 and is overwritten whenever the
     * pager calls its restart callback.
     */
    public int restartPosition = 0;

    @Override
    public int getItemCount() {
        // The whole carousel takes one row of the delegate list, however many ad items it pages
        // through.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1009;
    }

    public InfoFlowViewpagerAdMainAdapter(Context context, InfoFlowViewPagerAdEntity infoFlowViewPagerAdEntity, BaseQfDelegateAdapter delegateAdapter, List<QfModuleAdapter> moduleAdapters) {
        // Calls the two-argument constructor first, so items and imageHeight are set before the
        // delegate adapter and module list are stored.
        this(context, infoFlowViewPagerAdEntity);
        this.delegateAdapter = delegateAdapter;
        this.moduleAdapters = moduleAdapters;
    }

    public InfoFlowViewpagerAdMainAdapter(Context context, InfoFlowViewPagerAdEntity infoFlowViewPagerAdEntity, SwipeRefreshLayout refreshLayout) {
        this(context, infoFlowViewPagerAdEntity);
    }

    public InfoFlowViewpagerAdMainAdapter(Context context, InfoFlowViewPagerAdEntity infoFlowViewPagerAdEntity) {
        this.context = context;
        this.items = infoFlowViewPagerAdEntity.getItems();
        // The height is the screen width divided by a fixed factor, and the int cast drops the
        // fraction; for a 1080 px wide screen, 1080 / 2.38095 ≈ 453.6, giving 453.
        this.imageHeight = (int) (AppUtils.getScreenWidth(context) / 2.38095);
        restartPosition = 0;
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_101, parent, false);
        return new BaseViewHolder(view);
    }


    @Override
    public void bindItem(@NonNull BaseViewHolder holder, int position, final int pos) {
        RelativeLayout ll_ad = (RelativeLayout) holder.getView(R.id.rl_ad);
        AutoViewPager viewPager = (AutoViewPager) holder.getView(R.id.viewpager);
        AutoCircleIndicator circleIndicator = (AutoCircleIndicator) holder.getView(R.id.circleIndicator);
        TextView tv_ad_title = (TextView) holder.getView(R.id.tv_ad_title);
        ll_ad.setVisibility(View.VISIBLE);
        // The params fill the parent's width and use the height computed in the constructor, so
        // every bind resets the banner container to that size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
        ll_ad.setLayoutParams(layoutParams);
        bindViewPager(viewPager, circleIndicator, tv_ad_title, position);
    }


    private void bindViewPager(AutoViewPager viewPager, AutoCircleIndicator autoCircleIndicator, TextView tv_ad_title, int pos) {
        AutoPagerAdapter<InfoFlowViewPagerAdEntity.Item> adapter = new AutoPagerAdapter<InfoFlowViewPagerAdEntity.Item>(context, items) {
            @Override
            public void bindImage(SimpleDraweeView draweeView, int position, InfoFlowViewPagerAdEntity.Item item) {
                // String concatenation turns whatever getImage returns into a String before it is
                // handed to the loader.
                ImageLoader.loadImage(draweeView, "" + item.getImage());
                draweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap opens the item's direct target with its login requirement, then
                        // sends a click report and a detail report that carry the same position
                        // code.
                        AppUtils.openDirect(context, item.getDirect(), item.getNeed_login());
                        StatisticsHelper.reportAdClick(context, 0, "4_1", String.valueOf(item.getId()));
                        StatisticsHelper.reportAdDetail(item.getId(), "4_1", item.getTitle());
                    }
                });
            }

            @Override
            public void bindAdTag(ImageView tv, InfoFlowViewPagerAdEntity.Item item) {
                // The ad tag shows when advert_show is positive and is hidden for zero or negative
                // values.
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
                // Wraps the pager position onto the item list; with 5 items, pager position 12
                // maps to item 2.
                int pos = position % items.size();
                currentPosition = pos;
                tv_ad_title.setText(items.get(pos).getTitle());
                // hasPv is stored on the shared item object, so a selected item's detail report
                // goes out at most once for as long as that object is kept, even across rebinds.
                if (!items.get(pos).hasPv) {
                    StatisticsHelper.reportAdDetail(items.get(pos).getId(), "4_1", items.get(pos).getTitle());
                    items.get(pos).hasPv = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter is attached before the start position is set, and the indicator is tied to
        // the pager only after both steps.
        adapter.attachTo(viewPager, adapter);
        adapter.setStartPosition(restartPosition);
        autoCircleIndicator.setViewPager(viewPager);
        // With one or no real items there is nothing to page between, so the dot indicator is
        // hidden.
        if (adapter.getRealCount() <= 1) {
            autoCircleIndicator.setVisibility(View.GONE);
        } else {
            autoCircleIndicator.setVisibility(View.VISIBLE);
        }

        // Each position the pager reports on restart is stored, and the next bindViewPager call
        // starts the pager from it.
        viewPager.setOnRestartListener(new AutoViewPager.OnRestartListener() {
            @Override
            public void onRestart(int pos) {
                restartPosition = pos;
            }
        });

    }

}
