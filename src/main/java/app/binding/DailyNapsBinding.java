package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivolin.androidClassroom.R;

/**
 * View binding for the {@code fragment_daily_naps} layout.
 */
public final class DailyNapsBinding implements ViewBinding {

    /**
     * Root of fragment_daily_naps. inflate() casts the inflated view to RelativeLayout, so the
     * layout's top-level element must stay a RelativeLayout.
     */
    public final RelativeLayout rootLayout;

    /**
     * Filled from the view with ID buttonContainer. Several fields carry names that differ from
     * their layout IDs: imgX becomes iconX and llX becomes a ...Layout field.
     */
    public final LinearLayout headerLayout;
    public final ImageView iconBack;
    public final ImageView iconCancel;
    public final ImageView iconEnded;
    public final ImageView iconFoodHistoryArrow;
    public final ImageView iconSave;
    public final ImageView iconSleepPositionType;
    public final ImageView iconSleepResultType;
    public final ImageView iconStarted;

    /**
     * bottomLayout comes from llBottom, childNameLayout from llChildName, foodHistoryLayout from
     * llFoodHistoryContainer, and notesLayout from llNotes.
     */
    public final LinearLayout bottomLayout;
    public final LinearLayout childNameLayout;
    public final LinearLayout foodHistoryLayout;
    public final LinearLayout notesLayout;

    public final RelativeLayout rlBack;
    public final RelativeLayout rlCancel;
    public final RelativeLayout rlEnded;
    public final RelativeLayout rlFoodHistory;
    public final RelativeLayout rlSave;
    public final RelativeLayout rlSeparatorChildName;
    public final RelativeLayout rlSeparatorEnded;
    public final RelativeLayout rlSeparatorFoodHistory;
    public final RelativeLayout rlSeparatorNotes;
    public final RelativeLayout rlSeparatorPosition;
    public final RelativeLayout rlSeparatorResult;
    public final RelativeLayout rlSeparatorStarted;

    public final RelativeLayout rlSleepPositionType;
    public final RelativeLayout rlSleepResultType;
    public final RelativeLayout rlStarted;
    public final RelativeLayout rlSubmitAll;

    public final TextView tChildName;
    public final TextView tChildNameData;
    public final TextView tEnded;
    public final TextView tEndedData;
    public final TextView tNotes;
    /**
     * The only editable field in this binding; the other t... views are declared as TextView.
     */
    public final EditText tNotesData;
    public final TextView tPositionTypeData;
    public final TextView tSleepPositionType;
    public final TextView tSleepResultData;
    public final TextView tSleepResultType;
    public final TextView tStarted;
    public final TextView tStartedData;

    public final TextView txtCancel;
    public final TextView txtFoodHistory;
    public final TextView txtHeader;
    public final TextView txtSave;

