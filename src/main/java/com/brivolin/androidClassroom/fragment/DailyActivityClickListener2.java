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
        BabyBulletinFragment f0 = fragment;

        switch (action) {
            case 0:
                if (f0.getActivity() != null) {
                    // Field code 4 sends TimePickerHandler to its default branch, which stores the
                    // sleep start and then opens a second picker for the end time.
                    TimePickerHandler listener0 = new TimePickerHandler(f0, f0.sleepTimeRange, 4);
                    // The sleep picker starts at the current sleep start time; the other pickers
                    // start from their field's text.
                    Date date = AppHelper.parseDisplayTime(f0.getSleepFrom());
                    new DatePickerDialog2(listener0, date).show(f0.getActivity().getSupportFragmentManager(), "d");
                }
                break;

            case 1:
                if (f0.getMainActivity() != null) {
                    f0.getMainActivity().dismissKeyboardAndPop();
                }
                break;

            case 2:
                if (f0.getMainActivity() != null) {
                    f0.getMainActivity().dismissKeyboardAndPop();
                }
                break;

            case 3:
                // Set before the request is built so that repeated taps while this submit is
                // pending do nothing; this listener never clears the flag.
                if (!f0.getAwaitingResult()) {
                    f0.setAwaitingResult(true);
                    HashMap bulletinParams = new HashMap();
                    bulletinParams.put("child_id", f0.childId);

                    // A time that cannot be converted leaves its key out of the map instead of
                    // stopping the submit, so the other fields are still sent.
                    try { bulletinParams.put("foodtime", AppHelper.toTime24Seconds(f0.foodTime.getText().toString())); } catch (Exception ex) {}
                    FormFieldUtils.putField(f0.foodDesc, bulletinParams, "fooddesc");

                    try { bulletinParams.put("drinktime", AppHelper.toTime24Seconds(f0.drinkTime.getText().toString())); } catch (Exception ex) {}
                    FormFieldUtils.putField(f0.drinkDesc, bulletinParams, "drinkdesc");

                    try { bulletinParams.put("sleepfromtime", AppHelper.toTime24Seconds(f0.getSleepFrom())); } catch (Exception ex) {}
                    try { bulletinParams.put("sleeptotime", AppHelper.toTime24Seconds(f0.getSleepTo())); } catch (Exception ex) {}

                    try { bulletinParams.put("diapertime", AppHelper.toTime24Seconds(f0.diaperTime.getText().toString())); } catch (Exception ex) {}
                    FormFieldUtils.putField(f0.diaperDesc, bulletinParams, "diaperdesc");

                    try { bulletinParams.put("boweltime", AppHelper.toTime24Seconds(f0.bowelTime.getText().toString())); } catch (Exception ex) {}
                    FormFieldUtils.putField(f0.bowelDesc, bulletinParams, "boweldesc");

                    // The day goes out zero-padded as year-month-day, separate from the per-field
                    // times.
                    bulletinParams.put("date", DateFormatter.format("yyyy-MM-dd", f0.getDate()));

                    // Without a connection the post is queued rather than sent, with the child's
                    // name as its notes, and alert code 1001 is raised.
                    if (!f0.isNetworkAvailable()) {
                        // Queue the post to be sent once the connection is back
                        ApiRequest2 offlineRequest = new ApiRequest2();
                        offlineRequest.endpoint = "apiDailyactivityBulletinPost";
                        offlineRequest.params = bulletinParams;
                        offlineRequest.userName = f0.childName.getText().toString();
                        offlineRequest.title = "Baby Bulletin Post";
                        offlineRequest.iconRes = R.mipmap.ic_common_babybulletin;
                        OfflineQueue.getInstance().enqueue(offlineRequest);
                        AppHelper.showAlertForResult(f0,
                                f0.getString(R.string.strNointernetConnection),
                                1001);
                    } else {
                        // The same job id and params go to the callback, so a failed post can be
                        // queued under the same tag.
                        String jobId = AppHelper.generateUniqueId();
                        f0.getApi().postDailyActivityBulletin(f0.getActivity(), jobId, bulletinParams, new ApiResponseCallback(f0, jobId, bulletinParams, 3));
                    }
                }
                break;

            case 4:
                if (f0.getActivity() != null) {
                    TimePickerHandler listener1 = new TimePickerHandler(f0, f0.foodTime, 0);
                    Date date = StringUtils.parseDate(f0.foodTime);
                    new DatePickerDialog2(listener1, date).show(f0.getActivity().getSupportFragmentManager(), "d");
                }
                break;

            case 5:
                if (f0.getActivity() != null) {
                    TimePickerHandler listener2 = new TimePickerHandler(f0, f0.drinkTime, 1);
                    Date date = StringUtils.parseDate(f0.drinkTime);
                    new DatePickerDialog2(listener2, date).show(f0.getActivity().getSupportFragmentManager(), "d");
                }
                break;

            case 6:
                if (f0.getActivity() != null) {
                    TimePickerHandler listener3 = new TimePickerHandler(f0, f0.diaperTime, 2);
                    Date date = StringUtils.parseDate(f0.diaperTime);
                    new DatePickerDialog2(listener3, date).show(f0.getActivity().getSupportFragmentManager(), "d");
                }
                break;

            default:
                if (f0.getActivity() != null) {
                    TimePickerHandler listener4 = new TimePickerHandler(f0, f0.bowelTime, 3);
                    Date date = StringUtils.parseDate(f0.bowelTime);
                    new DatePickerDialog2(listener4, date).show(f0.getActivity().getSupportFragmentManager(), "d");
                }
                break;
        }
    }
}
