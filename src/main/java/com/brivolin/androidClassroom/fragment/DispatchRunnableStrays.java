// Branches moved out of DispatchRunnable: only copies that are not built, or screens that are missing, construct these modes; kept out of the build
package com.brivolin.androidClassroom.fragment;

/**
 * Runs deferred work chosen by action; target must be the type the chosen case casts to, or run()
 * throws ClassCastException.
 */
public final class DispatchRunnableStrays implements Runnable {
    public final Object target;
    public final int action;

    public DispatchRunnableStrays(Object obj, int action) {
        this.action = action;
        this.target = obj;
    }

    // Runs the deferred work selected by the action code on the target
    @Override
    public void run() {
        Object obj = this.target;
        switch (this.action) {
            case 4:
                ((SleepCheckFragment) obj).loadHistory(false);
                return;
        }
    }
}
