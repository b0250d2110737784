/*
 * Builds a single late-fee report screen. InitScreen sizes and styles the header, back button,
 * bottom bar and five label/value rows through LayoutHelper and FontHelper, and fillDemoData
 * writes the values. onCreateView inflates the layout, binds the back click and runs InitScreen,
 * then fills the rows either at once from a cached profileData or after ClassroomApi returns the
 * child profile for childId. The fetched map is kept in profileData, so a later view creation
 * skips the request. Apart from the child name copied from txtChildName, the values written are
 * fixed text.
 */
package com.brivolin.androidClassroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.R;

import app.parent.ui.ParentFragment;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;

import java.util.Map;

public class ReportsSingleLateFee extends ParentFragment {

	/**
	 * Only adjusts sizes, fonts and label text; no data values are set here, so they keep their
	 * layout defaults until fillDemoData runs.
	 */
	public final void InitScreen(View v) {
		TextView txtHeader = (TextView) v.findViewById(R.id.txtHeader);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) txtHeader.getLayoutParams();
		int topMargin = LayoutHelper.scaledSize(2.0f, 0);
		lp.height = LayoutHelper.scaledSize(45.0f, 2);
		lp.topMargin = topMargin;
		txtHeader.setLayoutParams(lp);
		txtHeader.setText(getString(R.string.strLateFeeReport));
		FontHelper.setFont(txtHeader, 17.0f, 4, 2);

		InitParentScreen(v);

		// back button
		View rlBack = v.findViewById(R.id.rlBack);
		lp = (RelativeLayout.LayoutParams) rlBack.getLayoutParams();
		lp.width = LayoutHelper.scaledSize(98.0f, 1);
		v.findViewById(R.id.rlBack).setLayoutParams(lp);

		View imgBack = v.findViewById(R.id.imgBack);
		lp = (RelativeLayout.LayoutParams) imgBack.getLayoutParams();
		// Depends on the width set on rlBack just above, because getLayoutParams returns that same
		// params object. A scaled width of 196 gives 196 * 55 / 98.0 = 110 on a tablet and 120
		// otherwise, truncated to int.
		lp.width = (int)(rlBack.getLayoutParams().width * (ClassroomUtils.isTablet() ? 55 : 60) / 98.0f);
		v.findViewById(R.id.imgBack).setLayoutParams(lp);

		View llBottomContainer = v.findViewById(R.id.llBottomContainer);
		lp = (RelativeLayout.LayoutParams) llBottomContainer.getLayoutParams();
		lp.height = LayoutHelper.scaledSize(65.0f, 0);
		v.findViewById(R.id.llBottomContainer).setLayoutParams(lp);

		View imgRequest = v.findViewById(R.id.imgRequest);
		lp = (RelativeLayout.LayoutParams) imgRequest.getLayoutParams();
		lp.width = LayoutHelper.scaledSize(28.0f, 0);
		v.findViewById(R.id.imgRequest).setLayoutParams(lp);

		TextView txtRequest = (TextView) v.findViewById(R.id.txtRequest);
		FontHelper.setFont(txtRequest, 12.0f, 1, 0);
		txtRequest.setText(getString(R.string.strRequestWaive));

		// setPadding takes left, top, right, bottom, so every row gets iPadding above and below
		// and dfPadding at the sides; the same two values are reused for all five rows.
		int iPadding = LayoutHelper.scaledSize(28, 1);
		int dfPadding = LayoutHelper.scaledSize(16, 1);
		v.findViewById(R.id.llChildName).setPadding(dfPadding, iPadding, dfPadding, iPadding);
		TextView tChildName = (TextView) v.findViewById(R.id.tChildName);
		FontHelper.setFont(tChildName, 18.0f, 4, 3);
		tChildName.setText(getString(R.string.strChildsName));

