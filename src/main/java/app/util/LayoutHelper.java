package app.util;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.brivolin.androidClassroom.MyApplication;

import app.api.FontManager;

/**
 * Sizes views from design values.
 *
 * A design value becomes pixels by the same rule as the text sizes of {@link FontManager}:
 * value x factor(unit) x screen width / 620, where the factor is 1.5 for unit 0, 1 for unit 1,
 * 1.24 for unit 2, 1.3333 for unit 3, 1.375 for unit 4 and 1.6 for unit 5, and 1 on tablets.
 * A phone of 411 dp thus gets about 1 dp per design point in unit 0, and a popup of 342 design
 * points fills about five sixths of its width. A positive value never scales below one pixel,
 * so hairlines stay visible.
 *
 * The plain setters take pixels; the "Scaled" ones take a design value and its unit.
 */
public final class LayoutHelper {

    private LayoutHelper() {
    }

    // ---- sizes ----

    /** The design value in pixels for the given unit (see the class comment). */
    public static int scale(float value, int unit) {
        int px = Math.round(FontManager.getScaledSize(unit, value));
        if (value > 0 && px < 1) {
            return 1;
        }
        return px;
    }

    /** Same as {@link #scale(float, int)}. */
    public static int scaledSize(float value, int unit) {
        return scale(value, unit);
    }

    /** Same as {@link #scale(float, int)}. */
    public static int getScaledSize(float value, int unit) {
        return scale(value, unit);
    }

    /** Same as {@link #scale(float, int)}, the unit first. */
    public static int toPx(int unit, float value) {
        return scale(value, unit);
    }

    /** The shorter side of the display in pixels (the width in portrait). */
    public static int getShortSide() {
        DisplayMetrics dm = MyApplication.getInstance().getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    /** The longer side of the display in pixels (the height in portrait). */
    public static int getLongSide() {
        DisplayMetrics dm = MyApplication.getInstance().getResources().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    /** The screen height in pixels, in the current orientation. */
    public static int getScreenHeight() {
        return MyApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    /** The screen width in pixels, in the current orientation. */
    public static int getScreenWidth() {
        return MyApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    // ---- width and height in pixels ----

    public static void setWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setSquareSize(View view, int size) {
        setSize(view, size, size);
    }

    // ---- width and height from design values ----

    public static void setHeightScaled(View view, float value, int unit) {
        setHeight(view, scale(value, unit));
    }

    public static void setWidthScaled(View view, float value, int unit) {
        setWidth(view, scale(value, unit));
    }

    public static void setSizeScaled(View view, float width, float height, int unit) {
        setSize(view, scale(width, unit), scale(height, unit));
    }

    public static void setSquareSizeScaled(View view, float value, int unit) {
        setSquareSize(view, scale(value, unit));
    }

    /**
     * Sets the view's width from a design value. Its callers size popup containers (342 design
     * points) and icons with it.
     */
    public static void setPaddingScaled(View view, float value, int unit) {
        setWidth(view, scale(value, unit));
    }

    // ---- margins in pixels ----

    public static void setLeftMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        params.leftMargin = margin;
        view.setLayoutParams(params);
    }

    public static void setRightMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        params.rightMargin = margin;
        view.setLayoutParams(params);
    }

    public static void setTopMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        params.topMargin = margin;
        view.setLayoutParams(params);
    }

    public static void setBottomMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        params.bottomMargin = margin;
        view.setLayoutParams(params);
    }

    public static void setStartMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        params.setMarginStart(margin);
        view.setLayoutParams(params);
    }

    public static void setEndMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        params.setMarginEnd(margin);
        view.setLayoutParams(params);
    }

    /** Left and right margins. */
    public static void setHorizontalMargins(View view, int margin) {
        setLeftMargin(view, margin);
        setRightMargin(view, margin);
    }

    /** Top and bottom margins. */
    public static void setVerticalMargins(View view, int margin) {
        setTopMargin(view, margin);
        setBottomMargin(view, margin);
    }

    /** All four margins: left, top, right, bottom; a view without margin params stays as it is. */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
            view.setLayoutParams(params);
        }
    }

    private static ViewGroup.MarginLayoutParams marginParams(View view) {
        return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }

    // ---- margins from design values ----

    public static void setLeftMarginScaled(View view, float value, int unit) {
        setLeftMargin(view, scale(value, unit));
    }

    public static void setRightMarginScaled(View view, float value, int unit) {
        setRightMargin(view, scale(value, unit));
    }

    /** The right margin from a design value in unit 1. */
    public static void setRightMarginScaled(View view, float value) {
        setRightMarginScaled(view, value, 1);
    }

    public static void setTopMarginScaled(View view, float value, int unit) {
        setTopMargin(view, scale(value, unit));
    }

    public static void setBottomMarginScaled(View view, float value, int unit) {
        setBottomMargin(view, scale(value, unit));
    }

    public static void setStartMarginScaled(View view, float value, int unit) {
        setStartMargin(view, scale(value, unit));
    }

    public static void setEndMarginScaled(View view, float value, int unit) {
        setEndMargin(view, scale(value, unit));
    }

    public static void setHorizontalMarginsScaled(View view, float value, int unit) {
        setHorizontalMargins(view, scale(value, unit));
    }

    public static void setVerticalMarginsScaled(View view, float value, int unit) {
        setVerticalMargins(view, scale(value, unit));
    }

    // ---- padding ----

    /** Padding in pixels, in the order of {@link View#setPadding}: left, top, right, bottom. */
    public static void setPaddingRect(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    /** Padding left, top, right, bottom from design values in one unit. */
    public static void setPaddingRectScaled(View view, float left, float top, float right, float bottom, int unit) {
        setPaddingRect(view, scale(left, unit), scale(top, unit), scale(right, unit), scale(bottom, unit));
    }

    /** The same padding in pixels on all four sides. */
    public static void setPadding(View view, int padding) {
        view.setPadding(padding, padding, padding, padding);
    }

    /** The same padding on all four sides from a design value. */
    public static void setPaddingAllScaled(View view, float value, int unit) {
        setPadding(view, scale(value, unit));
    }

    /** The top padding from a design value; the other sides stay. */
    public static void setPaddingTop(View view, float value, int unit) {
        view.setPadding(view.getPaddingLeft(), scale(value, unit), view.getPaddingRight(), view.getPaddingBottom());
    }

    /** The bottom padding from a design value; the other sides stay. */
    public static void setPaddingBottom(View view, float value, int unit) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), scale(value, unit));
    }
}
