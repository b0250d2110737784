/*
 * Shows one maintenance task from the task map in taskData, lets the user change its status, notes
 * and photo, and then saves or deletes it. onCreateView binds the views, builds the MediaPicker
 * and calls InitScreen, which sizes the layout and fills the rows from taskData. The click
 * handlers change the shared status, photoPath, photoBitmap and submitting fields. Saving either
 * uploads the chosen media with the request parameters or queues an update record through
 * sendMaintenanceUpdate. Deleting calls the API, or queues a delete record when the device is
 * offline or the call fails.
 */
package com.brivolin.androidClassroom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.popup.RadioboxPopup;
import com.brivolin.droidsdk.model.MaintenancePutRequest;

import e.a.a.r.j.c_2;
import app.parent.ui.BaseParentFragment;
import app.model.Classroom;
import app.model.RoomInfo;
import app.util.AppState;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.FontHelper;
import app.util.JsonValues;
import app.util.LayoutHelper;
import app.util.Logger;
import app.util.MediaPicker;
import app.util.MediaPickerCallback;
import app.util.MediaSelection;
import app.util.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Besides being a screen, the fragment is the MediaPickerCallback for its own MediaPicker, so
 * picked images arrive in onMultipleSelected. Popup and alert results come back through
 * onActivityResult under request codes 1001 (status popup) and 1003 (alerts that close the
 * screen).
 */
public class MaintenanceDetailsFragment extends BaseParentFragment implements MediaPickerCallback {
    public static final String LOG_TAG = MaintenanceDetailsFragment.class.getSimpleName();

    /**
     * Raw task map supplied by the caller; it must be set before onCreateView, because InitScreen
     * reads "status", "photo", "description", "completeBy", "completedOn", "room", "reportedBy" and
     * "notes" from it, and the click handlers read "id".
     */
    public Map taskData;

    @BindView(R.id.txtHeader)
    public TextView txtHeader;
    @BindView(R.id.llTakePhoto)
    public LinearLayout llTakePhoto;
    @BindView(R.id.rlVideoContainer)
    public RelativeLayout rlVideoContainer;
    @BindView(R.id.imgPlay)
    public ImageView imgPlay;
    @BindView(R.id.vvSelected)
    public VideoView vvSelected;
    @BindView(R.id.imgTakenPhoto)
    public ImageView imgTakenPhoto;
    @BindView(R.id.llDetails)
    public LinearLayout llDetails;
    @BindView(R.id.txtDetails)
    public TextView txtDetails;
    @BindView(R.id.editDetails)
    public EditText editDetails;
    @BindView(R.id.llCompleteBy)
    public LinearLayout llCompleteBy;
    @BindView(R.id.txtCompleteBy)
    public TextView txtCompleteBy;
    @BindView(R.id.txtCompleteByDate)
    public TextView txtCompleteByDate;
    @BindView(R.id.llLocation)
    public LinearLayout llLocation;
    @BindView(R.id.txtLocation)
    public TextView txtLocation;
    @BindView(R.id.txtLocationData)
    public TextView txtLocationData;
    @BindView(R.id.llStatus)
    public LinearLayout llStatus;
    @BindView(R.id.txtStatus)
    public TextView txtStatus;
    @BindView(R.id.txtStatusData)
    public TextView txtStatusData;
    @BindView(R.id.llRequestedBy)
    public LinearLayout llRequestedBy;
    @BindView(R.id.txtRequestedBy)
    public TextView txtRequestedBy;
    @BindView(R.id.llNotes)
    public LinearLayout llNotes;
    @BindView(R.id.txtNotes)
    public TextView txtNotes;
    @BindView(R.id.editNotes)
    public EditText editNotes;

