/*
 * Handles the two API responses a notes screen waits for, in order. With flag 0 the child's
 * profile arrives and is stored on the fragment as short info, the parent screen is updated, and
 * loadNotes is called. With any other flag the response is a list of notes, and the first note's
 * public text fills the notes field. A failure with either flag shows the same error alert with
 * 1000.
 */
package com.brivolin.androidClassroom.fragment;

import android.widget.EditText;

import com.brivolin.androidClassroom.model.ChildShortInfo;
import com.brivolin.droidsdk.model.ChildProfileResponse;

import api.ApiCallback;
import app.api.AppHelper;
import maps.MapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Request callbacks for NotesFragment; 'flag' selects profile (0) or notes handling.
public final class ProfileLoadCallback implements ApiCallback {
    public final int flag;
    public final NotesFragment fragment;

    public ProfileLoadCallback(NotesFragment target, int flag) {
        this.flag = flag;
        this.fragment = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(Object response) {
        switch (flag) {
            // response is the child's profile
            case 0: {
                ChildProfileResponse child = (ChildProfileResponse) response;
                NotesFragment outer = this.fragment;
                // A response that arrives after the fragment is detached is dropped, so no
                // detached screen is touched.
                if (outer.getActivity() == null || !outer.isAdded()) {
                    return;
                }
                String cid = outer.childId;
                outer.profileData = ChildShortInfo.CREATOR.fromProfile(cid, child);
                outer.UpdateParentScreen();
                // Notes are requested only after profileData is stored and the parent screen is
                // updated.
                outer.loadNotes();
                break;
            }
            // response is the list of notes
            default: {
                List<Map<String, Object>> notes = (List<Map<String, Object>>) response;
                NotesFragment outer = this.fragment;
                if (outer.getActivity() == null || !outer.isAdded() || outer.binding == null) {
                    return;
                }
                // The list is copied into the fragment's items even when it is empty; with no
                // notes the text field keeps what it already held.
                outer.items = new ArrayList<>(notes);
                if (outer.items.isEmpty()) {
                    return;
                }
                // Only the first note's public_notes value is shown, and a missing key gives an
                // empty field.
                String notesText = MapUtils.getStringValue((Map) outer.items.get(0), "public_notes", "");
                EditText view = (EditText) outer.binding.notesEdit;
                view.setText(notesText);
                break;
            }
        }
    }

    @Override
    public void onFail(String error) {
        switch (flag) {
            case 0: {
                AppHelper.showErrorAlert(fragment, error, 1000);
                break;
            }
            default: {
                AppHelper.showErrorAlert(fragment, error, 1000);
                break;
            }
        }
    }
}
