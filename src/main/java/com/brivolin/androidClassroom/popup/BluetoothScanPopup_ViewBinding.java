/*
 * Connects BluetoothScanPopup's annotated fields and click methods to views in its layout, and
 * disconnects them again. The constructor looks up each id under source with a required,
 * type-checked lookup that throws when a view is missing. It also wires the Cancel and Scan
 * buttons to debounced listeners that pass the clicked view to actionCancel and actionScan. unbind
 * can run only once; it drops target and nulls every bound field.
 */
package com.brivolin.androidClassroom.popup;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BluetoothScanPopup_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private BluetoothScanPopup target;

  private View viewBtnCancel;

  private View viewBtnScan;

  public BluetoothScanPopup_ViewBinding(BluetoothScanPopup target, View source) {
    this.target = target;

    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);
    target.popupContainer = Utils.findRequiredViewAsType(source, R.id.popupContainer, "field 'popupContainer'", LinearLayout.class);
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtHeader, "field 'txtHeader'", TextView.class);
    target.bottomSeparator = Utils.findRequiredViewAsType(source, R.id.bottomSeparator, "field 'bottomSeparator'", RelativeLayout.class);
    target.cancelContainer = Utils.findRequiredViewAsType(source, R.id.cancelContainer, "field 'cancelContainer'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'actionCancel'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionCancel(v);
      }
    });
    target.submitContainer = Utils.findRequiredViewAsType(source, R.id.submitContainer, "field 'submitContainer'", RelativeLayout.class);
    // The Scan button is stored in btnScan and also receives the click handler, so a rapid second
    // tap is debounced rather than toggling discovery twice.
    view = Utils.findRequiredView(source, R.id.btnScan, "field 'btnScan' and method 'actionScan'");
    target.btnScan = Utils.castView(view, R.id.btnScan, "field 'btnScan'", Button.class);
    viewBtnScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionScan(v);
      }
    });
    target.llOutput = Utils.findRequiredViewAsType(source, R.id.llOutput, "field 'llOutput'", LinearLayout.class);
    target.svOutput = Utils.findRequiredViewAsType(source, R.id.svOutput, "field 'svOutput'", ScrollView.class);
  }

  @Override
  public void unbind() {
    BluetoothScanPopup target = this.target;
    // Throws on a second call because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentContainer = null;
    target.popupContainer = null;
    target.txtHeader = null;
    target.bottomSeparator = null;
    target.cancelContainer = null;
    target.btnCancel = null;
    target.submitContainer = null;
    target.btnScan = null;
    target.llOutput = null;
    target.svOutput = null;

    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnScan.setOnClickListener(null);
    viewBtnScan = null;
  }
}
