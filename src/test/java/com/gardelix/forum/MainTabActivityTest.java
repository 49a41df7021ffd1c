package com.gardelix.forum;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
    @Test public void launcherOpensTheHome() {
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        assertEquals(home.getString(R.string.app_name), ((Toolbar) home.findViewById(R.id.tool_bar)).getTitle().toString());
    }
}
