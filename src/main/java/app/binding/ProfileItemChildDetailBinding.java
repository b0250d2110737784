/*
 * Creates the child-detail profile section from its layout and returns a holder with the 20 views
 * it contains. `inflate` looks each view up one by one under the new root, stopping at the first
 * one that is absent. On that failure it throws an exception naming the id and returns nothing.
 * When all are found it passes them, in a fixed order, to the public constructor. That constructor
 * stores them without checks and can also be called directly with views found elsewhere. The
 * caller then places `getRoot()` into its own layout.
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
 * Typed handles to the views of item_profile_childdetails (one section of the child profile). inflate throws
 * instead of returning a binding with a view missing, so every field is non-null.
 */
public final class ProfileItemChildDetailBinding implements ViewBinding {
    /**
     * The inflated layout root, which `getRoot` returns; the other fields are views found under
     * it.
     */
    @NonNull public final View rootView;
    @NonNull public final ImageView icCall;
    @NonNull public final LinearLayout llAddress;
    @NonNull public final LinearLayout llAge;
    @NonNull public final LinearLayout llBirthday;
    @NonNull public final LinearLayout llChildDetails;
    @NonNull public final LinearLayout llEmail;
    @NonNull public final LinearLayout llGender;
    @NonNull public final TextView txtAddress;
    @NonNull public final TextView txtAddressData;
    @NonNull public final TextView txtAge;
    @NonNull public final TextView txtAgeData;
    @NonNull public final TextView txtBirthday;
    @NonNull public final TextView txtBirthdayData;
    @NonNull public final TextView txtChildDetails;
    @NonNull public final TextView txtEmail;
    @NonNull public final TextView txtEmailData;
    @NonNull public final TextView txtGender;
    @NonNull public final TextView txtGenderData;
    @NonNull public final TextView txtPhone;
    @NonNull public final TextView txtPhoneData;

