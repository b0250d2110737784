/*
 * Binds ResetPasswordActivity's btnOK from the inflated layout and gives it an
 * ActivityClickListener built with index 3; the description string pairs the button with actionOK.
 * unbind clears btnOK and throws IllegalStateException if called a second time.
 */
package com.brivolin.androidClassroom;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import app.popup.click.ActivityClickListener;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
    private ResetPasswordActivity target;

    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity activity, View view) {
        this.target = activity;
        View buttonView = Utils.findRequiredView(view, R.id.btnOK, "field 'btnOK' and method 'actionOK'");
        activity.btnOK = Utils.castView(buttonView, R.id.btnOK, "field 'btnOK'", Button.class);
        buttonView.setOnClickListener(new ActivityClickListener(activity, 3));
    }

    @Override
    public void unbind() {
        ResetPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnOK = null;
    }
}
