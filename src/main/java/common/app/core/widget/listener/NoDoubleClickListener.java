package common.app.core.widget.listener;

import android.view.View;

/**
 * A click listener that passes a click on only when the previous one it passed is at least MIN_DELAY ms old.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_DELAY = 1000;
    /**
     * This starts at 0, so the first click always passes.
     */
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Blocked clicks do not move the window; only clicks that pass reset it.
        if (now - lastClickTime >= MIN_DELAY) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
