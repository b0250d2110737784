/*
 * Shows a supplies form for the selected children, with a running-low-on list chosen in a
 * multi-select picker, an other-items field that appears only when "Other" is picked, and a notes
 * box. onCreateView binds and sizes every view, wires the buttons to SuppliesClickListener by
 * index, and starts loads whose results come back through DailyActivitiesCallback. Saved progress
 * is shown by populateSavedValues once savedData is set. Picker results, confirmations and popups
 * all return through onActivityResult, keyed by request code. A positive result for request 1006
 * checks the form, builds one payload entry per child not yet done, and either uploads it or
 * queues it offline. The branches share options, otherItemsSelected and the submitting flag.
 */
package com.brivolin.androidClassroom.fragment;

import static android.app.Activity.RESULT_OK;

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

import app.api.AppHelper;
import app.api.ApiRequest2;
import app.api.FontManager;
import app.binding.FragmentDailySuppliesBinding;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.model.ChildProcessItem;
import com.brivolin.androidClassroom.model.ChildShortInfo;
import com.brivolin.androidClassroom.popup.SuccessPopup;

import go.MapUtils;
import app.api.OfflineQueue;
import app.util.StringUtils;
import app.util.DateFormatter;
import androidx.core.view.ViewCompat;
import app.util.ViewFinder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import app.util.LayoutHelper;

public class DailySuppliesFragment extends ChildPagerBaseFragment {
    /**
     * Passed as the index to the location-rooms callback, and used as the default when an
     * activity_id cannot be read from saved values.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Timestamp for the record. onCreateView sets it to the current time only if it is still null,
     * so a date set before the view exists is kept. It supplies at_date and at_time on submit and
     * the date used to load progress.
     */
    public Date date;
    public ArrayList items;
    /**
     * Progress already saved for the child. populateSavedValues expects a
     * "daily_activities_values" list of maps with activity_id and value, plus an optional "notes"
     * string.
     */
    public Map savedData;
    /**
     * When non-null, the save button reads as an update, and refreshScreen fills the form from
     * savedData or loads it first.
     */
    public String existingRecordId;
    /**
     * Maps whose "option_name" entries feed the running-low picker. onCreateView resets it to an
     * empty list before asking for location data, and the picker result is matched to its entries
     * by position.
     */
    public ArrayList options;
    public FragmentDailySuppliesBinding binding;
    /**
     * Taken from the current location's supplies_other_access permission. When true, "Other" is
     * added as the last picker choice.
     */
    public boolean otherAccessAllowed = false;
    public boolean isLoading = false;
    /**
     * True while "Other" is among the chosen running-low items. It controls whether the
     * other-items row is shown, required and sent.
     */
    public boolean otherItemsSelected = false;
    /**
     * Set true when a submit starts, and cleared by the result branches that end or abort it
     * (1002, 1007, 1005, 1008 and 10000).
     */
    public boolean submitting = false;

