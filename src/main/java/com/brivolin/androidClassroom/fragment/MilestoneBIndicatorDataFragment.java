/*
 * Shows one milestone indicator for a child and lets the teacher record a status, notes and a
 * photo or video for it. onCreateView binds the views and sizes the layout in InitScreen. It then
 * fetches the child profile if it is absent, followed by the indicator history, and bindData fills
 * the screen from that history. The picker callbacks leave at most one of takenBitmap or photoPath
 * set, and actionSave uses that to choose between an image upload, a video upload, or queuing the
 * update directly through sendMilestoneUpdate. The saving flag blocks repeat saves until the
 * success popup returns under request code 1104.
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

import com.bumptech.glide.load.engine.GlideException;
import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.popup.RadioboxPopup;
import com.brivolin.androidClassroom.popup.SuccessPopup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import app.parent.ui.ParentFragment;
import app.util.AppState;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.DateUtils;
import app.util.FontHelper;
import app.util.JsonValues;
import app.util.LayoutHelper;
import app.util.Logger;
import app.util.MediaPicker;
import app.util.MediaPickerCallback;
import app.util.MediaSelection;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements MediaPickerCallback so the MediaPicker created in onCreateView can report chosen
 * media back through onMultipleSelected and onSingleSelected.
 */
public class MilestoneBIndicatorDataFragment extends ParentFragment implements MediaPickerCallback {
    /**
     * Filled by ButterKnife.bind in onCreateView, so none of these views may be touched before
     * that call; InitScreen and bindData both depend on it.
     */
    @BindView(R.id.txtMilestoneName) public TextView txtMilestoneName;
    @BindView(R.id.txtIndicatorName) public TextView txtIndicatorName;
    @BindView(R.id.txtLastProgressOn) public TextView txtLastProgressOn;
    @BindView(R.id.tStatusData) public TextView tStatusData;
    @BindView(R.id.imgTakenPhoto) public ImageView imgTakenPhoto;
    @BindView(R.id.llTakePhoto) public LinearLayout llTakePhoto;
    @BindView(R.id.tInternalNotesData) public EditText tInternalNotesData;
    @BindView(R.id.rlVideoContainer) public RelativeLayout rlVideoContainer;
    @BindView(R.id.vvSelected) public VideoView vvSelected;
    @BindView(R.id.imgPlay) public ImageView imgPlay;


    /**
     * Used only by the debug log in loadPhotoInto.
     */
    public static final String logTag = MilestoneBIndicatorDataFragment.class.getSimpleName();

    /**
     * Read by loadMilestoneData together with childId to request this indicator's history; this
     * class never assigns it.
     */
    public String indicatorId;
    /**
     * Compared as text with each mile_teachers id in bindData and sent as mileteacherId by
     * actionSave.
     */
    public String mileTeacherId;
    /**
     * First record of the history list, holding GroupName, categoryName, milestoneName, indicator
     * and the mile_teachers list that bindData reads.
     */
    public Map milestoneData;
    public MediaPicker photoPresenter;

    /**
     * -1 means no status has been picked in the popup or loaded by bindData, so actionStatus sends
     * no preselection; otherwise 0 is Attempted and 1 is Achieved, following the order of the
     * statuses array.
     */
    public int selectedIndex = -1;
    /**
     * Image to upload on save; actionSave checks it before photoPath, and onSingleSelected clears
     * it so that a chosen video is used instead.
     */
    public Bitmap takenBitmap = null;
    /**
     * Local video path set by onSingleSelected and cleared by onMultipleSelected.
     */
    public String photoPath;

    /**
     * Path of the image currently being loaded by loadPhotoInto; null once a video is chosen.
     */
    private String pendingPhotoPath;

    /**
     * Set by actionSave and reset only when the 1104 popup result arrives, so repeated taps during
     * a save do nothing.
     */
    public boolean saving = false;

