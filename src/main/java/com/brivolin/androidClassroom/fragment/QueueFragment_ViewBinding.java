/*
 * Binds QueueFragment to its layout: txtTitle, queuedItems and txtRefresh are required views cast
 * to their types. The rlRefresh area gets a debounced listener that passes the tapped view to
 * actionRefresh. Binding must finish before InitScreen, which reads these fields.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QueueFragment_ViewBinding implements Unbinder {
  public QueueFragment_ViewBinding(final QueueFragment target, View source) {
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.queuedItems = Utils.findRequiredViewAsType(source, R.id.queuedItems, "field 'queuedItems'", RecyclerView.class);
    target.txtRefresh = Utils.findRequiredViewAsType(source, R.id.txtRefresh, "field 'txtRefresh'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.rlRefresh, "method 'actionRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionRefresh(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
