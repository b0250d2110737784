/*
 * Connects an AbsNormalPopupView to its content view. Every annotated field is assigned the view
 * with its resource id; typed fields also pass their expected class, and each call carries a
 * description naming the field. The two buttons are wired to the activity's left and right
 * handlers, which close the popup with cancel and OK results. Plain fields are looked up in one
 * step each. Buttons take an extra step so that the same object is both stored and given a
 * listener.
 */
package com.brivolin.androidClassroom.popup;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView;

import d.b.b_2;
import d.b.c_2;

public class AbsNormalPopupView_ViewBinding implements Unbinder {
    public AbsNormalPopupView_ViewBinding(AbsNormalPopupView target, View view) {
        target.imgUserPhoto = c_2.c(view, R.id.imgUserPhoto, "field 'imgUserPhoto'", AvatarView.class);
        target.userTitle = c_2.c(view, R.id.userTitle, "field 'userTitle'", TextView.class);
        target.popupContainer = c_2.c(view, R.id.popupContainer, "field 'popupContainer'", LinearLayout.class);
        target.popupTitle = c_2.c(view, R.id.popupTitle, "field 'popupTitle'", TextView.class);
        target.contentContainer = c_2.c(view, R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);
        target.txtHeader = c_2.c(view, R.id.txtHeader, "field 'txtHeader'", TextView.class);
        target.headerSeparator = c_2.c(view, R.id.headerSeparator, "field 'headerSeparator'", RelativeLayout.class);
        target.llContent = c_2.c(view, R.id.llContent, "field 'llContent'", LinearLayout.class);
        target.txtContent1 = c_2.c(view, R.id.txtContent1, "field 'txtContent1'", TextView.class);
        target.txtContent2 = c_2.c(view, R.id.txtContent2, "field 'txtContent2'", TextView.class);
        target.txtContent3 = c_2.c(view, R.id.txtContent3, "field 'txtContent3'", TextView.class);
        target.txtContent4 = c_2.c(view, R.id.txtContent4, "field 'txtContent4'", TextView.class);
        target.buttonContainer = c_2.c(view, R.id.buttonContainer, "field 'buttonContainer'", LinearLayout.class);
        target.leftContainer = c_2.c(view, R.id.leftContainer, "field 'leftContainer'", RelativeLayout.class);
        // Each button is fetched once as a View, stored in its typed field, and given the listener
        // on that same object. view2 is reused for the right button once the left is done.
        View view2 = c_2.b(view, R.id.btnLeft, "field 'btnLeft' and method 'actionButtonLeft'");
        target.btnLeft = c_2.a(view2, R.id.btnLeft, "field 'btnLeft'", Button.class);
        view2.setOnClickListener(new b_2() {
            @Override
            public void doClick(View v) {
                // Leads to RESULT_CANCELED through the activity's left handler; the right one
                // leads to RESULT_OK.
                target.actionButtonLeft();
            }
        });
        target.rightContainer = c_2.c(view, R.id.rightContainer, "field 'rightContainer'", RelativeLayout.class);
        view2 = c_2.b(view, R.id.btnRight, "field 'btnRight' and method 'actionButtonRight'");
        target.btnRight = c_2.a(view2, R.id.btnRight, "field 'btnRight'", Button.class);
        view2.setOnClickListener(new b_2() {
            @Override
            public void doClick(View v) {
                // The right handler takes no argument, so the clicked view is dropped here.
                target.actionButtonRight();
            }
        });
    }
}
