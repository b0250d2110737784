/*
 * Connects a CheckInFragment to its layout. The constructor resolves each required view by id into
 * the fragment's fields and attaches debounced click handlers to the date label, the checked-in
 * area and the check-in, check-out and logout areas. Those five clickable views are also kept in
 * private fields so unbind can detach their listeners after the fragment's references are cleared.
 * unbind may be called only once per binding: it nulls every bound field, then removes each
 * listener.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CheckInFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings are already cleared.
     */
    private CheckInFragment target;

    /**
     * This field and the four View fields below hold exactly the views that received click
     * listeners, one for each handler.
     */
    private View viewTxtCheckInDate;

    private View viewLlCheckedIn;

    private View viewRlCheckIn;

    private View viewRlCheckOut;

    private View viewRlLogout;

    public CheckInFragment_ViewBinding(final CheckInFragment target, View source) {
        this.target = target;

        View view;
        target.llCheckInDetails = Utils.findRequiredViewAsType(source, R.id.llCheckInDetails, "field 'llCheckInDetails'", LinearLayout.class);
        target.txtCheckInStatus = Utils.findRequiredViewAsType(source, R.id.txtCheckInStatus, "field 'txtCheckInStatus'", TextView.class);
        // A view of a different type at this id makes the lookup throw when the binding is built,
        // not later when the field is first used.
        target.imgUserPhoto = Utils.findRequiredViewAsType(source, R.id.imgUserPhoto, "field 'imgUserPhoto'", AvatarView.class);
        target.txtProfileName = Utils.findRequiredViewAsType(source, R.id.txtProfileName, "field 'txtProfileName'", TextView.class);
        target.txtProfileType = Utils.findRequiredViewAsType(source, R.id.txtProfileType, "field 'txtProfileType'", TextView.class);
        target.txtProfileCheckInTime = Utils.findRequiredViewAsType(source, R.id.txtProfileCheckInTime, "field 'txtProfileCheckInTime'", TextView.class);
        target.txtCheckIn1 = Utils.findRequiredViewAsType(source, R.id.txtCheckIn1, "field 'txtCheckIn1'", TextView.class);
        target.txtCheckIn2 = Utils.findRequiredViewAsType(source, R.id.txtCheckIn2, "field 'txtCheckIn2'", TextView.class);
        target.txtCheckIn3 = Utils.findRequiredViewAsType(source, R.id.txtCheckIn3, "field 'txtCheckIn3'", TextView.class);
        target.txtCheckInHistory = Utils.findRequiredViewAsType(source, R.id.txtCheckInHistory, "field 'txtCheckInHistory'", TextView.class);
        // One lookup serves both the field and the handler, so the description names both. If the
        // id is absent, the error mentions each of them.
        view = Utils.findRequiredView(source, R.id.txtCheckInDate, "field 'txtCheckInDate' and method 'actionCheckInDate'");
        target.txtCheckInDate = Utils.castView(view, R.id.txtCheckInDate, "field 'txtCheckInDate'", TextView.class);
        viewTxtCheckInDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike the history binding, these handlers pass the clicked view on to the
                // fragment's action methods.
                target.actionCheckInDate(v);
            }
        });
        target.llCheckInHistoryList = Utils.findRequiredViewAsType(source, R.id.llCheckInHistoryList, "field 'llCheckInHistoryList'", LinearLayout.class);
        target.txtCheckIn = Utils.findRequiredViewAsType(source, R.id.txtCheckIn, "field 'txtCheckIn'", TextView.class);
        target.txtCheckOut = Utils.findRequiredViewAsType(source, R.id.txtCheckOut, "field 'txtCheckOut'", TextView.class);
        target.txtLogout = Utils.findRequiredViewAsType(source, R.id.txtLogout, "field 'txtLogout'", TextView.class);
        // The checked-in area is both a fragment field and the trigger for actionChangeRoom.
        view = Utils.findRequiredView(source, R.id.llCheckedIn, "field 'llCheckedIn' and method 'actionChangeRoom'");
        target.llCheckedIn = Utils.castView(view, R.id.llCheckedIn, "field 'llCheckedIn'", LinearLayout.class);
        viewLlCheckedIn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionChangeRoom(v);
            }
        });
        target.txtCheckedIn = Utils.findRequiredViewAsType(source, R.id.txtCheckedIn, "field 'txtCheckedIn'", TextView.class);
        target.txtCheckedInRoom = Utils.findRequiredViewAsType(source, R.id.txtCheckedInRoom, "field 'txtCheckedInRoom'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlCheckIn, "field 'rlCheckIn' and method 'actionCheckIn'");
        target.rlCheckIn = Utils.castView(view, R.id.rlCheckIn, "field 'rlCheckIn'", RelativeLayout.class);
        viewRlCheckIn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionCheckIn(v);
            }
        });
        target.llCheckOut = Utils.findRequiredViewAsType(source, R.id.llCheckOut, "field 'llCheckOut'", LinearLayout.class);
        // The check-out and logout areas exist only as click targets. llCheckOut, txtCheckOut and
        // txtLogout are separate views bound above.
        view = Utils.findRequiredView(source, R.id.rlCheckOut, "method 'actionCheckOut'");
        viewRlCheckOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionCheckOut(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlLogout, "method 'actionLogout'");
        viewRlLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionLogout(v);
            }
        });
    }

    @Override
    public void unbind() {
        CheckInFragment target = this.target;
        // A second unbind throws here instead of returning silently as the history binding does.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared first, so if a later step throws, a repeat call still reports that the
        // bindings are already cleared.
        this.target = null;

        target.llCheckInDetails = null;
        target.txtCheckInStatus = null;
        target.imgUserPhoto = null;
        target.txtProfileName = null;
        target.txtProfileType = null;
        target.txtProfileCheckInTime = null;
        target.txtCheckIn1 = null;
        target.txtCheckIn2 = null;
        target.txtCheckIn3 = null;
        target.txtCheckInHistory = null;
        target.txtCheckInDate = null;
        target.llCheckInHistoryList = null;
        target.txtCheckIn = null;
        target.txtCheckOut = null;
        target.txtLogout = null;
        target.llCheckedIn = null;
        target.txtCheckedIn = null;
        target.txtCheckedInRoom = null;
        target.rlCheckIn = null;
        target.llCheckOut = null;

        // Listeners are removed after the fields are nulled, because these private copies are the
        // only references left to those views, including the check-out and logout areas that never
        // had fragment fields.
        viewTxtCheckInDate.setOnClickListener(null);
        viewTxtCheckInDate = null;
        viewLlCheckedIn.setOnClickListener(null);
        viewLlCheckedIn = null;
        viewRlCheckIn.setOnClickListener(null);
        viewRlCheckIn = null;
        viewRlCheckOut.setOnClickListener(null);
        viewRlCheckOut = null;
        viewRlLogout.setOnClickListener(null);
        viewRlLogout = null;
    }
}
