/*
 * Shows and edits one child's daily bulletin for a selected day: when the child ate, drank, slept,
 * had a diaper change and a bowel movement, with a description for each. onCreateView binds the
 * views, sizes them in InitScreen and fills the header from profileData, fetching that data first
 * when it is absent. It then either redraws savedBulletinData or fills every time label with the
 * selected date's time and fetches the stored bulletin. Time labels change through
 * TimePickerFragment dialogs; the sleep range uses two pickers in a row and lives in sleepFromTime
 * and sleepToTime. actionSave turns the labels into a parameter map and posts it, queuing it in
 * MediaSelection when offline or when the post fails, while isSaving blocks repeat saves.
 */
package com.brivolin.androidClassroom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.R;

import app.parent.ui.ParentFragment;

import pickers.TimePickerFragment;
import pickers.TimeSetCallback;

import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.DateUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;
import go.MapUtils;
import app.util.MediaSelection;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Fragment for one child's bulletin on one day; childId and profileData are read and written here
 * but are not declared in this class.
 */
public class DailyBabyBulletinFragment extends ParentFragment {
	/**
	 * Bound by ButterKnife in onCreateView, so none of these may be touched before that bind. The
	 * EditText fields hold free-text descriptions that are sent as typed. The *AtData TextViews
	 * hold 12-hour time strings that actionSave converts with toTwentyFourHourSeconds.
	 */
	@BindView(R.id.tChildNameData) public TextView tChildNameData;
	@BindView(R.id.tLastateData) public EditText tLastateData;
	@BindView(R.id.tLastateAtData) public TextView tLastateAtData;
	@BindView(R.id.tLastdrankData) public EditText tLastdrankData;
	@BindView(R.id.tLastdrankAtData) public TextView tLastdrankAtData;
	@BindView(R.id.tLastsleptfromData) public TextView tLastsleptfromData;
	@BindView(R.id.tLastdiaperchangeData) public EditText tLastdiaperchangeData;
	@BindView(R.id.tLastdiaperAtData) public TextView tLastdiaperAtData;
	@BindView(R.id.tBowelmovementData) public EditText tBowelmovementData;
	@BindView(R.id.tBowelmovementAtData) public TextView tBowelmovementAtData;

	/**
	 * Day the bulletin belongs to. onCreateView sets it to the current moment when unset. It
	 * supplies the header date, the yyyy-MM-dd value used for both fetch and save, and the
	 * placeholder time shown before any data loads.
	 */
	public Date selectedDate;
	/**
	 * Both ends of the sleep range as 12-hour strings. They are kept apart from tLastsleptfromData
	 * because that label shows them joined as "from - to", which actionSave cannot split.
	 * onCreateView or loadSavedData overwrites these initial values before the user sees them.
	 */
	public String sleepFromTime = "12:00 AM", sleepToTime = "12:00 AM";
	/**
	 * Guard against double saves. actionSave sets it. It is cleared by a successful post, by a
	 * 1001 alert result with RESULT_OK, or by any 1002 result.
	 */
	public boolean isSaving = false;
	/**
	 * First element of the fetched bulletin list. It is kept on the fragment, so when the view is
	 * built again onCreateView redraws from it with loadSavedData instead of fetching again.
	 */
	public Map savedBulletinData;

