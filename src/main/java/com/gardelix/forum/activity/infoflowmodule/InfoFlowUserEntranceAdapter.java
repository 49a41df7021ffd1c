/*
 * Renders one module row that holds a header bar and a paged grid of icon entries, both built from
 * an InfoFlowIconEntranceEntity. The outer adapter always reports a single item. Binding that item
 * configures the top bar, installs a fresh EntryPagerAdapter on the ViewPager, and shows the
 * circle indicator only when the entity asks for a slider and there is more than one page. The
 * pager adapter builds one grid RecyclerView per page up front, all sharing the given
 * RecycledViewPool, and fills each page with its slice of items when the page is instantiated.
 * Reattaching the row to the window calls refreshPager, which rebuilds every page because
 * getItemPosition always answers POSITION_NONE.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.adapter.IconEntranceUserItemAdapter;
import com.gardelix.forum.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowIconEntranceEntity;
import com.gardelix.forum.wedgit.CircleIndicator;
import com.gardelix.forum.wedgit.WrapContentHeightViewPager;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import g.q.a.a0.AppUtils;
import g.q.a.h.j.c.a.ModuleTopViewConfig;

import java.util.ArrayList;
import java.util.List;

public class InfoFlowUserEntranceAdapter extends QfModuleAdapter<InfoFlowIconEntranceEntity, InfoFlowUserEntranceAdapter.EntranceViewHolder> {

    public Context context;
    public InfoFlowIconEntranceEntity entity;
    public LayoutInflater inflater;
    /**
     * The pool is passed down to every page grid, so icon cell views can be reused across pages
     * and with whoever supplied the pool.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;

    public InfoFlowUserEntranceAdapter(Context context, InfoFlowIconEntranceEntity entranceEntity, RecyclerView.RecycledViewPool recycledViewPool) {
        this.context = context;
        entity = entranceEntity;
        this.recycledViewPool = recycledViewPool;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public InfoFlowIconEntranceEntity getTrackItem() {
        return entity;
    }

    @Override
    public int getItemViewType(int position) {
        // The same view type is returned for every position, because the module only ever has one
        // layout.
        return 209;
    }

    @NonNull
    @Override
    public EntranceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EntranceViewHolder(inflater.inflate(R.layout.item_info_flow_icon_entrance, parent, false));
    }

    @Override
    public void bindItem(@NonNull EntranceViewHolder holder, int position, int itemCount) {
        holder.bind(context, entity, recycledViewPool);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull EntranceViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The pager's pages are rebuilt each time the row comes back on screen, not only when it
        // is bound.
        holder.refreshPager();
    }

    @Override
    public int getItemCount() {
        // The whole pager lives in one row, so the count is fixed at one regardless of how many
        // icons the entity holds.
        return 1;
    }

    /**
     * Gives every grid cell a 5dp top gap. Only for 4-column grids does it add a 4dp inner gap:
     * the first column gets it on its right side and the last column on its left side.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        public int divider;
        public int offsetEnd;
        public int offsetStart;
        public int spanSize;


        public GridSpacingItemDecoration(Context context, int spanSize) {
            this.spanSize = spanSize;
            divider = AppUtils.dip2px(context, 5);
            //第一个没有左边间距 最后一个没有右边间距
            if (spanSize == 4) {
                offsetEnd = AppUtils.dip2px(context, 4);
                offsetStart = AppUtils.dip2px(context, 4);
            } else {
                offsetEnd = AppUtils.dip2px(context, 0);
                offsetStart = AppUtils.dip2px(context, 0);
            }


        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // With spanSize 4, position 4 gives 4 % 4 == 0, so it is a first-column cell with a
            // right offset. Position 7 gives 3, a last-column cell with a left offset. Positions 5
            // and 6 get only the top gap. With spanSize 1, every position falls into the first
            // branch.
            if (position % spanSize == 0) {
                outRect.set(0, divider, offsetStart, 0);
            } else if (position % spanSize == spanSize - 1) {
                outRect.set(offsetEnd, divider, 0, 0);
            } else {
                outRect.set(0, divider, 0, 0);
            }

        }
    }

    public class EntranceViewHolder extends BaseViewHolder {

        public EntranceViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Runs on every bind and replaces the pager adapter each time, so every page grid is
         * created again.
         */
        public void bind(Context context, InfoFlowIconEntranceEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
            {
                BaseModuleTopView top = getView(R.id.top);
                ModuleTopViewConfig config = new ModuleTopViewConfig
                        .ModuleConfigBuilder()
                        .setTitle(entity.getTitle())
                        .setShowTitle(entity.getShow_title())
                        .setDescStatus(entity.getDesc_status())
                        .setDescContent(entity.getDesc_content())
                        .setDescDirect(entity.getDesc_direct())
                        .build();
                top.setConfig(config);
            }

            ViewPager viewPager = (WrapContentHeightViewPager) getView(R.id.viewpager);
            EntryPagerAdapter pagerAdapter = new EntryPagerAdapter(context, entity, recycledViewPool);
            viewPager.setAdapter(pagerAdapter);

            CircleIndicator circleIndicator = getView(R.id.circleIndicator);
            // For example, show_slider 1 with 10 items, 4 per row and 2 rows gives 2 pages, so the
            // indicator is shown and attached to the pager.
            if (entity.getShow_slider() == 1) {
                if (pagerAdapter.getCount() <= 1) {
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
         * 重新附加到窗口时刷新ViewPager的页面
         */
        public void refreshPager() {
            ViewPager viewPager = (WrapContentHeightViewPager) getView(R.id.viewpager);
            if (viewPager != null && viewPager.getAdapter() != null) {
                // Because getItemPosition returns POSITION_NONE, this makes the ViewPager destroy
                // and re-instantiate each page. Each page therefore gets a new item adapter.
                viewPager.getAdapter().notifyDataSetChanged();
            }
        }

        /**
         * Splits the items into pages of itemsPerRow * rowNum icons. A rowNum of 0 means one page
         * that holds every item.
         */
        public class EntryPagerAdapter extends PagerAdapter {
            public Context context;
            /**
             * Filled once by createPages and indexed by page position. instantiateItem reuses
             * these views instead of creating new ones.
             */
            public List<RecyclerView> pages = new ArrayList<RecyclerView>();
            public RecyclerView.RecycledViewPool recycledViewPool;
            public List<InfoFlowIconEntranceEntity.Item> items;
            public int itemsPerRow;
            public int rowNum;
            public InfoFlowIconEntranceEntity entity;


            public EntryPagerAdapter(Context context, InfoFlowIconEntranceEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
                this.context = context;
                this.recycledViewPool = recycledViewPool;
                items = entity.getItems();
                itemsPerRow = entity.getItem_per_row();
                rowNum = entity.getRow_num();
                this.entity = entity;
                // createPages has to run last, because getCount reads items, itemsPerRow and
                // rowNum.
                createPages();
            }

            private void createPages() {
                for (int i = 0; i < getCount(); i++) {
                    RecyclerView entranceView = new RecyclerView(context);
                    RecyclerView.LayoutManager entranceLayoutManager = new GridLayoutManager(context, itemsPerRow);
                    entranceView.setRecycledViewPool(this.recycledViewPool);
                    ((GridLayoutManager) entranceLayoutManager).setRecycleChildrenOnDetach(true);
                    entranceView.setHasFixedSize(true);
                    // The decoration receives itemsPerRow as its span size, so its column offsets
                    // line up with the grid columns.
                    entranceView.addItemDecoration(new GridSpacingItemDecoration(context, itemsPerRow));
                    entranceView.setLayoutManager(entranceLayoutManager);
                    pages.add(entranceView);
                }
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // A page is only removed if its position was built and it is still attached to a
                // parent.
                if (position < pages.size()) {
                    if (((ViewGroup) pages.get(position).getParent()) != null) {
                        container.removeView(pages.get(position));
                    }
                }
            }

            @Override
            public int getCount() {
                if (rowNum == 0) {
                    return 1;
                } else {
                    //pager数量
                    int size;
                    // Example: 10 items, 4 per row and 2 rows make a page size of 8. Since 10 % 8
                    // = 2, the result is 10 / 8 + 1 = 2 pages. With 16 items the result is exactly
                    // 2. An empty list with a nonzero rowNum gives 0 pages.
                    if (items.size() % (itemsPerRow * rowNum) == 0) {
                        size = items.size() / (itemsPerRow * rowNum);
                    } else {
                        size = items.size() / (itemsPerRow * rowNum) + 1;
                    }
                    return size;
                }

            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                RecyclerView page = pages.get(position);
                ViewGroup parent = (ViewGroup) page.getParent();
                // A page view may still sit in an earlier container. It is detached first because
                // Android refuses to add a view that already has a parent.
                if (parent != null) {
                    parent.removeView(page);
                }
                List<InfoFlowIconEntranceEntity.Item> data;
                if (rowNum == 0) {
                    data = items;
                } else {
                    int toIndex;
                    // Example for page 1 with 4 per row, 2 rows and 10 items: the slice starts at
                    // 8, and (1 + 1) * 8 = 16 exceeds 10, so toIndex is clamped to 10 and the page
                    // shows items 8 and 9.
                    if ((position + 1) * itemsPerRow * rowNum > items.size()) {
                        toIndex = items.size();
                    } else {
                        toIndex = (position + 1) * itemsPerRow * rowNum;
                    }
                    // subList is a view backed by items, so the page's data follows that list
                    // rather than holding a copy.
                    data = items.subList(position * itemsPerRow * rowNum, toIndex);

                }
                // An icon_style of 1 is passed to the item adapter as true. A new item adapter is
                // created every time the page is instantiated.
                page.setAdapter(new IconEntranceUserItemAdapter(context, data, entity.getIcon_style() == 1));
                container.addView(page);
                return page;
            }

            @Override
            public int getItemPosition(Object object) {
                // Every notifyDataSetChanged therefore discards all pages and instantiates them
                // again.
                return POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key object for each page is the page's RecyclerView itself, as returned by
                // instantiateItem.
                return (view == object);
            }


        }

    }


}
