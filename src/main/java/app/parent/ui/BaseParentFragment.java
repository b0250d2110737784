package app.parent.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.brivolin.androidClassroom.HomeActivity;
import com.brivolin.androidClassroom.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.classroom.util.ResultLauncher;
import app.util.AppState;

/**
 * Base of the screens shown in MainActivity's or HomeActivity's fragment container. Under
 * MainActivity a resumed screen becomes the activity's currentFragment, which the drawer reloads
 * after room and program changes; it is reported to analytics as a screen view. It launches
 * popups for their results, reaches the host's analytics and crash log and the host's jobs, and
 * posts work to the UI thread while it is attached.
 */
public abstract class BaseParentFragment extends Fragment {
    public final ResultLauncher launcher = ResultLauncher.register(this);

    public FirebaseAnalytics getAnalyticsInstance() {
        return FirebaseAnalytics.getInstance(requireContext().getApplicationContext());
    }

    public FirebaseCrashlytics getCrashlyticsInstance() {
        return FirebaseCrashlytics.getInstance();
    }

    /**
     * The MainActivity that hosts this screen, or null when the host is another activity or the
     * screen is detached.
     */
    public MainActivity getMainActivity() {
        Activity activity = getActivity();
        return activity instanceof MainActivity ? (MainActivity) activity : null;
    }

    /*
     * The host's jobs that these screens ask for: MainActivity's members, or under HomeActivity
     * its members that do the same job under their own names.
     */

    public void showFragment(Fragment fragment) {
        if (getActivity() instanceof HomeActivity) ((HomeActivity) getActivity()).showFragment(fragment, false);
        else ((MainActivity) getActivity()).showFragment(fragment);
    }

    public void popBackStackOrHideKeyboard() {
        if (getActivity() instanceof HomeActivity) ((HomeActivity) getActivity()).dismissKeyboardAndPop();
        else ((MainActivity) getActivity()).popBackStackOrHideKeyboard();
    }

    public void refreshMenu() {
        if (getActivity() instanceof HomeActivity) {
            // These screens change the room in AppState; HomeActivity's menu shows AppGlobal's.
            ((HomeActivity) getActivity()).getAuthManager().selectRoom(AppState.getInstance().getCurrentRoomId());
            ((HomeActivity) getActivity()).refreshMenu();
        } else ((MainActivity) getActivity()).refreshMenu();
    }

    /** Reloads the signed-in user's profile from the server. */
    public void refreshUserInfoFromServer() {
        if (getActivity() instanceof HomeActivity) ((HomeActivity) getActivity()).loadMetadata();
        else ((MainActivity) getActivity()).refreshUserInfoFromServer();
    }

    /**
     * Runs the runnable on the UI thread; it is dropped when the screen is detached or its
     * activity is finishing.
     */
    public void runOnParentUiThread(Runnable runnable) {
        Activity activity = getActivity();
        if (activity == null || !isAdded() || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(runnable);
    }

    public void hideKeyboard() {
        Activity activity = getActivity();
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        if (focus == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        focus.clearFocus();
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).currentFragment = this;
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        getAnalyticsInstance().logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }
}
