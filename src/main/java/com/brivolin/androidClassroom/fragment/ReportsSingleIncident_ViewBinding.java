/*
 * Binds the incident report fragment's views and click handlers to a root view and removes them
 * again when unbound. The constructor fills the fragment's view fields through required lookups
 * and attaches a ReportsActionClickListener with an action code to each clickable row. unbind
 * clears the same fields and, through the saved source view, detaches every listener it set. The
 * layout must already be inflated when this is constructed, and source must still hold those views
 * when unbind runs.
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

public class ReportsSingleIncident_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value tells later unbind calls the work is already done.
     */
    private ReportsSingleIncident target;
    /**
     * Held only so unbind can look the clickable rows up again and drop their listeners.
     */
    private View source;

    public ReportsSingleIncident_ViewBinding(ReportsSingleIncident target, View source) {
        this.target = target;
        this.source = source;
        // A required lookup throws when source has no view with this ID, and the quoted
        // description names the field in that error, so a mismatched layout fails at bind time.
        target.tChildNameData = Utils.findRequiredViewAsType(source, R.id.tChildNameData, "field 'tChildNameData'", TextView.class);
        target.tDateData = Utils.castView(Utils.findRequiredView(source, R.id.tDateData, "field 'tDateData'"), R.id.tDateData, "field 'tDateData'", TextView.class);
        target.tTimeofIncidentData = Utils.castView(Utils.findRequiredView(source, R.id.tTimeofIncidentData, "field 'tTimeofIncidentData'"), R.id.tTimeofIncidentData, "field 'tTimeofIncidentData'", TextView.class);
        // The descriptive fields from nature of incident through action taken are EditText, as is
        // comments; a layout that uses a plain TextView for any of them fails this cast.
        target.tNatureofIncidentData = Utils.castView(Utils.findRequiredView(source, R.id.tNatureofIncidentData, "field 'tNatureofIncidentData'"), R.id.tNatureofIncidentData, "field 'tNatureofIncidentData'", EditText.class);
        target.tWhereIncidentOccuredData = Utils.castView(Utils.findRequiredView(source, R.id.tWhereIncidentOccuredData, "field 'tWhereIncidentOccuredData'"), R.id.tWhereIncidentOccuredData, "field 'tWhereIncidentOccuredData'", EditText.class);
        target.tTeacherDutyIncidentData = Utils.castView(Utils.findRequiredView(source, R.id.tTeacherDutyIncidentData, "field 'tTeacherDutyIncidentData'"), R.id.tTeacherDutyIncidentData, "field 'tTeacherDutyIncidentData'", EditText.class);
        target.tWitnessData = Utils.castView(Utils.findRequiredView(source, R.id.tWitnessData, "field 'tWitnessData'"), R.id.tWitnessData, "field 'tWitnessData'", EditText.class);
        target.tDetailsIncidentData = Utils.castView(Utils.findRequiredView(source, R.id.tDetailsIncidentData, "field 'tDetailsIncidentData'"), R.id.tDetailsIncidentData, "field 'tDetailsIncidentData'", EditText.class);
        target.tActionTakenData = Utils.castView(Utils.findRequiredView(source, R.id.tActionTakenData, "field 'tActionTakenData'"), R.id.tActionTakenData, "field 'tActionTakenData'", EditText.class);
        // The parent-informed fields are TextView, not EditText, and are filled through their row
        // click actions rather than typed.
        target.tParentInformedbyData = Utils.castView(Utils.findRequiredView(source, R.id.tParentInformedbyData, "field 'tParentInformedbyData'"), R.id.tParentInformedbyData, "field 'tParentInformedbyData'", TextView.class);
        target.tParentInformedatData = Utils.castView(Utils.findRequiredView(source, R.id.tParentInformedatData, "field 'tParentInformedatData'"), R.id.tParentInformedatData, "field 'tParentInformedatData'", TextView.class);
        target.tCommentsData = Utils.castView(Utils.findRequiredView(source, R.id.tCommentsData, "field 'tCommentsData'"), R.id.tCommentsData, "field 'tCommentsData'", EditText.class);
        target.tSupervisorSignatureData = Utils.castView(Utils.findRequiredView(source, R.id.tSupervisorSignatureData, "field 'tSupervisorSignatureData'"), R.id.tSupervisorSignatureData, "field 'tSupervisorSignatureData'", SignatureView.class);
        target.tTeacherSignatureData = Utils.castView(Utils.findRequiredView(source, R.id.tTeacherSignatureData, "field 'tTeacherSignatureData'"), R.id.tTeacherSignatureData, "field 'tTeacherSignatureData'", SignatureView.class);
        target.tParentSignatureData = Utils.castView(Utils.findRequiredView(source, R.id.tParentSignatureData, "field 'tParentSignatureData'"), R.id.tParentSignatureData, "field 'tParentSignatureData'", SignatureView.class);
        target.svContainer = Utils.castView(Utils.findRequiredView(source, R.id.svContainer, "field 'svContainer'"), R.id.svContainer, "field 'svContainer'", CustomScrollView.class);
        // Every row shares one listener class and the fragment; the code picks the action, here 1
        // for back, and the description string names the handler reported if the row is missing.
        Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'").setOnClickListener(new ReportsActionClickListener(target,1));
        Utils.findRequiredView(source, R.id.rlTimeofIncident, "method 'actionTimeofIncident'").setOnClickListener(new ReportsActionClickListener(target,2));
        Utils.findRequiredView(source, R.id.rlParentInformedat, "method 'actionParentInformedat'").setOnClickListener(new ReportsActionClickListener(target,3));
        Utils.findRequiredView(source, R.id.rlDate, "method 'actionDate'").setOnClickListener(new ReportsActionClickListener(target,4));
        Utils.findRequiredView(source, R.id.rlCancel, "method 'actionCancel'").setOnClickListener(new ReportsActionClickListener(target,5));
        Utils.findRequiredView(source, R.id.rlSave, "method 'actionSave'").setOnClickListener(new ReportsActionClickListener(target,6));
        Utils.findRequiredView(source, R.id.rlParentInformedby, "method 'actionParentInformedby'").setOnClickListener(new ReportsActionClickListener(target,7));
        // The signature cancel buttons take codes 8, 9 and 0, so across the ten listeners each
        // code from 0 through 9 is used once.
        Utils.findRequiredView(source, R.id.cancelSupervisorSignature, "method 'actionCancelSupervisorSignature'").setOnClickListener(new ReportsActionClickListener(target,8));
        Utils.findRequiredView(source, R.id.cancelTeacherSignature, "method 'actionCancelTeacherSignature'").setOnClickListener(new ReportsActionClickListener(target,9));
        Utils.findRequiredView(source, R.id.cancelParentSignature, "method 'actionCancelParentSignature'").setOnClickListener(new ReportsActionClickListener(target,0));
    }

    /**
     * Clears the bound view fields and click listeners so the views are no longer referenced.
     */
    @Override
    public void unbind() {
        // Local copies are kept because the fields are cleared before the views and listeners are
        // released.
        ReportsSingleIncident target = this.target;
        View source = this.source;
        // A repeated unbind finds target already null and returns, so calling it twice is
        // harmless.
        if (target == null) return;
        this.target = null;
        this.source = null;

        // Each field assigned in the constructor is nulled here; a field added there must be added
        // here too, or the fragment keeps referencing that view.
        target.tChildNameData = null;
        target.tDateData = null;
        target.tTimeofIncidentData = null;
        target.tNatureofIncidentData = null;
        target.tWhereIncidentOccuredData = null;
        target.tTeacherDutyIncidentData = null;
        target.tWitnessData = null;
        target.tDetailsIncidentData = null;
        target.tActionTakenData = null;
        target.tParentInformedbyData = null;
        target.tParentInformedatData = null;
        target.tCommentsData = null;
        target.tSupervisorSignatureData = null;
        target.tTeacherSignatureData = null;
        target.tParentSignatureData = null;
        target.svContainer = null;

        // These lookups are not required lookups, so each ID must still exist in source or
        // setOnClickListener runs on null.
        source.findViewById(R.id.rlBack).setOnClickListener(null);
        source.findViewById(R.id.rlTimeofIncident).setOnClickListener(null);
        source.findViewById(R.id.rlParentInformedat).setOnClickListener(null);
        source.findViewById(R.id.rlDate).setOnClickListener(null);
        source.findViewById(R.id.rlCancel).setOnClickListener(null);
        source.findViewById(R.id.rlSave).setOnClickListener(null);
        source.findViewById(R.id.rlParentInformedby).setOnClickListener(null);
        source.findViewById(R.id.cancelSupervisorSignature).setOnClickListener(null);
        source.findViewById(R.id.cancelTeacherSignature).setOnClickListener(null);
        source.findViewById(R.id.cancelParentSignature).setOnClickListener(null);
    }
}
