/*
 * One listener class serves several controls of the baby bulletin form, and the action value
 * chooses the control. Picker actions open DatePickerDialog2 with a TimePickerHandler bound to the
 * target field and preset from that field's current value. The submit action gathers the form into
 * a params map. It then either posts the map through the fragment's API with ApiResponseCallback
 * or, when there is no network, puts it in OfflineQueue. The fragment's awaitingResult flag gates
 * submission, so repeated taps send one request until the flag is cleared again.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import app.util.DateFormatter;
import app.api.ApiRequest2;
import app.api.AppHelper;
import com.brivolin.androidClassroom.R;
import pickers.DatePickerDialog2;
import app.api.OfflineQueue;
import app.util.StringUtils;
import forms.FormFieldUtils;

import java.util.Date;
import java.util.HashMap;

/** Click handling for the baby bulletin form; {@code action} selects the clicked control. */
public final class DailyActivityClickListener2 implements View.OnClickListener {
    /**
     * Selects the control: 0 is the sleep range picker, 1 and 2 go back, 3 submits, and 4, 5, 6
     * and the default open the food, drink, diaper and bowel pickers.
     */
    public final int action;
    public final BabyBulletinFragment fragment;

    public DailyActivityClickListener2(BabyBulletinFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // Without an attached activity there is no fragment manager to show the dialog, so
                // the click does nothing.
                if (fragment.getActivity() != null) {
                    // Handler field 4 falls into TimePickerHandler's default branch, which stores
                    // the sleep start time and then opens a second picker for the end time.
                    TimePickerHandler timeListener = new TimePickerHandler(fragment, fragment.sleepTimeRange, 4);
                    // The sleep picker is preset from getSleepFrom through parseDisplayTime, while
                    // the other pickers parse their own TextView with StringUtils.parseDate.
                    Date date = AppHelper.parseDisplayTime(fragment.getSleepFrom());
                    new DatePickerDialog2(timeListener, date).show(fragment.getActivity().getSupportFragmentManager(), "d");
                }
                break;

            case 1:
                // Cases 1 and 2 do the same thing: hide the keyboard and pop back through the main
                // activity.
                if (fragment.getMainActivity() != null) {
                    fragment.getMainActivity().dismissKeyboardAndPop();
                }
                break;

            case 2:
                if (fragment.getMainActivity() != null) {
                    fragment.getMainActivity().dismissKeyboardAndPop();
                }
                break;

            case 3:
                if (!fragment.getAwaitingResult()) {
                    // The flag is set before the params are built, so a second tap during this
                    // submit is ignored.
                    fragment.setAwaitingResult(true);
                    HashMap bulletinParams = new HashMap();
                    bulletinParams.put("child_id", fragment.childId);

                    // Each time conversion has its own try block. An empty or unparsable time
                    // leaves its key out of the map, the error is discarded, and the remaining
                    // fields are still sent.
                    try { bulletinParams.put("foodtime", AppHelper.toTime24Seconds(fragment.foodTime.getText().toString())); } catch (Exception ex) {}
                    // putField adds the description view's content under the given key.
                    FormFieldUtils.putField(fragment.foodDesc, bulletinParams, "fooddesc");

                    try { bulletinParams.put("drinktime", AppHelper.toTime24Seconds(fragment.drinkTime.getText().toString())); } catch (Exception ex) {}
                    FormFieldUtils.putField(fragment.drinkDesc, bulletinParams, "drinkdesc");

                    // Sleep times come from the fragment's getters rather than from a text view,
                    // because both ends share the sleepTimeRange control.
                    try { bulletinParams.put("sleepfromtime", AppHelper.toTime24Seconds(fragment.getSleepFrom())); } catch (Exception ex) {}
                    try { bulletinParams.put("sleeptotime", AppHelper.toTime24Seconds(fragment.getSleepTo())); } catch (Exception ex) {}

                    try { bulletinParams.put("diapertime", AppHelper.toTime24Seconds(fragment.diaperTime.getText().toString())); } catch (Exception ex) {}
                    FormFieldUtils.putField(fragment.diaperDesc, bulletinParams, "diaperdesc");

                    try { bulletinParams.put("boweltime", AppHelper.toTime24Seconds(fragment.bowelTime.getText().toString())); } catch (Exception ex) {}
                    FormFieldUtils.putField(fragment.bowelDesc, bulletinParams, "boweldesc");

                    // The bulletin date is sent as a four-digit year, month and day joined by
                    // dashes.
                    bulletinParams.put("date", DateFormatter.format("yyyy-MM-dd", fragment.getDate()));

                    if (!fragment.isNetworkAvailable()) {
                        // Queue the post to be sent once the connection is back
                        ApiRequest2 offlineRequest = new ApiRequest2();
                        offlineRequest.endpoint = "apiDailyactivityBulletinPost";
                        offlineRequest.params = bulletinParams;
                        offlineRequest.userName = fragment.childName.getText().toString();
                        offlineRequest.title = "Baby Bulletin Post";
                        offlineRequest.iconRes = R.mipmap.ic_common_babybulletin;
                        OfflineQueue.getInstance().enqueue(offlineRequest);
                        AppHelper.showAlertForResult(fragment,
                                fragment.getString(R.string.strNointernetConnection),
                                1001);
                    } else {
                        // The new id is passed both to the API call and to ApiResponseCallback
                        // (type 3), together with the same params.
                        String jobId = AppHelper.generateUniqueId();
                        fragment.getApi().postDailyActivityBulletin(fragment.getActivity(), jobId, bulletinParams, new ApiResponseCallback(fragment, jobId, bulletinParams, 3));
                    }
                }
                break;

            case 4:
                if (fragment.getActivity() != null) {
                    // Handler fields 0 to 3 select the food, drink, diaper and bowel text views in
                    // TimePickerHandler.
                    TimePickerHandler timeListener = new TimePickerHandler(fragment, fragment.foodTime, 0);
                    Date date = StringUtils.parseDate(fragment.foodTime);
                    new DatePickerDialog2(timeListener, date).show(fragment.getActivity().getSupportFragmentManager(), "d");
                }
                break;

            case 5:
                if (fragment.getActivity() != null) {
                    TimePickerHandler timeListener = new TimePickerHandler(fragment, fragment.drinkTime, 1);
                    Date date = StringUtils.parseDate(fragment.drinkTime);
                    new DatePickerDialog2(timeListener, date).show(fragment.getActivity().getSupportFragmentManager(), "d");
                }
                break;

            case 6:
                if (fragment.getActivity() != null) {
                    TimePickerHandler timeListener = new TimePickerHandler(fragment, fragment.diaperTime, 2);
                    Date date = StringUtils.parseDate(fragment.diaperTime);
                    new DatePickerDialog2(timeListener, date).show(fragment.getActivity().getSupportFragmentManager(), "d");
                }
                break;

            default:
                if (fragment.getActivity() != null) {
                    // The default branch covers every action value not listed above and opens the
                    // bowel picker.
                    TimePickerHandler timeListener = new TimePickerHandler(fragment, fragment.bowelTime, 3);
                    Date date = StringUtils.parseDate(fragment.bowelTime);
                    new DatePickerDialog2(timeListener, date).show(fragment.getActivity().getSupportFragmentManager(), "d");
                }
                break;
        }
    }
}