		TextView tChildNameData = (TextView) v.findViewById(R.id.tChildNameData);
		FontHelper.setFont(tChildNameData, 18.0f, 0, 3);
		LinearLayout.LayoutParams lpTChildNameData = (LinearLayout.LayoutParams) tChildNameData.getLayoutParams();
		// This margin is computed once and copied into the date, pickup time, late charge and
		// status value rows, so changing it here changes all five.
		lpTChildNameData.topMargin = LayoutHelper.scaledSize(2, 1);
		tChildNameData.setLayoutParams(lpTChildNameData);

		View rlSeparator = v.findViewById(R.id.rlSeparatorChildName);
		LinearLayout.LayoutParams lpSeparatorChildName = (LinearLayout.LayoutParams) rlSeparator.getLayoutParams();
		// Likewise, this separator height is the single source for the four separators below.
		lpSeparatorChildName.height = LayoutHelper.scaledSize(1, 5);
		v.findViewById(R.id.rlSeparatorChildName).setLayoutParams(lpSeparatorChildName);

		v.findViewById(R.id.llDate).setPadding(dfPadding, iPadding, dfPadding, iPadding);
		TextView tDate = (TextView) v.findViewById(R.id.tDate);

		FontHelper.setFont(tDate, 18.0f, 4, 3);
		// Every label except the child name gets its colon appended in code rather than in the
		// string resource.
		tDate.setText(getString(R.string.strDate) + ":");

		TextView tDateData = (TextView) v.findViewById(R.id.tDateData);
		FontHelper.setFont(tDateData, 18.0f, 0, 3);
		LinearLayout.LayoutParams lpTDateData = (LinearLayout.LayoutParams) tDateData.getLayoutParams();
		lpTDateData.topMargin = lpTChildNameData.topMargin;
		tDateData.setLayoutParams(lpTDateData);

		rlSeparator = v.findViewById(R.id.rlSeparatorDate);
		LinearLayout.LayoutParams lpRlSeparator = (LinearLayout.LayoutParams) rlSeparator.getLayoutParams();
		lpRlSeparator.height = lpSeparatorChildName.height;
		v.findViewById(R.id.rlSeparatorDate).setLayoutParams(lpRlSeparator);


		v.findViewById(R.id.llPickupTime).setPadding(dfPadding, iPadding, dfPadding, iPadding);
		TextView tPickupTime = (TextView) v.findViewById(R.id.tPickupTime);

		FontHelper.setFont(tPickupTime, 18.0f, 4, 3);
		tPickupTime.setText(getString(R.string.strPickupTime) + ":");

		TextView tPickupTimeData = (TextView) v.findViewById(R.id.tPickupTimeData);
		FontHelper.setFont(tPickupTimeData, 18.0f, 0, 3);
		LinearLayout.LayoutParams lpTPickupTimeData = (LinearLayout.LayoutParams) tPickupTimeData.getLayoutParams();
		lpTPickupTimeData.topMargin = lpTChildNameData.topMargin;
		tPickupTimeData.setLayoutParams(lpTPickupTimeData);

		rlSeparator = v.findViewById(R.id.rlSeparatorPickupTime);
		lpRlSeparator = (LinearLayout.LayoutParams) rlSeparator.getLayoutParams();
		lpRlSeparator.height = lpSeparatorChildName.height;
		v.findViewById(R.id.rlSeparatorPickupTime).setLayoutParams(lpRlSeparator);


		v.findViewById(R.id.llLateCharge).setPadding(dfPadding, iPadding, dfPadding, iPadding);
		TextView tLateCharge = (TextView) v.findViewById(R.id.tLateCharge);

		FontHelper.setFont(tLateCharge, 18.0f, 4, 3);
		tLateCharge.setText(getString(R.string.strLateCharge) + ":");

		TextView tLateChargeData = (TextView) v.findViewById(R.id.tLateChargeData);
		FontHelper.setFont(tLateChargeData, 18.0f, 0, 3);
		LinearLayout.LayoutParams lpTLateChargeData = (LinearLayout.LayoutParams) tLateChargeData.getLayoutParams();
		lpTLateChargeData.topMargin = lpTChildNameData.topMargin;
		tLateChargeData.setLayoutParams(lpTLateChargeData);

