package app.camera;

import android.hardware.Camera;

/**
 * Shutter callback handed to Camera.takePicture, so the camera plays its shutter sound; as a
 * picture callback its onPictureTaken reads its mode and does nothing else.
 */
public final class ShutterCallback implements Camera.ShutterCallback, Camera.PictureCallback {
    public final int n;

    public ShutterCallback(int n) {
        this.n = n;
    }

    private void onPostviewPicture(byte[] data, Camera camera) {
    }

    private void onRawPicture(byte[] data, Camera camera) {
    }

    @Override
    public final void onShutter() {
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        int n = this.n;
    }
}
