/*
 * Routes back-key releases and touch gestures to the singleton GalleryViewer, whose fields hold
 * all gesture state between events. A down event records the starting points. Move events then
 * drive one of three gestures: a two-finger pinch zoom, a horizontal pan that can turn into a page
 * swipe, or a vertical swipe-to-dismiss. Up or cancel settles each gesture through animateTo, a
 * page change or refreshPlayback. A layout change resets the zoom and pan.
 */
package app.gallery.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.gallery.GalleryUtils;

public final class ZoomFrameLayout extends FrameLayout {
    /**
     * Set true on attach and false on detach; not read in this class.
     */
    public boolean attached;

    public ZoomFrameLayout(Context context) {
        super(context);
    }

    @Override
    public final boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Only the release (action 1) of the back key (code 4) is intercepted. It calls
        // refreshPlayback(true) and consumes the event; the press and all other keys go to super.
        if (event == null || event.getKeyCode() != 4 || event.getAction() != 1) {
            return super.dispatchKeyEventPreIme(event);
        }
        GalleryViewer viewer = GalleryViewer.getInstance();
        viewer.refreshPlayback(true);
        return true;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        GalleryViewer viewer = GalleryViewer.getInstance();
        // Only a real bounds change resets scale to 1 and translation to 0. The ViewerTask is
        // posted so it runs after the current layout pass.
        if (changed) {
            viewer.scale = 1.0f;
            viewer.translateX = 0.0f;
            viewer.translateY = 0.0f;
            viewer.applyScale(1.0f);
            if (viewer.overlayView != null) {
                viewer.overlayView.post(new ViewerTask(viewer, 3));
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        GalleryViewer viewer = GalleryViewer.getInstance();
        // A nonzero interactionState or lockedUntil blocks every touch.
        if (viewer.interactionState != 0 || viewer.lockedUntil != 0) {
            return false;
        }
        // Single-pointer events go to the gesture detector first. If it consumes one while
        // tapPending is set, pan and zoom are cleared and the event is consumed.
        if (ev.getPointerCount() == 1 && viewer.gestureDetector.onTouchEvent(ev) && viewer.tapPending) {
            viewer.tapPending = false;
            viewer.isPanning = false;
            viewer.isZooming = false;
            viewer.finishGesture(false);
            return true;
        } else if (ev.getActionMasked() == 0 || ev.getActionMasked() == 5) {
            viewer.moved = false;
            if (!viewer.scroller.isFinished()) {
                viewer.scroller.abortAnimation();
            }
            // A running swipe or a lock prevents a new gesture from starting.
            if (viewer.isSwiping || viewer.isLocked) {
                return false;
            }
            if (viewer.zoomEnabled && ev.getPointerCount() == 2) {
                // Pinch start: pointers at (100,200) and (400,600) give an initial span of
                // hypot(300,400) = 500 and a focus of (250,400).
                viewer.initialSpan = (float) Math.hypot(ev.getX(1) - ev.getX(0), ev.getY(1) - ev.getY(0));
                viewer.initialScale = viewer.scale;
                viewer.focusX = (ev.getX(0) + ev.getX(1)) / 2.0f;
                viewer.focusY = (ev.getY(0) + ev.getY(1)) / 2.0f;
                viewer.startTranslateX = viewer.translateX;
                viewer.startTranslateY = viewer.translateY;
                viewer.isZooming = true;
                viewer.isPanning = false;
                if (viewer.velocityTracker != null) {
                    viewer.velocityTracker.clear();
                    return false;
                }
                return false;
            } else if (ev.getPointerCount() != 1) {
                return false;
            } else {
                viewer.downX = ev.getX();
                // downY and lastY both start at the touch Y: downY measures total vertical travel,
                // while lastY gives per-move deltas.
                viewer.downY = viewer.lastY = ev.getY();
                viewer.isSwiping = false;
                viewer.tapCandidate = true;
                if (viewer.velocityTracker != null) {
                    viewer.velocityTracker.clear();
                    return false;
                }
                return false;
            }
        } else if (ev.getActionMasked() == 2) {
            if (!viewer.zoomEnabled || ev.getPointerCount() != 2 || viewer.isSwiping || !viewer.isZooming || viewer.isLocked) {
                if (ev.getPointerCount() != 1) {
                    return false;
                }
                if (viewer.velocityTracker != null) {
                    viewer.velocityTracker.addMovement(ev);
                }
                float dx = Math.abs(ev.getX() - viewer.downX);
                float dy = Math.abs(ev.getY() - viewer.downY);
                // Past 3 dp in either axis the touch counts as moved.
                if (dx > GalleryUtils.dpToPx(3.0f) || dy > GalleryUtils.dpToPx(3.0f)) {
                    viewer.moved = true;
                }
                // Swipe-to-dismiss starts at scale 1 when dy is at least 30 dp and more than twice
                // dx. For example, dx 20 and dy 50 starts it, since 25 > 20. downY is reset so the
                // swipe offset starts at 0.
                if (!(viewer.pageSource instanceof MediaPageSource) && viewer.tapCandidate && !viewer.isSwiping && viewer.scale == 1.0f && dy >= GalleryUtils.dpToPx(30.0f) && dy / 2.0f > dx) {
                    viewer.isSwiping = true;
                    viewer.isPanning = false;
                    viewer.downY = ev.getY();
                    if (viewer.allowControls && viewer.hasEdges) {
                        viewer.setControlsVisible(false, true);
                    } else if (viewer.controls.getVisibility() == 0) {
                        viewer.setControlsVisible(false, true);
                        viewer.setControlsDimmed(false);
                    }
                    return true;
                } else if (viewer.isSwiping) {
                    // The image follows the finger vertically, measured from the point where the
                    // swipe started.
                    viewer.translateY = ev.getY() - viewer.downY;
                    viewer.container.invalidate();
                    return false;
                } else if (viewer.ignoreMove || viewer.lockedUntil != 0) {
                    viewer.ignoreMove = false;
                    viewer.downX = ev.getX();
                    viewer.lastY = ev.getY();
                    return false;
                } else {
                    // downX is updated on every panning move, so both deltas are measured since
                    // the previous move.
                    float distX = viewer.downX - ev.getX();
                    float distY = viewer.lastY - ev.getY();
                    // at normal scale only a mostly horizontal move starts panning
                    if (!viewer.isPanning && (viewer.scale != 1.0f || !(Math.abs(distY) + GalleryUtils.dpToPx(12.0f) < Math.abs(distX))) && viewer.scale == 1.0f) {
                        return false;
                    }
                    // The move that starts panning applies no offset, so the distance used to pass
                    // the threshold does not cause a jump.
                    if (!viewer.isPanning) {
                        viewer.isPanning = true;
                        viewer.tapCandidate = false;
                        distY = 0.0f;
                        distX = 0.0f;
                    }
                    viewer.downX = ev.getX();
                    viewer.lastY = ev.getY();
                    viewer.applyScale(viewer.scale);
                    // Past a horizontal bound, while that side's edge effect is not finished,
                    // movement is cut to a third as resistance.
                    if ((viewer.translateX < viewer.minX && !viewer.leftEdge.isFinished()) || (viewer.translateX > viewer.maxX && !viewer.rightEdge.isFinished())) {
                        distX /= 3.0f;
                    }
                    // When both vertical bounds are 0, translateY is clamped to them. Otherwise
                    // vertical movement past a bound is cut to a third.
                    if (viewer.maxY == 0.0f && viewer.minY == 0.0f) {
                        float nextY = viewer.translateY - distY;
                        if (nextY < viewer.minY) {
                            viewer.translateY = viewer.minY;
                            distY = 0.0f;
                        } else if (nextY > viewer.maxY) {
                            viewer.translateY = viewer.maxY;
                            distY = 0.0f;
                        }
                    } else if (viewer.translateY < viewer.minY || viewer.translateY > viewer.maxY) {
                        distY /= 3.0f;
                    }
                    viewer.translateX -= distX;
                    // At scale 1 only horizontal movement is applied.
                    if (viewer.scale != 1.0f) {
                        viewer.translateY -= distY;
                    }
                    viewer.container.invalidate();
                    return false;
                }
            } else {
                viewer.moved = true;
                // Scale is the current span over the initial span, times the initial scale. For
                // example, a span growing from 500 to 750 at initial scale 1 gives 1.5.
                viewer.scale = (((float) Math.hypot(ev.getX(1) - ev.getX(0), ev.getY(1) - ev.getY(0))) / viewer.initialSpan) * viewer.initialScale;
                // Keeps the pinch focus fixed on screen. With width 1000, focusX 250, start
                // translation 0 and ratio 1.5: -250 - 1.5 × (-250) = 125. The Y axis uses screen
                // height rather than container width.
                viewer.translateX = (viewer.focusX - (viewer.container.getWidth() / 2)) - viewer.scale / viewer.initialScale * ((viewer.focusX - (viewer.container.getWidth() / 2)) - viewer.startTranslateX);
                viewer.translateY = (viewer.focusY - (GalleryViewer.getScreenHeight() / 2)) - viewer.scale / viewer.initialScale * ((viewer.focusY - (GalleryViewer.getScreenHeight() / 2)) - viewer.startTranslateY);
                viewer.applyScale(viewer.scale);
                viewer.container.invalidate();
                return false;
            }
        } else if (ev.getActionMasked() == 3 || ev.getActionMasked() == 1 || ev.getActionMasked() == 6) {
            if (!viewer.isZooming) {
                if (viewer.isSwiping) {
                    // The swipe dismisses through refreshPlayback(true) past a sixth of screen
                    // height, for example 300 on an 1800-high screen. A shorter swipe restores the
                    // controls and animates back.
                    if (Math.abs(viewer.downY - ev.getY()) > GalleryViewer.getScreenHeight() / 6.0f) {
                        viewer.refreshPlayback(true);
                    } else {
                        if (viewer.controls.getVisibility() == 0) {
                            viewer.setControlsVisible(true, true);
                            viewer.setControlsDimmed(true);
                        }
                        viewer.animateTo(1.0f, 0.0f, 0.0f, false);
                    }
                    viewer.isSwiping = false;
                    return false;
                } else if (!viewer.isPanning) {
                    return false;
                } else {
                    float cx = viewer.translateX;
                    float cy = viewer.translateY;
                    viewer.applyScale(viewer.scale);
                    viewer.isPanning = false;
                    viewer.tapCandidate = true;
                    float vx = 0.0f;
                    // Velocity is measured only at scale 1, in pixels per second because of the
                    // 1000 unit.
                    if (viewer.velocityTracker != null && viewer.scale == 1.0f) {
                        viewer.velocityTracker.computeCurrentVelocity(1000);
                        vx = viewer.velocityTracker.getXVelocity();
                    }
                    int gap = GalleryViewer.pageGap;
                    // Going to the next page needs a pull past minX by a third of the width, or a
                    // fling faster than 650 dp/s leftward, with the left edge effect finished. At
                    // scale 1 and width 1080 the target is minX - 1080 - gap/2.
                    if ((viewer.translateX < viewer.minX - (viewer.container.getWidth() / 3) || vx < (-GalleryUtils.dpToPx(650.0f))) && viewer.leftEdge.isFinished()) {
                        float extraPageShift = viewer.scale != 1.0f ? ((viewer.container.getWidth() - viewer.pager.pageMargin) / 2) * viewer.scale : 0.0f;
                        viewer.swipeDirection = 1;
                        viewer.animateTo(viewer.scale, viewer.minX - viewer.container.getWidth() - extraPageShift - gap / 2, viewer.translateY, false);
                        return true;
                    }
                    // The mirror case moves toward the previous page and sets swipeDirection 2.
                    if ((viewer.translateX > viewer.maxX + (viewer.container.getWidth() / 3) || vx > GalleryUtils.dpToPx(650.0f)) && viewer.rightEdge.isFinished()) {
                        float extraPageShift = viewer.scale != 1.0f ? ((viewer.container.getWidth() - viewer.pager.pageMargin) / 2) * viewer.scale : 0.0f;
                        viewer.swipeDirection = 2;
                        viewer.animateTo(viewer.scale, viewer.maxX + viewer.container.getWidth() + extraPageShift + gap / 2, viewer.translateY, false);
                        return true;
                    }
                    float target;
                    // Without a page change, the pan settles at the nearest bound, or stays where
                    // it was if already within bounds.
                    if (viewer.translateX < viewer.minX) {
                        target = viewer.minX;
                    } else if (viewer.translateX > viewer.maxX) {
                        target = viewer.maxX;
                    } else {
                        target = cx;
                    }
                    if (viewer.translateY < viewer.minY) {
                        cy = viewer.minY;
                    } else if (viewer.translateY > viewer.maxY) {
                        cy = viewer.maxY;
                    }
                    viewer.animateTo(viewer.scale, target, cy, false);
                    return false;
                }
            } else {
                // Ending a zoom sets ignoreMove so the next move only rebases.
                viewer.ignoreMove = true;
                // A scale below 1 springs back to 1 at the origin.
                if (viewer.scale < 1.0f) {
                    viewer.applyScale(1.0f);
                    viewer.animateTo(1.0f, 0.0f, 0.0f, true);
                } else if (viewer.scale > 3.0f) {
                    // A scale above 3 is capped at 3. The focus-preserving translation is
                    // recomputed with 3 in place of the current scale.
                    float maxTx = (viewer.focusX - (viewer.container.getWidth() / 2)) - 3.0f / viewer.initialScale * ((viewer.focusX - (viewer.container.getWidth() / 2)) - viewer.startTranslateX);
                    float maxTy = (viewer.focusY - (GalleryViewer.getScreenHeight() / 2)) - 3.0f / viewer.initialScale * ((viewer.focusY - (GalleryViewer.getScreenHeight() / 2)) - viewer.startTranslateY);
                    viewer.applyScale(3.0f);
                    // The capped translation is clamped to the bounds as they stand after
                    // applyScale(3).
                    float maxTx2 = maxTx < viewer.minX ? viewer.minX : maxTx > viewer.maxX ? viewer.maxX : maxTx;
                    float maxTy2 = maxTy < viewer.minY ? viewer.minY : maxTy > viewer.maxY ? viewer.maxY : maxTy;
                    viewer.animateTo(3.0f, maxTx2, maxTy2, true);
                } else {
                    viewer.finishGesture(true);
                }
                viewer.isZooming = false;
                return false;
            }
        } else {
            // All other actions are ignored.
            return false;
        }
    }
}
