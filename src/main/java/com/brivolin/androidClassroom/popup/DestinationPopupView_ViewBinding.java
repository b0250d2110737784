package com.brivolin.androidClassroom.popup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import app.popup.click.DestinationPopupClickListener;

import l6.b_2;

/**
 * Binds every view of the destination popup onto the target's fields and wires the three clickable
 * views to one listener class, told apart by an index (0, 1, 2).
 */
public class DestinationPopupView_ViewBinding implements Unbinder {
  public DestinationPopupView_ViewBinding(DestinationPopupView target, View source) {
    // The first lookup goes through b_2.c while all later ones chain b_2.b then b_2.a; keep each
    // field's id, description string and class in step with its declaration on the target.
    target.popupTitle = b_2.c(source, R.id.popupTitle, "field 'popupTitle'", TextView.class);
    target.popupContainer = b_2.a(b_2.b(source, R.id.popupContainer, "field 'popupContainer'"), R.id.popupContainer, "field 'popupContainer'", LinearLayout.class);
    target.llHeader = b_2.a(b_2.b(source, R.id.llHeader, "field 'llHeader'"), R.id.llHeader, "field 'llHeader'", LinearLayout.class);
    target.firstTabSeperator = b_2.a(b_2.b(source, R.id.firstTabSeperator, "field 'firstTabSeperator'"), R.id.firstTabSeperator, "field 'firstTabSeperator'", RelativeLayout.class);
    View view;
    // The description names both the field and its click method, so the same found view feeds the
    // field and the listener below.
    view = b_2.b(source, R.id.firstTabText, "field 'firstTabText' and method 'actionFirstTab'");
    target.firstTabText = b_2.a(view, R.id.firstTabText, "field 'firstTabText'", TextView.class);
    // Index 0 stands for the first tab; the index must match the order
    // DestinationPopupClickListener dispatches on, or a tap will run another tab's action.
    view.setOnClickListener(new DestinationPopupClickListener(target, 0));
    target.secondTabSeperator = b_2.a(b_2.b(source, R.id.secondTabSeperator, "field 'secondTabSeperator'"), R.id.secondTabSeperator, "field 'secondTabSeperator'", RelativeLayout.class);
    view = b_2.b(source, R.id.secondTabText, "field 'secondTabText' and method 'actionSecondTab'");
    target.secondTabText = b_2.a(view, R.id.secondTabText, "field 'secondTabText'", TextView.class);
    // Index 1 is the second tab.
    view.setOnClickListener(new DestinationPopupClickListener(target, 1));
    target.listContent = b_2.a(b_2.b(source, R.id.listContent, "field 'listContent'"), R.id.listContent, "field 'listContent'", RecyclerView.class);
    target.llCheckbox = b_2.a(b_2.b(source, R.id.llCheckbox, "field 'llCheckbox'"), R.id.llCheckbox, "field 'llCheckbox'", LinearLayout.class);
    target.popupCheckbox = b_2.a(b_2.b(source, R.id.popupCheckbox, "field 'popupCheckbox'"), R.id.popupCheckbox, "field 'popupCheckbox'", ImageView.class);
    target.popupNote = b_2.a(b_2.b(source, R.id.popupNote, "field 'popupNote'"), R.id.popupNote, "field 'popupNote'", TextView.class);
    target.cancelContainer = b_2.a(b_2.b(source, R.id.cancelContainer, "field 'cancelContainer'"), R.id.cancelContainer, "field 'cancelContainer'", RelativeLayout.class);
    view = b_2.b(source, R.id.btnCancel, "field 'btnCancel' and method 'actionCancel'");
    target.btnCancel = b_2.a(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    // Index 2 is the cancel button; adding a clickable view means giving it a new, unused index.
    view.setOnClickListener(new DestinationPopupClickListener(target, 2));
    target.bottomSeparator = b_2.a(b_2.b(source, R.id.bottomSeparator, "field 'bottomSeparator'"), R.id.bottomSeparator, "field 'bottomSeparator'", RelativeLayout.class);
    target.contentContainer = b_2.a(b_2.b(source, R.id.contentContainer, "field 'contentContainer'"), R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);
  }
}
