/*
 * Connects DailySummaryFragment to its inflated layout. The constructor finds the list, refresh
 * label, date label, prev/next bar and empty box by id and assigns them to the fragment's fields.
 * It then attaches click listeners that forward to the fragment's action methods. This must run
 * before the fragment touches those fields, which onCreateView arranges through ButterKnife.bind.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.R;

public class DailySummaryFragment_ViewBinding implements Unbinder {
  private DailySummaryFragment target;

  public DailySummaryFragment_ViewBinding(final DailySummaryFragment target, View source) {
    this.target = target;
    // Each lookup throws if the id is missing or the view has another type, so layout mismatches
    // surface at bind time.
    target.listItems = Utils.findRequiredViewAsType(source, R.id.listItems, "field 'listItems'", RecyclerView.class);
    target.txtRefresh = Utils.findRequiredViewAsType(source, R.id.txtRefresh, "field 'txtRefresh'", TextView.class);
    target.tDateData = Utils.findRequiredViewAsType(source, R.id.tDateData, "field 'tDateData'", TextView.class);
    target.llPrevNextContainer = Utils.findRequiredViewAsType(source, R.id.llPrevNextContainer, "field 'llPrevNextContainer'", LinearLayout.class);
    target.rlEmptybox = Utils.findRequiredViewAsType(source, R.id.rlEmptybox, "field 'rlEmptybox'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.llDate, "method 'actionDate'");
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not open two
    // date pickers or start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRefresh, "method 'actionRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionRefresh(p0);
      }
    });
    // The centered refresh control calls actionRefreshCenter, which runs the same reload as
    // rlRefresh.
    view = Utils.findRequiredView(source, R.id.rlRefreshCenter, "method 'actionRefreshCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionRefreshCenter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPrevChild, "method 'actionPrevChild'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionPrevChild(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlNextChild, "method 'actionNextChild'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionNextChild(p0);
      }
    });
    // actionBack takes no arguments, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBack();
      }
    });
  }

  @Override
  public void unbind() {
    DailySummaryFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.listItems = null;
    target.txtRefresh = null;
    target.tDateData = null;
    target.llPrevNextContainer = null;
    target.rlEmptybox = null;
  }
}