    /**
     * Sizes and styles the static layout through LayoutHelper.scale and FontHelper; it reads only
     * bound views and string resources, so it can run before any data arrives.
     */
    public final void InitScreen(View parentView) {
        TextView txtHeader = parentView.findViewById(R.id.txtHeader);
        RelativeLayout.LayoutParams lpHeader = (RelativeLayout.LayoutParams) txtHeader.getLayoutParams();
        lpHeader.height = LayoutHelper.scale(45, 2);
        lpHeader.topMargin = LayoutHelper.scale(2, 0);
        txtHeader.setLayoutParams(lpHeader);
        txtHeader.setText(getString(R.string.strMilestones));
        FontHelper.applyFont(txtHeader, 17, 4, 2);

        // Runs after the header has been set up and before the rows below it are sized.
        InitParentScreen(parentView);

        int margin;

        RelativeLayout.LayoutParams lpName = (RelativeLayout.LayoutParams) parentView.findViewById(R.id.rlName).getLayoutParams();
        lpName.height = LayoutHelper.scale(66, 3);
        parentView.findViewById(R.id.rlName).setLayoutParams(lpName);
        int leftRightMargin = LayoutHelper.scale(24, 1);
        int halfMargin = LayoutHelper.scale(16, 1);

        parentView.findViewById(R.id.rlName).setPadding(leftRightMargin, 0, leftRightMargin, 0);

        TextView txtName = parentView.findViewById(R.id.txtName);
        FontHelper.applyFont(txtName, 18, 4, 3);

        RelativeLayout.LayoutParams lpSeparator = (RelativeLayout.LayoutParams) parentView.findViewById(R.id.rlSeparator).getLayoutParams();
        lpSeparator.height = LayoutHelper.scale(1, 5);
        parentView.findViewById(R.id.rlSeparator).setLayoutParams(lpSeparator);

        parentView.findViewById(R.id.llMilestoneName).setPadding(leftRightMargin, halfMargin, leftRightMargin, halfMargin);
        TextView txtMilestoneName = parentView.findViewById(R.id.txtMilestoneName);
        FontHelper.applyFont(txtMilestoneName, 18, 4, 3);

        FontHelper.applyFont(txtLastProgressOn, 18, 0, 3);

        LinearLayout.LayoutParams lpSeparatorMilestoneName = (LinearLayout.LayoutParams) parentView.findViewById(R.id.rlSeparatorMilestone).getLayoutParams();
        // Every divider copies this height, so all separators on the screen match.
        lpSeparatorMilestoneName.height = lpSeparator.height;
        parentView.findViewById(R.id.rlSeparatorMilestone).setLayoutParams(lpSeparatorMilestoneName);

        LinearLayout.LayoutParams lpIndicatorName = (LinearLayout.LayoutParams) parentView.findViewById(R.id.llIndicatorName).getLayoutParams();
        lpIndicatorName.height = LayoutHelper.scale(66, 3);
        parentView.findViewById(R.id.llIndicatorName).setLayoutParams(lpIndicatorName);

        parentView.findViewById(R.id.llIndicatorName).setPadding(leftRightMargin, 0, leftRightMargin, 0);
        LinearLayout.LayoutParams lpIcon = (LinearLayout.LayoutParams) parentView.findViewById(R.id.imgIndicatorName).getLayoutParams();
        lpIcon.width = lpIcon.height = LayoutHelper.scale(24, 1);
        lpIcon.rightMargin = LayoutHelper.scale(10, 1);

        parentView.findViewById(R.id.imgIndicatorName).setLayoutParams(lpIcon);

        FontHelper.applyFont(txtIndicatorName, 18, 4, 3);

        LinearLayout.LayoutParams lpSeparatorIndicatorName = (LinearLayout.LayoutParams) parentView.findViewById(R.id.rlSeparatorIndicatorName).getLayoutParams();
        lpSeparatorIndicatorName.height = lpSeparator.height;
        parentView.findViewById(R.id.rlSeparatorIndicatorName).setLayoutParams(lpSeparatorIndicatorName);

        RelativeLayout.LayoutParams lpBack = (RelativeLayout.LayoutParams) parentView.findViewById(R.id.rlBack).getLayoutParams();
        lpBack.width = LayoutHelper.scale(98, 1);
        parentView.findViewById(R.id.rlBack).setLayoutParams(lpBack);

        RelativeLayout.LayoutParams lpBackIcon = (RelativeLayout.LayoutParams) parentView.findViewById(R.id.imgBack).getLayoutParams();
        // Scales the back icon in proportion to the back area: if lpBack.width were 196, a
        // tablet gets 55 * 196 / 98 = 110 and a phone gets 60 * 196 / 98 = 120.
        lpBackIcon.width = (int)((ClassroomUtils.isTablet() ? 55 : 60) * (float)lpBack.width / 98);
        parentView.findViewById(R.id.imgBack).setLayoutParams(lpBackIcon);

        LinearLayout.LayoutParams lpTakePhoto = (LinearLayout.LayoutParams) parentView.findViewById(R.id.rlTakePhoto).getLayoutParams();
        lpTakePhoto.height = LayoutHelper.scale(332, 1);
        parentView.findViewById(R.id.rlTakePhoto).setLayoutParams(lpTakePhoto);

        LinearLayout.LayoutParams lpCamera = (LinearLayout.LayoutParams) parentView.findViewById(R.id.imgCamera).getLayoutParams();
        lpCamera.width = LayoutHelper.scale(118, 1);
        lpCamera.bottomMargin = LayoutHelper.scale(20, 1);
        parentView.findViewById(R.id.imgCamera).setLayoutParams(lpCamera);
        TextView txtCamera = parentView.findViewById(R.id.txtTapTakePhoto);
        FontHelper.applyFont(txtCamera, 20, 2, 0);
        txtCamera.setText(getString(R.string.strTaptotakePhotoOrVideo));

        LinearLayout.LayoutParams lpSeparatorTakePhoto = (LinearLayout.LayoutParams) parentView.findViewById(R.id.rlSeparatorTakePhoto).getLayoutParams();
        lpSeparatorTakePhoto.height = lpSeparator.height;
        parentView.findViewById(R.id.rlSeparatorTakePhoto).setLayoutParams(lpSeparatorTakePhoto);

        // Shared vertical padding for the notes and status rows below.
        margin = LayoutHelper.scale(28, 1);
        parentView.findViewById(R.id.llInternalNotes).setPadding(halfMargin, margin, halfMargin, margin);
        TextView tInternalNotes = parentView.findViewById(R.id.tInternalNotes);
        FontHelper.applyFont(tInternalNotes, 18, 4, 3);
        tInternalNotes.setText(getString(R.string.strInternalNotes) + ":");

        FontHelper.applyFont(tInternalNotesData, 18, 0, 3);
        tInternalNotesData.setHint(getString(R.string.strEnternotesaboutmilestone));

        LinearLayout.LayoutParams lpInternalNotesData = (LinearLayout.LayoutParams) tInternalNotesData.getLayoutParams();
        lpInternalNotesData.topMargin = LayoutHelper.scale(2, 1);
        lpInternalNotesData.height = LayoutHelper.scale(118, 1);
        tInternalNotesData.setLayoutParams(lpInternalNotesData);

        LinearLayout.LayoutParams lpSeparatorTeacherNotes = (LinearLayout.LayoutParams) parentView.findViewById(R.id.rlSeparatorTeacherNotes).getLayoutParams();
        lpSeparatorTeacherNotes.height = lpSeparator.height;
        parentView.findViewById(R.id.rlSeparatorTeacherNotes).setLayoutParams(lpSeparatorTeacherNotes);

        parentView.findViewById(R.id.llStatus).setPadding(halfMargin, margin, halfMargin, margin);
        TextView tStatus = parentView.findViewById(R.id.tStatus);
        FontHelper.applyFont(tStatus, 18, 4, 3);
        tStatus.setText(getString(R.string.strStatus) + ":");

        FontHelper.applyFont(tStatusData, 18, 0, 3);

        LinearLayout.LayoutParams lpStatusData = (LinearLayout.LayoutParams) tStatusData.getLayoutParams();
        lpStatusData.topMargin = lpInternalNotesData.topMargin;
        tStatusData.setLayoutParams(lpStatusData);

        LinearLayout.LayoutParams lpSeparatorStatus = (LinearLayout.LayoutParams) parentView.findViewById(R.id.rlSeparatorStatus).getLayoutParams();
        lpSeparatorStatus.height = lpSeparator.height;
        parentView.findViewById(R.id.rlSeparatorStatus).setLayoutParams(lpSeparatorStatus);

        LinearLayout.LayoutParams lpDevelopmentHistory = (LinearLayout.LayoutParams) parentView.findViewById(R.id.rlDevelopmentHistory).getLayoutParams();
        lpDevelopmentHistory.height = LayoutHelper.scale(66, 3);
        parentView.findViewById(R.id.rlDevelopmentHistory).setLayoutParams(lpDevelopmentHistory);

        parentView.findViewById(R.id.rlDevelopmentHistory).setPadding(halfMargin, 0, halfMargin, 0);

        TextView txtDevelopmentHistory = parentView.findViewById(R.id.txtDevelopmentHistory);
        FontHelper.applyFont(txtDevelopmentHistory, 18, 4, 3);
        txtDevelopmentHistory.setText(getString(R.string.strDevelopmentHistory));

        RelativeLayout.LayoutParams lpDevelopmentHistoryArrow = (RelativeLayout.LayoutParams) parentView.findViewById(R.id.imgDevelopmentHistoryArrow).getLayoutParams();
        lpDevelopmentHistoryArrow.height = lpDevelopmentHistoryArrow.width = LayoutHelper.scale(18, 3);
        parentView.findViewById(R.id.imgDevelopmentHistoryArrow).setLayoutParams(lpDevelopmentHistoryArrow);

        LinearLayout.LayoutParams lpSeparatorDevelopmentHistory = (LinearLayout.LayoutParams) parentView.findViewById(R.id.rlSeparatorDevelopmentHistory).getLayoutParams();
        lpSeparatorDevelopmentHistory.height = lpSeparator.height;
        parentView.findViewById(R.id.rlSeparatorDevelopmentHistory).setLayoutParams(lpSeparatorDevelopmentHistory);

        // The development-history row and its divider are sized above but then always hidden.
        parentView.findViewById(R.id.rlDevelopmentHistory).setVisibility(View.GONE);
        parentView.findViewById(R.id.rlSeparatorDevelopmentHistory).setVisibility(View.GONE);

        RelativeLayout.LayoutParams lpBottom = (RelativeLayout.LayoutParams) parentView.findViewById(R.id.llBottomContainer).getLayoutParams();
        lpBottom.height = LayoutHelper.scale(65, 0);
        parentView.findViewById(R.id.llBottomContainer).setLayoutParams(lpBottom);

        RelativeLayout.LayoutParams lpCancelIcon = (RelativeLayout.LayoutParams) parentView.findViewById(R.id.imgCancel).getLayoutParams();
        lpCancelIcon.width = LayoutHelper.scale(28, 0);
        parentView.findViewById(R.id.imgCancel).setLayoutParams(lpCancelIcon);

        TextView txtCancel = parentView.findViewById(R.id.txtCancel);
        FontHelper.applyFont(txtCancel, 12, 1, 0);
        txtCancel.setText(getString(R.string.strCancel));

        RelativeLayout.LayoutParams lpSaveIcon = (RelativeLayout.LayoutParams) parentView.findViewById(R.id.imgSave).getLayoutParams();
        lpSaveIcon.width = lpCancelIcon.width;
        parentView.findViewById(R.id.imgSave).setLayoutParams(lpSaveIcon);

        TextView txtSave = parentView.findViewById(R.id.txtSave);
        FontHelper.applyFont(txtSave, 12, 1, 0);
        txtSave.setText(getString(R.string.strUpdateSave));

        // Both media views start hidden; bindData or a picker callback later reveals whichever one
        // matches the current media.
        imgTakenPhoto.setVisibility(View.GONE);
        rlVideoContainer.setVisibility(View.GONE);

        RelativeLayout.LayoutParams lpPlay = (RelativeLayout.LayoutParams) imgPlay.getLayoutParams();
        lpPlay.width = LayoutHelper.scale(68, 1);
        imgPlay.setLayoutParams(lpPlay);
    }