    /**
     * Created in onCreateView with this fragment as both host and callback; actionTakePhoto does
     * nothing while it is null.
     */
    public MediaPicker mediaPicker;
    /**
     * Media path used for a video upload in actionUpdateSave; onMultipleSelected clears it so a
     * newly picked image goes through the bitmap branch instead.
     */
    public String photoPath;
    /**
     * Bitmap uploaded by actionUpdateSave when non-null; loadPhoto resets it and fills it again
     * from its two Glide requests.
     */
    public Bitmap photoBitmap = null;
    /**
     * Guards against double submission: actionUpdateSave sets it and returns early while it is
     * true, and it is reset only when the 1003 alert returns RESULT_OK.
     */
    public boolean submitting = false;
    /**
     * Task status code, 0 to 5, matching the labels in the switch statements; 4 is the completed
     * state that locks the screen.
     */
    public int status;

    /**
     * Scales every row, separator and bottom-bar icon through LayoutHelper and FontHelper, then
     * fills the fields from taskData and chooses between the editable and read-only look based on
     * status. It relies on ButterKnife having already bound the annotated views.
     */
    public final void InitScreen (View view)
    {
        View rlTitle = view.findViewById(R.id.rlHeader);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)rlTitle.getLayoutParams();
        params.height = LayoutHelper.scale(45.0f, 2);
        params.topMargin = LayoutHelper.scale(2.0f, 0);
        view.findViewById(R.id.rlHeader).setLayoutParams(params);
        FontHelper.setScaledFont(txtHeader, 17.0f, 4, 2);
        txtHeader.setText(getString(R.string.strMaintenanceTaskDetails));

        LinearLayout.LayoutParams ll_params = (LinearLayout.LayoutParams)view.findViewById(R.id.rlTakePhoto).getLayoutParams();
        ll_params.height = LayoutHelper.scale(332.0f, 1);
        view.findViewById(R.id.rlTakePhoto).setLayoutParams(ll_params);

        ll_params = (LinearLayout.LayoutParams)view.findViewById(R.id.imgCamera).getLayoutParams();
        ll_params.width = LayoutHelper.scale(118.0f, 1);
        ll_params.bottomMargin = LayoutHelper.scale(20.0f, 1);
        view.findViewById(R.id.imgCamera).setLayoutParams(ll_params);

        TextView txtCamera = view.findViewById(R.id.txtTapTakePhoto);
        FontHelper.setScaledFont(txtCamera, 20.0f, 2, 0);
        txtCamera.setText(getString(R.string.strTaptotakePhoto));

        params = (RelativeLayout.LayoutParams)view.findViewById(R.id.rlSeparatorTakePhoto).getLayoutParams();
        params.height = LayoutHelper.scale(1.0f, 5);
        view.findViewById(R.id.rlSeparatorTakePhoto).setLayoutParams(params);

        // One horizontal padding value shared by all detail rows so their text lines up.
        int nMargin =  LayoutHelper.scale(18.0f, 1);
        llDetails.setPadding(nMargin,0,nMargin,0);
        FontHelper.setScaledFont(txtDetails, 17.0f, 4, 2);
        txtDetails.setText(getString(R.string.strDetails));
        FontHelper.setScaledFont(editDetails, 17.0f, 0, 2);
        editDetails.setHint(getString(R.string.strEnterJobDetails));
        ll_params = (LinearLayout.LayoutParams)view.findViewById(R.id.llDetails).getLayoutParams();
        ll_params.height = LayoutHelper.scale(88.0f, 1);
        view.findViewById(R.id.llDetails).setLayoutParams(ll_params);

        ll_params = (LinearLayout.LayoutParams)view.findViewById(R.id.rlSeparator1).getLayoutParams();
        // params still holds the take-photo separator's RelativeLayout params, so every row
        // separator gets the same scaled height as that separator.
        ll_params.height = params.height;
        view.findViewById(R.id.rlSeparator1).setLayoutParams(ll_params);

        llCompleteBy.setPadding(nMargin,0,nMargin,0);
        FontHelper.setScaledFont(txtCompleteBy, 17.0f, 4, 2);
        txtCompleteBy.setText(getString(R.string.strCompleteBy));
        FontHelper.setScaledFont(txtCompleteByDate, 17.0f, 0, 2);
        txtCompleteByDate.setText(getString(R.string.strSelectDueDate));
        ll_params = (LinearLayout.LayoutParams)view.findViewById(R.id.llCompleteBy).getLayoutParams();
        ll_params.height = LayoutHelper.scale(88.0f, 1);
        view.findViewById(R.id.llCompleteBy).setLayoutParams(ll_params);

