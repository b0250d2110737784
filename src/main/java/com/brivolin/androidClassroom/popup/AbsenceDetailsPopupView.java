/*
 * Shows a modal popup that collects an absence reason. The caller builds the launch Intent with
 * createIntent, onCreate reads those extras back, scales and fills the views, and the Cancel or
 * Submit button ends the activity with a result. Submit returns the shown date and the typed
 * reason with RESULT_OK, while Cancel returns RESULT_CANCELED with an empty Intent. The
 * easyDismissible flag, read once in onCreate, decides whether the back key and taps outside the
 * popup close it. ButterKnife.bind must run after setContentView because it looks up the annotated
 * views in the inflated layout.
 */
package com.brivolin.androidClassroom.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.R;

import app.util.FontHelper;
import app.util.LayoutHelper;

public class AbsenceDetailsPopupView extends Activity {

	@BindView(R.id.popupContainer) public LinearLayout popupContainer;
	@BindView(R.id.popupTitle) public TextView popupTitle;
	@BindView(R.id.contentContainer) public LinearLayout contentContainer;
	@BindView(R.id.txtHeader) public TextView txtHeader;
	@BindView(R.id.bottomSeparator) public RelativeLayout bottomSeparator;
	@BindView(R.id.buttonContainer) public LinearLayout buttonContainer;
	@BindView(R.id.cancelContainer) public RelativeLayout cancelContainer;
	@BindView(R.id.btnCancel) public Button btnCancel;
	@BindView(R.id.submitContainer) public RelativeLayout submitContainer;
	@BindView(R.id.btnSubmit) public Button btnSubmit;
	@BindView(R.id.llOutput) public LinearLayout llOutput;
	@BindView(R.id.txtData1) public TextView txtData1;
	@BindView(R.id.txtData2) public TextView txtData2;
	@BindView(R.id.txtReason) public EditText txtReason;

	/**
	 * Stays false until onCreate copies the easy_dismissible extra; onBackPressed and the
	 * outside-tap listeners both depend on it.
	 */
	public boolean easyDismissible = false;

	/**
	 * The extra keys here must match the ones onCreate reads. Bottom buttons are always off and easy
	 * dismissal always on, so an intent
	 * built here gives a popup with its buttons aligned to the top that back or an outside tap can
	 * close.
	 */
	public static Intent createIntent(Activity activity, String title, String text, String name,
									 String date)
	{
		Intent intent = new Intent(activity, AbsenceDetailsPopupView.class);
		intent.putExtra("title", title);
		intent.putExtra("description", text);
		intent.putExtra("name", name);
		intent.putExtra("date", date);
		intent.putExtra("is_bottom_buttons", false);
		intent.putExtra("easy_dismissible", true);
		return intent;
	}

	@OnClick(R.id.btnCancel) public void actionCancel() {
		setResult(Activity.RESULT_CANCELED, new Intent());
		finish();
	}

