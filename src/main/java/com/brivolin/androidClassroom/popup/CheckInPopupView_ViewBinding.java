/*
 * Connects a CheckInPopupView to its inflated views. The constructor stores each looked-up view in
 * the activity's public fields through Utils and attaches DebouncingOnClickListener instances that call
 * the activity's action methods. popupContainer, btnCancel and btnSubmit are both stored and made
 * clickable, while btnHide gets a listener but no field. unbind does nothing, so the fields and
 * listeners remain in place after it is called.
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CheckInPopupView_ViewBinding implements Unbinder {

    /**
     * source is the view tree that is searched; each description string names the field and, where
     * there is one, the method tied to that id.
     */
    public CheckInPopupView_ViewBinding(final CheckInPopupView target, View source) {
        // popupContainer is looked up once, then cast into the field and given a listener, so the
        // same view object serves both purposes.
        View view = Utils.findRequiredView(source, R.id.popupContainer, "field 'popupContainer' and method 'actionProtectHide'");
        target.popupContainer = Utils.castView(view, R.id.popupContainer, "field 'popupContainer'", LinearLayout.class);
        // Routes taps on the popup body to actionProtectHide, which does nothing.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.actionProtectHide();
            }
        });
        target.popupTitle = Utils.findRequiredViewAsType(source, R.id.popupTitle, "field 'popupTitle'", TextView.class);
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);
        target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtHeader, "field 'txtHeader'", TextView.class);
        target.bottomSeparator = Utils.findRequiredViewAsType(source, R.id.bottomSeparator, "field 'bottomSeparator'", RelativeLayout.class);
        target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottomContainer, "field 'bottomContainer'", LinearLayout.class);
        target.cancelContainer = Utils.findRequiredViewAsType(source, R.id.cancelContainer, "field 'cancelContainer'", RelativeLayout.class);
        // Cancel is wired to actionCancel, which returns status "checkout".
        View view2 = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'actionCancel'");
        target.btnCancel = Utils.castView(view2, R.id.btnCancel, "field 'btnCancel'", Button.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.actionCancel();
            }
        });
        target.submitContainer = Utils.findRequiredViewAsType(source, R.id.submitContainer, "field 'submitContainer'", RelativeLayout.class);
        // Submit is wired to actionSubmit, which returns status "logout".
        View view3 = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'actionSubmit'");
        target.btnSubmit = Utils.castView(view3, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.actionSubmit();
            }
        });
        target.llOutput = Utils.findRequiredViewAsType(source, R.id.llOutput, "field 'llOutput'", LinearLayout.class);
        target.txtData1 = Utils.findRequiredViewAsType(source, R.id.txtData1, "field 'txtData1'", TextView.class);
        target.txtData2 = Utils.findRequiredViewAsType(source, R.id.txtData2, "field 'txtData2'", TextView.class);
        target.txtData3 = Utils.findRequiredViewAsType(source, R.id.txtData3, "field 'txtData3'", TextView.class);
        target.txtData4 = Utils.findRequiredViewAsType(source, R.id.txtData4, "field 'txtData4'", TextView.class);
        target.imgSeparator = Utils.findRequiredViewAsType(source, R.id.imgSeparator, "field 'imgSeparator'", ImageView.class);
        // btnHide is needed only for its listener, so it is looked up and wired to actionHide
        // without being stored.
        Utils.findRequiredView(source, R.id.btnHide, "method 'actionHide'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.actionHide();
            }
        });
    }

    @Override
    public void unbind() {
        // no references are kept, so there is nothing to release
    }
}
