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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AbsNormalPopupView_ViewBinding implements Unbinder {
    private AbsNormalPopupView target;

    public AbsNormalPopupView_ViewBinding(AbsNormalPopupView target, View view) {
        this.target = target;
        target.imgUserPhoto = Utils.findRequiredViewAsType(view, R.id.imgUserPhoto, "field 'imgUserPhoto'", AvatarView.class);
        target.topDrawableView = Utils.findRequiredViewAsType(view, R.id.topDrawable, "field 'topDrawableView'", ImageView.class);
        target.userTitle = Utils.findRequiredViewAsType(view, R.id.userTitle, "field 'userTitle'", TextView.class);
        target.popupContainer = Utils.findRequiredViewAsType(view, R.id.popupContainer, "field 'popupContainer'", LinearLayout.class);
        target.popupTitle = Utils.findRequiredViewAsType(view, R.id.popupTitle, "field 'popupTitle'", TextView.class);
        target.contentContainer = Utils.findRequiredViewAsType(view, R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);
        target.txtHeader = Utils.findRequiredViewAsType(view, R.id.txtHeader, "field 'txtHeader'", TextView.class);
        target.headerSeparator = Utils.findRequiredViewAsType(view, R.id.headerSeparator, "field 'headerSeparator'", RelativeLayout.class);
        target.llContent = Utils.findRequiredViewAsType(view, R.id.llContent, "field 'llContent'", LinearLayout.class);
        target.txtContent1 = Utils.findRequiredViewAsType(view, R.id.txtContent1, "field 'txtContent1'", TextView.class);
        target.txtContent2 = Utils.findRequiredViewAsType(view, R.id.txtContent2, "field 'txtContent2'", TextView.class);
        target.txtContent3 = Utils.findRequiredViewAsType(view, R.id.txtContent3, "field 'txtContent3'", TextView.class);
        target.txtContent4 = Utils.findRequiredViewAsType(view, R.id.txtContent4, "field 'txtContent4'", TextView.class);
        target.buttonContainer = Utils.findRequiredViewAsType(view, R.id.buttonContainer, "field 'buttonContainer'", LinearLayout.class);
        target.leftContainer = Utils.findRequiredViewAsType(view, R.id.leftContainer, "field 'leftContainer'", RelativeLayout.class);
        // Each button is fetched once as a View, stored in its typed field, and given the listener
        // on that same object. view2 is reused for the right button once the left is done.
        View view2 = Utils.findRequiredView(view, R.id.btnLeft, "field 'btnLeft' and method 'actionButtonLeft'");
        target.btnLeft = Utils.castView(view2, R.id.btnLeft, "field 'btnLeft'", Button.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Leads to RESULT_CANCELED through the activity's left handler; the right one
                // leads to RESULT_OK.
                target.actionButtonLeft();
            }
        });
        target.rightContainer = Utils.findRequiredViewAsType(view, R.id.rightContainer, "field 'rightContainer'", RelativeLayout.class);
        view2 = Utils.findRequiredView(view, R.id.btnRight, "field 'btnRight' and method 'actionButtonRight'");
        target.btnRight = Utils.castView(view2, R.id.btnRight, "field 'btnRight'", Button.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The right handler takes no argument, so the clicked view is dropped here.
                target.actionButtonRight();
            }
        });
    }

    @Override
    public void unbind() {
        AbsNormalPopupView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgUserPhoto = null;
        target.topDrawableView = null;
        target.userTitle = null;
        target.popupContainer = null;
        target.popupTitle = null;
        target.contentContainer = null;
        target.txtHeader = null;
        target.headerSeparator = null;
        target.llContent = null;
        target.txtContent1 = null;
        target.txtContent2 = null;
        target.txtContent3 = null;
        target.txtContent4 = null;
        target.buttonContainer = null;
        target.leftContainer = null;
        target.btnLeft = null;
        target.rightContainer = null;
        target.btnRight = null;
    }
}
