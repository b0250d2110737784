package com.brivolin.androidClassroom.fragment;

import com.brivolin.androidClassroom.HomeActivity;

/**
 * Runnable that dispatches on kind: 0 treats target as a CheckInFragment, any other value as a
 * g6.c_2 holder, so target's runtime type must match kind or the cast throws.
 */
public final class FragmentUpdateTask implements Runnable {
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
        boolean z = this.flag;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                CheckInFragment checkInFragment = (CheckInFragment) obj;
                HomeActivity mainActivity = checkInFragment.getMainActivity();
                if (mainActivity != null) {
                    mainActivity.loadMetadata();
                }
                // Runs even when no activity is attached, so the status update does not depend on
                // metadata being reloaded.
                checkInFragment.updateCheckInStatus(z);
                return;
            default:
                g6.c_2 holder = (g6.c_2) obj;
                int value = h2.v_2.a;
                l2.y_2 player = ((l2.v_2) holder.y).w;
                // Only a change of o0 is written and sent as event 23, so repeating the same flag
                // fires nothing.
                if (player.o0 != z) {
                    player.o0 = z;
                    l2.u_2 event = new l2.u_2(z);
                    player.H.e(23, event);
                }
                return;
        }
    }
}
