package app.camera;

import android.os.CountDownTimer;

import com.brivolin.androidClassroom.uicomponent.Camera.PhotoVideoTakeActivity;

// A counter that dynamically updates through a countdown.
public final class RecordCountdownTimer extends CountDownTimer {
    public final PhotoVideoTakeActivity activity;
    public RecordCountdownTimer(PhotoVideoTakeActivity activity, long sec) {
        // Ticks once per second. Despite the parameter name, sec is passed to the timer as a
        // duration in milliseconds.
        super(sec, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        // Reset time.
        activity.elapsedSeconds = 0;
        // Update UI timer text.
        activity.updateTimerText(0);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Update recorded seconds.
        int sec = (int)(millisUntilFinished/1000L);
        // Save time.
        activity.elapsedSeconds = sec;
        // Update UI timer text.
        activity.updateTimerText(sec);
    }
}