    /**
     * Stores the views exactly as given. inflate() is the path that guarantees every argument is
     * non-null, so code that calls this constructor directly carries that duty itself.
     */
    public DailyNapsBinding(
            RelativeLayout rootLayout,
            LinearLayout headerLayout,
            ImageView iconBack,
            ImageView iconCancel,
            ImageView iconEnded,
            ImageView iconFoodHistoryArrow,
            ImageView iconSave,
            ImageView iconSleepPositionType,
            ImageView iconSleepResultType,
            ImageView iconStarted,
            LinearLayout bottomLayout,
            LinearLayout childNameLayout,
            LinearLayout foodHistoryLayout,
            LinearLayout notesLayout,
            RelativeLayout rlBack,
            RelativeLayout rlCancel,
            RelativeLayout rlEnded,
            RelativeLayout rlFoodHistory,
            RelativeLayout rlSave,
            RelativeLayout rlSeparatorChildName,
            RelativeLayout rlSeparatorEnded,
            RelativeLayout rlSeparatorFoodHistory,
            RelativeLayout rlSeparatorNotes,
            RelativeLayout rlSeparatorPosition,
            RelativeLayout rlSeparatorResult,
            RelativeLayout rlSeparatorStarted,
            RelativeLayout rlSleepPositionType,
            RelativeLayout rlSleepResultType,
            RelativeLayout rlStarted,
            RelativeLayout rlSubmitAll,
            TextView tChildName,
            TextView tChildNameData,
            TextView tEnded,
            TextView tEndedData,
            TextView tNotes,
            EditText tNotesData,
            TextView tPositionTypeData,
            TextView tSleepPositionType,
            TextView tSleepResultData,
            TextView tSleepResultType,
            TextView tStarted,
            TextView tStartedData,
            TextView txtCancel,
            TextView txtFoodHistory,
            TextView txtHeader,
            TextView txtSave
    ) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.iconBack = iconBack;
        this.iconCancel = iconCancel;
        this.iconEnded = iconEnded;
        this.iconFoodHistoryArrow = iconFoodHistoryArrow;
        this.iconSave = iconSave;
        this.iconSleepPositionType = iconSleepPositionType;
        this.iconSleepResultType = iconSleepResultType;
        this.iconStarted = iconStarted;
        this.bottomLayout = bottomLayout;
        this.childNameLayout = childNameLayout;
        this.foodHistoryLayout = foodHistoryLayout;
        this.notesLayout = notesLayout;
        this.rlBack = rlBack;
        this.rlCancel = rlCancel;
        this.rlEnded = rlEnded;
        this.rlFoodHistory = rlFoodHistory;
        this.rlSave = rlSave;
        this.rlSeparatorChildName = rlSeparatorChildName;
        this.rlSeparatorEnded = rlSeparatorEnded;
        this.rlSeparatorFoodHistory = rlSeparatorFoodHistory;
        this.rlSeparatorNotes = rlSeparatorNotes;
        this.rlSeparatorPosition = rlSeparatorPosition;
        this.rlSeparatorResult = rlSeparatorResult;
        this.rlSeparatorStarted = rlSeparatorStarted;
        this.rlSleepPositionType = rlSleepPositionType;
        this.rlSleepResultType = rlSleepResultType;
        this.rlStarted = rlStarted;
        this.rlSubmitAll = rlSubmitAll;
        this.tChildName = tChildName;
        this.tChildNameData = tChildNameData;
        this.tEnded = tEnded;
        this.tEndedData = tEndedData;
        this.tNotes = tNotes;
        this.tNotesData = tNotesData;
        this.tPositionTypeData = tPositionTypeData;
        this.tSleepPositionType = tSleepPositionType;
        this.tSleepResultData = tSleepResultData;
        this.tSleepResultType = tSleepResultType;
        this.tStarted = tStarted;
        this.tStartedData = tStartedData;
        this.txtCancel = txtCancel;
        this.txtFoodHistory = txtFoodHistory;
        this.txtHeader = txtHeader;
        this.txtSave = txtSave;
    }

    /**
     * Inflates the layout and binds its views; throws if a required view is missing.
     */
    public static DailyNapsBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent) {
        // attachToRoot is false, so root is the inflated layout's own top view and not the parent.
        // The caller adds it to a container later, which lets parent be null and supplies layout
        // params only when it is non-null.
        View root = inflater.inflate(
                R.layout.fragment_daily_naps, parent, false);

        // Each lookup searches below root for one ID and fails fast with a NullPointerException
        // that names the missing resource. Lookups run in this fixed order, so when several views
        // are missing only the first one in this sequence gets reported.
        LinearLayout buttonContainer = ViewBindings.findChildViewById(root, R.ViewIds.buttonContainer);
        if (buttonContainer == null) {
            // The message resolves the ID back to its resource name, so a layout edit that drops
            // or renames a view is reported by name instead of by number.
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.buttonContainer));
        }
        // The generic lookup returns whatever type the variable is declared as. If the view with
        // this ID has a different class, the failure is a ClassCastException and not the null
        // check below.
        ImageView imgBack = ViewBindings.findChildViewById(root, R.ViewIds.imgBack);
        if (imgBack == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.imgBack));
        }
        ImageView imgCancel = ViewBindings.findChildViewById(root, R.ViewIds.imgCancel);
        if (imgCancel == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.imgCancel));
        }
        ImageView imgEnded = ViewBindings.findChildViewById(root, R.ViewIds.imgEnded);
        if (imgEnded == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.imgEnded));
        }
        ImageView imgFoodHistoryArrow = ViewBindings.findChildViewById(root, R.ViewIds.imgFoodHistoryArrow);
        if (imgFoodHistoryArrow == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.imgFoodHistoryArrow));
        }
        ImageView imgSave = ViewBindings.findChildViewById(root, R.ViewIds.imgSave);
        if (imgSave == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.imgSave));
        }
        ImageView imgSleepPositionType = ViewBindings.findChildViewById(root, R.ViewIds.imgSleepPositionType);
        if (imgSleepPositionType == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.imgSleepPositionType));
        }
        ImageView imgSleepResultType = ViewBindings.findChildViewById(root, R.ViewIds.imgSleepResultType);
        if (imgSleepResultType == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.imgSleepResultType));
        }
        ImageView imgStarted = ViewBindings.findChildViewById(root, R.ViewIds.imgStarted);
        if (imgStarted == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.imgStarted));
        }
        // Absence of this view aborts inflate() just like any other, even though no constructor
        // argument below takes it.
        ImageView imgSubmitAll = ViewBindings.findChildViewById(root, R.ViewIds.imgSubmitAll);
        if (imgSubmitAll == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.imgSubmitAll));
        }
        LinearLayout llBottom = ViewBindings.findChildViewById(root, R.ViewIds.llBottom);
        if (llBottom == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.llBottom));
        }
        LinearLayout llChildName = ViewBindings.findChildViewById(root, R.ViewIds.llChildName);
        if (llChildName == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.llChildName));
        }
        LinearLayout llFoodHistoryContainer = ViewBindings.findChildViewById(root, R.ViewIds.llFoodHistoryContainer);
        if (llFoodHistoryContainer == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.llFoodHistoryContainer));
        }
        LinearLayout llNotes = ViewBindings.findChildViewById(root, R.ViewIds.llNotes);
        if (llNotes == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.llNotes));
        }
        // Must be present and must be a FragmentContainerView, or inflation of this binding fails.
        FragmentContainerView profileContainer = ViewBindings.findChildViewById(root, R.ViewIds.profile_container);
        if (profileContainer == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.profile_container));
        }
        RelativeLayout rlBack = ViewBindings.findChildViewById(root, R.ViewIds.rlBack);
        if (rlBack == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.rlBack));
        }
        RelativeLayout rlCancel = ViewBindings.findChildViewById(root, R.ViewIds.rlCancel);
        if (rlCancel == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.rlCancel));
        }
        RelativeLayout rlEnded = ViewBindings.findChildViewById(root, R.ViewIds.rlEnded);
        if (rlEnded == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.rlEnded));
        }
        RelativeLayout rlFoodHistory = ViewBindings.findChildViewById(root, R.ViewIds.rlFoodHistory);
        if (rlFoodHistory == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.rlFoodHistory));
        }
        RelativeLayout rlSave = ViewBindings.findChildViewById(root, R.ViewIds.rlSave);
        if (rlSave == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.rlSave));
        }
        RelativeLayout rlSeparatorChildName = ViewBindings.findChildViewById(root, R.ViewIds.rlSeparatorChildName);
        if (rlSeparatorChildName == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.rlSeparatorChildName));
        }
        RelativeLayout rlSeparatorEnded = ViewBindings.findChildViewById(root, R.ViewIds.rlSeparatorEnded);
        if (rlSeparatorEnded == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.rlSeparatorEnded));
        }
        RelativeLayout rlSeparatorFoodHistory = ViewBindings.findChildViewById(root, R.ViewIds.rlSeparatorFoodHistory);
        if (rlSeparatorFoodHistory == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.rlSeparatorFoodHistory));
        }
        RelativeLayout rlSeparatorNotes = ViewBindings.findChildViewById(root, R.ViewIds.rlSeparatorNotes);
        if (rlSeparatorNotes == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.rlSeparatorNotes));
        }
        RelativeLayout rlSeparatorPosition = ViewBindings.findChildViewById(root, R.ViewIds.rlSeparatorPosition);
        if (rlSeparatorPosition == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.rlSeparatorPosition));
        }
        RelativeLayout rlSeparatorResult = ViewBindings.findChildViewById(root, R.ViewIds.rlSeparatorResult);
        if (rlSeparatorResult == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.rlSeparatorResult));
        }
        RelativeLayout rlSeparatorStarted = ViewBindings.findChildViewById(root, R.ViewIds.rlSeparatorStarted);
        if (rlSeparatorStarted == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.rlSeparatorStarted));
        }
        // Required like the other lookups: removing this ID from the layout makes every inflate()
        // throw.
        RelativeLayout rlShadow = ViewBindings.findChildViewById(root, R.ViewIds.rlShadow);
        if (rlShadow == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.rlShadow));
        }
        RelativeLayout rlSleepPositionType = ViewBindings.findChildViewById(root, R.ViewIds.rlSleepPositionType);
        if (rlSleepPositionType == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.rlSleepPositionType));
        }
        RelativeLayout rlSleepResultType = ViewBindings.findChildViewById(root, R.ViewIds.rlSleepResultType);
        if (rlSleepResultType == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.rlSleepResultType));
        }
        RelativeLayout rlStarted = ViewBindings.findChildViewById(root, R.ViewIds.rlStarted);
        if (rlStarted == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.rlStarted));
        }
        RelativeLayout rlSubmitAll = ViewBindings.findChildViewById(root, R.ViewIds.rlSubmitAll);
        if (rlSubmitAll == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.rlSubmitAll));
        }
        TextView tChildName = ViewBindings.findChildViewById(root, R.ViewIds.tChildName);
        if (tChildName == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.tChildName));
        }
        TextView tChildNameData = ViewBindings.findChildViewById(root, R.ViewIds.tChildNameData);
        if (tChildNameData == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.tChildNameData));
        }
        TextView tEnded = ViewBindings.findChildViewById(root, R.ViewIds.tEnded);
        if (tEnded == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.tEnded));
        }
        TextView tEndedData = ViewBindings.findChildViewById(root, R.ViewIds.tEndedData);
        if (tEndedData == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.tEndedData));
        }
        TextView tNotes = ViewBindings.findChildViewById(root, R.ViewIds.tNotes);
        if (tNotes == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.tNotes));
        }
        // Declared as EditText, so the layout view with ID tNotesData has to be an EditText or a
        // subclass of it.
        EditText tNotesData = ViewBindings.findChildViewById(root, R.ViewIds.tNotesData);
        if (tNotesData == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.tNotesData));
        }
        TextView tPositionTypeData = ViewBindings.findChildViewById(root, R.ViewIds.tPositionTypeData);
        if (tPositionTypeData == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.tPositionTypeData));
        }
        TextView tSleepPositionType = ViewBindings.findChildViewById(root, R.ViewIds.tSleepPositionType);
        if (tSleepPositionType == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.tSleepPositionType));
        }
        TextView tSleepResultData = ViewBindings.findChildViewById(root, R.ViewIds.tSleepResultData);
        if (tSleepResultData == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.tSleepResultData));
        }
        TextView tSleepResultType = ViewBindings.findChildViewById(root, R.ViewIds.tSleepResultType);
        if (tSleepResultType == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.tSleepResultType));
        }
        TextView tStarted = ViewBindings.findChildViewById(root, R.ViewIds.tStarted);
        if (tStarted == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.tStarted));
        }
        TextView tStartedData = ViewBindings.findChildViewById(root, R.ViewIds.tStartedData);
        if (tStartedData == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.tStartedData));
        }
        TextView txtCancel = ViewBindings.findChildViewById(root, R.ViewIds.txtCancel);
        if (txtCancel == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.txtCancel));
        }
        TextView txtFoodHistory = ViewBindings.findChildViewById(root, R.ViewIds.txtFoodHistory);
        if (txtFoodHistory == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.txtFoodHistory));
        }
        TextView txtHeader = ViewBindings.findChildViewById(root, R.ViewIds.txtHeader);
        if (txtHeader == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.txtHeader));
        }
        TextView txtSave = ViewBindings.findChildViewById(root, R.ViewIds.txtSave);
        if (txtSave == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.txtSave));
        }
        TextView txtSubmitAll = ViewBindings.findChildViewById(root, R.ViewIds.txtSubmitAll);
        if (txtSubmitAll == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.ViewIds.txtSubmitAll));
        }
        // Arguments are positional and must follow the constructor's parameter order exactly. Many
        // neighbours share a type, so a swap compiles and silently binds the wrong view, for
        // example rlSave and rlSeparatorChildName.
        return new DailyNapsBinding(
                (RelativeLayout) root,
                (LinearLayout) buttonContainer,
                imgBack,
                imgCancel,
                imgEnded,
                imgFoodHistoryArrow,
                imgSave,
                imgSleepPositionType,
                imgSleepResultType,
                imgStarted,
                llBottom,
                llChildName,
                llFoodHistoryContainer,
                llNotes,
                rlBack,
                rlCancel,
                rlEnded,
                rlFoodHistory,
                rlSave,
                rlSeparatorChildName,
                rlSeparatorEnded,
                rlSeparatorFoodHistory,
                rlSeparatorNotes,
                rlSeparatorPosition,
                rlSeparatorResult,
                rlSeparatorStarted,
                rlSleepPositionType,
                rlSleepResultType,
                rlStarted,
                rlSubmitAll,
                tChildName,
                tChildNameData,
                tEnded,
                tEndedData,
                tNotes,
                tNotesData,
                tPositionTypeData,
                tSleepPositionType,
                tSleepResultData,
                tSleepResultType,
                tStarted,
                tStartedData,
                txtCancel,
                txtFoodHistory,
                txtHeader,
                txtSave
        );
    }

    /**
     * Returns the root stored at construction, which for an inflate()-built binding is the view
     * inflate() produced.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
