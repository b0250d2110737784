/*
 * Turns pinch gestures on CameraPreviewView into camera zoom steps. onScaleBegin lets a gesture
 * start only while zoomEnabled is set. onScale halves the detector's factor and stores it as the
 * preview's zoomLevel. Then, under the controller's camera lock, it moves the camera's zoom index
 * up or down from its current value, clamped to the supported range.
 */
package app.camera;

import android.hardware.Camera;
import android.view.ScaleGestureDetector;

import marco.CameraController;

/**
 * Pinch listener of the camera preview (mode 0): zooms the camera.
 */
public final class ZoomScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    public final int mode;
    public final Object target;

    public ZoomScaleListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        switch (mode) {
            case 0:
            default:
                // With no controller yet, there is nothing to zoom.
                if (((CameraPreviewView) target).cameraController == null) {
                    return false;
                }

                float scaleFactor0;
                scaleFactor0 = detector.getScaleFactor();
                // Halve the pinch sensitivity
                scaleFactor0 = 1.0f + ((scaleFactor0 - 1.0f) / 2.0f);
                // Factors within 0.01 of the stored one change nothing.
                if (Math.abs(((CameraPreviewView) target).zoomLevel - scaleFactor0) > 0.01) {
                    ((CameraPreviewView) target).zoomLevel = scaleFactor0;
                    int tag = CameraPreviewView.TAG;

                    if (detector.getScaleFactor() != 1.0f) {
                        CameraPreviewView preview = ((CameraPreviewView) target);
                        CameraController controller = preview.cameraController;

                        float zoomLevel;
                        zoomLevel = preview.zoomLevel;

                        synchronized (controller.cameraLock) {
                            if (controller.camera != null) {
                                Camera.Parameters params = controller.camera.getParameters();
                                if (params.isZoomSupported()) {
                                    int maxZoom = params.getMaxZoom();
                                    // zoom is the current index plus one, and the minus one after
                                    // rounding removes that offset; at index 0 with level 0.9,
                                    // round(1*0.9)-1 = 0.
                                    int zoom = params.getZoom() + 1;
                                    int newZoom;

                                    // Zoom-in example: maxZoom 99, index 10, level 1.1 give zoom
                                    // 11 and step 99/10 = 9 (integer division), so round(11 + 9.9)
                                    // - 1 = 20. Below maxZoom 10 the step is 0, and the index
                                    // stays the same.
                                    if (zoomLevel > 1.0f) {
                                        newZoom = Math.round((zoom + (maxZoom / 10) * zoomLevel)) - 1;
                                    } else {
                                        newZoom = Math.round(zoom * zoomLevel) - 1;
                                    }

                                    // Clamping keeps the index within 0..maxZoom, as setZoom
                                    // requires.
                                    if (newZoom < 0) {
                                        newZoom = 0;
                                    } else if (newZoom > maxZoom) {
                                        newZoom = maxZoom;
                                    }
                                    params.setZoom(newZoom);
                                    controller.camera.setParameters(params);
                                }
                            }
                        }
                    }
                }
                // Returning false means the event is not handled, so the detector keeps measuring
                // each factor from the gesture's start.
                return false;
        }
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector unused) {
        switch (mode) {
            default:
                return true;
            case 0:
                // Returning false here cancels the gesture, so onScale is never reached while zoom
                // is disabled.
                return ((CameraPreviewView) target).zoomEnabled;
        }
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector unused) {
        switch (mode) {
            default:
            case 0:
        }
    }

    private void onPinchStart(ScaleGestureDetector detector) {
    }

    private void onPinchEnd(ScaleGestureDetector detector) {
    }
}
