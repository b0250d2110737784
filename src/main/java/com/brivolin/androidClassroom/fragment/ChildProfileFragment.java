/*
 * Shows a child's profile as a vertical stack of cards and lets the user call any listed phone
 * number or replace the profile photo. onCreateView sizes the header views, draws once from
 * whatever childProfile already holds, then asks the API for the profile and redraws from the
 * reply, or from null on failure. populateDetails clears contentLayout and rebuilds every card
 * from the ChildProfileResponse. Each call icon goes through callPhone, which keeps the number in
 * pendingCallNumber so onRequestPermissionsResult can still dial it after the CALL_PHONE prompt. A
 * picked photo flows from the MediaPicker into onFilesSelected, which hands the first file to
 * cropImage and keeps the crop output path in profileMedia, so the crop result callback can decode
 * and show it.
 */
package com.brivolin.androidClassroom.fragment;

import android.Manifest;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.model.MediaData;
import com.brivolin.androidClassroom.uicomponent.ShadowLayout;
import com.brivolin.droidsdk.model.ChildAdditionalInfo;
import com.brivolin.droidsdk.model.ChildDetails;
import com.brivolin.droidsdk.model.ChildEmergencyContact;
import com.brivolin.droidsdk.model.ChildMedicalInfo;
import com.brivolin.droidsdk.model.ChildParentInfo;
import com.brivolin.droidsdk.model.ChildPickupDropoff;
import com.brivolin.droidsdk.model.ChildProfileResponse;
import com.brivolin.droidsdk.model.ChildPrograms;
import com.soundcloud.android.crop.CropImageActivity;

import app.binding.ItemLayoutBinding;
import app.binding.ProfileAdditionalBinding;
import app.binding.ProfileInfoBinding;
import app.binding.ProfileItemBinding;
import app.binding.ProfileItemChildDetailBinding;
import app.binding.ProfileItemProgramsBinding;
import app.binding.ProfileMedicalInfoBinding;
import app.binding.ProfileParentBinding;
import app.api.AppHelper;
import app.api.FilesCallback;
import app.api.FontManager;
import go.MapUtils;
import androidx.core.content.ContextCompat;
import app.gallery.MediaItem;
import app.util.DateUtils;
import app.util.MediaPicker;
import androidx.core.view.ViewCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import app.util.FileUtils;
import app.util.LayoutHelper;

/**
 * Relies on inherited members (childId, profileData, topChildProfileView, launcher, getApi,
 * InitParentScreen, UpdateParentScreen) and implements FilesCallback so picked files arrive in
 * onFilesSelected.
 */
public class ChildProfileFragment extends BaseChildProfileFragment implements FilesCallback {

    /**
     * Index 0 selects the first picked file in onFilesSelected, and DEFAULT_INDEX + 1 gives the
     * "1" appended to the primary parent card's heading, so changing it shifts both.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Set in onCreateView and cleared in onDestroyView; the fetch callbacks test it for null
     * before redrawing, because the network reply can arrive after the view is gone.
     */
    public ItemLayoutBinding binding;

    /**
     * Null until the fetch succeeds and set back to null when it fails; populateDetails builds
     * cards only when it is non-null. It lives on the fragment, not the view, so it outlasts
     * onDestroyView.
     */
    public ChildProfileResponse childProfile = null;

    /**
     * Source path of the last picked file; it is stored before cropping starts, so it keeps the
     * value even when the crop setup then throws.
     */
    public String imagePath;
    /**
     * Created in onCreateView; onClickProfileImage opens it only once it exists.
     */
    public MediaPicker imagePicker;

    /**
     * Describes the cropped profile photo. Its path is the crop destination, assigned before the
     * crop activity has written anything; it is null when the last pick threw during crop setup,
     * and the crop callback skips showing a photo in that case.
     */
    public MediaData profileMedia = null;
    /**
     * Number waiting on the CALL_PHONE permission prompt. Each callPhone overwrites it, so if two
     * icons are tapped before the prompt answers, only the later number is dialed.
     */
    public String pendingCallNumber = null;

    /**
     * Inflates the layout, sizes the title and photo container, wires the photo tap, then draws
     * twice: once straight away from childProfile and again when the fetch answers. The fetch is
     * skipped when the fragment has no activity or no childId, leaving only the first draw.
     */
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ItemLayoutBinding.inflate(inflater, container, false);
        // The fragment is handed to the picker both as host and as the FilesCallback whose
        // onFilesSelected receives the chosen files.
        imagePicker = new MediaPicker(this, this);

