/*
 * On each autofocus result, successful or not, clears the held preview view's started flag and
 * switches its controller to continuous video focus. With no holder set it does nothing.
 */
package marco;

import android.hardware.Camera;

import app.camera.CameraPreviewView;

import app.core.Dispatcher;

public final class AutoFocusHandler implements Camera.AutoFocusCallback {
    public Dispatcher holder;

    @Override
    public final void onAutoFocus(boolean result, Camera camera) {
        Dispatcher holder = this.holder;
        if (holder != null) {
            ((CameraPreviewView) holder.target).started = false;
            ((CameraPreviewView) holder.target).cameraController.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
    }
}
