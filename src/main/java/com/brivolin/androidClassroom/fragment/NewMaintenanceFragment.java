/*
 * Builds a form for a new maintenance task (photo, details, due date, location and requester) and
 * hands the result on for posting. onCreateView creates the MediaPicker, defaults selectedDate to
 * now, binds views and calls InitScreen to scale sizes and fonts. Click handlers fill the fields:
 * the date picker sets selectedDate, and the location popup returns a tab and index that
 * onActivityResult maps to roomId through the room lists cached when the popup opened. A picked
 * image is loaded into photoBitmap. actionSubmit packs everything into a params map and either
 * gives it to an upload helper or passes it straight to submitMaintenance, which builds a
 * MaintenancePostRequest and adds it to MediaSelection.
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.popup.TabPopupView;
import com.brivolin.droidsdk.model.MaintenancePostRequest;

import app.model.RoomInfo;
import app.model.UserProfile;
import app.parent.ui.BaseParentFragment;
import app.util.AppState;
import app.util.ClassroomUtils;
import app.util.DateUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;
import app.util.Logger;
import app.classroom.core.util.MapUtils;
import app.util.MediaPicker;
import app.util.MediaPickerCallback;
import app.util.MediaSelection;
import pickers.DateSetCallback;
import pickers.MinDateDatePickerFragment;
import pickers.RangeDatePickerFragment;
import e.a.a.r.j.c_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * As a MediaPickerCallback it receives the picker's results, but only the multiple-selection
 * callback changes the form; a single selection is only logged.
 */
public class NewMaintenanceFragment extends BaseParentFragment implements MediaPickerCallback {
    public static final String TAG = NewMaintenanceFragment.class.getSimpleName();
    @BindView(R.id.txtHeader)
    public TextView txtHeader;
    @BindView(R.id.llTakePhoto)
    public LinearLayout llTakePhoto;
    @BindView(R.id.llDetails)
    public LinearLayout llDetails;
    @BindView(R.id.txtDetails)
    public TextView txtDetails;
    @BindView(R.id.editDetails)
    public EditText editDetails;
    @BindView(R.id.llCompleteBy)
    public LinearLayout llCompleteBy;
    @BindView(R.id.txtCompleteBy)
    public TextView txtCompleteBy;
    @BindView(R.id.txtCompleteByDate)
    public TextView txtCompleteByDate;
    @BindView(R.id.llLocation)
    public LinearLayout llLocation;
    @BindView(R.id.txtLocation)
    public TextView txtLocation;
    @BindView(R.id.txtLocationData)
    public TextView txtLocationData;
    @BindView(R.id.llRequestedBy)
    public LinearLayout llRequestedBy;
    @BindView(R.id.txtRequestedBy)
    public TextView txtRequestedBy;
    @BindView(R.id.vvSelected)
    public VideoView vvSelected;
    @BindView(R.id.imgPlay)
    public ImageView imgPlay;
    @BindView(R.id.imgTakenPhoto)
    public ImageView imgTakenPhoto;
    @BindView(R.id.rlVideoContainer)
    public RelativeLayout rlVideoContainer;

    /**
     * Created in onCreateView with this fragment as both host and callback; actionTakePhoto does
     * nothing while it is null.
     */
    public MediaPicker mediaPicker;
    /**
     * Set to the creation time in onCreateView, handed to the date picker, and formatted as
     * yyyy-MM-dd for the "completeby" parameter.
     */
    public Date selectedDate;
    /**
     * Sent as the "room" parameter and stays "0" until a location is picked in onActivityResult.
     */
    public String roomId = "0";
    /**
     * actionSubmit checks this only when photoBitmap is null, to choose a video upload; choosing a
     * photo clears it.
     */
    public String photoPath;
    /**
     * Reloaded from AppState each time the location popup opens, so the index returned by the
     * popup refers to the same order of names that was shown.
     */
    public List<RoomInfo> classrooms;
    public List<RoomInfo> commonAreas;
    /**
     * Written by the Glide callbacks in loadPhoto; while non-null, actionSubmit uploads it as an
     * image.
     */
    public Bitmap photoBitmap = null;
    /**
     * Guards against repeated submit taps; it is set in actionSubmit and cleared when the
     * submitted alert returns RESULT_OK under code 1000.
     */
    public boolean submitting = false;

