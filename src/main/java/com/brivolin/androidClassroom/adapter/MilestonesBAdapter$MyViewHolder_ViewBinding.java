/*
 * Assigns each view field of a MilestonesBAdapter.MyViewHolder from the row view, passing the
 * layout id, a field label and the expected view class for each. The ids must exist in the
 * item_dailyactivityb layout that the adapter inflates, with matching view types. contentContainer
 * is expected to be a LinearLayout, and the image a plain ImageView.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import butterknife.internal.Utils;

public class MilestonesBAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public MilestonesBAdapter$MyViewHolder_ViewBinding(final MilestonesBAdapter.MyViewHolder target,
      View source) {
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    target.imgItem = Utils.findRequiredViewAsType(source, R.id.imgItem, "field 'imgItem'", ImageView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);
    target.txtItem = Utils.findRequiredViewAsType(source, R.id.txtItem, "field 'txtItem'", TextView.class);
    target.txtItemDescription1 = Utils.findRequiredViewAsType(source, R.id.txtItemDescription1, "field 'txtItemDescription1'", TextView.class);
    target.txtItemDescription2 = Utils.findRequiredViewAsType(source, R.id.txtItemDescription2, "field 'txtItemDescription2'", TextView.class);
    target.imgRightArrow = Utils.findRequiredViewAsType(source, R.id.imgRightArrow, "field 'imgRightArrow'", ImageView.class);
    target.rlSeparator = Utils.findRequiredViewAsType(source, R.id.rlSeparator, "field 'rlSeparator'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
