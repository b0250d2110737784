package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import butterknife.internal.Utils;

/**
 * Binds the compress screen's fields and its three buttons; each lookup is required.
 */
public class QuickVideoFragment_ViewBinding implements Unbinder {
  public QuickVideoFragment_ViewBinding(QuickVideoFragment target, View source) {
    target.txtSelectedPath = Utils.findRequiredViewAsType(source, R.id.txtSelectedPath, "field 'txtSelectedPath'", TextView.class);
    target.editOutputPath = Utils.castView(Utils.findRequiredView(source, R.id.editOutputPath, "field 'editOutputPath'"), R.id.editOutputPath, "field 'editOutputPath'", EditText.class);
    target.editBitrate = Utils.castView(Utils.findRequiredView(source, R.id.editBitrate, "field 'editBitrate'"), R.id.editBitrate, "field 'editBitrate'", EditText.class);
    View btnCompressVideo1;
    btnCompressVideo1 = Utils.findRequiredView(source, R.id.btnCompressVideo1,
        "method 'actionCompressHigh'");
    // The listener index selects the handler: 0 high, 1 medium, 2 low. Button 1 is high and button
    // 3 is low.
    btnCompressVideo1.setOnClickListener(new QuickVideoCompressClickListener(target, 0));
    View btnCompressVideo2;
    btnCompressVideo2 = Utils.findRequiredView(source, R.id.btnCompressVideo2,
        "method 'actionCompressMedium'");
    btnCompressVideo2.setOnClickListener(new QuickVideoCompressClickListener(target, 1));
    View btnCompressVideo3;
    btnCompressVideo3 = Utils.findRequiredView(source, R.id.btnCompressVideo3,
        "method 'actionCompressLow'");
    btnCompressVideo3.setOnClickListener(new QuickVideoCompressClickListener(target, 2));
  }

  /**
   * Unbind releases nothing; the bound views stay referenced by the fragment.
   */
  @Override
  public void unbind() {
  }
}
