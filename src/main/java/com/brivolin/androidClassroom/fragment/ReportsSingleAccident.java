/*
 * Drives a form for recording a child's accident report, then validates it and submits it either
 * to the API or to an offline queue. onCreate reads the child id, the profile, an optional report
 * id and a date from the arguments. onCreateView binds and sizes the views, starts a fetch, and
 * prefills defaults. The pickers write back through listener objects or through onActivityResult
 * request codes: 1001 for the informed-by popup, 1003 for the offline alert, 1004 for the cancel
 * confirmation and 1005 for the validation-failed alert. actionSave and the 1005 branch apply the
 * same required-field checks, the first to decide validity and the second to colour labels, while
 * the saving flag blocks a second submission in between.
 */
package com.brivolin.androidClassroom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.api.AppHelper;
import app.api.ApiRequest2;
import app.api.FontManager;
import app.util.DateFormatter;
import app.api.OfflineQueue;
import forms.FormFieldUtils;
import pickers.CalendarDialog;
import pickers.DatePickerDialog2;
import app.util.StringUtils;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.model.ChildShortInfo;
import com.brivolin.androidClassroom.popup.RadioboxPopup;
import com.brivolin.androidClassroom.uicomponent.CustomScrollView;
import com.brivolin.androidClassroom.uicomponent.SignatureView;

import java.util.Date;
import java.util.HashMap;
import app.util.LayoutHelper;

/**
 * Accident fragment
 */
@Deprecated
public class ReportsSingleAccident extends BaseChildProfileFragment
{
	/**
	 * Shows the child's full name from profileData, set in fillDefaultValues; actionSave sends it
	 * as "name" and reuses it as the offline request's userName.
	 */
	@BindView(R.id.tChildNameData)
	public TextView tChildNameData;

	/**
	 * Display-only date text; actionSave reads reportDate, not this text, when building the "date"
	 * value.
	 */
	@BindView(R.id.tDateData)
	public TextView tDateData;
	/**
	 * Holds a 12-hour time string such as "3:05 PM", set by fillDefaultValues or by the picker
	 * through AccidentTimeListener; actionSave rejects the form unless AppHelper.isValidTime12h
	 * accepts it.
	 */
	@BindView(R.id.tTimeofAccidentData)
	public TextView tTimeofAccidentData;
	@BindView(R.id.tInjuryData)
	public EditText tInjuryData;
	@BindView(R.id.tWhereAccidentOccuredData)
	public EditText tWhereAccidentOccuredData;
	@BindView(R.id.tTeacherDutyAccidentData)
	public EditText tTeacherDutyAccidentData;
	@BindView(R.id.tWitnessData)
	public EditText tWitnessData;
	@BindView(R.id.tAgeofChildrenData)
	public EditText tAgeofChildrenData;
	@BindView(R.id.tNumberofChildrenData)
	public EditText tNumberofChildrenData;
	@BindView(R.id.tDetailsAccidentData)
	public EditText tDetailsAccidentData;
	@BindView(R.id.tActionTakenData)
	public EditText tActionTakenData;
	/**
	 * Empty until the RadioboxPopup returns a choice in onActivityResult; fillDefaultValues clears
	 * it, so the user must pick a method before a save can pass validation.
	 */
	@BindView(R.id.tParentInformedbyData)
	public TextView tParentInformedbyData;
	/**
	 * Prefilled with the current time even though its row stays hidden until an informed-by method
	 * is chosen; it is validated only when tParentInformedbyData is non-empty.
	 */
	@BindView(R.id.tParentInformedatData)
	public TextView tParentInformedatData;
	@BindView(R.id.tCommentsData)
	public EditText tCommentsData;

	/**
	 * Handed to each SignatureView as parentScrollView in onCreateView.
	 */
	@BindView(R.id.svContainer)
	public CustomScrollView svContainer;
	@BindView(R.id.tSupervisorSignatureData)
	public SignatureView tSupervisorSignatureData;
	@BindView(R.id.tTeacherSignatureData)
	public SignatureView tTeacherSignatureData;
	@BindView(R.id.tParentSignatureData)
	public SignatureView tParentSignatureData;

	/**
	 * Comes from the ARG_CURRENT_DATE millis in onCreate, or from the current time in onCreateView
	 * when that argument is absent; it is shown as "MMMM dd, yyyy" and sent as "yyyy-MM-dd".
	 */
	public Date reportDate;

	/**
	 * A non-null value selects the update path everywhere: the apiReportAccidentIdPut endpoint
	 * offline, updateAttendance online, the "Update Save" label, and the setFavourite call in
	 * onCreateView.
	 */
	public String reportId; // set when editing an existing report
	/**
	 * Becomes true on entry to actionSave; only the 1003 and 1005 branches of onActivityResult set
	 * it back to false in this class.
	 */
	public boolean saving=false;

	/**
	 * Leaves without a confirmation prompt, unlike actionCancel, which waits for the 1004 result
	 * first.
	 */
	@OnClick(R.id.rlBack)
	public void actionBack()
	{
		dismissKeyboardAndPop();
	}

