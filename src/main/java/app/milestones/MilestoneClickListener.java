/*
 * Handles taps for several controls on MilestoneEditFragment, using the action code fixed at
 * construction to choose the behaviour. Codes 0 and 1 close the screen, 2 submits the milestone
 * update, 3 opens the status picker and 4 starts the video, while any other code refreshes the
 * media controller. Submission reads the fragment's status text, notes, name and profile, and
 * sends them either after a media upload or directly with an empty url.
 */
package app.milestones;

import android.content.Intent;
import android.view.View;

import app.api.AppHelper;
import app.api.UploadFileList;
import app.dispatch2.NotifyShowTask;
import forms.FormFieldUtils;
import presenters.HealthCheckPresenter;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.FragmentUtils;
import com.brivolin.androidClassroom.popup.RadioboxPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class MilestoneClickListener implements View.OnClickListener {

    public final int action;
    public final MilestoneEditFragment fragment;

    public MilestoneClickListener(MilestoneEditFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // getMainActivity can return null when the fragment is detached, in which case the
                // tap does nothing.
                if (fragment.getMainActivity() != null)
                    fragment.getMainActivity().dismissKeyboardAndPop();
                return;
            case 1:
                if (fragment.getMainActivity() != null)
                    fragment.getMainActivity().dismissKeyboardAndPop();
                return;
            case 2:
                MilestoneEditFragment activityObj = fragment;
                // waitingForResult is set before anything is sent, so repeated taps while a
                // submission is in flight are ignored.
                if (activityObj.waitingForResult) return;
                activityObj.waitingForResult = true;
                HashMap<String, Object> sendBody = new HashMap<>();
                // Gives "achieved" only when the status text exactly matches the strAchieved
                // string; any other text, including empty, gives "attempted".
                sendBody.put("skill_level", activityObj.getString(R.string.strAchieved).equals(activityObj.binding.tvStatus.getText().toString()) ? "achieved" : "attempted");
                FormFieldUtils.putText(activityObj.binding.etNotes, sendBody, "notes");
                sendBody.put("mileteacherId", activityObj.name);
                sendBody.put("childname", activityObj.profileData.getFullName());
                // With media attached, the file's metadata is uploaded first, and NotifyShowTask
                // receives the file list, the body and code 15 to carry on the update; if the
                // fragment is detached, nothing is sent.
                if (activityObj.media != null) {
                    if (activityObj.getActivity() != null) {
                        String uploadId = AppHelper.generateUniqueId();
                        HashMap<String, Object> uploadFields = FragmentUtils.mapOfPairs("methodType", "PUT", "bucketType", "milestone");
                        ArrayList fileList = UploadFileList.of(Collections.singletonList(activityObj.media));
                        uploadFields.put("files", fileList);
                        activityObj.getApi().uploadMeta(activityObj.requireActivity(),
                                uploadId, uploadFields, new NotifyShowTask(activityObj, fileList, sendBody, 15));
                    }
                } else {
                    String requestId = AppHelper.generateUniqueId();
                    // With no media, the update goes out with an empty url, and the success popup
                    // is shown straight after the call rather than on a reply.
                    sendBody.put("url", "");
                    MilestoneEditFragment.sendMilestoneUpdate(activityObj, sendBody, requestId);
                    activityObj.showSuccessPopup();
                }
                return;
            case 3:
                // The option order fixes the picker indices: 0 is Attempted and 1 is Achieved.
                String[] options = {
                        fragment.getString(R.string.strAttempted),
                        fragment.getString(R.string.strAchieved)
                };
                Intent intent = new Intent(fragment.getActivity(), RadioboxPopup.class);
                intent.putExtra("contents", options);
                intent.putExtra("title",
                        fragment.getString(R.string.strIndicator) + fragment.getString(R.string.strStatus));
                // "select" is added only when a status has already been chosen, so a first open
                // shows no preselection.
                if (fragment.selectedIndex != -1)
                    intent.putExtra("select", fragment.selectedIndex);
                // Request code 1001 identifies the picker's reply when it comes back to the
                // fragment.
                fragment.startActivityForResult(intent, 1001);
                return;
            case 4:
                // Start playback and hide the play button
                fragment.binding.videoView.start();
                fragment.binding.btnPlay.setVisibility(View.INVISIBLE);
                return;
            default:
                HealthCheckPresenter controller = fragment.mediaController;
                // mediaController may be null, in which case the tap has no effect.
                if (controller != null)
                    controller.update(true);
                return;
        }
    }
}
