package app.camera;

import android.hardware.Camera;

/**
 * Shutter callback handed to Camera.takePicture, so the camera plays its shutter sound; as a
 * picture callback its onPictureTaken does nothing.
 */
public final class ShutterCallback implements Camera.ShutterCallback, Camera.PictureCallback {
    public final int mode;

    public ShutterCallback(int mode) {
        this.mode = mode;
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
    }
}
