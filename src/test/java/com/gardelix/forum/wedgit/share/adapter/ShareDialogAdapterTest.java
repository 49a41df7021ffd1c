/*
 * Binds share entities into the adapter under Robolectric, reads back each row's title, and taps
 * rows to check the channel the ShareHelper stub records and the messages the handler gets. Each
 * bindShareEntity call replaces the earlier list, so one adapter shows seven rows, then five.
 */
package com.gardelix.forum.wedgit.share.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.gardelix.forum.entity.webview.ShareEntity;

import base.forum.app.util.ShareHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogAdapterTest {

    /**
     * Creates and binds a fresh holder for each position from 0 to getItemCount() - 1, so the
     * titles come out in adapter order; an empty adapter gives an empty list.
     */
    private static List<String> titles(ShareDialogAdapter adapter, FrameLayout parent) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ShareDialogAdapter.ShareDialogViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            titles.add(holder.titleView.getText().toString());
        }
        return titles;
    }

    @Test public void showsTheConfiguredOrderAndSharesThroughTheTappedChannel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), msg -> messages.add(msg.what));
        ShareDialogAdapter adapter = new ShareDialogAdapter(activity, handler);
        FrameLayout parent = new FrameLayout(activity);
        ShareEntity withChat = new ShareEntity("7", "Spring fair", "https://forum.example/t/7", "", "", 0, 0, "app://thread/7");
        adapter.bindShareEntity(withChat, null, false, false);
        assertArrayEquals(new String[]{"WeChat", "Moments", "Chat", "QQ", "QZone", "Weibo", "浏览器"}, titles(adapter, parent).toArray());

        adapter.bindShareEntity(new ShareEntity("7", "Spring fair", "https://forum.example/t/7", "", "", 0, 0, ""), null, true, false);
        assertArrayEquals(new String[]{"WeChat", "Moments", "QQ", "QZone", "Weibo"}, titles(adapter, parent).toArray());
        // Appends the browser row after the five channels, so it lands at index 5.
        adapter.addOpenInBrowser();
        assertEquals("浏览器", titles(adapter, parent).get(5));

        // SHARED is static and outlives single tests, so it is emptied first to make indexes 0 and
        // 1 refer to the two taps below.
        ShareHelper.SHARED.clear();
        // In the list WeChat, Moments, QQ, QZone, Weibo, 浏览器, positions 1 and 4 are Moments and
        // Weibo, recorded as wechat_moment and weibo.
        for (int i : new int[]{1, 4}) {
            ShareDialogAdapter.ShareDialogViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            holder.iconView.performClick();
        }
        // Runs what the taps posted to the main looper, so the handler has added its messages
        // before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("wechat_moment", ShareHelper.SHARED.get(0)[0]);
        assertEquals("weibo", ShareHelper.SHARED.get(1)[0]);
        assertEquals("Spring fair", ShareHelper.SHARED.get(1)[2]);
        assertEquals("Spring fair", ShareHelper.SHARED.get(1)[4]); // empty content takes the title
        // Each tap sends one message with what 999 to the handler given to the adapter.
        assertEquals(List.of(999, 999), messages);
    }
}
