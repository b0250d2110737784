/*
 * Shows a form for recording a child's progress on one milestone indicator, then queues the result
 * for sending. onCreateView binds the views and creates the MediaPicker, InitScreen sizes every
 * widget, and populateScreen fills in the texts once profileData is present, fetching the child
 * first if it is missing. The status comes from a RadioboxPopup and the media from the picker
 * callbacks, which keep takenPhoto and videoPath exclusive of each other. actionSave checks the
 * input, builds a parameter map and passes it to the photo or video upload helper, or calls
 * submitMilestone directly. onActivityResult routes popup results by request code: 1001 for the
 * status choice, 1009 for the validation alert and 1010 for the closing success popup.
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
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.popup.RadioboxPopup;
import com.brivolin.androidClassroom.popup.SuccessPopup;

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
 * The caller must set milestoneData, milestoneName, categoryName, parentName and categoryId before
 * the view is created, because InitScreen reads milestoneData at once.
 */
public class MilestoneBIndicatorFragment extends ParentFragment implements MediaPickerCallback {
    public static final String TAG = MilestoneBIndicatorFragment.class.getSimpleName();

    @BindView(R.id.imgTakenPhoto)
    public ImageView imgTakenPhoto;
    @BindView(R.id.txtIndicatorName)
    public TextView txtIndicatorName;
    @BindView(R.id.txtLastProgressOn)
    public TextView txtLastProgressOn;
    @BindView(R.id.txtMilestoneName)
    public TextView txtMilestoneName;
    @BindView(R.id.llTakePhoto)
    public LinearLayout llTakePhoto;
    @BindView(R.id.tStatusData)
    public TextView tStatusData;
    @BindView(R.id.tInternalNotesData)
    public EditText tInternalNotesData;
    @BindView(R.id.vvSelected)
    public VideoView vvSelected;
    @BindView(R.id.rlVideoContainer)
    public RelativeLayout rlVideoContainer;
    @BindView(R.id.imgPlay)
    public ImageView imgPlay;

    /**
     * Set by onSingleSelected and cleared by onMultipleSelected. When it is non-null and no photo
     * is held, actionSave uploads a video.
     */
    public String videoPath;

    /**
     * Raw indicator record. The keys read are "indicator", "id", "mid" and "mile_teachers", where
     * "mile_teachers" is expected to be an ArrayList of maps; any other list type fails the
     * unchecked cast.
     */
    public Map milestoneData;
    public String milestoneName;
    public String categoryName;
    /**
     * Shown before categoryName in the breadcrumb and passed on as the history screen's
     * sectionName.
     */
    public String parentName;

    /**
     * A value of -1 means nothing has been picked yet. Only a real index is sent to the popup as
     * "select"; onActivityResult updates it from the popup's "index" extra.
     */
    public int selectedIndex = -1;   // for radiobox select

    /**
     * Filled asynchronously by the loadPhoto callbacks. When it is non-null it takes priority over
     * videoPath in actionSave.
     */
    public Bitmap takenPhoto   = null;
    /**
     * Path of the image currently being loaded by loadPhoto; null once a video is chosen.
     */
    private String pendingPhotoPath;
    /**
     * Kept as a string and converted in actionSave by parsing it as a double and truncating, so
     * "12.0" becomes 12 and text that cannot be parsed becomes 0.
     */
    public String categoryId;
    /**
     * Blocks a second submit. actionSave sets it only after validation passes, and it is cleared
     * only when the success popup returns under request 1010.
     */
    public boolean saving = false;

    /**
     * Created in onCreateView with this fragment as the callback, so selections arrive in
     * onMultipleSelected or onSingleSelected.
     */
    public MediaPicker presenter;

