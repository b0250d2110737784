/*
 * Drives a form that records one drink entry (amount, drink type, time and note) for the selected
 * child. Submit All records the same entry for every child not yet marked done, and a non-null
 * activityId turns the form into an editor for an existing record. onCreateView binds the views,
 * scales them in InitScreen, fills child data from the inherited parent-screen state, and starts
 * two asynchronous loads: drink options for the type picker and the day's history list. Popups and
 * alerts are started for a result, and every outcome comes back through onActivityResult by
 * request code, which also clears the submitting flag that blocks repeated saves. When the device
 * is offline or a server call fails, the request payload is queued in the MediaSelection singleton
 * instead of being dropped.
 */
package com.brivolin.androidClassroom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.popup.RadioboxPopup;
import com.brivolin.androidClassroom.popup.SuccessPopup;

import app.parent.ui.ParentScreenFragment;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.DateUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;
import go.MapUtils;
import app.util.MediaSelection;
import app.util.NetworkUtils;
import pickers.TimePickerFragment;
import pickers.TimeSetCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DailyDrinkFragment extends ParentScreenFragment {

	/**
	 * Day that the form, the history query and every request refer to. A caller may set it before
	 * the view is created; otherwise onCreateView defaults it to now. It is always sent formatted
	 * as yyyy-MM-dd.
	 */
	public Date selectedDate;

	@BindView(R.id.tChildNameData) public TextView tChildNameData;
	@BindView(R.id.tTimeData) public TextView tTimeData;
	@BindView(R.id.tDrinkTypeData) public TextView tDrinkTypeData;
	@BindView(R.id.tAmountData) public EditText tAmountData;
	@BindView(R.id.tNotesData) public EditText tNotesData;

	@BindView(R.id.llFoodHistoryContainer) public LinearLayout llFoodHistoryContainer;
	/**
	 * Last list returned by the history query; renderFoodHistory iterates it, so it must be
	 * assigned before that call.
	 */
	public ArrayList historyItems;
	@BindView(R.id.imgFoodHistoryArrow) public ImageView imgFoodHistoryArrow;
	/**
	 * Toggled by actionHistoryExpand and reset to false, with the container hidden, on every
	 * onCreateView.
	 */
	public boolean historyExpanded = false;

	/**
	 * Non-null puts the screen in edit mode: the save button reads as an update,
	 * populateFromParent loads the matching record, and actionSave calls putDailyActivity instead
	 * of postDailyActivity.
	 */
	public String activityId = null;
	/**
	 * Record being edited, either preset by the caller or found by id in the day's list;
	 * fillFormFields reads its values, time and notes.
	 */
	public Map selectedActivity;
	/**
	 * Starts empty in onCreateView and is replaced when the module options arrive, so a picker
	 * opened before that shows no choices.
	 */
	public ArrayList drinkOptions;

	/**
	 * Set true when a save starts; actionSave and actionSubmitAll return at once while it is set.
	 * It is cleared in the success callbacks, or in onActivityResult when the matching alert or
	 * popup returns.
	 */
	public boolean submitting = false;

	/**
	 * Sizes and labels every static view. It must run after ButterKnife.bind, because it uses the
	 * bound fields, and after selectedDate is set, because its last step writes the time from it.
	 */
	public final void InitScreen(View v) {

		int rowHeight;
		int scaledWith0;
		RelativeLayout.LayoutParams layoutParams;
		LinearLayout.LayoutParams linearLayoutParams;

		// Header
		TextView txtHeader = v.findViewById(R.id.txtHeader);
		layoutParams = (RelativeLayout.LayoutParams) txtHeader.getLayoutParams();
		layoutParams.height = LayoutHelper.scale(45.0f, 2);
		layoutParams.topMargin = LayoutHelper.scale(2.0f, 0);
		txtHeader.setLayoutParams(layoutParams);
		txtHeader.setText(getString(R.string.strDrink));
		FontHelper.setScaledFont(txtHeader, 17f, 4, 2);

		InitParentScreen(v);

		// Back Button
		layoutParams = (RelativeLayout.LayoutParams) v.findViewById(R.id.rlBack).getLayoutParams();
		layoutParams.width = LayoutHelper.scale(98.0f, 1);
		v.findViewById(R.id.rlBack).setLayoutParams(layoutParams);

		layoutParams = (RelativeLayout.LayoutParams) v.findViewById(R.id.imgBack).getLayoutParams();
		// Back icon width is a fixed fraction of the back container width: 55/98 on tablets and
		// 60/98 otherwise. For example, a 196 px container gives a 110 px icon on a tablet and 120
		// px on a phone.
		layoutParams.width = (int) ((float)((RelativeLayout.LayoutParams) v.findViewById(R.id.rlBack).getLayoutParams()).width * (ClassroomUtils.isTablet() ? 55.0f : 60.0f)/98.0f);
		v.findViewById(R.id.imgBack).setLayoutParams(layoutParams);

		// Bottom Bar
		layoutParams = (RelativeLayout.LayoutParams) v.findViewById(R.id.llBottomContainer).getLayoutParams();
		layoutParams.height = LayoutHelper.scale(65.0f, 0);
		v.findViewById(R.id.llBottomContainer).setLayoutParams(layoutParams);

		// Cancel button
		TextView txtCancel;
		layoutParams = (RelativeLayout.LayoutParams) v.findViewById(R.id.imgCancel).getLayoutParams();
		layoutParams.width = LayoutHelper.scale(28.0f, 0);
		v.findViewById(R.id.imgCancel).setLayoutParams(layoutParams);
		txtCancel = v.findViewById(R.id.txtCancel);
		FontHelper.setScaledFont(txtCancel, 12.0f, 1, 0);
		txtCancel.setText(getString(R.string.strCancel));

		// Save button
		TextView txtSave;
		layoutParams = (RelativeLayout.LayoutParams) v.findViewById(R.id.imgSave).getLayoutParams();
		// Save and Submit All icons copy the cancel icon's width, so the cancel sizing must stay
		// above these lines.
		layoutParams.width = ((RelativeLayout.LayoutParams) v.findViewById(R.id.imgCancel).getLayoutParams()).width;
		v.findViewById(R.id.imgSave).setLayoutParams(layoutParams);
		txtSave = v.findViewById(R.id.txtSave);
		FontHelper.setScaledFont(txtSave, 12.0f, 1, 0);
		// The label follows the mode: a new entry shows Submit, an existing record shows
		// Update/Save.
		if (activityId == null) {
			txtSave.setText(getString(R.string.strSubmit));
		} else {
			txtSave.setText(getString(R.string.strUpdateSave));
		}

		// Submit All button
		TextView txtSubmitAll;
		layoutParams = (RelativeLayout.LayoutParams) v.findViewById(R.id.imgSubmitAll).getLayoutParams();
		layoutParams.width = ((RelativeLayout.LayoutParams) v.findViewById(R.id.imgCancel).getLayoutParams()).width;
		v.findViewById(R.id.imgSubmitAll).setLayoutParams(layoutParams);
		txtSubmitAll = v.findViewById(R.id.txtSubmitAll);
		FontHelper.setScaledFont(txtSubmitAll, 12.0f, 1, 0);
		txtSubmitAll.setText(getString(R.string.strSubmitAll));

		int padding_vert = LayoutHelper.scale(28.0f, 1);
		int padding_horiz = LayoutHelper.scale(16.0f, 1);

		// Child Name
		v.findViewById(R.id.llChildName).setPadding(padding_horiz, padding_vert, padding_horiz, padding_vert);
		TextView tChildName = v.findViewById(R.id.tChildName);
		FontHelper.setScaledFont(tChildName, 18.0f, 4, 3);
		tChildName.setText(getString(R.string.strChildsName));
		FontHelper.setScaledFont(tChildNameData, 18.0f, 0, 3);
		linearLayoutParams = (LinearLayout.LayoutParams) tChildNameData.getLayoutParams();
		// The later rows copy this top margin and the child-name separator height below, so the
		// child-name block must be sized before them.
		linearLayoutParams.topMargin = LayoutHelper.scale(2.0f, 1);
		tChildNameData.setLayoutParams(linearLayoutParams);
		linearLayoutParams = (LinearLayout.LayoutParams) v.findViewById(R.id.rlSeparatorChildName).getLayoutParams();
		linearLayoutParams.height = LayoutHelper.scale(1.0f, 5);
		v.findViewById(R.id.rlSeparatorChildName).setLayoutParams(linearLayoutParams);

		// Time
		v.findViewById(R.id.llTime).setPadding(padding_horiz, padding_vert, padding_horiz, padding_vert);
		TextView tTime = v.findViewById(R.id.tTime);
		FontHelper.setScaledFont(tTime, 18.0f, 4, 3);
		tTime.setText(getString(R.string.strTime) + ":");
		FontHelper.setScaledFont(tTimeData, 18.0f, 0, 3);
		linearLayoutParams = (LinearLayout.LayoutParams) tTimeData.getLayoutParams();
		linearLayoutParams.topMargin = ((LinearLayout.LayoutParams) tChildNameData.getLayoutParams()).topMargin;
		tTimeData.setLayoutParams(linearLayoutParams);
		linearLayoutParams = (LinearLayout.LayoutParams) v.findViewById(R.id.rlSeparatorTime).getLayoutParams();
		linearLayoutParams.height = ((LinearLayout.LayoutParams) v.findViewById(R.id.rlSeparatorChildName).getLayoutParams()).height;
		v.findViewById(R.id.rlSeparatorTime).setLayoutParams(linearLayoutParams);

		// Amount
		v.findViewById(R.id.llAmount).setPadding(padding_horiz, padding_vert, padding_horiz, padding_vert);
		TextView tAmount = v.findViewById(R.id.tAmount);
		FontHelper.setScaledFont(tAmount, 18.0f, 4, 3);
		tAmount.setText(getString(R.string.strAmountOunces));
		FontHelper.setScaledFont(tAmountData, 18.0f, 0, 3);
		tAmountData.setHint(getString(R.string.strEnterAmount));
		linearLayoutParams = (LinearLayout.LayoutParams) tAmountData.getLayoutParams();
		linearLayoutParams.topMargin = ((LinearLayout.LayoutParams) tChildNameData.getLayoutParams()).topMargin;
		tAmountData.setLayoutParams(linearLayoutParams);
		linearLayoutParams = (LinearLayout.LayoutParams) v.findViewById(R.id.rlSeparatorAmount).getLayoutParams();
		linearLayoutParams.height = ((LinearLayout.LayoutParams) v.findViewById(R.id.rlSeparatorChildName).getLayoutParams()).height;
		v.findViewById(R.id.rlSeparatorAmount).setLayoutParams(linearLayoutParams);

		// Drink Type
		v.findViewById(R.id.llDrinkType).setPadding(padding_horiz, padding_vert, padding_horiz, padding_vert);
		TextView tDrinkType = v.findViewById(R.id.tDrinkType);
		FontHelper.setScaledFont(tDrinkType, 18.0f, 4, 3);
		tDrinkType.setText(getString(R.string.strDrinkType) + ":");
		FontHelper.setScaledFont(tDrinkTypeData, 18.0f, 0, 3);
		linearLayoutParams = (LinearLayout.LayoutParams) tDrinkTypeData.getLayoutParams();
		linearLayoutParams.topMargin = ((LinearLayout.LayoutParams) tChildNameData.getLayoutParams()).topMargin;
		tDrinkTypeData.setLayoutParams(linearLayoutParams);
		linearLayoutParams = (LinearLayout.LayoutParams) v.findViewById(R.id.rlSeparatorDrinkType).getLayoutParams();
		linearLayoutParams.height = ((LinearLayout.LayoutParams) v.findViewById(R.id.rlSeparatorChildName).getLayoutParams()).height;
		v.findViewById(R.id.rlSeparatorDrinkType).setLayoutParams(linearLayoutParams);

		// Notes
		v.findViewById(R.id.llNotes).setPadding(padding_horiz, padding_vert, padding_horiz, padding_vert);
		TextView tNotes = v.findViewById(R.id.tNotes);
		FontHelper.setScaledFont(tNotes, 18.0f, 4, 3);
		tNotes.setText(getString(R.string.strInternalNote_));
		FontHelper.setScaledFont(tNotesData, 18.0f, 0, 3);
		tNotesData.setHint(getString(R.string.strEnterNotesHere));
		linearLayoutParams = (LinearLayout.LayoutParams) tNotesData.getLayoutParams();
		linearLayoutParams.topMargin = ((LinearLayout.LayoutParams) tChildNameData.getLayoutParams()).topMargin;
		// Only the notes field gets an explicit height, which makes room for several lines.
		linearLayoutParams.height = LayoutHelper.scale(118.0f, 1);
		tNotesData.setLayoutParams(linearLayoutParams);
		linearLayoutParams = (LinearLayout.LayoutParams) v.findViewById(R.id.rlSeparatorNotes).getLayoutParams();
		linearLayoutParams.height = ((LinearLayout.LayoutParams) v.findViewById(R.id.rlSeparatorChildName).getLayoutParams()).height;
		v.findViewById(R.id.rlSeparatorNotes).setLayoutParams(linearLayoutParams);

		// Food history header
		rowHeight = 66;
		linearLayoutParams = (LinearLayout.LayoutParams) v.findViewById(R.id.rlFoodHistory).getLayoutParams();
		linearLayoutParams.height = LayoutHelper.scale((float) rowHeight, 3);
		v.findViewById(R.id.rlFoodHistory).setLayoutParams(linearLayoutParams);
		scaledWith0 = LayoutHelper.scale(20.0f, 1);
		v.findViewById(R.id.rlFoodHistory).setPadding(scaledWith0, 0, scaledWith0, 0);

		TextView txtFoodHistory = v.findViewById(R.id.txtFoodHistory);
		FontHelper.setScaledFont(txtFoodHistory, 18.0f, 4, 3);
		// The history title is a format string with the drink label inserted into it.
		String foodHistoryString = String.format(getString(R.string.strTodaysHistory), getString(R.string.strDrink));
		txtFoodHistory.setText(foodHistoryString);

		layoutParams = (RelativeLayout.LayoutParams) imgFoodHistoryArrow.getLayoutParams();
		layoutParams.width = layoutParams.height = LayoutHelper.scale(18.0f, 1);
		imgFoodHistoryArrow.setLayoutParams(layoutParams);

		// Food history separator
		linearLayoutParams = (LinearLayout.LayoutParams) v.findViewById(R.id.rlSeparatorFoodHistory).getLayoutParams();
		linearLayoutParams.height = ((LinearLayout.LayoutParams) v.findViewById(R.id.rlSeparatorChildName).getLayoutParams()).height;
		v.findViewById(R.id.rlSeparatorFoodHistory).setLayoutParams(linearLayoutParams);


		// Time
		tTimeData.setText(ClassroomUtils.formatTime12Hour(selectedDate));
	}

	/**
	 * Leaves the screen without saving; actionCancel below does exactly the same.
	 */
	@OnClick
	public void actionBack() {
		popBackStackOrHideKeyboard();
	}

	@OnClick
	public void actionCancel() {
		popBackStackOrHideKeyboard();
	}

	@OnClick
	public void actionDrinkType() {
		// Collects each option's option_name and skips blanks. For example,
		// [{option_name:"Milk"},{option_name:""}] yields ["Milk"].
		ArrayList drinkTypeStrings = new ArrayList();
		for (int i=0; i < drinkOptions.size(); i++) {
			String drinkTypeString = MapUtils.optStringValue((Map)drinkOptions.get(i), "option_name", "");
			if (!"".equals(drinkTypeString)) {
				drinkTypeStrings.add(drinkTypeString);
			}
		}

		String[] drinkTypes = (String[]) drinkTypeStrings.toArray(new String[]{});

		Intent radioBoxPopup = new Intent(getActivity(), RadioboxPopup.class);
		radioBoxPopup.putExtra("contents", drinkTypes);
		radioBoxPopup.putExtra("title", getString(R.string.strDrinkType));
		// The chosen label comes back under request 1001 and replaces the drink type text.
		startActivityForResult(radioBoxPopup, 1001);
	}

	@OnClick
	public void actionHistoryExpand() {
		// Shows or hides the history list and swaps the arrow between down (open) and right
		// (closed).
		historyExpanded = !historyExpanded;
		if (historyExpanded) {
			llFoodHistoryContainer.setVisibility(View.VISIBLE);
			imgFoodHistoryArrow.setImageResource(R.mipmap.downarrow_gray);
		} else {
			llFoodHistoryContainer.setVisibility(View.GONE);
			imgFoodHistoryArrow.setImageResource(R.mipmap.rightarrow_gray);
		}
	}

	@OnClick
	public void actionSave() {
		if (submitting) return;
		if (activityId != null) {
			submitting = true;

			// Edit payload shape: {data: {notes, at_time, values: [{activity_id "3", value:
			// amount}, {activity_id "4", value: type}]}}. This is a list of entries, unlike the
			// create path's map.
			final Map requestData = new HashMap();
			Map data = new HashMap();

			data.put("notes", tNotesData.getText().toString());
			String timeValue = "";
			try {
				// The edit path converts the time to a format that includes seconds. A parse
				// failure is swallowed, and at_time is then sent empty.
				timeValue = ClassroomUtils.toTwentyFourHourSeconds(tTimeData.getText().toString());
			} catch (Exception e) {}
			data.put("at_time", timeValue);

			ArrayList entries = new ArrayList();

			String drinkType = tDrinkTypeData.getText().toString();
			// If the type was never picked, the first loaded option name is sent in place of the
			// placeholder text.
			// With no options loaded (still loading, failed or empty), the type is sent empty.
			if (drinkType.equals(getString(R.string.strSelectOne))) {
				drinkType = drinkOptions.isEmpty() ? "" : MapUtils.optStringValue((Map)drinkOptions.get(0), "option_name", "");
			}

			Map entry = new HashMap();
			entry.put("activity_id", "3");
			entry.put("value", tAmountData.getText().toString());
			entries.add(entry);

			entry = new HashMap();
			entry.put("activity_id", "4");
			entry.put("value", drinkType);
			entries.add(entry);

			data.put("values", entries);

			requestData.put("data", data);

			// Offline, the update is queued under apiDailyactivityIdPut with activityId as
			// subtitle. Alert 1003 follows; its OK result pops the screen and clears submitting.
			if (!NetworkUtils.isConnected()) {					// No connection: store the request
				MediaSelection.MediaRecord mediaRecord = new MediaSelection.MediaRecord();
				mediaRecord.name = "apiDailyactivityIdPut";
				mediaRecord.payload = requestData;
				mediaRecord.subtitle = activityId;
				mediaRecord.source = tChildNameData.getText().toString();
				mediaRecord.description = "Drink Put";
				mediaRecord.index = R.mipmap.ic_common_drink;
				MediaSelection.getInstance().addItem(mediaRecord);

				ClassroomUtils.showFragmentAlert(this, getString(R.string.strNointernetConnection), 1003);
			} else {
				ClassroomApi.getInstance().putDailyActivity(getActivity(), activityId, requestData, new ClassroomApi.ApiCallback<Map>() {
					@Override
					public void onSuccess(Map item) {
						submitting = false;
						popBackStackOrHideKeyboard();
					}

					@Override
					public void onFail(String message) {
						// A failed update is queued the same way as the offline case, so the
						// change is kept, and then alert 1003 is shown.
						MediaSelection.MediaRecord mediaRecord = new MediaSelection.MediaRecord();
						mediaRecord.name = "apiDailyactivityIdPut";
						mediaRecord.payload = requestData;
						mediaRecord.subtitle = activityId;
						mediaRecord.source = tChildNameData.getText().toString();
						mediaRecord.description = "Drink put";
						mediaRecord.index = R.mipmap.ic_common_drink;
						MediaSelection.getInstance().addItem(mediaRecord);

						ClassroomUtils.showFragmentAlert(DailyDrinkFragment.this, getString(R.string.strActionUnsuccessful), 1003);
					}
				});
			}
		} else {
			// Create path, which covers only the child at selectedIndex.
			submitting = true;

			// collect form data
			String amount = tAmountData.getText().toString();
			String drinkType = tDrinkTypeData.getText().toString();
			// Uses a time format without seconds, unlike the edit path. An unparsable time leaves
			// the string empty, which counts as a missing field.
			String timeString = ""; try { timeString = ClassroomUtils.toTwentyFourHourMinutes(tTimeData.getText().toString()); } catch (Exception e) {};
			// A field is missing when the amount is empty, the type is empty or still the "select
			// one" placeholder, or the time could not be converted.
			boolean fieldsMissing = "".equals(amount)
					|| getString(R.string.strSelectOne).equals(drinkType) || "".equals(drinkType)
					|| "".equals(timeString);

			if (fieldsMissing) {
				ClassroomUtils.showFragmentAlert(this, getString(R.string.strConfirmFailed), 1008);
				// Returns with submitting still set; the 1008 alert result highlights the fields
				// and clears it.
				return;
			}


			String dateString = DateUtils.formatDate(selectedDate,"yyyy-MM-dd");

			// Create payload shape: {data: [activity]}. The activity holds the child, room and
			// location ids from the child map, module "2", date, time, a values map {"3": amount,
			// "4": type} and notes.
			Map requestData = new HashMap();
			ArrayList child_activities = new ArrayList();

			Map activity, value_ids, child, data;

			activity = new HashMap();
			child = childList.get(selectedIndex);

			activity.put("child_id", MapUtils.optIntStringValue(child, "id", ""));
			activity.put("room_id", MapUtils.optIntStringValue(child, "room_id", ""));
			activity.put("location_id", MapUtils.optIntStringValue(child, "location_id", ""));
			activity.put("module_id", "2");
			activity.put("at_date", dateString);
			activity.put("at_time", timeString);		// Get from time field

			value_ids = new HashMap();
			value_ids.put("3", amount);
			value_ids.put("4", drinkType);
			activity.put("values", value_ids);

			activity.put("notes", tNotesData.getText().toString());
			child_activities.add(activity);

			requestData.put("data", child_activities);

			if (!NetworkUtils.isConnected()) {						// No connection: store the request
				MediaSelection.MediaRecord mediaRecord = new MediaSelection.MediaRecord();
				mediaRecord.name = "apiDailyactivityActivityPost";
				mediaRecord.payload = requestData;
				mediaRecord.source = tChildNameData.getText().toString();
				mediaRecord.description = "Drink Post";
				mediaRecord.index = R.mipmap.ic_common_drink;
				MediaSelection.getInstance().addItem(mediaRecord);

				// data is the same map object held in childList, so the "done" mark is visible
				// there, and Submit All later skips this child.
				data = child;
				data.put("done", "done");

				ClassroomUtils.showFragmentAlert(this, getString(R.string.strNointernetConnection), 1004);
			} else {
				ClassroomApi.getInstance().postDailyActivity(getActivity(), requestData, new ClassroomApi.ApiCallback<Map>() {
					@Override
					public void onSuccess(Map item) {
						Map data = child;
						data.put("done", "done");
						// Selection refresh errors are caught and printed so that submitting is
						// still cleared afterwards.
						try {
							refreshSelectionState();
						} catch(Exception e) { e.printStackTrace(); };

						submitting = false;
					}

					@Override
					public void onFail(String message) {
						MediaSelection.MediaRecord mediaRecord = new MediaSelection.MediaRecord();
						mediaRecord.name = "apiDailyactivityActivityPost";
						mediaRecord.payload = requestData;
						mediaRecord.source = tChildNameData.getText().toString();
						mediaRecord.description = "Drink Post";
						mediaRecord.index = R.mipmap.ic_common_drink;
						MediaSelection.getInstance().addItem(mediaRecord);

						// The child is marked done even on failure, because its request has just
						// been queued.
						child.put("done", "done");
						ClassroomUtils.showFragmentAlert(DailyDrinkFragment.this, getString(R.string.strActionUnsuccessful), 1004);
					}
				});
			}
		}
	}

	@OnClick
	public void actionSubmitAll() {
		if (submitting) return;
		// Only asks for confirmation; the batch itself is built when request 1006 returns OK.
		ClassroomUtils.showFragmentAlertDialog(this, getString(R.string.strSubmitAll), getString(R.string.strAreyousureSubmitALl), "default",
				getString(R.string.strOK), getString(R.string.strCancel), 1006);
	}

	@OnClick
	public void actionTime() {
		TimeSetCallback callback = new TimeSetCallback(tTimeData) {
			@Override
			public void onTimeSelected(View view, TimePicker timePicker, int hours, int mins) {
				// The picked hours and minutes are applied to today's date only to produce a
				// 12-hour string. Saves parse that text back, so the date part is never used.
				Date selectedTime = new Date();
				DateUtils.setHour(selectedTime, hours);
				DateUtils.setMinute(selectedTime, mins);
				tTimeData.setText(ClassroomUtils.formatTime12Hour(selectedTime));
			}
		};

		// The picker starts from the current field text through parseTimeOrNow.
		new TimePickerFragment(callback, ClassroomUtils.parseTimeOrNow(tTimeData.getText().toString()))
				.show(getActivity().getSupportFragmentManager(), TimePickerFragment.logTag);
	}

	@Override
	public void updateSingleChildScreen() {
		Intent successPopup = new Intent(getActivity(), SuccessPopup.class);
		successPopup.putExtra("data1", getString(R.string.strDrink) + " " + getString(R.string.strActivity));

		Date completed = new Date();
		String timeString = ClassroomUtils.formatTime12Hour(completed);
		successPopup.putExtra("data2", timeString);
		startActivityForResult(successPopup, 10000);
	}

	@Override
	public void onSelectionChanged() {
		// Shows the child as "fname lname"; a missing part leaves an empty side, for example "Ana
		// ". The type resets to the placeholder and the history reloads with progress shown.
		Map data = childList.get(selectedIndex);
		String fname = MapUtils.optStringValue(data, "fname", "");
		String lname = MapUtils.optStringValue(data, "lname", "");

		tChildNameData.setText(fname + " " + lname);
		tDrinkTypeData.setText(getString(R.string.strSelectOne));

		loadFoodHistory(true);
	}

	/**
	 * Copies the child name shown by the parent header into the form. In edit mode it fills the
	 * form from selectedActivity, or first fetches the child's module "2" entries for selectedDate
	 * to find that record. In create mode it behaves like a selection change.
	 */
	public final void populateFromParent(View view) {
		UpdateParentScreen(view);

		// Initialize the fields
		TextView txtChildName = view.findViewById(R.id.txtChildName);
		tChildNameData.setText(txtChildName.getText());
		if (activityId != null) {
			if (selectedActivity != null) {
				fillFormFields(); // the activity was already loaded
			} else {
				String dateString = DateUtils.formatDate(selectedDate, "yyyy-MM-dd");
				Map currentItem = childList.get(selectedIndex);
				String childId = MapUtils.optIntStringValue(currentItem, "id", "");
				ClassroomApi.getInstance().getDailyActivityModuleChild(getActivity(), childId, "2", dateString, new ClassroomApi.ApiCallback<ArrayList>() {
					@Override
					public void onSuccess(ArrayList items) {
						// search for this activity
						for (int i = 0; i < items.size(); i++) {
							Map activity = (Map)items.get(i);
							int id = MapUtils.optIntegerValue(activity, "id", 0);
							// Ids are compared as strings: a record id of 57 matches only
							// activityId "57", and a record without an id is read as 0.
							if (activityId.equals(""+id)) {
								selectedActivity = activity;
								break;
							}
						}
						if (selectedActivity != null) {
							fillFormFields();
						} else {
							popBackStackOrHideKeyboard();
						}
					}

					@Override
					public void onFail(String message) {
						ClassroomUtils.showFragmentAlert(DailyDrinkFragment.this, message, 1005);
					}

				}, true);
			}
		} else {
			onSelectionChanged();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int returnCode, Intent data) {
		super.onActivityResult(requestCode, returnCode, data);
		if (requestCode == 1001) {
			if (returnCode == Activity.RESULT_OK) {
				// RadioboxPopup returns the chosen label under "title".
				String title = data.getStringExtra("title");
				tDrinkTypeData.setText(title);
			}
		} else if (requestCode == 1003) {
			if (returnCode == Activity.RESULT_OK) {
				popBackStackOrHideKeyboard();
				submitting = false;
			}
		} else if (requestCode == 1005) {
			if (returnCode == Activity.RESULT_OK) {
				popBackStackOrHideKeyboard();
			}
		} else if (requestCode == 1004) {
			if (returnCode == Activity.RESULT_OK) {
				// After a single-child create, the OK on alert 1004 refreshes the selection state
				// and re-enables saving.
				refreshSelectionState();
				submitting = false;
			}
		} else if (requestCode == 1007) {
			if (returnCode == Activity.RESULT_OK) {
				// After an offline or failed Submit All, the OK on alert 1007 still shows the
				// success popup, since the batch was queued.
				updateSingleChildScreen();
			}
		} else if (requestCode == 10000) {
			if (returnCode == Activity.RESULT_OK) {
				ClassroomUtils.enabled = Boolean.TRUE;
				submitting = false;
				popBackStackOrHideKeyboard();
			} else {
				submitting = false;
				showFragment(new ClassroomFragment());
			}
		} else if (requestCode == 1006) {																// Submit All
			if (returnCode == Activity.RESULT_OK) {
				boolean fieldsMissing;

				// Submit All is confirmed: the batch is validated and built here.
				submitting = true;

				// collect form data
				final String amount = tAmountData.getText().toString();
				final String drinkType = tDrinkTypeData.getText().toString();
				String timeString = "";
				try {
					timeString = ClassroomUtils.toTwentyFourHourMinutes(tTimeData.getText().toString());
					fieldsMissing = ("".equals(amount)) || getString(R.string.strSelectOne).equals(drinkType) || ("".equals(drinkType)) || ("".equals(timeString));
				} catch (Exception e) {
					// A time-conversion exception also counts as a missing field.
					fieldsMissing = true;
				}

				if (fieldsMissing) {
					// This path clears submitting before showing the alert; 1008 clears it again.
					submitting = false;
					ClassroomUtils.showFragmentAlert(this, getString(R.string.strConfirmFailed), 1008);
					return;
				}


				String dateString = DateUtils.formatDate(selectedDate,"yyyy-MM-dd");

				final Map requestData = new HashMap();
				ArrayList child_activities = new ArrayList();

				Map activity, value_ids, child;

				// Adds one activity, with the same shape as the single create, for each child
				// without a "done" key. If every child is already done, an empty list is still
				// sent.
				for (int i=0; i < this.childList.size(); i++) {
					activity = new HashMap();
					child = childList.get(i);

					if (child.get("done") == null) {				// Only if not done

						activity.put("child_id", MapUtils.optIntStringValue(child, "id", ""));
						activity.put("room_id", MapUtils.optIntStringValue(child, "room_id", ""));
						activity.put("location_id", MapUtils.optIntStringValue(child, "location_id", ""));
						activity.put("module_id", "2");
						activity.put("at_date", dateString);
						activity.put("at_time", timeString);        // Get from time field

						value_ids = new HashMap();
						value_ids.put("3", amount);
						value_ids.put("4", drinkType);
						activity.put("values", value_ids);

						activity.put("notes", tNotesData.getText().toString());
						child_activities.add(activity);
					}
				}

				requestData.put("data", child_activities);

				if (!NetworkUtils.isConnected()) {						// No connection: store the request
					MediaSelection.MediaRecord mediaRecord = new MediaSelection.MediaRecord();
					mediaRecord.name = "apiDailyactivityActivityPost";
					mediaRecord.payload = requestData;
					// The queued record's source is the name of the child currently shown, even
					// though the payload covers several children.
					mediaRecord.source = tChildNameData.getText().toString();
					mediaRecord.description = "Drink Post";
					mediaRecord.index = R.mipmap.ic_common_drink;
					MediaSelection.getInstance().addItem(mediaRecord);

					ClassroomUtils.showFragmentAlert(this, getString(R.string.strNointernetConnection), 1007);
				} else {
					ClassroomApi.getInstance().postDailyActivity(getActivity(), requestData, new ClassroomApi.ApiCallback<Map>() {
						@Override
						public void onSuccess(Map item) {
							// A successful batch does not mark the children done; the flow goes
							// straight to the success popup.
							updateSingleChildScreen();
						}
						@Override
						public void onFail(String message) {
							MediaSelection.MediaRecord mediaRecord = new MediaSelection.MediaRecord();
							mediaRecord.name = "apiDailyactivityActivityPost";
							mediaRecord.payload = requestData;
							mediaRecord.source = tChildNameData.getText().toString();
							mediaRecord.description = "Drink Post";
							mediaRecord.index = R.mipmap.ic_common_drink;
							MediaSelection.getInstance().addItem(mediaRecord);

							ClassroomUtils.showFragmentAlert(DailyDrinkFragment.this, getString(R.string.strActionUnsuccessful), 1007);
						}
					});
				}
			}
		} else if (requestCode == 1008) {				// Confirm Failed - highlight fields
			// Runs for any return code from the 1008 alert.
			highlightMissingFields();
			submitting = false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_daily_drink, container, false);
		ButterKnife.bind(this, view);

		if (selectedDate == null) {
			selectedDate = new Date();
		}

		InitScreen(view);

		llFoodHistoryContainer.setVisibility(View.GONE);
		imgFoodHistoryArrow.setImageResource(R.mipmap.rightarrow_gray);
		historyExpanded = false;

		// Three cases. If a profile is already known, populate the form, then load history when
		// childList exists. If there is no profile and exactly one child, fetch the profile first.
		// If there are several children, load history for selectedIndex only.
		if (childProfile != null) {
			populateFromParent(view);
			if (childList != null) {
				loadFoodHistory(true);
			}
		} else if (childList != null) {
			if (childList.size() == 1) {
				Map currentItem = childList.get(selectedIndex);
				String childId = MapUtils.optIntStringValue(currentItem, "id", "");
				ClassroomApi.getInstance().getChildren(getActivity(), childId, new ClassroomApi.ApiCallback<Map>() {
                    @Override
                    public void onSuccess(Map item) {
                    	childProfile = item;
                    	if (!isAdded()) return;
                    	// The inflated view is captured by the callback so the form can be filled
                    	// once the profile arrives.
                    	populateFromParent(view);
                    	loadFoodHistory(true);
                    }
                    @Override
                    public void onFail(String message) {
						ClassroomUtils.showFragmentAlert(DailyDrinkFragment.this, message, 1000);
                    }
				});
			} else {
				loadFoodHistory(true);
			}
		}

		// load module options if possible
		drinkOptions = new ArrayList();
		ClassroomApi.getInstance().getModuleOptions(getActivity(), "2", new ClassroomApi.ApiCallback<ArrayList>() {
            @Override
            public void onSuccess(ArrayList object) {
                if (object != null && object.size() > 0) {
					Map item = (Map) object.get(0);
					drinkOptions = (ArrayList) item.get("daily_activities_options");
				}
            }

            @Override
            public void onFail(String message) {
            }
        });

		return view;
	}

	/**
	 * Fetches the selected child's module "2" entries for selectedDate and redraws the list.
	 * showProgress is passed through, and false gives a silent refresh. Requires childList and
	 * selectedIndex to be valid.
	 */
	public final void loadFoodHistory(boolean showProgress) {
		String dateString = DateUtils.formatDate(selectedDate,"yyyy-MM-dd");
		Map currentItem = childList.get(selectedIndex);
		String childId = MapUtils.optIntStringValue(currentItem, "id", "");

		// show the food history
		ClassroomApi.getInstance().getDailyActivityModuleChild(getActivity(), childId, "2", dateString, new ClassroomApi.ApiCallback<ArrayList>() {
			@Override
			public void onSuccess(ArrayList items) {
				historyItems = items;
				if (!isAdded()) return;
				renderFoodHistory();
			}

			@Override
			public void onFail(String message) {
				ClassroomUtils.showFragmentAlert(DailyDrinkFragment.this, message, 1000);
			}
		}, showProgress);
	}

	/**
	 * Applies the same rules as the save validation to the field labels: red for a missing value,
	 * gray otherwise.
	 */
	public void highlightMissingFields() {
		String amount = tAmountData.getText().toString();
		String type = tDrinkTypeData.getText().toString();
		// The time label turns red when the parsed text, reformatted as HH:mm, yields an empty
		// string.
		String timeString = DateUtils.formatDate(ClassroomUtils.parseTime(tTimeData.getText().toString()), "HH:mm");

		if ("".equals(amount)) {
			((TextView) getView().findViewById(R.id.tAmount)).setTextColor(getResources().getColor(R.color.colorRed));
		} else {
			((TextView) getView().findViewById(R.id.tAmount)).setTextColor(getResources().getColor(R.color.colorGray1));
		}
		if (getString(R.string.strSelectOne).equals(type) || "".equals(type)) {
			((TextView) getView().findViewById(R.id.tDrinkType)).setTextColor(getResources().getColor(R.color.colorRed));
		} else {
			((TextView) getView().findViewById(R.id.tDrinkType)).setTextColor(getResources().getColor(R.color.colorGray1));
		}
		if ("".equals(timeString)) {
			((TextView) getView().findViewById(R.id.tTime)).setTextColor(getResources().getColor(R.color.colorRed));
		} else {
			((TextView) getView().findViewById(R.id.tTime)).setTextColor(getResources().getColor(R.color.colorGray1));
		}
	}


	/**
	 * A false result shows the message as alert 1000. A true result reloads the history quietly on
	 * the parent's UI thread.
	 */
	public void handleRefreshResult(boolean result, final String message) {
		if (!result) {
			ClassroomUtils.showFragmentAlert(this, message, 1000);
		} else {
			runOnParentUiThread(new Runnable() {
				@Override
				public void run() {
					loadFoodHistory(false); // silent refresh
				}
			});
		}
	}

	/**
	 * Scans daily_activities_values: activity_id 3 gives the amount and 4 gives the type. A later
	 * duplicate overwrites an earlier one, and absent entries leave the field empty. at_time is
	 * converted to 12-hour text.
	 */
	public final void fillFormFields() {
		String amountValue = "";
		String typeValue = "";
		final ArrayList values = (ArrayList) selectedActivity.get("daily_activities_values");
		for (int j = 0; j < values.size(); j++) {
			Map value = (Map) values.get(j);
			int row_activity_id = MapUtils.optIntegerValue(value, "activity_id", 0);
			if (row_activity_id == 3) {
				amountValue = MapUtils.optStringValue(value, "value", "");
			} else if (row_activity_id == 4) {
				typeValue = MapUtils.optStringValue(value, "value", "");
			}
		}
		tAmountData.setText("" + amountValue);
		tDrinkTypeData.setText(typeValue);
		String timeValue = MapUtils.optStringValue(selectedActivity, "at_time", "");
		tTimeData.setText(ClassroomUtils.toTwelveHourTime(timeValue));
		String noteValue = MapUtils.optStringValue(selectedActivity, "notes", "");
		tNotesData.setText(noteValue);
	}

	public void renderFoodHistory() {
		// Clears the old rows first, so repeated loads do not stack duplicates.
		llFoodHistoryContainer.removeAllViews();
		for (int i=0; i < historyItems.size(); i++) {
			View itemView = getActivity().getLayoutInflater().inflate(R.layout.item_foodhistory, null);

			RelativeLayout.LayoutParams layoutParams;
			LinearLayout.LayoutParams linearLayoutParams;

			layoutParams = (RelativeLayout.LayoutParams) itemView.findViewById(R.id.rlContainer).getLayoutParams();
			// Row height is the scaled value of 89 (69 + 20).
			layoutParams.height = LayoutHelper.scale(69.0f + 20.0f, 0);
			itemView.findViewById(R.id.rlContainer).setLayoutParams(layoutParams);

			ImageView imgItem = itemView.findViewById(R.id.imgItem);
			layoutParams = (RelativeLayout.LayoutParams) imgItem.getLayoutParams();
			layoutParams.width = LayoutHelper.scale(45.0f, 0);
			layoutParams.rightMargin = LayoutHelper.scale(20.0f, 1);
			layoutParams.leftMargin = LayoutHelper.scale(20.0f, 1);
			imgItem.setLayoutParams(layoutParams);
			imgItem.setImageResource(R.mipmap.ic_common_drink);

			layoutParams = (RelativeLayout.LayoutParams) itemView.findViewById(R.id.imgRightArrow).getLayoutParams();
			layoutParams.width = LayoutHelper.scale(30.0f, 0);
			// The arrow's right margin mirrors the image's left margin, so the icons are inset
			// equally from both edges.
			layoutParams.rightMargin = ((RelativeLayout.LayoutParams) imgItem.getLayoutParams()).leftMargin;
			itemView.findViewById(R.id.imgRightArrow).setLayoutParams(layoutParams);

			TextView txtItem = itemView.findViewById(R.id.txtItem);
			FontHelper.setScaledFont(txtItem, 18.0f, 4, 3);
			txtItem.setTextColor(getResources().getColor(R.color.colorBlue1));

			TextView txtStatus = itemView.findViewById(R.id.txtStatus);
			FontHelper.setScaledFont(txtStatus, 18.0f, 0, 3);

			TextView txtTime = itemView.findViewById(R.id.txtTime);
			FontHelper.setScaledFont(txtTime, 18.0f, 0, 3);
			linearLayoutParams = (LinearLayout.LayoutParams) txtTime.getLayoutParams();
			linearLayoutParams.topMargin = LayoutHelper.scale(2.0f, 1);
			txtTime.setLayoutParams(linearLayoutParams);

			layoutParams = (RelativeLayout.LayoutParams) itemView.findViewById(R.id.rlSeparator).getLayoutParams();
			layoutParams.height = LayoutHelper.scale(1.0f, 5);
			itemView.findViewById(R.id.rlSeparator).setLayoutParams(layoutParams);

			// The row is added before its texts are set; the fields below fill it in place.
			llFoodHistoryContainer.addView(itemView);

			Map item = (Map)historyItems.get(i);

			ArrayList valuesArray = (ArrayList) item.get("daily_activities_values");
			String value = "";
			String type = "";
			// activity_id 3 (the amount) is stored in type and feeds the ounces status;
			// activity_id 4 (the drink type) is stored in value and becomes the row title.
			for (int j = 0; j < valuesArray.size(); j++) {
				Map valueItem = (Map)valuesArray.get(j);
				int activity_id = MapUtils.optIntegerValue(valueItem, "activity_id", 0);
				if (activity_id == 3) {
					type = MapUtils.optStringValue(valueItem, "value", "");
				} else if (activity_id == 4) {
					value = MapUtils.optStringValue(valueItem, "value", "");
				}
			}
			txtItem.setText(value);
			// The status reads the amount, then the lowercased ounce label with an "s", all inside
			// parentheses.
			txtStatus.setText(" (" + type + " " + getString(R.string.strOunce).toLowerCase() + "s)");
			// Records without at_time show an empty time instead of a converted one.
			if (item.get("at_time") != null) {
				txtTime.setText(ClassroomUtils.toTwelveHourTime(MapUtils.optStringValue(item, "at_time", "")));
			} else {
				txtTime.setText("");
			}

			// The right arrow deletes this record. The listener receives the row view so the row
			// can be removed after a successful delete.
			itemView.findViewById(R.id.imgRightArrow).setOnClickListener(new DeleteClickListener(this,item, itemView));
		}
	}
}
