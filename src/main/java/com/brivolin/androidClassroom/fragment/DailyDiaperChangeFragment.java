/*
 * Shows a diaper-change form for the children handed to the pager, lets the user set status, size,
 * cream, time and notes, and posts one event row per unfinished child. newInstance packs the
 * children, date, optional item id and item map into the arguments, and onCreate unpacks them.
 * onCreateView then builds the view binding, sizes and labels every row, and either loads the
 * selected child's schedule or, when editing, fills the form from the passed map or from a
 * schedule request. Pickers, alerts and popups report back through onActivityResult by request
 * code: a confirmed submit (1008) validates the displayed values and either queues the post when
 * offline or sends it at once. binding is usable only between onCreateView and onDestroyView,
 * while the submitting flag and teacherName carry state across these steps.
 */
package com.brivolin.androidClassroom.fragment;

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

import androidx.fragment.app.FragmentContainerView;

import app.binding.DailyDiaperChangeBinding;
import app.dispatch.DispatchHandler;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.model.ChildProcessItem;
import com.brivolin.androidClassroom.model.ChildShortInfo;
import com.brivolin.androidClassroom.model.LocationModel;
import com.brivolin.androidClassroom.popup.SuccessPopup;

import app.util.DateFormatter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import go.MapUtils;
import app.api.OfflineQueue;
import app.util.StringUtils;
import app.api.ApiRequest2;
import app.api.AppHelper;
import app.api.FontManager;
import app.util.ViewFinder;
import androidx.core.view.ViewCompat;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import app.util.LayoutHelper;

/**
 * Form state lives in the fields below and survives view recreation; only binding is tied to the
 * view and is cleared in onDestroyView.
 */
public class DailyDiaperChangeFragment extends ChildPagerBaseFragment {

    public static final int REQUEST_CODE_NONE = 0;

    public DailyDiaperChangeBinding binding;

    public boolean loaded = false;
    /**
     * Day the event is recorded for. It stays null when no KEY_DATE argument was given and is then
     * set to the current time in onCreateView. It is formatted as yyyy-MM-dd for at_date and as
     * h:mm a for the time row.
     */
    public Date date;
    /**
     * Both flags start true and are overwritten from the current location's permissions when a
     * location exists. A false value hides the matching row, but only the cream flag also changes
     * what is validated and sent.
     */
    public boolean diaperSizeEnabled = true;
    public boolean diaperCreamEnabled = true;
    /**
     * A non-null id means an existing entry is being edited: the submit button reads as
     * update/save and the form is prefilled.
     */
    public String itemId;
    /**
     * Field values of the edited entry, read by fillFormFromItem under the keys at_time,
     * diaper_condition, cream_used, diaper_size, teacher and notes.
     */
    public Map itemData;
    public ArrayList historyList;

    /**
     * Teacher taken from the edited entry and cleared by refreshList. When it is null or empty,
     * the submit falls back to the global teacher name.
     */
    public String teacherName;
    /**
     * Set true when a confirmed submit starts building its payload. Result codes 1004, 1009, 1010
     * and 1011 set it back to false.
     */
    public boolean submitting = false;

