package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import d.b.b_2;
import d.b.c_2;

public class AttendanceHistoryFragment_ViewBinding implements Unbinder {

    public AttendanceHistoryFragment_ViewBinding(final AttendanceHistoryFragment target, View source) {
        View view;
        target.txtCheckInHistory = c_2.c(source, R.id.txtCheckInHistory, "field 'txtCheckInHistory'", TextView.class);
        view = c_2.b(source, R.id.txtCheckInDate, "field 'txtCheckInDate' and method 'actionChangeDate'");
        target.txtCheckInDate = c_2.a(view, R.id.txtCheckInDate, "field 'txtCheckInDate'", TextView.class);
        view.setOnClickListener(new b_2() {
            @Override
            public void doClick(View v) {
                target.actionChangeDate();
            }
        });
        target.llCheckInHistoryList = c_2.c(source, R.id.llCheckInHistoryList, "field 'llCheckInHistoryList'", LinearLayout.class);
        target.llCheckInDetails = c_2.c(source, R.id.llCheckInDetails, "field 'llCheckInDetails'", LinearLayout.class);
        c_2.b(source, R.id.rlBack, "method 'actionBack'").setOnClickListener(new b_2() {
            @Override
            public void doClick(View v) {
                target.actionBack();
            }
        });
    }
}
