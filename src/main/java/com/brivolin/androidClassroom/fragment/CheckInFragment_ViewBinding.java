package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView;

import d.b.b_2;
import d.b.c_2;

public class CheckInFragment_ViewBinding implements Unbinder {

    public CheckInFragment_ViewBinding(final CheckInFragment target, View source) {
        View view;
        target.llCheckInDetails = c_2.c(source, R.id.llCheckInDetails, "field 'llCheckInDetails'", LinearLayout.class);
        target.txtCheckInStatus = c_2.c(source, R.id.txtCheckInStatus, "field 'txtCheckInStatus'", TextView.class);
        target.imgUserPhoto = c_2.c(source, R.id.imgUserPhoto, "field 'imgUserPhoto'", AvatarView.class);
        target.txtProfileName = c_2.c(source, R.id.txtProfileName, "field 'txtProfileName'", TextView.class);
        target.txtProfileType = c_2.c(source, R.id.txtProfileType, "field 'txtProfileType'", TextView.class);
        target.txtProfileCheckInTime = c_2.c(source, R.id.txtProfileCheckInTime, "field 'txtProfileCheckInTime'", TextView.class);
        target.txtCheckIn1 = c_2.c(source, R.id.txtCheckIn1, "field 'txtCheckIn1'", TextView.class);
        target.txtCheckIn2 = c_2.c(source, R.id.txtCheckIn2, "field 'txtCheckIn2'", TextView.class);
        target.txtCheckIn3 = c_2.c(source, R.id.txtCheckIn3, "field 'txtCheckIn3'", TextView.class);
        target.txtCheckInHistory = c_2.c(source, R.id.txtCheckInHistory, "field 'txtCheckInHistory'", TextView.class);
        view = c_2.b(source, R.id.txtCheckInDate, "field 'txtCheckInDate' and method 'actionCheckInDate'");
        target.txtCheckInDate = c_2.a(view, R.id.txtCheckInDate, "field 'txtCheckInDate'", TextView.class);
        view.setOnClickListener(new b_2() {
            @Override
            public void doClick(View v) {
                target.actionCheckInDate(v);
            }
        });
        target.llCheckInHistoryList = c_2.c(source, R.id.llCheckInHistoryList, "field 'llCheckInHistoryList'", LinearLayout.class);
        target.txtCheckIn = c_2.c(source, R.id.txtCheckIn, "field 'txtCheckIn'", TextView.class);
        target.txtCheckOut = c_2.c(source, R.id.txtCheckOut, "field 'txtCheckOut'", TextView.class);
        target.txtLogout = c_2.c(source, R.id.txtLogout, "field 'txtLogout'", TextView.class);
        view = c_2.b(source, R.id.llCheckedIn, "field 'llCheckedIn' and method 'actionChangeRoom'");
        target.llCheckedIn = c_2.a(view, R.id.llCheckedIn, "field 'llCheckedIn'", LinearLayout.class);
        view.setOnClickListener(new b_2() {
            @Override
            public void doClick(View v) {
                target.actionChangeRoom(v);
            }
        });
        target.txtCheckedIn = c_2.c(source, R.id.txtCheckedIn, "field 'txtCheckedIn'", TextView.class);
        target.txtCheckedInRoom = c_2.c(source, R.id.txtCheckedInRoom, "field 'txtCheckedInRoom'", TextView.class);
        view = c_2.b(source, R.id.rlCheckIn, "field 'rlCheckIn' and method 'actionCheckIn'");
        target.rlCheckIn = c_2.a(view, R.id.rlCheckIn, "field 'rlCheckIn'", RelativeLayout.class);
        view.setOnClickListener(new b_2() {
            @Override
            public void doClick(View v) {
                target.actionCheckIn(v);
            }
        });
        target.llCheckOut = c_2.c(source, R.id.llCheckOut, "field 'llCheckOut'", LinearLayout.class);
        view = c_2.b(source, R.id.rlCheckOut, "method 'actionCheckOut'");
        view.setOnClickListener(new b_2() {
            @Override
            public void doClick(View v) {
                target.actionCheckOut(v);
            }
        });
        view = c_2.b(source, R.id.rlLogout, "method 'actionLogout'");
        view.setOnClickListener(new b_2() {
            @Override
            public void doClick(View v) {
                target.actionLogout(v);
            }
        });
    }
}
