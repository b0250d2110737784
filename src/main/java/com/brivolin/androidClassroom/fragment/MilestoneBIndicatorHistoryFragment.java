/*
 * Shows the recorded history of one milestone indicator for a child and lets the user change
 * exactly one history entry (photo or video, internal notes and status) before saving it.
 * InitScreen builds one row per history entry, newest first, and wires each editable row so that
 * picking media, typing notes or opening the status popup first claims that row through
 * selectedIndex. The media picker callbacks and onActivityResult then write into the claimed row,
 * and actionSave reads that row back. Photo saves go through uploadImageWithParams, video saves
 * through uploadVideo, and saves with no media queue a milestone update record directly.
 */
package com.brivolin.androidClassroom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.bumptech.glide.load.engine.GlideException;
import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.popup.RadioboxPopup;
import com.brivolin.androidClassroom.popup.SuccessPopup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The caller must set historyList, the name fields and editable before the view is created,
 * because InitScreen and refreshHeader read them there. historyList must not be empty, since
 * refreshHeader reads its last element.
 */
public class MilestoneBIndicatorHistoryFragment extends ParentFragment implements MediaPickerCallback {
    public static final String LOG_TAG = MilestoneBIndicatorHistoryFragment.class.getSimpleName();

    @BindView(R.id.llBottomContainer)
    public LinearLayout llBottomContainer;
    @BindView(R.id.txtMilestoneName)
    public TextView txtMilestoneName;
    @BindView(R.id.txtLastProgressOn)
    public TextView txtLastProgressOn;
    @BindView(R.id.txtIndicatorName)
    public TextView txtIndicatorName;

    public String sectionName;
    public String subsectionName;
    public String milestoneName;
    public String indicatorName;
    /**
     * Raw list whose entries are cast to Map and read by the keys at_time, at_time_x, skill_level,
     * notes, picname and id. The last entry is treated as the most recent one.
     */
    public ArrayList historyList;
    /**
     * Holds the inflated row views in display order, so position p matches historyList index
     * size-1-p. Row positions captured by listeners index into this list.
     */
    public ArrayList<View> historyViews;
    /**
     * Position in historyViews of the single row being edited, or -1 while no row has been
     * claimed. Once it is set, every other row refuses edits.
     */
    public int selectedIndex = -1;
    /**
     * Row that opened the media picker or the status popup. It becomes selectedIndex only when a
     * result actually comes back, so a cancelled picker claims nothing.
     */
    public int pendingIndex = -1;
    public MediaPicker presenter;
    /**
     * Read only in InitScreen, so changing it after the view is built has no effect on the footer
     * or on the listeners.
     */
    public boolean editable = true;
    /**
     * Set when a save starts and cleared only when the success popup returns, so a second tap on
     * Save does nothing in between.
     */
    public boolean saving = false;
    /**
     * photoBitmap and videoPath hold the new media for the selected row. Each picker callback
     * clears the other one, so actionSave uploads at most one of them, and the photo wins if both
     * are set.
     */
    public Bitmap photoBitmap = null;
    public String videoPath;
    /**
     * Path of the image currently being loaded by loadPhotoInto; null once a video is chosen.
     */
    private String pendingPhotoPath;

