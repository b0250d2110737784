/*
 * Ties the preview surface's lifecycle to CameraPreviewView: creation marks the surface ready and
 * tries to start the preview, destruction clears the flag, and size changes are ignored.
 */
package app.camera;

import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    public final CameraPreviewView preview;

    public PreviewSurfaceCallback(CameraPreviewView preview) {
        this.preview = preview;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder unused, int format, int width, int height) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder unused) {
        // The flag is set first because startPreviewIfReady returns early while surfaceReady is
        // false.
        preview.surfaceReady = true;
        try {
            preview.startPreviewIfReady();
        } catch (IOException e) {
            int tag = CameraPreviewView.TAG;
            Log.e(PreviewSurfaceCallback.class.getSimpleName(), "Unable to start camera preview", e);
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder unused) {
        // Only the flag changes here and the camera keeps running; later starts are blocked until
        // a new surface is created.
        preview.surfaceReady = false;
    }
}
