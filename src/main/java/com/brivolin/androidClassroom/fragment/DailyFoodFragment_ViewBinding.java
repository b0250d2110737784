/*
 * Wires a DailyFoodFragment to its inflated view tree. Required lookups fill seven fields,
 * including two EditText inputs, and seven clickable views get listeners that call the matching
 * action method on the fragment. All lookups and listener setup happen once in the constructor, in
 * order, so source must already contain every id.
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

public class DailyFoodFragment_ViewBinding implements Unbinder {
  private DailyFoodFragment target;

  private View source;

  /**
   * target is final because each anonymous listener captures it, so every later tap calls into
   * this same fragment instance for as long as the view holds the listener.
   */
  public DailyFoodFragment_ViewBinding(final DailyFoodFragment target, View source) {
    this.target = target;
    this.source = source;
    target.tChildNameData = Utils.findRequiredViewAsType(source, R.id.tChildNameData, "field 'tChildNameData'", TextView.class);
    target.tTimeData = Utils.findRequiredViewAsType(source, R.id.tTimeData, "field 'tTimeData'", TextView.class);
    target.tDescriptionData = Utils.findRequiredViewAsType(source, R.id.tDescriptionData, "field 'tDescriptionData'", EditText.class);
    // tHowitwentData is bound as a TextView, while tDescriptionData and tNotesData are EditText.
    // The declared class decides the cast check, so changing a widget type in the layout means
    // changing it here too.
    target.tHowitwentData = Utils.findRequiredViewAsType(source, R.id.tHowitwentData, "field 'tHowitwentData'", TextView.class);
    target.tNotesData = Utils.findRequiredViewAsType(source, R.id.tNotesData, "field 'tNotesData'", EditText.class);
    target.llFoodHistoryContainer = Utils.findRequiredViewAsType(source, R.id.llFoodHistoryContainer, "field 'llFoodHistoryContainer'", LinearLayout.class);
    target.imgFoodHistoryArrow = Utils.findRequiredViewAsType(source, R.id.imgFoodHistoryArrow, "field 'imgFoodHistoryArrow'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'");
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
    // The method name in the description string, actionHowitWent, appears only in the error text
    // when llHowitwent is missing; the listener below is what calls the method.
    view = Utils.findRequiredView(source, R.id.llHowitwent, "method 'actionHowitWent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionHowitWent();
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
   * Unbinding clears the constructor's fields and listeners; later calls do nothing.
   */
  @Override
  public void unbind() {
    DailyFoodFragment target = this.target;
    View source = this.source;
    if (target == null) return;
    this.target = null;
    this.source = null;

    target.tChildNameData = null;
    target.tTimeData = null;
    target.tDescriptionData = null;
    target.tHowitwentData = null;
    target.tNotesData = null;
    target.llFoodHistoryContainer = null;
    target.imgFoodHistoryArrow = null;

    source.findViewById(R.id.rlBack).setOnClickListener(null);
    source.findViewById(R.id.rlFoodHistory).setOnClickListener(null);
    source.findViewById(R.id.llHowitwent).setOnClickListener(null);
    source.findViewById(R.id.llTime).setOnClickListener(null);
    source.findViewById(R.id.rlCancel).setOnClickListener(null);
    source.findViewById(R.id.rlSave).setOnClickListener(null);
    source.findViewById(R.id.rlSubmitAll).setOnClickListener(null);
  }
}