    /**
     * Sizes and styles every row through LayoutHelper.scale and FontHelper and sets the static
     * labels. ButterKnife must have bound the fields first, and milestoneData must be non-null, or
     * the history check throws.
     */
    public final void InitScreen(View vw) {
        TextView txtHeader = (TextView) vw.findViewById(R.id.txtHeader);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtHeader.getLayoutParams();
        params.height = LayoutHelper.scale(45, 2);
        params.topMargin = LayoutHelper.scale(2, 0);
        txtHeader.setLayoutParams(params);
        txtHeader.setText(getString(R.string.strMilestones));
        FontHelper.setScaledFont(txtHeader, 17, 4, 2);

        // Runs the base-class setup after the header is sized; populateScreen later calls the
        // matching UpdateParentScreen.
        InitParentScreen(vw);

        params = (RelativeLayout.LayoutParams) vw.findViewById(R.id.rlName).getLayoutParams();
        params.height = LayoutHelper.scale(66, 3);
        vw.findViewById(R.id.rlName).setLayoutParams(params);
        // dx is the horizontal padding for the name rows. dy pads the milestone row vertically and
        // later serves as the horizontal padding for the notes, status and history rows.
        int dx = LayoutHelper.scale(24, 1);
        int dy = LayoutHelper.scale(16, 1);
        vw.findViewById(R.id.rlName).setPadding(dx, 0, dx, 0);
        TextView txtName = (TextView) vw.findViewById(R.id.txtName);
        FontHelper.setScaledFont(txtName, 18, 4, 3);

        params = (RelativeLayout.LayoutParams) vw.findViewById(R.id.rlSeparator).getLayoutParams();
        params.height = LayoutHelper.scale(1, 5);
        vw.findViewById(R.id.rlSeparator).setLayoutParams(params);
        // every separator below uses this height
        int separatorHeight = params.height;

        vw.findViewById(R.id.llMilestoneName).setPadding(dx, dy, dx, dy);
        txtName = (TextView) vw.findViewById(R.id.txtMilestoneName);
        FontHelper.setScaledFont(txtName, 18, 4, 3);
        FontHelper.setScaledFont(txtLastProgressOn, 18, 0, 3);

        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) vw.findViewById(R.id.rlSeparatorMilestone).getLayoutParams();
        // params still holds the separator layout here, so this copies the separator height. It
        // stays correct only while params is not reassigned before the rlBack block further down.
        llParams.height = params.height;
        vw.findViewById(R.id.rlSeparatorMilestone).setLayoutParams(llParams);

        llParams = (LinearLayout.LayoutParams) vw.findViewById(R.id.llIndicatorName).getLayoutParams();
        llParams.height = LayoutHelper.scale(66, 3);
        vw.findViewById(R.id.llIndicatorName).setLayoutParams(llParams);
        vw.findViewById(R.id.llIndicatorName).setPadding(dx, 0, dx, 0);

        llParams = (LinearLayout.LayoutParams) vw.findViewById(R.id.imgIndicatorName).getLayoutParams();
        llParams.height = llParams.width = LayoutHelper.scale(24, 1);
        llParams.rightMargin = LayoutHelper.scale(10, 1);
        vw.findViewById(R.id.imgIndicatorName).setLayoutParams(llParams);
        FontHelper.setScaledFont(txtIndicatorName, 18, 4, 3);

        llParams = (LinearLayout.LayoutParams) vw.findViewById(R.id.rlSeparatorIndicatorName).getLayoutParams();
        llParams.height = params.height;
        vw.findViewById(R.id.rlSeparatorIndicatorName).setLayoutParams(llParams);

        params = (RelativeLayout.LayoutParams) vw.findViewById(R.id.rlBack).getLayoutParams();
        params.width = LayoutHelper.scale(98, 1);
        vw.findViewById(R.id.rlBack).setLayoutParams(params);
        int backWidth = params.width;

        params = (RelativeLayout.LayoutParams) vw.findViewById(R.id.imgBack).getLayoutParams();
        // Keeps the icon in proportion to the back area. With backWidth 98 the icon is 55 wide on
        // a tablet and 60 on a phone; in general it is backWidth times 55 or 60, divided by 98.
        params.width = (int) (backWidth * (ClassroomUtils.isTablet() ? 55.0f : 60.0f) / 98.0f);
        vw.findViewById(R.id.imgBack).setLayoutParams(params);

