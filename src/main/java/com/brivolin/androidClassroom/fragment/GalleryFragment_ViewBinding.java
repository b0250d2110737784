package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import butterknife.internal.Utils;

/**
 * Binds the gallery layout's views and click targets onto the fragment; every lookup is required,
 * so a missing id fails during construction.
 */
public class GalleryFragment_ViewBinding implements Unbinder {
  public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.mediaItems = Utils.castView(Utils.findRequiredView(source, R.id.mediaItems, "field 'mediaItems'"), R.id.mediaItems, "field 'mediaItems'", GridView.class);
    target.txtCancel = Utils.castView(Utils.findRequiredView(source, R.id.txtCancel, "field 'txtCancel'"), R.id.txtCancel, "field 'txtCancel'", TextView.class);
    target.txtSelectAll = Utils.castView(Utils.findRequiredView(source, R.id.txtSelectAll, "field 'txtSelectAll'"), R.id.txtSelectAll, "field 'txtSelectAll'", TextView.class);
    target.txtDeleteSelected = Utils.castView(Utils.findRequiredView(source, R.id.txtDeleteSelected, "field 'txtDeleteSelected'"), R.id.txtDeleteSelected, "field 'txtDeleteSelected'", TextView.class);
    target.llBottomContainer = Utils.castView(Utils.findRequiredView(source, R.id.llBottomContainer, "field 'llBottomContainer'"), R.id.llBottomContainer, "field 'llBottomContainer'", LinearLayout.class);
    View rlCancel;
    rlCancel = Utils.findRequiredView(source, R.id.rlCancel,
        "method 'actionCancel'");
    // The integer tells the shared listener which action to run: 0 cancel, 1 select all, 2 delete
    // selected.
    rlCancel.setOnClickListener(new GalleryClickListener(target, 0));
    View rlSelectAll;
    rlSelectAll = Utils.findRequiredView(source, R.id.rlSelectAll,
        "method 'actionSelectAll'");
    rlSelectAll.setOnClickListener(new GalleryClickListener(target, 1));
    View rlDeleteSelected;
    rlDeleteSelected = Utils.findRequiredView(source, R.id.rlDeleteSelected,
        "method 'actionDeleteSelected'");
    rlDeleteSelected.setOnClickListener(new GalleryClickListener(target, 2));
  }

  /**
   * Nothing is released here, so the fragment keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
