/*
 * Connects DailySuppliesFragment to its inflated layout. It finds the child name and running-low
 * labels, the other-items and notes inputs, the history container and arrow, and the other-items
 * row and separator, and assigns each to the fragment's fields. It then routes clicks on the back,
 * running-low, history, cancel, save and submit-all controls to the fragment's matching
 * no-argument action methods. Binding has to finish before the fragment reads any of these fields.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.R;

public class DailySuppliesFragment_ViewBinding implements Unbinder {
  public DailySuppliesFragment_ViewBinding(final DailySuppliesFragment target, View source) {
    // Each lookup throws if the id is absent or the view's type differs from the one requested, so
    // a layout mismatch fails when binding rather than later.
    target.tChildNameData = Utils.findRequiredViewAsType(source, R.id.tChildNameData, "field 'tChildNameData'", TextView.class);
    target.tRunningLowOnData = Utils.findRequiredViewAsType(source, R.id.tRunningLowOnData, "field 'tRunningLowOnData'", TextView.class);
    // The other-items and notes fields are bound as editable EditText inputs, while the name and
    // running-low fields are plain TextView labels.
    target.tOtherItemsData = Utils.findRequiredViewAsType(source, R.id.tOtherItemsData, "field 'tOtherItemsData'", EditText.class);
    target.tNotesData = Utils.findRequiredViewAsType(source, R.id.tNotesData, "field 'tNotesData'", EditText.class);
    target.llFoodHistoryContainer = Utils.findRequiredViewAsType(source, R.id.llFoodHistoryContainer, "field 'llFoodHistoryContainer'", LinearLayout.class);
    target.imgFoodHistoryArrow = Utils.findRequiredViewAsType(source, R.id.imgFoodHistoryArrow, "field 'imgFoodHistoryArrow'", ImageView.class);
    target.llOtherItems = Utils.findRequiredViewAsType(source, R.id.llOtherItems, "field 'llOtherItems'", LinearLayout.class);
    target.rlSeparatorOtherItems = Utils.findRequiredViewAsType(source, R.id.rlSeparatorOtherItems, "field 'rlSeparatorOtherItems'", RelativeLayout.class);
    View view;
    // Each handler is a DebouncingOnClickListener, so rapid repeated taps, for example on save or
    // submit-all, are collapsed instead of running the action twice.
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.llRunningLowOn, "method 'actionRunningLowOn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionRunningLowOn();
      }
    });
    // Clicks land on the rlFoodHistory row, which is not kept in a field; only
    // llFoodHistoryContainer and imgFoodHistoryArrow are stored on the fragment.
    view = Utils.findRequiredView(source, R.id.rlFoodHistory, "method 'actionHistoryExpand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionHistoryExpand();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCancel, "method 'actionCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSave, "method 'actionSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSubmitAll, "method 'actionSubmitAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionSubmitAll();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
