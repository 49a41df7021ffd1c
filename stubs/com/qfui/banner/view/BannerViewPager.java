// Stand-in for the maker's banner library (not served): a ViewPager whose pages are inflated from one layout and
// bound by a BannerItemBinder, moving to the next page every 3 seconds while its screen is started.
package com.qfui.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qfui.banner.indicator.NormalIndicator;

import java.util.ArrayList;
import java.util.List;

import common.banner.view.callback.BannerItemBinder;

public class BannerViewPager extends ViewPager {
    private static final long INTERVAL = 3000;
    private Lifecycle lifecycle;
    private NormalIndicator indicator;
    private int count;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (count > 1 && lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                setCurrentItem((getCurrentItem() + 1) % count);
            }
            if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
                postDelayed(this, INTERVAL);
            }
        }
    };

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.setPages(count, position);
                }
            }
        });
    }

    public <T> BannerViewPager setData(Lifecycle lifecycle, List<T> items, final int layoutId, final BannerItemBinder<T> binder) {
        this.lifecycle = lifecycle;
        final List<T> pages = items == null ? new ArrayList<T>() : new ArrayList<>(items);
        count = pages.size();
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
                binder.bindItem(view, pages.get(position), position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }

    public BannerViewPager setIndicator(NormalIndicator indicator) {
        this.indicator = indicator;
        indicator.setPages(count, getCurrentItem());
        return this;
    }

    public void start() {
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }
}