		rlSeparator = v.findViewById(R.id.rlSeparatorLateCharge);
		lpRlSeparator = (LinearLayout.LayoutParams) rlSeparator.getLayoutParams();
		lpRlSeparator.height = lpSeparatorChildName.height;
		v.findViewById(R.id.rlSeparatorLateCharge).setLayoutParams(lpRlSeparator);

		v.findViewById(R.id.llStatus).setPadding(dfPadding, iPadding, dfPadding, iPadding);
		TextView tStatus = (TextView) v.findViewById(R.id.tStatus);

		FontHelper.setFont(tStatus, 18.0f, 4, 3);
		tStatus.setText(getString(R.string.strStatus) + ":");

		TextView tStatusData = (TextView) v.findViewById(R.id.tStatusData);
		FontHelper.setFont(tStatusData, 18.0f, 0, 3);
		LinearLayout.LayoutParams lpTStatusData = (LinearLayout.LayoutParams) tStatusData.getLayoutParams();
		lpTStatusData.topMargin = lpTChildNameData.topMargin;
		tStatusData.setLayoutParams(lpTStatusData);

		rlSeparator = v.findViewById(R.id.rlSeparatorStatus);
		lpRlSeparator = (LinearLayout.LayoutParams) rlSeparator.getLayoutParams();
		lpRlSeparator.height = lpSeparatorChildName.height;
		v.findViewById(R.id.rlSeparatorStatus).setLayoutParams(lpRlSeparator);

	}

	/**
	 * Static entry used by the API callback; it only forwards to fillDemoData on the given
	 * fragment and view.
	 */
	public static void applyProfile(ReportsSingleLateFee context, View v) {
		context.fillDemoData(v);
	}

	public final void fillDemoData(View v) {
		// UpdateParentScreen runs first, and only afterwards is tChildNameData given
		// txtChildName's current text, so the name shown is whatever that view holds at this
		// moment; the other four values are literal strings, not read from profileData.
		UpdateParentScreen(v);

		((TextView)v.findViewById(R.id.tChildNameData)).setText(((TextView)v.findViewById(R.id.txtChildName)).getText());
		((TextView)v.findViewById(R.id.tDateData)).setText("June 01, 2018");
		((TextView)v.findViewById(R.id.tPickupTimeData)).setText("12:00 PM (5 minutes late)");
		((TextView)v.findViewById(R.id.tLateChargeData)).setText("$15.00");
		((TextView)v.findViewById(R.id.tStatusData)).setText("Waive Requested");
	}

	@OnClick()
	public void actionBack() {
		((MainActivity)getActivity()).popBackStackOrHideKeyboard();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_reports_single_latefee, container, false);
		// Binding attaches the back click; InitScreen then finds views itself with findViewById
		// rather than using bound fields.
		ButterKnife.bind(this, rootView);

		InitScreen(rootView);

		// profileData and childId come from ParentFragment. When profileData is already set, the
		// rows are filled synchronously and no request is made.
		if (profileData != null)
		{
			fillDemoData(rootView);
		}
		else
		{
			ClassroomApi.getInstance().getChildren(getActivity(), childId, new ClassroomApi.ApiCallback<Map>()
			{
				@Override
				public void onSuccess(Map returnData)
				{
					// Storing the map before filling means a later onCreateView takes the
					// synchronous branch.
					profileData = returnData;
					applyProfile(ReportsSingleLateFee.this, rootView);
				}

				@Override
				public void onFail(String errMsg)
				{
					// On failure the rows keep their layout defaults, and only errMsg is shown.
					ClassroomUtils.showMessage(ReportsSingleLateFee.this, errMsg, 1000);
				}
			});
		}

		// The view is returned before the request completes, so on the fetch path the rows are
		// filled later from the callback.
		return rootView;
	}
}
