package app.classroom.core.ui.avatar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.Locale;

/**
 * Placeholder for a person's photo: the initials of the first and last name in white on a solid
 * background (grey until setBackgroundColor). The avatar view that shows it clips it to its own
 * shape. The style value comes from that view's border style attribute and sets the initials'
 * text size in pixels; 0 or less sizes them to 40% of the drawable's height.
 */
public class AvatarDrawable extends Drawable {
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int textSize;
    public String initials = "";

    public AvatarDrawable(String firstName, String lastName, int textSize) {
        this.textSize = textSize;
        backgroundPaint.setColor(Color.GRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setName(firstName, lastName);
    }

    public AvatarDrawable(String firstName, int textSize, String lastName) {
        this(firstName, lastName, textSize);
    }

    public void setName(String firstName, String lastName) {
        initials = (initial(firstName) + initial(lastName)).toUpperCase(Locale.getDefault());
        invalidateSelf();
    }

    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidateSelf();
    }

    private static String initial(String name) {
        if (name == null) return "";
        String trimmed = name.trim();
        return trimmed.isEmpty() ? "" : trimmed.substring(0, 1);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRect(bounds, backgroundPaint);
        if (initials.isEmpty()) return;
        textPaint.setTextSize(textSize > 0 ? textSize : bounds.height() * 0.4f);
        float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(initials, bounds.exactCenterX(), baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