	/**
	 * Sizes and labels every view in the layout. Each bulletin row repeats one pattern: row
	 * padding, label font and text, data font and top margin, then separator height. The data top
	 * margin and separator height are copied from the child-name row, so changing those two values
	 * changes every row.
	 */
	public final void InitScreen(View v) {
		//customizing header
		TextView txtHeader = (TextView) v.findViewById(R.id.txtHeader);
		RelativeLayout.LayoutParams headerLP = (RelativeLayout.LayoutParams) txtHeader.getLayoutParams();
		// LayoutHelper.scale turns a design size into the header height and margin. Its second
		// argument is passed as given here and in every later call.
		headerLP.height = LayoutHelper.scale(45, 2);
		headerLP.topMargin = LayoutHelper.scale(2, 0);
		txtHeader.setLayoutParams(headerLP);
		txtHeader.setText(getString(R.string.strBabyBulletin));
		FontHelper.setScaledFont(txtHeader, 17, 4, 2);

		// The parent's screen setup runs after the header text and font are set, and before the
		// back button is sized.
		super.InitParentScreen(v);

		//set Back button width
		RelativeLayout.LayoutParams backLP = (RelativeLayout.LayoutParams) v.findViewById(R.id.rlBack).getLayoutParams();
		backLP.width = LayoutHelper.scale(98, 1);
		v.findViewById(R.id.rlBack).setLayoutParams(backLP);

		//set back arrow button size
		RelativeLayout.LayoutParams backImgLP = (RelativeLayout.LayoutParams) v.findViewById(R.id.imgBack).getLayoutParams();
		// The arrow width is a share of the back button width on a 98-unit base. If backLP.width
		// is 197, a tablet gets (int)(197 * 55 / 98) = 110 and a phone gets (int)(197 * 60 / 98) =
		// 120; the int cast drops the fraction.
		float ratio = ClassroomUtils.isTablet() ? 55 : 60;
		backImgLP.width = (int) (backLP.width * ratio / 98);
		v.findViewById(R.id.imgBack).setLayoutParams(backImgLP);

		//customizing bottom bar
		RelativeLayout.LayoutParams bottomLP = (RelativeLayout.LayoutParams) v.findViewById(R.id.llBottomContainer).getLayoutParams();
		bottomLP.height = LayoutHelper.scale(65, 0);
		v.findViewById(R.id.llBottomContainer).setLayoutParams(bottomLP);

		//cancel button
		RelativeLayout.LayoutParams cancelImgLP = (RelativeLayout.LayoutParams) v.findViewById(R.id.imgCancel).getLayoutParams();
		cancelImgLP.width = LayoutHelper.scale(28, 0);
		v.findViewById(R.id.imgCancel).setLayoutParams(cancelImgLP);

		TextView txtCancel = (TextView) v.findViewById(R.id.txtCancel);
		FontHelper.setScaledFont(txtCancel, 12, 1, 0);
		txtCancel.setText(getString(R.string.strCancel));

		//save button
		RelativeLayout.LayoutParams saveImgLP = (RelativeLayout.LayoutParams) v.findViewById(R.id.imgSave).getLayoutParams();
		// The save icon reuses the cancel icon's scaled width so the two bottom-bar buttons match.
		saveImgLP.width = cancelImgLP.width;
		v.findViewById(R.id.imgSave).setLayoutParams(saveImgLP);

		TextView txtSave = (TextView) v.findViewById(R.id.txtSave);
		FontHelper.setScaledFont(txtSave, 12, 1, 0);
		txtSave.setText(getString(R.string.strUpdateSave));

		// Shared by every row below. imageMargin is the top and bottom padding, and viewMargin is
		// the left and right padding.
		int imageMargin = LayoutHelper.scale(28, 1);
		int viewMargin = LayoutHelper.scale(16, 1);

		//child name
		v.findViewById(R.id.llChildName).setPadding(viewMargin, imageMargin, viewMargin, imageMargin);

		TextView tChildName = (TextView) v.findViewById(R.id.tChildName);
		FontHelper.setScaledFont(tChildName, 18, 4, 3);
		tChildName.setText(getString(R.string.strChildsName));

		FontHelper.setScaledFont(tChildNameData, 18, 0, 3);
		LinearLayout.LayoutParams tChildNameDataLP = (LinearLayout.LayoutParams) tChildNameData.getLayoutParams();
		// This top margin is the value that every later data view copies.
		tChildNameDataLP.topMargin = LayoutHelper.scale(2, 1);
		tChildNameData.setLayoutParams(tChildNameDataLP);

		LinearLayout.LayoutParams sepChildNameLP = (LinearLayout.LayoutParams) v.findViewById(R.id.rlSeparatorChildName).getLayoutParams();
		// The separator height is copied by every later row's separator.
		sepChildNameLP.height = LayoutHelper.scale(1, 5);
		v.findViewById(R.id.rlSeparatorChildName).setLayoutParams(sepChildNameLP);

		//date
		v.findViewById(R.id.llDate).setPadding(viewMargin, imageMargin, viewMargin, imageMargin);

		TextView tDate = (TextView) v.findViewById(R.id.tDate);
		FontHelper.setScaledFont(tDate, 18, 4, 3);
		tDate.setText(getString(R.string.strDate));

		TextView tDateData = (TextView) v.findViewById(R.id.tDateData);
		FontHelper.setScaledFont(tDateData, 18, 0, 3);
		LinearLayout.LayoutParams tDateDataLP = (LinearLayout.LayoutParams) tDateData.getLayoutParams();
		tDateDataLP.topMargin = tChildNameDataLP.topMargin;
		tDateData.setLayoutParams(tDateDataLP);

		LinearLayout.LayoutParams sepDateLP = (LinearLayout.LayoutParams) v.findViewById(R.id.rlSeparatorDate).getLayoutParams();
		sepDateLP.height = sepChildNameLP.height;
		v.findViewById(R.id.rlSeparatorDate).setLayoutParams(sepDateLP);

		//last eat
		v.findViewById(R.id.llLastate).setPadding(viewMargin, imageMargin, viewMargin, imageMargin);

		TextView tLastate = (TextView) v.findViewById(R.id.tLastate);
		FontHelper.setScaledFont(tLastate, 18, 4, 3);
		tLastate.setText(getString(R.string.strLastate));

		FontHelper.setScaledFont(tLastateData, 18, 0, 3);
		tLastateData.setHint(getString(R.string.strFoodDescription));
		LinearLayout.LayoutParams tLastateDataLP = (LinearLayout.LayoutParams) tLastateData.getLayoutParams();
		tLastateDataLP.topMargin = tChildNameDataLP.topMargin;
		tLastateData.setLayoutParams(tLastateDataLP);

		LinearLayout.LayoutParams sepLastateLP = (LinearLayout.LayoutParams) v.findViewById(R.id.rlSeparatorLastate).getLayoutParams();
		sepLastateLP.height = sepChildNameLP.height;
		v.findViewById(R.id.rlSeparatorLastate).setLayoutParams(sepLastateLP);

		//last eat at
		v.findViewById(R.id.llLastateAt).setPadding(viewMargin, imageMargin, viewMargin, imageMargin);

		TextView tLastateAt = (TextView) v.findViewById(R.id.tLastateAt);
		FontHelper.setScaledFont(tLastateAt, 18, 4, 3);
		tLastateAt.setText(getString(R.string.strLastateAt));

		FontHelper.setScaledFont(tLastateAtData, 18, 0, 3);
		LinearLayout.LayoutParams tLastateAtDataLP = (LinearLayout.LayoutParams) tLastateAtData.getLayoutParams();
		tLastateAtDataLP.topMargin = tChildNameDataLP.topMargin;
		tLastateAtData.setLayoutParams(tLastateAtDataLP);

		LinearLayout.LayoutParams sepLastateAtLP = (LinearLayout.LayoutParams) v.findViewById(R.id.rlSeparatorLastateAt).getLayoutParams();
		sepLastateAtLP.height = sepChildNameLP.height;
		v.findViewById(R.id.rlSeparatorLastateAt).setLayoutParams(sepLastateAtLP);

		//last drink
		v.findViewById(R.id.llLastdrank).setPadding(viewMargin, imageMargin, viewMargin, imageMargin);

		TextView tLastdrank = (TextView) v.findViewById(R.id.tLastdrank);
		FontHelper.setScaledFont(tLastdrank, 18, 4, 3);
		tLastdrank.setText(getString(R.string.strLastdrank));

		FontHelper.setScaledFont(tLastdrankData, 18, 0, 3);
		tLastdrankData.setHint(getString(R.string.strDrinkDescription));
		LinearLayout.LayoutParams tLastdrankDataLP = (LinearLayout.LayoutParams) tLastdrankData.getLayoutParams();
		tLastdrankDataLP.topMargin = tChildNameDataLP.topMargin;
		tLastdrankData.setLayoutParams(tLastdrankDataLP);

		LinearLayout.LayoutParams sepLastdrankLP = (LinearLayout.LayoutParams) v.findViewById(R.id.rlSeparatorLastdrank).getLayoutParams();
		sepLastdrankLP.height = sepChildNameLP.height;
		v.findViewById(R.id.rlSeparatorLastdrank).setLayoutParams(sepLastdrankLP);

		//last drink at
		v.findViewById(R.id.llLastdrankAt).setPadding(viewMargin, imageMargin, viewMargin, imageMargin);

		TextView tLastdrankAt = (TextView) v.findViewById(R.id.tLastdrankAt);
		FontHelper.setScaledFont(tLastdrankAt, 18, 4, 3);
		tLastdrankAt.setText(getString(R.string.strLastdrankAt));

		FontHelper.setScaledFont(tLastdrankAtData, 18, 0, 3);
		LinearLayout.LayoutParams tLastdrankAtDataLP = (LinearLayout.LayoutParams) tLastdrankAtData.getLayoutParams();
		tLastdrankAtDataLP.topMargin = tChildNameDataLP.topMargin;
		tLastdrankAtData.setLayoutParams(tLastdrankAtDataLP);

		LinearLayout.LayoutParams sepLastdrankAtLP = (LinearLayout.LayoutParams) v.findViewById(R.id.rlSeparatorLastdrankAt).getLayoutParams();
		sepLastdrankAtLP.height = sepChildNameLP.height;
		v.findViewById(R.id.rlSeparatorLastdrankAt).setLayoutParams(sepLastdrankAtLP);

		//last slept from
		v.findViewById(R.id.llLastsleptfrom).setPadding(viewMargin, imageMargin, viewMargin, imageMargin);

		TextView tLastsleptfrom = (TextView) v.findViewById(R.id.tLastsleptfrom);
		FontHelper.setScaledFont(tLastsleptfrom, 18, 4, 3);
		// Only this label appends a colon to its string resource.
		tLastsleptfrom.setText(getString(R.string.strLastsleptfrom) + ":");

		FontHelper.setScaledFont(tLastsleptfromData, 18, 0, 3);
		LinearLayout.LayoutParams tLastsleptfromDataLP = (LinearLayout.LayoutParams) tLastsleptfromData.getLayoutParams();
		tLastsleptfromDataLP.topMargin = tChildNameDataLP.topMargin;
		tLastsleptfromData.setLayoutParams(tLastsleptfromDataLP);

		LinearLayout.LayoutParams sepLastsleptfromLP = (LinearLayout.LayoutParams) v.findViewById(R.id.rlSeparatorLastsleptfrom).getLayoutParams();
		sepLastsleptfromLP.height = sepChildNameLP.height;
		v.findViewById(R.id.rlSeparatorLastsleptfrom).setLayoutParams(sepLastsleptfromLP);

		//last diaper
		v.findViewById(R.id.llLastdiaperchange).setPadding(viewMargin, imageMargin, viewMargin, imageMargin);

		TextView tLastdiaperchange = (TextView) v.findViewById(R.id.tLastdiaperchange);
		FontHelper.setScaledFont(tLastdiaperchange, 18, 4, 3);
		tLastdiaperchange.setText(getString(R.string.strLastdiaperchange));

		FontHelper.setScaledFont(tLastdiaperchangeData, 18, 0, 3);
		tLastdiaperchangeData.setHint(getString(R.string.strDescription));
		LinearLayout.LayoutParams tLastdiaperchangeDataLP = (LinearLayout.LayoutParams) tLastdiaperchangeData.getLayoutParams();
		tLastdiaperchangeDataLP.topMargin = tChildNameDataLP.topMargin;
		tLastdiaperchangeData.setLayoutParams(tLastdiaperchangeDataLP);

		LinearLayout.LayoutParams sepLastdiaperchangeLP = (LinearLayout.LayoutParams) v.findViewById(R.id.rlSeparatorLastdiaperchange).getLayoutParams();
		sepLastdiaperchangeLP.height = sepChildNameLP.height;
		v.findViewById(R.id.rlSeparatorLastdiaperchange).setLayoutParams(sepLastdiaperchangeLP);

		//last diaper at
		v.findViewById(R.id.llLastdiaperAt).setPadding(viewMargin, imageMargin, viewMargin, imageMargin);

		TextView tLastdiaperAt = (TextView) v.findViewById(R.id.tLastdiaperAt);
		FontHelper.setScaledFont(tLastdiaperAt, 18, 4, 3);
		tLastdiaperAt.setText(getString(R.string.strLastdiaperAt));

		FontHelper.setScaledFont(tLastdiaperAtData, 18, 0, 3);
		LinearLayout.LayoutParams tLastdiaperAtDataLP = (LinearLayout.LayoutParams) tLastdiaperAtData.getLayoutParams();
		tLastdiaperAtDataLP.topMargin = tChildNameDataLP.topMargin;
		tLastdiaperAtData.setLayoutParams(tLastdiaperAtDataLP);

		LinearLayout.LayoutParams sepLastdiaperAtLP = (LinearLayout.LayoutParams) v.findViewById(R.id.rlSeparatorLastdiaperAt).getLayoutParams();
		sepLastdiaperAtLP.height = sepChildNameLP.height;
		v.findViewById(R.id.rlSeparatorLastdiaperAt).setLayoutParams(sepLastdiaperAtLP);

		//bowel movement
		v.findViewById(R.id.llBowelmovement).setPadding(viewMargin, imageMargin, viewMargin, imageMargin);

		TextView tBowelmovement = (TextView) v.findViewById(R.id.tBowelmovement);
		FontHelper.setScaledFont(tBowelmovement, 18, 4, 3);
		tBowelmovement.setText(getString(R.string.strLastbowelmovement));

		FontHelper.setScaledFont(tBowelmovementData, 18, 0, 3);
		tBowelmovementData.setHint(getString(R.string.strDescription));
		LinearLayout.LayoutParams tBowelmovementDataLP = (LinearLayout.LayoutParams) tBowelmovementData.getLayoutParams();
		tBowelmovementDataLP.topMargin = tChildNameDataLP.topMargin;
		tBowelmovementData.setLayoutParams(tBowelmovementDataLP);

		LinearLayout.LayoutParams sepBowelmovementLP = (LinearLayout.LayoutParams) v.findViewById(R.id.rlSeparatorBowelmovement).getLayoutParams();
		sepBowelmovementLP.height = sepChildNameLP.height;
		v.findViewById(R.id.rlSeparatorBowelmovement).setLayoutParams(sepBowelmovementLP);

		//bowel movement at
		v.findViewById(R.id.llBowelmovementAt).setPadding(viewMargin, imageMargin, viewMargin, imageMargin);

		TextView tBowelmovementAt = (TextView) v.findViewById(R.id.tBowelmovementAt);
		FontHelper.setScaledFont(tBowelmovementAt, 18, 4, 3);
		tBowelmovementAt.setText(getString(R.string.strLastbowelmovementAt));

		FontHelper.setScaledFont(tBowelmovementAtData, 18, 0, 3);
		LinearLayout.LayoutParams tBowelmovementAtDataLP = (LinearLayout.LayoutParams) tBowelmovementAtData.getLayoutParams();
		tBowelmovementAtDataLP.topMargin = tChildNameDataLP.topMargin;
		tBowelmovementAtData.setLayoutParams(tBowelmovementAtDataLP);

		LinearLayout.LayoutParams sepBowelmovementAtLP = (LinearLayout.LayoutParams) v.findViewById(R.id.rlSeparatorBowelmovementAt).getLayoutParams();
		sepBowelmovementAtLP.height = sepChildNameLP.height;
		v.findViewById(R.id.rlSeparatorBowelmovementAt).setLayoutParams(sepBowelmovementAtLP);
	}

