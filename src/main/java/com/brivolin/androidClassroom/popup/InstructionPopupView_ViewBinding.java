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

import l6.b_2;

/**
 * Binds the instruction popup's views; only the close button gets a click listener.
 */
public class InstructionPopupView_ViewBinding implements Unbinder {
  public InstructionPopupView_ViewBinding(InstructionPopupView target, View source) {
    // popupContainer alone goes through b_2.c; the rest use the b_2.b then b_2.a chain with
    // matching id and description.
    target.popupContainer = b_2.c(source, R.id.popupContainer, "field 'popupContainer'", LinearLayout.class);
    target.popupTitle = b_2.a(b_2.b(source, R.id.popupTitle, "field 'popupTitle'"), R.id.popupTitle, "field 'popupTitle'", TextView.class);
    target.contentContainer = b_2.a(b_2.b(source, R.id.contentContainer, "field 'contentContainer'"), R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);
    target.txtHeader = b_2.a(b_2.b(source, R.id.txtHeader, "field 'txtHeader'"), R.id.txtHeader, "field 'txtHeader'", TextView.class);
    target.headerSeparator = b_2.a(b_2.b(source, R.id.headerSeparator, "field 'headerSeparator'"), R.id.headerSeparator, "field 'headerSeparator'", RelativeLayout.class);
    target.llInstruction = b_2.a(b_2.b(source, R.id.llInstruction, "field 'llInstruction'"), R.id.llInstruction, "field 'llInstruction'", LinearLayout.class);
    target.svContent = b_2.a(b_2.b(source, R.id.svContent, "field 'svContent'"), R.id.svContent, "field 'svContent'", ScrollView.class);
    target.txtInstructions = b_2.a(b_2.b(source, R.id.txtInstructions, "field 'txtInstructions'"), R.id.txtInstructions, "field 'txtInstructions'", TextView.class);
    target.bottomContainer = b_2.a(b_2.b(source, R.id.bottomContainer, "field 'bottomContainer'"), R.id.bottomContainer, "field 'bottomContainer'", LinearLayout.class);
    target.closeContainer = b_2.a(b_2.b(source, R.id.closeContainer, "field 'closeContainer'"), R.id.closeContainer, "field 'closeContainer'", RelativeLayout.class);
    // The description ties btnClose to actionSubmit, so tapping close reports RESULT_OK rather
    // than a cancel.
    View view = b_2.b(source, R.id.btnClose, "field 'btnClose' and method 'actionSubmit'");
    target.btnClose = b_2.a(view, R.id.btnClose, "field 'btnClose'", Button.class);
    // Index 0 selects actionSubmit within ActivityClickListener; it must stay in line with how
    // that listener dispatches.
    view.setOnClickListener(new ActivityClickListener(target, 0));
  }
}
