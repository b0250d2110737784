/*
 * Fills the six view fields of a ClassroomAdapter.MyViewHolder from a source view in its
 * constructor and implements ButterKnife's Unbinder interface.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.uicomponent.ShadowLayout;

import butterknife.internal.Utils;

import org.apmem.tools.layouts.FlowLayout;

public class ClassroomAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ClassroomAdapter.MyViewHolder target;

  public ClassroomAdapter$MyViewHolder_ViewBinding(final ClassroomAdapter.MyViewHolder target,
      View source) {
    this.target = target;
    // Each field gets one call with the source view, its resource id, a description naming the
    // field and the view class expected.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout
        .class);
    target.txtItemHeader = Utils.findRequiredViewAsType(source, R.id.txtItemHeader, "field 'txtItemHeader'", TextView
        .class);
    target.txtItemSubHeader = Utils.findRequiredViewAsType(source, R.id.txtItemSubHeader, "field 'txtItemSubHeader'", TextView
        .class);
    target.llItemHeader = Utils.findRequiredViewAsType(source, R.id.llItemHeader, "field 'llItemHeader'", LinearLayout
        .class);
    target.llChildsContainer = Utils.findRequiredViewAsType(source, R.id.llChildsContainer, "field 'llChildsContainer'", FlowLayout
        .class);
    target.shadowLayout = Utils.findRequiredViewAsType(source, R.id.shadowLayout, "field 'shadowLayout'", ShadowLayout
        .class);
  }

  @Override
  public void unbind() {
    ClassroomAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.txtItemHeader = null;
    target.txtItemSubHeader = null;
    target.llItemHeader = null;
    target.llChildsContainer = null;
    target.shadowLayout = null;
  }
}
