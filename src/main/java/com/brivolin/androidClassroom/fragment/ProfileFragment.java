/*
 * Shows one child's profile as a scrolling stack of cards and lets the user replace the child's
 * photo. onCreateView builds the header, then asks ClassroomApi for the child matching childId; on
 * success the response is stored in profileData and buildProfileDetails clears llProfileDetails
 * and rebuilds every section from it. The photo path runs in a fixed order: the media picker calls
 * onMultipleSelected, cropImage starts the crop step with request code 1104 and records the output
 * path at once, and only a matching RESULT_OK in onActivityResult calls uploadPhoto. uploadPhoto
 * then shows the cropped bitmap, uploads it, queues a photo update record and deletes both image
 * files.
 */
package com.brivolin.androidClassroom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.R;

import app.parent.ui.ParentFragment;
import app.util.AppState;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;
import app.util.Logger;
import go.MapUtils;
import app.util.MediaPicker;
import app.util.MediaPickerCallback;
import app.util.MediaSelection;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the MediaPickerCallback for the MediaPicker it creates, so picked images come back to
 * this fragment rather than to the activity.
 */
public class ProfileFragment extends ParentFragment implements MediaPickerCallback {
    /**
     * Log tag for this class, used by the error and debug logging in the picker callbacks.
     */
    public static final String TAG = ProfileFragment.class.getSimpleName();

    /**
     * Container that holds every profile card; buildProfileDetails empties it and adds the
     * sections in display order.
     */
    @BindView(R.id.llProfileDetails)
    public LinearLayout llProfileDetails;

    /**
     * Created in onCreateView with this fragment as both owner and callback; setPresenterIdle
     * skips its call while the field is still null.
     */
    public MediaPicker presenter;
    /**
     * Path of the first image the picker returned; uploadPhoto deletes this file after the upload
     * is queued.
     */
    public String imagePath;
    /**
     * Path the crop step writes to, set as soon as the crop starts and not when it ends; it is
     * null when cropImage threw.
     */
    public String croppedImagePath;

    /**
     * Image view that uploadPhoto fills with the decoded cropped bitmap, so the new photo shows
     * before the queued update is sent.
     */
    public ImageView photoView;


    /**
     * Delegates to the hosting activity.
     */
    @OnClick(R.id.rlBack)
    public void actionBack() {
        popBackStackOrHideKeyboard();
    }

    /**
     * Sizes the header title and the back button against the screen scale; onCreateView calls it
     * before any data arrives.
     */
    public final void InitScreen(View root) {

        // Runs the inherited screen setup first, so the header adjustments below override whatever
        // it sets.
        InitParentScreen(root);

        TextView txtHeader = root.findViewById(R.id.txtHeader);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txtHeader.getLayoutParams();
        // Header height and top margin come from LayoutHelper.scale, so they follow the device
        // scale and are not raw pixels.
        layoutParams.height = LayoutHelper.scale(45.0F, 2);
        layoutParams.topMargin = LayoutHelper.scale(2.0F, 0);
        txtHeader.setLayoutParams(layoutParams);

        txtHeader.setText(getString(R.string.strProfile));
        FontHelper.setScaledFont(txtHeader, (float) 17.0, 4, 2);

        // The back touch area width is fixed first, because the icon width below is derived from
        // it.
        RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) root.findViewById(R.id.rlBack).getLayoutParams();
        backParams.width = LayoutHelper.scale(98.0F, 1);
        root.findViewById(R.id.rlBack).setLayoutParams(backParams);

