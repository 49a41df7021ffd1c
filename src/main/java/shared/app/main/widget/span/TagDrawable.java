/*
 * Draws a tag as a rounded outline with its text, both in one paint. The constructor and updateTag
 * set the bounds themselves: the width is the measured text plus 8 dp, and the height is a fixed
 * 16 dp around the 11 dp text.
 */
package shared.app.main.widget.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A small outlined label with a text (e.g. a category), in the given colour (hex without "#", default red).
 */
public class TagDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;
    private final float density;

    public TagDrawable(Context context, String text, String color) {
        this.text = text;
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(parseTagColor(color));
        paint.setTextSize(11 * density);
        // At density 2, a 50 px text gives bounds of 66 by 32 px.
        setBounds(0, 0, (int) (paint.measureText(text) + 8 * density), (int) (16 * density));
    }

    /**
     * Null, empty or unparseable input all fall back to the same default red instead of throwing.
     */
    private static int parseTagColor(String color) {
        if (color == null || color.isEmpty()) return Color.parseColor("#ff4d4f");
        try {
            return Color.parseColor("#" + color);
        } catch (IllegalArgumentException e) {
            return Color.parseColor("#ff4d4f");
        }
    }

    public void updateTag(String text, String color) {
        this.text = text;
        paint.setColor(parseTagColor(color));
        setBounds(0, 0, (int) (paint.measureText(text) + 8 * density), (int) (16 * density));
        // The bounds change with the new text, so the host is asked to redraw.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        RectF r = new RectF(getBounds());
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(r, 2 * density, 2 * density, paint);
        paint.setStyle(Paint.Style.FILL);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the text: with an ascent of -20 and a descent of 5, the baseline sits 7.5 px
        // below the centre.
        canvas.drawText(text, r.left + 4 * density, r.centerY() - (fm.ascent + fm.descent) / 2, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
