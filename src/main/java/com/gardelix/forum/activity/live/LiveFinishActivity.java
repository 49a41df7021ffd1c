package com.gardelix.forum.activity.live;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseActivity;

/** Shown when a live show has ended; both back controls close it. */
public class LiveFinishActivity extends BaseActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_live_finish);
        ButterKnife.bind(this);
    }

    @Override
    public void setAppTheme() {
    }

    /**
     * Finishes whatever view was clicked, so every control wired to this method closes the screen.
     */
    public void onClick(View view) {
        finish();
    }
}