    /**
     * Stores each argument as given, with no null or type checks. Direct callers are responsible
     * for the non-null promise that `inflate` otherwise enforces by throwing.
     */
    public ProfileItemChildDetailBinding(@NonNull View rootView,
            @NonNull ImageView icCall,
            @NonNull LinearLayout llAddress,
            @NonNull LinearLayout llAge,
            @NonNull LinearLayout llBirthday,
            @NonNull LinearLayout llChildDetails,
            @NonNull LinearLayout llEmail,
            @NonNull LinearLayout llGender,
            @NonNull TextView txtAddress,
            @NonNull TextView txtAddressData,
            @NonNull TextView txtAge,
            @NonNull TextView txtAgeData,
            @NonNull TextView txtBirthday,
            @NonNull TextView txtBirthdayData,
            @NonNull TextView txtChildDetails,
            @NonNull TextView txtEmail,
            @NonNull TextView txtEmailData,
            @NonNull TextView txtGender,
            @NonNull TextView txtGenderData,
            @NonNull TextView txtPhone,
            @NonNull TextView txtPhoneData) {
        this.rootView = rootView;
        this.icCall = icCall;
        this.llAddress = llAddress;
        this.llAge = llAge;
        this.llBirthday = llBirthday;
        this.llChildDetails = llChildDetails;
        this.llEmail = llEmail;
        this.llGender = llGender;
        this.txtAddress = txtAddress;
        this.txtAddressData = txtAddressData;
        this.txtAge = txtAge;
        this.txtAgeData = txtAgeData;
        this.txtBirthday = txtBirthday;
        this.txtBirthdayData = txtBirthdayData;
        this.txtChildDetails = txtChildDetails;
        this.txtEmail = txtEmail;
        this.txtEmailData = txtEmailData;
        this.txtGender = txtGender;
        this.txtGenderData = txtGenderData;
        this.txtPhone = txtPhone;
        this.txtPhoneData = txtPhoneData;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Inflates the section without a parent; the caller adds the root where it belongs. */
    public static ProfileItemChildDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent leaves the root with no layout parameters taken from a parent, so its
        // size rules apply only once the caller adds it to a container. `attachToRoot` must be
        // false here, since there is no parent to attach to.
        View root = inflater.inflate(R.layout.item_profile_childdetails, null, false);
        // Holds the id currently being looked up. When a lookup fails, the jump out of the block
        // leaves it set to that id, which the final throw then reports.
        int id;
        // The labeled block gives each failed lookup one shared exit. `break missingId` skips
        // every remaining lookup and the `return`, landing on the `throw` below.
        missingId: {
            id = R.id.icCall;
            // The result is assigned to a typed local without an explicit cast. A view of another
            // class carrying this id would fail with `ClassCastException` here, not with the
            // missing-view message.
            ImageView icCall = ViewFinder.findChildViewById(root, id);
            if (icCall == null) {
                break missingId;
            }
            id = R.id.llAddress;
            LinearLayout llAddress = ViewFinder.findChildViewById(root, id);
            if (llAddress == null) {
                break missingId;
            }
            id = R.id.llAge;
            LinearLayout llAge = ViewFinder.findChildViewById(root, id);
            if (llAge == null) {
                break missingId;
            }
            id = R.id.llBirthday;
            LinearLayout llBirthday = ViewFinder.findChildViewById(root, id);
            if (llBirthday == null) {
                break missingId;
            }
            id = R.id.llChildDetails;
            LinearLayout llChildDetails = ViewFinder.findChildViewById(root, id);
            if (llChildDetails == null) {
                break missingId;
            }
            id = R.id.llEmail;
            LinearLayout llEmail = ViewFinder.findChildViewById(root, id);
            if (llEmail == null) {
                break missingId;
            }
            id = R.id.llGender;
            LinearLayout llGender = ViewFinder.findChildViewById(root, id);
            if (llGender == null) {
                break missingId;
            }
            id = R.id.txtAddress;
            TextView txtAddress = ViewFinder.findChildViewById(root, id);
            if (txtAddress == null) {
                break missingId;
            }
            id = R.id.txtAddressData;
            TextView txtAddressData = ViewFinder.findChildViewById(root, id);
            if (txtAddressData == null) {
                break missingId;
            }
            id = R.id.txtAge;
            TextView txtAge = ViewFinder.findChildViewById(root, id);
            if (txtAge == null) {
                break missingId;
            }
            id = R.id.txtAgeData;
            TextView txtAgeData = ViewFinder.findChildViewById(root, id);
            if (txtAgeData == null) {
                break missingId;
            }
            id = R.id.txtBirthday;
            TextView txtBirthday = ViewFinder.findChildViewById(root, id);
            if (txtBirthday == null) {
                break missingId;
            }
            id = R.id.txtBirthdayData;
            TextView txtBirthdayData = ViewFinder.findChildViewById(root, id);
            if (txtBirthdayData == null) {
                break missingId;
            }
            id = R.id.txtChildDetails;
            TextView txtChildDetails = ViewFinder.findChildViewById(root, id);
            if (txtChildDetails == null) {
                break missingId;
            }
            id = R.id.txtEmail;
            TextView txtEmail = ViewFinder.findChildViewById(root, id);
            if (txtEmail == null) {
                break missingId;
            }
            id = R.id.txtEmailData;
            TextView txtEmailData = ViewFinder.findChildViewById(root, id);
            if (txtEmailData == null) {
                break missingId;
            }
            id = R.id.txtGender;
            TextView txtGender = ViewFinder.findChildViewById(root, id);
            if (txtGender == null) {
                break missingId;
            }
            id = R.id.txtGenderData;
            TextView txtGenderData = ViewFinder.findChildViewById(root, id);
            if (txtGenderData == null) {
                break missingId;
            }
            id = R.id.txtPhone;
            TextView txtPhone = ViewFinder.findChildViewById(root, id);
            if (txtPhone == null) {
                break missingId;
            }
            // Last of the 20 lookups, which run in the same order as the constructor's parameters
            // after the root.
            id = R.id.txtPhoneData;
            TextView txtPhoneData = ViewFinder.findChildViewById(root, id);
            if (txtPhoneData == null) {
                break missingId;
            }
            // Only reached when every lookup returned non-null, so each `@NonNull` field of the
            // new binding really holds a view.
            return new ProfileItemChildDetailBinding(root, icCall, llAddress, llAge, llBirthday, llChildDetails, llEmail, llGender, txtAddress, txtAddressData, txtAge, txtAgeData, txtBirthday, txtBirthdayData, txtChildDetails, txtEmail, txtEmailData, txtGender, txtGenderData, txtPhone, txtPhoneData);
        }
        // Example: if `llAge` is absent, `id` is `R.id.llAge` when the block is left. The message
        // then carries the full resource name of `llAge`, and the later views such as `llBirthday`
        // were never looked up.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
