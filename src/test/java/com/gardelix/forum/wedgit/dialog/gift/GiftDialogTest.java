/*
 * Robolectric tests of GiftDialog against a stub ForumServer with a user logged in through
 * UserManager. One test recreates the host activity while the sheet is open and checks that the
 * rebuilt dialog still has its tabs and can send a gift. The other sends a gift with a raised
 * count and checks the balance text and the GiftDisplayDialog notice. It then checks the toast for
 * an account short of gold and the toast shown when the dialog closes before the reply. The @After
 * method stops the server and logs out, so the shared login does not carry into the next test.
 */
package com.gardelix.forum.wedgit.dialog.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.TestApp;
import com.gardelix.forum.entity.gift.GiftSourceEntity;

import common.app.core.widget.dialog.gift.GiftSelectManager;
import common.base.account.manager.UserManager;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class GiftDialogTest {

    private ForumServer server;

    @After public void stop() {
        if (server != null) server.stop();
        UserManager.getInstance().logout();
    }

    @Test public void aSheetRebuiltByTheSystemKeepsItsReceiverAndTabs() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        UserManager.getInstance().login(1, "Mira Holt", "https://img.example/avatar/1.png");
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        GiftSourceEntity source = new GiftSourceEntity();
        source.setToUid(2);
        GiftDialog.newInstance(source).show(controller.get().getSupportFragmentManager());
        TestApp.settle();
        controller.recreate(); // e.g. a turn of the screen
        TestApp.settle();
        // After recreate, controller.get() returns the new activity, so the dialog has to be
        // looked up again by its "GiftDialog" tag.
        GiftDialog dialog = (GiftDialog) controller.get().getSupportFragmentManager().findFragmentByTag("GiftDialog");
        dialog.vp_title.setCurrentItem(1);
        TestApp.settle();
        // The selection is read through the shared GiftSelectManager.getInstance(), so switching
        // tabs replaces it.
        assertEquals("Crown", GiftSelectManager.getInstance().getSelected().getName()); // the VIP tab's gifts
        dialog.vp_title.setCurrentItem(0);
        TestApp.settle();
        ((RecyclerView) ((CommonGiftDialogFragment) dialog.getChildFragmentManager().findFragmentByTag("android:switcher:" + dialog.vp_title.getId() + ":0")).vp_common.getChildAt(0)).getChildAt(1).performClick(); // Coffee
        // The line above reaches the first tab's page through the "android:switcher:<pager id>:0"
        // tag that a FragmentPagerAdapter gives its fragments, then taps its second cell.
        dialog.btnGiftGive.performClick();
        TestApp.settle();
        // One Coffee at 10 gold: 120 − 10 = 110, the same start balance that gives 100 in the next
        // test.
        assertEquals("Balance: 110 gold", dialog.tvRest.getText().toString());
    }

    @Test public void sendsTheChosenGiftAndShowsTheBalanceAndNotice() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        UserManager.getInstance().login(1, "Mira Holt", "https://img.example/avatar/1.png");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GiftSourceEntity source = new GiftSourceEntity();
        source.setToUid(2);
        GiftDialog dialog = GiftDialog.newInstance(source);
        dialog.show(activity.getSupportFragmentManager());
        TestApp.settle();

        CommonGiftDialogFragment page = (CommonGiftDialogFragment) dialog.getChildFragmentManager().getFragments().get(0);
        // The common tab has a single page holding four gifts.
        assertEquals(1, page.vp_common.getAdapter().getCount());
        RecyclerView cells = (RecyclerView) page.vp_common.getChildAt(0);
        assertEquals(4, cells.getAdapter().getItemCount());
        cells.getChildAt(1).performClick(); // Coffee, 10 gold
        // Raises the count from 1 to 2, so one send costs 2 × 10 = 20 gold: 120 − 20 = 100.
        dialog.rlGiftAdd.performClick();
        dialog.btnGiftGive.performClick();
        TestApp.settle();
        assertEquals("Balance: 100 gold", dialog.tvRest.getText().toString());
        GiftDisplayDialog notice = (GiftDisplayDialog) activity.getSupportFragmentManager().findFragmentByTag("GiftDisplayDialog");
        assertEquals("×2", notice.tvGiftNum.getText().toString());
        assertEquals("Send Coffee", notice.tvGiftName.getText().toString());

        // The count stays at 2, so sending again takes another 20: 100 − 20 = 80.
        dialog.btnGiftGive.performClick();
        TestApp.settle();
        assertEquals("Balance: 80 gold", dialog.tvRest.getText().toString());

        // The receiver now sends from an account with only 5 gold. The send is refused with a
        // toast, and the shown balance stays at 80.
        UserManager.getInstance().login(2, "Jonas Berg", "");
        dialog.btnGiftGive.performClick();
        TestApp.settle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("not enough gold: 5 left"));
        assertEquals("Balance: 80 gold", dialog.tvRest.getText().toString());

        UserManager.getInstance().login(1, "Mira Holt", "https://img.example/avatar/1.png");
        dialog.btnGiftGive.performClick();
        dialog.dismissNow(); // closed before the answer: a toast tells of the gift
        TestApp.settle();
        // The toast uses a custom view, so the gift name is read from its tv_gift_name field.
        assertEquals("Coffee", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_gift_name)).getText().toString());
    }
}
