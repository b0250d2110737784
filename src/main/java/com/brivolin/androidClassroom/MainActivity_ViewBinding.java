/*
 * Binds MainActivity's drawer, menu container, fragment container, header scroll view, header row
 * and offline label from source. It then gives four header entries debounced click listeners that
 * call the matching header actions. Every lookup is required, so a layout without any one of these
 * ids makes the constructor throw.
 */
package com.brivolin.androidClassroom;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // The layout id drawer_layout maps to the field mDrawerLayout, and navdrawer maps to
    // mMenuContainer; the ids and field names differ.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mMenuContainer = Utils.findRequiredViewAsType(source, R.id.navdrawer, "field 'mMenuContainer'", RelativeLayout.class);
    target.fragment_container = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragment_container'", FrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", HorizontalScrollView.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.llHeader, "field 'llHeader'", LinearLayout.class);
    target.txtOfflineMode = Utils.findRequiredViewAsType(source, R.id.txtOfflineMode, "field 'txtOfflineMode'", TextView.class);
    View view;
    // The header entries are not stored in fields; only their clicks are routed. The medications
    // entry calls actionHeaderHealth.
    view = Utils.findRequiredView(source, R.id.llHeaderMedications, "method 'actionHeaderHealth'");
    // target is not declared final but is never reassigned, so the anonymous listener can still
    // capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.actionHeaderHealth();
      }
    });
    view = Utils.findRequiredView(source, R.id.llHeaderMessages, "method 'actionHeaderMessages'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.actionHeaderMessages();
      }
    });
    view = Utils.findRequiredView(source, R.id.llHeaderReports, "method 'actionHeaderReports'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.actionHeaderReports();
      }
    });
    view = Utils.findRequiredView(source, R.id.llHeaderChecklists, "method 'actionHeaderChecklists'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.actionHeaderChecklists();
      }
    });
  }

  /**
   * Empty body; the fields and listeners bound above stay in place.
   */
  @CallSuper
  public void unbind() {
  }
}