    /**
     * Inputs go into the argument bundle so they survive fragment recreation. The date is stored
     * as epoch milliseconds. A null date, id or map is simply left out, and onCreate then leaves
     * the matching field null. The map travels as a Gson JSON string.
     */
    public static DailyDiaperChangeFragment newInstance(ArrayList children, Date date, String itemId, Map itemData) {
        DailyDiaperChangeFragment fragment = new DailyDiaperChangeFragment();
        Bundle args = new Bundle();
        Gson jsonParser = new Gson();
        args.putParcelableArrayList("KEY_CHILD_IDS", children);
        if (date != null) {
            args.putLong("KEY_DATE", date.getTime());
        }
        if (itemId != null) {
            args.putString("KEY_ITEM_ID", itemId);
        }
        if (itemData != null) {
            args.putString("KEY_ITEM_DATA", jsonParser.toJson(itemData));
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reverses newInstance, reading each optional key only if it is present. The item map is
        // read back with a Map<String, String> type, so its values are requested as strings, which
        // is what fillFormFromItem compares against.
        Bundle args = getArguments();
        if (args != null) {
            // children belongs to the pager base class. onCreateView calls isEmpty on it, so this
            // list must be present before the view is built.
            children = args.getParcelableArrayList("KEY_CHILD_IDS");
            if (args.containsKey("KEY_DATE")) {
                date = new Date(args.getLong("KEY_DATE"));
            }
            if (args.containsKey("KEY_ITEM_ID")) {
                itemId = args.getString("KEY_ITEM_ID");
            }
            Gson jsonParser = new Gson();
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            if (args.containsKey("KEY_ITEM_DATA")) {
                itemData = (Map) jsonParser.fromJson(args.getString("KEY_ITEM_DATA"), type);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_daily_diaperchange, container, false);
        // Every required view is looked up; the first missing one is reported below.
        int missingId;
        // Labeled block: each lookup stores its id in missingId before the null test, so a break
        // leaves the id of the first absent view for the exception after the block. Finishing the
        // block always returns, so the throw runs only after a break.
        bind:
        {
            missingId = R.id.buttonContainer;
            LinearLayout buttonContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (buttonContainer == null) break bind;
            missingId = R.id.imgBack;
            ImageView imgBack = (ImageView) ViewFinder.findChildViewById(rootView, missingId);
            if (imgBack == null) break bind;
            missingId = R.id.imgCancel;
            ImageView imgCancel = (ImageView) ViewFinder.findChildViewById(rootView, missingId);
            if (imgCancel == null) break bind;
            missingId = R.id.imgCreamUsed;
            ImageView imgCreamUsed = (ImageView) ViewFinder.findChildViewById(rootView, missingId);
            if (imgCreamUsed == null) break bind;
            missingId = R.id.imgFoodHistoryArrow;
            ImageView imgFoodHistoryArrow = (ImageView) ViewFinder.findChildViewById(rootView, missingId);
            if (imgFoodHistoryArrow == null) break bind;
            missingId = R.id.imgSave;
            ImageView imgSave = (ImageView) ViewFinder.findChildViewById(rootView, missingId);
            if (imgSave == null) break bind;
            missingId = R.id.imgSize;
            ImageView imgSize = (ImageView) ViewFinder.findChildViewById(rootView, missingId);
            if (imgSize == null) break bind;
            missingId = R.id.imgStatus;
            ImageView imgStatus = (ImageView) ViewFinder.findChildViewById(rootView, missingId);
            if (imgStatus == null) break bind;
            missingId = R.id.imgSubmitAll;
            ImageView imgSubmitAll = (ImageView) ViewFinder.findChildViewById(rootView, missingId);
            if (imgSubmitAll == null) break bind;
            missingId = R.id.imgTime;
            ImageView imgTime = (ImageView) ViewFinder.findChildViewById(rootView, missingId);
            if (imgTime == null) break bind;
            missingId = R.id.llBottom;
            LinearLayout llBottom = (LinearLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (llBottom == null) break bind;
            missingId = R.id.llChildName;
            LinearLayout llChildName = (LinearLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (llChildName == null) break bind;
            missingId = R.id.llFoodHistoryContainer;
            LinearLayout llFoodHistoryContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (llFoodHistoryContainer == null) break bind;
            missingId = R.id.llNotes;
            LinearLayout llNotes = (LinearLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (llNotes == null) break bind;
            missingId = R.id.profile_container;
            FragmentContainerView profileContainer = (FragmentContainerView) ViewFinder.findChildViewById(rootView, missingId);
            if (profileContainer == null) break bind;
            missingId = R.id.rlBack;
            RelativeLayout rlBack = (RelativeLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (rlBack == null) break bind;
            missingId = R.id.rlCancel;
            RelativeLayout rlCancel = (RelativeLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (rlCancel == null) break bind;
            missingId = R.id.rlCreamUsed;
            RelativeLayout rlCreamUsed = (RelativeLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (rlCreamUsed == null) break bind;
            missingId = R.id.rlFoodHistory;
            RelativeLayout rlFoodHistory = (RelativeLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (rlFoodHistory == null) break bind;
            missingId = R.id.rlSave;
            RelativeLayout rlSave = (RelativeLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (rlSave == null) break bind;
            missingId = R.id.rlSeparatorChildName;
            RelativeLayout rlSeparatorChildName = (RelativeLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (rlSeparatorChildName == null) break bind;
            missingId = R.id.rlSeparatorCreamUsed;
            RelativeLayout rlSeparatorCreamUsed = (RelativeLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (rlSeparatorCreamUsed == null) break bind;
            missingId = R.id.rlSeparatorFoodHistory;
            RelativeLayout rlSeparatorFoodHistory = (RelativeLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (rlSeparatorFoodHistory == null) break bind;
            missingId = R.id.rlSeparatorNotes;
            RelativeLayout rlSeparatorNotes = (RelativeLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (rlSeparatorNotes == null) break bind;
            missingId = R.id.rlSeparatorSize;
            RelativeLayout rlSeparatorSize = (RelativeLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (rlSeparatorSize == null) break bind;
            missingId = R.id.rlSeparatorStatus;
            RelativeLayout rlSeparatorStatus = (RelativeLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (rlSeparatorStatus == null) break bind;
            missingId = R.id.rlSeparatorTime;
            RelativeLayout rlSeparatorTime = (RelativeLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (rlSeparatorTime == null) break bind;
            missingId = R.id.rlShadow;
            RelativeLayout rlShadow = (RelativeLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (rlShadow == null) break bind;
            missingId = R.id.rlSize;
            RelativeLayout rlSize = (RelativeLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (rlSize == null) break bind;
            missingId = R.id.rlStatus;
            RelativeLayout rlStatus = (RelativeLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (rlStatus == null) break bind;
            missingId = R.id.rlSubmitAll;
            RelativeLayout rlSubmitAll = (RelativeLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (rlSubmitAll == null) break bind;
            missingId = R.id.rlTime;
            RelativeLayout rlTime = (RelativeLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (rlTime == null) break bind;
            missingId = R.id.tChildName;
            TextView tChildName = (TextView) ViewFinder.findChildViewById(rootView, missingId);
            if (tChildName == null) break bind;
            missingId = R.id.tChildNameData;
            TextView tChildNameData = (TextView) ViewFinder.findChildViewById(rootView, missingId);
            if (tChildNameData == null) break bind;
            missingId = R.id.tCreamUsed;
            TextView tCreamUsed = (TextView) ViewFinder.findChildViewById(rootView, missingId);
            if (tCreamUsed == null) break bind;
            missingId = R.id.tCreamUsedData;
            TextView tCreamUsedData = (TextView) ViewFinder.findChildViewById(rootView, missingId);
            if (tCreamUsedData == null) break bind;
            missingId = R.id.tNotes;
            TextView tNotes = (TextView) ViewFinder.findChildViewById(rootView, missingId);
            if (tNotes == null) break bind;
            missingId = R.id.tNotesData;
            EditText tNotesData = (EditText) ViewFinder.findChildViewById(rootView, missingId);
            if (tNotesData == null) break bind;
            missingId = R.id.tSize;
            TextView tSize = (TextView) ViewFinder.findChildViewById(rootView, missingId);
            if (tSize == null) break bind;
            missingId = R.id.tSizeData;
            TextView tSizeData = (TextView) ViewFinder.findChildViewById(rootView, missingId);
            if (tSizeData == null) break bind;
            missingId = R.id.tStatus;
            TextView tStatus = (TextView) ViewFinder.findChildViewById(rootView, missingId);
            if (tStatus == null) break bind;
            missingId = R.id.tStatusData;
            TextView tStatusData = (TextView) ViewFinder.findChildViewById(rootView, missingId);
            if (tStatusData == null) break bind;
            missingId = R.id.tTime;
            TextView tTime = (TextView) ViewFinder.findChildViewById(rootView, missingId);
            if (tTime == null) break bind;
            missingId = R.id.tTimeData;
            TextView tTimeData = (TextView) ViewFinder.findChildViewById(rootView, missingId);
            if (tTimeData == null) break bind;
            missingId = R.id.txtCancel;
            TextView txtCancel = (TextView) ViewFinder.findChildViewById(rootView, missingId);
            if (txtCancel == null) break bind;
            missingId = R.id.txtFoodHistory;
            TextView txtFoodHistory = (TextView) ViewFinder.findChildViewById(rootView, missingId);
            if (txtFoodHistory == null) break bind;
            missingId = R.id.txtHeader;
            TextView txtHeader = (TextView) ViewFinder.findChildViewById(rootView, missingId);
            if (txtHeader == null) break bind;
            missingId = R.id.txtSave;
            TextView txtSave = (TextView) ViewFinder.findChildViewById(rootView, missingId);
            if (txtSave == null) break bind;
            missingId = R.id.txtSubmitAll;
            TextView txtSubmitAll = (TextView) ViewFinder.findChildViewById(rootView, missingId);
            if (txtSubmitAll == null) break bind;

            // The binding wraps the inflated root together with every view looked up above. All
            // setup below reaches views through it.
            binding = new DailyDiaperChangeBinding((RelativeLayout) rootView,
                    buttonContainer, imgBack, imgCancel, imgCreamUsed, imgFoodHistoryArrow,
                    imgSave, imgSize, imgStatus, imgSubmitAll, imgTime,
                    llBottom, llChildName, llFoodHistoryContainer, llNotes,
                    rlBack, rlCancel, rlCreamUsed, rlFoodHistory,
                    rlSave, rlSeparatorChildName, rlSeparatorCreamUsed, rlSeparatorFoodHistory,
                    rlSeparatorNotes, rlSeparatorSize, rlSeparatorStatus, rlSeparatorTime,
                    rlSize, rlStatus, rlSubmitAll, rlTime,
                    tChildName, tChildNameData, tCreamUsed, tCreamUsedData, tNotes,
                    tNotesData, tSize, tSizeData, tStatus, tStatusData,
                    tTime, tTimeData, txtCancel, txtFoodHistory, txtHeader,
                    txtSave, txtSubmitAll);
            // Without a date argument, the form records for the moment the view is created.
            if (date == null) {
                date = new Date();
            }
            // Location permissions decide later whether the size and cream rows are hidden.
            // Without a current location, both rows stay shown.
            LocationModel locationModel = getMAppGlobal().getCurrentLocation();
            if (locationModel != null) {
                diaperSizeEnabled = locationModel.permissions.diaper_size;
                diaperCreamEnabled = locationModel.permissions.diaper_cream;
            }
            // The header is sized, titled and scaled before InitParentScreen hands the main layout
            // to the base class.
            LayoutHelper.setHeightScaled(binding.detailText14, 45f, 2);
            LayoutHelper.setTopMarginScaled(binding.detailText14, 2f, 0);
            binding.detailText14.setText(getString(R.string.strDiaperChange));
            FontManager.setScaledTextSize(binding.detailText14, 17f, 2);
            InitParentScreen(binding.mainLayout);
            LayoutHelper.setWidthScaled(binding.detailRow1, 98f, 1);
            // Tablets get a narrower icon width than phones, 55 against 60.
            if (AppHelper.isTablet()) {
                LayoutHelper.setWidthScaled(binding.detailIcon1, 55f, 1);
            } else {
                LayoutHelper.setWidthScaled(binding.detailIcon1, 60f, 1);
            }
            LayoutHelper.setHeightScaled(binding.contentLayout, 65f, 0);
            LayoutHelper.setWidthScaled(binding.detailIcon2, 28f, 0);

            FontManager.setSmallTextSize(binding.detailText12, 0);
            binding.detailText12.setText(getString(R.string.strCancel));
            LayoutHelper.setWidthScaled(binding.detailIcon5, 28f, 0);

            FontManager.setSmallTextSize(binding.detailText15, 0);
            // The submit label depends on mode: strSubmit for a new entry, strUpdateSave when
            // itemId is set.
            if (itemId == null) {
                binding.detailText15.setText(getString(R.string.strSubmit));
            } else {
                binding.detailText15.setText(getString(R.string.strUpdateSave));
            }

            LayoutHelper.setWidthScaled(binding.auxView1, 28f, 0);

            FontManager.setSmallTextSize(((TextView) binding.footerView), 0);
            ((TextView) binding.footerView).setText(getString(R.string.strSubmitAll));

            // Spacing is computed once and reused for every field row. padding1 is the vertical
            // padding, padding2 the horizontal padding, stroke the top margin under each label,
            // and padding3 the height of each separator row.
            int padding1 = LayoutHelper.toPx(1, 28f);
            int padding2 = LayoutHelper.toPx(1, 16f);
            int stroke = LayoutHelper.toPx(1, 2f);
            int padding3 = LayoutHelper.toPx(5, 1f);
            binding.section2.setPadding(padding2, padding1, padding2, padding1);

            // Child name row: label font and text here; the value is set from the selected child
            // after loading starts.
            FontManager.setScaledTextSize(binding.detailText1, 18f, 3);
            binding.detailText1.setText(getString(R.string.strChildsName));
            FontManager.setBodyTextSize(binding.detailText2, 18f, 3);
            LayoutHelper.setTopMargin(binding.detailText2, stroke);
            LayoutHelper.setHeight(binding.detailRow6, padding3);
            binding.auxView4.setPadding(padding2, padding1, padding2, padding1);
            // The time row label is set here. Its value is filled at the end of this setup with
            // the form date in h:mm a, so 15:05 shows as 3:05 PM.
            FontManager.setScaledTextSize(binding.detailText10, 18f, 3);
            binding.detailText10.setText(R.string.strTime_);
            FontManager.setBodyTextSize(binding.detailText11, 18f, 3);
            LayoutHelper.setTopMargin(binding.detailText11, stroke);
            LayoutHelper.setSquareSizeScaled((ImageView) binding.auxView2, 18f, 3);
            LayoutHelper.setHeight(binding.detailGroup2, padding3);

            // The size row follows the same padding, font, margin, icon and separator pattern as
            // the time row.
            binding.detailGroup3.setPadding(padding2, padding1, padding2, padding1);
            FontManager.setScaledTextSize(binding.detailText6, 18f, 3);
            binding.detailText6.setText(R.string.strDiaperSize_);
            FontManager.setBodyTextSize(binding.detailText7, 18f, 3);
            LayoutHelper.setTopMargin(binding.detailText7, stroke);
            LayoutHelper.setSquareSizeScaled(binding.detailIcon6, 18f, 3);
            LayoutHelper.setHeight(((View) binding.detailBlock3), padding3);

            // Status row, same layout pattern. Its value text is what validation compares with the
            // select-one string.
            binding.detailPanel.setPadding(padding2, padding1, padding2, padding1);
            FontManager.setScaledTextSize(binding.detailText8, 18f, 3);
            binding.detailText8.setText(R.string.strStatus_);
            FontManager.setBodyTextSize(binding.detailText9, 18f, 3);
            LayoutHelper.setTopMargin(binding.detailText9, stroke);
            LayoutHelper.setSquareSizeScaled(binding.detailIcon7, 18f, 3);
            LayoutHelper.setHeight(binding.detailGroup1, padding3);

            // Cream-used row, same layout pattern. It and its separator are hidden below when the
            // location disables cream.
            binding.detailRow3.setPadding(padding2, padding1, padding2, padding1);
            FontManager.setScaledTextSize(binding.detailText3, 18f, 3);
            binding.detailText3.setText(R.string.strDiaperCreamUsed_);
            FontManager.setBodyTextSize(binding.detailText4, 18f, 3);
            LayoutHelper.setTopMargin(binding.detailText4, stroke);
            LayoutHelper.setSquareSizeScaled(binding.detailIcon3, 18f, 3);
            LayoutHelper.setHeight(binding.detailRow7, padding3);

            // The notes row uses an editable field with a hint and a taller scaled height. Its
            // text is copied into every posted row.
            binding.section4.setPadding(padding2, padding1, padding2, padding1);
            FontManager.setScaledTextSize(binding.detailText5, 18f, 3);
            binding.detailText5.setText(getString(R.string.strInternalNote_));
            FontManager.setBodyTextSize(binding.inputText, 18f, 3);
            binding.inputText.setHint(getString(R.string.strEnterNotesHere));
            LayoutHelper.setTopMargin(binding.inputText, stroke);
            LayoutHelper.setHeightScaled(binding.inputText, 118f, 1);
            LayoutHelper.setHeight(((View) binding.detailBlock2), padding3);

            // History row, padded 20 on each side. Its title is strTodaysHistory formatted with
            // strChange.
            LayoutHelper.setHeightScaled(binding.detailRow4, 66f, 3);
            int paddings = LayoutHelper.toPx(1, 20f);
            binding.detailRow4.setPadding(paddings, 0, paddings, 0);
            FontManager.setScaledTextSize(binding.detailText13, 18f, 3);
            binding.detailText13.setText(String.format(getString(R.string.strTodaysHistory), getString(R.string.strChange)));
            LayoutHelper.setSquareSizeScaled(binding.detailIcon4, 18f, 1);
            LayoutHelper.setHeight(((View) binding.detailBlock1), padding3);
            // The displayed time text is the only place the form keeps its time. The submit path
            // converts this text back with toTime24Seconds, and an empty result fails validation.
            binding.detailText11.setText(DateFormatter.format("h:mm a", date));

            // Hiding a section removes both its row and its separator. A hidden size field still
            // keeps its default text and is still sent; a hidden cream field is neither validated
            // nor sent.
            if (!diaperSizeEnabled) {
                binding.detailGroup3.setVisibility(View.GONE);
                ((View) binding.detailBlock3).setVisibility(View.GONE);
            }
            if (!diaperCreamEnabled) {
                binding.detailRow3.setVisibility(View.GONE);
                binding.detailRow7.setVisibility(View.GONE);
            }

            // Each tappable region gets the same listener class, built with this fragment and a
            // distinct index from 0 to 8.
            binding.detailRow1.setOnClickListener(new DiaperFormClickListener(this, 0));
            binding.detailRow4.setOnClickListener(new DiaperFormClickListener(this, 1));
            binding.detailPanel.setOnClickListener(new DiaperFormClickListener(this, 2));
            binding.detailGroup3.setOnClickListener(new DiaperFormClickListener(this, 3));
            binding.detailRow3.setOnClickListener(new DiaperFormClickListener(this, 4));
            binding.auxView4.setOnClickListener(new DiaperFormClickListener(this, 5));
            binding.detailRow2.setOnClickListener(new DiaperFormClickListener(this, 6));
            binding.detailRow5.setOnClickListener(new DiaperFormClickListener(this, 7));

            binding.auxView3.setOnClickListener(new DiaperFormClickListener(this, 8));
            binding.section3.setVisibility(View.GONE);


            binding.detailIcon4.setImageResource(R.mipmap.rightarrow_gray);
            loaded = false;
            // An empty child list leaves nothing to record, so the screen is popped. The early
            // return skips loading and the child-name lookup, which both need a selected child.
            if (children.isEmpty()) {
                dismissKeyboardAndPop();
                return binding.mainLayout;
            }

            showErrorPopupIfOffline();
            // With one child, the schedule is loaded directly. With several, refreshList first
            // resets the child name, picker texts and teacherName, then loads.
            if (children.size() == 1) {
                loadDiaperData(true);
            } else {
                refreshList();
            }

            UpdateParentScreen();
            // getFullName is called on the selected child directly, so a selected child must exist
            // here.
            ChildShortInfo child = getSelectedChildInfo();
            binding.detailText2.setText(child.getFullName());
            // Edit mode prefers the map passed in. Without it, the child's schedule for the form
            // day is requested through HistoryListCallback with index 1, where loadDiaperData uses
            // 0, keyed by a child string built by StringUtils.appendChildId.
            if (itemId != null) {
                if (itemData != null) {
                    fillFormFromItem();
                } else {
                    String day = DateFormatter.format("yyyy-MM-dd", date);
                    String key = StringUtils.appendChildId(child, new StringBuilder(""));
                    getApi().loadChildSchedule(getActivity(), new HistoryListCallback(this, 1), key, day, true);
                }
            }
            return binding.mainLayout;
        }
        // Reached only through a break. The message carries the full resource name, such as
        // com.brivolin.androidClassroom:id/imgBack.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        // Views go away with the hierarchy while the fragment object may live on. With binding
        // null, fillFormFromItem returns without touching views.
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView, so binding is already set. Inset handling for two views is
        // handed to DispatchHandler instances built with different integer arguments.
        LinearLayout dividerFour = (LinearLayout) binding.section1;
        DispatchHandler callback = new DispatchHandler(26);
        ViewCompat.setOnApplyWindowInsetsListener(dividerFour, callback);
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentLayout, new DispatchHandler(25));
    }

    @Override
    public final void refreshList() {
        ChildShortInfo child = getSelectedChildInfo();
        binding.detailText2.setText(child.getFullName());
        binding.detailText9.setText(getString(R.string.strSelectOne));
        // The literal 2 is the size default, the same value fillFormFromItem uses when an item has
        // no size.
        binding.detailText7.setText("2");
        binding.detailText4.setText(getString(R.string.strSelectOne));
        teacherName = "";
        loadDiaperData(true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results fill the status, size and cream fields from the "title" extra; on any
        // other result the field is left unchanged.
        if (requestCode == 1001) { //status
            if (resultCode == Activity.RESULT_OK) {
                binding.detailText9.setText(data.getStringExtra("title"));
            }
        } else if (requestCode == 1002) { //size
            if (resultCode == Activity.RESULT_OK) {
                binding.detailText7.setText(data.getStringExtra("title"));
            }
        } else if (requestCode == 1003) { //cream
            if (resultCode == Activity.RESULT_OK) {
                binding.detailText4.setText(data.getStringExtra("title"));
            }
        } else if (requestCode == 1004) {
            if (resultCode == Activity.RESULT_OK) {
                submitting = false;
                dismissKeyboardAndPop();
            }
        } else if (requestCode == 1010) {
            if (resultCode == Activity.RESULT_OK) {
                submitting = false;
                showEmptyState();
            }
        } else if (requestCode == 1007) {
            if (resultCode == Activity.RESULT_OK && getActivity() != null) {
                dismissKeyboardAndPop();
            }
        } else if (requestCode == 1009) {
            if (resultCode == Activity.RESULT_OK) {
                reselectChild();
                submitting = false;
            }
        } else if (requestCode == 10000) {
            if (getActivity() != null) {
                if (resultCode == Activity.RESULT_OK) {
                    AppHelper.flag = true;
                    dismissKeyboardAndPop();
                } else {
                    showFragment(new ClassroomFragment(), false);
                }
            }
        } else if (requestCode == 1008) {
            // 1008 is the submit confirmation. The values are read from the displayed texts,
            // validated, and turned into one row for each child whose getDone() is false, so
            // children already finished are not posted again.
            if (resultCode == Activity.RESULT_OK) {
                submitting = true;
                HashMap payload = new HashMap();
                ArrayList eventRows = new ArrayList();

                String diaper_condition = binding.detailText9.getText().toString();
                String diaper_size = binding.detailText7.getText().toString();
                String cream_used = binding.detailText4.getText().toString();
                // If toTime24Seconds throws, time stays empty, which then counts as a validation
                // error instead of ending the submit.
                String time = "";
                try {
                    time = AppHelper.toTime24Seconds(binding.detailText11.getText().toString());
                } catch (Exception e) {
                }
                // Errors accumulate with OR. Status must be neither the select-one text nor empty;
                // cream is checked the same way only when enabled; size and time are checked only
                // for emptiness. For example, a status still showing select-one gives errors =
                // true even when every other field is filled.
                boolean errors = getString(R.string.strSelectOne).equals(diaper_condition) || diaper_condition.isEmpty();
                errors = diaperCreamEnabled && (getString(R.string.strSelectOne).equals(cream_used) || cream_used.isEmpty()) || errors;
                errors = diaper_size.isEmpty() || errors;
                errors = time.isEmpty() || errors;

                if (errors) {
                    // On failure, the alert's result returns as 1011, which colours the failing
                    // labels and clears submitting.
                    AppHelper.showAlertForResult(this, getString(R.string.strConfirmFailed), 1011);
                } else {
                    // Every row shares the same date, time, status, size, notes and teacher. Only
                    // the room, location and child ids differ.
                    String date_added = DateFormatter.format("yyyy-MM-dd", date);
                    for (ChildProcessItem item : children) {
                        if (!item.getDone()) {
                            HashMap eventData = new HashMap();
                            // Room and location ids are concatenated onto an empty string, so they
                            // are stored as strings. child_id is put in as returned.
                            eventData.put("room_id", "" + item.getChildInfo().getRoomId());
                            eventData.put("location_id", "" + item.getChildInfo().getLocationId());
                            eventData.put("child_id", item.getChildInfo().getChildId());
                            eventData.put("diaper_condition", diaper_condition);
                            eventData.put("at_date", date_added);
                            eventData.put("at_time", time);
                            eventData.put("diaper_size", diaper_size);
                            eventData.put("notes", binding.inputText.getText().toString());
                            if (diaperCreamEnabled) {
                                // Cream is sent as the lower-cased option text shown in the form,
                                // and is left out entirely when the location disables it.
                                eventData.put("cream_used", cream_used.toLowerCase());
                            }
                            // A null or empty teacherName falls back to the global teacher.
                            // "".equals(null) is false, so a null value reaches the null test and
                            // takes the else branch.
                            if (!"".equals(teacherName) && teacherName != null) {
                                eventData.put("teacher", teacherName);
                            } else {
                                eventData.put("teacher", getMAppGlobal().getTeacherName());
                            }
                            eventRows.add(eventData);
                        }
                    }
                    // All child rows go under the single key data.
                    payload.put("data", eventRows);
                    // Offline: the request is queued with OfflineQueue under the endpoint name,
                    // with the payload and display details (a fixed title, the child name as
                    // subtitle, the diaper icon). The user is then told there is no connection;
                    // see 1010.
                    if (!isNetworkAvailable()) {
                        ApiRequest2 apiRequest2 = new ApiRequest2();
                        apiRequest2.endpoint = "apiDailyactivityDiaperPost";
                        apiRequest2.params = payload;
                        apiRequest2.subtitle = binding.detailText2.getText().toString();
                        apiRequest2.title = "Diaper Change Post";
                        apiRequest2.iconRes = R.mipmap.ic_common_diaper;
                        OfflineQueue.getInstance().enqueue(apiRequest2);
                        AppHelper.showAlertForResult(this, getString(R.string.strNointernetConnection), 1010);
                    } else {
                        // Online: one freshly generated tag is passed both to fetchReport and to
                        // DiaperChangeCallback, together with the same payload.
                        String tag = AppHelper.generateUniqueId();
                        getApi().fetchReport(getActivity(), tag, payload, new DiaperChangeCallback(this, tag, payload, 0));
                    }
                }
            }
        } else if (requestCode == 1011) {
            String diaper_condition = binding.detailText9.getText().toString();
            String diaper_size = binding.detailText7.getText().toString();
            String cream_used = binding.detailText4.getText().toString();
            String time = "";
            try {
                time = AppHelper.toTime24Seconds(binding.detailText11.getText().toString());
            } catch (Exception e) {
            }
            if (getString(R.string.strSelectOne).equals(diaper_condition) || diaper_condition.isEmpty()) {
                ((TextView) getView().findViewById(R.id.tStatus)).setTextColor(getResources().getColor(R.color.colorRed));
            } else {
                ((TextView) getView().findViewById(R.id.tStatus)).setTextColor(getResources().getColor(R.color.colorGray1));
            }
            if (getString(R.string.strSelectOne).equals(cream_used) || cream_used.isEmpty()) {
                ((TextView) getView().findViewById(R.id.tCreamUsed)).setTextColor(getResources().getColor(R.color.colorRed));
            } else {
                ((TextView) getView().findViewById(R.id.tCreamUsed)).setTextColor(getResources().getColor(R.color.colorGray1));
            }
            if (diaper_size.isEmpty()) {
                ((TextView) getView().findViewById(R.id.tSize)).setTextColor(getResources().getColor(R.color.colorRed));
            } else {
                ((TextView) getView().findViewById(R.id.tSize)).setTextColor(getResources().getColor(R.color.colorGray1));
            }
            if (time.isEmpty()) {
                ((TextView) getView().findViewById(R.id.tTime)).setTextColor(getResources().getColor(R.color.colorRed));
            } else {
                ((TextView) getView().findViewById(R.id.tTime)).setTextColor(getResources().getColor(R.color.colorGray1));
            }
            submitting = false;
        }
    }

    @Override
    public final void showEmptyState() {
        Intent successIntent = new Intent(getActivity(), SuccessPopup.class);
        successIntent.putExtra("data1", getString(R.string.strDiaperChange) + " " + getString(R.string.strActivity));
        Date now = new Date();
        successIntent.putExtra("data2", DateFormatter.format("h:mm a", now));
        startActivityForResult(successIntent, 10000);
    }

    /**
     * Does nothing offline or without a selected child. Otherwise it asks for that child's
     * schedule on the form date, formatted as yyyy-MM-dd, through HistoryListCallback with index
     * 0. goal is passed straight through, and both calls shown pass true.
     */
    public final void loadDiaperData(boolean goal) {
        if (!isNetworkAvailable()) {
            return;
        }
        if (getSelectedChildInfo() != null) {
            String date_added = DateFormatter.format("yyyy-MM-dd", date);
            String id = "" + getSelectedChildInfo().getChildId();
            getApi().loadChildSchedule(getActivity(), new HistoryListCallback(this, 0), id, date_added, goal);
        }
    }

    /**
     * Copies the edited entry from itemData into the form. It returns early while no view exists,
     * since every step writes to binding.
     */
    public final void fillFormFromItem() {
        if (binding == null) {
            return;
        }
        // The local date shadows the field, so only the displayed time changes and the form date
        // stays as it was. at_time is parsed with the two given patterns and shown as h:mm a.
        Date date = DateFormatter.parse(MapUtils.getString(itemData, "at_time", ""), "h:mm a", "h:mm:ss");
        binding.detailText11.setText(DateFormatter.format("h:mm a", date));
        String diaper_condition = MapUtils.getString(itemData, "diaper_condition", "");
        // The stored condition is capitalised for display, e.g. wet becomes Wet. An empty value
        // stays empty and later fails validation.
        if (!diaper_condition.isEmpty()) {
            diaper_condition = diaper_condition.substring(0, 1).toUpperCase() + diaper_condition.substring(1);
        }
        binding.detailText9.setText(diaper_condition);
        // cream_used values 1 and 0 map to the yes and no strings. Anything else clears the text,
        // which fails validation when cream is enabled.
        String cream_used = MapUtils.getNumberString(itemData, "cream_used", "");
        if ("1".equals(cream_used)) {
            binding.detailText4.setText(getString(R.string.strYes));
        } else if ("0".equals(cream_used)) {
            binding.detailText4.setText(getString(R.string.strNo));
        } else {
            binding.detailText4.setText("");
        }
        String diaper_size = MapUtils.getNumberString(itemData, "diaper_size", "");
        // A missing size falls back to 2, the same default refreshList uses.
        if ("".equals(diaper_size)) {
            binding.detailText7.setText("2");
        } else {
            binding.detailText7.setText(diaper_size);
        }
        // The entry's own teacher is kept, so an update posts it instead of the global teacher
        // name.
        teacherName = MapUtils.getString(itemData, "teacher", "");
        String notes = MapUtils.getString(itemData, "notes", "");
        binding.inputText.setText(notes);
    }

}
