/*
 * Binds ProfileFragment to its layout: llProfileDetails is found and cast as a LinearLayout, and
 * the required rlBack view gets a debounced listener that calls actionBack. A missing id fails at
 * bind time.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  private View viewRlBack;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;
    target.llProfileDetails = Utils.findRequiredViewAsType(source, R.id.llProfileDetails, "field 'llProfileDetails'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'");
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBack();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.llProfileDetails = null;

    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
  }
}
