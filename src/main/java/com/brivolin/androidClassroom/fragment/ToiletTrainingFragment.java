/*
 * Builds a toilet-training entry screen for the selected children, then posts one entry for each
 * child not yet done. onCreateView inflates the layout, checks that every view exists, packs the
 * views into a binding, and sizes and labels each row. It also wires eight rows to one listener
 * class and loads progress when online. onActivityResult is the control hub: popups started
 * elsewhere return under request codes that fill the status and success rows, start validation and
 * submission, or close the screen. The binding, date, recordId/savedRecord and submitting flag are
 * shared across these methods. The binding exists only between onCreateView and onDestroyView.
 */
package com.brivolin.androidClassroom.fragment;

import app.util.ViewFinder;
import androidx.core.view.ViewCompat;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.model.ChildProcessItem;
import com.brivolin.androidClassroom.model.ChildShortInfo;
import com.brivolin.androidClassroom.popup.SuccessPopup;

import app.api.ApiRequest2;
import app.api.AppHelper;
import app.api.FontManager;
import app.binding.ToiletTrainingBinding;
import app.util.DateFormatter;
import go.MapUtils;
import app.api.OfflineQueue;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import app.util.LayoutHelper;

/**
 * Fragment in the child pager that edits a toilet-training status, an optional success value, a
 * time and notes, for one child or many at once.
 */
public class ToiletTrainingFragment extends ChildPagerBaseFragment {

    public static final int NO_REQUEST = 0;

    /**
     * Set in onCreateView and nulled in onDestroyView. Only fillFromSavedRecord checks it for
     * null, so every other method that touches it must run while the view exists.
     */
    public ToiletTrainingBinding binding;
    /**
     * Reset to false on each view creation.
     */
    public boolean screenReady = false;
    /**
     * Set true when a confirmed submission starts (request 1006). It is cleared by results 1003,
     * 1007, 10000 and 1009, so a failed validation leaves it true until the 1009 result arrives.
     */
    public boolean submitting = false;

    /**
     * Non-null means an existing entry is being edited. It switches the save label to the update
     * text and makes refreshScreen fill or fetch the entry.
     */
    @Nullable
    public String recordId;
    /**
     * Entry data read by fillFromSavedRecord through its keys daily_activities_values, at_time and
     * notes. When it is null while recordId is set, refreshScreen requests the module progress
     * instead.
     */
    @Nullable
    public Map<String, Object> savedRecord;

    /**
     * Day and time of the entry. It is formatted as yyyy-MM-dd for every request and post, and as
     * h:mm a for the time row.
     */
    @Nullable
    public Date date;

    public ArrayList records;
    /**
     * Recreated as empty lists on each view creation that has children. They are not created on
     * the no-children path.
     */
    public ArrayList foodItems;
    public ArrayList historyItems;

    public ToiletTrainingFragment() {
    }

