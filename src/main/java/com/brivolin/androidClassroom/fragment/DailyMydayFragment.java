/*
 * Records a child's My Day entry (time, photo or video, description, internal note) and lists that
 * day's entries for the selected child. onCreateView binds the views, sizes them in InitScreen,
 * then loads the child and the day's history through ClassroomApi. In edit mode (mydayId set),
 * loadData finds the stored entry and populateFields fills the form. Saving with no media wraps
 * the form into a request payload through the static builders and queues it with MediaSelection;
 * with media, the form map goes to a ClassroomUtils upload call instead. Alerts and popups return
 * through onActivityResult by request code, which clears the busy flag set during a save and
 * closes or refreshes the screen.
 */
package com.brivolin.androidClassroom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.GlideException;
import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.popup.SuccessPopup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import app.parent.ui.ParentScreenFragment;
import pickers.TimePickerFragment;
import pickers.TimeSetCallback;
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
 * childList, selectedIndex and childProfile are not declared in this class and are inherited.
 * Every save and fetch reads childList.get(selectedIndex), so a valid selection must exist before
 * those run.
 */
public class DailyMydayFragment extends ParentScreenFragment implements MediaPickerCallback {
    public static final String TAG = DailyMydayFragment.class.getSimpleName();

    /**
     * Day the screen works on. It is formatted as yyyy-MM-dd for at_date and for the history
     * query, and it is the fallback for the time label. onCreateView sets it to the current moment
     * when nothing was assigned before.
     */
    public Date date;
    /**
     * Id of the entry being edited. When non-null, the save button reads Update/Save, loadData
     * looks the entry up and actionSave takes the update path. When null, a new entry is
     * submitted.
     */
    public String mydayId;
    /**
     * Server map of the edited entry, holding at_time, notes and the daily_activities_values list
     * that populateFields reads. If it is assigned before the view is created, loadData skips the
     * lookup.
     */
    public Map selectedMyday;

    @BindView(R.id.tTimeData) public TextView tTimeData;
    @BindView(R.id.tChildNameData) public TextView tChildNameData;
    @BindView(R.id.tDescriptionData) public TextView tDescriptionData;
    /**
     * The internal note is sent as the top-level notes field, and in post payloads also as value
     * 17.
     */
    @BindView(R.id.tNotesData) public EditText tNotesData;

    @BindView(R.id.llFoodHistoryContainer) public LinearLayout llFoodHistoryContainer;
    @BindView(R.id.imgFoodHistoryArrow) public ImageView imgFoodHistoryArrow;

    // Photo & Camera
    @BindView(R.id.llTakePhoto) public LinearLayout llTakePhoto;
    @BindView(R.id.vvSelected) public VideoView vvSelected;
    @BindView(R.id.imgPlay) public ImageView imgPlay;
    @BindView(R.id.imgTakenPhoto) public ImageView imgTakenPhoto;
    /**
     * Each media handler sets the visibility of llTakePhoto, rlVideoContainer and imgTakenPhoto
     * together, so only one of prompt, video or photo shows.
     */
    @BindView(R.id.rlVideoContainer) public RelativeLayout rlVideoContainer;


    /**
     * Mirrors whether llFoodHistoryContainer is shown; onCreateView resets it to false while
     * hiding the container.
     */
    public boolean historyExpanded = false;
    public MediaPicker photoHelper;
    /**
     * Path of a picked video, cleared when a photo is picked. actionSave checks photoBitmap before
     * photoPath, so keeping the other one null decides which upload runs.
     */
    public String photoPath;

    /**
     * Entries of the day returned by getDailyActivityModuleChild. Each successful fetch replaces
     * the whole list, and populateHistory renders it.
     */
    public ArrayList historyList;

    /**
     * Bitmap to upload for a picked photo, filled asynchronously by the loadPhoto callbacks. It is
     * null while loading or when a video was picked.
     */
    public Bitmap photoBitmap = null;

    /**
     * Path of the image currently being loaded by loadPhoto; null once a video is chosen.
     */
    private String pendingPhotoPath;

    /**
     * Guards actionSave and actionSubmitAll against repeated taps. It is set when a save starts
     * and cleared either at the end of the submit path or by the onActivityResult branch that
     * follows the alert or popup the save raised.
     */
    public boolean busy = false;

    // get callback from mediapicker as single source
    @Override
    public void onSingleSelected(String imagePath, int requestCode)
    {
        // play video on internal video player
        photoPath = imagePath;
        // Clearing the bitmap makes actionSave take the video upload branch for this path.
        photoBitmap = null;
        pendingPhotoPath = null;

        File file = new File(photoPath);

        vvSelected.setVideoPath(file.getAbsolutePath());
        // Positions the video at 1 ms while the play button shows; playback starts only from
        // actionPlayVideo.
        vvSelected.seekTo(1);
        imgPlay.setVisibility(View.VISIBLE);

        llTakePhoto.setVisibility(View.INVISIBLE);
        rlVideoContainer.setVisibility(View.VISIBLE);
        imgTakenPhoto.setVisibility(View.GONE);
    }

    // get callback from mediapicker as multiple source
    @Override
    public void onMultipleSelected(List<String> uriList, int requestCode)
    {
        // An empty selection leaves the current media untouched.
        if (uriList.size() < 1) return;

        // play photo as an image
        try {
            // Dropping the video path makes the bitmap that loadPhoto produces the only media
            // actionSave uploads; only the first selected item is used.
            photoPath = null;

            llTakePhoto.setVisibility(View.INVISIBLE);
            rlVideoContainer.setVisibility(View.GONE);
            imgTakenPhoto.setVisibility(View.VISIBLE);
            loadPhoto(imgTakenPhoto, uriList.get(0));
        } catch (Exception e) {
            Logger.logErrorWithThrowable(TAG, "onImagesChosen()", e);
        }
    }

