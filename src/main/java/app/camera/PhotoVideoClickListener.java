/*
 * Handles clicks on PhotoVideoTakeActivity controls by an action code fixed at construction: 1
 * cancels, 2 captures, 0 switches camera and anything else records. Each branch reads the
 * activity's shared state (recording, mediaType, cameraPreview, cameraController) and hands the
 * lasting work to the activity, the preview view or camera callbacks.
 */
package app.camera;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.Toast;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.uicomponent.Camera.PhotoVideoTakeActivity;

import app.dispatch2.ActionTask;

import marco.CameraController;
import marco.PictureCallback;
import app.camera.ShutterCallback;

import java.io.IOException;

public final class PhotoVideoClickListener implements View.OnClickListener {

    public final int action;
    public final PhotoVideoTakeActivity activity;
    public PhotoVideoClickListener(PhotoVideoTakeActivity activity, int action) {super();
        this.action = action;
        this.activity = activity;
    }

    @Override public final void onClick(View v){switch(action){
        // Cancelling is ignored while recording; otherwise the activity ends with RESULT_CANCELED
        // and an empty intent.
        case 1:
        {
            if(!activity.recording)
            {
                activity.setResult(Activity.RESULT_CANCELED, new Intent());
                activity.finish();
            } break;
        }
        case 2:
        {
            final int mediaType = activity.mediaType;
            // A mediaType of exactly 2 starts recording here; otherwise a photo is taken only when
            // bit 1 is set and nothing is recording, so 3 takes a photo and 2 does not.
            if(mediaType == 2)
            {
                activity.startRecording();
            } else if((mediaType & 1)!=0 && !activity.recording) {
                final CameraPreviewView cameraPreview = activity.cameraPreview;
                // Both the preview's controller and surfaceReady must hold, or the click does
                // nothing.
                if(cameraPreview.cameraController!=null && cameraPreview.surfaceReady){
                    try{
                        final CameraController cameraController = activity.cameraController;
                        if(cameraController!=null){
                            final ActionTask task = new ActionTask(activity, 15);
                            // The camera field is read and takePicture is called under cameraLock,
                            // so both steps use the same camera reference; a null camera skips the
                            // shot silently.
                            synchronized(cameraController.cameraLock) {
                                Camera camera = cameraController.camera;
                                if(camera!=null){
                                    final ShutterCallback shutter = new ShutterCallback(0);
                                    final PictureCallback picture = new PictureCallback(cameraController);
                                    // store the action to do after the picture is taken
                                    picture.task = task;
                                    camera.takePicture(shutter, null, null, picture);
                                }
                            }
                        }
                    }catch(Exception exception){
                        // failed to take picture
                        Toast.makeText(activity, R.string.error_take_picture, Toast.LENGTH_SHORT).show();
                    }
                }
            } break;
        }
        case 0:
        {
            if(!activity.recording)
            {
                try{
                    final CameraPreviewView cameraPreview = activity.cameraPreview;
                    // Zoom goes back to 1.0 before the switch, even when no other camera is found.
                    cameraPreview.zoomLevel = 1.0F;
                    final CameraController cameraController = cameraPreview.cameraController;
                    if(cameraController!=null){
                        // switch to the other facing
                        final int facing = (cameraController.facing == 1) ? 0 : 1;
                        // Facing flips 1 to 0 and any other value to 1; it is stored only when
                        // findCameraId finds a camera for it, so a single-camera device keeps its
                        // facing.
                        if(CameraController.findCameraId(facing) != -1) {
                            cameraController.facing = facing;
                            cameraPreview.stopPreview();
                            // restart the preview with the same controller
                            final CameraController current = cameraPreview.cameraController;
                            if(current == null) {
                                cameraPreview.stopPreview();
                            }
                            cameraPreview.cameraController = current;
                            if(current != null) {
                                // previewRequested is set before startPreviewIfReady, and both run
                                // only with a non-null controller.
                                cameraPreview.previewRequested = true;
                                cameraPreview.startPreviewIfReady();
                            }
                        }
                    }
                } catch (IOException exception){
                    // An IOException shows a toast and releases the activity's controller, leaving
                    // activity.cameraController null.
                    Toast.makeText(activity, R.string.error_toggle_camera, Toast.LENGTH_SHORT).show();
                    activity.cameraController.release();
                    activity.cameraController = null;
                }
            }
            break;
        }
        default:
        {
            // Any unlisted action code starts recording unless mediaType is 2.
            if(activity.mediaType != 2)
            {
                activity.startRecording();
            } break;
        }
    }}
}
