/*
 * Shows a child's health check, either an existing one loaded from the server or a new one being
 * recorded, and turns the form into an upload request. The static factories pack the child id,
 * profile map, mode and optional check data into arguments, and onCreateView unpacks them, fetches
 * whatever is missing through ClassroomApi, and fills the views with fillForm or showCheckDetails.
 * Status and observation choices come back from popup activities through onActivityResult, keyed
 * by request code. Saving goes through a confirmation popup (or straight through in mode 2), then
 * through submitNewHealthCheck or submitHealthCheckUpdate, which either upload the chosen photo
 * together with the fields or add a MediaSelection record built by saveNewHealthCheck or
 * updateHealthCheck.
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.GlideException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.popup.CheckboxPopup2;
import com.brivolin.androidClassroom.popup.InstructionPopupView;
import com.brivolin.androidClassroom.popup.RadioboxPopup;
import com.brivolin.androidClassroom.popup.VisualConcernDeletePopupView;
import com.brivolin.androidClassroom.uicomponent.TemperatureEditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import app.parent.ui.ParentFragment;
import app.util.AppState;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.DateUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;
import app.util.Logger;
import go.MapUtils;
import app.util.MediaPicker;
import app.util.MediaPickerCallback;
import app.util.MediaSelection;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shared state links the entry points: mode, status, selectedObservations and photo are set while
 * the user edits, and both submit methods read them back when the save is confirmed.
 */
public class HealthCheckDetailsFragment extends ParentFragment implements MediaPickerCallback {
    public static final String TAG = HealthCheckDetailsFragment.class.getSimpleName();

    @BindView(R.id.svContent)
    public ScrollView svContent;

    @BindView(R.id.txtObservedBy)
    public TextView txtObservedBy;

    @BindView(R.id.txtObservedByContent)
    public TextView txtObservedByContent;

    @BindView(R.id.txtDate)
    public TextView txtDate;

    @BindView(R.id.txtDateContent)
    public TextView txtDateContent;

    @BindView(R.id.txtTime)
    public TextView txtTime;

    @BindView(R.id.txtTimeContent)
    public TextView txtTimeContent;

    @BindView(R.id.txtStatus)
    public TextView txtStatus;

    @BindView(R.id.txtStatusContent)
    public TextView txtStatusContent;

    @BindView(R.id.txtObservations)
    public TextView txtObservations;

    @BindView(R.id.txtObservationsContent)
    public TextView txtObservationsContent;

    @BindView(R.id.txtTemperature)
    public TextView txtTemperature;

    @BindView(R.id.etNotesContent)
    public EditText etNotesContent;

    @BindView(R.id.etTemperatureContent)
    public TemperatureEditText etTemperatureContent;

    @BindView(R.id.txtNotes)
    public TextView txtNotes;

    @BindView(R.id.llVisualPhoto)
    public LinearLayout llVisualPhoto;

    @BindView(R.id.imgVisualPhoto)
    public ImageView imgVisualPhoto;

    @BindView(R.id.imgPlay)
    public ImageView imgPlay;

    @BindView(R.id.rlVideoContainer)
    public RelativeLayout rlVideoContainer;

    @BindView(R.id.vvSelected)
    public VideoView vvSelected;

    /**
     * Opens the media picker for the photo area and reports the picked files back through the
     * MediaPickerCallback methods of this fragment.
     */
    public MediaPicker presenter;

    public String reportId = null;
    /**
     * Server record of an existing check, either passed in by newInstanceForCheck or found by
     * reportId in the child's list; stays null for new checks, so the delete path and
     * submitHealthCheckUpdate assume mode 0.
     */
    public Map checkDetails;

    /**
     * Set to the current time only for new checks; it supplies both the displayed date and time
     * and the "date" and "recorded_time" fields sent on save.
     */
    public Date checkDate = null;
    /**
     * Unit from the category settings, used for the temperature label, sent with any temperature,
     * and used as the target unit when a stored temperature is in a different unit.
     */
    public String temperatureUnit;
    /**
     * Holds observation ids, not the labels shown on screen; each label is turned into its id
     * through observationIds before it is added.
     */
    public ArrayList<String> selectedObservations;
    /**
     * Observation labels in the order the popup shows them; index i here lines up with index i of
     * the boolean selection array sent to and returned from the checkbox popup.
     */
    public ArrayList<String> observationOptions;
    /**
     * Maps each label back to its settings key, the reverse of the settings map; two settings
     * entries with the same label would leave only the last key here.
     */
    public HashMap<String, String> observationIds;
    /**
     * Status chosen in the popup or passed to newInstanceWithDetails; in mode 0 it stays null
     * until the user picks a new one, which is why the save check also looks at the status text
     * view.
     */
    public String status;
    /**
     * Instructions passed to newInstanceWithDetails; after a mode 2 save they are shown in a popup
     * only when non-empty.
     */
    public String instructions;

    public int mode = 0;
    /* mode:
        0: shows an existing health check,
        1: new health check, saved after confirmation
        2: new health check, saved directly and followed by the instructions
    */

    public Bitmap photo = null;
    /**
     * Path of the image currently being loaded by loadPhoto.
     */
    private String pendingPhotoPath;

