/*
 * Implements a notification bar that Builder.show() inflates from a layout, adds over an
 * activity's decor view, fades in and schedules to hide. A bar leaves in one of four ways: a
 * timeout or a dismiss call fades it out through AnimEndListener, a swipe slides the container
 * away through FadeListener, and a tap or a newer bar detaches it after 200 ms without fading.
 * Each way sets hidden, clears pending handler tasks and reports a reason code through callback;
 * HideTask performs the delayed detach.
 */
package app.melvolin;

import android.app.Activity;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.animation.AnimationUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


public final class MelvoLin extends LinearLayout implements View.OnTouchListener {
    /**
     * Set once the bar starts leaving; show() skips hidden bars when replacing, and tap dismissal
     * stops reacting.
     */
    public boolean          hidden;

    /**
     * Set by swipeOut so that dismiss skips the fade-out and reports 1.
     */
    public boolean          dismissing;
    /**
     * Set only by the timeout HideTask; it turns the fade-out's code from 3 into 0.
     */
    public boolean          dismissedByUser;
    public BarCallback callback;
    public long             autoHideDelay = 2000;

    public TextView         messageView;
    public ImageView        iconView;
    public TextView         badgeView;
    public TextView         titleView;
    public ViewGroup container;
    /**
     * Required before dismiss takes its fade path; show() loads the platform fade_out animation.
     */
    public Animation        hideAnim;

    public boolean          expanded;
    /**
     * TOP makes onLayout pin the bar to the top edge; show() always sets it.
     */
    public int              gravity = Gravity.BOTTOM;
    /**
     * When false, onTouch consumes every event without the gesture detector seeing it; show() sets
     * it from dismissOnSwipe.
     */
    public boolean          touchLocked;

    public float            barHeight;
    public float            barWidth;
    public int              swipeDistance;
    public int              swipeSpeed;
    public int              minSwipe;
    public int              maxSwipe;

    /**
     * Bound to the creating thread's Looper. It holds the timeout and the delayed removals, and
     * each exit clears them all at once.
     */
    public final Handler    handler         = new Handler();
    public final GestureDetector gestureDetector;

    public MelvoLin(Activity hostActivity) {
        super(hostActivity, null, 0);
        // Mode 0 claims every down, so flings reach swipeOut.
        gestureDetector = new GestureDetector(hostActivity, new SwipeGestureListener(this, 0));
    }

    public final void dismiss(BarCallback task) {
        hidden = true;
        // Also drops the pending timeout, so the timeout cannot call dismiss again.
        handler.removeCallbacksAndMessages(null);
        if (task != null) callback = task;
        // After a swipe the container is already off screen, so the bar is only detached 200 ms
        // later.
        if (dismissing) {
            handler.postDelayed(new HideTask(this, 1), 200);
            BarCallback cb = callback;
            if (cb != null) cb.onStateChange(1);
        } else {
            hideAnim.setAnimationListener(new AnimEndListener(this, 0));
            startAnimation(hideAnim);
        }
    }

