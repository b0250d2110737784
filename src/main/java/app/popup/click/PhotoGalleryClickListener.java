/*
 * Maps the button ids of the photo gallery popup to a media source. The camera photo choice is
 * returned straight to the caller as a "type" extra. The other sources are handed to the popup's
 * own methods. Ids 1 and 5 pick camera video, ids 3 and 8 open the app gallery, and ids 2, 6, 7
 * and any unknown id open the device gallery.
 */
package app.popup.click;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brivolin.androidClassroom.popup.PhotoGalleryAlert;

public final class PhotoGalleryClickListener implements View.OnClickListener {
    public final int actionId;
    public final PhotoGalleryAlert galleryAlert;

    public PhotoGalleryClickListener(PhotoGalleryAlert galleryAlert, int actionId) {
        this.actionId = actionId;
        this.galleryAlert = galleryAlert;
    }

    @Override
    public final void onClick(View view) {
        final PhotoGalleryAlert photoGalleryAlert = this.galleryAlert;
        switch (actionId) {
            case 0:
                // Ids 0 and 4 both return "camera_photo" with RESULT_OK and close the popup.
                photoGalleryAlert.getClass();
                Intent intent = new Intent();
                intent.putExtra("type", "camera_photo");
                photoGalleryAlert.setResult(Activity.RESULT_OK, intent);
                photoGalleryAlert.finish();
                return;
            case 1:
                // No result is set for camera video here; selectCameraVideo on the popup decides
                // what follows.
                photoGalleryAlert.selectCameraVideo();
                return;
            case 2:
                photoGalleryAlert.selectDeviceGallery();
                return;
            case 3:
                photoGalleryAlert.selectAppGallery();
                return;
            case 4:
                photoGalleryAlert.getClass();
                Intent intent2 = new Intent();
                intent2.putExtra("type", "camera_photo");
                photoGalleryAlert.setResult(Activity.RESULT_OK, intent2);
                photoGalleryAlert.finish();
                return;
            case 5:
                photoGalleryAlert.selectCameraVideo();
                return;
            case 6:
                photoGalleryAlert.selectDeviceGallery();
                return;
            case 7:
                photoGalleryAlert.selectDeviceGallery();
                return;
            case 8:
                photoGalleryAlert.selectAppGallery();
                return;
            // Any id outside 0 to 8 also opens the device gallery rather than doing nothing.
            default:
                photoGalleryAlert.selectDeviceGallery();
                return;
        }
    }
}
