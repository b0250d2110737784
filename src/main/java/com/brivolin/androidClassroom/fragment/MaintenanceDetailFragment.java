/*
 * Shows one maintenance task from the maintenanceData map, lets the user change its status, notes
 * and media, and has a static helper that queues status, notes and photo updates for offline
 * delivery. onCreateView binds every required view, failing at once if one is missing. It then
 * sizes and styles each row and fills them from the map: a media preview chosen by file extension,
 * a completion or due date and row styling chosen by status, and a location name found by matching
 * the room id across the user's locations. Taps go to MaintenanceActionListener with codes 0 to 6,
 * status picks and request 1003 come back through onActivityResult, and picked files arrive in
 * onFilesSelected. The status field is shared between the first read and later picks, and binding
 * is only set between onCreateView and onDestroyView.
 */
package com.brivolin.androidClassroom.fragment;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import androidx.core.view.ViewCompat;
import app.api.AppHelper;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import com.bumptech.glide.Glide;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.model.LocationModel;
import com.brivolin.androidClassroom.model.MediaData;
import com.brivolin.androidClassroom.model.RoomModel;
import com.brivolin.androidClassroom.model.UserMetaModel;
import com.brivolin.droidsdk.model.MaintenancePutRequest;
import app.binding.MaintenanceDetailBinding;
import app.api.ApiRequest2;
import app.api.FilesCallback;
import app.api.FontManager;
import go.MapUtils;
import app.gallery.MediaItem;
import app.util.MediaPicker;
import app.api.OfflineQueue;
import app.util.StringUtils;
import app.util.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import app.util.LayoutHelper;

/**
 * Acts as its own FilesCallback, so files chosen through the MediaPicker built in onCreateView can
 * come back in onFilesSelected.
 */
public class MaintenanceDetailFragment extends NetworkAwareFragment implements FilesCallback
{

    /**
     * Set only at the end of a successful onCreateView and cleared in onDestroyView; every
     * instance method here reads it without a null check, so none of them may run outside that
     * window.
     */
    public MaintenanceDetailBinding binding;
    /**
     * Raw map of task fields, read with the keys status, photo, description, completedOn,
     * completeBy, room, reportedBy and notes; absent keys fall back to empty text or 0.
     */
    public Map maintenanceData;
    /**
     * Status 0 is the code the switches label as open and incomplete, and it is also the default
     * when the map or the picker result has no value.
     */
    public static final int STATUS_OPEN = 0;
    /**
     * Built anew in every onCreateView with this fragment as both arguments, so a recreated view
     * gets a fresh picker.
     */
    public MediaPicker mediaController;
    /**
     * Stays null until the first file pick; each later pick replaces it, and destroying the view
     * does not reset it.
     */
    public MediaData media = null;
    /**
     * Cleared in onActivityResult when request 1003 returns RESULT_OK; nothing in this class sets
     * it to true.
     */
    public boolean isCapturing = false;
    /**
     * Current status code; 0 to 5 have their own labels, and 4 drives the completed look in
     * onCreateView. It is first read from the map, then replaced by status picks.
     */
    public int status;
    /**
     * Bottom padding in pixels that the scroll view gets while llBottom is not visible; it starts
     * at 0.
     */
    public int bottomPadding = 0;

