/*
 * Serves several controls on DailySummaryFragment, with the action code choosing the behaviour.
 * Code 0 opens a calendar dialog for the date, codes 1 and 2 redraw the current child, codes 3 and
 * 4 step currentIndex back or forward within the children list, and any other code pops the screen
 * through the main activity.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import dialogs.CalendarDialog;

import java.util.Date;

public final class DailyActivityClickListener implements View.OnClickListener{
    public final int action;
    public final DailySummaryFragment owner;

    public DailyActivityClickListener(DailySummaryFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        DailySummaryFragment fragment = this.owner;
        switch(this.action){
            case 0:
                // The router receives the fragment and its date text view, so a picked date can be
                // routed back to that screen.
                DatePickerRouter router = new DatePickerRouter( this.owner, this.owner.binding.txtDate, 5);
                try {
                    // The dialog needs the activity's fragment manager, so nothing opens while the
                    // fragment is detached; exceptions are printed rather than crashing the click.
                    if (fragment.getActivity() != null) {
                        Date date = fragment.selectedDate;
                        (new CalendarDialog(router, date, 1)).show(fragment.getActivity().getSupportFragmentManager(), "a");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 1:
                fragment.showCurrentChild();
                return;
            case 2:
                fragment.showCurrentChild();
                return;
            case 3:
                // The index stays within 0..size-1; with three children, "previous" at 0 and
                // "next" at 2 do nothing and skip the redraw.
                if (fragment.currentIndex > 0) {
                    --fragment.currentIndex;
                    fragment.showCurrentChild();
                }
                return;
            case 4:
                if (fragment.currentIndex < fragment.children.size() - 1) {
                    ++fragment.currentIndex;
                    fragment.showCurrentChild();
                }
                return;
            default:
                if (fragment.getMainActivity() != null) {
                    fragment.getMainActivity().dismissKeyboardAndPop();
                }
        }
    }
}
