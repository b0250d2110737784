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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingFragment_ViewBinding implements Unbinder {
    public SettingFragment_ViewBinding(SettingFragment target, View view) {
        target.llSettingDetails = Utils.findRequiredViewAsType(view, R.id.llSettingDetails, "field 'llSettingDetails'", LinearLayout.class);
        target.txtAccountSetting = Utils.findRequiredViewAsType(view, R.id.txtAccountSetting, "field 'txtAccountSetting'", TextView.class);
        target.imgUserPhoto = Utils.findRequiredViewAsType(view, R.id.imgUserPhoto, "field 'imgUserPhoto'", AvatarView.class);
        target.txtProfileName = Utils.findRequiredViewAsType(view, R.id.txtProfileName, "field 'txtProfileName'", TextView.class);
        target.txtProfileType = Utils.findRequiredViewAsType(view, R.id.txtProfileType, "field 'txtProfileType'", TextView.class);
        target.txtProfileCheckInTime = Utils.findRequiredViewAsType(view, R.id.txtProfileCheckInTime, "field 'txtProfileCheckInTime'", TextView.class);
        // The PIN row is fetched once as a plain View. That same object fills rlUpdatePin and
        // receives the click listener, and its description names both the field and the method.
        View view2 = Utils.findRequiredView(view, R.id.rlUpdatePin, "field 'rlUpdatePin' and method 'actionUpdatePin'");
        target.rlUpdatePin = Utils.castView(view2, R.id.rlUpdatePin, "field 'rlUpdatePin'", RelativeLayout.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view on, although the fragment's handler does not read it.
                target.actionUpdatePin(v);
            }
        });
        target.txtUpdateMyPin = Utils.findRequiredViewAsType(view, R.id.txtUpdateMyPin, "field 'txtUpdateMyPin'", TextView.class);
        target.icNext = Utils.findRequiredViewAsType(view, R.id.icNext, "field 'icNext'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