    public final void swipeOut(int direction) {
        // Must be set before the animation so FadeListener's dismiss takes the no-fade branch;
        // directions outside 0 to 3 set it but animate nothing.
        dismissing = true;
        switch (direction) {
            case 0: case 1:
                // Upward exit moves the container by its own height in 100 ms; sideways exits take
                // 200 ms and end one bar width past an edge.
                container.animate().setListener(new FadeListener(this, 0)).yBy(-barHeight).alpha(0f).setDuration(100).start();
                break;
            case 3:
                container.animate().setListener(new FadeListener(this, 0)).x(barWidth).alpha(0f).setDuration(200).start();
                break;
            case 2:
                container.animate().setListener(new FadeListener(this, 0)).x(-barWidth).alpha(0f).setDuration(200).start();
                break;
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        barWidth  = getWidth();
        barHeight = container.getMeasuredHeight();
        // Top gravity lays the child out from y 0 to the container's measured height, e.g. 0 to
        // 120 for a 120 px container, ignoring t and b.
        if (gravity == Gravity.TOP) {
            super.onLayout(changed, l, 0, r, container.getMeasuredHeight());
        } else {
            super.onLayout(changed, l, t, r, b);
        }
    }

    @Override public final boolean onTouch(View v, MotionEvent ev) {
        // When locked, the detector decides; mode 0 answers true for downs, so the gesture's later
        // events reach onFling.
        return !touchLocked || gestureDetector.onTouchEvent(ev);
    }

    /**
     * Starts a notification bar over the given activity.
     */
    public static Builder create(Activity activity) {
        return new Builder(activity);
    }

    /**
     * Fills the views of the bar's layout once it is inflated.
     */
    public interface ViewBinder {
        void bind(View view);
    }

    /**
     * Told why the bar went away: 0 its duration ended, 1 the user swiped it away, 2 the user
     * tapped it, 3 it was dismissed by code, 4 a newer bar replaced it.
     */
    public interface OnDismissListener {
        void onDismiss(int reason);
    }

    /**
     * Collects the layout, binder, duration and dismiss options of a bar; show() puts the bar at
     * the top of the activity's window.
     */
    public static final class Builder {
        public final Activity activity;
        public int layoutRes;
        public ViewBinder viewBinder;
        public long duration = 2000;
        public boolean dismissOnSwipe;
        public boolean dismissOnClick;
        public OnDismissListener onDismissListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLayout(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setViewBinder(ViewBinder viewBinder) {
            this.viewBinder = viewBinder;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setDismissOnSwipe(boolean dismissOnSwipe) {
            this.dismissOnSwipe = dismissOnSwipe;
            return this;
        }

        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        /**
         * Inflates the layout into a new bar, binds it and adds it on top of the window's decor
         * view, replacing a bar still showing there. The bar hides itself after the duration.
         */
        public MelvoLin show() {
            final MelvoLin bar = new MelvoLin(activity);
            bar.setOrientation(VERTICAL);
            bar.gravity = Gravity.TOP;
            View.inflate(activity, layoutRes, bar);
            // The inflated layout's root must be a ViewGroup; it becomes the container that is
            // bound and swiped.
            bar.container = (ViewGroup) bar.getChildAt(0);
            if (viewBinder != null) viewBinder.bind(bar.container);

            bar.autoHideDelay = duration;
            bar.touchLocked = dismissOnSwipe;
            bar.hideAnim = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
            final OnDismissListener listener = onDismissListener;
            // The method reference passes codes straight through, so each state code is the
            // onDismiss reason.
            if (listener != null) bar.callback = listener::onDismiss;

            // Answers true on the lift of a single tap, so the handler below fires on that up
            // event.
            final GestureDetector tapDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });
            final boolean tapToDismiss = dismissOnClick;
            bar.container.setOnTouchListener((v, ev) -> {
                // Short-circuits, so tapDetector sees events only while tap dismissal is on and
                // the bar is still showing; anything else goes to bar.onTouch.
                if (tapToDismiss && !bar.hidden && tapDetector.onTouchEvent(ev)) {
                    bar.hidden = true;
                    bar.handler.removeCallbacksAndMessages(null);
                    if (bar.callback != null) bar.callback.onStateChange(2);
                    // No fade-out here: reason 2 is reported first, and the bar is detached 200 ms
                    // later.
                    bar.handler.postDelayed(new HideTask(bar, 1), 200);
                    return true;
                }
                return bar.onTouch(v, ev);
            });

            ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
            // Runs before addView, so only older bars are retired: each still-showing bar gets
            // reason 4 and is detached 200 ms later.
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                View child = parent.getChildAt(i);
                if (child instanceof MelvoLin && !((MelvoLin) child).hidden) {
                    MelvoLin older = (MelvoLin) child;
                    older.hidden = true;
                    older.handler.removeCallbacksAndMessages(null);
                    if (older.callback != null) older.callback.onStateChange(4);
                    older.handler.postDelayed(new HideTask(older, 1), 200);
                }
            }
            parent.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            bar.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
            // Timeout: with the default 2000 ms, HideTask mode 0 fires after two seconds and the
            // fade-out reports reason 0.
            bar.handler.postDelayed(new HideTask(bar, 0), bar.autoHideDelay);
            return bar;
        }
    }
}
