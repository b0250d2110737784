package app.util;

import android.view.View;

import com.brivolin.androidClassroom.MyApplication;

import app.api.FontManager;

/**
 * The app's sizing helper {@link LayoutHelper} under the readable names that some callers use. Each
 * method hands the call on to the {@code LayoutHelper} member for the same job: a value with a unit
 * is converted by {@link #toPx}, two arguments are pixels.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    /** The running application. */
    public static MyApplication getApplication() {
        return MyApplication.getInstance();
    }

    /** The value in the given unit as pixels. */
    public static int toPx(int unit, float value) {
        return LayoutHelper.toPx(unit, value);
    }

    /** Same as {@link #toPx}. */
    public static int toPixels(int unit, float value) {
        return LayoutHelper.toPx(unit, value);
    }

    /** Height from a value in a unit. */
    public static void setHeight(View view, float value, int unit) {
        LayoutHelper.setHeightScaled(view, value, unit);
    }

    /** Same as {@link #setHeight(View, float, int)}. */
    public static void setHeightInUnit(View view, float value, int unit) {
        LayoutHelper.setHeightScaled(view, value, unit);
    }

    /** Height in pixels. */
    public static void setHeight(View view, int height) {
        LayoutHelper.setHeight(view, height);
    }

    /** Same as {@link #setHeight(View, int)}. */
    public static void setHeightPx(View view, int height) {
        LayoutHelper.setHeight(view, height);
    }

    /** Width from a value in a unit. */
    public static void setWidth(View view, float value, int unit) {
        LayoutHelper.setWidthScaled(view, value, unit);
    }

    /** Width and height both from one value in a unit. */
    public static void setSize(View view, float value, int unit) {
        LayoutHelper.setSquareSizeScaled(view, value, unit);
    }

    /** Top margin from a value in a unit. */
    public static void setMargin(View view, float value, int unit) {
        LayoutHelper.setTopMarginScaled(view, value, unit);
    }

    /** Same as {@link #setMargin(View, float, int)}. */
    public static void setMarginInUnit(View view, float value, int unit) {
        LayoutHelper.setTopMarginScaled(view, value, unit);
    }

    /** Same as {@link #setMargin(View, float, int)}. */
    public static void setTopMargin(View view, float value, int unit) {
        LayoutHelper.setTopMarginScaled(view, value, unit);
    }

    /** Top margin in pixels. */
    public static void setMargin(View view, int margin) {
        LayoutHelper.setTopMargin(view, margin);
    }

    /** The top offset in pixels. */
    public static void setTopPadding(View view, int margin) {
        LayoutHelper.setTopMargin(view, margin);
    }

    /** The right margin from a design value in unit 1. */
    public static void applyStyle(View view, float value) {
        LayoutHelper.setRightMarginScaled(view, value);
    }

    /** Text size: same as {@link FontManager#applyTextSize(View, float, int)}. */
    public static void applyTextSize(View view, float size, int type) {
        FontManager.applyTextSize(view, size, type);
    }
}