    /**
     * Opens an existing check known only by its report id; onCreateView later looks the record up
     * in the child's list because no check map is passed.
     */
    public static HealthCheckDetailsFragment newInstanceForReport(String childId, Map profileData, String reportId) {
        HealthCheckDetailsFragment fragment = new HealthCheckDetailsFragment();
        Bundle args = new Bundle();
        Gson jc = new Gson();
        args.putString("KEY_CHILD_ID", childId);
        args.putString("KEY_PROFILE_DATA", jc.toJson(profileData));
        args.putString("KEY_REPORT_ID", reportId);
        args.putInt("KEY_MODE", 0);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens an existing check whose record is already at hand, so onCreateView can show it without
     * a server call; the map travels as a JSON string.
     */
    public static HealthCheckDetailsFragment newInstanceForCheck(String childId, Map profileData, Map checkData) {
        HealthCheckDetailsFragment fragment = new HealthCheckDetailsFragment();
        Bundle args = new Bundle();
        Gson jc = new Gson();
        args.putString("KEY_CHILD_ID", childId);
        args.putString("KEY_PROFILE_DATA", jc.toJson(profileData));
        args.putString("KEY_CHECK_DETAILS", jc.toJson(checkData));
        args.putInt("KEY_MODE", 0);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts a new check in mode 1 with an empty form; saving then asks for confirmation first.
     */
    public static HealthCheckDetailsFragment newInstanceReadOnlyProfile(String childId, Map profileData) {
        HealthCheckDetailsFragment fragment = new HealthCheckDetailsFragment();
        Bundle args = new Bundle();
        Gson jc = new Gson();
        args.putString("KEY_CHILD_ID", childId);
        args.putString("KEY_PROFILE_DATA", jc.toJson(profileData));
        args.putInt("KEY_MODE", 1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts a new check in mode 2 with the form pre-filled from the given values; saving skips
     * the confirmation popup and may show the instructions afterwards.
     */
    public static HealthCheckDetailsFragment newInstanceWithDetails(
            String childId,
            Map profileData,
            String status,
            ArrayList<String> observations,
            float temperature,
            String notes,
            String instructions) {
        HealthCheckDetailsFragment fragment = new HealthCheckDetailsFragment();
        Bundle args = new Bundle();
        Gson jc = new Gson();
        args.putString("KEY_CHILD_ID", childId);
        args.putString("KEY_PROFILE_DATA", jc.toJson(profileData));
        args.putString("KEY_CHECK_STATUS", status);
        // The observations key is left out when the list is null, so fillForm receives null and
        // clears the observations text.
        if (observations != null) {
            args.putStringArrayList("KEY_OBSERVATIONS", observations);
        }
        // A temperature of 0 or less counts as none: fillForm then leaves the field empty and the
        // submit methods send no temperature.
        args.putFloat("KEY_TEMPERATURE", temperature);
        args.putString("KEY_COMMENTS", notes);
        args.putString("KEY_INSTRUCTIONS", instructions);
        args.putInt("KEY_MODE", 2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before anything below touches a bound field, since every later step
        // reads or writes them.
        View v = inflater.inflate(R.layout.fragment_health_check_details, container, false);
        ButterKnife.bind(this, v);

        presenter = new MediaPicker(this, this);
        Gson jc = new Gson();
        // Parsing with Gson into a raw Map means nested objects come back as maps and JSON numbers
        // as Double; a missing KEY_CHECK_DETAILS leaves checkDetails null.
        childId = getArguments().getString("KEY_CHILD_ID");
        profileData = jc.fromJson(getArguments().getString("KEY_PROFILE_DATA"), Map.class);
        checkDetails = jc.fromJson(getArguments().getString("KEY_CHECK_DETAILS"), Map.class);
        reportId = getArguments().getString("KEY_REPORT_ID");
        // mode and temperatureUnit must be read before InitScreen, which picks the title from mode
        // and builds the temperature label from the unit.
        mode = getArguments().getInt("KEY_MODE", 0);
        temperatureUnit = AppState.getInstance().getCategory().checkinOptions.tempUnit;

        selectedObservations = new ArrayList<>();
        observationOptions = new ArrayList<>();
        observationIds = new HashMap<>();
        svContent.setFocusable(false);

        // Sizes and fonts are applied first, and the photo and video views are hidden, before any
        // content is filled in.
        InitScreen(v);

        // Must run before fillForm, because fillForm keeps only observations found in
        // observationOptions; if settings are not loaded yet, the passed observations are dropped
        // and a settings refresh is asked for.
        loadObservationOptions();

        // Profile data is only needed for the child's name and room in the popups and for the
        // parent screen; when it was not passed it is fetched, and the parent screen is updated
        // when the reply arrives.
        if (profileData != null) {
            UpdateParentScreen(v);
        } else {
            ClassroomApi.getInstance().getChildren(getActivity(), childId, new ClassroomApi.ApiCallback<Map>() {
                @Override
                public void onSuccess(Map profileData) {
                    HealthCheckDetailsFragment.this.profileData = profileData;
                    HealthCheckDetailsFragment.this.UpdateParentScreen(v);
                }

                @Override
                public void onFail(String error) {
                }
            });
        }

        // New checks hide Delete and take the arguments set by newInstanceWithDetails; for mode 1
        // these arguments are absent, so the form starts with a null status, no observations, an
        // empty temperature and null notes.
        if (mode == 1 || mode == 2) { // new health check
            v.findViewById(R.id.rlDelete).setVisibility(View.GONE);
            checkDate = new Date();
            float temperature = 0;
            String status = getArguments().getString("KEY_CHECK_STATUS");
            ArrayList<String> observations = getArguments().getStringArrayList("KEY_OBSERVATIONS");
            temperature = getArguments().getFloat("KEY_TEMPERATURE", 0);
            String notes = getArguments().getString("KEY_COMMENTS");
            instructions = getArguments().getString("KEY_INSTRUCTIONS");
            fillForm(v, checkDate, status, observations, temperature, notes);
        } else {
            // Existing checks show Delete and need checkDetails, either from the arguments or by
            // searching the child's visual concern list for reportId.
            v.findViewById(R.id.rlDelete).setVisibility(View.VISIBLE);
            if (checkDetails != null) {
                showCheckDetails(v);
            } else {
                ClassroomApi.getInstance().getVisualConcernsByChild(getActivity(), childId, new ClassroomApi.ApiCallback<ArrayList>() {
                    @Override
                    public void onSuccess(ArrayList result) {
                        // Compares each item's id, read as a string, with reportId and keeps the
                        // first match; with no match checkDetails stays null and the form stays
                        // empty without any alert.
                        for (int i = 0; i < result.size(); i++) {
                            Map item = (Map) result.get(i);
                            String id = MapUtils.optIntStringValue(item, "id", "");
                            if (id.equals(reportId)) {
                                checkDetails = item;
                                break;
                            }
                        }
                        if (checkDetails != null) {
                            showCheckDetails(v);
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        // Request code 1208 makes the alert's OK result close this screen in
                        // onActivityResult.
                        ClassroomUtils.showFragmentAlert(HealthCheckDetailsFragment.this, error, 1208);
                    }
                });
            }
        }

        // Shows the play icon again once the video finishes, so the user can replay it.
        vvSelected.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                imgPlay.setVisibility(View.VISIBLE);
            }
        });

        // Both calls move the scroll view back to the top after the content has been filled in.
        svContent.fullScroll(View.FOCUS_UP);
        svContent.smoothScrollTo(0,0);

        return v;
    }

    /**
     * Sizes and fonts every row through LayoutHelper and FontHelper, sets the title from mode and
     * the button labels, and hides the photo and video views until there is content for them.
     */
    public final void InitScreen(View v) {
        LayoutHelper.setHeight(v.findViewById(R.id.txtHeader), LayoutHelper.scale(45, 2));
        LayoutHelper.setTopMargin(v.findViewById(R.id.txtHeader), LayoutHelper.scale(2, 0));
        // The back button area is kept in the layout but hidden; leaving it is done with Cancel,
        // Submit or Delete.
        v.findViewById(R.id.rlBack).setVisibility(View.INVISIBLE);

        LayoutHelper.setWidth(v.findViewById(R.id.rlBack), LayoutHelper.scale(98, 1));

        LayoutHelper.setWidth(v.findViewById(R.id.imgBack), LayoutHelper.scale(ClassroomUtils.isTablet() ? 55 : 60, 1));

        TextView titleHeader = (TextView) v.findViewById(R.id.titleHeader);
        LayoutHelper.setHeight(titleHeader, LayoutHelper.scale(45, 2));
        LayoutHelper.setTopMargin(titleHeader, LayoutHelper.scale(2, 0));
        // Modes 1 and 2 are new checks and get the plain health check title; mode 0 gets the
        // details title.
        if (mode == 1 || mode == 2) {
            titleHeader.setText(getString(R.string.strHealthCheck));
        } else {
            titleHeader.setText(getString(R.string.strHealthCheckDetails));
        }
        FontHelper.setScaledFont(titleHeader, 17, 4, 2);

        InitParentScreen(v);

        int lineHeight = LayoutHelper.scale(90, 3);
        int marginLeft = LayoutHelper.scale(18, 1);
        int marginVertical = LayoutHelper.scale(24, 1);
        int separatorHeight = LayoutHelper.scale(1, 5);

        LayoutHelper.setPaddingRect(v.findViewById(R.id.rlObservedBy), marginLeft, marginVertical, marginLeft, marginVertical);
        FontHelper.setScaledFont(txtObservedBy, 18, 4, 3);
        FontHelper.setScaledFont(txtObservedByContent, 18, 0, 3);

        LayoutHelper.setHeight(v.findViewById(R.id.rlSeparator1), separatorHeight);
        LayoutHelper.setPaddingRect(v.findViewById(R.id.rlDate), marginLeft, marginVertical, marginLeft, marginVertical);
        FontHelper.setScaledFont(txtDate, 18, 4, 3);
        FontHelper.setScaledFont(txtDateContent, 18, 0, 3);

        LayoutHelper.setHeight(v.findViewById(R.id.rlSeparator1), separatorHeight);
        LayoutHelper.setPaddingRect(v.findViewById(R.id.rlTime), marginLeft, marginVertical, marginLeft, marginVertical);
        FontHelper.setScaledFont(txtTime, 18, 4, 3);
        FontHelper.setScaledFont(txtTimeContent, 18, 0, 3);

        LayoutHelper.setHeight(v.findViewById(R.id.rlSeparator1), separatorHeight);
        LayoutHelper.setPaddingRect(v.findViewById(R.id.rlStatus), marginLeft, marginVertical, marginLeft, marginVertical);
        FontHelper.setScaledFont(txtStatus, 18, 4, 3);
        FontHelper.setScaledFont(txtStatusContent, 18, 0, 3);

        LayoutHelper.setHeight(v.findViewById(R.id.rlSeparator1), separatorHeight);
        LayoutHelper.setPaddingRect(v.findViewById(R.id.rlObservations), marginLeft, marginVertical, marginLeft, marginVertical);
        FontHelper.setScaledFont(txtObservations, 18, 4, 3);
        FontHelper.setScaledFont(txtObservationsContent, 18, 0, 3);

        LayoutHelper.setHeight(v.findViewById(R.id.rlSeparator1), separatorHeight);
        LayoutHelper.setPaddingRect(v.findViewById(R.id.rlTemperature), marginLeft, marginVertical, marginLeft, marginVertical);
        FontHelper.setScaledFont(txtTemperature, 18, 4, 3);
        FontHelper.setScaledFont(etTemperatureContent, 18, 0, 3);

        LayoutHelper.setHeight(v.findViewById(R.id.rlSeparator1), separatorHeight);
        // The label carries the unit from the settings, so the value typed in the field is read in
        // that unit when saving.
        txtTemperature.setText(getString(R.string.strTemperatureF_, temperatureUnit));

        LayoutHelper.setPaddingRect(v.findViewById(R.id.rlNotes), marginLeft, marginVertical, marginLeft, 0);
        // The notes box is two scaled line heights tall.
        LayoutHelper.setHeight(etNotesContent, lineHeight * 2);
        FontHelper.setScaledFont(txtNotes, 18, 4, 3);
        FontHelper.setScaledFont(etNotesContent, 18, 0, 3);

        LayoutHelper.setHeight(v.findViewById(R.id.rlSeparator1), separatorHeight);
        LayoutHelper.setHeight(v.findViewById(R.id.rlTakePhoto), LayoutHelper.scale(332, 1));

        LayoutHelper.setWidth(v.findViewById(R.id.imgCamera), LayoutHelper.scale(118, 1));
        LayoutHelper.setBottomMargin(v.findViewById(R.id.imgCamera), LayoutHelper.scale(20, 1));

        TextView txtTapTakePhoto = (TextView) v.findViewById(R.id.txtTapTakePhoto);
        FontHelper.setScaledFont(txtTapTakePhoto, 20, 2, 0);
        txtTapTakePhoto.setText(getString(R.string.strTaptotakePhoto));

        LayoutHelper.setWidth(imgPlay, LayoutHelper.scale(68, 1));

        LayoutHelper.setHeight(v.findViewById(R.id.llBottomContainer), LayoutHelper.scale(65, 0));

        LayoutHelper.setWidth(v.findViewById(R.id.imgCancel), LayoutHelper.scale(28, 0));
        TextView txtCancel = (TextView) v.findViewById(R.id.txtCancel);
        FontHelper.setScaledFont(txtCancel, 12, 1, 0);
        txtCancel.setText(getString(R.string.strCancel));

        LayoutHelper.setWidth(v.findViewById(R.id.imgDelete), LayoutHelper.scale(28, 0));
        TextView txtDelete = (TextView) v.findViewById(R.id.txtDelete);
        FontHelper.setScaledFont(txtDelete, 12, 1, 0);
        txtDelete.setText(getString(R.string.strDelete));

        LayoutHelper.setWidth(v.findViewById(R.id.imgSubmit), LayoutHelper.scale(28, 0));
        TextView txtSubmit = (TextView) v.findViewById(R.id.txtSubmit);
        FontHelper.setScaledFont(txtSubmit, 12, 1, 0);
        txtSubmit.setText(getString(R.string.strSubmit));

        // Both are revealed later: the image by onMultipleSelected or showCheckDetails, and the
        // video container is never shown by this screen's code.
        imgVisualPhoto.setVisibility(View.GONE);
        rlVideoContainer.setVisibility(View.GONE);
    }

    @OnClick
    public void actionBack() {
        popBackStackOrHideKeyboard();
    }

    @OnClick
    public void actionSave() {
        // Stops a second save while one is marked in progress.
        if (isSaving) return;

        // Passes when a status was chosen or passed in, or when an existing check (mode 0) already
        // shows a status text; a new check with no status fails and gets the alert with code 1210,
        // which recolours the status label when it closes.
        boolean checkPassed = (status != null && !status.isEmpty()) || (mode == 0 && !txtStatusContent.getText().toString().isEmpty());

        if (!checkPassed) {
            ClassroomUtils.showFragmentAlert(this, getString(R.string.strConfirmFailed), 1210);
            return;
        }


        // Mode 2 saves at once without a confirmation popup, then either shows the instructions
        // (code 1209 closes the screen when it returns) or closes the screen directly.
        if (mode == 2) {
            isSaving = true;
            submitNewHealthCheck();

            if (instructions != null && !instructions.isEmpty()) {
                startActivityForResult(InstructionPopupView.createIntent(getActivity(), getString(R.string.strCheckInDeniedInstructions), getString(R.string.strCheckInDeniedInstructionsDesc), instructions), 1209);
            } else {
                popBackStackOrHideKeyboard();
            }
            return;
        }


        // Modes 0 and 1 go through a confirmation popup; its OK result arrives with request code
        // 1201 and triggers the actual submit.
        Intent intent = new Intent(getActivity(), VisualConcernDeletePopupView.class);
        intent.putExtra("title", getString(R.string.strConfirmSave));
        // Only a new check without a photo gets the description that warns about saving without
        // one.
        if (mode == 1) {
            if (photo != null) {
                intent.putExtra("description", getString(R.string.strSaveHealthEntry));
            } else {
                intent.putExtra("description", getString(R.string.strSaveHealthEntryWithoutPhoto));
            }
        } else {
            intent.putExtra("description", getString(R.string.strSaveHealthEntry));
        }

        Map profileDetails = MapUtils.getMapValue(profileData, "details");
        String firstName = MapUtils.optStringValue(profileDetails, "fname", "");
        String lastName = MapUtils.optStringValue(profileDetails, "lname", "");
        // Builds the display name: fname "Ana" with lname "Li" gives "Ana Li", an empty fname with
        // lname "Li" gives "Li", and an empty lname leaves fname as it is.
        if (!lastName.equals("")) firstName = firstName.equals("") ? lastName : firstName + " " + lastName;
        String room = MapUtils.optStringValue(profileDetails, "room", "");

        intent.putExtra("data1", firstName);
        intent.putExtra("data2", room);
        intent.putExtra("data3", txtDateContent.getText().toString());
        intent.putExtra("data4", txtTimeContent.getText().toString());

        // The popup receives the name, room and the date and time already shown on screen.
        startActivityForResult(intent, 1201);
    }

    @OnClick
    public void actionStatus() {
        // A null observations map is taken to mean the settings are not loaded yet, so the
        // settings are refreshed and the user must tap again.
        if (AppState.getInstance().getObservations() == null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).refreshSettings(true);
            }
            return;
        }
        ArrayList<String> optionList = AppState.getInstance().getStatuses();
        String[] options = optionList.toArray(new String[0]);

        Intent intent = new Intent(getActivity(), RadioboxPopup.class);
        intent.putExtra("contents", options);
        // Preselects the status already on screen by a case-insensitive match; when nothing
        // matches, no "select" extra is sent and the popup opens with no choice.
        String option = txtStatusContent.getText().toString();
        if (!option.isEmpty()) {
            int selected = -1;
            for (int i = 0; i < options.length; i++) {
                if (option.equalsIgnoreCase(options[i])) {
                    selected = i;
                    break;
                }
            }
            if (selected >= 0) intent.putExtra("select", selected);
        }
        intent.putExtra("title", getString(R.string.strStatus));
        startActivityForResult(intent, 1205);
    }

    @OnClick
    public void actionObservation() {
        // Bails out while the settings are missing; loadObservationOptions has already asked for a
        // refresh.
        if (loadObservationOptions()) return;

        boolean[] selected = new boolean[observationOptions.size()];
        // Recovers the ticked items from the displayed text: "Cough, Rash" splits into ["Cough",
        // "Rash"], so those two options start ticked; an empty text splits into [""] and ticks
        // nothing.
        String[] contents = txtObservationsContent.getText().toString().split(", ");
        ArrayList<String> list = new ArrayList<>(Arrays.asList(contents));
        for (int i = 0; i < observationOptions.size(); i++) {
            selected[i] = list.contains(observationOptions.get(i));
        }
        startActivityForResult(CheckboxPopup2.createIntent(getActivity(), getString(R.string.strObservations), observationOptions.toArray(new String[0]), selected), 1206);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the save confirmation: mode 1 creates a new check and other modes update the
        // existing one, after which the classroom screen is shown.
        if (requestCode == 1201) {
            if (resultCode == Activity.RESULT_OK) {
                isSaving = true;
                if (mode == 1) {
                    submitNewHealthCheck();
                } else {
                    submitHealthCheckUpdate();
                }
                isSaving = false;

                showFragment(new ClassroomFragment());
            }
        } else if (requestCode == 1202) {
            // Result of the delete confirmation started by actionDelete.
            if (resultCode == Activity.RESULT_OK) {

                // The id comes from checkDetails, so deleting assumes an existing check is being
                // shown.
                String id = MapUtils.optIntStringValue(checkDetails, "id", "");

                Map profileDetails = MapUtils.getMapValue(profileData, "details");
                String firstName = MapUtils.optStringValue(profileDetails, "fname", "");
                String lastName = MapUtils.optStringValue(profileDetails, "lname", "");
                if (!lastName.equals(""))
                    firstName = firstName.equals("") ? lastName : firstName + " " + lastName;
                final String welfarefName = firstName;

                // Offline, the delete is stored as a MediaSelection record holding the check id
                // and child name, and the alert with code 1207 closes the screen when dismissed.
                if (!NetworkUtils.isNetworkAvailable()) {
                    MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
                    record.name = "apiVisualconcernsVisualConcernIdDelete";
                    record.subtitle = id;
                    record.source = firstName;
                    String _string = getString(R.string.strVisualConcern);
                    String description = _string + " " + getString(R.string.strDelete);
                    record.description = description;
                    int index = R.mipmap.ic_menu_quickphoto;
                    record.index = index;
                    MediaSelection.getInstance().addItem(record);

                    ClassroomUtils.showFragmentAlert(this, getString(R.string.strNointernetConnection), 1207);
                } else {
                    // Online, the delete is sent at once and the screen closes on success; on
                    // failure the same kind of record is added and the alert with code 1207 closes
                    // the screen.
                    ClassroomApi.getInstance().deleteVisualConcern(getActivity(), id, new ClassroomApi.ApiCallback<Map>() {
                        @Override
                        public void onSuccess(Map result) {
                            popBackStackOrHideKeyboard();
                        }

                        @Override
                        public void onFail(String error) {
                            MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
                            record.name = "apiVisualconcernsVisualConcernIdDelete";
                            record.subtitle = id;
                            record.source = welfarefName;
                            String _string = getString(R.string.strHealthCheck);
                            String description = _string + " " + getString(R.string.strDelete);
                            record.description = description;
                            int index = R.mipmap.ic_menu_quickphoto;
                            record.index = index;
                            MediaSelection.getInstance().addItem(record);

                            ClassroomUtils.showFragmentAlert(HealthCheckDetailsFragment.this, getString(R.string.strActionUnsuccessful), 1207);

                        }
                    });
                }

            }
        } else if (requestCode == 1207) {
            popBackStackOrHideKeyboard();
        } else if (requestCode == 1208) {
            if (resultCode == Activity.RESULT_OK) {
                popBackStackOrHideKeyboard();
            }
        } else if (requestCode == 1205) {
            if (resultCode == Activity.RESULT_OK) {
                // The popup returns the chosen status text under "title"; it becomes both the
                // saved status and the shown text.
                status = data.getStringExtra("title");
                txtStatusContent.setText(status);
            }
        } else if (requestCode == 1206) {
            if (resultCode == Activity.RESULT_OK) {
                // Rebuilds the selection from scratch each time, so only the latest popup choice
                // counts.
                selectedObservations.clear();
                // The array is indexed like observationOptions; with options ["Cough", "Rash",
                // "Fever"] and selection [true, false, true] the text becomes "Cough, Fever" and
                // the ids of those two labels are stored.
                boolean[] selected = data.getBooleanArrayExtra("selection");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < observationOptions.size(); i++) {
                    if (selected[i]) {
                        if (sb.length() != 0) {
                            sb.append(", ");
                        }
                        String key = observationOptions.get(i);
                        sb.append(key);
                        selectedObservations.add(observationIds.get(key));
                    }
                }
                txtObservationsContent.setText(sb.toString());
            }
        } else if (requestCode == 1209) {
            popBackStackOrHideKeyboard();
        } else if (requestCode == 1210) {
            // Runs when the failed-save alert closes, turning the status label red while no status
            // is set.
            updateStatusColor();
        }
    }