    /**
     * Binds the views and creates the media picker before InitScreen runs, because the rows' click
     * handlers use presenter. The header is filled at once when profileData is already present.
     * Otherwise it is filled after the child record for childId has been fetched, and a failed
     * fetch only shows an alert.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_milestones_indicator_history, container, false);
        ButterKnife.bind(this, v);

        presenter = new MediaPicker(this, this);
        historyViews = new ArrayList<>();

        InitScreen(v);
        if (profileData != null) {
            refreshHeader(v);
        } else {
            // profileData is stored here because actionSave later reads the child's first and last
            // name from its details map.
            ClassroomApi.getInstance().getChildren(getActivity(), childId, new ClassroomApi.ApiCallback<Map>() {
                @Override
                public void onSuccess(Map result) {
                    profileData = result;
                    if (!isAdded()) return;
                    refreshHeader(v);
                }

                @Override
                public void onFail(String msg) {
                    ClassroomUtils.showFragmentAlert(MilestoneBIndicatorHistoryFragment.this, msg, 1000);
                }
            });
        }

        return v;
    }

    /**
     * Scales the header, name bar, separators and footer, then rebuilds the history rows from
     * scratch. The container and historyViews are cleared first, so calling this again does not
     * leave duplicate rows.
     */
    public final void InitScreen(View v) {
        TextView txtHeader = v.findViewById(R.id.txtHeader);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtHeader.getLayoutParams();
        params.height = LayoutHelper.scale(45.0f, 2);
        params.topMargin = LayoutHelper.scale(2.0f, 0);
        txtHeader.setLayoutParams(params);
        txtHeader.setText(getString(R.string.strMilestones));
        FontHelper.setScaledFont(txtHeader, 17.0f, 4, 2);

        InitParentScreen(v);

        params = (RelativeLayout.LayoutParams) v.findViewById(R.id.rlName).getLayoutParams();
        params.height = LayoutHelper.scale(66.0f, 3);
        v.findViewById(R.id.rlName).setLayoutParams(params);

        int BIGGAP_HORZ = LayoutHelper.scale(24.0f, 1);
        int BIGGAP_VERT = LayoutHelper.scale(16.0f, 1);

        v.findViewById(R.id.rlName).setPadding(BIGGAP_HORZ, 0, BIGGAP_HORZ, 0);

        FontHelper.setScaledFont((TextView) v.findViewById(R.id.txtName), 18.0f, 4, 3);

        params = (RelativeLayout.LayoutParams) v.findViewById(R.id.rlSeparator).getLayoutParams();
        params.height = LayoutHelper.scale(1.0f, 5);
        v.findViewById(R.id.rlSeparator).setLayoutParams(params);
        // every separator below shares this height
        int separatorHeight = params.height;

        // separator 1
        v.findViewById(R.id.llMilestoneName).setPadding(BIGGAP_HORZ, BIGGAP_VERT, BIGGAP_HORZ, BIGGAP_VERT);

        FontHelper.setScaledFont((TextView) v.findViewById(R.id.txtMilestoneName), 18.0f, 4, 3);
        FontHelper.setScaledFont(txtLastProgressOn, 18.0f, 0, 3);


        LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) v.findViewById(R.id.rlSeparatorMilestone).getLayoutParams();
        lparams.height = params.height;
        v.findViewById(R.id.rlSeparatorMilestone).setLayoutParams(lparams);

        // separator 2
        v.findViewById(R.id.llIndicatorName).setPadding(BIGGAP_HORZ, BIGGAP_VERT, BIGGAP_HORZ, BIGGAP_VERT);
        lparams = (LinearLayout.LayoutParams) v.findViewById(R.id.imgIndicatorName).getLayoutParams();
        lparams.width = lparams.height = LayoutHelper.scale(24.0f, 1);
        lparams.rightMargin = LayoutHelper.scale(10.0f, 1);
        v.findViewById(R.id.imgIndicatorName).setLayoutParams(lparams);

        FontHelper.setScaledFont(txtIndicatorName, 18.0f, 4, 3);

        lparams = (LinearLayout.LayoutParams) v.findViewById(R.id.rlSeparatorIndicatorName).getLayoutParams();
        lparams.height = params.height;
        v.findViewById(R.id.rlSeparatorIndicatorName).setLayoutParams(lparams);

        // initilize footer buttons
        params = (RelativeLayout.LayoutParams) v.findViewById(R.id.rlBack).getLayoutParams();
        params.width = LayoutHelper.scale(98.0f, 1);
        v.findViewById(R.id.rlBack).setLayoutParams(params);
        // The back image width is a fixed share of the back button width. For example, a backWidth
        // of 196 gives 110 on a tablet (196*55/98) and 120 on other devices (196*60/98).
        int backWidth = params.width;

