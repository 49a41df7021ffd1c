/*
 * Runs GiveRewardActivity the way a caller would. navToActivity starts it from a plain activity
 * with a callback, and the test builds the activity from the intent that was started. It then
 * picks a reward step and checks what reaches the callback. A confirm with nothing chosen delivers
 * nothing; a confirmed choice is delivered, and the activity finishes.
 */
package com.gardelix.forum.newforum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.RadioGroup;


import com.gardelix.forum.R;
import com.gardelix.forum.TestApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class GiveRewardActivityTest {

    private ForumServer server;

    @After public void stopServer() {
        if (server != null) server.stop();
    }

    @Test public void confirmHandsTheChosenStepToTheCallerAndCloses() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> got = new ArrayList<>();
        // The callback adds each value it is handed to the list, so the list shows how many times
        // it was called and with what.
        GiveRewardActivity.navToActivity(caller, got::add);
        GiveRewardActivity activity = Robolectric.buildActivity(GiveRewardActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        TestApp.settle();
        RadioGroup steps = activity.findViewById(R.id.rg_reward_step);
        // The stub server's data gives three steps.
        assertEquals(3, steps.getChildCount());
        activity.findViewById(R.id.tv_confirm).performClick(); // nothing chosen yet
        // Confirming with no step checked leaves the callback uncalled.
        assertTrue(got.isEmpty());

        ((RadioButton) steps.getChildAt(0)).performClick();
        ((RadioButton) steps.getChildAt(1)).performClick();
        assertEquals("5元", ((RadioButton) steps.getChildAt(1)).getText().toString());
        activity.findViewById(R.id.tv_confirm).performClick();
        // Choosing the second step after the first delivers only the last choice, as an amount
        // string with two decimals.
        assertEquals(List.of("5.00"), got);
        assertTrue(activity.isFinishing());
    }
}
