package app.classroom.core;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.classroom.util.ResultLauncher;
import app.util.AppState;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Base of the login and main screens: launches popups for their results, reports to analytics
 * and the crash log, holds the app state and the screen's Rx subscriptions (released when the
 * screen is destroyed), and runs work on the main thread while the screen is alive.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public ResultLauncher resultLauncher;
    public FirebaseAnalytics analytics;
    public FirebaseCrashlytics crashlytics;
    public final AppState appState = AppState.getInstance();
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.resultLauncher = ResultLauncher.register(this);
        this.analytics = FirebaseAnalytics.getInstance(getApplicationContext());
        this.crashlytics = FirebaseCrashlytics.getInstance();
    }

    /**
     * Runs the runnable on the main thread; a finishing screen drops it.
     */
    public void runOnMainThread(Runnable runnable) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(runnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
