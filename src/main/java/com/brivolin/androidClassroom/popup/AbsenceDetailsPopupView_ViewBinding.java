/*
 * Connects AbsenceDetailsPopupView's annotated fields and click methods to views in its layout,
 * and disconnects them again. The constructor runs when the activity calls ButterKnife.bind. It
 * looks up each id under source, checks that the view has the declared type and stores it in the
 * matching field; a missing or wrong-typed view throws rather than leaving a field null. unbind
 * reverses this, and only once.
 */
package com.brivolin.androidClassroom.popup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AbsenceDetailsPopupView_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the bindings as cleared.
   */
  private AbsenceDetailsPopupView target;

  public AbsenceDetailsPopupView_ViewBinding(AbsenceDetailsPopupView target, View source) {
    this.target = target;

    target.popupContainer = Utils.findRequiredViewAsType(source, R.id.popupContainer, "field 'popupContainer'", LinearLayout.class);
    target.popupTitle = Utils.findRequiredViewAsType(source, R.id.popupTitle, "field 'popupTitle'", TextView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtHeader, "field 'txtHeader'", TextView.class);
    target.bottomSeparator = Utils.findRequiredViewAsType(source, R.id.bottomSeparator, "field 'bottomSeparator'", RelativeLayout.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.buttonContainer, "field 'buttonContainer'", LinearLayout.class);
    target.cancelContainer = Utils.findRequiredViewAsType(source, R.id.cancelContainer, "field 'cancelContainer'", RelativeLayout.class);
    View view;
    // The Cancel and Submit buttons are looked up once, stored in their fields, and given a
    // debouncing listener that drops a repeat click in quick succession before calling the
    // activity method.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'actionCancel'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionCancel();
      }
    });
    target.submitContainer = Utils.findRequiredViewAsType(source, R.id.submitContainer, "field 'submitContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'actionSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionSubmit();
      }
    });
    target.llOutput = Utils.findRequiredViewAsType(source, R.id.llOutput, "field 'llOutput'", LinearLayout.class);
    target.txtData1 = Utils.findRequiredViewAsType(source, R.id.txtData1, "field 'txtData1'", TextView.class);
    target.txtData2 = Utils.findRequiredViewAsType(source, R.id.txtData2, "field 'txtData2'", TextView.class);
    target.txtReason = Utils.findRequiredViewAsType(source, R.id.txtReason, "field 'txtReason'", EditText.class);
  }

  @Override
  public void unbind() {
    AbsenceDetailsPopupView target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity no longer references the layout's views.
    target.popupContainer = null;
    target.popupTitle = null;
    target.contentContainer = null;
    target.txtHeader = null;
    target.bottomSeparator = null;
    target.buttonContainer = null;
    target.cancelContainer = null;
    target.btnCancel = null;
    target.submitContainer = null;
    target.btnSubmit = null;
    target.llOutput = null;
    target.txtData1 = null;
    target.txtData2 = null;
    target.txtReason = null;
  }
}
