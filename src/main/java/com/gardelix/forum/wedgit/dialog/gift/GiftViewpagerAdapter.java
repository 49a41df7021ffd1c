package com.gardelix.forum.wedgit.dialog.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.gardelix.forum.entity.gift.GiftDialogEntity;

import java.util.List;

/**
 * Gift pages of two rows of four, each a grid of GiftItemAdapter cells.
 */
public class GiftViewpagerAdapter extends PagerAdapter {
    public static final int SPAN_COUNT = 4;
    public static final int PAGE_SIZE = SPAN_COUNT * 2;
    public Context context;
    public List<GiftDialogEntity> gifts;

    public GiftViewpagerAdapter(Context context, List<GiftDialogEntity> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        return (gifts.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView page = new RecyclerView(context);
        page.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        page.setAdapter(new GiftItemAdapter(context, gifts.subList(position * PAGE_SIZE, Math.min(gifts.size(), (position + 1) * PAGE_SIZE))));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
