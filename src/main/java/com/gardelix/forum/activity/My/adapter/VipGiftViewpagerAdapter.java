/*
 * Splits a gift list into ViewPager pages, each a four-column grid RecyclerView. The constructor
 * computes pageCount and then builds every page view once up front. instantiateItem attaches a
 * stored page with a fresh GiftItemAdapter over that page's slice of the list, and destroyItem
 * detaches it again. All pages share one RecycledViewPool, and getCount, createPages and
 * instantiateItem all size pages as SPAN_COUNT times pageCount.
 */
package com.gardelix.forum.activity.My.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.gardelix.forum.entity.gift.GiftDialogEntity;
import com.gardelix.forum.wedgit.dialog.gift.GiftItemAdapter;

import g.q.a.a0.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class VipGiftViewpagerAdapter extends PagerAdapter {
    public Context context;
    public static final int SPAN_COUNT = 4;
    /**
     * pageCount is size / SPAN_COUNT + 1, capped at MAX_PAGES, and stays 0 for an empty list. For
     * example, 3 gifts give 1, and 4 or more give 2.
     */
    public int pageCount = 0;
    public List<GiftDialogEntity> gifts;

    public static final int MAX_PAGES = 2;
    public RecyclerView.RecycledViewPool recycledPool;
    public List<RecyclerView> recyclerViews = new ArrayList();

    public VipGiftViewpagerAdapter(Context context, List<GiftDialogEntity> gifts) {
        this.context = context;
        this.gifts = gifts;
        if (this.gifts == null) {
            this.gifts = new ArrayList<>();
        }
        if (this.gifts.size() > 0) {
            pageCount = (this.gifts.size() / SPAN_COUNT) + 1;
        }
        if (pageCount > MAX_PAGES) {
            pageCount = MAX_PAGES;
        }

        recycledPool = new RecyclerView.RecycledViewPool();
        // This must run after pageCount is set, because getCount reads it to decide how many page
        // views to build.
        createPages();
    }

    private void createPages() {
        for (int i = 0; i < getCount(); i++) {
            RecyclerView gvavatar = new RecyclerView(context);

            LinearLayoutManager layoutManager = new GridLayoutManager(context,
                    SPAN_COUNT);
            // Sharing one pool lets grid cells scrolled out of one page be reused by another.
            // setRecycleChildrenOnDetach hands a detached page's children back to that pool.
            gvavatar.setRecycledViewPool(recycledPool);

            layoutManager.setRecycleChildrenOnDetach(true);
            gvavatar.addItemDecoration(new ItemOffsetDecoration(context,
                    SPAN_COUNT));

            gvavatar.setLayoutManager(layoutManager);

            recyclerViews.add(gvavatar);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A destroyed page is only detached. Its RecyclerView stays in recyclerViews for reuse by
        // a later instantiateItem.
        if (position < recyclerViews.size()) {
            ViewParent parent = recyclerViews.get(position).getParent();
            if (parent != null) {
                container.removeView(recyclerViews.get(position));
            }
        }
    }

    @Override
    public int getCount() {
        // Each page holds colSize items and the count rounds up. For example, 10 gifts give
        // pageCount 2 and colSize 8, hence 2 pages. No gifts give colSize 0, hence 0 pages.
        int colSize = SPAN_COUNT * pageCount;
        if (colSize == 0) {
            return 0;
        }
        int pageSize = gifts.size() / colSize;
        return pageSize + (gifts.size() % colSize == 0 ? 0 : 1);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView view = recyclerViews.get(position);
        // startIndex holds the exclusive end of the slice, clamped to the list size. For example,
        // with 10 gifts and colSize 8, page 1 gets the sublist from 8 to 10.
        int startIndex = pageCount * SPAN_COUNT * (position + 1) > gifts.size() ? gifts.size() : SPAN_COUNT * (position + 1) * pageCount;

        List<GiftDialogEntity> sublist = gifts.subList(position * SPAN_COUNT * pageCount, startIndex);

        // The view is removed from any previous parent first, because adding a view that still has
        // a parent throws.
        if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }

        GiftItemAdapter adapter = new GiftItemAdapter(context, sublist);

        view.setAdapter(adapter);

        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager destroy and re-instantiate every page on
        // notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
        public int spanCount;
        public Context context;

        public ItemOffsetDecoration(Context context, int spanCount) {
            this.spanCount = spanCount;
            this.context = context;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // With spanCount 4, positions 0 to 3 give 0 and so get the 5dp top offset. A
            // NO_POSITION of -1 also divides to 0.
            int column = position / spanCount;

            // Only the first row gets a top offset
            if (column == 0) {
                outRect.set(0, AppUtils.dip2px(context, 5.0F), 0, 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }

}
