/*
 * Fills the activity's four view fields by finding each required view in the source view and
 * casting it to its declared type. The resize button's clicks go to an ActivityClickListener
 * holding the activity and 2. unbind does nothing, so the fields keep their views.
 */
package com.brivolin.androidClassroom;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import app.popup.click.ActivityClickListener;

import butterknife.internal.Utils;

public class ImageActivity_ViewBinding implements Unbinder {
	public ImageActivity_ViewBinding(final ImageActivity target, View source) {
		target.sizeText = Utils.findRequiredViewAsType(source, R.id.sizeText, "field 'sizeText'", TextView.class);
		target.seekBar = Utils.castView(Utils.findRequiredView(source, R.id.sizeBar, "field 'seekBar'"), R.id.sizeBar, "field 'seekBar'", SeekBar.class);
		// One lookup serves both the field and the click handler, so its description names both.
		View view = Utils.findRequiredView(source, R.id.buttonResize, "field 'buttonResize' and method 'actionResize'");
		target.buttonResize = Utils.castView(view, R.id.buttonResize, "field 'buttonResize'", Button.class);
		view.setOnClickListener(new ActivityClickListener(target, 2));
		target.imageView = Utils.castView(Utils.findRequiredView(source, R.id.imgView, "field 'imageView'"), R.id.imgView, "field 'imageView'", ImageView.class);
	}
	
	@Override public void unbind() {}
}
