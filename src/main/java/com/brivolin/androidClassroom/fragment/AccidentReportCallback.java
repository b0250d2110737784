package com.brivolin.androidClassroom.fragment;

import com.brivolin.androidClassroom.MyApplication;
import com.brivolin.androidClassroom.R;

import app.api.ApiRequest2;
import app.api.AppHelper;
import app.classroom.jobs.ResultCallback;
import app.api.OfflineQueue;

import java.util.HashMap;

/**
 * Result of saving an accident report. mode 0 updates an existing report, which is why the queued
 * request carries reportId. Any other mode creates a new one.
 */
public final class AccidentReportCallback implements ResultCallback {
   public final int mode;
   public final ReportsSingleAccident accident;
   public final String childToken;
   public final HashMap params;

   public AccidentReportCallback(ReportsSingleAccident accident, String childToken, HashMap params, int mode) {
      this.mode = mode;
      this.accident = accident;
      this.childToken = childToken;
      this.params = params;
   }

   @Override
   public final void onFail(String message) {
      ReportsSingleAccident report;
      ApiRequest2 request;
      switch(this.mode) {
      case 0:
         report = this.accident;
         // A failed save is queued in OfflineQueue for a later retry, using the same params,
         // whether or not the fragment is still attached; its title is read from the
         // application, and only the message waits for the fragment.
         request = new ApiRequest2(this.childToken);
         request.endpoint = "apiReportAccidentIdPut";
         request.extraId = report.reportId;
         request.params = this.params;
         request.userName = report.tChildNameData.getText().toString();
         request.title = MyApplication.getInstance().getString(R.string.strAccidentReport);
         request.iconRes = R.mipmap.ic_common_accident;
         OfflineQueue.getInstance().add(request);
         if (report.getActivity() != null && report.isAdded()) {
            AppHelper.showMessage(report, report.getString(R.string.strActionUnsuccessful), 1003);
         }
         break;
      default:
         request = new ApiRequest2(this.childToken);
         request.endpoint = "apiReportAccidentPost";
         request.params = this.params;
         report = this.accident;
         request.userName = report.tChildNameData.getText().toString();
         request.title = MyApplication.getInstance().getString(R.string.strAccidentReport);
         request.iconRes = R.mipmap.ic_common_accident;
         OfflineQueue.getInstance().add(request);
         if (report.getActivity() != null && report.isAdded()) {
            AppHelper.showMessage(report, report.getString(R.string.strActionUnsuccessful), 1003);
         }
      }

   }

   @Override
   public final void onSuccess(Object result) {
      // The result must be an Integer; anything else throws here. The value itself is not used
      // afterwards.
      Integer id = (Integer)result;
      ReportsSingleAccident report;
      switch(this.mode) {
      case 0:
         report = this.accident;
         if (report.getActivity() != null && report.isAdded()) {
            report.saving = false;
            if (report.getMainActivity() != null) {
               report.getMainActivity().refreshReports();
            }
            report.dismissKeyboardAndPop();
            return;
         }
         break;
      default:
         report = this.accident;
         report.saving = false;
         if (report.getMainActivity() != null) {
            report.getMainActivity().refreshReports();
         }
         report.dismissKeyboardAndPop();
      }

   }
}