	/**
	 * Fills the child name and date rows. It runs either right away or from the getChildren
	 * callback once profileData exists.
	 */
	public final void populateHeader(View v) {
		//initialize parent's header
		super.UpdateParentScreen(v);

		// Copies whatever txtChildName holds after the parent update above, so it must stay after
		// that call. The copied name also becomes the source of any queued save record.
		tChildNameData.setText(((TextView)v.findViewById(R.id.txtChildName)).getText());
		((TextView)v.findViewById(R.id.tDateData)).setText(DateUtils.format2(selectedDate, "MMMM dd, yyyy"));
	}

	/**
	 * Back and Cancel both just leave the screen, so unsaved edits are dropped.
	 */
	@OnClick(R.id.rlBack)
	public void actionBack() {
		popBackStackOrHideKeyboard();
	}

	@OnClick(R.id.tBowelmovementAtData)
	public void actionBowelmovementAt() {
		// Shared pattern for every single-time label. The callback writes straight to the field it
		// was built for. It does not use the tPickedTime view it receives.
		TimeSetCallback callback = new TimeSetCallback(tBowelmovementAtData) {
			@Override
			public void onTimeSelected(View tPickedTime, TimePicker tp, int hourOfDay, int minute) {
				// The displayed time comes from a fresh Date passed with the picked hour to
				// DateUtils.setHour and the minute to setMinute, then formatted by
				// formatTime12Hour.
				Date time = new Date();
				DateUtils.setHour(time, hourOfDay);
				DateUtils.setMinute(time, minute);
				tBowelmovementAtData.setText(ClassroomUtils.formatTime12Hour(time));
			}
		};

		// The picker opens at the time parsed from the label's current text, so reopening it
		// starts from the last value shown.
		Date initialTime = ClassroomUtils.parseTimeOrNow(tBowelmovementAtData.getText().toString());
		TimePickerFragment newFragment = new TimePickerFragment(callback, initialTime);
		newFragment.show(getActivity().getSupportFragmentManager(), TimePickerFragment.logTag);
	}

