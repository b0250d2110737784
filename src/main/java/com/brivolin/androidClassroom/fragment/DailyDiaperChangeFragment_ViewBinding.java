/*
 * Connects DailyDiaperChangeFragment to its layout. The constructor fills the child name, time,
 * status, size, cream-used and notes fields plus a collapsible history container and its arrow,
 * then makes each tappable row or button call the matching fragment method. Lookups go by layout
 * id with a description naming the member and, for fields, the expected view class.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import d.b.b_2;
import d.b.c_2;

public class DailyDiaperChangeFragment_ViewBinding implements Unbinder {
  public DailyDiaperChangeFragment_ViewBinding(final DailyDiaperChangeFragment target,
      View source) {
    target.tChildNameData = c_2.c(source, R.id.tChildNameData, "field 'tChildNameData'", TextView.class);
    target.tTimeData = c_2.c(source, R.id.tTimeData, "field 'tTimeData'", TextView.class);
    target.tStatusData = c_2.c(source, R.id.tStatusData, "field 'tStatusData'", TextView.class);
    target.tSizeData = c_2.c(source, R.id.tSizeData, "field 'tSizeData'", TextView.class);
    target.tCreamUsedData = c_2.c(source, R.id.tCreamUsedData, "field 'tCreamUsedData'", TextView.class);
    // Only notes is an EditText; time, status, size and cream used are TextView, each with its own
    // tappable row below.
    target.tNotesData = c_2.c(source, R.id.tNotesData, "field 'tNotesData'", EditText.class);
    // The container and arrow are stored on the target, where actionHistoryExpand, bound to
    // rlFoodHistory below, can use them. The ids keep their Food names on this diaper screen.
    target.llFoodHistoryContainer = c_2.c(source, R.id.llFoodHistoryContainer, "field 'llFoodHistoryContainer'", LinearLayout.class);
    target.imgFoodHistoryArrow = c_2.c(source, R.id.imgFoodHistoryArrow, "field 'imgFoodHistoryArrow'", ImageView.class);
    c_2.b(source, R.id.rlBack, "method 'actionBack'")
        .setOnClickListener(new b_2() {
          @Override
          public void doClick(View v) {
            target.actionBack();
          }
        });
    c_2.b(source, R.id.rlFoodHistory, "method 'actionHistoryExpand'")
        .setOnClickListener(new b_2() {
          @Override
          public void doClick(View v) {
            target.actionHistoryExpand();
          }
        });
    c_2.b(source, R.id.llStatus, "method 'actionStatus'")
        .setOnClickListener(new b_2() {
          @Override
          public void doClick(View v) {
            target.actionStatus();
          }
        });
    c_2.b(source, R.id.llSize, "method 'actionSize'")
        .setOnClickListener(new b_2() {
          @Override
          public void doClick(View v) {
            target.actionSize();
          }
        });
    // The llCreamUsed row calls actionDiaperCreamUsed, whose name does not follow its id as the
    // other handlers' names do.
    c_2.b(source, R.id.llCreamUsed, "method 'actionDiaperCreamUsed'")
        .setOnClickListener(new b_2() {
          @Override
          public void doClick(View v) {
            target.actionDiaperCreamUsed();
          }
        });
    c_2.b(source, R.id.llTime, "method 'actionTime'")
        .setOnClickListener(new b_2() {
          @Override
          public void doClick(View v) {
            target.actionTime();
          }
        });
    c_2.b(source, R.id.rlCancel, "method 'actionCancel'")
        .setOnClickListener(new b_2() {
          @Override
          public void doClick(View v) {
            target.actionCancel();
          }
        });
    c_2.b(source, R.id.rlSave, "method 'actionSave'")
        .setOnClickListener(new b_2() {
          @Override
          public void doClick(View v) {
            target.actionSave();
          }
        });
    // rlSubmitAll has a handler separate from rlSave, so the fragment provides both a save and a
    // submit-all action.
    c_2.b(source, R.id.rlSubmitAll, "method 'actionSubmitAll'")
        .setOnClickListener(new b_2() {
          @Override
          public void doClick(View v) {
            target.actionSubmitAll();
          }
        });
  }
}
