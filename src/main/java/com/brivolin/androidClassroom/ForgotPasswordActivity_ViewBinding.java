package com.brivolin.androidClassroom;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import binding.ButterKnifeUtils;

import common.ActionClickListener;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
        View submitView = ButterKnifeUtils.findView(source, R.ViewIds.btnSubmit, "field 'btnSubmit' and method 'actionSubmit'");
        target.btnSubmit = (Button) ButterKnifeUtils.castView(submitView, R.ViewIds.btnSubmit, "field 'btnSubmit'", Button.class);
        // Index 0 routes clicks to actionSubmit and 1 to actionCancel in ActionClickListener.
        submitView.setOnClickListener(new ActionClickListener(target, 0));

        View cancelView = ButterKnifeUtils.findView(source, R.ViewIds.btnCancel, "field 'btnCancel' and method 'actionCancel'");
        target.btnCancel = (Button) ButterKnifeUtils.castView(cancelView, R.ViewIds.btnCancel, "field 'btnCancel'", Button.class);
        cancelView.setOnClickListener(new ActionClickListener(target, 1));

        // The text field has no click binding, so it is looked up and cast in a single call.
        target.txtUsername = (EditText) ButterKnifeUtils.castView(ButterKnifeUtils.findView(source, R.ViewIds.txtUsername, "field 'txtUsername'"), R.ViewIds.txtUsername, "field 'txtUsername'", EditText.class);
    }
}
