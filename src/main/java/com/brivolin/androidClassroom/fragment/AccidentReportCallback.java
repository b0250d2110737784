/*
 * Handles the result of saving an accident report from the ReportsSingleAccident fragment. The
 * mode value picks the request shape: 0 targets "apiReportAccidentIdPut" with the report id, and
 * any other value targets "apiReportAccidentPost" with no id. On failure, the same params are
 * wrapped in an ApiRequest2 and added to OfflineQueue, and a message is shown only if the fragment
 * is still attached. On success, the fragment's saving flag is cleared, the main activity's report
 * list is refreshed and the screen is popped.
 */
package com.brivolin.androidClassroom.fragment;

import com.brivolin.androidClassroom.MyApplication;
import com.brivolin.androidClassroom.R;

import app.api.ApiRequest2;
import app.api.AppHelper;
import app.classroom.jobs.ResultCallback;
import app.api.OfflineQueue;

import java.util.HashMap;

public final class AccidentReportCallback implements ResultCallback {
   /**
    * Mode 0 sends the request to the id-based endpoint and checks that the fragment is attached on
    * success; any other value uses the post endpoint.
    */
   public final int mode;
   public final ReportsSingleAccident accident;
   public final String requestTag;
   public final HashMap params;

   public AccidentReportCallback(ReportsSingleAccident accident, String requestTag, HashMap params, int mode) {
      this.mode = mode;
      this.accident = accident;
      this.requestTag = requestTag;
      this.params = params;
   }

   @Override
   public final void onFail(String message) {
      ApiRequest2 request;
      switch(this.mode) {
      case 0:
         // A failed save is queued in OfflineQueue for a later retry, using the same params,
         // whether or not the fragment is still attached; its title is read from the
         // application, and only the message waits for the fragment.
         request = new ApiRequest2(this.requestTag);
         request.endpoint = "apiReportAccidentIdPut";
         // Only this branch sets extraId, so the queued request stays tied to the existing report
         // id.
         request.extraId = accident.reportId;
         request.params = this.params;
         request.userName = accident.tChildNameData.getText().toString();
         request.title = MyApplication.getInstance().getString(R.string.strAccidentReport);
         request.iconRes = R.mipmap.ic_common_accident;
         OfflineQueue.getInstance().add(request);
         // The queued request was built without the fragment being attached, so only showing the
         // message needs the activity and the isAdded check.
         if (accident.getActivity() != null && accident.isAdded()) {
            AppHelper.showMessage(accident, accident.getString(R.string.strActionUnsuccessful), 1003);
         }
         break;
      default:
         // Same queued request as mode 0 but without extraId, for the post endpoint.
         request = new ApiRequest2(this.requestTag);
         request.endpoint = "apiReportAccidentPost";
         request.params = this.params;
         request.userName = accident.tChildNameData.getText().toString();
         request.title = MyApplication.getInstance().getString(R.string.strAccidentReport);
         request.iconRes = R.mipmap.ic_common_accident;
         OfflineQueue.getInstance().add(request);
         if (accident.getActivity() != null && accident.isAdded()) {
            AppHelper.showMessage(accident, accident.getString(R.string.strActionUnsuccessful), 1003);
         }
      }

   }

   @Override
   public final void onSuccess(Object result) {
      Integer id = (Integer)result;
      switch(this.mode) {
      case 0:
         // In mode 0 the fragment state and navigation are touched only while it is attached; a
         // detached fragment leaves the switch with nothing done.
         if (accident.getActivity() != null && accident.isAdded()) {
            accident.saving = false;
            if (accident.getMainActivity() != null) {
               accident.getMainActivity().refreshReports();
            }
            accident.dismissKeyboardAndPop();
            return;
         }
         break;
      default:
         // In this branch the flag, the refresh and the pop run without the attachment check used
         // in mode 0.
         accident.saving = false;
         if (accident.getMainActivity() != null) {
            accident.getMainActivity().refreshReports();
         }
         accident.dismissKeyboardAndPop();
      }

   }
}
