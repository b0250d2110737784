/*
 * Fills the public view fields of ConfirmCheckInPopupView from a layout root and attaches three
 * click listeners. Each lookup runs by id in source and then casts to the field's type, in order:
 * the popup frame and title, the child's photo, name, room and date, the temperature row, the
 * parent signature area, and the Cancel and Submit buttons. The three clickable views, imgTempGun,
 * btnCancel and btnSubmit, each get a ConfirmCheckInButtonListener that holds the target and a
 * distinct code.
 */
package com.brivolin.androidClassroom.popup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.uicomponent.SignatureView;
import com.brivolin.androidClassroom.uicomponent.TemperatureEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import app.popup.click.ConfirmCheckInButtonListener;

import butterknife.internal.Utils;

public class ConfirmCheckInPopupView_ViewBinding implements Unbinder {
  public ConfirmCheckInPopupView_ViewBinding(ConfirmCheckInPopupView target, View source) {
    // findRequiredViewAsType does lookup and cast in one call; the castView(findRequiredView(...))
    // form on the following lines does the same in two steps. Either throws when the id is absent
    // or the view has another type, and the string goes into that exception's message, so a
    // failure stops the constructor and leaves the fields after it unset.
    target.popupContainer = Utils.findRequiredViewAsType(source, R.id.popupContainer, "field 'popupContainer'", LinearLayout.class);
    target.popupTitle = Utils.castView(Utils.findRequiredView(source, R.id.popupTitle, "field 'popupTitle'"),R.id.popupTitle, "field 'popupTitle'", TextView.class);
    target.contentContainer = Utils.castView(Utils.findRequiredView(source, R.id.contentContainer, "field 'contentContainer'"),R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);
    target.txtHeader = Utils.castView(Utils.findRequiredView(source, R.id.txtHeader, "field 'txtHeader'"),R.id.txtHeader, "field 'txtHeader'", TextView.class);
    target.headerSeparator = Utils.castView(Utils.findRequiredView(source, R.id.headerSeparator, "field 'headerSeparator'"),R.id.headerSeparator, "field 'headerSeparator'", RelativeLayout.class);
    target.llChildInfo = Utils.castView(Utils.findRequiredView(source, R.id.llChildInfo, "field 'llChildInfo'"),R.id.llChildInfo, "field 'llChildInfo'", LinearLayout.class);
    // The child's photo must be a CircleImageView from the de.hdodenhof library, not a plain
    // ImageView, or this cast fails.
    target.imgChild = Utils.castView(Utils.findRequiredView(source, R.id.imgChild, "field 'imgChild'"),R.id.imgChild, "field 'imgChild'", CircleImageView.class);
    target.txtChildName = Utils.castView(Utils.findRequiredView(source, R.id.txtChildName, "field 'txtChildName'"),R.id.txtChildName, "field 'txtChildName'", TextView.class);
    target.txtRoomName = Utils.castView(Utils.findRequiredView(source, R.id.txtRoomName, "field 'txtRoomName'"),R.id.txtRoomName, "field 'txtRoomName'", TextView.class);
    target.txtDate = Utils.castView(Utils.findRequiredView(source, R.id.txtDate, "field 'txtDate'"),R.id.txtDate, "field 'txtDate'", TextView.class);
    target.childSeparator = Utils.castView(Utils.findRequiredView(source, R.id.childSeparator, "field 'childSeparator'"),R.id.childSeparator, "field 'childSeparator'", RelativeLayout.class);
    target.llTemperature = Utils.castView(Utils.findRequiredView(source, R.id.llTemperature, "field 'llTemperature'"),R.id.llTemperature, "field 'llTemperature'", LinearLayout.class);
    // view is kept so the listener lands on the same view stored in imgTempGun; code 0 goes with
    // the lookup that names actionTemperatureConnection, and the variable is reused below for the
    // two buttons.
    View view = Utils.findRequiredView(source, R.id.imgTempGun, "field 'imgTempGun' and method 'actionTemperatureConnection'");
    target.imgTempGun = Utils.castView(view,R.id.imgTempGun, "field 'imgTempGun'", ImageView.class);
    view.setOnClickListener(new ConfirmCheckInButtonListener(target, 0));
    target.txtTempCheckTitle = Utils.castView(Utils.findRequiredView(source, R.id.txtTempCheckTitle, "field 'txtTempCheckTitle'"),R.id.txtTempCheckTitle, "field 'txtTempCheckTitle'", TextView.class);
    // Cast to the app's TemperatureEditText, so the layout must declare that class at this id.
    target.etTemperature = Utils.castView(Utils.findRequiredView(source, R.id.etTemperature, "field 'etTemperature'"),R.id.etTemperature, "field 'etTemperature'", TemperatureEditText.class);
    target.txtUnit = Utils.castView(Utils.findRequiredView(source, R.id.txtUnit, "field 'txtUnit'"),R.id.txtUnit, "field 'txtUnit'", TextView.class);
    target.tempSeparator = Utils.castView(Utils.findRequiredView(source, R.id.tempSeparator, "field 'tempSeparator'"),R.id.tempSeparator, "field 'tempSeparator'", RelativeLayout.class);
    target.rlParentSignatureContainer = Utils.castView(Utils.findRequiredView(source, R.id.rlParentSignatureContainer, "field 'rlParentSignatureContainer'"),R.id.rlParentSignatureContainer, "field 'rlParentSignatureContainer'", RelativeLayout.class);
    target.llSignature = Utils.castView(Utils.findRequiredView(source, R.id.llSignature, "field 'llSignature'"),R.id.llSignature, "field 'llSignature'", LinearLayout.class);
    target.txtParentSign = Utils.castView(Utils.findRequiredView(source, R.id.txtParentSign, "field 'txtParentSign'"),R.id.txtParentSign, "field 'txtParentSign'", TextView.class);
    // Likewise parentSignature must be the app's SignatureView at this id.
    target.parentSignature = Utils.castView(Utils.findRequiredView(source, R.id.parentSignature, "field 'parentSignature'"),R.id.parentSignature, "field 'parentSignature'", SignatureView.class);
    target.bottomContainer = Utils.castView(Utils.findRequiredView(source, R.id.bottomContainer, "field 'bottomContainer'"),R.id.bottomContainer, "field 'bottomContainer'", LinearLayout.class);
    target.cancelContainer = Utils.castView(Utils.findRequiredView(source, R.id.cancelContainer, "field 'cancelContainer'"),R.id.cancelContainer, "field 'cancelContainer'", RelativeLayout.class);
    // Cancel takes code 1 and Submit code 2, matching the actionCancel and actionSubmit names in
    // their descriptions, so each of the codes 0, 1 and 2 is used once.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'actionCancel'");
    target.btnCancel = Utils.castView(view,R.id.btnCancel, "field 'btnCancel'", Button.class);
    view.setOnClickListener(new ConfirmCheckInButtonListener(target, 1));
    target.submitContainer = Utils.castView(Utils.findRequiredView(source, R.id.submitContainer, "field 'submitContainer'"),R.id.submitContainer, "field 'submitContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'actionSubmit'");
    target.btnSubmit = Utils.castView(view,R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    view.setOnClickListener(new ConfirmCheckInButtonListener(target, 2));
  }

  /**
   * Empty, so the target keeps every field and listener after unbind.
   */
  @Override
  public void unbind() {
  }
}
