package com.google.android.gms.internal.measurement;

import android.view.View;

import com.brivolin.androidClassroom.MyApplication;

import app.api.FontManager;

/**
 * The app's sizing helper {@link x4_2} under the readable names that some callers use (despite the
 * package, it is not Google code). Each method hands the call on to the {@code x4_2} member for
 * the same job: a value with a unit is converted by {@link #toPx}
 * ({@code x4_2.o}), two arguments are pixels.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    /** The running application ({@code x4_2.n}). */
    public static MyApplication getApplication() {
        return x4_2.n();
    }

    /** The value in the given unit as pixels ({@code x4_2.o}). */
    public static int toPx(int unit, float value) {
        return x4_2.o(unit, value);
    }

    /** Same as {@link #toPx}. */
    public static int toPixels(int unit, float value) {
        return x4_2.o(unit, value);
    }

    /** Height from a value in a unit ({@code x4_2.C}). */
    public static void setHeight(View view, float value, int unit) {
        x4_2.C(view, value, unit);
    }

    /** Same as {@link #setHeight(View, float, int)}. */
    public static void setHeightInUnit(View view, float value, int unit) {
        x4_2.C(view, value, unit);
    }

    /** Height in pixels ({@code x4_2.D}). */
    public static void setHeight(View view, int height) {
        x4_2.D(view, height);
    }

    /** Same as {@link #setHeight(View, int)}. */
    public static void setHeightPx(View view, int height) {
        x4_2.D(view, height);
    }

    /** Width from a value in a unit ({@code x4_2.X}). */
    public static void setWidth(View view, float value, int unit) {
        x4_2.X(view, value, unit);
    }

    /** Width and height both from one value in a unit ({@code x4_2.Z}). */
    public static void setSize(View view, float value, int unit) {
        x4_2.Z(view, value, unit);
    }

    /** Top margin from a value in a unit ({@code x4_2.R}). */
    public static void setMargin(View view, float value, int unit) {
        x4_2.R(view, value, unit);
    }

    /** Same as {@link #setMargin(View, float, int)}. */
    public static void setMarginInUnit(View view, float value, int unit) {
        x4_2.R(view, value, unit);
    }

    /** Same as {@link #setMargin(View, float, int)}. */
    public static void setTopMargin(View view, float value, int unit) {
        x4_2.R(view, value, unit);
    }

    /** Top margin in pixels ({@code x4_2.S}). */
    public static void setMargin(View view, int margin) {
        x4_2.S(view, margin);
    }

    /** The top offset in pixels ({@code x4_2.S}). */
    public static void setTopPadding(View view, int margin) {
        x4_2.S(view, margin);
    }

    /** The right margin from a value in dp ({@code x4_2.N}). */
    public static void applyStyle(View view, float value) {
        x4_2.N(view, value);
    }

    /** Text size: same as {@link FontManager#applyTextSize(View, float, int)}. */
    public static void applyTextSize(View view, float size, int type) {
        FontManager.applyTextSize(view, size, type);
    }
}
