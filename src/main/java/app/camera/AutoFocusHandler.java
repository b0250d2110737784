package app.camera;

import android.hardware.Camera;

/**
 * Autofocus callback that reads its mode and otherwise ignores the result.
 */
public final class AutoFocusHandler implements Camera.AutoFocusCallback {
    public final int n;

    public AutoFocusHandler(int n) {
        this.n = n;
    }

    private void onFocusEnd(boolean success, Camera camera) {
    }

    private void onFocusStart(boolean success, Camera camera) {
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        int n = this.n;
    }
}
