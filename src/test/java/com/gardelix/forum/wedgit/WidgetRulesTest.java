/*
 * Robolectric tests of small widget rules, each built on a plain Activity. The double-tap image
 * reports one event for two taps, the text carousel flips only when it has more than one view, and
 * three item decorations return fixed offsets for known grid positions. The tap helper sends raw
 * down and up events with explicit times, so the gap between taps comes from the test and not from
 * the clock.
 */
package com.gardelix.forum.wedgit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.wedgit.divider.InfoFlowTextGridItemDecoration;
import com.gardelix.forum.wedgit.divider.SimpleDivider;
import com.gardelix.forum.wedgit.divider.SimpleGridDivider;
import com.gardelix.forum.wedgit.doubleclick.DoubleTapSimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {
    /**
     * A field initializer, so each test method's fresh JUnit instance gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Sends a down at the given time and an up 50 ms later, both at (10, 10). The down time is
     * passed as at for both, so the pair reads as one gesture.
     */
    private static void tap(View v, long at) {
        v.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test public void aDoubleTapIsReportedOnce() {
        DoubleTapSimpleDraweeView view = new DoubleTapSimpleDraweeView(activity);
        int[] taps = {0};
        view.setListener(() -> taps[0]++);
        long now = SystemClock.uptimeMillis();
        tap(view, now);
        // A single tap reports nothing yet. The second tap starts 150 ms after the first and falls
        // inside the double-tap window, so it gives one report, not two.
        assertEquals(0, taps[0]);
        tap(view, now + 150);
        assertEquals(1, taps[0]);
    }

    @Test public void theCarouselFlipsOnlyMoreThanOneText() {
        AutoTextView one = new AutoTextView(activity, null);
        one.setViews(Arrays.asList(new TextView(activity)));
        // A carousel with one view does not flip.
        assertFalse(one.isFlipping());
        AutoTextView carousel = new AutoTextView(activity, null);
        TextView a = new TextView(activity), b = new TextView(activity);
        carousel.setViews(Arrays.asList(a, b));
        assertTrue(carousel.isFlipping());
        // showNext wraps around, so with two views two steps bring back the first.
        carousel.showNext();
        assertSame(b, carousel.getCurrentView());
        carousel.showNext();
        assertSame(a, carousel.getCurrentView());
    }

    @Test public void dividersGiveTheirOffsets() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup p, int t) {
                return new RecyclerView.ViewHolder(new View(activity)) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder h, int i) { }
            public int getItemCount() { return 6; }
        });
        // Sizing the list to 600 by 600 and measuring and laying it out by hand creates all six
        // children. getChildAt(i) is then item i, in a grid three columns wide.
        activity.setContentView(list, new FrameLayout.LayoutParams(600, 600));
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 600);
        Rect r = new Rect();
        new SimpleGridDivider(0, 2, 3).getItemOffsets(r, list.getChildAt(1), list, new RecyclerView.State());
        // Item 1, in the middle column, gets the 2-pixel line on its right and bottom.
        assertEquals(new Rect(0, 0, 2, 2), r);
        new SimpleGridDivider(0, 2, 3).getItemOffsets(r, list.getChildAt(2), list, new RecyclerView.State());
        assertEquals(new Rect(0, 0, 0, 2), r); // last column: no line on the right
        // The same Rect is reused across calls. Each decoration must set all four sides, or an
        // earlier offset would carry into the next assertion.
        new SimpleDivider(0, 3, 0, 0).getItemOffsets(r, list.getChildAt(5), list, new RecyclerView.State());
        assertEquals(new Rect(), r); // last item: no line
        float density = activity.getResources().getDisplayMetrics().density;
        // Item 4 is the middle cell of the second row in three columns.
        new InfoFlowTextGridItemDecoration(3, 5).getItemOffsets(r, list.getChildAt(4), list, new RecyclerView.State());
        // Each offset is 0.25 dp rounded to pixels: (int) (0.25 * density + 0.5). At density 1
        // that is (int) 0.75 = 0, and at density 3 it is (int) 1.25 = 1; item 4 gets it on the
        // left and bottom.
        assertEquals(new Rect((int) (0.25f * density + 0.5f), 0, 0, (int) (0.25f * density + 0.5f)), r);
    }
}