        llParams = (LinearLayout.LayoutParams) vw.findViewById(R.id.rlTakePhoto).getLayoutParams();
        llParams.height = LayoutHelper.scale(332, 1);
        vw.findViewById(R.id.rlTakePhoto).setLayoutParams(llParams);

        llParams = (LinearLayout.LayoutParams) vw.findViewById(R.id.imgCamera).getLayoutParams();
        llParams.width = LayoutHelper.scale(118, 1);
        llParams.bottomMargin = LayoutHelper.scale(20, 1);
        vw.findViewById(R.id.imgCamera).setLayoutParams(llParams);

        TextView txtTakePhoto = (TextView) vw.findViewById(R.id.txtTapTakePhoto);
        FontHelper.setScaledFont(txtTakePhoto, 20, 2, 0);
        txtTakePhoto.setText(getString(R.string.strTaptotakePhotoOrVideo));

        params = (RelativeLayout.LayoutParams) vw.findViewById(R.id.rlSeparatorTakePhoto).getLayoutParams();
        params.height = separatorHeight;
        vw.findViewById(R.id.rlSeparatorTakePhoto).setLayoutParams(params);

        int y = LayoutHelper.scale(28, 1);
        vw.findViewById(R.id.llInternalNotes).setPadding(dy, y, dy, y);
        TextView txtInternalNotes = (TextView) vw.findViewById(R.id.tInternalNotes);
        FontHelper.setScaledFont(txtInternalNotes, 18, 4, 3);
        txtInternalNotes.setText(getString(R.string.strInternalNotes));
        FontHelper.setScaledFont(tInternalNotesData, 18, 0, 3);
        tInternalNotesData.setHint(getString(R.string.strEnternotesaboutmilestone));
        llParams = (LinearLayout.LayoutParams) tInternalNotesData.getLayoutParams();
        llParams.topMargin = LayoutHelper.scale(2, 1);
        llParams.height = LayoutHelper.scale(118, 1);
        tInternalNotesData.setLayoutParams(llParams);

        llParams = (LinearLayout.LayoutParams) vw.findViewById(R.id.rlSeparatorTeacherNotes).getLayoutParams();
        llParams.height = separatorHeight;
        vw.findViewById(R.id.rlSeparatorTeacherNotes).setLayoutParams(llParams);

        vw.findViewById(R.id.llStatus).setPadding(dy, y, dy, y);
        TextView txtStatus = (TextView) vw.findViewById(R.id.tStatus);
        FontHelper.setScaledFont(txtStatus, 18, 4, 3);
        txtStatus.setText(getString(R.string.strStatus) + ":");
        FontHelper.setScaledFont(tStatusData, 18, 0, 3);
        llParams = (LinearLayout.LayoutParams) tStatusData.getLayoutParams();
        llParams.topMargin = LayoutHelper.scale(2, 1);
        tStatusData.setLayoutParams(llParams);
        llParams = (LinearLayout.LayoutParams) vw.findViewById(R.id.rlSeparatorStatus).getLayoutParams();
        llParams.height = separatorHeight;
        vw.findViewById(R.id.rlSeparatorStatus).setLayoutParams(llParams);

        llParams = (LinearLayout.LayoutParams) vw.findViewById(R.id.rlDevelopmentHistory).getLayoutParams();
        llParams.height = LayoutHelper.scale(66, 3);
        vw.findViewById(R.id.rlDevelopmentHistory).setLayoutParams(llParams);
        vw.findViewById(R.id.rlDevelopmentHistory).setPadding(dy, 0, dy, 0);

        TextView txtDevelopmentHistory = (TextView) vw.findViewById(R.id.txtDevelopmentHistory);
        FontHelper.setScaledFont(txtDevelopmentHistory, 18, 4, 3);
        txtDevelopmentHistory.setText(getString(R.string.strDevelopmentHistory));

