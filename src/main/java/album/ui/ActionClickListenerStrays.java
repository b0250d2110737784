// Kept out of the build: the branches of the first commit's album/ui/ActionClickListener.java for the
// yanzhenjie Album library's own screens (actionId 0 AlbumActivity, 1 the library's CameraActivity).
// Nothing in the app constructs these kinds; the served library's activities rest on the absent
// android.support classes, and CameraActivity.e0 names no field of the served library. Moved here unchanged.
package album.ui;

import com.yanzhenjie.album.app.album.AlbumActivity;
import com.yanzhenjie.album.app.camera.CameraActivity;

final class ActionClickListenerStrays {
    public void onClick(DialogInterface dialog, int buttonId)
    {
        HostActivity host = target;
        switch (actionId)
        {
            case 0:
                AlbumActivity albumActivity = (AlbumActivity) host;
                albumActivity.finish();
                break;
            case 1:
                CameraActivity cameraActivity = (CameraActivity) host;
                // Static state outlives the activity, so it is cleared before finishing.
                CameraActivity.e0 = null;
                cameraActivity.finish();
                break;
        }
    }
}
