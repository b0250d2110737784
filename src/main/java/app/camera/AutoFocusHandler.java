/*
 * Camera autofocus callback whose handlers all have empty bodies, so a finished focus pass
 * triggers nothing; the constructor's mode is only stored.
 */
package app.camera;

import android.hardware.Camera;

/**
 * Autofocus callback that ignores the result.
 */
public final class AutoFocusHandler implements Camera.AutoFocusCallback {
    public final int mode;

    public AutoFocusHandler(int mode) {
        this.mode = mode;
    }

    private void onFocusEnd(boolean success, Camera camera) {
    }

    private void onFocusStart(boolean success, Camera camera) {
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
    }
}