    /**
     * Builds the update request for an existing entry and queues it. For example, notes nap,
     * description Played outside and url empty give data {notes, at_time, values:[{activity_id 5,
     * value description}, {activity_id 6, value url}]}. The entry id travels in record.subtitle
     * and the child name in record.source, not in the payload. Notes go only at the top level
     * here, not as value 17 as in the post payloads.
     */
    public static void updateActivity(Fragment fragment, final HashMap data)
    {
        // The fragment is only checked for null; nothing else reads it.
        if (fragment == null) return;

        String notes = MapUtils.optStringValue(data, "notes", "");
        String description = MapUtils.optStringValue(data, "description", "");
        String at_time = MapUtils.optStringValue(data, "at_time", "");
        String photoData = MapUtils.optStringValue(data, "url", "");
        String mydayId = MapUtils.optIntStringValue(data, "mydayid", "");
        String childsNameFormatted = MapUtils.optStringValue(data, "childname", "");

        // Build request payload
        HashMap payload = new HashMap();
        HashMap dataValue = new HashMap();
        dataValue.put("notes", notes);
        dataValue.put("at_time", at_time);
        ArrayList list = new ArrayList();
        HashMap map = new HashMap();
        map.put("activity_id", "5");
        map.put("value", description);
        list.add(map);
        map = new HashMap();
        map.put("activity_id", "6");
        map.put("value", photoData);
        list.add(map);
        dataValue.put("values", list);
        payload.put("data", dataValue);

        MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
        record.name = "apiDailyactivityIdPut";
        record.payload = payload;
        record.subtitle = mydayId;
        record.source = childsNameFormatted;
        record.description = "Myday Put";
        record.index = R.mipmap.ic_common_myday;
        // Hands the record to the shared MediaSelection instance; no request is made in this
        // method.
        MediaSelection.getInstance().addItem(record);

    }

    /**
     * Builds one post payload covering several children, all sharing the same date, time,
     * description, media url and notes, and queues it. multiplechildren holds
     * child_id:room_id:location_id entries joined by commas. For example, 15:3:4,18:3:4 yields two
     * maps in data, with child_id 15 and 18, both with room 3 and location 4. Every entry must
     * have all three parts, since indexes 0 to 2 are read.
     */
    public static void postActivities(Fragment fragment, final HashMap data)
    {
        if (fragment == null) return;

        String datestr = MapUtils.optStringValue(data, "at_date", "");
        String timestr = MapUtils.optStringValue(data, "at_time", "");
        String description = MapUtils.optStringValue(data, "description", "");
        String photoData = MapUtils.optStringValue(data, "url", "");
        String notes = MapUtils.optStringValue(data, "notes", "");
        String multiplechildren = MapUtils.optStringValue(data, "multiplechildren", "");
        String childsNameFormatted = MapUtils.optStringValue(data, "childname", "");

        if ("".equals(multiplechildren)) return;

        // entries are "child_id:room_id:location_id", separated by commas
        String[] childrenOneTime = multiplechildren.split(",");

        // Build request payload
        HashMap payload = new HashMap();
        ArrayList dataValue = new ArrayList();
        for (int i=0; i<childrenOneTime.length; i++) {
            String[] childInfo = childrenOneTime[i].split(":");
            HashMap map = new HashMap();
            map.put("child_id", childInfo[0]);
            map.put("room_id", childInfo[1]);
            map.put("location_id", childInfo[2]);
            // Module 7 is the id fetchHistory queries as MyDay, so posted entries show up in that
            // history.
            map.put("module_id", "7");
            map.put("at_date", datestr);
            map.put("at_time", timestr);
            HashMap m = new HashMap();
            // Value keys match the activity ids read back in populateFields: 5 is the description
            // and 6 the media url. 17 carries the notes, which are also repeated as the top-level
            // notes field.
            m.put("5", description);
            m.put("6", photoData);
            m.put("17", notes);
            map.put("values", m);
            map.put("notes", notes);
            dataValue.add(map);
        }
        payload.put("data", dataValue);

        MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
        record.name = "apiDailyactivityActivityPost";
        record.payload = payload;
        // No subtitle is set, since a new entry has no id yet.
        record.source = childsNameFormatted;
        record.description = "Myday Post";
        record.index = R.mipmap.ic_common_myday;
        MediaSelection.getInstance().addItem(record);
    }

    /**
     * Single-child variant of postActivities. The ids come from separate keys of data instead of a
     * packed string. data is a one-element list, so the payload has the same shape and API name as
     * the multi-child post.
     */
    public static void postActivity(Fragment fragment, final HashMap data)
    {
        if (fragment == null) return;

        String childsNameFormatted = MapUtils.optStringValue(data, "childname", "");

        // Build request payload
        HashMap payload = new HashMap();
        ArrayList list = new ArrayList();
        HashMap map = new HashMap();
        map.put("child_id", MapUtils.optStringValue(data, "child_id", ""));
        map.put("room_id", MapUtils.optIntStringValue(data, "room_id", ""));
        map.put("location_id", MapUtils.optIntStringValue(data, "location_id", ""));
        map.put("module_id", "7");
        map.put("at_date", MapUtils.optStringValue(data, "at_date", ""));
        map.put("at_time", MapUtils.optStringValue(data, "at_time", ""));
        map.put("notes", MapUtils.optStringValue(data, "notes", ""));
        HashMap m = new HashMap();
        m.put("5", MapUtils.optStringValue(data, "description", ""));
        m.put("17", MapUtils.optStringValue(data, "notes", ""));
        m.put("6", MapUtils.optStringValue(data, "url", ""));
        map.put("values", m);
        list.add(map);
        payload.put("data", list);

        MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
        record.name = "apiDailyactivityActivityPost";
        record.payload = payload;
        record.source = childsNameFormatted;
        record.description = "Myday Post";
        record.index = R.mipmap.ic_common_myday;
        MediaSelection.getInstance().addItem(record);
    }

    /**
     * Reports the outcome of a save. A failure shows the message with code 1000, which has no
     * branch in onActivityResult. Success refetches the history on the UI thread with fromCache
     * false, so the new entry appears.
     */
    public void handleResult(boolean successful, String message)
    {
        if (!successful) {
            ClassroomUtils.showFragmentAlert(this, message, 1000);
        } else {
            runOnParentUiThread(new Runnable() {
                @Override
                public void run() {
                    fetchHistory(false);
                }
            });
        }
    }