	/**
	 * Same exit as actionBack. Nothing is saved.
	 */
	@OnClick(R.id.txtCancel)
	public void actionCancel() {
		popBackStackOrHideKeyboard();
	}

	@OnClick(R.id.tLastateAtData)
	public void actionLastateAt() {
		// Same picker flow as actionBowelmovementAt, applied to the eat-time label.
		TimeSetCallback callback = new TimeSetCallback(tLastateAtData) {
			@Override
			public void onTimeSelected(View tPickedTime, TimePicker tp, int hourOfDay, int minute) {
				Date time = new Date();
				DateUtils.setHour(time, hourOfDay);
				DateUtils.setMinute(time, minute);
				tLastateAtData.setText(ClassroomUtils.formatTime12Hour(time));
			}
		};

		//open time picker
		Date initialTime = ClassroomUtils.parseTimeOrNow(tLastateAtData.getText().toString());
		TimePickerFragment newFragment = new TimePickerFragment(callback, initialTime);
		newFragment.show(getActivity().getSupportFragmentManager(), TimePickerFragment.logTag);
	}

	@OnClick(R.id.tLastdiaperAtData)
	public void actionLastdiaperAt() {
		// Same picker flow, applied to the diaper-time label.
		TimeSetCallback callback = new TimeSetCallback(tLastdiaperAtData) {
			@Override
			public void onTimeSelected(View tPickedTime, TimePicker tp, int hourOfDay, int minute) {
				Date time = new Date();
				DateUtils.setHour(time, hourOfDay);
				DateUtils.setMinute(time, minute);
				tLastdiaperAtData.setText(ClassroomUtils.formatTime12Hour(time));
			}
		};

		Date initialTime = ClassroomUtils.parseTimeOrNow(tLastdiaperAtData.getText().toString());
		TimePickerFragment newFragment = new TimePickerFragment(callback, initialTime);
		newFragment.show(getActivity().getSupportFragmentManager(), TimePickerFragment.logTag);
	}

