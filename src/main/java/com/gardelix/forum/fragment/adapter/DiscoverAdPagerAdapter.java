/*
 * Feeds a ViewPager one image page per entry: setData replaces the entries, instantiateItem builds
 * and attaches a fresh image view for a position, and destroyItem detaches it again. The page view
 * itself is the key the pager tracks, which isViewFromObject checks by identity.
 */
package com.gardelix.forum.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.entity.discover.DiscoverDetailEntity;

import common.base.image.ImageLoader;
import g.q.a.a0.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner pages of the discover page: each shows its cover and opens its address on a tap.
 */
public class DiscoverAdPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<DiscoverDetailEntity> data = new ArrayList<>();

    public DiscoverAdPagerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DiscoverDetailEntity> pics) {
        data.clear();
        // Clears, then copies, so the adapter keeps its own list and later changes to the caller's
        // list do not show; pics must not be null.
        data.addAll(pics);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DiscoverDetailEntity pic = data.get(position);
        SimpleDraweeView view = new SimpleDraweeView(context);
        ImageLoader.loadImage(view, pic.getCover());
        // The listener captures this position's entry, so a tap opens that entry even if setData
        // runs later; belong_id is turned into a String by concatenating it with "".
        view.setOnClickListener(v -> AppUtils.jumpToTarget(context, pic.getBelong_type(), "" + pic.getBelong_id(), pic.getName(), pic.getUrl(), pic.getIs_need_login(), null));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
