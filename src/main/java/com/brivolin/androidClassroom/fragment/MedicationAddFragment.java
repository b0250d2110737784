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

public class MedicationAddFragment extends BaseChildProfileFragment {
    public FormLayoutBinding binding;
    public Date date;
    public boolean awaitingResult = false;

    /**
     * Does nothing once onDestroyView has cleared binding, so a late call after the view is gone
     * cannot touch dead views.
     */
    public final void updateDateTime() {
        if (binding != null) {
            // UpdateParentScreen runs before the labels are rewritten and only while a view
            // exists. In onCreateView it first runs after InitParentScreen.
            UpdateParentScreen();
            // Time uses a 12-hour clock with an AM/PM marker, and the date uses a two-digit year.
            // Both come from the same date field, so they always agree.
            binding.labelG.setText(DateFormatter.format("h:mm a", date));
            binding.labelB.setText(DateFormatter.format("MM/dd/yy", date));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 1001 and 1002 are handled here. Any other code gets only the
        // superclass handling.
        if (requestCode == 1001) {
            // For 1001, awaitingResult stays true unless the result is RESULT_OK, so a cancelled
            // result leaves the fragment still waiting.
            if (resultCode == Activity.RESULT_OK) {
                awaitingResult = false;
                dismissKeyboardAndPop();
            }
        } else if (requestCode == 1002) {
            // Mark empty required fields in red
            if (binding != null) {
                // An empty field turns its label red and a filled one turns it back to gray, so a
                // second check clears red from fields filled in since. Text made only of spaces
                // counts as filled.
                if (binding.inputField.getText().toString().isEmpty()) {
                    binding.labelC.setTextColor(getResources().getColor(R.color.colorRed));
                } else {
                    binding.labelC.setTextColor(getResources().getColor(R.color.colorGray1));
                }
                // separatorA and separatorB are cast to EditText here and in onCreateView. If the
                // layout puts another view type at those ids, a ClassCastException is thrown.
                if (((EditText) binding.separatorA).getText().toString().isEmpty()) {
                    binding.labelD.setTextColor(getResources().getColor(R.color.colorRed));
                } else {
                    binding.labelD.setTextColor(getResources().getColor(R.color.colorGray1));
                }
                if (((EditText) binding.separatorB).getText().toString().isEmpty()) {
                    binding.labelE.setTextColor(getResources().getColor(R.color.colorRed));
                } else {
                    binding.labelE.setTextColor(getResources().getColor(R.color.colorGray1));
                }
            }
            // For 1002, awaitingResult is cleared whatever the result code is, even when binding
            // is already gone.
            awaitingResult = false;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_medication_add, container, false);

        // Every view of the layout must be present; the first missing id is reported
        int i = R.id.buttonContainer;
        // Each lookup sets i before the call, so the error path after the chain can name whichever
        // id came back null. Any missing view skips the rest of the chain and ends in the
        // NullPointerException at the end instead of returning a view.
        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, i);
        if (linearLayout != null) {
            i = R.id.imgBack;
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(rootView, i);
            if (imageView != null) {
                i = R.id.imgCancel;
                ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(rootView, i);
                if (imageView2 != null) {
                    i = R.id.imgDate;
                    ImageView imageView3 = (ImageView) ViewFinder.findChildViewById(rootView, i);
                    if (imageView3 != null) {
                        i = R.id.imgSave;
                        ImageView imageView4 = (ImageView) ViewFinder.findChildViewById(rootView, i);
                        if (imageView4 != null) {
                            i = R.id.imgTime;
                            ImageView imageView5 = (ImageView) ViewFinder.findChildViewById(rootView, i);
                            if (imageView5 != null) {
                                i = R.id.llBottom;
                                LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(rootView, i);
                                if (linearLayout2 != null) {
                                    i = R.id.llDate;
                                    LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChildViewById(rootView, i);
                                    if (linearLayout3 != null) {
                                        i = R.id.llDetailsContainer;
                                        LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findChildViewById(rootView, i);
                                        if (linearLayout4 != null) {
                                            i = R.id.llDosage;
                                            LinearLayout linearLayout5 = (LinearLayout) ViewFinder.findChildViewById(rootView, i);
                                            if (linearLayout5 != null) {
                                                i = R.id.llInitial;
                                                LinearLayout linearLayout6 = (LinearLayout) ViewFinder.findChildViewById(rootView, i);
                                                if (linearLayout6 != null) {
                                                    i = R.id.llNotes;
                                                    LinearLayout linearLayout7 = (LinearLayout) ViewFinder.findChildViewById(rootView, i);
                                                    if (linearLayout7 != null) {
                                                        i = R.id.llTime;
                                                        LinearLayout linearLayout8 = (LinearLayout) ViewFinder.findChildViewById(rootView, i);
                                                        if (linearLayout8 != null) {
                                                            i = R.id.profile_container;
                                                            FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewFinder.findChildViewById(rootView, i);
                                                            if (fragmentContainerView != null) {
                                                                i = R.id.rlBack;
                                                                RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildViewById(rootView, i);
                                                                if (relativeLayout != null) {
                                                                    i = R.id.rlCancel;
                                                                    RelativeLayout relativeLayout2 = (RelativeLayout) ViewFinder.findChildViewById(rootView, i);
                                                                    if (relativeLayout2 != null) {
                                                                        i = R.id.rlDate;
                                                                        RelativeLayout relativeLayout3 = (RelativeLayout) ViewFinder.findChildViewById(rootView, i);
                                                                        if (relativeLayout3 != null) {
                                                                            i = R.id.rlMedicationDetails;
                                                                            RelativeLayout relativeLayout4 = (RelativeLayout) ViewFinder.findChildViewById(rootView, i);
                                                                            if (relativeLayout4 != null) {
                                                                                i = R.id.rlSave;
                                                                                RelativeLayout relativeLayout5 = (RelativeLayout) ViewFinder.findChildViewById(rootView, i);
                                                                                if (relativeLayout5 != null) {
                                                                                    i = R.id.rlSeparator1;
                                                                                    RelativeLayout relativeLayout6 = (RelativeLayout) ViewFinder.findChildViewById(rootView, i);
                                                                                    if (relativeLayout6 != null) {
                                                                                        i = R.id.rlSeparator2;
                                                                                        RelativeLayout relativeLayout7 = (RelativeLayout) ViewFinder.findChildViewById(rootView, i);
                                                                                        if (relativeLayout7 != null) {
                                                                                            i = R.id.rlSeparatorDate;
                                                                                            RelativeLayout relativeLayout8 = (RelativeLayout) ViewFinder.findChildViewById(rootView, i);
                                                                                            if (relativeLayout8 != null) {
                                                                                                i = R.id.rlSeparatorDosage;
                                                                                                RelativeLayout relativeLayout9 = (RelativeLayout) ViewFinder.findChildViewById(rootView, i);
                                                                                                if (relativeLayout9 != null) {
                                                                                                    i = R.id.rlSeparatorInitial;
                                                                                                    RelativeLayout relativeLayout10 = (RelativeLayout) ViewFinder.findChildViewById(rootView, i);
                                                                                                    if (relativeLayout10 != null) {
                                                                                                        i = R.id.rlSeparatorNotes;
                                                                                                        RelativeLayout relativeLayout11 = (RelativeLayout) ViewFinder.findChildViewById(rootView, i);
                                                                                                        if (relativeLayout11 != null) {
                                                                                                            i = R.id.rlSeparatorTime;
                                                                                                            RelativeLayout relativeLayout12 = (RelativeLayout) ViewFinder.findChildViewById(rootView, i);
                                                                                                            if (relativeLayout12 != null) {
                                                                                                                i = R.id.rlShadow;
                                                                                                                RelativeLayout relativeLayout13 = (RelativeLayout) ViewFinder.findChildViewById(rootView, i);
                                                                                                                if (relativeLayout13 != null) {
                                                                                                                    i = R.id.rlTime;
                                                                                                                    RelativeLayout relativeLayout14 = (RelativeLayout) ViewFinder.findChildViewById(rootView, i);
                                                                                                                    if (relativeLayout14 != null) {
                                                                                                                        i = R.id.tDate;
                                                                                                                        TextView textView = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                        if (textView != null) {
                                                                                                                            i = R.id.tDateData;
                                                                                                                            TextView textView2 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                            if (textView2 != null) {
                                                                                                                                i = R.id.tDosage;
                                                                                                                                TextView textView3 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                if (textView3 != null) {
                                                                                                                                    i = R.id.tDosageData;
                                                                                                                                    EditText editText = (EditText) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                    if (editText != null) {
                                                                                                                                        i = R.id.tInitial;
                                                                                                                                        TextView textView4 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                        if (textView4 != null) {
                                                                                                                                            i = R.id.tInitialData;
                                                                                                                                            EditText editText2 = (EditText) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                            if (editText2 != null) {
                                                                                                                                                i = R.id.tNotes;
                                                                                                                                                TextView textView5 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                if (textView5 != null) {
                                                                                                                                                    i = R.id.tNotesData;
                                                                                                                                                    EditText editText3 = (EditText) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                    if (editText3 != null) {
                                                                                                                                                        i = R.id.tTime;
                                                                                                                                                        TextView textView6 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                        if (textView6 != null) {
                                                                                                                                                            i = R.id.tTimeData;
                                                                                                                                                            TextView textView7 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                            if (textView7 != null) {
                                                                                                                                                                i = R.id.txtCancel;
                                                                                                                                                                TextView textView8 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                                if (textView8 != null) {
                                                                                                                                                                    i = R.id.txtDosage;
                                                                                                                                                                    TextView textView9 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                                    if (textView9 != null) {
                                                                                                                                                                        i = R.id.txtDosageData;
                                                                                                                                                                        TextView textView10 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                                        if (textView10 != null) {
                                                                                                                                                                            i = R.id.txtDuration;
                                                                                                                                                                            TextView textView11 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                                            if (textView11 != null) {
                                                                                                                                                                                i = R.id.txtDurationData;
                                                                                                                                                                                TextView textView12 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                                                if (textView12 != null) {
                                                                                                                                                                                    i = R.id.txtFrequency;
                                                                                                                                                                                    TextView textView13 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                                                    if (textView13 != null) {
                                                                                                                                                                                        i = R.id.txtFrequencyData;
                                                                                                                                                                                        TextView textView14 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                                                        if (textView14 != null) {
                                                                                                                                                                                            i = R.id.txtHeader;
                                                                                                                                                                                            TextView textView15 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                                                            if (textView15 != null) {
                                                                                                                                                                                                i = R.id.txtMedicationDetails;
                                                                                                                                                                                                TextView textView16 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                                                                if (textView16 != null) {
                                                                                                                                                                                                    i = R.id.txtMedicationName;
                                                                                                                                                                                                    TextView textView17 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                                                                    if (textView17 != null) {
                                                                                                                                                                                                        i = R.id.txtMedicationNameData;
                                                                                                                                                                                                        TextView textView18 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                                                                        if (textView18 != null) {
                                                                                                                                                                                                            i = R.id.txtSave;
                                                                                                                                                                                                            TextView textView19 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                                                                            if (textView19 != null) {
                                                                                                                                                                                                                i = R.id.txtStopMedication;
                                                                                                                                                                                                                TextView textView20 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                                                                                if (textView20 != null) {
                                                                                                                                                                                                                    i = R.id.txtStopMedicationData;
                                                                                                                                                                                                                    TextView textView21 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                                                                                    if (textView21 != null) {
                                                                                                                                                                                                                        // Some views found above are checked for presence
                                                                                                                                                                                                                        // but not passed here. Removing them from the layout
                                                                                                                                                                                                                        // would still make onCreateView throw.
                                                                                                                                                                                                                        binding = new FormLayoutBinding((RelativeLayout) rootView, linearLayout, imageView, imageView2, imageView3, imageView4, imageView5, linearLayout2, linearLayout4, linearLayout5, linearLayout6, linearLayout7, relativeLayout, relativeLayout2, relativeLayout3, relativeLayout4, relativeLayout5, relativeLayout6, relativeLayout7, relativeLayout8, relativeLayout9, relativeLayout10, relativeLayout11, relativeLayout12, relativeLayout14, textView, textView2, textView3, editText, textView4, editText2, textView5, editText3, textView6, textView7, textView8, textView9, textView10, textView11, textView12, textView13, textView14, textView15, textView16, textView17, textView18, textView19, textView20, textView21);
                                                                                                                                                                                                                        // date must be set before updateDateTime runs at the
                                                                                                                                                                                                                        // end of this method, because both formatters read
                                                                                                                                                                                                                        // it.
                                                                                                                                                                                                                        this.date = new Date();
                                                                                                                                                                                                                        final TextView header = binding.labelO;
                                                                                                                                                                                                                        // The header is configured before its text and font
                                                                                                                                                                                                                        // are set, and before InitParentScreen receives the
                                                                                                                                                                                                                        // root.
                                                                                                                                                                                                                        LayoutHelper.setHeightScaled(header, 45.0F, 2);
                                                                                                                                                                                                                        LayoutHelper.setTopMarginScaled(header, 2.0F, 0);
                                                                                                                                                                                                                        LayoutHelper.setWidthScaled(binding.panelA, 98.0F, 1);
                                                                                                                                                                                                                        // Tablets get 55 here and other devices get 60.
                                                                                                                                                                                                                        LayoutHelper.setWidthScaled(binding.iconA, AppHelper.isTablet() ? 55.0F : 60.0F, 1);
                                                                                                                                                                                                                        header.setText(R.string.strMedicationDetails);
                                                                                                                                                                                                                        FontManager.styleLabel(header, 17.0F, 2);
                                                                                                                                                                                                                        // InitParentScreen must run before updateDateTime,
                                                                                                                                                                                                                        // which calls UpdateParentScreen.
                                                                                                                                                                                                                        InitParentScreen(binding.root);
                                                                                                                                                                                                                        LayoutHelper.setHeightScaled(binding.panelD, 66.0F, 3);
                                                                                                                                                                                                                        // These sizes are computed once and reused for every
                                                                                                                                                                                                                        // row's padding and spacing below, so rows stay
                                                                                                                                                                                                                        // aligned with each other.
                                                                                                                                                                                                                        int dp38 = LayoutHelper.toPx(1, 38.0F);
                                                                                                                                                                                                                        int dp28 = LayoutHelper.toPx(1, 28.0F);
                                                                                                                                                                                                                        int dp24 = LayoutHelper.toPx(1, 24.0F);
                                                                                                                                                                                                                        int dp20 = LayoutHelper.toPx(1, 20.0F);
                                                                                                                                                                                                                        int dp16 = LayoutHelper.toPx(1, 16.0F);
                                                                                                                                                                                                                        int dp12 = LayoutHelper.toPx(1, 12.0F);
                                                                                                                                                                                                                        int dp6 = LayoutHelper.toPx(1, 6.0F);
                                                                                                                                                                                                                        int dp2 = LayoutHelper.toPx(1, 2.0F);
                                                                                                                                                                                                                        int separatorHeight = LayoutHelper.toPx(5, 1.0F);
                                                                                                                                                                                                                        int iconSize = LayoutHelper.toPx(0, 28.0F);
                                                                                                                                                                                                                        binding.panelD.setPadding(dp24, 0, dp20, 0);
                                                                                                                                                                                                                        final TextView headerB = binding.labelP;
                                                                                                                                                                                                                        FontManager.styleLabel(headerB, 18.0F, 3);
                                                                                                                                                                                                                        headerB.setText(R.string.strMedicationDetails);
                                                                                                                                                                                                                        LayoutHelper.setHeight(binding.panelF, separatorHeight);
                                                                                                                                                                                                                        binding.rowB.setPadding(dp24, 0, dp20, 0);

                                                                                                                                                                                                                        final TextView headerA = binding.labelQ;
                                                                                                                                                                                                                        FontManager.styleLabel(headerA, 18.0F, 3);
                                                                                                                                                                                                                        LayoutHelper.setTopMarginScaled(headerA, 26.0F, 1);

                                                                                                                                                                                                                        final TextView separatorC = (TextView) binding.separatorC;
                                                                                                                                                                                                                        FontManager.styleValue(separatorC, 18.0F, 3);
                                                                                                                                                                                                                        LayoutHelper.setTopMargin(separatorC, dp6);

                                                                                                                                                                                                                        final TextView labelI = binding.labelI;
                                                                                                                                                                                                                        FontManager.styleLabel(labelI, 18.0F, 3);
                                                                                                                                                                                                                        LayoutHelper.setTopMargin(labelI, dp38);
                                                                                                                                                                                                                        labelI.setText(R.string.strDosage);

                                                                                                                                                                                                                        final TextView labelJ = binding.labelJ;
                                                                                                                                                                                                                        FontManager.styleValue(labelJ, 18.0F, 3);
                                                                                                                                                                                                                        LayoutHelper.setTopMargin(labelJ, dp6);

                                                                                                                                                                                                                        final TextView labelM = binding.labelM;
                                                                                                                                                                                                                        FontManager.styleLabel(labelM, 18.0F, 3);
                                                                                                                                                                                                                        LayoutHelper.setTopMargin(labelM, dp38);
                                                                                                                                                                                                                        labelM.setText(R.string.strFrequency);

                                                                                                                                                                                                                        final TextView txtN = binding.labelN;
                                                                                                                                                                                                                        FontManager.styleValue(txtN, 18.0F, 3);
                                                                                                                                                                                                                        LayoutHelper.setTopMargin(txtN, dp6);

                                                                                                                                                                                                                        final TextView txtK = binding.labelK;
                                                                                                                                                                                                                        FontManager.styleLabel(txtK, 18.0F, 3);
                                                                                                                                                                                                                        LayoutHelper.setTopMargin(txtK, dp38);
                                                                                                                                                                                                                        txtK.setText(R.string.strDuration_);

                                                                                                                                                                                                                        final TextView txtL = binding.labelL;
                                                                                                                                                                                                                        FontManager.styleValue(txtL, 18.0F, 3);
                                                                                                                                                                                                                        LayoutHelper.setTopMargin(txtL, dp6);

                                                                                                                                                                                                                        final TextView separatorE = (TextView) binding.separatorE;
                                                                                                                                                                                                                        FontManager.styleLabel(separatorE, 18.0F, 3);
                                                                                                                                                                                                                        LayoutHelper.setTopMargin(separatorE, dp38);
                                                                                                                                                                                                                        separatorE.setText(getString(R.string.strStopMedication));

                                                                                                                                                                                                                        final TextView separatorF = (TextView) binding.separatorF;
                                                                                                                                                                                                                        FontManager.styleValue(separatorF, 18.0F, 3);
                                                                                                                                                                                                                        LayoutHelper.setTopMargin(separatorF, dp6);
                                                                                                                                                                                                                        LayoutHelper.setBottomMarginScaled(separatorF, 26.0F, 1);

                                                                                                                                                                                                                        LayoutHelper.setHeight(binding.panelG, separatorHeight);
                                                                                                                                                                                                                        // The date and time rows share the same padding, and
                                                                                                                                                                                                                        // the three input rows below use dp16 on both sides.
                                                                                                                                                                                                                        binding.panelC.setPadding(dp16, dp28, dp12, dp28);

                                                                                                                                                                                                                        final TextView labelA = binding.labelA;
                                                                                                                                                                                                                        FontManager.styleLabel(labelA, 18.0F, 3);
                                                                                                                                                                                                                        labelA.setText(R.string.strDate_);

                                                                                                                                                                                                                        FontManager.styleValue(binding.labelB, 18.0F, 3);
                                                                                                                                                                                                                        LayoutHelper.setTopMargin(binding.labelB, dp2);
                                                                                                                                                                                                                        LayoutHelper.setSquareSizeScaled(binding.iconC, 18.0F, 3);

                                                                                                                                                                                                                        LayoutHelper.setHeight(binding.panelH, separatorHeight);
                                                                                                                                                                                                                        binding.panelM.setPadding(dp16, dp28, dp12, dp28);

                                                                                                                                                                                                                        final TextView labelF = binding.labelF;
                                                                                                                                                                                                                        FontManager.styleLabel(labelF, 18.0F, 3);
                                                                                                                                                                                                                        labelF.setText(R.string.strTime_);

                                                                                                                                                                                                                        FontManager.styleValue(binding.labelG, 18.0F, 3);
                                                                                                                                                                                                                        LayoutHelper.setTopMargin(binding.labelG, dp2);
                                                                                                                                                                                                                        LayoutHelper.setSquareSizeScaled(binding.iconE, 18.0F, 3);

                                                                                                                                                                                                                        LayoutHelper.setHeight(binding.panelL, separatorHeight);
                                                                                                                                                                                                                        ((LinearLayout) binding.groupA).setPadding(dp16, dp28, dp16, dp28);

                                                                                                                                                                                                                        final TextView labelC = binding.labelC;
                                                                                                                                                                                                                        FontManager.styleLabel(labelC, 18.0F, 3);
                                                                                                                                                                                                                        // The Dosage, Initial and Comments labels are the
                                                                                                                                                                                                                        // ones that onActivityResult colors red or gray.
                                                                                                                                                                                                                        // Changing which views hold them changes that check.
                                                                                                                                                                                                                        labelC.setText(getString(R.string.strDosage_));

                                                                                                                                                                                                                        FontManager.styleValue(binding.inputField, 18.0F, 3);
                                                                                                                                                                                                                        binding.inputField.setHint(R.string.strEnterdosageamount);
                                                                                                                                                                                                                        LayoutHelper.setTopMargin(binding.inputField, dp2);

                                                                                                                                                                                                                        LayoutHelper.setHeight(binding.panelI, separatorHeight);
                                                                                                                                                                                                                        ((LinearLayout) binding.groupB).setPadding(dp16, dp28, dp16, dp28);

                                                                                                                                                                                                                        final TextView labelD = binding.labelD;
                                                                                                                                                                                                                        FontManager.styleLabel(labelD, 18.0F, 3);
                                                                                                                                                                                                                        // The colon is appended in code, so the string
                                                                                                                                                                                                                        // resource must not contain one.
                                                                                                                                                                                                                        labelD.setText(getString(R.string.strInitial) + ":");

                                                                                                                                                                                                                        FontManager.styleValue((EditText) binding.separatorA, 18.0F, 3);
                                                                                                                                                                                                                        ((EditText) binding.separatorA).setHint(R.string.strEnterInitials);
                                                                                                                                                                                                                        LayoutHelper.setTopMargin((EditText) binding.separatorA, dp2);

                                                                                                                                                                                                                        LayoutHelper.setHeight(binding.panelJ, separatorHeight);
                                                                                                                                                                                                                        ((LinearLayout) binding.temperatureInput).setPadding(dp16, dp28, dp16, dp28);

                                                                                                                                                                                                                        final TextView labelE = binding.labelE;
                                                                                                                                                                                                                        FontManager.styleLabel(labelE, 18.0F, 3);
                                                                                                                                                                                                                        labelE.setText(getString(R.string.strCommentsObservations) + ":");

                                                                                                                                                                                                                        FontManager.styleValue((EditText) binding.separatorB, 18.0F, 3);
                                                                                                                                                                                                                        ((EditText) binding.separatorB).setHint(R.string.strCommentsObservationsHint);
                                                                                                                                                                                                                        LayoutHelper.setTopMargin((EditText) binding.separatorB, dp2);
                                                                                                                                                                                                                        // Only the comments field gets this extra call,
                                                                                                                                                                                                                        // unlike the other two inputs.
                                                                                                                                                                                                                        LayoutHelper.setHeightScaled((EditText) binding.separatorB, 118.0F, 1);

                                                                                                                                                                                                                        LayoutHelper.setHeight(binding.panelK, separatorHeight);

                                                                                                                                                                                                                        LayoutHelper.setHeightScaled(binding.header, 65.0F, 0);
                                                                                                                                                                                                                        LayoutHelper.setWidth(binding.iconB, iconSize);

                                                                                                                                                                                                                        final TextView labelH = binding.labelH;
                                                                                                                                                                                                                        FontManager.styleButton(labelH, 0);
                                                                                                                                                                                                                        labelH.setText(R.string.strCancel);

                                                                                                                                                                                                                        LayoutHelper.setWidth(binding.iconD, iconSize);

                                                                                                                                                                                                                        final TextView txtSave = (TextView) binding.separatorD;
                                                                                                                                                                                                                        FontManager.styleButton(txtSave, 0);
                                                                                                                                                                                                                        txtSave.setText(R.string.strSave);

                                                                                                                                                                                                                        // One listener class serves all five panels. The
                                                                                                                                                                                                                        // index picks the action, so panels and indexes must
                                                                                                                                                                                                                        // stay paired.
                                                                                                                                                                                                                        binding.panelM.setOnClickListener(new MedicationClickListener(this, 0));
                                                                                                                                                                                                                        binding.panelC.setOnClickListener(new MedicationClickListener(this, 1));
                                                                                                                                                                                                                        binding.panelA.setOnClickListener(new MedicationClickListener(this, 2));
                                                                                                                                                                                                                        binding.panelB.setOnClickListener(new MedicationClickListener(this, 3));
                                                                                                                                                                                                                        binding.panelE.setOnClickListener(new MedicationClickListener(this, 4));

                                                                                                                                                                                                                        // The profile is fetched only when none is held and
                                                                                                                                                                                                                        // the network is up. Offline, no request is made
                                                                                                                                                                                                                        // here and profileData stays null.
                                                                                                                                                                                                                        if (profileData == null && isNetworkAvailable()) {
                                                                                                                                                                                                                            getApi().fetchCalendar(getActivity(), childId, new ResultCallback(this, 11));
                                                                                                                                                                                                                        }

                                                                                                                                                                                                                        // Filling the date and time labels last ensures the
                                                                                                                                                                                                                        // views were styled first.
                                                                                                                                                                                                                        updateDateTime();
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
        // On failure, i still holds the id of the last lookup tried, which is the first missing
        // view because the chain stops there. Its resource name makes the exception readable.
        String str = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing binding makes updateDateTime and the 1002 result handler skip their view work
        // after the view is destroyed.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // binding is used without a null check because onCreateView either set it or threw, so
        // this never runs with binding null.
        LinearLayout rowA = binding.rowA;
        InsetsListener insetsListener = new InsetsListener(28);
        ViewCompat.setOnApplyWindowInsetsListener(rowA, insetsListener);
        ViewCompat.setOnApplyWindowInsetsListener(binding.header, new InsetsListener(29));
    }
}