    @OnClick
    public void actionDelete() {
        // Asks for confirmation before deleting; the OK result arrives with request code 1202 and
        // does the delete there.
        Intent intent = new Intent(getActivity(), VisualConcernDeletePopupView.class);
        intent.putExtra("title", getString(R.string.strConfirmDelete));
        intent.putExtra("description", getString(R.string.strDeleteVisualConcernEntry));

        Map profileDetails = MapUtils.getMapValue(profileData, "details");
        String firstName = MapUtils.optStringValue(profileDetails, "fname", "");
        String lastName = MapUtils.optStringValue(profileDetails, "lname", "");
        if (!lastName.equals("")) firstName = firstName.equals("") ? lastName : firstName + " " + lastName;
        String room = MapUtils.optStringValue(profileDetails, "room", "");

        intent.putExtra("data1", firstName);
        intent.putExtra("data2", room);
        intent.putExtra("data3", txtDateContent.getText().toString());
        intent.putExtra("data4", txtTimeContent.getText().toString());

        startActivityForResult(intent, 1202);
    }

    @OnClick
    public void actionCancel() {
        popBackStackOrHideKeyboard();
    }

    @OnClick
    public void actionVisualPhoto() {
        // Opens the picker for images only; the result comes back through onMultipleSelected.
        if (presenter != null) {
            presenter.showPicker(false);
        }
    }

