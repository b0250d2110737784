package com.brivolin.androidClassroom.fragment;

import android.util.Log;

/**
 * Runs deferred work chosen by action; target must be the type the chosen case casts to, or run()
 * throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int action;

    public DispatchRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    // Runs the deferred work selected by the action code on the target
    @Override
    public void run() {
        switch (this.action) {
            case 0:
                // Exceptions from the wrapped Runnable are caught and logged, so a failure in that
                // task does not propagate.
                try {
                    ((Runnable) target).run();
                } catch (Exception e) {
                    Log.e("DispatchRunnable", "Deferred task failed", e);
                }
                return;
            case 1:
                ((DailyActivityFragment) target).loadActivities(false);
                return;
            case 2:
                ((DailyDiaperChangeFragment) target).loadDiaperData(false);
                return;
            case 3:
                ((MyDayFragment) target).fetchActivity(false);
                return;
            case 5:
                ((DailySuppliesFragment) target).fetchDailyActivities(false);
                return;
            case 6:
                ((ToiletTrainingFragment) target).loadDailyActivity(false);
                return;
            default:
                ((QueueFragment) target).adapter.notifyDataSetChanged();
                return;
        }
    }
}
