/*
 * Binds MyAlertView's nine view fields to the layout and gives its cancel and submit buttons
 * AlertClickListener instances; unbind clears those fields and may run only once.
 */
package com.brivolin.androidClassroom.popup;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import app.popup.click.AlertClickListener;

import butterknife.internal.Utils;

public class MyAlertView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind.
   */
  private MyAlertView target;

  /**
   * A missing id or wrong view type throws during lookup or cast, naming the field in the message,
   * so the layout must contain every id bound here with the declared type.
   */
  public MyAlertView_ViewBinding(MyAlertView target, View source) {
    this.target = target;
    target.popupContainer = Utils.findRequiredViewAsType(source, R.id.popupContainer, "field 'popupContainer'", LinearLayout.class);
    target.txtHeader = Utils.castView(Utils.findRequiredView(source, R.id.txtHeader, "field 'txtHeader'"), R.id.txtHeader, "field 'txtHeader'", TextView.class);
    target.llContent = Utils.castView(Utils.findRequiredView(source, R.id.llContent, "field 'llContent'"), R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.txtContent = Utils.castView(Utils.findRequiredView(source, R.id.txtContent, "field 'txtContent'"), R.id.txtContent, "field 'txtContent'", TextView.class);
    target.bottomContainer = Utils.castView(Utils.findRequiredView(source, R.id.bottomContainer, "field 'bottomContainer'"), R.id.bottomContainer, "field 'bottomContainer'", LinearLayout.class);
    target.cancelContainer = Utils.castView(Utils.findRequiredView(source, R.id.cancelContainer, "field 'cancelContainer'"), R.id.cancelContainer, "field 'cancelContainer'", RelativeLayout.class);
    // The description ties btnCancel to 'actionCancel'; the view found here is both stored and
    // given the listener.
    View view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'actionCancel'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    // Index 0 marks the cancel binding, and index 1 below marks the submit binding for 'actionOK'.
    view.setOnClickListener(new AlertClickListener(target, 0));
    target.submitContainer = Utils.castView(Utils.findRequiredView(source, R.id.submitContainer, "field 'submitContainer'"), R.id.submitContainer, "field 'submitContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'actionOK'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    view.setOnClickListener(new AlertClickListener(target, 1));
  }

  @Override
  public void unbind() {
    MyAlertView target = this.target;
    // A second unbind fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field; MyAlertView must not read them after unbind.
    target.popupContainer = null;
    target.txtHeader = null;
    target.llContent = null;
    target.txtContent = null;
    target.bottomContainer = null;
    target.cancelContainer = null;
    target.btnCancel = null;
    target.submitContainer = null;
    target.btnSubmit = null;
  }
}
