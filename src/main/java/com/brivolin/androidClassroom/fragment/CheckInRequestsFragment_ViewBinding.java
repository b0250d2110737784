/*
 * Looks up each annotated view by id and stores it in the fragment's public fields. It then
 * attaches click listeners that call actionCheckIns, actionCheckOuts and actionFilter.
 * ButterKnife.bind in onCreateView runs this constructor, so the fields are ready before
 * InitScreen uses them.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.uicomponent.pulltorefresh.PullToRefreshRecyclerView;

public class CheckInRequestsFragment_ViewBinding implements Unbinder {
    private CheckInRequestsFragment target;

    private View viewCheckIns;

    private View viewCheckOuts;

    private View viewFilter;

    /**
     * findRequired lookups throw if an id is missing from the layout, so a layout change that
     * drops one of these views fails at bind time.
     */
    public CheckInRequestsFragment_ViewBinding(CheckInRequestsFragment target, View source) {
        this.target = target;
        target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtHeader, "field 'txtHeader'", TextView.class);
        target.txtEmptyRequest = Utils.findRequiredViewAsType(source, R.id.txtEmptyRequest, "field 'txtEmptyRequest'", TextView.class);
        target.listContent = Utils.findRequiredViewAsType(source, R.id.listContent, "field 'listContent'", PullToRefreshRecyclerView.class);
        target.txtCheckIns = Utils.findRequiredViewAsType(source, R.id.txtCheckIns, "field 'txtCheckIns'", TextView.class);
        target.txtCheckOuts = Utils.findRequiredViewAsType(source, R.id.txtCheckOuts, "field 'txtCheckOuts'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rlCheckIns, "method 'actionCheckIns'");
        viewCheckIns = view;
        // DebouncingOnClickListener ignores taps that arrive right after another one, so a quick
        // double tap doesn't run the action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.actionCheckIns();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlCheckOuts, "method 'actionCheckOuts'");
        viewCheckOuts = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.actionCheckOuts();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlFilter, "method 'actionFilter'");
        viewFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.actionFilter();
            }
        });
    }

    /**
     * Clears the fragment's view references and removes the click listeners.
     */
    @Override
    public void unbind() {
        CheckInRequestsFragment target = this.target;
        if (target == null) return;
        this.target = null;

        target.txtHeader = null;
        target.txtEmptyRequest = null;
        target.listContent = null;
        target.txtCheckIns = null;
        target.txtCheckOuts = null;

        viewCheckIns.setOnClickListener(null);
        viewCheckIns = null;
        viewCheckOuts.setOnClickListener(null);
        viewCheckOuts = null;
        viewFilter.setOnClickListener(null);
        viewFilter = null;
    }

}
