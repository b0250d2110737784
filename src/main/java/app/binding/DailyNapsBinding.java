/*
 * Inflates the daily-naps fragment layout and exposes its views as public final fields, so screen
 * code reaches them without repeated lookups. The static inflate method inflates the layout
 * without attaching it and fetches each required view by id through ViewFinder. At the first
 * absent view it throws a NullPointerException carrying that view's resource name. Only after
 * every lookup succeeds does it pass the found views to the constructor, which stores them
 * unchanged, and getRoot then hands back the inflated root. Several fields are named differently
 * from their layout ids, so the id-to-field mapping lives in inflate's final constructor call.
 */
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
import app.util.ViewFinder;

import com.brivolin.androidClassroom.R;

/**
 * View binding for the {@code fragment_daily_naps} layout.
 */
public final class DailyNapsBinding implements ViewBinding {

    /**
     * The inflated layout root, cast to RelativeLayout in inflate and returned by getRoot; every
     * other field is a view found by id lookup under it.
     */
    public final RelativeLayout rootLayout;

    /**
     * Bound from the view with id buttonContainer, not from an id named after this field.
     */
    public final LinearLayout headerLayout;
    /**
     * Bound from imgBack; the other icon fields likewise come from the matching img-prefixed ids,
     * so iconSave holds imgSave and iconStarted holds imgStarted.
     */
    public final ImageView iconBack;
    public final ImageView iconCancel;
    public final ImageView iconEnded;
    public final ImageView iconFoodHistoryArrow;
    public final ImageView iconSave;
    public final ImageView iconSleepPositionType;
    public final ImageView iconSleepResultType;
    public final ImageView iconStarted;

    /**
     * Holds the view with id llBottom; the three layout fields below likewise come from
     * llChildName, llFoodHistoryContainer and llNotes.
     */
    public final LinearLayout bottomLayout;
    public final LinearLayout childNameLayout;
    public final LinearLayout foodHistoryLayout;
    public final LinearLayout notesLayout;

    /**
     * The rl-prefixed fields keep their layout ids as names, so rlSave holds the view with id
     * rlSave and rlSeparatorNotes the view with id rlSeparatorNotes.
     */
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

