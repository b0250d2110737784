/*
 * Binds a ReportsSingleAccident screen to its layout: eighteen views are looked up by id and
 * written into the target's fields, then ten clickable views each receive a listener built from
 * the target and a distinct index from 0 to 9. This class keeps no fields, so it holds no
 * reference to the target or to the clicked views once the constructor returns.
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

public class ReportsSingleAccident_ViewBinding implements Unbinder {
  /**
   * Binding runs entirely here; if any id is missing or has the wrong view type, the constructor
   * throws part-way, leaving earlier fields set and later ones unset.
   */
  public ReportsSingleAccident_ViewBinding(ReportsSingleAccident target, View source) {
    // Five fields are TextViews (child name, date, time and the two parent-informed fields) and
    // nine are EditTexts; the layout's view types must match these classes or the cast throws.
    target.tChildNameData = Utils.findRequiredViewAsType(source, R.id.tChildNameData, "field 'tChildNameData'", TextView.class);
    target.tDateData = Utils.castView(Utils.findRequiredView(source, R.id.tDateData, "field 'tDateData'"), R.id.tDateData, "field 'tDateData'", TextView.class);
    target.tTimeofAccidentData = Utils.castView(Utils.findRequiredView(source, R.id.tTimeofAccidentData, "field 'tTimeofAccidentData'"), R.id.tTimeofAccidentData, "field 'tTimeofAccidentData'", TextView.class);
    target.tInjuryData = Utils.castView(Utils.findRequiredView(source, R.id.tInjuryData, "field 'tInjuryData'"), R.id.tInjuryData, "field 'tInjuryData'", EditText.class);
    target.tWhereAccidentOccuredData = Utils.castView(Utils.findRequiredView(source, R.id.tWhereAccidentOccuredData, "field 'tWhereAccidentOccuredData'"), R.id.tWhereAccidentOccuredData, "field 'tWhereAccidentOccuredData'", EditText.class);
    target.tTeacherDutyAccidentData = Utils.castView(Utils.findRequiredView(source, R.id.tTeacherDutyAccidentData, "field 'tTeacherDutyAccidentData'"), R.id.tTeacherDutyAccidentData, "field 'tTeacherDutyAccidentData'", EditText.class);
    target.tWitnessData = Utils.castView(Utils.findRequiredView(source, R.id.tWitnessData, "field 'tWitnessData'"), R.id.tWitnessData, "field 'tWitnessData'", EditText.class);
    target.tAgeofChildrenData = Utils.castView(Utils.findRequiredView(source, R.id.tAgeofChildrenData, "field 'tAgeofChildrenData'"), R.id.tAgeofChildrenData, "field 'tAgeofChildrenData'", EditText.class);
    target.tNumberofChildrenData = Utils.castView(Utils.findRequiredView(source, R.id.tNumberofChildrenData, "field 'tNumberofChildrenData'"), R.id.tNumberofChildrenData, "field 'tNumberofChildrenData'", EditText.class);
    target.tDetailsAccidentData = Utils.castView(Utils.findRequiredView(source, R.id.tDetailsAccidentData, "field 'tDetailsAccidentData'"), R.id.tDetailsAccidentData, "field 'tDetailsAccidentData'", EditText.class);
    target.tActionTakenData = Utils.castView(Utils.findRequiredView(source, R.id.tActionTakenData, "field 'tActionTakenData'"), R.id.tActionTakenData, "field 'tActionTakenData'", EditText.class);
    target.tParentInformedbyData = Utils.castView(Utils.findRequiredView(source, R.id.tParentInformedbyData, "field 'tParentInformedbyData'"), R.id.tParentInformedbyData, "field 'tParentInformedbyData'", TextView.class);
    target.tParentInformedatData = Utils.castView(Utils.findRequiredView(source, R.id.tParentInformedatData, "field 'tParentInformedatData'"), R.id.tParentInformedatData, "field 'tParentInformedatData'", TextView.class);
    target.tCommentsData = Utils.castView(Utils.findRequiredView(source, R.id.tCommentsData, "field 'tCommentsData'"), R.id.tCommentsData, "field 'tCommentsData'", EditText.class);
    // The three SignatureView fields pair by name with the three cancel views bound below.
    target.tSupervisorSignatureData = Utils.castView(Utils.findRequiredView(source, R.id.tSupervisorSignatureData, "field 'tSupervisorSignatureData'"), R.id.tSupervisorSignatureData, "field 'tSupervisorSignatureData'", SignatureView.class);
    target.tTeacherSignatureData = Utils.castView(Utils.findRequiredView(source, R.id.tTeacherSignatureData, "field 'tTeacherSignatureData'"), R.id.tTeacherSignatureData, "field 'tTeacherSignatureData'", SignatureView.class);
    target.tParentSignatureData = Utils.castView(Utils.findRequiredView(source, R.id.tParentSignatureData, "field 'tParentSignatureData'"), R.id.tParentSignatureData, "field 'tParentSignatureData'", SignatureView.class);
    // Bound as CustomScrollView, so any other view type at this id fails the cast.
    target.svContainer = Utils.castView(Utils.findRequiredView(source, R.id.svContainer, "field 'svContainer'"), R.id.svContainer, "field 'svContainer'", CustomScrollView.class);
    // Each clickable view lives only in a local variable; its description string names the target
    // method and appears in the exception if the id is missing.
    View rlBack;
    rlBack = Utils.findRequiredView(source, R.id.rlBack,
        "method 'actionBack'");
    // Indices run 1 to 9 in this order; each value appears once, and the index is the only
    // argument that differs between the ten listeners.
    rlBack.setOnClickListener(new AccidentActionClickListener(target, 1));
    View rlTimeofAccident;
    rlTimeofAccident = Utils.findRequiredView(source, R.id.rlTimeofAccident,
        "method 'actionTimeofAccident'");
    // The time, parent-informed-at, date and parent-informed-by rows each share a name with a
    // TextView field above, not an EditText.
    rlTimeofAccident.setOnClickListener(new AccidentActionClickListener(target, 2));
    View rlParentInformedat;
    rlParentInformedat = Utils.findRequiredView(source, R.id.rlParentInformedat,
        "method 'actionParentInformedat'");
    rlParentInformedat.setOnClickListener(new AccidentActionClickListener(target, 3));
    View rlDate;
    rlDate = Utils.findRequiredView(source, R.id.rlDate,
        "method 'actionDate'");
    rlDate.setOnClickListener(new AccidentActionClickListener(target, 4));
    View rlCancel;
    rlCancel = Utils.findRequiredView(source, R.id.rlCancel,
        "method 'actionCancel'");
    rlCancel.setOnClickListener(new AccidentActionClickListener(target, 5));
    View rlSave;
    rlSave = Utils.findRequiredView(source, R.id.rlSave,
        "method 'actionSave'");
    rlSave.setOnClickListener(new AccidentActionClickListener(target, 6));
    View rlParentInformedby;
    rlParentInformedby = Utils.findRequiredView(source, R.id.rlParentInformedby,
        "method 'actionParentInformedby'");
    rlParentInformedby.setOnClickListener(new AccidentActionClickListener(target, 7));
    View cancelSupervisorSignature;
    cancelSupervisorSignature = Utils.findRequiredView(source, R.id.cancelSupervisorSignature,
        "method 'actionCancelSupervisorSignature'");
    // The three signature cancel views follow supervisor, teacher, parent order.
    cancelSupervisorSignature.setOnClickListener(new AccidentActionClickListener(target, 8));
    View cancelTeacherSignature;
    cancelTeacherSignature = Utils.findRequiredView(source, R.id.cancelTeacherSignature,
        "method 'actionCancelTeacherSignature'");
    cancelTeacherSignature.setOnClickListener(new AccidentActionClickListener(target, 9));
    View cancelParentSignature;
    cancelParentSignature = Utils.findRequiredView(source, R.id.cancelParentSignature,
        "method 'actionCancelParentSignature'");
    // Index 0 here is the one value the nine listeners above do not use.
    cancelParentSignature.setOnClickListener(new AccidentActionClickListener(target, 0));
  }

  @Override
  public void unbind() {
  }
}
