/*
 * Updates a camera screen's recording countdown each time it runs, and ends the recording when the
 * count reaches zero. It reaches the activity through the CallbackTask held in target, and only
 * reads the count, never writing it. For id 12 the zero tick stops the recorder, resets the flag,
 * timer and controls, and finishes the activity with a result. For id 13 it does the same reset,
 * then hides the time row and reinitialises the camera, so the activity stays open.
 */
package app.task

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.CallbackTask
import com.brivolin.androidClassroom.uicomponent.Camera.PhotoTakeActivity
import com.brivolin.androidClassroom.uicomponent.Camera.VideoRecordActivity

/**
 * The camera screens' countdown tick, run on the main thread each second of a recording: taskId
 * 12 for PhotoTakeActivity, 13 for VideoRecordActivity; target is the timer's CallbackTask.
 */
class RunnableTask(@JvmField val target: Any?, @JvmField val taskId: Int) : Runnable {

    /**
     * Every cast assumes target is a CallbackTask whose own target is the activity matching
     * taskId; any other shape throws ClassCastException at the first mismatched cast.
     */
    override fun run() {
        // Any taskId other than 12 or 13 makes run() do nothing.
        when (taskId) {
            12 -> {
                // Video countdown tick in PhotoTakeActivity
                val args = arrayOfNulls<Any>(2)
                val task = target as CallbackTask
                val activity = task.target as PhotoTakeActivity
                val txtTime = activity.txtTime
                // Both parts are padded to two digits, so a countdown of 75 gives args 1 and 15
                // and shows "01:15".
                args[0] = activity.countdown / 60
                args[1] = (task.target as PhotoTakeActivity).countdown % 60
                txtTime.text = String.format("%02d:%02d", *args)
                val current = task.target as PhotoTakeActivity
                // At zero the recording stops, and the output path is returned as a video result
                // with RESULT_OK (-1) when the recorder stopped cleanly.
                if (current.countdown == 0) {
                    // This branch runs only on the tick that reads exactly zero; the record icon
                    // is restored before the recorder is stopped.
                    current.findViewById<ImageView>(R.id.imgVideo).setImageResource(R.mipmap.camera_record)
                    // An exception from stop() sets RESULT_CANCELED without a path, and the
                    // activity still finishes.
                    var stopFailed = false
                    try {
                        (task.target as PhotoTakeActivity).mediaRecorder.stop()
                    } catch (e: Exception) {
                        stopFailed = true
                    }
                    val stopped = task.target as PhotoTakeActivity
                    stopped.recording = false
                    stopped.timer.cancel()
                    (task.target as PhotoTakeActivity).findViewById<LinearLayout>(R.id.llPhoto).alpha = 1.0f
                    (task.target as PhotoTakeActivity).findViewById<LinearLayout>(R.id.llCancel).alpha = 1.0f
                    // The intent is filled and passed only on success; when stopFailed is true it
                    // is left unused.
                    val intent = Intent()
                    if (stopFailed) {
                        (task.target as PhotoTakeActivity).setResult(Activity.RESULT_CANCELED)
                    } else {
                        // The caller gets the recorded file's path under "result" and the flag
                        // "video" set to true.
                        intent.putExtra("result", (task.target as PhotoTakeActivity).videoPath)
                        intent.putExtra("video", true)
                        (task.target as PhotoTakeActivity).setResult(Activity.RESULT_OK, intent)
                    }
                    (task.target as PhotoTakeActivity).finish()
                }
            }
            13 -> {
                // Countdown tick in VideoRecordActivity
                val args = arrayOfNulls<Any>(2)
                val task = target as CallbackTask
                val activity = task.target as VideoRecordActivity
                val txtTime = activity.txtTime
                args[0] = activity.remainingSeconds / 60
                args[1] = (task.target as VideoRecordActivity).remainingSeconds % 60
                // Minutes are not padded here, so 75 seconds shows "1:15" and 600 shows "10:00".
                txtTime.text = String.format("%d:%02d", *args)
                val current = task.target as VideoRecordActivity
                if (current.remainingSeconds == 0) {
                    // This stop() has no try/catch, unlike id 12, so an exception leaves run() and
                    // skips every reset step below.
                    current.mediaRecorder.stop()
                    // Once the flag, timer and controls are reset, the time row is hidden and
                    // initCamera() prepares the camera again instead of finishing.
                    val stopped = task.target as VideoRecordActivity
                    stopped.isRecording = false
                    stopped.timer.cancel()
                    (task.target as VideoRecordActivity).findViewById<ImageView>(R.id.imgVideo)
                        .setImageResource(R.mipmap.camera_record)
                    (task.target as VideoRecordActivity).findViewById<View>(R.id.imgPhoto).alpha = 1.0f
                    (task.target as VideoRecordActivity).findViewById<View>(R.id.imgCancel).alpha = 1.0f
                    (task.target as VideoRecordActivity).llTime.visibility = View.INVISIBLE
                    (task.target as VideoRecordActivity).initCamera()
                }
            }
        }
    }
}