	@OnClick(R.id.tLastdrankAtData)
	public void actionLastdrankAt() {
		// Same picker flow, applied to the drink-time label.
		TimeSetCallback callback = new TimeSetCallback(tLastdrankAtData) {
			@Override
			public void onTimeSelected(View tPickedTime, TimePicker tp, int hourOfDay, int minute) {
				Date time = new Date();
				DateUtils.setHour(time, hourOfDay);
				DateUtils.setMinute(time, minute);
				tLastdrankAtData.setText(ClassroomUtils.formatTime12Hour(time));
			}
		};

		Date initialTime = ClassroomUtils.parseTimeOrNow(tLastdrankAtData.getText().toString());
		TimePickerFragment newFragment = new TimePickerFragment(callback, initialTime);
		newFragment.show(getActivity().getSupportFragmentManager(), TimePickerFragment.logTag);
	}

	@OnClick(R.id.tLastsleptfromData)
	public void actionLastsleptfrom() {
		//from
		TimeSetCallback fromCallback = new TimeSetCallback(tLastsleptfromData) {
			@Override
			public void onTimeSelected(View tPickedTime, TimePicker tp, int hourOfDay, int minute) {
				// The first picker's result. The "to" picker opens only from inside this callback,
				// so the two times are always chosen in order.
				final Date timeFrom = new Date();
				DateUtils.setHour(timeFrom, hourOfDay);
				DateUtils.setMinute(timeFrom, minute);
				// sleepFromTime changes as soon as the first time is picked, before the second
				// picker opens. The label changes only after the second pick, so for that span the
				// field and the label can differ.
				sleepFromTime = ClassroomUtils.formatTime12Hour(timeFrom);

				//to
				TimeSetCallback toCallback = new TimeSetCallback(tLastsleptfromData) {
					@Override
					public void onTimeSelected(View tPickedTime, TimePicker tp, int hourOfDay, int minute) {
						// The second picker's result finishes the range and redraws the label as
						// "from - to".
						Date timeTo = new Date();
						DateUtils.setHour(timeTo, hourOfDay);
						DateUtils.setMinute(timeTo, minute);
						sleepToTime = ClassroomUtils.formatTime12Hour(timeTo);

						tLastsleptfromData.setText(sleepFromTime + " - " + sleepToTime);
					}
				};

				// The "to" picker starts from the stored end time, not from the label text.
				Date initialTime = ClassroomUtils.parseTimeOrNow(sleepToTime);
				TimePickerFragment newFragment = new TimePickerFragment(toCallback, initialTime);
				newFragment.show(getActivity().getSupportFragmentManager(), TimePickerFragment.logTag);
			}
		};

		// The "from" picker starts from the stored start time, because the label holds both times
		// joined and could not be parsed as one.
		Date initialTime = ClassroomUtils.parseTimeOrNow(sleepFromTime);
		TimePickerFragment newFragment = new TimePickerFragment(fromCallback, initialTime);
		newFragment.show(getActivity().getSupportFragmentManager(), TimePickerFragment.logTag);
	}

