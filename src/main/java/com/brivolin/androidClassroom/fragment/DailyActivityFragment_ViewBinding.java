/*
 * Connects DailyActivityFragment to its layout by storing the list and empty box into its public
 * fields by layout id and view class. Unlike the detail binding, it wires no click handlers.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import butterknife.internal.Utils;

public class DailyActivityFragment_ViewBinding implements Unbinder {
  private DailyActivityFragment target;

  public DailyActivityFragment_ViewBinding(DailyActivityFragment target, View source) {
    this.target = target;
    target.listContent = Utils.findRequiredViewAsType(source, R.id.listContent, "field 'listContent'", RecyclerView.class);
    target.rlEmptybox = Utils.findRequiredViewAsType(source, R.id.rlEmptybox, "field 'rlEmptybox'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DailyActivityFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.listContent = null;
    target.rlEmptybox = null;
  }
}
