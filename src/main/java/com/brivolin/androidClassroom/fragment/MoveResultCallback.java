/*
 * Acts on the closing of the alert shown after a failed move, reading the fragment through the
 * owning MoveChildCallback. Kind 0 refreshes the menu when a main activity exists and reloads
 * classroom data. Any other kind calls c(false) on the refresh layout, turns off the adapter's
 * selection mode and restores the default menu.
 */
package com.brivolin.androidClassroom.fragment;

import results.ResultCallback;

public final class MoveResultCallback implements ResultCallback {
    public final int kind;
    public final MoveChildCallback owner;

    public MoveResultCallback(MoveChildCallback moveChildCallback, int i) {
        this.kind = i;
        this.owner = moveChildCallback;
    }

    @Override // results.ResultCallback
    public final void onResult(Object obj) {
        int i = this.kind;
        MoveChildCallback moveChildCallback = this.owner;
        switch (i) {
            case 0:
                if (moveChildCallback.fragment.getMainActivity() != null) {
                    moveChildCallback.fragment.getMainActivity().refreshMenu();
                }
                // The reload runs even when there is no main activity, so the list still updates.
                moveChildCallback.fragment.reloadClassroomData(true);
                return;
            default:
                moveChildCallback.fragment.binding.refreshLayout.c(false);
                moveChildCallback.fragment.classroomAdapter.setSelectionMode(false);
                moveChildCallback.fragment.showDefaultMenu();
                return;
        }
    }
}
