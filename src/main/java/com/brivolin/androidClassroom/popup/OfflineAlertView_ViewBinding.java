/*
 * Wires an OfflineAlertView to its inflated layout: each bound field is looked up by id and cast
 * to its declared type, and the submit button gets a click listener that calls actionSubmit on the
 * target. Every lookup is required, so a layout missing any of these ids fails during binding
 * rather than leaving a null field.
 */
package com.brivolin.androidClassroom.popup;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.R;

public class OfflineAlertView_ViewBinding implements Unbinder {
  public OfflineAlertView_ViewBinding(final OfflineAlertView target, View view) {
    target.popupContainer = Utils.findRequiredViewAsType(view, R.id.popupContainer, "field 'popupContainer'", LinearLayout.class);
    target.popupTitle = Utils.findRequiredViewAsType(view, R.id.popupTitle, "field 'popupTitle'", TextView.class);
    target.contentContainer = Utils.findRequiredViewAsType(view, R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);
    target.submitContainer = Utils.findRequiredViewAsType(view, R.id.submitContainer, "field 'submitContainer'", RelativeLayout.class);
    // The button view is kept in view2 because both the field assignment and the click listener
    // use it; the description names both, so a failure points at either.
    View view2 = Utils.findRequiredView(view, R.id.btnSubmit, "field 'btnSubmit' and method 'actionSubmit'");
    target.btnSubmit = Utils.castView(view2, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionSubmit();
      }
    });
    target.llOutput = Utils.findRequiredViewAsType(view, R.id.llOutput, "field 'llOutput'", LinearLayout.class);
    target.txtData1 = Utils.findRequiredViewAsType(view, R.id.txtData1, "field 'txtData1'", TextView.class);
  }

  /**
   * Fields assigned in the constructor keep their references after unbind.
   */
  @Override
  public void unbind() {
    // nothing is released
  }
}
