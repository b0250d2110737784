/*
 * Wires an AttendanceHistoryFragment to its inflated layout. The constructor looks up each
 * required view by id, stores it in the fragment's fields, and attaches debounced click handlers
 * that call actionChangeDate and actionBack. unbind reverses this by nulling those fields and
 * detaching both listeners, so it has to run after the constructor has finished.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AttendanceHistoryFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and unbind uses null to recognise a binding that is
     * already cleared.
     */
    private AttendanceHistoryFragment target;

    /**
     * These private copies let unbind reach the two clickable views after the fragment's own
     * fields have been nulled. The back area has no fragment field at all.
     */
    private View viewTxtCheckInDate;

    private View viewRlBack;

    public AttendanceHistoryFragment_ViewBinding(final AttendanceHistoryFragment target, View source) {
        this.target = target;

        View view;
        target.txtCheckInHistory = Utils.findRequiredViewAsType(source, R.id.txtCheckInHistory, "field 'txtCheckInHistory'", TextView.class);
        // A single lookup returns a plain View, which is both cast into the fragment field and
        // given the listener. If the id is absent, the lookup throws an error that includes the
        // description text.
        view = Utils.findRequiredView(source, R.id.txtCheckInDate, "field 'txtCheckInDate' and method 'actionChangeDate'");
        target.txtCheckInDate = Utils.castView(view, R.id.txtCheckInDate, "field 'txtCheckInDate'", TextView.class);
        viewTxtCheckInDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionChangeDate();
            }
        });
        target.llCheckInHistoryList = Utils.findRequiredViewAsType(source, R.id.llCheckInHistoryList, "field 'llCheckInHistoryList'", LinearLayout.class);
        target.llCheckInDetails = Utils.findRequiredViewAsType(source, R.id.llCheckInDetails, "field 'llCheckInDetails'", LinearLayout.class);
        // The back area is needed only for its click, so no fragment field receives it.
        view = Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'");
        viewRlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionBack();
            }
        });
    }

    @Override
    public void unbind() {
        AttendanceHistoryFragment target = this.target;
        // A second call returns quietly here, whereas CheckInFragment_ViewBinding throws in the
        // same situation.
        if (target == null) return;
        this.target = null;

        target.txtCheckInHistory = null;
        target.txtCheckInDate = null;
        target.llCheckInHistoryList = null;
        target.llCheckInDetails = null;

        // Clearing the listeners drops the anonymous handlers, and with them their reference to
        // the fragment.
        viewTxtCheckInDate.setOnClickListener(null);
        viewTxtCheckInDate = null;
        viewRlBack.setOnClickListener(null);
        viewRlBack = null;
    }
}
