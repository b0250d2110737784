/*
 * Wires an UpdatePINPopupView to its layout in one constructor call. Each view field of the target
 * is assigned from Utils.findRequiredViewAsType, given the source view, an id from R and a text naming the field. The
 * left, middle and right buttons also get click listeners that forward to the target's action
 * methods. The target and source must both exist before this runs. The listeners capture the
 * target, so they keep it reachable for as long as the buttons hold them.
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
import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView;
import com.brivolin.androidClassroom.uicomponent.pincode.OtpView;

public class UpdatePINPopupView_ViewBinding implements Unbinder {
  private UpdatePINPopupView target;

  /**
   * The plain field assignments are independent of each other. Only the three button blocks depend
   * on order, because they share the local view variable.
   */
  public UpdatePINPopupView_ViewBinding(UpdatePINPopupView target, View source) {
    this.target = target;
    target.imgUserPhoto = Utils.findRequiredViewAsType(source, R.id.imgUserPhoto, "field 'imgUserPhoto'", AvatarView.class);
    target.popupTitle = Utils.findRequiredViewAsType(source, R.id.popupTitle, "field 'popupTitle'", TextView.class);
    target.popupContainer = Utils.findRequiredViewAsType(source, R.id.popupContainer, "field 'popupContainer'", LinearLayout.class);
    target.popupDescription = Utils.findRequiredViewAsType(source, R.id.popupDescription, "field 'popupDescription'", TextView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtHeader, "field 'txtHeader'", TextView.class);
    target.headerSeparator = Utils.findRequiredViewAsType(source, R.id.headerSeparator, "field 'headerSeparator'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.txtContent1 = Utils.findRequiredViewAsType(source, R.id.txtContent1, "field 'txtContent1'", TextView.class);
    target.txtContent2 = Utils.findRequiredViewAsType(source, R.id.txtContent2, "field 'txtContent2'", TextView.class);
    target.pinCode1 = Utils.findRequiredViewAsType(source, R.id.pinCode1, "field 'pinCode1'", OtpView.class);
    target.pinCode2 = Utils.findRequiredViewAsType(source, R.id.pinCode2, "field 'pinCode2'", OtpView.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.buttonContainer, "field 'buttonContainer'", RelativeLayout.class);
    target.leftContainer = Utils.findRequiredViewAsType(source, R.id.leftContainer, "field 'leftContainer'", RelativeLayout.class);
    // Each button takes two steps. First the view for the id is fetched once through Utils.findRequiredView.
    // Then that same object goes to Utils.castView with Button.class for the typed field. This way the
    // field and the listener always refer to the same view.
    View view = Utils.findRequiredView(source, R.id.btnLeft, "field 'btnLeft' and method 'actionButtonLeft'");
    target.btnLeft = Utils.castView(view, R.id.btnLeft, "field 'btnLeft'", Button.class);
    // The listener only forwards to target.actionButtonLeft() and ignores its v argument. Any
    // behaviour for the tap lives in the popup class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionButtonLeft();
      }
    });
    target.middleContainer = Utils.findRequiredViewAsType(source, R.id.middleContainer, "field 'middleContainer'", RelativeLayout.class);
    // Reassigning the local view for the middle button is safe, because the left listener was
    // already attached to the previous object.
    view = Utils.findRequiredView(source, R.id.btnMiddle, "field 'btnMiddle' and method 'actionButtonMiddle'");
    target.btnMiddle = Utils.castView(view, R.id.btnMiddle, "field 'btnMiddle'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionButtonMiddle();
      }
    });
    target.rightContainer = Utils.findRequiredViewAsType(source, R.id.rightContainer, "field 'rightContainer'", RelativeLayout.class);
    // The same two-step pattern is applied to the right button, again reusing the local view
    // variable.
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'actionButtonRight'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionButtonRight();
      }
    });
    // The last two fields are layout-only and get no click handling.
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottomContainer, "field 'bottomContainer'", RelativeLayout.class);
    target.popupNote = Utils.findRequiredViewAsType(source, R.id.popupNote, "field 'popupNote'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdatePINPopupView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserPhoto = null;
    target.popupTitle = null;
    target.popupContainer = null;
    target.popupDescription = null;
    target.contentContainer = null;
    target.txtHeader = null;
    target.headerSeparator = null;
    target.llContent = null;
    target.txtContent1 = null;
    target.txtContent2 = null;
    target.pinCode1 = null;
    target.pinCode2 = null;
    target.buttonContainer = null;
    target.leftContainer = null;
    target.btnLeft = null;
    target.middleContainer = null;
    target.btnMiddle = null;
    target.rightContainer = null;
    target.btnRight = null;
    target.bottomContainer = null;
    target.popupNote = null;
  }
}
