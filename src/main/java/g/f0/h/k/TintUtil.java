package g.f0.h.k;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Colours a drawable (a mutated copy, so other users of the picture keep theirs).
 */
public class TintUtil {

    public static Drawable tint(Drawable drawable, int color) {
        // The result may be a different object from the argument, so callers must use the returned
        // drawable.
        Drawable tinted = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }
}
