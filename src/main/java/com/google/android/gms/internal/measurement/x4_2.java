package com.google.android.gms.internal.measurement;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.brivolin.androidClassroom.MyApplication;

import app.util.LayoutHelper;

/**
 * The app's own sizing and layout helper, kept under the package and short names that its callers
 * use (despite the package, it is not Google code). It is the same helper as
 * {@link LayoutHelper}, under other names, and hands each call on to it:
 * {@code o(unit, value)} is {@code LayoutHelper.scale(value, unit)}, the one-letter setters set a
 * view's size, margins or padding, either in pixels (two arguments) or from a value and its unit
 * that {@code o} converts ("scaled", three arguments).
 */
public final class x4_2 {

    private x4_2() {
    }

    /** The running application. */
    public static MyApplication n() {
        return MyApplication.getInstance();
    }

    /** Runs the task on the main thread after the delay (ms). */
    public static void B(Runnable task, long delayMs) {
        MyApplication.postDelayedOnMain(task, delayMs);
    }

    /** The value in the given unit as pixels: same as {@link LayoutHelper#scale(float, int)}. */
    public static int o(int unit, float value) {
        return LayoutHelper.scale(value, unit);
    }

    /** The shorter side of the screen in pixels. */
    public static int m() {
        return LayoutHelper.getShortSide();
    }

    /** The longer side of the screen in pixels. */
    public static int l() {
        return LayoutHelper.getLongSide();
    }

    /** The screen height in pixels, in the current orientation. */
    public static int p() {
        return displayMetrics().heightPixels;
    }

    /** The screen width in pixels, in the current orientation. */
    public static int q() {
        return displayMetrics().widthPixels;
    }

    // --- size ---

    /** setHeightScaled. */
    public static void C(View view, float value, int unit) {
        LayoutHelper.setHeightScaled(view, value, unit);
    }

    /** setHeight (pixels). */
    public static void D(View view, int height) {
        LayoutHelper.setHeight(view, height);
    }

    /** setWidthScaled. */
    public static void X(View view, float value, int unit) {
        LayoutHelper.setWidth(view, o(unit, value));
    }

    /** setWidth (pixels). */
    public static void c0(View view, int width) {
        LayoutHelper.setWidth(view, width);
    }

    /** setSizeScaled: width and height from values in one unit. */
    public static void Y(View view, float width, float height, int unit) {
        LayoutHelper.setSizeScaled(view, width, height, unit);
    }

    /** setSize (pixels). */
    public static void b0(View view, int width, int height) {
        LayoutHelper.setSize(view, width, height);
    }

    /** setSquareSizeScaled. */
    public static void Z(View view, float value, int unit) {
        LayoutHelper.setSquareSizeScaled(view, value, unit);
    }

    /** setSquareSize (pixels). */
    public static void a0(View view, int size) {
        LayoutHelper.setSquareSize(view, size);
    }

    // --- margins ---

    /** setBottomMarginScaled. */
    public static void E(View view, float value, int unit) {
        LayoutHelper.setBottomMarginScaled(view, value, unit);
    }

    /** setBottomMargin (pixels). */
    public static void F(View view, int margin) {
        LayoutHelper.setBottomMargin(view, margin);
    }

    /** setEndMarginScaled. */
    public static void G(View view, float value, int unit) {
        LayoutHelper.setEndMarginScaled(view, value, unit);
    }

    /** setEndMargin (pixels). */
    public static void H(View view, int margin) {
        LayoutHelper.setEndMargin(view, margin);
    }

    /** Left and right margins, scaled. */
    public static void I(View view, float value, int unit) {
        J(view, o(unit, value));
    }

    /** Left and right margins (pixels). */
    public static void J(View view, int margin) {
        LayoutHelper.setLeftMargin(view, margin);
        LayoutHelper.setRightMargin(view, margin);
    }

    /** setLeftMarginScaled. */
    public static void K(View view, float value, int unit) {
        LayoutHelper.setLeftMarginScaled(view, value, unit);
    }

    /** setLeftMargin (pixels). */
    public static void L(View view, int margin) {
        LayoutHelper.setLeftMargin(view, margin);
    }

    /** All four margins (pixels): left, top, right, bottom. */
    public static void M(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
            view.setLayoutParams(params);
        }
    }

    /** setRightMarginScaled, the value in dp. */
    public static void N(View view, float value) {
        LayoutHelper.setRightMarginScaled(view, value, 1);
    }

    /** setRightMargin (pixels). */
    public static void O(View view, int margin) {
        LayoutHelper.setRightMargin(view, margin);
    }

    /** setStartMarginScaled. */
    public static void P(View view, float value, int unit) {
        LayoutHelper.setStartMarginScaled(view, value, unit);
    }

    /** setStartMargin (pixels). */
    public static void Q(View view, int margin) {
        LayoutHelper.setStartMargin(view, margin);
    }

    /** setTopMarginScaled. */
    public static void R(View view, float value, int unit) {
        LayoutHelper.setTopMarginScaled(view, value, unit);
    }

    /** setTopMargin (pixels). */
    public static void S(View view, int margin) {
        LayoutHelper.setTopMargin(view, margin);
    }

    /** Top and bottom margins, scaled. */
    public static void T(View view, float value, int unit) {
        U(view, o(unit, value));
    }

    /** Top and bottom margins (pixels). */
    public static void U(View view, int margin) {
        LayoutHelper.setTopMargin(view, margin);
        LayoutHelper.setBottomMargin(view, margin);
    }

    // --- padding ---

    /** Padding left, top, right, bottom from values in one unit. */
    public static void V(View view, float left, float top, float right, float bottom, int unit) {
        LayoutHelper.setPaddingRect(view, o(unit, left), o(unit, top), o(unit, right), o(unit, bottom));
    }

    /** setPaddingAllScaled: the same padding on all four sides. */
    public static void W(View view, float value, int unit) {
        LayoutHelper.setPaddingAllScaled(view, value, unit);
    }

    private static DisplayMetrics displayMetrics() {
        return n().getResources().getDisplayMetrics();
    }
}
