package com.gardelix.forum;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.gardelix.forum.base.BaseActivity;
import com.gardelix.forum.fragment.BaiduNewsInfoFlowFragment;

/**
 * The launcher: the home screen that holds the home feed and the forum plates.
 */
public class MainTabActivity extends BaseActivity {
    /**
     * The server's column that the home feed shows.
     */
    public static final int HOME_COLUMN_ID = 1;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_tab);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(R.string.app_name);
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_home, BaiduNewsInfoFlowFragment.newColumnInstance(HOME_COLUMN_ID, 0, false));
        }
    }

    @Override
    public void setAppTheme() {
    }
}
