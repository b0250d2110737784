/*
 * Binds the list view to ChecklistsFragment.listContent and fails at bind time if the layout has
 * no listContent id; no click handlers are wired for this screen.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.R;

public class ChecklistsFragment_ViewBinding implements Unbinder {

  @SuppressWarnings("unchecked")
  public ChecklistsFragment_ViewBinding(ChecklistsFragment target, View source) {
    target.listContent = Utils.findRequiredViewAsType(source, R.id.listContent, "field 'listContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
