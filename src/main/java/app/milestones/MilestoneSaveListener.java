/*
 * Handles taps on MilestoneHistoryFragment, where action 1 saves the currently selected history
 * row and any other code closes the screen. The row to save is chosen by owner.selectedIndex,
 * which StatusTextWatcher sets when the user types into a row. The save reads the row's tag map
 * and views, then either uploads attached media first or sends the update directly.
 */
package app.milestones;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.api.AppHelper;
import app.api.UploadFileList;
import app.dispatch2.NotifyShowTask;
import app.util.StringUtils;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.FragmentUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MilestoneSaveListener implements View.OnClickListener {
    public final int action;
    public final MilestoneHistoryFragment fragment;

    public MilestoneSaveListener(MilestoneHistoryFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                if (fragment.getMainActivity() != null)
                    fragment.getMainActivity().dismissKeyboardAndPop();
                return;
            case 1:
                MilestoneHistoryFragment activityObj = fragment;
                // popupShowing blocks a second save while one is running, and a selectedIndex of
                // -1 means no row has been edited, so there is nothing to save.
                if (activityObj.popupShowing || activityObj.selectedIndex == -1) return;
                View historyRow = activityObj.historyViews.get(activityObj.selectedIndex);
                // Each row's tag holds its field map, and the numeric id taken from it is
                // concatenated with an empty string to form the milestone id string, so 42 becomes
                // "42".
                Map<String, Object> fieldMap = (Map<String, Object>) historyRow.getTag();
                String milestoneId = FragmentUtils.concatIntString(StringUtils.getInt(0, fieldMap, "id"), "");
                TextView statusView = historyRow.findViewById(R.id.tStatusData);
                EditText notesView = historyRow.findViewById(R.id.tInternalNotesData);
                String skillLevel = activityObj.statusToSkillLevel(statusView.getText().toString());
                String notes = notesView.getText().toString();
                // Both a status and notes are required; if either is empty, a failure alert with
                // request code 1009 is shown and nothing is sent.
                if (skillLevel.isEmpty() || notes.isEmpty()) {
                    AppHelper.showAlertForResult(activityObj, activityObj.getString(R.string.strConfirmFailed), 1009);
                    return;
                }
                // The flag is set before any request, so a second tap is ignored.
                activityObj.popupShowing = true;
                HashMap<String, Object> sendBody = FragmentUtils.mapOfPairs("skill_level", skillLevel, "notes", notes);
                sendBody.put("mileteacherId", milestoneId);
                sendBody.put("childname", activityObj.profileData.getFullName());
                // The same upload path as the edit screen is used, but NotifyShowTask receives
                // code 16.
                if (activityObj.pendingMedia != null) {
                    if (activityObj.getActivity() != null) {
                        String uploadId = AppHelper.generateUniqueId();
                        HashMap<String, Object> uploadFields = FragmentUtils.mapOfPairs("methodType", "PUT", "bucketType", "milestone");
                        ArrayList fileList = UploadFileList.of(Collections.singletonList(activityObj.pendingMedia));
                        uploadFields.put("files", fileList);
                        activityObj.getApi().uploadMeta(activityObj.requireActivity(),
                                uploadId, uploadFields, new NotifyShowTask(activityObj, fileList, sendBody, 16));
                    }
                } else {
                    String requestId = AppHelper.generateUniqueId();
                    sendBody.put("url", "");
                    MilestoneHistoryFragment.sendMilestoneUpdate(activityObj, sendBody, requestId);
                    activityObj.showSuccessPopup();
                }
                return;
            default:
                if (fragment.getMainActivity() != null)
                    fragment.getMainActivity().dismissKeyboardAndPop();
                return;
        }
    }
}
