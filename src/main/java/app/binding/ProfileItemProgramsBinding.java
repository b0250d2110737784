/*
 * Holds the root of an inflated item_profile_programs layout together with fourteen views found
 * under it. inflate is the checked way to build one: it inflates the layout detached, looks up
 * each child id in turn, and either passes all of them to the constructor or stops at the first
 * absent one and throws. The constructor only stores what it is given, and getRoot hands back that
 * same root for the caller to attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.brivolin.androidClassroom.R;

import app.util.ViewFinder;

/**
 * Typed handles to the views of item_profile_programs (one section of the child profile). inflate throws
 * instead of returning a binding with a view missing, so every field is non-null.
 */
public final class ProfileItemProgramsBinding implements ViewBinding {
    /**
     * The inflated layout root. Every id lookup in inflate searches under it, and getRoot returns
     * it.
     */
    @NonNull public final View rootView;
    @NonNull public final LinearLayout llAfter;
    @NonNull public final LinearLayout llBefore;
    @NonNull public final LinearLayout llCustom;
    @NonNull public final LinearLayout llDaytime;
    @NonNull public final LinearLayout llPrograms;
    @NonNull public final TextView txtAfter;
    @NonNull public final TextView txtAfterData;
    @NonNull public final TextView txtBefore;
    @NonNull public final TextView txtBeforeData;
    @NonNull public final TextView txtCustom;
    @NonNull public final TextView txtCustomData;
    @NonNull public final TextView txtDaytime;
    @NonNull public final TextView txtDaytimeData;
    @NonNull public final TextView txtPrograms;

    public ProfileItemProgramsBinding(@NonNull View rootView,
            @NonNull LinearLayout llAfter,
            @NonNull LinearLayout llBefore,
            @NonNull LinearLayout llCustom,
            @NonNull LinearLayout llDaytime,
            @NonNull LinearLayout llPrograms,
            @NonNull TextView txtAfter,
            @NonNull TextView txtAfterData,
            @NonNull TextView txtBefore,
            @NonNull TextView txtBeforeData,
            @NonNull TextView txtCustom,
            @NonNull TextView txtCustomData,
            @NonNull TextView txtDaytime,
            @NonNull TextView txtDaytimeData,
            @NonNull TextView txtPrograms) {
        this.rootView = rootView;
        this.llAfter = llAfter;
        this.llBefore = llBefore;
        this.llCustom = llCustom;
        this.llDaytime = llDaytime;
        this.llPrograms = llPrograms;
        this.txtAfter = txtAfter;
        this.txtAfterData = txtAfterData;
        this.txtBefore = txtBefore;
        this.txtBeforeData = txtBeforeData;
        this.txtCustom = txtCustom;
        this.txtCustomData = txtCustomData;
        this.txtDaytime = txtDaytime;
        this.txtDaytimeData = txtDaytimeData;
        this.txtPrograms = txtPrograms;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the view inflate produced, which has no parent until the caller adds it to one.
        return rootView;
    }

    /** Inflates the section without a parent; the caller adds the root where it belongs. */
    public static ProfileItemProgramsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root's layout_ attributes from the XML
        // are not turned into layout params, so the parent it is later added to decides its
        // sizing.
        View root = inflater.inflate(R.layout.item_profile_programs, null, false);
        // Declared outside the labelled block and reassigned before each lookup, so after a break
        // it still holds the id whose lookup returned null, and the throw can name it.
        int id;
        // Any null lookup breaks out of this block and skips the return, and leaving the block is
        // the only way to reach the throw.
        missingId: {
            // Ids are checked in the constructor's argument order, and the first missing one ends
            // the search. If both llBefore and txtCustom were absent, only llBefore would be
            // reported.
            id = R.id.llAfter;
            LinearLayout llAfter = ViewFinder.findChildViewById(root, id);
            if (llAfter == null) {
                break missingId;
            }
            id = R.id.llBefore;
            LinearLayout llBefore = ViewFinder.findChildViewById(root, id);
            if (llBefore == null) {
                break missingId;
            }
            id = R.id.llCustom;
            LinearLayout llCustom = ViewFinder.findChildViewById(root, id);
            if (llCustom == null) {
                break missingId;
            }
            id = R.id.llDaytime;
            LinearLayout llDaytime = ViewFinder.findChildViewById(root, id);
            if (llDaytime == null) {
                break missingId;
            }
            id = R.id.llPrograms;
            LinearLayout llPrograms = ViewFinder.findChildViewById(root, id);
            if (llPrograms == null) {
                break missingId;
            }
            id = R.id.txtAfter;
            TextView txtAfter = ViewFinder.findChildViewById(root, id);
            if (txtAfter == null) {
                break missingId;
            }
            id = R.id.txtAfterData;
            TextView txtAfterData = ViewFinder.findChildViewById(root, id);
            if (txtAfterData == null) {
                break missingId;
            }
            id = R.id.txtBefore;
            TextView txtBefore = ViewFinder.findChildViewById(root, id);
            if (txtBefore == null) {
                break missingId;
            }
            id = R.id.txtBeforeData;
            TextView txtBeforeData = ViewFinder.findChildViewById(root, id);
            if (txtBeforeData == null) {
                break missingId;
            }
            id = R.id.txtCustom;
            TextView txtCustom = ViewFinder.findChildViewById(root, id);
            if (txtCustom == null) {
                break missingId;
            }
            id = R.id.txtCustomData;
            TextView txtCustomData = ViewFinder.findChildViewById(root, id);
            if (txtCustomData == null) {
                break missingId;
            }
            id = R.id.txtDaytime;
            TextView txtDaytime = ViewFinder.findChildViewById(root, id);
            if (txtDaytime == null) {
                break missingId;
            }
            id = R.id.txtDaytimeData;
            TextView txtDaytimeData = ViewFinder.findChildViewById(root, id);
            if (txtDaytimeData == null) {
                break missingId;
            }
            id = R.id.txtPrograms;
            TextView txtPrograms = ViewFinder.findChildViewById(root, id);
            if (txtPrograms == null) {
                break missingId;
            }
            // Reached only when every lookup returned a view, so none of these arguments is null.
            return new ProfileItemProgramsBinding(root, llAfter, llBefore, llCustom, llDaytime, llPrograms, txtAfter, txtAfterData, txtBefore, txtBeforeData, txtCustom, txtCustomData, txtDaytime, txtDaytimeData, txtPrograms);
        }
        // getResourceName gives the full package:type/entry form, for example a name ending in
        // id/llBefore when llBefore was not found, so the failing id is readable in the stack
        // trace.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