        // back icon width follows the back area width
        layoutParams = (RelativeLayout.LayoutParams) root.findViewById(R.id.imgBack).getLayoutParams();
        // Keeps the icon in proportion to its touch area: 55/98 of it on tablets and 60/98
        // elsewhere, so a 196 px area gives a 110 px icon on a tablet and 120 px on a phone.
        layoutParams.width = (int) (backParams.width * (ClassroomUtils.isTablet() ? 55.0F : 60.0F) / 98.0f);
        root.findViewById(R.id.imgBack).setLayoutParams(layoutParams);

    }

    /**
     * Rebuilds every card from profileData in a fixed order: child details, programs, medical,
     * emergency contacts, authorized pickup, parent 1, parent 2 and additional info. Each card
     * inflates a layout, pads and styles its rows, fills label and value texts, and is added to
     * llProfileDetails. The labels pass 4 as the third font argument and the values pass 2, so
     * every label and value pair is styled the same way.
     */
    public final void buildProfileDetails(View root){
        View view;

        // padding1 is the vertical space around each row, padding2 the horizontal inset of a card,
        // and padding3 the vertical space around a card title.
        int padding1 = LayoutHelper.scale(24.0F, 0);
        int padding2 = LayoutHelper.scale(27.0F, 1);
        int padding3 = LayoutHelper.scale(16.0F, 1);
        // Runs the inherited update before any card is built.
        UpdateParentScreen(root);

        // set data
        Map details = MapUtils.getMapValue(profileData, "details");
        int padding = LayoutHelper.scale(18.0F, 1);
        int bottomPadding = LayoutHelper.scale(20.0F, 1);
        // Clearing first makes a second call replace the cards instead of adding a duplicate set.
        llProfileDetails.removeAllViews();
        llProfileDetails.setPadding(padding, bottomPadding, padding, bottomPadding);

        //child details
        view = getActivity().getLayoutInflater().inflate(R.layout.item_profile_childdetails, null);
        // Every card title uses the same inset: padding2 on the sides and padding3 above and
        // below.
        view.findViewById(R.id.txtChildDetails).setPadding(padding2, padding3, padding2, padding3);
        // The third and fourth font arguments stay 4 and 3 for all label texts in this method.
        FontHelper.setScaledFont(view.findViewById(R.id.txtChildDetails), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtChildDetails)).setText(getString(R.string.strChildDetails));

        view.findViewById(R.id.llChildDetails).setPadding(padding2, 0, padding2, 0);

        view.findViewById(R.id.llBirthday).setPadding(0, padding1, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtBirthday), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtBirthday)).setText(getString(R.string.strBirthday));

        FontHelper.setScaledFont(view.findViewById(R.id.txtBirthdayData), (float) 18.0, 2, 3);
        // A missing dob gives an empty string, which then fails to parse and shows the age as N/A.
        String birthday = MapUtils.optStringValue(details, "dob", "");
        ((TextView) view.findViewById(R.id.txtBirthdayData)).setText(birthday);

        view.findViewById(R.id.llAge).setPadding(0, padding1, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtAge), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtAge)).setText(getString(R.string.strAge));

        // The parse pattern expects text such as "Mar 5, 2020". When the result is null it falls
        // back to the current time, so the difference becomes about zero and is shown as N/A.
        Date birthDayDate = DateUtils.parseDate(birthday, "MMM d, yyyy");
        if (birthDayDate == null)
            birthDayDate = new Date();
        Date currDate = new Date();

        // Difference in milliseconds; a birth date in the future makes it negative.
        long diff = currDate.getTime() - birthDayDate.getTime();
        // Integer division by 86,400,000 ms truncates to whole days, so 47.9 days counts as 47.
        long ageDays = diff / (1000 * 60 * 60 * 24);


        FontHelper.setScaledFont(view.findViewById(R.id.txtAgeData), (float) 18.0, 2, 3);
        // Zero or negative days shows N/A; this covers a missing or unparseable dob, a birth
        // today, and future dates.
        if (ageDays <= 0)
            ((TextView) view.findViewById(R.id.txtAgeData)).setText("N/A");
        else if (ageDays < 30) {
            // Below 30 days the age is shown in days, with the singular form only for exactly 1.
            if (ageDays == 1)
                ((TextView) view.findViewById(R.id.txtAgeData)).setText(ageDays + " day");
            else
                ((TextView) view.findViewById(R.id.txtAgeData)).setText(ageDays + " days");
        }
        else {
            // Months are counted as 30-day blocks, so 45 days gives 1 month and 359 days gives 11
            // months.
            long ageMonths = ageDays / 30;
            if (ageMonths < 12) {
                if (ageMonths == 1)
                    ((TextView) view.findViewById(R.id.txtAgeData)).setText(ageMonths + " month");
                else
                    ((TextView) view.findViewById(R.id.txtAgeData)).setText(ageMonths + " months");
            }
            else {
                // Years are counted as 12 of those months, or 360 days: 360 days shows "1 year"
                // and 800 days (26 months) shows "2 years".
                long ageYears = ageMonths / 12;
                if (ageYears == 1)
                    ((TextView) view.findViewById(R.id.txtAgeData)).setText(ageYears + " year");
                else
                    ((TextView) view.findViewById(R.id.txtAgeData)).setText(ageYears + " years");
            }
        }

        view.findViewById(R.id.llGender).setPadding(0, padding1, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtGender), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtGender)).setText(getString(R.string.strGender));

        FontHelper.setScaledFont(view.findViewById(R.id.txtGenderData), (float) 18.0, 2, 3);
        String genderData = MapUtils.optStringValue(details, "gender", "");
        ((TextView) view.findViewById(R.id.txtGenderData)).setText(genderData);

        view.findViewById(R.id.llAddress).setPadding(0, padding1, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtAddress), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtAddress)).setText(getString(R.string.strAddress));

        FontHelper.setScaledFont(view.findViewById(R.id.txtAddressData), (float) 18.0, 2, 3);
        String childAddress = MapUtils.optStringValue(details, "address", "");
        ((TextView) view.findViewById(R.id.txtAddressData)).setText(childAddress);

        view.findViewById(R.id.llPhone).setPadding(0, padding1, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtPhone), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtPhone)).setText(getString(R.string.strPhone));

        FontHelper.setScaledFont(view.findViewById(R.id.txtPhoneData), (float) 18.0, 2, 3);
        String phonenumber = MapUtils.optStringValue(details, "phone", "");
        ((TextView) view.findViewById(R.id.txtPhoneData)).setText(phonenumber);

        view.findViewById(R.id.llEmail).setPadding(0, padding1, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtEmail), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtEmail)).setText(getString(R.string.strEmail));

        FontHelper.setScaledFont(view.findViewById(R.id.txtEmailData), (float) 18.0, 2, 3);
        String email = MapUtils.optStringValue(details, "email", "");
        ((TextView) view.findViewById(R.id.txtEmailData)).setText(email);

        // The child details card is the first card and gets no top margin; every card after it
        // gets topMargin.
        llProfileDetails.addView(view);

        // programs
        Map programs = (Map) profileData.get("programs");
        // programs is read with a plain get and cast, unlike details, so the response has to hold
        // a map under this key.
        view = getActivity().getLayoutInflater().inflate(R.layout.item_profile_programs, null);
        view.findViewById(R.id.txtPrograms).setPadding(padding2, padding3, padding2, padding3);
        FontHelper.setScaledFont(view.findViewById(R.id.txtPrograms), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtPrograms)).setText(getString(R.string.strPrograms));

        view.findViewById(R.id.llPrograms).setPadding(padding2, 0, padding2, 0);

        view.findViewById(R.id.llDaytime).setPadding(0, padding1, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtDaytime), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtDaytime)).setText(getString(R.string.strDaytime));

        FontHelper.setScaledFont(view.findViewById(R.id.txtDaytimeData), (float) 18.0, 2, 3);
        String daytime = MapUtils.optStringValue(programs, "daytime", "");
        ((TextView) view.findViewById(R.id.txtDaytimeData)).setText(daytime);

        view.findViewById(R.id.llBefore).setPadding(0, padding1, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtBefore), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtBefore)).setText(getString(R.string.strBefore));

        FontHelper.setScaledFont(view.findViewById(R.id.txtBeforeData), (float) 18.0, 2, 3);
        String beforeProgram = MapUtils.optStringValue(programs, "before", "");
        ((TextView) view.findViewById(R.id.txtBeforeData)).setText(beforeProgram);

        view.findViewById(R.id.llAfter).setPadding(0, padding1, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtAfter), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtAfter)).setText(getString(R.string.strAfter));

        FontHelper.setScaledFont(view.findViewById(R.id.txtAfterData), (float) 18.0, 2, 3);
        String afterProgram = MapUtils.optStringValue(programs, "after", "");
        ((TextView) view.findViewById(R.id.txtAfterData)).setText(afterProgram);

        view.findViewById(R.id.llCustom).setPadding(0, padding1, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtCustom), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtCustom)).setText(getString(R.string.strCustom));

        FontHelper.setScaledFont(view.findViewById(R.id.txtCustomData), (float) 18.0, 2, 3);
        // The custom entry is cast to an ArrayList and its size is read directly, so the key must
        // be present and hold a list.
        ArrayList whichListArray = (ArrayList) programs.get("custom");

        String customListString = "";

        // Joins the custom entries one per line, and a null element counts as an empty string.
        for(int i = 0 ; i < whichListArray.size(); i++) {

            String str = "";

            if(whichListArray.get(i) != null) {
                str = whichListArray.get(i).toString();
            }

            // The first element always becomes the start of the text, even when empty; after that,
            // empty entries are skipped. For [null, "A", "", "B"] the result is "A\nB".
            if(customListString.equals("")) {
                customListString = str;
            }
            else {
                if(!str.equals("")) {
                    customListString += "\n" + str;
                }
            }

        }

        ((TextView) view.findViewById(R.id.txtCustomData)).setText(customListString);

        // Holds a reference to the card so the margin can be set on it after it is added.
        View marginView = view;
        llProfileDetails.addView(view);

        // Computed once here and reused as the gap above every later card.
        int topMargin = LayoutHelper.scale(18.0F, 1);
        // Set after addView: a view inflated with a null parent has no layout params until its
        // container assigns them.
        LayoutHelper.setTopMargin(marginView, topMargin);

        // medical details
        Map medical = (Map) profileData.get("medical");
        // The medical card holds two plain rows, then a doctor block and a dentist block added to
        // its own llDoctorList.
        view = getActivity().getLayoutInflater().inflate(R.layout.item_profile_medical_info, null);
        view.findViewById(R.id.txtMedicalInformation).setPadding(padding2, padding3, padding2, padding3);
        FontHelper.setScaledFont(view.findViewById(R.id.txtMedicalInformation), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtMedicalInformation)).setText(getString(R.string.strMedicalInformation));

        view.findViewById(R.id.llMedicalInfo).setPadding(padding2, 0, padding2, 0);

        view.findViewById(R.id.llMedicalProblems).setPadding(0, padding1, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtMedicalProblems), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtMedicalProblems)).setText(getString(R.string.strAllergiesMedicalProblems));

        FontHelper.setScaledFont(view.findViewById(R.id.txtMedicalProblemsData), (float) 18.0, 2, 3);
        String allergies = MapUtils.optStringValue(medical, "allergies", "");
        ((TextView) view.findViewById(R.id.txtMedicalProblemsData)).setText(allergies);

        view.findViewById(R.id.llRequirements).setPadding(0, padding1, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtRequirements), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtRequirements)).setText(getString(R.string.strSpecialRequirements));

        FontHelper.setScaledFont(view.findViewById(R.id.txtRequirementsData), (float) 18.0, 2, 3);
        // The special requirements row shows the diet value.
        String requirements = MapUtils.optStringValue(medical, "diet", "");
        ((TextView) view.findViewById(R.id.txtRequirementsData)).setText(requirements);

        // doctorlist
        View v = getActivity().getLayoutInflater().inflate(R.layout.item_profile_information, null);
        v.findViewById(R.id.llLine1).setPadding(0, padding1, 0, padding1);
        FontHelper.setScaledFont(v.findViewById(R.id.txtLine1), (float) 18.0, 4, 3);
        ((TextView) v.findViewById(R.id.txtLine1)).setText(getString(R.string.strDoctor));
        FontHelper.setScaledFont(v.findViewById(R.id.txtLineData1), (float) 18.0, 2, 3);
        String doctor1 = MapUtils.optStringValue(medical, "doctor", "");
        ((TextView) v.findViewById(R.id.txtLineData1)).setText(doctor1);

        v.findViewById(R.id.llLine2).setPadding(0, 0, 0, padding1);
        FontHelper.setScaledFont(v.findViewById(R.id.txtLine2), (float) 18.0, 4, 3);
        ((TextView) v.findViewById(R.id.txtLine2)).setText(getString(R.string.strPhone));
        FontHelper.setScaledFont(v.findViewById(R.id.txtLineData2), (float) 18.0, 2, 3);
        // doctor1 is reused for each value: the name, then the phone, then the assembled address.
        doctor1 = MapUtils.optStringValue(medical, "doctorPhone", "");
        ((TextView) v.findViewById(R.id.txtLineData2)).setText(doctor1);

        v.findViewById(R.id.llLine3).setPadding(0, 0, 0, padding1);
        FontHelper.setScaledFont(v.findViewById(R.id.txtLine3), (float) 18.0, 4, 3);
        ((TextView) v.findViewById(R.id.txtLine3)).setText(getString(R.string.strAddress));
        FontHelper.setScaledFont(v.findViewById(R.id.txtLineData3), (float) 18.0, 2, 3);
        // The street comes from doctorAddress; city, province and postal are merged onto it below.
        doctor1 = MapUtils.optStringValue(medical, "doctorAddress", "");
        String doctorCity = MapUtils.optStringValue(medical, "doctorCity", "");
        String doctorProvince = MapUtils.optStringValue(medical, "doctorProvince", "");
        String doctorPostal = MapUtils.optStringValue(medical, "doctorPostal", "");

        String doctorAddr = "";

        // City and province become "City, Prov", or whichever one is present; with no province the
        // city alone is used, which may be empty.
        if(!doctorProvince.equals("")) {
            if (doctorCity.equals("")) {
                doctorAddr = doctorProvince;
            } else {
                doctorAddr = doctorCity + ", " + doctorProvince;
            }
        }
        else {
            doctorAddr = doctorCity;
        }

        // A postal code goes on its own line after city/province, or stands alone when they are
        // empty.
        if (doctorPostal.equals("")) {
            doctorAddr += "";
        } else {
            if (doctorAddr.equals("")) {
                doctorAddr = doctorPostal;
            } else {
                doctorAddr += "\n" + doctorPostal;
            }
        }

        // The street line comes first and the rest follows on a new line. For street "1 Main",
        // city "Town", province "Prov" and postal "P0" the row shows "1 Main\nTown, Prov\nP0";
        // when all four are empty it shows an empty string.
        if (doctorAddr.equals("")) {
            doctor1 += "";
        } else {
            if (doctor1.equals("")) {
                doctor1 = doctorAddr;
            } else {
                doctor1 += "\n" + doctorAddr;
            }
        }
        ((TextView) v.findViewById(R.id.txtLineData3)).setText(doctor1);

        ((LinearLayout) view.findViewById(R.id.llDoctorList)).addView(v);


        // dentistlist
        v = getActivity().getLayoutInflater().inflate(R.layout.item_profile_information, null);
        v.findViewById(R.id.llLine1).setPadding(0, padding1, 0, padding1);
        FontHelper.setScaledFont(v.findViewById(R.id.txtLine1), (float) 18.0, 4, 3);
        ((TextView) v.findViewById(R.id.txtLine1)).setText(getString(R.string.strDentist));
        FontHelper.setScaledFont(v.findViewById(R.id.txtLineData1), (float) 18.0, 2, 3);
        // The dentist block follows the same steps and key pattern as the doctor block, with the
        // dentist prefix.
        String dentoist = MapUtils.optStringValue(medical, "dentist", "");
        ((TextView) v.findViewById(R.id.txtLineData1)).setText(dentoist);

        v.findViewById(R.id.llLine2).setPadding(0, 0, 0, padding1);
        FontHelper.setScaledFont(v.findViewById(R.id.txtLine2), (float) 18.0, 4, 3);
        ((TextView) v.findViewById(R.id.txtLine2)).setText(getString(R.string.strPhone));
        FontHelper.setScaledFont(v.findViewById(R.id.txtLineData2), (float) 18.0, 2, 3);
        dentoist = MapUtils.optStringValue(medical, "dentistPhone", "");
        ((TextView) v.findViewById(R.id.txtLineData2)).setText(dentoist);

        v.findViewById(R.id.llLine3).setPadding(0, 0, 0, padding1);
        FontHelper.setScaledFont(v.findViewById(R.id.txtLine3), (float) 18.0, 4, 3);
        ((TextView) v.findViewById(R.id.txtLine3)).setText(getString(R.string.strAddress));
        FontHelper.setScaledFont(v.findViewById(R.id.txtLineData3), (float) 18.0, 2, 3);
        dentoist = MapUtils.optStringValue(medical, "dentistAddress", "");
        String dentistCity = MapUtils.optStringValue(medical, "dentistCity", "");
        String dentistProvince = MapUtils.optStringValue(medical, "dentistProvince", "");
        String dentistPostal = MapUtils.optStringValue(medical, "dentistPostal", "");

        String dentistAddr = "";

        // Same city/province/postal merge as the doctor address. With only dentistPostal set, the
        // address text is just the postal code.
        if(!dentistProvince.equals("")) {
            if (dentistCity.equals("")) {
                dentistAddr = dentistProvince;
            } else {
                dentistAddr = dentistCity + ", " + dentistProvince;
            }
        }
        else {
            dentistAddr = dentistCity;
        }

        if (dentistPostal.equals("")) {
            dentistAddr += "";
        } else {
            if (dentistAddr.equals("")) {
                dentistAddr = dentistPostal;
            } else {
                dentistAddr += "\n" + dentistPostal;
            }
        }

        if (dentistAddr.equals("")) {
            dentoist += "";
        } else {
            if (dentoist.equals("")) {
                dentoist = dentistAddr;
            } else {
                dentoist += "\n" + dentistAddr;
            }
        }
        ((TextView) v.findViewById(R.id.txtLineData3)).setText(dentoist);
        ((LinearLayout) view.findViewById(R.id.llDoctorList)).addView(v);

        // The medical card, with both blocks inside, is added and then given the shared top
        // margin.
        marginView =view;
        llProfileDetails.addView(view);

        LayoutHelper.setTopMargin(marginView, topMargin);

        // emergency contact
        Map emergencyContact = (Map) profileData.get("emergencyContact");
        // The emergency contact card reuses the generic titled layout, so its list of entries goes
        // into llContactList.
        view = getActivity().getLayoutInflater().inflate(R.layout.item_profile_empty, null);
        view.findViewById(R.id.txtProfileItem).setPadding(padding2, padding3, padding2, padding3);
        FontHelper.setScaledFont(view.findViewById(R.id.txtProfileItem), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtProfileItem)).setText(getString(R.string.strEmergencyContactInformation));

        view.findViewById(R.id.llProfileItem).setPadding(padding2, 0, padding2, 0);

        v = getActivity().getLayoutInflater().inflate(R.layout.item_profile_information, null);
        // The separator is hidden on the first contact only, so a divider shows between the first
        // and second contact.
        v.findViewById(R.id.rlSeperator).setVisibility(View.GONE);

        v.findViewById(R.id.llLine1).setPadding(0, padding1, 0, padding1);
        FontHelper.setScaledFont(v.findViewById(R.id.txtLine1), (float) 18.0, 4, 3);
        ((TextView) v.findViewById(R.id.txtLine1)).setText(getString(R.string.strName));
        FontHelper.setScaledFont(v.findViewById(R.id.txtLineData1), (float) 18.0, 2, 3);
        // Contact 1 reads the keys name1, relation1 and phone1; contact 2 below reads the same
        // keys ending in 2.
        String emergencyContact1 = MapUtils.optStringValue(emergencyContact, "name1", "");
        ((TextView) v.findViewById(R.id.txtLineData1)).setText(emergencyContact1);

        v.findViewById(R.id.llLine2).setPadding(0, 0, 0, padding1);
        FontHelper.setScaledFont(v.findViewById(R.id.txtLine2), (float) 18.0, 4, 3);
        ((TextView) v.findViewById(R.id.txtLine2)).setText(getString(R.string.strRelation));
        FontHelper.setScaledFont(v.findViewById(R.id.txtLineData2), (float) 18.0, 2, 3);
        emergencyContact1 = MapUtils.optStringValue(emergencyContact, "relation1", "");
        ((TextView) v.findViewById(R.id.txtLineData2)).setText(emergencyContact1);

        v.findViewById(R.id.llLine3).setPadding(0, 0, 0, padding1);
        FontHelper.setScaledFont(v.findViewById(R.id.txtLine3), (float) 18.0, 4, 3);
        ((TextView) v.findViewById(R.id.txtLine3)).setText(getString(R.string.strPhone));
        FontHelper.setScaledFont(v.findViewById(R.id.txtLineData3), (float) 18.0, 2, 3);
        emergencyContact1 = MapUtils.optStringValue(emergencyContact, "phone1", "");
        ((TextView) v.findViewById(R.id.txtLineData3)).setText(emergencyContact1);

        ((LinearLayout) view.findViewById(R.id.llContactList)).addView(v);

        // The second contact keeps its separator and is always shown, even when all its values are
        // empty.
        v = getActivity().getLayoutInflater().inflate(R.layout.item_profile_information, null);
        v.findViewById(R.id.llLine1).setPadding(0, padding1, 0, padding1);
        FontHelper.setScaledFont(v.findViewById(R.id.txtLine1), (float) 18.0, 4, 3);
        ((TextView) v.findViewById(R.id.txtLine1)).setText(getString(R.string.strName));
        FontHelper.setScaledFont(v.findViewById(R.id.txtLineData1), (float) 18.0, 2, 3);
        String emergencyContact2 = MapUtils.optStringValue(emergencyContact, "name2", "");
        ((TextView) v.findViewById(R.id.txtLineData1)).setText(emergencyContact2);

        v.findViewById(R.id.llLine2).setPadding(0, 0, 0, padding1);
        FontHelper.setScaledFont(v.findViewById(R.id.txtLine2), (float) 18.0, 4, 3);
        ((TextView) v.findViewById(R.id.txtLine2)).setText(getString(R.string.strRelation));
        FontHelper.setScaledFont(v.findViewById(R.id.txtLineData2), (float) 18.0, 2, 3);
        emergencyContact2 = MapUtils.optStringValue(emergencyContact, "relation2", "");
        ((TextView) v.findViewById(R.id.txtLineData2)).setText(emergencyContact2);

        v.findViewById(R.id.llLine3).setPadding(0, 0, 0, padding1);
        FontHelper.setScaledFont(v.findViewById(R.id.txtLine3), (float) 18.0, 4, 3);
        ((TextView) v.findViewById(R.id.txtLine3)).setText(getString(R.string.strPhone));
        FontHelper.setScaledFont(v.findViewById(R.id.txtLineData3), (float) 18.0, 2, 3);
        emergencyContact2 = MapUtils.optStringValue(emergencyContact, "phone2", "");
        ((TextView) v.findViewById(R.id.txtLineData3)).setText(emergencyContact2);

        ((LinearLayout) view.findViewById(R.id.llContactList)).addView(v);

        marginView =view;
        llProfileDetails.addView(view);

        LayoutHelper.setTopMargin(marginView, topMargin);

        // pickupdropoff
        Map pickup = (Map) profileData.get("pickupDropoff");
        // The pickup card uses the same generic layout as the emergency card but adds only the
        // entries that have data.
        view = getActivity().getLayoutInflater().inflate(R.layout.item_profile_empty, null);
        view.findViewById(R.id.txtProfileItem).setPadding(padding2, padding3, padding2, padding3);
        FontHelper.setScaledFont(view.findViewById(R.id.txtProfileItem), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtProfileItem)).setText(getString(R.string.strAuthorizedPickupDropOff));

        view.findViewById(R.id.llProfileItem).setPadding(padding2, 0, padding2, 0);

        int cnt = 0;
        // Checks four fixed slots, keys name1..name4, relation1..4 and phone1..4; any slot above 4
        // is never shown.
        for (int i = 1; i <= 4; i++) {

            String strName = MapUtils.optStringValue(pickup, "name" + i, "");
            String strRelation = MapUtils.optStringValue(pickup, "relation" + i, "");
            String strPhone = MapUtils.optStringValue(pickup, "phone" + i, "");

            // A slot is shown when any one of its three values is non-empty, so a phone number
            // with no name still gets a row.
            if(!"".equals(strName) || !"".equals(strRelation) || !"".equals(strPhone)) {

                cnt ++;

                v = getActivity().getLayoutInflater().inflate(R.layout.item_profile_information, null);
                // The separator is hidden on every pickup row, unlike the second emergency
                // contact.
                v.findViewById(R.id.rlSeperator).setVisibility(View.GONE);

                v.findViewById(R.id.llLine1).setPadding(0, padding1, 0, padding1);
                FontHelper.setScaledFont(v.findViewById(R.id.txtLine1), (float) 18.0, 4, 3);
                ((TextView) v.findViewById(R.id.txtLine1)).setText(getString(R.string.strName));
                FontHelper.setScaledFont(v.findViewById(R.id.txtLineData1), (float) 18.0, 2, 3);
                ((TextView) v.findViewById(R.id.txtLineData1)).setText(strName);

                v.findViewById(R.id.llLine2).setPadding(0, 0, 0, padding1);
                FontHelper.setScaledFont(v.findViewById(R.id.txtLine2), (float) 18.0, 4, 3);
                ((TextView) v.findViewById(R.id.txtLine2)).setText(getString(R.string.strRelation));
                FontHelper.setScaledFont(v.findViewById(R.id.txtLineData2), (float) 18.0, 2, 3);
                ((TextView) v.findViewById(R.id.txtLineData2)).setText(strRelation);

                v.findViewById(R.id.llLine3).setPadding(0, 0, 0, padding1);
                FontHelper.setScaledFont(v.findViewById(R.id.txtLine3), (float) 18.0, 4, 3);
                ((TextView) v.findViewById(R.id.txtLine3)).setText(getString(R.string.strPhone));
                FontHelper.setScaledFont(v.findViewById(R.id.txtLineData3), (float) 18.0, 2, 3);
                ((TextView) v.findViewById(R.id.txtLineData3)).setText(strPhone);

                ((LinearLayout) view.findViewById(R.id.llContactList)).addView(v);

            }

        }

        // The layout carries its own empty-state text view, which is shown or hidden depending on
        // whether any pickup row was added.
        TextView txtEmptybox = view.findViewById(R.id.txtEmptybox);

        // With no non-empty slot, the empty message is shown in place of the list.
        if(cnt ==0) {
            txtEmptybox.setVisibility(View.VISIBLE);
            FontHelper.setScaledFont(txtEmptybox, 18.0f, 2, 3);
            txtEmptybox.setText(getResources().getString(R.string.strNoAuthorizedPickupUsers));
            txtEmptybox.setPadding(0, padding1, 0, padding1);

        } else {
            txtEmptybox.setVisibility(View.GONE);
        }

        marginView =view;
        llProfileDetails.addView(view);

        LayoutHelper.setTopMargin(marginView, topMargin);

        // parent1
        Map parent = (Map) profileData.get("primaryParent");
        view = getActivity().getLayoutInflater().inflate(R.layout.item_profile_parent, null);
        // Both parent cards use the same layout; the title is the parent label with "1" or "2"
        // appended.
        view.findViewById(R.id.txtParent).setPadding(padding2, padding3, padding2, padding3);
        FontHelper.setScaledFont(view.findViewById(R.id.txtParent), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtParent)).setText(getString(R.string.strParent) + "1");

        view.findViewById(R.id.llParent).setPadding(padding2, 0, padding2, 0);

        view.findViewById(R.id.llName).setPadding(0, padding1, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtName), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtName)).setText(getString(R.string.strName));
        FontHelper.setScaledFont(view.findViewById(R.id.txtNameData), (float) 18.0, 2, 3);
        // Joins first and last name with one space, or uses whichever is present: fname "Ann" with
        // an empty lname gives "Ann".
        String fname = MapUtils.optStringValue(parent, "fname", "");
        String lname = MapUtils.optStringValue(parent, "lname", "");
        if (lname.equals(""))
            fname += "";
        else if (fname.equals(""))
            fname = lname;
        else
            fname += " " + lname;
        ((TextView) view.findViewById(R.id.txtNameData)).setText(fname);

        view.findViewById(R.id.llUser).setPadding(0, padding1, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtUser), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtUser)).setText(getString(R.string.strUser));
        FontHelper.setScaledFont(view.findViewById(R.id.txtUserData), (float) 18.0, 2, 3);
        // The user row shows the parent's email value, which also fills the email row below.
        String user = MapUtils.optStringValue(parent, "email", "");
        ((TextView) view.findViewById(R.id.txtUserData)).setText(user);

        view.findViewById(R.id.llAddress).setPadding(0, padding1, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtAddress), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtAddress)).setText(getString(R.string.strAddress));
        FontHelper.setScaledFont(view.findViewById(R.id.txtAddressData), (float) 18.0, 2, 3);
        // The home address is merged the same way as the doctor address: street, then "City,
        // Prov", then postal, each on its own line.
        String address = MapUtils.optStringValue(parent, "address", "");
        String city = MapUtils.optStringValue(parent, "city", "");
        String province = MapUtils.optStringValue(parent, "province", "");
        String postal = MapUtils.optStringValue(parent, "postal", "");

        String strAddr = "";

        // For a parent with city "Town", empty province and postal "P0", this yields "Town", and
        // then "Town\nP0".
        if(!province.equals("")) {
            if (city.equals("")) {
                strAddr = province;
            } else {
                strAddr = city + ", " + province;
            }
        }
        else {
            strAddr = city;
        }

        if (postal.equals("")) {
            strAddr += "";
        } else {
            if (strAddr.equals("")) {
                strAddr = postal;
            } else {
                strAddr += "\n" + postal;
            }
        }

        // An empty street with a non-empty merged part shows only the merged part, with no leading
        // newline.
        if (strAddr.equals("")) {
            address += "";
        } else {
            if (address.equals("")) {
                address = strAddr;
            } else {
                address += "\n" + strAddr;
            }
        }
        ((TextView) view.findViewById(R.id.txtAddressData)).setText(address);

        view.findViewById(R.id.llEmail).setPadding(0, padding1, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtEmail), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtEmail)).setText(getString(R.string.strEmail));
        FontHelper.setScaledFont(view.findViewById(R.id.txtEmailData), (float) 18.0, 2, 3);
        // Reads the same email key as the user row, so both rows always show the same text.
        email = MapUtils.optStringValue(parent, "email", "");
        ((TextView) view.findViewById(R.id.txtEmailData)).setText(email);

        // The three generic lines carry home, work and cell phones; only the first gets padding
        // above.
        view.findViewById(R.id.llLine1).setPadding(0, padding1, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtLine1), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtLine1)).setText(getString(R.string.strHome));
        FontHelper.setScaledFont(view.findViewById(R.id.txtLineData1), (float) 18.0, 2, 3);
        String home = MapUtils.optStringValue(parent, "homePhone", "");
        ((TextView) view.findViewById(R.id.txtLineData1)).setText(home);

        view.findViewById(R.id.llLine2).setPadding(0, 0, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtLine2), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtLine2)).setText(getString(R.string.strWork));
        FontHelper.setScaledFont(view.findViewById(R.id.txtLineData2), (float) 18.0, 2, 3);
        String work = MapUtils.optStringValue(parent, "workPhone", "");
        ((TextView) view.findViewById(R.id.txtLineData2)).setText(work);

        view.findViewById(R.id.llLine3).setPadding(0, 0, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtLine3), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtLine3)).setText(getString(R.string.strCell));
        FontHelper.setScaledFont(view.findViewById(R.id.txtLineData3), (float) 18.0, 2, 3);
        String cell = MapUtils.optStringValue(parent, "cell", "");
        ((TextView) view.findViewById(R.id.txtLineData3)).setText(cell);

        view.findViewById(R.id.llWork).setPadding(0, padding1, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtWork), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtWork)).setText(getString(R.string.strWork));
        FontHelper.setScaledFont(view.findViewById(R.id.txtWorkData), (float) 18.0, 2, 3);
        // The work address uses the work-prefixed keys and the same three-step merge as the home
        // address.
        String work1 = MapUtils.optStringValue(parent, "workAddress", "");
        String workCity = MapUtils.optStringValue(parent, "workCity", "");
        String workProvince = MapUtils.optStringValue(parent, "workProvince", "");
        String workPostal = MapUtils.optStringValue(parent, "workPostal", "");

        String strWorkAddr = "";

        if(!workProvince.equals("")) {
            if (workCity.equals("")) {
                strWorkAddr = workProvince;
            } else {
                strWorkAddr = workCity + ", " + workProvince;
            }
        }
        else {
            strWorkAddr = workCity;
        }

        if (workPostal.equals("")) {
            strWorkAddr += "";
        } else {
            if (strWorkAddr.equals("")) {
                strWorkAddr = workPostal;
            } else {
                strWorkAddr += "\n" + workPostal;
            }
        }

        if (strWorkAddr.equals("")) {
            work1 += "";
        } else {
            if (work1.equals("")) {
                work1 = strWorkAddr;
            } else {
                work1 += "\n" + strWorkAddr;
            }
        }


        ((TextView) view.findViewById(R.id.txtWorkData)).setText(work1);

        // Adds the first parent card with the shared gap above it.
        marginView =view;
        llProfileDetails.addView(view);

        LayoutHelper.setTopMargin(marginView, topMargin);

        // parent2
        parent = (Map) profileData.get("secondaryParent");
        // The second parent card repeats every step with the secondaryParent map, reusing the
        // variables from parent 1, and each of them is reassigned before use.
        view = getActivity().getLayoutInflater().inflate(R.layout.item_profile_parent, null);
        view.findViewById(R.id.txtParent).setPadding(padding2, padding3, padding2, padding3);
        FontHelper.setScaledFont(view.findViewById(R.id.txtParent), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtParent)).setText(getString(R.string.strParent) + "2");

        view.findViewById(R.id.llParent).setPadding(padding2, 0, padding2, 0);

        view.findViewById(R.id.llName).setPadding(0, padding1, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtName), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtName)).setText(getString(R.string.strName));
        FontHelper.setScaledFont(view.findViewById(R.id.txtNameData), (float) 18.0, 2, 3);
        // Both names are read again here so no parent 1 value carries over.
        fname = MapUtils.optStringValue(parent, "fname", "");
        lname = MapUtils.optStringValue(parent, "lname", "");
        if (lname.equals(""))
            fname += "";
        else if (fname.equals(""))
            fname = lname;
        else
            fname += " " + lname;
        ((TextView) view.findViewById(R.id.txtNameData)).setText(fname);

        view.findViewById(R.id.llUser).setPadding(0, padding1, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtUser), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtUser)).setText(getString(R.string.strUser));
        FontHelper.setScaledFont(view.findViewById(R.id.txtUserData), (float) 18.0, 2, 3);
        user = MapUtils.optStringValue(parent, "email", "");
        ((TextView) view.findViewById(R.id.txtUserData)).setText(user);

        view.findViewById(R.id.llAddress).setPadding(0, padding1, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtAddress), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtAddress)).setText(getString(R.string.strAddress));
        FontHelper.setScaledFont(view.findViewById(R.id.txtAddressData), (float) 18.0, 2, 3);
        address = MapUtils.optStringValue(parent, "address", "");
        city = MapUtils.optStringValue(parent, "city", "");
        province = MapUtils.optStringValue(parent, "province", "");
        postal = MapUtils.optStringValue(parent, "postal", "");

        // Separate holder for the merged home address, built the same way as strAddr for parent 1.
        String strAddress = "";

        if(!province.equals("")) {
            if (city.equals("")) {
                strAddress = province;
            } else {
                strAddress = city + ", " + province;
            }
        }
        else {
            strAddress = city;
        }

        if (postal.equals("")) {
            strAddress += "";
        } else {
            if (strAddress.equals("")) {
                strAddress = postal;
            } else {
                strAddress += "\n" + postal;
            }
        }

        if (strAddress.equals("")) {
            address += "";
        } else {
            if (address.equals("")) {
                address = strAddress;
            } else {
                address += "\n" + strAddress;
            }
        }

        ((TextView) view.findViewById(R.id.txtAddressData)).setText(address);

        view.findViewById(R.id.llEmail).setPadding(0, padding1, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtEmail), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtEmail)).setText(getString(R.string.strEmail));
        FontHelper.setScaledFont(view.findViewById(R.id.txtEmailData), (float) 18.0, 2, 3);
        email = MapUtils.optStringValue(parent, "email", "");
        ((TextView) view.findViewById(R.id.txtEmailData)).setText(email);

        view.findViewById(R.id.llLine1).setPadding(0, padding1, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtLine1), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtLine1)).setText(getString(R.string.strHome));
        FontHelper.setScaledFont(view.findViewById(R.id.txtLineData1), (float) 18.0, 2, 3);
        home = MapUtils.optStringValue(parent, "homePhone", "");
        ((TextView) view.findViewById(R.id.txtLineData1)).setText(home);

        view.findViewById(R.id.llLine2).setPadding(0, 0, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtLine2), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtLine2)).setText(getString(R.string.strWork));
        FontHelper.setScaledFont(view.findViewById(R.id.txtLineData2), (float) 18.0, 2, 3);
        work = MapUtils.optStringValue(parent, "workPhone", "");
        ((TextView) view.findViewById(R.id.txtLineData2)).setText(work);

        view.findViewById(R.id.llLine3).setPadding(0, 0, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtLine3), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtLine3)).setText(getString(R.string.strCell));
        FontHelper.setScaledFont(view.findViewById(R.id.txtLineData3), (float) 18.0, 2, 3);
        cell = MapUtils.optStringValue(parent, "cell", "");
        ((TextView) view.findViewById(R.id.txtLineData3)).setText(cell);

        view.findViewById(R.id.llWork).setPadding(0, padding1, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtWork), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtWork)).setText(getString(R.string.strWork));
        FontHelper.setScaledFont(view.findViewById(R.id.txtWorkData), (float) 18.0, 2, 3);
        // The work address variables are reassigned and strWorkAddr is reset to empty, so nothing
        // carries over from parent 1.
        work1 = MapUtils.optStringValue(parent, "workAddress", "");

        workCity = MapUtils.optStringValue(parent, "workCity", "");
        workProvince = MapUtils.optStringValue(parent, "workProvince", "");
        workPostal = MapUtils.optStringValue(parent, "workPostal", "");

        strWorkAddr = "";

        if(!workProvince.equals("")) {
            if (workCity.equals("")) {
                strWorkAddr = workProvince;
            } else {
                strWorkAddr = workCity + ", " + workProvince;
            }
        }
        else {
            strWorkAddr = workCity;
        }

        if (workPostal.equals("")) {
            strWorkAddr += "";
        } else {
            if (strWorkAddr.equals("")) {
                strWorkAddr = workPostal;
            } else {
                strWorkAddr += "\n" + workPostal;
            }
        }

        if (strWorkAddr.equals("")) {
            work1 += "";
        } else {
            if (work1.equals("")) {
                work1 = strWorkAddr;
            } else {
                work1 += "\n" + strWorkAddr;
            }
        }

        ((TextView) view.findViewById(R.id.txtWorkData)).setText(work1);

        marginView =view;
        llProfileDetails.addView(view);

        LayoutHelper.setTopMargin(marginView, topMargin);

        // additional information details
        Map additional = (Map) profileData.get("addtionalInfo");
        // The map is read under the key "addtionalInfo" exactly as spelled, so that key must match
        // the response.
        view = getActivity().getLayoutInflater().inflate(R.layout.item_profile_additional, null);
        view.findViewById(R.id.txtAdditionalInformation).setPadding(padding2, padding3, padding2, padding3);
        FontHelper.setScaledFont(view.findViewById(R.id.txtAdditionalInformation), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtAdditionalInformation)).setText(getString(R.string.strAdditionalInformation));

        view.findViewById(R.id.llAdditionalInfo).setPadding(padding2, 0, padding2, 0);

        view.findViewById(R.id.llLanguage).setPadding(0, padding1, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtLanguage), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtLanguage)).setText(getString(R.string.strLanguageSpoken));
        FontHelper.setScaledFont(view.findViewById(R.id.txtLanguageData), (float) 18.0, 2, 3);
        String language = MapUtils.optStringValue(additional, "language", "");
        ((TextView) view.findViewById(R.id.txtLanguageData)).setText(language);

        // Rows after the language row pad only below, so the four rows stack closer than the rows
        // in other cards.
        view.findViewById(R.id.llCustody).setPadding(0, 0, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtCustody), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtCustody)).setText(getString(R.string.strCustodyArrangements));
        FontHelper.setScaledFont(view.findViewById(R.id.txtCustodyData), (float) 18.0, 2, 3);
        String arrangements = MapUtils.optStringValue(additional, "custody", "");
        ((TextView) view.findViewById(R.id.txtCustodyData)).setText(arrangements);

        view.findViewById(R.id.llNotes).setPadding(0, 0, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtNotes), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtNotes)).setText(getString(R.string.strNotesonChild));
        FontHelper.setScaledFont(view.findViewById(R.id.txtNotesData), (float) 18.0, 2, 3);
        String notes = MapUtils.optStringValue(additional, "notes", "");
        ((TextView) view.findViewById(R.id.txtNotesData)).setText(notes);

        view.findViewById(R.id.llNames).setPadding(0, 0, 0, padding1);
        FontHelper.setScaledFont(view.findViewById(R.id.txtNames), (float) 18.0, 4, 3);
        ((TextView) view.findViewById(R.id.txtNames)).setText(getString(R.string.strNamesAgesofSiblings));
        FontHelper.setScaledFont(view.findViewById(R.id.txtNamesData), (float) 18.0, 2, 3);
        String names = MapUtils.optStringValue(additional, "siblings", "");
        ((TextView) view.findViewById(R.id.txtNamesData)).setText(names);

        marginView =view;
        llProfileDetails.addView(view);

        // The last card gets the same top margin; the container's own bottom padding gives the
        // space after it.
        LayoutHelper.setTopMargin(marginView, topMargin);

    }

    /**
     * Inflates the layout, binds views, sets up the picker and the header, then starts the async
     * fetch; the cards appear only when the fetch succeeds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binding has to come before InitScreen and buildProfileDetails, which use
        // llProfileDetails and the rlBack click handler.
        ButterKnife.bind(this, root);

        // The picker takes this fragment twice: once as its host and once as the callback for
        // onMultipleSelected and onSingleSelected.
        presenter = new MediaPicker(this, this);

        InitScreen(root);

        // Fetches this child's data by childId; nothing is drawn until the callback runs, and the
        // root view is captured for use there.
        ClassroomApi.getInstance().getChildren(getActivity(), childId, new ClassroomApi.ApiCallback<Map>() {
            @Override
            public void onSuccess(Map data) {
                // The response replaces profileData before the rebuild, because
                // buildProfileDetails reads every section from that field.
                profileData = data;
                buildProfileDetails(root);
            }

            @Override
            public void onFail(String message) {
                // Shows the failure message with alert code 1001; any exception from showing it is
                // caught and ignored, so onFail itself never throws.
                try {
                    ClassroomUtils.showFragmentAlert(ProfileFragment.this, message, 1001);
                } catch (Exception e) {
                }

            }
        });

        // Makes imgSub5 visible when the view is created, whether or not the fetch succeeds.
        root.findViewById(R.id.imgSub5).setVisibility(View.VISIBLE);

        // Kept so uploadPhoto can show the cropped image later.
        photoView = root.findViewById(R.id.imgPhoto);
        // A tap on the photo area calls setPresenterIdle, which calls showPicker(false) on the
        // presenter.
        root.findViewById(R.id.rlPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPresenterIdle();
            }
        });

        return root;

    }

    /**
     * MediaPickerCallback implementation
     */

    @Override
    public void onMultipleSelected(java.util.List<java.lang.String> paths, int requestCode) {
        // An empty selection is ignored and leaves imagePath and croppedImagePath as they were.
        if (paths.size() < 1) {
            return;
        }

        // Only the first path is used; any extra selections are ignored.
        try {
            // Crop image first
            imagePath = paths.get(0);
            // cropImage returns the destination path right after starting the crop, so
            // croppedImagePath names a file the crop has not yet written.
            croppedImagePath = cropImage(imagePath);
        } catch (Exception e) {
            Logger.logErrorWithThrowable(TAG, "onImagesChosen()", e);
            // When the temp file cannot be created, or another step fails, the cropped path is
            // cleared after logging.
            croppedImagePath = null;
        }
    }

    @Override
    public void onSingleSelected(String video, int requestCode) {
        // Video selections are logged and dropped.
        Logger.logDebug(TAG, "ignore selection of video");
    }

    /**
     * Runs only from onActivityResult after request 1104 returns RESULT_OK, by which point the
     * crop output should be in croppedImagePath.
     */
    public void uploadPhoto() {
        // The bitmap is decoded before the files are deleted at the end, and the same bitmap is
        // both shown and uploaded.
        Bitmap bitmap = BitmapFactory.decodeFile(croppedImagePath);
        photoView.setImageBitmap(bitmap);

        // Uploads the bitmap under the current room id and childId, with the "childs/" prefix and
        // 75 as an argument, and keeps the returned id for the update record.
        String imageId = ClassroomUtils.uploadImage(
                bitmap, "com-example-profiles", AppState.getInstance().getRoomInfo().clientId,
                childId, "childs/", 75, null, true);

        // The only parameter sent is photo, holding the id returned by the upload.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("photo", imageId);

        // The record describes a queued child photo update: its api name, params, target child,
        // title, action and a placeholder image.
        MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();

        record.name = "apiChildrenCidPhotoPut";
        record.payload = params;
        record.subtitle = childId;
        record.source = "Profile Image";
        record.description = "Update";
        // Placeholder image resource for this queued record.
        record.index = R.mipmap.noprofilepicboy;

        // Queuing the record hands the update to MediaSelection; this method does not send it
        // itself. Without an id (the photo could not be written) no update is queued.
        if (imageId != null) MediaSelection.getInstance().addItem(record);

        // Both the picked and the cropped files are deleted after the update is queued, so a
        // repeat upload needs a new selection.
        FileUtils.deletePath(imagePath);
        FileUtils.deletePath(croppedImagePath);
    }

    /**
     * Starts the crop from path into a new temp JPEG and returns that temp file's path; the crop
     * result arrives later in onActivityResult.
     */
    public final String cropImage(String path) {
        Uri sourceUri;
        Uri destinationUri;

        File imageFile = new File(path);
        // The output file gets a "Cropped_" prefix and a ".jpg" suffix in the temp area.
        File destFile = FileUtils.createTempFileInTmp("Cropped_", ".jpg");
        // A null temp file throws a RuntimeException, which onMultipleSelected catches, leaving
        // croppedImagePath null.
        if (destFile == null) {
            throw new RuntimeException("No enough space to progress image");
        }
        sourceUri = Uri.fromFile(imageFile);
        destinationUri = Uri.fromFile(destFile);

        // The crop request is built from the source and destination file URIs.
        Crop activity = Crop.of(sourceUri, destinationUri);
        activity.asSquare();
        // The request code passed here, 1104, is the same one onActivityResult checks before it
        // calls uploadPhoto.
        startActivityForResult(activity.getIntent(getActivity()), 1104);

        // Returned before the crop finishes; the file at this path is complete only after the 1104
        // result arrives.
        return destFile.getPath();
    }

    /**
     * Hides the media picker
     */
    public final void setPresenterIdle() {
        // A null check guards the call, since presenter is assigned only in onCreateView.
        if (presenter != null) {
            presenter.showPicker(false);
        }
    }

    /**
     * Calls the superclass first, then acts only on request code 1104.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        // A cancelled crop or any other request code leaves both files in place and uploads
        // nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 1104) {
            uploadPhoto();
        }
    }
}
