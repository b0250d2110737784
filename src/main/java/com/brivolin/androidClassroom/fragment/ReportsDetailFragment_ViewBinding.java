/*
 * Connects a ReportsDetailFragment to its inflated layout. It looks up the header, the list and
 * the empty box by id, and the lookup fails if a view is missing or has another type. It also
 * attaches a debounced click listener on the back area that calls actionBack.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.R;

public class ReportsDetailFragment_ViewBinding implements Unbinder {
  private ReportsDetailFragment target;

  private View viewBack;

  public ReportsDetailFragment_ViewBinding(ReportsDetailFragment target, View source) {
    this.target = target;
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtHeader, "field 'txtHeader'", TextView.class);
    target.listChildren = Utils.findRequiredViewAsType(source, R.id.listChildren, "field 'listChildren'", RecyclerView.class);
    target.rlEmptybox = Utils.findRequiredViewAsType(source, R.id.rlEmptybox, "field 'rlEmptybox'", RelativeLayout.class);
    // The back area has no field on the fragment; it is kept here so that its click listener can
    // be attached and later removed.
    viewBack = Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'");
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBack();
      }
    }
    );
  }

  @Override
  public void unbind() {
    // Release the bound views and listeners
    ReportsDetailFragment target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;
    target.txtHeader = null;
    target.listChildren = null;
    target.rlEmptybox = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
