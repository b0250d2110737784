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
  public ChecklistEditFragment_ViewBinding(final ChecklistEditFragment target, View source) {
    target.txtFinalize = Utils.findRequiredViewAsType(source, R.id.txtFinalize, "field 'txtFinalize'", TextView.class);
    target.txtUpdateSave = Utils.findRequiredViewAsType(source, R.id.txtUpdateSave, "field 'txtUpdateSave'", TextView.class);
    target.llCheckboxContainer = Utils.findRequiredViewAsType(source, R.id.llCheckboxContainer, "field 'llCheckboxContainer'", LinearLayout.class);
    target.editComments = Utils.findRequiredViewAsType(source, R.id.editComments, "field 'editComments'", EditText.class);
    // DebouncingOnClickListener collapses rapid repeat taps into one call, on top of the
    // submitting flag used inside the actions.
    Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBack();
      }
    });
    Utils.findRequiredView(source, R.id.rlFinalize, "method 'actionFinalize'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionFinalize();
      }
    });
    Utils.findRequiredView(source, R.id.rlUpdateSave, "method 'actionSubmit'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionSubmit();
      }
    });
    Utils.findRequiredView(source, R.id.rlCancel, "method 'actionCancel'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionCancel();
      }
    });
  }

  /**
   * Leaves the bound fields and the click listeners in place.
   */
  @Override
  public void unbind() {
  }
}
