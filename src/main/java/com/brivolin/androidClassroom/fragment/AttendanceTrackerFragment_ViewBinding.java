package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import d.b.b_2;
import d.b.c_2;

public class AttendanceTrackerFragment_ViewBinding implements Unbinder {

    public AttendanceTrackerFragment_ViewBinding(final AttendanceTrackerFragment target, View source) {
        View view;
        target.txtHeader = c_2.c(source, R.id.txtHeader, "field 'txtHeader'", TextView.class);
        target.recyclerView = c_2.c(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.rlEmptybox = c_2.c(source, R.id.rlEmptybox, "field 'rlEmptybox'", RelativeLayout.class);
        view = c_2.b(source, R.id.llBottomContainer, "method 'actionRefresh'");
        view.setOnClickListener(new b_2() {
            @Override
            public void doClick(View v) {
                target.actionRefresh();
            }
        });
    }
}