        ll_params = (LinearLayout.LayoutParams)view.findViewById(R.id.rlSeparator2).getLayoutParams();
        ll_params.height = params.height;
        view.findViewById(R.id.rlSeparator2).setLayoutParams(ll_params);

        llLocation.setPadding(nMargin,0,nMargin,0);
        FontHelper.setScaledFont(txtLocation, 17.0f, 4, 2);
        txtLocation.setText(getString(R.string.strLocation));
        FontHelper.setScaledFont(txtLocationData, 17.0f, 0, 2);
        ll_params = (LinearLayout.LayoutParams)view.findViewById(R.id.llLocation).getLayoutParams();
        ll_params.height = LayoutHelper.scale(88.0f, 1);
        view.findViewById(R.id.llLocation).setLayoutParams(ll_params);

        ll_params = (LinearLayout.LayoutParams)view.findViewById(R.id.rlSeparator3).getLayoutParams();
        ll_params.height = params.height;
        view.findViewById(R.id.rlSeparator3).setLayoutParams(ll_params);

        llStatus.setPadding(nMargin,0,nMargin,0);
        FontHelper.setScaledFont(txtStatus, 17.0f, 4, 2);
        txtStatus.setText(getString(R.string.strStatus));
        FontHelper.setScaledFont(txtStatusData, 17.0f, 0, 2);
        ll_params = (LinearLayout.LayoutParams)view.findViewById(R.id.llStatus).getLayoutParams();
        ll_params.height = LayoutHelper.scale(88.0f, 1);
        view.findViewById(R.id.llStatus).setLayoutParams(ll_params);

        ll_params = (LinearLayout.LayoutParams)view.findViewById(R.id.rlSeparator5).getLayoutParams();
        ll_params.height = params.height;
        view.findViewById(R.id.rlSeparator5).setLayoutParams(ll_params);
        
        llRequestedBy.setPadding(nMargin,0,nMargin,0);
        FontHelper.setScaledFont(txtRequestedBy, 17.0f, 4, 2);
        txtRequestedBy.setText(getString(R.string.strRequestedBy));
        TextView txtRequest = view.findViewById(R.id.editRequestedBy);
        FontHelper.setScaledFont(txtRequest, 17.0f, 0, 2);
        ll_params = (LinearLayout.LayoutParams)view.findViewById(R.id.llRequestedBy).getLayoutParams();
        ll_params.height = LayoutHelper.scale(88.0f, 1);
        view.findViewById(R.id.llRequestedBy).setLayoutParams(ll_params);

        ll_params = (LinearLayout.LayoutParams)view.findViewById(R.id.rlSeparator4).getLayoutParams();
        ll_params.height = params.height;
        view.findViewById(R.id.rlSeparator4).setLayoutParams(ll_params);

        llNotes.setPadding(nMargin,nMargin,nMargin,nMargin);
        FontHelper.setScaledFont(txtNotes, 17.0f, 4, 3);
        txtNotes.setText(getString(R.string.strMaintenanceNotes));
        FontHelper.setScaledFont(editNotes, 17.0f, 0, 2);
        editNotes.setHint(getString(R.string.strNotetext));
        ll_params = (LinearLayout.LayoutParams)editNotes.getLayoutParams();
        ll_params.height = LayoutHelper.scale(60.0f, 1);
        editNotes.setLayoutParams(ll_params);

        ll_params = (LinearLayout.LayoutParams)view.findViewById(R.id.rlSeparator6).getLayoutParams();
        ll_params.height = params.height;
        view.findViewById(R.id.rlSeparator6).setLayoutParams(ll_params);
        
        params = (RelativeLayout.LayoutParams)view.findViewById(R.id.llBottomContainer).getLayoutParams();
        params.height = LayoutHelper.scale(65.0f, 0);
        view.findViewById(R.id.llBottomContainer).setLayoutParams(params);

