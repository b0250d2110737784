/*
 * Binds the views of one inflated layout to the fields of a VisualConcernDeletePopupView and later
 * clears them. The constructor looks up each id under the given root view, casts the view to the
 * field's widget type and stores it. The cancel and submit buttons also get click listeners, built
 * with codes 0 and 1. unbind may run only once after construction, and it drops every field
 * reference the popup holds to these views.
 */
package com.brivolin.androidClassroom.popup;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import app.popup.click.VisualConcernDeleteClickListener;

import butterknife.internal.Utils;

public class VisualConcernDeletePopupView_ViewBinding implements Unbinder {
    /**
     * The popup whose fields this binding fills; it becomes null once unbind has run, which is how
     * a second unbind is detected.
     */
    private VisualConcernDeletePopupView target;

    public VisualConcernDeletePopupView_ViewBinding(VisualConcernDeletePopupView visualConcernDeletePopupView, View view) {
        this.target = visualConcernDeletePopupView;
        // Every lookup is required: an id missing from the layout, or a view of a different type,
        // fails here in the constructor with the quoted field name in the message, rather than
        // leaving a null field behind.
        visualConcernDeletePopupView.popupContainer = Utils.findRequiredViewAsType(view, R.id.popupContainer, "field 'popupContainer'", LinearLayout.class);
        visualConcernDeletePopupView.popupTitle = Utils.castView(Utils.findRequiredView(view, R.id.popupTitle, "field 'popupTitle'"), R.id.popupTitle, "field 'popupTitle'", TextView.class);
        visualConcernDeletePopupView.contentContainer = Utils.castView(Utils.findRequiredView(view, R.id.contentContainer, "field 'contentContainer'"), R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);
        visualConcernDeletePopupView.txtHeader = Utils.castView(Utils.findRequiredView(view, R.id.txtHeader, "field 'txtHeader'"), R.id.txtHeader, "field 'txtHeader'", TextView.class);
        visualConcernDeletePopupView.bottomSeparator = Utils.castView(Utils.findRequiredView(view, R.id.bottomSeparator, "field 'bottomSeparator'"), R.id.bottomSeparator, "field 'bottomSeparator'", RelativeLayout.class);
        visualConcernDeletePopupView.bottomContainer = Utils.castView(Utils.findRequiredView(view, R.id.bottomContainer, "field 'bottomContainer'"), R.id.bottomContainer, "field 'bottomContainer'", LinearLayout.class);
        visualConcernDeletePopupView.cancelContainer = Utils.castView(Utils.findRequiredView(view, R.id.cancelContainer, "field 'cancelContainer'"), R.id.cancelContainer, "field 'cancelContainer'", RelativeLayout.class);
        // The description names both the field and the click method, so a failure message points
        // at both uses of this view.
        View cancelButtonView = Utils.findRequiredView(view, R.id.btnCancel, "field 'btnCancel' and method 'actionCancel'");
        visualConcernDeletePopupView.btnCancel = Utils.castView(cancelButtonView, R.id.btnCancel, "field 'btnCancel'", Button.class);
        // One listener class serves both buttons; the int passed here (0) and for submit (1) is
        // the only difference between the two listeners.
        cancelButtonView.setOnClickListener(new VisualConcernDeleteClickListener(visualConcernDeletePopupView, 0));
        visualConcernDeletePopupView.submitContainer = Utils.castView(Utils.findRequiredView(view, R.id.submitContainer, "field 'submitContainer'"), R.id.submitContainer, "field 'submitContainer'", RelativeLayout.class);
        View submitButtonView = Utils.findRequiredView(view, R.id.btnSubmit, "field 'btnSubmit' and method 'actionSubmit'");
        visualConcernDeletePopupView.btnSubmit = Utils.castView(submitButtonView, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        submitButtonView.setOnClickListener(new VisualConcernDeleteClickListener(visualConcernDeletePopupView, 1));
        // The output container and the four data text views are plain field bindings with no
        // listeners.
        visualConcernDeletePopupView.llOutput = Utils.castView(Utils.findRequiredView(view, R.id.llOutput, "field 'llOutput'"), R.id.llOutput, "field 'llOutput'", LinearLayout.class);
        visualConcernDeletePopupView.txtData1 = Utils.castView(Utils.findRequiredView(view, R.id.txtData1, "field 'txtData1'"), R.id.txtData1, "field 'txtData1'", TextView.class);
        visualConcernDeletePopupView.txtData2 = Utils.castView(Utils.findRequiredView(view, R.id.txtData2, "field 'txtData2'"), R.id.txtData2, "field 'txtData2'", TextView.class);
        visualConcernDeletePopupView.txtData3 = Utils.castView(Utils.findRequiredView(view, R.id.txtData3, "field 'txtData3'"), R.id.txtData3, "field 'txtData3'", TextView.class);
        visualConcernDeletePopupView.txtData4 = Utils.castView(Utils.findRequiredView(view, R.id.txtData4, "field 'txtData4'"), R.id.txtData4, "field 'txtData4'", TextView.class);
    }

    @Override
    public void unbind() {
        VisualConcernDeletePopupView target = this.target;
        // Calling unbind a second time throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks this binding as spent before any field is touched.
        this.target = null;

        // Only the popup's references are dropped; the click listeners set in the constructor stay
        // on the button views.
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
        target.txtData3 = null;
        target.txtData4 = null;
    }
}
