/*
 * Shows one checklist for a date, lets the user tick its items and write notes, and posts the
 * result either as a saved draft or as a finalized log. onCreateView binds the views, sizes the
 * static layout in InitScreen, then loadChecklist fetches the items asynchronously and
 * populateScreen fills the header and builds one tappable row per item, keeping the ticks in
 * checked. actionSubmit and actionFinalize build the same payload from items, checked and the
 * notes box, and differ only in the isFinalized flag and the label of any queued record. With no
 * connection or a failed post, the payload is queued in the MediaSelection singleton and an alert
 * with request code 1001 is shown; onActivityResult handles that code by clearing the submitting
 * flag and leaving the screen.
 */
package com.brivolin.androidClassroom.fragment;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.R;

import app.parent.ui.BaseParentFragment;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.DateUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;
import go.MapUtils;
import app.util.MediaSelection;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ChecklistEditFragment extends BaseParentFragment {

    /**
     * Filled by the generated binding during onCreateView, so InitScreen and populateScreen can
     * use them directly; the finalize, save and cancel buttons are wired by id there instead of
     * being held as fields.
     */
    @BindView(R.id.txtFinalize)                 public TextView txtFinalize;
    @BindView(R.id.txtUpdateSave)               public TextView txtUpdateSave;
    @BindView(R.id.llCheckboxContainer)         public LinearLayout llCheckboxContainer;
    @BindView(R.id.editComments)                public EditText editComments;

    /**
     * Both are read when the view is created, so they must be set before onCreateView; a null
     * selectedDate is replaced with the current time there.
     */
    public int checklistId;
    public Date selectedDate;

    /**
     * Read in InitScreen and populateScreen: only the empty string keeps the finalize button and
     * the row toggles, and any other value, null included, hides the button and leaves the rows
     * read-only.
     */
    public String finalizedAt;
    /**
     * Replaced wholesale by the list from getChecklistItemsList; element 0 is the header map
     * (names, notes, log id, due date), and elements 1 onward are the checklist items, which is
     * why every item loop starts at 1.
     */
    public ArrayList<Map<String, Object>> items;
    /**
     * Taken from the header's "checklistlogId" (0 when absent) and sent both in the payload and as
     * the post path argument.
     */
    public int checklistLogId;

    /**
     * Parallel to items, so checked[i] belongs to items.get(i); slot 0 matches the header and is
     * never read. For four entries in items the array has length 4 and only indexes 1 to 3 carry
     * ticks.
     */
    public boolean[] checked;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // SUBMISSION TRACKING
    public boolean submitting = false;

    /**
     * Sizes and styles only the fixed parts of the screen through LayoutHelper and FontHelper; the
     * texts that come from the server are set later by populateScreen. At the end it hides the
     * finalize button unless finalizedAt is exactly the empty string, which is why finalizedAt
     * must be set before the view is created.
     */
    public final void InitScreen(View root) {
        RelativeLayout.LayoutParams barParams = (RelativeLayout.LayoutParams)root.findViewById(R.id.rlHeader).getLayoutParams();
        barParams.height = LayoutHelper.scale(45.0f, 2);
        barParams.topMargin = LayoutHelper.scale(2.0f, 0);
        root.findViewById(R.id.rlHeader).setLayoutParams(barParams);

        TextView txtBanner = (TextView)root.findViewById(R.id.txtHeader);
        txtBanner.setText(getString(R.string.strChecklistEdit));
        FontHelper.setScaledFont(txtBanner, 17.0f, 4, 2);

        // Header - Back Button
        RelativeLayout.LayoutParams rcParams = (RelativeLayout.LayoutParams)root.findViewById(R.id.rlBack).getLayoutParams();
        rcParams.width = LayoutHelper.scale(98.0f, 1);
        root.findViewById(R.id.rlBack).setLayoutParams(rcParams);

        RelativeLayout.LayoutParams icParams = (RelativeLayout.LayoutParams)root.findViewById(R.id.imgBack).getLayoutParams();
        // The back icon takes a fixed fraction of the scaled back area: if rlBack is scaled to 196
        // px, a tablet gets 196 * 55 / 98 = 110 px and a phone 196 * 60 / 98 = 120 px.
        float wdth = ClassroomUtils.isTablet() ? 55.0f : 60.0f;
        icParams.width = (int)((float)rcParams.width * wdth / 98.0f);
        root.findViewById(R.id.imgBack).setLayoutParams(icParams);

        // Bottom Bar
        RelativeLayout.LayoutParams brdParams = (RelativeLayout.LayoutParams)root.findViewById(R.id.llBottomContainer).getLayoutParams();
        brdParams.height = LayoutHelper.scale(65.0f, 0);
        root.findViewById(R.id.llBottomContainer).setLayoutParams(brdParams);

        RelativeLayout.LayoutParams bttnParams = (RelativeLayout.LayoutParams)root.findViewById(R.id.imgCancel).getLayoutParams();
        bttnParams.width = LayoutHelper.scale(28.0f, 0);
        root.findViewById(R.id.imgCancel).setLayoutParams(bttnParams);

        TextView txtCancel = (TextView)root.findViewById(R.id.txtCancel);
        FontHelper.setScaledFont(txtCancel, 12.0f, 1, 0);
        txtCancel.setText(getString(R.string.strCancel));

        icParams = (RelativeLayout.LayoutParams)root.findViewById(R.id.imgFinalize).getLayoutParams();
        // The finalize and save icons reuse the cancel icon's scaled width so all three bottom
        // buttons match.
        icParams.width = bttnParams.width;
        root.findViewById(R.id.imgFinalize).setLayoutParams(icParams);

        txtFinalize.setText(getString(R.string.strFinalizeChecklist));
        FontHelper.setScaledFont(txtFinalize, 12.0f, 1, 0);

        icParams = (RelativeLayout.LayoutParams)root.findViewById(R.id.imgUpdateSave).getLayoutParams();
        icParams.width = bttnParams.width;
        root.findViewById(R.id.imgUpdateSave).setLayoutParams(icParams);

        txtUpdateSave.setText(getString(R.string.strUpdateSave));
        FontHelper.setScaledFont(txtUpdateSave, 12.0f, 1, 0);

        LinearLayout.LayoutParams irParams = (LinearLayout.LayoutParams)root.findViewById(R.id.llMain).getLayoutParams();
        irParams.height = LayoutHelper.scale(96.0f, 3);
        root.findViewById(R.id.llMain).setLayoutParams(irParams);
        int gap = LayoutHelper.scale(16.0f, 1);
        root.findViewById(R.id.llMain).setPadding(gap, 0, gap, 0);

        TextView txtTxt = (TextView)root.findViewById(R.id.txtChecklistName);
        FontHelper.setScaledFont(txtTxt, 17.0f, 4, 2);

        txtTxt = (TextView)root.findViewById(R.id.txtGroupName);
        FontHelper.setScaledFont(txtTxt, 17.0f, 0, 2);

        // Due
        txtTxt = (TextView)root.findViewById(R.id.txtDescription);
        FontHelper.setScaledFont(txtTxt, 17.0f, 4, 2);

        // Date
        txtTxt = (TextView)root.findViewById(R.id.txtDate);
        FontHelper.setScaledFont(txtTxt, 17.0f, 0, 2);
        LinearLayout.LayoutParams txtParams = (LinearLayout.LayoutParams)txtTxt.getLayoutParams();
        txtParams.leftMargin = LayoutHelper.scale(5.0f, 1);
        txtTxt.setLayoutParams(txtParams);

        LinearLayout.LayoutParams seParams = (LinearLayout.LayoutParams)root.findViewById(R.id.rlSeparator1).getLayoutParams();
        seParams.height = LayoutHelper.scale(1.0f, 5);
        root.findViewById(R.id.rlSeparator1).setLayoutParams(seParams);

        LinearLayout.LayoutParams noteParams = (LinearLayout.LayoutParams)root.findViewById(R.id.llNote).getLayoutParams();
        // The notes row copies the main row's scaled height and side padding so both header blocks
        // line up.
        noteParams.height = irParams.height;
        root.findViewById(R.id.llNote).setLayoutParams(noteParams);
        root.findViewById(R.id.llNote).setPadding(gap, 0, gap, 0);

        txtTxt = (TextView)root.findViewById(R.id.txtInstructions);
        FontHelper.setScaledFont(txtTxt, 17.0f, 4, 2);
        txtTxt.setText(getString(R.string.strInstructionsNotes));

        txtTxt = (TextView)root.findViewById(R.id.txtNotes);
        FontHelper.setScaledFont(txtTxt, 17.0f, 0, 2);

        LinearLayout.LayoutParams sep2Params = (LinearLayout.LayoutParams)root.findViewById(R.id.rlSeparator2).getLayoutParams();
        // All separators copy the height computed for rlSeparator1, giving one thin scaled line
        // throughout.
        sep2Params.height = seParams.height;
        root.findViewById(R.id.rlSeparator2).setLayoutParams(sep2Params);

        int midGap = LayoutHelper.scale(25.0f, 1);
        root.findViewById(R.id.llComments).setPadding(0, midGap, 0, midGap);

        txtTxt = (TextView)root.findViewById(R.id.txtComments);
        FontHelper.setScaledFont(txtTxt, 17.0f, 4, 2);
        txtTxt.setText(getString(R.string.strNotesComments));

        editComments.setHint(getString(R.string.strEnterNotesHere));
        FontHelper.setScaledFont(editComments, 17.0f, 0, 2);

        LinearLayout.LayoutParams txParams = (LinearLayout.LayoutParams)editComments.getLayoutParams();
        txParams.height = LayoutHelper.scale(75.0f, 1);
        editComments.setLayoutParams(txParams);

        LinearLayout.LayoutParams sep4Params = (LinearLayout.LayoutParams)root.findViewById(R.id.rlSeparator4).getLayoutParams();
        sep4Params.height = seParams.height;
        root.findViewById(R.id.rlSeparator4).setLayoutParams(sep4Params);

        // Are we showing finalize button?
        if (!"".equals(finalizedAt)) {
            // No. Hide it
            root.findViewById(R.id.rlFinalize).setVisibility(View.GONE);
        }
    }

    /**
     * Wired to rlBack by the generated binding; it does the same as actionCancel and sends
     * nothing.
     */
    @OnClick
    public void actionBack() {
        popBackStackOrHideKeyboard();
    }

    /**
     * Wired to rlCancel; leaves the screen and drops any unsaved ticks and notes.
     */
    @OnClick
    public void actionCancel() {
        popBackStackOrHideKeyboard();
    }

    /**
     * Wired to rlFinalize. Builds the payload with isFinalized "1", then posts it, or queues it
     * for later when offline or when the post fails.
     */
    @OnClick
    public void actionFinalize() {
        // A second tap while a request or its failure alert is still pending is ignored; the flag
        // is cleared only in onSuccess or in onActivityResult for code 1001.
        if (submitting) {
            return;
        }

        // A checklist that already has a finalizedAt value cannot be finalized again, even though
        // its button is hidden in that case.
        if (!"".equals(finalizedAt)) {
            return;
        }

        if (items == null || checked == null) {
            return;
        }

        // Set before any network work so that repeat taps during the asynchronous post are
        // dropped.
        submitting = true;

        // Submit
        String urlPath = "apiChecklistsLogitemsChecklistlogIdPost";
        // Same shape as in actionSubmit: a "data" list of per-item maps plus "notes",
        // "isFinalized" and "checklistlogId"; this map object is also what gets queued, so it must
        // be complete before queuing.
        Map<String, Object> data = new HashMap<>();

        ArrayList<Map<String, Object>> details = new ArrayList<>();
        // Starts at 1 to skip the header in items[0]; checked must already exist, which it only
        // does once populateScreen has run.
        for (int i = 1; i < items.size(); i++) {
            // Item
            Map<String, Object> item = items.get(i);
            // A missing itemId becomes 0 and a missing name becomes the empty string, so every
            // item still yields a row in the payload.
            int itemId = MapUtils.optIntegerValue(item, "itemId", 0);
            String itemName = MapUtils.optStringValue(item, "itemName", "");

            Map<String, Object> se = new HashMap<>();
            se.put("itemId", itemId);
            se.put("itemName", itemName);
            // Each item is stamped with the device's current day at the time of the tap, formatted
            // as year-month-day, not with selectedDate.
            se.put("date", DateUtils.format2(new Date(), "yyyy-MM-dd"));

            // The tick state is sent as the integer 1 or 0, not as a boolean.
            if (checked[i]) {
                se.put("value", 1);
            } else {
                se.put("value", 0);
            }
            details.add(se);
        }

        data.put("data", details);
        data.put("notes", editComments.getText().toString());
        // Sent as the string "1"; actionSubmit sends "0" for the same field.
        data.put("isFinalized", "1");
        data.put("checklistlogId", checklistLogId);

        ////////////////////////////////////////////////////////////////////////////////////////////////////
        // Do we have Internet connection, if not save to pending table?
        if (!NetworkUtils.isConnected()) {
            // Nope, no Internet

            // Queue record
            MediaSelection.MediaRecord mr = new MediaSelection.MediaRecord();

            // The queued record keeps the path name and the payload so it can be posted again
            // later; the log id is kept as a string in subtitle.
            mr.name = urlPath;
            mr.payload = data;
            mr.subtitle = "" + checklistLogId;
            mr.source = getString(R.string.strFinalizeChecklist);
            mr.description = getString(R.string.strChecklists);
            // index holds the icon resource id shown for the queued entry.
            mr.index = R.mipmap.ic_menu_checklists;

            // After queuing, submitting stays true until the user dismisses the alert, whose
            // request code 1001 is handled in onActivityResult.
            MediaSelection.getInstance().addItem(mr);
            // Show alert
            ClassroomUtils.showFragmentAlert(this, getString(R.string.strActionUnsuccessful), 1001);
        }
        else {
            // Yes, Internet connection
            ClassroomApi.getInstance().postChecklistLogItems(getActivity(), checklistLogId + "", data, new ClassroomApi.ApiCallback<Map>() {
                // Clears the lock, asks a MainActivity host to refresh its badges, then leaves the
                // screen through the host, which must still be attached when the reply arrives.
                @Override
                public void onSuccess(Map result) {
                    // Allow new submissions
                    submitting = false;

                    // Refresh badges
                    if (getActivity() instanceof MainActivity) ((MainActivity)getActivity()).refreshBadges();

                    popBackStackOrHideKeyboard();
                }

                // A failed online post is queued exactly like the offline case, with the same
                // record fields and the same 1001 alert, so the user sees one outcome either way.
                @Override
                public void onFail(String errorMessage) {
                    MediaSelection.MediaRecord mr = new MediaSelection.MediaRecord();

                    mr.name = urlPath;
                    mr.payload = data;
                    mr.subtitle = "" + checklistLogId;
                    mr.source = getString(R.string.strFinalizeChecklist);
                    mr.description = getString(R.string.strChecklists);
                    mr.index = R.mipmap.ic_menu_checklists;

                    MediaSelection.getInstance().addItem(mr);

                    // Show alert
                    ClassroomUtils.showFragmentAlert(ChecklistEditFragment.this, getString(R.string.strActionUnsuccessful), 1001);
                }
            });
        }
    }

    /**
     * Wired to rlUpdateSave. Mirrors actionFinalize but sends isFinalized "0", skips the
     * finalizedAt check, and labels a queued record with the log-items string instead of the
     * finalize one.
     */
    @OnClick
    public void actionSubmit() {
        if (submitting) {
            return;
        }
        if (items == null || checked == null) {
            return;
        }
        // Set before the connectivity check so repeat taps are dropped until success or the
        // alert's result clears it.
        submitting = true;

        // Submit
        String urlPath = "apiChecklistsLogitemsChecklistlogIdPost";
        Map<String, Object> data = new HashMap<>();

        ArrayList<Map<String, Object>> details = new ArrayList<>();
        // Index 0 is the header, so items 1 onward map one-to-one to checked[1] onward.
        for (int i = 1; i < items.size(); i++) {
            // Item
            Map<String, Object> item = items.get(i);
            int itemId = MapUtils.optIntegerValue(item, "itemId", 0);
            String itemName = MapUtils.optStringValue(item, "itemName", "");

            Map<String, Object> se = new HashMap<>();
            se.put("itemId", itemId);
            se.put("itemName", itemName);
            se.put("date", DateUtils.format2(new Date(), "yyyy-MM-dd"));

            if (checked[i]) {
                se.put("value", 1);
            } else {
                se.put("value", 0);
            }
            details.add(se);
        }

        data.put("data", details);
        data.put("notes", editComments.getText().toString());
        // "0" keeps the log open so it can still be edited and finalized later.
        data.put("isFinalized", "0");
        data.put("checklistlogId", checklistLogId);

        ////////////////////////////////////////////////////////////////////////////////////////////////////
        // Do we have Internet connection, if not save to pending table?
        if (!NetworkUtils.isConnected()) {
            // Nope, no Internet

            // Queue record
            MediaSelection.MediaRecord mr = new MediaSelection.MediaRecord();

            mr.name = urlPath;
            mr.payload = data;
            mr.subtitle = "" + checklistLogId;
            // Only the source label differs from the record queued by actionFinalize; name,
            // payload, subtitle and icon match.
            mr.source = getString(R.string.strLogChecklistItems);
            mr.description = getString(R.string.strChecklists);
            mr.index = R.mipmap.ic_menu_checklists;

            MediaSelection.getInstance().addItem(mr);
            // Show alert
            ClassroomUtils.showFragmentAlert(this, getString(R.string.strActionUnsuccessful), 1001);
        }
        else {
            // Yes, Internet connection
            ClassroomApi.getInstance().postChecklistLogItems(getActivity(), checklistLogId + "", data, new ClassroomApi.ApiCallback<Map>() {
                @Override
                public void onSuccess(Map result) {
                    // Allow new submissions
                    submitting = false;

                    // Refresh badges
                    if (getActivity() instanceof MainActivity) ((MainActivity)getActivity()).refreshBadges();

                    popBackStackOrHideKeyboard();
                }

                // Queues the unsent payload and shows the same 1001 alert as the offline branch.
                @Override
                public void onFail(String errorMessage) {
                    MediaSelection.MediaRecord mr = new MediaSelection.MediaRecord();

                    mr.name = urlPath;
                    mr.payload = data;
                    mr.subtitle = "" + checklistLogId;
                    mr.source = getString(R.string.strLogChecklistItems);
                    mr.description = getString(R.string.strChecklists);
                    mr.index = R.mipmap.ic_menu_checklists;

                    MediaSelection.getInstance().addItem(mr);

                    // Show alert
                    ClassroomUtils.showFragmentAlert(ChecklistEditFragment.this, getString(R.string.strActionUnsuccessful), 1001);
                }
            });
        }
    }

    /**
     * Requests the items of checklistId for selectedDate, formatted as year-month-day, and on
     * success hands them to populateScreen; selectedDate is never null here because onCreateView
     * fills it first.
     */
    public void loadChecklist(View root) {
        // Get checklist items
        String date = DateUtils.format2(selectedDate, "yyyy-MM-dd");
        // The checklist id is passed as a string by concatenating it with the empty string.
        ClassroomApi.getInstance().getChecklistItemsList(getActivity(), checklistId + "", date, new ClassroomApi.ApiCallback<ArrayList>() {
            @Override
            public void onSuccess(ArrayList result) {
                // Set results
                items = result;

                // Runs in the callback, so the rows are built only after the reply arrives, into
                // the views InitScreen has already sized.
                populateScreen(root);
            }

            // A failed load shows its message and leaves items null, the screen showing only the
            // static labels from InitScreen.
            @Override
            public void onFail(String errorMessage) {
                ClassroomUtils.showFragmentAlert(ChecklistEditFragment.this, errorMessage, 1000);
            }
        });
    }

    /**
     * Reads the header from items[0] into the text views, allocates checked with one slot per
     * entry, then inflates one row per item into llCheckboxContainer with its saved tick state.
     * Rows get a toggle only while finalizedAt is empty; each toggle flips its own slot in checked
     * and swaps the checkbox image.
     */
    public void populateScreen(View root) {
        // Any exception is swallowed, so a malformed header or item leaves the screen filled only
        // up to the failing step.
        try {
            // Header
            Map<String, Object> header = items.get(0);
            // Stored for the payload; a missing value becomes 0.
            checklistLogId = MapUtils.optIntegerValue(header, "checklistlogId", 0);
            String noteTxt = MapUtils.optStringValue(header, "notes", "");
            editComments.setText(noteTxt);

            String temp = MapUtils.optStringValue(header, "checklistName", "");
            TextView txt = (TextView)root.findViewById(R.id.txtChecklistName);
            txt.setText(temp);

            // The group name comes from a nested map under "groupName", keyed "groupname"; with
            // group "Toddlers" and section "Room B" the line reads "Toddlers (Room B)", and with
            // both missing it reads " ()".
            Map<String, Object> group = (Map<String, Object>) MapUtils.getMapValue(header, "groupName");
            String groupName = MapUtils.optStringValue(group, "groupname", "");
            String sectionName = MapUtils.optStringValue(header, "sectionName", "");
            temp = groupName + " (" + sectionName + ")";
            txt = (TextView)root.findViewById(R.id.txtGroupName);
            txt.setText(temp);

            temp = getString(R.string.strDue);
            txt = (TextView)root.findViewById(R.id.txtDescription);
            txt.setText(temp);
            // The due label is always shown in red, whatever the due date is.
            txt.setTextColor(getResources().getColor(R.color.colorRed));

            temp = MapUtils.optStringValue(header, "date_scheduled", "");
            // The scheduled date arrives as month/day/four-digit year and is shown with a
            // two-digit year, so a value with year 2024 is shown ending in /24.
            Date dtDue = DateUtils.parseDate(temp, "MM/dd/yyyy");
            temp = DateUtils.format2(dtDue, "MM/dd/yy");
            txt = (TextView)root.findViewById(R.id.txtDate);
            txt.setText(temp);

            temp = MapUtils.optStringValue(header, "instructions", "");
            txt = (TextView)root.findViewById(R.id.txtNotes);
            txt.setText(temp);

            // Setup checked
            checked = new boolean[items.size()];

            // Checkboxes
            for (int i = 1; i < items.size(); i++) {
                // Item
                Map<String, Object> item = items.get(i);
                // Each row's starting state comes from the item's "isChecked" and is copied into
                // checked[i], so an untouched row is posted back with the value the server sent.
                String itemName = MapUtils.optStringValue(item, "itemName", "");
                boolean isChecked = MapUtils.getBooleanValue(item, "isChecked");

                // Inflated with no parent, so the row's own root layout parameters are not applied
                // until addView attaches it.
                View se = getActivity().getLayoutInflater().inflate(R.layout.item_checklist_checkbox, null);
                // Vertical padding is scaled per row, giving every item the same tap height.
                int de = LayoutHelper.scale(22.0f, 1);
                se.findViewById(R.id.llContainer).setPadding(0, de, 0, de);
                TextView txtDe = (TextView) se.findViewById(R.id.txtCheckboxDescription);
                txtDe.setText(itemName);
                FontHelper.setScaledFont(txtDe, 17.0f, 4, 2);

                LinearLayout.LayoutParams seParams = (LinearLayout.LayoutParams)se.findViewById(R.id.rlSeparator3).getLayoutParams();
                seParams.height = LayoutHelper.scale(1.0f, 5);
                se.findViewById(R.id.rlSeparator3).setLayoutParams(seParams);

                // Set checked
                checked[i] = isChecked;

                // Add check?
                final ImageView check = (ImageView) se.findViewById(R.id.imgCheckbox);
                // The image is set once here to match the loaded state; afterwards only the click
                // listener changes it.
                if (checked[i]) {
                    check.setImageResource(R.mipmap.checklistbox_on);
                }
                else {
                    check.setImageResource(R.mipmap.checklistbox_off);
                }

                // Are we active?
                if ("".equals(finalizedAt)) {
                    // Yes, active
                    final int position = i;

                    // position captures the loop index so each listener flips its own slot; with
                    // no listener attached, a finalized checklist's rows stay read-only.
                    se.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggle
                            checked[position] = !checked[position];
                            // The image follows the new value so the screen and checked never
                            // disagree.
                            if (checked[position]) {
                                check.setImageResource(R.mipmap.checklistbox_on);
                            }
                            else {
                                check.setImageResource(R.mipmap.checklistbox_off);
                            }
                        }
                    });
                }

                // Add child
                llCheckboxContainer.addView(se);
            }
        }
        catch (Exception ex) {
        }
    }

    /**
     * Handles the result of the failure alert shown by both actions.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1001 is the request code passed with that alert; it releases the submitting lock
        // and leaves the screen, so the queued record is the only copy of that submission.
        if (requestCode == 1001) {
            // Submission failure alert
            submitting = false;
            popBackStackOrHideKeyboard();
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    // CYCLE
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching, as a fragment's view must be.
        View root = inflater.inflate(R.layout.fragment_checklist_edit, container, false);
        // Binding must come before InitScreen, which uses txtFinalize, txtUpdateSave and
        // editComments.
        ButterKnife.bind(this, root);

        // Defaults to the current time when the caller gave no date, so loadChecklist can always
        // format it.
        if (selectedDate == null) {
            selectedDate = new Date();
        }

        // Static sizing runs first; loadChecklist then fills the content asynchronously through
        // populateScreen.
        InitScreen(root);
        loadChecklist(root);
        return root;
    }
}
