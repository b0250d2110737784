/*
 * A View.OnClickListener for NotesFragment whose type picks the action. The back actions close the
 * keyboard and pop the screen through the main activity. The save action sets the fragment's
 * awaitingResult flag and then either queues the note offline or posts it through the API. Posting
 * online also hands a result callback to the API call.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.EditText;

import app.api.AppHelper;
import app.api.ApiRequest2;
import offline.OfflineQueue;
import com.brivolin.androidClassroom.R;

/**
 * Click handling for the notes screen: types 0 and 1 navigate back, any other type saves the note.
 */
public final class NoteClickListener implements View.OnClickListener {
    public final int type;
    public final NotesFragment fragment;

    public NoteClickListener(NotesFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                NetworkAwareFragment networkAwareFragment = this.fragment;
                // With no main activity, the click does nothing.
                if (networkAwareFragment.getMainActivity() != null) {
                    networkAwareFragment.getMainActivity().dismissKeyboardAndPop();
                }
                return;
            }
            case 1: {
                NetworkAwareFragment networkAwareFragment2 = this.fragment;
                if (networkAwareFragment2.getMainActivity() != null) {
                    networkAwareFragment2.getMainActivity().dismissKeyboardAndPop();
                }
                return;
            }
            default:
                NotesFragment notesFragment = this.fragment;
                // The flag is set before any request is made, so a second tap while a save is
                // pending returns at once.
                if (!notesFragment.awaitingResult) {
                    notesFragment.awaitingResult = true;
                    // With no network, the note is added to OfflineQueue instead and the user gets
                    // a no-connection alert.
                    if (!notesFragment.isNetworkAvailable()) {
                        ApiRequest2 apiRequest2 = new ApiRequest2();
                        apiRequest2.path = "apiChildrenNoteChildIdPost";
                        // The note text is read from the field at tap time.
                        apiRequest2.body = ((EditText) notesFragment.binding.noteText).getText().toString();
                        apiRequest2.actionId = notesFragment.childId;
                        apiRequest2.thumbTag = notesFragment.getString(R.string.strNotes);
                        apiRequest2.title = "Update";
                        apiRequest2.iconRes = R.mipmap.ic_common_notes;
                        OfflineQueue.getInstance().enqueue(apiRequest2);
                        AppHelper.showAlertForResult(notesFragment, notesFragment.getString(R.string.strNointernetConnection), 1001);
                        return;
                    }
                    // One generated id goes both to postChildNote and to the ApiResultCallback, so
                    // the result can be matched to this request.
                    String generateUniqueId = AppHelper.generateUniqueId();
                    notesFragment.getApi().postChildNote(notesFragment.getActivity(), generateUniqueId, notesFragment.childId, ((EditText) notesFragment.binding.noteText).getText().toString(), new ApiResultCallback(notesFragment, generateUniqueId, 4));
                    return;
                }
                return;
        }
    }
}
