/*
 * Base class for the app's fragments that reaches the crash and analytics reporters through
 * whichever of two base activity types hosts it, hides the soft keyboard whenever the fragment
 * pauses, and posts work to the host's UI thread only while the host is alive. Both reporter
 * getters return null when the fragment is detached or hosted elsewhere, so callers must
 * null-check them.
 */
package com.brivolin.androidClassroom.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.fragment.app.Fragment;

import app.classroom.util.ResultLauncher;
import app.classroom.util.BaseActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public abstract class BaseFragment extends Fragment {

    /**
     * Registered in a field initializer, so it runs while the fragment is constructed, ahead of
     * onCreate and every later lifecycle step.
     */
    protected final ResultLauncher launcher = ResultLauncher.register(this);

    /**
     * Returns null when the host is neither of the two BaseActivity classes, or the fragment is
     * detached.
     */
    public FirebaseAnalytics getAnalyticsInstance() {
        Activity act = getActivity();
        if (act instanceof BaseActivity) {
            return ((BaseActivity) act).getAnalyticsInstance();
        }
        // MainActivity's screens are hosted by the other base activity, which keeps the same
        // instance as analytics.
        if (act instanceof app.classroom.core.BaseActivity) {
            return ((app.classroom.core.BaseActivity) act).analytics;
        }
        return null;
    }

    /**
     * Uses the same lookup order as getAnalyticsInstance: the util BaseActivity first, then the
     * core one through its crashlytics field, and null otherwise.
     */
    public FirebaseCrashlytics getCrashlyticsInstance() {
        Activity act = getActivity();
        if (act instanceof BaseActivity) {
            return ((BaseActivity) act).getCrashlyticsInstance();
        }
        if (act instanceof app.classroom.core.BaseActivity) {
            return ((app.classroom.core.BaseActivity) act).crashlytics;
        }
        return null;
    }

    public void hideKeyboard() {
        try {
            Context activity = getActivity();
            if (activity == null)
                return;
            View focus = getActivity().getCurrentFocus();
            if (focus == null)
                return;

            InputMethodManager imm = (InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            // The focused view loses focus before its window token is used, and nothing happens
            // when the input method is not active; any exception is printed and swallowed, so
            // callers such as onPause never see it.
            if (imm.isActive()) {
                focus.clearFocus();
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The runnable is dropped without notice when the fragment has no activity, is not added, or
     * its activity is finishing; otherwise it is handed, wrapped, to the activity's UI thread.
     */
    public void runOnParentUiThread(Runnable runnable) {

        Activity act = getActivity();
        if (act == null) {
            Throwable th = new Throwable("No Parent");
            return;
        }

        if (!isAdded()) {
            Throwable th = new Throwable("No added yet");
            return;
        }

        if (act.isFinishing()) {
            Throwable th = new Throwable("Parent is finishing");
            return;
        }
        act.runOnUiThread(new DispatchRunnable(runnable, 0));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs after super.onPause so a keyboard opened on this screen does not stay up over the
        // next one.
        hideKeyboard();
    }
}
