/*
 * Wires ForgotPasswordActivity to its layout. The constructor looks up the submit and cancel
 * buttons and the username field in source, assigns them to the activity, and routes their clicks
 * to actionSubmit and actionCancel. unbind nulls the fields, detaches both click listeners and may
 * run only once.
 */
package com.brivolin.androidClassroom;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    private ForgotPasswordActivity target;
    /**
     * Kept so unbind can remove the click listeners installed here.
     */
    private View submitView;
    private View cancelView;

    public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
        this.target = target;
        submitView = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'actionSubmit'");
        target.btnSubmit = Utils.castView(submitView, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is not passed on, since actionSubmit takes no arguments.
                target.actionSubmit();
            }
        });

        cancelView = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'actionCancel'");
        target.btnCancel = Utils.castView(cancelView, R.id.btnCancel, "field 'btnCancel'", Button.class);
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionCancel();
            }
        });

        target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txtUsername, "field 'txtUsername'", EditText.class);
    }

    @Override
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        // target is nulled first, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSubmit = null;
        target.btnCancel = null;
        target.txtUsername = null;

        // Detaching the listeners drops the references to the activity that the views held through
        // them.
        submitView.setOnClickListener(null);
        submitView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
