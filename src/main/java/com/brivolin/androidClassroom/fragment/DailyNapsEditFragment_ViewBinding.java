/*
 * Connects a DailyNapsEditFragment to its view tree. Six required views fill the fragment's
 * fields, two of them showing start and end values, and six clickable views forward taps to action
 * methods on the fragment. Binding happens entirely in the constructor and stops with an exception
 * on the first missing or mistyped id.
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

public class DailyNapsEditFragment_ViewBinding implements Unbinder {
  /**
   * No rlSubmitAll listener is attached here, so this layout needs no such id, and a view with
   * that id would get no handler.
   */
  public DailyNapsEditFragment_ViewBinding(final DailyNapsEditFragment target, View source) {
    target.tChildNameData = Utils.findRequiredViewAsType(source, R.id.tChildNameData, "field 'tChildNameData'", TextView.class);
    target.tStartedData = Utils.findRequiredViewAsType(source, R.id.tStartedData, "field 'tStartedData'", TextView.class);
    target.tEndedData = Utils.findRequiredViewAsType(source, R.id.tEndedData, "field 'tEndedData'", TextView.class);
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
    // Start and end taps are bound separately, llStarted to actionNapStarted and llEnded to
    // actionNapsEnded. These names must match the fragment's methods exactly, including singular
    // and plural, or the code does not compile.
    view = Utils.findRequiredView(source, R.id.llStarted, "method 'actionNapStarted'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionNapStarted();
      }
    });
    view = Utils.findRequiredView(source, R.id.llEnded, "method 'actionNapsEnded'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionNapsEnded();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCancel, "method 'actionCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionCancel();
      }
    });
    // All six listeners are DebouncingOnClickListener, whose shared flag drops a second tap on any
    // of them until the main thread has finished the first. One quick double tap cannot fire Save
    // twice.
    view = Utils.findRequiredView(source, R.id.rlSave, "method 'actionSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionSave();
      }
    });
  }

  /**
   * Does nothing; the constructor's bindings remain in place.
   */
  @Override
  public void unbind() {
  }
}
