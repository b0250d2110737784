/*
 * Binds LoginSelectUserActivity's llUserList and llLoginAsNew fields from source, and makes taps
 * on llLoginAsNew call actionLoginAsNew through a debouncing listener. A missing or mistyped view
 * makes Utils throw from the constructor.
 */
package com.brivolin.androidClassroom;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginSelectUserActivity_ViewBinding implements Unbinder {
  public LoginSelectUserActivity_ViewBinding(final LoginSelectUserActivity target, View source) {
    target.llUserList = Utils.findRequiredViewAsType(source, R.id.llUserList, "field 'llUserList'", LinearLayout.class);
    View view;
    // llLoginAsNew is both a field and a click target, so it is found once, cast for the field,
    // and the listener goes on the same view.
    view = Utils.findRequiredView(source, R.id.llLoginAsNew, "field 'llLoginAsNew' and method 'actionLoginAsNew'");
    target.llLoginAsNew = Utils.castView(view, R.id.llLoginAsNew, "field 'llLoginAsNew'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.actionLoginAsNew();
      }
    });
  }

  /**
   * Empty, so the bound fields and the listener stay set after unbinding.
   */
  @CallSuper
  public void unbind() {
  }
}
