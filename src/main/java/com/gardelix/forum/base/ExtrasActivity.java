package com.gardelix.forum.base;

import android.os.Bundle;
import android.widget.TextView;

import com.gardelix.forum.R;

import java.util.TreeSet;

/**
 * Base of the screens that the app opens but that are not part of this code: each shows its name, the link it
 * was opened with and the extras it got, one "key = value" line each.
 */
public abstract class ExtrasActivity extends BaseActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        // The layout must be set before the lookups; activity_extras has to contain tool_bar and
        // tv_extras.
        setContentView(R.layout.activity_extras);
        setBaseBackToolbar(findViewById(R.id.tool_bar), getClass().getSimpleName());
        StringBuilder text = new StringBuilder();
        if (getIntent().getData() != null) {
            text.append(getIntent().getData()).append('\n');
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Keys are sorted so the lines come out in the same order on every run. A null value
            // prints as "null".
            for (String key : new TreeSet<>(extras.keySet())) {
                text.append(key).append(" = ").append(extras.get(key)).append('\n');
            }
        }
        ((TextView) findViewById(R.id.tv_extras)).setText(text);
    }

    @Override
    public void setAppTheme() {
    }
}
