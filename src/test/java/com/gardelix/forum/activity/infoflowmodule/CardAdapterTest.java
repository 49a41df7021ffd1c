/*
 * Checks the card adapter's corner badge on its own, with no server. One item is bound by creating
 * a holder of view type 1002 in a plain FrameLayout parent and binding position 0. The badge must
 * show while subscript is 1, and the item's subscript must drop to 0 once the card is tapped and
 * its link opened. A later item with the same id and subscript 1 must bind with the badge hidden,
 * so opening is tracked by id and not only on the item object.
 */
package com.gardelix.forum.activity.infoflowmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.gardelix.forum.entity.infoflowmodule.InfoFlowCardEntity;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardAdapterTest {

    /**
     * Creates and binds a fresh holder each time, so the second check sees the adapter's current
     * items rather than a reused view.
     */
    private static CardAdapter.CardHolder bind(CardAdapter adapter, Activity activity) {
        CardAdapter.CardHolder holder = (CardAdapter.CardHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 1002);
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    @Test public void newestBadgeGoesOnceTheCardIsOpened() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InfoFlowCardEntity.ItemsBean item = new InfoFlowCardEntity.ItemsBean();
        item.id = 7;
        item.subscript = 1;
        item.direct = "gardelix://post?tid=7";
        CardAdapter adapter = new CardAdapter(activity);
        adapter.updateItems(Collections.singletonList(item), 3);
        CardAdapter.CardHolder holder = bind(adapter, activity);
        assertEquals(View.VISIBLE, holder.subscriptText.getVisibility());
        assertEquals("最新", holder.subscriptText.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the fast-tap guard
        // The tap on the root view opens the item's direct link as the intent's data string.
        holder.rootView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("gardelix://post?tid=7", opened.getDataString());
        // The very item object passed to updateItems has had its subscript cleared.
        assertEquals(0, item.getSubscript());

        // a new card with the same id, e.g. after a refresh, no longer shows the badge
        InfoFlowCardEntity.ItemsBean again = new InfoFlowCardEntity.ItemsBean();
        again.id = 7;
        again.subscript = 1;
        // The replacement item has no direct link; only its badge visibility is checked.
        adapter.updateItems(Collections.singletonList(again), 3);
        assertEquals(View.GONE, bind(adapter, activity).subscriptText.getVisibility());
    }
}
