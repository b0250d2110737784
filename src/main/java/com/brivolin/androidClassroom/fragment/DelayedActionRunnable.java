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
        switch (flag) {
            case 1: {
                ((CheckInFragment) target).reloadPage();
                break;
            }
            default: {
                // The target is a child list screen (ApiResultHandler passes the drink screen).
                ((ChildPagerBaseFragment) target).refreshList();
                break;
            }
        }
    }
}