    // ════════════════════════════════════════════════════════════
    // Lifecycle
    // ════════════════════════════════════════════════════════════

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_daily_toilettraining, container, false);

        // Every view of the layout is required; a missing one aborts with its resource name.
        LinearLayout buttonContainer = (LinearLayout) ViewFinder.findChildViewById(view, R.id.buttonContainer);
        if (buttonContainer == null) throw missingView(view, R.id.buttonContainer);
        ImageView imgBack = (ImageView) ViewFinder.findChildViewById(view, R.id.imgBack);
        if (imgBack == null) throw missingView(view, R.id.imgBack);
        ImageView imgCancel = (ImageView) ViewFinder.findChildViewById(view, R.id.imgCancel);
        if (imgCancel == null) throw missingView(view, R.id.imgCancel);
        ImageView imgFoodHistoryArrow = (ImageView) ViewFinder.findChildViewById(view, R.id.imgFoodHistoryArrow);
        if (imgFoodHistoryArrow == null) throw missingView(view, R.id.imgFoodHistoryArrow);
        ImageView imgSave = (ImageView) ViewFinder.findChildViewById(view, R.id.imgSave);
        if (imgSave == null) throw missingView(view, R.id.imgSave);
        ImageView imgStatus = (ImageView) ViewFinder.findChildViewById(view, R.id.imgStatus);
        if (imgStatus == null) throw missingView(view, R.id.imgStatus);
        ImageView imgSubmitAll = (ImageView) ViewFinder.findChildViewById(view, R.id.imgSubmitAll);
        if (imgSubmitAll == null) throw missingView(view, R.id.imgSubmitAll);
        ImageView imgSuccessful = (ImageView) ViewFinder.findChildViewById(view, R.id.imgSuccessful);
        if (imgSuccessful == null) throw missingView(view, R.id.imgSuccessful);
        ImageView imgTime = (ImageView) ViewFinder.findChildViewById(view, R.id.imgTime);
        if (imgTime == null) throw missingView(view, R.id.imgTime);
        LinearLayout llBottom = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llBottom);
        if (llBottom == null) throw missingView(view, R.id.llBottom);
        LinearLayout llChildName = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llChildName);
        if (llChildName == null) throw missingView(view, R.id.llChildName);
        LinearLayout llFoodHistoryContainer = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llFoodHistoryContainer);
        if (llFoodHistoryContainer == null) throw missingView(view, R.id.llFoodHistoryContainer);
        LinearLayout llNotes = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llNotes);
        if (llNotes == null) throw missingView(view, R.id.llNotes);
        // The profile container and the shadow row are only checked for presence; they are not
        // passed into the binding.
        if ((FragmentContainerView) ViewFinder.findChildViewById(view, R.id.profile_container) == null) {
            throw missingView(view, R.id.profile_container);
        }
        RelativeLayout rlBack = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlBack);
        if (rlBack == null) throw missingView(view, R.id.rlBack);
        RelativeLayout rlCancel = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlCancel);
        if (rlCancel == null) throw missingView(view, R.id.rlCancel);
        RelativeLayout rlFoodHistory = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlFoodHistory);
        if (rlFoodHistory == null) throw missingView(view, R.id.rlFoodHistory);
        RelativeLayout rlSave = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlSave);
        if (rlSave == null) throw missingView(view, R.id.rlSave);
        RelativeLayout rlSeparatorChildName = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlSeparatorChildName);
        if (rlSeparatorChildName == null) throw missingView(view, R.id.rlSeparatorChildName);
        RelativeLayout rlSeparatorFoodHistory = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlSeparatorFoodHistory);
        if (rlSeparatorFoodHistory == null) throw missingView(view, R.id.rlSeparatorFoodHistory);
        RelativeLayout rlSeparatorNotes = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlSeparatorNotes);
        if (rlSeparatorNotes == null) throw missingView(view, R.id.rlSeparatorNotes);
        RelativeLayout rlSeparatorStatus = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlSeparatorStatus);
        if (rlSeparatorStatus == null) throw missingView(view, R.id.rlSeparatorStatus);
        RelativeLayout rlSeparatorSuccessful = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlSeparatorSuccessful);
        if (rlSeparatorSuccessful == null) throw missingView(view, R.id.rlSeparatorSuccessful);
        RelativeLayout rlSeparatorTime = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlSeparatorTime);
        if (rlSeparatorTime == null) throw missingView(view, R.id.rlSeparatorTime);
        if ((RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlShadow) == null) {
            throw missingView(view, R.id.rlShadow);
        }
        RelativeLayout rlStatus = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlStatus);
        if (rlStatus == null) throw missingView(view, R.id.rlStatus);
        RelativeLayout rlSubmitAll = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlSubmitAll);
        if (rlSubmitAll == null) throw missingView(view, R.id.rlSubmitAll);
        RelativeLayout rlSuccessful = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlSuccessful);
        if (rlSuccessful == null) throw missingView(view, R.id.rlSuccessful);
        RelativeLayout rlTime = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlTime);
        if (rlTime == null) throw missingView(view, R.id.rlTime);
        TextView tChildName = (TextView) ViewFinder.findChildViewById(view, R.id.tChildName);
        if (tChildName == null) throw missingView(view, R.id.tChildName);
        TextView tChildNameData = (TextView) ViewFinder.findChildViewById(view, R.id.tChildNameData);
        if (tChildNameData == null) throw missingView(view, R.id.tChildNameData);
        TextView tNotes = (TextView) ViewFinder.findChildViewById(view, R.id.tNotes);
        if (tNotes == null) throw missingView(view, R.id.tNotes);
        EditText tNotesData = (EditText) ViewFinder.findChildViewById(view, R.id.tNotesData);
        if (tNotesData == null) throw missingView(view, R.id.tNotesData);
        TextView tStatus = (TextView) ViewFinder.findChildViewById(view, R.id.tStatus);
        if (tStatus == null) throw missingView(view, R.id.tStatus);
        TextView tStatusData = (TextView) ViewFinder.findChildViewById(view, R.id.tStatusData);
        if (tStatusData == null) throw missingView(view, R.id.tStatusData);
        TextView tSuccessful = (TextView) ViewFinder.findChildViewById(view, R.id.tSuccessful);
        if (tSuccessful == null) throw missingView(view, R.id.tSuccessful);
        TextView tSuccessfulData = (TextView) ViewFinder.findChildViewById(view, R.id.tSuccessfulData);
        if (tSuccessfulData == null) throw missingView(view, R.id.tSuccessfulData);
        TextView tTime = (TextView) ViewFinder.findChildViewById(view, R.id.tTime);
        if (tTime == null) throw missingView(view, R.id.tTime);
        TextView tTimeData = (TextView) ViewFinder.findChildViewById(view, R.id.tTimeData);
        if (tTimeData == null) throw missingView(view, R.id.tTimeData);
        TextView txtCancel = (TextView) ViewFinder.findChildViewById(view, R.id.txtCancel);
        if (txtCancel == null) throw missingView(view, R.id.txtCancel);
        TextView txtFoodHistory = (TextView) ViewFinder.findChildViewById(view, R.id.txtFoodHistory);
        if (txtFoodHistory == null) throw missingView(view, R.id.txtFoodHistory);
        TextView txtHeader = (TextView) ViewFinder.findChildViewById(view, R.id.txtHeader);
        if (txtHeader == null) throw missingView(view, R.id.txtHeader);
        TextView txtSave = (TextView) ViewFinder.findChildViewById(view, R.id.txtSave);
        if (txtSave == null) throw missingView(view, R.id.txtSave);
        TextView txtSubmitAll = (TextView) ViewFinder.findChildViewById(view, R.id.txtSubmitAll);
        if (txtSubmitAll == null) throw missingView(view, R.id.txtSubmitAll);

        // The root view is cast to RelativeLayout, so the layout's root must be one or this line
        // throws ClassCastException.
        binding = new ToiletTrainingBinding((RelativeLayout) view, buttonContainer,
                imgBack, imgCancel, imgFoodHistoryArrow, imgSave, imgStatus,
                imgSubmitAll, imgSuccessful, imgTime, llBottom, llChildName,
                llFoodHistoryContainer, llNotes, rlBack, rlCancel,
                rlFoodHistory, rlSave, rlSeparatorChildName, rlSeparatorFoodHistory,
                rlSeparatorNotes, rlSeparatorStatus, rlSeparatorSuccessful, rlSeparatorTime,
                rlStatus, rlSubmitAll, rlSuccessful, rlTime,
                tChildName, tChildNameData, tNotes, tNotesData, tStatus,
                tStatusData, tSuccessful, tSuccessfulData, tTime, tTimeData,
                txtCancel, txtFoodHistory, txtHeader, txtSave, txtSubmitAll);

        // Keeps a date assigned before the view was created, and falls back to the current moment
        // otherwise.
        if (date == null) {
            date = new Date();
        }
        // Read once here and used only by the rooms request at the end of this method.
        String location_id = getMAppGlobal().getCurrentLocationId();

        LayoutHelper.setHeightScaled(binding.txtHeader, 45.0f, 2);
        LayoutHelper.setTopMarginScaled(binding.txtHeader, 2.0f, 0);
        binding.txtHeader.setText(getString(R.string.strToiletTraining));
        FontManager.setScaledTextSize(binding.txtHeader, 17.0f, 2);

        InitParentScreen(binding.rootView);

        LayoutHelper.setWidthScaled(binding.rlBack, 98.0f, 1);
        LayoutHelper.setWidthScaled(binding.imgBack, (AppHelper.isTablet() ? 55.0f : 60.0f), 1);
        LayoutHelper.setHeightScaled(binding.buttonContainer, 65.0f, 0);

        LayoutHelper.setWidthScaled(binding.imgCancel, 28.0f, 0);
        FontManager.setSmallTextSize(binding.txtCancel, 0);
        binding.txtCancel.setText(getString(R.string.strCancel));
        LayoutHelper.setWidthScaled(binding.imgSave, 28.0f, 0);
        FontManager.setSmallTextSize(binding.txtSave, 0);

        // The save button's wording follows edit mode, which refreshScreen also relies on to
        // decide whether to load an entry.
        if (recordId == null) {
            binding.txtSave.setText(getString(R.string.strSubmit));
        } else {
            binding.txtSave.setText(getString(R.string.strUpdateSave));
        }

        LayoutHelper.setWidthScaled(binding.imgSubmitAll, 28.0f, 0);
        FontManager.setSmallTextSize(binding.txtSubmitAll, 0);
        binding.txtSubmitAll.setText(getString(R.string.strSubmitAll));

        // Pixel sizes are computed once and reused as the padding, label margin and separator
        // height of every row, so the rows stay uniform.
        int v28 = LayoutHelper.toPx(1, 28.0f);
        int h16 = LayoutHelper.toPx(1, 16.0f);
        int v2 = LayoutHelper.toPx(1, 2.0f);
        int sep = LayoutHelper.toPx(5, 1.0f);

        binding.llChildName.setPadding(h16, v28, h16, v28);
        FontManager.setScaledTextSize(binding.tChildName, 18.0f, 3);
        binding.tChildName.setText(getString(R.string.strChildsName));

        FontManager.setBodyTextSize(binding.tChildNameData, 18.0f, 3);
        LayoutHelper.setTopMargin(binding.tChildNameData, v2);

        LayoutHelper.setHeight(binding.rlSeparatorChildName, sep);

        binding.rlTime.setPadding(h16, v28, h16, v28);

        FontManager.setScaledTextSize(binding.tTime, 18.0f, 3);
        binding.tTime.setText(R.string.strTime_);

        FontManager.setBodyTextSize(binding.tTimeData, 18.0f, 3);
        LayoutHelper.setTopMargin(binding.tTimeData, v2);

        LayoutHelper.setSquareSizeScaled(binding.imgTime, 18.0f, 3);
        LayoutHelper.setHeight(binding.rlSeparatorTime, sep);

        binding.rlSuccessful.setPadding(h16, v28, h16, v28);

        FontManager.setScaledTextSize(binding.tSuccessful, 18.0f, 3);
        binding.tSuccessful.setText(getString(R.string.strSuccessfulAt) + ":");

        FontManager.setBodyTextSize(binding.tSuccessfulData, 18.0f, 3);
        LayoutHelper.setTopMargin(binding.tSuccessfulData, v2);

        LayoutHelper.setSquareSizeScaled(binding.imgSuccessful, 18.0f, 3);
        LayoutHelper.setHeight(binding.rlSeparatorSuccessful, sep);
        // The success row starts hidden. It appears only when the status picker returns index 0,
        // or when a saved status matches the successful string.
        binding.rlSuccessful.setVisibility(View.GONE);
        binding.rlSeparatorSuccessful.setVisibility(View.GONE);

        binding.rlStatus.setPadding(h16, v28, h16, v28);

        FontManager.setScaledTextSize(binding.tStatus, 18.0f, 3);
        binding.tStatus.setText(R.string.strStatus_);

        FontManager.setBodyTextSize(binding.tStatusData, 18.0f, 3);
        LayoutHelper.setTopMargin(binding.tStatusData, v2);

        LayoutHelper.setSquareSizeScaled(binding.imgStatus, 18.0f, 3);
        LayoutHelper.setHeight(binding.rlSeparatorStatus, sep);

        binding.llNotes.setPadding(h16, v28, h16, v28);

        FontManager.setScaledTextSize(binding.tNotes, 18.0f, 3);
        binding.tNotes.setText(getString(R.string.strInternalNote_));

        FontManager.setBodyTextSize(binding.tNotesData, 18.0f, 3);
        binding.tNotesData.setHint(getString(R.string.strEnterNotesHere));

        LayoutHelper.setTopMargin(binding.tNotesData, v2);
        LayoutHelper.setHeightScaled(binding.tNotesData, 118.0f, 1);

        LayoutHelper.setHeight(binding.rlSeparatorNotes, sep);
        LayoutHelper.setHeightScaled(binding.rlFoodHistory, 66.0f, 3);

        int h20 = LayoutHelper.toPx(1, 20.0f);
        binding.rlFoodHistory.setPadding(h20, 0, h20, 0);

        FontManager.setScaledTextSize(binding.txtFoodHistory, 18.0f, 3);
        // The history header text comes from a format template with the change string inserted
        // into it.
        binding.txtFoodHistory.setText(String.format(getString(R.string.strTodaysHistory), getString(R.string.strChange)));

        LayoutHelper.setSquareSizeScaled(binding.imgFoodHistoryArrow, 18.0f, 1);
        LayoutHelper.setHeight(binding.rlSeparatorFoodHistory, sep);

        // The time row starts from date in the display pattern. Submission converts this text back
        // with AppHelper.toTime24, so the two formats must stay compatible.
        binding.tTimeData.setText(DateFormatter.format("h:mm a", date));

        // One listener class serves all eight rows, told apart only by the integer passed with
        // this fragment.
        binding.rlBack.setOnClickListener(new DailyActivityClickListener3(this, 0));
        binding.rlStatus.setOnClickListener(new DailyActivityClickListener3(this, 1));
        binding.rlSuccessful.setOnClickListener(new DailyActivityClickListener3(this, 2));
        binding.rlFoodHistory.setOnClickListener(new DailyActivityClickListener3(this, 3));
        binding.rlTime.setOnClickListener(new DailyActivityClickListener3(this, 4));
        binding.rlCancel.setOnClickListener(new DailyActivityClickListener3(this, 5));
        binding.rlSave.setOnClickListener(new DailyActivityClickListener3(this, 6));
        binding.rlSubmitAll.setOnClickListener(new DailyActivityClickListener3(this, 7));

        // The history section starts collapsed, with the gray right arrow.
        binding.llFoodHistoryContainer.setVisibility(View.GONE);
        binding.imgFoodHistoryArrow.setImageResource(R.mipmap.rightarrow_gray);

        screenReady = false;

        // With no children there is nothing to record, so the screen is popped and returned
        // without loading data.
        if (children.isEmpty()) {
            if (getMainActivity() != null) {
                getMainActivity().dismissKeyboardAndPop();
            }
            return binding.rootView;
        }

        foodItems = new ArrayList<>();
        historyItems = new ArrayList<>();

        showErrorPopupIfOffline();

        // Both branches load progress once through loadDailyActivity(true), because refreshList
        // calls it itself. refreshScreen may fetch again, with callback index 2, when recordId is
        // set but savedRecord is null.
        if (children.size() == 1) {
            refreshScreen();
            loadDailyActivity(true);
        } else {
            refreshList();
            refreshScreen();
        }

        // Rooms for the current location are requested only when online; offline, nothing replaces
        // this call.
        if (isNetworkAvailable()) {
            getApi().loadLocationRooms(getActivity(), "3", location_id, new DailyActivityLoadCallback(this, 0));
        }

        return binding.rootView;
    }

    /**
     * Builds the exception thrown for a missing view, naming the resource. getResourceName itself
     * throws Resources.NotFoundException if the id is unknown to the resources.
     */
    private static NullPointerException missingView(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        // Dropping the binding releases the destroyed view hierarchy. Any later call that uses
        // binding without a null check will throw.
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView has returned, so binding is already set. Each inset listener
        // gets its own index.
        ViewCompat.setOnApplyWindowInsetsListener(binding.llBottom, new InsetsListener(12));
        ViewCompat.setOnApplyWindowInsetsListener(binding.buttonContainer, new InsetsListener(13));
    }

    // ════════════════════════════════════════════════════════════
    // UI Helpers
    // ════════════════════════════════════════════════════════════

    @Override
    public final void refreshList() {
        // Shows the selected child's name and puts the select-one hint on the status and success
        // fields. A TextView shows a hint only while its text is empty. Then it reloads progress
        // with the progress indicator.
        ChildShortInfo info = getSelectedChildInfo();

        binding.tChildNameData.setText(info.getFullName());
        binding.tStatusData.setHint(getString(R.string.strSelectOne));
        binding.tSuccessfulData.setHint(getString(R.string.strSelectOne));

        loadDailyActivity(true);
    }

    @Override
    public final void showEmptyState() {
        // Opens SuccessPopup with the activity title and the current time. Its result returns as
        // request 10000, which either pops the screen or opens the check-in fragment.
        Intent intent = new Intent(getActivity(), SuccessPopup.class);
        intent.putExtra("data1", getString(R.string.strToiletTraining) + " " + getString(R.string.strActivity));
        intent.putExtra("data2", DateFormatter.format("h:mm a", new Date()));
        startActivityForResult(intent, 10000);
    }

    /**
     * Refreshes the parent header and the child name. In edit mode it fills the fields from
     * savedRecord when present, or else requests the day's progress with callback index 2. A new
     * entry (null recordId) loads nothing here.
     */
    public final void refreshScreen() {
        UpdateParentScreen();

        ChildShortInfo info = getSelectedChildInfo();
        binding.tChildNameData.setText(info.getFullName());

        if (recordId != null) {
            if (savedRecord != null) {
                fillFromSavedRecord();
            } else {
                String atDate = DateFormatter.format("yyyy-MM-dd", date);
                // The child id string is built by appending the selected child's id to an empty
                // builder.
                String s_id = StringUtils.appendId(info, new StringBuilder(""));
                getApi().loadModuleProgress(
                        getActivity(),
                        s_id,
                        "3",
                        atDate,
                        new DailyActivityLoadCallback(this, 2),
                        true
                );
            }
        }
    }

    /**
     * Silently does nothing offline. It sends the same progress request as refreshScreen but
     * routes the answer to callback index 1, with the caller choosing whether progress is shown.
     */
    public final void loadDailyActivity(boolean showProgress) {
        if (!isNetworkAvailable()) return;

        String atDate = DateFormatter.format("yyyy-MM-dd", date);
        String s_id = StringUtils.appendId(getSelectedChildInfo(), new StringBuilder(""));
        getApi().loadModuleProgress(
                getActivity(),
                s_id,
                "3",
                atDate,
                new DailyActivityLoadCallback(this, 1),
                showProgress
        );
    }

    public final void fillFromSavedRecord() {
        // Returns early when the view has been destroyed, since this method may run after
        // onDestroyView.
        if (binding == null) return;

        ArrayList<Map<String, Object>> values =
                (ArrayList<Map<String, Object>>) savedRecord.get("daily_activities_values");

        String status = "";
        String success = "";
        // Scans every value. Activity id 15 fills status and id 16 fills success, and a later
        // entry with the same id overwrites an earlier one. Other ids are ignored, and a missing
        // id leaves "". Example: [{activity_id 15, value Successful}, {activity_id 16, value
        // Number 1}] gives status Successful and success Number 1.
        for (int i = 0; i < values.size(); i++) {
            Map<String, Object> item = values.get(i);
            int activityId = StringUtils.getInt(0, item, "activity_id");
            if (activityId == 15) {
                status = MapUtils.getString(item, "value", "");
            } else if (activityId == 16) {
                success = MapUtils.getString(item, "value", "");
            }
        }

        binding.tStatusData.setText(status);

        // Case-insensitive comparison with the localized successful string decides whether the
        // success row and its separator are shown.
        if (status.equalsIgnoreCase(getString(R.string.strSuccessful))) {
            binding.rlSuccessful.setVisibility(View.VISIBLE);
            binding.rlSeparatorSuccessful.setVisibility(View.VISIBLE);
            binding.tSuccessfulData.setText(success);
        } else {
            binding.rlSuccessful.setVisibility(View.GONE);
            binding.rlSeparatorSuccessful.setVisibility(View.GONE);
            binding.tSuccessfulData.setHint(getString(R.string.strSelectOne));
        }

        String strTime = MapUtils.getString(savedRecord, "at_time", "");
        // If the stored at_time cannot be converted for display, the time row falls back to date
        // in the h:mm a pattern.
        try {
            binding.tTimeData.setText(AppHelper.toDisplayTimeStrict(strTime));
        } catch (Exception e) {
            binding.tTimeData.setText(DateFormatter.format("h:mm a", date));
        }

        String notes = MapUtils.getString(savedRecord, "notes", "");
        binding.tNotesData.setText(notes);
    }

    // ════════════════════════════════════════════════════════════
    // Activity Results
    // ════════════════════════════════════════════════════════════

    @Override
    public final void onActivityResult(int iRequest, int iResut, Intent intent) {
        super.onActivityResult(iRequest, iResut, intent);

        // Status picker result: the returned title becomes the status text.
        if (iRequest == 1001) {
            if (iResut == Activity.RESULT_OK) {
                binding.tStatusData.setText(intent.getStringExtra("title"));
                // The first status option unlocks the "successful at" row
                if (intent.getIntExtra("index", -1) == 0) {
                    binding.rlSuccessful.setVisibility(View.VISIBLE);
                    binding.rlSeparatorSuccessful.setVisibility(View.VISIBLE);
                } else {
                    binding.rlSuccessful.setVisibility(View.GONE);
                    binding.rlSeparatorSuccessful.setVisibility(View.GONE);
                    binding.tSuccessfulData.setHint(getString(R.string.strSelectOne));
                }
            }
        } else if (iRequest == 1002) {
            if (iResut == Activity.RESULT_OK) {
                // Success picker result: a boolean array is turned into a comma-separated label
                // string.
                boolean[] result = intent.getBooleanArrayExtra("selection");
                // The selection array is read by position: index 0 is "Number 1" and index 1 is
                // "Number 2". A shorter array reads only the entries it holds.
                String[] tempArray = {"Number 1", "Number 2"};
                // Example: [true, false] gives Number 1 and [false, true] gives Number 2. [true,
                // true] appends Number 2 after Number 1 and the separator passed to startBuilder.
                // [false, false] gives "", which submission rejects while the success row is
                // visible.
                String strResult = "";
                for (int i = 0; i < Math.min(2, result.length); i++) {
                    if (result[i]) {
                        if (strResult.equals("")) {
                            strResult = tempArray[i];
                        } else {
                            strResult = StringUtils.startBuilder(strResult, ", ").append(tempArray[i]).toString();
                        }
                    }
                }
                binding.tSuccessfulData.setText(strResult);
            }
        } else if (iRequest == 1003) {
            if (iResut == Activity.RESULT_OK) {
                // Confirmation accepted: clears the submitting flag and closes the screen.
                submitting = false;
                if (getMainActivity() != null) {
                    getMainActivity().dismissKeyboardAndPop();
                }
            }
        } else if (iRequest == 1008) {
            if (iResut == Activity.RESULT_OK) {
                // Follows the offline-queued alert, which is shown with request 1008, by opening
                // the success popup.
                showEmptyState();
            }
        } else if (iRequest == 1005) {
            if (getMainActivity() != null && iResut == Activity.RESULT_OK) {
                getMainActivity().dismissKeyboardAndPop();
            }
        } else if (iRequest == 1007) {
            if (iResut == Activity.RESULT_OK) {
                // Switches to another child after a save and allows a new submission.
                reselectChild();
                submitting = false;
            }
        } else if (iRequest == 1006) {
            // Confirmed submit. Validation stops at the first failure, checking time, then status,
            // then success only while its row is visible. On failure an alert comes back as 1009,
            // and submitting stays true until then.
            if (iResut == Activity.RESULT_OK) {
                submitting = true;
                HashMap<String, Object> data = new HashMap<>();

                boolean error = false;
                String strTime = "";
                try {
                    // An unparsable time text counts the same as an empty one.
                    strTime = AppHelper.toTime24(binding.tTimeData.getText().toString());
                } catch (Exception e) {
                    error = true;
                }
                String strStatus = binding.tStatusData.getText().toString();
                String strSuccess = binding.tSuccessfulData.getText().toString();
                if (error || strTime.isEmpty()) {
                    error = true;
                } else if (getString(R.string.strSelectOne).equals(strStatus) || strStatus.isEmpty()) {
                    error = true;
                } else if (((strSuccess.isEmpty()) || getString(R.string.strSelectOne).equals(strSuccess))
                        && (binding.rlSuccessful.getVisibility() == View.VISIBLE)) {
                    error = true;
                }
                if (error) {
                    AppHelper.showAlertForResult(this,
                            getString(R.string.strConfirmFailed),
                            1009
                    );
                    return;
                }

                // Builds one entry for each child whose getDone is false, and all entries share
                // the same date, time, status, success and notes. When every child is done, the
                // list is empty and is still sent or queued.
                ArrayList<Object> values = new ArrayList<>();

                String strDate = DateFormatter.format("yyyy-MM-dd", date);

                for (ChildProcessItem item : children) {
                    if (!item.getDone()) {
                        HashMap<String, Object> newItem = new HashMap<>();
                        // Ids are turned into strings by concatenating with "".
                        newItem.put("child_id", item.getChildInfo().getChildId() + "");
                        newItem.put("room_id", item.getChildInfo().getRoomId() + "");
                        newItem.put("location_id", item.getChildInfo().getLocationId() + "");
                        newItem.put("module_id", "3");
                        newItem.put("at_date", strDate);
                        newItem.put("at_time", strTime);

                        HashMap<String, Object> mapValue = new HashMap<>();
                        // Values are keyed by the same activity ids, 15 and 16, that
                        // fillFromSavedRecord reads back.
                        mapValue.put("15", strStatus);
                        mapValue.put("16", strSuccess);
                        newItem.put("values", mapValue);

                        newItem.put("notes", binding.tNotesData.getText().toString());
                        values.add(newItem);
                    }
                }
                data.put("data", values);

                // Offline, the whole payload is queued as a request with its endpoint, title, icon
                // and the child-name text as subtitle. The no-connection alert then returns as
                // 1008.
                if (!isNetworkAvailable()) {
                    // Queue the post to be sent once the device is back online
                    ApiRequest2 request = new ApiRequest2();
                    request.endpoint = "apiDailyactivityActivityPost";
                    request.params = data;
                    request.subtitle = binding.tChildNameData.getText().toString();
                    request.title = "Toilet Post";
                    request.iconRes = R.mipmap.ic_common_toilet;
                    OfflineQueue.getInstance().add(request);
                    AppHelper.showAlertForResult(this, getString(R.string.strNointernetConnection), 1008);
                } else {
                    // Online, one generated tag goes both to the upload and to the save callback,
                    // together with the payload, so the callback can match its response.
                    String requestTag = AppHelper.generateUniqueId();
                    getApi().uploadProgress(
                            getActivity(),
                            requestTag,
                            data,
                            new DailyActivitySaveCallback(this, requestTag, data, 0)
                    );
                }
            }
        } else if (iRequest == 10000) { // SuccessPopup follow-up
            // Success popup closed: submitting is always cleared. OK sets AppHelper.flag and pops
            // the screen; any other result opens a new CheckInFragment.
            submitting = false;
            if (getMainActivity() != null) {
                if (iResut == Activity.RESULT_OK) {
                    AppHelper.flag = Boolean.TRUE;
                    getMainActivity().dismissKeyboardAndPop();
                } else {
                    getMainActivity().showFragment(
                            new CheckInFragment(),
                            false
                    );
                }
            }
        } else if (iRequest == 1009) {
            // Validation-failure alert closed: the same checks as request 1006 run again. Here
            // every check colors its own label, red when it fails and gray when it passes, instead
            // of stopping at the first failure.
            String strTime = "";
            try {
                strTime = AppHelper.toTime24(binding.tTimeData.getText().toString());
            } catch (Exception e) {
                // keep strTime = ""
            }
            String strStatus = binding.tStatusData.getText().toString();
            String strSuccess = binding.tSuccessfulData.getText().toString();
            boolean timeError = strTime.isEmpty();
            boolean noStatus = getString(R.string.strSelectOne).equals(strStatus)
                    || strStatus.isEmpty();
            boolean successVisible = binding.rlSuccessful.getVisibility() == View.VISIBLE;

            // Labels are looked up through getView, reaching the same views the binding holds.
            View v = getView();

            if (timeError) {
                ((TextView) v.findViewById(R.id.tTime)).setTextColor(
                        getResources().getColor(R.color.colorRed)
                );
            } else {
                ((TextView) v.findViewById(R.id.tTime)).setTextColor(
                        getResources().getColor(R.color.colorGray1)
                );
            }

            if (noStatus) {
                ((TextView) v.findViewById(R.id.tStatus)).setTextColor(
                        getResources().getColor(R.color.colorRed)
                );
            } else {
                ((TextView) v.findViewById(R.id.tStatus)).setTextColor(
                        getResources().getColor(R.color.colorGray1)
                );
            }

            // The success label turns red only when its row is visible and no value is chosen,
            // matching the rule used at submission.
            if ((strSuccess.isEmpty() || getString(R.string.strSelectOne).equals(strSuccess))
                    && successVisible) {
                ((TextView) v.findViewById(R.id.tSuccessful)).setTextColor(
                        getResources().getColor(R.color.colorRed)
                );
            } else {
                ((TextView) v.findViewById(R.id.tSuccessful)).setTextColor(
                        getResources().getColor(R.color.colorGray1)
                );
            }

            // Ends the failed submission that request 1006 started.
            submitting = false;
        }
    }

}
