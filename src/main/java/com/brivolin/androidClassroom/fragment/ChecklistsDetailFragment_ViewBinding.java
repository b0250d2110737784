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

  public ChecklistsDetailFragment_ViewBinding(ChecklistsDetailFragment target, View source) {
    target.listContent = Utils.findRequiredViewAsType(source, R.id.listContent, "field 'listContent'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txtDate, "field 'txtDate' and method 'actionDatePicker'");
    target.txtDate = Utils.castView(view, R.id.txtDate, "field 'txtDate'", TextView.class);
    // Debouncing listeners drop a second tap that arrives in quick succession, so one tap gives
    // one date change.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.actionDatePicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.actionBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgLeftArrow, "method 'actionYesterday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.actionYesterday();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgRightArrow, "method 'actionTomorrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.actionTomorrow();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
