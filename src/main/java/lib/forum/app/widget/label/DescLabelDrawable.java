/*
 * Draws a label as a rounded outline with its text inside, both in one paint whose colour comes
 * from a hex string. update sets the text and colour, then resizes the bounds to the intrinsic
 * size measured from the text, so callers need not set bounds themselves.
 */
package lib.forum.app.widget.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A small label: its text in a rounded frame, both in the label's colour (hex without '#', grey when none).
 * An advert label carries the advert's id.
 */
public class DescLabelDrawable extends Drawable {
    public final int advertId;
    public String text;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float density;

    public DescLabelDrawable(Context context, int advertId, String text, String color) {
        this.advertId = advertId;
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
        update(text, color);
    }

    public DescLabelDrawable(Context context, String text, String color) {
        this(context, 0, text, color);
    }

    public void update(String text, String color) {
        // A null text becomes empty, so measuring and drawing never see null.
        this.text = text == null ? "" : text;
        int c = Color.GRAY;
        try {
            if (color != null && !color.isEmpty()) c = Color.parseColor("#" + color);
        } catch (IllegalArgumentException ignored) {
        }
        paint.setColor(c);
        setBounds(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        // Text width plus 4 dp padding on each side: at density 2, a 60 px text gives 76 px.
        return (int) (paint.measureText(text) + 8 * density);
    }

    @Override
    public int getIntrinsicHeight() {
        // The 10 dp text size plus 6 dp: at density 2, 20 + 12 = 32 px.
        return (int) (paint.getTextSize() + 6 * density);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF r = new RectF(getBounds());
        // One paint serves both the outline and the text, so its style is set before each part is
        // drawn.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(r, 2 * density, 2 * density, paint);
        paint.setStyle(Paint.Style.FILL);
        // Ascent is negative, so subtracting half of descent plus ascent centres the glyphs
        // vertically on the frame.
        canvas.drawText(text, r.left + 4 * density, r.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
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
