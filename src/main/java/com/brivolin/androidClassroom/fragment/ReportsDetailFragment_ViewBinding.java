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
  public ReportsDetailFragment_ViewBinding(ReportsDetailFragment target, View source) {
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtHeader, "field 'txtHeader'", TextView.class);
    target.listChildren = Utils.findRequiredViewAsType(source, R.id.listChildren, "field 'listChildren'", RecyclerView.class);
    target.rlEmptybox = Utils.findRequiredViewAsType(source, R.id.rlEmptybox, "field 'rlEmptybox'", RelativeLayout.class);
    // The back area has no field of its own; it is found here only so that its click listener can
    // be attached.
    Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBack();
      }
    }
    );
  }

  @Override
  public void unbind() {
    // The bound views and listeners are not released here
  }
}
