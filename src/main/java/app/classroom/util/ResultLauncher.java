package app.classroom.util;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

/**
 * Starts an activity for its result and hands the result to the callback given with that launch.
 * Each launch registers under its own key, so popups opened one over another (a check-in popup and
 * the offline alert) each return to their own callback.
 */
public final class ResultLauncher {
    private final ActivityResultCaller caller;
    private int launches;

    private ResultLauncher(ActivityResultCaller caller) {
        this.caller = caller;
    }

    public static ResultLauncher register(ActivityResultCaller caller) {
        return new ResultLauncher(caller);
    }

    public void launch(Intent intent, ActivityResultCallback<ActivityResult> callback) {
        ActivityResultRegistry registry = caller instanceof Fragment
                ? ((Fragment) caller).requireActivity().getActivityResultRegistry()
                : ((ComponentActivity) caller).getActivityResultRegistry();
        String key = "ResultLauncher#" + System.identityHashCode(this) + "#" + launches++;
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = registry.register(key, new ActivityResultContracts.StartActivityForResult(), result -> {
            launcher[0].unregister();
            if (callback != null) {
                callback.onActivityResult(result);
            }
        });
        launcher[0].launch(intent);
    }
}
