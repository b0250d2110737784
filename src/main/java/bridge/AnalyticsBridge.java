package bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import app.classroom.util.OkClickListener;

import com.brivolin.androidClassroom.CameraActivity;

import ffmpeg.FFmpeg;

/**
 * Outcome of the compression that the camera screen runs on its recording (kind 21): the progress
 * dialog shown for it closes; a compressed file ends the screen with
 * that file as its result ("result" path, "video" true, as the other capture screens answer), and a
 * failure is told in an alert whose OK closes the screen.
 */
public final class AnalyticsBridge implements FFmpeg.Callback {
    public final CameraActivity activity;
    public final int kind;

    public AnalyticsBridge(CameraActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSuccess(String outputPath) {
        activity.progressDialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("result", outputPath);
        intent.putExtra("video", true);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onFailure(String message) {
        activity.progressDialog.dismiss();
        new AlertDialog.Builder(activity).
                setTitle("Compression").setMessage("Video compression failed").
                setPositiveButton("OK", new OkClickListener(activity)).show();
    }
}
