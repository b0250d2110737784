/*
 * Connects a FormsFragment to its inflated layout. The constructor fills the fragment's view
 * fields by resource id and attaches click listeners that call actionBack, actionSave and
 * actionCancel. unbind undoes all of this. The three clickable views are kept in fields only so
 * that unbind can detach their listeners, and unbind may run once.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.uicomponent.TouchWebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FormsFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; a second unbind call sees that null and is rejected.
   */
  public FormsFragment target;

  public View viewRlBack;

  public View viewRlSave;

  public View viewRlCancel;

  public FormsFragment_ViewBinding(final FormsFragment target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", TouchWebView.class);
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtHeader, "field 'txtHeader'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    // rlBack is both a field and a click target, so the view is fetched once and used for both.
    view = Utils.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'actionBack'");
    target.rlBack = Utils.castView(view, R.id.rlBack, "field 'rlBack'", RelativeLayout.class);
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.actionBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSave, "method 'actionSave'");
    viewRlSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.actionSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCancel, "method 'actionCancel'");
    viewRlCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.actionCancel();
      }
    });
  }

  @Override
  public void unbind() {
    FormsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before any other step, so a repeated unbind throws at the guard above
    // instead of touching released views.
    this.target = null;

    target.webView = null;
    target.txtHeader = null;
    target.llBottom = null;
    target.rlBack = null;

    // Removing each listener drops the anonymous class that captures target, so the views stop
    // pointing at the fragment.
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewRlSave.setOnClickListener(null);
    viewRlSave = null;
    viewRlCancel.setOnClickListener(null);
    viewRlCancel = null;
  }
}
