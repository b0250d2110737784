/*
 * Connects CheckboxPopup's bound fields and its two button clicks to views from the popup_checkbox
 * layout; ButterKnife.bind in CheckboxPopup finds this class by its name and calls the constructor
 * with the activity and its root view. Each field is looked up by id in source and cast to its
 * declared type, one after another, so a missing or mistyped view throws and leaves every later
 * field unassigned.
 */
package com.brivolin.androidClassroom.popup;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import app.popup.click.CheckboxPopupButtonListener;

import butterknife.internal.Utils;

public class CheckboxPopup_ViewBinding implements Unbinder {
  public CheckboxPopup_ViewBinding(CheckboxPopup target, View source) {
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);
    target.popupContainer = Utils.castView(Utils.findRequiredView(source, R.id.popupContainer, "field 'popupContainer'"),R.id.popupContainer, "field 'popupContainer'", LinearLayout.class);
    target.txtHeader = Utils.castView(Utils.findRequiredView(source, R.id.txtHeader, "field 'txtHeader'"),R.id.txtHeader, "field 'txtHeader'", TextView.class);
    target.bottomSeparator = Utils.castView(Utils.findRequiredView(source, R.id.bottomSeparator, "field 'bottomSeparator'"),R.id.bottomSeparator, "field 'bottomSeparator'", RelativeLayout.class);
    target.bottomContainer = Utils.castView(Utils.findRequiredView(source, R.id.bottomContainer, "field 'bottomContainer'"),R.id.bottomContainer, "field 'bottomContainer'", LinearLayout.class);
    target.cancelContainer = Utils.castView(Utils.findRequiredView(source, R.id.cancelContainer, "field 'cancelContainer'"),R.id.cancelContainer, "field 'cancelContainer'", RelativeLayout.class);
    // The same view object serves as the field and as the click target; cancel gets a
    // CheckboxPopupButtonListener built with code 0 and submit one built with code 1, their lookup
    // descriptions naming actionCancel and actionSubmit.
    View view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'actionCancel'");
    target.btnCancel = Utils.castView(view,R.id.btnCancel, "field 'btnCancel'", Button.class);
    view.setOnClickListener(new CheckboxPopupButtonListener(target, 0));
    target.submitContainer = Utils.castView(Utils.findRequiredView(source, R.id.submitContainer, "field 'submitContainer'"),R.id.submitContainer, "field 'submitContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'actionSubmit'");
    target.btnSubmit = Utils.castView(view,R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    view.setOnClickListener(new CheckboxPopupButtonListener(target, 1));
    target.svOutput = Utils.castView(Utils.findRequiredView(source, R.id.svOutput, "field 'svOutput'"),R.id.svOutput, "field 'svOutput'", ScrollView.class);
    target.llOutput = Utils.castView(Utils.findRequiredView(source, R.id.llOutput, "field 'llOutput'"),R.id.llOutput, "field 'llOutput'", LinearLayout.class);
  }

  /**
   * Does nothing, so the activity keeps its view references and listeners after unbinding.
   */
  @Override
  public void unbind() {
  }
}