        RelativeLayout.LayoutParams rl_params = (RelativeLayout.LayoutParams) view.findViewById(R.id.imgCancel).getLayoutParams();
        rl_params.width = LayoutHelper.scale(28.0f, 0);
        view.findViewById(R.id.imgCancel).setLayoutParams(rl_params);
        TextView txtCacel = view.findViewById(R.id.txtCancel);
        FontHelper.setScaledFont(txtCacel, 12.0f, 1, 0);
        txtCacel.setText(getString(R.string.strCancel));
        RelativeLayout.LayoutParams icon_params = (RelativeLayout.LayoutParams) view.findViewById(R.id.imgDelete).getLayoutParams();
        icon_params.width = rl_params.width;
        view.findViewById(R.id.imgDelete).setLayoutParams(icon_params);
        txtCacel = view.findViewById(R.id.txtDelete);
        FontHelper.setScaledFont(txtCacel, 12.0f, 1, 0);
        txtCacel.setText(getString(R.string.strDeleteTask));
        icon_params = (RelativeLayout.LayoutParams) view.findViewById(R.id.imgSubmit).getLayoutParams();
        icon_params.width = rl_params.width;
        view.findViewById(R.id.imgSubmit).setLayoutParams(icon_params);
        TextView txtSubmit = view.findViewById(R.id.txtSubmit);
        FontHelper.setScaledFont(txtSubmit, 12.0f, 1, 0);
        txtSubmit.setText(getString(R.string.strUpdateSave));
        params = (RelativeLayout.LayoutParams)view.findViewById(R.id.rlBack).getLayoutParams();
        params.width = LayoutHelper.scale(98.0f, 1);
        view.findViewById(R.id.rlBack).setLayoutParams(params);
        rl_params = (RelativeLayout.LayoutParams) view.findViewById(R.id.imgBack).getLayoutParams();
        // The back icon keeps a fixed ratio of the back container's width: with a 196 px container
        // it is 196*55/98 = 110 px on a tablet and 196*60/98 = 120 px otherwise.
        rl_params.width = (int)(params.width * (ClassroomUtils.isTablet()?55.0f:60.0f) / 98);
        view.findViewById(R.id.imgBack).setLayoutParams(rl_params);

        //init value
        status = JsonValues.optIntegerValue(taskData, "status", 0);
        // The play overlay is sized before the media branch below so it is ready if a video is
        // shown.
        rl_params = (RelativeLayout.LayoutParams) imgPlay.getLayoutParams();
        rl_params.width = LayoutHelper.scale(68.0f, 1);
        imgPlay.setLayoutParams(rl_params);

        // The media type is chosen by substring anywhere in the path: "jpg" or "png" shows the
        // image view, "mp4" shows the video container, and anything else, including an empty path,
        // shows the take-photo prompt.
        String photoPath = JsonValues.optStringValue(taskData, "photo", "");
        if(photoPath.contains("jpg") || photoPath.contains("png")) {
            llTakePhoto.setVisibility(View.INVISIBLE);
            Glide.with(this).n().load(photoPath).diskCacheStrategy(DiskCacheStrategy.b).k()
                    .into(imgTakenPhoto);
            imgTakenPhoto.setVisibility(View.VISIBLE);
            rlVideoContainer.setVisibility(View.GONE);
        } else if(photoPath.contains("mp4")) {
            llTakePhoto.setVisibility(View.INVISIBLE);
            rlVideoContainer.setVisibility(View.VISIBLE);
            imgTakenPhoto.setVisibility(View.GONE);
            imgPlay.setVisibility(View.VISIBLE);
            vvSelected.setVideoPath(photoPath);
            // Positions the video 1 ms in, so it starts from the beginning when imgPlay is tapped;
            // onPause uses the same position.
            vvSelected.seekTo(1);
        } else {
            rlVideoContainer.setVisibility(View.GONE);
            imgTakenPhoto.setVisibility(View.GONE);
            llTakePhoto.setVisibility(View.VISIBLE);
        }

