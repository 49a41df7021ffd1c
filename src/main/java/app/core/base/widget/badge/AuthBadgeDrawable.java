/*
 * Draws a fixed-height rounded badge: a rounded rectangle filling the bounds, an icon at the left
 * that is centred vertically, and a line of text after it. The constructor sets the text size to 9
 * scaled pixels and then calls update, which replaces the text, colours and icon and asks for a
 * redraw. getIntrinsicWidth measures the current text with the same paint, so the badge width
 * follows each update. The one paint serves both the background and the text, and draw switches
 * its colour between the two.
 */
package app.core.base.widget.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * A small rounded badge: an icon followed by a short text, drawn on a coloured background.
 */
public class AuthBadgeDrawable extends Drawable {
    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private String text;
    private int textColor;
    private int bgColor;
    private Drawable icon;

    public AuthBadgeDrawable(Context context, String text, int textColor, int bgColor, int iconRes) {
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(9 * context.getResources().getDisplayMetrics().scaledDensity);
        update(text, textColor, bgColor, iconRes);
    }

    public void update(String text, int textColor, int bgColor, int iconRes) {
        // A null text becomes empty, so measureText and drawText never receive null.
        this.text = text == null ? "" : text;
        this.textColor = textColor;
        this.bgColor = bgColor;
        icon = ContextCompat.getDrawable(context, iconRes);
        invalidateSelf();
    }

    private int iconSize() {
        return (int) (10 * density);
    }

    @Override
    public int getIntrinsicWidth() {
        // Width is the icon plus the text plus 10 dp. Of those 10 dp, 3 dp is the left padding, 3
        // dp is the gap before the text and 4 dp is left after it. At density 2 with text 30 px
        // wide: 20 + 30 + 20 = 70 px.
        return (int) (iconSize() + paint.measureText(text) + 10 * density);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (14 * density);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = new RectF(getBounds());
        paint.setColor(bgColor);
        canvas.drawRoundRect(bounds, 2 * density, 2 * density, paint);
        int pad = (int) (3 * density), size = iconSize();
        // Centres the icon vertically. At density 2 the badge is 28 px high and the icon is 20 px,
        // so top = 14 - 10 = 4.
        int top = (int) (bounds.centerY() - size / 2f);
        if (icon != null) {
            icon.setBounds((int) bounds.left + pad, top, (int) bounds.left + pad + size, top + size);
            icon.draw(canvas);
        }
        paint.setColor(textColor);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent drops the baseline until
        // the glyphs sit centred on the badge's middle.
        canvas.drawText(text, bounds.left + pad * 2 + size, bounds.centerY() - (fm.ascent + fm.descent) / 2, paint);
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
