/*
 * Draws evenly spaced dots centred in the view and redraws when the pager selects another page.
 * With no pager or adapter the count is 0 and nothing is drawn.
 */
package com.gardelix.forum.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page of a pager, the current page's dot filled.
 */
public class CircleIndicator extends View {
    public ViewPager viewPager;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Each call adds another listener to the given pager.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    public int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        // The radius is 3 dp and the dots sit 4 radii apart; at density 2, r = 6 and gap = 24.
        float r = 3 * getResources().getDisplayMetrics().density, gap = 4 * r;
        // Centres the row: 3 dots in 300 px start at (300 - 48) / 2 = 126, giving 126, 150 and
        // 174.
        float x = (getWidth() - (count - 1) * gap) / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == viewPager.getCurrentItem() ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(x + i * gap, getHeight() / 2f, r, paint);
        }
    }
}
