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

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView;

public class UserCheckInPopupView_ViewBinding implements Unbinder {
  public UserCheckInPopupView_ViewBinding(UserCheckInPopupView target, View source) {
    target.imgUserPhoto = d.b.c_2.c(source, R.id.imgUserPhoto, "field 'imgUserPhoto'", AvatarView.class);
    target.welcomeTitle = d.b.c_2.c(source, R.id.welcomeTitle, "field 'welcomeTitle'", TextView.class);
    target.popupTitle = d.b.c_2.c(source, R.id.popupTitle, "field 'popupTitle'", TextView.class);
    target.popupContainer = d.b.c_2.c(source, R.id.popupContainer, "field 'popupContainer'", LinearLayout.class);
    target.llHeader = d.b.c_2.c(source, R.id.llHeader, "field 'llHeader'", LinearLayout.class);
    target.firstTabSeperator = d.b.c_2.c(source, R.id.firstTabSeperator, "field 'firstTabSeperator'", RelativeLayout.class);
    // The tab labels themselves are the tap targets, so the text views double as tab buttons.
    View view = d.b.c_2.b(source, R.id.firstTabText, "field 'firstTabText' and method 'actionFirstTab'");
    target.firstTabText = d.b.c_2.a(view, R.id.firstTabText, "field 'firstTabText'", TextView.class);
    // Only forwards to actionFirstTab; the tab state checks happen there.
    view.setOnClickListener(new d.b.b_2() {
      @Override
      public void doClick(View v) {
        target.actionFirstTab();
      }
    });
    target.secondTabSeperator = d.b.c_2.c(source, R.id.secondTabSeperator, "field 'secondTabSeperator'", RelativeLayout.class);
    // The local view is reused here. The first tab's listener is already attached to the earlier
    // object, so this reassignment does not affect it.
    view = d.b.c_2.b(source, R.id.secondTabText, "field 'secondTabText' and method 'actionSecondTab'");
    target.secondTabText = d.b.c_2.a(view, R.id.secondTabText, "field 'secondTabText'", TextView.class);
    view.setOnClickListener(new d.b.b_2() {
      @Override
      public void doClick(View v) {
        target.actionSecondTab();
      }
    });
    target.listContent = d.b.c_2.c(source, R.id.listContent, "field 'listContent'", RecyclerView.class);
    target.popupNote = d.b.c_2.c(source, R.id.popupNote, "field 'popupNote'", TextView.class);
    // Cancel is the only button in this popup. Picking a row is the other way the Activity ends.
    view = d.b.c_2.b(source, R.id.btnCancel, "field 'btnCancel' and method 'actionCancel'");
    target.btnCancel = d.b.c_2.a(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    view.setOnClickListener(new d.b.b_2() {
      @Override
      public void doClick(View v) {
        target.actionCancel();
      }
    });
    // The remaining fields are layout-only and are styled or padded in onCreate.
    target.bottomSeparator = d.b.c_2.c(source, R.id.bottomSeparator, "field 'bottomSeparator'", RelativeLayout.class);
    target.contentContainer = d.b.c_2.c(source, R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);
  }
}
