package com.gardelix.forum;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.gardelix.forum.base.BaseActivity;

/**
 * The launcher: the home screen that holds the home feed and the forum plates.
 */
public class MainTabActivity extends BaseActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_tab);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(R.string.app_name);
    }

    @Override
    public void setAppTheme() {
    }
}