    /**
     * Builds the whole screen in one pass: bind, size and style, fill from maintenanceData, then
     * attach listeners. The layout root must be a RelativeLayout, because it is cast for the
     * binding.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view is inflated without attaching it to the container, because the fragment manager
        // attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_maintenance_detail, container, false);

        // bind the layout's views; a missing one is reported by its resource name
        int missingId;
        // Each lookup records its id first, so on a break the exception names the first view not
        // found; binding is only assigned once all views exist.
        bound:
        {
            // A break out of this inner block skips creating the binding and drops to the throw
            // below; the normal path leaves both blocks through break bound.
            missing:
            {
                // Lookups run in a fixed order and the first null stops the chain, so when several
                // views are absent only the first in this order is reported.
                missingId = R.id.buttonContainer;
                LinearLayout buttonContainer = (LinearLayout) ViewFinder.findChildView(view, R.id.buttonContainer);
                if (buttonContainer == null) break missing;
                missingId = R.id.editDetails;
                EditText editDetails = (EditText) ViewFinder.findChildView(view, R.id.editDetails);
                if (editDetails == null) break missing;
                missingId = R.id.editNotes;
                EditText editNotes = (EditText) ViewFinder.findChildView(view, R.id.editNotes);
                if (editNotes == null) break missing;
                missingId = R.id.editRequestedBy;
                TextView editRequestedBy = (TextView) ViewFinder.findChildView(view, R.id.editRequestedBy);
                if (editRequestedBy == null) break missing;
                missingId = R.id.frVideoContainer;
                // This container must exist but is not passed to the binding.
                if ((FrameLayout) ViewFinder.findChildView(view, R.id.frVideoContainer) == null) break missing;
                missingId = R.id.imgBack;
                ImageView imgBack = (ImageView) ViewFinder.findChildView(view, R.id.imgBack);
                if (imgBack == null) break missing;
                missingId = R.id.imgCamera;
                ImageView imgCamera = (ImageView) ViewFinder.findChildView(view, R.id.imgCamera);
                if (imgCamera == null) break missing;
                missingId = R.id.imgCancel;
                ImageView imgCancel = (ImageView) ViewFinder.findChildView(view, R.id.imgCancel);
                if (imgCancel == null) break missing;
                missingId = R.id.imgDelete;
                ImageView imgDelete = (ImageView) ViewFinder.findChildView(view, R.id.imgDelete);
                if (imgDelete == null) break missing;
                missingId = R.id.imgPlay;
                ImageView imgPlay = (ImageView) ViewFinder.findChildView(view, R.id.imgPlay);
                if (imgPlay == null) break missing;
                missingId = R.id.imgSubmit;
                ImageView imgSubmit = (ImageView) ViewFinder.findChildView(view, R.id.imgSubmit);
                if (imgSubmit == null) break missing;
                missingId = R.id.imgTakenPhoto;
                ImageView imgTakenPhoto = (ImageView) ViewFinder.findChildView(view, R.id.imgTakenPhoto);
                if (imgTakenPhoto == null) break missing;
                missingId = R.id.llBottom;
                LinearLayout llBottom = (LinearLayout) ViewFinder.findChildView(view, R.id.llBottom);
                if (llBottom == null) break missing;
                missingId = R.id.llCompleteBy;
                LinearLayout llCompleteBy = (LinearLayout) ViewFinder.findChildView(view, R.id.llCompleteBy);
                if (llCompleteBy == null) break missing;
                missingId = R.id.llDetails;
                LinearLayout llDetails = (LinearLayout) ViewFinder.findChildView(view, R.id.llDetails);
                if (llDetails == null) break missing;
                missingId = R.id.llLocation;
                LinearLayout llLocation = (LinearLayout) ViewFinder.findChildView(view, R.id.llLocation);
                if (llLocation == null) break missing;
                missingId = R.id.llNotes;
                LinearLayout llNotes = (LinearLayout) ViewFinder.findChildView(view, R.id.llNotes);
                if (llNotes == null) break missing;
                missingId = R.id.llRequestedBy;
                LinearLayout llRequestedBy = (LinearLayout) ViewFinder.findChildView(view, R.id.llRequestedBy);
                if (llRequestedBy == null) break missing;
                missingId = R.id.llStatus;
                LinearLayout llStatus = (LinearLayout) ViewFinder.findChildView(view, R.id.llStatus);
                if (llStatus == null) break missing;
                missingId = R.id.llTakePhoto;
                LinearLayout llTakePhoto = (LinearLayout) ViewFinder.findChildView(view, R.id.llTakePhoto);
                if (llTakePhoto == null) break missing;
                missingId = R.id.rlBack;
                RelativeLayout rlBack = (RelativeLayout) ViewFinder.findChildView(view, R.id.rlBack);
                if (rlBack == null) break missing;
                missingId = R.id.rlCancel;
                RelativeLayout rlCancel = (RelativeLayout) ViewFinder.findChildView(view, R.id.rlCancel);
                if (rlCancel == null) break missing;
                missingId = R.id.rlDelete;
                RelativeLayout rlDelete = (RelativeLayout) ViewFinder.findChildView(view, R.id.rlDelete);
                if (rlDelete == null) break missing;
                missingId = R.id.rlHeader;
                RelativeLayout rlHeader = (RelativeLayout) ViewFinder.findChildView(view, R.id.rlHeader);
                if (rlHeader == null) break missing;
                missingId = R.id.rlSeparator1;
                RelativeLayout rlSeparator1 = (RelativeLayout) ViewFinder.findChildView(view, R.id.rlSeparator1);
                if (rlSeparator1 == null) break missing;
                missingId = R.id.rlSeparator2;
                RelativeLayout rlSeparator2 = (RelativeLayout) ViewFinder.findChildView(view, R.id.rlSeparator2);
                if (rlSeparator2 == null) break missing;
                missingId = R.id.rlSeparator3;
                RelativeLayout rlSeparator3 = (RelativeLayout) ViewFinder.findChildView(view, R.id.rlSeparator3);
                if (rlSeparator3 == null) break missing;
                missingId = R.id.rlSeparator4;
                RelativeLayout rlSeparator4 = (RelativeLayout) ViewFinder.findChildView(view, R.id.rlSeparator4);
                if (rlSeparator4 == null) break missing;
                missingId = R.id.rlSeparator5;
                RelativeLayout rlSeparator5 = (RelativeLayout) ViewFinder.findChildView(view, R.id.rlSeparator5);
                if (rlSeparator5 == null) break missing;
                missingId = R.id.rlSeparator6;
                RelativeLayout rlSeparator6 = (RelativeLayout) ViewFinder.findChildView(view, R.id.rlSeparator6);
                if (rlSeparator6 == null) break missing;
                missingId = R.id.rlSeparatorTakePhoto;
                RelativeLayout rlSeparatorTakePhoto = (RelativeLayout) ViewFinder.findChildView(view, R.id.rlSeparatorTakePhoto);
                if (rlSeparatorTakePhoto == null) break missing;
                missingId = R.id.rlSubmit;
                RelativeLayout rlSubmit = (RelativeLayout) ViewFinder.findChildView(view, R.id.rlSubmit);
                if (rlSubmit == null) break missing;
                missingId = R.id.rlTakePhoto;
                RelativeLayout rlTakePhoto = (RelativeLayout) ViewFinder.findChildView(view, R.id.rlTakePhoto);
                if (rlTakePhoto == null) break missing;
                missingId = R.id.rlVideoContainer;
                RelativeLayout rlVideoContainer = (RelativeLayout) ViewFinder.findChildView(view, R.id.rlVideoContainer);
                if (rlVideoContainer == null) break missing;
                missingId = R.id.scrollView;
                ScrollView scrollView = (ScrollView) ViewFinder.findChildView(view, R.id.scrollView);
                if (scrollView == null) break missing;
                missingId = R.id.txtCancel;
                TextView txtCancel = (TextView) ViewFinder.findChildView(view, R.id.txtCancel);
                if (txtCancel == null) break missing;
                missingId = R.id.txtCompleteBy;
                TextView txtCompleteBy = (TextView) ViewFinder.findChildView(view, R.id.txtCompleteBy);
                if (txtCompleteBy == null) break missing;
                missingId = R.id.txtCompleteByDate;
                TextView txtCompleteByDate = (TextView) ViewFinder.findChildView(view, R.id.txtCompleteByDate);
                if (txtCompleteByDate == null) break missing;
                missingId = R.id.txtDelete;
                TextView txtDelete = (TextView) ViewFinder.findChildView(view, R.id.txtDelete);
                if (txtDelete == null) break missing;
                missingId = R.id.txtDetails;
                TextView txtDetails = (TextView) ViewFinder.findChildView(view, R.id.txtDetails);
                if (txtDetails == null) break missing;
                missingId = R.id.txtHeader;
                TextView txtHeader = (TextView) ViewFinder.findChildView(view, R.id.txtHeader);
                if (txtHeader == null) break missing;
                missingId = R.id.txtLocation;
                TextView txtLocation = (TextView) ViewFinder.findChildView(view, R.id.txtLocation);
                if (txtLocation == null) break missing;
                missingId = R.id.txtLocationData;
                TextView txtLocationData = (TextView) ViewFinder.findChildView(view, R.id.txtLocationData);
                if (txtLocationData == null) break missing;
                missingId = R.id.txtNotes;
                TextView txtNotes = (TextView) ViewFinder.findChildView(view, R.id.txtNotes);
                if (txtNotes == null) break missing;
                missingId = R.id.txtRequestedBy;
                TextView txtRequestedBy = (TextView) ViewFinder.findChildView(view, R.id.txtRequestedBy);
                if (txtRequestedBy == null) break missing;
                missingId = R.id.txtStatus;
                TextView txtStatus = (TextView) ViewFinder.findChildView(view, R.id.txtStatus);
                if (txtStatus == null) break missing;
                missingId = R.id.txtStatusData;
                TextView txtStatusData = (TextView) ViewFinder.findChildView(view, R.id.txtStatusData);
                if (txtStatusData == null) break missing;
                missingId = R.id.txtSubmit;
                TextView txtSubmit = (TextView) ViewFinder.findChildView(view, R.id.txtSubmit);
                if (txtSubmit == null) break missing;
                missingId = R.id.txtTapTakePhoto;
                TextView txtTapTakePhoto = (TextView) ViewFinder.findChildView(view, R.id.txtTapTakePhoto);
                if (txtTapTakePhoto == null) break missing;
                missingId = R.id.vvSelected;
                VideoView vvSelected = (VideoView) ViewFinder.findChildView(view, R.id.vvSelected);
                if (vvSelected == null) break missing;

                // All arguments are non-null at this point, and their order must match the binding
                // constructor's parameters, since many of them share a type and a swap would still
                // compile.
                binding = new MaintenanceDetailBinding((RelativeLayout) view, buttonContainer,
                        editDetails, editNotes, editRequestedBy, imgBack, imgCamera, imgCancel,
                        imgDelete, imgPlay, imgSubmit, imgTakenPhoto, llBottom,
                        llCompleteBy, llDetails, llLocation, llNotes,
                        llRequestedBy, llStatus, llTakePhoto, rlBack,
                        rlCancel, rlDelete, rlHeader, rlSeparator1,
                        rlSeparator2, rlSeparator3, rlSeparator4, rlSeparator5,
                        rlSeparator6, rlSeparatorTakePhoto, rlSubmit, rlTakePhoto,
                        rlVideoContainer, scrollView, txtCancel, txtCompleteBy, txtCompleteByDate,
                        txtDelete, txtDetails, txtHeader, txtLocation, txtLocationData,
                        txtNotes, txtRequestedBy, txtStatus, txtStatusData, txtSubmit,
                        txtTapTakePhoto, vvSelected);
                // Jumps past the throw, so only a missing view reaches the resource-name lookup.
                break bound;
            }
            // Reached only through break missing; this fails fast with the resource name instead
            // of a later null dereference.
            String resourceName = view.getResources().getResourceName(missingId);
            // If imgCamera were missing, missingId would hold R.id.imgCamera, and the message
            // would end with its full resource name, package prefix and "id/imgCamera" included.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The picker is created only after binding succeeds, so a missing view throws before any
        // picker exists.
        mediaController = new MediaPicker(this, this);

        // Layout params are changed in place and then set back; the setLayoutParams call is what
        // makes the view pick up the new size.
        RelativeLayout.LayoutParams headerParams = (RelativeLayout.LayoutParams) binding.rlHeader.getLayoutParams();
        headerParams.height = LayoutHelper.toPx(2, 45.0F);
        headerParams.topMargin = LayoutHelper.toPx(0, 2.0F);
        binding.rlHeader.setLayoutParams(headerParams);
        // The header label is styled before its text is set; the same label style is reused for
        // each row title below.
        FontManager.applyLabelStyle(binding.txtHeader, 17, 2);
        binding.txtHeader.setText(getString(R.string.strMaintenanceTaskDetails));

        // Only the height of the take-photo area is fixed here; its width comes from the layout.
        LinearLayout.LayoutParams takePhotoParams = (LinearLayout.LayoutParams) binding.rlTakePhoto.getLayoutParams();
        takePhotoParams.height = LayoutHelper.toPx(1, 332.0F);
        binding.rlTakePhoto.setLayoutParams(takePhotoParams);

        // The camera icon gets a fixed width and a bottom margin that separates it from the
        // caption under it.
        LinearLayout.LayoutParams cameraParams = (LinearLayout.LayoutParams) binding.imgCamera.getLayoutParams();
        cameraParams.width = LayoutHelper.toPx(1, 118.0F);
        cameraParams.bottomMargin = LayoutHelper.toPx(1, 20.0F);
        binding.imgCamera.setLayoutParams(cameraParams);

        // The caption under the camera icon uses the caption style rather than the label style of
        // the row titles.
        TextView tapTxt =binding.txtTapTakePhoto;
        FontManager.applyCaptionStyle(tapTxt, 20, 0);
        tapTxt.setText(getString(R.string.strTaptotakePhoto));

        // This divider height becomes the model that every row separator copies below.
        RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams) binding.rlSeparatorTakePhoto.getLayoutParams();
        dividerParams.height = LayoutHelper.toPx(5, 1.0F);
        binding.rlSeparatorTakePhoto.setLayoutParams(dividerParams);

        // One horizontal padding value is shared by the details, complete-by, location, status and
        // requested-by rows, and the notes row uses it on all four sides.
        int padding = LayoutHelper.toPx(1, 18.0F);
        binding.llDetails.setPadding(padding, 0, padding, 0);

        FontManager.applyLabelStyle(binding.txtDetails, 17, 2);
        binding.txtDetails.setText(getString(R.string.strDetails));

        // The details field gets the value style and a hint, and its text is filled from the map
        // later in this method.
        FontManager.applyValueStyle(binding.editDetails, 17, 2);
        binding.editDetails.setHint(getString(R.string.strEnterJobDetails));

        // The details, complete-by, location, status and requested-by rows all get the same height
        // from the same toPx call, so they line up.
        LinearLayout.LayoutParams detailParams = (LinearLayout.LayoutParams) binding.llDetails.getLayoutParams();
        detailParams.height = LayoutHelper.toPx(1, 88.0F);
        binding.llDetails.setLayoutParams(detailParams);

        LinearLayout.LayoutParams separatorDetailParams = (LinearLayout.LayoutParams) binding.rlSeparator1.getLayoutParams();
        // Every row separator reuses this first divider height so all dividers match.
        separatorDetailParams.height = dividerParams.height;
        binding.rlSeparator1.setLayoutParams(separatorDetailParams);

        binding.llCompleteBy.setPadding(padding, 0, padding, 0);

        FontManager.applyLabelStyle(binding.txtCompleteBy, 17, 2);
        binding.txtCompleteBy.setText(getString(R.string.strCompleteBy));

        // This placeholder text is replaced by the date from the map further down.
        FontManager.applyValueStyle(binding.txtCompleteByDate, 17, 2);
        binding.txtCompleteByDate.setText(getString(R.string.strSelectDueDate));

        LinearLayout.LayoutParams completeParams = (LinearLayout.LayoutParams) binding.llCompleteBy.getLayoutParams();
        completeParams.height = LayoutHelper.toPx(1, 88.0F);
        binding.llCompleteBy.setLayoutParams(completeParams);

        LinearLayout.LayoutParams separatorCompleteParams = (LinearLayout.LayoutParams) binding.rlSeparator2.getLayoutParams();
        separatorCompleteParams.height = dividerParams.height;
        binding.rlSeparator2.setLayoutParams(separatorCompleteParams);

        binding.llLocation.setPadding(padding, 0, padding, 0);

        FontManager.applyLabelStyle(binding.txtLocation, 17, 2);
        binding.txtLocation.setText(getString(R.string.strLocation));

        // Only the style is set here; the text is written after the room lookup below.
        FontManager.applyValueStyle(binding.txtLocationData, 17, 2);

        LinearLayout.LayoutParams locationParams = (LinearLayout.LayoutParams) binding.llLocation.getLayoutParams();
        locationParams.height = LayoutHelper.toPx(1, 88.0F);
        binding.llLocation.setLayoutParams(locationParams);

        LinearLayout.LayoutParams separatorLocationParams = (LinearLayout.LayoutParams) binding.rlSeparator3.getLayoutParams();
        separatorLocationParams.height = dividerParams.height;
        binding.rlSeparator3.setLayoutParams(separatorLocationParams);

        binding.llStatus.setPadding(padding, 0, padding, 0);

        FontManager.applyLabelStyle(binding.txtStatus, 17, 2);
        binding.txtStatus.setText(getString(R.string.strStatus));

        FontManager.applyValueStyle(binding.txtStatusData, 17, 2);
        LinearLayout.LayoutParams statusParams = (LinearLayout.LayoutParams) binding.llStatus.getLayoutParams();
        statusParams.height = LayoutHelper.toPx(1, 88.0F);
        binding.llStatus.setLayoutParams(statusParams);

        // The status row's divider is rlSeparator5 and the requested-by row's is rlSeparator4, so
        // each divider is matched by its id and not by the order of its number.
        LinearLayout.LayoutParams separatorStatusParams = (LinearLayout.LayoutParams) binding.rlSeparator5.getLayoutParams();
        separatorStatusParams.height = dividerParams.height;
        binding.rlSeparator5.setLayoutParams(separatorStatusParams);


        binding.llRequestedBy.setPadding(padding, 0, padding, 0);

        FontManager.applyLabelStyle(binding.txtRequestedBy, 17, 2);
        binding.txtRequestedBy.setText(getString(R.string.strRequestedBy));
        FontManager.applyValueStyle(binding.editRequestedBy, 17, 2);
        LinearLayout.LayoutParams requestParams = (LinearLayout.LayoutParams) binding.llRequestedBy.getLayoutParams();
        requestParams.height = LayoutHelper.toPx(1, 88.0F);
        binding.llRequestedBy.setLayoutParams(requestParams);

        LinearLayout.LayoutParams separatorRequestParams = (LinearLayout.LayoutParams) binding.rlSeparator4.getLayoutParams();
        separatorRequestParams.height = dividerParams.height;
        binding.rlSeparator4.setLayoutParams(separatorRequestParams);

        // The notes row is the only row padded on top and bottom as well as on the sides.
        binding.llNotes.setPadding(padding, padding, padding, padding);

        FontManager.applyLabelStyle(binding.txtNotes, 17, 3);
        binding.txtNotes.setText(getString(R.string.strMaintenanceNotes));

        FontManager.applyValueStyle(binding.editNotes, 17, 2);
        binding.editNotes.setHint(getString(R.string.strNotetext));
        // For notes, the height is set on the edit field itself rather than on its row, unlike the
        // rows above.
        LinearLayout.LayoutParams notesParams = (LinearLayout.LayoutParams) binding.editNotes.getLayoutParams();
        notesParams.height = LayoutHelper.toPx(1, 60.0F);
        binding.editNotes.setLayoutParams(notesParams);

        LinearLayout.LayoutParams separatorNotesParams = (LinearLayout.LayoutParams) binding.rlSeparator6.getLayoutParams();
        separatorNotesParams.height = dividerParams.height;
        binding.rlSeparator6.setLayoutParams(separatorNotesParams);


        // The container holding the cancel, delete and submit buttons gets its own fixed height.
        LinearLayout.LayoutParams buttonContainerParams = (LinearLayout.LayoutParams) binding.buttonContainer.getLayoutParams();
        buttonContainerParams.height =  LayoutHelper.toPx(0, 65.0F);
        binding.buttonContainer.setLayoutParams(buttonContainerParams);

        // Delete and submit copy this width below, so the three action icons are always the same
        // size.
        RelativeLayout.LayoutParams cancelIconParams = (RelativeLayout.LayoutParams) binding.imgCancel.getLayoutParams();
        cancelIconParams.width  = LayoutHelper.toPx(0, 28.0F);
        binding.imgCancel.setLayoutParams(cancelIconParams);

        TextView canceltxt = binding.txtCancel;
        // The cancel, delete and submit labels all use the same button style.
        FontManager.applyButtonStyle(canceltxt, 0);
        canceltxt.setText(getString(R.string.strCancel));

        RelativeLayout.LayoutParams deleteIconParams = (RelativeLayout.LayoutParams) binding.imgDelete.getLayoutParams();
        deleteIconParams.width  = cancelIconParams.width;
        binding.imgDelete.setLayoutParams(deleteIconParams);

        TextView deletetxt = binding.txtDelete;
        FontManager.applyButtonStyle(deletetxt, 0);
        deletetxt.setText(getString(R.string.strDeleteTask));

        RelativeLayout.LayoutParams submitIconParams = (RelativeLayout.LayoutParams) binding.imgSubmit.getLayoutParams();
        submitIconParams.width  = cancelIconParams.width;
        binding.imgSubmit.setLayoutParams(submitIconParams);

        TextView update = binding.txtSubmit;
        FontManager.applyButtonStyle(update, 0);
        update.setText(getString(R.string.strUpdateSave));

        RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) binding.rlBack.getLayoutParams();
        // The back tap area's width is set first, because the icon width below is computed from
        // it.
        backParams.width = LayoutHelper.toPx(1, 98.0F);
        binding.rlBack.setLayoutParams(backParams);

        RelativeLayout.LayoutParams backIconParams = (RelativeLayout.LayoutParams) binding.imgBack.getLayoutParams();
        // The back icon keeps a fixed share of its container width, 55/98 on tablets and 60/98
        // otherwise; a 98 px container gives a 55 or 60 px icon.
        backIconParams.width = (int) (backParams.width * (AppHelper.isTablet() ? 55.0f : 60.0f) / 98.0f);
        binding.imgBack.setLayoutParams(backIconParams);

        // Status defaults to 0 when the map has no "status" entry; maintenanceData must be
        // assigned before the view is created, since it is read throughout onCreateView.
        status =  StringUtils.readInt(0, maintenanceData, "status");

        // The play button width is independent of the back and action icons.
        RelativeLayout.LayoutParams imgPlayParams = (RelativeLayout.LayoutParams) binding.imgPlay.getLayoutParams();
        imgPlayParams.width = LayoutHelper.toPx(1, 68.0F);
        binding.imgPlay.setLayoutParams(imgPlayParams);


        // A missing photo entry gives "", which contains none of the checked extensions, so it
        // reaches the take-photo placeholder branch.
        String selected = MapUtils.getString(maintenanceData, "photo", "");
        // The media kind is chosen by substring, so any path containing "jpg" or "png" anywhere is
        // treated as an image, checked before "mp4".
        if (selected.contains("jpg") || selected.contains("png"))
        {
            // INVISIBLE keeps the placeholder's space in the layout while the photo is drawn on
            // top, whereas GONE removes the unused video container entirely.
            binding.llTakePhoto.setVisibility(View.INVISIBLE);
            // With DiskCacheStrategy.NONE, Glide neither writes nor reads its disk cache for this
            // preview, so every view creation loads the stored photo again.
            Glide.with(this).asDrawable().load(selected)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate()
                    .into(binding.imgTakenPhoto);
            binding.imgTakenPhoto.setVisibility(View.VISIBLE);
            binding.rlVideoContainer.setVisibility(View.GONE);
        }
        else if (selected.contains("mp4"))
        {
            // The video branch shows the container and play button but leaves playback to the play
            // listener.
            binding.llTakePhoto.setVisibility(View.INVISIBLE);
            binding.rlVideoContainer.setVisibility(View.VISIBLE);
            binding.imgTakenPhoto.setVisibility(View.GONE);
            binding.imgPlay.setVisibility(View.VISIBLE);
            binding.vvSelected.setVideoPath(selected);
            // Seeking to 1 ms makes the video view show a first frame as a preview instead of
            // staying blank until played.
            binding.vvSelected.seekTo(1);
         }
        else
        {
            // For a path like "scan.pdf" or "", neither branch above matches, so only the
            // take-photo prompt is shown.
            binding.rlVideoContainer.setVisibility(View.GONE);
            binding.imgTakenPhoto.setVisibility(View.GONE);
            binding.llTakePhoto.setVisibility(View.VISIBLE);
        }

        binding.editDetails.setText(MapUtils.getString(maintenanceData, "description", ""));
        // Both branches below overwrite this value; it is shown exactly as stored, with no date
        // formatting.
        String selectDate = "";

        // Status 4 is the completed state, so the date row shows when the task was finished
        // instead of its due date.
        if(status == 4)
        {
            selectDate = MapUtils.getString(maintenanceData, "completedOn", "");
        }
        else
        {
            selectDate = MapUtils.getString(maintenanceData, "completeBy", "");
        }

        binding.txtCompleteByDate.setText(selectDate);
        binding.txtLocationData.setText(getString(R.string.strSelectaLocation));
        // getAsString turns a numeric room id into text, so the case-insensitive comparison below
        // still works.
        String roomId = MapUtils.getAsString(maintenanceData, "room", "");
        String locationName = "";
        // When user meta is null the lookup is skipped, and the location label ends up empty.
        UserMetaModel mUserMeta = getMAppGlobal().getUserMeta();
        // The location name is looked up from the task's "room" id, matched case-insensitively
        // against room ids; with no value or no user meta the label stays empty.
        if (!roomId.isEmpty() && mUserMeta != null)
        {
            // Labelled so a match in an inner room loop ends the search over every location,
            // keeping the first room whose id matches.
            location: for (LocationModel location : mUserMeta.locations)
            {
                for (RoomModel room : (ArrayList<RoomModel>) location.getRoomsWithHeaders())
                {
                    // The comparison ignores case, so a task room id "r12" matches a room whose id
                    // is "R12"; room.id must be non-null for the call to work.
                    if (room.id.equalsIgnoreCase(roomId))
                    {
                        locationName = room.name;
                        break location;
                    }
                }
            }
        }
        // This overwrites the "select a location" prompt set just above, so an unmatched id leaves
        // the label blank rather than showing the prompt.
        binding.txtLocationData.setText(locationName);
        // Codes 0 to 5 each get their own label, while any other stored value, such as 6 or -1,
        // shows the in-progress text, the same as 1.
        switch (status)
        {
            case 0:
                binding.txtStatusData.setText(getString(R.string.strOpenIncomplete));
                break;
            case 1:
                binding.txtStatusData.setText(getString(R.string.strInProgress));
                break;
            case 2:
                binding.txtStatusData.setText(getString(R.string.strApprovedbySupervisor));
                break;
            case 3:
                binding.txtStatusData.setText(getString(R.string.strCancelledbySupervisor));
                break;
            case 4:
                binding.txtStatusData.setText(getString(R.string.strCompleted));
                break;
            case 5:
                binding.txtStatusData.setText(getString(R.string.strUnabletofix));
                break;
            default:
                binding.txtStatusData.setText(getString(R.string.strInProgress));
        }

        // The requester is shown as stored; an absent reportedBy entry leaves the field empty.
        binding.editRequestedBy.setText(MapUtils.getString(maintenanceData, "reportedBy", ""));

        // Completed tasks get every row greyed, the bottom bar hidden and notes deactivated;
        // otherwise only status and notes get a white background, marking them as the rows left
        // editable.
        if(status == 4)
        {
            // For a completed task every row gets the same gray background, the status and notes
            // rows included.
            binding.llDetails.setBackgroundColor(getResources().getColor(R.color.colorGray5));
            binding.llCompleteBy.setBackgroundColor(getResources().getColor(R.color.colorGray5));
            binding.llLocation.setBackgroundColor(getResources().getColor(R.color.colorGray5));
            binding.llStatus.setBackgroundColor(getResources().getColor(R.color.colorGray5));
            binding.llRequestedBy.setBackgroundColor(getResources().getColor(R.color.colorGray5));
            binding.llNotes.setBackgroundColor(getResources().getColor(R.color.colorGray5));
            // With View.GONE, updateBottomBarVisibility gives the scroll view bottomPadding, which
            // is 0 px unless the field was changed beforehand.
            updateBottomBarVisibility(View.GONE);
            binding.editNotes.setActivated(false);
        }
        else
        {
            // Only the status and notes rows differ from the completed case; the other four stay
            // gray.
            binding.llDetails.setBackgroundColor(getResources().getColor(R.color.colorGray5));
            binding.llCompleteBy.setBackgroundColor(getResources().getColor(R.color.colorGray5));
            binding.llLocation.setBackgroundColor(getResources().getColor(R.color.colorGray5));
            binding.llStatus.setBackgroundColor(getResources().getColor(android.R.color.white));
            binding.llRequestedBy.setBackgroundColor(getResources().getColor(R.color.colorGray5));
            binding.llNotes.setBackgroundColor(getResources().getColor(android.R.color.white));
            // A visible bar sets the scroll view's bottom padding to 0.
            updateBottomBarVisibility(View.VISIBLE);

            binding.editNotes.setActivated(true);
        }

        // Notes are filled after the activation state is set, so the text appears in both the
        // completed and the open layout.
        binding.editNotes.setText(MapUtils.getString(maintenanceData, "notes", ""));

        // Each listener gets this fragment and a code that picks its action: 0 back, 1 cancel, 2
        // delete, 3 status row, 4 submit, 5 play, 6 take photo, as attached to these views.
        binding.rlBack.setOnClickListener(new MaintenanceActionListener(this, 0));
        binding.rlCancel.setOnClickListener(new MaintenanceActionListener(this, 1));
        binding.rlDelete.setOnClickListener(new MaintenanceActionListener(this, 2));
        binding.llStatus.setOnClickListener(new MaintenanceActionListener(this, 3));
        binding.rlSubmit.setOnClickListener(new MaintenanceActionListener(this, 4));
        binding.imgPlay.setOnClickListener(new MaintenanceActionListener(this, 5));
        binding.rlTakePhoto.setOnClickListener(new MaintenanceActionListener(this, 6));

        // When the selected video finishes, CompletionVisibilityListener with kind 1 runs for this
        // fragment.
        binding.vvSelected.setOnCompletionListener(new CompletionVisibilityListener(this, 1));
        // The returned root is the same view that the binding wraps.
        return view;
    }

    @Override
    public final void onDestroyView()
    {
        // The superclass teardown runs first, and the views are released after it.
        super.onDestroyView();
        // The binding holds views of the destroyed hierarchy; clearing it releases them, so code
        // reaching binding after this point sees null.
        binding = null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The superclass runs first so it can also handle the result; the codes below are then
        // checked here.
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 returns the status picker's choice and 1003 a media capture; other codes
        // are ignored.
        switch (requestCode)
        {
            case 1001:
                // A non-OK result leaves both the status and its label unchanged.
                if (resultCode == Activity.RESULT_OK)
                {
                    // A missing "index" extra falls back to 0, which reads as the open status;
                    // data must be non-null here or getIntExtra throws.
                    status = data.getIntExtra("index", 0);
                    // picked indices from 2 upwards stand for status values two higher
                    status = status >= 2 ? status + 2 : status;
                    // Any status outside 0 to 5 is shown as in progress, matching the initial
                    // display in onCreateView.
                    switch (status)
                    {
                        // For example, picker index 2 becomes status 4 and shows completed, and
                        // index 3 becomes 5 and shows unable to fix; a pick can never produce 2 or
                        // 3. Only the label changes here, and row colours and the bottom bar keep
                        // the look chosen in onCreateView.
                        case 0:
                            binding.txtStatusData.setText(getString(R.string.strOpenIncomplete));
                            break;
                        case 1:
                            binding.txtStatusData.setText(getString(R.string.strInProgress));
                            break;
                        case 2:
                            binding.txtStatusData.setText(getString(R.string.strApprovedbySupervisor));
                            break;
                        case 3:
                            binding.txtStatusData.setText(getString(R.string.strCancelledbySupervisor));
                            break;
                        case 4:
                            binding.txtStatusData.setText(getString(R.string.strCompleted));
                            break;
                        case 5:
                            binding.txtStatusData.setText(getString(R.string.strUnabletofix));
                            break;
                        default:
                            binding.txtStatusData.setText(getString(R.string.strInProgress));
                            break;
                    }
                }
                break;
            // MaintenanceDeleteCallback also passes code 1003 to AppHelper.showAlertForResult
            // after a failed delete.
            case 1003:
                if (resultCode == Activity.RESULT_OK)
                {
                    // The capture flag is cleared only on success, so a cancelled capture leaves
                    // it set.
                    isCapturing = false;
                    // Leaves the screen through the same call that MaintenanceDeleteCallback uses
                    // after a successful delete.
                    dismissKeyboardAndPop();
                }
                break;
        }
    }

    /**
     * Builds a status, notes and optional photo update for one task and queues it for offline
     * delivery instead of sending it directly; a null activity queues nothing.
     */
    public static void updateMaintenance(final Fragment activity, HashMap data ,String requestID)
    {
        // The fragment is needed for its string resources; a null fragment returns before anything
        // is read or queued.
        if(activity == null)
        {
            return;
        }
        // These keys differ from the ones onCreateView reads: the photo comes from "url", not
        // "photo", and the id from "id".
        String notes = MapUtils.getString(data, "notes", "");
        // A missing status gives 0, so an update built from a map without one sends the open
        // status.
        int status = MapUtils.getInt(data, "status", 0);
        String photo = MapUtils.getString(data, "url", "");
        String snagId = MapUtils.getAsString(data, "id", "");

        // The put body carries only notes, status and an optional photo; the task id is sent
        // separately as extraId.
        MaintenancePutRequest putRequest = new MaintenancePutRequest();
        putRequest.setMaint_notes(notes);
        putRequest.setStatus(status);
        // An empty "url" leaves the photo unset so the request does not carry an empty photo
        // value.
        if (!"".equals(photo))
        {
            putRequest.setPhoto(photo);
        }
        // The caller's request id is passed to the queued request unchanged.
        ApiRequest2 queuedRequest = new ApiRequest2(requestID);
        queuedRequest.endpoint = "apiMaintenanceMaintenanceIdPut";
        queuedRequest.body = putRequest;
        // The task id is sent as a path parameter; MapUtils.getAsString is used, so a non-string
        // id is still turned into text.
        queuedRequest.extraId = snagId;
        // Title and icon are the same as for the maintenance delete in MaintenanceDeleteCallback;
        // only the subtitle, Update rather than Delete, tells the two apart.
        queuedRequest.title = activity.getString(R.string.strMaintenance);
        queuedRequest.subtitle = "Update";
        queuedRequest.iconRes = R.mipmap.ic_menu_maintenance;

        // The request is handed to the shared OfflineQueue instance, and the method returns
        // without waiting for any result.
        OfflineQueue.getInstance()
                .enqueue(queuedRequest);
    }