	@OnClick(R.id.txtSave)
	public void actionSave() {
		// A save already in flight ignores further taps until isSaving is cleared.
		if (isSaving) return;
		isSaving = true;

		// Final so both the offline branch and the anonymous failure callback can queue this same
		// map.
		final Map<String, Object> params = new HashMap<>();
		params.put("child_id", childId);
		// Each time conversion sits in its own try. When one throws, that key is left out of
		// params and the rest are still sent; the description keys are always put.
		try {
			params.put("foodtime", ClassroomUtils.toTwentyFourHourSeconds(tLastateAtData.getText().toString()));
		}
		catch (Exception e) {}
		params.put("fooddesc", tLastateData.getText().toString());
		try {
			params.put("drinktime", ClassroomUtils.toTwentyFourHourSeconds(tLastdrankAtData.getText().toString()));
		}
		catch (Exception e) {}
		params.put("drinkdesc", tLastdrankData.getText().toString());
		try {
			// The sleep range is sent from the two fields, not from the label text.
			params.put("sleepfromtime", ClassroomUtils.toTwentyFourHourSeconds(sleepFromTime));
		}
		catch (Exception e) {}
		try {
			params.put("sleeptotime", ClassroomUtils.toTwentyFourHourSeconds(sleepToTime));
		}
		catch (Exception e) {}
		try {
			params.put("diapertime", ClassroomUtils.toTwentyFourHourSeconds(tLastdiaperAtData.getText().toString()));
		}
		catch (Exception e) {}
		params.put("diaperdesc", tLastdiaperchangeData.getText().toString());
		try {
			params.put("boweltime", ClassroomUtils.toTwentyFourHourSeconds(tBowelmovementAtData.getText().toString()));
		}
		catch (Exception e) {}
		params.put("boweldesc", tBowelmovementData.getText().toString());
		// The date is sent as yyyy-MM-dd. fetchBulletin uses the same format to read it back.
		params.put("date", DateUtils.format2(selectedDate, "yyyy-MM-dd"));

		// With no network, the post is queued instead of attempted. Alert code 1001 then lets
		// onActivityResult clear isSaving and leave the screen.
		if (!NetworkUtils.isNetworkAvailable()) {
			//queue the request
			MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
			// The queued record keeps the parameters with the child's name as its source and a
			// bulletin icon as its index, so it can be listed and posted later.
			record.name = "apiDailyactivityBulletinPost";
			record.payload = params;
			record.source = tChildNameData.getText().toString();
			record.description = "Baby Bulletin Post";
			record.index = R.mipmap.ic_common_babybulletin;
			MediaSelection.getInstance().addItem(record);

			//no connection alert
			ClassroomUtils.showFragmentAlert(DailyBabyBulletinFragment.this, getString(R.string.strNointernetConnection), 1001);
		}
		else {
			//attempt to perform the post now
			ClassroomApi.getInstance().postDailyActivityBulletin(getActivity(), params, new ClassroomApi.ApiCallback<String>() {
				@Override
				public void onSuccess(String response) {
					// Success clears the guard before leaving the screen.
					isSaving = false;

					//go back
					popBackStackOrHideKeyboard();
				}

				@Override
				public void onFail(String reason) {
					//queue the request
					MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
					// A failed post is queued the same way as the offline case. The alert then
					// uses code 1001, so onActivityResult handles it like the offline path.
					record.name = "apiDailyactivityBulletinPost";
					record.payload = params;
					record.source = tChildNameData.getText().toString();
					record.description = "Baby Bulletin Post";
					record.index = R.mipmap.ic_common_babybulletin;
					MediaSelection.getInstance().addItem(record);

					// isSaving stays set here; onActivityResult clears it when this alert returns
					// its result.
					ClassroomUtils.showFragmentAlert(DailyBabyBulletinFragment.this, getString(R.string.strActionUnsuccessful), 1001);
				}
			});
		}
	}

