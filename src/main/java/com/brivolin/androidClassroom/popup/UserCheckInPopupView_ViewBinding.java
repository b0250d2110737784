/*
 * Binds UserCheckInPopupView's fields to its layout and routes taps, all inside the constructor.
 * The two tab labels call actionFirstTab and actionSecondTab, and btnCancel calls actionCancel.
 * Each view id is fetched once and reused for both the typed field and its listener. Row taps in
 * listContent are not wired here; they reach the popup through onItemClick.
 */
package com.brivolin.androidClassroom.popup;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView;

public class UserCheckInPopupView_ViewBinding implements Unbinder {
  private UserCheckInPopupView target;

  public UserCheckInPopupView_ViewBinding(UserCheckInPopupView target, View source) {
    this.target = target;
    target.imgUserPhoto = Utils.findRequiredViewAsType(source, R.id.imgUserPhoto, "field 'imgUserPhoto'", AvatarView.class);
    target.welcomeTitle = Utils.findRequiredViewAsType(source, R.id.welcomeTitle, "field 'welcomeTitle'", TextView.class);
    target.popupTitle = Utils.findRequiredViewAsType(source, R.id.popupTitle, "field 'popupTitle'", TextView.class);
    target.popupContainer = Utils.findRequiredViewAsType(source, R.id.popupContainer, "field 'popupContainer'", LinearLayout.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.llHeader, "field 'llHeader'", LinearLayout.class);
    target.firstTabSeperator = Utils.findRequiredViewAsType(source, R.id.firstTabSeperator, "field 'firstTabSeperator'", RelativeLayout.class);
    // The tab labels themselves are the tap targets, so the text views double as tab buttons.
    View view = Utils.findRequiredView(source, R.id.firstTabText, "field 'firstTabText' and method 'actionFirstTab'");
    target.firstTabText = Utils.castView(view, R.id.firstTabText, "field 'firstTabText'", TextView.class);
    // Only forwards to actionFirstTab; the tab state checks happen there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionFirstTab();
      }
    });
    target.secondTabSeperator = Utils.findRequiredViewAsType(source, R.id.secondTabSeperator, "field 'secondTabSeperator'", RelativeLayout.class);
    // The local view is reused here. The first tab's listener is already attached to the earlier
    // object, so this reassignment does not affect it.
    view = Utils.findRequiredView(source, R.id.secondTabText, "field 'secondTabText' and method 'actionSecondTab'");
    target.secondTabText = Utils.castView(view, R.id.secondTabText, "field 'secondTabText'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionSecondTab();
      }
    });
    target.listContent = Utils.findRequiredViewAsType(source, R.id.listContent, "field 'listContent'", RecyclerView.class);
    target.popupNote = Utils.findRequiredViewAsType(source, R.id.popupNote, "field 'popupNote'", TextView.class);
    // Cancel is the only button in this popup. Picking a row is the other way the Activity ends.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'actionCancel'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionCancel();
      }
    });
    // The remaining fields are layout-only and are styled or padded in onCreate.
    target.bottomSeparator = Utils.findRequiredViewAsType(source, R.id.bottomSeparator, "field 'bottomSeparator'", RelativeLayout.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserCheckInPopupView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserPhoto = null;
    target.welcomeTitle = null;
    target.popupTitle = null;
    target.popupContainer = null;
    target.llHeader = null;
    target.firstTabSeperator = null;
    target.firstTabText = null;
    target.secondTabSeperator = null;
    target.secondTabText = null;
    target.listContent = null;
    target.popupNote = null;
    target.btnCancel = null;
    target.bottomSeparator = null;
    target.contentContainer = null;
  }
}
