/*
 * Binds a GalleryFragment to its inflated layout: the constructor looks up six views by id and
 * writes them into the fragment's fields, then attaches click listeners to three row views, each
 * built from the fragment and a distinct index 0, 1 or 2. The row views are kept in this object's
 * own fields because unbind must reach them again to detach those listeners. The target field
 * records whether the binding is still live.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import butterknife.internal.Utils;

public class GalleryFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses the null value to detect a
   * repeated call.
   */
  private GalleryFragment target;

  /**
   * Held only so unbind can clear the listener set in the constructor; the same holds for the two
   * fields below.
   */
  private View viewRlCancel;

  private View viewRlSelectAll;

  private View viewRlDeleteSelected;

  public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
    this.target = target;
    // Each lookup throws if the id is missing from source, and the cast throws if the view has
    // another type, so binding fails here rather than at first use.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.mediaItems = Utils.castView(Utils.findRequiredView(source, R.id.mediaItems, "field 'mediaItems'"), R.id.mediaItems, "field 'mediaItems'", GridView.class);
    target.txtCancel = Utils.castView(Utils.findRequiredView(source, R.id.txtCancel, "field 'txtCancel'"), R.id.txtCancel, "field 'txtCancel'", TextView.class);
    target.txtSelectAll = Utils.castView(Utils.findRequiredView(source, R.id.txtSelectAll, "field 'txtSelectAll'"), R.id.txtSelectAll, "field 'txtSelectAll'", TextView.class);
    target.txtDeleteSelected = Utils.castView(Utils.findRequiredView(source, R.id.txtDeleteSelected, "field 'txtDeleteSelected'"), R.id.txtDeleteSelected, "field 'txtDeleteSelected'", TextView.class);
    target.llBottomContainer = Utils.castView(Utils.findRequiredView(source, R.id.llBottomContainer, "field 'llBottomContainer'"), R.id.llBottomContainer, "field 'llBottomContainer'", LinearLayout.class);
    View rlCancel;
    rlCancel = Utils.findRequiredView(source, R.id.rlCancel,
        "method 'actionCancel'");
    viewRlCancel = rlCancel;
    rlCancel.setOnClickListener(new GalleryClickListener(target, 0));
    View rlSelectAll;
    rlSelectAll = Utils.findRequiredView(source, R.id.rlSelectAll,
        "method 'actionSelectAll'");
    viewRlSelectAll = rlSelectAll;
    rlSelectAll.setOnClickListener(new GalleryClickListener(target, 1));
    View rlDeleteSelected;
    rlDeleteSelected = Utils.findRequiredView(source, R.id.rlDeleteSelected,
        "method 'actionDeleteSelected'");
    viewRlDeleteSelected = rlDeleteSelected;
    rlDeleteSelected.setOnClickListener(new GalleryClickListener(target, 2));
  }

  /**
   * Clears the fragment's view references and click listeners; a second call throws.
   */
  @Override
  public void unbind() {
    GalleryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard above still rejects a later call even if a line
    // below throws.
    this.target = null;

    target.txtTitle = null;
    target.mediaItems = null;
    target.txtCancel = null;
    target.txtSelectAll = null;
    target.txtDeleteSelected = null;
    target.llBottomContainer = null;

    viewRlCancel.setOnClickListener(null);
    viewRlCancel = null;
    viewRlSelectAll.setOnClickListener(null);
    viewRlSelectAll = null;
    viewRlDeleteSelected.setOnClickListener(null);
    viewRlDeleteSelected = null;
  }
}
