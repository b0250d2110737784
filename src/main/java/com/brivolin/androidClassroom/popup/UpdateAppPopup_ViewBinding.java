/*
 * Connects the views of an inflated update popup to the fields of an UpdateAppPopup and later
 * disconnects them. The constructor looks up each required view by ID, casts it to the field's
 * type and stores it on the popup. It also attaches an UpdateAppClickListener to each button, with
 * 0 for cancel and 1 for submit. unbind drops the target first and then nulls the same nine
 * fields, so each binding can be released only once.
 */
package com.brivolin.androidClassroom.popup;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import app.popup.click.UpdateAppClickListener;

import butterknife.internal.Utils;

public class UpdateAppPopup_ViewBinding implements Unbinder {
    /**
     * Holds the popup while it is bound; unbind sets it to null, and that null makes a second call
     * fail.
     */
    private UpdateAppPopup target;

    public UpdateAppPopup_ViewBinding(UpdateAppPopup updateAppPopup, View view) {
        this.target = updateAppPopup;
        // If a required view is missing or has the wrong type, these lookups throw, and the
        // message names the field.
        updateAppPopup.popupContainer = Utils.findRequiredViewAsType(view, R.id.popupContainer, "field 'popupContainer'", LinearLayout.class);
        updateAppPopup.popupTitle = Utils.castView(Utils.findRequiredView(view, R.id.popupTitle, "field 'popupTitle'"), R.id.popupTitle, "field 'popupTitle'", TextView.class);
        updateAppPopup.contentContainer = Utils.castView(Utils.findRequiredView(view, R.id.contentContainer, "field 'contentContainer'"), R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);
        updateAppPopup.bottomContainer = Utils.castView(Utils.findRequiredView(view, R.id.bottomContainer, "field 'bottomContainer'"), R.id.bottomContainer, "field 'bottomContainer'", LinearLayout.class);
        updateAppPopup.cancelContainer = Utils.castView(Utils.findRequiredView(view, R.id.cancelContainer, "field 'cancelContainer'"), R.id.cancelContainer, "field 'cancelContainer'", RelativeLayout.class);
        // The button view is found once and used both for the field and for the listener. The
        // description also names actionCancel, so a failed lookup reports the handler as well.
        View cancelView = Utils.findRequiredView(view, R.id.btnCancel, "field 'btnCancel' and method 'actionCancel'");
        updateAppPopup.btnCancel = Utils.castView(cancelView, R.id.btnCancel, "field 'btnCancel'", Button.class);
        cancelView.setOnClickListener(new UpdateAppClickListener(updateAppPopup, 0));
        updateAppPopup.submitContainer = Utils.castView(Utils.findRequiredView(view, R.id.submitContainer, "field 'submitContainer'"), R.id.submitContainer, "field 'submitContainer'", RelativeLayout.class);
        View submitView = Utils.findRequiredView(view, R.id.btnSubmit, "field 'btnSubmit' and method 'actionSubmit'");
        updateAppPopup.btnSubmit = Utils.castView(submitView, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        // Index 1 sets submit apart from cancel (0) inside the shared listener class.
        submitView.setOnClickListener(new UpdateAppClickListener(updateAppPopup, 1));
        updateAppPopup.txtData = Utils.castView(Utils.findRequiredView(view, R.id.txtData, "field 'txtData'"), R.id.txtData, "field 'txtData'", TextView.class);
    }

    @Override
    public void unbind() {
        UpdateAppPopup target = this.target;
        // A second unbind throws here instead of nulling fields on a popup that was already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.popupContainer = null;
        target.popupTitle = null;
        target.contentContainer = null;
        target.bottomContainer = null;
        target.cancelContainer = null;
        target.btnCancel = null;
        target.submitContainer = null;
        target.btnSubmit = null;
        target.txtData = null;
    }
}
