/*
 * Connects a CheckboxPopup2 to its layout. The constructor looks up each view by id under source,
 * stores it in the matching public field of the target, and wires taps on btnCancel and btnSubmit
 * to actionCancel and actionSubmit. The target is kept so that unbind can later clear those
 * fields, and unbind may run only once.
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CheckboxPopup2_ViewBinding implements Unbinder {

  /**
   * btnCancel and btnSubmit are first fetched as plain View, so the same object can be cast into
   * its field and also receive the click listener.
   */
  public CheckboxPopup2_ViewBinding(final CheckboxPopup2 target, View source) {
    this.target = target;

    View view;
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);
    target.popupContainer = Utils.findRequiredViewAsType(source, R.id.popupContainer, "field 'popupContainer'", LinearLayout.class);
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtHeader, "field 'txtHeader'", TextView.class);
    target.bottomSeparator = Utils.findRequiredViewAsType(source, R.id.bottomSeparator, "field 'bottomSeparator'", RelativeLayout.class);
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottomContainer, "field 'bottomContainer'", LinearLayout.class);
    target.cancelContainer = Utils.findRequiredViewAsType(source, R.id.cancelContainer, "field 'cancelContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'actionCancel'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    // The listener captures the final target parameter, not the field, so it keeps calling the
    // same activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.actionCancel(view);
      }
    });

    target.submitContainer = Utils.findRequiredViewAsType(source, R.id.submitContainer, "field 'submitContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'actionSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.actionSubmit(view);
      }
    });

    target.svOutput = Utils.findRequiredViewAsType(source, R.id.svOutput, "field 'svOutput'", ScrollView.class);
    target.llOutput = Utils.findRequiredViewAsType(source, R.id.llOutput, "field 'llOutput'", LinearLayout.class);
  }

  /**
   * Non-null from construction until unbind; it also marks whether the bindings are still live.
   */
  private CheckboxPopup2 target;

  @Override
  public void unbind() {
    CheckboxPopup2 target = this.target;
    // A second call to unbind fails here instead of clearing an already-cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later call sees the cleared
    // state.
    this.target = null;

    target.contentContainer = null;
    target.popupContainer = null;
    target.txtHeader = null;
    target.bottomSeparator = null;
    target.bottomContainer = null;
    target.cancelContainer = null;
    target.btnCancel = null;
    target.submitContainer = null;
    target.btnSubmit = null;
    target.svOutput = null;
    target.llOutput = null;
  }
}
