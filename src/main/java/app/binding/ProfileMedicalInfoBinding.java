/*
 * Holds the root of an inflated item_profile_medical_info layout together with fifteen views found
 * under it. inflate is the checked way to build one: it inflates the layout with no parent, looks
 * each id up under the root in a fixed order, and gives the results to the constructor only when
 * all fifteen are found. At the first id that yields nothing it throws, naming that id. The
 * constructor and getRoot only store and return what they are given.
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
 * Typed handles to the views of item_profile_medical_info (one section of the child profile). inflate throws
 * instead of returning a binding with a view missing, so every field is non-null.
 */
public final class ProfileMedicalInfoBinding implements ViewBinding {
    /**
     * The inflated layout root. inflate searches for every other field under it, and getRoot
     * returns it.
     */
    @NonNull public final View rootView;
    @NonNull public final LinearLayout llDietaryRestriction;
    /**
     * The only LinearLayout here with no pair of TextViews bound beside it, so callers reach its
     * contents through this container alone.
     */
    @NonNull public final LinearLayout llDoctorList;
    @NonNull public final LinearLayout llEmergencyActionPlan;
    @NonNull public final LinearLayout llMedicalInfo;
    @NonNull public final LinearLayout llMedicalProblems;
    @NonNull public final LinearLayout llRequirements;
    @NonNull public final TextView txtDietaryRestriction;
    @NonNull public final TextView txtDietaryRestrictionData;
    @NonNull public final TextView txtEmergencyActionPlan;
    @NonNull public final TextView txtEmergencyActionPlanData;
    @NonNull public final TextView txtMedicalInformation;
    @NonNull public final TextView txtMedicalProblems;
    @NonNull public final TextView txtMedicalProblemsData;
    @NonNull public final TextView txtRequirements;
    @NonNull public final TextView txtRequirementsData;

    /**
     * Copies each argument into its field without any check. A binding built directly here, rather
     * than through inflate, is only as complete as the views the caller passes.
     */
    public ProfileMedicalInfoBinding(@NonNull View rootView,
            @NonNull LinearLayout llDietaryRestriction,
            @NonNull LinearLayout llDoctorList,
            @NonNull LinearLayout llEmergencyActionPlan,
            @NonNull LinearLayout llMedicalInfo,
            @NonNull LinearLayout llMedicalProblems,
            @NonNull LinearLayout llRequirements,
            @NonNull TextView txtDietaryRestriction,
            @NonNull TextView txtDietaryRestrictionData,
            @NonNull TextView txtEmergencyActionPlan,
            @NonNull TextView txtEmergencyActionPlanData,
            @NonNull TextView txtMedicalInformation,
            @NonNull TextView txtMedicalProblems,
            @NonNull TextView txtMedicalProblemsData,
            @NonNull TextView txtRequirements,
            @NonNull TextView txtRequirementsData) {
        this.rootView = rootView;
        this.llDietaryRestriction = llDietaryRestriction;
        this.llDoctorList = llDoctorList;
        this.llEmergencyActionPlan = llEmergencyActionPlan;
        this.llMedicalInfo = llMedicalInfo;
        this.llMedicalProblems = llMedicalProblems;
        this.llRequirements = llRequirements;
        this.txtDietaryRestriction = txtDietaryRestriction;
        this.txtDietaryRestrictionData = txtDietaryRestrictionData;
        this.txtEmergencyActionPlan = txtEmergencyActionPlan;
        this.txtEmergencyActionPlanData = txtEmergencyActionPlanData;
        this.txtMedicalInformation = txtMedicalInformation;
        this.txtMedicalProblems = txtMedicalProblems;
        this.txtMedicalProblemsData = txtMedicalProblemsData;
        this.txtRequirements = txtRequirements;
        this.txtRequirementsData = txtRequirementsData;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same view inflate produced, still detached until the caller adds it to a
        // parent.
        return rootView;
    }