        params = (RelativeLayout.LayoutParams) vw.findViewById(R.id.imgDevelopmentHistoryArrow).getLayoutParams();
        params.height = params.width = LayoutHelper.scale(18, 3);
        vw.findViewById(R.id.imgDevelopmentHistoryArrow).setLayoutParams(params);

        llParams = (LinearLayout.LayoutParams) vw.findViewById(R.id.rlSeparatorDevelopmentHistory).getLayoutParams();
        llParams.height = separatorHeight;
        vw.findViewById(R.id.rlSeparatorDevelopmentHistory).setLayoutParams(llParams);

        // The history row starts hidden. It is shown only when mile_teachers has at least one
        // entry, the same test that actionDevelopmentHistory uses before opening the history
        // screen.
        vw.findViewById(R.id.rlDevelopmentHistory).setVisibility(View.GONE);
        vw.findViewById(R.id.rlSeparatorDevelopmentHistory).setVisibility(View.GONE);

        ArrayList<Map> teachers = (ArrayList<Map>)milestoneData.get("mile_teachers");
        if (teachers != null && teachers.size() >= 1) {
            vw.findViewById(R.id.rlDevelopmentHistory).setVisibility(View.VISIBLE);
            vw.findViewById(R.id.rlSeparatorDevelopmentHistory).setVisibility(View.VISIBLE);
        }

