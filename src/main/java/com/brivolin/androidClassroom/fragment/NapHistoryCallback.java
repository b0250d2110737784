/*
 * Result handler for a child-naps screen, with one instance per request kind: kind 0 receives the
 * nap history, fills the start, end and notes fields for the next entry and rebuilds the history
 * rows; kind 1 stores checkpoint items in the fragment's endItems list; any other kind follows a
 * save and reloads history through loadHistory. Every path that touches the fragment's views first
 * checks that it still has an activity and is added, so responses arriving after the user leaves
 * change nothing on screen.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivolin.androidClassroom.R;

import app.util.DateFormatter;

import app.api.AppHelper;
import app.api.FontManager;
import app.api.RandomStringGenerator;
import app.classroom.jobs.ResultCallback;

import go.MapUtils;

import app.util.StringUtils;


import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import app.util.LayoutHelper;

public final class NapHistoryCallback implements ResultCallback {

    private final int kind;
    private final ChildNapsFragment fragment;

    public NapHistoryCallback(ChildNapsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    private void ignoreCheckpointFailure(String exception) {
    }

    private void ignoreSaveFailure(String exception) {
    }

    @Override
    public final void onFail(String exception) {
        // History and save failures are shown to the user. Checkpoint failures are dropped.
        switch (kind) {
            case 0:
                {
                    // History failures show an alert with code 1000 only while the fragment is
                    // attached; save failures use the same code.
                    if (fragment.getActivity() != null && fragment.isAdded()) {
                        AppHelper.showErrorAlert(fragment, exception, 1000);
                    }
                    break;
                }
            case 1:
                ignoreCheckpointFailure(exception);
                break;
            default:
                {
                    // Cleared before the attached check, so a failed save releases the flag even
                    // when the fragment is already detached and no alert can be shown.
                    fragment.isSleepCheckPending = false;
                    if (fragment.getActivity() != null && fragment.isAdded()) {
                        AppHelper.showErrorAlert(fragment, exception, 1000);
                    }
                    break;
                }
        }
    }

    @Override
    public final void onSuccess(Object result) {
        switch (kind) {
            case 0:
                {
                    List list = (List) result;
                    // _binding is checked because a fragment can still be added after its view is
                    // destroyed; the result is copied, so later changes to the incoming list do
                    // not reach childList.
                    if (fragment.getActivity() != null && fragment.isAdded() && list != null && fragment._binding != null) {
                        fragment.childList = new ArrayList<>(list);
                        if (!fragment.childList.isEmpty()) {
                            // sleepComment takes the id of the entry peekFromEnd returns, with an
                            // empty string when it has none.
                            Map lastNap = (Map) FragmentUtils.peekFromEnd(1, fragment.childList);
                            fragment.sleepComment = MapUtils.getString(lastNap, "id", "");
                            ArrayList values = (ArrayList) lastNap.get("daily_activities_values");
                            String endValue = "";
                            String startValue = "";
                            // Scans the nap's daily_activities_values: activity_id 10 holds the
                            // start value and 11 the end value; if either id appears more than
                            // once the later entry wins, and an absent id leaves an empty string.
                            for (int i = 0; i < values.size(); i++) {
                                Map value = (Map) values.get(i);
                                int activityId = StringUtils.getInt(0, value, "activity_id");
                                if (activityId == 11) {
                                    endValue = MapUtils.optString(value, "value", "");
                                } else if (activityId == 10) {
                                    startValue = MapUtils.optString(value, "value", "");
                                }
                            }
                            // the last nap is still running while its end value is blank
                            boolean endBlank = true;
                            // Walks code points, stepping by Character.charCount, so a surrogate
                            // pair is read as one character; an end value of two spaces counts as
                            // blank, while the first visible character ends the scan.
                            int length = endValue.length();
                            int i = 0;
                            while (i < length) {
                                int codePoint = endValue.codePointAt(i);
                                if (!Character.isWhitespace(codePoint)) {
                                    endBlank = false;
                                    break;
                                }
                                i += Character.charCount(codePoint);
                            }
                            if (!endBlank) {
                                // The last nap has ended, so the form is reset for a new nap:
                                // napDate is cleared, the start shows bedDate, and the end and
                                // notes are emptied.
                                fragment.isPositionSelected = false;
                                fragment.napDate = null;
                                TextView startView = fragment._binding.tStartedData;
                                Date date = fragment.bedDate;
                                RandomStringGenerator generator = AppHelper.randomGenerator;
                                startView.setText(DateFormatter.format("h:mm a", date));
                                fragment._binding.tEndedData.setText("");
                                fragment._binding.tNotesData.setText("");
                            } else {
                                fragment.isPositionSelected = true;
                                // While a submission is running the end field stays empty and
                                // napDate null; otherwise bedDate is offered as the end time and
                                // kept in napDate.
                                if (!fragment.isSubmitting) {
                                    Date date = fragment.napDate = fragment.bedDate;
                                    TextView endView = fragment._binding.tEndedData;
                                    RandomStringGenerator generator = AppHelper.randomGenerator;
                                    endView.setText(DateFormatter.format("h:mm a", date));
                                } else {
                                    fragment.napDate = null;
                                    fragment._binding.tEndedData.setText("");
                                }
                                try {
                                    // If the stored start value cannot be formatted, the exception
                                    // is swallowed and the start field keeps its previous text.
                                    fragment._binding.tStartedData.setText(AppHelper.formatTime(startValue));
                                } catch (Exception e) {
                                }
                                String notes = MapUtils.optString(lastNap, "notes", "");
                                fragment._binding.tNotesData.setText(notes);
                            }
                            // updateSleepViews runs only when history exists, since the empty-history
                            // branch does not call it.
                            fragment.updateSleepViews();
                        } else {
                            // With no history the form starts a fresh nap at bedDate, just as when
                            // the last nap has ended.
                            fragment.isPositionSelected = false;
                            TextView startView = fragment._binding.tStartedData;
                            Date date = fragment.bedDate;
                            RandomStringGenerator generator = AppHelper.randomGenerator;
                            startView.setText(DateFormatter.format("h:mm a", date));
                            fragment._binding.tEndedData.setText("");
                            fragment._binding.tNotesData.setText("");
                        }
                        // Existing rows are removed first, so each reload replaces the list
                        // instead of appending to it.
                        fragment._binding.foodHistoryLayout.removeAllViews();
                        if (fragment.getActivity() != null) {
                            // One row per nap, in childList order, each styled in code with fixed
                            // sizes and the nap icon.
                            for (int i = 0; i < fragment.childList.size(); i++) {
                                // Inflated without a parent, so the row root's own layout
                                // attributes from XML are not applied; only the child views'
                                // parameters are adjusted below.
                                View item = fragment.getActivity().getLayoutInflater().inflate(R.layout.item_history, null);
                                RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) item.findViewById(R.id.rlContainer)
                                        .getLayoutParams();
                                containerParams.height = LayoutHelper.toPx(0, 89.0F);
                                item.findViewById(R.id.rlContainer).setLayoutParams(containerParams);
                                ImageView imgItem = (ImageView) item.findViewById(R.id.imgItem);
                                RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imgItem.getLayoutParams();
                                imageParams.width = LayoutHelper.toPx(0, 45.0F);
                                imageParams.rightMargin = imageParams.leftMargin = LayoutHelper.toPx(1,
                                        20.0F);
                                imgItem.setLayoutParams(imageParams);
                                imgItem.setImageResource(R.mipmap.ic_common_nap);
                                RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams) item.findViewById(R.id.imgRightArrow)
                                        .getLayoutParams();
                                arrowParams.width = LayoutHelper.toPx(0, 30.0F);
                                // Reuses the icon's left margin, set just above from
                                // LayoutHelper.toPx(1, 20.0F), so the arrow's right margin equals
                                // the icon's side margins.
                                arrowParams.rightMargin = imageParams.leftMargin;
                                item.findViewById(R.id.imgRightArrow).setLayoutParams(arrowParams);
                                TextView txtItem = (TextView) item.findViewById(R.id.txtItem);
                                FontManager.applyBold(txtItem, 18.0F, 3);
                                txtItem.setTextColor(fragment.getResources().getColor(R.color.colorPurple));
                                txtItem.setText(fragment.getString(R.string.strNapEntry));
                                TextView txtStatus = (TextView) item.findViewById(R.id.txtStatus);
                                FontManager.applyRegular(txtStatus, 18.0F, 3);
                                txtStatus.setText("");
                                TextView txtTime = (TextView) item.findViewById(R.id.txtTime);
                                FontManager.applyRegular(txtTime, 18.0F, 3);
                                LinearLayout.LayoutParams timeParams = (LinearLayout.LayoutParams) txtTime.getLayoutParams();
                                timeParams.topMargin = LayoutHelper.toPx(1, 2.0F);
                                txtTime.setLayoutParams(timeParams);
                                RelativeLayout.LayoutParams separatorParams = (RelativeLayout.LayoutParams) item.findViewById(R.id.rlSeparator)
                                        .getLayoutParams();
                                separatorParams.height = LayoutHelper.toPx(5, 1.0F);
                                item.findViewById(R.id.rlSeparator).setLayoutParams(separatorParams);
                                // The row is added before its time text is filled, and the text is
                                // then set on the already attached view.
                                fragment._binding.foodHistoryLayout.addView(item);
                                Map nap = (Map) fragment.childList.get(i);
                                ArrayList values = (ArrayList) nap.get("daily_activities_values");
                                String startValue = "";
                                String endValue = "";
                                // Same start and end extraction as for the last nap, repeated for
                                // each row.
                                for (int j = 0; j < values.size(); j++) {
                                    Map value = (Map) values.get(j);
                                    int activityId = StringUtils.getInt(0, value, "activity_id");
                                    if (activityId == 11) {
                                        endValue = MapUtils.optString(value, "value", "");
                                    } else if (activityId == 10) {
                                        startValue = MapUtils.optString(value, "value", "");
                                    }
                                }
                                // Each side falls back to an empty string if formatting fails, so
                                // a nap with no readable end time still gets a row whose text ends
                                // after the dash.
                                String startText = "";
                                try {
                                    startText = AppHelper.formatTime(startValue);
                                } catch (Exception e) {
                                }
                                String endText = "";
                                try {
                                    endText = AppHelper.formatTime(endValue);
                                } catch (Exception e) {
                                }
                                try {
                                    txtTime.setText(fragment.getString(R.string.strSleptFrom) + " " + startText + " - " + endText);
                                } catch (Exception e) {
                                    txtTime.setText("");
                                }
                                // The arrow carries the raw nap map, so tapping it deletes that
                                // entry (ActivityClickListener's nap branch).
                                item.findViewById(R.id.imgRightArrow).setOnClickListener(new ActivityClickListener(fragment, nap, item, 4));
                            }
                        }
                    }
                    break;
                }
            case 1:
                {
                    // Checkpoint items replace endItems in place with clear then addAll, so any
                    // code holding that same list object sees the new contents; a null or empty
                    // result leaves the previous items untouched.
                    ArrayList list = (ArrayList) result;
                    if (fragment.getActivity() != null && fragment.isAdded() && list != null && !list.isEmpty()) {
                        ArrayList checkpoints = fragment.endItems;
                        checkpoints.clear();
                        checkpoints.addAll(list);
                    }
                    break;
                }
            default:
                // A detached fragment skips the reload and leaves isSleepCheckPending as it was.
                if (fragment.getActivity() == null || !fragment.isAdded()) {
                    break;
                }
                // After a save, history is reloaded. isSleepCheckPending is cleared even if the
                // reload throws.
                try {
                    fragment.loadHistory(true);
                } catch (Exception e) {
                }
                fragment.isSleepCheckPending = false;
                break;
        }
    }
}