    /**
     * Fills the labels from milestoneData, then looks for the mile_teachers entry whose id equals
     * mileTeacherId to restore its status, notes and media; the status shows the select-one prompt
     * until such an entry is found.
     */
    public final void bindData(View parentView) {
        UpdateParentScreen(parentView);

        String groupName = JsonValues.optStringValue(milestoneData, "GroupName", "");
        String categoryName = JsonValues.optStringValue(milestoneData, "categoryName", "");
        String milestoneName = JsonValues.optStringValue(milestoneData, "milestoneName", "");

        TextView txtName = parentView.findViewById(R.id.txtName);

        // Builds the breadcrumb from group and category, for example "Group > Category"; a missing
        // value leaves an empty side.
        txtName.setText(groupName + " > " + categoryName);

        txtMilestoneName.setText(milestoneName);

        String name = JsonValues.optStringValue(milestoneData, "indicator", "");

        txtIndicatorName.setText(name);

        tStatusData.setText(getString(R.string.strSelectOne));

        // Without a mile_teachers list, the status prompt, empty notes and take-photo prompt stay
        // as they are.
        ArrayList mileTeachers = (ArrayList) milestoneData.get("mile_teachers");
        if (mileTeachers == null) return;

        // Only the last entry supplies the last-progress date, read in yyyy-MM-dd HH:mm:ss form
        // and shown as MMMM dd, yyyy.
        if (mileTeachers.size() >= 1) {
            Date timeXAt = JsonValues.getDateValue((Map) mileTeachers.get(mileTeachers.size() - 1), "at_time_x", "yyyy-MM-dd HH:mm:ss");
            String dateString = DateUtils.format2(timeXAt, "MMMM dd, yyyy");
            txtLastProgressOn.setText(getString(R.string.strLastprogresson) + " " + dateString);
        }

        for (int i = 0; i < mileTeachers.size(); i ++) {
            Map mileTeacher = (Map) mileTeachers.get(i);
            int mileTeacherId = JsonValues.optIntegerValue(mileTeacher, "id", 0);
            // The id is read as an int, defaulting to 0, and turned into text before comparing, so
            // id 42 matches a mileTeacherId of "42", and an entry without an id matches only "0".
            if (!this.mileTeacherId.equals("" + mileTeacherId)) continue;

            String skillLevel = JsonValues.optStringValue(mileTeacher, "skill_level", "");
            // Any skill level other than exactly achieved, including an empty one, is shown as
            // Attempted.
            if ("achieved".equals(skillLevel)) {
                tStatusData.setText(getString(R.string.strAchieved));
                selectedIndex = 1;
            } else {
                tStatusData.setText(getString(R.string.strAttempted));
                selectedIndex = 0;
            }

            String notes = JsonValues.optStringValue(mileTeacher, "notes", "");
            tInternalNotesData.setText(notes);

            // Resets both media views so that only the branch below decides which one is visible.
            imgTakenPhoto.setVisibility(View.GONE);
            rlVideoContainer.setVisibility(View.GONE);

            String url = JsonValues.optStringValue(mileTeacher, "picname", "");
            // The kind of media is chosen by substring rather than by extension, so a picname
            // containing jpg or png counts as an image even if it also contains mp4; llTakePhoto
            // becomes INVISIBLE, which keeps its space in the layout.
            if (url.contains("jpg") || url.contains("png")) {
                llTakePhoto.setVisibility(View.INVISIBLE);
                Glide.with(this).asDrawable().load(url).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(imgTakenPhoto);
                imgTakenPhoto.setVisibility(View.VISIBLE);
                rlVideoContainer.setVisibility(View.GONE);
            } else if (url.contains("mp4")) {
                llTakePhoto.setVisibility(View.INVISIBLE);
                rlVideoContainer.setVisibility(View.VISIBLE);
                imgTakenPhoto.setVisibility(View.GONE);
                imgPlay.setVisibility(View.VISIBLE);
                vvSelected.setVideoPath(url);
                // Positions the video at 1 ms; playback waits until the play button is tapped.
                vvSelected.seekTo(1);
            } else
                llTakePhoto.setVisibility(View.VISIBLE);

            // Stops at the first matching entry, so later entries with the same id are ignored.
            break;
        }
    }