	@OnClick(R.id.rlCancel)
	public void actionCancel()
	{
		// The result comes back to onActivityResult with request code 1004, and the fragment pops
		// only when the user confirms with RESULT_OK.
		AppHelper.showCustomAlertForResult(this, getString(R.string.strConfirmCancel), getString(R.string.strAreYouSureCancel), "default", getString(R.string.strOK), getString(R.string.strCancel), 1004);
	}

	/**
	 * Each clear button resets only its own pad; whether the teacher pad is signed decides
	 * validity, while the other two pads only affect the status count.
	 */
	@OnClick(R.id.rlCancelTeacherSignature)
	public void actionCancelTeacherSignature()
	{
		tTeacherSignatureData.clearSignature();
	}

	@OnClick(R.id.rlCancelSupervisorSignature)
	public void actionCancelSupervisorSignature()
	{
		tSupervisorSignatureData.clearSignature();
	}

	@OnClick(R.id.rlCancelParentSignature)
	public void actionCancelParentSignature()
	{
		tParentSignatureData.clearSignature();
	}

	@OnClick(R.id.rlDate)
	public void actionDate()
	{
		// The router receives tDateData as its target view, so the picked date is written back
		// through it rather than through onActivityResult.
		DatePickerRouter listener=new DatePickerRouter(this, tDateData, 8);
		try
		{
			// The calendar opens on today's date rather than on reportDate, and any exception from
			// showing it is printed and swallowed, so a failure leaves the date unchanged.
			if(getActivity()!=null) new CalendarDialog(listener, new Date(), 1).show(getActivity().getSupportFragmentManager(), "a");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@OnClick(R.id.rlTimeofAccident)
	public void actionTimeofAccident()
	{
		if(getActivity()!=null)
		{
			// The trailing 0 here and the 1 in actionParentInformedat let one listener class tell
			// the two time fields apart; the dialog opens on the time parsed from the field's
			// current text.
			AccidentTimeListener listener=new AccidentTimeListener(this, tTimeofAccidentData, 0);
			DatePickerDialog2 dlg=new DatePickerDialog2(listener, StringUtils.parseTime(tTimeofAccidentData));
			dlg.show(getActivity().getSupportFragmentManager(), "d");
		}
	}

	@OnClick(R.id.rlParentInformedby)
	public void actionParentInformedby()
	{
		// The three option labels are passed as the "contents" extra; the popup returns the chosen
		// label under "title", which onActivityResult reads with request code 1001.
		String[] contents={getString(R.string.strPhone), getString(R.string.strInPerson), getString(R.string.strEmail)};
		Intent iParam=new Intent(getActivity(), RadioboxPopup.class);
		iParam.putExtra("contents", contents);
		iParam.putExtra("title", getString(R.string.strParentInformedby));
		startActivityForResult(iParam, 1001);
	}
	@OnClick(R.id.rlParentInformedat)
	public void actionParentInformedat()
	{
		if(getActivity()!=null)
		{
			// Opens the same time picker as the accident time field, but aimed at
			// tParentInformedatData.
			AccidentTimeListener listener=new AccidentTimeListener(this, tParentInformedatData, 1);
			DatePickerDialog2 dlg=new DatePickerDialog2(listener, StringUtils.parseTime(tParentInformedatData));
			dlg.show(getActivity().getSupportFragmentManager(), "d");
		}
	}

	@OnClick(R.id.rlSave)
	public void actionSave()
	{
		// Prevents a second tap from submitting twice while an alert or request is still pending.
		if(saving) return;

		saving=true;

		// Every check below runs even after one fails, so the map may be partly filled; it is
		// discarded when valid ends up false.
		HashMap<String, Object> map=new HashMap<>();
		map.put("child_id", childId);
		map.put("name", tChildNameData.getText().toString());
		// A reportDate of 2024-03-07 in this pattern is sent as "2024-03-07".
		map.put("date", DateFormatter.format("yyyy-MM-dd", reportDate));

		boolean valid=true;
		int nSig=0;
		// An invalid 12-hour string fails validation before any conversion; if the conversion to
		// 24-hour seconds throws, the field is treated as invalid as well.
		if(!AppHelper.isValidTime12h(tTimeofAccidentData.getText().toString())) valid=false;
		else
		{
			try
			{
				map.put("timeofaccident", AppHelper.toTime24Seconds(tTimeofAccidentData.getText().toString()));
			}
			catch(Exception e)
			{
				valid=false;
			}
		}
		// Injury, place, teacher on duty, ages, number of children, details and actions taken are
		// all required; an empty field clears valid, and a filled one is copied into the map under
		// its key.
		if(FragmentUtils.textEquals(tInjuryData, ""))
		{
			valid=false;
		}
		else
		{
			FormFieldUtils.putText(tInjuryData, map, "injury");
		}
		if(FragmentUtils.textEquals(tWhereAccidentOccuredData, ""))
		{
			valid=false;
		}
		else
		{
			FormFieldUtils.putText(tWhereAccidentOccuredData, map, "whereaccidentoccurred");
		}
		if(FragmentUtils.textEquals(tTeacherDutyAccidentData, ""))
		{
			valid=false;
		}
		else
		{
			FormFieldUtils.putText(tTeacherDutyAccidentData, map, "teacheronduty");
		}
		// The witness field is optional and is passed to putText without an emptiness check.
		FormFieldUtils.putText(tWitnessData, map, "witness");
		if(FragmentUtils.textEquals(tAgeofChildrenData, ""))
		{
			valid=false;
		}
		else
		{
			FormFieldUtils.putText(tAgeofChildrenData, map, "agesofchildren");
		}
		if(FragmentUtils.textEquals(tNumberofChildrenData, ""))
		{
			valid=false;
		}
		else
		{
			FormFieldUtils.putText(tNumberofChildrenData, map, "numberofchildren");
		}
		if(FragmentUtils.textEquals(tDetailsAccidentData, ""))
		{
			valid=false;
		}
		else
		{
			FormFieldUtils.putText(tDetailsAccidentData, map, "details");
		}
		if(FragmentUtils.textEquals(tActionTakenData, ""))
		{
			valid=false;
		}
		else
		{
			FormFieldUtils.putText(tActionTakenData, map, "actionstaken");
		}
		// A parent-informed method is required, and once one is chosen the informed-at time must
		// also be a valid 12-hour string.
		String strPI=tParentInformedbyData.getText().toString();
		if("".equals(strPI))
		{
			valid=false;
		}
		else
		{
			map.put("parentinformedmethod", strPI);
			if(!AppHelper.isValidTime12h(tParentInformedatData.getText().toString())) valid=false;
			else
			{
				try
				{
					map.put("parentinformeddate", AppHelper.toTime24Seconds(tParentInformedatData.getText().toString()));
				}
				catch(Exception e)
				{
					valid=false;
				}
			}
		}
		String strComments=tCommentsData.getText().toString();
		// Comments are optional and are left out of the map entirely when empty.
		if(!strComments.equals("")) map.put("parentscomments", strComments);

		// Each signed pad adds its change time as "yyyy-MM-dd HH:mm:ss" and its signature data,
		// and raises nSig by one.
		if(tSupervisorSignatureData.isSigned)
		{
			nSig++;
			map.put("supersigdate", DateFormatter.format("yyyy-MM-dd HH:mm:ss", tSupervisorSignatureData.getChangedDate()));
			map.put("superssig", tSupervisorSignatureData.getSignature());
		}
		// Only the teacher signature is mandatory; a missing supervisor or parent signature only
		// lowers the status.
		if(!tTeacherSignatureData.isSigned)
		{
			valid=false;
		}
		else
		{
			nSig++;
			map.put("teachersigdate", DateFormatter.format("yyyy-MM-dd HH:mm:ss", tTeacherSignatureData.getChangedDate()));
			map.put("teacherssig", tTeacherSignatureData.getSignature());
		}
		if(tParentSignatureData.isSigned)
		{
			nSig++;
			map.put("parentsiddate", DateFormatter.format("yyyy-MM-dd HH:mm:ss", tParentSignatureData.getChangedDate()));
			map.put("parentssig", tParentSignatureData.getSignature());
		}

		// If, say, the supervisor and teacher have signed but the parent has not, nSig is 2 and
		// the status sent is "0"; only a count of 3 gives "1".
		if(nSig==3) map.put("status", "1"); // all three signatures present
		else map.put("status", "0");

		// The alert result returns as 1005, where the failing labels are coloured and saving is
		// reset so the user can retry.
		if(!valid)
		{
			AppHelper.showAlertForResult(this, getString(R.string.strConfirmFailed), 1005);
			return;
		}
		
		// Offline, the request is built for later sending instead of calling the API, with the
		// same map and the same update-or-create choice as the online path.
		if(!isNetworkAvailable())
		{
			// The update endpoint carries reportId as extraId, while the create endpoint sends
			// params only.
			ApiRequest2 req=new ApiRequest2();
			if(reportId!=null)
			{
				req.endpoint ="apiReportAccidentIdPut";
				req.extraId=reportId;
				req.params=map;
			}
			else
			{
				req.endpoint ="apiReportAccidentPost";
				req.params=map;
			}
			// The child's name, the report title and the icon are stored with the queued request,
			// together with the payload.
			req.userName=tChildNameData.getText().toString();
			req.title=getString(R.string.strAccidentReport);
			req.iconRes=R.mipmap.ic_common_accident;

			// The 1003 alert result later clears saving and pops the fragment, whichever button
			// closes it.
			OfflineQueue.getInstance().add(req);
			AppHelper.showAlertForResult(this, getString(R.string.strNointernetConnection), 1003);
			return;
		}

		// A fresh id is generated for each call and is passed both to the API call and to the
		// callback, along with the map.
		String requestId;
		if(reportId!=null)
		{
			requestId=AppHelper.generateUniqueId();
			// Updating an existing report goes through updateAttendance with mode 0 on the
			// callback.
			getApi().updateAttendance(getActivity(), new AccidentReportCallback(this, requestId, map, 0), requestId, reportId, map);
		}
		else
		{
			requestId=AppHelper.generateUniqueId();
			// Creating a new report goes through uploadPhoto with mode 1 on the callback.
			getApi().uploadPhoto(getActivity(), requestId, map, new AccidentReportCallback(this, requestId, map, 1));
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Each request code is handled in its own branch; codes not listed here only reach the
		// superclass.
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled popup leaves the informed-by text and the hidden informed-at row unchanged.
		if(requestCode==1001)
		{
			if(resultCode==Activity.RESULT_OK)
			{
				tParentInformedbyData.setText(data.getStringExtra("title"));
				// Reveals the informed-at row and its separator, which onCreateView hides until a
				// method has been picked.
				getView().findViewById(R.id.rlParentInformedat).setVisibility(View.VISIBLE);
				getView().findViewById(R.id.rlSeparatorParentInformedat).setVisibility(View.VISIBLE);
			}
		}
		else if(requestCode==1003)
		{
			// Runs for any result code, because the report has already been queued and the form is
			// closed either way.
			saving=false;
			dismissKeyboardAndPop();
		}
		else if(requestCode==1004)
		{
			// Pops only when the user confirmed with OK and the fragment is still attached to an
			// activity.
			if(getActivity() != null && resultCode==Activity.RESULT_OK)
			{
				dismissKeyboardAndPop();
			}
		}
		else if(requestCode==1005)
		{
			// highlight the fields that failed validation
			if(!AppHelper.isValidTime12h(tTimeofAccidentData.getText().toString()))
			{
				// Each check repeats the matching test in actionSave; a passing field is set back
				// to colorGray1, so a label flagged red on an earlier failed save clears once it
				// is fixed.
				FragmentUtils.setTextColorRes(this, R.color.colorRed, (TextView)getView().findViewById(R.id.tTimeofAccident));
			}
			else FragmentUtils.setTextColorRes(this, R.color.colorGray1, (TextView)getView().findViewById(R.id.tTimeofAccident));
			if(FragmentUtils.textEquals(tInjuryData, ""))
			{
				FragmentUtils.setTextColorRes(this, R.color.colorRed, (TextView)getView().findViewById(R.id.tInjury));
			}
			else FragmentUtils.setTextColorRes(this, R.color.colorGray1, (TextView)getView().findViewById(R.id.tInjury));
			if(FragmentUtils.textEquals(tWhereAccidentOccuredData, ""))
			{
				FragmentUtils.setTextColorRes(this, R.color.colorRed, (TextView)getView().findViewById(R.id.tWhereAccidentOccured));
			}
			else FragmentUtils.setTextColorRes(this, R.color.colorGray1, (TextView)getView().findViewById(R.id.tWhereAccidentOccured));
			if(FragmentUtils.textEquals(tTeacherDutyAccidentData, ""))
			{
				FragmentUtils.setTextColorRes(this, R.color.colorRed, (TextView)getView().findViewById(R.id.tTeacherDutyAccident));
			}
			else FragmentUtils.setTextColorRes(this, R.color.colorGray1, (TextView)getView().findViewById(R.id.tTeacherDutyAccident));
			if(FragmentUtils.textEquals(tAgeofChildrenData, ""))
			{
				FragmentUtils.setTextColorRes(this, R.color.colorRed, (TextView)getView().findViewById(R.id.tAgeofChildren));
			}
			else FragmentUtils.setTextColorRes(this, R.color.colorGray1, (TextView)getView().findViewById(R.id.tAgeofChildren));
			if(FragmentUtils.textEquals(tNumberofChildrenData, ""))
			{
				FragmentUtils.setTextColorRes(this, R.color.colorRed, (TextView)getView().findViewById(R.id.tNumberofChildren));
			}
			else FragmentUtils.setTextColorRes(this, R.color.colorGray1, (TextView)getView().findViewById(R.id.tNumberofChildren));
			if(FragmentUtils.textEquals(tDetailsAccidentData, ""))
			{
				FragmentUtils.setTextColorRes(this, R.color.colorRed, (TextView)getView().findViewById(R.id.tDetailsAccident));
			}
			else FragmentUtils.setTextColorRes(this, R.color.colorGray1, (TextView)getView().findViewById(R.id.tDetailsAccident));
			if(FragmentUtils.textEquals(tActionTakenData, ""))
			{
				FragmentUtils.setTextColorRes(this, R.color.colorRed, (TextView)getView().findViewById(R.id.tActionTaken));
			}
			else FragmentUtils.setTextColorRes(this, R.color.colorGray1, (TextView)getView().findViewById(R.id.tActionTaken));

			// As in actionSave, the informed-at label is checked only when an informed-by method
			// is present; otherwise only the informed-by label is flagged.
			String strPI=tParentInformedbyData.getText().toString();
			if(!"".equals(strPI))
			{
				FragmentUtils.setTextColorRes(this, R.color.colorGray1, (TextView)getView().findViewById(R.id.tParentInformedby));

				if(!AppHelper.isValidTime12h(tParentInformedatData.getText().toString()))
				{
					FragmentUtils.setTextColorRes(this, R.color.colorRed, (TextView)getView().findViewById(R.id.tParentInformedat));
				}
				else FragmentUtils.setTextColorRes(this, R.color.colorGray1, (TextView)getView().findViewById(R.id.tParentInformedat));
			}
			else
			{
				FragmentUtils.setTextColorRes(this, R.color.colorRed, (TextView)getView().findViewById(R.id.tParentInformedby));
			}

			// Of the three signature labels, only the teacher one can turn red, matching the
			// single mandatory signature.
			if(!tTeacherSignatureData.isSigned)
			{
				FragmentUtils.setTextColorRes(this, R.color.colorRed, (TextView)getView().findViewById(R.id.tTeacherSignature));
			}
			else FragmentUtils.setTextColorRes(this, R.color.colorGray1, (TextView)getView().findViewById(R.id.tTeacherSignature));

			// Clearing the flag only after the highlighting lets the next tap on Save run the
			// checks again.
			saving=false;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Without arguments, childId, profileData and reportId keep their existing values, and
		// onCreateView later defaults reportDate to now.
		Bundle args=getArguments();
		if(args!=null)
		{
			// Read whether or not the key is present; a missing key yields null.
			childId=args.getString("ARG_CHILD_ID");
			if(args.containsKey("ARG_CHILD_DATA"))
			{
				// When a profile arrives here, onCreateView skips the fetchCalendar request and
				// fillDefaultValues can show the child's name at once.
				ChildShortInfo data=args.getParcelable("ARG_CHILD_DATA");
				profileData=data;
			}
			if(args.containsKey("ARG_REPORT_ID"))
			{
				reportId=args.getString("ARG_REPORT_ID");
			}
			// The date is stored as epoch milliseconds and converted back to a Date.
			if(args.containsKey("ARG_CURRENT_DATE"))
			{
				long date=args.getLong("ARG_CURRENT_DATE");
				reportDate=new Date(date);
			}
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v=inflater.inflate(R.layout.fragment_reports_single_accident, container, false);
		// Binding must come before any use of the annotated fields below; otherwise they are still
		// null.
		ButterKnife.bind(this, v);

		// Keeps an existing value from onCreate and otherwise uses the current time, so
		// fillDefaultValues and actionSave always have a date to format.
		if(reportDate==null) reportDate=new Date();

		TextView txtHeader=v.findViewById(R.id.txtHeader);
		LayoutHelper.setHeightScaled(txtHeader, 45, 2);
		LayoutHelper.setTopMarginScaled(txtHeader, 2, 0);
		txtHeader.setText(getString(R.string.strAccidentReport));
		FontManager.setScaledTextSize(txtHeader, 17, 2);

		// Runs before the back button and the bottom bar are sized.
		InitParentScreen(v);

		View rlBack=v.findViewById(R.id.rlBack);
		LayoutHelper.setWidthScaled(rlBack, 98, 1);
		View imgBack=v.findViewById(R.id.imgBack);
		// The back icon is given a width of 55 on tablets and 60 elsewhere.
		LayoutHelper.setWidthScaled(imgBack, AppHelper.isTablet() ? 55 : 60, 1);

		LayoutHelper.setHeightScaled(v.findViewById(R.id.llBottomContainer), 65, 0);

		View imgCancel=v.findViewById(R.id.imgCancel);
		LayoutHelper.setWidthScaled(imgCancel, 28, 0);
		TextView txtCancel=v.findViewById(R.id.txtCancel);
		FontManager.setSmallTextSize(txtCancel, 0);
		txtCancel.setText(getString(R.string.strCancel));

		View imgSave=v.findViewById(R.id.imgSave);
		LayoutHelper.setWidthScaled(imgSave, 28, 0);
		TextView txtSave=v.findViewById(R.id.txtSave);
		FontManager.setSmallTextSize(txtSave, 0);
		// The save label signals whether this form creates a new report or updates the one named
		// by reportId.
		if(reportId==null) txtSave.setText(getString(R.string.strSave));
		else txtSave.setText(getString(R.string.strUpdateSave));

		// These sizes feed the padding and spacing shared by every row below: nTemp for top and
		// bottom padding, dPL for left padding, dPH for right padding on rows with a trailing
		// icon, lHeight1 for label-to-value margins and lHeight2 for separators.
		int cSIDP=28;
		int cSIDPL=16;
		int cSIDPH=12;
		int cHeight1=2;
		int cHeight2=1;

		int nTemp=LayoutHelper.toPx(1, cSIDP);
		int dPH=LayoutHelper.toPx(1, cSIDPH);
		int dPL=LayoutHelper.toPx(1, cSIDPL);
		int lHeight1=LayoutHelper.toPx(1, cHeight1);
		// lHeight2 is also used as the inner padding of the three signature containers.
		int lHeight2=LayoutHelper.toPx(5, cHeight2);

		v.findViewById(R.id.llChildName).setPadding(dPL, nTemp, dPL, nTemp);
		TextView tChildName=v.findViewById(R.id.tChildName);
		FontManager.setScaledTextSize(tChildName, 18, 3);
		tChildName.setText(getString(R.string.strChildsName));
		FontManager.setBodyTextSize(this.tChildNameData, 18, 3);
		LayoutHelper.setTopMargin(this.tChildNameData, lHeight1);
		LayoutHelper.setHeight(v.findViewById(R.id.rlSeparatorChildName), lHeight2);

		// Rows that open a picker take dPH on the right to leave room for their icon, while plain
		// text rows use dPL on both sides.
		v.findViewById(R.id.rlDate).setPadding(dPL, nTemp, dPH, nTemp);
		TextView tDate=v.findViewById(R.id.tDate);
		FontManager.setScaledTextSize(tDate, 18, 3);
		tDate.setText(getString(R.string.strDate_));
		FontManager.setBodyTextSize(tDateData, 18, 3);
		LayoutHelper.setTopMargin(tDateData, lHeight1);
		tDateData.setHint(R.string.strSelectOne);
		LayoutHelper.setSquareSizeScaled(v.findViewById(R.id.imgDate), 18, 3);
		LayoutHelper.setHeight(v.findViewById(R.id.rlSeparatorDate), lHeight2);

		v.findViewById(R.id.rlTimeofAccident).setPadding(dPL, nTemp, dPH, nTemp);
		TextView tTime=v.findViewById(R.id.tTimeofAccident);
		FontManager.setScaledTextSize(tTime, 18, 3);
		tTime.setText(getString(R.string.strTimeofAccident_));
		FontManager.setBodyTextSize(tTimeofAccidentData, 18, 3);
		LayoutHelper.setTopMargin(tTimeofAccidentData, lHeight1);
		tTimeofAccidentData.setHint(R.string.strSelectOne);
		LayoutHelper.setSquareSizeScaled(v.findViewById(R.id.imgTime), 18, 3);
		LayoutHelper.setHeight(v.findViewById(R.id.rlSeparatorTimeofAccident), lHeight2);

		v.findViewById(R.id.llInjury).setPadding(dPL, nTemp, dPL, nTemp);
		TextView tInjury=v.findViewById(R.id.tInjury);
		FontManager.setScaledTextSize(tInjury, 18, 3);
		tInjury.setText(getString(R.string.strInjury_));
		FontManager.setBodyTextSize(tInjuryData, 18, 3);
		tInjuryData.setHint(getString(R.string.strBrieflydescribetheinjury));
		LayoutHelper.setTopMargin(tInjuryData, lHeight1);
		LayoutHelper.setHeight(v.findViewById(R.id.rlSeparatorInjury), lHeight2);

		v.findViewById(R.id.llWhereAccidentOccured).setPadding(dPL, nTemp, dPL, nTemp);
		TextView tWhereAccidentOccured=v.findViewById(R.id.tWhereAccidentOccured);
		FontManager.setScaledTextSize(tWhereAccidentOccured, 18, 3);
		tWhereAccidentOccured.setText(getString(R.string.strWhereAccidentOccurred_));
		FontManager.setBodyTextSize(tWhereAccidentOccuredData, 18, 3);
		tWhereAccidentOccuredData.setHint(getString(R.string.strWhereIncidentOccuredHint));
		LayoutHelper.setTopMargin(tWhereAccidentOccuredData, lHeight1);
		LayoutHelper.setHeight(v.findViewById(R.id.rlSeparatorWhereAccidentOccured), lHeight2);

		v.findViewById(R.id.llTeacherDutyAccident).setPadding(dPL, nTemp, dPL, nTemp);
		TextView tTeacherDutyAccident=v.findViewById(R.id.tTeacherDutyAccident);
		FontManager.setScaledTextSize(tTeacherDutyAccident, 18, 3);
		tTeacherDutyAccident.setText(getString(R.string.strTeacherDutyAccident_));
		FontManager.setBodyTextSize(tTeacherDutyAccidentData, 18, 3);
		tTeacherDutyAccidentData.setHint(getString(R.string.strTeacherDutyIncidentHint));
		LayoutHelper.setTopMargin(tTeacherDutyAccidentData, lHeight1);
		LayoutHelper.setHeight(v.findViewById(R.id.rlSeparatorTeacherDutyAccident), lHeight2);

		v.findViewById(R.id.llWitness).setPadding(dPL, nTemp, dPL, nTemp);
		TextView tWitness=v.findViewById(R.id.tWitness);
		FontManager.setScaledTextSize(tWitness, 18, 3);
		tWitness.setText(getString(R.string.strWitnessAccident_));
		FontManager.setBodyTextSize(tWitnessData, 18, 3);
		tWitnessData.setHint(getString(R.string.strWitnessIncidentHint));
		LayoutHelper.setTopMargin(tWitnessData, lHeight1);
		LayoutHelper.setHeight(v.findViewById(R.id.rlSeparatorWitness), lHeight2);

		v.findViewById(R.id.llAgeofChildren).setPadding(dPL, nTemp, dPL, nTemp);
		TextView tAgeofChildren=v.findViewById(R.id.tAgeofChildren);
		FontManager.setScaledTextSize(tAgeofChildren, 18, 3);
		tAgeofChildren.setText(getString(R.string.strAgeofChildren_));
		FontManager.setBodyTextSize(tAgeofChildrenData, 18, 3);
		tAgeofChildrenData.setHint(getString(R.string.strHowoldchildreninvolved));
		LayoutHelper.setTopMargin(tAgeofChildrenData, lHeight1);
		LayoutHelper.setHeight(v.findViewById(R.id.rlSeparatorAgeofChildren), lHeight2);

		v.findViewById(R.id.llNumberofChildren).setPadding(dPL, nTemp, dPL, nTemp);
		TextView tNumberofChildren=v.findViewById(R.id.tNumberofChildren);
		FontManager.setScaledTextSize(tNumberofChildren, 18, 3);
		tNumberofChildren.setText(getString(R.string.strNumberofChildren_));
		FontManager.setBodyTextSize(tNumberofChildrenData, 18, 3);
		tNumberofChildrenData.setHint(getString(R.string.strHowmanyChildreninvolved));
		LayoutHelper.setTopMargin(tNumberofChildrenData, lHeight1);
		LayoutHelper.setHeight(v.findViewById(R.id.rlSeparatorNumberofChildren), lHeight2);

		v.findViewById(R.id.llDetailsAccident).setPadding(dPL, nTemp, dPL, nTemp);
		TextView tDetailsAccident=v.findViewById(R.id.tDetailsAccident);
		FontManager.setScaledTextSize(tDetailsAccident, 18, 3);
		tDetailsAccident.setText(getString(R.string.strDetailsAccident_));
		FontManager.setBodyTextSize(tDetailsAccidentData, 18, 3);
		tDetailsAccidentData.setHint(getString(R.string.strDetailsAccidentHint));
		LayoutHelper.setTopMargin(tDetailsAccidentData, lHeight1);
		// The details and comments inputs are taller than the other inputs, using the same scaled
		// height of 118 as the signature containers.
		LayoutHelper.setHeightScaled(tDetailsAccidentData, 118, 1);
		LayoutHelper.setHeight(v.findViewById(R.id.rlSeparatorDetailsAccident), lHeight2);

		v.findViewById(R.id.llActionTaken).setPadding(dPL, nTemp, dPL, nTemp);
		TextView tActionTaken=v.findViewById(R.id.tActionTaken);
		FontManager.setScaledTextSize(tActionTaken, 18, 3);
		tActionTaken.setText(getString(R.string.strActionTaken_));
		FontManager.setBodyTextSize(tActionTakenData, 18, 3);
		tActionTakenData.setHint(getString(R.string.strActionTakenHint));
		LayoutHelper.setTopMargin(tActionTakenData, lHeight1);
		LayoutHelper.setHeight(v.findViewById(R.id.rlSeparatorActionTaken), lHeight2);

		v.findViewById(R.id.rlParentInformedby).setPadding(dPL, nTemp, dPH, nTemp);
		TextView tParentInformedby=v.findViewById(R.id.tParentInformedby);
		FontManager.setScaledTextSize(tParentInformedby, 18, 3);
		tParentInformedby.setText(getString(R.string.strParentInformedby_));
		FontManager.setBodyTextSize(tParentInformedbyData, 18, 3);
		LayoutHelper.setTopMargin(tParentInformedbyData, lHeight1);
		tParentInformedbyData.setHint(R.string.strSelectOne);
		LayoutHelper.setSquareSizeScaled(v.findViewById(R.id.imgParentInformedBy), 18, 3);
		LayoutHelper.setHeight(v.findViewById(R.id.rlSeparatorParentInformedby), lHeight2);

		v.findViewById(R.id.rlParentInformedat).setPadding(dPL, nTemp, dPH, nTemp);
		// Hidden until onActivityResult receives an OK result for request 1001.
		v.findViewById(R.id.rlParentInformedat).setVisibility(View.GONE);
		v.findViewById(R.id.rlSeparatorParentInformedat).setVisibility(View.GONE);
		TextView tParentInformedat=v.findViewById(R.id.tParentInformedat);
		FontManager.setScaledTextSize(tParentInformedat, 18, 3);
		tParentInformedat.setText(getString(R.string.strParentInformedat_));
		FontManager.setBodyTextSize(tParentInformedatData, 18, 3);
		LayoutHelper.setTopMargin(tParentInformedatData, lHeight1);
		tParentInformedatData.setHint(R.string.strSelectOne);
		LayoutHelper.setSquareSizeScaled(v.findViewById(R.id.imgParentInformedAt), 18, 3);
		LayoutHelper.setHeight(v.findViewById(R.id.rlSeparatorParentInformedat), lHeight2);

		v.findViewById(R.id.llComments).setPadding(dPL, nTemp, dPL, nTemp);
		TextView tComments=v.findViewById(R.id.tComments);
		FontManager.setScaledTextSize(tComments, 18, 3);
		tComments.setText(getString(R.string.strParentsComments_));
		FontManager.setBodyTextSize(tCommentsData, 18, 3);
		tCommentsData.setHint(getString(R.string.strParentsCommentsHint));
		LayoutHelper.setTopMargin(tCommentsData, lHeight1);
		LayoutHelper.setHeightScaled(tCommentsData, 118, 1);
		LayoutHelper.setHeight(v.findViewById(R.id.rlSeparatorComments), lHeight2);

		v.findViewById(R.id.llSupervisorSignature).setPadding(dPL, nTemp, dPL, nTemp);
		TextView tSupervisorSignature=v.findViewById(R.id.tSupervisorSignature);
		FontManager.setScaledTextSize(tSupervisorSignature, 18, 3);
		tSupervisorSignature.setText(getString(R.string.strSupervisorSignature_));

		LayoutHelper.setTopMarginScaled(v.findViewById(R.id.rlSupervisorSignatureContainer), 6, 1);
		LayoutHelper.setHeightScaled(v.findViewById(R.id.rlSupervisorSignatureContainer), 118, 1);
		v.findViewById(R.id.rlSupervisorSignatureContainer).setPadding(lHeight2, lHeight2, lHeight2, lHeight2);
		LayoutHelper.setSquareSizeScaled(v.findViewById(R.id.cancelSupervisorSignature), 30, 1);
		// Each signature pad is given the same scroll container as its parentScrollView.
		tSupervisorSignatureData.parentScrollView=svContainer;

		LayoutHelper.setHeight(v.findViewById(R.id.rlSeparatorSupervisorSignature), lHeight2);

		v.findViewById(R.id.llTeacherSignature).setPadding(dPL, nTemp, dPL, nTemp);
		TextView tTeacherSignature=v.findViewById(R.id.tTeacherSignature);
		FontManager.setScaledTextSize(tTeacherSignature, 18, 3);
		tTeacherSignature.setText(getString(R.string.strTeacherSignature_));

		LayoutHelper.setTopMarginScaled(v.findViewById(R.id.rlTeacherSignatureContainer), 6, 1);
		LayoutHelper.setHeightScaled(v.findViewById(R.id.rlTeacherSignatureContainer), 118, 1);
		v.findViewById(R.id.rlTeacherSignatureContainer).setPadding(lHeight2, lHeight2, lHeight2, lHeight2);
		LayoutHelper.setSquareSizeScaled(v.findViewById(R.id.cancelTeacherSignature), 30, 1);
		tTeacherSignatureData.parentScrollView=svContainer;

		LayoutHelper.setHeight(v.findViewById(R.id.rlSeparatorTeacherSignature), lHeight2);

		v.findViewById(R.id.llParentSignature).setPadding(dPL, nTemp, dPL, nTemp);
		TextView tParentSignature=v.findViewById(R.id.tParentSignature);
		FontManager.setScaledTextSize(tParentSignature, 18, 3);
		tParentSignature.setText(getString(R.string.strParentSignature_));

		LayoutHelper.setTopMarginScaled(v.findViewById(R.id.rlParentSignatureContainer), 6, 1);
		LayoutHelper.setHeightScaled(v.findViewById(R.id.rlParentSignatureContainer), 118, 1);
		v.findViewById(R.id.rlParentSignatureContainer).setPadding(lHeight2, lHeight2, lHeight2, lHeight2);
		LayoutHelper.setSquareSizeScaled(v.findViewById(R.id.cancelParentSignature), 30, 1);
		tParentSignatureData.parentScrollView=svContainer;

		// Runs before the connectivity checks below, which skip the network calls when offline.
		showErrorPopupIfOffline();

		// With no profile and a connection, fetchCalendar is called with callback mode 0; with a
		// profile, a report id and a connection, setFavourite is called with mode 1; in every
		// other case no request is made.
		if(profileData==null)
		{
			if(isNetworkAvailable()) getApi().fetchCalendar(getActivity(), childId, new AccidentCallback(this, 0));
		}
		else
		{
			if(reportId!=null && isNetworkAvailable())
			{
				getApi().setFavourite(getActivity(), new AccidentCallback(this, 1), "accident", reportId, true);
			}
		}

		// Runs after the requests above are started, so the defaults are written whenever those
		// calls return later.
		fillDefaultValues();

		return v;
	}

	public final void fillDefaultValues()
	{
		// Runs UpdateParentScreen before the fields are filled.
		UpdateParentScreen();

		if(profileData!=null) tChildNameData.setText(profileData.getFullName());
		// A reportDate of 7 March 2024, for example, is shown as "March 07, 2024".
		tDateData.setText(DateFormatter.format("MMMM dd, yyyy", reportDate));

		Date now=new Date();
		// Both time fields start at the current time in "h:mm a" form, so a form opened at 15:05
		// shows "3:05 PM" and passes the 12-hour check without any change.
		String strTime=DateFormatter.format("h:mm a", now);
		tTimeofAccidentData.setText(strTime);
		// Clearing the method forces the user to choose one before saving, because an empty
		// informed-by value fails validation.
		tParentInformedbyData.setText("");
		tParentInformedatData.setText(strTime);
	}
}