	/**
	 * Loads the stored bulletin for childId on selectedDate. onCreateView calls it only when
	 * nothing has been saved on the fragment yet.
	 */
	public final void fetchBulletin() {
		String date = DateUtils.format2(selectedDate, "yyyy-MM-dd");

		ClassroomApi.getInstance().getDailyActivityBulletin(getActivity(), childId, date, new ClassroomApi.ApiCallback<ArrayList>() {
			@Override
			public void onSuccess(ArrayList response) {
				// A null or empty list leaves the placeholder times from onCreateView showing.
				// Only the first element is used when there are several.
				if (response != null && response.size() > 0) {
					// The element is cast to Map without a type check, and the result is stored so
					// a rebuilt view can redraw it.
					savedBulletinData = (Map) response.get(0);

					if (savedBulletinData != null) loadSavedData();
				}
			}
			@Override
			public void onFail(String reason) {
				// Fetch errors use alert code 1000, which onActivityResult does not handle.
				ClassroomUtils.showFragmentAlert(DailyBabyBulletinFragment.this, reason, 1000);
			}
		});
	}

	/**
	 * Copies savedBulletinData into the views. Missing keys read as empty strings. Times arrive in
	 * the stored form and are shown through toTwelveHourTime.
	 */
	public final void loadSavedData() {
		String fooddesc = MapUtils.optStringValue(savedBulletinData, "fooddesc", "");
		tLastateData.setText(fooddesc);
		String foodtime = MapUtils.optStringValue(savedBulletinData, "foodtime", "");
		// Like the other time conversions, this one sits in a try, so an exception here leaves
		// the later rows to be filled.
		try {
			tLastateAtData.setText(ClassroomUtils.toTwelveHourTime(foodtime));
		}
		catch (Exception e) {}

		String drinkdesc = MapUtils.optStringValue(savedBulletinData, "drinkdesc", "");
		tLastdrankData.setText(drinkdesc);
		String drinktime = MapUtils.optStringValue(savedBulletinData, "drinktime", "");
		// When a conversion in a try throws, that label keeps the text it showed before.
		try {
			tLastdrankAtData.setText(ClassroomUtils.toTwelveHourTime(drinktime));
		}
		catch (Exception e) {}

		String sleepfromtime = MapUtils.optStringValue(savedBulletinData, "sleepfromtime", "");
		String sleeptotime = MapUtils.optStringValue(savedBulletinData, "sleeptotime", "");
		// Both sleep fields are set before the label. If the end time throws, sleepFromTime has
		// already changed while the label still shows the old range.
		try {
			sleepFromTime = ClassroomUtils.toTwelveHourTime(sleepfromtime);
			sleepToTime = ClassroomUtils.toTwelveHourTime(sleeptotime);

			// The label is rebuilt from the two fields, matching how actionLastsleptfrom draws it.
			tLastsleptfromData.setText(sleepFromTime + " - " + sleepToTime);
		}
		catch (Exception e) {}

		String diaperdesc = MapUtils.optStringValue(savedBulletinData, "diaperdesc", "");
		tLastdiaperchangeData.setText(diaperdesc);
		String diapertime = MapUtils.optStringValue(savedBulletinData, "diapertime", "");
		try {
			tLastdiaperAtData.setText(ClassroomUtils.toTwelveHourTime(diapertime));
		}
		catch (Exception e) {}

		String boweldesc = MapUtils.optStringValue(savedBulletinData, "boweldesc", "");
		tBowelmovementData.setText(boweldesc);
		String boweltime = MapUtils.optStringValue(savedBulletinData, "boweltime", "");
		try {
			tBowelmovementAtData.setText(ClassroomUtils.toTwelveHourTime(boweltime));
		}
		catch (Exception e) {}
	}

