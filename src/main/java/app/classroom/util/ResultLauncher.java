package app.classroom.util;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Starts an activity for its result and hands the result to the callback given with that launch.
 * It must be registered while its activity or fragment is being created. One launch is pending at
 * a time: the screens open their popups one after another from each other's results.
 */
public final class ResultLauncher {
    private final ActivityResultLauncher<Intent> launcher;
    private ActivityResultCallback<ActivityResult> pendingCallback;

    private ResultLauncher(ActivityResultCaller caller) {
        this.launcher = caller.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            ActivityResultCallback<ActivityResult> callback = pendingCallback;
            pendingCallback = null;
            if (callback != null) {
                callback.onActivityResult(result);
            }
        });
    }

    public static ResultLauncher register(ActivityResultCaller caller) {
        return new ResultLauncher(caller);
    }

    public void launch(Intent intent, ActivityResultCallback<ActivityResult> callback) {
        pendingCallback = callback;
        launcher.launch(intent);
    }
}
