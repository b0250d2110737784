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

import l6.b_2;

/**
 * Binds the login popup's views, including the username and password fields, and wires its three
 * buttons to LoginPopupClickListener by index.
 */
public class LoginPopupView_ViewBinding implements Unbinder {
  public LoginPopupView_ViewBinding(LoginPopupView target, View source) {
    // The avatar is the view looked up via b_2.c and must be an AvatarView in the layout.
    target.imgUserPhoto = b_2.c(source, R.id.imgUserPhoto, "field 'imgUserPhoto'", AvatarView.class);
    target.popupTitle = b_2.a(b_2.b(source, R.id.popupTitle, "field 'popupTitle'"), R.id.popupTitle, "field 'popupTitle'", TextView.class);
    target.popupContainer = b_2.a(b_2.b(source, R.id.popupContainer, "field 'popupContainer'"), R.id.popupContainer, "field 'popupContainer'", LinearLayout.class);
    target.popupDescription = b_2.a(b_2.b(source, R.id.popupDescription, "field 'popupDescription'"), R.id.popupDescription, "field 'popupDescription'", TextView.class);
    target.contentContainer = b_2.a(b_2.b(source, R.id.contentContainer, "field 'contentContainer'"), R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);
    target.txtHeader = b_2.a(b_2.b(source, R.id.txtHeader, "field 'txtHeader'"), R.id.txtHeader, "field 'txtHeader'", TextView.class);
    target.headerSeparator = b_2.a(b_2.b(source, R.id.headerSeparator, "field 'headerSeparator'"), R.id.headerSeparator, "field 'headerSeparator'", RelativeLayout.class);
    target.llContent = b_2.a(b_2.b(source, R.id.llContent, "field 'llContent'"), R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.txtContent1 = b_2.a(b_2.b(source, R.id.txtContent1, "field 'txtContent1'"), R.id.txtContent1, "field 'txtContent1'", TextView.class);
    // Both text inputs are bound as EditText; a different widget type in the layout fails the
    // class check for that field.
    target.txtUsername = b_2.a(b_2.b(source, R.id.txtUsername, "field 'txtUsername'"), R.id.txtUsername, "field 'txtUsername'", EditText.class);
    target.txtPassword = b_2.a(b_2.b(source, R.id.txtPassword, "field 'txtPassword'"), R.id.txtPassword, "field 'txtPassword'", EditText.class);
    target.buttonContainer = b_2.a(b_2.b(source, R.id.buttonContainer, "field 'buttonContainer'"), R.id.buttonContainer, "field 'buttonContainer'", RelativeLayout.class);
    target.leftContainer = b_2.a(b_2.b(source, R.id.leftContainer, "field 'leftContainer'"), R.id.leftContainer, "field 'leftContainer'", RelativeLayout.class);
    // Left, middle and right buttons map to indexes 0, 1 and 2 in that order, matching
    // actionButtonLeft, actionButtonMiddle and actionButtonRight.
    View view = b_2.b(source, R.id.btnLeft, "field 'btnLeft' and method 'actionButtonLeft'");
    target.btnLeft = b_2.a(view, R.id.btnLeft, "field 'btnLeft'", Button.class);
    view.setOnClickListener(new LoginPopupClickListener(target, 0));
    target.middleContainer = b_2.a(b_2.b(source, R.id.middleContainer, "field 'middleContainer'"), R.id.middleContainer, "field 'middleContainer'", RelativeLayout.class);
    // The view variable is reused; each button's listener must be set before it is reassigned.
    view = b_2.b(source, R.id.btnMiddle, "field 'btnMiddle' and method 'actionButtonMiddle'");
    target.btnMiddle = b_2.a(view, R.id.btnMiddle, "field 'btnMiddle'", Button.class);
    view.setOnClickListener(new LoginPopupClickListener(target, 1));
    target.rightContainer = b_2.a(b_2.b(source, R.id.rightContainer, "field 'rightContainer'"), R.id.rightContainer, "field 'rightContainer'", RelativeLayout.class);
    view = b_2.b(source, R.id.btnRight, "field 'btnRight' and method 'actionButtonRight'");
    target.btnRight = b_2.a(view, R.id.btnRight, "field 'btnRight'", Button.class);
    view.setOnClickListener(new LoginPopupClickListener(target, 2));
    target.bottomContainer = b_2.a(b_2.b(source, R.id.bottomContainer, "field 'bottomContainer'"), R.id.bottomContainer, "field 'bottomContainer'", RelativeLayout.class);
    target.popupNote = b_2.a(b_2.b(source, R.id.popupNote, "field 'popupNote'"), R.id.popupNote, "field 'popupNote'", TextView.class);
  }
}
