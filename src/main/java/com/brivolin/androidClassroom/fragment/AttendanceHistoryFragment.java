/*
 * Shows one child's check-in and check-out history for a chosen day and lets staff edit or delete
 * single entries. When the view is created, the child profile loads first, then the attendance for
 * the selected date, which fills checkInRecords and rebuilds one row view per record. A row's edit
 * button puts only that row into edit mode and records its id in editingId. Done and delete open a
 * confirmation popup, and onActivityResult then calls the server. If the network is missing or the
 * call fails, it queues the request in MediaSelection instead and marks the row as pending.
 */
package com.brivolin.androidClassroom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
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
import com.brivolin.androidClassroom.popup.CheckInPopupView;

import app.parent.ui.ParentFragment;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.DateUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;
import app.util.Logger;
import go.MapUtils;
import app.util.MediaSelection;
import app.util.NetworkUtils;

import pickers.DateSetCallback;
import pickers.MaxDateDatePickerFragment;
import pickers.RangeDatePickerFragment;
import pickers.TimePickerFragment;
import pickers.TimeSetCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps checkInRecords and rowViews in step: rebuildHistoryList creates both in the same order,
 * and each row view's tag is its record id.
 */
public class AttendanceHistoryFragment extends ParentFragment
{
	/**
	 * Used as the log tag when a popup result refers to an editingId with no matching record.
	 */
	public static final String TAG = AttendanceHistoryFragment.class.getSimpleName();

	@BindView(R.id.llCheckInDetails)
	public LinearLayout llCheckInDetails;

	@BindView(R.id.txtCheckInHistory)
	public TextView txtCheckInHistory;

	@BindView(R.id.txtCheckInDate)
	public TextView txtCheckInDate;

	@BindView(R.id.llCheckInHistoryList)
	public LinearLayout llCheckInHistoryList;

	/**
	 * One attendance entry for the selected day: the server id, the check-in and check-out times,
	 * and the state of its last edit request.
	 */
	public static class CheckInRecord
	{
		public int recordId;
		public Date checkIn;
		public Date checkOut;

		/**
		 * loadAttendance sets these from the server's lastEditRequest string: "Pending" gives
		 * EDIT_PENDING, "Approved" gives EDIT_APPROVED, and anything else, including a missing
		 * value, gives EDIT_NONE.
		 */
		public static final int EDIT_NONE = 0;
		public static final int EDIT_APPROVED = 1;
		public static final int EDIT_PENDING = 2;
		public int editStatus;
	}

	/**
	 * rowViews holds the inflated rows in the same order as checkInRecords, so a row can be found
	 * by recordId through its tag.
	 */
	public ArrayList<CheckInRecord> checkInRecords;
	public ArrayList<View> rowViews;

	/**
	 * -1 means no row is in edit mode. Any other value is the recordId of the row being edited.
	 * The edit click handler and the popup result handlers both read it.
	 */
	public int editingId;

	/**
	 * The day whose attendance is shown. It starts as the current moment and is replaced when a
	 * date is picked.
	 */
	public Date selectedDate;

