/*
 * Connects a LoginPopupView to its layout. The constructor finds and casts twenty views, among
 * them the avatar, the username and password fields and three buttons, and gives the left, middle
 * and right buttons LoginPopupClickListener instances. unbind nulls the same twenty fields and
 * throws if the binding was already cleared.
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
import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView;

import app.popup.click.LoginPopupClickListener;

import butterknife.internal.Utils;

public class LoginPopupView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and null afterwards.
   */
  private LoginPopupView target;

  /**
   * Each lookup fails fast if source lacks the id or the view has a different type, naming the
   * field from its description string. The layout and LoginPopupView's field types must therefore
   * stay in step.
   */
  public LoginPopupView_ViewBinding(LoginPopupView target, View source) {
    this.target = target;
    // The avatar is the view looked up via Utils.findRequiredViewAsType and must be an AvatarView in the layout.
    target.imgUserPhoto = Utils.findRequiredViewAsType(source, R.id.imgUserPhoto, "field 'imgUserPhoto'", AvatarView.class);
    target.popupTitle = Utils.castView(Utils.findRequiredView(source, R.id.popupTitle, "field 'popupTitle'"), R.id.popupTitle, "field 'popupTitle'", TextView.class);
    target.popupContainer = Utils.castView(Utils.findRequiredView(source, R.id.popupContainer, "field 'popupContainer'"), R.id.popupContainer, "field 'popupContainer'", LinearLayout.class);
    target.popupDescription = Utils.castView(Utils.findRequiredView(source, R.id.popupDescription, "field 'popupDescription'"), R.id.popupDescription, "field 'popupDescription'", TextView.class);
    target.contentContainer = Utils.castView(Utils.findRequiredView(source, R.id.contentContainer, "field 'contentContainer'"), R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);
    target.txtHeader = Utils.castView(Utils.findRequiredView(source, R.id.txtHeader, "field 'txtHeader'"), R.id.txtHeader, "field 'txtHeader'", TextView.class);
    target.headerSeparator = Utils.castView(Utils.findRequiredView(source, R.id.headerSeparator, "field 'headerSeparator'"), R.id.headerSeparator, "field 'headerSeparator'", RelativeLayout.class);
    target.llContent = Utils.castView(Utils.findRequiredView(source, R.id.llContent, "field 'llContent'"), R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.txtContent1 = Utils.castView(Utils.findRequiredView(source, R.id.txtContent1, "field 'txtContent1'"), R.id.txtContent1, "field 'txtContent1'", TextView.class);
    // Both credential inputs are bound as EditText, so the layout must declare an EditText or a
    // subclass for these ids.
    target.txtUsername = Utils.castView(Utils.findRequiredView(source, R.id.txtUsername, "field 'txtUsername'"), R.id.txtUsername, "field 'txtUsername'", EditText.class);
    target.txtPassword = Utils.castView(Utils.findRequiredView(source, R.id.txtPassword, "field 'txtPassword'"), R.id.txtPassword, "field 'txtPassword'", EditText.class);
    target.buttonContainer = Utils.castView(Utils.findRequiredView(source, R.id.buttonContainer, "field 'buttonContainer'"), R.id.buttonContainer, "field 'buttonContainer'", RelativeLayout.class);
    target.leftContainer = Utils.castView(Utils.findRequiredView(source, R.id.leftContainer, "field 'leftContainer'"), R.id.leftContainer, "field 'leftContainer'", RelativeLayout.class);
    // One found view serves both the btnLeft field and its listener; the description records
    // 'actionButtonLeft' as the method for this button.
    View view = Utils.findRequiredView(source, R.id.btnLeft, "field 'btnLeft' and method 'actionButtonLeft'");
    target.btnLeft = Utils.castView(view, R.id.btnLeft, "field 'btnLeft'", Button.class);
    // The integer separates the three buttons that share LoginPopupClickListener: 0 for the left
    // button, 1 for the middle and 2 for the right, matching the order of the methods named in the
    // descriptions.
    view.setOnClickListener(new LoginPopupClickListener(target, 0));
    target.middleContainer = Utils.castView(Utils.findRequiredView(source, R.id.middleContainer, "field 'middleContainer'"), R.id.middleContainer, "field 'middleContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnMiddle, "field 'btnMiddle' and method 'actionButtonMiddle'");
    target.btnMiddle = Utils.castView(view, R.id.btnMiddle, "field 'btnMiddle'", Button.class);
    // Index 1 is the middle button, tied in its description to 'actionButtonMiddle'.
    view.setOnClickListener(new LoginPopupClickListener(target, 1));
    target.rightContainer = Utils.castView(Utils.findRequiredView(source, R.id.rightContainer, "field 'rightContainer'"), R.id.rightContainer, "field 'rightContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'actionButtonRight'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", Button.class);
    view.setOnClickListener(new LoginPopupClickListener(target, 2));
    // Unlike the other popups' bindings, bottomContainer here is cast to RelativeLayout, which
    // must match the field type in LoginPopupView.
    target.bottomContainer = Utils.castView(Utils.findRequiredView(source, R.id.bottomContainer, "field 'bottomContainer'"), R.id.bottomContainer, "field 'bottomContainer'", RelativeLayout.class);
    target.popupNote = Utils.castView(Utils.findRequiredView(source, R.id.popupNote, "field 'popupNote'"), R.id.popupNote, "field 'popupNote'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginPopupView target = this.target;
    // Thrown on a second unbind, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above catches repeat calls.
    this.target = null;

    // Every one of the twenty bound fields is nulled so LoginPopupView stops holding the views;
    // code on the target must not read them after this.
    target.imgUserPhoto = null;
    target.popupTitle = null;
    target.popupContainer = null;
    target.popupDescription = null;
    target.contentContainer = null;
    target.txtHeader = null;
    target.headerSeparator = null;
    target.llContent = null;
    target.txtContent1 = null;
    target.txtUsername = null;
    target.txtPassword = null;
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