    /**
     * Hides the play overlay while the video runs; the completion listener set in onCreateView,
     * and onPause, bring it back.
     */
    @OnClick public void actionPlayVideo(View v) {

        vvSelected.start();
        imgPlay.setVisibility(View.INVISIBLE);
    }

    /**
     * Back and Cancel both leave without saving, through the same MainActivity call.
     */
    @OnClick public void actionBack() {
        ((MainActivity)getActivity()).popBackStackOrHideKeyboard();
    }

    @OnClick public void actionCancel() {
        ((MainActivity)getActivity()).popBackStackOrHideKeyboard();
    }

    /**
     * Returns at once while a save is in progress; otherwise it collects the form into a string
     * map and hands it to an upload or straight to sendMilestoneUpdate.
     */
    @OnClick public void actionSave() {
        if (saving) return;

        saving = true;

        // The client id passed to either upload as the owner part of the file name.
        String subfolder = AppState.getInstance().getRoomInfo().clientId;

        Map details = JsonValues.getMapValue(profileData, "details");
        String fname = JsonValues.optStringValue(details, "fname", "");
        String lname = JsonValues.optStringValue(details, "lname", "");
        // Joins the child name from the profile details: first X and last Y give "X Y", an empty
        // first name gives just "Y", and an empty last name leaves the first name unchanged.
        if (!lname.equals(""))
            if (fname.equals(""))
                fname = lname;
            else
                fname += " " + lname;

        HashMap<String, String> map = new HashMap<>();
        // The status is sent from selectedIndex, so if nothing was chosen it is sent as
        // attempted, matching how bindData shows an unknown level.
        map.put("skill_level", selectedIndex == 1 ? "achieved" : "attempted");
        map.put("notes", tInternalNotesData.getText().toString());
        map.put("mileteacherId", mileTeacherId);
        map.put("childname", fname);

        // A bitmap takes precedence over a video path, and the map travels with the upload; only
        // when there is no media is the update queued here with an empty url.
        if (takenBitmap != null)
            ClassroomUtils.uploadImageWithParams(takenBitmap, "com-example-milestones", subfolder, childId, "childs/", 75, 2, map);
        else if (photoPath != null) {
            ClassroomUtils.uploadVideo(photoPath, "com-example-milestones", subfolder, childId, 100, "childs/", getActivity(), 2, map);
        } else {
            map.put("url", "");
            sendMilestoneUpdate(this, map);
        }

        // Shown right after whichever branch ran returns; its result under 1104 ends the save.
        showSuccessPopup();
    }

