/*
 * Connects PhotoGalleryAlert's public view fields to views under the given root and wires the
 * submit button. This matches the class's @BindView and @OnClick declarations. Each lookup uses
 * ButterKnife's required-view helpers, which throw when the id is missing or the view has another
 * type.
 */
package com.brivolin.androidClassroom.popup;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import app.popup.click.ActivityClickListener;

import butterknife.internal.Utils;

public class PhotoGalleryAlert_ViewBinding implements Unbinder {
	public PhotoGalleryAlert_ViewBinding(PhotoGalleryAlert target, View source) {
		target.popupContainer = Utils.findRequiredViewAsType(source, R.id.popupContainer, "field 'popupContainer'", LinearLayout.class);
		target.popupTitle = Utils.castView(Utils.findRequiredView(source, R.id.popupTitle, "field 'popupTitle'"), R.id.popupTitle, "field 'popupTitle'", TextView.class);
		target.contentContainer = Utils.castView(Utils.findRequiredView(source, R.id.contentContainer, "field 'contentContainer'"), R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);

		target.submitContainer = Utils.castView(Utils.findRequiredView(source, R.id.submitContainer, "field 'submitContainer'"), R.id.submitContainer, "field 'submitContainer'", RelativeLayout.class);
		View view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'actionSubmit'");
		target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
		// The click goes to an ActivityClickListener holding the target and code 1, not straight
		// to actionSubmit.
		view.setOnClickListener(new ActivityClickListener(target, 1));
	}

	/**
	 * Releases nothing: the fields and the click listener stay set after unbind.
	 */
	public void unbind() {}
}
