package com.gardelix.forum.activity.Pai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardelix.forum.MainTabActivity;
import com.gardelix.forum.R;
import com.gardelix.forum.TestApp;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.activity.infoflowmodule.InfoFlowPaiHotAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.base.account.manager.UserManager;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class Pai_WeekorMonthHotWithChooseActivityTest {

    private ForumServer server;

    @After public void stopServer() {
        if (server != null) server.stop();
        UserManager.getInstance().logout();
    }

    private static String names(Pai_WeekorMonthHotWithChooseActivity activity) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < activity.adapter.getItemCount(); i++) {
            names.append(BaseQfDelegateAdapter.getInfoFlowEntity(activity.adapter.getItem(i).getData(), InfoFlowPaiEntity.class).getNickname()).append(' ');
        }
        return names.toString().trim();
    }

    @Test public void hotPostsByPeriodFromTheTitlePopup() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        Pai_WeekorMonthHotWithChooseActivity activity = Robolectric.buildActivity(Pai_WeekorMonthHotWithChooseActivity.class,
                new Intent().putExtra(Pai_WeekorMonthHotWithChooseActivity.TYPE, 0)).setup().get();
        TestApp.settle();
        assertEquals("Sofia Ravi Lina", names(activity));

        activity.tv_name.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) popup.getContentView().findViewById(R.id.tv_first)).performClick();
        TestApp.settle();
        assertEquals(Pai_WeekorMonthHotWithChooseActivity.TITLES[1], activity.tv_name.getText().toString());
        assertEquals("Marco Sofia Ravi Lina Yuki Tomas", names(activity));
    }

    @Test public void theFeedsHotLinkOpensItsPeriod() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TestApp.settle();
        View hot = TestApp.module(TestApp.feed(home.getWindow().getDecorView()), InfoFlowPaiHotAdapter.class::isInstance);
        TestApp.tappable(hot, "本周热门").performClick();
        Pai_WeekorMonthHotWithChooseActivity activity = (Pai_WeekorMonthHotWithChooseActivity) TestApp.open(shadowOf(home).getNextStartedActivity());
        assertEquals(Pai_WeekorMonthHotWithChooseActivity.TITLES[1], activity.tv_name.getText().toString());
        assertEquals("Marco Sofia Ravi Lina Yuki Tomas", names(activity));
    }

    @Test public void publishAsksForLoginFirst() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        Pai_WeekorMonthHotWithChooseActivity activity = Robolectric.buildActivity(Pai_WeekorMonthHotWithChooseActivity.class).setup().get();
        TestApp.settle();
        activity.rl_pai.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        UserManager.getInstance().login(7, "Kim", "");
        activity.rl_pai.performClick();
        assertEquals(PaiPublishActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
