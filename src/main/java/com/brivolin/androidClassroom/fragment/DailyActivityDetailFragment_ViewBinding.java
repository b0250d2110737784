/*
 * Connects DailyActivityDetailFragment to its inflated layout. The constructor stores the header
 * text, list and empty box into the target's public fields by layout id and view class, then makes
 * a tap on rlBack call actionBack.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DailyActivityDetailFragment_ViewBinding implements Unbinder {
  private DailyActivityDetailFragment target;

  private View viewRlBack;
  /**
   * target is final because the anonymous click handler captures it.
   */
  public DailyActivityDetailFragment_ViewBinding(final DailyActivityDetailFragment target,
      View source) {
    this.target = target;

    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtHeader, "field 'txtHeader'", TextView.class);
    target.listChildren = Utils.findRequiredViewAsType(source, R.id.listChildren, "field 'listChildren'", RecyclerView.class);
    target.rlEmptybox = Utils.findRequiredViewAsType(source, R.id.rlEmptybox, "field 'rlEmptybox'", RelativeLayout.class);
    viewRlBack = Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'");
    viewRlBack.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionBack();
          }
        });
  }

  @Override
  public void unbind() {
    DailyActivityDetailFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.txtHeader = null;
    target.listChildren = null;
    target.rlEmptybox = null;

    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
  }
}
