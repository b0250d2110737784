/*
 * Builds a form with date, time, dosage, initials and comments entries under a medication details
 * section, as a subclass of BaseChildProfileFragment. onCreateView inflates the layout and looks
 * up each required view in a fixed chain that throws on the first one absent. It wraps the found
 * views in a FormLayoutBinding, sizes, styles and labels them, wires five click panels and may
 * start a calendar fetch. The binding exists only between onCreateView and onDestroyView. date
 * starts at the current moment, and updateDateTime shows it as separate time and date labels;
 * onActivityResult handles two request codes and onViewCreated attaches window-insets listeners.
 */
package com.brivolin.androidClassroom.fragment;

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

import androidx.fragment.app.FragmentContainerView;

import app.binding.FormLayoutBinding;
import com.brivolin.androidClassroom.R;
import app.util.DateFormatter;
import app.api.AppHelper;
import app.api.FontManager;
import app.util.ViewFinder;

import java.util.Date;
import app.util.LayoutHelper;

/**
 * Relies on members inherited from BaseChildProfileFragment: UpdateParentScreen, InitParentScreen,
 * dismissKeyboardAndPop, isNetworkAvailable, getApi, profileData and childId. It also relies on
 * the Fragment lifecycle order: onCreateView, then onViewCreated, later onDestroyView, with
 * onActivityResult whenever a result is delivered. All three fields are public, so code outside
 * the class can read or change them. Inside this class, awaitingResult is only ever cleared and
 * date is only assigned in onCreateView.
 */
public class MedicationAddFragment extends BaseChildProfileFragment {
    /**
     * Null until onCreateView has found every required view and built it, and null again after
     * onDestroyView. Methods that can run outside that window, updateDateTime and the 1002 branch
     * of onActivityResult, test it first. onViewCreated reads it without a test, because the
     * framework calls onViewCreated only after onCreateView has returned a view, and onCreateView
     * returns only after assigning this field.
     */
    public FormLayoutBinding binding;
    /**
     * The single moment behind both the date label and the time label. onCreateView resets it to
     * the current time on every new view, before the final updateDateTime call formats it. Any
     * code that changes it must call updateDateTime afterwards; otherwise the labels keep showing
     * the old value, because nothing here re-reads it on its own.
     */
    public Date date;
    /**
     * Starts false. It is cleared when a 1001 result comes back with RESULT_OK, or when any 1002
     * result comes back, whatever its code. A 1001 result with any code other than RESULT_OK
     * leaves it exactly as it was. Because it is public, it can be set from outside the class;
     * this class only ever writes false to it.
     */
    public boolean awaitingResult = false;

    /**
     * Refreshes the parent screen, then rewrites the time and date value labels from date. In the
     * usual Java pattern letters, h:mm a gives the hour without a leading zero, two-digit minutes
     * and an AM/PM marker, so a quarter past nine in the evening reads 9:15 PM. MM/dd/yy gives
     * two-digit month, day and year joined by slashes. Both strings come from the same date object
     * in one call, so the two labels never show different moments.
     */
    public final void updateDateTime() {
        // The guard makes this a no-op, not a NullPointerException, when called before
        // onCreateView has bound the views or after onDestroyView has dropped them. In that case
        // date can still change, and the labels catch up at the next call made while a view
        // exists.
        if (binding != null) {
            // Called on every refresh, not only the first. During onCreateView the first refresh
            // comes after InitParentScreen has been given the root view, so the parent screen is
            // initialised before this update ever runs.
            UpdateParentScreen();
            // labelG is the value styled in the onCreateView block titled with strTime_, so it
            // takes the time half of date.
            binding.labelG.setText(DateFormatter.format("h:mm a", date));
            // labelB is the value under the strDate_ title in onCreateView, so it takes the
            // calendar half of the same date.
            binding.labelB.setText(DateFormatter.format("MM/dd/yy", date));
        }
    }

