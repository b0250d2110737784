/*
 * Builds and runs a form for a new maintenance task, with a photo area, a details field, a
 * complete-by row, a location row, a requested-by row and back, cancel and submit controls.
 * onCreateView checks that every required view exists, wraps them in one binding, sizes and styles
 * them, and attaches click and playback listeners. Picked media arrives through onFilesSelected
 * and is stored in media. A room chosen on another screen arrives through onActivityResult and
 * sets roomId. The static submitMaintenance turns a property map into a maintenance post request
 * and hands it to the offline queue. binding exists only between onCreateView and onDestroyView,
 * so every instance method that reads it must run in that window.
 */
package com.brivolin.androidClassroom.fragment;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import androidx.core.view.ViewCompat;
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
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.model.MediaData;
import com.brivolin.androidClassroom.model.RoomModel;
import com.brivolin.androidClassroom.model.UserMetaModel;
import com.brivolin.droidsdk.model.MaintenancePostRequest;

import androidx.fragment.app.Fragment;

import app.api.ApiRequest2;
import app.api.AppHelper;
import app.api.FilesCallback;
import app.api.FontManager;
import app.binding.FragmentMaintenanceNewBinding;
import app.gallery.MediaItem;
import app.util.MediaPicker;
import app.api.OfflineQueue;
import go.MapUtils;
import app.util.ViewFinder;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import app.util.LayoutHelper;

/**
 * Acts as its own FilesCallback: the MediaPicker built in onCreateView receives this fragment for
 * both constructor arguments, and picked files come back through onFilesSelected.
 */
public class MaintenanceNewFragment extends NetworkAwareFragment implements FilesCallback {

    /**
     * Set in onCreateView and cleared in onDestroyView; each method that dereferences it assumes
     * the view currently exists.
     */
    public FragmentMaintenanceNewBinding binding;
    /**
     * Rebuilt every time onCreateView creates the view.
     */
    public MediaPicker presenter;

    /**
     * Stays null until onFilesSelected gets a non-empty list; then holds the first file's path and
     * whether it is a video.
     */
    public MediaData media = null;
    /**
     * Starts as "0" and takes the chosen room's id when a request-code 1001 result returns
     * RESULT_OK.
     */
    public String roomId = "0";
    /**
     * Stamped with the current time each time onCreateView builds the view.
     */
    public Date startTime;
    /**
     * Cleared to false when a request-code 1000 result returns RESULT_OK.
     */
    public boolean photoPending = false;

