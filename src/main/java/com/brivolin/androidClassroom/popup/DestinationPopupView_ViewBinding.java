/*
 * Wires a DestinationPopupView to its layout: the constructor looks up each required view by
 * resource id, casts it to the field's declared widget type and stores it on the target, and
 * attaches DestinationPopupClickListener instances to the two tab labels and the cancel button.
 * unbind reverses this by nulling every bound field, and it can run only once per binding because
 * it clears its own target reference first.
 */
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

import butterknife.internal.Utils;

/**
 * Implements Unbinder so the owner can release its view references through unbind when it is done
 * with the layout.
 */
public class DestinationPopupView_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private DestinationPopupView target;

  /**
   * If an id is absent from source or a view has the wrong type, the library's lookup or cast
   * throws and names the field from the description string. A layout edit that drops or retypes
   * one of these views therefore fails here instead of leaving a null field.
   */
  public DestinationPopupView_ViewBinding(DestinationPopupView target, View source) {
    this.target = target;
    // The first lookup goes through Utils.findRequiredViewAsType while all later ones chain Utils.findRequiredView then Utils.castView; keep each
    // field's id, description string and class in step with its declaration on the target.
    target.popupTitle = Utils.findRequiredViewAsType(source, R.id.popupTitle, "field 'popupTitle'", TextView.class);
    target.popupContainer = Utils.castView(Utils.findRequiredView(source, R.id.popupContainer, "field 'popupContainer'"), R.id.popupContainer, "field 'popupContainer'", LinearLayout.class);
    target.llHeader = Utils.castView(Utils.findRequiredView(source, R.id.llHeader, "field 'llHeader'"), R.id.llHeader, "field 'llHeader'", LinearLayout.class);
    target.firstTabSeperator = Utils.castView(Utils.findRequiredView(source, R.id.firstTabSeperator, "field 'firstTabSeperator'"), R.id.firstTabSeperator, "field 'firstTabSeperator'", RelativeLayout.class);
    // Reused for each clickable view, so the one instance found is both cast into its field and
    // given the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.firstTabText, "field 'firstTabText' and method 'actionFirstTab'");
    target.firstTabText = Utils.castView(view, R.id.firstTabText, "field 'firstTabText'", TextView.class);
    // The second argument tells apart the three listeners built here: 0 for the first tab, which
    // the description ties to 'actionFirstTab', then 1 for the second tab and 2 for cancel.
    view.setOnClickListener(new DestinationPopupClickListener(target, 0));
    target.secondTabSeperator = Utils.castView(Utils.findRequiredView(source, R.id.secondTabSeperator, "field 'secondTabSeperator'"), R.id.secondTabSeperator, "field 'secondTabSeperator'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.secondTabText, "field 'secondTabText' and method 'actionSecondTab'");
    target.secondTabText = Utils.castView(view, R.id.secondTabText, "field 'secondTabText'", TextView.class);
    view.setOnClickListener(new DestinationPopupClickListener(target, 1));
    target.listContent = Utils.castView(Utils.findRequiredView(source, R.id.listContent, "field 'listContent'"), R.id.listContent, "field 'listContent'", RecyclerView.class);
    target.llCheckbox = Utils.castView(Utils.findRequiredView(source, R.id.llCheckbox, "field 'llCheckbox'"), R.id.llCheckbox, "field 'llCheckbox'", LinearLayout.class);
    target.popupCheckbox = Utils.castView(Utils.findRequiredView(source, R.id.popupCheckbox, "field 'popupCheckbox'"), R.id.popupCheckbox, "field 'popupCheckbox'", ImageView.class);
    target.popupNote = Utils.castView(Utils.findRequiredView(source, R.id.popupNote, "field 'popupNote'"), R.id.popupNote, "field 'popupNote'", TextView.class);
    target.cancelContainer = Utils.castView(Utils.findRequiredView(source, R.id.cancelContainer, "field 'cancelContainer'"), R.id.cancelContainer, "field 'cancelContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'actionCancel'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    view.setOnClickListener(new DestinationPopupClickListener(target, 2));
    target.bottomSeparator = Utils.castView(Utils.findRequiredView(source, R.id.bottomSeparator, "field 'bottomSeparator'"), R.id.bottomSeparator, "field 'bottomSeparator'", RelativeLayout.class);
    target.contentContainer = Utils.castView(Utils.findRequiredView(source, R.id.contentContainer, "field 'contentContainer'"), R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DestinationPopupView target = this.target;
    // A second call fails here because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding stops referring to the view owner.
    this.target = null;

    // Nulling each field drops the target's references to the views; the target must not touch
    // these fields after unbind.
    target.popupTitle = null;
    target.popupContainer = null;
    target.llHeader = null;
    target.firstTabSeperator = null;
    target.firstTabText = null;
    target.secondTabSeperator = null;
    target.secondTabText = null;
    target.listContent = null;
    target.llCheckbox = null;
    target.popupCheckbox = null;
    target.popupNote = null;
    target.cancelContainer = null;
    target.btnCancel = null;
    target.bottomSeparator = null;
    target.contentContainer = null;
  }
}
