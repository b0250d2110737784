/*
 * Binds the classroom screen's views to ClassroomFragment fields: the header, the room title row
 * with its icon and text, the pull-to-refresh list and the floating add menu. The preview title is
 * both a field and a click target, and a debounced tap on it calls actionRoomPreview. Every lookup
 * is required, so a layout without one of these ids fails when the binding is built.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.uicomponent.FloatingActionMenu;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.uicomponent.pulltorefresh.PullToRefreshRecyclerView;

public class ClassroomFragment_ViewBinding implements Unbinder {
  private ClassroomFragment target;

  private View viewTxtPreviewTitle;

  @SuppressWarnings("unchecked")
  public ClassroomFragment_ViewBinding(ClassroomFragment target, View source) {
    this.target = target;

    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txtPreviewTitle, "field 'txtPreviewTitle' and method 'actionRoomPreview'");
    target.txtPreviewTitle = Utils.castView(view, R.id.txtPreviewTitle, "field 'txtPreviewTitle'", TextView.class);
    viewTxtPreviewTitle = view;
    // Unlike the other handlers in these bindings, this one passes the clicked view itself through
    // to actionRoomPreview.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.actionRoomPreview(view);
      }
    });
    target.llRoomTitleContent = Utils.findRequiredViewAsType(source, R.id.llRoomTitleContent, "field 'llRoomTitleContent'", LinearLayout.class);
    target.ivTitleIcon = Utils.findRequiredViewAsType(source, R.id.ivTitleIcon, "field 'ivTitleIcon'", ImageView.class);
    target.txtRoomTitle = Utils.findRequiredViewAsType(source, R.id.txtRoomTitle, "field 'txtRoomTitle'", TextView.class);
    // The view is typed as the custom PullToRefreshRecyclerView, so the view with the recyclerView
    // id must be of that class or the cast fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    target.menu_add = Utils.findRequiredViewAsType(source, R.id.menu_add, "field 'menu_add'", FloatingActionMenu.class);
  }

  @Override
  public void unbind() {
    ClassroomFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.rlHeader = null;
    target.txtPreviewTitle = null;
    target.llRoomTitleContent = null;
    target.ivTitleIcon = null;
    target.txtRoomTitle = null;
    target.recyclerView = null;
    target.menu_add = null;

    viewTxtPreviewTitle.setOnClickListener(null);
    viewTxtPreviewTitle = null;
  }
}