	@OnClick(R.id.btnSubmit) public void actionSubmit() {
		String reason = txtReason.getText().toString();
		// An empty field is replaced by the localized no-reason text, so the returned reason is
		// never empty; whitespace-only input is kept as typed.
		if (reason.equals("")) reason = getString(R.string.strNoreasongiven);
		Intent intent = new Intent();
		// The date comes back as the String the TextView shows, which onCreate set from the date
		// extra.
		intent.putExtra("date", txtData2.getText().toString());
		intent.putExtra("reason", reason);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * When easyDismissible is false the back key is swallowed, so only Cancel or Submit can close
	 * the popup.
	 */
	@Override public void onBackPressed() {
		if (easyDismissible) super.onBackPressed();
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_absencedetails);
		ButterKnife.bind(this);

		String title = getIntent().getStringExtra("title");
		String text = getIntent().getStringExtra("description");
		String name = getIntent().getStringExtra("name");
		String date = getIntent().getStringExtra("date");
		// Both flags default to false when absent, so a popup launched with an intent not built by
		// createIntent cannot be dismissed with back.
		boolean isBottomButtons = getIntent().getBooleanExtra("is_bottom_buttons", false);
		easyDismissible = getIntent().getBooleanExtra("easy_dismissible", false);

		LayoutHelper.setBottomMarginScaled(popupTitle, 12f, 1);
		FontHelper.setScaledFont(popupTitle, 20f, 0, 0);
		popupTitle.setText(title);

		int horizontal3 = LayoutHelper.scale(3f, 0);
		int horizontal15 = LayoutHelper.scale(15f, 0);
		int vertical18 = LayoutHelper.scale(18f, 1);
		int vertical22 = LayoutHelper.scale(22f, 1);

		int w = 342;
		contentContainer.setPadding(horizontal3, horizontal3, horizontal3, horizontal3);
		LayoutHelper.setPaddingScaled(popupContainer, (float) w, 0);
		txtHeader.setPadding(horizontal15, vertical18, horizontal15, vertical22);
		FontHelper.setScaledFont(txtHeader, 16f, 0, 0);
		txtHeader.setText(text);
		LayoutHelper.setHeightScaled(bottomSeparator, 1f, 5);

		RelativeLayout.LayoutParams layoutParams;
		// The opposite parent-alignment rule is removed before the new one is added, because
		// leaving both would pin the container to top and bottom at once. Only the bottom
		// placement also gets a scaled bottom margin.
		if (isBottomButtons) {
			LayoutHelper.setTopMarginScaled(buttonContainer, 30f, 1);
			LayoutHelper.setBottomMarginScaled(buttonContainer, 30f, 1);
			layoutParams = (RelativeLayout.LayoutParams) buttonContainer.getLayoutParams();
			layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			buttonContainer.setLayoutParams(layoutParams);
		} else {
			LayoutHelper.setTopMarginScaled(buttonContainer, 30f, 1);
			layoutParams = (RelativeLayout.LayoutParams) buttonContainer.getLayoutParams();
			layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			buttonContainer.setLayoutParams(layoutParams);
		}
		LayoutHelper.setEndMarginScaled(cancelContainer, 24f, 1);
		LayoutHelper.setSizeScaled(cancelContainer, 112f, 40f, 0);
		LayoutHelper.setSizeScaled(submitContainer, 112f, 40f, 0);
		FontHelper.setScaledFont(btnCancel, 16f, 0, 0);
		FontHelper.setScaledFont(btnSubmit, 16f, 0, 0);
		btnCancel.setText(getString(R.string.strCancel));
		btnSubmit.setText(getString(R.string.strSubmit));

		llOutput.setPadding(horizontal15, vertical18, horizontal15, vertical18);
		FontHelper.setScaledFont(txtData1, 16f, 4, 0);
		FontHelper.setScaledFont(txtData2, 16f, 4, 0);
		FontHelper.setScaledFont(txtReason, 16f, 0, 0);
		LayoutHelper.setTopMarginScaled(txtReason, 20f, 1);
		LayoutHelper.setHeightScaled(txtReason, 200f, 1);
		txtReason.setPadding(horizontal3, horizontal3, horizontal3, horizontal3);

		txtData1.setText(name);
		txtData2.setText(date);
		txtReason.setHint(getString(R.string.strabsencereason));

		// Tapping outside the popup closes it; touches on the popup itself are consumed
		if (easyDismissible) {
			ViewGroup rootView = findViewById(R.id.rootView);
			rootView.setOnClickListener(v -> finish());

			ViewGroup topContainer = findViewById(R.id.topContainer);
			// These touch listeners return true, so they consume any touch that no child handled.
			// Taps inside these containers therefore never fall through to the root click listener
			// that finishes the activity, while buttons still get their own touches first.
			for (int i = 0; i < topContainer.getChildCount(); i++) {
				topContainer.getChildAt(i).setOnTouchListener((v, event) -> true);
			}

			ViewGroup bottomContainer = findViewById(R.id.bottomContainer);
			for (int i = 0; i < bottomContainer.getChildCount(); i++) {
				bottomContainer.getChildAt(i).setOnTouchListener((v, event) -> true);
			}

			popupContainer.setOnTouchListener((v, event) -> true);
		}
	}

}
