/*
 * Connects the views of an inflated popup layout to the fields of a SuccessPopup and later
 * disconnects them. The constructor looks up each required view by ID, casts it to the field's
 * type and stores it on the popup. It also attaches one SuccessPopupClickListener to each of the
 * two buttons, telling them apart by an index. unbind clears the stored target first and then
 * nulls the same fields, so each binding can be released only once.
 */
package com.brivolin.androidClassroom.popup;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import app.popup.click.SuccessPopupClickListener;

import butterknife.internal.Utils;

public class SuccessPopup_ViewBinding implements Unbinder {
    /**
     * Holds the popup while it is bound; unbind sets it to null, and a second unbind uses that
     * null to detect that it was already cleared.
     */
    private SuccessPopup target;

    public SuccessPopup_ViewBinding(SuccessPopup successPopup, View view) {
        this.target = successPopup;
        // If a required view is missing or has the wrong type, these lookups throw, and the quoted
        // description names the field in the error message.
        successPopup.popupContainer = Utils.findRequiredViewAsType(view, R.id.popupContainer, "field 'popupContainer'", LinearLayout.class);
        successPopup.popupTitle = Utils.castView(Utils.findRequiredView(view, R.id.popupTitle, "field 'popupTitle'"), R.id.popupTitle, "field 'popupTitle'", TextView.class);
        successPopup.contentContainer = Utils.castView(Utils.findRequiredView(view, R.id.contentContainer, "field 'contentContainer'"), R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);
        successPopup.txtHeader = Utils.castView(Utils.findRequiredView(view, R.id.txtHeader, "field 'txtHeader'"), R.id.txtHeader, "field 'txtHeader'", TextView.class);
        successPopup.bottomSeparator = Utils.castView(Utils.findRequiredView(view, R.id.bottomSeparator, "field 'bottomSeparator'"), R.id.bottomSeparator, "field 'bottomSeparator'", RelativeLayout.class);
        successPopup.bottomContainer = Utils.castView(Utils.findRequiredView(view, R.id.bottomContainer, "field 'bottomContainer'"), R.id.bottomContainer, "field 'bottomContainer'", LinearLayout.class);
        successPopup.cancelContainer = Utils.castView(Utils.findRequiredView(view, R.id.cancelContainer, "field 'cancelContainer'"), R.id.cancelContainer, "field 'cancelContainer'", RelativeLayout.class);
        // The button is found once and used both for the field and for the click listener, so both
        // refer to the same view object; the description names the field and the method so that a
        // failed lookup reports both.
        View cancelView = Utils.findRequiredView(view, R.id.btnCancel, "field 'btnCancel' and method 'actionCancel'");
        successPopup.btnCancel = Utils.castView(cancelView, R.id.btnCancel, "field 'btnCancel'", Button.class);
        // Index 0 marks the cancel button and index 1 (below) marks submit, because both buttons
        // share one listener class.
        cancelView.setOnClickListener(new SuccessPopupClickListener(successPopup, 0));
        successPopup.submitContainer = Utils.castView(Utils.findRequiredView(view, R.id.submitContainer, "field 'submitContainer'"), R.id.submitContainer, "field 'submitContainer'", RelativeLayout.class);
        View submitView = Utils.findRequiredView(view, R.id.btnSubmit, "field 'btnSubmit' and method 'actionSubmit'");
        successPopup.btnSubmit = Utils.castView(submitView, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        submitView.setOnClickListener(new SuccessPopupClickListener(successPopup, 1));
        successPopup.llOutput = Utils.castView(Utils.findRequiredView(view, R.id.llOutput, "field 'llOutput'"), R.id.llOutput, "field 'llOutput'", LinearLayout.class);
        successPopup.txtData1 = Utils.castView(Utils.findRequiredView(view, R.id.txtData1, "field 'txtData1'"), R.id.txtData1, "field 'txtData1'", TextView.class);
        successPopup.txtData2 = Utils.castView(Utils.findRequiredView(view, R.id.txtData2, "field 'txtData2'"), R.id.txtData2, "field 'txtData2'", TextView.class);
    }

    @Override
    public void unbind() {
        SuccessPopup target = this.target;
        // A second call fails here instead of running the nulling again on an already released
        // popup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding lets go of the popup before the fields are cleared, so even if clearing is
        // cut short, the target is already released.
        this.target = null;

        target.popupContainer = null;
        target.popupTitle = null;
        target.contentContainer = null;
        target.txtHeader = null;
        target.bottomSeparator = null;
        target.bottomContainer = null;
        target.cancelContainer = null;
        target.btnCancel = null;
        target.submitContainer = null;
        target.btnSubmit = null;
        target.llOutput = null;
        target.txtData1 = null;
        target.txtData2 = null;
    }
}