    @Override
    public void onSingleSelected(String name, int id) {
        // Single selection is not used by this screen, so it is only logged.
        Logger.logDebug(TAG, "ignore video chosen");
    }

    @Override
    public void onMultipleSelected(List<String> files, int id) {
        // Uses only the first picked file and ignores an empty list; the camera prompt is hidden
        // while the picture is shown.
        if (files.size() < 1) return;

        llVisualPhoto.setVisibility(View.INVISIBLE);
        rlVideoContainer.setVisibility(View.GONE);
        imgVisualPhoto.setVisibility(View.VISIBLE);
        loadPhoto(imgVisualPhoto, files.get(0));
    }

    /**
     * Set around each submit so that a repeated tap on Save returns early in actionSave.
     */
    public boolean isSaving = false;

    /**
     * Builds a string map for a new check from the form and the shared state; with a photo it goes
     * to uploadImageWithParams, otherwise an empty "url" is added and saveNewHealthCheck turns it
     * into a record.
     */
    public final void submitNewHealthCheck() {
        final String id = AppState.getInstance().getRoomInfo().clientId;
        Map profileDetails = MapUtils.getMapValue(profileData, "details");
        String firstName = MapUtils.optStringValue(profileDetails, "fname", "");
        String lastName = MapUtils.optStringValue(profileDetails, "lname", "");
        if (!lastName.equals(""))
            firstName = firstName.equals("") ? lastName : firstName + " " + lastName;
        final String notes = etNotesContent.getText().toString();
        // The full timestamp goes in "date" and the time of day also in "recorded_time"; a check
        // at 2:05 PM gets a recorded_time of "14:05:00".
        final String date = DateUtils.format2(checkDate, "yyyy-MM-dd HH:mm");
        final String welfarefName = firstName;

        HashMap<String, String> params = new HashMap<>();
        params.put("cid", childId);
        params.put("date", date);
        params.put("description", notes);
        params.put("childname", welfarefName);
        // Status is sent only when set, so a saved check never carries an empty status field.
        if (status != null && !status.isEmpty()) {
            params.put("health_status", status);
        }
        // Text that does not parse gives 0, and any value of 0 or less leaves out both temperature
        // and unit; 98.64 is sent as "98.6", using a US locale so the decimal mark is always a
        // dot.
        float temperature = ClassroomUtils.parseFloatOrDefault(etTemperatureContent.getText().toString(), 0);
        if (temperature > 0) {
            params.put("temperature", String.format(Locale.US, "%.1f", temperature));
            params.put("temperature_unit", temperatureUnit);
        }
        params.put("recorded_time", DateUtils.format2(checkDate, "HH:mm:ss"));
        // The ids are sent as a JSON array string such as ["3","7"], which saveNewHealthCheck
        // parses back into a list.
        if (!selectedObservations.isEmpty())
            params.put("health_check_observations", new Gson().toJson(selectedObservations));

        if (photo != null) {
            ClassroomUtils.uploadImageWithParams(photo, "com-example-visualconcerns", id, childId, "childs/", 75, 1, params);
        } else {
            // An empty url tells saveNewHealthCheck to leave the photo field out.
            params.put("url", "");
            saveNewHealthCheck(this, params);
        }
    }