	/**
	 * The check-in and check-out texts as they were when Done was pressed. They are read later in
	 * onActivityResult and showEditRequest, after the popup returns.
	 */
	public String editCheckInText;
	public String editCheckOutText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_attendance_history, container, false);
		ButterKnife.bind(this, view);

		// The lists must exist before InitScreen and rebuildHistoryList run, because
		// rebuildHistoryList loops over checkInRecords and clears rowViews.
		rowViews = new ArrayList<>();

		selectedDate = new Date();
		checkInRecords = new ArrayList<>();

		InitScreen(view);
		// With the list still empty, this only clears the container and resets editingId until the
		// server data arrives.
		rebuildHistoryList();

		// Attendance is requested only after the profile loads successfully. If the profile call
		// fails, an alert is shown and the list stays empty.
		ClassroomApi.getInstance().getChildren(getActivity(), childId, new ClassroomApi.ApiCallback<Map>()
		{
			@Override
			public void onSuccess(Map profile)
			{
				profileData = profile;
				updateScreen(view);
				loadAttendance();
			}

			@Override
			public void onFail(String msgFail)
			{
				ClassroomUtils.showFragmentAlert(AttendanceHistoryFragment.this, msgFail, 1000);
			}
		});

		return view;
	}

	public final void loadAttendance()
	{
		// The server expects an ISO-style date, so the selected day is sent as four-digit year,
		// month and day joined by hyphens.
		String strSelectedDate = DateUtils.format2(selectedDate, "yyyy-MM-dd");
		ClassroomApi.getInstance().getChildAttendanceByDate(getActivity(), strSelectedDate, childId, new ClassroomApi.ApiCallback<ArrayList>() {
			@Override
			public void onSuccess(ArrayList list)
			{
				// Clearing first makes each load replace the list, so loading the same date again
				// does not duplicate rows.
				checkInRecords.clear();
				for (int i = 0; i < list.size(); i++)
				{
					Map item = (Map) list.get(i);
					CheckInRecord checkInRecord = new CheckInRecord();
					// A record with no id gets 0, which is also the value findRecord and
					// findRowView would then match on.
					checkInRecord.recordId = MapUtils.optIntegerValue(item, "id", 0);
					// Only the time of day is parsed, in the 24-hour "HH:mm:ss" form. The day
					// itself comes from selectedDate.
					checkInRecord.checkIn = DateUtils.parseDate(MapUtils.getStringValue("checkIn", item), "HH:mm:ss");
					checkInRecord.checkOut = DateUtils.parseDate(MapUtils.getStringValue("checkOut", item), "HH:mm:ss");
					String strRequest = MapUtils.optStringValue(item, "lastEditRequest", "");
					if (strRequest.equals("Pending"))
					{
						checkInRecord.editStatus = CheckInRecord.EDIT_PENDING;
					}
					else if (strRequest.equals("Approved"))
					{
						checkInRecord.editStatus = CheckInRecord.EDIT_APPROVED;
					}
					else
					{
						checkInRecord.editStatus = CheckInRecord.EDIT_NONE;
					}
					checkInRecords.add(checkInRecord);
				}
				// Every successful load throws away the old rows and rebuilds them from the new
				// records. Any open edit mode is lost.
				rebuildHistoryList();
			}

			@Override
			public void onFail(String msgFail)
			{
				ClassroomUtils.showFragmentAlert(AttendanceHistoryFragment.this, msgFail, 1000);
			}
		});
	}

	public final void InitScreen(View view)
	{
		// All sizes go through LayoutHelper.scale so padding and text follow the device's scaling.
		int hMargin = LayoutHelper.scale(15, 0);
		int vMargin = LayoutHelper.scale(20, 0);
		int historyMargin = LayoutHelper.scale(25, 1);
		int checkInMargin = LayoutHelper.scale(30, 1);
		int checkInPadding = LayoutHelper.scale(18, 1);

		TextView txtHeader = (TextView) view.findViewById(R.id.txtHeader);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txtHeader.getLayoutParams();
		layoutParams.height = LayoutHelper.scale(45, 2);
		layoutParams.topMargin = LayoutHelper.scale(2, 0);
		txtHeader.setLayoutParams(layoutParams);
		txtHeader.setText(getString(R.string.strAttendanceHistory));
		FontHelper.setScaledFont(txtHeader, 17, 4, 2);

		// Initialize parent component
		InitParentScreen(view);

		llCheckInDetails.setPadding(checkInPadding, vMargin, checkInPadding, vMargin);

		txtCheckInHistory.setPadding(historyMargin, hMargin, historyMargin, hMargin);
		txtCheckInHistory.setText(getString(R.string.strCheckInHistory));
		FontHelper.setScaledFont(txtCheckInHistory, 18, 4, 3);

		txtCheckInDate.setPadding(historyMargin, checkInMargin, historyMargin, checkInMargin);
		// The header shows the weekday name, full month name, two-digit day and four-digit year of
		// selectedDate.
		String strSelectedDate = DateUtils.format2(selectedDate, "EEEE, MMMM dd, yyyy");
		txtCheckInDate.setText(strSelectedDate);
		FontHelper.setScaledFont(txtCheckInDate, 18, 4, 3);

		RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) view.findViewById(R.id.rlBack).getLayoutParams();
		backParams.width = LayoutHelper.scale(98, 1);
		view.findViewById(R.id.rlBack).setLayoutParams(backParams);
		layoutParams = (RelativeLayout.LayoutParams) view.findViewById(R.id.imgBack).getLayoutParams();
		// The back icon width is a fixed share of the back area's width. If the area scales to 98,
		// the icon is 55 on tablets and 60 on other devices.
		layoutParams.width = (int) (backParams.width * (ClassroomUtils.isTablet() ? 55f : 60f) / 98f);
		view.findViewById(R.id.imgBack).setLayoutParams(layoutParams);
	}

	/**
	 * Goes back through the host, which either pops the back stack or hides the keyboard.
	 */
	@OnClick(R.id.llBack)
	public void actionBack()
	{
		popBackStackOrHideKeyboard();
	}

	@OnClick(R.id.llChangeDate)
	public void actionChangeDate()
	{
		// The picker callback replaces selectedDate, updates the header text and reloads that
		// day's records. If any step throws, the trace is printed and the earlier date stays in
		// place.
		final DateSetCallback dateSetCallback = new DateSetCallback(txtCheckInDate)
		{
			@Override
			public void onDateSelected(View callbackSender, DatePicker callbackData, int year, int month, int day)
			{
				try
				{
					// Starts from the current moment and applies the picked year, month and day
					// through the DateUtils helpers.
					Date newDate = new Date();
					DateUtils.setYear(newDate, year);
					DateUtils.setMonth(newDate, month);
					DateUtils.setDayOfMonth(newDate, day);
					selectedDate = newDate;
					String strSelectedDate = DateUtils.format2(selectedDate, "EEEE, MMMM dd, yyyy");
					txtCheckInDate.setText(strSelectedDate);

					loadAttendance();
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
				}
			}
		};

		try
		{
			// The picker opens at the current selectedDate. It is shown under
			// RangeDatePickerFragment's tag, and any failure to show it is only printed.
			new MaxDateDatePickerFragment(dateSetCallback, selectedDate).show(getActivity().getSupportFragmentManager(), RangeDatePickerFragment.logTag);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	/**
	 * Rebuilds every row in display mode, so editingId goes back to -1 because no row is being
	 * edited any more.
	 */
	public final void rebuildHistoryList()
	{
		editingId = -1;

		int vPadding = LayoutHelper.scale(15, 0);
		int editPadding = LayoutHelper.scale(18, 1);
		int checkInMargin = LayoutHelper.scale(25, 1);
		int seperatorSize = LayoutHelper.scale(1, 5);

		// The container and rowViews are cleared together to keep rowViews in step with the views
		// shown.
		llCheckInHistoryList.removeAllViews();
		rowViews.clear();

		for (int i = 0; i < checkInRecords.size(); i++)
		{
			CheckInRecord checkInRecord = checkInRecords.get(i);

			View view = getActivity().getLayoutInflater().inflate(R.layout.item_checkin, null);
			// The row tag is the plain recordId. findRowView and the alpha refresh loops read it
			// back as an Integer.
			view.setTag(checkInRecord.recordId);

			rowViews.add(view);

			RelativeLayout rlContainer = (RelativeLayout) view.findViewById(R.id.rlContainer);
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rlContainer.getLayoutParams();
			linearParams.height = LayoutHelper.scale(64, 2);
			rlContainer.setLayoutParams(linearParams);

			// txtCheckInTime shows the "in - out" summary in display mode. In edit mode it is
			// hidden and the two editable time fields are shown.
			final TextView txtCheckInTime = (TextView) view.findViewById(R.id.txtData);
			FontHelper.setScaledFont(txtCheckInTime, 18, 4, 3);
			RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) txtCheckInTime.getLayoutParams();
			relativeParams.leftMargin = checkInMargin;
			txtCheckInTime.setLayoutParams(relativeParams);

			final LinearLayout llEditData = (LinearLayout) view.findViewById(R.id.llEditData);
			final TextView txtData1 = (TextView) view.findViewById(R.id.txtData1);
			final TextView txtData2 = (TextView) view.findViewById(R.id.txtData2);
			final TextView txtDataSeperator = (TextView) view.findViewById(R.id.txtDataSeparator);
			LinearLayout.LayoutParams firstDataParams = (LinearLayout.LayoutParams) txtData1.getLayoutParams();
			firstDataParams.width = LayoutHelper.scale(80, 0);
			firstDataParams.height = LayoutHelper.scale(32, 2);
			txtData1.setLayoutParams(firstDataParams);
			FontHelper.setScaledFont(txtData1, 18, 0, 3);
			// Tapping the check-in field opens a time picker that starts at the field's current
			// text. parseTimeOrNow falls back to the current time when that text can't be parsed.
			txtData1.setOnClickListener(
					new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							TimeSetCallback timeSetCallback = new TimeSetCallback(txtData1)
							{
								@Override
								public void onTimeSelected(View callbackSender, TimePicker callbackData, int hour, int minute)
								{
									// Only hour and minute come from the picker. The date part is
									// today, which doesn't matter because only the formatted
									// 12-hour time is written back.
									Date newTime = new Date();
									DateUtils.setHour(newTime, hour);
									DateUtils.setMinute(newTime, minute);
									// The leading space matches the format used when edit mode
									// fills the field. The same text is later saved as
									// editCheckInText.
									txtData1.setText(" " + ClassroomUtils.formatTime12Hour(newTime));
								}
							};

							Date lastCheckIn = ClassroomUtils.parseTimeOrNow(txtData1.getText().toString());
							new TimePickerFragment(timeSetCallback, lastCheckIn).show(getActivity().getSupportFragmentManager(), TimePickerFragment.logTag);
						}
					}
			);
			LinearLayout.LayoutParams secondDataParams = (LinearLayout.LayoutParams) txtData2.getLayoutParams();
			secondDataParams.width = firstDataParams.width;
			secondDataParams.height = firstDataParams.height;
			txtData2.setLayoutParams(secondDataParams);
			FontHelper.setScaledFont(txtData2, 18, 0, 3);
			// Works like the check-in field, but reads and writes the check-out field txtData2.
			txtData2.setOnClickListener(
					new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							TimeSetCallback timeSetCallback = new TimeSetCallback(txtData2)
							{
								@Override
								public void onTimeSelected(View callbackSender, TimePicker callbackData, int hour, int minute)
								{
									Date newTime = new Date();
									DateUtils.setHour(newTime, hour);
									DateUtils.setMinute(newTime, minute);
									txtData2.setText(" " + ClassroomUtils.formatTime12Hour(newTime));
								}
							};

							Date lastCheckOut = ClassroomUtils.parseTimeOrNow(txtData2.getText().toString());
							new TimePickerFragment(timeSetCallback, lastCheckOut).show(getActivity().getSupportFragmentManager(), TimePickerFragment.logTag);
						}
					}
			);
			LinearLayout.LayoutParams separatorParams = (LinearLayout.LayoutParams) txtDataSeperator.getLayoutParams();
			separatorParams.leftMargin = LayoutHelper.scale(10, 1);
			separatorParams.rightMargin = separatorParams.leftMargin;
			txtDataSeperator.setLayoutParams(separatorParams);
			FontHelper.setScaledFont(txtDataSeperator, 18, 0, 3);

			// INVISIBLE keeps the edit fields' space in the layout, while GONE removes the Done,
			// delete and cancel buttons entirely until edit mode starts.
			llEditData.setVisibility(View.INVISIBLE);

			LinearLayout llEdit = (LinearLayout) view.findViewById(R.id.llEdit);
			llEdit.setVisibility(View.GONE);

			final LinearLayout llEditClick = (LinearLayout) view.findViewById(R.id.llEditClick);
			final TextView txtEditRequest = (TextView) view.findViewById(R.id.txtEditRequest);
			final TextView txtEditStatus = (TextView) view.findViewById(R.id.txtEditStatus);
			ImageView imgEdit = (ImageView) view.findViewById(R.id.imgEdit);
			FontHelper.setScaledFont(txtEditRequest, 18, 0, 3);
			FontHelper.setScaledFont(txtEditStatus, 18, 0, 3);
			// The status label reflects the server state: green for approved, red for pending, and
			// blank for rows never edited.
			if (checkInRecord.editStatus == CheckInRecord.EDIT_APPROVED)
			{
				txtEditRequest.setText(getString(R.string.strEditRequest) + " ");
				txtEditStatus.setText(getString(R.string.strApproved));
				txtEditStatus.setTextColor(getResources().getColor(R.color.colorGreen));
			}
			else if (checkInRecord.editStatus == CheckInRecord.EDIT_PENDING)
			{
				txtEditRequest.setText(getString(R.string.strEditRequest) + " ");
				txtEditStatus.setText(getString(R.string.strPending));
				txtEditStatus.setTextColor(getResources().getColor(R.color.colorRed));
			}
			else
			{
				txtEditRequest.setText("");
				txtEditStatus.setText("");
			}

			// offset keeps the edit button's tag apart from the row's tag
			imgEdit.setTag(checkInRecord.recordId + 0x10000000);
			imgEdit.setVisibility(View.VISIBLE);
			imgEdit.setPadding(editPadding, editPadding, editPadding, editPadding);
			// All rows share the same listener logic, and each tap works out its record from the
			// tag of the button that was tapped.
			View.OnClickListener onClickListener = new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Only one row can be edited at a time. Taps on other edit buttons do nothing
					// while editingId is set, even though they are only dimmed.
					if (editingId != -1)
						return;

					// Undoes the tag offset. A record with id 42 has an edit tag of 268435498, and
					// subtracting 0x10000000 gives 42 again.
					int id = (Integer) v.getTag() - 0x10000000;
					CheckInRecord checkInRecord = findRecord(id);
					if (checkInRecord == null)
						return;

					// rows with a pending request can't be edited
					if (checkInRecord.editStatus == CheckInRecord.EDIT_PENDING)
						return;

					editingId = id;
					// Dims every edit button, including this row's own, to show that editing is
					// locked to one row.
					for (int i = 0; i < rowViews.size(); i++)
					{
						View view = rowViews.get(i);
						ImageView imgEdit = (ImageView) view.findViewById(R.id.imgEdit);
						// disable other buttons
						imgEdit.setAlpha(0.5f);
					}

					// Swaps this row into edit mode: the edit button and summary are hidden, and
					// the time fields and Done, delete and cancel buttons are shown.
					llEditClick.setVisibility(View.GONE);
					llEdit.setVisibility(View.VISIBLE);
					txtCheckInTime.setVisibility(View.INVISIBLE);
					llEditData.setVisibility(View.VISIBLE);

					// A missing or unparsable time throws and is ignored, so the field keeps
					// whatever text it already had.
					try
					{
						txtData1.setText(" " + ClassroomUtils.formatTime12Hour(checkInRecord.checkIn));
					}
					catch (Exception exception)
					{
					}
					try
					{
						txtData2.setText(" " + ClassroomUtils.formatTime12Hour(checkInRecord.checkOut));
					}
					catch (Exception exception)
					{
					}
				}
			};
			imgEdit.setOnClickListener(onClickListener);

			ImageView imgDone = (ImageView) view.findViewById(R.id.imgDone);
			imgDone.setPadding(editPadding, editPadding, editPadding, editPadding);
			imgDone.setOnClickListener(
					new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// The texts are saved to fields now because the answer comes back
							// later through onActivityResult with request code 1002.
							editCheckInText = txtData1.getText().toString();
							editCheckOutText = txtData2.getText().toString();

							Intent intent = new Intent(getActivity(), CheckInPopupView.class);
							intent.putExtra("title", getString(R.string.strConfirmCheckInEdit));
							intent.putExtra("description", getString(R.string.strConfirmCheckInEditContent));
							intent.putExtra("type", 0);
							intent.putExtra("submit", getString(R.string.strOK));
							// data1 and data2 describe the entry as stored, and data3 and data4
							// describe it as edited. Both sides use the same selectedDate, because
							// only times can change.
							intent.putExtra("data1", DateUtils.format2(selectedDate, "EEEE, MMMM dd, yyyy"));
							String strCheckIn = "";
							try
							{
								strCheckIn = ClassroomUtils.formatTime12Hour(checkInRecord.checkIn);
							}
							catch (Exception exception)
							{
							}
							String strCheckOut = "";
							try
							{
								strCheckOut = ClassroomUtils.formatTime12Hour(checkInRecord.checkOut);
							}
							catch (Exception exception)
							{
							}
							intent.putExtra("data2", strCheckIn + " - " + strCheckOut);
							intent.putExtra("data3", DateUtils.format2(selectedDate, "EEEE, MMMM dd, yyyy"));
							intent.putExtra("data4", editCheckInText.toLowerCase() + " - " + editCheckOutText.toLowerCase());
							// The result comes back with request code 1002 and is handled in
							// onActivityResult.
							startActivityForResult(intent, 1002);
						}
					}
			);

			ImageView imgDelete = (ImageView) view.findViewById(R.id.imgDelete);
			imgDelete.setPadding(editPadding, editPadding, editPadding, editPadding);
			imgDelete.setOnClickListener(
					new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// The delete popup uses type 1 and request code 1003. It shows the
							// times currently in the edit fields rather than the stored record
							// times.
							editCheckInText = txtData1.getText().toString();
							editCheckOutText = txtData2.getText().toString();

							Intent intent = new Intent(getActivity(), CheckInPopupView.class);
							intent.putExtra("title", getString(R.string.strDeleteCheckInEntry));
							intent.putExtra("description", getString(R.string.strConfirmCheckInDeleteContent));
							intent.putExtra("type", 1);
							intent.putExtra("data1", DateUtils.format2(selectedDate, "EEEE, MMMM dd, yyyy"));
							intent.putExtra("data2", txtData1.getText().toString().toLowerCase() + " - " + txtData2.getText().toString().toLowerCase());
							startActivityForResult(intent, 1003);
						}
					}
			);

			ImageView imgCancel = (ImageView) view.findViewById(R.id.imgCancel);
			imgCancel.setPadding(editPadding, editPadding, editPadding, editPadding);
			imgCancel.setOnClickListener(
					new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// Leaves edit mode without saving. The fields are hidden and every
							// edit button is shown at full opacity again.
							editingId = -1;

							llEditClick.setVisibility(View.VISIBLE);
							llEdit.setVisibility(View.GONE);
							txtCheckInTime.setVisibility(View.VISIBLE);
							llEditData.setVisibility(View.INVISIBLE);

							for (int i = 0; i < rowViews.size(); i++)
							{
								View view = rowViews.get(i);
								ImageView imgEdit = (ImageView) view.findViewById(R.id.imgEdit);
								// enable the edit buttons again
								imgEdit.setAlpha(1f);
							}
						}
					}
			);

			// The two vertical separators get a scaled width and the same vertical margin, and the
			// top separator gets the same scaled thickness as its height.
			linearParams = (LinearLayout.LayoutParams) view.findViewById(R.id.rlSeperator1).getLayoutParams();
			linearParams.width = seperatorSize;
			linearParams.topMargin = vPadding;
			linearParams.bottomMargin = vPadding;
			view.findViewById(R.id.rlSeperator1).setLayoutParams(linearParams);
			linearParams = (LinearLayout.LayoutParams) view.findViewById(R.id.rlSeperator2).getLayoutParams();
			linearParams.width = seperatorSize;
			linearParams.topMargin = vPadding;
			linearParams.bottomMargin = vPadding;
			view.findViewById(R.id.rlSeperator2).setLayoutParams(linearParams);

			relativeParams = (RelativeLayout.LayoutParams) view.findViewById(R.id.topSeperator).getLayoutParams();
			relativeParams.height = seperatorSize;
			view.findViewById(R.id.topSeperator).setLayoutParams(relativeParams);

			// The row is added before its summary text is set. The text change still shows because
			// it is the same view object.
			llCheckInHistoryList.addView(view);

			// Each time that can't be formatted shows as empty, so a record with no check-out
			// reads as the check-in time followed by " - ".
			String strCheckIn = "";
			try
			{
				strCheckIn = ClassroomUtils.formatTime12Hour(checkInRecord.checkIn);
			}
			catch (Exception exception)
			{
			}
			String strCheckOut = "";
			try
			{
				strCheckOut = ClassroomUtils.formatTime12Hour(checkInRecord.checkOut);
			}
			catch (Exception exception)
			{
			}
			txtCheckInTime.setText(strCheckIn + " - " + strCheckOut);
		}
	}

	/**
	 * Only passes on to the parent class's screen update.
	 */
	public final void updateScreen(View view)
	{
		UpdateParentScreen(view);
	}

	/**
	 * Linear search that returns the first record with the id, or null when none matches.
	 */
	public final CheckInRecord findRecord(int id)
	{
		for (CheckInRecord checkInRecord : checkInRecords)
		{
			if (id == checkInRecord.recordId)
			{
				return checkInRecord;
			}
		}
		return null;
	}

	/**
	 * Compares by unboxing each row's Integer tag, so every row view in rowViews must have been
	 * tagged in rebuildHistoryList.
	 */
	public final View findRowView(int id)
	{
		for (View view : rowViews)
		{
			if (id == (Integer)view.getTag())
			{
				return view;
			}
		}
		return null;
	}

	/**
	 * Applies a saved edit to the row named by editingId without reloading. The record's times are
	 * parsed from the saved texts, falling back to now, and the row is put back into display mode
	 * with the given status.
	 */
	public void showEditRequest(CheckInRecord checkInRecord, int editStatus)
	{
		View view = findRowView(editingId);
		checkInRecord.checkIn = ClassroomUtils.parseTimeOrNow(editCheckInText);
		checkInRecord.checkOut = ClassroomUtils.parseTimeOrNow(editCheckOutText);
		checkInRecord.editStatus = editStatus;

		// update the GUI
		final TextView txtCheckInTime = (TextView) view.findViewById(R.id.txtData);
		txtCheckInTime.setText(editCheckInText + " - " + editCheckOutText);
		LinearLayout llEditClick = (LinearLayout) view.findViewById(R.id.llEditClick);
		LinearLayout llEdit = (LinearLayout) view.findViewById(R.id.llEdit);
		LinearLayout llEditData = (LinearLayout) view.findViewById(R.id.llEditData);
		final TextView txtEditRequest = (TextView) view.findViewById(R.id.txtEditRequest);
		final TextView txtEditStatus = (TextView) view.findViewById(R.id.txtEditStatus);
		llEditClick.setVisibility(View.VISIBLE);
		llEdit.setVisibility(View.GONE);
		txtCheckInTime.setVisibility(View.VISIBLE);
		llEditData.setVisibility(View.INVISIBLE);

		// The "edit request" label is always set. With EDIT_NONE the status text is left as it
		// was.
		txtEditRequest.setText(getString(R.string.strEditRequest) + " ");
		if (editStatus == CheckInRecord.EDIT_APPROVED)
		{
			txtEditStatus.setText(getString(R.string.strApproved));
			txtEditStatus.setTextColor(getResources().getColor(R.color.colorGreen));
		}
		else if (editStatus == CheckInRecord.EDIT_PENDING)
		{
			txtEditStatus.setText(getString(R.string.strPending));
			txtEditStatus.setTextColor(getResources().getColor(R.color.colorRed));
		}

		// After editing ends, edit buttons on pending rows stay dimmed and all others go back to
		// full opacity.
		editingId = -1;
		for (int i = 0; i < rowViews.size(); i++)
		{
			view = rowViews.get(i);
			CheckInRecord cur = findRecord((Integer)view.getTag());
			ImageView imgEdit = (ImageView) view.findViewById(R.id.imgEdit);
			if (cur.editStatus == CheckInRecord.EDIT_PENDING)
			{
				// dim rows with a pending request
				imgEdit.setAlpha(0.5f);
			}
			else
			{
				imgEdit.setAlpha(1f);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Result of the edit confirmation popup. Work is done only when the status extra is
		// "logout" and the result is RESULT_OK.
		if (requestCode == 1002)
		{
			if (resultCode == Activity.RESULT_OK && "logout".equals(data.getStringExtra("status")))
			{
				findRowView(editingId);
				if (resultCode == Activity.RESULT_OK)
				{
					final CheckInRecord checkInRecord = findRecord(editingId);
					if (checkInRecord == null)
					{
						Logger.logErrorFormat(TAG, "try to complete editing by wrong id, id = %d", editingId);
						return;
					}

					// A time that can't be converted throws, and that key is left out of the
					// payload, so the request carries only the times that converted.
					final HashMap payload = new HashMap<>();
					try
					{
						payload.put("checkIn", ClassroomUtils.toTwentyFourHourSeconds(editCheckInText));
					}
					catch (Exception exception)
					{
					}
					try
					{
						payload.put("checkOut", ClassroomUtils.toTwentyFourHourSeconds(editCheckOutText));
					}
					catch (Exception exception)
					{
					}

					// show edit request info
					if (!NetworkUtils.isNetworkAvailable())
					{
						// Offline edits are queued as a MediaSelection record holding the API
						// name, payload and record id. The row is then shown locally as pending.
						MediaSelection.MediaRecord mediaRecord = new MediaSelection.MediaRecord();
						mediaRecord.name = "apiChildrenAttendanceAttendanceIdPut";
						mediaRecord.payload = payload;
						mediaRecord.subtitle = checkInRecord.recordId + "";
						mediaRecord.source = getString(R.string.strRequestCheckInEdit);
						mediaRecord.description = getString(R.string.strCheckInHistory);
						mediaRecord.index = R.mipmap.checkin;
						MediaSelection.getInstance().addItem(mediaRecord);

						showEditRequest(checkInRecord, CheckInRecord.EDIT_PENDING);
						ClassroomUtils.showFragmentAlert(this, getString(R.string.strNointernetConnection), 1004);
					}
					else
					{
						// On success, loadAttendance rebuilds every row from the server. On
						// failure, the request is queued and the row marked pending, just as when
						// offline.
						ClassroomApi.getInstance().putChildAttendance(getActivity(), payload, "" + checkInRecord.recordId, new ClassroomApi.ApiCallback<Map>() {
							@Override
							public void onSuccess(Map map)
							{
								editingId = -1;
								loadAttendance();
							}

							@Override
							public void onFail(String msgFail)
							{
								MediaSelection.MediaRecord mediaRecord = new MediaSelection.MediaRecord();
								mediaRecord.name = "apiChildrenAttendanceAttendanceIdPut";
								mediaRecord.payload = payload;
								mediaRecord.subtitle = checkInRecord.recordId + "";
								mediaRecord.source = getString(R.string.strRequestCheckInEdit);
								mediaRecord.description = getString(R.string.strCheckInHistory);
								mediaRecord.index = R.mipmap.checkin;
								MediaSelection.getInstance().addItem(mediaRecord);

								showEditRequest(checkInRecord, CheckInRecord.EDIT_PENDING);
								ClassroomUtils.showFragmentAlert(AttendanceHistoryFragment.this, getString(R.string.strActionUnsuccessful), 1004);
							}
						});
					}
				}
			}
		}
		else if (requestCode == 1003)
		{
			// Result of the delete confirmation popup. It uses the same "logout" status and
			// RESULT_OK checks as the edit path.
			if (resultCode == Activity.RESULT_OK)
			{
				if ("logout".equals(data.getStringExtra("status")))
				{
					final CheckInRecord checkInRecord = findRecord(editingId);
					if (checkInRecord == null)
					{
						Logger.logErrorFormat(TAG, "try to delete by wrong id, id = %d", editingId);
						return;
					}

					if (!NetworkUtils.isNetworkAvailable())
					{
						// An offline delete is queued with no payload, only the record id. The row
						// stays in the list and is marked pending, using the saved edit texts.
						MediaSelection.MediaRecord mediaRecord = new MediaSelection.MediaRecord();
						mediaRecord.name = "apiChildrenAttendanceAttendanceIdDelete";
						mediaRecord.subtitle = checkInRecord.recordId + "";
						mediaRecord.source = getString(R.string.strDelete);
						mediaRecord.description = getString(R.string.strCheckInHistory);
						mediaRecord.index = R.mipmap.checkin_delete;
						MediaSelection.getInstance().addItem(mediaRecord);

						showEditRequest(checkInRecord, CheckInRecord.EDIT_PENDING);

						ClassroomUtils.showFragmentAlert(this, getString(R.string.strNointernetConnection), 1004);
					}
					else
					{
						ClassroomApi.getInstance().deleteChildAttendance(getActivity(), "" + checkInRecord.recordId, new ClassroomApi.ApiCallback<Map>()
						{
							@Override
							public void onSuccess(Map map)
							{
								// remove the selected item from array
								CheckInRecord checkInRecord = findRecord(editingId);
								checkInRecords.remove(checkInRecord);

								View view = findRowView(editingId);
								llCheckInHistoryList.removeView(view);
								rowViews.remove(view);

								editingId = -1;
								// Restores edit-button opacity on the remaining rows, keeping
								// pending rows dimmed.
								for (View row : rowViews)
								{
									view = row;
									CheckInRecord cur = findRecord((Integer)view.getTag());
									ImageView imgEdit = (ImageView) view.findViewById(R.id.imgEdit);
									if (cur.editStatus == CheckInRecord.EDIT_PENDING)
									{
										// dim rows with a pending request
										imgEdit.setAlpha(0.5f);
									}
									else
									{
										imgEdit.setAlpha(1f);
									}
								}
							}
							@Override
							public void onFail(String msgFail)
							{
								MediaSelection.MediaRecord mediaRecord = new MediaSelection.MediaRecord();
								mediaRecord.name = "apiChildrenAttendanceAttendanceIdDelete";
								mediaRecord.subtitle = checkInRecord.recordId + "";
								mediaRecord.source = getString(R.string.strDelete);
								mediaRecord.description = getString(R.string.strCheckInHistory);
								mediaRecord.index = R.mipmap.checkin_delete;
								MediaSelection.getInstance().addItem(mediaRecord);

								showEditRequest(checkInRecord, CheckInRecord.EDIT_PENDING);

								ClassroomUtils.showFragmentAlert(AttendanceHistoryFragment.this, getString(R.string.strActionUnsuccessful), 1004);
							}
						});
					}
				}
			}
		}

		// Always called, whatever the request code, after this fragment's own handling.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
