/*
 * Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), which no
 * registry here serves. Only the members the app calls: a LinearLayout that holds the view made by
 * createRefreshableView, lets the user pull it past its start (or end) edge when the subclass says
 * the content sits at that edge, and then calls the OnRefreshListener until onRefreshComplete.
 * No loading header is drawn; the pulled content moves with the finger and springs back. The
 * layout's ptrMode attribute (disabled, pullFromStart, pullFromEnd, both, manualOnly) sets the mode.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final int touchSlop;
    private final int refreshDistance;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private boolean dragging;
    private float downX;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
        if (attrs != null) {
            int value = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "ptrMode", mode.ordinal());
            if (value >= 0 && value < Mode.values().length) mode = Mode.values()[value];
        }
        refreshableView = createRefreshableView(context, attrs);
        // The inner view is made from the same attributes; it must not share this view's id, or the
        // saved states of the two clash when the screen is restored.
        if (refreshableView.getId() == getId()) refreshableView.setId(View.NO_ID);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /**
     * The content view is made from the same attributes, id included, so the wrapper saves and
     * restores its own state only: two views of one id would overwrite each other's.
     */
    @Override
    protected void dispatchSaveInstanceState(android.util.SparseArray<android.os.Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(android.util.SparseArray<android.os.Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    /** Ends the refresh that a pull started, so the next pull can start another. */
    public final void onRefreshComplete() {
        refreshing = false;
        resetOffset();
    }

    private float along(MotionEvent event) {
        return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? event.getX() : event.getY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing || mode == Mode.DISABLED || mode == Mode.MANUAL_REFRESH_ONLY) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float delta = along(event) - (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? downX : downY);
                if (delta > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
                    currentMode = Mode.PULL_FROM_START;
                    dragging = true;
                } else if (delta < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    currentMode = Mode.PULL_FROM_END;
                    dragging = true;
                }
                break;
            }
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        float start = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? downX : downY;
        float delta = along(event) - start;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The content follows the finger at half speed, only in the pulled direction.
                float offset = currentMode == Mode.PULL_FROM_START ? Math.max(0, delta) : Math.min(0, delta);
                setOffset(offset / 2);
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                resetOffset();
                if (Math.abs(delta) / 2 >= refreshDistance) {
                    refreshing = true;
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                resetOffset();
                return true;
            default:
                return true;
        }
    }

    private void setOffset(float offset) {
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            refreshableView.setTranslationX(offset);
        } else {
            refreshableView.setTranslationY(offset);
        }
    }

    private void resetOffset() {
        refreshableView.animate().translationX(0).translationY(0).setDuration(150).start();
    }
}