        params = (RelativeLayout.LayoutParams) vw.findViewById(R.id.llBottomContainer).getLayoutParams();
        params.height = LayoutHelper.scale(65, 0);
        vw.findViewById(R.id.llBottomContainer).setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) vw.findViewById(R.id.imgCancel).getLayoutParams();
        params.width = LayoutHelper.scale(28, 0);
        vw.findViewById(R.id.imgCancel).setLayoutParams(params);

        TextView txtCancel = (TextView) vw.findViewById(R.id.txtCancel);
        FontHelper.setScaledFont(txtCancel, 12, 1, 0);
        txtCancel.setText(getString(R.string.strCancel));

        params = (RelativeLayout.LayoutParams) vw.findViewById(R.id.imgSave).getLayoutParams();
        params.width = LayoutHelper.scale(28, 0);
        vw.findViewById(R.id.imgSave).setLayoutParams(params);

        TextView txtSave = (TextView) vw.findViewById(R.id.txtSave);
        FontHelper.setScaledFont(txtSave, 12, 1, 0);
        txtSave.setText(getString(R.string.strSubmit));

        // Both media previews stay hidden until a picker callback chooses which one to show. The
        // "take photo" prompt stays visible until then.
        imgTakenPhoto.setVisibility(View.GONE);
        rlVideoContainer.setVisibility(View.GONE);

        params = (RelativeLayout.LayoutParams) imgPlay.getLayoutParams();
        params.width = LayoutHelper.scale(68, 1);
        imgPlay.setLayoutParams(params);
    }

    /**
     * Fills in the data-dependent texts. It is called after InitScreen, either right away or from
     * the getChildren callback once profileData has arrived.
     */
    public final void populateScreen(View view) {

        UpdateParentScreen(view);

        TextView txtName = (TextView) view.findViewById(R.id.txtName);
        // Breadcrumb in the form "parent > category".
        txtName.setText(parentName + " > " + categoryName);
        txtMilestoneName.setText(milestoneName);

        String indicatorName = JsonValues.optStringValue(milestoneData, "indicator", "");
        txtIndicatorName.setText(indicatorName);
        txtLastProgressOn.setText(getString(R.string.strLastprogresson));

        ArrayList<Map> teachers = (ArrayList<Map>)milestoneData.get("mile_teachers");
        if (teachers != null && teachers.size() >= 1) {
            // Uses the final entry of mile_teachers as the source of the "last progress" date.
            Map dict = teachers.get(teachers.size() - 1);
            // The pattern uses a single H, so hours written with one or two digits both parse. If
            // parsing gives null, the label keeps its text without a date.
            Date atTime = JsonValues.getDateValue(dict, "at_time_x", "yyyy-MM-dd H:mm:ss");
            if (atTime != null) {
                String date = DateUtils.format2(atTime, "MMMM d, yyyy");
                txtLastProgressOn.setText(getString(R.string.strLastprogresson) + " " + date);
            }
        }

        // Resets status to the "select one" placeholder, which toSkillLevel turns into "". Saving
        // fails validation until the user picks a real status.
        tStatusData.setText(getString(R.string.strSelectOne));
    }

    /**
     * Leaves the screen through MainActivity without saving anything.
     */
    @OnClick
    public void actionBack() {
        ((MainActivity)getActivity()).popBackStackOrHideKeyboard();
    }

    /**
     * Same behaviour as actionBack: nothing is submitted and the media selection is dropped along
     * with the fragment.
     */
    @OnClick
    public void actionCancel() {
        ((MainActivity)getActivity()).popBackStackOrHideKeyboard();
    }

    /**
     * Opens the history screen with the same context this screen shows. It does nothing when no
     * history entries exist.
     */
    @OnClick
    public void actionDevelopmentHistory() {
        ArrayList<Map> teachers = (ArrayList<Map>)milestoneData.get("mile_teachers");
        if (teachers == null || teachers.size() < 1) {
            return;
        }

        MilestoneBIndicatorHistoryFragment subBfragment = new MilestoneBIndicatorHistoryFragment();
        subBfragment.childId = childId;
        subBfragment.profileData = profileData;
        subBfragment.sectionName = parentName;
        subBfragment.subsectionName = categoryName;
        subBfragment.milestoneName = milestoneName;
        subBfragment.indicatorName = JsonValues.optStringValue(milestoneData, "indicator", "");
        // Passes the same list object, not a copy.
        subBfragment.historyList = teachers;

        ((MainActivity) getActivity()).showFragment(subBfragment);
    }

    /**
     * Starts playback and hides the play overlay; the completion listener set in onCreateView
     * shows it again.
     */
    @OnClick
    public void actionPlayVideo(View view) {
        vvSelected.start();
        imgPlay.setVisibility(View.INVISIBLE);
    }

    /**
     * Checks the input, assembles the submission and then immediately shows the success popup,
     * whichever media path was taken.
     */
    @OnClick
    public void actionSave() {
        // Ignores repeated taps while a submission is still waiting for its success popup to
        // close.
        if (saving) {
            return;
        }

        String subRoomName = AppState.getInstance().getRoomInfo().clientId;
        int indicatorId = JsonValues.optIntegerValue(milestoneData, "id", 0);
        // The indicator id comes from "id" and the milestone id from "mid". A missing key gives 0.
        int milestoneId = JsonValues.optIntegerValue(milestoneData, "mid", 0);

        String statusValue = toSkillLevel(tStatusData.getText().toString());
        String notesValue = tInternalNotesData.getText().toString();
        // Both a real status and non-empty notes are required. The alert uses request code 1009,
        // and onActivityResult answers that code by colouring the missing labels.
        if ("".equals(statusValue) || "".equals(notesValue)) {
            ClassroomUtils.showFragmentAlert(this, getString(R.string.strConfirmFailed), 1009);
            return;
        }

        // Set only after validation, so a failed check never leaves the screen locked.
        saving = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("child_id", childId);
        params.put("location_id", AppState.getInstance().getCurrentLocationId());
        params.put("room_id", AppState.getInstance().getCurrentRoomId());
        // Local time in 24-hour form; the history parser's single-H pattern also reads this
        // format.
        params.put("at_time", DateUtils.format2(new Date(), "yyyy-MM-dd HH:mm:ss"));
        int catId = 0;
        try {
            catId = (int) Double.parseDouble(categoryId);
        } catch (Exception e) {}
        // The ids are stored as strings; submitMilestone reads them back with optIntStringValue.
        params.put("category_id", "" + catId);
        params.put("milestone_id", "" + milestoneId);
        params.put("indicator_id", "" + indicatorId);
        params.put("skill_level", statusValue);
        params.put("notes", notesValue);

        // Builds the display name from the profile's "details". With fname "A" and lname "B" it
        // gives "A B"; with an empty fname it gives "B"; with an empty lname fname is kept as it
        // is.
        Map info = JsonValues.getMapValue(profileData, "details");
        String fname = JsonValues.optStringValue(info, "fname", "");
        String lname = JsonValues.optStringValue(info, "lname", "");
        if ("".equals(lname) == false) {
            if ("".equals(fname)) {
                fname = lname;
            } else {
                fname = fname + " " + lname;
            }
        }
        params.put("childname", fname);

        // Photo takes priority over video. The upload helpers receive the same params map along
        // with the room name and the child id.
        if (takenPhoto != null) {   // for photo
            ClassroomUtils.uploadImageWithParams(takenPhoto, "com-example-milestones", subRoomName, childId, "childs/", 75 , 1, params);
        } else if (videoPath != null) {
            ClassroomUtils.uploadVideo(videoPath, "com-example-milestones", subRoomName, childId, 100, "childs/", getActivity(), 1, params);
        } else {
            // An empty url means submitMilestone adds no "picname" entry.
            params.put("url", "");
            submitMilestone(this, params);
        }

        // The popup opens no matter which branch ran; its result under 1010 clears saving and
        // leaves the screen.
        showSuccessPopup();
    }

    /**
     * Offers two choices, index 0 for attempted and index 1 for achieved, and passes the current
     * choice back in so it can be preselected. The result returns under request 1001.
     */
    @OnClick
    public void actionStatus() {
        String items[] = new String[]{getString(R.string.strAttempted), getString(R.string.strAchieved)};
        Intent intent = new Intent(getActivity(), RadioboxPopup.class);
        intent.putExtra("contents", items);
        // The title joins the two strings with no separator between them.
        intent.putExtra("title", getString(R.string.strIndicator) + getString(R.string.strStatus));
        if (selectedIndex != -1) {
            intent.putExtra("select", selectedIndex);
        }
        startActivityForResult(intent, 1001);
    }

    /**
     * Does nothing if presenter has not been created yet, that is before onCreateView.
     */
    @OnClick
    public void actionTakePhoto() {
        if (presenter != null) {
            presenter.showPicker(true);
        }
    }

    /**
     * Turns the displayed status text into the value the API expects. Null, empty or the
     * placeholder give "". Text that starts with the achieved label, ignoring case, gives
     * "achieved". Any other text gives "attempted".
     */
    public final String toSkillLevel(String status) {
        if (status == null || status.equalsIgnoreCase("")) {
            return "";
        } else if (status.equalsIgnoreCase(getString(R.string.strSelectOne))) {
            return "";
        } else if (status.toLowerCase().startsWith(getString(R.string.strAchieved).toLowerCase())) {
            return "achieved";
        } else {
            return "attempted";
        }
    }

    /**
     * Dispatches popup results by request code. The codes match the ones passed to
     * startActivityForResult and showFragmentAlert in this class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Closing the success popup always clears saving. RESULT_OK sets ClassroomUtils.enabled
        // and goes back; any other result opens a new ClassroomFragment instead.
        if (requestCode == 1010) {
            saving = false;
            if (resultCode == Activity.RESULT_OK) {
                ClassroomUtils.enabled = true;
                ((MainActivity) getActivity()).popBackStackOrHideKeyboard();
            } else {
                ((MainActivity) getActivity()).showFragment(new ClassroomFragment());
            }
        } else if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                // The index defaults to 0 when the extra is missing. The returned title is written
                // into the status field, which toSkillLevel parses again at save time.
                selectedIndex = intent.getIntExtra("index", 0);
                tStatusData.setText(intent.getStringExtra("title"));
            }
        } else if (requestCode == 1002) {
            // A successful 1002 result leads to the same success popup that actionSave opens.
            if (resultCode == Activity.RESULT_OK) {
                showSuccessPopup();
            }
        } else if (requestCode == 1009) {
            // Reached when the validation alert from actionSave returns.
            highlightMissingFields();
        }
    }

    /**
     * Recomputes both checks each time, so a label turns red while its field is empty and gray
     * again once it is filled.
     */
    public void highlightMissingFields() {
        String statusValue = toSkillLevel(tStatusData.getText().toString());
        String notesValue = tInternalNotesData.getText().toString();
        if ("".equals(statusValue)) {
            ((TextView) getView().findViewById(R.id.tStatus)).setTextColor(getResources().getColor(R.color.colorRed));
        } else {
            ((TextView) getView().findViewById(R.id.tStatus)).setTextColor(getResources().getColor(R.color.colorGray1));
        }
        if ("".equals(notesValue)) {
            ((TextView) getView().findViewById(R.id.tInternalNotes)).setTextColor(getResources().getColor(R.color.colorRed));
        } else {
            ((TextView) getView().findViewById(R.id.tInternalNotes)).setTextColor(getResources().getColor(R.color.colorGray1));
        }
    }

    /**
     * The order matters: ButterKnife must bind before InitScreen touches the bound fields, and
     * InitScreen must finish before populateScreen writes the texts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_milestones_indicator, container, false);
        ButterKnife.bind(this, view);

        presenter = new MediaPicker(this, this);
        InitScreen(view);
        if (profileData != null) {
            populateScreen(view);
        } else {
            // Without profile data, the child is fetched asynchronously and the screen is filled
            // in only in onSuccess. A failure shows an alert with request code 1000.
            ClassroomApi.getInstance().getChildren(getActivity(), childId, new ClassroomApi.ApiCallback<Map>() {
                @Override
                public void onSuccess(Map data) {
                    profileData = data;
                    if (!isAdded()) return;
                    populateScreen(view);
                }
                @Override
                public void onFail(String error) {
                    ClassroomUtils.showFragmentAlert(MilestoneBIndicatorFragment.this, error, 1000);
                }
            });
        }

        // When playback finishes, the play overlay reappears so the user can play the video again.
        vvSelected.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                imgPlay.setVisibility(View.VISIBLE);
            }
        });

        return view;
    }

    /**
     * Pauses a playing video and seeks to 1 ms so the first frame stays visible. Errors from the
     * player are ignored, and the play overlay is shown again.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (vvSelected.isPlaying() == true) {
            try {
                vvSelected.pause();
                vvSelected.seekTo(1);
            } catch (Exception e) { }
            imgPlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMultipleSelected(List<String> pathList, int from) {
        if (pathList.size() < 1) {
            return;
        }
        try {
            videoPath = null;
            llTakePhoto.setVisibility(View.INVISIBLE);
            rlVideoContainer.setVisibility(View.GONE);
            imgTakenPhoto.setVisibility(View.VISIBLE);

            String path = pathList.get(0);
            loadPhoto(imgTakenPhoto, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handled as a video choice. takenPhoto is cleared so actionSave uploads the video. Seeking to
     * 1 ms gives a first-frame preview under the play overlay.
     */
    @Override
    public void onSingleSelected(String path, int from) {
        videoPath = path;
        takenPhoto = null;
        pendingPhotoPath = null;

        File file = new File(videoPath);
        vvSelected.setVideoPath(file.getAbsolutePath());
        vvSelected.seekTo(1);
        imgPlay.setVisibility(View.VISIBLE);

        llTakePhoto.setVisibility(View.INVISIBLE);
        rlVideoContainer.setVisibility(View.VISIBLE);
        imgTakenPhoto.setVisibility(View.GONE);
    }

    /**
     * Its result comes back under 1010, where saving is reset and the screen closes or hands over
     * to ClassroomFragment.
     */
    public void showSuccessPopup() {
        Intent intent = new Intent(getActivity(), SuccessPopup.class);
        intent.putExtra("title", getString(R.string.strMilestoneRecorded));
        intent.putExtra("notitle", true);
        intent.putExtra("extra", getString(R.string.strRecordAnotherMilestone));
        intent.putExtra("data1", getString(R.string.strMilestoneRecordedSuccessfully));
        startActivityForResult(intent, 1010);
    }

    /**
     * Starts two loads from the same path. takenPhoto is cleared first so that an earlier bitmap
     * is never uploaded for a new selection.
     */
    public final void loadPhoto(final ImageView imgPhoto, final String path) {
        takenPhoto = null;
        pendingPhotoPath = path;

        // The display load shows the image in imgPhoto; its listener also keeps the bitmap as a
        // fallback for upload.
        Glide.with(this)
                .asBitmap()
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.nophotos)
                .dontAnimate()
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false lets Glide go on and apply the failure to the target as
                        // usual.
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Stores the bitmap only if takenPhoto is still empty. If the 1500-pixel
                        // copy has already arrived, it is kept rather than overwritten by this
                        // bitmap.
                        if (takenPhoto == null && path.equals(pendingPhotoPath)) {
                            takenPhoto = resource;
                        }
                        // Returning false lets Glide still set the bitmap on the ImageView.
                        return false;
                    }
                })
                .into(imgPhoto);

        // a downscaled copy replaces the displayed bitmap for upload
        Glide.with(this)
                .asBitmap()
                .load(path)
                .override(1500, 1500)
                .fitCenter()
                .into(new CustomTarget<Bitmap>() {
            // Nothing here holds the drawable, so there is nothing to release when the load is
            // cleared.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Overwrites takenPhoto while this path is still the current pick, so the bounded
                // copy wins over the display bitmap in whichever order the two loads finish.
                if (!path.equals(pendingPhotoPath)) return;
                takenPhoto = resource;
                Logger.logDebug(TAG, "load bitmap with max 1500 pixel width from path=" + path);
            }
        });
    }

    // queues the milestone post for sending
    public static void submitMilestone(Fragment fragment, HashMap<String, Object> params) {
        // A null fragment makes this return silently; the fragment is needed only for the
        // description string.
        if (fragment == null) {
            return;
        }

        // The child name becomes the queued record's source label; it is not part of the posted
        // payload.
        String childName = JsonValues.optStringValue(params, "childname", "");
        HashMap<String, Object> postParams = new HashMap<>();

        // The payload has the form {"data": [sub]}, a one-item list holding the submission fields
        // as strings.
        ArrayList<Object> data = new ArrayList<>();
        HashMap<String, String> sub = new HashMap<>();
        // The ids are read with optIntStringValue and the time, skill level and notes with
        // optStringValue, each with "" as the default.
        sub.put("child_id", JsonValues.optIntStringValue(params, "child_id", ""));
        sub.put("location_id", JsonValues.optIntStringValue(params, "location_id", ""));
        sub.put("room_id", JsonValues.optIntStringValue(params, "room_id", ""));
        sub.put("at_time", JsonValues.optStringValue(params, "at_time", ""));
        sub.put("category_id", JsonValues.optIntStringValue(params, "category_id", ""));
        sub.put("milestone_id", JsonValues.optIntStringValue(params, "milestone_id", ""));
        sub.put("indicator_id", JsonValues.optIntStringValue(params, "indicator_id", ""));
        sub.put("skill_level", JsonValues.optStringValue(params, "skill_level", ""));
        sub.put("notes", JsonValues.optStringValue(params, "notes", ""));
        String path = JsonValues.optStringValue(params, "url", "");
        // "picname" is added only when the params carry a non-empty "url".
        if ("".equals(path) == false) {
            sub.put("picname", path);
        }
        data.add(sub);
        postParams.put("data", data);

        // The record is tagged with the name "apiMilestoneAddPost", the milestone label as its
        // description and the milestone icon's resource id as its index.
        MediaSelection.MediaRecord mediaItem = new MediaSelection.MediaRecord();
        mediaItem.name = "apiMilestoneAddPost";
        mediaItem.payload = postParams;
        mediaItem.source = childName;
        mediaItem.description = fragment.getString(R.string.strMilestone);
        mediaItem.index = R.mipmap.ic_common_milestone;
        // Adds the record to the shared MediaSelection instance rather than posting it directly
        // from here.
        MediaSelection.getInstance().addItem(mediaItem);
    }
}
