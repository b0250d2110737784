/*
 * Hosts the camera preview, which is a SurfaceView plus a hidden focus indicator inside a
 * FrameLayout, and stretches both to cover the whole view. The preview starts only once two flags
 * are both true: previewRequested and surfaceReady. PreviewSurfaceCallback sets surfaceReady and
 * calls startPreviewIfReady, which opens the camera through the shared CameraController under its
 * lock and then attaches TouchHandler. From then on, touches feed the scale detector
 * (ZoomScaleListener reads zoomEnabled and zoomLevel) and the swipe detector. stopPreview releases
 * the controller and detaches the touch handler.
 */
package app.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import marco.CameraController;
import app.melvolin.AnimEndListener;
import app.melvolin.SwipeGestureListener;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.uicomponent.Camera.PhotoVideoTakeActivity;

import java.io.IOException;

public final class CameraPreviewView extends ViewGroup {
    public static final int TAG;
    public final PhotoVideoTakeActivity activity;
    public boolean started = false;
    public CameraController cameraController;

    public boolean zoomEnabled = true;
    /**
     * Holds the last halved pinch factor stored by ZoomScaleListener, starting at 1.0 (no change);
     * each new factor is compared against it, not added to it.
     */
    public float zoomLevel;
    /**
     * startPreviewIfReady needs this and surfaceReady both true; it clears this flag once the
     * preview is running, while surfaceReady follows the surface lifecycle.
     */
    public boolean previewRequested;
    public boolean surfaceReady;
    public SurfaceView surfaceView;
    public View focusView;
    public int focusAnimationSize;
    public Animation focusAnimation;
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;

    static {
        TAG = 0;
    }

    public CameraPreviewView(PhotoVideoTakeActivity activity) {
        super(activity);
        this.activity = activity;
        previewRequested = false;
        surfaceReady = false;
        setupSurfaceView(activity);
        setupFocusView(activity);
        gestureDetector = new GestureDetector(this.activity, new SwipeGestureListener(this, 1));
        scaleDetector = new ScaleGestureDetector(this.activity, new ZoomScaleListener(this, 0));
        zoomLevel = 1.0f;
    }

    private void setupFocusView(Context context) {
        focusView = new View(context);
        focusView.setBackgroundResource(R.drawable.focus_shape);
        focusView.setVisibility(View.INVISIBLE);
        focusAnimationSize = getResources().getDimensionPixelSize(R.dimen.focus_animation_size);

        ViewGroup viewBorder = new FrameLayout(context);
        viewBorder.addView(focusView);
        addView(viewBorder);

        focusAnimation = AnimationUtils.loadAnimation(activity, R.anim.focus_animation);
        focusAnimation.setAnimationListener(new AnimEndListener(this, 1));
    }

    private void setupSurfaceView(Context context) {
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new PreviewSurfaceCallback(this));
        addView(surfaceView);
    }

    /** Opens the camera and starts the preview once it was requested and the surface exists. */
    public final void startPreviewIfReady() throws IOException {
        // If either condition is still missing, return quietly; surfaceCreated calls this again
        // when the surface appears.
        if (!previewRequested || !surfaceReady) {
            return;
        }
        // cameraController is used without a null check, so it must be set before previewRequested
        // becomes true.
        CameraController controller = cameraController;
        SurfaceHolder holder = surfaceView.getHolder();
        synchronized (controller.cameraLock) {
            // A camera that is already open is left untouched, so a repeated call does not reopen
            // or restart it.
            if (controller.camera == null) {
                controller.camera = controller.openCamera();
                controller.camera.setPreviewDisplay(holder);
                controller.camera.startPreview();
            }
        }
        previewRequested = false;
        // Gestures are wired only at this point, so pinch and swipe handling begins once a preview
        // has been set up.
        surfaceView.setOnTouchListener(new TouchHandler(this, 0));
    }

    /**
     * Detaching the touch listener stops gestures from reaching a released camera; with no
     * controller, nothing changes.
     */
    public final void stopPreview() {
        if (cameraController != null) {
            cameraController.release();
            surfaceView.setOnTouchListener(null);
        }
    }

    @Override
    public final void onLayout(boolean unused2, int left, int top, int right, int bottom) {
        // Fallback size used while the controller or its previewSize is not yet known.
        int previewWidth = 320;
        int previewHeight = 240;
        if (cameraController != null && cameraController.previewSize != null) {
            previewWidth = cameraController.previewSize.getWidth();
            previewHeight = cameraController.previewSize.getHeight();
        }

        int orientation;
        orientation = activity.getResources().getConfiguration().orientation;
        // The two sizes are swapped in every orientation except portrait, including undefined.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation != Configuration.ORIENTATION_PORTRAIT) {
            int temp = previewWidth;
            previewWidth = previewHeight;
            previewHeight = temp;
        }
        int width = right - left;
        int height = bottom - top;

        // Example: portrait view 1080x2400 and preview 1920x1080 give widthRatio 1080/1080 = 1.0
        // and heightRatio 2400/1920 = 1.25, so the else branch widens to 1080*1.25 = 1350 with
        // offsetX (1350-1080)/2 = 135.
        float widthRatio = (float) width / (float) previewHeight;
        float heightRatio = (float) height / (float) previewWidth;

        // Scale the children to fill the view, centring the overflow
        int offsetX = 0;
        int offsetY = 0;
        if (widthRatio > heightRatio) {
            int newHeight = (int) ((float) previewWidth * widthRatio);
            offsetY = (newHeight - height) / 2;
            height = newHeight;
        } else {
            int newWidth = (int) ((float) previewHeight * heightRatio);
            offsetX = (newWidth - width) / 2;
            width = newWidth;
        }

        // Every child (surface and focus frame alike) gets the same oversized rectangle shifted
        // left or up by the offset, so the overflow is split evenly past both edges.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(-1 * offsetX, -1 * offsetY, width - offsetX, height - offsetY);
        }

    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        measureChildren(MeasureSpec.EXACTLY, MeasureSpec.EXACTLY);
    }

    /**
     * ZoomScaleListener.onScaleBegin reads this flag; when it is false, pinch gestures cannot
     * start, so no zoom is applied.
     */
    public void setEnableZoom(boolean enable) {
        zoomEnabled = enable;
    }
}