    /**
     * Builds the same kind of map as submitNewHealthCheck but for an existing check: it adds the
     * check id as "visualId" and leaves out date and recorded time, so those values are not sent
     * again.
     */
    public final void submitHealthCheckUpdate() {
        final String id = AppState.getInstance().getRoomInfo().clientId;
        // Read from checkDetails rather than from the reportId field, so this also works when the
        // check was opened with newInstanceForCheck.
        final String reportId = MapUtils.optIntStringValue(checkDetails, "id", "");
        Map profileDetails = MapUtils.getMapValue(profileData, "details");
        String firstName = MapUtils.optStringValue(profileDetails, "fname", "");
        String lastName = MapUtils.optStringValue(profileDetails, "lname", "");
        if (!lastName.equals(""))
            firstName = firstName.equals("") ? lastName : firstName + " " + lastName;
        final String notes = etNotesContent.getText().toString();
        final String welfarefName = firstName;

        HashMap<String, String> params = new HashMap<>();
        params.put("description", notes);
        params.put("cid", childId);
        params.put("visualId", reportId);
        params.put("childname", welfarefName);
        if (status != null && !status.isEmpty()) {
            params.put("health_status", status);
        }
        float temperature = ClassroomUtils.parseFloatOrDefault(etTemperatureContent.getText().toString(), 0);
        if (temperature > 0) {
            params.put("temperature", String.format(Locale.US, "%.1f", temperature));
            params.put("temperature_unit", temperatureUnit);
        }
        if (!selectedObservations.isEmpty())
            params.put("health_check_observations", new Gson().toJson(selectedObservations));

        // The last numeric argument differs from submitNewHealthCheck, which passes 1 for a new
        // check.
        if (photo != null) {
            ClassroomUtils.uploadImageWithParams(photo, "com-example-visualconcerns", id, childId, "childs/", 75, 2, params);
        } else {
            params.put("url", "");
            updateHealthCheck(this, params);
        }
    }

