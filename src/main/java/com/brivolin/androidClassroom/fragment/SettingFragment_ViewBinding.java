/*
 * Connects a SettingFragment to its inflated layout. Each annotated field is assigned the view for
 * its resource id; each call passes a description naming the field and, for typed fields, the
 * expected class. The PIN row also gets a click listener that forwards to actionUpdatePin.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView;

import d.b.b_2;
import d.b.c_2;

public class SettingFragment_ViewBinding implements Unbinder {
    public SettingFragment_ViewBinding(SettingFragment target, View view) {
        target.llSettingDetails = c_2.c(view, R.id.llSettingDetails, "field 'llSettingDetails'", LinearLayout.class);
        target.txtAccountSetting = c_2.c(view, R.id.txtAccountSetting, "field 'txtAccountSetting'", TextView.class);
        target.imgUserPhoto = c_2.c(view, R.id.imgUserPhoto, "field 'imgUserPhoto'", AvatarView.class);
        target.txtProfileName = c_2.c(view, R.id.txtProfileName, "field 'txtProfileName'", TextView.class);
        target.txtProfileType = c_2.c(view, R.id.txtProfileType, "field 'txtProfileType'", TextView.class);
        target.txtProfileCheckInTime = c_2.c(view, R.id.txtProfileCheckInTime, "field 'txtProfileCheckInTime'", TextView.class);
        // The PIN row is fetched once as a plain View. That same object fills rlUpdatePin and
        // receives the click listener, and its description names both the field and the method.
        View view2 = c_2.b(view, R.id.rlUpdatePin, "field 'rlUpdatePin' and method 'actionUpdatePin'");
        target.rlUpdatePin = c_2.a(view2, R.id.rlUpdatePin, "field 'rlUpdatePin'", RelativeLayout.class);
        view2.setOnClickListener(new b_2() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view on, although the fragment's handler does not read it.
                target.actionUpdatePin(v);
            }
        });
        target.txtUpdateMyPin = c_2.c(view, R.id.txtUpdateMyPin, "field 'txtUpdateMyPin'", TextView.class);
        target.icNext = c_2.c(view, R.id.icNext, "field 'icNext'", ImageView.class);
    }
}
