/*
 * Binds an icon-entrance module: a header configured from the entity, and a ViewPager whose pages
 * are grids of icon entries, with an optional dot indicator. Each bind builds a fresh
 * IconEntryPagerAdapter, which splits the item list into pages of items-per-row times row-count
 * entries and creates one RecyclerView per page up front. All page RecyclerViews share the pool
 * passed into bind, and MarginDecoration spaces their cells by column.
 */
package com.gardelix.forum.activity.infoflowmodule.viewholder;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.adapter.IconEntranceItemAdapter;
import com.gardelix.forum.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowIconEntranceEntity;
import com.gardelix.forum.wedgit.CircleIndicator;
import com.gardelix.forum.wedgit.WrapContentHeightViewPager;

import g.q.a.h.j.c.a.ModuleTopViewConfig;
import g.q.a.a0.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class InfoFlowIconEntranceViewHolder extends BaseView {
    public InfoFlowIconEntranceViewHolder(View view) {
        super(view);
    }

    public void bind(Context context, final InfoFlowIconEntranceEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
        // The view with id top must be a BaseModuleTopView subclass; the builder carries the same
        // fields that setData reads from module data.
        BaseModuleTopView moduleTopView = (BaseModuleTopView) getView(R.id.top);
        ModuleTopViewConfig config = new ModuleTopViewConfig.ModuleConfigBuilder()
                .setTitle(entity.getTitle())
                .setShowTitle(entity.getShow_title())
                .setDescStatus(entity.getDesc_status())
                .setDescContent(entity.getDesc_content())
                .setDescDirect(entity.getDesc_direct())
                .build();
        moduleTopView.setConfig(config);
        final WrapContentHeightViewPager viewPager = getView(R.id.viewpager);
        IconEntryPagerAdapter iconEntryPagerAdapter = new IconEntryPagerAdapter(context, entity, recycledViewPool);
        viewPager.setAdapter(iconEntryPagerAdapter);
        CircleIndicator circleIndicator = getView(R.id.circleIndicator);
        // The indicator shows only when show_slider is 1 and there are at least two pages; a
        // single page, or any other show_slider value, hides it.
        if (entity.getShow_slider() == 1) {
            if (iconEntryPagerAdapter.getCount() <= 1) {
                circleIndicator.setVisibility(View.GONE);
            } else {
                circleIndicator.setVisibility(View.VISIBLE);
                circleIndicator.setViewPager(viewPager);
            }
        } else {
            circleIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Adds a top gap to every cell, and on four-column grids a 4dp inner gap beside the first and
     * last columns; other column counts get only the top gap.
     */
    public static class MarginDecoration extends RecyclerView.ItemDecoration {
        public int spanCount;
        public int topMargin;
        public int firstColumnRight;
        public int lastColumnLeft;

        public MarginDecoration(Context context, int spanCount) {
            this.spanCount = spanCount;
            topMargin = AppUtils.dip2px(context, 5f);
            if (spanCount == 4) {
                lastColumnLeft = AppUtils.dip2px(context, 4f);
                firstColumnRight = AppUtils.dip2px(context, 4f);
            } else {
                lastColumnLeft = AppUtils.dip2px(context, 0f);
                firstColumnRight = AppUtils.dip2px(context, 0f);
            }
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int itemPosition = parent.getChildAdapterPosition(view);
            // Columns come from the position within the page, whose adapter starts at 0. With
            // spanCount 4, positions 0 and 4 are first-column, 3 and 7 last-column, and 1, 2, 5, 6
            // get only the top margin. With spanCount 1 every position takes this first branch.
            if (itemPosition % spanCount == 0) {
                outRect.set(0, topMargin, firstColumnRight, 0);
            } else if (itemPosition % spanCount == spanCount - 1) {
                outRect.set(lastColumnLeft, topMargin, 0, 0);
            } else {
                outRect.set(0, topMargin, 0, 0);
            }
        }
    }

    /**
     * Owns one RecyclerView per page, created in the constructor and reused across instantiateItem
     * calls.
     */
    public class IconEntryPagerAdapter extends PagerAdapter {

        public Context context;
        public List<RecyclerView> pageViews;
        public List<InfoFlowIconEntranceEntity.Item> items;
        public int itemsPerRow;
        public int rowNum;
        public InfoFlowIconEntranceEntity entity;
        public RecyclerView.RecycledViewPool recycledViewPool;

        public IconEntryPagerAdapter(Context context, InfoFlowIconEntranceEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
            this.pageViews = new ArrayList<>();
            this.context = context;
            this.recycledViewPool = recycledViewPool;
            this.items = entity.getItems();
            this.itemsPerRow = entity.getItem_per_row();
            this.rowNum = entity.getRow_num();
            this.entity = entity;
            createPages();
        }

        private void createPages() {
            // A column count of 0 falls back to 1 column, because GridLayoutManager requires
            // at least one span; getCount() divides by it.
            if (itemsPerRow == 0) itemsPerRow = 1;
            for (int i = 0; i < getCount(); i++) {
                RecyclerView pageView = new RecyclerView(context);
                RecyclerView.LayoutManager layoutManager;
                layoutManager = new GridLayoutManager(context, itemsPerRow);
                // Pages share the caller's pool, and recycling children on detach returns a page's
                // cells to that pool when the page is removed, so other pages can reuse them; the
                // cast holds because GridLayoutManager extends LinearLayoutManager.
                pageView.setRecycledViewPool(recycledViewPool);
                ((LinearLayoutManager) layoutManager).setRecycleChildrenOnDetach(true);
                pageView.addItemDecoration(new MarginDecoration(context, itemsPerRow));
                pageView.setLayoutManager(layoutManager);
                pageViews.add(pageView);
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes ViewPager drop and re-instantiate every page on
            // notifyDataSetChanged instead of keeping the existing ones.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            // A row count of 0 means no paging: one page holds all items. Otherwise the count
            // rounds up: 10 items at 4 per row and 2 rows gives pages of 8, and 10 % 8 = 2, so 10
            // / 8 + 1 = 2 pages. An empty list yields 0 pages.
            if (rowNum == 0) {
                return 1;
            } else {
                return items.size() % (itemsPerRow * rowNum) == 0 ?
                        items.size() / (itemsPerRow * rowNum) : items.size() / (itemsPerRow * rowNum) + 1;
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            RecyclerView pageView = pageViews.get(position);
            // The same RecyclerView comes back each time this page is instantiated, so it is
            // detached from any earlier parent first; adding a view that already has a parent
            // throws IllegalStateException.
            ViewGroup parent = (ViewGroup) pageView.getParent();
            if (parent != null) {
                parent.removeView(pageView);
            }
            List<InfoFlowIconEntranceEntity.Item> mPageItems;
            if (rowNum == 0) {
                mPageItems = items;
            } else {
                // Takes the range from position × page size up to the smaller of the next page
                // start and the list size; in the example above, page 1 takes items 8 and 9, the
                // two left over.
                mPageItems = items.subList(position * itemsPerRow * rowNum, items.size() < (position + 1) * itemsPerRow * rowNum ?
                        items.size() : (position + 1) * itemsPerRow * rowNum);
            }
            // A new item adapter is built on every instantiation; an icon_style of 1 is passed as
            // true, and any other value as false.
            IconEntranceItemAdapter adapter = new IconEntranceItemAdapter(context, mPageItems,
                    entity.getIcon_style() == 1);
            pageView.setAdapter(adapter);
            container.addView(pageView);
            return pageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page only if its index is in range and it is still attached.
            if (position < pageViews.size()) {
                if (pageViews.get(position).getParent() != null) {
                    container.removeView(pageViews.get(position));
                }
            }
        }
    }
}
