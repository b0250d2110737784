/*
 * Handles the result of an alert for StaffMoveCallback, reaching the classroom fragment through
 * it. Kind 0 refreshes the main activity's menu, if there is one, and reloads classroom data. Any
 * other kind calls c(false) on the refresh layout, leaves selection mode and brings back the
 * default menu.
 */
package com.brivolin.androidClassroom.fragment;

import results.ResultCallback;

public final class MoveResultCallback2 implements ResultCallback {
    public final int kind;
    public final StaffMoveCallback owner;

    public MoveResultCallback2(StaffMoveCallback staffMoveCallback, int i) {
        this.kind = i;
        this.owner = staffMoveCallback;
    }

    @Override // results.ResultCallback
    public final void onResult(Object obj) {
        int i = this.kind;
        StaffMoveCallback staffMoveCallback = this.owner;
        switch (i) {
            case 0:
                if (staffMoveCallback.fragment.getMainActivity() != null) {
                    staffMoveCallback.fragment.getMainActivity().refreshMenu();
                }
                // The reload does not depend on the main activity being present.
                staffMoveCallback.fragment.reloadClassroomData(true);
                return;
            default:
                staffMoveCallback.fragment.binding.refreshLayout.c(false);
                staffMoveCallback.fragment.classroomAdapter.setSelectionMode(false);
                staffMoveCallback.fragment.showDefaultMenu();
                return;
        }
    }
}
