/*
 * Holds the views of one visual-concern row (container, image, date, time, description, user name,
 * arrow and separator) as package-private fields. The matching _ViewBinding class fills these
 * fields by id, and the constructor only hands the row view to w0_2.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import u4.w0_2;

public class VisualConcernAdapter$MyViewHolder extends w0_2 {
	@BindView
	RelativeLayout rlContainer;

	@BindView
	ImageView imgItem;

	@BindView
	TextView txtDate;

	@BindView
	TextView txtTime;

	@BindView
	TextView txtItemDescription;

	@BindView
	TextView txtUsername;

	@BindView
	ImageView imgRightArrow;

	@BindView
	RelativeLayout rlSeparator;

	public VisualConcernAdapter$MyViewHolder(View itemView) {
		super(itemView);
	}
}
