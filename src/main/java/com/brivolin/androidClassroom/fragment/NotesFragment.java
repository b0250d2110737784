/*
 * Shows and edits one child's public notes. onCreateView binds and sizes the layout, then either
 * uses profileData already held or fetches the child profile first. Either way, reloadPage then
 * loads the notes and puts the first note's public_notes text into editNotes. Saving posts the
 * text for childId; when offline, or when the post fails, it instead queues a MediaRecord in the
 * MediaSelection singleton. Each save outcome shows an alert with request code 1001, and
 * confirming that alert resets submitting and closes the screen.
 */
package com.brivolin.androidClassroom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.R;

import app.parent.ui.ParentFragment;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.FontHelper;
import app.util.JsonValues;
import app.util.LayoutHelper;
import app.util.MediaSelection;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Map;

public class NotesFragment extends ParentFragment {
    /**
     * Raw list from getChildNotes; only element 0 is ever read, as a Map.
     */
    public ArrayList notes;
    @BindView(R.id.editNotes)
    public EditText editNotes;
    /**
     * Set when a save starts and cleared only in onActivityResult when a 1001 alert returns OK, so
     * further saves are ignored until then.
     */
    public boolean submitting = false;

    /**
     * Used only when no profileData is held. On success it stores the map, refreshes the parent
     * header on the view it was built with, then fetches the notes. Failures alert with code 1000,
     * which onActivityResult ignores.
     */
    public class ProfileCallback implements ClassroomApi.ApiCallback<Map> {
        public final View rootView;

        public ProfileCallback(View rootView) {
            this.rootView = rootView;
        }

        @Override // app.util.ClassroomApi.ApiCallback
        public void onFail(String str) {
            ClassroomUtils.showFragmentAlert(NotesFragment.this, str, 1000);
        }

        @Override // app.util.ClassroomApi.ApiCallback
        public void onSuccess(Map map) {
            NotesFragment.this.profileData = map;
            NotesFragment.this.updateScreen(this.rootView);
            NotesFragment.this.reloadPage();
        }
    }

    /**
     * Fills editNotes from the first note's public_notes, with "" as the default. An empty list
     * leaves editNotes as it was.
     */
    public class NotesCallback implements ClassroomApi.ApiCallback<ArrayList> {
        public NotesCallback() {
        }

        @Override // app.util.ClassroomApi.ApiCallback
        public void onFail(String str) {
            ClassroomUtils.showFragmentAlert(NotesFragment.this, str, 1000);
        }

        @Override // app.util.ClassroomApi.ApiCallback
        public void onSuccess(ArrayList arrayList) {
            NotesFragment.this.notes = arrayList;
            if (NotesFragment.this.notes.size() > 0) {
                String publicNotes = JsonValues.optStringValue((Map) NotesFragment.this.notes.get(0), "public_notes", "");
                NotesFragment.this.editNotes.setText(publicNotes);
            }
        }
    }

    public class SaveCallback implements ClassroomApi.ApiCallback<String> {
        public SaveCallback() {
        }

        /**
         * A failed post is queued exactly like an offline save. The payload is read from editNotes
         * when the failure arrives, not when the post was sent.
         */
        @Override // app.util.ClassroomApi.ApiCallback
        public void onFail(String str) {
            MediaSelection.MediaRecord mediaRecord = new MediaSelection.MediaRecord();
            mediaRecord.name = "apiChildrenNoteChildIdPost";
            mediaRecord.payload = NotesFragment.this.editNotes.getText().toString();
            mediaRecord.subtitle = NotesFragment.this.childId;
            mediaRecord.source = NotesFragment.this.getString(R.string.strNotes);
            mediaRecord.description = "Update";
            mediaRecord.index = R.mipmap.ic_common_notes;
            MediaSelection.getInstance().addItem(mediaRecord);
            ClassroomUtils.showFragmentAlert(NotesFragment.this, NotesFragment.this.getString(R.string.strActionUnsuccessful), 1001);
        }

        /**
         * The returned string is ignored; closing the screen waits for the alert result in
         * onActivityResult.
         */
        @Override // app.util.ClassroomApi.ApiCallback
        public void onSuccess(String str) {
            ClassroomUtils.showFragmentAlert(NotesFragment.this, NotesFragment.this.getString(R.string.strNotesavedsuccessfully), 1001);
        }
    }

