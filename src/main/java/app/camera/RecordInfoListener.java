/*
 * Ends a video capture through PhotoVideoTakeActivity.finishVideoCapture when MediaRecorder
 * reports that the maximum duration or maximum file size was reached.
 */
package app.camera;

import android.media.MediaRecorder;

import com.brivolin.androidClassroom.uicomponent.Camera.PhotoVideoTakeActivity;

// A callback called when an event occurs during recording.
public final class RecordInfoListener implements MediaRecorder.OnInfoListener {
    public final PhotoVideoTakeActivity activity;
    public RecordInfoListener(PhotoVideoTakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInfo(MediaRecorder mr, int what, int extra) {
        PhotoVideoTakeActivity activity = this.activity;
        // Both limits finish the capture only while recording is still true, so an event arriving
        // after capture ended is ignored; other info codes do nothing.
        if(what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            if(activity.recording) {
                activity.finishVideoCapture();
            }
        } else if(what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED && activity.recording) {
            activity.finishVideoCapture();
        }
    }
}