    /**
     * Static and driven only by the string map, so it needs nothing from the fragment except
     * getString, and a null fragment is ignored. It turns the map into a MediaRecord added to the
     * MediaSelection singleton, whose name, payload and subtitle identify the request.
     */
    public static void sendMilestoneUpdate(Fragment fragment, HashMap map) {
        if (fragment == null) return;

        String skillLevel = JsonValues.optStringValue(map, "skill_level", "");
        String notes = JsonValues.optStringValue(map, "notes", "");
        String mileTeacherId = JsonValues.optStringValue(map, "mileteacherId", "");
        String fname = JsonValues.optStringValue(map, "childname", "");
        String photoUrl = JsonValues.optStringValue(map, "url", "");

        Map postData = new HashMap();
        postData.put("skill_level", skillLevel);
        postData.put("notes", notes);
        // picname is added only for a non-empty url, so a save without media sends just
        // skill_level and notes.
        if (!"".equals(photoUrl))
            postData.put("picname", photoUrl);

        // The record's fields are reused: subtitle carries the mileTeacherId, source carries the
        // child name, and index holds a drawable id rather than a position.
        MediaSelection.MediaRecord mediaRecord = new MediaSelection.MediaRecord();
        mediaRecord.name = "apiMilestoneUpdateIdPut";
        mediaRecord.payload = postData;
        mediaRecord.subtitle = mileTeacherId;
        mediaRecord.source = fname;
        mediaRecord.description = fragment.getString(R.string.strMilestone);
        mediaRecord.index = R.mipmap.ic_common_milestone;

        MediaSelection.getInstance().addItem(mediaRecord);
    }

