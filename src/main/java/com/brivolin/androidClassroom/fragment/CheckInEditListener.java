/*
 * Click handler that opens the check-in edit confirmation popup. At construction it captures the
 * fragment, two text views and a time range. On click it reads the current text of both views and
 * packs a title, description, button label and four data lines into an Intent for
 * CheckInPopupView. It launches that Intent through the fragment's launcher with a
 * CheckInEditResultListener that carries the same name and time.
 */
package com.brivolin.androidClassroom.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.popup.CheckInPopupView;

import util.DateFormatter;

public final class CheckInEditListener implements View.OnClickListener {

    public final TextView nameView;
    public final TextView timeView;
    public final DateRangeHolder timeRange;
    public final CheckInFragment2 fragment;

    public CheckInEditListener(
        final CheckInFragment2 fragment,
        final TextView nameView,
        final TextView timeView,
        final DateRangeHolder timeRange
    ) {
        this.fragment = fragment;
        this.nameView = nameView;
        this.timeView = timeView;
        this.timeRange = timeRange;
    }

    @Override
    public void onClick(View view) {
        final CheckInFragment2 fragment = this.fragment;
        final String name = nameView.getText().toString();
        final String time = timeView.getText().toString();

        // The same pattern formats both ends of timeRange, which are joined as "start - end" in
        // data2.
        final String dateFormat = "h:mm a";
        final Intent intent = new Intent(fragment.getActivity(), CheckInPopupView.class);
        intent.putExtra("title", fragment.getString(R.string.strConfirmCheckInEdit));
        intent.putExtra("description", fragment.getString(R.string.strConfirmCheckInEditContent));
        intent.putExtra("type", 0);
        intent.putExtra("submit", fragment.getString(R.string.strOK));
        // data1 and data3 carry the same value: the fragment's selectedDate in the full weekday,
        // month, day and year pattern.
        intent.putExtra("data1", DateFormatter.format("EEEE, MMMM dd, yyyy", fragment.selectedDate));
        intent.putExtra(
                "data2",
                DateFormatter.format( dateFormat, timeRange.startDate) + " - " + DateFormatter.format( dateFormat, timeRange.endDate)
        );
        intent.putExtra("data3", DateFormatter.format(
                "EEEE, MMMM dd, yyyy", fragment.selectedDate)
        );
        // Both texts are lowercased with the default locale, so a name "Nap" and a time "1:30 PM"
        // give "nap - 1:30 pm".
        intent.putExtra("data4", name.toLowerCase() + " - " + time.toLowerCase());

        // The texts read at click time are the ones handed to the result listener; the views are
        // not read again.
        fragment.launcher.launch(
                intent,
                new CheckInEditResultListener(fragment, name, time, 1)
        );
    }

}
