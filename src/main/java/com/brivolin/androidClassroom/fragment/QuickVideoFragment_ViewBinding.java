/*
 * Binds QuickVideoFragment to its layout: three input views are written into the fragment, and
 * each of the three compress buttons gets a listener built from the fragment and index 0, 1 or 2,
 * in button order. The buttons are kept in fields so unbind can detach their listeners later.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import butterknife.internal.Utils;

public class QuickVideoFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor; it is the only state unbind checks before clearing.
   */
  private QuickVideoFragment target;

  private View btnCompressVideo1;

  private View btnCompressVideo2;

  private View btnCompressVideo3;

  public QuickVideoFragment_ViewBinding(QuickVideoFragment target, View source) {
    this.target = target;
    // Each lookup throws if the id is missing from source or the view has another type.
    target.txtSelectedPath = Utils.findRequiredViewAsType(source, R.id.txtSelectedPath, "field 'txtSelectedPath'", TextView.class);
    target.editOutputPath = Utils.castView(Utils.findRequiredView(source, R.id.editOutputPath, "field 'editOutputPath'"), R.id.editOutputPath, "field 'editOutputPath'", EditText.class);
    target.editBitrate = Utils.castView(Utils.findRequiredView(source, R.id.editBitrate, "field 'editBitrate'"), R.id.editBitrate, "field 'editBitrate'", EditText.class);
    View btnCompressVideo1;
    btnCompressVideo1 = Utils.findRequiredView(source, R.id.btnCompressVideo1,
        "method 'actionCompressHigh'");
    btnCompressVideo1.setOnClickListener(new QuickVideoCompressClickListener(target, 0));
    this.btnCompressVideo1 = btnCompressVideo1;
    View btnCompressVideo2;
    btnCompressVideo2 = Utils.findRequiredView(source, R.id.btnCompressVideo2,
        "method 'actionCompressMedium'");
    btnCompressVideo2.setOnClickListener(new QuickVideoCompressClickListener(target, 1));
    this.btnCompressVideo2 = btnCompressVideo2;
    View btnCompressVideo3;
    btnCompressVideo3 = Utils.findRequiredView(source, R.id.btnCompressVideo3,
        "method 'actionCompressLow'");
    btnCompressVideo3.setOnClickListener(new QuickVideoCompressClickListener(target, 2));
    this.btnCompressVideo3 = btnCompressVideo3;
  }

  /**
   * Unbind clears the bound fields and click listeners so the views can be released.
   */
  @Override
  public void unbind() {
    QuickVideoFragment target = this.target;
    // A repeated call returns quietly here instead of throwing.
    if (target == null) return;
    this.target = null;
    target.txtSelectedPath = null;
    target.editOutputPath = null;
    target.editBitrate = null;
    // Detaches the listeners set in the constructor, then drops the button references.
    btnCompressVideo1.setOnClickListener(null);
    btnCompressVideo1 = null;
    btnCompressVideo2.setOnClickListener(null);
    btnCompressVideo2 = null;
    btnCompressVideo3.setOnClickListener(null);
    btnCompressVideo3 = null;
  }
}
