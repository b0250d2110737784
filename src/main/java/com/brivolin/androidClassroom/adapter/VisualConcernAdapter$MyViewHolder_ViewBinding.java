package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import l6.b_2;

public class VisualConcernAdapter$MyViewHolder_ViewBinding implements Unbinder {
	public VisualConcernAdapter$MyViewHolder_ViewBinding(VisualConcernAdapter$MyViewHolder target, View source) {
		// Binds each field by id; the string names the field in the error raised when a view is
		// missing or has the wrong type. rlContainer takes a single lookup, the rest a find
		// followed by a cast.
		target.rlContainer = (RelativeLayout) b_2.c(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
		target.imgItem = (ImageView) b_2.a(b_2.b(source, R.id.imgItem, "field 'imgItem'"), R.id.imgItem, "field 'imgItem'", ImageView.class);
		target.txtDate = (TextView) b_2.a(b_2.b(source, R.id.txtDate, "field 'txtDate'"), R.id.txtDate, "field 'txtDate'", TextView.class);
		target.txtTime = (TextView) b_2.a(b_2.b(source, R.id.txtTime, "field 'txtTime'"), R.id.txtTime, "field 'txtTime'", TextView.class);
		target.txtItemDescription = (TextView) b_2.a(b_2.b(source, R.id.txtItemDescription, "field 'txtItemDescription'"), R.id.txtItemDescription, "field 'txtItemDescription'", TextView.class);
		target.txtUsername = (TextView) b_2.a(b_2.b(source, R.id.txtUsername, "field 'txtUsername'"), R.id.txtUsername, "field 'txtUsername'", TextView.class);
		target.imgRightArrow = (ImageView) b_2.a(b_2.b(source, R.id.imgRightArrow, "field 'imgRightArrow'"), R.id.imgRightArrow, "field 'imgRightArrow'", ImageView.class);
		target.rlSeparator = (RelativeLayout) b_2.a(b_2.b(source, R.id.rlSeparator, "field 'rlSeparator'"), R.id.rlSeparator, "field 'rlSeparator'", RelativeLayout.class);
	}
}