    /**
     * Handles every result this screen waits for. 1001 is the running-low picker, 1006 submits,
     * 1008 marks missing fields after a failed check, 1007 follows an offline queue alert, 10000
     * is the success popup, and 1002, 1004 and 1005 close the screen or reselect a child.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                // Flags from the picker, one per choice, in the same order as the values array
                // built below.
                boolean[] selectedIndex = data.getBooleanArrayExtra("selection");
                ArrayList<String> arrayList = new ArrayList<>();
                // Options with an empty name are skipped, so a selection index points into this
                // filtered list and not into options.
                for (int i = 0; i < this.options.size(); i++) {
                    String option_name = MapUtils.getString((java.util.Map) this.options.get(i), "option_name", "");
                    if (!"".equals(option_name)) {
                        arrayList.add(option_name);
                    }
                }
                // "Other" goes last, which is why its flag is read at values.length - 1 below.
                if (otherAccessAllowed) {
                    arrayList.add("Other");
                }
                String[] values = arrayList.toArray(new String[0]);
                // Joins the chosen names with ", ". For example, options "Diapers", "" and "Wipes"
                // with "Other" allowed give values Diapers, Wipes, Other. A selection of true,
                // false, true then yields "Diapers, Other", and otherItemsSelected becomes true.
                String st = "";
                for (int i = 0; i < values.length; i++) {
                    if (selectedIndex[i]) {
                        if (st.equals("")) {
                            st = values[i];
                        } else {
                            st = st + ", " + values[i];
                        }
                    }
                }
                // Can only be true when "Other" was offered, because only then is its flag the
                // last entry.
                this.otherItemsSelected = otherAccessAllowed && selectedIndex[values.length - 1];
                // Shows or hides the other-items row and its separator to match the new selection.
                // The typed text stays in the field either way.
                if (this.otherItemsSelected) {
                    this.binding.llOtherItems.setVisibility(View.VISIBLE);
                    this.binding.rlSeparatorOtherItems.setVisibility(View.VISIBLE);
                } else {
                    this.binding.llOtherItems.setVisibility(View.GONE);
                    this.binding.rlSeparatorOtherItems.setVisibility(View.GONE);
                }
                this.binding.tRunningLowOnData.setText(st);
            }
        } else if (requestCode == 1002) {
            // Confirmation that closes the screen, releasing the submit flag first.
            if (resultCode == RESULT_OK) {
                submitting = false;
                this.dismissKeyboardAndPop();
            }
        } else if (requestCode == 1007) {
            // Result of the alert shown after an offline queue. It opens the success popup, whose
            // own result returns as 10000.
            if (resultCode == RESULT_OK) {
                this.showEmptyState();
                submitting = false;
            }
        } else if (requestCode == 1004) {
            // Closes the screen only while the fragment is still attached to an activity.
            if (this.getActivity() != null && resultCode == RESULT_OK) {
                this.dismissKeyboardAndPop();
            }
        } else if (requestCode == 1005) {
            // Clears the submit flag after reselectChild, which is defined outside this class.
            if (resultCode == RESULT_OK) {
                this.reselectChild();
                submitting = false;
            }
        } else if (requestCode == 1006) {
            if (resultCode == RESULT_OK) {
                // Marks a submit in progress. If the check below fails, the flag stays set until
                // the 1008 alert result clears it.
                submitting = true;
                HashMap inputdata = new HashMap();
                String d_runningloweditem = this.binding.tRunningLowOnData.getText().toString();
                String d_otheritems = this.binding.tOtherItemsData.getText().toString();
                // Running-low text is always required, while other-items text is required only
                // when "Other" is selected.
                boolean runningLowMissing = "".equals(d_runningloweditem);
                boolean otherItemsMissing = "".equals(d_otheritems) && this.otherItemsSelected;
                if (runningLowMissing || otherItemsMissing) {
                    // The alert's result comes back as 1008, which turns the labels of the missing
                    // fields red.
                    AppHelper.showAlertForResult(this, getString(R.string.strConfirmFailed), 1008);
                    return;
                }
                // Date and time are both taken from the record's date field, for example
                // "2024-03-05" and "14:30" on a 24-hour clock.
                String date_str = DateFormatter.format("yyyy-MM-dd", this.date);
                String time_str = DateFormatter.format("HH:mm", this.date);
                ArrayList obj_str = new ArrayList();
                // One entry per child from the base-class list, skipping children already marked
                // done. If every child is done, the "data" list is sent empty.
                for (ChildProcessItem item : this.children) {
                    if (item.getDone()) continue;
                    HashMap obj_item = new HashMap();
                    // Appending "" turns each id into a string, so every entry field is sent as
                    // text.
                    String child_id = item.getChildInfo().getChildId() + "";
                    String room_id = item.getChildInfo().getRoomId() + "";
                    String location_id = item.getChildInfo().getLocationId() + "";
                    obj_item.put("child_id", child_id);
                    obj_item.put("room_id", room_id);
                    obj_item.put("location_id", location_id);
                    // Uses the same module code "5" that the progress and location-room loads
                    // pass.
                    obj_item.put("module_id", "5");
                    obj_item.put("at_date", date_str);
                    obj_item.put("at_time", time_str);
                    java.util.Map obj_item_value = new HashMap();
                    // The value keys "13" and "14" are the activity ids that populateSavedValues
                    // reads back into the running-low and other-items fields.
                    obj_item_value.put("13", d_runningloweditem);
                    // When "Other" is not selected, any leftover other-items text is replaced by
                    // "", so hidden input is not sent.
                    obj_item_value.put("14", this.otherItemsSelected ? d_otheritems : "");
                    obj_item.put("values", obj_item_value);
                    // The same note text is attached to every child's entry.
                    obj_item.put("notes", this.binding.tNotesData.getText().toString());
                    obj_str.add(obj_item);
                }
                inputdata.put("data", obj_str);
                // Online, the payload is uploaded under a fresh id, and SuppliesApiCallback
                // receives the same id and payload, with index 0.
                if (isNetworkAvailable()) {
                    String hashId = AppHelper.generateUniqueId();
                    this.getApi().uploadProgress(this.getActivity(), hashId, inputdata, new SuppliesApiCallback(DailySuppliesFragment.this, hashId, inputdata, 0));
                } else {
                        // Offline, the same payload is stored as a queued request for the activity
                        // post endpoint. The shown child name and the supplies icon are its label.
                        ApiRequest2 apiReq = new ApiRequest2();
                        apiReq.endpoint   = "apiDailyactivityActivityPost";
                        apiReq.params       = inputdata;
                        apiReq.userName  = this.binding.tChildNameData.getText().toString();
                        apiReq.title      = "Supplies Post";
                        apiReq.iconRes  = R.mipmap.ic_common_supplies;
                        OfflineQueue.getInstance().enqueue(apiReq);
                        // After queueing, a no-internet alert is shown, and its result (1007) goes
                        // on to the success popup.
                        AppHelper.showAlertForResult(this, this.getString(R.string.strNointernetConnection), 1007);
                    }
            }
        } else if (requestCode == 10000) {
            // Result of the success popup started by showEmptyState. It is ignored once the
            // fragment is detached.
            if (this.getActivity() != null) {
                if (resultCode != RESULT_OK) {
                    submitting = false;
                    // If the popup is not confirmed, the screen is replaced with ClassroomFragment
                    // and not popped.
                    this.showFragment(new ClassroomFragment(), false);
                } else {
                    submitting = false;
                    // Sets a shared flag in AppHelper before closing the screen after a confirmed
                    // success.
                    AppHelper.flag = Boolean.TRUE;
                    this.dismissKeyboardAndPop();
                }
            }
        } else if (requestCode == 1008) {
            // Repeats the checks used for 1006, marking each label red when its field is missing
            // and gray otherwise. The label views are looked up on getView instead of through
            // binding.
            String d_runningloweditem = this.binding.tRunningLowOnData.getText().toString();
            String d_otheritems = this.binding.tOtherItemsData.getText().toString();
            if ("".equals(d_runningloweditem)) {
                ((TextView) this.getView().findViewById(R.id.tRunningLowOn)).setTextColor(this.getResources().getColor(R.color.colorRed));
            } else {
                ((TextView) this.getView().findViewById(R.id.tRunningLowOn)).setTextColor(this.getResources().getColor(R.color.colorGray1));
            }
            if ("".equals(d_otheritems) && this.otherItemsSelected) {
                ((TextView) this.getView().findViewById(R.id.tOtherItems)).setTextColor(this.getResources().getColor(R.color.colorRed));
            } else {
                ((TextView) this.getView().findViewById(R.id.tOtherItems)).setTextColor(this.getResources().getColor(R.color.colorGray1));
            }
            // Ends the failed submit so a new one can start.
            submitting = false;
        }
    }

    /**
     * Looks up every required view in turn, and each lookup runs only if the one before it
     * succeeded. On full success it builds the binding, sizes and labels the form, wires the
     * listeners and starts the loads. If any lookup gives null, control leaves the nested blocks
     * and reaches the exception at the end.
     */
    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cast to RelativeLayout when the binding is built, so the layout's
        // root must be that type.
        View view = inflater.inflate(R.layout.fragment_daily_supplies, container, false);
        // Holds the id of the lookup in progress. When a lookup fails, it still names that view
        // for the exception message.
        int id;
        id = R.id.buttonContainer;
        LinearLayout buttonContainer = ViewFinder.findRequiredView(view, id);
        if (buttonContainer != null) {
            id = R.id.imgBack;
            ImageView imgBack = ViewFinder.findRequiredView(view, id);
            if (imgBack != null) {
                id = R.id.imgCancel;
                ImageView imgCancel = ViewFinder.findRequiredView(view, id);
                if (imgCancel != null) {
                    id = R.id.imgFoodHistoryArrow;
                    ImageView imgFoodHistoryArrow = ViewFinder.findRequiredView(view, id);
                    if (imgFoodHistoryArrow != null) {
                        id = R.id.imgRunningLowOn;
                        ImageView imgRunningLowOn = ViewFinder.findRequiredView(view, id);
                        if (imgRunningLowOn != null) {
                            id = R.id.imgSave;
                            ImageView imgSave = ViewFinder.findRequiredView(view, id);
                            if (imgSave != null) {
                                id = R.id.imgSubmitAll;
                                ImageView imgSubmitAll = ViewFinder.findRequiredView(view, id);
                                if (imgSubmitAll != null) {
                                    id = R.id.llBottom;
                                    LinearLayout llBottom = ViewFinder.findRequiredView(view, id);
                                    if (llBottom != null) {
                                        id = R.id.llChildName;
                                        LinearLayout llChildName = ViewFinder.findRequiredView(view, id);
                                        if (llChildName != null) {
                                            id = R.id.llFoodHistoryContainer;
                                            LinearLayout llFoodHistoryContainer = ViewFinder.findRequiredView(view, id);
                                            if (llFoodHistoryContainer != null) {
                                                id = R.id.llNotes;
                                                LinearLayout llNotes = ViewFinder.findRequiredView(view, id);
                                                if (llNotes != null) {
                                                    id = R.id.llOtherItems;
                                                    LinearLayout llOtherItems =
                                                        ViewFinder.findRequiredView(view, id);
                                                    if (llOtherItems != null) {
                                                        id = R.id.profile_container;
                                                        FragmentContainerView profileContainer = ViewFinder.findRequiredView(view, id);
                                                        if (profileContainer != null) {
                                                            id = R.id.rlBack;
                                                            RelativeLayout rlBack = ViewFinder.findRequiredView(view, id);
                                                            if (rlBack != null) {
                                                                id = R.id.rlCancel;
                                                                RelativeLayout rlCancel = ViewFinder.findRequiredView(view, id);
                                                                if (rlCancel != null) {
                                                                    id = R.id.rlFoodHistory;
                                                                    RelativeLayout rlFoodHistory = ViewFinder.findRequiredView(view, id);
                                                                    if (rlFoodHistory != null) {
                                                                        id = R.id.rlRunningLowOn;
                                                                        RelativeLayout rlRunningLowOn = ViewFinder.findRequiredView(view, id);
                                                                        if (rlRunningLowOn != null) {
                                                                            id = R.id.rlSave;
                                                                            RelativeLayout rlSave = ViewFinder.findRequiredView(view, id);
                                                                            if (rlSave != null) {
                                                                                id = R.id.rlSeparatorChildName;
                                                                                RelativeLayout rlSeparatorChildName =
                                                                                    ViewFinder.findRequiredView(view, id);
                                                                                if (rlSeparatorChildName != null) {
                                                                                    id = R.id.rlSeparatorFoodHistory;
                                                                                    RelativeLayout rlSeparatorFoodHistory =
                                                                                        ViewFinder.findRequiredView(view, id);
                                                                                    if (rlSeparatorFoodHistory != null) {
                                                                                        id = R.id.rlSeparatorNotes;
                                                                                        RelativeLayout rlSeparatorNotes =
                                                                                            ViewFinder.findRequiredView(view, id);
                                                                                        if (rlSeparatorNotes != null) {
                                                                                            id = R.id.rlSeparatorOtherItems;
                                                                                            RelativeLayout rlSeparatorOtherItems =
                                                                                                ViewFinder.findRequiredView(view, id);
                                                                                            if (rlSeparatorOtherItems != null) {
                                                                                                id = R.id.rlSeparatorRunningLowOn;
                                                                                                RelativeLayout rlSeparatorRunningLowOn =
                                                                                                    ViewFinder.findRequiredView(view, id);
                                                                                                if (rlSeparatorRunningLowOn != null) {
                                                                                                    id = R.id.rlShadow;
                                                                                                    RelativeLayout rlShadow =
                                                                                                        ViewFinder.findRequiredView(view, id);
                                                                                                    if (rlShadow != null) {
                                                                                                        id = R.id.rlSubmitAll;
                                                                                                        RelativeLayout rlSubmitAll =
                                                                                                            ViewFinder.findRequiredView(view, id);
                                                                                                        if (rlSubmitAll != null) {
                                                                                                            id = R.id.tChildName;
                                                                                                            TextView tChildName =
                                                                                                                ViewFinder.findRequiredView(view, id);
                                                                                                            if (tChildName != null) {
                                                                                                                id = R.id.tChildNameData;
                                                                                                                TextView tChildNameData =
                                                                                                                    ViewFinder.findRequiredView(view, id);
                                                                                                                if (tChildNameData != null) {
                                                                                                                    id = R.id.tNotes;
                                                                                                                    TextView tNotes =
                                                                                                                        ViewFinder.findRequiredView(view, id);
                                                                                                                    if (tNotes != null) {
                                                                                                                        id = R.id.tNotesData;
                                                                                                                        EditText tNotesData =
                                                                                                                            ViewFinder.findRequiredView(view, id);
                                                                                                                        if (tNotesData != null) {
                                                                                                                            id = R.id.tOtherItems;
                                                                                                                            TextView tOtherItems =
                                                                                                                                ViewFinder.findRequiredView(view, id);
                                                                                                                            if (tOtherItems != null) {
                                                                                                                                id = R.id.tOtherItemsData;
                                                                                                                                EditText tOtherItemsData =
                                                                                                                                    ViewFinder.findRequiredView(view, id);
                                                                                                                                if (tOtherItemsData != null) {
                                                                                                                                    id = R.id.tRunningLowOn;
                                                                                                                                    TextView tRunningLowOn =
                                                                                                                                        ViewFinder.findRequiredView(view, id);
                                                                                                                                    if (tRunningLowOn != null) {
                                                                                                                                        id = R.id.tRunningLowOnData;
                                                                                                                                        TextView tRunningLowOnData =
                                                                                                                                            ViewFinder.findRequiredView(view, id);
                                                                                                                                        if (tRunningLowOnData != null) {
                                                                                                                                            id = R.id.txtCancel;
                                                                                                                                            TextView txtCancel =
                                                                                                                                                ViewFinder.findRequiredView(view, id);
                                                                                                                                            if (txtCancel != null) {
                                                                                                                                                id = R.id.txtFoodHistory;
                                                                                                                                                TextView txtFoodHistory =
                                                                                                                                                    ViewFinder.findRequiredView(view, id);
                                                                                                                                                if (txtFoodHistory != null) {
                                                                                                                                                    id = R.id.txtHeader;
                                                                                                                                                    TextView txtHeader =
                                                                                                                                                        ViewFinder.findRequiredView(view, id);
                                                                                                                                                    if (txtHeader != null) {
                                                                                                                                                        id = R.id.txtSave;
                                                                                                                                                        TextView txtSave =
                                                                                                                                                            ViewFinder.findRequiredView(view, id);
                                                                                                                                                        if (txtSave != null) {
                                                                                                                                                            id = R.id.txtSubmitAll;
                                                                                                                                                            TextView txtSubmitAll =
                                                                                                                                                                ViewFinder.findRequiredView(view, id);
                                                                                                                                                            if (txtSubmitAll != null) {
                                                                                                                                                                // Created only after every lookup succeeds. The rest
                                                                                                                                                                // of the fragment reaches its views through this
                                                                                                                                                                // object.
                                                                                                                                                                binding = new FragmentDailySuppliesBinding((RelativeLayout) view,
                                                                                                                                                                        buttonContainer, imgBack, imgCancel, imgFoodHistoryArrow,
                                                                                                                                                                        imgRunningLowOn, imgSave, imgSubmitAll, llBottom,
                                                                                                                                                                        llChildName, llFoodHistoryContainer, llNotes, llOtherItems,
                                                                                                                                                                        rlBack, rlCancel, rlFoodHistory, rlRunningLowOn, rlSave,
                                                                                                                                                                        rlSeparatorChildName, rlSeparatorFoodHistory, rlSeparatorNotes,
                                                                                                                                                                        rlSeparatorOtherItems, rlSeparatorRunningLowOn, rlSubmitAll,
                                                                                                                                                                        tChildName, tChildNameData, tNotes, tNotesData, tOtherItems,
                                                                                                                                                                        tOtherItemsData, tRunningLowOn, tRunningLowOnData, txtCancel,
                                                                                                                                                                        txtFoodHistory, txtHeader, txtSave, txtSubmitAll);
                                                                                                                                                                // Read once here. A change in permission takes
                                                                                                                                                                // effect only when the view is created again.
                                                                                                                                                                this.otherAccessAllowed = this.getMAppGlobal().getCurrentLocation().permissions.supplies_other_access;
                                                                                                                                                                this.date = this.date != null ? this.date : new Date();
                                                                                                                                                                // The current room id, passed as an argument to
                                                                                                                                                                // loadLocationRooms below.
                                                                                                                                                                String header_title = getMAppGlobal().getRoomId();
                                                                                                                                                                LayoutHelper.setHeightScaled(this.binding.txtHeader, 45, 2);
                                                                                                                                                                LayoutHelper.setTopMarginScaled(this.binding.txtHeader, 2, 0);
                                                                                                                                                                this.binding.txtHeader.setText(getString(R.string.strSupplies));
                                                                                                                                                                FontManager.setScaledTextSize(this.binding.txtHeader, 17, 2);
                                                                                                                                                                // InitParentScreen must run before the layout
                                                                                                                                                                // changes that follow and before the children are
                                                                                                                                                                // read further down.
                                                                                                                                                                this.InitParentScreen(this.binding.root);
                                                                                                                                                                LayoutHelper.setWidthScaled(binding.rlBack, 98, 1);
                                                                                                                                                                if (AppHelper.isTablet()) {
                                                                                                                                                                    LayoutHelper.setWidthScaled(this.binding.imgBack, 55, 1);
                                                                                                                                                                } else {
                                                                                                                                                                    LayoutHelper.setWidthScaled(this.binding.imgBack, 60, 1);
                                                                                                                                                                }
                                                                                                                                                                LayoutHelper.setHeightScaled(this.binding.buttonContainer, 65, 0);
                                                                                                                                                                LayoutHelper.setWidthScaled(this.binding.imgCancel, 28, 0);
                                                                                                                                                                FontManager.setSmallTextSize(this.binding.txtCancel, 0);
                                                                                                                                                                this.binding.txtCancel.setText(getString(R.string.strCancel));
                                                                                                                                                                LayoutHelper.setWidthScaled(this.binding.imgSave, 28, 0);
                                                                                                                                                                FontManager.setSmallTextSize(this.binding.txtSave, 0);
                                                                                                                                                                // No existing record shows the submit label, and an
                                                                                                                                                                // existing one shows the update label.
                                                                                                                                                                if (this.existingRecordId == null) {
                                                                                                                                                                    this.binding.txtSave.setText(getString(R.string.strSubmit));
                                                                                                                                                                } else {
                                                                                                                                                                    this.binding.txtSave.setText(getString(R.string.strUpdateSave));
                                                                                                                                                                }
                                                                                                                                                                LayoutHelper.setWidthScaled(this.binding.imgSubmitAll, 28, 0);
                                                                                                                                                                FontManager.setSmallTextSize(this.binding.txtSubmitAll, 0);
                                                                                                                                                                this.binding.txtSubmitAll.setText(getString(R.string.strSubmitAll));
                                                                                                                                                                // Pixel sizes computed once and shared by the
                                                                                                                                                                // padding of every form row and the height of every
                                                                                                                                                                // separator.
                                                                                                                                                                int height = LayoutHelper.toPx(1, 28);
                                                                                                                                                                int padding = LayoutHelper.toPx(1, 16);
                                                                                                                                                                int margin = LayoutHelper.toPx(1, 2);
                                                                                                                                                                int sep = LayoutHelper.toPx(5, 1);
                                                                                                                                                                this.binding.llChildName.setPadding(padding, height, padding, height);
                                                                                                                                                                FontManager.setScaledTextSize(this.binding.tChildName, 18, 3);
                                                                                                                                                                this.binding.tChildName.setText(getString(R.string.strChildsName));
                                                                                                                                                                FontManager.setBodyTextSize(this.binding.tChildNameData, 18, 3);
                                                                                                                                                                LayoutHelper.setTopMargin(this.binding.tChildNameData, margin);
                                                                                                                                                                LayoutHelper.setHeight(this.binding.rlSeparatorChildName, sep);
                                                                                                                                                                this.binding.rlRunningLowOn.setPadding(padding, height, padding, height);
                                                                                                                                                                FontManager.setScaledTextSize(this.binding.tRunningLowOn, 18, 3);
                                                                                                                                                                this.binding.tRunningLowOn.setText(getString(R.string.strRunningLowOn) + ":");
                                                                                                                                                                FontManager.setBodyTextSize(this.binding.tRunningLowOnData, 18, 3);
                                                                                                                                                                LayoutHelper.setTopMargin(this.binding.tRunningLowOnData, margin);
                                                                                                                                                                this.binding.tRunningLowOnData.setHint(R.string.strSelectRequiredsupplies);
                                                                                                                                                                LayoutHelper.setSquareSizeScaled(this.binding.imgRunningLowOn, 18, 3);
                                                                                                                                                                LayoutHelper.setHeight(this.binding.rlSeparatorRunningLowOn, sep);
                                                                                                                                                                this.binding.llOtherItems.setPadding(padding, height, padding, height);
                                                                                                                                                                FontManager.setScaledTextSize(this.binding.tOtherItems, 18, 3);
                                                                                                                                                                this.binding.tOtherItems.setText(getString(R.string.strOtherItems) + ":");
                                                                                                                                                                FontManager.setBodyTextSize(this.binding.tOtherItemsData, 18, 3);
                                                                                                                                                                this.binding.tOtherItemsData.setHint(getString(R.string.strEnterAdditionalItemsRequired));
                                                                                                                                                                LayoutHelper.setTopMargin(this.binding.tOtherItemsData, margin);
                                                                                                                                                                LayoutHelper.setHeight(this.binding.rlSeparatorOtherItems, sep);
                                                                                                                                                                this.binding.llNotes.setPadding(padding, height, padding, height);
                                                                                                                                                                FontManager.setScaledTextSize(this.binding.tNotes, 18, 3);
                                                                                                                                                                this.binding.tNotes.setText(getString(R.string.strInternalNote_));
                                                                                                                                                                FontManager.setBodyTextSize(this.binding.tNotesData, 18, 3);
                                                                                                                                                                this.binding.tNotesData.setHint(getString(R.string.strEnterNotesHere));
                                                                                                                                                                LayoutHelper.setTopMargin(this.binding.tNotesData, margin);
                                                                                                                                                                LayoutHelper.setHeightScaled(this.binding.tNotesData, 118, 1);
                                                                                                                                                                LayoutHelper.setHeight(this.binding.rlSeparatorNotes, sep);
                                                                                                                                                                LayoutHelper.setHeightScaled(this.binding.rlFoodHistory, 66, 3);
                                                                                                                                                                int horizontalPadding = LayoutHelper.toPx(1, 20);
                                                                                                                                                                this.binding.rlFoodHistory.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                                                                                                                                                                FontManager.setScaledTextSize(this.binding.txtFoodHistory, 18, 3);
                                                                                                                                                                // The history label fills the today's-history format
                                                                                                                                                                // with the supply string.
                                                                                                                                                                this.binding.txtFoodHistory.setText(
                                                                                                                                                                    String.format(getString(R.string.strTodaysHistory), getString(R.string.strSupply)));
                                                                                                                                                                LayoutHelper.setSquareSizeScaled(this.binding.imgFoodHistoryArrow, 18, 1);
                                                                                                                                                                LayoutHelper.setHeight(this.binding.rlSeparatorFoodHistory, sep);
                                                                                                                                                                // The other-items row starts hidden, and picker
                                                                                                                                                                // results or saved values show it again.
                                                                                                                                                                this.binding.llOtherItems.setVisibility(View.GONE);
                                                                                                                                                                this.binding.rlSeparatorOtherItems.setVisibility(View.GONE);
                                                                                                                                                                // Each button gets its own SuppliesClickListener,
                                                                                                                                                                // which tells them apart by the index 0 to 5: back,
                                                                                                                                                                // cancel, save, submit all, running-low picker and
                                                                                                                                                                // history.
                                                                                                                                                                this.binding.rlBack.setOnClickListener(new SuppliesClickListener(DailySuppliesFragment.this, 0));
                                                                                                                                                                this.binding.rlCancel.setOnClickListener(new SuppliesClickListener(DailySuppliesFragment.this, 1));
                                                                                                                                                                this.binding.rlSave.setOnClickListener(new SuppliesClickListener(DailySuppliesFragment.this, 2));
                                                                                                                                                                this.binding.rlSubmitAll.setOnClickListener(new SuppliesClickListener(DailySuppliesFragment.this, 3));
                                                                                                                                                                this.binding.rlRunningLowOn.setOnClickListener(new SuppliesClickListener(DailySuppliesFragment.this, 4));
                                                                                                                                                                this.binding.rlFoodHistory.setOnClickListener(new SuppliesClickListener(DailySuppliesFragment.this, 5));
                                                                                                                                                                // The history container starts collapsed, with the
                                                                                                                                                                // gray right arrow.
                                                                                                                                                                this.binding.llFoodHistoryContainer.setVisibility(View.GONE);
                                                                                                                                                                this.binding.imgFoodHistoryArrow.setImageResource(R.mipmap.rightarrow_gray);
                                                                                                                                                                this.isLoading = false;
                                                                                                                                                                // With no children there is nothing to record, so
                                                                                                                                                                // the screen is popped and the root returned before
                                                                                                                                                                // any load starts.
                                                                                                                                                                if (this.children.isEmpty()) {
                                                                                                                                                                    this.dismissKeyboardAndPop();
                                                                                                                                                                    return binding.root;
                                                                                                                                                                }
                                                                                                                                                                // Called before any load is requested below.
                                                                                                                                                                this.showErrorPopupIfOffline();
                                                                                                                                                                // A single child gets refreshScreen and then a
                                                                                                                                                                // progress fetch. With several children, refreshList
                                                                                                                                                                // clears the form and fetches, then refreshScreen
                                                                                                                                                                // fills in the name and any saved values.
                                                                                                                                                                if (this.children.size() == 1) {
                                                                                                                                                                    this.refreshScreen();
                                                                                                                                                                    this.fetchDailyActivities(true);
                                                                                                                                                                } else {
                                                                                                                                                                    this.refreshList();
                                                                                                                                                                    this.refreshScreen();
                                                                                                                                                                }
                                                                                                                                                                // Options start empty and are filled later through
                                                                                                                                                                // the location-rooms callback (index DEFAULT_INDEX).
                                                                                                                                                                // Until then the picker has only "Other", if it is
                                                                                                                                                                // allowed.
                                                                                                                                                                this.options = new ArrayList();
                                                                                                                                                                this.getApi().loadLocationRooms(this.getActivity(), "5", header_title, new DailyActivitiesCallback(DailySuppliesFragment.this, DEFAULT_INDEX));
                                                                                                                                                                return binding.root;
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the id of the failed lookup into its resource name for the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Drops the binding with the view hierarchy. onCreateView creates a new one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void refreshList() {
        // Uses getSelectedChildInfo without a null check, unlike refreshScreen.
        ChildShortInfo childInfo = getSelectedChildInfo();
        binding.tChildNameData.setText(childInfo.getFullName());
        // The field is cleared, so the placeholder shows only as a hint. Until the picker fills
        // it, the submit check sees it as empty.
        binding.tRunningLowOnData.setText("");
        // Also clears other items and resets the flag, so a previous child's "Other" choice does
        // not carry over to the next child.
        binding.tOtherItemsData.setText("");
        otherItemsSelected = false;
        binding.llOtherItems.setVisibility(View.GONE);
        binding.rlSeparatorOtherItems.setVisibility(View.GONE);
        // Asks for the newly selected child's saved progress, using callback index 1.
        fetchDailyActivities(true);
    }

    /**
     * Attaches inset listeners to the bottom bar and the button container. It relies on the
     * binding already built in onCreateView, which runs before this method.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.llBottom,new InsetsListener(10));

        ViewCompat.setOnApplyWindowInsetsListener(binding.buttonContainer,new InsetsListener(11));

    }

    @Override
    public void showEmptyState() {
        // Opens the success popup. Its result comes back as request 10000.
        Intent intent = new Intent(getActivity(), SuccessPopup.class);
        intent.putExtra("data1", getString(R.string.strSupplies) + " " + getString(R.string.strActivity));
        // Uses the current time, not the record's date. For example, 14:05 shows as "2:05 PM".
        Date date = new Date();
        intent.putExtra("data2", DateFormatter.format("h:mm a", date));
        startActivityForResult(intent, 10000);
    }

    /**
     * Updates the parent screen first, then shows the selected child's name. It stops early if no
     * child is selected.
     */
    public void refreshScreen() {
        UpdateParentScreen();
        ChildShortInfo childInfo = getSelectedChildInfo();
        if (childInfo == null) return;
        binding.tChildNameData.setText(childInfo.getFullName());
        if (existingRecordId != null) {
            // Saved data already held is shown directly. Otherwise it is loaded for the record's
            // date, with callback index 2, and shown later through that callback.
            if (savedData != null) {
                populateSavedValues();
            } else {
                String date_str = DateFormatter.format("yyyy-MM-dd", date);

                // The load key is built from the selected child's info by appending it to an empty
                // builder.
                String hashKey = StringUtils.appendChildInfo(childInfo, new StringBuilder(""));

                getApi().loadModuleProgress(getActivity(), hashKey, "5", date_str, new DailyActivitiesCallback(DailySuppliesFragment.this, 2), true);
            }
        }
    }

    /**
     * Loads the selected child's progress for the record's date, with callback index 1. It does
     * nothing when the network is unavailable, so offline the form keeps whatever it already
     * shows. The argument is passed on to loadModuleProgress.
     */
    public void fetchDailyActivities(boolean isLoading) {
        if (!isNetworkAvailable()) return;
        String date_str = DateFormatter.format("yyyy-MM-dd", date);

        String hashKey = StringUtils.appendChildInfo(getSelectedChildInfo(), new StringBuilder(""));
        getApi().loadModuleProgress(getActivity(), hashKey, "5", date_str, new DailyActivitiesCallback(DailySuppliesFragment.this, 1), isLoading);
    }

    /**
     * Copies saved progress into the form. savedData must be non-null and hold the values list,
     * because neither is checked.
     */
    public void populateSavedValues() {
        ArrayList<Map> dailyActivitiesValues = (ArrayList<Map>) savedData.get("daily_activities_values");
        String runningLowOnData = "";
        String otherItemsData = "";
        // When an id appears more than once, the last value wins.
        for (int i = 0; i < dailyActivitiesValues.size(); i++) {
            Map activityObj = dailyActivitiesValues.get(i);
            // An entry without a readable activity_id becomes 0 and matches neither field.
            int activity_id = StringUtils.getIntOrDefault(DEFAULT_INDEX, activityObj, "activity_id");
            if (activity_id==13) {
                runningLowOnData = MapUtils.getString(activityObj, "value","");
            } else if (activity_id==14) {
                otherItemsData = MapUtils.getString(activityObj, "value", "");
            }
        }

        binding.tRunningLowOnData.setText(runningLowOnData);
        // Matches "Other" anywhere in the joined text, so a saved "Wipes, Other" shows the
        // other-items row with its saved text.
        if (runningLowOnData.contains("Other")) {
            otherItemsSelected = true;
            binding.llOtherItems.setVisibility(View.VISIBLE);
            binding.rlSeparatorOtherItems.setVisibility(View.VISIBLE);
            // Other-items text is written only when "Other" is present. Otherwise the field keeps
            // its current contents, hidden.
            binding.tOtherItemsData.setText(otherItemsData);
        } else {
            otherItemsSelected = false; // Resetting the boolean when "Other" is not selected
            binding.llOtherItems.setVisibility(View.GONE);
            binding.rlSeparatorOtherItems.setVisibility(View.GONE);
        }
        // A missing "notes" entry empties the notes box.
        String notes = MapUtils.getString(savedData,"notes","");
        binding.tNotesData.setText(notes);
    }

}
