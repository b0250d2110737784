/*
 * Holds direct references to the thirty-one views of the checklist edit layout, so a screen can
 * reach each view without searching the view tree again. The constructor only stores the views it
 * is given. getRoot returns the outer RelativeLayout, which the ViewBinding interface treats as
 * the binding's view. The class does no lookup, inflation or checking of its own.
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
 * Typed handles to the views of fragment_checklist_edit. ChecklistFragment looks every view up
 * itself and hands them in, in this order.
 */
public final class ChecklistEditBinding implements ViewBinding {
    /**
     * The field is typed RelativeLayout, so the caller must pass a root of that type. getRoot
     * returns it widened to View.
     */
    @NonNull public final RelativeLayout rootView;
    @NonNull public final LinearLayout buttonContainer;
    @NonNull public final EditText editComments;
    @NonNull public final ImageView imgBack;
    @NonNull public final ImageView imgCancel;
    @NonNull public final ImageView imgFinalize;
    @NonNull public final ImageView imgUpdateSave;
    @NonNull public final LinearLayout llBottom;
    @NonNull public final LinearLayout llCheckboxContainer;
    @NonNull public final LinearLayout llComments;
    @NonNull public final LinearLayout llMain;
    @NonNull public final LinearLayout llNote;
    @NonNull public final RelativeLayout rlBack;
    @NonNull public final RelativeLayout rlCancel;
    @NonNull public final RelativeLayout rlFinalize;
    @NonNull public final RelativeLayout rlHeader;
    @NonNull public final RelativeLayout rlSeparator1;
    @NonNull public final RelativeLayout rlSeparator2;
    @NonNull public final RelativeLayout rlSeparator4;
    @NonNull public final RelativeLayout rlUpdateSave;
    @NonNull public final TextView txtCancel;
    @NonNull public final TextView txtChecklistName;
    @NonNull public final TextView txtComments;
    @NonNull public final TextView txtDate;
    @NonNull public final TextView txtDescription;
    @NonNull public final TextView txtFinalize;
    @NonNull public final TextView txtGroupName;
    @NonNull public final TextView txtHeader;
    @NonNull public final TextView txtInstructions;
    @NonNull public final TextView txtNotes;
    @NonNull public final TextView txtUpdateSave;

    public ChecklistEditBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout buttonContainer,
            @NonNull EditText editComments,
            @NonNull ImageView imgBack,
            @NonNull ImageView imgCancel,
            @NonNull ImageView imgFinalize,
            @NonNull ImageView imgUpdateSave,
            @NonNull LinearLayout llBottom,
            @NonNull LinearLayout llCheckboxContainer,
            @NonNull LinearLayout llComments,
            @NonNull LinearLayout llMain,
            @NonNull LinearLayout llNote,
            @NonNull RelativeLayout rlBack,
            @NonNull RelativeLayout rlCancel,
            @NonNull RelativeLayout rlFinalize,
            @NonNull RelativeLayout rlHeader,
            @NonNull RelativeLayout rlSeparator1,
            @NonNull RelativeLayout rlSeparator2,
            @NonNull RelativeLayout rlSeparator4,
            @NonNull RelativeLayout rlUpdateSave,
            @NonNull TextView txtCancel,
            @NonNull TextView txtChecklistName,
            @NonNull TextView txtComments,
            @NonNull TextView txtDate,
            @NonNull TextView txtDescription,
            @NonNull TextView txtFinalize,
            @NonNull TextView txtGroupName,
            @NonNull TextView txtHeader,
            @NonNull TextView txtInstructions,
            @NonNull TextView txtNotes,
            @NonNull TextView txtUpdateSave) {
        // The assignments match the parameter list one for one. Adding a view means adding a
        // field, a parameter and a line here, and changing the caller's argument list to match.
        this.rootView = rootView;
        this.buttonContainer = buttonContainer;
        this.editComments = editComments;
        this.imgBack = imgBack;
        this.imgCancel = imgCancel;
        this.imgFinalize = imgFinalize;
        this.imgUpdateSave = imgUpdateSave;
        this.llBottom = llBottom;
        this.llCheckboxContainer = llCheckboxContainer;
        this.llComments = llComments;
        this.llMain = llMain;
        this.llNote = llNote;
        this.rlBack = rlBack;
        this.rlCancel = rlCancel;
        this.rlFinalize = rlFinalize;
        this.rlHeader = rlHeader;
        this.rlSeparator1 = rlSeparator1;
        this.rlSeparator2 = rlSeparator2;
        this.rlSeparator4 = rlSeparator4;
        this.rlUpdateSave = rlUpdateSave;
        this.txtCancel = txtCancel;
        this.txtChecklistName = txtChecklistName;
        this.txtComments = txtComments;
        this.txtDate = txtDate;
        this.txtDescription = txtDescription;
        this.txtFinalize = txtFinalize;
        this.txtGroupName = txtGroupName;
        this.txtHeader = txtHeader;
        this.txtInstructions = txtInstructions;
        this.txtNotes = txtNotes;
        this.txtUpdateSave = txtUpdateSave;
    }

    /**
     * Returns the stored root unchanged. The declared type is View, so a caller that needs the
     * RelativeLayout reads rootView directly.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
