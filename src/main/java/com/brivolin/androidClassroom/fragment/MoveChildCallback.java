/*
 * Handles the result of a child move request. On failure it queues the same payload as an offline
 * apiChildrenMove request titled with the target name. If the fragment is still attached, it then
 * shows an unsuccessful alert whose result goes to MoveResultCallback, kind 0 when closeAfter is
 * set and 1 otherwise. On success it refreshes metadata and the menu when closeAfter is set. It
 * then reloads the classroom, or first syncs the pending items through StaffMoveCallback when
 * there are any.
 */
package com.brivolin.androidClassroom.fragment;

import android.content.Intent;

import api.ApiCallback;
import com.brivolin.androidClassroom.R;
import offline.OfflineQueue;
import app.api.ApiRequest2;
import app.api.AppHelper;

import java.util.ArrayList;
import java.util.Map;

public final class MoveChildCallback implements ApiCallback {
    public final String childName;
    public final boolean closeAfter;
    public final ArrayList payload;
    public final ArrayList pendingItems;
    public final ClassroomFragment fragment;
    public final String targetName;
    public final String token;

    public MoveChildCallback(ClassroomFragment classroomFragment, boolean z, ArrayList arrayList, String str, String str2, String str3, ArrayList arrayList2) {
        this.fragment = classroomFragment;
        this.closeAfter = z;
        this.pendingItems = arrayList;
        this.childName = str;
        this.targetName = str2;
        this.token = str3;
        this.payload = arrayList2;
    }

    @Override // api.ApiCallback
    public final void onFail(String str) {
        // The token goes into the queued request's constructor, and the payload is queued as it
        // was given.
        ApiRequest2 apiRequest2 = new ApiRequest2(this.token);
        apiRequest2.endpoint = "apiChildrenMove";
        apiRequest2.params = this.payload;
        apiRequest2.label = this.childName;
        apiRequest2.title = "Move to " + this.targetName;
        apiRequest2.iconResId = R.mipmap.ic_noprofile;
        // The request is queued before the attachment check, so it is saved even if the fragment
        // has left the screen.
        OfflineQueue.getInstance().enqueue(apiRequest2);
        ClassroomFragment classroomFragment = this.fragment;
        if (classroomFragment.getActivity() == null || !classroomFragment.isAdded()) {
            return;
        }
        Intent createFragmentAlertIntent = AppHelper.createFragmentAlertIntent(classroomFragment, classroomFragment.getString(R.string.strActionUnsuccessful));
        if (this.closeAfter) {
            classroomFragment.launcher.launch(createFragmentAlertIntent, new MoveResultCallback(this, 0));
        } else {
            classroomFragment.launcher.launch(createFragmentAlertIntent, new MoveResultCallback(this, 1));
        }
    }

    @Override // api.ApiCallback
    public final void onSuccess(Object obj) {
        Map map = (Map) obj;
        ClassroomFragment classroomFragment = this.fragment;
        if (classroomFragment.getActivity() == null || !classroomFragment.isAdded()) {
            return;
        }
        // Metadata and the menu are refreshed only when closeAfter is set and a main activity is
        // present.
        if (this.closeAfter && classroomFragment.getMainActivity() != null) {
            classroomFragment.getMainActivity().loadMetadata();
            classroomFragment.getMainActivity().refreshMenu();
        }
        ArrayList arrayList = this.pendingItems;
        // With no pending items the classroom reloads at once. Otherwise the items are synced
        // under a new unique id, and StaffMoveCallback receives the same names and flag.
        if (arrayList.isEmpty()) {
            classroomFragment.reloadClassroomData(true);
        } else if (!arrayList.isEmpty()) {
            String generateUniqueId = AppHelper.generateUniqueId();
            classroomFragment.getApi().syncRecords(classroomFragment.getMainActivity(), generateUniqueId, arrayList, new StaffMoveCallback(classroomFragment, generateUniqueId, arrayList, this.childName, this.targetName, this.closeAfter));
        }
    }
}