	/**
	 * Handles the results of alerts shown by this fragment. The request code tells which flow the
	 * alert belongs to.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 1001 follows a queued save. Leaving the screen needs RESULT_OK; any other result code
		// leaves isSaving set.
		if (requestCode == 1001) {
			if (resultCode == Activity.RESULT_OK) {
				isSaving = false;

				//go back
				popBackStackOrHideKeyboard();
			}
		}
		else if (requestCode == 1002) {
			// A 1002 result only clears the guard and stays on the screen.
			isSaving = false;
		}
	}

	/**
	 * Builds the screen. The order matters: bind, then size, then fill the header, then load or
	 * fetch the bulletin.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_daily_babybulletin, container, false);
		// InitScreen and everything after it use the bound fields, so binding must come first.
		ButterKnife.bind(this, v);

		// A date set before the view was created is kept. Otherwise the bulletin is for the
		// current day.
		if (selectedDate == null) selectedDate = new Date();

		//customizing views
		InitScreen(v);

		//fill up the header information
		if (profileData != null) {
			populateHeader(v);
		}
		else {
			// Without profileData the header fills asynchronously. The child name stays empty
			// until the callback stores the profile and calls populateHeader.
			ClassroomApi.getInstance().getChildren(getActivity(), childId, new ClassroomApi.ApiCallback<Map>() {
				@Override
				public void onSuccess(Map response) {
					profileData = response;
					populateHeader(v);
				}
				@Override
				public void onFail(String reason) {
					ClassroomUtils.showFragmentAlert(DailyBabyBulletinFragment.this, reason, 1000);
				}
			});
		}

		// Saved data from an earlier fetch is redrawn without a network call.
		if (savedBulletinData != null) {
			loadSavedData();
		}
		else {
			// Every time label starts at selectedDate's time. When selectedDate was just
			// defaulted, that is the moment the view was built.
			String timePlaceholder = ClassroomUtils.formatTime12Hour(selectedDate);
			tLastateAtData.setText(timePlaceholder);
			tLastdrankAtData.setText(timePlaceholder);
			tLastsleptfromData.setText(timePlaceholder + " - " + timePlaceholder);
			tLastdiaperAtData.setText(timePlaceholder);
			tBowelmovementAtData.setText(timePlaceholder);

			// The sleep fields are seeded too, so the pickers and actionSave match the label
			// shown.
			sleepFromTime = timePlaceholder;
			sleepToTime = timePlaceholder;

			// A successful fetch then replaces these placeholders through loadSavedData.
			fetchBulletin();
		}

		// The views are returned at once; the fetch and profile callbacks update them later.
		return v;
	}
}
