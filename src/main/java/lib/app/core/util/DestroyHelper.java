package lib.app.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Lets go of what the system still holds of destroyed screens: the input method manager keeps the last focused
 * view, and with it its activity, until another view takes the keyboard.
 */
public class DestroyHelper {

    /**
     * Private InputMethodManager fields, each tried on its own, because systems differ in which of
     * them exist.
     */
    private static final String[] IMM_VIEW_FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

    public static void release(Context context) {
        if (context == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        for (String name : IMM_VIEW_FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                // Only views of finishing or destroyed screens are cleared, so a live screen keeps
                // its keyboard state.
                if (value instanceof View && isDestroyed(((View) value).getContext())) {
                    field.set(imm, null);
                }
            } catch (Exception | LinkageError e) {
                // this system keeps no such field
            }
        }
    }

    private static boolean isDestroyed(Context context) {
        // Unwraps wrappers down to the activity. A context with no activity underneath counts as
        // alive.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }
}
