/*
 * Process-wide setup. On create it publishes a static instance and a main-thread Handler, watches
 * process foreground and background changes, starts Koin for the screens that use it, and
 * registers a connectivity receiver. It also fetches object keys into AppState and clears the
 * temp and camera caches off the main thread. The static helpers depend on onCreate having set
 * instance and mainHandler. Going to the background records a timestamp, and coming back after
 * more than backgroundTimeoutMs asks mainActivity, if set, to show its welcome notice.
 */
package com.brivolin.androidClassroom;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.StrictMode;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.brivolin.droidsdk.model.ObjectKeyResponse;
import com.frontegg.android.FronteggApp;

import org.koin.core.KoinApplication;
import org.koin.core.context.DefaultContextExtKt;

import app.session.LambdaDispatcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.util.AppState;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.ConnectivityReceiver;
import app.util.FileUtils;
import app.util.Logger;

import java.util.Date;

public class MyApplication extends Application implements LifecycleObserver {

    public static final String TAG = MyApplication.class.getSimpleName();
    /**
     * Set in onCreate and read by the static helpers; volatile so other threads see the assigned
     * value.
     */
    public static volatile MyApplication instance;
    public volatile Handler mainHandler;
    /**
     * The threshold used by onAppForegrounded, in milliseconds.
     */
    public int backgroundTimeoutMs = 5000;
    /**
     * -1 means the app has not been backgrounded yet, so the first foregrounding never triggers
     * the notice.
     */
    public long backgroundedAtMs = -1;
    public MainActivity mainActivity;
    /**
     * The home screen of the saved-user route, set by HomeActivity when it is created; the
     * offline queue's request handlers refresh its current screen.
     */
    public HomeActivity homeActivity;

    public static void retryObjectKeyFetch(MyApplication instance) {
        instance.fetchObjectKeys();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * A delay of 0 posts to the end of the main queue; any other value is passed to postDelayed as
     * milliseconds.
     */
    public static void postDelayedOnMain(Runnable r, long after) {
        if(after == 0) {
            instance.mainHandler.post(r);
        } else {
            instance.mainHandler.postDelayed(r, after);
        }
    }

    /**
     * Runs on the process ON_STOP event, when no activity is started, and stores the wall-clock
     * time for the foreground check.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppBackgrounded() {
        Logger.logDebug(TAG, "App is in background");
        backgroundedAtMs = new Date().getTime();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppForegrounded() {
        Logger.logDebug(TAG, "App is in foreground");
        long now = new Date().getTime();
        // Only notify the main screen after a long enough stay in the background.
        if(backgroundedAtMs > 0 && now - backgroundedAtMs > backgroundTimeoutMs) {
            // For example, backgrounded at 10000 and foregrounded at 16000 gives 6000 > 5000, so
            // the notice is posted 50 ms later; a gap of exactly 5000 does not trigger it.
            // mainActivity is checked when the runnable runs, not when it is posted.
            postDelayedOnMain(() -> {
                if(mainActivity != null) {
                    mainActivity.showWelcomeNotify();
                }
            }, 50);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can be
        // loaded by the time app code starts.
        MultiDex.install(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Installs a VM policy built with no checks enabled, replacing any previous VM policy.
        StrictMode.setVmPolicy(builder.build());
    }

    @SuppressLint("StaticFieldLeak")
    public final void runStartupTasks() {
        // Runs on the shared thread pool rather than the serial default executor. Each cache clear
        // has its own try, so a failure in the first still lets the second run.
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {

                try {
                    FileUtils.clearTmpCache();
                } catch (Exception ex) {
                    // ignore.
                }

                try {
                    FileUtils.clearCameraCache();
                } catch (Exception ignore) {}
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void fetchObjectKeys() {
        ClassroomApi.getInstance().fetchObjectKey(new ClassroomApi.ApiCallback<ObjectKeyResponse>() {

            @Override
            public void onSuccess(ObjectKeyResponse response) {
                AppState.getInstance().setUserName(response.getObjkey1());
                AppState.getInstance().setUserToken(response.getObjSec());
                // The offline queue's uploads read the same key from AppGlobal.
                org.koin.java.KoinJavaComponent.<app.api.AppGlobal>get(app.api.AppGlobal.class).setObjectKey(response.getObjkey1());
                org.koin.java.KoinJavaComponent.<app.api.AppGlobal>get(app.api.AppGlobal.class).setObjectSecret(response.getObjSec());
            }

            @Override
            public void onFail(String reason) {
                // Each failure schedules one more attempt 10 seconds later, with no limit, so
                // retries continue until a fetch succeeds.
                ClassroomUtils.postDelayed(() -> retryObjectKeyFetch(MyApplication.this), 10 * 1000);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Logging is enabled only for debug builds.
        Logger.setEnabled(ClassroomUtils.isDebugBuild());
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        FirebaseCrashlytics.getInstance().setCustomKey("APP_VERSION", "4.4.0(133)");
        // instance and mainHandler must be set before the lifecycle observer is added, because the
        // foreground callback calls postDelayedOnMain, which reads both.
        instance = this;
        mainHandler = new Handler(getMainLooper());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // The saved-user screens reached from the login screen get their repositories and API
        // services from Koin; LambdaDispatcher kind 13 registers the app's modules for this
        // application.
        DefaultContextExtKt.startKoin((Function1<? super KoinApplication, Unit>) (Function1) new LambdaDispatcher(this, 13));
        // Their password sign-in goes through Frontegg, against the app's backend.
        FronteggApp.init(ClassroomApi.getBaseUrl(this), this);
        // The receiver is registered on the application context, so it stays active for as long as
        // the process lives.
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // The connection monitor runs its first check at start, after its debounce: until then it
        // reads as offline, so the screens' online checks and the offline queue wait on it.
        org.koin.java.KoinJavaComponent.get(app.api.DebouncedSearchHolder.class);
        fetchObjectKeys();
        runStartupTasks();
    }
}
