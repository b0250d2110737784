/*
 * Builds a screen that lists the history entries of one milestone, inflating one row per map in
 * historyEntries with a status line, a notes field and an attached photo or video. When editable
 * is true, each row gets listeners that carry its row index, and the row is located again through
 * historyViews once a status pick (onActivityResult) or a media pick (onFilesSelected) comes back.
 * Both of those callbacks copy pendingIndex into selectedIndex. statusToSkillLevel turns the
 * status text shown in a row back into a skill level, and sendMilestoneUpdate turns an entry's
 * values into an ApiRequest2 placed on the OfflineQueue. historyEntries and editable must be set
 * before onCreateView runs, and binding is only non-null from onCreateView until onDestroyView.
 */
package app.milestones;

import app.list.ActionClickListener3;
import app.list.ClickHandler;
import app.list.SwitchClickListener;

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
import android.widget.VideoView;

import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.Fragment;
import com.bumptech.glide.Glide;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.BaseChildProfileFragment;
import com.brivolin.androidClassroom.fragment.CheckInFragment;
import com.brivolin.androidClassroom.fragment.FragmentUtils;
import com.brivolin.androidClassroom.model.MediaData;
import com.brivolin.androidClassroom.popup.SuccessPopup;

import app.binding.MilestoneHistoryBinding;

import app.util.DateFormatter;

import com.brivolin.androidClassroom.fragment.InsetsListener;
import app.home.MediaCompletionListener;

import app.api.ApiRequest2;
import app.api.AppHelper;
import app.api.FilesCallback;
import app.api.FontManager;

import app.home2.MultiHandler;

import images.ImageOptions;

import androidx.core.view.ViewCompat;

import app.gallery.MediaItem;

import presenters.HealthCheckPresenter;

import app.api.OfflineQueue;

import go.MapUtils;

import app.util.ViewFinder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.util.LayoutHelper;

/**
 * Receives picked media through the FilesCallback onFilesSelected method, and gets status-picker
 * and success-popup results through onActivityResult.
 */
public class MilestoneHistoryFragment extends BaseChildProfileFragment implements FilesCallback {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Set at the end of the view checks in onCreateView and cleared in onDestroyView. Any method
     * that reads it, such as updateHeader or onViewCreated, must run between those two calls or it
     * fails with a NullPointerException.
     */
    public MilestoneHistoryBinding binding;

    public String childName;
    /**
     * Read only while onCreateView builds the rows, so changing it later has no effect on views
     * already built. When it is false, the save/cancel bar is hidden, notes cannot be edited, the
     * status arrow is hidden, and no photo, notes or status listeners are attached.
     */
    public boolean editable = true;
    /**
     * Must be non-null before onCreateView, which calls size() on it. Each map supplies the keys
     * skill_level, at_time, notes and picname for one row, and updateHeader reads at_time_x from
     * an entry.
     */
    public ArrayList<Map<String, Object>> historyEntries;
    /**
     * Holds one inflated row per entry in reverse list order, so position 0 is the last element of
     * historyEntries. Both result callbacks index into this list with pendingIndex.
     */
    public ArrayList<View> historyViews;
    public String indicatorName;
    public String milestoneName;
    /**
     * Cleared when the success popup (request 1010) returns.
     */
    public boolean popupShowing = false;
    public HealthCheckPresenter presenter;
    public String domainName;
    /**
     * Holds -1 until a confirmed status pick or a media pick copies pendingIndex into it.
     */
    public int selectedIndex = -1;

    /**
     * Built from the first picked file in onFilesSelected, holding its path and video flag.
     */
    public MediaData pendingMedia = null;
    /**
     * Must hold the historyViews position of the row that started a pick before the result
     * arrives. The methods here only read it, and a value of -1 or one past the last row makes
     * historyViews.get throw.
     */
    public int pendingIndex = -1;

    /**
     * Returns at once when the fragment is null, so no map read or request happens. Otherwise the
     * fragment must be attached, because Fragment.getString needs a context. The request is handed
     * to the shared OfflineQueue instance, not sent directly from here.
     */
    public static void sendMilestoneUpdate(Fragment activity, HashMap<String, Object> entryValues, String key) {
        if (activity == null) {
            return;
        }
        // The mileteacherId value becomes the request's extraId, and the childname value becomes
        // its userName. Any key that is missing reads as an empty string.
        String teacherId = MapUtils.getString(entryValues, "mileteacherId", "");
        String profilePic = MapUtils.getString(entryValues, "childname", "");
        String picName = MapUtils.getString(entryValues, "url", "");
        HashMap<String, String> params = new HashMap<>();
        // skill_level and notes are always put into params, even when empty. picname is added only
        // when the url value is non-empty. For example, url "a.jpg" adds picname "a.jpg", while a
        // missing url adds no picname key at all.
        params.put("skill_level", MapUtils.getString(entryValues, "skill_level", ""));
        params.put("notes", MapUtils.getString(entryValues, "notes", ""));
        if (!"".equals(picName)) {
            params.put("picname", picName);
        }
        // The caller's key goes to the ApiRequest2 constructor, and the endpoint name, params,
        // ids, title and icon are then set field by field before the request is queued.
        ApiRequest2 request = new ApiRequest2(key);
        request.endpoint = "apiMilestoneUpdateIdPut";
        request.params = params;
        request.extraId = teacherId;
        request.userName = profilePic;
        request.title = activity.getString(R.string.strMilestone);
        request.iconRes = R.mipmap.ic_common_milestone;
        OfflineQueue.getInstance().enqueue(request);
    }

