/*
 * Connects a ReportsFragment to its layout by finding the list view by id; the lookup fails if the
 * view is missing or is not a RecyclerView.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.R;

public class ReportsFragment_ViewBinding implements Unbinder {
  public ReportsFragment_ViewBinding(ReportsFragment target, View source) {
    target.listContent = Utils.findRequiredViewAsType(source, R.id.listContent, "field 'listContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The bound views are not released here
  }
}
