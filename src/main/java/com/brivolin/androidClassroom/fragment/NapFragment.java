/*
 * Screen for a child's nap: a start time, an end time and an internal note, plus a collapsible
 * history section. onCreateView inflates the binding, sizes and labels each row and wires six
 * click listeners. If profile data is already present and the network is up, it fetches the
 * calendar; if not, it fills the views and loads the day's naps. With a napId it shows an existing
 * nap and loads its details through HistoryCallback mode 2 when napDetails is still null. Without
 * one, both times default to the screen's date. onDestroyView clears the binding, so later view
 * work must check for null, as bindDailyActivities does.
 */
package com.brivolin.androidClassroom.fragment;

import androidx.core.view.ViewCompat;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.AppHelper;
import app.api.FontManager;
import app.binding.DailyNapsBinding;
import app.util.DateFormatter;
import go.MapUtils;
import app.util.StringUtils;

import com.brivolin.androidClassroom.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import app.util.LayoutHelper;

public class NapFragment extends BaseChildProfileFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView. It is null while the fragment has no view.
     */
    public DailyNapsBinding binding;
    /**
     * Null means a new entry. populateNapViews then shows the date's time in both time rows
     * instead of loading details.
     */
    public String napId;
    /**
     * Defaulted to the current moment in onCreateView when unset. It is formatted as yyyy-MM-dd
     * for module-progress requests and as h:mm a for the default time labels.
     */
    public Date date;
    /**
     * Expected to hold a daily_activities_values list and an optional notes entry.
     * bindDailyActivities reads both.
     */
    public Map napDetails;
    public ArrayList napTimes;

    /**
     * Reset to false each time onCreateView runs.
     */
    public boolean showingEditor = false;
    /**
     * Cleared only when request 1002 returns RESULT_OK.
     */
    public boolean waitingResult = false;

    /**
     * Updates the parent header and shows the child's full name when profile data is loaded, then
     * fills the time rows. An existing nap whose details are present is bound at once. An existing
     * nap without details triggers a request for module "4" on the screen's date, handled by
     * HistoryCallback mode 2.
     */
    public final void populateNapViews() {
        UpdateParentScreen();
        if (profileData != null) {
            binding.tChildNameData.setText(profileData.getFullName());
        }

        if (napId != null) {
            if (napDetails != null) {
                bindDailyActivities();
            } else {
                String dateStr = DateFormatter.format("yyyy-MM-dd", date);
                getApi().loadModuleProgress(getActivity(), childId, "4", dateStr, new HistoryCallback(this, 2), true);
            }
        } else {
            binding.tStartedData.setText(DateFormatter.format("h:mm a", date));
            binding.tEndedData.setText(DateFormatter.format("h:mm a", date));
        }
    }

    /**
     * Returns without a request when offline. Otherwise it sends the same module "4" request as
     * populateNapViews but with HistoryCallback mode 1, so the callback's mode tells the two paths
     * apart.
     */
    public final void fetchNapsForDate() {
        if (!isNetworkAvailable()) {
            return;
        }
        String dateStr = DateFormatter.format("yyyy-MM-dd", date);
        getApi().loadModuleProgress(getActivity(), childId, "4", dateStr, new HistoryCallback(this, 1), true);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a main activity, results for both request codes are ignored and waitingResult
        // stays as it was.
        if (getMainActivity() != null) {
            // Request 1002 also clears waitingResult before leaving; request 1004 only leaves.
            if (requestCode == 1002) {
                if (resultCode == Activity.RESULT_OK) {
                    waitingResult = false;
                    getMainActivity().dismissKeyboardAndPop();
                }
            } else if (requestCode == 1004) {
                if (resultCode == Activity.RESULT_OK) {
                    getMainActivity().dismissKeyboardAndPop();
                }
            }
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = DailyNapsBinding.inflate(inflater, container);

        // This must run before populateNapViews or fetchNapsForDate below, because both format the
        // date. A date set before the view was created is kept.
        if (date == null) {
            date = new Date();
        }

        isSimpleTopProfile = true;

        TextView titleTV = binding.txtHeader;
        LayoutHelper.setHeightScaled(titleTV, 45.0F, 2);
        LayoutHelper.setTopMarginScaled(titleTV, 2.0F, 0);
        titleTV.setText(getString(R.string.strNaps));
        FontManager.applyLabelFont(titleTV, 17.0F, 2);
        InitParentScreen(binding.rootLayout);
        LayoutHelper.setWidthScaled(binding.rlBack, 98.0F, 1);

        // Small screens get a narrower back icon: 55 scaled units instead of 60.
        if (AppHelper.isSmallScreen()) {
            LayoutHelper.setWidthScaled(binding.iconBack, 55.0F, 1);
        } else {
            LayoutHelper.setWidthScaled(binding.iconBack, 60.0F, 1);
        }

        LayoutHelper.setHeightScaled(binding.headerLayout, 65.0F, 0);
        binding.rlSubmitAll.setVisibility(View.GONE);

        // Cancel btn
        LayoutHelper.setWidthScaled(binding.iconCancel, 28.0F, 0);
        TextView cancelButton = binding.txtCancel;
        FontManager.applyButtonFont(cancelButton, 0);
        cancelButton.setText(getString(R.string.strCancel));

        // Save btn
        LayoutHelper.setWidthScaled(binding.iconSave, 28.0F, 0);
        TextView saveButton = binding.txtSave;
        FontManager.applyButtonFont(saveButton, 0);
        saveButton.setText(getString(R.string.strUpdateSave));

        // The first argument of LayoutHelper.toPx is passed as 1 for the paddings and 5 for the divider
        // size.
        int padVertical = LayoutHelper.toPx(1, 28.0F);
        int padHorizontal = LayoutHelper.toPx(1, 16.0F);
        int valuePadding = LayoutHelper.toPx(1, 2.0F);
        int dividerSize = LayoutHelper.toPx(5, 1.0F);
        // Hides the sleep-position and sleep-result rows and their separators, leaving the name,
        // start, end and notes rows visible.
        binding.rlSleepPositionType.setVisibility(View.GONE);
        binding.rlSleepResultType.setVisibility(View.GONE);
        binding.rlSeparatorPosition.setVisibility(View.GONE);
        binding.rlSeparatorResult.setVisibility(View.GONE);
        LinearLayout childNameLayout = binding.childNameLayout;
        childNameLayout.setPadding(padHorizontal, padVertical, padHorizontal, padVertical);

        TextView childNameLabel = binding.tChildName;
        FontManager.applyLabelFont(childNameLabel, 18.0F, 3);
        childNameLabel.setText(getString(R.string.strChildsName));

        TextView childNameData = binding.tChildNameData;
        FontManager.applyValueFont(childNameData, 18.0F, 3);
        LayoutHelper.setTopMargin(binding.tChildNameData, valuePadding);
        LayoutHelper.setHeight(binding.rlSeparatorChildName, dividerSize);

        RelativeLayout napStartLayout = binding.rlStarted;
        napStartLayout.setPadding(padHorizontal, padVertical, padHorizontal, padVertical);

        TextView startTimeLabel = binding.tStarted;
        FontManager.applyLabelFont(startTimeLabel, 18.0F, 3);
        startTimeLabel.setText(getString(R.string.strNapStarted) + ":");
        TextView startTimeData = binding.tStartedData;
        FontManager.applyValueFont(startTimeData, 18.0F, 3);
        LayoutHelper.setTopMargin(binding.tStartedData, valuePadding);
        LayoutHelper.setSquareSizeScaled(binding.iconStarted, 18.0F, 3);
        LayoutHelper.setHeight(binding.rlSeparatorStarted, dividerSize);

        RelativeLayout napEndLayout = binding.rlEnded;
        napEndLayout.setPadding(padHorizontal, padVertical, padHorizontal, padVertical);

        TextView endTimeLabel = binding.tEnded;
        FontManager.applyLabelFont(endTimeLabel, 18.0F, 3);
        endTimeLabel.setText(getString(R.string.strNapEnded) + ":");
        TextView endTimeData = binding.tEndedData;
        FontManager.applyValueFont(endTimeData, 18.0F, 3);
        LayoutHelper.setTopMargin(binding.tEndedData, valuePadding);
        LayoutHelper.setSquareSizeScaled(binding.iconEnded, 18.0F, 3);
        LayoutHelper.setHeight(binding.rlSeparatorEnded, dividerSize);

        LinearLayout noteLayout = binding.notesLayout;
        noteLayout.setPadding(padHorizontal, padVertical, padHorizontal, padVertical);

        TextView noteLabel = binding.tNotes;
        FontManager.applyLabelFont(noteLabel, 18.0F, 3);
        noteLabel.setText(getString(R.string.strInternalNote_));
        TextView noteData = binding.tNotesData;
        FontManager.applyValueFont(noteData, 18.0F, 3);
        binding.tNotesData.setHint(getString(R.string.strEnterNotesHere));
        LayoutHelper.setTopMargin(binding.tNotesData, valuePadding);
        LayoutHelper.setHeightScaled(binding.tNotesData, 118.0F, 1);
        LayoutHelper.setHeight(binding.rlSeparatorNotes, dividerSize);
        LayoutHelper.setHeightScaled(binding.rlFoodHistory, 66.0F, 3);
        // The history header uses 20 for its horizontal padding instead of the 16 used by the
        // other rows, and no vertical padding.
        int headPad = LayoutHelper.toPx(1, 20.0F);
        binding.rlFoodHistory.setPadding(headPad, 0, headPad, 0);

        TextView hHLabel = binding.txtFoodHistory;
        FontManager.applyLabelFont(hHLabel, 18.0F, 3);
        // The header title is made by inserting the nap label into the today's-history format
        // string.
        hHLabel.setText(String.format(getString(R.string.strTodaysHistory), getString(R.string.strNap)));
        LayoutHelper.setSquareSizeScaled(binding.iconFoodHistoryArrow, 18.0F, 1);
        LayoutHelper.setHeight(binding.rlSeparatorFoodHistory, dividerSize);

        // Date click
        binding.rlBack.setOnClickListener(new ButtonClickListener(this, 0));

        // Nap history click
        binding.rlFoodHistory.setOnClickListener(new ButtonClickListener(this, 1));

        // Nap start click
        binding.rlStarted.setOnClickListener(new ButtonClickListener(this, 2));

        // Nap end click
        binding.rlEnded.setOnClickListener(new ButtonClickListener(this, 3));

        // Cancel btn
        binding.rlCancel.setOnClickListener(new ButtonClickListener(this, 4));

        // Save btn
        binding.rlSave.setOnClickListener(new ButtonClickListener(this, 5));

        // The history section starts collapsed, with the right-pointing arrow, each time the view
        // is created.
        binding.foodHistoryLayout.setVisibility(View.GONE);
        binding.iconFoodHistoryArrow.setImageResource(R.mipmap.rightarrow_gray);
        showingEditor = false;
        showErrorPopupIfOffline();

        // With profile data, only the calendar is fetched, and only when online; HistoryCallback
        // mode 0 takes the result. Without it, the views are filled at once and the day's naps are
        // requested, a step fetchNapsForDate skips when offline.
        if (profileData != null) {
            if (isNetworkAvailable()) {
                getApi().fetchCalendar(getActivity(), childId, new HistoryCallback(this, 0));
            }
        } else {
            populateNapViews();
            fetchNapsForDate();
        }

        return binding.rootLayout;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the binding with the destroyed view, so a callback that arrives later finds it
        // null.
        binding = null;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        // Uses the binding, which onCreateView has set because the fragment lifecycle calls
        // onViewCreated after it.
        InsetsListener contentListener = new InsetsListener(4);
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomLayout, contentListener);
        ViewCompat.setOnApplyWindowInsetsListener(binding.headerLayout, new InsetsListener(5));
    }

    /**
     * Does nothing once the view is gone. It expects napDetails to be set. Entries with
     * activity_id 10 give the start value and 11 the end value, and later entries overwrite
     * earlier ones with the same id. For example, [{10,"09:30"},{11,"10:15"}] passes "09:30" and
     * "10:15" to formatTime.
     */
    public final void bindDailyActivities() {
        if (binding != null) {
            ArrayList activities = (ArrayList) napDetails.get("daily_activities_values");
            String startValue = "";
            String endValue = "";

            for (int i = 0; i < activities.size(); ++i) {
                Map activity = (Map) activities.get(i);
                int activityId = StringUtils.getInt(0, activity, "activity_id");
                if (activityId == 11) {
                    endValue = MapUtils.getString(activity, "value", "");
                } else if (activityId == 10) {
                    startValue = MapUtils.getString(activity, "value", "");
                }
            }

            // If formatting the start value throws, the start row falls back to the screen's date
            // shown as h:mm a. The end row below falls back to blank instead.
            try {
                binding.tStartedData.setText(AppHelper.formatTime(startValue));
            } catch (Exception e) {
                binding.tStartedData.setText(DateFormatter.format("h:mm a", date));
            }

            try {
                binding.tEndedData.setText(AppHelper.formatTime(endValue));
            } catch (Exception e) {
                binding.tEndedData.setText("");
            }

            // A missing notes entry shows as an empty field, so the hint is visible.
            String notes = MapUtils.getString(napDetails, "notes", "");
            binding.tNotesData.setText(notes);
        }

    }
}
