/*
 * Connects a DailyDrinkFragment to its inflated layout. The constructor looks up seven views under
 * source by id and stores them in the fragment's fields. It then gives seven more views click
 * listeners that forward each tap to an action method on the same fragment. It must run after the
 * layout exists, because every lookup is required.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.R;

public class DailyDrinkFragment_ViewBinding implements Unbinder {
  /**
   * Each required lookup throws IllegalStateException naming the quoted field or method when the
   * id is missing from source or the view has another class. Binding stops at the first bad view,
   * and fields assigned before it stay set.
   */
  public DailyDrinkFragment_ViewBinding(final DailyDrinkFragment target, View source) {
    target.tChildNameData = Utils.findRequiredViewAsType(source, R.id.tChildNameData, "field 'tChildNameData'", TextView.class);
    target.tTimeData = Utils.findRequiredViewAsType(source, R.id.tTimeData, "field 'tTimeData'", TextView.class);
    // The amount view is bound as an EditText, so the layout must declare an EditText or a
    // subclass under this id; a plain TextView fails the cast check.
    target.tAmountData = Utils.findRequiredViewAsType(source, R.id.tAmountData, "field 'tAmountData'", EditText.class);
    target.tDrinkTypeData = Utils.findRequiredViewAsType(source, R.id.tDrinkTypeData, "field 'tDrinkTypeData'", TextView.class);
    target.tNotesData = Utils.findRequiredViewAsType(source, R.id.tNotesData, "field 'tNotesData'", EditText.class);
    target.llFoodHistoryContainer = Utils.findRequiredViewAsType(source, R.id.llFoodHistoryContainer, "field 'llFoodHistoryContainer'", LinearLayout.class);
    target.imgFoodHistoryArrow = Utils.findRequiredViewAsType(source, R.id.imgFoodHistoryArrow, "field 'imgFoodHistoryArrow'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'");
    // The debouncing listener drops a tap that arrives while an earlier tap on any debounced view
    // is still being handled in the same main-thread pass. Quick double taps on Back or Save
    // therefore reach the fragment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFoodHistory, "method 'actionHistoryExpand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionHistoryExpand();
      }
    });
    view = Utils.findRequiredView(source, R.id.llDrinkType, "method 'actionDrinkType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionDrinkType();
      }
    });
    view = Utils.findRequiredView(source, R.id.llTime, "method 'actionTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCancel, "method 'actionCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSave, "method 'actionSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSubmitAll, "method 'actionSubmitAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionSubmitAll();
      }
    });
  }

  /**
   * Unbinding has no effect here: the fields and listeners set by the constructor stay in place
   * after this returns.
   */
  @Override
  public void unbind() {
  }
}
