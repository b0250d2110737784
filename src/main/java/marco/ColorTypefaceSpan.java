/*
 * A span that sets its own typeface and color on the paint for both drawing and measuring.
 * applyStyle fakes any bold or italic that the paint's previous typeface had but the new one
 * lacks, so the earlier style survives the swap.
 */
package marco;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public final class ColorTypefaceSpan extends TypefaceSpan {
    public final int color;
    public final Typeface typeface;

    public ColorTypefaceSpan(Typeface typeface, int color) {
        super("");
        this.typeface = typeface;
        this.color = color;
    }

    public static void applyStyle(TextPaint paint, Typeface typeface, int color) {
        Typeface curTypeface = paint.getTypeface();
        int curStyle = curTypeface == null ? Typeface.NORMAL : curTypeface.getStyle();
        // Example: a current style of 3 and a new style of 0 give fake = 3, so fake bold and a
        // -0.25 skew are both set. These flags are only turned on, never cleared.
        int fake = (~typeface.getStyle()) & curStyle;
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
        paint.setColor(color);
    }

    @Override
    public final void updateDrawState(TextPaint drawState) {
        applyStyle(drawState, typeface, color);
    }

    @Override
    public final void updateMeasureState(TextPaint paint) {
        applyStyle(paint, typeface, color);
    }
}
