/*
 * Binds the eight views of a milestone indicator row onto the holder's fields by id, including the
 * content container whose padding the adapter sets. ButterKnife.bind in the holder's constructor
 * runs it once for each holder created.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.R;

public class MilestoneBIndicatorsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public MilestoneBIndicatorsAdapter$MyViewHolder_ViewBinding(final MilestoneBIndicatorsAdapter.MyViewHolder target,
      View source) {
    // Each lookup stops with an error naming the field if the id is missing or the view has a
    // different type; onCreateViewHolder inflates item_dailyactivityb, so that layout must contain
    // all eight ids.
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    target.imgItem = Utils.findRequiredViewAsType(source, R.id.imgItem, "field 'imgItem'", ImageView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);
    target.txtItem = Utils.findRequiredViewAsType(source, R.id.txtItem, "field 'txtItem'", TextView.class);
    target.txtItemDescription1 = Utils.findRequiredViewAsType(source, R.id.txtItemDescription1, "field 'txtItemDescription1'", TextView.class);
    target.txtItemDescription2 = Utils.findRequiredViewAsType(source, R.id.txtItemDescription2, "field 'txtItemDescription2'", TextView.class);
    target.imgRightArrow = Utils.findRequiredViewAsType(source, R.id.imgRightArrow, "field 'imgRightArrow'", ImageView.class);
    target.rlSeparator = Utils.findRequiredViewAsType(source, R.id.rlSeparator, "field 'rlSeparator'", RelativeLayout.class);
  }

  /**
   * No references are released on unbind, so the holder keeps its views.
   */
  @Override
  public void unbind() {
  }
}
