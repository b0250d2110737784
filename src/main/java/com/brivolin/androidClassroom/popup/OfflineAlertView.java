/*
 * Shows a one-button alert whose title and body text come from the launching intent's "title" and
 * "description" string extras. It scales the title, body, padding and OK button through
 * LayoutHelper and FontHelper. Pressing the button returns RESULT_OK with an empty result intent;
 * no other result is ever set here.
 */
package com.brivolin.androidClassroom.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.R;

import app.util.FontHelper;
import app.util.LayoutHelper;

public class OfflineAlertView extends Activity {
	@BindView(R.id.popupContainer) public LinearLayout popupContainer;
	@BindView(R.id.popupTitle) public TextView popupTitle;
	@BindView(R.id.contentContainer) public LinearLayout contentContainer;
	@BindView(R.id.txtData1) public TextView txtData1;
	@BindView(R.id.llOutput) public LinearLayout llOutput;

	@BindView(R.id.submitContainer) public RelativeLayout submitContainer;
	@BindView(R.id.btnSubmit) public Button btnSubmit;

	@OnClick(R.id.btnSubmit)
	public void actionSubmit() {
		// The result intent carries no extras, so the caller learns only that the alert was
		// acknowledged.
		Intent resultIntent = new Intent();

		setResult(RESULT_OK, resultIntent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_offline);
		// Binding must follow setContentView, because the views are looked up in the inflated
		// popup_offline layout, and it must come before any bound field is used below.
		ButterKnife.bind(this);

		// A missing extra gives null here; no default is substituted before it reaches setText.
		String title = getIntent().getStringExtra("title");
		String description = getIntent().getStringExtra("description");

		LayoutHelper.setBottomMarginScaled(popupTitle, 12.0f, 1);
		FontHelper.setScaledFont(popupTitle, 19.0f, 0, 0);
		popupTitle.setText(title);

		int magPadding = LayoutHelper.scale(3.0f, 0);
		int padding = LayoutHelper.scale(15.0f, 0);
		int padding2 = LayoutHelper.scale(18.0f, 1);

		contentContainer.setPadding(magPadding, magPadding, magPadding, magPadding);
		LayoutHelper.setPaddingScaled(popupContainer, 342.0f, 0);
		llOutput.setPadding(padding, padding2, padding, padding2);

		FontHelper.setScaledFont(txtData1, 16.0f, 0, 0);
		txtData1.setText(description);

		LayoutHelper.setTopMarginScaled(submitContainer, 30.0f, 1);
		LayoutHelper.setSizeScaled(submitContainer, 112.0f, 40.0f, 0);
		FontHelper.setScaledFont(btnSubmit, 16.0f, 0, 0);
		btnSubmit.setText(getString(R.string.strOK));
	}
}