    /**
     * Fills a new check's form: the observer is the signed-in room user, and date and time come
     * from the given date, for example "h:mm a" shows 2:05 PM as "2:05 PM".
     */
    public final void fillForm(View v, Date date, String status, ArrayList<String> observations, float temperature, String notes) {
        String observedBy = AppState.getInstance().getRoomInfo().firstName + " " + AppState.getInstance().getRoomInfo().lastName;
        txtObservedByContent.setText(observedBy);

        String dateContent = DateUtils.format2(date, "EEEE, MMMM d, yyyy");
        txtDateContent.setText(dateContent);

        String timeContent = DateUtils.format2(date, "h:mm a");
        txtTimeContent.setText(timeContent);

        // Also sets the status field, so a status passed into mode 2 counts for the save check
        // without opening the popup.
        this.status = status;
        txtStatusContent.setText(status);

        if (observations != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < observations.size(); i++) {
                String item = observations.get(i);
                // Keeps only labels known from settings, joins them with ", " for display and
                // stores their ids; unknown labels are dropped without notice.
                if (observationOptions.contains(item)) {
                    if (builder.length() != 0) {
                        builder.append(", ");
                    }
                    builder.append(item);
                    selectedObservations.add(observationIds.get(item));
                }
            }
            txtObservationsContent.setText(builder.toString());
        } else {
            txtObservationsContent.setText("");
        }

