/*
 * Shows a single-choice list built from the "contents" string array and returns the chosen index
 * and its text. onCreate finishes at once with RESULT_CANCELED when the array is null or empty.
 * Otherwise it sizes the frame and buttons, then inflates one row per entry into llOutput, marking
 * the row whose index equals the "select" extra. Each row's click goes to an ItemClickListener
 * carrying its index. OK reports selectedIndex only when it is not -1.
 */
package com.brivolin.androidClassroom.popup;

import app.list.ItemClickListener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.R;

import app.api.FontManager;

import app.welcome.PopupActivity;
import app.util.LayoutHelper;

public class RadioboxPopup extends PopupActivity {

	@BindView(R.id.popupContainer) public LinearLayout popupContainer;
	@BindView(R.id.txtHeader) public TextView txtHeader;

	@BindView(R.id.contentContainer) public LinearLayout contentContainer;
	@BindView(R.id.llOutput) public LinearLayout llOutput;

	@BindView(R.id.bottomSeparator) public RelativeLayout bottomSeparator;
	@BindView(R.id.bottomContainer) public LinearLayout bottomContainer;
	@BindView(R.id.cancelContainer) public RelativeLayout cancelContainer;
	@BindView(R.id.btnCancel) public Button btnCancel;
	@BindView(R.id.submitContainer) public RelativeLayout submitContainer;
	@BindView(R.id.btnSubmit) public Button btnSubmit;

	/**
	 * Returns RESULT_CANCELED with an empty intent, so no "index" extra reaches the caller.
	 */
	@OnClick(R.id.btnCancel) public void actionCancel(View view) {
		setResult(RESULT_CANCELED, new Intent());
		finish();
	}

	@OnClick(R.id.btnSubmit) public void actionSubmit(View view) {

		// With nothing selected, OK does nothing and the popup stays open.
		if(selectedIndex == -1) return;

		Intent result = new Intent();
		result.putExtra("index", selectedIndex);
		// "title" is the entry text at the chosen index; for example, choosing index 1 of
		// {"A","B"} returns index 1 and title "B".
		result.putExtra("title", selections[selectedIndex]);
		setResult(RESULT_OK, result);
		finish();
	}

	/**
	 * Holds the array from the intent, set in onCreate before any row is built.
	 */
	public String[] selections;
	/**
	 * -1 means no row is chosen; onCreate replaces it with the "select" extra.
	 */
	public int selectedIndex = -1;
	/**
	 * Filled in row order, so images[i] is the icon shown beside selections[i].
	 */
	public ImageView[] images;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_checkbox);

		String[] contents = getIntent().getStringArrayExtra("contents");
		// These checks run before binding and return early, so the finishing popup never lays out
		// views.
		if(contents == null) {
			setResult(RESULT_CANCELED, new Intent());
			finish();
			return;
		}
		selections = contents;

		if(selections.length == 0) {
			setResult(RESULT_CANCELED, new Intent());
			finish();
			return;
		}
		String strtitle = getIntent().getStringExtra("title");

		// A missing "select" extra gives -1, so every row starts with the off icon.
		int selectIndex = getIntent().getIntExtra("select", -1);
		selectedIndex = selectIndex;

		images = new ImageView[selections.length];

		// Bound only after the input checks pass, and before any bound field is used below.
		ButterKnife.bind(this);

		int stroke = LayoutHelper.toPx(0, 3.0f);
		int verticalpadding = LayoutHelper.toPx(0, 15.0f);
		int topMargin = LayoutHelper.toPx(1, 18.0f);
		int bottomMargin = LayoutHelper.toPx(1, 22.0f);
		int dividerThickness = LayoutHelper.toPx(5, 1.0f);
		int buttonWidth = LayoutHelper.toPx(0, 112.0f);
		int buttonHeight = LayoutHelper.toPx(0, 40.0f);

		contentContainer.setPadding(stroke, stroke, stroke, stroke);
		LayoutHelper.setWidth(popupContainer, LayoutHelper.toPx(0, 342.0f));

		txtHeader.setPadding(0, topMargin, 0, bottomMargin);
		FontManager.setBodyTextSize(txtHeader, 16.0f, 0);
		txtHeader.setText(strtitle);

		LayoutHelper.setHeight(bottomSeparator, dividerThickness);
		LayoutHelper.setTopMarginScaled(bottomContainer, 30.0f, 1);
		LayoutHelper.setSize(cancelContainer, buttonWidth, buttonHeight);
		LayoutHelper.setSize(submitContainer, buttonWidth, buttonHeight);
		LayoutHelper.setStartMargin(submitContainer, LayoutHelper.toPx(1, 24.0f));

		FontManager.setBodyTextSize(btnCancel, 16.0f, 0);
		FontManager.setBodyTextSize(btnSubmit, 16.0f, 0);
		btnCancel.setText(getString(R.string.strCancel));
		btnSubmit.setText(getString(R.string.strOK));

		int iconSize = LayoutHelper.toPx(1,25.0f);
		int textMargin = LayoutHelper.toPx(1, 15.0f);
		// Rows are added to llOutput in array order, so row i matches selections[i] and images[i].
		for(int i = 0; i < selections.length; i ++) {

			@SuppressLint("InflateParams")
			View view = getLayoutInflater().inflate(R.layout.item_checkbox_popup, null);

			LinearLayout llContainer = (LinearLayout)view.findViewById(R.id.llContainer);
			ImageView imgCheckbox = (ImageView)view.findViewById(R.id.imgCheckbox);
			TextView txtCheckbox = (TextView)view.findViewById(R.id.txtCheckbox);
			RelativeLayout rlseparator = (RelativeLayout)view.findViewById(R.id.rlseparator);

			FontManager.setBodyTextSize(txtCheckbox, 16.0f, 0);
			llContainer.setPadding(bottomMargin, verticalpadding, bottomMargin, verticalpadding);

			LayoutHelper.setSquareSize(imgCheckbox, iconSize);
			LayoutHelper.setEndMargin(imgCheckbox, textMargin);
			LayoutHelper.setHeight(rlseparator, dividerThickness);

			llOutput.addView(view);
			// The last row's separator is made INVISIBLE rather than GONE, which keeps its height
			// in the row.
			if(i == selections.length - 1) {
				rlseparator.setVisibility(View.INVISIBLE);
			}
			images[i] = imgCheckbox;

			txtCheckbox.setText(selections[i]);
			// Only the row whose index equals the "select" extra starts with the on icon.
			if(i == selectIndex)
				imgCheckbox.setImageResource(R.mipmap.radio_popup_on);
			else
				imgCheckbox.setImageResource(R.mipmap.radio_popup_off);

			// Each row passes its own index i to the listener, together with the fixed code 9.
			llContainer.setOnClickListener(new ItemClickListener(this, i, 9));
		}
	}
}
