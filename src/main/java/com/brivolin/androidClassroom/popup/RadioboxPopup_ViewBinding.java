/*
 * Fills RadioboxPopup's view fields from the root view and wires the Cancel and OK buttons,
 * matching the class's @BindView and @OnClick declarations. Every lookup uses ButterKnife's
 * required-view helpers, which throw when an id is missing or the view has the wrong type. So the
 * popup_checkbox layout must contain each id used here.
 */
package com.brivolin.androidClassroom.popup;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import app.popup.click.RadioboxButtonClickListener;

import butterknife.internal.Utils;

public class RadioboxPopup_ViewBinding implements Unbinder {
	public RadioboxPopup_ViewBinding(RadioboxPopup target, View source) {
		target.contentContainer = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);
		target.popupContainer = Utils.castView(Utils.findRequiredView(source, R.id.popupContainer, "field 'popupContainer'"), R.id.popupContainer, "field 'popupContainer'", LinearLayout.class);
		target.txtHeader = Utils.castView(Utils.findRequiredView(source, R.id.txtHeader, "field 'txtHeader'"), R.id.txtHeader, "field 'txtHeader'", TextView.class);
		target.bottomSeparator = Utils.castView(Utils.findRequiredView(source, R.id.bottomSeparator, "field 'bottomSeparator'"), R.id.bottomSeparator, "field 'bottomSeparator'", RelativeLayout.class);
		target.bottomContainer = Utils.castView(Utils.findRequiredView(source, R.id.bottomContainer, "field 'bottomContainer'"), R.id.bottomContainer, "field 'bottomContainer'", LinearLayout.class);
		target.cancelContainer = Utils.castView(Utils.findRequiredView(source, R.id.cancelContainer, "field 'cancelContainer'"), R.id.cancelContainer, "field 'cancelContainer'", RelativeLayout.class);
		View cancelView = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'actionCancel'");
		target.btnCancel = Utils.castView(cancelView, R.id.btnCancel, "field 'btnCancel'", Button.class);
		// Cancel gets a RadioboxButtonClickListener with code 0, and OK below gets code 1. One
		// listener class serves both buttons, told apart by the code.
		cancelView.setOnClickListener(new RadioboxButtonClickListener(target, 0));

		target.submitContainer = Utils.castView(Utils.findRequiredView(source, R.id.submitContainer, "field 'submitContainer'"), R.id.submitContainer, "field 'submitContainer'", RelativeLayout.class);
		View submitView = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'actionSubmit'");
		target.btnSubmit = Utils.castView(submitView, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
		submitView.setOnClickListener(new RadioboxButtonClickListener(target, 1));
		// Bound during ButterKnife.bind, so llOutput is set before onCreate inflates rows into it.
		target.llOutput = Utils.castView(Utils.findRequiredView(source, R.id.llOutput, "field 'llOutput'"), R.id.llOutput, "field 'llOutput'", LinearLayout.class);
	}

	/**
	 * Releases nothing: the fields and both click listeners stay set after unbind.
	 */
	public void unbind() {}
}