        // Zero or negative shows an empty field instead of "0.0".
        String temperatureContent = temperature > 0 ? String.format(Locale.US, "%.1f", temperature) : "";
        etTemperatureContent.setText(temperatureContent);

        etNotesContent.setText(notes);

        // New checks show the tap-to-take-photo area.
        llVisualPhoto.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the picked image in the given view and keeps a bitmap in photo for upload; photo is
     * cleared first, so a failed load leaves nothing to upload.
     */
    public final void loadPhoto(ImageView ivSelected, String path) {

        photo = null;
        pendingPhotoPath = path;
        Glide.with(this)
                .asBitmap().load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.nophotos)
                .centerCrop()
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // This first listener fills photo only while it is still null, so it never
                        // replaces the bitmap set by the second load when that one finishes first.
                        if (photo == null) {
                            photo = resource;
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(ivSelected);

        // second load keeps a bitmap of at most 1500 pixels for upload
        Glide.with(this)
                .asBitmap().load(path)
                .override(1500, 1500)
                .centerInside()
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // This callback overwrites photo unless a later pick has replaced this
                        // path, so when both loads finish the upload uses this bitmap.
                        if (!path.equals(pendingPhotoPath)) return;
                        photo = resource;
                        Logger.logDebug(TAG, "load bitmap with max 1500 pixel width from path=" + path);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }

    /**
     * Uses the same test as actionSave, giving red for a missing status and gray otherwise.
     */
    public final void updateStatusColor() {
        boolean checkPassed = (status != null && !status.isEmpty()) || (mode == 0 && !txtStatusContent.getText().toString().isEmpty());
        if (!checkPassed) {
            txtStatus.setTextColor(getResources().getColor(R.color.colorRed));
        } else {
            txtStatus.setTextColor(getResources().getColor(R.color.colorGray1));
        }
    }