    /**
     * Fills the edit form from selectedMyday. The media prompt is shown first and hidden only when
     * an activity 6 value is recognised by substring: a value containing jpg or png selects the
     * photo view, a name like clip.mp4 selects the video player, and anything else keeps the
     * prompt. Entries with a null value are skipped, and other activity ids are ignored.
     */
    public final void populateFields()
    {
        ArrayList values = (ArrayList)selectedMyday.get("daily_activities_values");

        llTakePhoto.setVisibility(View.VISIBLE);

        for (int j=0; j<values.size(); j++) {
            Map datamap = (Map)values.get(j);
            String value = MapUtils.getStringValue("value", datamap);
            if (value == null) continue;

            int activity_id = MapUtils.optIntegerValue(datamap, "activity_id", 0);
            if (activity_id == 5) {
                tDescriptionData.setText(value);
            }
            else if (activity_id == 6) {
                // jpg and png are tested before mp4, so a value containing both kinds is shown as
                // a photo.
                if (value.contains("jpg") || value.contains("png")) {
                    llTakePhoto.setVisibility(View.INVISIBLE);

                    Glide.with(this)
                            .asDrawable()
                            .load(value)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .centerCrop()
                            .into(imgTakenPhoto);

                    imgTakenPhoto.setVisibility(View.VISIBLE);
                    rlVideoContainer.setVisibility(View.GONE);
                }
                else if (value.contains("mp4")) {
                    llTakePhoto.setVisibility(View.INVISIBLE);
                    rlVideoContainer.setVisibility(View.VISIBLE);
                    imgTakenPhoto.setVisibility(View.GONE);

                    imgPlay.setVisibility(View.VISIBLE);

                    vvSelected.setVideoPath(value);
                    vvSelected.seekTo(1);
                }
                else {
                    llTakePhoto.setVisibility(View.VISIBLE);
                }
            }
        }

        String at_time = MapUtils.optStringValue(selectedMyday, "at_time", "");
        try {
            // If the stored time cannot be converted, the label falls back to the fragment's date
            // formatted in 12-hour form.
            at_time = ClassroomUtils.toTwelveHourTime(at_time);
            tTimeData.setText(at_time);
        } catch (Exception e) {
            tTimeData.setText(ClassroomUtils.formatTime12Hour(date));
        }

        String notes = MapUtils.optStringValue(selectedMyday, "notes", "");
        tNotesData.setText(notes);
    }

