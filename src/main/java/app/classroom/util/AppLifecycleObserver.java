/*
 * Re-runs a background task when the app comes back after some time away. onStop writes the
 * wall-clock time into the application's initTime field. onStart reads that same field and
 * compares it with the current time. Because the two callbacks share this one field, onStart can
 * only fire the task after at least one onStop has run.
 */
package app.classroom.util;

import androidx.lifecycle.LifecycleOwner;

import app.welcome.BackgroundTask;

import com.brivolin.androidClassroom.MyApplication;

import java.util.Date;

public final class AppLifecycleObserver implements androidx.lifecycle.e_2 {
    public final MyApplication application;

    public AppLifecycleObserver(MyApplication application) {
        this.application = application;
    }

    @Override
    public final void a(LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
    }

    @Override
    public final void f(LifecycleOwner owner) {
    }

    @Override
    public final void v(LifecycleOwner owner) {
    }

    // runs the task again when the app comes back after more than five seconds in the background
    @Override
    public final void onStart(LifecycleOwner owner) {
        MyApplication application = MyApplication.instance;
        this.application.getClass();
        long currentTimeMillis = new Date().getTime();
        long stoppedAt = this.application.initTime;
        // A stored time of zero or less means no stop has been recorded yet, so the first start
        // does nothing. Example: stopped at 10,000 ms and started at 16,000 ms gives a gap of
        // 6,000, which is over 5,000, so the task is posted; started at 14,000 ms gives 4,000, and
        // nothing runs.
        if (stoppedAt > 0 && currentTimeMillis - stoppedAt > 5000) {
            MyApplication.postDelayedOnMain(new BackgroundTask(this.application, 5), 50L);
        }
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        MyApplication application = MyApplication.instance;
        this.application.getClass();
        // Each stop overwrites the previous timestamp, so the gap in onStart is always measured
        // from the latest stop.
        this.application.initTime = new Date().getTime();
    }
}
