package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AttendanceHistoryFragment_ViewBinding implements Unbinder {

    public AttendanceHistoryFragment_ViewBinding(final AttendanceHistoryFragment target, View source) {
        View view;
        target.txtCheckInHistory = Utils.findRequiredViewAsType(source, R.id.txtCheckInHistory, "field 'txtCheckInHistory'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txtCheckInDate, "field 'txtCheckInDate' and method 'actionChangeDate'");
        target.txtCheckInDate = Utils.castView(view, R.id.txtCheckInDate, "field 'txtCheckInDate'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionChangeDate();
            }
        });
        target.llCheckInHistoryList = Utils.findRequiredViewAsType(source, R.id.llCheckInHistoryList, "field 'llCheckInHistoryList'", LinearLayout.class);
        target.llCheckInDetails = Utils.findRequiredViewAsType(source, R.id.llCheckInDetails, "field 'llCheckInDetails'", LinearLayout.class);
        Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionBack();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
