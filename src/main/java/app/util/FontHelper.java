package app.util;

import android.view.View;

import app.api.FontManager;

/**
 * Sets the font and text size of text views and buttons from a design size, scaled for the
 * screen as {@link FontManager} scales text.
 */
public final class FontHelper {

    private FontHelper() {
    }

    /**
     * Applies the font style (0 regular, 1 condensed, 2 light, 3 medium, 4 bold) and the design
     * size scaled in the given unit; views other than text views are left alone.
     */
    public static void setScaledFont(View view, float size, int style, int unit) {
        FontManager.getInstance().applyFont(view, style, FontManager.getScaledSize(unit, size), -1);
    }

    /** Same as {@link #setScaledFont(View, float, int, int)}. */
    public static void applyFont(View view, float size, int style, int unit) {
        setScaledFont(view, size, style, unit);
    }

    /** Same as {@link #setScaledFont(View, float, int, int)}. */
    public static void setFont(View view, float size, int style, int unit) {
        setScaledFont(view, size, style, unit);
    }
}
