/*
 * Reacts to each layout pass of an activity's decor view by comparing the root height with the
 * bottom of the visible window frame. Only changes between shown and closed reach the listener, so
 * repeated layouts with the keyboard up report it once; release unhooks it from the view tree.
 */
package lib.forum.app.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Tells a screen when the soft keyboard opens (with its height) and closes, from the window's visible frame. */
public class KeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardSize);

        void onKeyboardClosed();
    }

    private final View root;
    private KeyboardListener listener;
    private boolean shown;

    public KeyboardHelper(Activity activity) {
        root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        root.getWindowVisibleDisplayFrame(r);
        int keyboard = root.getRootView().getHeight() - r.bottom;
        // Example: a 2000 px root with the visible frame ending at 1200 gives 800, above 500, so
        // the keyboard counts as shown.
        boolean nowShown = keyboard > root.getRootView().getHeight() / 4;
        if (listener != null && nowShown != shown) {
            if (nowShown) listener.onKeyboardShown(keyboard);
            else listener.onKeyboardClosed();
        }
        shown = nowShown;
    }

    public void release() {
        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        listener = null;
    }
}