        params = (RelativeLayout.LayoutParams) v.findViewById(R.id.imgBack).getLayoutParams();
        if (ClassroomUtils.isTablet()) {
            params.width = (int) (backWidth * 55.0f / 98.0f);
        } else {
            params.width = (int) (backWidth * 60.0f / 98.0f);
        }
        v.findViewById(R.id.imgBack).setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) v.findViewById(R.id.llBottomContainer).getLayoutParams();
        params.height = LayoutHelper.scale(65.0f, 0);
        v.findViewById(R.id.llBottomContainer).setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) v.findViewById(R.id.imgCancel).getLayoutParams();
        params.width = LayoutHelper.scale(28.0f, 0);
        v.findViewById(R.id.imgCancel).setLayoutParams(params);

        TextView txt = v.findViewById(R.id.txtCancel);
        FontHelper.setScaledFont(txt, 12.0f, 1, 0);
        txt.setText(getString(R.string.strCancel));

        params = (RelativeLayout.LayoutParams) v.findViewById(R.id.imgSave).getLayoutParams();
        params.width = LayoutHelper.scale(28.0f, 0);
        v.findViewById(R.id.imgSave).setLayoutParams(params);

        txt = v.findViewById(R.id.txtSave);
        FontHelper.setScaledFont(txt, 12.0f, 1, 0);
        txt.setText(getString(R.string.strUpdateSave));

        // Hiding the Cancel/Save bar is the only visible sign of read-only mode. In that mode the
        // rows also get no edit listeners further down, and their notes fields are disabled.
        if (editable) {
            llBottomContainer.setVisibility(View.VISIBLE);
        } else {
            llBottomContainer.setVisibility(View.GONE);
        }

        // history view
        LinearLayout llHistoryContainer = v.findViewById(R.id.llHistoryContainer);
        llHistoryContainer.removeAllViews();

        int VERTGAP = LayoutHelper.scale(28.0f, 1);

        historyViews.clear();
        // Walks historyList backwards so the last, newest entry becomes the first row. For
        // example, with 3 entries, i=2 is shown first and becomes historyViews position 0.
        for (int i = historyList.size() - 1; i >= 0; i--) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_indicator_history, null);
            historyViews.add(view);

            // take a photo
            lparams = (LinearLayout.LayoutParams) view.findViewById(R.id.rlTakePhoto).getLayoutParams();
            lparams.height = LayoutHelper.scale(332.0f, 1);
            view.findViewById(R.id.rlTakePhoto).setLayoutParams(lparams);

            lparams = (LinearLayout.LayoutParams) view.findViewById(R.id.imgCamera).getLayoutParams();
            lparams.width = LayoutHelper.scale(118.0f, 1);
            lparams.bottomMargin = LayoutHelper.scale(20.0f, 1);
            view.findViewById(R.id.imgCamera).setLayoutParams(lparams);

            txt = view.findViewById(R.id.txtTapTakePhoto);
            FontHelper.setScaledFont(txt, 20.0f, 2, 0);
            txt.setText(getString(R.string.strNoPhotoAvailable));

            params = (RelativeLayout.LayoutParams) view.findViewById(R.id.rlSeparatorTakePhoto).getLayoutParams();
            params.height = separatorHeight;
            view.findViewById(R.id.rlSeparatorTakePhoto).setLayoutParams(params);

            // internal notes
            view.findViewById(R.id.llInternalNotes).setPadding(BIGGAP_VERT, VERTGAP, BIGGAP_VERT, VERTGAP);
            txt = view.findViewById(R.id.tInternalNotes);
            FontHelper.setScaledFont(txt, 18.0f, 4, 3);
            txt.setText(getString(R.string.strInternalNotes) + ":");

            final EditText edit = view.findViewById(R.id.tInternalNotesData);
            FontHelper.setScaledFont(edit, 18.0f, 0, 3);
            edit.setHint(getString(R.string.strEnternotesaboutmilestone));
            edit.setEnabled(editable);

            LinearLayout.LayoutParams EDParam = (LinearLayout.LayoutParams) edit.getLayoutParams();
            EDParam.topMargin = LayoutHelper.scale(2.0f, 1);
            EDParam.height = LayoutHelper.scale(118.0f, 1);
            edit.setLayoutParams(EDParam);

            lparams = (LinearLayout.LayoutParams) view.findViewById(R.id.rlSeparatorTeacherNotes).getLayoutParams();
            lparams.height = separatorHeight;
            view.findViewById(R.id.rlSeparatorTeacherNotes).setLayoutParams(lparams);

            // status
            view.findViewById(R.id.llStatus).setPadding(BIGGAP_VERT, VERTGAP, BIGGAP_VERT, VERTGAP);
            txt = view.findViewById(R.id.tStatus);
            FontHelper.setScaledFont(txt, 18.0f, 4, 3);
            txt.setText(getString(R.string.strStatus) + ":");

            final TextView tStatusData = (TextView) view.findViewById(R.id.tStatusData);
            FontHelper.setScaledFont(tStatusData, 18.0f, 0, 3);

            LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) tStatusData.getLayoutParams();
            llParams.topMargin = EDParam.topMargin;
            tStatusData.setLayoutParams(llParams);

            lparams = (LinearLayout.LayoutParams) view.findViewById(R.id.rlSeparatorStatus).getLayoutParams();
            lparams.height = separatorHeight;
            view.findViewById(R.id.rlSeparatorStatus).setLayoutParams(lparams);

            llHistoryContainer.addView(view);

            Map historyItem = (Map) historyList.get(i);
            view.setTag(historyItem);

            // Dates are parsed from at_time with the pattern MMM d,yyyy h:mm a and shown as
            // MM/dd/yy. If format2 yields an empty string, the status is shown without the "on"
            // suffix.
            Date time = MapUtils.getDateValue(historyItem, "at_time", "MMM d,yyyy h:mm a");
            String timeStr = DateUtils.format2(time, "MM/dd/yy");

            // Only a skill_level equal to achieved, ignoring case, counts as achieved. Any other
            // value, including a missing one, is shown as Attempted.
            if ("achieved".equals(MapUtils.optStringValue(historyItem, "skill_level", "").toLowerCase())) {
                if ("".equals(timeStr)) {
                    tStatusData.setText(getString(R.string.strAchieved));
                } else {
                    tStatusData.setText(getString(R.string.strAchieved) + " " + getString(R.string.strOn) + " " + timeStr);
                }

            } else {
                if ("".equals(timeStr)) {
                    tStatusData.setText(getString(R.string.strAttempted));
                } else {
                    tStatusData.setText(getString(R.string.strAttempted) + " " + getString(R.string.strOn) + " " + timeStr);
                }
            }
            final String notes = MapUtils.optStringValue(historyItem, "notes", "");
            edit.setText(notes);

            // view photo or video
            final ImageView imgTakenPhoto = view.findViewById(R.id.imgTakenPhoto);
            RelativeLayout rlTakePhoto = view.findViewById(R.id.rlTakePhoto);
            LinearLayout llTakePhoto = view.findViewById(R.id.llTakePhoto);
            RelativeLayout rlVideoContainer = view.findViewById(R.id.rlVideoContainer);
            final VideoView vvSelected = view.findViewById(R.id.vvSelected);
            final ImageView imgPlay = view.findViewById(R.id.imgPlay);

            imgTakenPhoto.setVisibility(View.GONE);
            rlVideoContainer.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgPlay.getLayoutParams();
            layoutParams.width = LayoutHelper.scale(68.0f, 1);
            imgPlay.setLayoutParams(layoutParams);

            String fileName = MapUtils.optStringValue(historyItem, "picname", "");
            // These are substring checks, tested in order, so a name containing both png and mp4
            // is shown as a photo. A name matching none of them leaves the placeholder visible.
            if (fileName.contains("jpg") || fileName.contains("png")) {
                llTakePhoto.setVisibility(View.INVISIBLE);
                Glide.with(this)
                        .asDrawable()
                        .load(fileName)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .dontAnimate()
                        .into(imgTakenPhoto);
                imgTakenPhoto.setVisibility(View.VISIBLE);
                rlVideoContainer.setVisibility(View.GONE);
            } else if (fileName.contains("mp4")) {
                // photo and video
                llTakePhoto.setVisibility(View.INVISIBLE);
                rlVideoContainer.setVisibility(View.VISIBLE);
                imgTakenPhoto.setVisibility(View.GONE);
                imgPlay.setVisibility(View.VISIBLE);
                vvSelected.setVideoPath(fileName);
                // Positions the video at 1 ms so the view has a frame to show before the user
                // presses play.
                vvSelected.seekTo(1);
                // video view
            } else {
                llTakePhoto.setVisibility(View.VISIBLE);
            }
            // The play button reappears when playback ends, so the video can be started again. It
            // is hidden while the video plays.
            vvSelected.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    imgPlay.setVisibility(View.VISIBLE);
                }
            });
            imgPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vvSelected.start();
                    imgPlay.setVisibility(View.INVISIBLE);
                }
            });

            if (editable) {
                // Converts the reversed loop counter to the row's position in historyViews. With 3
                // entries, i=2 gives 0 and i=0 gives 2.
                final int index = historyList.size() - 1 - i;
                rlTakePhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Another row already holds the edit, so the tap is refused with an alert
                        // instead of starting a second edit.
                        if (selectedIndex != -1 && index != selectedIndex) {
                            ClassroomUtils.showFragmentAlert(MilestoneBIndicatorHistoryFragment.this, getString(R.string.strUpdateOneIndicator), 1000);
                            return;
                        }
                        pendingIndex = index;

                        if (presenter != null) {
                            presenter.showPicker(true);
                        }
                    }
                });

                edit.addTextChangedListener(new TextWatcher() {
                    // Last accepted text of this field, used to restore the field when an edit is
                    // refused.
                    String previousText = "";

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Only typing while the field has focus claims the row. Text set by the
                        // program arrives without focus and simply becomes the new baseline.
                        if (edit.hasFocus()) {
                            if (selectedIndex != -1 && index != selectedIndex) {
                                // The listener is removed while the old text is put back, because
                                // the replace would otherwise run afterTextChanged again on the
                                // restored text.
                                edit.removeTextChangedListener(this);
                                s.replace(0, s.length(), previousText);
                                edit.addTextChangedListener(this);
                                return;
                            }
                            selectedIndex = index;
                            previousText = edit.getText().toString();
                        } else {
                            previousText = edit.getText().toString();
                        }
                    }
                });
                // Setting the same text again after the watcher is attached runs afterTextChanged
                // without focus, which seeds previousText with the stored notes. Without this, a
                // refused edit would restore an empty field.
                edit.setText(notes);

                view.findViewById(R.id.llStatus).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedIndex != -1 && index != selectedIndex) {
                            ClassroomUtils.showFragmentAlert(MilestoneBIndicatorHistoryFragment.this, getString(R.string.strUpdateOneIndicator), 1000);
                            return;
                        }
                        pendingIndex = index;
                        // select follows the order of contents below: -1 means nothing is
                        // preselected, 0 means Attempted and 1 means Achieved. The status is
                        // mapped back from the displayed text, so a text such as Achieved followed
                        // by on and a date still selects 1.
                        int select = -1;
                        String status = toSkillLevel(tStatusData.getText().toString());
                        if (!status.equalsIgnoreCase("")) {
                            select = status.equalsIgnoreCase("achieved") ? 1 : 0;
                        }
                        String[] contents = {getString(R.string.strAttempted), getString(R.string.strAchieved)};
                        Intent intent = new Intent(getActivity(), RadioboxPopup.class);
                        intent.putExtra("contents", contents);
                        intent.putExtra("title", getString(R.string.strIndicator) + getString(R.string.strStatus));
                        intent.putExtra("select", select);

                        // The chosen text comes back in onActivityResult under request code 1104
                        // and is written into the row at pendingIndex.
                        startActivityForResult(intent, 1104);
                    }
                });
            }
        }
    }

    /**
     * Fills the header after profileData is available. The last progress date comes from the
     * newest entry, the last element of historyList, and unlike the rows it is parsed from
     * at_time_x using yyyy-MM-dd HH:mm:ss.
     */
    public final void refreshHeader(View v) {
        UpdateParentScreen(v);

        ((TextView) v.findViewById(R.id.txtName)).setText(sectionName + " > " + subsectionName);

        txtMilestoneName.setText(milestoneName);

        Date time = MapUtils.getDateValue((Map) historyList.get(historyList.size() - 1), "at_time_x", "yyyy-MM-dd HH:mm:ss");

        txtLastProgressOn.setText(getString(R.string.strLastprogresson) + " " + DateUtils.format2(time, "MMMM dd, yyyy"));

        txtIndicatorName.setText(indicatorName + " " + getString(R.string.strHistory));
    }   // refreshHeader

    @OnClick
    public void actionBack() {
        ((MainActivity) getActivity()).popBackStackOrHideKeyboard();
    }

    @OnClick
    public void actionCancel() {
        ((MainActivity) getActivity()).popBackStackOrHideKeyboard();
    }

    /**
     * Saves only the claimed row. It rebuilds skill_level from the displayed status text and
     * refuses to save if either the status or the notes is empty.
     */
    @OnClick
    public void actionSave() {
        if (saving) return;
        if (selectedIndex == -1) return;

        View view = historyViews.get(selectedIndex);
        // Builds the record id as a string, falling back to "0" when the entry has no id.
        String childMileId = "" + MapUtils.optIntegerValue((Map) view.getTag(), "id", 0);
        TextView tStatusData = view.findViewById(R.id.tStatusData);
        EditText tNotesData = view.findViewById(R.id.tInternalNotesData);

        String roomId = AppState.getInstance().getRoomInfo().clientId;
        String skill_level = toSkillLevel(tStatusData.getText().toString());
        String notes = tNotesData.getText().toString();

        if ("".equals(skill_level) || "".equals(notes)) {
            ClassroomUtils.showFragmentAlert(this, getString(R.string.strConfirmFailed), 1009);
            return;
        }

        saving = true;

        Map detail = MapUtils.getMapValue(profileData, "details");
        String firstName = MapUtils.optStringValue(detail, "fname", "");
        String lastName = MapUtils.optStringValue(detail, "lname", "");
        // Joins the child's names. First A and last B give "A B", an empty first name with last B
        // gives "B", and an empty last name leaves the first name unchanged.
        if (!lastName.equals("")) {
            if (firstName.equals("")) {
                firstName = lastName;
            } else {
                firstName = firstName + " " + lastName;
            }
        }

        HashMap params = new HashMap();
        params.put("skill_level", skill_level);
        params.put("notes", notes);
        params.put("mileteacherId", childMileId);
        params.put("childname", firstName);

        // Photo takes priority over video, and without either the update is queued at once with an
        // empty url. In that case submitMilestoneUpdate leaves picname out of the payload.
        if (photoBitmap != null) {
            ClassroomUtils.uploadImageWithParams(photoBitmap, "com-example-milestones", roomId, childMileId,
                    "childs/", 75, 3, params);
        } else if (videoPath != null) {
            ClassroomUtils.uploadVideo(videoPath, "com-example-milestones", roomId,
                    childMileId, 100, "childs/", getActivity(), 3, params);
        } else {
            params.put("url", "");
            submitMilestoneUpdate(this, params);
        }
        // The success popup opens right after the upload or submit call returns. saving stays true
        // until that popup reports back in onActivityResult.
        launchSuccessPopup();
    }   // actionSave

    /**
     * Treats the single picked path as a video and claims the pending row. It shows the video
     * container and drops any photo chosen earlier, so only the video is uploaded on save.
     */
    @Override
    public void onSingleSelected(String imagePath, int SelectMode) {
        selectedIndex = pendingIndex;

        View view = historyViews.get(selectedIndex);
        final ImageView imgTakenPhoto = view.findViewById(R.id.imgTakenPhoto);
        LinearLayout llTakePhoto = view.findViewById(R.id.llTakePhoto);
        RelativeLayout rlVideoContainer = view.findViewById(R.id.rlVideoContainer);
        final VideoView vvSelected = view.findViewById(R.id.vvSelected);
        final ImageView imgPlay = view.findViewById(R.id.imgPlay);

        videoPath = imagePath;
        photoBitmap = null;
        pendingPhotoPath = null;
        vvSelected.setVideoPath(new File(videoPath).getAbsolutePath());
        vvSelected.seekTo(1);

        imgPlay.setVisibility(View.VISIBLE);
        llTakePhoto.setVisibility(View.INVISIBLE);
        rlVideoContainer.setVisibility(View.VISIBLE);
        imgTakenPhoto.setVisibility(View.GONE);
    }

    /**
     * Uses only the first picked path, loading it as a photo into the pending row and clearing any
     * earlier video. An empty list returns before the row is claimed.
     */
    @Override
    public void onMultipleSelected(List<String> imagesPath, int Type) {
        if (imagesPath.size() < 1) return;

        selectedIndex = pendingIndex;

        View view = historyViews.get(selectedIndex);
        final ImageView imgTakenPhoto = view.findViewById(R.id.imgTakenPhoto);
        LinearLayout llTakePhoto = view.findViewById(R.id.llTakePhoto);
        RelativeLayout rlVideoContainer = view.findViewById(R.id.rlVideoContainer);

        try {
            videoPath = null;
            llTakePhoto.setVisibility(View.INVISIBLE);

            rlVideoContainer.setVisibility(View.GONE);
            imgTakenPhoto.setVisibility(View.VISIBLE);
            String imagePath = imagesPath.get(0);

            loadPhotoInto(imgTakenPhoto, imagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the confirmation screen with request code 1010. Its result decides in onActivityResult
     * whether to go back or to return to the classroom screen.
     */
    public void launchSuccessPopup() {
        Intent intent = new Intent(getActivity(), SuccessPopup.class);
        intent.putExtra("title", getString(R.string.strMilestoneRecorded));
        intent.putExtra("notitle", true);
        intent.putExtra("extra", getString(R.string.strRecordAnotherMilestone));
        intent.putExtra("data1", getString(R.string.strMilestoneRecordedSuccessfully));

        startActivityForResult(intent, 1010);
    } // launchSuccessPopup

    /**
     * Code 1104 writes the chosen status text into the pending row and claims that row only on
     * RESULT_OK. Code 1010 always clears saving, then pops back on RESULT_OK and otherwise opens a
     * new ClassroomFragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1104) {  // select popup

            if (resultCode == Activity.RESULT_OK) {
                selectedIndex = pendingIndex;
                View taken = historyViews.get(selectedIndex);

                TextView tStatusData = taken.findViewById(R.id.tStatusData);
                tStatusData.setText(data.getStringExtra("title"));
            }
        } else if (requestCode == 1010) {
            saving = false;
            if (resultCode == Activity.RESULT_OK) {
                {
                    // Sets the shared ClassroomUtils.enabled flag to TRUE before leaving this
                    // screen.
                    ClassroomUtils.enabled = Boolean.TRUE;
                    ((MainActivity) getActivity()).popBackStackOrHideKeyboard();
                }
            } else {
                ((MainActivity) getActivity()).showFragment(new ClassroomFragment());
            }
        }
    } // onActivityResult

    /**
     * Maps a displayed status back to the stored value. Null, empty or the Select One text give
     * "", text starting with the Achieved string (ignoring case) gives achieved, and any other
     * text gives attempted.
     */
    public final String toSkillLevel(String selStatus) {
        if (selStatus != null && !selStatus.equalsIgnoreCase("")) {

            if (selStatus.equalsIgnoreCase(getString(R.string.strSelectOne))) {
                return "";
            } else {
                if (selStatus.toLowerCase().startsWith(getString(R.string.strAchieved).toLowerCase())) {
                    return "achieved";
                } else {
                    return "attempted";
                }
            }
        }
        return "";
    }   // toSkillLevel

    /**
     * Starts two loads of the same path: one shows the image in the row, the other only fills
     * photoBitmap. The first one's listener keeps its bitmap only while photoBitmap is still null,
     * while the second one's result overwrites photoBitmap unless a later pick has replaced this
     * path. Its debug log describes that second bitmap as at most 1500 pixels wide.
     */
    public final void loadPhotoInto(final ImageView imgTarget, final String path) {
        // Clearing the bitmap first lets the first load's listener fill it, so an older photo is
        // not kept by mistake.
        photoBitmap = null;
        pendingPhotoPath = path;
        Glide.with(this)
                .asBitmap()
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.nophotos)
                .dontAnimate()
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (photoBitmap == null && path.equals(pendingPhotoPath)) {
                            photoBitmap = resource;
                        }
                        return false;
                    }
                })
                .into(imgTarget);
        Glide.with(this)
                .asBitmap()
                .load(path)
                .override(1500, 1500)
                .fitCenter()
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (!path.equals(pendingPhotoPath)) return;
                        photoBitmap = resource;
                        Logger.logDebug(LOG_TAG, "load bitmap with max 1500 pixel width from path=" + path);
                    }
                });
    }

    /**
     * Does not send anything itself. It turns the save parameters into a MediaSelection record
     * named apiMilestoneUpdateIdPut, with the record id as subtitle and the child's name from
     * childname as source, and adds that record through MediaSelection.getInstance(). A null
     * target adds nothing.
     */
    public static void submitMilestoneUpdate(Fragment target, HashMap params) {
        if (target == null) {
            return;
        }
        Map mileObj = params;

        String mileId = MapUtils.optStringValue(mileObj, "mileteacherId", "");
        String milestoneName = MapUtils.optStringValue(mileObj, "childname", "");
        String picname = MapUtils.optStringValue(mileObj, "url", "");

        HashMap data = new HashMap();
        data.put("skill_level", MapUtils.optStringValue(mileObj, "skill_level", ""));
        data.put("notes", MapUtils.optStringValue(mileObj, "notes", ""));
        // An empty url means no media was uploaded, so picname is left out of the payload and only
        // skill_level and notes are sent.
        if (!"".equals(picname)) {
            data.put("picname", picname);
        }

        MediaSelection.MediaRecord item = new MediaSelection.MediaRecord();
        item.name = "apiMilestoneUpdateIdPut";
        item.payload = data;
        item.subtitle = mileId;
        item.source = milestoneName;
        item.description = target.getString(R.string.strMilestone);
        item.index = R.mipmap.ic_common_milestone;

        MediaSelection.getInstance().addItem(item);
    }   // submitMilestoneUpdate

    /**
     * Stops any playing row video when the screen pauses, rewinds it to 1 ms and shows its play
     * button again, so the row matches its idle state. Errors from pause or seek are ignored.
     */
    @Override
    public void onPause() {
        super.onPause();
        for (View view : historyViews) {
            VideoView vvSelected = view.findViewById(R.id.vvSelected);
            ImageView imgPlay = view.findViewById(R.id.imgPlay);
            if (vvSelected != null && vvSelected.isPlaying()) {
                try {
                    vvSelected.pause();
                    vvSelected.seekTo(1);
                } catch (Exception e) {
                }
                if (imgPlay != null) imgPlay.setVisibility(View.VISIBLE);
            }
        }
    }
}
