/*
 * Fills the three view fields of a MilestonesFragment from its inflated layout by id, checking
 * each view's type. It attaches no click handlers, and a missing or mistyped view fails at
 * construction rather than leaving a null field.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.R;

public class MilestonesFragment_ViewBinding implements Unbinder {
  public MilestonesFragment_ViewBinding(MilestonesFragment target, View source) {
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtHeader, "field 'txtHeader'", TextView.class);
    target.listChildren = Utils.findRequiredViewAsType(source, R.id.listChildren, "field 'listChildren'", RecyclerView.class);
    target.rlEmptybox = Utils.findRequiredViewAsType(source, R.id.rlEmptybox, "field 'rlEmptybox'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Bound views are kept for the lifetime of the view.
  }
}
