/*
 * Looks up the login screen's views in source and stores them in fields of the
 * LoginPreviousEntryActivity target, then gives the buttons and two rows click listeners that call
 * the target's action methods. All binding happens in the constructor, so the fields are set and
 * clicks are routed as soon as the binding object exists. Each lookup throws from Utils if the id
 * is absent or the view has the wrong type, which stops binding partway through. The rows
 * llLoginAsExist and llLoginAsNew only get listeners and are not stored in fields.
 */
package com.brivolin.androidClassroom;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView;
import com.brivolin.androidClassroom.uicomponent.pincode.OtpView;

public class LoginPreviousEntryActivity_ViewBinding implements Unbinder {
  public LoginPreviousEntryActivity_ViewBinding(final LoginPreviousEntryActivity target,
      View source) {
    // The quoted description is used only in the exception message when the view is missing or
    // cannot be cast.
    target.txtTopDescription = Utils.findRequiredViewAsType(source, R.id.txtTopDescription, "field 'txtTopDescription'", TextView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", AvatarView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.pinCodeView = Utils.findRequiredViewAsType(source, R.id.pinCodeView, "field 'pinCodeView'", OtpView.class);
    // view is reused for each view that is both a field and a click target: it is found once as a
    // plain View, cast for the field, and the listener goes on the uncast reference.
    View view;
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'actionCancelLogin'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    // target is final so the anonymous listener can reach it; the debouncing listener drops a
    // second click that arrives before the main thread re-enables clicks, so one double tap calls
    // actionCancelLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.actionCancelLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSignIn, "field 'btnSignIn' and method 'actionSign'");
    target.btnSignIn = Utils.castView(view, R.id.btnSignIn, "field 'btnSignIn'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.actionSign();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnForgotPassword, "field 'btnForgotPassword' and method 'actionForgotPassword'");
    target.btnForgotPassword = Utils.castView(view, R.id.btnForgotPassword, "field 'btnForgotPassword'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.actionForgotPassword();
      }
    });
    // llSeparator is only stored in a field and gets no listener.
    target.llSeparator = Utils.findRequiredViewAsType(source, R.id.llSeparator, "field 'llSeparator'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnInstead, "field 'btnInstead' and method 'actionInstead'");
    target.btnInstead = Utils.castView(view, R.id.btnInstead, "field 'btnInstead'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.actionInstead();
      }
    });
    // No field receives llLoginAsExist; a tap on it only calls actionLoginAsAnother.
    view = Utils.findRequiredView(source, R.id.llLoginAsExist, "method 'actionLoginAsAnother'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.actionLoginAsAnother();
      }
    });
    view = Utils.findRequiredView(source, R.id.llLoginAsNew, "method 'actionLoginAsNew'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.actionLoginAsNew();
      }
    });
  }

  /**
   * unbind has an empty body, so the target's fields and the listeners stay in place after it is
   * called.
   */
  @CallSuper
  public void unbind() {
  }
}