    /**
     * Raw lists whose elements are cast to RoomModel in onActivityResult; whichever list a
     * location result points at must be filled before that result arrives.
     */
    public List firstTabRooms, secondTabRooms;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_maintenance_new, container, false);

        // Every required view must be present, otherwise the id of the missing one is reported
        int id;
        // Each lookup stores its id in id before the null check, so a break leaves id naming the
        // first missing view and control jumps to the throw after the block. Example: if
        // editDetails is absent, id stays R.id.editDetails and the message names that view.
        missingId: {
            id = R.id.buttonContainer;
            LinearLayout buttonContainer = (LinearLayout) ViewFinder.findChildViewById(root, id);
            if (buttonContainer == null) break missingId;
            id = R.id.editDetails;
            EditText editDetails = (EditText) ViewFinder.findChildViewById(root, id);
            if (editDetails == null) break missingId;
            id = R.id.editRequestedBy;
            TextView editRequestedByView = (TextView) ViewFinder.findChildViewById(root, id);
            if (editRequestedByView == null) break missingId;
            id = R.id.frVideoContainer;
            // The video frame layout is only checked for presence; it is not kept in a variable or
            // passed to the binding.
            if ((FrameLayout) ViewFinder.findChildViewById(root, id) == null) break missingId;
            id = R.id.imgBack;
            ImageView imgBack = (ImageView) ViewFinder.findChildViewById(root, id);
            if (imgBack == null) break missingId;
            id = R.id.imgCamera;
            ImageView imgCamera = (ImageView) ViewFinder.findChildViewById(root, id);
            if (imgCamera == null) break missingId;
            id = R.id.imgCancel;
            ImageView imgCancel = (ImageView) ViewFinder.findChildViewById(root, id);
            if (imgCancel == null) break missingId;
            id = R.id.imgPlay;
            ImageView imgPlay = (ImageView) ViewFinder.findChildViewById(root, id);
            if (imgPlay == null) break missingId;
            id = R.id.imgSubmit;
            ImageView imgSubmit = (ImageView) ViewFinder.findChildViewById(root, id);
            if (imgSubmit == null) break missingId;
            id = R.id.imgTakenPhoto;
            ImageView imgTakenPhoto = (ImageView) ViewFinder.findChildViewById(root, id);
            if (imgTakenPhoto == null) break missingId;
            id = R.id.llBottom;
            LinearLayout llBottom = (LinearLayout) ViewFinder.findChildViewById(root, id);
            if (llBottom == null) break missingId;
            id = R.id.llCompleteBy;
            LinearLayout llCompleteBy = (LinearLayout) ViewFinder.findChildViewById(root, id);
            if (llCompleteBy == null) break missingId;
            id = R.id.llDetails;
            LinearLayout llDetails = (LinearLayout) ViewFinder.findChildViewById(root, id);
            if (llDetails == null) break missingId;
            id = R.id.llLocation;
            LinearLayout llLocation = (LinearLayout) ViewFinder.findChildViewById(root, id);
            if (llLocation == null) break missingId;
            id = R.id.llRequestedBy;
            LinearLayout llRequestedBy = (LinearLayout) ViewFinder.findChildViewById(root, id);
            if (llRequestedBy == null) break missingId;
            id = R.id.llTakePhoto;
            LinearLayout llTakePhoto = (LinearLayout) ViewFinder.findChildViewById(root, id);
            if (llTakePhoto == null) break missingId;
            id = R.id.rlBack;
            RelativeLayout rlBack = (RelativeLayout) ViewFinder.findChildViewById(root, id);
            if (rlBack == null) break missingId;
            id = R.id.rlCancel;
            RelativeLayout rlCancel = (RelativeLayout) ViewFinder.findChildViewById(root, id);
            if (rlCancel == null) break missingId;
            id = R.id.rlHeader;
            RelativeLayout rlHeader = (RelativeLayout) ViewFinder.findChildViewById(root, id);
            if (rlHeader == null) break missingId;
            id = R.id.rlSeparator;
            RelativeLayout rlSeparator = (RelativeLayout) ViewFinder.findChildViewById(root, id);
            if (rlSeparator == null) break missingId;
            id = R.id.rlSeparator1;
            RelativeLayout rlSeparator1 = (RelativeLayout) ViewFinder.findChildViewById(root, id);
            if (rlSeparator1 == null) break missingId;
            id = R.id.rlSeparator2;
            RelativeLayout rlSeparator2 = (RelativeLayout) ViewFinder.findChildViewById(root, id);
            if (rlSeparator2 == null) break missingId;
            id = R.id.rlSeparator3;
            RelativeLayout rlSeparator3 = (RelativeLayout) ViewFinder.findChildViewById(root, id);
            if (rlSeparator3 == null) break missingId;
            id = R.id.rlSeparator4;
            RelativeLayout rlSeparator4 = (RelativeLayout) ViewFinder.findChildViewById(root, id);
            if (rlSeparator4 == null) break missingId;
            id = R.id.rlSubmit;
            RelativeLayout rlSubmit = (RelativeLayout) ViewFinder.findChildViewById(root, id);
            if (rlSubmit == null) break missingId;
            id = R.id.rlTakePhoto;
            RelativeLayout rlTakePhoto = (RelativeLayout) ViewFinder.findChildViewById(root, id);
            if (rlTakePhoto == null) break missingId;
            id = R.id.rlVideoContainer;
            RelativeLayout rlVideoContainer = (RelativeLayout) ViewFinder.findChildViewById(root, id);
            if (rlVideoContainer == null) break missingId;
            id = R.id.txtCancel;
            TextView txtCancel = (TextView) ViewFinder.findChildViewById(root, id);
            if (txtCancel == null) break missingId;
            id = R.id.txtCompleteBy;
            TextView txtCompleteBy = (TextView) ViewFinder.findChildViewById(root, id);
            if (txtCompleteBy == null) break missingId;
            id = R.id.txtCompleteByDate;
            TextView txtCompleteByDate = (TextView) ViewFinder.findChildViewById(root, id);
            if (txtCompleteByDate == null) break missingId;
            id = R.id.txtDetails;
            TextView txtDetails = (TextView) ViewFinder.findChildViewById(root, id);
            if (txtDetails == null) break missingId;
            id = R.id.txtHeader;
            TextView txtHeader = (TextView) ViewFinder.findChildViewById(root, id);
            if (txtHeader == null) break missingId;
            id = R.id.txtLocation;
            TextView txtLocation = (TextView) ViewFinder.findChildViewById(root, id);
            if (txtLocation == null) break missingId;
            id = R.id.txtLocationData;
            TextView txtLocationData = (TextView) ViewFinder.findChildViewById(root, id);
            if (txtLocationData == null) break missingId;
            id = R.id.txtRequestedBy;
            TextView txtRequestedBy = (TextView) ViewFinder.findChildViewById(root, id);
            if (txtRequestedBy == null) break missingId;
            id = R.id.txtSubmit;
            TextView txtSubmit = (TextView) ViewFinder.findChildViewById(root, id);
            if (txtSubmit == null) break missingId;
            id = R.id.txtTapTakePhoto;
            TextView txtTapTakePhoto = (TextView) ViewFinder.findChildViewById(root, id);
            if (txtTapTakePhoto == null) break missingId;
            id = R.id.vvSelected;
            VideoView vvSelected = (VideoView) ViewFinder.findChildViewById(root, id);
            if (vvSelected == null) break missingId;

            // Arguments must follow the binding constructor's parameter order; the cast requires
            // the layout's root element to be a RelativeLayout.
            binding = new FragmentMaintenanceNewBinding((RelativeLayout) root, buttonContainer, editDetails, editRequestedByView, imgBack, imgCamera, imgCancel, imgPlay, imgSubmit, imgTakenPhoto, llBottom, llCompleteBy, llDetails, llLocation, llRequestedBy, llTakePhoto, rlBack, rlCancel, rlHeader, rlSeparator, rlSeparator1, rlSeparator2, rlSeparator3, rlSeparator4, rlSubmit, rlTakePhoto, rlVideoContainer, txtCancel, txtCompleteBy, txtCompleteByDate, txtDetails, txtHeader, txtLocation, txtLocationData, txtRequestedBy, txtSubmit, txtTapTakePhoto, vvSelected);
            presenter = new MediaPicker(this, this);

            startTime = new Date();
            //region Header Props
            RelativeLayout.LayoutParams hp = (RelativeLayout.LayoutParams) binding.rlHeader.getLayoutParams();
            // toPx always takes two numbers here, and rows of the same kind share a pair, e.g.
            // every separator height uses (5, 1) and every form row height (1, 88); keep a pair
            // unchanged when resizing one element so it still matches its siblings.
            hp.height = LayoutHelper.toPx(2, 45);
            hp.topMargin = LayoutHelper.toPx(0, 2);
            binding.rlHeader.setLayoutParams(hp);

            // Captions get the label style and editable or chosen values get the value style, both
            // at 17f with the same last argument.
            FontManager.applyLabelStyle(binding.txtHeader, 17f, 2);
            binding.txtHeader.setText(getString(R.string.strNewMaintenanceTask));
            //endregion

            //region Take Photo LL Props
            LinearLayout.LayoutParams llTakePhotoParams = (LinearLayout.LayoutParams)binding.rlTakePhoto.getLayoutParams();
            // Fixed height for the photo capture area that rlTakePhoto's click listener is
            // attached to below.
            llTakePhotoParams.height = LayoutHelper.toPx(1, 332);
            binding.rlTakePhoto .setLayoutParams(llTakePhotoParams);


            LinearLayout.LayoutParams imgTakePhotoParams = (LinearLayout.LayoutParams)binding.imgCamera.getLayoutParams();
            // Width and bottom margin of the camera icon are both derived from toPx with the same
            // first argument.
            imgTakePhotoParams.width = LayoutHelper.toPx(1, 118);
            imgTakePhotoParams.bottomMargin = LayoutHelper.toPx(1, 20);
            binding.imgCamera.setLayoutParams(imgTakePhotoParams);

            FontManager.applyCaptionStyle(binding.txtTapTakePhoto, 20f, 0);
            binding.txtTapTakePhoto.setText(getString(R.string.strTaptotakePhoto));

            LinearLayout.LayoutParams separatorParams = (LinearLayout.LayoutParams)binding.rlSeparator.getLayoutParams();
            // Separator lines are 1-unit tall through toPx, like the other four separators.
            separatorParams.height = LayoutHelper.toPx(5, 1);
            binding.rlSeparator.setLayoutParams(separatorParams);

            //endregion

            int buttonBottomMargin = LayoutHelper.toPx(1, 18);
            //region LL Details Props
            binding.llDetails.setPadding(buttonBottomMargin, 0, buttonBottomMargin, 0);
            // The side padding applied just above reuses buttonBottomMargin, toPx(1, 18), as left
            // and right padding; the other three form rows get the same value.
            FontManager.applyLabelStyle(binding.txtDetails, 17f, 2);
            binding.txtDetails.setText(getString(R.string.strDetails));


            FontManager.applyValueStyle(binding.editDetails, 17f, 2);
            // Hint only, so the field starts empty and shows the prompt until text is typed.
            binding.editDetails.setHint(getString(R.string.strEnterJobDetails));

            LinearLayout.LayoutParams llDetailsParams = (LinearLayout.LayoutParams) binding.llDetails.getLayoutParams();
            // Form rows share one fixed height so they line up down the screen.
            llDetailsParams.height = LayoutHelper.toPx(1, 88);
            binding.llDetails.setLayoutParams(llDetailsParams);


            LinearLayout.LayoutParams sepDetailsParams = (LinearLayout.LayoutParams)binding.rlSeparator1.getLayoutParams();
            sepDetailsParams.height = LayoutHelper.toPx(5, 1);
            binding.rlSeparator1.setLayoutParams(sepDetailsParams);
            //endregion

            //region LL Complete By Props
            binding.llCompleteBy.setPadding(buttonBottomMargin, 0, buttonBottomMargin, 0);
            FontManager.applyLabelStyle(binding.txtCompleteBy, 17f, 2);
            binding.txtCompleteBy.setText(getString(R.string.strCompleteBy));

            FontManager.applyValueStyle(binding.txtCompleteByDate,  17f, 2);
            // Starts with the select-due-date prompt; llCompleteBy's click listener is set further
            // down.
            binding.txtCompleteByDate.setText(getString(R.string.strSelectDueDate));

            LinearLayout.LayoutParams llCompleteByParams = (LinearLayout.LayoutParams) binding.llCompleteBy.getLayoutParams();
            llCompleteByParams.height = LayoutHelper.toPx(1, 88);
            binding.llCompleteBy.setLayoutParams(llCompleteByParams);

            LinearLayout.LayoutParams sepCompleteByParams = (LinearLayout.LayoutParams)binding.rlSeparator2.getLayoutParams();
            sepCompleteByParams.height = LayoutHelper.toPx(5, 1);
            binding.rlSeparator2.setLayoutParams(sepCompleteByParams);

            //endregion

            //region LL Location Props
            binding.llLocation.setPadding(buttonBottomMargin, 0, buttonBottomMargin, 0);

            FontManager.applyLabelStyle(binding.txtLocation, 17f, 2);
            binding.txtLocation.setText(getString(R.string.strLocation));

            FontManager.applyValueStyle(binding.txtLocationData, 17f, 2);
            // Starts with a prompt that onActivityResult replaces with the chosen room's name.
            binding.txtLocationData.setText(getString(R.string.strSelectaLocation));

            LinearLayout.LayoutParams llLocationParams = (LinearLayout.LayoutParams) binding.llLocation.getLayoutParams();
            llLocationParams.height = LayoutHelper.toPx(1, 88);
            binding.llLocation.setLayoutParams(llLocationParams);

            LinearLayout.LayoutParams sepLocationParams = (LinearLayout.LayoutParams)binding.rlSeparator3.getLayoutParams();
            sepLocationParams.height = LayoutHelper.toPx(5, 1);
            binding.rlSeparator3.setLayoutParams(sepLocationParams);

            //endregion

            //region LL Requested By Props
            binding.llRequestedBy.setPadding(buttonBottomMargin, 0, buttonBottomMargin, 0);
            FontManager.applyLabelStyle(binding.txtRequestedBy, 17f, 2);
            binding.txtRequestedBy.setText(getString(R.string.strRequestedBy));


            TextView editRequestedBy = binding.editRequestedBy;

            FontManager.applyValueStyle(editRequestedBy, 17f, 2);
            // A failure from getMAppGlobal or getUserMeta is only logged and leaves the field with
            // no text, so view creation still completes.
            try {
                UserMetaModel user = getMAppGlobal().getUserMeta();

                // First and last name joined by one space, e.g. fname "A" and lname "B" give "A
                // B"; a null user shows "Unknown".
                editRequestedBy.setText( null != user ? (user.fname + " " + user.lname) : "Unknown" );
            } catch (Exception e) {
                e.printStackTrace();
            }

            LinearLayout.LayoutParams llRequestedByParams = (LinearLayout.LayoutParams) binding.llRequestedBy.getLayoutParams();
            llRequestedByParams.height = LayoutHelper.toPx(1, 88);
            binding.llRequestedBy.setLayoutParams(llRequestedByParams);

            LinearLayout.LayoutParams sepRequestedByParams = (LinearLayout.LayoutParams)binding.rlSeparator4.getLayoutParams();
            sepRequestedByParams.height = LayoutHelper.toPx(5, 1);
            binding.rlSeparator4.setLayoutParams(sepRequestedByParams);

            //endregion

            //region LL Buttons Props
            LinearLayout.LayoutParams llBottomParams = (LinearLayout.LayoutParams) binding.buttonContainer.getLayoutParams();
            // Height of the bottom button bar that onViewCreated later also attaches an insets
            // listener to.
            llBottomParams.height = LayoutHelper.toPx(0, 65);
            binding.buttonContainer.setLayoutParams(llBottomParams);


            RelativeLayout.LayoutParams imgCancelParams = (RelativeLayout.LayoutParams)binding.imgCancel.getLayoutParams();
            // Cancel and submit icons share the same width.
            imgCancelParams.width = LayoutHelper.toPx(0, 28);
            binding.imgCancel.setLayoutParams(imgCancelParams);

            FontManager.applyButtonStyle(binding.txtCancel, 0);
            binding.txtCancel.setText(getString(R.string.strCancel));


            RelativeLayout.LayoutParams imgSubmitParams = (RelativeLayout.LayoutParams)binding.imgSubmit.getLayoutParams();
            imgSubmitParams.width = LayoutHelper.toPx(0, 28);
            binding.imgSubmit.setLayoutParams(imgSubmitParams);

            FontManager.applyButtonStyle(binding.txtSubmit, 0);
            binding.txtSubmit.setText(getString(R.string.strSubmit));

            // These params are rlBack's, not the submit button's; its width feeds the imgBack
            // width computed below.
            RelativeLayout.LayoutParams rlSubmitParams = (RelativeLayout.LayoutParams)binding.rlBack.getLayoutParams();
            rlSubmitParams.width = LayoutHelper.toPx(1, 98);
            binding.rlBack.setLayoutParams(rlSubmitParams);

            RelativeLayout.LayoutParams imgSubmitLayParams = (RelativeLayout.LayoutParams)binding.imgBack.getLayoutParams();
            // imgBack is scaled to rlBack's width by 55/98 on tablets and 60/98 otherwise; e.g. a
            // 196px rlBack gives 196*55/98 = 110px on a tablet and 196*60/98 = 120px elsewhere,
            // with any fraction dropped by the int cast.
            imgSubmitLayParams.width = (int) ((float)rlSubmitParams.width*( AppHelper.isTablet() ? 55f : 60f)/98f);
            binding.imgBack.setLayoutParams(imgSubmitLayParams);
            // Both media views start hidden; onFilesSelected shows imgTakenPhoto once a file is
            // picked.
            binding.imgTakenPhoto.setVisibility(View.GONE);
            binding.rlVideoContainer.setVisibility(View.GONE);

            RelativeLayout.LayoutParams rlPlayParams = (RelativeLayout.LayoutParams) binding.imgPlay.getLayoutParams();
            // Width of the play button that onPause shows again after pausing a video.
            rlPlayParams.width = LayoutHelper.toPx(1, 68);
            binding.imgPlay.setLayoutParams(rlPlayParams);

            //endregion

            binding.rlBack.setOnClickListener(new MaintenanceReportClickListener(this, 0));
            binding.rlCancel.setOnClickListener(new MaintenanceReportClickListener(this, 1));
            binding.rlSubmit.setOnClickListener(new MaintenanceReportClickListener(this, 2));
            binding.rlTakePhoto.setOnClickListener(new MaintenanceReportClickListener(this, 3));
            binding.llLocation.setOnClickListener(new MaintenanceReportClickListener(this, 4));
            binding.llCompleteBy.setOnClickListener(new MaintenanceReportClickListener(this, 5));
            binding.imgPlay.setOnClickListener(new MaintenanceReportClickListener(this, 6));
            // The end of video playback is handled by a separate listener type, built with code 3.
            binding.vvSelected.setOnCompletionListener(new CompletionVisibilityListener(this, 3));

            // Same view that was inflated above, now held by the binding.
            return binding.rootView;
        }
        // Reached only through a break from the labeled block; getResourceName turns the id into
        // its package:type/entry name for the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Window inset listeners go on the bottom area and the button bar once the view exists,
        // each handler built with its own code, 6 and 7.
        ViewCompat.setOnApplyWindowInsetsListener(binding.llBottom, new InsetsAndStateHandler(6));
        ViewCompat.setOnApplyWindowInsetsListener(binding.buttonContainer, new InsetsAndStateHandler(7));
    }



    @Override
    public final void onDestroyView() {
        // The binding is dropped after super so the destroyed view hierarchy is not kept while the
        // fragment lives on; binding stays null until the next onCreateView.
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void onPause(){
        super.onPause();


        // onPause runs before onDestroyView, so binding is still set here; nothing happens unless
        // a video is playing.
        if(binding.vvSelected.isPlaying()){

            try{
                // Pausing and seeking to 1 ms puts the video back at its start, and any exception
                // from the player is ignored so the pause step cannot throw.
                binding.vvSelected.pause();
                binding.vvSelected.seekTo(1);
            }catch (Exception e){}

            // Shows the play button again; a video that was not playing leaves the button as it
            // was.
            binding.imgPlay.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void onFilesSelected(List files) {
        // An empty list changes nothing; otherwise only the first item is used and any others are
        // dropped.
        if(!files.isEmpty()) {
            MediaItem item = (MediaItem) files.get(0);
            // The last two MediaData arguments are always false and null for a picked file.
            media = new MediaData(item.path, item.isVideo, false, null);
            // INVISIBLE rather than GONE keeps the prompt's space in the layout; the video
            // container is hidden even when the item is a video.
            binding.llTakePhoto.setVisibility(View.INVISIBLE);
            binding.rlVideoContainer.setVisibility(View.GONE);
            binding.imgTakenPhoto.setVisibility(View.VISIBLE);

            // Loads the picked path as a bitmap, with the nophotos placeholder while loading and
            // no animation; AUTOMATIC lets Glide choose what to keep on disk from the source.
            Glide.with(this).asBitmap().load(media.getPath())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.nophotos)
                    .dontAnimate()
                    .into(binding.imgTakenPhoto);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two request codes are handled; any other code, or a result other than RESULT_OK, changes
        // nothing.
        if(requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                // Missing extras default to the first tab and index 0; the index must be valid for
                // the chosen list, or get throws. data must be non-null for an OK result here.
                boolean firstTab = data.getBooleanExtra("firstTab", true);
                int index = data.getIntExtra("index", 0);

                // Both branches store the room id and show the room name; only the source list
                // differs.
                if(firstTab) {
                    RoomModel room = (RoomModel) firstTabRooms.get(index);
                    roomId = room.id;
                    binding.txtLocationData.setText(room.name);
                } else {
                    RoomModel room = (RoomModel) secondTabRooms.get(index);
                    roomId = room.id;
                    binding.txtLocationData.setText(room.name);
                }
            }
        } else if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                // Clears the pending-photo flag before leaving the screen through
                // dismissKeyboardAndPop.
                photoPending = false;
                dismissKeyboardAndPop();
            }
        }
    }



    public static final int NONE = 0;

    /**
     * Static, so it needs no view: the fragment is used only for getString, which requires it to
     * be attached to a context. The request is enqueued, not sent here, and uuid goes to the
     * ApiRequest2 constructor.
     */
    public static void submitMaintenance(Fragment activity, HashMap properties, String uuid) {
        // A null fragment returns without building or queuing anything.
        if(activity == null) return;

        // Missing keys read as empty strings, e.g. a map without "room" gives a room of "".
        String photoUrl = MapUtils.getString(properties, "url", "");
        MaintenancePostRequest request = new MaintenancePostRequest();
        request.setRoom(MapUtils.getString(properties, "room", ""));
        request.setDescription(MapUtils.getString(properties, "description", ""));
        request.setCompleteBy(MapUtils.getString(properties, "completeby", ""));
        // Notes are always sent empty; the map has no key for them.
        request.setNotes("");
        request.setReported_by(MapUtils.getString(properties, "reported_by", ""));

        // The photo is set only for a non-empty url; with no url the photo field is never set at
        // all.
        if(!"".equals(photoUrl)) {
            request.setPhoto(photoUrl);
        }

        ApiRequest2 mr = new ApiRequest2(uuid);
        // Endpoint, body and display fields are filled before enqueue, since the queue takes the
        // request as it stands.
        mr.endpoint = "apiMaintenancePost";
        mr.body = request;
        mr.title = activity.getString(R.string.strMaintenance);
        mr.subtitle = "New";
        mr.iconRes = R.mipmap.ic_menu_maintenance;

        // Enqueueing is the last step; the method returns without waiting for any send.
        OfflineQueue.getInstance().enqueue(mr);

    }
}