        String strDescription = JsonValues.optStringValue(taskData, "description", "");
        editDetails.setText(strDescription);
        String strCompleteBy;
        // A completed task (status 4) shows its completion date in the complete-by row; any other
        // status shows the due date.
        if(status == 4) {
            strCompleteBy = JsonValues.optStringValue(taskData, "completedOn", "");
        } else {
            strCompleteBy = JsonValues.optStringValue(taskData, "completeBy", "");
        }
        txtCompleteByDate.setText(strCompleteBy);
        txtLocationData.setText(getString(R.string.strSelectaLocation));
        strCompleteBy = getLocationName(JsonValues.optIntStringValue(taskData, "room", ""));txtLocationData.setText(strCompleteBy);
        // Maps the status code to its label; unknown codes fall back to the in-progress label.
        // onActivityResult repeats the same mapping.
        switch (status){
            case 0:
                txtStatusData.setText(getString(R.string.strOpenIncomplete));
                break;
            case 1:
                txtStatusData.setText(getString(R.string.strInProgress));
                break;
            case 2:
                txtStatusData.setText(getString(R.string.strApprovedbySupervisor));
                break;
            case 3:
                txtStatusData.setText(getString(R.string.strCancelledbySupervisor));
                break;
            case 4:
                txtStatusData.setText(getString(R.string.strCompleted));
                break;
            case 5:
                txtStatusData.setText(getString(R.string.strUnabletofix));
                break;
            default:
                txtStatusData.setText(getString(R.string.strInProgress));
                break;
        }
        txtRequest.setText(JsonValues.optStringValue(taskData, "reportedBy", ""));

        // Status 4 makes the screen read-only: every row is grey, the bottom bar with cancel,
        // delete and save is hidden, and actionStatus refuses to open the popup.
        if(status == 4){
            //Disable button
            view.findViewById(R.id.llDetails).setBackgroundColor(getResources().getColor(R.color.colorGray5));
            view.findViewById(R.id.llCompleteBy).setBackgroundColor(getResources().getColor(R.color.colorGray5));
            view.findViewById(R.id.llLocation).setBackgroundColor(getResources().getColor(R.color.colorGray5));
            view.findViewById(R.id.llStatus).setBackgroundColor(getResources().getColor(R.color.colorGray5));
            view.findViewById(R.id.llRequestedBy).setBackgroundColor(getResources().getColor(R.color.colorGray5));
            view.findViewById(R.id.llNotes).setBackgroundColor(getResources().getColor(R.color.colorGray5));

            view.findViewById(R.id.llBottomContainer).setVisibility(View.GONE);
            editNotes.setActivated(false);
        } else {
            // In the editable state only the status and notes rows get a white background, marking
            // them as the rows the user can change.
            view.findViewById(R.id.llDetails).setBackgroundColor(getResources().getColor(R.color.colorGray5));
            view.findViewById(R.id.llCompleteBy).setBackgroundColor(getResources().getColor(R.color.colorGray5));
            view.findViewById(R.id.llLocation).setBackgroundColor(getResources().getColor(R.color.colorGray5));
            view.findViewById(R.id.llStatus).setBackgroundColor(getResources().getColor(android.R.color.white));
            view.findViewById(R.id.llRequestedBy).setBackgroundColor(getResources().getColor(R.color.colorGray5));
            view.findViewById(R.id.llNotes).setBackgroundColor(getResources().getColor(android.R.color.white));

            view.findViewById(R.id.llBottomContainer).setVisibility(View.VISIBLE);
            editNotes.setActivated(true);
        }