    /**
     * Opens RadioboxPopup for result 1001; the order of the labels here defines what selectedIndex
     * means.
     */
    @OnClick public void actionStatus() {
        String[] statuses = new String[] { getString(R.string.strAttempted), getString(R.string.strAchieved)};

        Intent intent = new Intent(getActivity(), RadioboxPopup.class);
        intent.putExtra("contents", statuses);
        intent.putExtra("title", getString(R.string.strIndicator) + getString(R.string.strStatus));
        if (selectedIndex != -1)
            intent.putExtra("select", selectedIndex);

        startActivityForResult(intent, 1001);
    }

    /**
     * photoPresenter is created in onCreateView, so taps before then are ignored.
     */
    @OnClick public void actionTakePhoto() {
        if (photoPresenter != null)
            photoPresenter.showPicker(true);
    }

    @Override
    public void onMultipleSelected(List<String> photoList, int requestCode) {
        // An empty list changes nothing; only the first path is ever used.
        if (photoList.size() < 1) return;
        try {
            // Clearing photoPath makes actionSave take the image branch once loadPhotoInto fills
            // takenBitmap; until that happens neither is set, and a save sends no media.
            photoPath = null;
            llTakePhoto.setVisibility(View.INVISIBLE);
            rlVideoContainer.setVisibility(View.GONE);
            imgTakenPhoto.setVisibility(View.VISIBLE);

            loadPhotoInto(imgTakenPhoto, photoList.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSingleSelected(String photo, int requestCode) {
        // Treats the single selection as a video; clearing takenBitmap makes actionSave upload
        // this path instead of an image.
        photoPath = photo;
        takenBitmap = null;
        pendingPhotoPath = null;

        File file = new File(photoPath);

        vvSelected.setVideoPath(file.getAbsolutePath());
        vvSelected.seekTo(1);
        imgPlay.setVisibility(View.VISIBLE);
        llTakePhoto.setVisibility(View.INVISIBLE);
        rlVideoContainer.setVisibility(View.VISIBLE);
        imgTakenPhoto.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing index extra counts as 0; the returned title replaces the status label,
                // and the index is what actionSave later sends.
                int index = data.getIntExtra("index", 0);
                selectedIndex = index;
                String title = data.getStringExtra("title");
                tStatusData.setText(title);
            }
        } else if (requestCode == 1104) {
            // Reset before any navigation, whatever the result, which re-enables actionSave.
            saving = false;
            if (resultCode == Activity.RESULT_OK) {
                // RESULT_OK sets ClassroomUtils.enabled and returns to the previous screen; any
                // other result opens a new ClassroomFragment instead.
                ClassroomUtils.enabled = true;
                ((MainActivity)getActivity()).popBackStackOrHideKeyboard();
            } else {
                ((MainActivity)getActivity()).showFragment(new ClassroomFragment());
            }
        }
    }

    /**
     * Opens the success popup for result 1104, which onActivityResult uses to finish the save.
     */
    public void showSuccessPopup() {
        Intent successPopupIntent = new Intent(getActivity(), SuccessPopup.class);
        successPopupIntent.putExtra("title", getString(R.string.strMilestoneRecorded));
        successPopupIntent.putExtra("notitle", true);
        successPopupIntent.putExtra("extra", getString(R.string.strRecordAnotherMilestone));
        successPopupIntent.putExtra("data1", getString(R.string.strMilestoneRecordedSuccessfully));

        startActivityForResult(successPopupIntent, 1104);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View parentView = inflater.inflate(R.layout.fragment_milestones_indicator, container, false);
        // Binding must come before InitScreen and the listener below, since both use the bound
        // views.
        ButterKnife.bind(this, parentView);

        // The fragment is both the host and the callback of the picker.
        photoPresenter = new MediaPicker(this, this);

        InitScreen(parentView);

        // profileData, which actionSave needs for the child name, is fetched first when absent, so
        // loadMilestoneData runs only after profileData is set.
        if (profileData != null) {
            loadMilestoneData(parentView);
        } else {
            ClassroomApi.getInstance().getChildren(getActivity(), childId, new ClassroomApi.ApiCallback<Map>() {
                @Override
                public void onSuccess(Map returnObject) {
                    profileData = returnObject;
                    loadMilestoneData(parentView);
                }

                @Override
                public void onFail(String errorMessage) {
                    // On failure an alert is shown under code 1000 and the screen keeps its
                    // InitScreen defaults.
                    ClassroomUtils.showFragmentAlert(MilestoneBIndicatorDataFragment.this, errorMessage, 1000);
                }
            });
        }

        // Shows the play overlay again when playback ends, so the video can be replayed.
        vvSelected.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                imgPlay.setVisibility(View.VISIBLE);
            }
        });

        return parentView;
    }

    @Override
    public void onPause() {
        super.onPause();

        // A playing video is paused and moved back to 1 ms, and the play overlay is restored, so
        // returning shows the same state as before playback.
        if (vvSelected.isPlaying()) {
            try {
                vvSelected.pause();
                vvSelected.seekTo(1);
            } catch (Exception e) {

            }

            imgPlay.setVisibility(View.VISIBLE);

        }
    }

    public void loadMilestoneData(final View parentView) {
        // Requests the history for childId and indicatorId and binds it on success; a failure
        // shows an alert under code 1000 and leaves the screen unbound.
        ClassroomApi.getInstance().getMilestoneHistory(getActivity(), childId, indicatorId, new ClassroomApi.ApiCallback<ArrayList>() {
            @Override
            public void onSuccess(ArrayList returnObject) {
                // Only the first record of the returned list is used.
                milestoneData = (Map) returnObject.get(0);
                bindData(parentView);
            }

            @Override
            public void onFail(String errorMessage) {
                ClassroomUtils.showFragmentAlert(MilestoneBIndicatorDataFragment.this, errorMessage, 1000);
            }
        });
    }

    /**
     * Starts two requests on the same path. The first stores its bitmap only while takenBitmap is
     * still null, and the second, whose log message mentions a 1500 pixel limit, overwrites it
     * unless a later pick has replaced this path. Tracing both orders: if the first finishes first,
     * the second replaces its bitmap; if the second finishes first, the first sees a non-null value
     * and leaves it. Either way, once both finish takenBitmap holds the second result.
     */
    public final void loadPhotoInto(final ImageView photoView, final String path) {
        // Cleared first so that a bitmap from an earlier pick is not saved with this one, and so
        // that the first callback below is allowed to fill it.
        takenBitmap = null;
        pendingPhotoPath = path;

        Glide.with(this).asBitmap().load(path).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nophotos).dontAnimate().listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (takenBitmap == null && path.equals(pendingPhotoPath))
                    takenBitmap = resource;

                // Returning false leaves the request's own handling of the result in place after
                // the bitmap is stored.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // A failure leaves takenBitmap unchanged and returns false like the success path.
                return false;
            }

        }).into(photoView);

        Glide.with(this).asBitmap().load(path).override(1500,1500).fitCenter().into(new CustomTarget<Bitmap>() {

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Overwrites while this path is still the current pick, which is what makes this
                // request's bitmap the one that actionSave finally uploads.
                if (!path.equals(pendingPhotoPath)) return;
                takenBitmap = resource;
                Logger.logDebug(logTag, "load bitmap with max 1500 pixel width from path=" + path);
            }

        });
    }

}