    /**
     * Runs after ButterKnife.bind, because it uses the bound fields. It sizes the header, photo
     * area, four form rows with their separators, the bottom buttons and the back button through
     * LayoutHelper.scale. It also applies scaled fonts and localized labels and hints, fills
     * Requested By from the current profile, and hides both media previews.
     */
    public final void InitScreen(View view) {
        int padding;

        View rlHeader = view.findViewById(R.id.rlHeader);
        RelativeLayout.LayoutParams rlHeaderParms = (RelativeLayout.LayoutParams) rlHeader.getLayoutParams();
        rlHeaderParms.height = LayoutHelper.scale(45.0F, 2);
        rlHeaderParms.topMargin = LayoutHelper.scale(2.0F, 0);
        view.findViewById(R.id.rlHeader).setLayoutParams(rlHeaderParms);

        FontHelper.setScaledFont(this.txtHeader, 17.0F, 4, 2);
        this.txtHeader.setText(getString(R.string.strNewMaintenanceTask));

        View linearTakePhoto = view.findViewById(R.id.rlTakePhoto);
        LinearLayout.LayoutParams linearTakePhotoParams = (LinearLayout.LayoutParams) linearTakePhoto.getLayoutParams();
        linearTakePhotoParams.height = LayoutHelper.scale(332.0F, 1);
        view.findViewById(R.id.rlTakePhoto).setLayoutParams(linearTakePhotoParams);

        View llCam = view.findViewById(R.id.imgCamera);
        LinearLayout.LayoutParams llCamParams = (LinearLayout.LayoutParams) llCam.getLayoutParams();
        llCamParams.width = LayoutHelper.scale(118.0F, 1);
        llCamParams.bottomMargin = LayoutHelper.scale(20.0F, 1);
        view.findViewById(R.id.imgCamera).setLayoutParams(llCamParams);

        TextView txtTapTakePhoto = view.findViewById(R.id.txtTapTakePhoto);
        FontHelper.setScaledFont(txtTapTakePhoto, 20.0F, 2, 0);
        txtTapTakePhoto.setText(getString(R.string.strTaptotakePhoto));

        View rlTapTakePhotoSeperaor = view.findViewById(R.id.rlSeparator);
        LinearLayout.LayoutParams rlTapTakePhotoSeperaorParams = (LinearLayout.LayoutParams) rlTapTakePhotoSeperaor.getLayoutParams();
        rlTapTakePhotoSeperaorParams.height = LayoutHelper.scale(1.0F, 5);
        view.findViewById(R.id.rlSeparator).setLayoutParams(rlTapTakePhotoSeperaorParams);

        // The same horizontal padding is reused for the details, complete-by, location and
        // requested-by rows.
        padding = LayoutHelper.scale(18.0F, 1);
        llDetails.setPadding(padding, 0, padding, 0);
        FontHelper.setScaledFont(this.txtDetails, 17.0F, 4, 2);
        this.txtDetails.setText(getString(R.string.strDetails));
        FontHelper.setScaledFont(this.editDetails, 17.0F, 0, 2);
        this.editDetails.setHint(getString(R.string.strEnterJobDetails));


        View llDetailsV = view.findViewById(R.id.llDetails);
        LinearLayout.LayoutParams llDetailsParams = (LinearLayout.LayoutParams) llDetailsV.getLayoutParams();
        llDetailsParams.height = LayoutHelper.scale(88.0F, 1);
        view.findViewById(R.id.llDetails).setLayoutParams(llDetailsParams);

        View rlDetaisSeperaor = view.findViewById(R.id.rlSeparator1);
        LinearLayout.LayoutParams rlDetaisSeperaorParams = (LinearLayout.LayoutParams) rlDetaisSeperaor.getLayoutParams();
        rlDetaisSeperaorParams.height = LayoutHelper.scale(1.0F, 5);
        view.findViewById(R.id.rlSeparator1).setLayoutParams(rlDetaisSeperaorParams);

        llCompleteBy.setPadding(padding, 0, padding, 0);
        FontHelper.setScaledFont(this.txtCompleteBy, 17.0F, 4, 2);
        this.txtCompleteBy.setText(getString(R.string.strCompleteBy));
        FontHelper.setScaledFont(this.txtCompleteByDate, 17.0F, 0, 2);
        this.txtCompleteByDate.setText(getString(R.string.strSelectDueDate));

        View llComleteByV = view.findViewById(R.id.llCompleteBy);
        LinearLayout.LayoutParams llComleteByVParams = (LinearLayout.LayoutParams) llComleteByV.getLayoutParams();
        llComleteByVParams.height = LayoutHelper.scale(88.0F, 1);
        view.findViewById(R.id.llCompleteBy).setLayoutParams(llComleteByVParams);

        View rlJobCompleteByVSeperator = view.findViewById(R.id.rlSeparator2);
        LinearLayout.LayoutParams rlJobCompleteByVSeperatorParams = (LinearLayout.LayoutParams) rlJobCompleteByVSeperator.getLayoutParams();
        rlJobCompleteByVSeperatorParams.height = LayoutHelper.scale(1.0F, 5);
        view.findViewById(R.id.rlSeparator2).setLayoutParams(rlJobCompleteByVSeperatorParams);

        llLocation.setPadding(padding, 0, padding, 0);
        FontHelper.setScaledFont(this.txtLocation, 17.0F, 4, 2);
        this.txtLocation.setText(getString(R.string.strLocation));
        FontHelper.setScaledFont(this.txtLocationData, 17.0F, 0, 2);
        this.txtLocationData.setText(getString(R.string.strSelectaLocation));

        View llJobLocation = view.findViewById(R.id.llLocation);
        LinearLayout.LayoutParams llJobLocationParams = (LinearLayout.LayoutParams) llJobLocation.getLayoutParams();
        llJobLocationParams.height = LayoutHelper.scale(88.0F, 1);
        view.findViewById(R.id.llLocation).setLayoutParams(llJobLocationParams);

        View rlJobLocationVSeperator = view.findViewById(R.id.rlSeparator3);
        LinearLayout.LayoutParams rlJobLocationVSeperatorParams = (LinearLayout.LayoutParams) rlJobLocationVSeperator.getLayoutParams();
        rlJobLocationVSeperatorParams.height = LayoutHelper.scale(1.0F, 5);
        view.findViewById(R.id.rlSeparator3).setLayoutParams(rlJobLocationVSeperatorParams);

        llRequestedBy.setPadding(padding, 0, padding, 0);
        FontHelper.setScaledFont(this.txtRequestedBy, 17.0F, 4, 2);
        this.txtRequestedBy.setText(getString(R.string.strRequestedBy));
        TextView editRequestedBy = view.findViewById(R.id.editRequestedBy);
        FontHelper.setScaledFont(editRequestedBy, 17.0F, 0, 2);
        // If reading the profile or its names throws, the exception is printed, the field keeps
        // its layout text and setup continues.
        try {
            UserProfile selectedChild = AppState.getInstance().getRoomInfo();
            editRequestedBy.setText(selectedChild.firstName + " " + selectedChild.lastName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        View llJobRequestedBy = view.findViewById(R.id.llRequestedBy);
        LinearLayout.LayoutParams llJobRequestedByParams = (LinearLayout.LayoutParams) llJobRequestedBy.getLayoutParams();
        llJobRequestedByParams.height = LayoutHelper.scale(88.0F, 1);
        view.findViewById(R.id.llRequestedBy).setLayoutParams(llJobRequestedByParams);

        View rlJobRequestedByVSeperator = view.findViewById(R.id.rlSeparator4);
        LinearLayout.LayoutParams rlJobRequestedByVSeperatorParams = (LinearLayout.LayoutParams) rlJobRequestedByVSeperator.getLayoutParams();
        rlJobRequestedByVSeperatorParams.height = LayoutHelper.scale(1.0F, 5);
        view.findViewById(R.id.rlSeparator4).setLayoutParams(rlJobRequestedByVSeperatorParams);

        View llBottomContainer = view.findViewById(R.id.llBottomContainer);
        RelativeLayout.LayoutParams llBottomContainerParams = (RelativeLayout.LayoutParams) llBottomContainer.getLayoutParams();
        llBottomContainerParams.height = LayoutHelper.scale(65.0F, 0);
        view.findViewById(R.id.llBottomContainer).setLayoutParams(llBottomContainerParams);

        View imgCancel = view.findViewById(R.id.imgCancel);
        RelativeLayout.LayoutParams imgCancelParams = (RelativeLayout.LayoutParams) imgCancel.getLayoutParams();
        imgCancelParams.width = LayoutHelper.scale(28.0F, 0);
        view.findViewById(R.id.imgCancel).setLayoutParams(imgCancelParams);

        TextView txtCancel = view.findViewById(R.id.txtCancel);
        FontHelper.setScaledFont(txtCancel, 12.0F, 1, 0);
        txtCancel.setText(getString(R.string.strCancel));

        View imgSubmit = view.findViewById(R.id.imgSubmit);
        RelativeLayout.LayoutParams imgSubmitParams = (RelativeLayout.LayoutParams) imgSubmit.getLayoutParams();
        imgSubmitParams.width = LayoutHelper.scale(28.0F, 0);
        view.findViewById(R.id.imgSubmit).setLayoutParams(imgSubmitParams);

        TextView txtSubmit = view.findViewById(R.id.txtSubmit);
        FontHelper.setScaledFont(txtSubmit, 12.0F, 1, 0);
        txtSubmit.setText(getString(R.string.strSubmit));

        View rlBack = view.findViewById(R.id.rlBack);
        RelativeLayout.LayoutParams rlBackParams = (RelativeLayout.LayoutParams) rlBack.getLayoutParams();
        rlBackParams.width = LayoutHelper.scale(98.0F, 1);
        view.findViewById(R.id.rlBack).setLayoutParams(rlBackParams);

        // The back icon is sized relative to its container's width
        View imgBack = view.findViewById(R.id.imgBack);
        RelativeLayout.LayoutParams imgBackParams = (RelativeLayout.LayoutParams) imgBack.getLayoutParams();
        // Worked example: a container width of 196 gives an icon of 196*55/98 = 110 on a tablet
        // and 196*60/98 = 120 otherwise, truncated to int.
        imgBackParams.width = (int) (rlBackParams.width * (ClassroomUtils.isTablet() ? 55.0F : 60.0F) / 98.0F);
        view.findViewById(R.id.imgBack).setLayoutParams(imgBackParams);

        // Both previews stay hidden until onMultipleSelected reveals the photo view.
        imgTakenPhoto.setVisibility(View.GONE);
        rlVideoContainer.setVisibility(View.GONE);

        RelativeLayout.LayoutParams imgPlayParams = (RelativeLayout.LayoutParams) imgPlay.getLayoutParams();
        imgPlayParams.width = LayoutHelper.scale(68.0F, 1);
        imgPlay.setLayoutParams(imgPlayParams);
    }

    @OnClick
    public void actionBack() {
        // Back and cancel do the same thing: the form is popped through MainActivity and nothing
        // is saved. The cast requires the host activity to be a MainActivity.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.popBackStackOrHideKeyboard();
    }

    @OnClick
    public void actionCancel() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.popBackStackOrHideKeyboard();
    }

    @OnClick
    public void actionCompleteBy() {
        // The picker's month is zero-based, so day 5, monthOfYear 2, year Y becomes "5/3/Y". That
        // string is parsed with d/M/yyyy and then shown in the long weekday, month, day, year
        // form. A parse failure leaves both selectedDate and the label unchanged.
        DateSetCallback datePickerFragment = new DateSetCallback(txtCompleteByDate) {
            @Override
            public void onDateSelected(View view, DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                try {
                    String selectDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                    NewMaintenanceFragment.this.selectedDate = DateUtils.parseDate(selectDate, "d/M/yyyy");
                    NewMaintenanceFragment.this.txtCompleteByDate.setText(DateUtils.format2(NewMaintenanceFragment.this.selectedDate, "EEEE, MMMM dd, yyyy"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            // The current selectedDate goes to the picker fragment, which reports back through the
            // callback above; any failure while showing it is only printed.
            MinDateDatePickerFragment minDateDatePickerFragment = new MinDateDatePickerFragment(datePickerFragment, selectedDate);
            minDateDatePickerFragment.show(getActivity().getSupportFragmentManager(), RangeDatePickerFragment.logTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick
    public void actionLocation() {
        // The names are copied in list order, so index i in a tab matches element i of the cached
        // list used by onActivityResult.
        classrooms = AppState.getInstance().getCategory().classrooms;
        commonAreas = AppState.getInstance().getCategory().commonAreas;

        List<String> classRoomList = new ArrayList();
        List<String> commonAreaList = new ArrayList();
        for (RoomInfo room : classrooms) {
            classRoomList.add(room.roomName);
        }
        for (RoomInfo area : commonAreas) {
            commonAreaList.add(area.roomName);
        }

        String[] classRoomNames = classRoomList.toArray(new String[0]);
        String[] commonAreaNames = commonAreaList.toArray(new String[0]);

        Intent intent = new Intent(getActivity(), TabPopupView.class);
        intent.putExtra("title", getString(R.string.strLocation_));
        intent.putExtra("first_tab", getString(R.string.strClassrooms));
        intent.putExtra("second_tab", getString(R.string.strCommonAreas));
        intent.putExtra("first_data", classRoomNames);
        intent.putExtra("second_data", commonAreaNames);
        // Request code 1001 sends the result to the location branch of onActivityResult, which
        // reads the "firstTab" and "index" extras.
        startActivityForResult(intent, 1001);
    }

    @OnClick
    public void actionPlayVideo(View view) {
        // The play overlay is hidden during playback; the completion listener and onPause show it
        // again.
        vvSelected.start();
        imgPlay.setVisibility(View.INVISIBLE);
    }

    @OnClick
    public void actionSubmit() {
        // Any tap after the first returns here until onActivityResult clears the flag.
        if (submitting)
            return;
        submitting = true;

        // The requester name and client id come from the current profile; the child id is fixed at
        // "0".
        UserProfile selectedChild = AppState.getInstance().getRoomInfo();
        String reported_by = selectedChild.firstName + " " + selectedChild.lastName;
        String organizationId = selectedChild.clientId;
        String childId = "0";

        HashMap<String, String> params = new HashMap<>();
        String bucketName = "com-example-maintenance";
        String folderName = "childs/";
        int screenWidth = 75;
        int selected = 1;

        params.put("room", roomId);
        params.put("description", editDetails.getText().toString());
        // selectedDate is never null here because onCreateView sets it, so a due date is always
        // sent even if the user never opened the picker.
        params.put("completeby", DateUtils.format2(selectedDate, "yyyy-MM-dd"));
        params.put("reported_by", reported_by);

        // A loaded bitmap takes priority over photoPath. With neither, an empty "url" makes
        // submitMaintenance leave the photo unset. Only this last branch calls submitMaintenance
        // directly; the upload helpers receive the same params map.
        if (photoBitmap != null) {
            ClassroomUtils.uploadImageWithParams(photoBitmap, bucketName, organizationId, childId, folderName, screenWidth, selected, params);
        } else if (photoPath != null) {
            ClassroomUtils.uploadVideo(photoPath, bucketName, organizationId, childId, 100, folderName, getActivity(), selected, params);
        } else {
            params.put("url", "");
            submitMaintenance(this, params);
        }

        // The alert is shown right after the branch is chosen, and its result under code 1000 is
        // what closes the form.
        ClassroomUtils.showFragmentAlert(NewMaintenanceFragment.this, getString(R.string.strMaintenanceSubmitted), 1000);
    }

    @OnClick
    public void actionTakePhoto() {
        if (mediaPicker != null) {
            mediaPicker.showPicker(false);
        }
    }

    @Override
    public void onMultipleSelected(List<String> imagePaths, int position) {
        // Only the first path is used; an empty list leaves the current preview and media
        // untouched.
        if (imagePaths.size() < 1) {
            return;
        }
        // Clearing photoPath keeps actionSubmit on the image branch. INVISIBLE keeps the camera
        // prompt's space in the layout while the photo preview shows.
        photoPath = null;
        llTakePhoto.setVisibility(View.INVISIBLE);
        rlVideoContainer.setVisibility(View.GONE);
        imgTakenPhoto.setVisibility(View.VISIBLE);
        loadPhoto(imgTakenPhoto, imagePaths.get(0));

    }

    @Override
    public void onSingleSelected(String imagePath, int position) {
        Logger.logDebug(TAG, "ignore video chosen");
    }

    /**
     * Issues two Glide loads of the same path after resetting photoBitmap. The first fills the
     * preview and stores its bitmap only if nothing has arrived yet. The second loads a copy
     * bounded by 1500x1500 and always overwrites photoBitmap. Whichever finishes, the bounded copy
     * is what remains once it lands.
     */
    public final void loadPhoto(ImageView iv, String path) {
        photoBitmap = null;
        Glide.with(NewMaintenanceFragment.this)
                .asBitmap()
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.a)
                .X(R.drawable.nophotos)
                .k()
                .A0(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false lets Glide continue its own handling, so on success the
                        // bitmap is still set into the ImageView.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // The null check stops the preview bitmap from replacing the 1500-bounded
                        // copy when that copy finished first.
                        if (NewMaintenanceFragment.this.photoBitmap == null) {
                            NewMaintenanceFragment.this.photoBitmap = resource;
                        }
                        return false;
                    }
                })
                .into(iv);

        // Load a copy limited to 1500 pixels for uploading
        Glide.with(NewMaintenanceFragment.this)
                .asBitmap()
                .load(path)
                .override(1500, 1500)
                .e()
                .into(new c_2<Bitmap>() {
                    @Override
                    public void h(Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(Bitmap resource,
                                                Transition<? super Bitmap> transition) {
                        // Unconditional, so this copy replaces any preview bitmap stored earlier.
                        photoBitmap = resource;
                        Logger.logDebug(TAG, "load bitmap with max 1500 pixel width from path=" + path);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);

        // 1001: location picker, 1000: submitted alert
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing extra falls back to the first tab and index 0.
                boolean isFirstTab = returnedIntent.getBooleanExtra("firstTab", true);
                int index = returnedIntent.getIntExtra("index", 0);

                if (isFirstTab) {
                    // Both branches set roomId and the shown name from the list cached when the
                    // popup opened.
                    RoomInfo roomInfo = classrooms.get(index);
                    roomId = roomInfo.roomId;
                    txtLocationData.setText(roomInfo.roomName);
                } else {
                    RoomInfo roomInfo = commonAreas.get(index);
                    roomId = roomInfo.roomId;
                    txtLocationData.setText(roomInfo.roomName);
                }
            }
        } else if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                // Clearing the flag before leaving lets the screen accept a new submit if it is
                // shown again.
                submitting = false;
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.popBackStackOrHideKeyboard();

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_maintenance_new, container, false);

        // The picker and default date are set up before binding. InitScreen must follow bind
        // because it touches bound views.
        mediaPicker = new MediaPicker(this, this);
        selectedDate = new Date();
        ButterKnife.bind(this, v);

        InitScreen(v);
        vvSelected.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer media) {
                imgPlay.setVisibility(View.VISIBLE);
            }
        });
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (vvSelected.isPlaying()) {
            try {
                vvSelected.pause();
                // Rewinding to 1 ms and restoring the overlay means a later tap on play starts
                // over; errors from the player are ignored.
                vvSelected.seekTo(1);
            } catch (Exception ex) {
            }
            imgPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static, so it can run without this fragment's fields; the fragment is used only for the
     * source string, and a null fragment drops the request. Every field is read with an empty
     * default, so missing keys become empty strings, and the photo is set only for a non-empty
     * url.
     */
    public static void submitMaintenance(final Fragment fragment, final HashMap params) {
        if (fragment == null) {
            return;
        }
        String url = MapUtils.optStringValue(params, "url", "");
        MaintenancePostRequest apiInput = new MaintenancePostRequest();
        apiInput.setRoom(MapUtils.optStringValue(params, "room", ""));
        apiInput.setDescription(MapUtils.optStringValue(params, "description", ""));
        apiInput.setCompleteBy(MapUtils.optStringValue(params, "completeby", ""));
        apiInput.setNotes("");
        apiInput.setReported_by(MapUtils.optStringValue(params, "reported_by", ""));
        if (!"".equals(url)) {
            apiInput.setPhoto(url);
        }

        // The request is wrapped in a record named "apiMaintenancePost" and added to the
        // MediaSelection instance; nothing is sent from this method itself.
        MediaSelection.MediaRecord mediaRecord = new MediaSelection.MediaRecord();
        mediaRecord.name = "apiMaintenancePost";
        mediaRecord.payload = apiInput;
        mediaRecord.source = fragment.getString(R.string.strMaintenance);
        mediaRecord.description = "New";
        // The index field receives the maintenance menu icon's resource id.
        mediaRecord.index = R.mipmap.ic_menu_maintenance;

        MediaSelection.getInstance().addItem(mediaRecord);
    }
}