    /**
     * Fills the four header text views from the fragment's name fields and from one history entry.
     * It needs a live binding, and onCreateView calls it only after all rows have been built.
     */
    public final void updateHeader() {
        UpdateParentScreen();
        this.binding.txtName.setText(this.domainName + " > " + this.milestoneName);
        this.binding.txtMilestoneName.setText(this.childName);
        // FragmentUtils.peekFromEnd is given 1 and the entry list. The entry it returns is parsed
        // from its at_time_x key with the pattern yyyy-MM-dd HH:mm:ss, which is a different key
        // and format from the at_time value each row uses.
        Date lastProgress = MapUtils.parseDate((Map) FragmentUtils.peekFromEnd(1, this.historyEntries), "at_time_x", "yyyy-MM-dd HH:mm:ss");
        MilestoneHistoryBinding milestoneHistoryBinding = this.binding;
        // The header text is the "last progress on" label, a space, and the parsed date formatted
        // as full month name, two-digit day and four-digit year.
        milestoneHistoryBinding.txtLastProgressOn.setText(getString(R.string.strLastprogresson) + " " + DateFormatter.format("MMMM dd, yyyy", lastProgress));
        this.binding.txtIndicatorName.setText(this.indicatorName + " " + getString(R.string.strHistory));
    }

    /**
     * Reverses the status text that onCreateView writes into each row. A null or empty status
     * gives an empty string, and so does the "select one" placeholder, compared ignoring case.
     */
    public final String statusToSkillLevel(String status) {
        if (status == null || status.equalsIgnoreCase("")) {
            return "";
        }
        if (status.equalsIgnoreCase(getString(R.string.strSelectOne))) {
            return "";
        }
        // This is a case-insensitive prefix test, so both "Achieved" and "Achieved on" followed by
        // a formatted date map to "achieved". The date suffix that onCreateView appends does not
        // stop the match.
        if (status.toLowerCase().startsWith(getString(R.string.strAchieved).toLowerCase())) {
            return "achieved";
        }
        // Every other non-empty text falls through to "attempted", including the plain Attempted
        // label and any text that starts with it.
        return "attempted";
    }

    /**
     * Opens SuccessPopup with a title, a no-title flag, extra text and a body message. Its result
     * arrives in onActivityResult under request code 1010.
     */
    public final void showSuccessPopup() {
        Intent intent = new Intent(getActivity(), SuccessPopup.class);
        intent.putExtra("title", getString(R.string.strMilestoneRecorded));
        intent.putExtra("notitle", true);
        intent.putExtra("extra", getString(R.string.strRecordAnotherMilestone));
        intent.putExtra("data1", getString(R.string.strMilestoneRecordedSuccessfully));
        // The request code 1010 must match the else-if branch in onActivityResult, or the popup's
        // result is never handled.
        startActivityForResult(intent, 1010);
    }

