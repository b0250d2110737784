/*
 * Connects ChecklistEditFragment to its inflated layout: the constructor looks up the four bound
 * views and stores them in the fragment's fields, then attaches click listeners on the back,
 * finalize, save and cancel areas that call actionBack, actionFinalize, actionSubmit and
 * actionCancel. Each lookup is a required one, so a layout lacking any of these ids fails the
 * binding.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.R;

public class ChecklistEditFragment_ViewBinding implements Unbinder {
  private ChecklistEditFragment target;

  private View viewRlBack;

  private View viewRlFinalize;

  private View viewRlUpdateSave;

  private View viewRlCancel;

  public ChecklistEditFragment_ViewBinding(final ChecklistEditFragment target, View source) {
    this.target = target;
    target.txtFinalize = Utils.findRequiredViewAsType(source, R.id.txtFinalize, "field 'txtFinalize'", TextView.class);
    target.txtUpdateSave = Utils.findRequiredViewAsType(source, R.id.txtUpdateSave, "field 'txtUpdateSave'", TextView.class);
    target.llCheckboxContainer = Utils.findRequiredViewAsType(source, R.id.llCheckboxContainer, "field 'llCheckboxContainer'", LinearLayout.class);
    target.editComments = Utils.findRequiredViewAsType(source, R.id.editComments, "field 'editComments'", EditText.class);
    // DebouncingOnClickListener collapses rapid repeat taps into one call, on top of the
    // submitting flag used inside the actions.
    viewRlBack = Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'");
    viewRlBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBack();
      }
    });
    viewRlFinalize = Utils.findRequiredView(source, R.id.rlFinalize, "method 'actionFinalize'");
    viewRlFinalize.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionFinalize();
      }
    });
    viewRlUpdateSave = Utils.findRequiredView(source, R.id.rlUpdateSave, "method 'actionSubmit'");
    viewRlUpdateSave.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionSubmit();
      }
    });
    viewRlCancel = Utils.findRequiredView(source, R.id.rlCancel, "method 'actionCancel'");
    viewRlCancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionCancel();
      }
    });
  }

  /**
   * Clears the bound fields and removes the click listeners.
   */
  @Override
  public void unbind() {
    ChecklistEditFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.txtFinalize = null;
    target.txtUpdateSave = null;
    target.llCheckboxContainer = null;
    target.editComments = null;

    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewRlFinalize.setOnClickListener(null);
    viewRlFinalize = null;
    viewRlUpdateSave.setOnClickListener(null);
    viewRlUpdateSave = null;
    viewRlCancel.setOnClickListener(null);
    viewRlCancel = null;
  }
}
