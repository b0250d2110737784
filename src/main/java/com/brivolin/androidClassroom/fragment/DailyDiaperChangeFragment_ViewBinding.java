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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DailyDiaperChangeFragment_ViewBinding implements Unbinder {
  public DailyDiaperChangeFragment_ViewBinding(final DailyDiaperChangeFragment target,
      View source) {
    target.tChildNameData = Utils.findRequiredViewAsType(source, R.id.tChildNameData, "field 'tChildNameData'", TextView.class);
    target.tTimeData = Utils.findRequiredViewAsType(source, R.id.tTimeData, "field 'tTimeData'", TextView.class);
    target.tStatusData = Utils.findRequiredViewAsType(source, R.id.tStatusData, "field 'tStatusData'", TextView.class);
    target.tSizeData = Utils.findRequiredViewAsType(source, R.id.tSizeData, "field 'tSizeData'", TextView.class);
    target.tCreamUsedData = Utils.findRequiredViewAsType(source, R.id.tCreamUsedData, "field 'tCreamUsedData'", TextView.class);
    // Only notes is an EditText; time, status, size and cream used are TextView, each with its own
    // tappable row below.
    target.tNotesData = Utils.findRequiredViewAsType(source, R.id.tNotesData, "field 'tNotesData'", EditText.class);
    // The container and arrow are stored on the target, where actionHistoryExpand, bound to
    // rlFoodHistory below, can use them. The ids keep their Food names on this diaper screen.
    target.llFoodHistoryContainer = Utils.findRequiredViewAsType(source, R.id.llFoodHistoryContainer, "field 'llFoodHistoryContainer'", LinearLayout.class);
    target.imgFoodHistoryArrow = Utils.findRequiredViewAsType(source, R.id.imgFoodHistoryArrow, "field 'imgFoodHistoryArrow'", ImageView.class);
    Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionBack();
          }
        });
    Utils.findRequiredView(source, R.id.rlFoodHistory, "method 'actionHistoryExpand'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionHistoryExpand();
          }
        });
    Utils.findRequiredView(source, R.id.llStatus, "method 'actionStatus'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionStatus();
          }
        });
    Utils.findRequiredView(source, R.id.llSize, "method 'actionSize'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionSize();
          }
        });
    // The llCreamUsed row calls actionDiaperCreamUsed, whose name does not follow its id as the
    // other handlers' names do.
    Utils.findRequiredView(source, R.id.llCreamUsed, "method 'actionDiaperCreamUsed'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionDiaperCreamUsed();
          }
        });
    Utils.findRequiredView(source, R.id.llTime, "method 'actionTime'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionTime();
          }
        });
    Utils.findRequiredView(source, R.id.rlCancel, "method 'actionCancel'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionCancel();
          }
        });
    Utils.findRequiredView(source, R.id.rlSave, "method 'actionSave'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionSave();
          }
        });
    // rlSubmitAll has a handler separate from rlSave, so the fragment provides both a save and a
    // submit-all action.
    Utils.findRequiredView(source, R.id.rlSubmitAll, "method 'actionSubmitAll'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionSubmitAll();
          }
        });
  }

  @Override
  public void unbind() {
  }
}
