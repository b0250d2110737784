/*
 * Puts one time row of CheckInFragment2 into edit mode when it is tapped. It acts only when no row
 * is being edited (editingIndex is -1) and the row's record exists and does not have a dayCount of
 * 2. It then records the row index as the one being edited, dims the edit icon on every row, swaps
 * the row's panels and fills the start and end times from the record.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivolin.androidClassroom.R;

import dates.DateFormatter;

import java.util.Date;

public final class TimeRowClickListener implements View.OnClickListener{
 public final CheckInFragment2 adapter;
 public final LinearLayout defaultPanel;
 public final LinearLayout editPanel;
 public final TextView hiddenLabel;
 public final LinearLayout actionPanel;
 public final TextView startTimeText;
 public final TextView endTimeText;

   public TimeRowClickListener(CheckInFragment2 adapter, LinearLayout defaultPanel, LinearLayout editPanel, TextView hiddenLabel, LinearLayout actionPanel, TextView startTimeText, TextView endTimeText) {
      this.adapter = adapter;
      this.defaultPanel = defaultPanel;
      this.editPanel = editPanel;
      this.hiddenLabel = hiddenLabel;
      this.actionPanel = actionPanel;
      this.startTimeText = startTimeText;
      this.endTimeText = endTimeText;
   }

   @Override
   public final void onClick(View view) {
      CheckInFragment2 fragment = this.adapter;
      // Only one row can be edited at a time; taps are ignored until editingIndex goes back to -1.
      if (fragment.editingIndex == -1) {
         // row tags carry the row index offset by 0x10000000
         int tag = (Integer)view.getTag();
         // For example, tag 268435459 gives row index 3.
         int index = tag - 268435456;
         DateRangeHolder weekHolder = fragment.getTimeRecord(index);
         // A missing record or one with dayCount 2 leaves the row untouched and editingIndex
         // unchanged.
         if (weekHolder != null && weekHolder.dayCount != 2) {
            fragment.editingIndex = index;

            // Every row's edit icon is set to half opacity, including the tapped row's.
            for(int i = 0; i < adapter.rowViews.size(); ++i) {
               ((ImageView)((View)this.adapter.rowViews.get(i)).findViewById(R.id.imgEdit)).setAlpha(0.5F);
            }
            // The default panel is hidden and the edit and action panels are shown; the label
            // becomes INVISIBLE rather than GONE, so it still keeps its space.
            this.defaultPanel.setVisibility(View.GONE);
            this.editPanel.setVisibility(View.VISIBLE);
            this.hiddenLabel.setVisibility(View.INVISIBLE);
            this.actionPanel.setVisibility(View.VISIBLE);
            Date startDateTime = weekHolder.reportedAt;
            // Times are shown as hour, minutes and AM/PM, such as 9:05 AM, and combined with a
            // space through FragmentUtils.concat.
            String stDate = DateFormatter.format("h:mm a", startDateTime);
            stDate = FragmentUtils.concat(" ", stDate);
            this.startTimeText.setText(stDate);
            // The end time comes from checkedOutAt and is formatted the same way as the start
            // time.
            stDate = DateFormatter.format("h:mm a", weekHolder.checkedOutAt);
            stDate = FragmentUtils.concat(" ", stDate);
            this.endTimeText.setText(stDate);
         }
      }

   }
}
