/*
 * Holds typed references to the views of a daily supplies form that was built elsewhere. The
 * caller finds each view and passes it to the only constructor, which stores it in a public final
 * field. getRoot hands back the outer RelativeLayout so the binding can serve wherever a
 * ViewBinding is expected. Nothing here inflates, searches for or changes a view, so each field
 * points to exactly the object passed in for as long as the binding lives.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Typed handles to the views of fragment_daily_supplies. DailySuppliesFragment looks every view
 * up itself and hands them in, in this order.
 */
public final class FragmentDailySuppliesBinding implements ViewBinding {
    /**
     * Outer layout of the form; getRoot returns this same object, typed only as View.
     */
    @NonNull public final RelativeLayout root;
    @NonNull public final LinearLayout buttonContainer;
    /**
     * Fields that share a suffix (Back, Cancel, Save, SubmitAll, FoodHistory, RunningLowOn) come
     * in sets of a wrapper layout, an icon and mostly a text. The binding keeps no link between
     * members of a set, so each one has to be passed on its own.
     */
    @NonNull public final ImageView imgBack;
    @NonNull public final ImageView imgCancel;
    @NonNull public final ImageView imgFoodHistoryArrow;
    @NonNull public final ImageView imgRunningLowOn;
    @NonNull public final ImageView imgSave;
    @NonNull public final ImageView imgSubmitAll;
    @NonNull public final LinearLayout llBottom;
    @NonNull public final LinearLayout llChildName;
    @NonNull public final LinearLayout llFoodHistoryContainer;
    @NonNull public final LinearLayout llNotes;
    @NonNull public final LinearLayout llOtherItems;
    @NonNull public final RelativeLayout rlBack;
    @NonNull public final RelativeLayout rlCancel;
    @NonNull public final RelativeLayout rlFoodHistory;
    @NonNull public final RelativeLayout rlRunningLowOn;
    @NonNull public final RelativeLayout rlSave;
    /**
     * The five rlSeparator fields are separate views told apart only by their suffix; nothing here
     * shows or hides them.
     */
    @NonNull public final RelativeLayout rlSeparatorChildName;
    @NonNull public final RelativeLayout rlSeparatorFoodHistory;
    @NonNull public final RelativeLayout rlSeparatorNotes;
    @NonNull public final RelativeLayout rlSeparatorOtherItems;
    @NonNull public final RelativeLayout rlSeparatorRunningLowOn;
    @NonNull public final RelativeLayout rlSubmitAll;
    @NonNull public final TextView tChildName;
    /**
     * tChildNameData and tRunningLowOnData are plain TextViews. tNotesData and tOtherItemsData are
     * typed EditText, so they are the two fields here that accept typing.
     */
    @NonNull public final TextView tChildNameData;
    @NonNull public final TextView tNotes;
    @NonNull public final EditText tNotesData;
    @NonNull public final TextView tOtherItems;
    @NonNull public final EditText tOtherItemsData;
    @NonNull public final TextView tRunningLowOn;
    @NonNull public final TextView tRunningLowOnData;
    @NonNull public final TextView txtCancel;
    @NonNull public final TextView txtFoodHistory;
    @NonNull public final TextView txtHeader;
    @NonNull public final TextView txtSave;
    @NonNull public final TextView txtSubmitAll;

    public FragmentDailySuppliesBinding(@NonNull RelativeLayout root,
            @NonNull LinearLayout buttonContainer,
            @NonNull ImageView imgBack,
            @NonNull ImageView imgCancel,
            @NonNull ImageView imgFoodHistoryArrow,
            @NonNull ImageView imgRunningLowOn,
            @NonNull ImageView imgSave,
            @NonNull ImageView imgSubmitAll,
            @NonNull LinearLayout llBottom,
            @NonNull LinearLayout llChildName,
            @NonNull LinearLayout llFoodHistoryContainer,
            @NonNull LinearLayout llNotes,
            @NonNull LinearLayout llOtherItems,
            @NonNull RelativeLayout rlBack,
            @NonNull RelativeLayout rlCancel,
            @NonNull RelativeLayout rlFoodHistory,
            @NonNull RelativeLayout rlRunningLowOn,
            @NonNull RelativeLayout rlSave,
            @NonNull RelativeLayout rlSeparatorChildName,
            @NonNull RelativeLayout rlSeparatorFoodHistory,
            @NonNull RelativeLayout rlSeparatorNotes,
            @NonNull RelativeLayout rlSeparatorOtherItems,
            @NonNull RelativeLayout rlSeparatorRunningLowOn,
            @NonNull RelativeLayout rlSubmitAll,
            @NonNull TextView tChildName,
            @NonNull TextView tChildNameData,
            @NonNull TextView tNotes,
            @NonNull EditText tNotesData,
            @NonNull TextView tOtherItems,
            @NonNull EditText tOtherItemsData,
            @NonNull TextView tRunningLowOn,
            @NonNull TextView tRunningLowOnData,
            @NonNull TextView txtCancel,
            @NonNull TextView txtFoodHistory,
            @NonNull TextView txtHeader,
            @NonNull TextView txtSave,
            @NonNull TextView txtSubmitAll) {
        // These are plain reference assignments that copy or alter no view; the fields are final,
        // so they cannot point elsewhere after construction.
        this.root = root;
        this.buttonContainer = buttonContainer;
        this.imgBack = imgBack;
        this.imgCancel = imgCancel;
        this.imgFoodHistoryArrow = imgFoodHistoryArrow;
        this.imgRunningLowOn = imgRunningLowOn;
        this.imgSave = imgSave;
        this.imgSubmitAll = imgSubmitAll;
        this.llBottom = llBottom;
        this.llChildName = llChildName;
        this.llFoodHistoryContainer = llFoodHistoryContainer;
        this.llNotes = llNotes;
        this.llOtherItems = llOtherItems;
        this.rlBack = rlBack;
        this.rlCancel = rlCancel;
        this.rlFoodHistory = rlFoodHistory;
        this.rlRunningLowOn = rlRunningLowOn;
        this.rlSave = rlSave;
        this.rlSeparatorChildName = rlSeparatorChildName;
        this.rlSeparatorFoodHistory = rlSeparatorFoodHistory;
        this.rlSeparatorNotes = rlSeparatorNotes;
        this.rlSeparatorOtherItems = rlSeparatorOtherItems;
        this.rlSeparatorRunningLowOn = rlSeparatorRunningLowOn;
        this.rlSubmitAll = rlSubmitAll;
        this.tChildName = tChildName;
        this.tChildNameData = tChildNameData;
        this.tNotes = tNotes;
        this.tNotesData = tNotesData;
        this.tOtherItems = tOtherItems;
        this.tOtherItemsData = tOtherItemsData;
        this.tRunningLowOn = tRunningLowOn;
        this.tRunningLowOnData = tRunningLowOnData;
        this.txtCancel = txtCancel;
        this.txtFoodHistory = txtFoodHistory;
        this.txtHeader = txtHeader;
        this.txtSave = txtSave;
        this.txtSubmitAll = txtSubmitAll;
    }

    /**
     * Meets ViewBinding's contract by returning the root given to the constructor.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
