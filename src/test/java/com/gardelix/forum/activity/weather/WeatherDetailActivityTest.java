/*
 * Runs WeatherDetailActivity against a local ForumServer fed from a JSON stub file. It then draws
 * the hour and day charts onto a recording Canvas and checks dot positions and label texts. Each
 * test starts its own server, and the After method stops it.
 */
package com.gardelix.forum.activity.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.gardelix.forum.R;
import com.gardelix.forum.TestApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherDetailActivityTest {
    private ForumServer server;

    /**
     * Runs even when a test fails, so a started server is always stopped. The null check covers a
     * test that failed before starting one.
     */
    @After public void stopServer() {
        if (server != null) server.stop();
    }

    /** Records the dots and texts a chart draws. */
    static class Recorder extends Canvas {
        /**
         * Only filled circles are recorded, so stroked circles drawn by the chart do not count as
         * dots.
         */
        final List<float[]> dots = new ArrayList<>();
        final List<String> texts = new ArrayList<>();

        Recorder() {
            super(Bitmap.createBitmap(2000, 800, Bitmap.Config.ARGB_8888));
        }

        @Override public void drawCircle(float cx, float cy, float radius, Paint paint) {
            if (paint.getStyle() == Paint.Style.FILL) dots.add(new float[]{cx, cy});
        }

        /**
         * Records the string and draws nothing. Only this drawText overload is captured.
         */
        @Override public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }
    }

    private WeatherDetailActivity open(String city) throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WeatherDetailActivity.class).putExtra("city_name", city);
        WeatherDetailActivity activity = Robolectric.buildActivity(WeatherDetailActivity.class, start).setup().get();
        // The asserts read data that comes from the server, so they come after TestApp.settle().
        TestApp.settle();
        return activity;
    }

    @Test public void drawsTheServersHoursAndDays() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        WeatherDetailActivity activity = open("Hangzhou");
        assertEquals("Hangzhou", ((TextView) activity.findViewById(R.id.tv_city)).getText().toString());

        Recorder hours = new Recorder();
        activity.hourView.draw(hours);
        assertEquals(24, hours.dots.size());
        // the warmest hour (23° at 12:00) is at the chart's top, the coldest (14°) at its bottom
        float top = activity.hourView.chartTop;
        // Hour 12 holds the maximum of 23°, so its dot sits at chartTop. Hour 2 at 14° is 23 - 14
        // = 9 degrees lower, so its dot is at chartTop + 9 * tempScale.
        assertEquals(top, hours.dots.get(12)[1], 0.5f);
        assertEquals(top + 9 * activity.hourView.tempScale, hours.dots.get(2)[1], 0.5f);
        // Dots are spaced one columnWidth apart, so dot 5 lies 5 columns right of dot 0.
        assertEquals(hours.dots.get(0)[0] + 5 * activity.hourView.columnWidth, hours.dots.get(5)[0], 0.5f);
        assertTrue(hours.texts.contains("12:00") && hours.texts.contains("23"));

        Recorder days = new Recorder();
        activity.dayView.draw(days);
        assertEquals(30, days.dots.size()); // a day and a night dot for each of 15 days
        assertTrue(days.texts.contains("27°") && days.texts.contains("12°") && days.texts.contains("Light rain"));
        assertTrue(days.texts.contains("05/15"));
    }

    @Test public void anUnknownCityShowsTheServersText() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        WeatherDetailActivity activity = open("Atlantis");
        // For a city the server does not know, the loading view shows its failed state and no
        // hours are loaded.
        assertTrue(activity.mLoadingView.isFailedShowing());
        assertEquals(0, activity.hourView.hourList.size());
    }
}
