/*
 * Shows a confirmation popup with a title, an optional header, up to two data lines and two
 * buttons of the same size. Submit returns RESULT_OK and Cancel returns RESULT_CANCELED, both with
 * empty intents. onCreate reads the "title", "notitle", "extra", "data1" and "data2" extras and
 * changes layout params directly. It also registers a BottomPaddingLayoutListener on the frame,
 * passing the submit button's params and the status bar height.
 */
package com.brivolin.androidClassroom.popup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.R;

import app.popup.click.BottomPaddingLayoutListener;

import app.api.FontManager;

import app.welcome.PopupActivity;
import app.util.LayoutHelper;

public class SuccessPopup extends PopupActivity {

	@BindView(R.id.popupContainer) public LinearLayout popupContainer;
	@BindView(R.id.popupTitle) public TextView popupTitle;
	@BindView(R.id.txtHeader) public TextView txtHeader;

	@BindView(R.id.contentContainer) public LinearLayout contentContainer;
	@BindView(R.id.llOutput) public LinearLayout llOutput;
	@BindView(R.id.txtData1) public TextView txtData1;
	@BindView(R.id.txtData2) public TextView txtData2;

	@BindView(R.id.bottomSeparator) public RelativeLayout bottomSeparator;
	@BindView(R.id.bottomContainer) public LinearLayout bottomContainer;
	@BindView(R.id.cancelContainer) public RelativeLayout cancelContainer;
	@BindView(R.id.btnCancel) public Button btnCancel;
	@BindView(R.id.submitContainer) public RelativeLayout submitContainer;
	@BindView(R.id.btnSubmit) public Button btnSubmit;

	@OnClick(R.id.btnCancel) public void actionCancel() {
		setResult(RESULT_CANCELED,new Intent());
		finish();
	}

	@OnClick(R.id.btnSubmit) public void actionSubmit() {
		setResult(RESULT_OK, new Intent());
		finish();
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_success);
		// Binding right after setContentView lets every line below use the bound fields.
		ButterKnife.bind(this);



		// These casts expect each view's parent to be a LinearLayout, and throw ClassCastException
		// otherwise.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)popupTitle.getLayoutParams();
		layoutParams.bottomMargin = LayoutHelper.toPx(1, 12.0f);
		popupTitle.setLayoutParams(layoutParams);
		FontManager.setBodyTextSize(popupTitle, 19.0f, 0);
		String strTitle = "";
		// The title comes from the "title" extra; the string resource is used only if that read
		// throws.
		try { strTitle = getIntent().getStringExtra("title"); } catch(Exception ignored) { strTitle = getString(R.string.strActivitySubmitted); }
		popupTitle.setText(strTitle);

		int stroke = LayoutHelper.toPx(0, 3.0f);
		int verticalpadding = LayoutHelper.toPx(0, 15.0f);
		int topMargin = LayoutHelper.toPx(1, 18.0f);
		int bottomMargin = LayoutHelper.toPx(1, 22.0f);

		contentContainer.setPadding(stroke, stroke, stroke, stroke);

		LinearLayout.LayoutParams params;
		params = (LinearLayout.LayoutParams)popupContainer.getLayoutParams();
		params.width = LayoutHelper.toPx(2, 342.0f);
		// Only the presence of "notitle" matters, not its value. With it the frame sits lower, at
		// 300 scaled units instead of 240.
		if(getIntent().hasExtra("notitle"))
			params.topMargin = LayoutHelper.toPx(1, 300.0f);
		else
			params.topMargin = LayoutHelper.toPx(1, 240.0f);
		popupContainer.setLayoutParams(params);

		txtHeader.setPadding(verticalpadding, topMargin, verticalpadding, bottomMargin);
		FontManager.setBodyTextSize(txtHeader, 16.0f, 0);
		txtHeader.setText(getString(R.string.strDailyRecordedSelect));

		params = (LinearLayout.LayoutParams)bottomSeparator.getLayoutParams();
		params.height = LayoutHelper.toPx(5, 1.0f);
		bottomSeparator.setLayoutParams(params);

		// With "notitle", the header and its separator are removed and take no space.
		if(getIntent().hasExtra("notitle")) {
			txtHeader.setVisibility(View.GONE);
			bottomSeparator.setVisibility(View.GONE);
		}

		params = (LinearLayout.LayoutParams)submitContainer.getLayoutParams();
		params.width = LayoutHelper.toPx(0, 200.0f);
		params.height = LayoutHelper.toPx(0, 40.0f);
		params.topMargin = LayoutHelper.toPx(0, 20.0f);
		params.bottomMargin = LayoutHelper.toPx(0, 8.0f);
		submitContainer.setLayoutParams(params);

		// buttons keeps the submit params, so cancel copies the same 200x40 size. The layout
		// listener also receives this object.
		final LinearLayout.LayoutParams buttons = params;
		params = (LinearLayout.LayoutParams)cancelContainer.getLayoutParams();
		params.width = buttons.width;
		params.height = buttons.height;
		cancelContainer.setLayoutParams(params);

		int result = 0;
		// Looks up the platform status bar height by resource name; result stays 0 when the id is
		// not found.
		int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {result = this.getResources().getDimensionPixelSize(resourceId);}
		final int statusBarHeight = result;
		popupContainer.getViewTreeObserver().addOnGlobalLayoutListener(new BottomPaddingLayoutListener(this, buttons, statusBarHeight, 1));

		FontManager.setBodyTextSize(btnSubmit, 16.0f, 0);

		String submitString = getString(R.string.strRecordAnotherActivity);
		// An "extra" string replaces the default submit label.
		if(getIntent().hasExtra("extra")) {
			submitString = getIntent().getStringExtra("extra");
		}
		btnSubmit.setText(submitString);

		FontManager.setBodyTextSize(btnCancel, 16.0f, 0);
		btnCancel.setText(getString(R.string.strBacktoClassroom));

		llOutput.setPadding(verticalpadding, topMargin, verticalpadding, topMargin);
		FontManager.setScaledTextSize(txtData1, 16.0f, 0);
		FontManager.setScaledTextSize(txtData2, 24.0f, 0);


		// Each data line is removed when its extra is absent, so it leaves no empty gap.
		if(getIntent().hasExtra("data1"))
			txtData1.setText(getIntent().getStringExtra("data1"));
		else
			txtData1.setVisibility(View.GONE);

		if(getIntent().hasExtra("data2"))
			txtData2.setText(getIntent().getStringExtra("data2"));
		else
			txtData2.setVisibility(View.GONE);
	}
}
