/*
 * Binds the illness report fragment's views and click handlers to a root view and undoes that
 * binding on request. The constructor looks up each required view by ID, stores it in the
 * fragment's fields and gives each clickable row a ReportClickListener carrying a numeric action
 * code. unbind later nulls those fields and removes the listeners. Construction must happen once
 * the layout exists, and unbind must run while the same view tree is still reachable through
 * source, since it looks the clickable views up again.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.uicomponent.CustomScrollView;
import com.brivolin.androidClassroom.uicomponent.SignatureView;

import butterknife.internal.Utils;

public class ReportsSingleIllness_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is what makes a second unbind call return without doing anything.
     */
    private ReportsSingleIllness target;
    /**
     * Kept only so unbind can find the clickable views again to clear their listeners.
     */
    private View source;

    public ReportsSingleIllness_ViewBinding(ReportsSingleIllness target, View source) {
        this.target = target;
        this.source = source;
        // Butter Knife's required lookups throw when the ID is missing from source, naming the
        // field from the description string, so a layout lacking any of these views fails here
        // rather than later.
        target.tChildNameData = Utils.findRequiredViewAsType(source, R.id.tChildNameData, "field 'tChildNameData'", TextView.class);
        // findRequiredView followed by castView does in two steps what findRequiredViewAsType does
        // in one; the cast fails with the same description if the view is not a TextView.
        target.tDateData = Utils.castView(Utils.findRequiredView(source, R.id.tDateData, "field 'tDateData'"), R.id.tDateData, "field 'tDateData'", TextView.class);
        target.tTimeofIllnessData = Utils.castView(Utils.findRequiredView(source, R.id.tTimeofIllnessData, "field 'tTimeofIllnessData'"), R.id.tTimeofIllnessData, "field 'tTimeofIllnessData'", TextView.class);
        target.tSymptomsNoticedData = Utils.castView(Utils.findRequiredView(source, R.id.tSymptomsNoticedData, "field 'tSymptomsNoticedData'"), R.id.tSymptomsNoticedData, "field 'tSymptomsNoticedData'", EditText.class);
        target.tActionTakenData = Utils.castView(Utils.findRequiredView(source, R.id.tActionTakenData, "field 'tActionTakenData'"), R.id.tActionTakenData, "field 'tActionTakenData'", EditText.class);
        target.tParentInformedbyData = Utils.castView(Utils.findRequiredView(source, R.id.tParentInformedbyData, "field 'tParentInformedbyData'"), R.id.tParentInformedbyData, "field 'tParentInformedbyData'", TextView.class);
        target.tParentInformedatData = Utils.castView(Utils.findRequiredView(source, R.id.tParentInformedatData, "field 'tParentInformedatData'"), R.id.tParentInformedatData, "field 'tParentInformedatData'", TextView.class);
        target.tWasChildPickedUpData = Utils.castView(Utils.findRequiredView(source, R.id.tWasChildPickedUpData, "field 'tWasChildPickedUpData'"), R.id.tWasChildPickedUpData, "field 'tWasChildPickedUpData'", TextView.class);
        target.tTimePickedupData = Utils.castView(Utils.findRequiredView(source, R.id.tTimePickedupData, "field 'tTimePickedupData'"), R.id.tTimePickedupData, "field 'tTimePickedupData'", TextView.class);
        target.tCommentsData = Utils.castView(Utils.findRequiredView(source, R.id.tCommentsData, "field 'tCommentsData'"), R.id.tCommentsData, "field 'tCommentsData'", EditText.class);
        // The three signature fields must be SignatureView instances in the layout; any other view
        // type under these IDs fails the cast.
        target.tSupervisorSignatureData = Utils.castView(Utils.findRequiredView(source, R.id.tSupervisorSignatureData, "field 'tSupervisorSignatureData'"), R.id.tSupervisorSignatureData, "field 'tSupervisorSignatureData'", SignatureView.class);
        target.tTeacherSignatureData = Utils.castView(Utils.findRequiredView(source, R.id.tTeacherSignatureData, "field 'tTeacherSignatureData'"), R.id.tTeacherSignatureData, "field 'tTeacherSignatureData'", SignatureView.class);
        target.tParentSignatureData = Utils.castView(Utils.findRequiredView(source, R.id.tParentSignatureData, "field 'tParentSignatureData'"), R.id.tParentSignatureData, "field 'tParentSignatureData'", SignatureView.class);
        target.svContainer = Utils.castView(Utils.findRequiredView(source, R.id.svContainer, "field 'svContainer'"), R.id.svContainer, "field 'svContainer'", CustomScrollView.class);
        // Each listener shares the one fragment and is told which action to run by its code, here
        // 3 for back; the description names the handler, so a missing row is reported under that
        // method's name.
        Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'").setOnClickListener(new ReportClickListener(target,3));
        Utils.findRequiredView(source, R.id.rlTimeofIllness, "method 'actionTimeofIllness'").setOnClickListener(new ReportClickListener(target,4));
        Utils.findRequiredView(source, R.id.rlTimePickedup, "method 'actionTimePickedup'").setOnClickListener(new ReportClickListener(target,5));
        Utils.findRequiredView(source, R.id.rlParentInformedat, "method 'actionParentInformedat'").setOnClickListener(new ReportClickListener(target,6));
        Utils.findRequiredView(source, R.id.rlDate, "method 'actionDate'").setOnClickListener(new ReportClickListener(target,7));
        Utils.findRequiredView(source, R.id.rlCancel, "method 'actionCancel'").setOnClickListener(new ReportClickListener(target,8));
        Utils.findRequiredView(source, R.id.rlSave, "method 'actionSave'").setOnClickListener(new ReportClickListener(target,9));
        Utils.findRequiredView(source, R.id.rlParentInformedby, "method 'actionParentInformedby'").setOnClickListener(new ReportClickListener(target,10));
        Utils.findRequiredView(source, R.id.rlWasChildPickedUp, "method 'actionWasChildPickedUp'").setOnClickListener(new ReportClickListener(target,11));
        // Codes 0 to 2 go to the three signature cancel buttons, so the codes handed to
        // ReportClickListener run 0 through 11 with each used once.
        Utils.findRequiredView(source, R.id.cancelSupervisorSignature, "method 'actionCancelSupervisorSignature'").setOnClickListener(new ReportClickListener(target,0));
        Utils.findRequiredView(source, R.id.cancelTeacherSignature, "method 'actionCancelTeacherSignature'").setOnClickListener(new ReportClickListener(target,1));
        Utils.findRequiredView(source, R.id.cancelParentSignature, "method 'actionCancelParentSignature'").setOnClickListener(new ReportClickListener(target,2));
    }

    /**
     * Clears the fragment's view references and the click listeners set at construction.
     */
    @Override
    public void unbind() {
        // Local copies are taken before the fields are cleared, so the rest of the method can keep
        // using them.
        ReportsSingleIllness target = this.target;
        View source = this.source;
        if (target == null) return;
        this.target = null;
        this.source = null;
        // Every field set in the constructor is cleared here; a field added there must also be
        // nulled here, or the fragment keeps holding that view.
        target.tChildNameData = null;
        target.tDateData = null;
        target.tTimeofIllnessData = null;
        target.tSymptomsNoticedData = null;
        target.tActionTakenData = null;
        target.tParentInformedbyData = null;
        target.tParentInformedatData = null;
        target.tWasChildPickedUpData = null;
        target.tTimePickedupData = null;
        target.tCommentsData = null;
        target.tSupervisorSignatureData = null;
        target.tTeacherSignatureData = null;
        target.tParentSignatureData = null;
        target.svContainer = null;
        // findViewById is used instead of a required lookup, so each ID must still resolve in
        // source or setOnClickListener is called on null.
        source.findViewById(R.id.rlBack).setOnClickListener(null);
        source.findViewById(R.id.rlTimeofIllness).setOnClickListener(null);
        source.findViewById(R.id.rlTimePickedup).setOnClickListener(null);
        source.findViewById(R.id.rlParentInformedat).setOnClickListener(null);
        source.findViewById(R.id.rlDate).setOnClickListener(null);
        source.findViewById(R.id.rlCancel).setOnClickListener(null);
        source.findViewById(R.id.rlSave).setOnClickListener(null);
        source.findViewById(R.id.rlParentInformedby).setOnClickListener(null);
        source.findViewById(R.id.rlWasChildPickedUp).setOnClickListener(null);
        source.findViewById(R.id.cancelSupervisorSignature).setOnClickListener(null);
        source.findViewById(R.id.cancelTeacherSignature).setOnClickListener(null);
        source.findViewById(R.id.cancelParentSignature).setOnClickListener(null);
    }
}
