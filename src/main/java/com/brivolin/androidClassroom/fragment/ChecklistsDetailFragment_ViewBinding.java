/*
 * Connects the checklist detail layout to its fragment. It stores the list and the date label in
 * the fragment's fields and routes taps to its actions: the date label opens the picker, the back
 * area navigates back, the left arrow goes to the previous day and the right arrow to the next.
 * Every lookup is required, so a layout missing any of these ids fails at binding time rather than
 * later.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.R;

public class ChecklistsDetailFragment_ViewBinding implements Unbinder {
  private ChecklistsDetailFragment target;

  private View viewTxtDate;

  private View viewRlBack;

  private View viewImgLeftArrow;

  private View viewImgRightArrow;

  public ChecklistsDetailFragment_ViewBinding(ChecklistsDetailFragment target, View source) {
    this.target = target;

    target.listContent = Utils.findRequiredViewAsType(source, R.id.listContent, "field 'listContent'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txtDate, "field 'txtDate' and method 'actionDatePicker'");
    target.txtDate = Utils.castView(view, R.id.txtDate, "field 'txtDate'", TextView.class);
    viewTxtDate = view;
    // Debouncing listeners drop a second tap that arrives in quick succession, so one tap gives
    // one date change.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.actionDatePicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'");
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.actionBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgLeftArrow, "method 'actionYesterday'");
    viewImgLeftArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.actionYesterday();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgRightArrow, "method 'actionTomorrow'");
    viewImgRightArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.actionTomorrow();
      }
    });
  }

  @Override
  public void unbind() {
    ChecklistsDetailFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.listContent = null;
    target.txtDate = null;

    viewTxtDate.setOnClickListener(null);
    viewTxtDate = null;
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewImgLeftArrow.setOnClickListener(null);
    viewImgLeftArrow = null;
    viewImgRightArrow.setOnClickListener(null);
    viewImgRightArrow = null;
  }
}