    /**
     * Fills the form from a server record; missing fields show as empty text.
     */
    public final void showCheckDetails(View v) {
        String observedBy = MapUtils.optStringValue(checkDetails, "observedBy", "");
        txtObservedByContent.setText(observedBy);

        // Date and time are read from two fields with their own patterns, "yyyy-MM-dd HH:mm:ss"
        // and "HH:mm:ss", and shown as a long date and as "h:mm a".
        Date date = MapUtils.getDateValue(checkDetails, "date", "yyyy-MM-dd HH:mm:ss");
        String dateContent = DateUtils.format2(date, "EEEE, MMMM d, yyyy");
        txtDateContent.setText(dateContent);

        Date checkTime = MapUtils.getDateValue(checkDetails, "recorded_time", "HH:mm:ss");
        String timeContent = DateUtils.format2(checkTime, "h:mm a");
        txtTimeContent.setText(timeContent);

        String status = MapUtils.optStringValue(checkDetails, "health_status", "");
        txtStatusContent.setText(status);

        // Observations arrive as a map whose values are labels; they are joined with ", " for
        // display, but selectedObservations is not filled here, so an update sends observations
        // only when the user picks them again.
        Map checkObservations = MapUtils.optMapValue(checkDetails, "health_check_observations", new HashMap<>());
        String[] values = (String[]) checkObservations.values().toArray(new String[0]);
        StringBuilder sb = new StringBuilder();
        for (String s : values) {
            if (sb.length() != 0) {
                sb.append(", ");
            }
            sb.append(s);
        }
        String observations = sb.toString();
        txtObservationsContent.setText(observations);

        // A missing temperature reads as 0 and shows an empty field; a stored unit that differs
        // from the settings unit, with "F" taken when none is stored, is converted before display.
        float temperature = (float) MapUtils.optDoubleValue(checkDetails, "temperature", 0.0);
        String unit = MapUtils.optStringValue(checkDetails,"temperature_unit","F");
        if (!this.temperatureUnit.equalsIgnoreCase(unit)) {
            temperature = ClassroomUtils.convertTemperature(temperature, this.temperatureUnit);
        }
        String temperatureContent = temperature > 0 ? String.format(Locale.US, "%.1f", temperature) : "";
        etTemperatureContent.setText(temperatureContent);

        String notes = MapUtils.optStringValue(checkDetails, "description", "");
        etNotesContent.setText(notes);

        String photo = MapUtils.optStringValue(checkDetails, "photo", "");
        // Only a URL containing "jpg" or "png" is loaded into the image view; anything else,
        // including an empty value, shows the photo prompt again.
        if (photo.contains("jpg") || photo.contains("png")) {
            llVisualPhoto.setVisibility(View.INVISIBLE);
            Glide.with(this).asDrawable()
                    .load(photo)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .fitCenter()
                    .into(imgVisualPhoto);
            imgVisualPhoto.setVisibility(View.VISIBLE);
            rlVideoContainer.setVisibility(View.GONE);
        } else {
            llVisualPhoto.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the observation options once; returns true when the settings are not loaded yet.
     */
    public final boolean loadObservationOptions() {
        // Does nothing once options are filled, so repeated calls never add duplicates.
        if (observationOptions.size() == 0) {
            Map options = AppState.getInstance().getObservations();
            if (options != null) {
                // Settings keys become ids and their values become labels; for an entry "3" to
                // "Cough", the label "Cough" is shown and maps back to "3".
                String[] keys = (String[]) options.keySet().toArray(new String[0]);
                for (String key : keys) {
                    String o = (String) options.get(key);
                    observationIds.put(o, key);
                    observationOptions.add(o);
                }
            } else {
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).refreshSettings(true);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Leaving the screen stops a playing video, moves it back near the start and shows the play
     * icon; errors from the player are ignored.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (vvSelected.isPlaying()) {
            try {
                vvSelected.pause();
                vvSelected.seekTo(1);
            } catch (Exception e) {

            }
            imgPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns the string map from submitNewHealthCheck into an API payload and adds it to
     * MediaSelection as a post record; nothing is sent from here, and a null fragment does
     * nothing.
     */
    static public void saveNewHealthCheck(Fragment fragment, HashMap<String, String> update) {
        if (fragment == null) return;

        String ownerId = MapUtils.optIntStringValue(update, "cid", "");
        String visualId = MapUtils.optStringValue(update, "description", "");
        String created = MapUtils.getStringValue("date", update);
        String filename = MapUtils.getStringValue("url", update);
        String welfarefName = MapUtils.getStringValue("childname", update);
        String status = MapUtils.getStringValue("health_status", update);
        String temperature = MapUtils.getStringValue("temperature", update);
        String temperatureUnit = MapUtils.getStringValue("temperature_unit", update);
        String recordedTime = MapUtils.getStringValue("recorded_time", update);
        String observationString = MapUtils.getStringValue("health_check_observations", update);

        //set parameters for api request
        HashMap<String, Object> params = new HashMap<>();
        params.put("cid", ownerId);
        params.put("description", visualId);
        params.put("date", created);
        // The photo is included only when the url is non-empty; every other optional field is
        // copied only when its value is non-null.
        if (!"".equals(filename)) params.put("photo", filename);
        if (status != null) params.put("health_status", status);
        if (temperature != null) params.put("temperature", temperature);
        if (temperatureUnit != null) params.put("temperatureUnit", temperatureUnit);
        if (recordedTime != null) params.put("recorded_time", recordedTime);
        // The JSON list of ids is turned back into a String array for the payload, so a list
        // ["3","7"] becomes a two-element array.
        if (observationString != null) {
            Gson jc = new Gson();
            ArrayList<String> observations = jc.fromJson(observationString, new TypeToken<ArrayList<String>>() {}.getType());
            params.put("health_check_observations", observations.toArray(new String[0]));
        }

        // The record carries the payload, the child's name as its source and a label string for
        // display.
        MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
        record.name = "apiVisualconcernsVisualConcernIdPost";
        record.payload = params;
        record.source = welfarefName;
        String _string = fragment.getString(R.string.strHealthCheckReport);
        record.description = _string;
        int index = R.mipmap.ic_menu_quickphoto;
        record.index = index;
        MediaSelection.getInstance().addItem(record);
    }

    /**
     * Does the same as saveNewHealthCheck for an existing check, but builds a put record and keeps
     * the check id in the record's subtitle instead of in the payload.
     */
    static public void updateHealthCheck(Fragment fragment, HashMap update) {
        if (fragment == null) return;

        String description = MapUtils.optStringValue(update, "description", "");
        String fName = MapUtils.optStringValue(update, "childname", "");
        String childId = MapUtils.optIntStringValue(update, "cid", "");
        // Read as an int-style string because the id may come from a parsed record where it is
        // numeric.
        String visualId = MapUtils.optIntStringValue(update, "visualId", "");
        String status = MapUtils.getStringValue("health_status", update);
        String temperature = MapUtils.getStringValue("temperature", update);
        String temperatureUnit = MapUtils.getStringValue("temperature_unit", update);
        String recordedTime = MapUtils.getStringValue("recorded_time", update);
        String observationString = MapUtils.getStringValue("health_check_observations", update);


        HashMap<String, Object> params = new HashMap<>();
        params.put("cid", childId);
        params.put("description", description);
        String filename = MapUtils.optStringValue(update, "url","");
        if (!"".equals(filename)) params.put("photo", filename);

        if (status != null) params.put("health_status", status);
        if (temperature != null) params.put("temperature", temperature);
        if (temperatureUnit != null) params.put("temperatureUnit", temperatureUnit);
        if (recordedTime != null) params.put("recorded_time", recordedTime);
        // Same conversion as in saveNewHealthCheck: a JSON array string of ids becomes a String
        // array in the payload.
        if (observationString != null) {
            Gson jc = new Gson();
            ArrayList<String> observations = jc.fromJson(observationString, new TypeToken<ArrayList<String>>() {}.getType());
            params.put("health_check_observations", observations.toArray(new String[0]));
        }


        // The description joins the health check and submit strings with a space.
        MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
        record.name = "apiVisualconcernsVisualConcernIdPut";
        record.payload = params;
        record.subtitle = visualId;
        record.source = fName;
        record.description = fragment.getString(R.string.strHealthCheck) + " " + fragment.getString(R.string.strSubmit);
        record.index = R.mipmap.ic_menu_quickphoto;
        MediaSelection.getInstance().addItem(record);
    }
}
