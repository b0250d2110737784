/*
 * Refreshes a check-in screen later, once the task runs. It first asks the main activity, if there
 * is one, to reload user info from the server, then redraws the checked-in state with the stored
 * flag.
 */
package com.brivolin.androidClassroom.fragment;

import com.brivolin.androidClassroom.MainActivity;

/**
 * Runnable that dispatches on kind: 0 treats target as a CheckInFragment; other kinds do nothing.
 */
public final class FragmentUpdateTask implements Runnable {
    /**
     * Passed unchanged to updateCheckedInView.
     */
    public final boolean flag;
    public final int kind;
    public final Object target;

    public FragmentUpdateTask(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // For kind 0, target must be a CheckInFragment, or this cast throws.
                CheckInFragment checkInFragment = (CheckInFragment) this.target;
                MainActivity mainActivity = checkInFragment.getMainActivity();
                if (mainActivity != null) {
                    mainActivity.refreshUserInfoFromServer();
                }
                checkInFragment.updateCheckedInView(this.flag);
                return;
            default:
                return;
        }
    }
}