    /**
     * Dispatches on requestCode only. Codes other than 1001 and 1002 do nothing beyond the
     * superclass call, and the data Intent is never read in either branch. The 1001 branch depends
     * on resultCode; the 1002 branch ignores it completely.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs first for every result, including ones this class ignores, so any superclass
        // handling still happens.
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to 1001 has an effect. A cancelled or failed answer keeps the
        // form on screen, keeps what the user typed, and leaves awaitingResult unchanged, so a
        // true value set elsewhere stays true.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                // Cleared before leaving the screen, so the flag already reads false by the time
                // dismissKeyboardAndPop runs.
                awaitingResult = false;
                // Inherited call, reached only after a successful 1001 result and after the wait
                // flag has been cleared.
                dismissKeyboardAndPop();
            }
        } else if (requestCode == 1002) {
            // Mark empty required fields in red
            if (binding != null) {
                // inputField is the entry under labelC, the one given the strEnterdosageamount
                // hint in onCreateView. The check is toString().isEmpty() with no trimming. A
                // field holding only spaces therefore counts as filled and keeps its label gray.
                if (binding.inputField.getText().toString().isEmpty()) {
                    // Each of the three checks sets a color in both branches. A label turned red
                    // by an earlier 1002 result goes back to colorGray1 once its field has text
                    // and another 1002 result arrives. For example, dosage empty and initials
                    // filled gives a red labelC and a gray labelD.
                    binding.labelC.setTextColor(getResources().getColor(R.color.colorRed));
                } else {
                    // colorGray1 is the same color the label returns to whenever its field is
                    // non-empty, so repeated 1002 results settle each label from the current field
                    // content alone.
                    binding.labelC.setTextColor(getResources().getColor(R.color.colorGray1));
                }
                // separatorA is the initials entry under labelD. The cast assumes the binding
                // holds an EditText there; any other view type would throw ClassCastException
                // rather than be checked.
                if (((EditText) binding.separatorA).getText().toString().isEmpty()) {
                    // Red means the initials entry is empty. This is judged independently of the
                    // other two fields, so any combination of red and gray labels is possible.
                    binding.labelD.setTextColor(getResources().getColor(R.color.colorRed));
                } else {
                    binding.labelD.setTextColor(getResources().getColor(R.color.colorGray1));
                }
                // separatorB is the comments entry under labelE, the one given a scaled height of
                // 118 in onCreateView. It is checked by the same empty-string rule and the same
                // cast as the initials entry.
                if (((EditText) binding.separatorB).getText().toString().isEmpty()) {
                    // Red means the comments entry is empty. Whitespace-only text counts as filled
                    // here as well.
                    binding.labelE.setTextColor(getResources().getColor(R.color.colorRed));
                } else {
                    binding.labelE.setTextColor(getResources().getColor(R.color.colorGray1));
                }
            }
            // Outside the binding test, so a 1002 result clears the wait flag even when the view
            // is gone. Unlike 1001, it does so for every resultCode.
            awaitingResult = false;
        }
    }

    /**
     * Either returns the bound root or throws NullPointerException; it never returns null. Steps
     * run in a fixed order: inflate; look up every view and bind them; set date; size, style and
     * label; attach click listeners; maybe fetch; then fill the date and time labels.
     * updateDateTime must stay last because it needs both binding and date set.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false. The fragment manager adds the returned view itself,
        // and container only supplies layout parameters for the root. The binding constructor
        // later casts this root to RelativeLayout, so the layout's top element has to be a
        // RelativeLayout or creation fails with ClassCastException.
        View rootView = inflater.inflate(R.layout.fragment_medication_add, container, false);

        // Every view of the layout must be present; the first missing id is reported
        int id = R.id.buttonContainer;
        // Each lookup sets id before the call, so the error path after the chain can name whichever
        // id came back null. Any missing view skips the rest of the chain and ends in the
        // NullPointerException at the end instead of returning a view.
        LinearLayout buttonContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
        // Lookups run in alphabetical order of id name: buttonContainer first,
        // txtStopMedicationData last. That order decides which view is named when several are
        // missing. If both imgSave and llNotes were absent, the message would name imgSave,
        // because the chain stops at the first null.
        if (buttonContainer != null) {
            id = R.id.imgBack;
            // Each lookup casts before its null test. A view that exists under the id but has the
            // wrong type fails with ClassCastException, without the resource name that the
            // missing-view path reports.
            ImageView imgBack = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imgBack != null) {
                id = R.id.imgCancel;
                ImageView imgCancel = (ImageView) ViewFinder.findChildViewById(rootView, id);
                if (imgCancel != null) {
                    id = R.id.imgDate;
                    ImageView imgDate = (ImageView) ViewFinder.findChildViewById(rootView, id);
                    if (imgDate != null) {
                        id = R.id.imgSave;
                        ImageView imgSave = (ImageView) ViewFinder.findChildViewById(rootView, id);
                        if (imgSave != null) {
                            id = R.id.imgTime;
                            ImageView imgTime = (ImageView) ViewFinder.findChildViewById(rootView, id);
                            if (imgTime != null) {
                                id = R.id.llBottom;
                                // Every nesting level adds one required view. Adding one means
                                // another id assignment, lookup and if in alphabetical place, a
                                // matching closing brace below, and a constructor argument if the
                                // binding must hold it.
                                LinearLayout llBottom = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                                if (llBottom != null) {
                                    id = R.id.llDate;
                                    LinearLayout llDate = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                                    if (llDate != null) {
                                        id = R.id.llDetailsContainer;
                                        LinearLayout llDetailsContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                                        if (llDetailsContainer != null) {
                                            id = R.id.llDosage;
                                            LinearLayout llDosage = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                                            if (llDosage != null) {
                                                id = R.id.llInitial;
                                                LinearLayout llInitial = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                                                if (llInitial != null) {
                                                    id = R.id.llNotes;
                                                    LinearLayout llNotes = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                                                    if (llNotes != null) {
                                                        id = R.id.llTime;
                                                        LinearLayout llTime = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                                                        if (llTime != null) {
                                                            id = R.id.profile_container;
                                                            // Cast to FragmentContainerView, the only container
                                                            // of that type in the chain. It is still required
                                                            // like every other id, and a missing one ends the
                                                            // chain here with profile_container in the message.
                                                            FragmentContainerView profileContainer = (FragmentContainerView) ViewFinder.findChildViewById(rootView, id);
                                                            if (profileContainer != null) {
                                                                id = R.id.rlBack;
                                                                RelativeLayout rlBack = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
                                                                if (rlBack != null) {
                                                                    id = R.id.rlCancel;
                                                                    RelativeLayout rlCancel = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
                                                                    if (rlCancel != null) {
                                                                        id = R.id.rlDate;
                                                                        RelativeLayout rlDate = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
                                                                        if (rlDate != null) {
                                                                            id = R.id.rlMedicationDetails;
                                                                            RelativeLayout rlMedicationDetails = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
                                                                            if (rlMedicationDetails != null) {
                                                                                id = R.id.rlSave;
                                                                                RelativeLayout rlSave = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
                                                                                if (rlSave != null) {
                                                                                    id = R.id.rlSeparator1;
                                                                                    RelativeLayout rlSeparator1 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
                                                                                    if (rlSeparator1 != null) {
                                                                                        id = R.id.rlSeparator2;
                                                                                        RelativeLayout rlSeparator2 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
                                                                                        if (rlSeparator2 != null) {
                                                                                            id = R.id.rlSeparatorDate;
                                                                                            RelativeLayout rlSeparatorDate = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
                                                                                            if (rlSeparatorDate != null) {
                                                                                                id = R.id.rlSeparatorDosage;
                                                                                                RelativeLayout rlSeparatorDosage = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
                                                                                                if (rlSeparatorDosage != null) {
                                                                                                    id = R.id.rlSeparatorInitial;
                                                                                                    RelativeLayout rlSeparatorInitial = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
                                                                                                    if (rlSeparatorInitial != null) {
                                                                                                        id = R.id.rlSeparatorNotes;
                                                                                                        RelativeLayout rlSeparatorNotes = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
                                                                                                        if (rlSeparatorNotes != null) {
                                                                                                            id = R.id.rlSeparatorTime;
                                                                                                            RelativeLayout rlSeparatorTime = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
                                                                                                            if (rlSeparatorTime != null) {
                                                                                                                id = R.id.rlShadow;
                                                                                                                RelativeLayout rlShadow = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
                                                                                                                if (rlShadow != null) {
                                                                                                                    id = R.id.rlTime;
                                                                                                                    RelativeLayout rlTime = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
                                                                                                                    if (rlTime != null) {
                                                                                                                        id = R.id.tDate;
                                                                                                                        // From here the chain moves to the t- and
                                                                                                                        // txt-prefixed text views. Their failures report the
                                                                                                                        // same way as the layouts above: the id assigned
                                                                                                                        // just before the failing lookup.
                                                                                                                        TextView tDate = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                        if (tDate != null) {
                                                                                                                            id = R.id.tDateData;
                                                                                                                            TextView tDateData = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                            if (tDateData != null) {
                                                                                                                                id = R.id.tDosage;
                                                                                                                                TextView tDosage = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                if (tDosage != null) {
                                                                                                                                    id = R.id.tDosageData;
                                                                                                                                    // tDosageData, tInitialData and tNotesData are the
                                                                                                                                    // only lookups cast to EditText. Every other text
                                                                                                                                    // view in the chain is looked up as a plain
                                                                                                                                    // TextView.
                                                                                                                                    EditText tDosageData = (EditText) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                    if (tDosageData != null) {
                                                                                                                                        id = R.id.tInitial;
                                                                                                                                        TextView tInitial = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                        if (tInitial != null) {
                                                                                                                                            id = R.id.tInitialData;
                                                                                                                                            EditText tInitialData = (EditText) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                            if (tInitialData != null) {
                                                                                                                                                id = R.id.tNotes;
                                                                                                                                                TextView tNotes = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                if (tNotes != null) {
                                                                                                                                                    id = R.id.tNotesData;
                                                                                                                                                    EditText tNotesData = (EditText) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                    if (tNotesData != null) {
                                                                                                                                                        id = R.id.tTime;
                                                                                                                                                        TextView tTime = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                        if (tTime != null) {
                                                                                                                                                            id = R.id.tTimeData;
                                                                                                                                                            TextView tTimeData = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                            if (tTimeData != null) {
                                                                                                                                                                id = R.id.txtCancel;
                                                                                                                                                                TextView txtCancel = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                if (txtCancel != null) {
                                                                                                                                                                    id = R.id.txtDosage;
                                                                                                                                                                    TextView txtDosage = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                    if (txtDosage != null) {
                                                                                                                                                                        id = R.id.txtDosageData;
                                                                                                                                                                        TextView txtDosageData = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                        if (txtDosageData != null) {
                                                                                                                                                                            id = R.id.txtDuration;
                                                                                                                                                                            TextView txtDuration = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                            if (txtDuration != null) {
                                                                                                                                                                                id = R.id.txtDurationData;
                                                                                                                                                                                TextView txtDurationData = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                if (txtDurationData != null) {
                                                                                                                                                                                    id = R.id.txtFrequency;
                                                                                                                                                                                    TextView txtFrequency = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                    if (txtFrequency != null) {
                                                                                                                                                                                        id = R.id.txtFrequencyData;
                                                                                                                                                                                        TextView txtFrequencyData = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                        if (txtFrequencyData != null) {
                                                                                                                                                                                            id = R.id.txtHeader;
                                                                                                                                                                                            TextView txtHeader = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                            if (txtHeader != null) {
                                                                                                                                                                                                id = R.id.txtMedicationDetails;
                                                                                                                                                                                                TextView txtMedicationDetails = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                if (txtMedicationDetails != null) {
                                                                                                                                                                                                    id = R.id.txtMedicationName;
                                                                                                                                                                                                    TextView txtMedicationName = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                    if (txtMedicationName != null) {
                                                                                                                                                                                                        id = R.id.txtMedicationNameData;
                                                                                                                                                                                                        TextView txtMedicationNameData = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                        if (txtMedicationNameData != null) {
                                                                                                                                                                                                            id = R.id.txtSave;
                                                                                                                                                                                                            // Named txtSaveView because a local txtSave is
                                                                                                                                                                                                            // declared later inside this same enclosing block.
                                                                                                                                                                                                            // Java rejects a nested local that shadows an outer
                                                                                                                                                                                                            // one, so the two must keep different names.
                                                                                                                                                                                                            TextView txtSaveView = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                            if (txtSaveView != null) {
                                                                                                                                                                                                                id = R.id.txtStopMedication;
                                                                                                                                                                                                                TextView txtStopMedication = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                                if (txtStopMedication != null) {
                                                                                                                                                                                                                    id = R.id.txtStopMedicationData;
                                                                                                                                                                                                                    TextView txtStopMedicationData = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                                    // Reaching the body of this innermost test proves
                                                                                                                                                                                                                    // every lookup above returned a view of the expected
                                                                                                                                                                                                                    // type. That is the only path that assigns binding
                                                                                                                                                                                                                    // and returns normally.
                                                                                                                                                                                                                    if (txtStopMedicationData != null) {
                                                                                                                                                                                                                        // All arguments are positional. Swapping two
                                                                                                                                                                                                                        // arguments of the same type would still compile but
                                                                                                                                                                                                                        // bind views to the wrong fields. The root cast
                                                                                                                                                                                                                        // requires a RelativeLayout at the top of the
                                                                                                                                                                                                                        // inflated layout. From here on every view is
                                                                                                                                                                                                                        // reached through binding, not through the locals
                                                                                                                                                                                                                        // above.
                                                                                                                                                                                                                        binding = new FormLayoutBinding((RelativeLayout) rootView, buttonContainer, imgBack, imgCancel, imgDate, imgSave, imgTime, llBottom, llDetailsContainer, llDosage, llInitial, llNotes, rlBack, rlCancel, rlDate, rlMedicationDetails, rlSave, rlSeparator1, rlSeparator2, rlSeparatorDate, rlSeparatorDosage, rlSeparatorInitial, rlSeparatorNotes, rlSeparatorTime, rlTime, tDate, tDateData, tDosage, tDosageData, tInitial, tInitialData, tNotes, tNotesData, tTime, tTimeData, txtCancel, txtDosage, txtDosageData, txtDuration, txtDurationData, txtFrequency, txtFrequencyData, txtHeader, txtMedicationDetails, txtMedicationName, txtMedicationNameData, txtSaveView, txtStopMedication, txtStopMedicationData);
                                                                                                                                                                                                                        // Set after binding and before updateDateTime at the
                                                                                                                                                                                                                        // end, which formats it. A view created again after
                                                                                                                                                                                                                        // onDestroyView therefore resets to the current time
                                                                                                                                                                                                                        // instead of showing a date chosen earlier.
                                                                                                                                                                                                                        this.date = new Date();
                                                                                                                                                                                                                        // labelO and labelP both receive
                                                                                                                                                                                                                        // strMedicationDetails but are styled differently:
                                                                                                                                                                                                                        // 17 with third argument 2 here, and 18 with 3 for
                                                                                                                                                                                                                        // labelP below.
                                                                                                                                                                                                                        final TextView header = binding.labelO;
                                                                                                                                                                                                                        // Height 45 and top margin 2 both go through the
                                                                                                                                                                                                                        // scaled setters, with different third arguments, 2
                                                                                                                                                                                                                        // and 0.
                                                                                                                                                                                                                        LayoutHelper.setHeightScaled(header, 45.0F, 2);
                                                                                                                                                                                                                        LayoutHelper.setTopMarginScaled(header, 2.0F, 0);
                                                                                                                                                                                                                        // panelA gets a scaled width of 98. It is also the
                                                                                                                                                                                                                        // panel that receives click index 2 below.
                                                                                                                                                                                                                        LayoutHelper.setWidthScaled(binding.panelA, 98.0F, 1);
                                                                                                                                                                                                                        // The only device-dependent size in the method:
                                                                                                                                                                                                                        // iconA gets 55 on tablets and 60 otherwise, both
                                                                                                                                                                                                                        // through the same scaled width setter.
                                                                                                                                                                                                                        LayoutHelper.setWidthScaled(binding.iconA, AppHelper.isTablet() ? 55.0F : 60.0F, 1);
                                                                                                                                                                                                                        header.setText(R.string.strMedicationDetails);
                                                                                                                                                                                                                        FontManager.styleLabel(header, 17.0F, 2);
                                                                                                                                                                                                                        // Called once, after the first header is styled and
                                                                                                                                                                                                                        // before the rest of the form. updateDateTime at the
                                                                                                                                                                                                                        // end of this method then calls UpdateParentScreen,
                                                                                                                                                                                                                        // so init always runs before the first update.
                                                                                                                                                                                                                        InitParentScreen(binding.root);
                                                                                                                                                                                                                        // panelD gets scaled height 66 before its padding is
                                                                                                                                                                                                                        // set from dp24 and dp20 a few steps later.
                                                                                                                                                                                                                        LayoutHelper.setHeightScaled(binding.panelD, 66.0F, 3);
                                                                                                                                                                                                                        // Fixed spacings converted once with toPx and the
                                                                                                                                                                                                                        // same first argument 1, then reused. In the details
                                                                                                                                                                                                                        // block, dp38 is the top margin of each title and
                                                                                                                                                                                                                        // dp6 the gap before each value. In the entry
                                                                                                                                                                                                                        // groups, dp2 is the gap before each value or field.
                                                                                                                                                                                                                        int dp38 = LayoutHelper.toPx(1, 38.0F);
                                                                                                                                                                                                                        int dp28 = LayoutHelper.toPx(1, 28.0F);
                                                                                                                                                                                                                        int dp24 = LayoutHelper.toPx(1, 24.0F);
                                                                                                                                                                                                                        int dp20 = LayoutHelper.toPx(1, 20.0F);
                                                                                                                                                                                                                        int dp16 = LayoutHelper.toPx(1, 16.0F);
                                                                                                                                                                                                                        int dp12 = LayoutHelper.toPx(1, 12.0F);
                                                                                                                                                                                                                        int dp6 = LayoutHelper.toPx(1, 6.0F);
                                                                                                                                                                                                                        int dp2 = LayoutHelper.toPx(1, 2.0F);
                                                                                                                                                                                                                        // One conversion with first argument 5 serves as the
                                                                                                                                                                                                                        // height of seven panels: F, G, H, L, I, J and K.
                                                                                                                                                                                                                        // Changing it resizes all of them together.
                                                                                                                                                                                                                        int separatorHeight = LayoutHelper.toPx(5, 1.0F);
                                                                                                                                                                                                                        // Converted with first argument 0, unlike the
                                                                                                                                                                                                                        // spacings above. It is used only as the width of
                                                                                                                                                                                                                        // iconB and iconD.
                                                                                                                                                                                                                        int iconSize = LayoutHelper.toPx(0, 28.0F);
                                                                                                                                                                                                                        // Horizontal padding only: left 24, right 20,
                                                                                                                                                                                                                        // nothing above or below. rowB gets the same pair a
                                                                                                                                                                                                                        // few steps later.
                                                                                                                                                                                                                        binding.panelD.setPadding(dp24, 0, dp20, 0);
                                                                                                                                                                                                                        final TextView headerB = binding.labelP;
                                                                                                                                                                                                                        // styleLabel at 18 with third argument 3, the style
                                                                                                                                                                                                                        // shared by every title in the form that follows.
                                                                                                                                                                                                                        FontManager.styleLabel(headerB, 18.0F, 3);
                                                                                                                                                                                                                        headerB.setText(R.string.strMedicationDetails);
                                                                                                                                                                                                                        // First use of separatorHeight, on panelF.
                                                                                                                                                                                                                        LayoutHelper.setHeight(binding.panelF, separatorHeight);
                                                                                                                                                                                                                        // Same left and right padding as panelD, so the two
                                                                                                                                                                                                                        // rows line up horizontally.
                                                                                                                                                                                                                        binding.rowB.setPadding(dp24, 0, dp20, 0);

                                                                                                                                                                                                                        final TextView headerA = binding.labelQ;
                                                                                                                                                                                                                        FontManager.styleLabel(headerA, 18.0F, 3);
                                                                                                                                                                                                                        // Its scaled top margin of 26 is matched by the
                                                                                                                                                                                                                        // scaled bottom margin of 26 given to separatorF,
                                                                                                                                                                                                                        // which closes the details block.
                                                                                                                                                                                                                        LayoutHelper.setTopMarginScaled(headerA, 26.0F, 1);

                                                                                                                                                                                                                        // Styled as a value with styleValue and the dp6 gap,
                                                                                                                                                                                                                        // pairing it with headerA above. Neither headerA nor
                                                                                                                                                                                                                        // this label receives text in this method.
                                                                                                                                                                                                                        final TextView separatorC = (TextView) binding.separatorC;
                                                                                                                                                                                                                        FontManager.styleValue(separatorC, 18.0F, 3);
                                                                                                                                                                                                                        LayoutHelper.setTopMargin(separatorC, dp6);

                                                                                                                                                                                                                        // The first of four title and value pairs that
                                                                                                                                                                                                                        // follow one pattern. The title gets styleLabel at
                                                                                                                                                                                                                        // 18, a dp38 top margin and a string; the value gets
                                                                                                                                                                                                                        // styleValue at 18 and a dp6 top margin, but no text
                                                                                                                                                                                                                        // here.
                                                                                                                                                                                                                        final TextView labelI = binding.labelI;
                                                                                                                                                                                                                        FontManager.styleLabel(labelI, 18.0F, 3);
                                                                                                                                                                                                                        LayoutHelper.setTopMargin(labelI, dp38);
                                                                                                                                                                                                                        // Set with the resource-id overload. The entry title
                                                                                                                                                                                                                        // labelC instead uses getString of strDosage_.
                                                                                                                                                                                                                        labelI.setText(R.string.strDosage);

                                                                                                                                                                                                                        // Value paired with the strDosage title; left
                                                                                                                                                                                                                        // without text in this method.
                                                                                                                                                                                                                        final TextView labelJ = binding.labelJ;
                                                                                                                                                                                                                        FontManager.styleValue(labelJ, 18.0F, 3);
                                                                                                                                                                                                                        LayoutHelper.setTopMargin(labelJ, dp6);

                                                                                                                                                                                                                        final TextView labelM = binding.labelM;
                                                                                                                                                                                                                        FontManager.styleLabel(labelM, 18.0F, 3);
                                                                                                                                                                                                                        LayoutHelper.setTopMargin(labelM, dp38);
                                                                                                                                                                                                                        // Second title of the details block; its value is
                                                                                                                                                                                                                        // labelN, just below.
                                                                                                                                                                                                                        labelM.setText(R.string.strFrequency);

                                                                                                                                                                                                                        // Local named txtN although it holds binding.labelN;
                                                                                                                                                                                                                        // txtK and txtL follow the same naming, so rename
                                                                                                                                                                                                                        // with care.
                                                                                                                                                                                                                        final TextView txtN = binding.labelN;
                                                                                                                                                                                                                        FontManager.styleValue(txtN, 18.0F, 3);
                                                                                                                                                                                                                        LayoutHelper.setTopMargin(txtN, dp6);

                                                                                                                                                                                                                        final TextView txtK = binding.labelK;
                                                                                                                                                                                                                        FontManager.styleLabel(txtK, 18.0F, 3);
                                                                                                                                                                                                                        LayoutHelper.setTopMargin(txtK, dp38);
                                                                                                                                                                                                                        // Title for the strDuration_ pair; its value is
                                                                                                                                                                                                                        // labelL, styled next.
                                                                                                                                                                                                                        txtK.setText(R.string.strDuration_);

                                                                                                                                                                                                                        final TextView txtL = binding.labelL;
                                                                                                                                                                                                                        FontManager.styleValue(txtL, 18.0F, 3);
                                                                                                                                                                                                                        LayoutHelper.setTopMargin(txtL, dp6);

                                                                                                                                                                                                                        // The last title in the details block. Its text
                                                                                                                                                                                                                        // comes from getString, not from the resource-id
                                                                                                                                                                                                                        // overload used by the titles before it.
                                                                                                                                                                                                                        final TextView separatorE = (TextView) binding.separatorE;
                                                                                                                                                                                                                        FontManager.styleLabel(separatorE, 18.0F, 3);
                                                                                                                                                                                                                        LayoutHelper.setTopMargin(separatorE, dp38);
                                                                                                                                                                                                                        separatorE.setText(getString(R.string.strStopMedication));

                                                                                                                                                                                                                        final TextView separatorF = (TextView) binding.separatorF;
                                                                                                                                                                                                                        FontManager.styleValue(separatorF, 18.0F, 3);
                                                                                                                                                                                                                        LayoutHelper.setTopMargin(separatorF, dp6);
                                                                                                                                                                                                                        // The only value in the block with a bottom margin.
                                                                                                                                                                                                                        // Its scaled 26 mirrors headerA's top margin and
                                                                                                                                                                                                                        // spaces the block from panelG below.
                                                                                                                                                                                                                        LayoutHelper.setBottomMarginScaled(separatorF, 26.0F, 1);

                                                                                                                                                                                                                        // Second use of separatorHeight, right after the
                                                                                                                                                                                                                        // details block.
                                                                                                                                                                                                                        LayoutHelper.setHeight(binding.panelG, separatorHeight);
                                                                                                                                                                                                                        // Padding is left, top, right, bottom: 16, 28, 12,
                                                                                                                                                                                                                        // 28. It is the same as panelM for the time row; the
                                                                                                                                                                                                                        // three entry groups below use 16 on both sides
                                                                                                                                                                                                                        // instead.
                                                                                                                                                                                                                        binding.panelC.setPadding(dp16, dp28, dp12, dp28);

                                                                                                                                                                                                                        final TextView labelA = binding.labelA;
                                                                                                                                                                                                                        FontManager.styleLabel(labelA, 18.0F, 3);
                                                                                                                                                                                                                        // Title of the date row; its value labelB is filled
                                                                                                                                                                                                                        // later by updateDateTime, not here.
                                                                                                                                                                                                                        labelA.setText(R.string.strDate_);

                                                                                                                                                                                                                        // No text is set on labelB here. Until
                                                                                                                                                                                                                        // updateDateTime runs at the end, it keeps whatever
                                                                                                                                                                                                                        // the layout gave it.
                                                                                                                                                                                                                        FontManager.styleValue(binding.labelB, 18.0F, 3);
                                                                                                                                                                                                                        LayoutHelper.setTopMargin(binding.labelB, dp2);
                                                                                                                                                                                                                        // iconC gets a square scaled size of 18 with third
                                                                                                                                                                                                                        // argument 3; iconE in the time row gets the same.
                                                                                                                                                                                                                        LayoutHelper.setSquareSizeScaled(binding.iconC, 18.0F, 3);

                                                                                                                                                                                                                        // Separator between the date row and the time row.
                                                                                                                                                                                                                        LayoutHelper.setHeight(binding.panelH, separatorHeight);
                                                                                                                                                                                                                        // Identical padding to panelC, so the date and time
                                                                                                                                                                                                                        // rows share one shape. panelM is also the panel
                                                                                                                                                                                                                        // given click index 0.
                                                                                                                                                                                                                        binding.panelM.setPadding(dp16, dp28, dp12, dp28);

                                                                                                                                                                                                                        final TextView labelF = binding.labelF;
                                                                                                                                                                                                                        FontManager.styleLabel(labelF, 18.0F, 3);
                                                                                                                                                                                                                        // Title of the time row; labelG below holds the
                                                                                                                                                                                                                        // value that updateDateTime formats with h:mm a.
                                                                                                                                                                                                                        labelF.setText(R.string.strTime_);

                                                                                                                                                                                                                        // Like labelB, left without text until
                                                                                                                                                                                                                        // updateDateTime runs.
                                                                                                                                                                                                                        FontManager.styleValue(binding.labelG, 18.0F, 3);
                                                                                                                                                                                                                        LayoutHelper.setTopMargin(binding.labelG, dp2);
                                                                                                                                                                                                                        LayoutHelper.setSquareSizeScaled(binding.iconE, 18.0F, 3);

                                                                                                                                                                                                                        // The groupA cast assumes a LinearLayout in the
                                                                                                                                                                                                                        // binding; any other type throws ClassCastException
                                                                                                                                                                                                                        // here.
                                                                                                                                                                                                                        LayoutHelper.setHeight(binding.panelL, separatorHeight);
                                                                                                                                                                                                                        ((LinearLayout) binding.groupA).setPadding(dp16, dp28, dp16, dp28);

                                                                                                                                                                                                                        final TextView labelC = binding.labelC;
                                                                                                                                                                                                                        FontManager.styleLabel(labelC, 18.0F, 3);
                                                                                                                                                                                                                        // labelC is the label that the 1002 branch of
                                                                                                                                                                                                                        // onActivityResult turns red when inputField is
                                                                                                                                                                                                                        // empty.
                                                                                                                                                                                                                        labelC.setText(getString(R.string.strDosage_));

                                                                                                                                                                                                                        FontManager.styleValue(binding.inputField, 18.0F, 3);
                                                                                                                                                                                                                        // Only a hint. inputField starts empty, so a 1002
                                                                                                                                                                                                                        // result arriving before the user types colors
                                                                                                                                                                                                                        // labelC red.
                                                                                                                                                                                                                        binding.inputField.setHint(R.string.strEnterdosageamount);
                                                                                                                                                                                                                        // Same dp2 gap as the date and time values, keeping
                                                                                                                                                                                                                        // the entry groups aligned with the rows above.
                                                                                                                                                                                                                        LayoutHelper.setTopMargin(binding.inputField, dp2);

                                                                                                                                                                                                                        LayoutHelper.setHeight(binding.panelI, separatorHeight);
                                                                                                                                                                                                                        ((LinearLayout) binding.groupB).setPadding(dp16, dp28, dp16, dp28);

                                                                                                                                                                                                                        final TextView labelD = binding.labelD;
                                                                                                                                                                                                                        FontManager.styleLabel(labelD, 18.0F, 3);
                                                                                                                                                                                                                        // The colon is appended in code, so the label reads
                                                                                                                                                                                                                        // whatever strInitial holds followed by a colon.
                                                                                                                                                                                                                        // labelE below does the same with
                                                                                                                                                                                                                        // strCommentsObservations.
                                                                                                                                                                                                                        labelD.setText(getString(R.string.strInitial) + ":");

                                                                                                                                                                                                                        // separatorA is used as an EditText in three casts
                                                                                                                                                                                                                        // here, plus one in onActivityResult; all four rely
                                                                                                                                                                                                                        // on the same view type.
                                                                                                                                                                                                                        FontManager.styleValue((EditText) binding.separatorA, 18.0F, 3);
                                                                                                                                                                                                                        ((EditText) binding.separatorA).setHint(R.string.strEnterInitials);
                                                                                                                                                                                                                        // dp2 gap, the same as inputField above.
                                                                                                                                                                                                                        LayoutHelper.setTopMargin((EditText) binding.separatorA, dp2);

                                                                                                                                                                                                                        LayoutHelper.setHeight(binding.panelJ, separatorHeight);
                                                                                                                                                                                                                        ((LinearLayout) binding.temperatureInput).setPadding(dp16, dp28, dp16, dp28);

                                                                                                                                                                                                                        final TextView labelE = binding.labelE;
                                                                                                                                                                                                                        FontManager.styleLabel(labelE, 18.0F, 3);
                                                                                                                                                                                                                        // labelE is the third label the 1002 branch
                                                                                                                                                                                                                        // recolors, keyed to whether separatorB is empty.
                                                                                                                                                                                                                        labelE.setText(getString(R.string.strCommentsObservations) + ":");

                                                                                                                                                                                                                        FontManager.styleValue((EditText) binding.separatorB, 18.0F, 3);
                                                                                                                                                                                                                        ((EditText) binding.separatorB).setHint(R.string.strCommentsObservationsHint);
                                                                                                                                                                                                                        LayoutHelper.setTopMargin((EditText) binding.separatorB, dp2);
                                                                                                                                                                                                                        // Among the three entry fields, only the comments
                                                                                                                                                                                                                        // field is given a height: scaled 118 with third
                                                                                                                                                                                                                        // argument 1.
                                                                                                                                                                                                                        LayoutHelper.setHeightScaled((EditText) binding.separatorB, 118.0F, 1);

                                                                                                                                                                                                                        // Last use of separatorHeight, the seventh panel to
                                                                                                                                                                                                                        // get it.
                                                                                                                                                                                                                        LayoutHelper.setHeight(binding.panelK, separatorHeight);

                                                                                                                                                                                                                        // header gets a scaled height of 65; the same view
                                                                                                                                                                                                                        // receives its own insets listener in onViewCreated.
                                                                                                                                                                                                                        LayoutHelper.setHeightScaled(binding.header, 65.0F, 0);
                                                                                                                                                                                                                        // iconB and iconD share iconSize as their width, so
                                                                                                                                                                                                                        // the icons beside Cancel and Save match.
                                                                                                                                                                                                                        LayoutHelper.setWidth(binding.iconB, iconSize);

                                                                                                                                                                                                                        final TextView labelH = binding.labelH;
                                                                                                                                                                                                                        // styleButton with argument 0, the same call used
                                                                                                                                                                                                                        // for the save label below.
                                                                                                                                                                                                                        FontManager.styleButton(labelH, 0);
                                                                                                                                                                                                                        labelH.setText(R.string.strCancel);

                                                                                                                                                                                                                        LayoutHelper.setWidth(binding.iconD, iconSize);

                                                                                                                                                                                                                        // separatorD is cast to TextView and used as the
                                                                                                                                                                                                                        // save label.
                                                                                                                                                                                                                        final TextView txtSave = (TextView) binding.separatorD;
                                                                                                                                                                                                                        FontManager.styleButton(txtSave, 0);
                                                                                                                                                                                                                        txtSave.setText(R.string.strSave);

                                                                                                                                                                                                                        // Five panels share the MedicationClickListener
                                                                                                                                                                                                                        // class. Each instance gets this fragment and its
                                                                                                                                                                                                                        // own index: panelM 0, panelC 1, panelA 2, panelB 3,
                                                                                                                                                                                                                        // panelE 4. panelM and panelC are the time and date
                                                                                                                                                                                                                        // rows padded above.
                                                                                                                                                                                                                        binding.panelM.setOnClickListener(new MedicationClickListener(this, 0));
                                                                                                                                                                                                                        binding.panelC.setOnClickListener(new MedicationClickListener(this, 1));
                                                                                                                                                                                                                        binding.panelA.setOnClickListener(new MedicationClickListener(this, 2));
                                                                                                                                                                                                                        binding.panelB.setOnClickListener(new MedicationClickListener(this, 3));
                                                                                                                                                                                                                        // Listeners are attached after every view is styled,
                                                                                                                                                                                                                        // so any tap handled later sees the fully set up
                                                                                                                                                                                                                        // form.
                                                                                                                                                                                                                        binding.panelE.setOnClickListener(new MedicationClickListener(this, 4));

                                                                                                                                                                                                                        // Fetches only when profileData is still null and
                                                                                                                                                                                                                        // the network check passes. Offline, no request is
                                                                                                                                                                                                                        // made, and nothing in this method tries again. When
                                                                                                                                                                                                                        // profileData is already present, no request is made
                                                                                                                                                                                                                        // either.
                                                                                                                                                                                                                        if (profileData == null && isNetworkAvailable()) {
                                                                                                                                                                                                                            // Passes the activity, the inherited childId and a
                                                                                                                                                                                                                            // ResultCallback built with this fragment and the
                                                                                                                                                                                                                            // index 11. Inside onCreateView the fragment is
                                                                                                                                                                                                                            // attached, so getActivity() returns its host here.
                                                                                                                                                                                                                            getApi().fetchCalendar(getActivity(), childId, new ResultCallback(this, 11));
                                                                                                                                                                                                                        }

                                                                                                                                                                                                                        // Runs last, once binding and date are both set. It
                                                                                                                                                                                                                        // fills labelG and labelB with the moment captured
                                                                                                                                                                                                                        // when date was assigned, and runs
                                                                                                                                                                                                                        // UpdateParentScreen after InitParentScreen.
                                                                                                                                                                                                                        updateDateTime();
                                                                                                                                                                                                                        // The normal exit. The NullPointerException below is
                                                                                                                                                                                                                        // reached only when some lookup in the chain
                                                                                                                                                                                                                        // returned null.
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
        // On failure, id still holds the id of the last lookup tried, which is the first missing
        // view because the chain stops there. Its resource name makes the exception readable.
        String str = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so a layout missing a view fails at creation with a
        // message naming it in package:type/entry form. No view reaches the fragment manager, so
        // onViewCreated never runs with a null binding.
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    /**
     * The fragment can outlive its view, so the view-bound state is dropped here while date and
     * awaitingResult remain. After this, updateDateTime and the 1002 branch skip their view work
     * until onCreateView builds a new binding.
     */
    @Override
    public final void onDestroyView() {
        // The superclass runs first, then the binding is released.
        super.onDestroyView();
        // Nulling the reference lets the old views be collected. It is also what the binding
        // guards in updateDateTime and onActivityResult test for.
        binding = null;
    }

    /**
     * Reads binding without a null test. This works only because onCreateView either assigned
     * binding or threw, and the framework calls this method only after onCreateView returned a
     * view.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // rowA is reached only through the binding; it is not sized or styled anywhere in
        // onCreateView.
        LinearLayout rowA = binding.rowA;
        // Built with 28, while the header's listener below is built with 29; each view gets its
        // own instance.
        InsetsListener insetsListener = new InsetsListener(28);
        // ViewCompat routes window insets applied to rowA to this listener. Setting a listener
        // replaces any earlier one on the same view, so calling this again would not stack
        // listeners.
        ViewCompat.setOnApplyWindowInsetsListener(rowA, insetsListener);
        // The header, already given a scaled height of 65 in onCreateView, gets its own listener
        // built with 29.
        ViewCompat.setOnApplyWindowInsetsListener(binding.header, new InsetsListener(29));
    }
}
