/*
 * Links each field of QueueAdapter.MyViewHolder to its view in a queue row. The constructor
 * assigns all eight fields, each from a c_2.c call that receives the row view, the view's resource
 * id, a text naming the field, and the class the field expects.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import d.b.c_2;

public class QueueAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public QueueAdapter$MyViewHolder_ViewBinding(QueueAdapter.MyViewHolder holder, View view) {
    holder.rlContainer = c_2.c(view, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    holder.rlSeperator = c_2.c(view, R.id.rlSeperator, "field 'rlSeperator'", RelativeLayout.class);
    holder.contentContainer = c_2.c(view, R.id.contentContainer, "field 'contentContainer'", RelativeLayout.class);
    holder.imgLogo = c_2.c(view, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    holder.imgDelete = c_2.c(view, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    holder.txtName = c_2.c(view, R.id.txtName, "field 'txtName'", TextView.class);
    holder.txtAction = c_2.c(view, R.id.txtAction, "field 'txtAction'", TextView.class);
    holder.txtTime = c_2.c(view, R.id.txtTime, "field 'txtTime'", TextView.class);
  }

  /**
   * unbind does nothing, so the holder keeps its view references.
   */
  @Override
  public void unbind() {
  }
}