    /**
     * Rebuilds the history rows from historyList, inflating one item_mydayhistory row per entry in
     * list order and resizing each through LayoutHelper. Each row shows the fixed My Day report
     * label, the description (activity 5) as status, a suffix when the activity 6 value is
     * non-empty, and the time in 12-hour form, or blank if conversion fails.
     */
    public final void populateHistory()
    {
        // Clearing first keeps repeated fetches from stacking duplicate rows.
        llFoodHistoryContainer.removeAllViews();

        for (int i=0; i<historyList.size(); i++) {
            View itemView = getActivity().getLayoutInflater().inflate(R.layout.item_mydayhistory, null);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)itemView.findViewById(R.id.rlContainer).getLayoutParams();
            params.height = LayoutHelper.scale(89.0F, 0);
            itemView.findViewById(R.id.rlContainer).setLayoutParams(params);

            ImageView imgItem = (ImageView) itemView.findViewById(R.id.imgItem);
            params = (RelativeLayout.LayoutParams)imgItem.getLayoutParams();
            params.width = LayoutHelper.scale(45.0F, 0);
            params.rightMargin = LayoutHelper.scale(20.0F, 1);
            params.leftMargin = LayoutHelper.scale(20.0F, 1);
            imgItem.setLayoutParams(params);
            imgItem.setImageResource(R.mipmap.ic_common_myday);

            params = (RelativeLayout.LayoutParams)itemView.findViewById(R.id.imgRightArrow).getLayoutParams();
            params.width = LayoutHelper.scale(30.0F, 0);
            // The arrow's right margin copies the icon's left margin, so both row ends share the
            // same inset.
            params.rightMargin = ((RelativeLayout.LayoutParams)imgItem.getLayoutParams()).leftMargin;
            itemView.findViewById(R.id.imgRightArrow).setLayoutParams(params);

            TextView txtItem = (TextView)itemView.findViewById(R.id.txtItem);
            FontHelper.setScaledFont(txtItem, 18.0F, 4, 3);
            txtItem.setTextColor(getResources().getColor(R.color.colorPurple1));
            txtItem.setText(getString(R.string.strMydayReport));

            TextView txtExtra = (TextView)itemView.findViewById(R.id.txtExtra);
            FontHelper.setScaledFont(txtExtra, 18.0F, 0, 3);
            txtExtra.setText("");

            TextView txtStatus = (TextView)itemView.findViewById(R.id.txtStatus);
            FontHelper.setScaledFont(txtStatus, 18.0F, 0, 3);

            TextView txtTime = (TextView)itemView.findViewById(R.id.txtTime);
            FontHelper.setScaledFont(txtTime, 18.0F, 0, 3);

            params = (RelativeLayout.LayoutParams)itemView.findViewById(R.id.rlSeparator).getLayoutParams();
            params.height = LayoutHelper.scale(1.0F, 5);
            itemView.findViewById(R.id.rlSeparator).setLayoutParams(params);
            llFoodHistoryContainer.addView(itemView);

            Map map = (Map)historyList.get(i);

            ArrayList dailyactivityvalues = (ArrayList)map.get("daily_activities_values");
            String notes = "";
            String url = "";
            // If an entry holds several values with the same activity id, the last one wins;
            // absent ids leave empty strings.
            for (int j=0; j<dailyactivityvalues.size(); j++) {
                Map datamap = (Map)dailyactivityvalues.get(j);
                int activity_id = MapUtils.optIntegerValue(datamap, "activity_id", 0);
                if (activity_id == 5) {
                    notes = MapUtils.optStringValue(datamap, "value", "");
                }
                else if (activity_id == 6) {
                    url = MapUtils.optStringValue(datamap, "value", "");
                }
            }

            txtStatus.setText(notes);

            String at_time = MapUtils.optStringValue(map, "at_time", "");
            // An empty url leaves the extra text blank; any stored url appends strwithPhoto in
            // parentheses after the report label.
            if ("".equals(url)) {
                txtExtra.setText("");
            }
            else {
                txtExtra.setText(" (" + getString(R.string.strwithPhoto) + ")");
            }

            try {
                at_time = ClassroomUtils.toTwelveHourTime(at_time);
                txtTime.setText(at_time);
            } catch (Exception e) {
                txtTime.setText("");
            }

            // Only the arrow is clickable. The listener keeps the entry map and the row, so a
            // delete can remove exactly this row from the container.
            itemView.findViewById(R.id.imgRightArrow).setOnClickListener(
                    new HistoryItemClickListener(this, map, itemView));
        }
    }

    /**
     * Sizes and labels every static part of the layout. It writes to bound fields, so it must run
     * after ButterKnife.bind. It also runs before loadData, which fills the texts styled here.
     */
    public final void InitScreen(View parentView) {
        // -- initialize TOP area
        RelativeLayout.LayoutParams params;

        TextView txtHeader = (TextView) parentView.findViewById(R.id.txtHeader);
        params = (RelativeLayout.LayoutParams)txtHeader.getLayoutParams();
        params.height = LayoutHelper.scale(45.0F, 2);
        params.topMargin = LayoutHelper.scale(2.0F, 0);
        txtHeader.setLayoutParams(params);
        txtHeader.setText(getString(R.string.strMyDay));
        FontHelper.setScaledFont(txtHeader, 17.0F, 4, 2);

        InitParentScreen(parentView);

        params = (RelativeLayout.LayoutParams)parentView.findViewById(R.id.rlBack).getLayoutParams();
        params.width = LayoutHelper.scale(98.0F, 1);
        parentView.findViewById(R.id.rlBack).setLayoutParams(params);
        int backWidth = params.width;

        params = (RelativeLayout.LayoutParams)parentView.findViewById(R.id.imgBack).getLayoutParams();
        // The back icon keeps a fixed ratio of the back area. With a back width of 196 px it
        // becomes 110 px on tablets (55/98) and 120 px otherwise (60/98); the int cast drops any
        // fraction.
        params.width = (int)(backWidth * (ClassroomUtils.isTablet() ? 55.0F : 60.0F) / 98.0F);
        parentView.findViewById(R.id.imgBack).setLayoutParams(params);

        // -- initialize bottom area
        params = (RelativeLayout.LayoutParams)parentView.findViewById(R.id.llBottomContainer).getLayoutParams();
        params.height = LayoutHelper.scale(65.0F, 0);
        parentView.findViewById(R.id.llBottomContainer).setLayoutParams(params);

        params = (RelativeLayout.LayoutParams)parentView.findViewById(R.id.imgCancel).getLayoutParams();
        params.width = LayoutHelper.scale(28.0F, 0);
        parentView.findViewById(R.id.imgCancel).setLayoutParams(params);
        // imgCancel's width is reused for the save and submit-all icons, so the three bottom
        // buttons match.
        int buttonWidth = params.width;

        TextView txtCancel = (TextView)parentView.findViewById(R.id.txtCancel);
        FontHelper.setScaledFont(txtCancel, 12.0F, 1, 0);
        txtCancel.setText(getString(R.string.strCancel));

        params = (RelativeLayout.LayoutParams)parentView.findViewById(R.id.imgSave).getLayoutParams();
        params.width = buttonWidth;
        parentView.findViewById(R.id.imgSave).setLayoutParams(params);

        TextView txtSave = (TextView)parentView.findViewById(R.id.txtSave);
        FontHelper.setScaledFont(txtSave, 12.0F, 1, 0);
        // The label depends on mydayId, so mydayId must be set before the view is created.
        if (mydayId == null) {
            txtSave.setText(getString(R.string.strSubmit));
        }
        else {
            txtSave.setText(getString(R.string.strUpdateSave));
        }

        params = (RelativeLayout.LayoutParams)parentView.findViewById(R.id.imgSubmitAll).getLayoutParams();
        params.width = buttonWidth;
        parentView.findViewById(R.id.imgSubmitAll).setLayoutParams(params);

        TextView txtSubmitAll = (TextView)parentView.findViewById(R.id.txtSubmitAll);
        FontHelper.setScaledFont(txtSubmitAll, 12.0F, 1, 0);
        txtSubmitAll.setText(getString(R.string.strSubmitAll));

        // ChildsName
        int vpadding, hpadding, sepheight, topMargin;
        // These paddings and the separator height are computed once and reused by every row below.
        vpadding = LayoutHelper.scale(28.0F, 1);
        hpadding = LayoutHelper.scale(16.0F, 1);
        parentView.findViewById(R.id.llChildName).setPadding(hpadding, vpadding, hpadding, vpadding);
        TextView tChildName = (TextView)parentView.findViewById(R.id.tChildName);
        FontHelper.setScaledFont(tChildName, 18.0F, 4, 3);
        tChildName.setText(getString(R.string.strChildsName));

        FontHelper.setScaledFont(tChildNameData, 18.0F, 0, 3);

        LinearLayout.LayoutParams linearparams = (LinearLayout.LayoutParams)tChildNameData.getLayoutParams();
        topMargin = LayoutHelper.scale(2.0F, 1);
        linearparams.topMargin = topMargin;
        tChildNameData.setLayoutParams(linearparams);

        linearparams = (LinearLayout.LayoutParams)parentView.findViewById(R.id.rlSeparatorChildName).getLayoutParams();
        sepheight = LayoutHelper.scale(1.0F, 5);
        linearparams.height = sepheight;
        parentView.findViewById(R.id.rlSeparatorChildName).setLayoutParams(linearparams);

        // Time
        parentView.findViewById(R.id.llTime).setPadding(hpadding, vpadding, hpadding, vpadding);
        TextView tTime = (TextView)parentView.findViewById(R.id.tTime);
        FontHelper.setScaledFont(tTime, 18.0F, 4, 3);
        tTime.setText(getString(R.string.strTime)+":");

        FontHelper.setScaledFont(tTimeData, 18.0F, 0, 3);

        linearparams = (LinearLayout.LayoutParams)tTimeData.getLayoutParams();
        linearparams.topMargin = topMargin;
        tTimeData.setLayoutParams(linearparams);

        linearparams = (LinearLayout.LayoutParams)parentView.findViewById(R.id.rlSeparatorTime).getLayoutParams();
        linearparams.height = sepheight;
        parentView.findViewById(R.id.rlSeparatorTime).setLayoutParams(linearparams);

        // Take Photo
        linearparams = (LinearLayout.LayoutParams)parentView.findViewById(R.id.rlTakePhoto).getLayoutParams();
        linearparams.height = LayoutHelper.scale(332.0F, 1);
        parentView.findViewById(R.id.rlTakePhoto).setLayoutParams(linearparams);

        linearparams = (LinearLayout.LayoutParams)parentView.findViewById(R.id.imgCamera).getLayoutParams();
        linearparams.width = LayoutHelper.scale(118.0F, 1);
        linearparams.bottomMargin = LayoutHelper.scale(20.0F, 1);
        parentView.findViewById(R.id.imgCamera).setLayoutParams(linearparams);

        TextView txtTapTakePhoto = (TextView)parentView.findViewById(R.id.txtTapTakePhoto);
        FontHelper.setScaledFont(txtTapTakePhoto, 20.0F, 2, 0);
        txtTapTakePhoto.setText(getString(R.string.strTaptotakePhotoOrVideo));

        params = (RelativeLayout.LayoutParams)parentView.findViewById(R.id.rlSeparatorTakePhoto).getLayoutParams();
        params.height = sepheight;
        parentView.findViewById(R.id.rlSeparatorTakePhoto).setLayoutParams(params);

        // Description
        parentView.findViewById(R.id.llDescription).setPadding(hpadding, vpadding, hpadding, vpadding);
        TextView tDescription = (TextView)parentView.findViewById(R.id.tDescription);
        FontHelper.setScaledFont(tDescription, 18.0F, 4, 3);
        tDescription.setText(getString(R.string.strDescription)+":");

        FontHelper.setScaledFont(tDescriptionData, 18.0F, 0, 3);

        tDescriptionData.setHint(getString(R.string.strEnterNotetoparents));

        linearparams = (LinearLayout.LayoutParams)tDescriptionData.getLayoutParams();
        linearparams.topMargin = topMargin;
        linearparams.height = LayoutHelper.scale(118.0F, 1);
        tDescriptionData.setLayoutParams(linearparams);

        linearparams = (LinearLayout.LayoutParams)parentView.findViewById(R.id.rlSeparatorDescription).getLayoutParams();
        linearparams.height = sepheight;
        parentView.findViewById(R.id.rlSeparatorDescription).setLayoutParams(linearparams);

        // Internal Note
        parentView.findViewById(R.id.llNotes).setPadding(hpadding, vpadding, hpadding, vpadding);
        TextView tNotes = (TextView)parentView.findViewById(R.id.tNotes);
        FontHelper.setScaledFont(tNotes, 18.0F, 4, 3);
        tNotes.setText(getString(R.string.strInternalNote_));

        FontHelper.setScaledFont(tNotesData, 18.0F, 0, 3);

        tNotesData.setHint(getString(R.string.strEnterNotesHere));

        linearparams = (LinearLayout.LayoutParams)tNotesData.getLayoutParams();
        linearparams.topMargin = topMargin;
        linearparams.height = LayoutHelper.scale(118.0F, 1);
        tNotesData.setLayoutParams(linearparams);

        linearparams = (LinearLayout.LayoutParams)parentView.findViewById(R.id.rlSeparatorNotes).getLayoutParams();
        linearparams.height = sepheight;
        parentView.findViewById(R.id.rlSeparatorNotes).setLayoutParams(linearparams);

        // History
        linearparams = (LinearLayout.LayoutParams)parentView.findViewById(R.id.rlFoodHistory).getLayoutParams();
        linearparams.height = LayoutHelper.scale(66.0F, 3);
        parentView.findViewById(R.id.rlFoodHistory).setLayoutParams(linearparams);

        int border = LayoutHelper.scale(20.0F, 1);
        parentView.findViewById(R.id.rlFoodHistory).setPadding(border, 0, border, 0);

        TextView txtFoodHistory = (TextView)parentView.findViewById(R.id.txtFoodHistory);
        FontHelper.setScaledFont(txtFoodHistory, 18.0F, 4, 3);
        // strTodaysHistory is used as a format string that receives the My Day label.
        txtFoodHistory.setText(String.format(getString(R.string.strTodaysHistory), getString(R.string.strMyDay)));

        params = (RelativeLayout.LayoutParams)imgFoodHistoryArrow.getLayoutParams();
        params.height = params.width = LayoutHelper.scale(18.0F, 1);
        imgFoodHistoryArrow.setLayoutParams(params);

        linearparams = (LinearLayout.LayoutParams)parentView.findViewById(R.id.rlSeparatorFoodHistory).getLayoutParams();
        linearparams.height = sepheight;
        parentView.findViewById(R.id.rlSeparatorFoodHistory).setLayoutParams(linearparams);

        // Video View Initialize
        imgTakenPhoto.setVisibility(View.GONE);
        // Both media views start hidden; the take-photo prompt stays as laid out until media is
        // picked or loaded.
        rlVideoContainer.setVisibility(View.GONE);

        params = (RelativeLayout.LayoutParams)imgPlay.getLayoutParams();
        params.width = LayoutHelper.scale(68.0F, 1);
        imgPlay.setLayoutParams(params);

        // set default time display
        tTimeData.setText(ClassroomUtils.formatTime12Hour(date));
    }

    /**
     * Back and Cancel behave the same: they pop the back stack or hide the keyboard through
     * the host, and nothing is saved.
     */
    @OnClick(R.id.rlBack)
    public void actionBack() {
        popBackStackOrHideKeyboard();
    }

    @OnClick(R.id.llCancel)
    public void actionCancel() {
        popBackStackOrHideKeyboard();
    }

    /**
     * Only toggles visibility; the rows are built whenever history loads, even while collapsed.
     */
    @OnClick(R.id.rlFoodHistory)
    public void actionHistoryExpand() {
        historyExpanded = !historyExpanded;
        if (historyExpanded) {
            llFoodHistoryContainer.setVisibility(View.VISIBLE);
            imgFoodHistoryArrow.setImageResource(R.mipmap.downarrow_gray);
        }
        else {
            llFoodHistoryContainer.setVisibility(View.GONE);
            imgFoodHistoryArrow.setImageResource(R.mipmap.rightarrow_gray);
        }
    }

    /**
     * Hides the play button while playing; the completion listener set in onCreateView and onPause
     * bring it back.
     */
    @OnClick(R.id.imgPlay)
    public void actionPlayVideo(View btn)
    {
        vvSelected.start();
        imgPlay.setVisibility(View.INVISIBLE);
    }

    /**
     * Saves the form for the selected child. mydayId set means update; otherwise a new entry is
     * submitted. Within each path, a photo bitmap is uploaded first, else a video path, else the
     * payload builder runs with an empty url. The upload calls get the same data map plus a
     * trailing number: 2 for update, 1 for submit and 3 in Submit All.
     */
    @OnClick(R.id.llSave)
    public void actionSave() {
        if (busy) return;

        Map childData = childList.get(selectedIndex);
        String childId = MapUtils.optIntStringValue(childData, "id", "");
        String folder = AppState.getInstance().getRoomInfo().clientId;

        // On the update path, busy stays set until the 1002 alert returns OK in onActivityResult.
        if (mydayId != null) { // update my day
            busy = true;
            String notes = tNotesData.getText().toString();
            String description = tDescriptionData.getText().toString();

            // Update activity
            String at_time = "";
            // If the label cannot be converted, at_time stays empty and is still sent, unlike the
            // submit path.
            try {
                at_time = ClassroomUtils.toTwentyFourHourSeconds(tTimeData.getText().toString());
            } catch (Exception e) {}

            HashMap data = new HashMap();
            data.put("notes", notes);
            data.put("description", description);
            data.put("at_time", at_time);
            data.put("mydayid", mydayId);
            data.put("childname", tChildNameData.getText().toString());

            if (photoBitmap != null) {
                ClassroomUtils.uploadImageWithParams(photoBitmap, "com-example-myday",
                        folder, childId, "childs/", 75, 2, data);
            }
            else if (photoPath != null) {
                ClassroomUtils.uploadVideo(photoPath, "com-example-myday", folder, childId,
                        100, "childs/", getActivity(), 2, data);
            }
            else {
                String url = "";
                data.put("url", url);

                updateActivity(this, data);
            }

            // The success alert appears right after queuing or starting the upload, without
            // waiting for its outcome.
            ClassroomUtils.showFragmentAlert(this, getString(R.string.strActivitySubmitted), 1002);
        }
        else { // submit
            busy = true;
            String nTime = tTimeData.getText().toString();
            String at_time = "";
            try {
                at_time = ClassroomUtils.toTwentyFourHourMinutes(nTime);
            } catch (Exception e) {}

            // An unparsable time stops the submit with code 1011. busy is left set here; the 1011
            // branch of onActivityResult clears it and recolors the time caption.
            if ("".equals(at_time)) {
                ClassroomUtils.showFragmentAlert(this, getString(R.string.strConfirmFailed), 1011);
                return;
            }

            // at_date comes from the screen's date field, not from the current day.
            String at_date = DateUtils.format2(date, "yyyy-MM-dd");
            String room_id = MapUtils.optIntStringValue(childData, "room_id", "");
            String location_id = MapUtils.optIntStringValue(childData, "location_id", "");

            String notes = tNotesData.getText().toString();
            String description = tDescriptionData.getText().toString();

            HashMap data = new HashMap();
            data.put("child_id", childId);
            data.put("room_id", room_id);
            data.put("location_id", location_id);
            data.put("at_date", at_date);
            data.put("at_time", at_time);
            data.put("notes", notes);
            data.put("description", description);
            data.put("childname", tChildNameData.getText().toString());

            if (photoBitmap != null) {
                ClassroomUtils.uploadImageWithParams(photoBitmap, "com-example-myday",
                        folder, childId, "childs/", 75, 1, data);
            }
            else if (photoPath != null) {
                ClassroomUtils.uploadVideo(photoPath, "com-example-myday", folder, childId,
                        100, "childs/", getActivity(), 1, data);
            }
            else {
                String url = "";
                data.put("url", url);
                postActivity(this, data);
            }

            // update the child data as done flag
            childData.put("done", "done");
            // refreshSelectionState is inherited. busy is cleared at once because a successful
            // submit raises no alert to wait for.
            refreshSelectionState();
            busy = false;
        }
    }

    /**
     * Only asks for confirmation; the submit itself runs in the 1007 branch of onActivityResult
     * when the dialog returns OK.
     */
    @OnClick(R.id.llSubmitAll)
    public void actionSubmitAll()
    {
        if (busy) return;

        // Show confirm message first
        ClassroomUtils.showFragmentAlertDialog(this,
                getString(R.string.strSubmitAll),
                getString(R.string.strAreyousureSubmitALl),
                "default",
                getString(R.string.strOK),
                getString(R.string.strCancel),
                1007);
    }

    @OnClick(R.id.llCameraContainer)
    public void actionTakePhoto()
    {
        // Picked media returns through onSingleSelected or onMultipleSelected.
        if (photoHelper != null) {
            photoHelper.showPicker(true);
        }
    }

    @OnClick(R.id.llTime)
    public void actionTime() {
        // The callback writes the chosen time back into tTimeData, the label that actionSave and
        // Submit All parse.
        TimeSetCallback timeSetCallback = new TimeSetCallback(tTimeData) {
            @Override
            public void onTimeSelected(View btn, TimePicker pickerView, int hours, int minutes) {
                Date d = new Date();
                // Only the formatted time of d is shown, so its date part does not reach the
                // label.
                DateUtils.setHour(d, hours);
                DateUtils.setMinute(d, minutes);
                DailyMydayFragment.this.tTimeData.setText(ClassroomUtils.formatTime12Hour(d));
            }
        };

        // The picker opens at the time parsed from the current label.
        Date curTime = ClassroomUtils.parseTimeOrNow(tTimeData.getText().toString());
        TimePickerFragment fragment = new TimePickerFragment(timeSetCallback, curTime);

        fragment.show(this.getActivity().getSupportFragmentManager(), TimePickerFragment.logTag);
    }

    /**
     * Runs when the inherited selection changes. It shows the child's fname and lname joined by a
     * space and refetches that child's history, allowing cached data.
     */
    @Override
    public void onSelectionChanged() {
        Map childData = childList.get(selectedIndex);

        String fname = MapUtils.optStringValue(childData, "fname", "");
        String lname = MapUtils.optStringValue(childData, "lname", "");
        tChildNameData.setText(fname + " " + lname);

        fetchHistory(true);
    }

    /**
     * Loads the day's module 7 entries for the selected child and redraws the history on success.
     * Failures show the message with code 1000, which onActivityResult ignores. fromCache is
     * passed through to ClassroomApi: true on selection changes and initial load, false after a
     * save.
     */
    public final void fetchHistory(final boolean fromCache)
    {
        // This local date string shadows the field; this.date is the Date being formatted.
        String date = DateUtils.format2(this.date, "yyyy-MM-dd");
        Map childData = childList.get(selectedIndex);
        String childId = MapUtils.optIntStringValue(childData, "id", "");
        String moduleId = "7";

        ClassroomApi.getInstance().getDailyActivityModuleChild(getActivity(),
                childId, moduleId /*MyDay*/, date, new ClassroomApi.ApiCallback<ArrayList>() {
                    @Override
                    public void onSuccess(ArrayList result) {
                        historyList = result;
                        populateHistory();
                    }

                    @Override
                    public void onFail(String msg) {
                        ClassroomUtils.showFragmentAlert(DailyMydayFragment.this, msg, 1000);
                    }
                }, fromCache);
    }

    /**
     * Fills the child header through the inherited UpdateParentScreen, then sets up either edit
     * mode or a new entry. In edit mode, the stored entry is reused if already set; otherwise the
     * day's list is fetched (cache allowed) and searched for it.
     */
    public final void loadData(View parentView)
    {
        UpdateParentScreen(parentView);

        // Copies the name the parent screen shows; for a new entry, onSelectionChanged overwrites
        // it with fname and lname.
        tChildNameData.setText(((TextView)parentView.findViewById(R.id.txtChildName)).getText());

        if (mydayId != null) {
            if (selectedMyday != null) {
                populateFields();
                return;
            }

            // get my day from selected day data
            String currentDate = DateUtils.format2(date, "yyyy-MM-dd");
            Map childData = childList.get(selectedIndex);
            String childId = MapUtils.optIntStringValue(childData, "id", "");

            ClassroomApi.getInstance()
                    .getDailyActivityModuleChild(getActivity(),
                            childId, "7", currentDate,
                            new ClassroomApi.ApiCallback<ArrayList>() {
                                @Override
                                public void onSuccess(ArrayList result) {
                                    // update view from fetched results
                                    int i, cnt = result.size();
                                    for (i=0; i<cnt; i++) {
                                        Map dailymap = (Map) result.get(i);

                                        int Id = MapUtils.optIntegerValue(dailymap, "id", 0);
                                        // Ids are compared as text: an entry with id 42 matches
                                        // mydayId 42, and a missing id reads as 0.
                                        if (mydayId.equals(Id+"") == true) {
                                            selectedMyday = dailymap;
                                            break;
                                        }
                                    }

                                    if (selectedMyday != null) {
                                        populateFields();
                                    }
                                    else {
                                        // If the edited entry is not in that day's list, the
                                        // screen closes instead of showing an empty form.
                                        popBackStackOrHideKeyboard();
                                    }
                                }

                                // The 1006 alert closes the screen from onActivityResult when it
                                // returns OK.
                                @Override
                                public void onFail(String msg) {
                                    // show error message
                                    ClassroomUtils.showFragmentAlert(DailyMydayFragment.this, msg, 1006);
                                }
                            }, true);

            return;
        }

        // For a new entry there is nothing to load, so the selection handler sets the name and
        // history.
        onSelectionChanged();
    }

    /**
     * Dispatches the results of every alert, dialog and popup this screen opens, keyed by request
     * code. This class raises 1000 (no branch), 1002, 1005 (no branch), 1006, 1007, 1011 and
     * 10000. Codes 1003, 1004 and 1008 are handled here but not raised by this class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // 1002 follows the update path's success alert: OK clears busy and leaves the screen.
        if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                busy = false;
                // after posting is done, go back to previous screen
                popBackStackOrHideKeyboard();
            }
        }
        else if (requestCode == 1003) {
            if (resultCode == Activity.RESULT_OK) {
                refreshSelectionState();
                busy = false;
            }
        }
        else if (requestCode == 1006) {
            if (resultCode == Activity.RESULT_OK) {
                popBackStackOrHideKeyboard();
            }
        }
        else if (requestCode == 1004) {
            if (resultCode == Activity.RESULT_OK) {
                busy = false;
                // show popup window for updated
                updateSingleChildScreen();
            }
        }
        else if (requestCode == 1007) {
            // 1007 is the Submit All confirmation; any result other than OK abandons it.
            if (resultCode == Activity.RESULT_OK) {
                busy = true;
            }
            else {
                return;
            }

            String folder = AppState.getInstance().getRoomInfo().clientId;

            String nTime = tTimeData.getText().toString();
            String at_time = "";
            try {
                at_time = ClassroomUtils.toTwentyFourHourMinutes(nTime);
            } catch (Exception e) {}

            // Same time check as a single submit; the 1011 alert's result clears busy.
            if ("".equals(at_time)) {
                ClassroomUtils.showFragmentAlert(this, getString(R.string.strConfirmFailed), 1011);
                return;
            }

            busy = true;
            String at_date = DateUtils.format2(date, "yyyy-MM-dd");
            String notes = tNotesData.getText().toString();
            String description = tDescriptionData.getText().toString();

            // at once, submit all children
            HashMap params = new HashMap();
            int selectedCnt = 0;

            params.put("at_date", at_date);
            params.put("at_time", at_time);
            params.put("description", description);
            params.put("notes", notes);

            // Builds the packed child string that postActivities reads, skipping children that
            // carry any done key. For example, pending children 15 and 18 in room 3 and location 4
            // give 15:3:4,18:3:4 and a selectedCnt of 2.
            String multiplechildren = "";
            for (int i=0; i<childList.size(); i++) {
                Map childData = childList.get(i);

                if (childData.get("done") != null) {
                    continue;
                }

                String childId = MapUtils.optIntStringValue(childData, "id", "");

                if ("".equals(multiplechildren)) {
                    multiplechildren = childId + ":" + MapUtils.optIntStringValue(childData, "room_id", "") + ":" + MapUtils.optIntStringValue(childData, "location_id", "");
                }
                else {
                    multiplechildren = multiplechildren  + "," + childId + ":" + MapUtils.optIntStringValue(childData, "room_id", "") + ":" + MapUtils.optIntStringValue(childData, "location_id", "");
                }

                selectedCnt++;
            }
            params.put("multiplechildren", multiplechildren);
            // With exactly one pending child, the shown name is used. Otherwise the label is the
            // count followed by strChildren; zero pending children also takes this branch.
            if (selectedCnt == 1) {
                params.put("childname", tChildNameData.getText().toString());
            }
            else {
                params.put("childname", selectedCnt+" " + getString(R.string.strChildren));
            }

            if (photoBitmap != null) {
                // Child id 0 is passed here because the upload covers several children.
                ClassroomUtils.uploadImageWithParams(photoBitmap, "com-example-myday",
                        folder, "0", "childs/", 75, 3, params);
            }
            else if (photoPath != null) {
                ClassroomUtils.uploadVideo(photoPath, "com-example-myday", folder, "0",
                        100, "childs/", getActivity(), 3, params);
            }
            else {
                String photodata = "";
                params.put("url", photodata);
                postActivities(this, params);
            }

            // The success popup is shown at once; its 10000 result decides where to go next.
            updateSingleChildScreen();
            busy = false;
        }
        else if (requestCode == 10000) {
            // OK after the success popup sets ClassroomUtils.enabled and leaves the screen; any
            // other result opens ClassroomFragment instead.
            if (resultCode == Activity.RESULT_OK) {
                busy = false;
                ClassroomUtils.enabled = Boolean.TRUE;
                popBackStackOrHideKeyboard();
            }
            else { // show classroom screen
                busy = false;
                showFragment(new ClassroomFragment());
            }
        }
        else if (requestCode == 1011) {
            // Update time label color
            updateTimeColor();
            // This branch runs for any result code, so busy is always released after a time error.
            busy = false;
        }
        else if (requestCode == 1008) {
            if (resultCode == Activity.RESULT_OK) {
                // Reads the output Uri extra and shows the file at its path; loadPhoto also
                // refills photoBitmap from it.
                Uri uri = data.getParcelableExtra("output");
                if (uri != null) {
                    loadPhoto(imgTakenPhoto, uri.getPath());
                }
            }
        }
    }

    /**
     * Order matters here: views are bound before InitScreen uses them, date gets its default
     * before InitScreen formats it, and the history starts collapsed. Loading then depends on what
     * the caller supplied. A child profile means loadData right away. A one-child list without a
     * profile fetches the profile first. Several children only fetch history.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_daily_myday, container, false);
        ButterKnife.bind(this, rootView);

        // initialize media library
        photoHelper = new MediaPicker(this, this);

        if (date == null) {
            date = new Date();
        }

        InitScreen(rootView);

        llFoodHistoryContainer.setVisibility(View.GONE);
        imgFoodHistoryArrow.setImageResource(R.mipmap.rightarrow_gray);
        historyExpanded = false;

        if (childProfile != null) {
            loadData(rootView);
            if (childList != null) {
                fetchHistory(true);
            }
        }
        else if (childList != null) {
            if (childList.size() == 1) {
                Map childData = childList.get(selectedIndex);
                String clId = MapUtils.optIntStringValue(childData, "id", "");

                ClassroomApi.getInstance()
                        .getChildren(getActivity(), clId,
                                new ClassroomApi.ApiCallback<Map>() {
                                    @Override
                                    public void onSuccess(Map result) {
                                        childProfile = result;
                                        // rootView is captured by the callback, so loadData works
                                        // on this view even though the response arrives later.
                                        loadData(rootView);
                                        fetchHistory(true);
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        ClassroomUtils.showFragmentAlert(DailyMydayFragment.this, msg, 1000);
                                    }
                                });
            }
            else {
                fetchHistory(true);
            }
        }

        vvSelected.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp) {
                imgPlay.setVisibility(View.VISIBLE);
            }
        });

        return rootView;
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Playback is stopped and rewound to 1 ms, and the play button is shown again; errors from
        // the video view are ignored.
        if (vvSelected.isPlaying()) {
            try {
                vvSelected.pause();
                vvSelected.seekTo(1);
            } catch (Exception ex) {

            }
            imgPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the image at imageUrl in imageView and produces photoBitmap for upload through two
     * independent requests. photoBitmap is cleared first. The first request's success callback
     * stores its bitmap only if none is set yet, while the second request's callback c overwrites
     * it unless a later pick has replaced imageUrl. Until either completes, photoBitmap is null
     * and actionSave falls through to the video or no-media branch.
     */
    public final void loadPhoto(ImageView imageView, String imageUrl)
    {
        // store the bitmap first
        photoBitmap = null;
        pendingPhotoPath = imageUrl;

        // view-optimized bitmap
        Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.nophotos)
                .centerCrop()
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Setting only when empty keeps the second request's bitmap, whichever
                        // request finishes first.
                        if (photoBitmap == null && imageUrl.equals(pendingPhotoPath)) {
                            photoBitmap = resource;
                        }
                        return false;
                    }
                })
                .into(imageView);

        // get bitmap with max pixel <= 1500
        Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .override(1500, 1500)
                .centerInside()
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (!imageUrl.equals(pendingPhotoPath)) return;
                        photoBitmap = bitmap;
                        Logger.logDebug(TAG, "load bitmap with max 1500 pixel width from path=" + imageUrl);
                    }
                });
    }

    /**
     * Colors the Time caption red when the label cannot be converted to 24-hour minutes and gray
     * otherwise. It reads getView(), so it must run while the view exists.
     */
    public void updateTimeColor()
    {
        String at_time = "";
        try {
            at_time = ClassroomUtils.toTwentyFourHourMinutes(tTimeData.getText().toString());
        } catch (Exception e) {}

        if ("".equals(at_time)) {
            ((TextView) this.getView().findViewById(R.id.tTime)).setTextColor(getResources().getColor(R.color.colorRed));
        }
        else {
            ((TextView) this.getView().findViewById(R.id.tTime)).setTextColor(getResources().getColor(R.color.colorGray1));
        }
    }

    /**
     * Overrides the parent hook to show SuccessPopup with the My Day activity label and the
     * current time; its result returns as code 10000.
     */
    @Override
    public void updateSingleChildScreen()
    {
        Intent intent = new Intent(getActivity(), SuccessPopup.class);
        intent.putExtra("data1", getString(R.string.strMyDay)+" "+getString(R.string.strActivity));
        intent.putExtra("data2", ClassroomUtils.formatTime12Hour(new Date()));
        startActivityForResult(intent, 10000);
    }
}
