package app.melvolin;

import android.app.Activity;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dispatch2.NotifyShowTask;

public final class MelvoLin extends LinearLayout implements View.OnTouchListener {
    public boolean          hidden;

    public boolean          dismissing;
    public boolean          dismissedByUser;
    public BarCallback callback;
    public long             autoHideDelay = 2000;

    public TextView         messageView;
    public ImageView        iconView;
    public TextView         badgeView;
    public TextView         titleView;
    public ViewGroup container;
    public Animation        hideAnim;

    public boolean          expanded;
    public int              gravity = Gravity.BOTTOM;
    public boolean          touchLocked;

    public float            barHeight;
    public float            barWidth;
    public int              swipeDistance;
    public int              swipeSpeed;
    public int              minSwipe;
    public int              maxSwipe;

    public final Handler    handler         = new Handler();
    public final GestureDetector gestureDetector;

    public MelvoLin(Activity hostActivity) {
        super(hostActivity, null, 0);
        gestureDetector = new GestureDetector(hostActivity, new SwipeGestureListener(this, 0));
    }

    public final void dismiss(NotifyShowTask task) {
        hidden = true;
        // Pending callbacks, such as the auto-hide runnable, are dropped so they cannot dismiss
        // the bar a second time.
        handler.removeCallbacksAndMessages(null);
        // A non-null task replaces the current callback; passing null keeps it.
        if (task != null) callback = task;
        // After a swipe-out the bar has already been animated away, so it is removed without the
        // hide animation and reports state 1.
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
        // Setting dismissing before the animation makes the later dismiss skip the hide animation.
        dismissing = true;
        switch (direction) {
            // Directions 0 and 1 slide the bar up by its own height in 100 ms; 2 and 3 slide it
            // off to the left or right in 200 ms.
            case 0: case 1:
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
        // These sizes are kept so swipeOut knows how far to move the bar.
        barWidth  = getWidth();
        barHeight = container.getMeasuredHeight();
        // In top gravity the children are laid out from 0 down to the container height instead of
        // the given bounds.
        if (gravity == Gravity.TOP) {
            super.onLayout(changed, l, 0, r, container.getMeasuredHeight());
        } else {
            super.onLayout(changed, l, t, r, b);
        }
    }

    @Override public final boolean onTouch(View v, MotionEvent ev) {
        // When touchLocked is false the touch is always consumed; the detector only sees events
        // while it is true.
        return !touchLocked || gestureDetector.onTouchEvent(ev);
    }
}