        String strContent = JsonValues.optStringValue(taskData, "notes", "");
        editNotes.setText(strContent);
    }

    /**
     * Leaves the screen through the host MainActivity; getActivity() must be a MainActivity or the
     * cast fails.
     */
    @OnClick
    public void actionBack() {
        ((MainActivity)getActivity()).popBackStackOrHideKeyboard();
    }

    /**
     * Cancel discards edits the same way as Back; nothing is saved or queued.
     */
    @OnClick
    public void actionCancel() {
        ((MainActivity)getActivity()).popBackStackOrHideKeyboard();
    }

    /**
     * Deletes the task named by taskData's "id". An offline device and a failed API call both end
     * the same way: a delete record goes onto the MediaSelection queue and an alert with request
     * code 1003 is shown, which closes the screen once confirmed.
     */
    @OnClick
    public void actionDeleteTask() {
        // -1 marks a task map without an id; in that case the click does nothing.
        final int id = JsonValues.optIntegerValue(taskData, "id", -1);
        if(id != -1) {
            if(!NetworkUtils.isOnline()){
                MediaSelection.MediaRecord item = new MediaSelection.MediaRecord();
                item.apiName = "apiMaintenanceMaintenanceIdDelete";
                item.pathParam = id + "";
                item.moduleName = getString(R.string.strMaintenance);
                item.actionName = "Delete";
                item.iconResId = R.mipmap.ic_menu_maintenance;
                MediaSelection.getInstance().addItem(item);
                ClassroomUtils.showFragmentAlert(this, getString(R.string.strNointernetConnection), 1003);
            } else {
                // On success the screen closes at once without an alert; onFail builds the same
                // queued record as the offline branch.
                ClassroomApi.getInstance().deleteMaintenance(getActivity(), id + "", new ClassroomApi.ApiCallback<Map>() {
                    @Override
                    public void onSuccess(Map obj) {
                        ((MainActivity) getActivity()).popBackStackOrHideKeyboard();
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        MediaSelection.MediaRecord item = new MediaSelection.MediaRecord();
                        item.apiName = "apiMaintenanceMaintenanceIdDelete";
                        item.pathParam = id + "";
                        item.moduleName = getString(R.string.strMaintenance);
                        item.actionName = "Delete";
                        item.iconResId = R.mipmap.ic_menu_maintenance;
                        MediaSelection.getInstance().addItem(item);
                        // The outer instance is named explicitly because this code runs inside the
                        // anonymous callback.
                        ClassroomUtils.showFragmentAlert(MaintenanceDetailsFragment.this, getString(R.string.strActionUnsuccessful), 1003);
                    }
                });
            }
        }
    }

    @OnClick
    public void actionPlayVideo(View view) {
        // Hides the play overlay while playing; the completion listener set in onCreateView shows
        // it again.
        vvSelected.start();
        imgPlay.setVisibility(View.INVISIBLE);
    }

    /**
     * Opens RadioboxPopup with four choices whose indices (0 to 3) stand for status codes 0, 1, 4
     * and 5; the answer returns under request code 1001.
     */
    @OnClick
    public void actionStatus() {
        // Completed tasks cannot change status, so no popup opens.
        if(status == 4) return;

        String[] contents = new String[4];
        contents[0] = getString(R.string.strIncomplete);
        contents[1] = getString(R.string.strInProgress);
        contents[2] = getString(R.string.strComplete);
        contents[3] = getString(R.string.strCantBeFixed);
        Intent intent = new Intent(getActivity(), RadioboxPopup.class);
        intent.putExtra("contents", contents);
        intent.putExtra("title", getString(R.string.strSetTaskStatus));
        // Converts the status code to a popup index by subtracting 2 from codes of 4 and above:
        // status 5 preselects index 3, the can't-be-fixed choice, while 0 and 1 pass through
        // unchanged.
        intent.putExtra("select", status >= 4  ? status - 2 : status);
        startActivityForResult(intent, 1001);
    }

    /**
     * Opens the picker; the chosen image comes back through onMultipleSelected.
     */
    @OnClick
    public void actionTakePhoto() {
        if(mediaPicker != null)
            mediaPicker.showPicker(false);
    }

    /**
     * Builds the request parameters from the current notes, status, id and location text, then
     * sends them one of three ways: with a bitmap upload, with a video upload, or, with no media,
     * as a queued update with an empty url. The confirmation alert is shown right after that call
     * returns, and the screen closes when the alert returns under request code 1003.
     */
    @OnClick
    public void actionUpdateSave() {
        if(submitting) return;
        final int id = JsonValues.optIntegerValue(taskData, "id", -1);
        if(id != -1){
            // Set before any work starts so that repeated taps are ignored until the alert result
            // resets the flag.
            submitting = true;
            final Map params = new HashMap<>();
            params.put("notes", editNotes.getText().toString());
            params.put("status", status + "");
            params.put("id", id + "");
            params.put("childname", txtLocationData.getText().toString());
            // The room info name goes to the upload helpers as the id argument they receive.
            String childId = AppState.getInstance().getRoomInfo().name;
            // A picked image takes priority over a video path; both upload helpers receive the
            // same params map, so the notes and status travel with the media.
            if (photoBitmap != null) {
                ClassroomUtils.uploadImageWithParams(photoBitmap, "com-brivolin-maintenance", childId, "0", "childs/", 75, 2, params);
            } else if(photoPath != null) {
                ClassroomUtils.uploadVideo(photoPath, "com-brivolin-maintenance", childId, "0", 100, "childs/", getActivity(), 2, params);
            } else {
                // With no new media an empty url is stored, and sendMaintenanceUpdate then leaves
                // the photo field off the request.
                params.put("url", "");
                sendMaintenanceUpdate(this, (HashMap) params);
            }
            ClassroomUtils.showFragmentAlert(this, getString(R.string.strMaintenanceSubmitted), 1003);
        }
    }

    /**
     * Turns a parameter map into a queued update record instead of calling the API directly: it
     * reads notes, status, url and id back out of the map, builds a MaintenancePutRequest and adds
     * it to MediaSelection. It is static and needs the fragment only to resolve the module name
     * string.
     */
    public static void sendMaintenanceUpdate(Fragment fragment, HashMap params) {
        // A null fragment means there is no way to resolve strings, so nothing is queued.
        if(fragment == null) return;

        String strContent = JsonValues.optStringValue(params, "notes", "");
        // status was stored as a string such as "4" and is read back here as an int; a missing key
        // gives 0.
        int status = JsonValues.optIntegerValue(params, "status", 0);
        String strUrl = JsonValues.optStringValue(params, "url", "");
        String id = JsonValues.optIntStringValue(params, "id", "");

        MaintenancePutRequest mpRequest = new MaintenancePutRequest();
        mpRequest.setMaint_notes(strContent);
        mpRequest.setStatus(status);
        // The photo field is set only for a non-empty url, so an update without new media does not
        // overwrite the existing photo.
        if(!"".equals(strUrl)) {
            mpRequest.setPhoto(strUrl);
        }
        MediaSelection.MediaRecord item = new MediaSelection.MediaRecord();
        item.apiName = "apiMaintenanceMaintenanceIdPut";
        item.requestBody = mpRequest;
        // The task id becomes the path parameter of the queued request.
        item.pathParam = id;
        item.moduleName = fragment.getString(R.string.strMaintenance);
        item.actionName = "Update";
        item.iconResId = R.mipmap.ic_menu_maintenance;
        MediaSelection.getInstance().addItem(item);
    }

    /**
     * Handles images returned by mediaPicker: only the first selection is used, and an empty list
     * leaves the screen unchanged.
     */
    @Override
    public void onMultipleSelected(List<String> selections, int purposeType) {
        if(selections.size() < 1) return;
        // Clearing the video path makes actionUpdateSave upload the new image bitmap rather than
        // an old video.
        photoPath = null;
        llTakePhoto.setVisibility(View.INVISIBLE);
        rlVideoContainer.setVisibility(View.GONE);
        imgTakenPhoto.setVisibility(View.VISIBLE);
        loadPhoto(imgTakenPhoto, selections.get(0));
    }

    /**
     * Single selections are only logged, so picking a video has no effect on this screen.
     */
    @Override
    public void onSingleSelected(String path, int purposeType) {
        Logger.logDebug(LOG_TAG, "ignore video chosen");
    }

    /**
     * Request 1001 brings back the popup index and turns it into a status code; request 1003 is a
     * confirmed alert that ends a save or delete and closes the screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // The popup returns its selected index in the "index" extra; a missing extra gives 0.
            status = data.getIntExtra("index", 0);
            // Undoes the mapping used in actionStatus: index 2 becomes status 4 (completed) and
            // index 3 becomes status 5, so codes 2 and 3 never come out of the popup.
            if(status >= 2)
                status += 2;
            switch (status){
                case 0:
                    txtStatusData.setText(getString(R.string.strOpenIncomplete));
                    break;
                case 1:
                    txtStatusData.setText(getString(R.string.strInProgress));
                    break;
                case 2:
                    txtStatusData.setText(getString(R.string.strApprovedbySupervisor));
                    break;
                case 3:
                    txtStatusData.setText(getString(R.string.strCancelledbySupervisor));
                    break;
                case 4:
                    txtStatusData.setText(getString(R.string.strCompleted));
                    break;
                case 5:
                    txtStatusData.setText(getString(R.string.strUnabletofix));
                    break;
                default:
                    txtStatusData.setText(getString(R.string.strInProgress));
                    break;
            }
        } else if(requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            // Re-enables saving before leaving, in case the fragment is shown again.
            submitting = false;
            ((MainActivity)getActivity()).popBackStackOrHideKeyboard();
        }
    }

    /**
     * Order matters here: ButterKnife must bind the views before InitScreen uses them, and
     * mediaPicker is created first so the take-photo button works as soon as the view appears.
     */
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_maintenance_detail, container, false);
        ButterKnife.bind(this, view);
        mediaPicker = new MediaPicker(this, this);

        InitScreen(view);

        // Shows the play overlay again when the video ends, so the user can replay it.
        vvSelected.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                imgPlay.setVisibility(View.VISIBLE);
            }
        });

        return view;
    }

    /**
     * Stops playback when the fragment pauses and rewinds to 1 ms, so the video restarts from the
     * beginning on the next tap.
     */
    @Override
    public void onPause () {
        super.onPause();
        if(vvSelected.isPlaying()) {
            try {
                vvSelected.pause();
                // Exceptions from the paused player are ignored, so a failure here cannot stop
                // onPause from finishing or the overlay from showing.
                vvSelected.seekTo(1);
            } catch (Exception e){}
            imgPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up a room name by walking every classroom's room items in the current RoomInfo and
     * comparing ids without regard to case; the first match wins.
     */
    public final String getLocationName(String locationID) {
        // An empty id skips the search.
        if(!locationID.isEmpty()){
            for(Classroom classroom : AppState.getInstance().getRoomInfo().classrooms){
                for(RoomInfo room : classroom.getRoomItems()){
                    if(room.roomId.equalsIgnoreCase(locationID))
                        return room.roomName;
                }
            }
        }
        // An empty id and an id with no matching room both give an empty name.
        return "";
    }

    /**
     * Starts two Glide loads of the same path: one fills targetImage for display, and one produces
     * a copy capped at 1500 by 1500 px for upload. Both write photoBitmap, and the null check in
     * the first listener decides which result is kept.
     */
    public final void loadPhoto(final ImageView targetImage, final String photoPath){
        // Cleared first so a bitmap from an earlier selection cannot be uploaded while the new
        // image is loading.
        photoBitmap = null;
        Glide.with(this).
                m().
                load(photoPath).
                diskCacheStrategy(DiskCacheStrategy.a).
                X(R.drawable.nophotos).
                k().
                A0(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure itself and show its error
                        // image.
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Takes the display bitmap only if the downscaled copy has not arrived
                        // yet; if it arrives first, the capped copy is kept. Returning false still
                        // lets Glide show the image.
                        if (photoBitmap == null)
                            photoBitmap = bitmap;
                        return false;
                    }
                }).
                into(targetImage);

        // Loads a downscaled copy (at most 1500 px) used for uploading
        Glide.with(this).m().load(photoPath).
                override(1500, 1500).
                e().
                into(new c_2<Bitmap>() {
                    @Override
                    public void c(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Overwrites the field without checking it, so when the two loads finish
                        // in either order, the copy capped at 1500 px is what gets uploaded.
                        photoBitmap = resource;
                        Logger.logDebug(LOG_TAG, "load bitmap with max 1500 pixel width from path=" + photoPath);
                    }
                    @Override
                    public void h(Drawable placeholder) {
                    }
                });
    }
}
