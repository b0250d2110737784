// Branch moved out of MultiTypeAdapter: the viewType 2 binding (a day's checklist rows) casts to DayNavigationFragment, the
// .kt twin of the built ChecklistsDetailFragment.java (which lists its rows with ChecklistsDetailAdapter); only that unbuilt
// twin constructs MultiTypeAdapter(2); kept out of the build
package com.brivolin.androidClassroom.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.DayNavigationFragment;

import app.util.DateFormatter;
import app.api.FontManager;
import listeners.ActionMenuListener;
import go.MapUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import app.util.LayoutHelper;

/**
 * The viewType 2 row binding of MultiTypeAdapter.
 */
final class MultiTypeAdapterStrays {

  /**
   * Binds one row for viewType 2: the header row (view type 1000) gets its sizing, font and label,
   * and every other row shows one checklist entry's name, group and section, its logged/total
   * progress, and a status picked from its completion and scheduled dates.
   */
  static void bindChecklistsDetailHolder(MultiTypeAdapter adapter, RecyclerView.ViewHolder viewHolder, final int position) {

    DayNavigationFragment f = (DayNavigationFragment) adapter.fragment;

    // view type 1000 is the header row; every other row is a checklist
    if(viewHolder.getItemViewType() != 1000) {
      // Position 0 holds the header, so data rows read adapter.data one place back: position 1
      // reads the first entry, position 4 the fourth.
      Map<String, Object> checklistItem = (Map<String, Object>) ((ArrayList) adapter.data).get(position-1);

      ChecklistsDetailAdapter.MyViewHolder checklistsDetailHolder = (ChecklistsDetailAdapter.MyViewHolder) viewHolder;
      LayoutHelper.setTopMarginScaled(checklistsDetailHolder.llContainer, 20f, 3);
      LayoutHelper.setBottomMarginScaled(checklistsDetailHolder.llContainer, 20f, 3);
      LayoutHelper.setEndMarginScaled(checklistsDetailHolder.rlStatus, 10f, 1);
      LayoutHelper.setWidthScaled(checklistsDetailHolder.rlStatus, 88f, 2);
      LayoutHelper.setSquareSizeScaled(checklistsDetailHolder.imgStatus, 30f, 0);
      FontManager.applyMedium(checklistsDetailHolder.txtProgress, 17f, 2);
      LayoutHelper.setStartMarginScaled(checklistsDetailHolder.txtItemDate, 5f, 1);
      FontManager.applyMedium(checklistsDetailHolder.txtItem, 17f, 2);
      FontManager.applyMedium(checklistsDetailHolder.txtItemData, 17f, 2);
      FontManager.applyMedium(checklistsDetailHolder.txtItemDescription, 17f, 2);
      FontManager.applyRegular(checklistsDetailHolder.txtItemDate, 17f, 2);
      LayoutHelper.setHeightScaled(checklistsDetailHolder.rlSeparator, 1f, 5);

      String itemName = MapUtils.getString(checklistItem,"checklistName", "");
      checklistsDetailHolder.txtItem.setText(itemName);
      String levelName = MapUtils.getString(checklistItem,"groupName", "");
      String sectionName = MapUtils.getString(checklistItem,"sectionName", "");
      // Group and section show as "group (section)"; for example, groupName "Level A" and
      // sectionName "Blue" show "Level A (Blue)", and a missing key reads as an empty string.
      checklistsDetailHolder.txtItemData.setText(levelName + " (" + sectionName + ")");

      MapUtils.getString(checklistItem,"checklistStatus", "");

      int totalItems = StringUtils.readInt(0, checklistItem, "totalItems");
      int loggedItems = StringUtils.readInt(0, checklistItem, "loggedItems");

      // Progress shows logged over total, so 3 logged of 8 items reads "3/8".
      checklistsDetailHolder.txtProgress.setText(loggedItems +"/" + totalItems);

      String datePerform = MapUtils.getString(checklistItem,"dateComplete", "");

      // A non-empty dateComplete marks the checklist done, with green text, the done icon and the
      // completed label; its MM/dd/yyyy date is shown as MM/dd/yy, so only the year shrinks to two
      // digits.
      if(!"".equals(datePerform)) {
        checklistsDetailHolder.txtProgress.setTextColor(f.getResources().getColor(R.color.colorGreen));
        checklistsDetailHolder.txtItemDescription.setTextColor(f.getResources().getColor(R.color.colorGreen));
        checklistsDetailHolder.imgStatus.setImageResource(R.mipmap.ic_done);
        checklistsDetailHolder.txtItemDescription.setText(f.getString(R.string.strCompletedOn));
        Date performDate = DateFormatter.parse(datePerform, "MM/dd/yyyy");
        String result = DateFormatter.format("MM/dd/yy", performDate);
        checklistsDetailHolder.txtItemDate.setText(result);
      }
      else {
        // With no completion date, the row shows as due (red, alert icon) when dateScheduled
        // parses and formats; any exception from either call goes to the catch.
        String dateScheduled  = MapUtils.getString(checklistItem,"dateScheduled", "");
        try {
          Date scheduledDate = DateFormatter.parse(dateScheduled, "MM/dd/yyyy");
          String result = DateFormatter.format("MM/dd/yy", scheduledDate);
          checklistsDetailHolder.txtItemDate.setText(result);
          checklistsDetailHolder.txtProgress.setTextColor(f.getResources().getColor(R.color.colorRed));
          checklistsDetailHolder.txtItemDescription.setTextColor(f.getResources().getColor(R.color.colorRed));
          checklistsDetailHolder.imgStatus.setImageResource(R.mipmap.ic_alert);
          checklistsDetailHolder.txtItemDescription.setText(f.getString(R.string.strDue));

        }catch(Exception e) {
          // The catch shows the row as unscheduled, in gray with the incomplete icon, and clears
          // the date text.
          checklistsDetailHolder.txtProgress.setTextColor(f.getResources().getColor(R.color.colorGray1));
          checklistsDetailHolder.txtItemDescription.setTextColor(f.getResources().getColor(R.color.colorGray1));
          checklistsDetailHolder.imgStatus.setImageResource(R.mipmap.ic_checklist_incomplete);
          checklistsDetailHolder.txtItemDescription.setText(f.getString(R.string.strUnscheduled));
          checklistsDetailHolder.txtItemDate.setText("");
        }
      }

      // A tap on the row container passes the adapter, this entry and its completion date (empty
      // when not done) to ActionMenuListener.
      checklistsDetailHolder.llContainer.setOnClickListener(new ActionMenuListener(adapter, checklistItem, datePerform));
    }
    else {

      // The header row's container height, text font and text left margin are set here as for data
      // rows, before any text is given.
      ChecklistsDetailAdapter.HeaderViewHolder checklistsDetailHeaderHolder = (ChecklistsDetailAdapter.HeaderViewHolder) viewHolder;
      LayoutHelper.setHeightScaled(checklistsDetailHeaderHolder.rlContainer, 63f, 0);
      FontManager.applyMedium(checklistsDetailHeaderHolder.txtHeader, 17f, 2);
      LayoutHelper.setLeftMarginScaled(checklistsDetailHeaderHolder.txtHeader, 21f, 1);

      // The exact class is compared, so a subclass of DayNavigationFragment leaves the header
      // text unset.
      if(f.getClass()==DayNavigationFragment.class) {
        checklistsDetailHeaderHolder.txtHeader.setText(f.label);
      }
    }
  }}
