package com.brivolin.androidClassroom.fragment;

// Runs a deferred action on the target object; 'flag' selects the action.
public final class DelayedActionRunnable implements Runnable {
    public final int flag;
    public final Object target;

    public DelayedActionRunnable(Object target, int flag) {
        this.flag = flag;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (flag) {
            case 0: {
                // The cast matches the flag: the target must be FormsFragment$4 for 0,
                // CheckInFragment for 1, and DataListFragment otherwise.
                FormsFragment$4.execute((FormsFragment$4) target);
                break;
            }
            case 1: {
                ((CheckInFragment) target).reloadClassroomData(false);
                break;
            }
            default: {
                // Read but not used; only the non-forced reload runs.
                int state = DataListFragment.loadState;
                ((DataListFragment) target).reloadData(false);
                break;
            }
        }
    }
}
