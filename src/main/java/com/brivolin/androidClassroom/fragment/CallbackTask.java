package com.brivolin.androidClassroom.fragment;

import runner.TaskRunner;

import com.brivolin.androidClassroom.HomeActivity;
import com.brivolin.androidClassroom.uicomponent.Camera.PhotoTakeActivity;
import com.brivolin.androidClassroom.uicomponent.Camera.VideoRecordActivity;

import java.util.TimerTask;

/**
 * Timer task whose kind decides what the target is and what runs: 1 and 2 camera countdowns, and
 * otherwise loading user data.
 */
public final class CallbackTask extends TimerTask {

    private final int kind;
    private final Object target;

    /**
     * The target is cast to a type fixed by kind inside run(); a mismatched pair throws
     * ClassCastException.
     */
    public CallbackTask(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    /** The screen or object this task works on, as given to the constructor. */
    public Object getTarget() {
        return target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                {
                    PhotoTakeActivity activity = (PhotoTakeActivity) target;
                    // The countdown is decremented on the timer thread, then the UI update is
                    // posted to the main thread.
                    activity.countdown--;
                    activity.runOnUiThread(new TaskRunner(this, 12));
                    break;
                }
            case 2:
                {
                    VideoRecordActivity activity = (VideoRecordActivity) target;
                    activity.remainingSeconds--;
                    activity.runOnUiThread(new TaskRunner(this, 13));
                    break;
                }
            default:
                ((HomeActivity) target).loadUserData();
                break;
        }
    }
}