    /**
     * These fields keep their layout ids as names; each label such as tStarted is paired by name
     * with a Data field such as tStartedData, and tSleepPositionType with tPositionTypeData.
     */
    public final TextView tChildName;
    public final TextView tChildNameData;
    public final TextView tEnded;
    public final TextView tEndedData;
    public final TextView tNotes;
    /**
     * The only EditText field, bound from the tNotesData id; every other text field is a plain
     * TextView.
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
     * Stores each argument in the field of the same name, with no null check. Many parameters
     * share a type, so a call that swaps two RelativeLayouts or TextViews still compiles and binds
     * the wrong views. For that reason inflate's argument list must follow this parameter order
     * exactly.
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
        // Passing parent with attachToRoot false lets the inflater build the root's layout params
        // from parent while leaving the root detached, so the caller decides where to add
        // getRoot(). A null parent is accepted, and the root then gets no parent-derived layout
        // params.
        View root = inflater.inflate(
                R.layout.fragment_daily_naps, parent, false);

        // Each lookup is checked at once and before any field is set, so the first absent id in
        // this order decides the exception and no half-filled binding is ever returned. The
        // generic result is assigned to a typed local, so a view of another type under the id
        // fails the implicit cast here instead of reaching the null check.
        LinearLayout buttonContainer = ViewFinder.findChildViewById(root, R.id.buttonContainer);
        if (buttonContainer == null) {
            // getResourceName turns the numeric id into its package:type/name form, so the message
            // ends in id/buttonContainer and points at the layout entry that is absent.
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.buttonContainer));
        }
        ImageView imgBack = ViewFinder.findChildViewById(root, R.id.imgBack);
        if (imgBack == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.imgBack));
        }
        ImageView imgCancel = ViewFinder.findChildViewById(root, R.id.imgCancel);
        if (imgCancel == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.imgCancel));
        }
        ImageView imgEnded = ViewFinder.findChildViewById(root, R.id.imgEnded);
        if (imgEnded == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.imgEnded));
        }
        ImageView imgFoodHistoryArrow = ViewFinder.findChildViewById(root, R.id.imgFoodHistoryArrow);
        if (imgFoodHistoryArrow == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.imgFoodHistoryArrow));
        }
        ImageView imgSave = ViewFinder.findChildViewById(root, R.id.imgSave);
        if (imgSave == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.imgSave));
        }
        ImageView imgSleepPositionType = ViewFinder.findChildViewById(root, R.id.imgSleepPositionType);
        if (imgSleepPositionType == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.imgSleepPositionType));
        }
        ImageView imgSleepResultType = ViewFinder.findChildViewById(root, R.id.imgSleepResultType);
        if (imgSleepResultType == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.imgSleepResultType));
        }
        ImageView imgStarted = ViewFinder.findChildViewById(root, R.id.imgStarted);
        if (imgStarted == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.imgStarted));
        }
        ImageView imgSubmitAll = ViewFinder.findChildViewById(root, R.id.imgSubmitAll);
        if (imgSubmitAll == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.imgSubmitAll));
        }
        LinearLayout llBottom = ViewFinder.findChildViewById(root, R.id.llBottom);
        if (llBottom == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.llBottom));
        }
        LinearLayout llChildName = ViewFinder.findChildViewById(root, R.id.llChildName);
        if (llChildName == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.llChildName));
        }
        LinearLayout llFoodHistoryContainer = ViewFinder.findChildViewById(root, R.id.llFoodHistoryContainer);
        if (llFoodHistoryContainer == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.llFoodHistoryContainer));
        }
        LinearLayout llNotes = ViewFinder.findChildViewById(root, R.id.llNotes);
        if (llNotes == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.llNotes));
        }
        // The layout must contain this FragmentContainerView for inflate to succeed; if the
        // container is absent, inflate throws here like it does for any other view.
        FragmentContainerView profileContainer = ViewFinder.findChildViewById(root, R.id.profile_container);
        if (profileContainer == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.profile_container));
        }
        RelativeLayout rlBack = ViewFinder.findChildViewById(root, R.id.rlBack);
        if (rlBack == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.rlBack));
        }
        RelativeLayout rlCancel = ViewFinder.findChildViewById(root, R.id.rlCancel);
        if (rlCancel == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.rlCancel));
        }
        RelativeLayout rlEnded = ViewFinder.findChildViewById(root, R.id.rlEnded);
        if (rlEnded == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.rlEnded));
        }
        RelativeLayout rlFoodHistory = ViewFinder.findChildViewById(root, R.id.rlFoodHistory);
        if (rlFoodHistory == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.rlFoodHistory));
        }
        RelativeLayout rlSave = ViewFinder.findChildViewById(root, R.id.rlSave);
        if (rlSave == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.rlSave));
        }
        RelativeLayout rlSeparatorChildName = ViewFinder.findChildViewById(root, R.id.rlSeparatorChildName);
        if (rlSeparatorChildName == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.rlSeparatorChildName));
        }
        RelativeLayout rlSeparatorEnded = ViewFinder.findChildViewById(root, R.id.rlSeparatorEnded);
        if (rlSeparatorEnded == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.rlSeparatorEnded));
        }
        RelativeLayout rlSeparatorFoodHistory = ViewFinder.findChildViewById(root, R.id.rlSeparatorFoodHistory);
        if (rlSeparatorFoodHistory == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.rlSeparatorFoodHistory));
        }
        RelativeLayout rlSeparatorNotes = ViewFinder.findChildViewById(root, R.id.rlSeparatorNotes);
        if (rlSeparatorNotes == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.rlSeparatorNotes));
        }
        RelativeLayout rlSeparatorPosition = ViewFinder.findChildViewById(root, R.id.rlSeparatorPosition);
        if (rlSeparatorPosition == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.rlSeparatorPosition));
        }
        RelativeLayout rlSeparatorResult = ViewFinder.findChildViewById(root, R.id.rlSeparatorResult);
        if (rlSeparatorResult == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.rlSeparatorResult));
        }
        RelativeLayout rlSeparatorStarted = ViewFinder.findChildViewById(root, R.id.rlSeparatorStarted);
        if (rlSeparatorStarted == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.rlSeparatorStarted));
        }
        RelativeLayout rlShadow = ViewFinder.findChildViewById(root, R.id.rlShadow);
        if (rlShadow == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.rlShadow));
        }
        RelativeLayout rlSleepPositionType = ViewFinder.findChildViewById(root, R.id.rlSleepPositionType);
        if (rlSleepPositionType == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.rlSleepPositionType));
        }
        RelativeLayout rlSleepResultType = ViewFinder.findChildViewById(root, R.id.rlSleepResultType);
        if (rlSleepResultType == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.rlSleepResultType));
        }
        RelativeLayout rlStarted = ViewFinder.findChildViewById(root, R.id.rlStarted);
        if (rlStarted == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.rlStarted));
        }
        RelativeLayout rlSubmitAll = ViewFinder.findChildViewById(root, R.id.rlSubmitAll);
        if (rlSubmitAll == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.rlSubmitAll));
        }
        TextView tChildName = ViewFinder.findChildViewById(root, R.id.tChildName);
        if (tChildName == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.tChildName));
        }
        TextView tChildNameData = ViewFinder.findChildViewById(root, R.id.tChildNameData);
        if (tChildNameData == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.tChildNameData));
        }
        TextView tEnded = ViewFinder.findChildViewById(root, R.id.tEnded);
        if (tEnded == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.tEnded));
        }
        TextView tEndedData = ViewFinder.findChildViewById(root, R.id.tEndedData);
        if (tEndedData == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.tEndedData));
        }
        TextView tNotes = ViewFinder.findChildViewById(root, R.id.tNotes);
        if (tNotes == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.tNotes));
        }
        // tNotesData is the one lookup typed as EditText, so a plain TextView under that id fails
        // the implicit cast at this assignment.
        EditText tNotesData = ViewFinder.findChildViewById(root, R.id.tNotesData);
        if (tNotesData == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.tNotesData));
        }
        TextView tPositionTypeData = ViewFinder.findChildViewById(root, R.id.tPositionTypeData);
        if (tPositionTypeData == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.tPositionTypeData));
        }
        TextView tSleepPositionType = ViewFinder.findChildViewById(root, R.id.tSleepPositionType);
        if (tSleepPositionType == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.tSleepPositionType));
        }
        TextView tSleepResultData = ViewFinder.findChildViewById(root, R.id.tSleepResultData);
        if (tSleepResultData == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.tSleepResultData));
        }
        TextView tSleepResultType = ViewFinder.findChildViewById(root, R.id.tSleepResultType);
        if (tSleepResultType == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.tSleepResultType));
        }
        TextView tStarted = ViewFinder.findChildViewById(root, R.id.tStarted);
        if (tStarted == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.tStarted));
        }
        TextView tStartedData = ViewFinder.findChildViewById(root, R.id.tStartedData);
        if (tStartedData == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.tStartedData));
        }
        TextView txtCancel = ViewFinder.findChildViewById(root, R.id.txtCancel);
        if (txtCancel == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.txtCancel));
        }
        TextView txtFoodHistory = ViewFinder.findChildViewById(root, R.id.txtFoodHistory);
        if (txtFoodHistory == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.txtFoodHistory));
        }
        TextView txtHeader = ViewFinder.findChildViewById(root, R.id.txtHeader);
        if (txtHeader == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.txtHeader));
        }
        TextView txtSave = ViewFinder.findChildViewById(root, R.id.txtSave);
        if (txtSave == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.txtSave));
        }
        TextView txtSubmitAll = ViewFinder.findChildViewById(root, R.id.txtSubmitAll);
        if (txtSubmitAll == null) {
            throw new java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.txtSubmitAll));
        }
        // The root cast requires the layout's top element to be a RelativeLayout; otherwise
        // ClassCastException is thrown here, after all lookups have passed. Arguments follow the
        // constructor's parameter order, and this is where ids are renamed, e.g. buttonContainer
        // goes into headerLayout and llFoodHistoryContainer into foodHistoryLayout.
        return new DailyNapsBinding(
                (RelativeLayout) root,
                buttonContainer,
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
     * Returns the same RelativeLayout given as the first constructor argument, typed as View to
     * satisfy ViewBinding.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
