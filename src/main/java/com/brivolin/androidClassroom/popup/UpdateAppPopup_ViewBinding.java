package com.brivolin.androidClassroom.popup;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import app.popup.click.UpdateAppClickListener;

import binder.ButterKnifeUtils;

/**
 * Binds every UpdateAppPopup view by id; any missing id fails at bind time.
 */
public class UpdateAppPopup_ViewBinding implements Unbinder {
    public UpdateAppPopup_ViewBinding(UpdateAppPopup updateAppPopup, View view) {
        updateAppPopup.popupContainer = (LinearLayout) ButterKnifeUtils.findRequiredViewAsType(view, R.id.popupContainer, "field 'popupContainer'", LinearLayout.class);
        updateAppPopup.popupTitle = (TextView) ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.popupTitle, "field 'popupTitle'"), R.id.popupTitle, "field 'popupTitle'", TextView.class);
        updateAppPopup.contentContainer = (LinearLayout) ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.contentContainer, "field 'contentContainer'"), R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);
        updateAppPopup.bottomContainer = (LinearLayout) ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.bottomContainer, "field 'bottomContainer'"), R.id.bottomContainer, "field 'bottomContainer'", LinearLayout.class);
        updateAppPopup.cancelContainer = (RelativeLayout) ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.cancelContainer, "field 'cancelContainer'"), R.id.cancelContainer, "field 'cancelContainer'", RelativeLayout.class);
        // One view lookup serves both the btnCancel field and its click listener.
        View cancelView = ButterKnifeUtils.findRequiredView(view, R.id.btnCancel, "field 'btnCancel' and method 'actionCancel'");
        updateAppPopup.btnCancel = (Button) ButterKnifeUtils.castView(cancelView, R.id.btnCancel, "field 'btnCancel'", Button.class);
        // Listener code 0 calls actionCancel; code 1 below calls actionSubmit. The codes must
        // match UpdateAppClickListener.
        cancelView.setOnClickListener(new UpdateAppClickListener(updateAppPopup, 0));
        updateAppPopup.submitContainer = (RelativeLayout) ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.submitContainer, "field 'submitContainer'"), R.id.submitContainer, "field 'submitContainer'", RelativeLayout.class);
        View submitView = ButterKnifeUtils.findRequiredView(view, R.id.btnSubmit, "field 'btnSubmit' and method 'actionSubmit'");
        updateAppPopup.btnSubmit = (Button) ButterKnifeUtils.castView(submitView, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        submitView.setOnClickListener(new UpdateAppClickListener(updateAppPopup, 1));
        updateAppPopup.txtData = (TextView) ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.txtData, "field 'txtData'"), R.id.txtData, "field 'txtData'", TextView.class);
    }
}
