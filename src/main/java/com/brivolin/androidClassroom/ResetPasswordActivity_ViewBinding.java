package com.brivolin.androidClassroom;

import android.view.View;
import android.widget.Button;

import binding.ButterKnifeUtils;

import butterknife.Unbinder;

import app.popup.click.ActivityClickListener;

/**
 * Binds btnOK and attaches its click handler to the same view.
 */
public class ResetPasswordActivity_ViewBinding implements Unbinder {
    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity activity, View view) {
        View buttonView = ButterKnifeUtils.findRequiredView(view, R.id.btnOK, "field 'btnOK' and method 'actionOK'");
        activity.btnOK = (Button) ButterKnifeUtils.castView(buttonView, R.id.btnOK, "field 'btnOK'", Button.class);
        // The listener receives the activity with index 3.
        buttonView.setOnClickListener(new ActivityClickListener(activity, 3));
    }
}
