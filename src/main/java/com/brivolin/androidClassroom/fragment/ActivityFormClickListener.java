/*
 * Handles the clicks on MyDayFragment's form, with one listener class whose mode, fixed at
 * construction, picks the action. Modes 0 and 1 close the screen, mode 2 saves the activity, mode
 * 3 asks to confirm submitting all, and mode 4 opens DatePickerDialog2 for the footerTextTwo
 * field. Any other mode expands or collapses the settings section. Saving updates the activity
 * when the fragment holds an existing activity id and posts a new one otherwise. It reads the
 * fragment's binding fields, media items and files, and uses the fragment's isProcessing flag to
 * ignore save clicks while a save is under way.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.TextView;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.model.ChildProcessItem;

import app.api.AppHelper;
import app.util.DateFormatter;
import forms.FormFieldUtils;
import app.util.StringUtils;
import pickers.DatePickerDialog2;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Click listeners of MyDayFragment; {@code mode} selects the clicked control.
 */
public final class ActivityFormClickListener
    implements View.OnClickListener {
    /**
     * Set by whoever creates the listener; the switch handles 0 to 4 and sends every other value
     * to the settings toggle.
     */
    public final int mode;
    public final MyDayFragment fragment;

    public ActivityFormClickListener(MyDayFragment childListFragment3, int n) {
        this.mode = n;
        this.fragment = childListFragment3;
    }

    @Override
    public final void onClick(View view) {
        MyDayFragment childListFragment3 = this.fragment;
        switch (this.mode) {
            case 0:
                if (childListFragment3.getMainActivity() != null) {
                    childListFragment3.getMainActivity().dismissKeyboardAndPop();
                }
                return;
            case 1:
                if (childListFragment3.getMainActivity() != null) {
                    childListFragment3.getMainActivity().dismissKeyboardAndPop();
                }
                return;
            case 2:
                // A save click is ignored while isProcessing is set; both branches set the flag
                // before building the request, so a quick second click does nothing.
                if (!childListFragment3.isProcessing) {
                    ChildProcessItem childProcessItem = childListFragment3.getSelectedItem();
                    String atTime = "";
                    // Without a selected child the id becomes "0"; a child whose id is 42 gives
                    // "42".
                    String childId = new StringBuilder("").append(childProcessItem != null ? childProcessItem.getChildInfo().getChildId() : 0).toString();
                    // The media items choose the send path: with any attachment the files are
                    // uploaded first through uploadFilesAndSave, and otherwise the request is sent
                    // at once.
                    List attachments = childListFragment3.viewModel.getMediaItems();
                    if (childListFragment3.existingActivityId != null) {
                        // Update the existing activity
                        childListFragment3.isProcessing = true;
                        HashMap files = new HashMap<>();
                        FormFieldUtils.putText(childListFragment3._binding.emailInput, files, "notes");
                        FormFieldUtils.putText(childListFragment3._binding.searchInput, files, "description");
                        try {
                            // If the footer text cannot be converted, the exception is swallowed
                            // and the update is still sent with an empty at_time.
                            atTime = AppHelper.toTime24Seconds(childListFragment3._binding.footerTextTwo.getText().toString());
                        } catch (Exception exception) {
                        }
                        files.put("at_time", atTime);
                        files.put("mydayid", childListFragment3.existingActivityId);
                        files.put("childname", childListFragment3._binding.subtitleText.getText().toString());
                        // The first argument tells uploadFilesAndSave what to do after the upload:
                        // 2 here for the update and 1 below for the post.
                        if (!attachments.isEmpty()) {
                            childListFragment3.uploadFilesAndSave(2, files);
                        } else {
                            // On the direct path a fresh unique request id goes with the call, and
                            // the fragment's files list travels under fileList.
                            String requestId = AppHelper.generateUniqueId();
                            files.put("fileList", childListFragment3.files);
                            MyDayFragment.putDailyActivity(childListFragment3.getActivity(), files, requestId);
                            // The submitted alert appears right after the call is made, with
                            // result code 1002 for the fragment to handle.
                            AppHelper.showAlertForResult(childListFragment3, childListFragment3.getString(R.string.strActivitySubmitted), 1002);
                        }
                    } else {
                        // Post a new activity
                        childListFragment3.isProcessing = true;
                        String time = "";
                        try {
                            // A new activity uses toTime24, without seconds. A failed conversion
                            // leaves the time empty, which produces the failed-confirmation alert
                            // with code 1011, and nothing is sent.
                            time = AppHelper.toTime24(childListFragment3._binding.footerTextTwo.getText().toString());
                        } catch (Exception exception) {
                        }
                        if (time.isEmpty()) {
                            AppHelper.showAlertForResult(childListFragment3, childListFragment3.getString(R.string.strConfirmFailed), 1011);
                        } else {
                            // The fragment's date is sent as yyyy-MM-dd and the time as a separate
                            // at_time field.
                            String atDate = DateFormatter.format("yyyy-MM-dd", childListFragment3.date);
                            // With no selected child, the room and location ids are sent as "0".
                            String roomId = "" + (childProcessItem != null ? childProcessItem.getChildInfo().getRoomId() : 0);
                            String locationId = "" + (childProcessItem != null ? childProcessItem.getChildInfo().getLocationId() : 0);
                            // mapOfPairs starts the map with child_id and room_id, and the
                            // remaining keys are added one by one.
                            HashMap arrayList = FragmentUtils.mapOfPairs("child_id", childId, "room_id", roomId);
                            arrayList.put("location_id", locationId);
                            arrayList.put("at_date", atDate);
                            arrayList.put("at_time", time);
                            FormFieldUtils.putText(childListFragment3._binding.emailInput, arrayList, "notes");
                            FormFieldUtils.putText(childListFragment3._binding.searchInput, arrayList, "description");
                            arrayList.put("childname", childListFragment3._binding.subtitleText.getText().toString());
                            if (!attachments.isEmpty()) {
                                childListFragment3.uploadFilesAndSave(1, arrayList);
                            } else {
                                String requestId = AppHelper.generateUniqueId();
                                arrayList.put("fileList", childListFragment3.files);
                                MyDayFragment.postActivity(childListFragment3.getActivity(), arrayList, requestId);
                            }
                            // The child is marked done and isProcessing is cleared as soon as the
                            // request is started, on both the upload path and the direct path, and
                            // not on any server reply.
                            if (childProcessItem != null) {
                                childProcessItem.setDone(true);
                            }
                            childListFragment3.reselectChild();
                            childListFragment3.isProcessing = false;
                        }
                    }
                }
                return;
            case 3: {
                // The confirm dialog carries result code 1007, and the fragment acts on the user's
                // choice.
                if (!childListFragment3.isProcessing) {
                    AppHelper.showCustomAlertForResult(childListFragment3, childListFragment3.getString(R.string.strSubmitAll),
                            childListFragment3.getString(R.string.strAreyousureSubmitALl), "default",
                            childListFragment3.getString(R.string.strOK), childListFragment3.getString(R.string.strCancel), 1007);
                }
                return;
            }
            case 4:
                if (childListFragment3.getActivity() != null) {
                    TextView timeView = childListFragment3._binding.footerTextTwo;
                    // The listener gets the fragment, the time view and mode 4. The picker starts
                    // at the date parsed from the view's current text.
                    TimePickerListener3 timePickerListener3 = new TimePickerListener3(childListFragment3, timeView, 4);
                    Date date = StringUtils.dateFromText(timeView);
                    DatePickerDialog2 datePickerDialog2 = new DatePickerDialog2(timePickerListener3, date);
                    datePickerDialog2.show(childListFragment3.getActivity().getSupportFragmentManager(), "d");
                }
                return;
            default: {
                // isLoading works here as the expanded flag. When it was false, tabSettings is
                // shown with the down arrow; when it was true, the section is hidden and the right
                // arrow returns.
                boolean wasLoading = childListFragment3.isLoading;
                childListFragment3.isLoading = !wasLoading;
                if (!wasLoading) {
                    childListFragment3._binding.tabSettings.setVisibility(View.VISIBLE);
                    childListFragment3._binding.iconProfile.setImageResource(R.mipmap.ic_arrow_down_gray);
                } else {
                    childListFragment3._binding.tabSettings.setVisibility(View.GONE);
                    childListFragment3._binding.iconProfile.setImageResource(R.mipmap.rightarrow_gray);
                }
                return;
            }
        }
    }
}
