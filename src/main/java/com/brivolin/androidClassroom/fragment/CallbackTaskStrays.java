// Branches moved out of CallbackTask: only copies that are not built, or screens that are missing, construct these modes; kept out of the build
package com.brivolin.androidClassroom.fragment;

import android.util.Log;

import app.list.ClassroomAdapter;
import app.task.RunnableTask;
import runner.TaskRunner;

import foreground.ForegroundJob;

import com.brivolin.androidClassroom.uicomponent.Camera.PhotoTakeActivity;
import com.brivolin.androidClassroom.uicomponent.Camera.VideoRecordActivity;

import java.time.Instant;
import java.util.TimerTask;

/**
 * Timer task whose kind decides what the target is and what runs: 0 a classroom adapter refresh, 1
 * and 2 camera countdowns, 3 a job start.
 */
public final class CallbackTaskStrays extends TimerTask {

    private final int kind;
    private final Object target;

    /**
     * The target is cast to a type fixed by kind inside run(); a mismatched pair throws
     * ClassCastException.
     */
    public CallbackTaskStrays(Object arg1, int kind) {
        super();
        this.kind = kind;
        this.target = arg1;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    ClassroomAdapter adapter = ((ClassroomFragment) target).adapter;
                    RunnableTask task = new RunnableTask(adapter, 1);
                    ((ClassroomListFragment) adapter.fragment).runOnParentUiThread(task);
                    break;
                }
            case 3:
                {
                    int jobId = ForegroundJob.jobId;
                    // Logs how long the job took to start, measured from
                    // ForegroundJob.startTimeMillis.
                    Log.d("o", "[foreground] Job started, (" + (Instant.now().toEpochMilli() - ForegroundJob.startTimeMillis) + " ms)");
                    ((ForegroundJob) target).listener.onJobStarted();
                    break;
                }
        }
    }
}
