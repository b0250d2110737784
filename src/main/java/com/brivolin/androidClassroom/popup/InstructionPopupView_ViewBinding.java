/*
 * Binds InstructionPopupView's eleven view fields to the layout passed in as source and attaches
 * an ActivityClickListener to the close button; unbind clears them all again and may be called
 * only once.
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

import app.popup.click.ActivityClickListener;

import butterknife.internal.Utils;

/**
 * Implements Unbinder; the target keeps its view fields only until unbind runs.
 */
public class InstructionPopupView_ViewBinding implements Unbinder {
  private InstructionPopupView target;

  /**
   * Each lookup throws if its id is missing from source or the view is not the declared type, with
   * the description string naming the field. A layout that lacks any of these views therefore
   * fails at binding.
   */
  public InstructionPopupView_ViewBinding(InstructionPopupView target, View source) {
    this.target = target;
    // popupContainer alone goes through Utils.findRequiredViewAsType; the rest use the Utils.findRequiredView then Utils.castView chain with
    // matching id and description.
    target.popupContainer = Utils.findRequiredViewAsType(source, R.id.popupContainer, "field 'popupContainer'", LinearLayout.class);
    target.popupTitle = Utils.castView(Utils.findRequiredView(source, R.id.popupTitle, "field 'popupTitle'"), R.id.popupTitle, "field 'popupTitle'", TextView.class);
    target.contentContainer = Utils.castView(Utils.findRequiredView(source, R.id.contentContainer, "field 'contentContainer'"), R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);
    target.txtHeader = Utils.castView(Utils.findRequiredView(source, R.id.txtHeader, "field 'txtHeader'"), R.id.txtHeader, "field 'txtHeader'", TextView.class);
    target.headerSeparator = Utils.castView(Utils.findRequiredView(source, R.id.headerSeparator, "field 'headerSeparator'"), R.id.headerSeparator, "field 'headerSeparator'", RelativeLayout.class);
    target.llInstruction = Utils.castView(Utils.findRequiredView(source, R.id.llInstruction, "field 'llInstruction'"), R.id.llInstruction, "field 'llInstruction'", LinearLayout.class);
    target.svContent = Utils.castView(Utils.findRequiredView(source, R.id.svContent, "field 'svContent'"), R.id.svContent, "field 'svContent'", ScrollView.class);
    target.txtInstructions = Utils.castView(Utils.findRequiredView(source, R.id.txtInstructions, "field 'txtInstructions'"), R.id.txtInstructions, "field 'txtInstructions'", TextView.class);
    target.bottomContainer = Utils.castView(Utils.findRequiredView(source, R.id.bottomContainer, "field 'bottomContainer'"), R.id.bottomContainer, "field 'bottomContainer'", LinearLayout.class);
    target.closeContainer = Utils.castView(Utils.findRequiredView(source, R.id.closeContainer, "field 'closeContainer'"), R.id.closeContainer, "field 'closeContainer'", RelativeLayout.class);
    // Its description names 'actionSubmit', the handler that returns RESULT_OK; the one view found
    // here is both stored in btnClose and given the listener.
    View view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'actionSubmit'");
    target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", Button.class);
    // Index 0 is the only click binding in this class.
    view.setOnClickListener(new ActivityClickListener(target, 0));
  }

  @Override
  public void unbind() {
    InstructionPopupView target = this.target;
    // Reaching this means unbind already ran, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind is caught by the check above.
    this.target = null;

    // Drops every view reference; InstructionPopupView's view fields are null from here on and
    // must not be used.
    target.popupContainer = null;
    target.popupTitle = null;
    target.contentContainer = null;
    target.txtHeader = null;
    target.headerSeparator = null;
    target.llInstruction = null;
    target.svContent = null;
    target.txtInstructions = null;
    target.bottomContainer = null;
    target.closeContainer = null;
    target.btnClose = null;
  }
}
