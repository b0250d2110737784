/*
 * Shows a short toast on PhotoVideoTakeActivity for any MediaRecorder error; the what and extra
 * codes are not inspected and the recording state is left unchanged.
 */
package app.camera;

import android.media.MediaRecorder;
import android.widget.Toast;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.uicomponent.Camera.PhotoVideoTakeActivity;

// A callback called when an error occurs during recording.
public final class RecordErrorListener implements MediaRecorder.OnErrorListener {
    public final PhotoVideoTakeActivity activity;
    public RecordErrorListener(PhotoVideoTakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(MediaRecorder mr, int what, int extra) {
        Toast.makeText(activity, R.string.error_video_recording, Toast.LENGTH_SHORT).show();
    }
}
