/*
 * Feeds the push receiver the two broadcast kinds it handles and checks where their data goes. A
 * message should start a ping service marked with its source and hand the payload, turned back
 * into a string, to the push agent. A registration should store the token and report it to both
 * the notification manager and the chat client under the app id.
 */
package com.gardelix.forum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.hyphenate.chat.EMClient;

import org.android.agoo.control.AgooFactory;
import org.android.agoo.control.NotifManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HMSPushReceiverTest {

    @Test public void aMessagePingsTheChannelAndReachesThePushAgent() {
        Application app = RuntimeEnvironment.getApplication();
        // The recorded lists are static, so each test clears its own before acting so that entry 0
        // is this test's.
        AgooFactory.received.clear();
        new HMSPushReceiver().onReceive(app, new Intent("com.huawei.android.push.intent.RECEIVE")
                .putExtra("msg_data", "{\"title\":\"New reply\"}".getBytes(StandardCharsets.UTF_8)));
        Intent ping = shadowOf(app).getNextStartedService();
        assertEquals("org.agoo.android.intent.action.PING_V4", ping.getAction());
        assertEquals("huawei-bundle", ping.getStringExtra("source"));
        // The payload arrives as UTF-8 bytes and must come out as the same JSON string.
        assertArrayEquals(new String[]{"huawei", "{\"title\":\"New reply\"}"}, AgooFactory.received.get(0));
    }

    @Test public void aNewTokenIsKeptAndReported() {
        Application app = RuntimeEnvironment.getApplication();
        NotifManager.reportedTokens.clear();
        new HMSPushReceiver().onReceive(app, new Intent("com.huawei.android.push.intent.REGISTRATION").putExtra("device_token", "tok-42"));
        assertEquals("tok-42", MyApplication.huaweiToken);
        assertArrayEquals(new String[]{"HW_TOKEN", "tok-42"}, NotifManager.reportedTokens.get(0));
        assertEquals("tok-42", EMClient.getInstance().hmsPushTokens.get(app.getString(R.string.huawei_app_id)));
    }
}
