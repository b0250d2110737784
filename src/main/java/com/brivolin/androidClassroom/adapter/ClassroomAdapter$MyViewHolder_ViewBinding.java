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

import d.b.c_2;

import org.apmem.tools.layouts.FlowLayout;

public class ClassroomAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public ClassroomAdapter$MyViewHolder_ViewBinding(final ClassroomAdapter.MyViewHolder target,
      View source) {
    // Each field gets one call with the source view, its resource id, a description naming the
    // field and the view class expected.
    target.llContainer = c_2.c(source, R.id.llContainer, "field 'llContainer'", LinearLayout
        .class);
    target.txtItemHeader = c_2.c(source, R.id.txtItemHeader, "field 'txtItemHeader'", TextView
        .class);
    target.txtItemSubHeader = c_2.c(source, R.id.txtItemSubHeader, "field 'txtItemSubHeader'", TextView
        .class);
    target.llItemHeader = c_2.c(source, R.id.llItemHeader, "field 'llItemHeader'", LinearLayout
        .class);
    target.llChildsContainer = c_2.c(source, R.id.llChildsContainer, "field 'llChildsContainer'", FlowLayout
        .class);
    target.shadowLayout = c_2.c(source, R.id.shadowLayout, "field 'shadowLayout'", ShadowLayout
        .class);
  }
}