    @Override
    public void onFilesSelected(List filesList)
    {
        // Only the first selected file is used; an empty selection leaves the current media and
        // views untouched.
        if (!filesList.isEmpty())
        {
            // Elements of the raw list must be MediaItem, or this cast throws ClassCastException.
            MediaItem item = (MediaItem) filesList.get(0);
            // Picking a file replaces any earlier pick and switches the preview from video to the
            // image view.
            media = new MediaData(item.path, item.isVideo, false, null);
            // These three visibility changes match the image branch of onCreateView, so a pick
            // always ends in the still-image layout.
            binding.llTakePhoto.setVisibility(View.INVISIBLE);
            binding.rlVideoContainer.setVisibility(View.GONE);
            binding.imgTakenPhoto.setVisibility(View.VISIBLE);
            // Unlike the stored photo in onCreateView, this load uses DiskCacheStrategy.ALL and
            // shows the nophotos drawable until the bitmap is ready.
            Glide.with(this).asBitmap().load(media.getPath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.nophotos)
                    .dontAnimate()
                    .into(binding.imgTakenPhoto);

        }
    }
    @Override
    public final void onPause()
    {
        // onPause runs before onDestroyView, so binding is still set when the player is checked.
        super.onPause();
        // Only a playing video is paused; it is rewound to the preview frame and the play button
        // shown again so the user can restart it.
        if (binding.vvSelected.isPlaying())
        {
            // Failures while pausing or seeking are ignored so that leaving the screen is never
            // blocked by the player.
            try
            {
                binding.vvSelected.pause();
                binding.vvSelected.seekTo(1);
            }
            catch (Exception ignored)
            {

            }
            // The play button is shown again only when a video was playing, even if the pause or
            // seek above threw.
            binding.imgPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides the action bar at the bottom and adjusts the scroll view's bottom padding to
     * match.
     */
    public final void updateBottomBarVisibility(int visibility)
    {
        // The visibility is set before the padding is computed, because the padding reads it back
        // from the view.
        binding.llBottom.setVisibility(visibility);
        // Bottom padding applies only while the bar is hidden, so scroll content is not hidden
        // behind a visible bar; bottomPadding stays 0 unless set elsewhere.
        binding.scrollView.setPadding(0, 0, 0, binding.llBottom.getVisibility() == View.VISIBLE ? 0 : bottomPadding);
    }

    /**
     * The bottom bar and the button container each get their own insets listener, with kinds 7 and
     * 26.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Insets listeners are attached after the view exists, since binding is only set in
        // onCreateView.
        ViewCompat.setOnApplyWindowInsetsListener(binding.llBottom, new ViewInsetsListener(this, 7));
        // InsetsListener is given only a kind and no fragment reference, unlike ViewInsetsListener
        // above.
        ViewCompat.setOnApplyWindowInsetsListener(binding.buttonContainer, new InsetsListener(26));
    }
}