        // Runs the inherited parent-screen setup on the root layout before the title and container
        // below are sized.
        InitParentScreen((RelativeLayout) binding.mainLayout);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) binding.titleView.getLayoutParams();
        // Title height and top margin come from LayoutHelper.toPx with these arguments rather than
        // fixed pixel values, so they scale with the screen.
        titleParams.height = LayoutHelper.toPx(2, 45.0F);
        titleParams.topMargin = LayoutHelper.toPx(0, 2.0F);
        binding.titleView.setLayoutParams(titleParams);
        binding.titleView.setText(getString(R.string.strProfile));
        FontManager.setScaledTextSize(binding.titleView, 17, 2);

        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) binding.containerLayout.getLayoutParams();
        // The container width is fixed here first because the icon width below is computed from
        // it; reordering the two would size the icon from a stale width.
        containerParams.width = LayoutHelper.toPx(1, 98.0F);
        binding.containerLayout.setLayoutParams(containerParams);
        // Icon width is scaled from the container width
        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) binding.iconView.getLayoutParams();
        // Icon width is 60/98 of the container on phones and 55/98 on tablets; a 980 px container
        // gives 600 px on a phone and 550 px on a tablet. The int cast drops any fraction.
        iconParams.width = (int) (containerParams.width * (AppHelper.isTablet() ? 55.0F : 60.0F) / 98.0F);
        binding.iconView.setLayoutParams(iconParams);
        // Any tap on the photo container opens the media picker through onClickProfileImage.
        binding.containerLayout.setOnClickListener(v -> {
            onClickProfileImage();
        });
        // First draw. On a fresh fragment childProfile is null, so only UpdateParentScreen runs;
        // if the view is recreated on the same fragment, the last response is still held and the
        // cards reappear before the new fetch returns.
        populateDetails();
        if (getActivity() != null && childId != null) {
            // Both callbacks store the new state and then redraw, but only while binding exists,
            // since onDestroyView may already have run when the reply arrives.
            getApi().fetchCalendar(getActivity(), childId, new app.classroom.jobs.ResultCallback() {
                @Override
                public void onSuccess(Object childProfileResponse) {
                    // The success value is cast to ChildProfileResponse and replaces any earlier
                    // profile.
                    childProfile = (ChildProfileResponse) childProfileResponse;
                    if (binding != null) {
                        populateDetails();
                    }
                }

                @Override
                public void onFail(String error) {
                    // On failure the held profile is dropped; populateDetails then returns right
                    // after UpdateParentScreen, so cards already in contentLayout stay as they
                    // were.
                    childProfile = null;
                    if (binding != null) {
                        populateDetails();
                    }
                }
            });
        }
        // Called right after the fetch is started, not after it completes.
        topChildProfileView.onSettled();
        // mainLayout becomes the fragment's root view.
        return binding.mainLayout;
    }

    /**
     * Attaches an InsetsAndStateHandler built with 10 to extraView, so window-inset dispatches for
     * that view go through the handler; it runs after onCreateView, when binding is already set.
     */
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        InsetsAndStateHandler handler = new InsetsAndStateHandler(10);
        ViewCompat.setOnApplyWindowInsetsListener(binding.extraView, handler);
    }

    /**
     * Releases the binding so the fragment holds no views after destruction; the fetch callbacks
     * rely on this null to skip redrawing.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Opens the picker with false; the chosen files come back through onFilesSelected.
     */
    @Override
    public final void onClickProfileImage() {
        if (this.imagePicker != null) {
            this.imagePicker.showPicker(false);
        }
    }

    /**
     * Rebuilds the whole profile from childProfile. It refreshes the parent screen, clears
     * contentLayout, then inflates and appends eight cards in fixed order: child details,
     * programs, diet and health, emergency contacts, authorized pickup, primary parent, secondary
     * parent and additional info. Clearing first makes repeated calls replace the cards instead of
     * stacking duplicates. Each section object from the response is dereferenced directly, so the
     * response must carry all of them.
     */
    public final void populateDetails() {
        UpdateParentScreen();
        if (childProfile == null)
            return;

        // Spacing shared by every card: defaultSmall pads each labelled row vertically, defaultBig
        // and defaultMedium pad headings and card bodies, smallViewSize is the square call-icon
        // size and elementMargin the gap before each icon.
        int defaultSmall = LayoutHelper.toPx(0, 24.0F);
        int defaultBig = LayoutHelper.toPx(1, 27.0F);
        int defaultMedium = LayoutHelper.toPx(1, 16.0F);
        int smallViewSize = LayoutHelper.toPx(0, 32.0F);
        int elementMargin = LayoutHelper.toPx(0, 8.0F);

        //Child Details
        ChildProfileResponse response = childProfile;
        ChildDetails childDetails = response.getDetails();
        // layoutPadding pads the whole card list at its sides; cardMargin is the top margin given
        // to each card after the first.
        int layoutPadding = LayoutHelper.toPx(1, 18.0F);
        int cardMargin = LayoutHelper.toPx(1, 18.0F);
        ((LinearLayout) binding.contentLayout).removeAllViews();
        ((LinearLayout) binding.contentLayout).setPadding(layoutPadding, LayoutHelper.toPx(1, 20.0F), layoutPadding, LayoutHelper.toPx(1, 20.0F));
        LayoutInflater layoutInflater = getLayoutInflater();

        // Card 1, child details: heading plus labelled rows for birthday, age, gender, address,
        // phone with a call icon, and email.
        ProfileItemChildDetailBinding layoutBinding = ProfileItemChildDetailBinding.inflate(layoutInflater);
        layoutBinding.txtChildDetails.setPadding(defaultBig, defaultMedium, defaultBig, defaultMedium);
        FontManager.setScaledTextSize(layoutBinding.txtChildDetails, 18, 3);
        layoutBinding.txtChildDetails.setText(getString(R.string.strChildDetails));

        layoutBinding.llChildDetails.setPadding(defaultBig, 0, defaultBig, 0);

        layoutBinding.llBirthday.setPadding(0, defaultSmall, 0, defaultSmall);
        FontManager.setScaledTextSize(layoutBinding.txtBirthday, 18, 3);
        layoutBinding.txtBirthday.setText(getString(R.string.strBirthday));
        FontManager.setSubtitleTextSize(layoutBinding.txtBirthdayData, 18, 3);
        // Birthday shows the response's DOB string as given, with no date parsing or reformatting.
        layoutBinding.txtBirthdayData.setText(childDetails.getDob());

        layoutBinding.llAge.setPadding(0, defaultSmall, 0, defaultSmall);
        FontManager.setScaledTextSize(layoutBinding.txtAge, 18, 3);
        layoutBinding.txtAge.setText(getString(R.string.strAge));
        // Age is computed from profileData's Date rather than from the response; with no date it
        // falls back to now, so DateUtils.getAgeText is not passed null.
        Date date = profileData.getDob();
        if (date == null) {
            date = new Date();
        }
        FontManager.setSubtitleTextSize(layoutBinding.txtAgeData, 18, 3);
        layoutBinding.txtAgeData.setText(DateUtils.getAgeText(date));

        layoutBinding.llGender.setPadding(0, defaultSmall, 0, defaultSmall);
        FontManager.setScaledTextSize(layoutBinding.txtGender, 18, 3);
        layoutBinding.txtGender.setText(getString(R.string.strGender));
        FontManager.setSubtitleTextSize(layoutBinding.txtGenderData, 18, 3);
        layoutBinding.txtGenderData.setText(childDetails.getGender());

        layoutBinding.llAddress.setPadding(0, defaultSmall, 0, defaultSmall);
        FontManager.setScaledTextSize(layoutBinding.txtAddress, 18, 3);
        layoutBinding.txtAddress.setText(getString(R.string.strAddress));
        FontManager.setSubtitleTextSize(layoutBinding.txtAddressData, 18, 3);
        layoutBinding.txtAddressData.setText(childDetails.getAddress());

        FontManager.setScaledTextSize(layoutBinding.txtPhone, 18, 3);
        layoutBinding.txtPhone.setText(getString(R.string.strPhone));
        FontManager.setSubtitleTextSize(layoutBinding.txtPhoneData, 18, 3);
        // The phone value gets vertical margins on the text itself, while the other rows are
        // spaced by padding on their row layout.
        LayoutHelper.setVerticalMargins(layoutBinding.txtPhoneData, defaultSmall);
        layoutBinding.txtPhoneData.setText(childDetails.getPhone());

        // The call icon is a square of smallViewSize, separated from the number by elementMargin.
        LayoutHelper.setSquareSize(layoutBinding.icCall, smallViewSize);
        LayoutHelper.setStartMargin(layoutBinding.icCall, elementMargin);

        // The call icon shows only when there is a number; GONE rather than INVISIBLE so an empty
        // phone row takes no space for it.
        if (childDetails.getPhone().isEmpty()) {
            layoutBinding.icCall.setVisibility(View.GONE);
        } else {
            layoutBinding.icCall.setVisibility(View.VISIBLE);
        }

        // The lambda reads the phone from childDetails at tap time and routes it through callPhone
        // so the permission check always runs first.
        layoutBinding.icCall.setOnClickListener(v -> callPhone(childDetails.getPhone()));

        layoutBinding.llEmail.setPadding(0, defaultSmall, 0, defaultSmall);
        FontManager.setScaledTextSize(layoutBinding.txtEmail, 18, 3);
        layoutBinding.txtEmail.setText(getString(R.string.strEmail));
        FontManager.setSubtitleTextSize(layoutBinding.txtEmailData, 18, 3);
        layoutBinding.txtEmailData.setText(childDetails.getEmail());


        ((LinearLayout) binding.contentLayout).addView(layoutBinding.getRoot());

        // Card 2, programs: daytime, before, after and custom program rows filled straight from
        // ChildPrograms, the custom row from the assembled getFullCustomProgram text.
        ChildPrograms childPrograms = response.getPrograms();
        ProfileItemProgramsBinding programsBinding = ProfileItemProgramsBinding.inflate(layoutInflater);
        programsBinding.txtPrograms.setPadding(defaultBig, defaultMedium, defaultBig, defaultMedium);
        FontManager.setScaledTextSize(programsBinding.txtPrograms, 18, 3);
        programsBinding.txtPrograms.setText(getString(R.string.strPrograms));

        programsBinding.llPrograms.setPadding(defaultBig, 0, defaultBig, 0);

        programsBinding.llDaytime.setPadding(0, defaultSmall, 0, defaultSmall);
        FontManager.setScaledTextSize(programsBinding.txtDaytime, 18, 3);
        programsBinding.txtDaytime.setText(getString(R.string.strDaytime));
        FontManager.setSubtitleTextSize(programsBinding.txtDaytimeData, 18, 3);
        programsBinding.txtDaytimeData.setText(childPrograms.getDaytime());

        programsBinding.llBefore.setPadding(0, defaultSmall, 0, defaultSmall);
        FontManager.setScaledTextSize(programsBinding.txtBefore, 18, 3);
        programsBinding.txtBefore.setText(getString(R.string.strBefore));
        FontManager.setSubtitleTextSize(programsBinding.txtBeforeData, 18, 3);
        programsBinding.txtBeforeData.setText(childPrograms.getBefore());


        programsBinding.llAfter.setPadding(0, defaultSmall, 0, defaultSmall);
        FontManager.setScaledTextSize(programsBinding.txtAfter, 18, 3);
        programsBinding.txtAfter.setText(getString(R.string.strAfter));
        FontManager.setSubtitleTextSize(programsBinding.txtAfterData, 18, 3);
        programsBinding.txtAfterData.setText(childPrograms.getAfter());

        programsBinding.llCustom.setPadding(0, defaultSmall, 0, defaultSmall);
        FontManager.setScaledTextSize(programsBinding.txtCustom, 18, 3);
        programsBinding.txtCustom.setText(getString(R.string.strCustom));
        FontManager.setSubtitleTextSize(programsBinding.txtCustomData, 18, 3);
        programsBinding.txtCustomData.setText(childPrograms.getFullCustomProgram());

        ((LinearLayout) binding.contentLayout).addView(programsBinding.getRoot());
        // The top margin is applied after addView, once the card has layout params assigned by
        // contentLayout; a freshly inflated root with no parent has none to change.
        LayoutHelper.setTopMargin(programsBinding.getRoot(), cardMargin);

        //Medical Info
        ChildMedicalInfo childMedicalInfo = response.getMedical();
        // Card 3, diet and health: dietary, allergy, action-plan and special-requirement rows,
        // then a nested llDoctorList holding a doctor block followed by a dentist block.
        ProfileMedicalInfoBinding medicalBinding = ProfileMedicalInfoBinding.inflate(layoutInflater);
        medicalBinding.txtMedicalInformation.setPadding(defaultBig, defaultMedium, defaultBig, defaultMedium);
        FontManager.setScaledTextSize(medicalBinding.txtMedicalInformation, 18, 3);
        medicalBinding.txtMedicalInformation.setText(getString(R.string.strDietAndHealthInfo));

        medicalBinding.llMedicalInfo.setPadding(defaultBig, 0, defaultBig, 0);

        medicalBinding.llDietaryRestriction.setPadding(0, defaultSmall, 0, defaultSmall);
        FontManager.setScaledTextSize(medicalBinding.txtDietaryRestriction, 18, 3);
        medicalBinding.txtDietaryRestriction.setText(getString(R.string.strDietaryRestriction));
        FontManager.setSubtitleTextSize(medicalBinding.txtDietaryRestrictionData, 18, 3);
        // Dietary text joins the meal restriction and the extra info: meal "Vegetarian" with info
        // "no nuts" shows "Vegetarian - no nuts"; a null or empty meal becomes "No Restrictions",
        // and null or empty info leaves the meal text alone.
        String food = childMedicalInfo.getDietaryRestrictionMeal();
        if (food == null || food.isEmpty()) {
            food = "No Restrictions";
        }
        String info = childMedicalInfo.getDietaryAdditionalInfo();
        String dietryRestriction;
        if (info == null || info.isEmpty()) {
            dietryRestriction = food;
        } else {
            dietryRestriction = food + " - " + info;
        }
        medicalBinding.txtDietaryRestrictionData.setText(dietryRestriction);

        medicalBinding.llMedicalProblems.setPadding(0, defaultSmall, 0, defaultSmall);
        FontManager.setScaledTextSize(medicalBinding.txtMedicalProblems, 18, 3);
        medicalBinding.txtMedicalProblems.setText(getString(R.string.strAllergiesMedicalProblems));
        FontManager.setSubtitleTextSize(medicalBinding.txtMedicalProblemsData, 18, 3);
        medicalBinding.txtMedicalProblemsData.setText(childMedicalInfo.getAllergies());


        medicalBinding.llEmergencyActionPlan.setPadding(0, defaultSmall, 0, defaultSmall);
        FontManager.setScaledTextSize(medicalBinding.txtEmergencyActionPlan, 18, 3);
        medicalBinding.txtEmergencyActionPlan.setText(getString(R.string.strEmergencyActionPlan));
        FontManager.setSubtitleTextSize(medicalBinding.txtEmergencyActionPlanData, 18, 3);
        medicalBinding.txtEmergencyActionPlanData.setText(childMedicalInfo.getActionPlan());

        medicalBinding.llRequirements.setPadding(0, defaultSmall, 0, defaultSmall);
        FontManager.setScaledTextSize(medicalBinding.txtRequirements, 18, 3);
        medicalBinding.txtRequirements.setText(getString(R.string.strSpecialRequirements));
        FontManager.setSubtitleTextSize(medicalBinding.txtRequirementsData, 18, 3);
        // The special-requirements row shows the value returned by getDiet.
        medicalBinding.txtRequirementsData.setText(childMedicalInfo.getDiet());


        // Doctor block, built from the shared three-line info layout: name, phone with a call
        // icon, and an address composed below from four parts.
        ProfileInfoBinding infoBinding = ProfileInfoBinding.inflate(getLayoutInflater());
        infoBinding.lineOne.setPadding(0, defaultSmall, 0, defaultSmall);
        FontManager.setScaledTextSize(infoBinding.txtLine1, 18, 3);
        infoBinding.txtLine1.setText(getString(R.string.strDoctor));
        FontManager.setSubtitleTextSize((TextView) infoBinding.txtDataOne, 18, 3);
        ((TextView) infoBinding.txtDataOne).setText(childMedicalInfo.getDoctor());

        FontManager.setScaledTextSize((TextView) infoBinding.txtLine2, 18, 3);
        ((TextView) infoBinding.txtLine2).setText(getString(R.string.strPhone));
        FontManager.setSubtitleTextSize((TextView) infoBinding.txtDataTwo, 18, 3);
        LayoutHelper.setBottomMargin((TextView) infoBinding.txtDataTwo, defaultSmall);
        ((TextView) infoBinding.txtDataTwo).setText(childMedicalInfo.getDoctorPhone());

        LayoutHelper.setSquareSize(infoBinding.icCall2, smallViewSize);
        LayoutHelper.setStartMargin(infoBinding.icCall2, elementMargin);
        if (childMedicalInfo.getDoctorPhone().isEmpty()) {
            infoBinding.icCall2.setVisibility(View.GONE);
        } else {
            infoBinding.icCall2.setVisibility(View.VISIBLE);
        }

        // Reads the doctor phone again at tap time instead of capturing it.
        infoBinding.icCall2.setOnClickListener(v -> callPhone(childMedicalInfo.getDoctorPhone()));

        FontManager.setScaledTextSize((TextView) infoBinding.txtLine3, 18, 3);
        ((TextView) infoBinding.txtLine3).setText(getString(R.string.strAddress));
        FontManager.setSubtitleTextSize((TextView) infoBinding.txtDataThree, 18, 3);
        LayoutHelper.setBottomMargin((TextView) infoBinding.txtDataThree, defaultSmall);

        // The four address parts are compared with equals(""), so each must be non-null for the
        // composition below.
        String doctorAddress = childMedicalInfo.getDoctorAddress();
        String doctorCity = childMedicalInfo.getDoctorCity();
        String doctorProvince = childMedicalInfo.getDoctorProvince();
        String doctorPostal = childMedicalInfo.getDoctorPostal();

        // Province joins the city with ", ", or stands alone when the city is empty; city "C" with
        // province "P" gives "C, P", and an empty city with "P" gives "P".
        if (!doctorProvince.equals("")) {
            if (doctorCity.equals("")) {
                doctorCity = doctorProvince;
            } else {
                doctorCity = doctorCity + ", " + doctorProvince;
            }
        }

        // city = city + ", " + province  + "\n" + postal
        if (!doctorPostal.equals("")) {
            if (!doctorCity.equals("")) {
                doctorPostal = doctorCity + "\n" + doctorPostal;
            }
        } else {
            // With no postal code the city line alone carries on; with a postal code it goes on a
            // new line under the city, or stands alone if the city is empty.
            doctorPostal = doctorCity;
        }

        // address = address + "\n" + city + ", " + province + "\n" + postal
        if (!doctorPostal.equals("")) {
            // The street goes first on its own line: address "A", city "C", province "P", postal
            // "Z" yields "A", "C, P" and "Z" on three lines. If all four parts are empty the text
            // is empty; if only the street is set, it is shown alone.
            if (doctorAddress.equals("")) {
                doctorAddress = doctorPostal;
            } else {
                doctorAddress = doctorAddress + "\n" + doctorPostal;
            }
        }

        ((TextView) infoBinding.txtDataThree).setText(doctorAddress);
        // The doctor block is added to llDoctorList before the dentist block, which fixes their
        // on-screen order.
        medicalBinding.llDoctorList.addView(infoBinding.root);

        // Dentist block mirrors the doctor block, but its address arrives already assembled from
        // getFullDentistAddress.
        ProfileInfoBinding infoBinding2 = ProfileInfoBinding.inflate(getLayoutInflater());
        infoBinding2.lineOne.setPadding(0, defaultSmall, 0, defaultSmall);
        FontManager.setScaledTextSize(infoBinding2.txtLine1, 18, 3);
        infoBinding2.txtLine1.setText(getString(R.string.strDentist));
        FontManager.setSubtitleTextSize((TextView) infoBinding2.txtDataOne, 18, 3);
        ((TextView) infoBinding2.txtDataOne).setText(childMedicalInfo.getDentist());

        FontManager.setScaledTextSize((TextView) infoBinding2.txtLine2, 18, 3);
        ((TextView) infoBinding2.txtLine2).setText(getString(R.string.strPhone));
        FontManager.setSubtitleTextSize((TextView) infoBinding2.txtDataTwo, 18, 3);
        LayoutHelper.setBottomMargin((TextView) infoBinding2.txtDataTwo, defaultSmall);
        ((TextView) infoBinding2.txtDataTwo).setText(childMedicalInfo.getDentistPhone());

        LayoutHelper.setSquareSize(infoBinding2.icCall2, smallViewSize);
        LayoutHelper.setStartMargin(infoBinding2.icCall2, elementMargin);
        // The dentist phone is read once into a local, null-checked before isEmpty, and that same
        // local is captured by the click lambda.
        String dentistPhone = childMedicalInfo.getDentistPhone();
        if (dentistPhone != null && !dentistPhone.isEmpty()) {
            infoBinding2.icCall2.setVisibility(View.VISIBLE);
        } else {
            infoBinding2.icCall2.setVisibility(View.GONE);
        }

        infoBinding2.icCall2.setOnClickListener(v -> callPhone(dentistPhone));

        FontManager.setScaledTextSize((TextView) infoBinding2.txtLine3, 18, 3);
        ((TextView) infoBinding2.txtLine3).setText(getString(R.string.strAddress));
        FontManager.setSubtitleTextSize((TextView) infoBinding2.txtDataThree, 18, 3);
        LayoutHelper.setBottomMargin((TextView) infoBinding2.txtDataThree, defaultSmall);

        ((TextView) infoBinding2.txtDataThree).setText(childMedicalInfo.getFullDentistAddress());
        medicalBinding.llDoctorList.addView(infoBinding2.root);
        ((LinearLayout) binding.contentLayout).addView(medicalBinding.getRoot());
        // Same after-addView margin rule as the programs card.
        LayoutHelper.setTopMargin(medicalBinding.getRoot(), cardMargin);

        // Card 4, emergency contacts: a header card from inflateProfileEmpty holding exactly two
        // contact blocks, one for each set of name, relation and phone fields.
        ChildEmergencyContact childEmergencyContact = response.getEmergencyContact();
        ProfileItemBinding emergencyBinding = ProfileItemBinding.inflateProfileEmpty(getLayoutInflater());
        emergencyBinding.relativeRoot.setPadding(defaultBig, defaultMedium, defaultBig, defaultMedium);
        // The header binding's relativeRoot is cast to TextView and serves as the card heading.
        FontManager.setScaledTextSize((TextView) emergencyBinding.relativeRoot, 18, 3);
        ((TextView) emergencyBinding.relativeRoot).setText(getString(R.string.strEmergencyContactInformation));

        // secondaryView gets the same side padding as the other card bodies.
        emergencyBinding.secondaryView.setPadding(defaultBig, 0, defaultBig, 0);

        ProfileInfoBinding infoBinding3 = ProfileInfoBinding.inflate(getLayoutInflater());
        // The first block hides its separator so the card does not open with a divider; the second
        // block keeps its separator to split the two contacts.
        infoBinding3.separator.setVisibility(View.GONE);
        infoBinding3.lineOne.setPadding(0, defaultSmall, 0, defaultSmall);
        FontManager.setScaledTextSize(infoBinding3.txtLine1, 18, 3);
        infoBinding3.txtLine1.setText(getString(R.string.strName));
        FontManager.setSubtitleTextSize((TextView) infoBinding3.txtDataOne, 18, 3);
        ((TextView) infoBinding3.txtDataOne).setText(childEmergencyContact.name1);

        FontManager.setScaledTextSize((TextView) infoBinding3.txtLine2, 18, 3);
        ((TextView) infoBinding3.txtLine2).setText(getString(R.string.strRelation));
        FontManager.setSubtitleTextSize((TextView) infoBinding3.txtDataTwo, 18, 3);
        LayoutHelper.setBottomMargin((TextView) infoBinding3.txtDataTwo, defaultSmall);
        ((TextView) infoBinding3.txtDataTwo).setText(childEmergencyContact.relation1);

        FontManager.setScaledTextSize((TextView) infoBinding3.txtLine3, 18, 3);
        ((TextView) infoBinding3.txtLine3).setText(getString(R.string.strPhone));
        FontManager.setSubtitleTextSize((TextView) infoBinding3.txtDataThree, 18, 3);
        LayoutHelper.setBottomMargin((TextView) infoBinding3.txtDataThree, defaultSmall);
        ((TextView) infoBinding3.txtDataThree).setText(childEmergencyContact.phone1);

        LayoutHelper.setSquareSize(infoBinding3.icCall3, smallViewSize);
        LayoutHelper.setStartMargin(infoBinding3.icCall3, elementMargin);

        // The phone is copied into a local so the lambda has an effectively final value to
        // capture; the icon is hidden when the string is empty.
        String phone3 = childEmergencyContact.phone1;
        if (phone3.isEmpty()) {
            infoBinding3.icCall3.setVisibility(View.GONE);
        } else {
            infoBinding3.icCall3.setVisibility(View.VISIBLE);
        }
        infoBinding3.icCall3.setOnClickListener(v -> callPhone(phone3));

        ((LinearLayout) emergencyBinding.contentLayout).addView(infoBinding3.root);

        // The variable is reassigned for the second contact; the first block is already inside
        // contentLayout, and its listener captured only phone3, so it is unaffected.
        infoBinding3 = ProfileInfoBinding.inflate(getLayoutInflater());
        infoBinding3.lineOne.setPadding(0, defaultSmall, 0, defaultSmall);
        FontManager.setScaledTextSize(infoBinding3.txtLine1, 18, 3);
        infoBinding3.txtLine1.setText(getString(R.string.strName));
        FontManager.setSubtitleTextSize((TextView) infoBinding3.txtDataOne, 18, 3);
        ((TextView) infoBinding3.txtDataOne).setText(childEmergencyContact.name2);

        FontManager.setScaledTextSize((TextView) infoBinding3.txtLine2, 18, 3);
        ((TextView) infoBinding3.txtLine2).setText(getString(R.string.strRelation));
        FontManager.setSubtitleTextSize((TextView) infoBinding3.txtDataTwo, 18, 3);
        LayoutHelper.setBottomMargin((TextView) infoBinding3.txtDataTwo, defaultSmall);
        ((TextView) infoBinding3.txtDataTwo).setText(childEmergencyContact.relation2);

        FontManager.setScaledTextSize((TextView) infoBinding3.txtLine3, 18, 3);
        ((TextView) infoBinding3.txtLine3).setText(getString(R.string.strPhone));
        FontManager.setSubtitleTextSize((TextView) infoBinding3.txtDataThree, 18, 3);
        LayoutHelper.setBottomMargin((TextView) infoBinding3.txtDataThree, defaultSmall);
        ((TextView) infoBinding3.txtDataThree).setText(childEmergencyContact.phone2);

        LayoutHelper.setSquareSize(infoBinding3.icCall3, smallViewSize);
        LayoutHelper.setStartMargin(infoBinding3.icCall3, elementMargin);

        // Same capture and visibility rule for the second contact's phone.
        String phone4 = childEmergencyContact.phone2;
        if (phone4.isEmpty()) {
            infoBinding3.icCall3.setVisibility(View.GONE);
        } else {
            infoBinding3.icCall3.setVisibility(View.VISIBLE);
        }
        infoBinding3.icCall3.setOnClickListener(v -> callPhone(phone4));

        ((LinearLayout) emergencyBinding.contentLayout).addView(infoBinding3.root);

        ((LinearLayout) binding.contentLayout).addView(emergencyBinding.container);
        // The header card's container is a ShadowLayout, and its margin is set after it joins
        // contentLayout.
        LayoutHelper.setTopMargin((ShadowLayout) emergencyBinding.container, cardMargin);

        // Authorized Pick-up/Drop Off User
        ChildPickupDropoff childPickupDropoff = response.getPickupDropoff();
        // Card 5, authorized pickup/drop-off: the four fixed contact slots are copied into maps so
        // a single loop can build one block per filled slot.
        ProfileItemBinding pickupBinding = ProfileItemBinding.inflateProfileEmpty(getLayoutInflater());
        pickupBinding.relativeRoot.setPadding(defaultBig, defaultMedium, defaultBig, defaultMedium);
        FontManager.setScaledTextSize((TextView) pickupBinding.relativeRoot, 18, 3);
        ((TextView) pickupBinding.relativeRoot).setText(getString(R.string.strAuthorizedPickupDropOff));

        pickupBinding.secondaryView.setPadding(defaultBig, 0, defaultBig, 0);
        // Raw HashMap list; each entry holds "name", "relation" and "phone" for one slot, in slot
        // order 1 to 4, which is also the display order.
        List<HashMap> multiple = new ArrayList<>();

        HashMap<String, String> map = new HashMap<>();
        map.put("name", childPickupDropoff.getName1());
        map.put("relation", childPickupDropoff.getRelation1());
        map.put("phone", childPickupDropoff.getPhone1());
        multiple.add(map);

        map = new HashMap<>();
        map.put("name", childPickupDropoff.getName2());
        map.put("relation", childPickupDropoff.getRelation2());
        map.put("phone", childPickupDropoff.getPhone2());
        multiple.add(map);

        map = new HashMap<>();
        map.put("name", childPickupDropoff.getName3());
        map.put("relation", childPickupDropoff.getRelation3());
        map.put("phone", childPickupDropoff.getPhone3());
        multiple.add(map);

        map = new HashMap<>();
        map.put("name", childPickupDropoff.getName4());
        map.put("relation", childPickupDropoff.getRelation4());
        map.put("phone", childPickupDropoff.getPhone4());
        multiple.add(map);
        // Counts blocks actually added; it decides which block hides its separator and whether the
        // empty-state text appears.
        int dataCount = 0;
        for (HashMap<String, String> puPDOMap : multiple) {
            // MapUtils.getString is called with "" as the fallback for each key, and the checks
            // below compare against "".
            String pickUpDropOffUserName = MapUtils.getString(puPDOMap, "name", "");
            String pickUpDropOffUserRel = MapUtils.getString(puPDOMap, "relation", "");
            String pickUpDropOffUserPh = MapUtils.getString(puPDOMap, "phone", "");
            // A slot is shown when any of its three fields is non-empty; with only slot 3 filled,
            // one block is built and, being the first added, has no separator.
            if (!"".equals(pickUpDropOffUserName) || !"".equals(pickUpDropOffUserRel) ||
                    !"".equals(pickUpDropOffUserPh)) {

                ProfileInfoBinding infoPickupBinding = ProfileInfoBinding.inflate(getLayoutInflater());
                if (dataCount == 0)
                    infoPickupBinding.separator.setVisibility(View.GONE);

                infoPickupBinding.lineOne.setPadding(0, defaultSmall, 0, defaultSmall);
                FontManager.setScaledTextSize(infoPickupBinding.txtLine1, 18, 3);
                infoPickupBinding.txtLine1.setText(getString(R.string.strName));
                FontManager.setSubtitleTextSize((TextView) infoPickupBinding.txtDataOne, 18, 3);
                ((TextView) infoPickupBinding.txtDataOne).setText(pickUpDropOffUserName);

                FontManager.setScaledTextSize((TextView) infoPickupBinding.txtLine2, 18, 3);
                ((TextView) infoPickupBinding.txtLine2).setText(getString(R.string.strRelation));
                FontManager.setSubtitleTextSize((TextView) infoPickupBinding.txtDataTwo, 18, 3);
                LayoutHelper.setBottomMargin((TextView) infoPickupBinding.txtDataTwo, defaultSmall);
                ((TextView) infoPickupBinding.txtDataTwo).setText(pickUpDropOffUserRel);

                FontManager.setScaledTextSize((TextView) infoPickupBinding.txtLine3, 18, 3);
                ((TextView) infoPickupBinding.txtLine3).setText(getString(R.string.strPhone));
                FontManager.setSubtitleTextSize((TextView) infoPickupBinding.txtDataThree, 18, 3);
                LayoutHelper.setBottomMargin((TextView) infoPickupBinding.txtDataThree, defaultSmall);
                ((TextView) infoPickupBinding.txtDataThree).setText(pickUpDropOffUserPh);

                LayoutHelper.setSquareSize(infoPickupBinding.icCall3, smallViewSize);
                LayoutHelper.setStartMargin(infoPickupBinding.icCall3, elementMargin);

                // A slot with a name or relation but no phone still shows, without a call icon.
                if (pickUpDropOffUserPh.isEmpty()) {
                    infoPickupBinding.icCall3.setVisibility(View.GONE);
                } else {
                    infoPickupBinding.icCall3.setVisibility(View.VISIBLE);
                }

                infoPickupBinding.icCall3.setOnClickListener(v -> callPhone(pickUpDropOffUserPh));

                ((LinearLayout) pickupBinding.contentLayout).addView(infoPickupBinding.root);

                // Incremented only for slots that were shown, so a skipped slot 1 lets the next
                // filled slot become the first block.
                dataCount++;
            }
        }

        // With no filled slot, primaryText shows the strNoAuthorizedPickupUsers text with row
        // padding; otherwise primaryText is hidden so it does not sit above the blocks.
        if (dataCount == 0) {
            pickupBinding.primaryText.setVisibility(View.VISIBLE);
            FontManager.setSubtitleTextSize((TextView) pickupBinding.primaryText, 18, 3);
            ((TextView) pickupBinding.primaryText).setText(getResources().getString(R.string.strNoAuthorizedPickupUsers));
            pickupBinding.primaryText.setPadding(0, defaultSmall, 0, defaultSmall);
        } else {
            pickupBinding.primaryText.setVisibility(View.GONE);
        }

        ((LinearLayout) binding.contentLayout).addView(pickupBinding.container);
        LayoutHelper.setTopMargin((ShadowLayout) pickupBinding.container, cardMargin);

        // primary parent info
        ChildParentInfo childParentInfo = response.getPrimaryParent();
        // Card 6, primary parent: name, user, address and email rows, home, work and cell phones
        // each with a call icon, and a work-address row.
        ProfileParentBinding parentBinding = ProfileParentBinding.inflate(getLayoutInflater());
        parentBinding.txtParent.setPadding(defaultBig, defaultMedium, defaultBig, defaultMedium);
        FontManager.setScaledTextSize((TextView) parentBinding.txtParent, 18, 3);
        ((TextView) parentBinding.txtParent).setText(getString(R.string.strParent) + (DEFAULT_INDEX + 1));

        parentBinding.llParent.setPadding(defaultBig, 0, defaultBig, 0);

        parentBinding.llName.setPadding(0, defaultSmall, 0, defaultSmall);
        FontManager.setScaledTextSize((TextView) parentBinding.txtName, 18, 3);
        ((TextView) parentBinding.txtName).setText(getString(R.string.strName));
        FontManager.setSubtitleTextSize((TextView) parentBinding.txtNameData, 18, 3);
        String fullName = childParentInfo.getFullName();
        ((TextView) parentBinding.txtNameData).setText(fullName);

        parentBinding.llUser.setPadding(0, defaultSmall, 0, defaultSmall);
        FontManager.setScaledTextSize((TextView) parentBinding.txtUser, 18, 3);
        ((TextView) parentBinding.txtUser).setText(getString(R.string.strUser));
        FontManager.setSubtitleTextSize((TextView) parentBinding.txtUserData, 18, 3);
        ((TextView) parentBinding.txtUserData).setText(childParentInfo.getEmail());

        parentBinding.llAddress.setPadding(0, defaultSmall, 0, defaultSmall);
        FontManager.setScaledTextSize(parentBinding.txtAddress, 18, 3);
        parentBinding.txtAddress.setText(getString(R.string.strAddress));
        FontManager.setSubtitleTextSize(parentBinding.txtAddressData, 18, 3);
        parentBinding.txtAddressData.setText(childParentInfo.getFullAddress());

        parentBinding.llEmail.setPadding(0, defaultSmall, 0, defaultSmall);
        FontManager.setScaledTextSize(parentBinding.txtEmail, 18, 3);
        parentBinding.txtEmail.setText(getString(R.string.strEmail));
        FontManager.setSubtitleTextSize(parentBinding.txtEmailData, 18, 3);
        parentBinding.txtEmailData.setText(childParentInfo.getEmail());

        FontManager.setScaledTextSize(parentBinding.txtLine1, 18, 3);
        parentBinding.txtLine1.setText(getString(R.string.strHome));
        FontManager.setSubtitleTextSize(parentBinding.txtLineData1, 18, 3);
        LayoutHelper.setVerticalMargins(parentBinding.txtLineData1, defaultSmall);
        // phoneNumber is reused for home, work and cell, so it is not effectively final; each
        // click lambda calls the matching getter again instead of capturing it.
        String phoneNumber = childParentInfo.getHomePhone();
        parentBinding.txtLineData1.setText(phoneNumber);

        LayoutHelper.setSquareSize(parentBinding.icCall1, smallViewSize);
        LayoutHelper.setStartMargin(parentBinding.icCall1, elementMargin);
        // A null or empty number hides that row's call icon; the number text itself is still set.
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            parentBinding.icCall1.setVisibility(View.GONE);
        } else {
            parentBinding.icCall1.setVisibility(View.VISIBLE);
        }

        parentBinding.icCall1.setOnClickListener(v -> callPhone(childParentInfo.getHomePhone()));

        FontManager.setScaledTextSize(parentBinding.txtLine2, 18, 3);
        parentBinding.txtLine2.setText(getString(R.string.strWork));
        FontManager.setSubtitleTextSize((TextView) parentBinding.txtLineData2, 18, 3);
        LayoutHelper.setBottomMargin((TextView) parentBinding.txtLineData2, defaultSmall);
        phoneNumber = childParentInfo.getWorkPhone();
        ((TextView) parentBinding.txtLineData2).setText(phoneNumber);

        LayoutHelper.setSquareSize(parentBinding.icCall2, smallViewSize);
        LayoutHelper.setStartMargin(parentBinding.icCall2, elementMargin);
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            parentBinding.icCall2.setVisibility(View.GONE);
        } else {
            parentBinding.icCall2.setVisibility(View.VISIBLE);
        }

        parentBinding.icCall2.setOnClickListener(v -> callPhone(childParentInfo.getWorkPhone()));

        FontManager.setScaledTextSize(parentBinding.txtLine3, 18, 3);
        parentBinding.txtLine3.setText(getString(R.string.strCell));

        FontManager.setSubtitleTextSize((TextView) parentBinding.txtLineData3, 18, 3);
        LayoutHelper.setBottomMargin((TextView) parentBinding.txtLineData3, defaultSmall);
        phoneNumber = childParentInfo.getCell();
        ((TextView) parentBinding.txtLineData3).setText(phoneNumber);

        LayoutHelper.setSquareSize(parentBinding.icCall3, smallViewSize);
        LayoutHelper.setStartMargin(parentBinding.icCall3, elementMargin);
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            parentBinding.icCall3.setVisibility(View.GONE);
        } else {
            parentBinding.icCall3.setVisibility(View.VISIBLE);
        }

        parentBinding.icCall3.setOnClickListener(v -> callPhone(childParentInfo.getCell()));

        parentBinding.llWork.setPadding(0, defaultSmall, 0, defaultSmall);
        FontManager.setScaledTextSize(parentBinding.txtWork, 18, 3);
        parentBinding.txtWork.setText(getString(R.string.strWork));
        FontManager.setSubtitleTextSize(parentBinding.txtWorkData, 18, 3);
        // Work address is the assembled string from getFullWorkAddress.
        parentBinding.txtWorkData.setText(childParentInfo.getFullWorkAddress());

        ((LinearLayout) binding.contentLayout).addView(parentBinding.rootView);
        LayoutHelper.setTopMargin((ShadowLayout) parentBinding.rootView, cardMargin);

        //Secondary Info
        ChildParentInfo secondaryParentInfo = response.getSecondaryParent();
        // Card 7, secondary parent: the same rows and icon rules as the primary card, filled from
        // getSecondaryParent.
        ProfileParentBinding secondParentBinding = ProfileParentBinding.inflate(getLayoutInflater());
        secondParentBinding.txtParent.setPadding(defaultBig, defaultMedium, defaultBig, defaultMedium);
        FontManager.setScaledTextSize((TextView) secondParentBinding.txtParent, 18, 3);
        ((TextView) secondParentBinding.txtParent).setText(getString(R.string.strParent) + "2");

        secondParentBinding.llParent.setPadding(defaultBig, 0, defaultBig, 0);

        secondParentBinding.llName.setPadding(0, defaultSmall, 0, defaultSmall);
        FontManager.setScaledTextSize((TextView) secondParentBinding.txtName, 18, 3);
        ((TextView) secondParentBinding.txtName).setText(getString(R.string.strName));
        FontManager.setSubtitleTextSize((TextView) secondParentBinding.txtNameData, 18, 3);
        fullName = secondaryParentInfo.getFullName();
        ((TextView) secondParentBinding.txtNameData).setText(fullName);

        secondParentBinding.llUser.setPadding(0, defaultSmall, 0, defaultSmall);
        FontManager.setScaledTextSize((TextView) secondParentBinding.txtUser, 18, 3);
        ((TextView) secondParentBinding.txtUser).setText(getString(R.string.strUser));
        FontManager.setSubtitleTextSize((TextView) secondParentBinding.txtUserData, 18, 3);
        ((TextView) secondParentBinding.txtUserData).setText(secondaryParentInfo.getEmail());

        secondParentBinding.llAddress.setPadding(0, defaultSmall, 0, defaultSmall);
        FontManager.setScaledTextSize(secondParentBinding.txtAddress, 18, 3);
        secondParentBinding.txtAddress.setText(getString(R.string.strAddress));
        FontManager.setSubtitleTextSize(secondParentBinding.txtAddressData, 18, 3);
        secondParentBinding.txtAddressData.setText(secondaryParentInfo.getFullAddress());

        secondParentBinding.llEmail.setPadding(0, defaultSmall, 0, defaultSmall);
        FontManager.setScaledTextSize(secondParentBinding.txtEmail, 18, 3);
        secondParentBinding.txtEmail.setText(getString(R.string.strEmail));
        FontManager.setSubtitleTextSize(secondParentBinding.txtEmailData, 18, 3);
        secondParentBinding.txtEmailData.setText(secondaryParentInfo.getEmail());

        FontManager.setScaledTextSize(secondParentBinding.txtLine1, 18, 3);
        secondParentBinding.txtLine1.setText(getString(R.string.strHome));
        FontManager.setSubtitleTextSize(secondParentBinding.txtLineData1, 18, 3);
        LayoutHelper.setVerticalMargins(secondParentBinding.txtLineData1, defaultSmall);
        // The same shared phoneNumber variable drives the three phone rows of the secondary card.
        phoneNumber = secondaryParentInfo.getHomePhone();
        secondParentBinding.txtLineData1.setText(phoneNumber);

        LayoutHelper.setSquareSize(secondParentBinding.icCall1, smallViewSize);
        LayoutHelper.setStartMargin(secondParentBinding.icCall1, elementMargin);
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            secondParentBinding.icCall1.setVisibility(View.GONE);
        } else {
            secondParentBinding.icCall1.setVisibility(View.VISIBLE);
        }

        secondParentBinding.icCall1.setOnClickListener(v -> callPhone(secondaryParentInfo.getHomePhone()));

        FontManager.setScaledTextSize(secondParentBinding.txtLine2, 18, 3);
        secondParentBinding.txtLine2.setText(getString(R.string.strWork));
        FontManager.setSubtitleTextSize((TextView) secondParentBinding.txtLineData2, 18, 3);
        LayoutHelper.setBottomMargin((TextView) secondParentBinding.txtLineData2, defaultSmall);
        phoneNumber = secondaryParentInfo.getWorkPhone();
        ((TextView) secondParentBinding.txtLineData2).setText(phoneNumber);

        LayoutHelper.setSquareSize(secondParentBinding.icCall2, smallViewSize);
        LayoutHelper.setStartMargin(secondParentBinding.icCall2, elementMargin);

        if (phoneNumber == null || phoneNumber.isEmpty()) {
            secondParentBinding.icCall2.setVisibility(View.GONE);
        } else {
            secondParentBinding.icCall2.setVisibility(View.VISIBLE);
        }

        secondParentBinding.icCall2.setOnClickListener(v -> callPhone(secondaryParentInfo.getWorkPhone()));

        FontManager.setScaledTextSize(secondParentBinding.txtLine3, 18, 3);
        secondParentBinding.txtLine3.setText(getString(R.string.strCell));

        FontManager.setSubtitleTextSize((TextView) secondParentBinding.txtLineData3, 18, 3);
        LayoutHelper.setBottomMargin((TextView) secondParentBinding.txtLineData3, defaultSmall);
        phoneNumber = secondaryParentInfo.getCell();
        ((TextView) secondParentBinding.txtLineData3).setText(phoneNumber);

        LayoutHelper.setSquareSize(secondParentBinding.icCall3, smallViewSize);
        LayoutHelper.setStartMargin(secondParentBinding.icCall3, elementMargin);
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            secondParentBinding.icCall3.setVisibility(View.GONE);
        } else {
            secondParentBinding.icCall3.setVisibility(View.VISIBLE);
        }

        secondParentBinding.icCall3.setOnClickListener(v -> callPhone(secondaryParentInfo.getCell()));

        secondParentBinding.llWork.setPadding(0, defaultSmall, 0, defaultSmall);
        FontManager.setScaledTextSize(secondParentBinding.txtWork, 18, 3);
        secondParentBinding.txtWork.setText(getString(R.string.strWork));
        FontManager.setSubtitleTextSize(secondParentBinding.txtWorkData, 18, 3);
        secondParentBinding.txtWorkData.setText(secondaryParentInfo.getFullWorkAddress());

        ((LinearLayout) binding.contentLayout).addView(secondParentBinding.rootView);
        LayoutHelper.setTopMargin((ShadowLayout) secondParentBinding.rootView, cardMargin);

        // Card 8, additional info: language, custody, notes and siblings read straight from public
        // fields of ChildAdditionalInfo.
        ChildAdditionalInfo childInfo = response.getAddtionalInfo();
        ProfileAdditionalBinding additionalBinding = ProfileAdditionalBinding.inflate(getLayoutInflater());
        additionalBinding.txtAdditionalInformation.setPadding(defaultBig, defaultMedium, defaultBig, defaultMedium);
        FontManager.setScaledTextSize(additionalBinding.txtAdditionalInformation, 18, 3);
        additionalBinding.txtAdditionalInformation.setText(getString(R.string.strAdditionalInformation));

        additionalBinding.llAdditionalInfo.setPadding(defaultBig, 0, defaultBig, 0);

        additionalBinding.llLanguage.setPadding(0, defaultSmall, 0, defaultSmall);
        FontManager.setScaledTextSize((TextView) additionalBinding.txtLanguage, 18, 3);
        ((TextView) additionalBinding.txtLanguage).setText(getString(R.string.strLanguageSpoken));
        FontManager.setSubtitleTextSize((TextView) additionalBinding.txtLanguageData, 18, 3);
        ((TextView) additionalBinding.txtLanguageData).setText(childInfo.language);

        // Custody, notes and siblings rows get bottom padding only, while the language row is
        // padded on both top and bottom.
        additionalBinding.llCustody.setPadding(0, 0, 0, defaultSmall);
        FontManager.setScaledTextSize((TextView) additionalBinding.txtCustody, 18, 3);
        ((TextView) additionalBinding.txtCustody).setText(getString(R.string.strCustodyArrangements));
        FontManager.setSubtitleTextSize((TextView) additionalBinding.txtCustodyData, 18, 3);
        ((TextView) additionalBinding.txtCustodyData).setText(childInfo.custody);

        additionalBinding.llNotes.setPadding(0, 0, 0, defaultSmall);
        FontManager.setScaledTextSize((TextView) additionalBinding.txtNotes, 18, 3);
        ((TextView) additionalBinding.txtNotes).setText(getString(R.string.strNotesonChild));
        FontManager.setSubtitleTextSize((TextView) additionalBinding.txtNotesData, 18, 3);
        ((TextView) additionalBinding.txtNotesData).setText(childInfo.notes);

        additionalBinding.llNames.setPadding(0, 0, 0, defaultSmall);
        FontManager.setScaledTextSize((TextView) additionalBinding.txtNames, 18, 3);
        ((TextView) additionalBinding.txtNames).setText(getString(R.string.strNamesAgesofSiblings));
        FontManager.setSubtitleTextSize((TextView) additionalBinding.txtNamesData, 18, 3);
        ((TextView) additionalBinding.txtNamesData).setText(childInfo.siblings);

        ((LinearLayout) binding.contentLayout).addView(additionalBinding.rootView);
        LayoutHelper.setTopMargin((ShadowLayout) additionalBinding.rootView, cardMargin);
    }

    /**
     * Entry point for every call icon. It stores the number before anything else so the permission
     * callback can use it, then dials at once if CALL_PHONE is already granted, or asks for the
     * permission with request code 1001.
     */
    public final void callPhone(String phoneNumber) {
        pendingCallNumber = phoneNumber;

        // 1. Check if we already have permission
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            dialNumber(phoneNumber);
        } else {
            // 2. Request permission if we don't have it
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1001);
        }
    }

    /**
     * Handles only request code 1001 and passes any other code to super. A grant dials
     * pendingCallNumber; a denial where shouldShowRequestPermissionRationale is false opens the
     * dialer with the number filled in, which ACTION_DIAL allows without the permission; a denial
     * where a rationale could still be shown does nothing.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1001) {
            // An empty grantResults, which Android returns when the request was interrupted, is
            // treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialNumber(pendingCallNumber);
            } else {
                // 3. Check if the user clicked "Never Ask Again"
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    // User has permanently denied it, open manual dialer as last resort
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // The tel: URI is built from the stored number, not from any argument of this
                    // callback.
                    intent.setData(Uri.parse("tel:" + pendingCallNumber));
                    startActivity(intent);
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * ACTION_CALL starts the call directly and needs CALL_PHONE; within this class it is reached
     * only after the grant check in callPhone or in the permission result.
     */
    public final void dialNumber(String number) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    /**
     * Uses only the first selected file and ignores an empty list. cropImage launches the crop and
     * returns the destination path at once, so profileMedia points at the crop output before the
     * crop finishes; the crop callback decodes it when the result is OK. Any exception during
     * setup, such as the missing temp file, leaves profileMedia null, which the callback checks.
     */
    @Override
    public final void onFilesSelected(List selectedFiles) {
        if (!selectedFiles.isEmpty()) {
            MediaItem mediaItem = (MediaItem) selectedFiles.get(DEFAULT_INDEX);
            try {
                imagePath = mediaItem.path;
                String croppedPath = cropImage(imagePath);
                // isVideo is taken from the picked item; the remaining two MediaData arguments are
                // fixed as false and null.
                profileMedia = new MediaData(croppedPath, mediaItem.isVideo, false, null);
            } catch (Exception e) {
                profileMedia = null;
            }
        }
    }

    /**
     * Builds and launches a square crop of imagePath into a new temporary JPEG and returns that
     * temporary path without waiting for the crop to finish.
     */
    public final String cropImage(String imagePath) {
        File srcFile = new File(imagePath);
        File destFile = FileUtils.createTempFileInTmp("Cropped_", ".jpg");
        // Without a temp file there is nowhere to write the crop, so it throws; onFilesSelected
        // catches the exception and clears profileMedia.
        if (destFile == null) {
            throw new RuntimeException("No enough space to progress image");
        }
        // Both locations are passed as file URIs built from the File objects.
        Uri src = Uri.fromFile(srcFile);
        Uri dst = Uri.fromFile(destFile);

        // The "output" extra names the destination file URI, "aspect_x" and "aspect_y" of 1
        // request a 1:1 crop, and setClass makes the intent explicit to CropImageActivity.
        Intent cropIntent = new Intent();
        cropIntent.setData(src);
        cropIntent.putExtra("output", dst);
        cropIntent.putExtra("aspect_x", 1);
        cropIntent.putExtra("aspect_y", 1);
        cropIntent.setClass(getActivity(), CropImageActivity.class);
        // launcher is inherited; its callback runs when the crop activity finishes, which is after
        // onFilesSelected has assigned profileMedia.
        launcher.launch(cropIntent, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // A finished crop shows the cropped photo in the header; a cancelled crop leaves
                // the screen as it is.
                if (result.getResultCode() == Activity.RESULT_OK && profileMedia != null) {
                    // Decodes the cropped file at profileMedia's path and shows the bitmap in the
                    // profile header view.
                    topChildProfileView.showPhoto(BitmapFactory.decodeFile(profileMedia.getPath()));
                }
            }
        });
        // Returned right away; the crop activity writes the image to this path later.
        return destFile.getPath();
    }
}