    /**
     * Handles two request codes: 1104 for the status pick and 1010 for the success popup. Any
     * other code only reaches the superclass call.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1104 is the status picker's result. Only a confirmed choice
        // commits pendingIndex into selectedIndex and writes the returned "title" into that row.
        // pendingIndex must hold a valid historyViews position at this point, or the get call
        // throws.
        if (requestCode == 1104) {
            if (resultCode == Activity.RESULT_OK) {
                this.selectedIndex = this.pendingIndex;
                ((TextView) this.historyViews.get(this.selectedIndex).findViewById(R.id.tStatusData)).setText(data.getStringExtra("title"));
            }
        } else if (requestCode == 1010) {
            // Cleared before the activity check, so the flag resets even when getMainActivity
            // returns null and nothing else happens.
            this.popupShowing = false;
            if (getMainActivity() != null) {
                // With RESULT_OK, AppHelper.flag is set to TRUE and the keyboard-dismiss-and-pop
                // call runs, and the method returns early. Any other result code opens a new
                // CheckInFragment instead.
                if (resultCode == Activity.RESULT_OK) {
                    AppHelper.flag = Boolean.TRUE;
                    getMainActivity().dismissKeyboardAndPop();
                    return;
                }
                getMainActivity().showFragment(new CheckInFragment(), false);
            }
        }
    }

    /**
     * First looks up each required child view, then builds the binding, sizes the header and
     * button bar, and inflates one row per history entry, wiring listeners on those rows when
     * editable. Last, it updates the header and may start a calendar fetch. It reads
     * historyEntries, so that field must be set before the fragment is shown.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View v = inflater.inflate(R.layout.fragment_milestones_indicator_history, container, false);
        // i_id is reassigned just before each lookup, so when a lookup returns null the loop of
        // checks is left holding the id of the first missing view. For example, if imgCancel is
        // absent, the nested ifs stop there and the exception at the end names imgCancel's
        // resource.
        int i_id = R.id.buttonContainer;
        LinearLayout buttonContainer = (LinearLayout) ViewFinder.findChildViewById(v, i_id);
        if (buttonContainer != null) {
            i_id = R.id.imgBack;
            ImageView imgBack = (ImageView) ViewFinder.findChildViewById(v, i_id);
            if (imgBack != null) {
                i_id = R.id.imgCancel;
                ImageView imgCancel = (ImageView) ViewFinder.findChildViewById(v, i_id);
                if (imgCancel != null) {
                    i_id = R.id.imgIndicatorName;
                    ImageView imgIndicatorName = (ImageView) ViewFinder.findChildViewById(v, i_id);
                    if (imgIndicatorName != null) {
                        i_id = R.id.imgSave;
                        ImageView imgSave = (ImageView) ViewFinder.findChildViewById(v, i_id);
                        if (imgSave != null) {
                            i_id = R.id.llBottom;
                            LinearLayout bottomContainer = (LinearLayout) ViewFinder.findChildViewById(v, i_id);
                            if (bottomContainer != null) {
                                i_id = R.id.llHistoryContainer;
                                LinearLayout historyContainer = (LinearLayout) ViewFinder.findChildViewById(v, i_id);
                                if (historyContainer != null) {
                                    i_id = R.id.llIndicatorName;
                                    LinearLayout indicatorNameContainer = (LinearLayout) ViewFinder.findChildViewById(v, i_id);
                                    if (indicatorNameContainer != null) {
                                        i_id = R.id.llMilestoneName;
                                        LinearLayout milestoneNameContainer = (LinearLayout) ViewFinder.findChildViewById(v, i_id);
                                        if (milestoneNameContainer != null) {
                                            i_id = R.id.profile_container;
                                            FragmentContainerView profileContainer = (FragmentContainerView) ViewFinder.findChildViewById(v, i_id);
                                            if (profileContainer != null) {
                                                i_id = R.id.rlBack;
                                                RelativeLayout rlBack = (RelativeLayout) ViewFinder.findChildViewById(v, i_id);
                                                if (rlBack != null) {
                                                    i_id = R.id.rlCancel;
                                                    RelativeLayout rlCancel = (RelativeLayout) ViewFinder.findChildViewById(v, i_id);
                                                    if (rlCancel != null) {
                                                        i_id = R.id.rlName;
                                                        RelativeLayout rlName = (RelativeLayout) ViewFinder.findChildViewById(v, i_id);
                                                        if (rlName != null) {
                                                            i_id = R.id.rlSave;
                                                            RelativeLayout rlSave = (RelativeLayout) ViewFinder.findChildViewById(v, i_id);
                                                            if (rlSave != null) {
                                                                i_id = R.id.rlSeparator;
                                                                RelativeLayout rlSeparator = (RelativeLayout) ViewFinder.findChildViewById(v, i_id);
                                                                if (rlSeparator != null) {
                                                                    i_id = R.id.rlSeparatorIndicatorName;
                                                                    RelativeLayout rlSeparatorIndicatorName = (RelativeLayout) ViewFinder.findChildViewById(v, i_id);
                                                                    if (rlSeparatorIndicatorName != null) {
                                                                        i_id = R.id.rlSeparatorMilestone;
                                                                        RelativeLayout rlSeparatorMilestone = (RelativeLayout) ViewFinder.findChildViewById(v, i_id);
                                                                        if (rlSeparatorMilestone != null) {
                                                                            i_id = R.id.rlShadow;
                                                                            RelativeLayout rlShadow = (RelativeLayout) ViewFinder.findChildViewById(v, i_id);
                                                                            if (rlShadow != null) {
                                                                                i_id = R.id.txtCancel;
                                                                                TextView txtCancel = (TextView) ViewFinder.findChildViewById(v, i_id);
                                                                                if (txtCancel != null) {
                                                                                    i_id = R.id.txtHeader;
                                                                                    TextView txtHeader = (TextView) ViewFinder.findChildViewById(v, i_id);
                                                                                    if (txtHeader != null) {
                                                                                        i_id = R.id.txtIndicatorName;
                                                                                        TextView txtIndicatorName = (TextView) ViewFinder.findChildViewById(v, i_id);
                                                                                        if (txtIndicatorName != null) {
                                                                                            i_id = R.id.txtLastProgressOn;
                                                                                            TextView txtLastProgressOn = (TextView) ViewFinder.findChildViewById(v, i_id);
                                                                                            if (txtLastProgressOn != null) {
                                                                                                i_id = R.id.txtMilestoneName;
                                                                                                TextView txtMilestoneName = (TextView) ViewFinder.findChildViewById(v, i_id);
                                                                                                if (txtMilestoneName != null) {
                                                                                                    i_id = R.id.txtName;
                                                                                                    TextView txtName = (TextView) ViewFinder.findChildViewById(v, i_id);
                                                                                                    if (txtName != null) {
                                                                                                        i_id = R.id.txtSave;
                                                                                                        TextView txtSave = (TextView) ViewFinder.findChildViewById(v, i_id);
                                                                                                        if (txtSave != null) {
                                                                                                            // The binding is built only after every lookup has
                                                                                                            // succeeded. The root is cast to RelativeLayout, so
                                                                                                            // the layout's root element must be that type.
                                                                                                            this.binding = new MilestoneHistoryBinding((RelativeLayout) v, buttonContainer, imgBack, imgCancel, imgIndicatorName, imgSave, bottomContainer, historyContainer, indicatorNameContainer, milestoneNameContainer, rlBack, rlCancel, rlName, rlSave, rlSeparator, rlSeparatorIndicatorName, rlSeparatorMilestone, txtCancel, txtHeader, txtIndicatorName, txtLastProgressOn, txtMilestoneName, txtName, txtSave);
                                                                                                            this.isSimpleTopProfile = true;
                                                                                                            // This fragment is passed in both argument positions
                                                                                                            // of the presenter.
                                                                                                            this.presenter = new HealthCheckPresenter(this, this);
                                                                                                            // A new list is made on each onCreateView, so rows
                                                                                                            // from an earlier view are not kept. It is also
                                                                                                            // cleared again before the row loop.
                                                                                                            this.historyViews = new ArrayList<>();
                                                                                                            TextView headerText = this.binding.txtHeader;
                                                                                                            RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) headerText.getLayoutParams();
                                                                                                            // LayoutHelper.toPx converts the given size using
                                                                                                            // the mode number in its first argument. Many sizes
                                                                                                            // below reuse the height of one separator
                                                                                                            // (separatorLayoutParams.height) so all separators
                                                                                                            // match.
                                                                                                            headerLayoutParams.height = LayoutHelper.toPx(2, 45.0f);
                                                                                                            headerLayoutParams.topMargin = LayoutHelper.toPx(0, 2.0f);
                                                                                                            headerText.setLayoutParams(headerLayoutParams);
                                                                                                            headerText.setText(getString(R.string.strMilestones));
                                                                                                            FontManager.setScaledTextSize(headerText, 17.0f, 2);
                                                                                                            // Called after the header text and size are set,
                                                                                                            // passing the root view to the inherited screen
                                                                                                            // setup.
                                                                                                            InitParentScreen(this.binding.rootView);
                                                                                                            RelativeLayout.LayoutParams rlSeparatorLayoutParams = (RelativeLayout.LayoutParams) this.binding.rlName.getLayoutParams();
                                                                                                            rlSeparatorLayoutParams.height = LayoutHelper.toPx(3, 66.0f);
                                                                                                            this.binding.rlName.setLayoutParams(rlSeparatorLayoutParams);
                                                                                                            // padH is used for horizontal padding on the name,
                                                                                                            // milestone and indicator rows. padV is used for
                                                                                                            // their vertical padding and for the left and right
                                                                                                            // padding inside each history row. padVRight is used
                                                                                                            // only as the right padding of the status row.
                                                                                                            int padH = LayoutHelper.toPx(1, 24.0f);
                                                                                                            int padV = LayoutHelper.toPx(1, 16.0f);
                                                                                                            int padVRight = LayoutHelper.toPx(1, 12.0f);
                                                                                                            this.binding.rlName.setPadding(padH, 0, padH, 0);
                                                                                                            TextView nameText = this.binding.txtName;
                                                                                                            {
                                                                                                                FontManager.setScaledTextSize(nameText, 18.0f, 3);
                                                                                                                RelativeLayout.LayoutParams separatorLayoutParams = (RelativeLayout.LayoutParams) this.binding.rlSeparator.getLayoutParams();
                                                                                                                separatorLayoutParams.height = LayoutHelper.toPx(5, 1.0f);
                                                                                                                this.binding.rlSeparator.setLayoutParams(separatorLayoutParams);
                                                                                                                this.binding.llMilestoneName.setPadding(padH, padV, padH, padV);
                                                                                                                FontManager.setScaledTextSize(this.binding.txtMilestoneName, 18.0f, 3);
                                                                                                                FontManager.setBodyTextSize(this.binding.txtLastProgressOn, 18.0f, 3);
                                                                                                                LinearLayout.LayoutParams milestoneSeparatorParams = (LinearLayout.LayoutParams) this.binding.rlSeparatorMilestone.getLayoutParams();
                                                                                                                // The milestone and indicator separators copy the px
                                                                                                                // height already computed for rlSeparator, so no
                                                                                                                // second conversion is done.
                                                                                                                milestoneSeparatorParams.height = separatorLayoutParams.height;
                                                                                                                this.binding.rlSeparatorMilestone.setLayoutParams(milestoneSeparatorParams);
                                                                                                                this.binding.llIndicatorName.setPadding(padH, padV, padH, padV);
                                                                                                                LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) this.binding.imgIndicatorName.getLayoutParams();
                                                                                                                imageLayoutParams.width = LayoutHelper.toPx(1, 24.0f);
                                                                                                                imageLayoutParams.height = imageLayoutParams.width;
                                                                                                                imageLayoutParams.rightMargin = LayoutHelper.toPx(1, 10.0f);
                                                                                                                this.binding.imgIndicatorName.setLayoutParams(imageLayoutParams);
                                                                                                                FontManager.setScaledTextSize(this.binding.txtIndicatorName, 18.0f, 3);
                                                                                                                LinearLayout.LayoutParams indicatorNameSeparatorParams = (LinearLayout.LayoutParams) this.binding.rlSeparatorIndicatorName.getLayoutParams();
                                                                                                                indicatorNameSeparatorParams.height = separatorLayoutParams.height;
                                                                                                                this.binding.rlSeparatorIndicatorName.setLayoutParams(indicatorNameSeparatorParams);
                                                                                                                RelativeLayout.LayoutParams nameLayoutParams = (RelativeLayout.LayoutParams) this.binding.rlBack.getLayoutParams();
                                                                                                                nameLayoutParams.width = LayoutHelper.toPx(1, 98.0f);
                                                                                                                this.binding.rlBack.setLayoutParams(nameLayoutParams);
                                                                                                                RelativeLayout.LayoutParams nameButtonLayoutParams = (RelativeLayout.LayoutParams) this.binding.imgBack.getLayoutParams();
                                                                                                                // The back image takes a fixed share of the back
                                                                                                                // area's width: 60/98 on phones and 55/98 on
                                                                                                                // tablets. For example, if rlBack resolves to 196
                                                                                                                // px, imgBack is 196*60/98 = 120 px on a phone and
                                                                                                                // 196*55/98 = 110 px on a tablet, with the result
                                                                                                                // truncated to an int.
                                                                                                                nameButtonLayoutParams.width = (int) (nameLayoutParams.width * (AppHelper.isTablet() ? 55.0f : 60.0f) / 98.0f);
                                                                                                                this.binding.imgBack.setLayoutParams(nameButtonLayoutParams);
                                                                                                                LinearLayout.LayoutParams buttonContainerLayoutParams = (LinearLayout.LayoutParams) this.binding.buttonContainer.getLayoutParams();
                                                                                                                buttonContainerLayoutParams.height = LayoutHelper.toPx(0, 65.0f);
                                                                                                                this.binding.buttonContainer.setLayoutParams(buttonContainerLayoutParams);
                                                                                                                RelativeLayout.LayoutParams cancelLayoutParams = (RelativeLayout.LayoutParams) this.binding.imgCancel.getLayoutParams();
                                                                                                                cancelLayoutParams.width = LayoutHelper.toPx(0, 28.0f);
                                                                                                                this.binding.imgCancel.setLayoutParams(cancelLayoutParams);
                                                                                                                TextView cancelText = this.binding.txtCancel;
                                                                                                                FontManager.setSmallTextSize(cancelText, 0);
                                                                                                                cancelText.setText(getString(R.string.strCancel));
                                                                                                                RelativeLayout.LayoutParams saveImageLayoutParams = (RelativeLayout.LayoutParams) this.binding.imgSave.getLayoutParams();
                                                                                                                // The save image reuses the cancel image's width so
                                                                                                                // the two buttons match.
                                                                                                                saveImageLayoutParams.width = cancelLayoutParams.width;
                                                                                                                this.binding.imgSave.setLayoutParams(saveImageLayoutParams);
                                                                                                                TextView saveText = this.binding.txtSave;
                                                                                                                FontManager.setSmallTextSize(saveText, 0);
                                                                                                                saveText.setText(getString(R.string.strUpdateSave));
                                                                                                                // The save/cancel bar is shown or hidden once here,
                                                                                                                // from the value of editable at the time the view is
                                                                                                                // created.
                                                                                                                if (this.editable) {
                                                                                                                    this.binding.buttonContainer.setVisibility(View.VISIBLE);
                                                                                                                } else {
                                                                                                                    this.binding.buttonContainer.setVisibility(View.GONE);
                                                                                                                }
                                                                                                                LinearLayout hisContainer = this.binding.llHistoryContainer;
                                                                                                                // Clearing both the container and historyViews keeps
                                                                                                                // them aligned one-to-one before new rows are added.
                                                                                                                hisContainer.removeAllViews();
                                                                                                                int paddingX = LayoutHelper.toPx(1, 28.0f);
                                                                                                                this.historyViews.clear();
                                                                                                                // Walks historyEntries from the last index down to
                                                                                                                // 0, so the last entry is added to the screen and to
                                                                                                                // historyViews first. With three entries, i=2
                                                                                                                // becomes row 0 and i=0 becomes row 2.
                                                                                                                for (int i = this.historyEntries.size() - 1; i >= 0; i--) {
                                                                                                                    // Inflated with a null parent, so the row's own
                                                                                                                    // layout parameters come from the item layout, and
                                                                                                                    // the casts below depend on its view types.
                                                                                                                    View historyView = getActivity().getLayoutInflater().inflate(R.layout.item_indicator_history, null);
                                                                                                                    this.historyViews.add(historyView);
                                                                                                                    LinearLayout.LayoutParams buttonLayoutParams = (LinearLayout.LayoutParams) historyView.findViewById(R.id.rlTakePhoto).getLayoutParams();
                                                                                                                    buttonLayoutParams.height = LayoutHelper.toPx(1, 332.0f);
                                                                                                                    historyView.findViewById(R.id.rlTakePhoto).setLayoutParams(buttonLayoutParams);
                                                                                                                    LinearLayout.LayoutParams cameraParams = (LinearLayout.LayoutParams) historyView.findViewById(R.id.imgCamera).getLayoutParams();
                                                                                                                    cameraParams.width = LayoutHelper.toPx(1, 118.0f);
                                                                                                                    cameraParams.bottomMargin = LayoutHelper.toPx(1, 20.0f);
                                                                                                                    historyView.findViewById(R.id.imgCamera).setLayoutParams(cameraParams);
                                                                                                                    TextView txtTakePhoto = (TextView) historyView.findViewById(R.id.txtTapTakePhoto);
                                                                                                                    FontManager.setSubtitleTextSize(txtTakePhoto, 20.0f, 0);
                                                                                                                    txtTakePhoto.setText(getString(R.string.strNoPhotoAvailable));
                                                                                                                    RelativeLayout.LayoutParams takePhotoSeparatorParams = (RelativeLayout.LayoutParams) historyView.findViewById(R.id.rlSeparatorTakePhoto).getLayoutParams();
                                                                                                                    takePhotoSeparatorParams.height = separatorLayoutParams.height;
                                                                                                                    historyView.findViewById(R.id.rlSeparatorTakePhoto).setLayoutParams(takePhotoSeparatorParams);
                                                                                                                    historyView.findViewById(R.id.llInternalNotes).setPadding(padV, paddingX, padV, paddingX);
                                                                                                                    TextView txtNotes = (TextView) historyView.findViewById(R.id.tInternalNotes);
                                                                                                                    FontManager.setScaledTextSize(txtNotes, 18.0f, 3);
                                                                                                                    txtNotes.setText(getString(R.string.strInternalNotes) + ":");
                                                                                                                    EditText etNotes = (EditText) historyView.findViewById(R.id.tInternalNotesData);
                                                                                                                    FontManager.setBodyTextSize(etNotes, 18.0f, 3);
                                                                                                                    etNotes.setHint(getString(R.string.strEnternotesaboutmilestone));
                                                                                                                    // Notes can only be edited when editable is true.
                                                                                                                    // The text is still filled in below, so it is
                                                                                                                    // readable in either case.
                                                                                                                    etNotes.setEnabled(this.editable);
                                                                                                                    LinearLayout.LayoutParams sniLayoutParams = (LinearLayout.LayoutParams) etNotes.getLayoutParams();
                                                                                                                    sniLayoutParams.topMargin = LayoutHelper.toPx(1, 2.0f);
                                                                                                                    sniLayoutParams.height = LayoutHelper.toPx(1, 118.0f);
                                                                                                                    etNotes.setLayoutParams(sniLayoutParams);
                                                                                                                    LinearLayout.LayoutParams teacherNotesSeparatorParams = (LinearLayout.LayoutParams) historyView.findViewById(R.id.rlSeparatorTeacherNotes).getLayoutParams();
                                                                                                                    teacherNotesSeparatorParams.height = separatorLayoutParams.height;
                                                                                                                    historyView.findViewById(R.id.rlSeparatorTeacherNotes).setLayoutParams(teacherNotesSeparatorParams);
                                                                                                                    historyView.findViewById(R.id.rlStatus).setPadding(padV, paddingX, padVRight, paddingX);
                                                                                                                    TextView txtStatus = (TextView) historyView.findViewById(R.id.tStatus);
                                                                                                                    FontManager.setScaledTextSize(txtStatus, 18.0f, 3);
                                                                                                                    txtStatus.setText(getString(R.string.strStatus) + ":");
                                                                                                                    TextView tStatusData = (TextView) historyView.findViewById(R.id.tStatusData);
                                                                                                                    FontManager.setBodyTextSize(tStatusData, 18.0f, 3);
                                                                                                                    // The hint uses the same "select one" string that
                                                                                                                    // statusToSkillLevel maps to an empty skill level.
                                                                                                                    tStatusData.setHint(R.string.strSelectOne);
                                                                                                                    LinearLayout.LayoutParams tStatusDataLayoutParams = (LinearLayout.LayoutParams) tStatusData.getLayoutParams();
                                                                                                                    tStatusDataLayoutParams.topMargin = sniLayoutParams.topMargin;
                                                                                                                    tStatusData.setLayoutParams(tStatusDataLayoutParams);
                                                                                                                    LayoutHelper.setSquareSizeScaled(historyView.findViewById(R.id.imgStatus), 18.0f, 3);
                                                                                                                    // The status arrow is hidden when the row is not
                                                                                                                    // editable, which matches the status click listener
                                                                                                                    // being attached only in the editable branch.
                                                                                                                    historyView.findViewById(R.id.imgStatus).setVisibility(this.editable ? View.VISIBLE : View.GONE);
                                                                                                                    LinearLayout.LayoutParams lpsep = (LinearLayout.LayoutParams) historyView.findViewById(R.id.rlSeparatorStatus).getLayoutParams();
                                                                                                                    lpsep.height = separatorLayoutParams.height;
                                                                                                                    historyView.findViewById(R.id.rlSeparatorStatus).setLayoutParams(lpsep);
                                                                                                                    // The row is added to the container before its data
                                                                                                                    // is bound, so the view index here and the
                                                                                                                    // historyViews position are the same.
                                                                                                                    hisContainer.addView(historyView);
                                                                                                                    // The entry map is stored as the row's tag, so code
                                                                                                                    // holding only the row view can get back to its
                                                                                                                    // data.
                                                                                                                    final Map<String, Object> item = (Map) this.historyEntries.get(i);
                                                                                                                    historyView.setTag(item);
                                                                                                                    // at_time is parsed with the pattern "MMM d, yyyy
                                                                                                                    // h:mm a" and shown as MM/dd/yy. When formatting
                                                                                                                    // yields an empty string, the status text below
                                                                                                                    // leaves out the "on" and date part.
                                                                                                                    String s = DateFormatter.format("MM/dd/yy", MapUtils.parseDate(item, "at_time", "MMM d, yyyy h:mm a"));
                                                                                                                    // Only a skill_level equal to "achieved", ignoring
                                                                                                                    // case, shows the Achieved label. Any other value,
                                                                                                                    // including a missing one, shows Attempted, so the
                                                                                                                    // row never shows the "select one" hint text for an
                                                                                                                    // existing entry.
                                                                                                                    if ("achieved".equals(MapUtils.getString(item, "skill_level", "").toLowerCase())) {
                                                                                                                        if ("".equals(s)) {
                                                                                                                            tStatusData.setText(getString(R.string.strAchieved));
                                                                                                                        } else {
                                                                                                                            tStatusData.setText(getString(R.string.strAchieved) + " " + getString(R.string.strOn) + " " + s);
                                                                                                                        }
                                                                                                                    } else if ("".equals(s)) {
                                                                                                                        tStatusData.setText(getString(R.string.strAttempted));
                                                                                                                    } else {
                                                                                                                        tStatusData.setText(getString(R.string.strAttempted) + " " + getString(R.string.strOn) + " " + s);
                                                                                                                    }
                                                                                                                    // A missing notes key reads as an empty string, so
                                                                                                                    // the field shows its hint.
                                                                                                                    String notes = MapUtils.getString(item, "notes", "");
                                                                                                                    etNotes.setText(notes);
                                                                                                                    ImageView image = (ImageView) historyView.findViewById(R.id.imgTakenPhoto);
                                                                                                                    RelativeLayout takePhotoButton = (RelativeLayout) historyView.findViewById(R.id.rlTakePhoto);
                                                                                                                    LinearLayout takePhotoLayout = (LinearLayout) historyView.findViewById(R.id.llTakePhoto);
                                                                                                                    RelativeLayout videoLayout = (RelativeLayout) historyView.findViewById(R.id.rlVideoContainer);
                                                                                                                    VideoView videoView = (VideoView) historyView.findViewById(R.id.vvSelected);
                                                                                                                    ImageView playButton = (ImageView) historyView.findViewById(R.id.imgPlay);
                                                                                                                    // The image and the video container both start
                                                                                                                    // hidden, and then exactly one media state is picked
                                                                                                                    // from picname.
                                                                                                                    image.setVisibility(View.GONE);
                                                                                                                    videoLayout.setVisibility(View.GONE);
                                                                                                                    RelativeLayout.LayoutParams playParams = (RelativeLayout.LayoutParams) playButton.getLayoutParams();
                                                                                                                    playParams.width = LayoutHelper.toPx(1, 68.0f);
                                                                                                                    playButton.setLayoutParams(playParams);
                                                                                                                    String picname = MapUtils.getString(item, "picname", "");
                                                                                                                    // These are substring tests, not extension checks,
                                                                                                                    // and jpg/png are tested before mp4, so a name
                                                                                                                    // containing both kinds matches as an image. A name
                                                                                                                    // that contains none of them, including an empty
                                                                                                                    // one, leaves only the take-photo layout visible.
                                                                                                                    if (picname.contains("jpg") || picname.contains("png")) {
                                                                                                                        takePhotoLayout.setVisibility(View.INVISIBLE);
                                                                                                                        // Glide loads the picname value straight into the
                                                                                                                        // row's image view, using the shared default options
                                                                                                                        // and no animation.
                                                                                                                        Glide.with(this).asDrawable().load(picname).apply(ImageOptions.defaultOptions).dontAnimate().into(image);
                                                                                                                        image.setVisibility(View.VISIBLE);
                                                                                                                        videoLayout.setVisibility(View.GONE);
                                                                                                                    } else if (picname.contains("mp4")) {
                                                                                                                        takePhotoLayout.setVisibility(View.INVISIBLE);
                                                                                                                        videoLayout.setVisibility(View.VISIBLE);
                                                                                                                        image.setVisibility(View.GONE);
                                                                                                                        playButton.setVisibility(View.VISIBLE);
                                                                                                                        videoView.setVideoPath(picname);
                                                                                                                        // The video path is set and the position is placed
                                                                                                                        // at 1 ms, the same position onPause returns a
                                                                                                                        // paused video to.
                                                                                                                        videoView.seekTo(1);
                                                                                                                    } else {
                                                                                                                        takePhotoLayout.setVisibility(View.VISIBLE);
                                                                                                                    }
                                                                                                                    // The completion and play listeners are attached on
                                                                                                                    // every row, even when the row has no video.
                                                                                                                    videoView.setOnCompletionListener(new MediaCompletionListener(playButton, 2));
                                                                                                                    playButton.setOnClickListener(new ClickHandler(11, videoView, playButton));
                                                                                                                    // Photo, notes and status listeners exist only for
                                                                                                                    // editable rows, so rows on a read-only screen do
                                                                                                                    // not react to taps or edits.
                                                                                                                    if (this.editable) {
                                                                                                                        // Entries are shown newest first, so the view index mirrors the entry index.
                                                                                                                        final int viewIndex = this.historyEntries.size() - 1 - i;
                                                                                                                        // Each listener gets the row index, computed from i
                                                                                                                        // as size minus one minus i, which is the row's
                                                                                                                        // position in historyViews. Later results rely on
                                                                                                                        // that index being put into pendingIndex.
                                                                                                                        takePhotoButton.setOnClickListener(new SwitchClickListener(this, viewIndex, 6));
                                                                                                                        etNotes.addTextChangedListener(new StatusTextWatcher(this, etNotes, viewIndex));
                                                                                                                        // The notes are set a second time after the
                                                                                                                        // TextWatcher is attached, so that watcher sees the
                                                                                                                        // initial text as a change.
                                                                                                                        etNotes.setText(notes);
                                                                                                                        final TextView statusTextView = tStatusData;
                                                                                                                        // The status row's click listener is given the row
                                                                                                                        // index and that row's status text view.
                                                                                                                        historyView.findViewById(R.id.rlStatus).setOnClickListener(new ActionClickListener3(this, viewIndex, statusTextView, 3));
                                                                                                                    }
                                                                                                                }
                                                                                                                // Back, save and cancel share one listener class,
                                                                                                                // told apart by 0, 1 and 2.
                                                                                                                this.binding.rlBack.setOnClickListener(new MilestoneSaveListener(this, 0));
                                                                                                                this.binding.rlSave.setOnClickListener(new MilestoneSaveListener(this, 1));
                                                                                                                this.binding.rlCancel.setOnClickListener(new MilestoneSaveListener(this, 2));
                                                                                                                // Runs after the rows are built, while binding is
                                                                                                                // set, so the header reads the same historyEntries
                                                                                                                // that the rows show.
                                                                                                                updateHeader();
                                                                                                                // The calendar is fetched only when no profileData
                                                                                                                // is loaded yet and the network is available. Its
                                                                                                                // response goes to a MultiHandler built with this
                                                                                                                // fragment and 10.
                                                                                                                if (this.profileData == null && isNetworkAvailable()) {
                                                                                                                    getApi().fetchCalendar(getActivity(), this.childId, new MultiHandler(this, 10));
                                                                                                                }
                                                                                                                // Returned only after every required view was found.
                                                                                                                // Any earlier failure falls through to the throw
                                                                                                                // below.
                                                                                                                return this.binding.rootView;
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
        // Reached only when a lookup returned null. The message adds the resource name of the id
        // held in i_id, which is the first view not found.
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(i_id)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding here means methods that read it must not run after the view is
        // destroyed. historyViews still holds the old rows until the next onCreateView.
        this.binding = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses every row video that is playing, moves it back to 1 ms and shows its play button
        // again, so playback does not continue while the fragment is paused.
        for (View view : this.historyViews) {
            VideoView vvSelected = (VideoView) view.findViewById(R.id.vvSelected);
            ImageView imgPlay = (ImageView) view.findViewById(R.id.imgPlay);
            if (vvSelected != null && vvSelected.isPlaying()) {
                // An exception from pause or seekTo is ignored, so the loop still goes on to the
                // remaining rows. The play button is shown again either way.
                try {
                    vvSelected.pause();
                    vvSelected.seekTo(1);
                } catch (Exception e) {
                }
                if (imgPlay != null) {
                    imgPlay.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Depends on onCreateView having set binding, which the fragment lifecycle ensures by calling
     * onViewCreated after onCreateView returns.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The bottom layout and the button bar each get an InsetsListener, built with 15 and 16
        // respectively.
        ViewCompat.setOnApplyWindowInsetsListener(this.binding.llBottom, new InsetsListener(15));
        ViewCompat.setOnApplyWindowInsetsListener(this.binding.buttonContainer, new InsetsListener(16));
    }

    /**
     * Does nothing on an empty list, and uses only the first item when more than one file is
     * picked. The list must not be null and its first item must be a MediaItem.
     */
    @Override
    public final void onFilesSelected(List files) {
        String vid;
        VideoView vv;
        ImageView play;
        if (!files.isEmpty()) {
            MediaItem file = (MediaItem) files.get(0);
            // Records the picked path and its video flag as the pending media. The other two
            // constructor arguments are fixed at false and null.
            this.pendingMedia = new MediaData(file.path, file.isVideo, false, null);
            // The pick is tied to the row that set pendingIndex. That index must be a valid
            // historyViews position, or get throws.
            this.selectedIndex = this.pendingIndex;
            View v = this.historyViews.get(this.selectedIndex);
            ImageView image = (ImageView) v.findViewById(R.id.imgTakenPhoto);
            LinearLayout takePhotoLayout = (LinearLayout) v.findViewById(R.id.llTakePhoto);
            RelativeLayout rlVideo = (RelativeLayout) v.findViewById(R.id.rlVideoContainer);
            // A video hides the image, shows the video container and play button, loads the path
            // and seeks to 1 ms. This matches how onCreateView shows an mp4 entry.
            if (file.isVideo) {
                vid = file.path;
                vv = (VideoView) v.findViewById(R.id.vvSelected);
                play = (ImageView) v.findViewById(R.id.imgPlay);
                play.setVisibility(View.VISIBLE);
                takePhotoLayout.setVisibility(View.INVISIBLE);
                rlVideo.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
                vv.setVideoPath(vid);
                vv.seekTo(1);
            } else {
                // Errors while changing visibility or starting the Glide load are caught and
                // printed, so the row can stay only partly updated.
                try {
                    takePhotoLayout.setVisibility(View.INVISIBLE);
                    rlVideo.setVisibility(View.GONE);
                    image.setVisibility(View.VISIBLE);
                    // Loaded as a bitmap with the nophotos drawable as a placeholder, unlike the
                    // drawable load used for saved entries in onCreateView.
                    Glide.with(this).asBitmap().load(file.path).apply(ImageOptions.defaultOptions).placeholder(R.drawable.nophotos).dontAnimate().into(image);
                } catch (Exception ev) {
                    ev.printStackTrace();
                }
            }
        }
    }
}
