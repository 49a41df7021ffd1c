/*
 * Robolectric tests for a routing screen that takes an address from a deep link's url parameter or
 * from extras. It then starts either the web screen or the app's own handler for that address, and
 * finishes itself. next builds it from a given intent, requires it to be finishing and returns the
 * intent it started.
 */
package com.gardelix.forum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.gardelix.forum.webviewlibrary.SystemWebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import g.q.a.a0.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    /**
     * Every test passes through this, so each also checks that the router finishes rather than
     * staying open.
     */
    private static Intent next(Intent start) {
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, start).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * An address that has its own query string stays whole, its second question mark and ampersand
     * included, both in the deep link and in the web screen's url extra.
     */
    @Test public void aWebLinkOpensTheWebScreenWithItsAddress() {
        // a feed link to a web address comes here as gardelix://webview/?url=…
        AppUtils.openDirect(RuntimeEnvironment.getApplication(), "https://news.example.com/a?id=3&p=1", false);
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("gardelix://webview/?url=https://news.example.com/a?id=3&p=1", link.getData().toString());
        Intent web = next(link);
        assertEquals(SystemWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://news.example.com/a?id=3&p=1", web.getStringExtra("url"));
    }

    /**
     * With no data on the intent, the url and title extras are passed on unchanged to the web
     * screen.
     */
    @Test public void extrasGiveAddressAndTitle() {
        Intent start = new Intent().putExtra("url", "https://example.com/help").putExtra("title", "Help");
        Intent web = next(start.setClass(RuntimeEnvironment.getApplication(), WebviewActivity.class));
        assertEquals("https://example.com/help", web.getStringExtra("url"));
        assertEquals("Help", web.getStringExtra("title"));
    }

    /**
     * When the inner address uses the app's own scheme, the router starts an ACTION_VIEW intent
     * for it instead of the web screen.
     */
    @Test public void anAppLinkInsideIsOpenedByTheApp() {
        Intent web = next(new Intent(Intent.ACTION_VIEW, Uri.parse("gardelix://webview/?url=gardelix://post/?tid=7")));
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("gardelix://post/?tid=7", web.getDataString());
    }
}
