/*
 * Holds typed references to the child views of a popup layout across five view trees, told apart
 * by variant. inflate() inflates popup_checkbox, looks up eleven child views in a fixed order and
 * builds a variant 4 instance. The other four public constructors fill the same fields from
 * differently typed views and set variants 0 to 3. Because most fields are declared as View or
 * ViewGroup, a caller must check variant before casting a field to a concrete widget type.
 * getRoot() returns bottomSeparator for variants 0 to 3 and rootView for any other value.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionMenu;
import com.brivolin.androidClassroom.R;

import app.util.ViewFinder;

public final class PopupCheckboxBinding implements ViewBinding {
    // Tells which layout the fields were filled from; getRoot() picks the root by it.
    public final int variant;

    /**
     * A LinearLayout in variants 0, 2, 3 and 4 and a FloatingActionMenu in variant 1; getRoot()
     * returns it only for variant 4.
     */
    public final ViewGroup rootView;

    /**
     * A LinearLayout in variants 0, 2 and 4, a RelativeLayout in variant 1 and a
     * FloatingActionMenu in variant 3.
     */
    public final ViewGroup bottomContainer;

    public final RelativeLayout bottomSeparator;

    /**
     * A Button in variant 4 but a RelativeLayout in variants 0 to 3, so code that calls Button
     * methods must check variant first.
     */
    public final View btnCancel;

    /**
     * A Button in variant 4 and an ImageView in variants 0 to 3.
     */
    public final View btnSubmit;

    public final RelativeLayout cancelContainer;

    /**
     * A LinearLayout in variant 4 and an ImageView in variants 0 to 3.
     */
    public final View contentContainer;

    /**
     * A LinearLayout in variant 4, a RecyclerView in variants 0, 1 and 3, and an EditText in
     * variant 2.
     */
    public final View llOutput;

    /**
     * A LinearLayout in variant 4 and a TextView in variants 0 to 3.
     */
    public final View popupContainer;

    public final RelativeLayout submitContainer;

    /**
     * A ScrollView in variant 4, a TextView in variants 0, 1 and 3, and an ImageView in variant 2.
     */
    public final View svOutput;

    public final TextView txtHeader;

    /**
     * Variant 4, and the only constructor inflate() calls; each argument is stored in the field of
     * the same name.
     */
    public PopupCheckboxBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomContainer,
            @NonNull RelativeLayout bottomSeparator, @NonNull Button btnCancel, @NonNull Button btnSubmit,
            @NonNull RelativeLayout cancelContainer, @NonNull LinearLayout contentContainer,
            @NonNull LinearLayout llOutput, @NonNull LinearLayout popupContainer,
            @NonNull RelativeLayout submitContainer, @NonNull ScrollView svOutput, @NonNull TextView txtHeader) {
        this.variant = 4;
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.bottomSeparator = bottomSeparator;
        this.btnCancel = btnCancel;
        this.btnSubmit = btnSubmit;
        this.cancelContainer = cancelContainer;
        this.contentContainer = contentContainer;
        this.llOutput = llOutput;
        this.popupContainer = popupContainer;
        this.submitContainer = submitContainer;
        this.svOutput = svOutput;
        this.txtHeader = txtHeader;
    }

    /**
     * Variant 0. Its parameters come in a different order from the fields, so a positional call
     * must follow this signature rather than the field list. bottomSeparator comes first and is
     * what getRoot() returns.
     */
    public PopupCheckboxBinding(@NonNull RelativeLayout bottomSeparator, @NonNull LinearLayout rootView,
            @NonNull ImageView btnSubmit, @NonNull ImageView contentContainer, @NonNull LinearLayout bottomContainer,
            @NonNull RecyclerView llOutput, @NonNull RelativeLayout cancelContainer,
            @NonNull RelativeLayout submitContainer, @NonNull RelativeLayout btnCancel, @NonNull TextView txtHeader,
            @NonNull TextView popupContainer, @NonNull TextView svOutput) {
        this.variant = 0;
        this.bottomSeparator = bottomSeparator;
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.contentContainer = contentContainer;
        this.bottomContainer = bottomContainer;
        this.llOutput = llOutput;
        this.cancelContainer = cancelContainer;
        this.submitContainer = submitContainer;
        this.btnCancel = btnCancel;
        this.txtHeader = txtHeader;
        this.popupContainer = popupContainer;
        this.svOutput = svOutput;
    }

    /**
     * Variant 1, the only one whose rootView is a FloatingActionMenu; bottomSeparator is again the
     * view getRoot() returns.
     */
    public PopupCheckboxBinding(@NonNull RelativeLayout bottomSeparator, @NonNull ImageView btnSubmit,
            @NonNull ImageView contentContainer, @NonNull RecyclerView llOutput,
            @NonNull FloatingActionMenu rootView, @NonNull RelativeLayout cancelContainer,
            @NonNull RelativeLayout submitContainer, @NonNull RelativeLayout btnCancel,
            @NonNull RelativeLayout bottomContainer, @NonNull TextView txtHeader, @NonNull TextView popupContainer,
            @NonNull TextView svOutput) {
        this.variant = 1;
        this.bottomSeparator = bottomSeparator;
        this.btnSubmit = btnSubmit;
        this.contentContainer = contentContainer;
        this.llOutput = llOutput;
        this.rootView = rootView;
        this.cancelContainer = cancelContainer;
        this.submitContainer = submitContainer;
        this.btnCancel = btnCancel;
        this.bottomContainer = bottomContainer;
        this.txtHeader = txtHeader;
        this.popupContainer = popupContainer;
        this.svOutput = svOutput;
    }

    /**
     * Variant 2, the only one whose llOutput is an EditText and whose svOutput is an ImageView.
     */
    public PopupCheckboxBinding(@NonNull RelativeLayout bottomSeparator, @NonNull LinearLayout rootView,
            @NonNull EditText llOutput, @NonNull ImageView btnSubmit, @NonNull ImageView contentContainer,
            @NonNull ImageView svOutput, @NonNull LinearLayout bottomContainer,
            @NonNull RelativeLayout cancelContainer, @NonNull RelativeLayout submitContainer,
            @NonNull RelativeLayout btnCancel, @NonNull TextView txtHeader, @NonNull TextView extraText,
            @NonNull TextView popupContainer) {
        this.variant = 2;
        this.bottomSeparator = bottomSeparator;
        this.rootView = rootView;
        this.llOutput = llOutput;
        this.btnSubmit = btnSubmit;
        this.contentContainer = contentContainer;
        this.svOutput = svOutput;
        this.bottomContainer = bottomContainer;
        this.cancelContainer = cancelContainer;
        this.submitContainer = submitContainer;
        this.btnCancel = btnCancel;
        this.txtHeader = txtHeader;
        this.popupContainer = popupContainer;
    }

    /**
     * Variant 3, whose bottomContainer is a FloatingActionMenu while rootView is a plain
     * LinearLayout.
     */
    public PopupCheckboxBinding(@NonNull RelativeLayout bottomSeparator, @NonNull ImageView btnSubmit,
            @NonNull ImageView contentContainer, @NonNull RecyclerView llOutput, @NonNull LinearLayout rootView,
            @NonNull FloatingActionMenu bottomContainer, @NonNull RelativeLayout cancelContainer,
            @NonNull RelativeLayout submitContainer, @NonNull RelativeLayout btnCancel, @NonNull TextView txtHeader,
            @NonNull TextView popupContainer, @NonNull TextView svOutput, @NonNull TextView extraText) {
        this.variant = 3;
        this.bottomSeparator = bottomSeparator;
        this.btnSubmit = btnSubmit;
        this.contentContainer = contentContainer;
        this.llOutput = llOutput;
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.cancelContainer = cancelContainer;
        this.submitContainer = submitContainer;
        this.btnCancel = btnCancel;
        this.txtHeader = txtHeader;
        this.popupContainer = popupContainer;
        this.svOutput = svOutput;
    }

    @NonNull
    public static PopupCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root is created unattached and its XML layout parameters are not
        // applied, so the caller has to attach it.
        View root = inflater.inflate(R.layout.popup_checkbox, null, false);
        // Holds the id being checked, so after a failed lookup it still names the view that was
        // missing.
        int id;
        // Each lookup breaks out of this labeled block on null, and success returns from inside
        // it, so the code after the block runs only when a view is missing.
        missingId: {
            id = R.id.bottomContainer;
            LinearLayout bottomContainer = ViewFinder.findChildViewById(root, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.bottomSeparator;
            RelativeLayout bottomSeparator = ViewFinder.findChildViewById(root, id);
            if (bottomSeparator == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            Button btnCancel = ViewFinder.findChildViewById(root, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnSubmit;
            Button btnSubmit = ViewFinder.findChildViewById(root, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.cancelContainer;
            RelativeLayout cancelContainer = ViewFinder.findChildViewById(root, id);
            if (cancelContainer == null) {
                break missingId;
            }

            id = R.id.contentContainer;
            LinearLayout contentContainer = ViewFinder.findChildViewById(root, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.llOutput;
            LinearLayout llOutput = ViewFinder.findChildViewById(root, id);
            if (llOutput == null) {
                break missingId;
            }

            id = R.id.popupContainer;
            LinearLayout popupContainer = ViewFinder.findChildViewById(root, id);
            if (popupContainer == null) {
                break missingId;
            }

            id = R.id.submitContainer;
            RelativeLayout submitContainer = ViewFinder.findChildViewById(root, id);
            if (submitContainer == null) {
                break missingId;
            }

            id = R.id.svOutput;
            ScrollView svOutput = ViewFinder.findChildViewById(root, id);
            if (svOutput == null) {
                break missingId;
            }

            id = R.id.txtHeader;
            TextView txtHeader = ViewFinder.findChildViewById(root, id);
            if (txtHeader == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a layout whose root has another type throws
            // ClassCastException here.
            return new PopupCheckboxBinding((LinearLayout) root, bottomContainer, bottomSeparator, btnCancel, btnSubmit,
                    cancelContainer, contentContainer, llOutput, popupContainer, submitContainer, svOutput, txtHeader);
        }
        // Only the first missing id is reported, because the block is left at the first null.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        // Variants 0 to 3 return bottomSeparator, and every other value, including 4, returns
        // rootView, so the root depends on which constructor built the instance.
        switch (variant) {
            case 0:
                return bottomSeparator;
            case 1:
                return bottomSeparator;
            case 2:
                return bottomSeparator;
            case 3:
                return bottomSeparator;
            default:
                return rootView;
        }
    }
}
