/*
 * Library-internal branches moved out of SwipeGestureListener (modes 2-5: the FAB menu button and label,
 * the zoomable image view and a long-press handler of libraries the app does not build): nothing in the app
 * constructs these modes. Kept out of the build (build-excludes.txt), lines as they stood.
 */
import com.jsibbold.zoomage.ZoomageView;

import actionmenu.ActionMenuButton;
import actionmenu.ActionMenuLabel;
import actionmenu.ApiResponseCallback;
import cameracontrol.FocusCallback;
import gesture.ViewGestureHandler;
/** Multi-mode gesture listener: 0 notification bar swipes, 1 camera tap-to-focus,
 *  2 action button, 3 action button label, 4 zoomable image taps, 5 long press. */
            case 2:
                /**
                 * In mode 2 the target is the button, and its label is read from the button's
                 * fab_label tag. The label gets the down state first, then the button.
                 */
                ActionMenuButton bi = (ActionMenuButton) target;
                ActionMenuLabel mb = (ActionMenuLabel) bi.getTag(ApiResponseCallback.fab_label);
                if (mb != null) mb.onActionDown();
                bi.onActionDown();
                break;
            case 3:
                /**
                 * Mode 3 mirrors mode 2 from the label's side: the label first, then the button it
                 * holds, if any.
                 */
                ActionMenuLabel qa = (ActionMenuLabel) target;
                qa.onActionDown();
                ActionMenuButton last = qa.button;
                if (last != null) last.onActionDown();
                break;
            /**
             * Mode 4 returns true here, while modes 2, 3 and 5 break to the common path.
             */
            case 4: return true;
            case 5: break;
            case 2: break;
            case 3: break;
            case 4: break;
            /**
             * In this method only mode 5 returns false directly.
             */
            case 5: return false;
    /**
     * Only mode 5 acts and returns before super. Every other mode falls through to
     * super.onLongPress.
     */
    @Override public void onLongPress(MotionEvent e) {
        switch (mode) {
            case 0: break;
            case 1: break;
            case 2: break;
            case 3: break;
            case 4: break;
            case 5:
                ViewGestureHandler h = (ViewGestureHandler) target;
                View.OnLongClickListener llc = h.longClickListener;
                // If no long-click listener is set, the long press is consumed without calling
                // super.
                if (llc != null) { llc.onLongClick(h.getView()); }
                return;
        }
        super.onLongPress(e);
    }

                            FocusCallback callback = new FocusCallback();
                            /**
                             * The callback gets focusTask as its listener before it is used.
                             */
                            callback.listener = focusTask;
            case 2: break;
            case 3: break;
            case 4:
                ZoomageView z = (ZoomageView) target;
                /**
                 * Mode 4 clears e0 and returns false without calling super.
                 */
                z.e0 = false;
                return false;
            case 5: break;

    /**
     * Modes 2 and 3 pair with the down handling above, sending the up state in the same order.
     */
    @Override public boolean onSingleTapUp(MotionEvent e) {
        switch (mode) {
            case 0: break;
            case 1: break;
            case 2: {
                ActionMenuButton bi = (ActionMenuButton) target;
                ActionMenuLabel mb = (ActionMenuLabel) bi.getTag(ApiResponseCallback.fab_label);
                if (mb != null) mb.onActionUp();
                bi.onActionUp();
                break;
            }
            case 3: {
                ActionMenuLabel qa = (ActionMenuLabel) target;
                qa.onActionUp();
                ActionMenuButton last = qa.button;
                if (last != null) last.onActionUp();
                break;
            }
            case 4:
                ZoomageView z = (ZoomageView) target;
                // Unlike the branch above, the single-tap-up path sets e0 to true. It returns
                // false without calling super.
                z.e0 = true;
                return false;
            case 5: break;
        }
        return super.onSingleTapUp(e);
    }

    @Override public boolean onDoubleTapEvent(MotionEvent e) {
        switch (mode) {
            case 0: break;
            case 1: break;
            case 2: break;
            case 3: break;
            case 4:
                ZoomageView z = (ZoomageView) target;
                // d0 is set only on the ACTION_UP of the double-tap sequence, while e0 is cleared
                // on every double-tap event.
                if (e.getAction() == MotionEvent.ACTION_UP) z.d0 = true;
                z.e0 = false;
                return false;
            case 5: break;
        }
        return super.onDoubleTapEvent(e);
    }
