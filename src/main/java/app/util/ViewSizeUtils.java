package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows, hides, enables and sizes views. Hidden views are GONE, so they take no room in their
 * layout. The size and margin setters take the pixel value and skip a view that is null (a
 * binding that is already cleared). expand and collapse animate a section's height open and shut;
 * rotateOpen and rotateClose turn its arrow to match.
 */
public final class ViewSizeUtils {

    private ViewSizeUtils() {
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void showView(View view) {
        show(view);
    }

    public static void hideView(View view) {
        hide(view);
    }

    /** VISIBLE when visible is true, GONE otherwise. */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Enabled when enabled is true; a disabled view is drawn half transparent. */
    public static void setEnabledIf(View view, boolean enabled) {
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1.0f : 0.5f);
    }

    /** VISIBLE when visible is true, GONE otherwise. */
    public static void setViewVisibility(View view, boolean visible) {
        setVisible(view, visible);
    }

    /** Makes the view a square of size pixels. */
    public static void setViewSize(View view, int size) {
        if (view == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = size;
        params.height = size;
        view.setLayoutParams(params);
    }

    /** Makes the view a square of size pixels. */
    public static void setSize(View view, int size) {
        setViewSize(view, size);
    }

    /** Gives the view back the size of its content. */
    public static void resetSize(View view) {
        if (view == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
    }

    public static void setLeftMargin(View view, int margin) {
        if (view == null) return;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = margin;
        view.setLayoutParams(params);
    }

    public static void setTopMargin(View view, int margin) {
        if (view == null) return;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = margin;
        view.setLayoutParams(params);
    }

    public static void setRightMargin(View view, int margin) {
        if (view == null) return;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.rightMargin = margin;
        view.setLayoutParams(params);
    }

    public static void setBottomMargin(View view, int margin) {
        if (view == null) return;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.bottomMargin = margin;
        view.setLayoutParams(params);
    }

    /** Shows the view and grows its height from 0 to the height of its content. */
    public static void expand(final View view) {
        int parentWidth = view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : 0;
        int widthSpec = parentWidth > 0
                ? View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int target = view.getMeasuredHeight();
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        animateHeight(view, 0, target, View.VISIBLE);
    }

    /** Shrinks the view's height to 0, then hides it. */
    public static void collapse(final View view) {
        animateHeight(view, view.getHeight(), 0, View.GONE);
    }

    private static void animateHeight(final View view, int from, int to, final int endVisibility) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(200L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Back to wrapping its content, so later changes inside it still resize it
                view.setVisibility(endVisibility);
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.requestLayout();
            }
        });
        animator.start();
    }

    /** Turns an expand arrow to its open position. */
    public static void rotateOpen(View view) {
        view.animate().rotation(180.0f).setDuration(200L).start();
    }

    /** Turns an expand arrow back to its closed position. */
    public static void rotateClose(View view) {
        view.animate().rotation(0.0f).setDuration(200L).start();
    }
}
