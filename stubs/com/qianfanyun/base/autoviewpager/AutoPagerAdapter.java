package com.qianfanyun.base.autoviewpager;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Stand-in for the maker's auto-pager adapter (com.qianfanyun.base, not served): endless pages going round the
 * items (more than one), each a picture
 * filling the page with an ad tag (bottom right), a corner icon (top left) and an extra icon (top right) that the
 * subclass binds.
 */
public abstract class AutoPagerAdapter<T> extends PagerAdapter {
    protected Context context;
    protected List<T> items;
    private ViewPager pager;

    public AutoPagerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public abstract void bindImage(SimpleDraweeView draweeView, int position, T item);

    public abstract void bindAdTag(ImageView tv, T item);

    public abstract void bindCornerIcon(ImageView view, T item);

    public abstract void bindExtraIcon(ImageView view, T item);

    public int getRealCount() {
        return items == null ? 0 : items.size();
    }

    public void attachTo(ViewPager viewPager, AutoPagerAdapter<T> adapter) {
        pager = viewPager;
        viewPager.setAdapter(adapter);
    }

    /**
     * Turns the attached pager to the given item, in the middle of the endless pages.
     */
    public void setStartPosition(int position) {
        if (pager != null && position < getRealCount()) {
            pager.setCurrentItem(getCount() / 2 / getRealCount() * getRealCount() + position, false);
        }
    }

    @Override
    public int getCount() {
        return getRealCount() > 1 ? getRealCount() * 200 : getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FrameLayout page = new FrameLayout(context);
        SimpleDraweeView image = new SimpleDraweeView(context);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int size = (int) (16 * context.getResources().getDisplayMetrics().density);
        ImageView adTag = new ImageView(context);
        adTag.setBackgroundColor(Color.parseColor("#80000000"));
        page.addView(adTag, new FrameLayout.LayoutParams(size * 2, size, Gravity.BOTTOM | Gravity.END));
        ImageView corner = new ImageView(context);
        page.addView(corner, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START));
        ImageView extra = new ImageView(context);
        extra.setVisibility(View.GONE);
        page.addView(extra, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        T item = items.get(position % getRealCount());
        bindImage(image, position % getRealCount(), item);
        bindAdTag(adTag, item);
        bindCornerIcon(corner, item);
        bindExtraIcon(extra, item);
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
