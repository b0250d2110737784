package capture;

import android.hardware.Camera;

/**
 * Shutter callback handed to Camera.takePicture: with one set, the camera signals the moment of
 * capture (the shutter sound) before the picture callbacks run. Nothing else happens here.
 */
public final class ShutterCallback implements Camera.ShutterCallback {
    public final int kind;

    public ShutterCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onShutter() {
    }
}
