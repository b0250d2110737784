/*
 * Binds a DailyNapsFragment to its inflated layout. Six views are looked up and stored in the
 * fragment's fields, and six clickable views get listeners that forward taps to the fragment's
 * nap, navigation and save actions. The constructor does all of this in order and throws on the
 * first id missing from source or holding the wrong widget class.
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

public class DailyNapsFragment_ViewBinding implements Unbinder {
  private DailyNapsFragment target;

  private View viewRlBack;

  private View viewRlFoodHistory;

  private View viewLlStarted;

  private View viewLlEnded;

  private View viewRlCancel;

  private View viewRlSave;
  /**
   * source is the root of the inflated layout, and lookups search its subtree. Each id must be
   * source itself or a descendant of it.
   */
  public DailyNapsFragment_ViewBinding(final DailyNapsFragment target, View source) {
    this.target = target;
    target.tChildNameData = Utils.findRequiredViewAsType(source, R.id.tChildNameData, "field 'tChildNameData'", TextView.class);
    target.tStartedData = Utils.findRequiredViewAsType(source, R.id.tStartedData, "field 'tStartedData'", TextView.class);
    target.tEndedData = Utils.findRequiredViewAsType(source, R.id.tEndedData, "field 'tEndedData'", TextView.class);
    // tNotesData is the only EditText here; the started and ended values are shown in TextViews,
    // so they are set through the fragment rather than typed.
    target.tNotesData = Utils.findRequiredViewAsType(source, R.id.tNotesData, "field 'tNotesData'", EditText.class);
    target.llFoodHistoryContainer = Utils.findRequiredViewAsType(source, R.id.llFoodHistoryContainer, "field 'llFoodHistoryContainer'", LinearLayout.class);
    target.imgFoodHistoryArrow = Utils.findRequiredViewAsType(source, R.id.imgFoodHistoryArrow, "field 'imgFoodHistoryArrow'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'");
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFoodHistory, "method 'actionHistoryExpand'");
    viewRlFoodHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionHistoryExpand();
      }
    });
    // A tap on llStarted calls actionNapStarted and a tap on llEnded calls actionNapsEnded. Each
    // listener is debounced, so a double tap opens the handler once.
    view = Utils.findRequiredView(source, R.id.llStarted, "method 'actionNapStarted'");
    viewLlStarted = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionNapStarted();
      }
    });
    view = Utils.findRequiredView(source, R.id.llEnded, "method 'actionNapsEnded'");
    viewLlEnded = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionNapsEnded();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCancel, "method 'actionCancel'");
    viewRlCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSave, "method 'actionSave'");
    viewRlSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionSave();
      }
    });
  }

  /**
   * Unbinding clears the fragment's view fields and removes the click listeners.
   */
  @Override
  public void unbind() {
    DailyNapsFragment target = this.target;
    this.target = null;

    target.tChildNameData = null;
    target.tStartedData = null;
    target.tEndedData = null;
    target.tNotesData = null;
    target.llFoodHistoryContainer = null;
    target.imgFoodHistoryArrow = null;

    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewRlFoodHistory.setOnClickListener(null);
    viewRlFoodHistory = null;
    viewLlStarted.setOnClickListener(null);
    viewLlStarted = null;
    viewLlEnded.setOnClickListener(null);
    viewLlEnded = null;
    viewRlCancel.setOnClickListener(null);
    viewRlCancel = null;
    viewRlSave.setOnClickListener(null);
    viewRlSave = null;
  }
}
