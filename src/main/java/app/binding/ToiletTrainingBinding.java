/*
 * Gathers the views of a form screen under one RelativeLayout root: header buttons, a run of
 * labelled rows each with a separator, a notes field and a history section. Nothing here inflates
 * or finds views. The constructor stores the forty-three views it receives, and getRoot returns
 * the root. No field is annotated or checked, so each one is exactly what the caller passed, null
 * included.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of one screen: the views the screen looks up by id, handed in by the screen in
 * the order of its constructor, with the layout root first.
 */
public final class ToiletTrainingBinding implements ViewBinding {
    /**
     * The layout root. getRoot returns it typed as RelativeLayout.
     */
    public final RelativeLayout rootView;
    public final LinearLayout buttonContainer;
    public final ImageView imgBack;
    public final ImageView imgCancel;
    /**
     * An image beside rlFoodHistory, grouped here with the other ImageViews in the constructor's
     * type-sorted order.
     */
    public final ImageView imgFoodHistoryArrow;
    public final ImageView imgSave;
    public final ImageView imgStatus;
    public final ImageView imgSubmitAll;
    public final ImageView imgSuccessful;
    public final ImageView imgTime;
    public final LinearLayout llBottom;
    public final LinearLayout llChildName;
    public final LinearLayout llFoodHistoryContainer;
    public final LinearLayout llNotes;
    public final RelativeLayout rlBack;
    public final RelativeLayout rlCancel;
    public final RelativeLayout rlFoodHistory;
    public final RelativeLayout rlSave;
    /**
     * One of six separator containers. Each row name among ChildName, FoodHistory, Notes, Status,
     * Successful and Time has one.
     */
    public final RelativeLayout rlSeparatorChildName;
    public final RelativeLayout rlSeparatorFoodHistory;
    public final RelativeLayout rlSeparatorNotes;
    public final RelativeLayout rlSeparatorStatus;
    public final RelativeLayout rlSeparatorSuccessful;
    public final RelativeLayout rlSeparatorTime;
    public final RelativeLayout rlStatus;
    public final RelativeLayout rlSubmitAll;
    public final RelativeLayout rlSuccessful;
    public final RelativeLayout rlTime;
    /**
     * The t-prefixed views come in label and data pairs, such as tChildName and tChildNameData.
     */
    public final TextView tChildName;
    public final TextView tChildNameData;
    public final TextView tNotes;
    /**
     * The only EditText among the data views, so notes are the only value a user can type here.
     * Every other *Data field is a plain TextView.
     */
    public final EditText tNotesData;
    public final TextView tStatus;
    public final TextView tStatusData;
    public final TextView tSuccessful;
    public final TextView tSuccessfulData;
    public final TextView tTime;
    public final TextView tTimeData;
    public final TextView txtCancel;
    public final TextView txtFoodHistory;
    public final TextView txtHeader;
    public final TextView txtSave;
    public final TextView txtSubmitAll;

    /**
     * Stores forty-three views positionally without checks. Many neighbouring parameters share a
     * type, so a caller who swaps two of them still compiles but binds the wrong views.
     */
    public ToiletTrainingBinding(RelativeLayout rootView, LinearLayout buttonContainer, ImageView imgBack, ImageView imgCancel, ImageView imgFoodHistoryArrow, ImageView imgSave, ImageView imgStatus, ImageView imgSubmitAll, ImageView imgSuccessful, ImageView imgTime, LinearLayout llBottom, LinearLayout llChildName, LinearLayout llFoodHistoryContainer, LinearLayout llNotes, RelativeLayout rlBack, RelativeLayout rlCancel, RelativeLayout rlFoodHistory, RelativeLayout rlSave, RelativeLayout rlSeparatorChildName, RelativeLayout rlSeparatorFoodHistory, RelativeLayout rlSeparatorNotes, RelativeLayout rlSeparatorStatus, RelativeLayout rlSeparatorSuccessful, RelativeLayout rlSeparatorTime, RelativeLayout rlStatus, RelativeLayout rlSubmitAll, RelativeLayout rlSuccessful, RelativeLayout rlTime, TextView tChildName, TextView tChildNameData, TextView tNotes, EditText tNotesData, TextView tStatus, TextView tStatusData, TextView tSuccessful, TextView tSuccessfulData, TextView tTime, TextView tTimeData, TextView txtCancel, TextView txtFoodHistory, TextView txtHeader, TextView txtSave, TextView txtSubmitAll) {
        this.rootView = rootView;
        this.buttonContainer = buttonContainer;
        this.imgBack = imgBack;
        this.imgCancel = imgCancel;
        this.imgFoodHistoryArrow = imgFoodHistoryArrow;
        this.imgSave = imgSave;
        this.imgStatus = imgStatus;
        this.imgSubmitAll = imgSubmitAll;
        this.imgSuccessful = imgSuccessful;
        this.imgTime = imgTime;
        this.llBottom = llBottom;
        this.llChildName = llChildName;
        this.llFoodHistoryContainer = llFoodHistoryContainer;
        this.llNotes = llNotes;
        this.rlBack = rlBack;
        this.rlCancel = rlCancel;
        this.rlFoodHistory = rlFoodHistory;
        this.rlSave = rlSave;
        this.rlSeparatorChildName = rlSeparatorChildName;
        this.rlSeparatorFoodHistory = rlSeparatorFoodHistory;
        this.rlSeparatorNotes = rlSeparatorNotes;
        this.rlSeparatorStatus = rlSeparatorStatus;
        this.rlSeparatorSuccessful = rlSeparatorSuccessful;
        this.rlSeparatorTime = rlSeparatorTime;
        this.rlStatus = rlStatus;
        this.rlSubmitAll = rlSubmitAll;
        this.rlSuccessful = rlSuccessful;
        this.rlTime = rlTime;
        this.tChildName = tChildName;
        this.tChildNameData = tChildNameData;
        this.tNotes = tNotes;
        this.tNotesData = tNotesData;
        this.tStatus = tStatus;
        this.tStatusData = tStatusData;
        this.tSuccessful = tSuccessful;
        this.tSuccessfulData = tSuccessfulData;
        this.tTime = tTime;
        this.tTimeData = tTimeData;
        this.txtCancel = txtCancel;
        this.txtFoodHistory = txtFoodHistory;
        this.txtHeader = txtHeader;
        this.txtSave = txtSave;
        this.txtSubmitAll = txtSubmitAll;
    }

    /**
     * Narrows ViewBinding's View return type to RelativeLayout, so callers can use the root's
     * RelativeLayout methods without a cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
