package runner;

import com.brivolin.androidClassroom.fragment.CallbackTask;
import com.brivolin.androidClassroom.uicomponent.Camera.PhotoTakeActivity;
import com.brivolin.androidClassroom.uicomponent.Camera.VideoRecordActivity;

import java.util.Locale;

/**
 * UI-thread step posted by a camera countdown {@link CallbackTask}; kind picks the screen: 12 the
 * photo screen, 13 the video screen. It shows the seconds left as "00:SS" and stops the
 * recording when they run out.
 */
public final class TaskRunner implements Runnable {
    public final Object owner;
    public final int kind;

    public TaskRunner(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        Object target = ((CallbackTask) owner).getTarget();
        switch (kind) {
            case 12: {
                PhotoTakeActivity activity = (PhotoTakeActivity) target;
                activity.txtTime.setText(countdownText(activity.countdown));
                if (activity.countdown <= 0) {
                    activity.actionRecord(activity.txtTime);
                }
                break;
            }
            case 13: {
                VideoRecordActivity activity = (VideoRecordActivity) target;
                activity.txtTime.setText(countdownText(activity.remainingSeconds));
                if (activity.remainingSeconds <= 0) {
                    activity.actionRecord(activity.txtTime);
                }
                break;
            }
        }
    }

    private static String countdownText(int seconds) {
        int left = Math.max(seconds, 0);
        return String.format(Locale.US, "%02d:%02d", left / 60, left % 60);
    }
}