    /** Inflates the section without a parent; the caller adds the root where it belongs. */
    public static ProfileMedicalInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with a null parent and attachToRoot false keeps the root unattached, and its
        // layout_ attributes from the XML are not applied as layout params until it is added to a
        // parent.
        View root = inflater.inflate(R.layout.item_profile_medical_info, null, false);
        // Kept outside the labelled block so that, after a break, it still holds the id whose
        // lookup just failed, which the throw below turns into a name.
        int id;
        // Every failed lookup breaks to the end of this block, so the return inside it runs only
        // when all fifteen lookups succeeded.
        missingId: {
            // Lookups follow the constructor's argument order. If llDoctorList and txtRequirements
            // were both missing, the search stops at llDoctorList and that is the only id
            // reported.
            id = R.id.llDietaryRestriction;
            LinearLayout llDietaryRestriction = ViewFinder.findChildViewById(root, id);
            if (llDietaryRestriction == null) {
                break missingId;
            }
            id = R.id.llDoctorList;
            LinearLayout llDoctorList = ViewFinder.findChildViewById(root, id);
            if (llDoctorList == null) {
                break missingId;
            }
            id = R.id.llEmergencyActionPlan;
            LinearLayout llEmergencyActionPlan = ViewFinder.findChildViewById(root, id);
            if (llEmergencyActionPlan == null) {
                break missingId;
            }
            id = R.id.llMedicalInfo;
            LinearLayout llMedicalInfo = ViewFinder.findChildViewById(root, id);
            if (llMedicalInfo == null) {
                break missingId;
            }
            id = R.id.llMedicalProblems;
            LinearLayout llMedicalProblems = ViewFinder.findChildViewById(root, id);
            if (llMedicalProblems == null) {
                break missingId;
            }
            id = R.id.llRequirements;
            LinearLayout llRequirements = ViewFinder.findChildViewById(root, id);
            if (llRequirements == null) {
                break missingId;
            }
            // From here on the lookups are TextViews. The result is assigned straight to the
            // declared type, so a view under this id that is not a TextView would fail with a cast
            // error rather than reach the throw below.
            id = R.id.txtDietaryRestriction;
            TextView txtDietaryRestriction = ViewFinder.findChildViewById(root, id);
            if (txtDietaryRestriction == null) {
                break missingId;
            }
            id = R.id.txtDietaryRestrictionData;
            TextView txtDietaryRestrictionData = ViewFinder.findChildViewById(root, id);
            if (txtDietaryRestrictionData == null) {
                break missingId;
            }
            id = R.id.txtEmergencyActionPlan;
            TextView txtEmergencyActionPlan = ViewFinder.findChildViewById(root, id);
            if (txtEmergencyActionPlan == null) {
                break missingId;
            }
            id = R.id.txtEmergencyActionPlanData;
            TextView txtEmergencyActionPlanData = ViewFinder.findChildViewById(root, id);
            if (txtEmergencyActionPlanData == null) {
                break missingId;
            }
            id = R.id.txtMedicalInformation;
            TextView txtMedicalInformation = ViewFinder.findChildViewById(root, id);
            if (txtMedicalInformation == null) {
                break missingId;
            }
            id = R.id.txtMedicalProblems;
            TextView txtMedicalProblems = ViewFinder.findChildViewById(root, id);
            if (txtMedicalProblems == null) {
                break missingId;
            }
            id = R.id.txtMedicalProblemsData;
            TextView txtMedicalProblemsData = ViewFinder.findChildViewById(root, id);
            if (txtMedicalProblemsData == null) {
                break missingId;
            }
            id = R.id.txtRequirements;
            TextView txtRequirements = ViewFinder.findChildViewById(root, id);
            if (txtRequirements == null) {
                break missingId;
            }
            id = R.id.txtRequirementsData;
            TextView txtRequirementsData = ViewFinder.findChildViewById(root, id);
            if (txtRequirementsData == null) {
                break missingId;
            }
            // Argument order matches the constructor's parameter list exactly, and since the types
            // repeat, swapping two neighbours would still compile but bind the wrong views.
            return new ProfileMedicalInfoBinding(root, llDietaryRestriction, llDoctorList, llEmergencyActionPlan, llMedicalInfo, llMedicalProblems, llRequirements, txtDietaryRestriction, txtDietaryRestrictionData, txtEmergencyActionPlan, txtEmergencyActionPlanData, txtMedicalInformation, txtMedicalProblems, txtMedicalProblemsData, txtRequirements, txtRequirementsData);
        }
        // getResourceName yields the full package:type/entry name, so a missing llMedicalInfo
        // produces a message ending in id/llMedicalInfo.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
