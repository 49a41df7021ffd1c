/*
 * Robolectric tests that take the LoadingView from a fully set-up MainTabActivity and drive it
 * through its loading, empty, failed and permission states. They check which inner layout is
 * visible and what the state queries report. Each test starts from the hidden overlay that open
 * asserts, so every state is reached from GONE and not from an earlier test's state.
 */
package com.gardelix.forum.wedgit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.gardelix.forum.MainTabActivity;
import com.gardelix.forum.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The states of the overlay that every screen gets from BaseActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {

    /**
     * Replaced by open before every test, so no state carries from one test to the next.
     */
    private LoadingView view;

    @Before public void open() {
        // The view is read from the activity's field and not built alone, so it has whatever the
        // activity's setup gave it. The assertion after it is the precondition for every test: a
        // fresh screen shows no overlay.
        view = Robolectric.buildActivity(MainTabActivity.class).setup().get().mLoadingView;
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test public void loadingAnimatesTheSkinLogos() {
        view.showLogoLoading();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(View.VISIBLE, view.progressLayout.getVisibility());
        assertEquals(View.GONE, view.failedLayout.getVisibility());
        // The spinner is the progress image's background, cast to AnimationDrawable; the cast
        // throws ClassCastException if another drawable type is set there.
        AnimationDrawable frames = (AnimationDrawable) view.progressImage.getBackground();
        assertEquals(2, frames.getNumberOfFrames());
        assertTrue(view.isLoadingShowing());

        // Dismissing hides the whole overlay, and isLoadingShowing turns false with it.
        view.dismissLoadingView();
        assertEquals(View.GONE, view.getVisibility());
        assertFalse(view.isLoadingShowing());
    }

    @Test public void emptyShowsTheTextOrTheDefault() {
        view.showEmpty("没有内容");
        assertEquals(View.VISIBLE, view.emptyLayout.getVisibility());
        assertEquals(View.GONE, view.progressLayout.getVisibility());
        assertEquals("没有内容", view.getTextEmpty().getText().toString());
        assertEquals(View.GONE, view.getTextEmptyHint().getVisibility());

        // An empty string counts as no text: the label falls back to the loading_empty string
        // resource.
        view.showEmpty("");
        assertEquals(view.getContext().getString(R.string.loading_empty), view.getTextEmpty().getText().toString());
        assertTrue(view.isEmptyShowing());
    }

    @Test public void failedNamesAnUnknownCodeAndRetriesOnTap() {
        // A one-slot array lets the lambda count taps, because a local int captured by a lambda
        // must be effectively final.
        int[] taps = {0};
        view.setOnFailedClickListener(v -> taps[0]++);
        // 4321 is expected to be an unknown code, whose message ends with the code in parentheses;
        // 9999 gives a different message that leaves the number out.
        view.showFailureByCode(4321);
        assertEquals(View.VISIBLE, view.failedLayout.getVisibility());
        assertTrue(view.failedText.getText().toString().endsWith("(4321)"));
        String unknown = view.failedText.getText().toString();

        view.showFailureByCode(9999);
        String network = view.failedText.getText().toString();
        assertNotEquals(unknown, network);
        assertFalse(network.contains("9999"));
        assertTrue(view.isFailedShowing());

        // The tap goes to the failed layout itself, and the listener set above runs once.
        view.failedLayout.performClick();
        assertEquals(1, taps[0]);
    }

    @Test public void permissionMessageHidesTheOtherStates() {
        view.showFailureByCode(1);
        // Shown over a failure, the permission message hides the failed layout and the title.
        // isEmptyShowing still reports true while it is up.
        view.showPermissionMessage("需要定位权限");
        assertEquals(View.VISIBLE, view.permissionMsgLayout.getVisibility());
        assertEquals("需要定位权限", view.msgText.getText().toString());
        assertEquals(View.GONE, view.failedLayout.getVisibility());
        assertEquals(View.GONE, view.titleView.getVisibility());
        assertTrue(view.isEmptyShowing());

        view.showFailureByCode(9999); // the reload fails
        // A later failure replaces the permission message.
        assertEquals(View.GONE, view.permissionMsgLayout.getVisibility());
    }
}
