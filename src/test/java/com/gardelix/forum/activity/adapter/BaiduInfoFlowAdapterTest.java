/*
 * Checks the list adapter against a ForumServer started from the forum data file. It fetches an
 * access token, uses it to request content for a parameter object, and expects four items back. It
 * binds those items into a RecyclerView inside a bare FragmentActivity and reads text from chosen
 * rows, scrolling first so that far rows get bound. Finally it taps the first row and checks which
 * screen starts and the colour its title is left with. The server field is shared with the @After
 * hook, so the server stops even when an assertion fails.
 */
package com.gardelix.forum.activity.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.TestApp;
import com.gardelix.forum.activity.baiduinfoflowmodule.BaiduInfoFlowDetailActivity;
import com.gardelix.forum.entity.baiduflow.BaiduInfoFlowParameter;
import com.gardelix.forum.entity.baiduflow.BaiduInfoItem;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.app.main.api.NetworkApi;
import common.base.network.ApiClient;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class BaiduInfoFlowAdapterTest {

    private ForumServer server;

    @After public void stopServer() {
        if (server != null) server.stop();
    }

    /**
     * Returns the text of view id inside the holder bound at position.
     * findViewHolderForAdapterPosition has no holder for rows that are not laid out, so callers
     * scroll and settle before reading a far row.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test public void showsTheSourceItemsAndOpensTheTappedOne() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        NetworkApi api = ApiClient.getInstance().create(NetworkApi.class);
        // The token comes from the access-token call's body, and the content request below sends
        // it, so this call must come first.
        String token = api.getAccessToken("https://api.example/app/tool/access-token").execute().body().getData().getToken();
        BaiduInfoFlowParameter parameter = new BaiduInfoFlowParameter();
        parameter.setParmer(MyApplication.mContext, 1, 1, 4);
        List<BaiduInfoItem> items = api.getBaiduContent("https://content.example/api/v2/content/get", token, parameter).execute().body().data.getItems();
        assertEquals(4, items.size());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new BaiduInfoFlowAdapter(host, items));
        host.setContentView(list);
        // Settling lets the first layout pass bind the visible rows before their holders are
        // looked up.
        TestApp.settle();
        assertEquals("1520阅读", text(list, 0, R.id.tv_view_num));
        assertEquals("4图", text(list, 2, R.id.tv_image_num));
        // Row 3 may lie below the visible area, so it is scrolled into view and settled so that
        // its holder exists for the two checks that follow.
        list.scrollToPosition(3);
        TestApp.settle();
        assertEquals("2048播放", text(list, 3, R.id.tv_view_num));
        assertEquals("95s", text(list, 3, R.id.tv_video_time));
        // Back at the top, child 0 is the row of adapter position 0; both the title read and the
        // click below use it.
        list.scrollToPosition(0);
        TestApp.settle();
        TextView title = list.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("地铁三号线今起试运行", title.getText().toString().trim());

        list.getChildAt(0).performClick();
        // The click's intent is read from the application's record of started activities, and its
        // id extra must match the tapped item's id in the data.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BaiduInfoFlowDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("101", started.getStringExtra("id"));
        // The same TextView read before the click must now carry color_8e8e8e.
        assertEquals(host.getColor(R.color.color_8e8e8e), title.getCurrentTextColor());
    }
}