    /**
     * Scales header, bottom bar, icons and editor padding through LayoutHelper and FontHelper; it
     * needs editNotes already bound.
     */
    public final void InitScreen(View view) {
        TextView headerText = (TextView) view.findViewById(R.id.txtHeader);
        RelativeLayout.LayoutParams headerParams = (RelativeLayout.LayoutParams) headerText.getLayoutParams();
        headerParams.height = LayoutHelper.scale(45.0f, 2);
        headerParams.topMargin = LayoutHelper.scale(2.0f, 0);
        headerText.setLayoutParams(headerParams);
        headerText.setText(getString(R.string.strNotes));
        FontHelper.setScaledFont(headerText, 17.0f, 4, 2);
        InitParentScreen(view);
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) view.findViewById(R.id.llBottomContainer).getLayoutParams();
        bottomParams.height = LayoutHelper.scale(65.0f, 0);
        view.findViewById(R.id.llBottomContainer).setLayoutParams(bottomParams);
        RelativeLayout.LayoutParams cancelIconParams = (RelativeLayout.LayoutParams) view.findViewById(R.id.imgCancel).getLayoutParams();
        cancelIconParams.width = LayoutHelper.scale(28.0f, 0);
        view.findViewById(R.id.imgCancel).setLayoutParams(cancelIconParams);
        TextView cancelText = (TextView) view.findViewById(R.id.txtCancel);
        FontHelper.setScaledFont(cancelText, 12.0f, 1, 0);
        cancelText.setText(getString(R.string.strCancel));
        RelativeLayout.LayoutParams saveIconParams = (RelativeLayout.LayoutParams) view.findViewById(R.id.imgSave).getLayoutParams();
        // The save icon copies the cancel icon's width so both buttons match.
        saveIconParams.width = cancelIconParams.width;
        view.findViewById(R.id.imgSave).setLayoutParams(saveIconParams);
        TextView saveText = (TextView) view.findViewById(R.id.txtSave);
        FontHelper.setScaledFont(saveText, 12.0f, 1, 0);
        saveText.setText(getString(R.string.strSave));
        FontHelper.setScaledFont(this.editNotes, 18.0f, 0, 3);
        int padLeft = LayoutHelper.scale(24.0f, 1);
        int padRightBottom = LayoutHelper.scale(20.0f, 1);
        int padTop = LayoutHelper.scale(27.0f, 1);
        this.editNotes.setPadding(padLeft, padTop, padRightBottom, padRightBottom);
        this.editNotes.setHint(getString(R.string.strEnterNotesComments));
        RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) view.findViewById(R.id.rlBack).getLayoutParams();
        backParams.width = LayoutHelper.scale(98.0f, 1);
        view.findViewById(R.id.rlBack).setLayoutParams(backParams);
        RelativeLayout.LayoutParams backIconParams = (RelativeLayout.LayoutParams) view.findViewById(R.id.imgBack).getLayoutParams();
        // Keeps the back icon a fixed share of the back area: if the area scales to 98 px, the
        // icon is 55 px on a tablet and 60 px otherwise.
        backIconParams.width = (int) ((backParams.width * (ClassroomUtils.isTablet() ? 55.0f : 60.0f)) / 98.0f);
        view.findViewById(R.id.imgBack).setLayoutParams(backIconParams);
    }

    public final void updateScreen(View view) {
        super.UpdateParentScreen(view);
    }

    @OnClick
    public void actionBack() {
        popBackStackOrHideKeyboard();
    }

    @OnClick
    public void actionCancel() {
        popBackStackOrHideKeyboard();
    }

    @OnClick
    public void actionSave() {
        // Drops the tap while an earlier save still awaits its result alert.
        if (this.submitting) {
            return;
        }
        this.submitting = true;
        if (!NetworkUtils.isNetworkAvailable()) {
            // Offline: queue the note so it can be sent later
            MediaSelection.MediaRecord mediaRecord = new MediaSelection.MediaRecord();
            // These fields match the record SaveCallback.onFail builds, so offline saves and
            // failed saves look the same in the queue.
            mediaRecord.name = "apiChildrenNoteChildIdPost";
            mediaRecord.payload = this.editNotes.getText().toString();
            mediaRecord.subtitle = this.childId;
            mediaRecord.source = getString(R.string.strNotes);
            mediaRecord.description = "Update";
            mediaRecord.index = R.mipmap.ic_common_notes;
            MediaSelection.getInstance().addItem(mediaRecord);
            ClassroomUtils.showFragmentAlert(this, getString(R.string.strNointernetConnection), 1001);
            return;
        }
        ClassroomApi.getInstance().postChildNote(getActivity(), this.childId, this.editNotes.getText().toString(), new SaveCallback());
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only 1001 alerts confirmed with RESULT_OK reset submitting and leave the screen;
        // code 1000 load-failure alerts fall through.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            this.submitting = false;
            popBackStackOrHideKeyboard();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_notes, viewGroup, false);
        ButterKnife.bind(this, rootView);
        InitScreen(rootView);
        // Held profileData skips the profile request. Otherwise ProfileCallback calls reloadPage,
        // so notes always load after the profile is known.
        if (this.profileData != null) {
            updateScreen(rootView);
            reloadPage();
        } else {
            ClassroomApi.getInstance().getChildren(getActivity(), this.childId, new ProfileCallback(rootView));
        }
        return rootView;
    }

    /**
     * Each call refetches the notes, and a non-empty result overwrites editNotes, discarding any
     * unsaved edits.
     */
    public final void reloadPage() {
        ClassroomApi.getInstance().getChildNotes(getActivity(), this.childId, new NotesCallback());
    }
}
