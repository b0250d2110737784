/*
 * Drives many different RecyclerView lists from one adapter class, choosing each list's row
 * layout, row count and row binding with the fixed viewType given at construction.
 * onCreateViewHolder inflates a layout for that viewType and binds a holder class nested in
 * another adapter with ButterKnife. onBindViewHolder casts the holder back to the same class and
 * fills it, either inline or through a private bind method. The binders share two fields: data,
 * which is a map or a list of maps read by key, and fragment, which is cast to one fragment class
 * per viewType and supplies strings, colors and the Glide lifecycle. Callers set data and fragment
 * before the list lays out, then call refresh after changing data.
 */
package com.brivolin.androidClassroom.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.CheckInRequestsFragment;
import com.brivolin.androidClassroom.fragment.ChecklistsFragment;
import com.brivolin.androidClassroom.fragment.DailyActivityFragment;
import com.brivolin.androidClassroom.fragment.DailyActivityFragment2;
import com.brivolin.androidClassroom.fragment.FragmentUtils;
import com.brivolin.androidClassroom.fragment.HealthCheckFragment;
import com.brivolin.androidClassroom.fragment.HealthFragment;
import com.brivolin.androidClassroom.fragment.ImmunizationFragment;
import com.brivolin.androidClassroom.fragment.InboxFragment;
import androidx.fragment.app.Fragment;
import com.brivolin.androidClassroom.fragment.ReportsFragment;
import com.brivolin.androidClassroom.fragment.ReportsSingleFragment;

import app.util.DateFormatter;
import app.api.AppHelper;
import app.api.FontManager;
import app.home.MilestonesFragment;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.list.CheckInClickListener;
import app.list.ClickHandler;
import app.list.ItemClickListener;
import app.list.ItemClickListener3;
import app.list.SwitchClickListener;
import go.MapUtils;
import app.util.StringUtils;


import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import app.util.LayoutHelper;

// One adapter for many lists; viewType selects the row layout and how rows are bound.
public final class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Fixed list selector, not RecyclerView's per-row view type. The shown branches handle values 0
   * to 11, and any other value falls through to the default branches, which build and bind
   * health-check observation rows. Only viewType 2 also uses per-row types, supplied by
   * getItemViewType.
   */
  public final int viewType;
  /**
   * Its shape depends on viewType. For 5 it is a single Map whose counts are read by key. For
   * every other type it is an ArrayList of Maps indexed by position. Only type 7 checks for null
   * when counting, so the other types need this set before the RecyclerView first asks for a
   * count.
   */
  public Object data;
  /**
   * Each binder casts this to its own fragment class: 0 CheckInRequestsFragment, 1
   * ChecklistsFragment, 3 DailyActivityFragment2, 4 DailyActivityFragment, 5 HealthFragment, 6
   * ImmunizationFragment, 7 InboxFragment, 9 MilestonesFragment, 10 ReportsFragment, 11
   * ReportsSingleFragment, and HealthCheckFragment in the default branch. A mismatched fragment
   * throws ClassCastException on the first bind.
   */
  public Fragment fragment;

  /**
   * Only the selector is set here; data and fragment stay null until the caller assigns them.
   */
  public MultiTypeAdapter(int i){
    viewType = i;
  }

  /**
   * Call after replacing or editing data; every row is rebound.
   */
  public void refresh() {
    // Rebinds every visible row and makes RecyclerView read getItemCount again, so a changed list
    // length or a swapped data object takes effect. No per-item change animations run.
    this.notifyDataSetChanged();
  }

  /**
   * RecyclerView passes the value returned here to onCreateViewHolder as its type argument, and
   * that argument is only inspected for viewType 2.
   */
  @Override
  public int getItemViewType(int position) {
    // Every viewType except 2 returns the base adapter's value, which is 0 for every row, so those
    // lists use a single layout.
    switch(viewType) {
      // Example: three checklist items give four rows. Position 0 returns 1000 and positions 1 to
      // 3 return 1001, so each item sits one row below its list index.
      case 2:
       // 1000 is the header row, 1001 a checklist row
       return (position == 0) ? 1000 : 1001;
      default:
        return super.getItemViewType(position);
    }
  }

  /**
   * Most types count the entries of the data list. Type 2 adds one row, type 5 returns a constant,
   * and type 7 returns 0 when data is null.
   */
  @Override
  public final int getItemCount() {
    switch(viewType) {
      case 0:
        return ((ArrayList) data).size();
      case 1:
        return ((ArrayList) data).size();
      case 2:
        // one extra row for the header
        return ((ArrayList) data).size() + 1;
      case 3:
        return ((ArrayList) data).size();
      case 4:
        return ((ArrayList) data).size();
      // The health summary always has three rows (past-due, due-soon and medications counts),
      // because data is a single Map there and has no length to count.
      case 5:
        return 3;
      case 6:
        return ((ArrayList) data).size();
      // A null inbox list yields zero rows instead of a failed cast-and-size call, so the list can
      // be attached before messages are assigned.
      case 7: {
        ArrayList<Map<String, Object>> data = (ArrayList<Map<String, Object>>) this.data;
        return (data != null) ? data.size() : 0;
      }
      case 8:
        return ((ArrayList) data).size();
      case 9:
        return ((ArrayList) data).size();
      case 10:
        return ((ArrayList) data).size();
      case 11:
        return ((ArrayList) data).size();
      // Unlisted viewTypes, including the health-check list, count the data list.
      default:
        return ((ArrayList) data).size();
    }
  }

  /**
   * Holders are recycled, so every branch resets sizes, fonts, text, images and click listeners on
   * each bind. Anything a branch does not set keeps the value from the row that last used the
   * holder.
   */
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

    // The holder cast in each branch must match the class onCreateViewHolder builds for the same
    // viewType, or the cast throws.
    switch (viewType) {
      case 5: {
        // Position doubles as the row kind: 0 is past-due, 1 is due-soon and 2 is medications,
        // matching the fixed count of 3.
        int type = position;
        HealthAdapter.MyViewHolder holder5 = (HealthAdapter.MyViewHolder) viewHolder;
          int i = type;

          // Row height, icon size and margins are reapplied on every bind. LayoutHelper.toPx takes
          // the design size as its second argument.
          RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder5.rlContainer.getLayoutParams();
          params.height = LayoutHelper.toPx(1, 103f);
          holder5.rlContainer.setLayoutParams(params);
          params = (RelativeLayout.LayoutParams)holder5.imgItem.getLayoutParams();
          params.height = params.width = LayoutHelper.toPx(1, 54f);
          params.leftMargin = LayoutHelper.toPx(1, 18f);
          params.rightMargin = LayoutHelper.toPx(1, 25f);
          holder5.imgItem.setLayoutParams(params);

          FontManager.applyMedium(holder5.txtItem, 17.0f, 2);
          FontManager.applyRegular(holder5.txtItemData, 17.0f, 2);

          params = (RelativeLayout.LayoutParams)holder5.imgRightArrow.getLayoutParams();
          params.width = LayoutHelper.toPx(1, 16f);
          params.rightMargin = LayoutHelper.toPx(1, 24f);
          holder5.imgRightArrow.setLayoutParams(params);

          params = (RelativeLayout.LayoutParams)holder5.rlSeparator.getLayoutParams();
          params.height = LayoutHelper.toPx(5, 1f);
          holder5.rlSeparator.setLayoutParams(params);

          // Titles and the child or children wording come from this fragment's string resources.
          HealthFragment fHealth = ((HealthFragment) fragment);

          switch(i) {
            case 0:
              holder5.imgItem.setImageResource(R.mipmap.ic_health_pastdue);
              holder5.txtItem.setText(fHealth.getString(R.string.strPastDueImmunizations));
              // The count falls back to 0 when it is absent. Only exactly 1 uses strChild; 0, 2 or
              // more use strChildren, so a count of 0 reads as the number followed by strChildren.
              int past_due = StringUtils.readInt(0, (Map<String, Object>) data, "past_due");
              if(past_due == 1)
                holder5.txtItemData.setText(StringUtils.numberBuilder(past_due, " ").append(fHealth.getString(R.string.strChild)).toString());
              else
                holder5.txtItemData.setText(StringUtils.numberBuilder(past_due, " ").append(fHealth.getString(R.string.strChildren)).toString());
              break;
            case 1:
              holder5.imgItem.setImageResource(R.mipmap.ic_health_duesoon);
              holder5.txtItem.setText(fHealth.getString(R.string.strDueSoonImmunizations));
              int due_soon = StringUtils.readInt(0, (Map<String, Object>) data, "due_soon");
              if(due_soon == 1)
                holder5.txtItemData.setText(StringUtils.numberBuilder(due_soon, " ").append(fHealth.getString(R.string.strChild)).toString());
              else
                holder5.txtItemData.setText(StringUtils.numberBuilder(due_soon, " ").append(fHealth.getString(R.string.strChildren)).toString());
              break;
            case 2:
              holder5.imgItem.setImageResource(R.mipmap.ic_health_medication_active);
              holder5.txtItem.setText(fHealth.getString(R.string.strMedications));
              int medications = StringUtils.readInt(0, (Map<String, Object>) data, "medications");
              if(medications == 1)
                holder5.txtItemData.setText(StringUtils.numberBuilder(medications, " ").append(fHealth.getString(R.string.strChild)).toString());
              else
                holder5.txtItemData.setText(StringUtils.numberBuilder(medications, " ").append(fHealth.getString(R.string.strChildren)).toString());
              break;
          }

          // ItemClickListener gets the row kind and action code 1. The same listener class is used
          // by other lists with codes 0 and 2 to 7, so the code tells the handler which list was
          // clicked.
          holder5.rlContainer.setOnClickListener(new ItemClickListener(this, i, 1));

        break;
      }
      case 3: {
        DailyActivityAdapter.MyViewHolder holder3 = (DailyActivityAdapter.MyViewHolder) viewHolder;

        // Unlike type 4, this list is read in stored order, so position maps straight to the list
        // index.
        Map<String, Object> item = (Map<String, Object>) ((ArrayList) data).get(position);
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams)holder3.rlContainer.getLayoutParams();
        params3.height = LayoutHelper.toPx(1, 103f);
        holder3.rlContainer.setLayoutParams(params3);
        params3 = (RelativeLayout.LayoutParams)holder3.imgItem.getLayoutParams();
        params3.height = params3.width = LayoutHelper.toPx(1, 54f);
        params3.leftMargin = LayoutHelper.toPx(1, 18f);
        params3.rightMargin = LayoutHelper.toPx(1, 25f);
        holder3.imgItem.setLayoutParams(params3);

        FontManager.applyMedium(holder3.txtItem, 17.0f, 2);
        FontManager.applyRegular(holder3.txtItemData, 17.0f, 2);
        params3 = (RelativeLayout.LayoutParams)holder3.imgRightArrow.getLayoutParams();
        params3.width = LayoutHelper.toPx(1, 16f);
        params3.rightMargin = LayoutHelper.toPx(1, 24f);
        holder3.imgRightArrow.setLayoutParams(params3);

        params3 = (RelativeLayout.LayoutParams)holder3.rlSeparator.getLayoutParams();
        params3.height = LayoutHelper.toPx(5, 1f);
        holder3.rlSeparator.setLayoutParams(params3);

        // module_id picks the icon and title in the switch below. An id with no case, including
        // the fallback 0, sets neither, so the holder keeps what it last displayed.
        int module_id = MapUtils.getInt(item, "module_id", 0);
        int count = MapUtils.getInt(item, "count", 0);
        DailyActivityFragment2 fDailyActivity = (DailyActivityFragment2) fragment;
        // The count line is written before the switch, so every module row shows it whatever its
        // id.
        holder3.txtItemData.setText(StringUtils.numberBuilder(count, " ").append(fDailyActivity.getString(R.string.strReportsRecordedToday)).toString());
        switch (module_id) {
          case 1:
            holder3.imgItem.setImageResource(R.mipmap.ic_common_food);
            holder3.txtItem.setText(fDailyActivity.getString(R.string.strFood));
            break;
          case 2:
            holder3.imgItem.setImageResource(R.mipmap.ic_common_drink);
            holder3.txtItem.setText(fDailyActivity.getString(R.string.strDrink));
            break;
          case 3:
            holder3.imgItem.setImageResource(R.mipmap.ic_common_toilet);
            holder3.txtItem.setText(fDailyActivity.getString(R.string.strToiletTraining));
            break;
          case 9:
            holder3.imgItem.setImageResource(R.mipmap.ic_common_diaper);
            holder3.txtItem.setText(fDailyActivity.getString(R.string.strDiaperChange));
            break;
          case 4:
            holder3.imgItem.setImageResource(R.mipmap.ic_common_nap);
            holder3.txtItem.setText(fDailyActivity.getString(R.string.strNap));
            break;
          case 10:
            holder3.imgItem.setImageResource(R.mipmap.ic_common_food);
            holder3.txtItem.setText(fDailyActivity.getString(R.string.strMeal));
            break;
          case 5:
            holder3.imgItem.setImageResource(R.mipmap.ic_common_supplies);
            holder3.txtItem.setText(fDailyActivity.getString(R.string.strSupplies));
            break;
          case 7:
            holder3.imgItem.setImageResource(R.mipmap.ic_common_myday);
            holder3.txtItem.setText(fDailyActivity.getString(R.string.strMyDay));
            break;
          case 8:
            holder3.imgItem.setImageResource(R.mipmap.ic_common_babybulletin);
            holder3.txtItem.setText(fDailyActivity.getString(R.string.strBabyBulletin));
            break;
        }
        // This listener receives module_id instead of the position, so the click outcome depends
        // on the module, not on where the row sits.
        holder3.rlContainer.setOnClickListener(new SwitchClickListener(this, module_id, 1));

        break;
      }
      case 4: {
        DailyActivityBAdapter.MyViewHolder holder4 = (DailyActivityBAdapter.MyViewHolder) viewHolder;

        // This list uses margins and a minimum height instead of a fixed height, so a description
        // that wraps can make the row taller than the minimum.
        LayoutHelper.setTopMarginScaled(holder4.contentContainer, 13f, 3);
        LayoutHelper.setBottomMarginScaled(holder4.contentContainer, 13f, 3);
        float rowHeight2 = LayoutHelper.toPx(3, 103f);
        holder4.rlContainer.setMinimumHeight((int) rowHeight2);
        RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams)holder4.imgItem.getLayoutParams();
        params4.height = params4.width = LayoutHelper.toPx(2, 57f);
        params4.leftMargin = LayoutHelper.toPx(1, 24f);
        params4.rightMargin = LayoutHelper.toPx(1, 24f);
        holder4.imgItem.setLayoutParams(params4);

        FontManager.applyMedium(holder4.txtItem, 17.0f, 2);
        FontManager.applyRegular(holder4.txtItemDescription1, 17.0f, 2);
        FontManager.applyRegular(holder4.txtItemDescription2, 17.0f, 2);

        params4 = (RelativeLayout.LayoutParams)holder4.rlSeparator.getLayoutParams();
        params4.height = LayoutHelper.toPx(5, 1f);
        holder4.rlSeparator.setLayoutParams(params4);

        params4 = (RelativeLayout.LayoutParams)holder4.imgRightArrow.getLayoutParams();
        params4.width = LayoutHelper.toPx(1, 16f);
        params4.rightMargin = LayoutHelper.toPx(1, 24f);
        holder4.imgRightArrow.setLayoutParams(params4);

        ArrayList<Map<String, Object>> rows = (ArrayList<Map<String, Object>>) data;

        // rows are shown newest first
        Map<String, Object> item2 = rows.get(rows.size()-1-position);
        int module_id2 = MapUtils.getInt(item2, "module_id", 0);
        // Each entry pairs an activity_id with a value. Each module scans this list for its two
        // ids, and a later entry with the same id overwrites an earlier one. Every case except 8,
        // 9 and the null branch of 10 iterates this list directly.
        ArrayList<Map<String, Object>> activity_vals  = (ArrayList<Map<String, Object>>) item2.get("daily_activities_values");

        // The time line defaults to the formatted at_time. Any exception from the conversion
        // blanks it. Cases 9 and 8 overwrite it below.
        String time = MapUtils.getString(item2, "at_time", "");
        try {
          holder4.txtItemDescription2.setText(AppHelper.toDisplayTime(time));
        } catch (Exception e) {
          holder4.txtItemDescription2.setText("");
        }

        DailyActivityFragment fDailyActivityDetail = (DailyActivityFragment) fragment;

        switch (module_id2) {
          case 1:

            holder4.imgItem.setImageResource(R.mipmap.ic_common_food);
            String foodType = "";
            String foodPortion = "";
            int foodTypeID = 1;
            int foodPortionID = 2;
            // Activity 1 holds the food type and activity 2 the portion. Example: entries
            // {2,"Half"} and {1,"Fruit"} display "Half (Fruit)". With no type, the portion alone
            // is shown.
            for(int i2=0;i2<activity_vals.size();i2++) {
              Map<String, Object> m = activity_vals.get(i2);
              int activityId = MapUtils.getInt(m, "activity_id", 0);
              if(activityId == foodTypeID)

                foodType = MapUtils.getString(m, "value", "");
              else if(activityId == foodPortionID)
                foodPortion = MapUtils.getString(m, "value", "");
            }
            if("".equals(foodType))
              holder4.txtItemDescription1.setText(foodPortion);
            else
              holder4.txtItemDescription1.setText(foodPortion + " (" + foodType + ")");
            holder4.txtItem.setText(fDailyActivityDetail.getString(R.string.strFood));

            break;
          case 2:

            String drinkType = "";
            String drinkOunce = "";
            int drinkTypeID = 3;
            int drinkOunceID = 4;
            for(int i2=0;i2<activity_vals.size();i2++) {
              Map<String, Object> m = activity_vals.get(i2);
              int activityId = MapUtils.getInt(m, "activity_id", 0);
              if(activityId == drinkTypeID)
                drinkType = MapUtils.getString(m, "value", "");
              else if(activityId == drinkOunceID)
                drinkOunce = MapUtils.getString(m, "value", "");
            }

            // Output order is activity 3's value, the lowercased ounce word with "s ", the
            // lowercased strOf word, then activity 4's value. Empty values still leave their
            // surrounding words and spaces.
            holder4.txtItemDescription1.setText(StringUtils.textBuilder(drinkType, " ").append(fDailyActivityDetail.getString(R.string.strOunce).toLowerCase()).append("s ").append(fDailyActivityDetail.getString(R.string.strOf).toLowerCase()).append(" ").append(drinkOunce).toString());

            holder4.imgItem.setImageResource(R.mipmap.ic_common_drink);
            holder4.txtItem.setText(fDailyActivityDetail.getString(R.string.strDrink));
            break;
          case 3:

            String urineAmount = "";
            String method = "";
            int urineAmountID = 15;
            int methodID =16;
            for(int i2=0;i2<activity_vals.size();i2++) {
              Map<String, Object> m = activity_vals.get(i2);
              int activityId = MapUtils.getInt(m, "activity_id", 0);
              if(activityId == urineAmountID)
                urineAmount = MapUtils.getString(m, "value", "");
              else if(activityId == methodID)
                method = MapUtils.getString(m, "value", "");
            }
            // The method value (activity 16) is added in parentheses directly after the amount
            // (activity 15), with no space between them.
            if("".equals(method))
              holder4.txtItemDescription1.setText(urineAmount);
            else
              holder4.txtItemDescription1.setText(urineAmount + "(" + method + ")");
            holder4.imgItem.setImageResource(R.mipmap.ic_common_toilet);
            holder4.txtItem.setText(fDailyActivityDetail.getString(R.string.strToiletTraining));

            break;
          case 9:
            // The diaper condition comes from the row map itself, not from the activity values.
            // Its first letter is uppercased, for example "wet" becomes "Wet". The length check
            // keeps substring from throwing on an empty value.
            String diaperConsistency = MapUtils.getString(item2, "diaper_condition", "");
            if(diaperConsistency.length()>0)
              diaperConsistency = diaperConsistency.substring(0,1).toUpperCase() + diaperConsistency.substring(1);
            holder4.txtItemDescription1.setText(diaperConsistency);
            holder4.imgItem.setImageResource(R.mipmap.ic_common_diaper);
            holder4.txtItem.setText(fDailyActivityDetail.getString(R.string.strDiaperChange));

            // Replaces the formatted time set before the switch with the raw at_time string.
            holder4.txtItemDescription2.setText(time);
            break;
          case 4:

            String sleptFrom = "";
            String sleptTo = "";
            int sleptFromID = 10;
            int sleptToID =11;
            for(int i2=0;i2<activity_vals.size();i2++) {
              Map<String, Object> m = activity_vals.get(i2);
              int activityId = MapUtils.getInt(m, "activity_id", 0);
              if(activityId == sleptFromID)
                sleptFrom = MapUtils.getString(m, "value", "");
              else if(activityId == sleptToID)
                sleptTo = MapUtils.getString(m, "value", "");
            }

            // Both ends of the nap (activities 10 and 11) go through the short time format and are
            // joined as "<strSleptFrom> from - to".
            sleptFrom = AppHelper.toDisplayTimeShort(sleptFrom);
            sleptTo = AppHelper.toDisplayTimeShort(sleptTo);
            holder4.txtItemDescription1.setText(fDailyActivityDetail.getString(R.string.strSleptFrom) + " " + sleptFrom + " - " + sleptTo);

            holder4.imgItem.setImageResource(R.mipmap.ic_common_nap);
            holder4.txtItem.setText(fDailyActivityDetail.getString(R.string.strNap));

            break;
          case 5:
            String addType = "";
            String quantity = "";
            int addTypeID = 13;
            int quantityID =14;
            for(int i2=0;i2<activity_vals.size();i2++) {
              Map<String, Object> m = activity_vals.get(i2);
              int activityId = MapUtils.getInt(m, "activity_id", 0);
              if(activityId == addTypeID)
                addType = MapUtils.getString(m, "value", "");
              else if(activityId == quantityID)
                quantity = MapUtils.getString(m, "value", "");
            }

            // Type (activity 13) and quantity (activity 14) are joined with one space. If both are
            // missing the text is a single space.
            holder4.txtItemDescription1.setText(addType + " " + quantity);

            holder4.imgItem.setImageResource(R.mipmap.ic_common_supplies);
            holder4.txtItem.setText(fDailyActivityDetail.getString(R.string.strSupplies));
            break;
          case 10:
            holder4.imgItem.setImageResource(R.mipmap.ic_common_food);
            // Meal rows come in two shapes. Without daily_activities_values the names and portion
            // come from the meal_data map. With it, the same ids as food (1 for type, 2 for
            // portion) are read.
            if(activity_vals==null) {
              Map<String, Object> metadata = (Map<String, Object>) MapUtils.getMap("meal_data", item2);
              MapUtils.getString(metadata, "meal_code", "");
              String mealPortion = MapUtils.getString(metadata, "how_it_went", "");
              // Non-empty meal_name values are joined with ", ". Example: "Rice", "" and "Beans"
              // give "Rice, Beans", then "(how_it_went)" is appended when it is present.
              ArrayList<Map<String, Object>> meal_ids = (ArrayList<Map<String, Object>>) MapUtils.findList("meal_ids", metadata);
              String mealNames = "";
              if(meal_ids!=null&&meal_ids.size()>0) {
                for(Map<String, Object> mmm:meal_ids) {
                  String mealName = MapUtils.getString(mmm, "meal_name", "");
                  if(!mealName.equals(""))
                    if(mealNames.equals(""))
                      mealNames = mealName;
                    else
                      mealNames = StringUtils.concat(mealNames, ", ", mealName);
                }
              }
              if("".equals(mealPortion))
                holder4.txtItemDescription1.setText(mealNames);
              else
                holder4.txtItemDescription1.setText(mealNames + " (" + mealPortion + ")");
            }
            else {

              String foodTypeA = "";
              String foodPortionA = "";
              int foodTypeIDA = 1;
              int foodPortionIDA = 2;
              for(int i2=0;i2<activity_vals.size();i2++) {
                Map<String, Object> m = activity_vals.get(i2);
                int activityId = MapUtils.getInt(m, "activity_id", 0);
                if(activityId == foodTypeIDA)

                  foodTypeA = MapUtils.getString(m, "value", "");
                else if(activityId == foodPortionIDA)
                  foodPortionA = MapUtils.getString(m, "value", "");
              }
              if("".equals(foodTypeA))
                holder4.txtItemDescription1.setText(foodPortionA);
              else
                holder4.txtItemDescription1.setText(foodPortionA + " (" + foodTypeA + ")");
            }
            holder4.txtItem.setText(fDailyActivityDetail.getString(R.string.strMeal));
            break;
          case 7:
            String message = "";
            String imgsrc = "";
            int messageID = 5;
            int imgsrcID =6;
            for(int i2=0;i2<activity_vals.size();i2++) {
              Map<String, Object> m = activity_vals.get(i2);
              int activityId = MapUtils.getInt(m, "activity_id", 0);
              if(activityId == messageID)
                message = MapUtils.getString(m, "value", "");
              else if(activityId == imgsrcID)
                imgsrc = MapUtils.getString(m, "value", "");
            }
            // Activity 5 supplies the text. Activity 6 only decides whether the title gets the
            // with-photo suffix; no image is loaded here.
            holder4.txtItemDescription1.setText(message);
            holder4.imgItem.setImageResource(R.mipmap.ic_common_myday);
            if("".equals(imgsrc))
              holder4.txtItem.setText(fDailyActivityDetail.getString(R.string.strMyDay));
            else
              holder4.txtItem.setText(fDailyActivityDetail.getString(R.string.strMyDay) + " (" + fDailyActivityDetail.getString(R.string.strwithPhoto) + ")");
            break;

          case 8:
            holder4.imgItem.setImageResource(R.mipmap.ic_common_babybulletin);
            // Bulletin rows show fixed text and take their time from the "time" key. It is parsed
            // as yyyy-MM-dd HH:mm:ss and shown as h:mm a, and the raw string is shown if
            // formatting throws.
            holder4.txtItemDescription1.setText("Bulletin was updated.");
            holder4.txtItem.setText(fDailyActivityDetail.getString(R.string.strBabyBulletin));
            String last_update_date = MapUtils.getString(item2, "time", "");
            Date d = DateFormatter.parse(last_update_date, "yyyy-MM-dd HH:mm:ss");
            try {
              holder4.txtItemDescription2.setText(DateFormatter.format("h:mm a", d));
            } catch(Exception e) {
              holder4.txtItemDescription2.setText(last_update_date);
            }
            break;
          default:
            break;
        }

        // This listener receives the holder instead of a position or id.
        holder4.rlContainer.setOnClickListener(new ItemClickListener3(this, holder4, 0));

        break;
      }

      case 9:
        bindMilestonesHolder(viewHolder, position);
        break;

      case 6:
        bindImmunizationHolder(viewHolder, position);
        break;

      case 0:
      {
        CheckinRequestAdapter.MyViewHolder checkinRequestHolder = (CheckinRequestAdapter.MyViewHolder) viewHolder;
        // Check-in requests are read in stored order; position is the list index.
        Map<String, Object> requestItem = (Map<String, Object>) ((ArrayList) data).get(position);

        checkinRequestHolder.imgProfile.setBorderWidth(LayoutHelper.toPx(0, 2f));
        LayoutHelper.setSquareSize(checkinRequestHolder.imgProfile, LayoutHelper.toPx(2, 59f));
        LayoutHelper.setStartMargin(checkinRequestHolder.imgProfile, LayoutHelper.toPx(1, 22f));
        LayoutHelper.setEndMargin(checkinRequestHolder.imgProfile, LayoutHelper.toPx(1, 18f));
        LayoutHelper.setTopMargin(checkinRequestHolder.imgProfile, LayoutHelper.toPx(1, 22f));
        LayoutHelper.setBottomMargin(checkinRequestHolder.imgProfile, LayoutHelper.toPx(1, 22f));
        LayoutHelper.setTopMargin(checkinRequestHolder.llRequestInfo, LayoutHelper.toPx(1, 20f));
        LayoutHelper.setBottomMargin(checkinRequestHolder.llRequestInfo, LayoutHelper.toPx(1, 20f));

        // The trash icon gets a scaled square size, padding on all sides and a scaled end margin
        // of 0.
        LayoutHelper.setSquareSizeScaled(checkinRequestHolder.imgTrash, 66f, 0);
        LayoutHelper.setPaddingAllScaled(checkinRequestHolder.imgTrash, 24f, 0);
        LayoutHelper.setEndMarginScaled(checkinRequestHolder.imgTrash, 0f, 1);

        FontManager.applyMedium(checkinRequestHolder.txtName, 17f, 2);
        FontManager.applyRegular(checkinRequestHolder.txtRoomName, 17f, 2);
        FontManager.applyRegular(checkinRequestHolder.txtItemDate, 17f, 2);

        LayoutHelper.setHeight(checkinRequestHolder.rlSeparator, LayoutHelper.toPx(5, 1f));

        String profileImage = MapUtils.getString(requestItem, "photo", "");
        MapUtils.getBoolean("gender", requestItem, true);
        String studentName = MapUtils.getString(requestItem, "name", "");
        String roomName = MapUtils.getString(requestItem, "roomName", "");

        // requested_date is parsed as yyyy-MM-dd HH:mm:ss, and only its time of day is shown in
        // the date field.
        Date checkInDate = MapUtils.getDate(requestItem, "requested_date", "yyyy-MM-dd HH:mm:ss");

        String time = DateFormatter.format("h:mm a", checkInDate);

        checkinRequestHolder.imgProfile.setImageResource(R.mipmap.ic_noprofile_trans);

        // The request is bound to the fragment's lifecycle. DiskCacheStrategy.DATA caches the
        // downloaded source bytes, and the placeholder shows while loading and if the load fails.
        Glide.with(((CheckInRequestsFragment) fragment))
           .asDrawable()
           .load(profileImage)
           .diskCacheStrategy(DiskCacheStrategy.DATA)

           .centerCrop()
           .placeholder(R.mipmap.ic_noprofile_trans)
           .into(checkinRequestHolder.imgProfile);
        checkinRequestHolder.txtName.setText(studentName);
        checkinRequestHolder.txtRoomName.setText(roomName);

        checkinRequestHolder.txtItemDate.setText(time);

        // Row and trash icon share the position and differ only in the action code: 0 for the row,
        // 1 for the trash icon.
        checkinRequestHolder.rlContainer.setOnClickListener(new CheckInClickListener(this, position, 0));
        checkinRequestHolder.imgTrash.setOnClickListener(new CheckInClickListener(this, position, 1));
      }

      break;

      case 7:
        bindInboxHolder(viewHolder, position);
        break;

      case 8:
        bindMessageAttachmentHolder(viewHolder, position);
        break;

      case 1:
        bindChecklistsHolder(viewHolder, position);
        break;

      case 10:
        bindReportsHolder(viewHolder, position);
        break;

      case 11:
        bindReportsSingleHolder(viewHolder, position);
        break;

      default: {
        // Health-check observation rows. This branch is taken for every viewType without its own
        // case.
        VisualConcernAdapter.MyViewHolder holderv = (VisualConcernAdapter.MyViewHolder) viewHolder;
          LayoutHelper.setHeightScaled(holderv.rlContainer, 104f, 1);
          LayoutHelper.setSquareSizeScaled(holderv.imgItem, 57f, 1);
          LayoutHelper.setLeftMarginScaled(holderv.imgItem, 18f, 1);
          LayoutHelper.setRightMarginScaled(holderv.imgItem, 24f);

          FontManager.applyMedium(holderv.txtDate, 17.0f, 2);
          FontManager.applyRegular(holderv.txtTime, 17.0f, 2);

          FontManager.applyMedium(holderv.txtItemDescription, 17.0f, 2);
          FontManager.applyRegular(holderv.txtUsername, 17.0f, 2);
          LayoutHelper.setLeftMarginScaled(holderv.txtUsername, 5f, 1);

          LayoutHelper.setWidthScaled(holderv.imgRightArrow, 16f, 1);
          LayoutHelper.setRightMarginScaled(holderv.imgRightArrow, 24f);

          LayoutHelper.setHeightScaled(holderv.rlSeparator, 1f, 5);

          Map<String, Object> item8 = (Map<String, Object>) ((ArrayList) data).get(position);

          holderv.imgItem.setImageResource(R.mipmap.ic_health_check);

          String user = MapUtils.getString(item8, "observedBy", "");
          // One parsed date feeds both lines: "MMMM dd, yyyy" for the date, and "h:mm a"
          // lowercased for the time, so "3:05 PM" shows as "3:05 pm".
          Date obsDate = MapUtils.getDate(item8, "date", "yyyy-MM-dd HH:mm:ss");

          holderv.txtDate.setText(DateFormatter.format("MMMM dd, yyyy", obsDate));
          holderv.txtTime.setText(DateFormatter.format("h:mm a", obsDate).toLowerCase());
          holderv.txtItemDescription.setText(((HealthCheckFragment) fragment).getString(R.string.strObservedBy_));
          holderv.txtUsername.setText(user);

          // Action code 7 marks a health-check observation click.
          holderv.rlContainer.setOnClickListener(new ItemClickListener(this, position, 7));

        break;
      }
    }
  }

  /**
   * The layout and holder class are chosen by the adapter's viewType; the per-row type argument is
   * only inspected for viewType 2.
   */
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

    // Every branch, including default, assigns this, so the method never returns null.
    RecyclerView.ViewHolder finalHolder = null;

    switch(viewType) {
      case 0:
      {
        // Each branch inflates a layout, wraps it in a holder class nested in another adapter, and
        // runs ButterKnife.bind so the holder's view fields are filled before onBindViewHolder
        // reads them.
        View v = FragmentUtils.inflateLayout(parent, R.layout.item_checkin_request, parent, false);
        CheckinRequestAdapter.MyViewHolder holder = new CheckinRequestAdapter.MyViewHolder(v);
        ButterKnife.bind(holder, v);
        finalHolder = holder;

        break;
      }

      case 1: {
        View v = FragmentUtils.inflateLayout(parent, R.layout.item_checklists, parent, false);
        ChecklistsAdapter.MyViewHolder holder = new ChecklistsAdapter.MyViewHolder(v);
        ButterKnife.bind(holder, v);
        finalHolder = holder;

        break;
      }

      case 2: {
        // 1000 is the header type that getItemViewType returns for position 0; any other type gets
        // the checklist item layout.
        if (type == 1000) {
          View v = FragmentUtils.inflateLayout(parent, R.layout.item_checklists_detail_header, parent, false);
          ChecklistsDetailAdapter.HeaderViewHolder holder = new ChecklistsDetailAdapter.HeaderViewHolder(v);
          ButterKnife.bind(holder, v);
          finalHolder = holder;
        } else {
          View v = FragmentUtils.inflateLayout(parent, R.layout.item_checklists_detail, parent, false);
          ChecklistsDetailAdapter.MyViewHolder holder = new ChecklistsDetailAdapter.MyViewHolder(v);
          ButterKnife.bind(holder, v);
          finalHolder = holder;
        }

        break;
      }

      case 3: {
        // item_main is shared by types 3, 5 and 10, each wrapped in its own holder class.
        View v = FragmentUtils.inflateLayout(parent, R.layout.item_main, parent, false);
        DailyActivityAdapter.MyViewHolder holder = new DailyActivityAdapter.MyViewHolder(v);
        ButterKnife.bind(holder, v);
        finalHolder = holder;

        break;
      }

      case 4: {
        // item_dailyactivityb is shared with type 11, which wraps it in a ReportsSingleAdapter
        // holder.
        View v = FragmentUtils.inflateLayout(parent, R.layout.item_dailyactivityb, parent, false);
        DailyActivityBAdapter.MyViewHolder holder = new DailyActivityBAdapter.MyViewHolder(v);
        ButterKnife.bind(holder, v);
        finalHolder = holder;

        break;
      }

      case 5: {
        View v = FragmentUtils.inflateLayout(parent, R.layout.item_main, parent, false);
        HealthAdapter.MyViewHolder holder = new HealthAdapter.MyViewHolder(v);
        ButterKnife.bind(holder, v);
        finalHolder = holder;

        break;
      }

      case 6: {
        View v = FragmentUtils.inflateLayout(parent, R.layout.item_immunization, parent, false);
        ImmunizationAdapter.MyViewHolder holder = new ImmunizationAdapter.MyViewHolder(v);
        ButterKnife.bind(holder, v);
        finalHolder = holder;

        break;
      }

      case 7: {
        View v = FragmentUtils.inflateLayout(parent, R.layout.item_message, parent, false);
        InboxListAdapter.MyViewHolder holder = new InboxListAdapter.MyViewHolder(v);
        ButterKnife.bind(holder, v);
        finalHolder = holder;

        break;
      }

      case 8: {
        View v = FragmentUtils.inflateLayout(parent, R.layout.item_message_attachment, parent, false);
        MessageAttachmentAdapter.MyViewHolder holder = new MessageAttachmentAdapter.MyViewHolder(v);
        ButterKnife.bind(holder, v);
        finalHolder = holder;

        break;
      }

      case 9: {
        View v = FragmentUtils.inflateLayout(parent, R.layout.item_detail, parent, false);
        MilestonesAdapter.MyViewHolder holder = new MilestonesAdapter.MyViewHolder(v);
        ButterKnife.bind(holder, v);
        finalHolder = holder;

        break;
      }

      case 10: {

        View v = FragmentUtils.inflateLayout(parent, R.layout.item_main, parent, false);
        ReportsAdapter.MyViewHolder holder = new ReportsAdapter.MyViewHolder(v);
        ButterKnife.bind(holder, v);
        finalHolder = holder;

        break;
      }

      case 11: {
        View v = FragmentUtils.inflateLayout(parent, R.layout.item_dailyactivityb, parent, false);
        ReportsSingleAdapter.MyViewHolder holder = new ReportsSingleAdapter.MyViewHolder(v);
        ButterKnife.bind(holder, v);
        finalHolder = holder;

        break;
      }

      // Matches the default branch of onBindViewHolder, which casts to this same holder class.
      default: {
        View v = FragmentUtils.inflateLayout(parent, R.layout.item_visualconcern, parent, false);
        VisualConcernAdapter.MyViewHolder holder = new VisualConcernAdapter.MyViewHolder(v);
        ButterKnife.bind(holder, v);
        finalHolder = holder;

        break;
      }
    }

    return finalHolder;
  }

  /**
   * Binds one immunization row: its name, the number of doses, and either a Complete state or the
   * next due date, colored by how far away that date is.
   */
  private void bindImmunizationHolder(RecyclerView.ViewHolder viewHolder, final int position) {

    ImmunizationAdapter.MyViewHolder immunizationHolder = (ImmunizationAdapter.MyViewHolder) viewHolder;
    LayoutHelper.setHeightScaled(immunizationHolder.rlContainer, 103f, 3);
    LayoutHelper.setSquareSizeScaled(immunizationHolder.imgItem, 57f, 3);
    LayoutHelper.setLeftMarginScaled(immunizationHolder.imgItem, 18f, 1);
    LayoutHelper.setRightMarginScaled(immunizationHolder.imgItem, 24f);

    FontManager.applyMedium(immunizationHolder.txtItem, 17f, 2);
    FontManager.applyRegular(immunizationHolder.txtItemData, 17f, 2);
    FontManager.applyMedium(immunizationHolder.txtItemDescription, 17f, 2);
    FontManager.applyMedium(immunizationHolder.txtItemDate, 17f, 2);

    LayoutHelper.setLeftMarginScaled(immunizationHolder.txtItemDate, 5f, 1);

    LayoutHelper.setRightMarginScaled(immunizationHolder.txtItemData, 20f);

    LayoutHelper.setHeightScaled(immunizationHolder.rlSeparator, 1f, 5);

    LayoutHelper.setWidthScaled(immunizationHolder.imgRightArrow, 16f, 1);
    LayoutHelper.setRightMarginScaled(immunizationHolder.imgRightArrow, 24f);

    Map<String, Object> imm = (Map<String, Object>) ((ArrayList) data).get(position);
    String name = MapUtils.getString(imm, "name", "");

    immunizationHolder.txtItem.setText(name);

    // The dose list sits under duedate.immdata. When it is missing an empty list is used, so total
    // becomes 0.
    Map<String, Object> immDue = (Map<String, Object>) MapUtils.getMap("duedate", imm);
    ArrayList<Map<String, Object>> immRequired = (ArrayList<Map<String, Object>>) MapUtils.getList(immDue, "immdata", new ArrayList<Map<String, Object>>());

    int total = immRequired.size();
    ImmunizationFragment f = (ImmunizationFragment) fragment;

    // Totals of 0 and 1 use the singular dose word; 2 or more append "s".
    if(total <= 1)
      immunizationHolder.txtItemData.setText(StringUtils.numberBuilder(total, " ").append(f.getString(R.string.strDose)).toString());
    else
      immunizationHolder.txtItemData.setText(StringUtils.numberBuilder(total, " ").append(f.getString(R.string.strDose)).append("s").toString());

    int completed = 0;
    int firstUnCompleted = -1;

    // A dose counts as completed when completedOn is non-null. The index of the first dose without
    // it is remembered. Example: [done, missing, missing] gives completed 1 and firstUnCompleted
    // 1.
    for(int i =0; i<immRequired.size(); i++) {
      Map<String, Object> isc = immRequired.get(i);
      Object completedOn = isc.get("completedOn");
      if (completedOn != null)
        completed++;
      else {
        if (firstUnCompleted == -1)
          firstUnCompleted = i;
      }
    }

    // When every dose is completed the row shows Complete in green with no date. An empty dose
    // list also lands here, since 0 equals 0.
    if(completed==immRequired.size()) {
      immunizationHolder.txtItemDate.setText("");
      immunizationHolder.txtItemDescription.setText(f.getString(R.string.strComplete));
      immunizationHolder.txtItemDescription.setTextColor(f.getResources().getColor(R.color.colorGreen));
      immunizationHolder.imgItem.setImageResource(R.mipmap.ic_immuncomplete);
    }
    else {
      immunizationHolder.txtItemDescription.setText(f.getString(R.string.strNextDue));

      // Reaching this branch with a non-empty list means at least one dose lacks completedOn, so
      // firstUnCompleted is a valid index.
      if(immRequired.size()>0) {
        // due_date is parsed as MM/dd/yyyy. A null result falls back to the current time, which
        // gives a dayDiff of 0 and shows the row as due soon.
        Date date = MapUtils.getDate(immRequired.get(firstUnCompleted), "due_date", "MM/dd/yyyy");
        if (date == null)
          date = new Date();

        String strDate = DateFormatter.format("MM/dd/yy", date);

        immunizationHolder.txtItemDate.setText(strDate);

        // Integer division truncates toward zero. A date 36 hours ahead gives 1, and one 20 hours
        // ago gives 0, not -1, so it still counts as due soon. Only a full day past is red. 0 to
        // 30 days is yellow, and over 30 is gray.
        long dayDiff = (date.getTime() - new Date().getTime() ) / (1000L * 60L * 60L *24L);
        if(dayDiff < 0) {
          immunizationHolder.imgItem.setImageResource(R.mipmap.ic_health_pastdue);
          immunizationHolder.txtItemDescription.setTextColor(f.getResources().getColor(R.color.colorRed));
        }
        else {
          if (dayDiff > 30) {
            immunizationHolder.imgItem.setImageResource(R.mipmap.ic_immun);
            immunizationHolder.txtItemDescription.setTextColor(f.getResources().getColor(R.color.colorGray1));
          } else {
            immunizationHolder.imgItem.setImageResource(R.mipmap.ic_health_duesoon);
            immunizationHolder.txtItemDescription.setTextColor(f.getResources().getColor(R.color.colorYellow3));
          }
        }
      }
      else {
        immunizationHolder.imgItem.setImageResource(R.mipmap.ic_immun);
        immunizationHolder.txtItemDescription.setTextColor(f.getResources().getColor(R.color.colorGray1));
      }
    }

    // Action code 2 marks an immunization click.
    immunizationHolder.rlContainer.setOnClickListener(new ItemClickListener(this, position, 2));
  }

  /**
   * Binds one inbox or sent-message row: sender or recipients, subject, a plain-text preview of
   * the HTML body, attachment and approval icons, and a sent date or time.
   */
  private void bindInboxHolder(RecyclerView.ViewHolder viewHolder, final int position) {

    InboxListAdapter.MyViewHolder inboxHolder = (InboxListAdapter.MyViewHolder) viewHolder;
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)inboxHolder.rlContainer.getLayoutParams();
    int rowHeight = LayoutHelper.toPx(0, 103f);
    params.height = rowHeight;
    inboxHolder.rlContainer.setLayoutParams(params);

    int pad = LayoutHelper.toPx(1, 16f);
    inboxHolder.rlMainContent.setPadding(pad,0,pad,0);

    // 15f + 0.5f is the same 15.5 size used for the message content.
    FontManager.applyRegular(inboxHolder.txtMessageContent, 15.5f, 0);
    FontManager.applyRegular(inboxHolder.txtSentTime, 15f + 0.5f, 0);
    InboxFragment f = (InboxFragment)fragment;
    inboxHolder.txtMessageContent.setTextColor(f.getResources().getColor(R.color.default_separator));
    inboxHolder.txtSentTime.setTextColor(f.getResources().getColor(R.color.colorGrayText));

    Map<String, Object> item = ((ArrayList<Map<String, Object>>)data).get(position);

    String status = MapUtils.getString(item,"recipient_msg_status", "");

    // Bold sender and blue subject mark unread messages, but only in folder 0. The status is
    // compared after uppercasing, so "unread" also matches. In other folders every row uses the
    // read style.
    if(f.folder == 0 && status.toUpperCase().equals("UNREAD")) {
      FontManager.applyBold(inboxHolder.txtMessageFrom, 18f, 0);
      FontManager.applyMedium(inboxHolder.txtMessageTitle, 15.5f, 0);
      inboxHolder.txtMessageFrom.setTextColor(f.getResources().getColor(R.color.default_separator));
      inboxHolder.txtMessageTitle.setTextColor(f.getResources().getColor(R.color.colorBlue));
    }
    else {
      FontManager.applyRegular(inboxHolder.txtMessageFrom, 18f, 0);
      FontManager.applyRegular(inboxHolder.txtMessageTitle, 15.5f, 0);
      inboxHolder.txtMessageFrom.setTextColor(f.getResources().getColor(R.color.colorGrayText));
      inboxHolder.txtMessageTitle.setTextColor(f.getResources().getColor(R.color.default_separator));
    }

    // A has_attachment value of 0, or a missing one, makes the paperclip INVISIBLE, which keeps
    // its space so the other views do not shift.
    if(StringUtils.readInt(0,item,"has_attachment")==0 )
      inboxHolder.imgAttachment.setVisibility(View.INVISIBLE);
    else {
      inboxHolder.imgAttachment.setVisibility(View.VISIBLE);
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inboxHolder.imgAttachment.getLayoutParams();
      int imgSize = LayoutHelper.toPx(3, 25f);
      layoutParams.height = layoutParams.width = imgSize;
      inboxHolder.imgAttachment.setLayoutParams(layoutParams);
    }

    // The approval icon is sized on every bind. Its left margin is 0 for regular messages and
    // scaled otherwise. A status other than pending, approved or denied leaves the image
    // unchanged.
    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) inboxHolder.imgApproval.getLayoutParams();
    layoutParams2.height = layoutParams2.width =LayoutHelper.toPx(3, 25f);

    String msgType = MapUtils.getString(item,"msg_type","");
    if(msgType.equalsIgnoreCase("regular")) {
      inboxHolder.imgApproval.setVisibility(View.INVISIBLE);
      layoutParams2.leftMargin = 0;
    }
    else {
      inboxHolder.imgApproval.setVisibility(View.VISIBLE);
      layoutParams2.leftMargin = LayoutHelper.toPx(3, 8f);
      String approvalStatus = MapUtils.getString(item,"approval_status","");
      if(approvalStatus.equalsIgnoreCase("pending")) {
        inboxHolder.imgApproval.setImageResource(R.mipmap.ic_approve_darkgrey);
      }
      else if(approvalStatus.equalsIgnoreCase("approved")) {
        inboxHolder.imgApproval.setImageResource(R.mipmap.ic_approve_green);
      }
      else if(approvalStatus.equalsIgnoreCase("denied")) {
        inboxHolder.imgApproval.setImageResource(R.mipmap.ic_deny_red);
      }
    }
    // The layout params edited in both branches above are applied here once.
    inboxHolder.imgApproval.setLayoutParams(layoutParams2);

    String subject = MapUtils.getString(item,"subject","");
    inboxHolder.txtMessageTitle.setText(subject);

    String header = MapUtils.getString(item,"header","");
    String body = MapUtils.getString(item,"body","");
    String footer = MapUtils.getString(item,"footer","");
    // Header, body and footer are joined with blank lines, dropping the separator after an empty
    // header. Example: header "", body "Hi", footer "Bye" gives "Hi\n\nBye". If header and body
    // are both empty, the footer alone is used.
    String msgBody = "";
    if(!header.equals(""))
      msgBody = StringUtils.concat(header, "\n\n",body);
    else
      msgBody = body;

    if(!msgBody.equals(""))
      msgBody = StringUtils.concat(msgBody,"\n\n",footer);
    else
      msgBody = footer;

    // Image tags are removed with a non-greedy match before HTML parsing, so the preview shows
    // text only.
    msgBody = msgBody.replaceAll("<img.+?>","");

    Spanned sp = Html.fromHtml(msgBody, Html.FROM_HTML_MODE_LEGACY);
    try {
      inboxHolder.txtMessageContent.setText(sp);
    }catch(Exception e){
      e.printStackTrace();
    }

    // Folder 0 shows the sender's full name. Other folders show the comma-separated rc_names:
    // "Ann,Bo,Cy" becomes "Ann(+2 more)", and an empty value splits to one empty name and shows
    // nothing.
    if(f.folder==0) {
      String fromName = MapUtils.getString(item, "sender_fullname", "");
      inboxHolder.txtMessageFrom.setText(fromName);
    }
    else {
      String fromName = MapUtils.getString(item, "rc_names", "");
      String[] fromNames = fromName.split(",");
      if(fromNames.length==1)
        fromName = fromNames[0];
      else if(fromNames.length>1) {
        fromName = fromNames[0] + "(+" + (fromNames.length -1)+" more)";
      }
      inboxHolder.txtMessageFrom.setText(fromName);
    }

    // A message dated the same M/dd/yy as today shows its h:mm a time; any other date shows
    // M/dd/yy. A parse or format exception leaves the field blank.
    String datetime = MapUtils.getString(item,"date_created","");

    try {
      Date date = DateFormatter.parse(datetime, "yyyy-MM-dd HH:mm:ss");
      String s = DateFormatter.format("M/dd/yy", date);
      String today = DateFormatter.format("M/dd/yy", new Date());
      // messages from today show the time instead of the date
      if(s.equals(today)) {
        s = DateFormatter.format("h:mm a", date);
      }
      inboxHolder.txtSentTime.setText(s);
    } catch(Exception e) {
      e.printStackTrace();
      inboxHolder.txtSentTime.setText("");
    }

    // Action code 3 marks an inbox click.
    inboxHolder.rlContainer.setOnClickListener(new ItemClickListener(this, position, 3));
  }

  /**
   * Binds one child's milestone summary: the child's name, an entry count, and a bordered profile
   * photo loaded with Glide.
   */
  private void bindMilestonesHolder(RecyclerView.ViewHolder viewHolder, final int position) {

    MilestonesAdapter.MyViewHolder milestonesViewHolder = (MilestonesAdapter.MyViewHolder) viewHolder;

    LayoutHelper.setHeightScaled(milestonesViewHolder.rlContainer, 103f, 1);
    LayoutHelper.setSquareSizeScaled(milestonesViewHolder.imgItem, 54f, 1);
    LayoutHelper.setLeftMarginScaled(milestonesViewHolder.imgItem, 18f, 1);

    LayoutHelper.setRightMarginScaled(milestonesViewHolder.imgItem, 20f);
    MilestonesFragment f = (MilestonesFragment) fragment;
    int borderColor = f.getResources().getColor(R.color.colorDarkerBlue);
    milestonesViewHolder.imgItem.setBorderColor(borderColor);
    milestonesViewHolder.imgItem.setBorderWidth(LayoutHelper.toPx(0, 1.5f));

    FontManager.applyMedium(milestonesViewHolder.txtItem, 17f, 2);
    FontManager.applyRegular(milestonesViewHolder.txtItemData, 17f, 2);

    LayoutHelper.setWidthScaled(milestonesViewHolder.imgRightArrow, 16f, 1);
    LayoutHelper.setRightMarginScaled(milestonesViewHolder.imgRightArrow, 24f);

    LayoutHelper.setHeightScaled(milestonesViewHolder.rlSeparator, 1f, 5);

    Map<String, Object> milestone = (Map<String, Object>) ((ArrayList) data).get(position);
    // The name is "fname lname" joined by a space even when either part is empty.
    Map<String, Object> child = (Map<String, Object>) milestone.get("child");
    int milestoneCount = StringUtils.readInt(0, milestone, "count");

    String fName = MapUtils.getString(child, "fname", "");
    String lName = MapUtils.getString(child, "lname", "");
    String name = fName + " " + lName;

    milestonesViewHolder.txtItem.setText(name);
    // Counts of 0 and 1 use strEntry; 2 or more use strEntries.
    if(milestoneCount<=1)
      milestonesViewHolder.txtItemData.setText(StringUtils.numberBuilder(milestoneCount, " ").append(f.getString(R.string.strEntry)).toString());
    else
      milestonesViewHolder.txtItemData.setText(StringUtils.numberBuilder(milestoneCount, " ").append(f.getString(R.string.strEntries)).toString());

    String profileImage = MapUtils.getString(child, "photo", "");
    // An empty photo skips the load and shows the placeholder instead.
    if(!profileImage.equals(""))
      Glide.with(f)
              .asDrawable()
              .load(profileImage)
              .diskCacheStrategy(DiskCacheStrategy.DATA)
              .dontAnimate()
              .placeholder(R.mipmap.ic_noprofile_trans)
              .into(milestonesViewHolder.imgItem);
    else {
      // clear cancels any earlier request on this recycled view, so a photo still loading for the
      // previous child cannot arrive after the placeholder is set.
      Glide.with(f).clear(milestonesViewHolder.imgItem);
      milestonesViewHolder.imgItem.setImageResource(R.mipmap.ic_noprofile_trans);
    }
    // Action code 4 marks a milestone click.
    milestonesViewHolder.rlContainer.setOnClickListener(new ItemClickListener(this, position, 4));
  }

  /**
   * Binds one summary row per report type, with that type's icon, a title with "s" appended, and a
   * count of reports needing attention.
   */
  private void bindReportsHolder(RecyclerView.ViewHolder viewHolder, final int position) {

    ReportsAdapter.MyViewHolder reportsViewHolder = (ReportsAdapter.MyViewHolder) viewHolder;

    Map<String, Object> reportItem = (Map<String, Object>) ((ArrayList) data).get(position);
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)reportsViewHolder.rlContainer.getLayoutParams();
    layoutParams.height = LayoutHelper.toPx(1, 103f);
    reportsViewHolder.rlContainer.setLayoutParams(layoutParams);

    layoutParams = (RelativeLayout.LayoutParams)reportsViewHolder.imgItem.getLayoutParams();
    layoutParams.height = layoutParams.width = LayoutHelper.toPx(1, 54f);
    layoutParams.leftMargin = LayoutHelper.toPx(1, 18f);
    layoutParams.rightMargin = LayoutHelper.toPx(1, 25f);
    reportsViewHolder.imgItem.setLayoutParams(layoutParams);

    FontManager.applyMedium(reportsViewHolder.txtItem, 17f, 2);
    FontManager.applyRegular(reportsViewHolder.txtItemData, 17f, 2);

    layoutParams = (RelativeLayout.LayoutParams)reportsViewHolder.imgRightArrow.getLayoutParams();
    layoutParams.width = LayoutHelper.toPx(1, 16f);
    layoutParams.rightMargin = LayoutHelper.toPx(1, 24f);
    reportsViewHolder.imgRightArrow.setLayoutParams(layoutParams);

    layoutParams = (RelativeLayout.LayoutParams)reportsViewHolder.rlSeparator.getLayoutParams();
    layoutParams.height = LayoutHelper.toPx(5, 1f);
    reportsViewHolder.rlSeparator.setLayoutParams(layoutParams);

    String type = MapUtils.getString(reportItem, "type", "");
    ReportsFragment f = (ReportsFragment) fragment;

    // Only incident, accident and illness set the icon and title. Any other type leaves both as
    // the recycled holder last showed them.
    if("incident".equals(type)) {
      reportsViewHolder.imgItem.setImageResource(R.mipmap.ic_common_incident);
      reportsViewHolder.txtItem.setText(f.getString(R.string.strIncidentReport) + "s");
    }
    else if("accident".equals(type)) {
      reportsViewHolder.imgItem.setImageResource(R.mipmap.ic_common_accident);
      reportsViewHolder.txtItem.setText(f.getString(R.string.strAccidentReport) + "s");
    }
    else if("illness".equals(type)) {
      reportsViewHolder.imgItem.setImageResource(R.mipmap.ic_common_illness);
      reportsViewHolder.txtItem.setText(f.getString(R.string.strIllnessReport) + "s");
    }

    int count = StringUtils.readInt(0, reportItem, "count");

    reportsViewHolder.txtItemData.setText(StringUtils.numberBuilder(count, " ").append(f.getString(R.string.strReportsRequireAttention)).toString());

    // Action code 5 marks a report-summary click.
    reportsViewHolder.rlContainer.setOnClickListener(new ItemClickListener(this, position, 5));
  }

  /**
   * Binds one report row with its type, its date and a Pending or Complete status.
   */
  private void bindReportsSingleHolder(RecyclerView.ViewHolder viewHolder, final int position) {

    ReportsSingleAdapter.MyViewHolder reportsSingleViewHolder = (ReportsSingleAdapter.MyViewHolder) viewHolder;
    LayoutHelper.setTopMarginScaled(reportsSingleViewHolder.contentContainer, 13f, 3);
    LayoutHelper.setBottomMarginScaled(reportsSingleViewHolder.contentContainer, 13f, 3);
    float rowHeight = LayoutHelper.toPx(3, 103f);
    reportsSingleViewHolder.rlContainer.setMinimumHeight((int) rowHeight);
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)reportsSingleViewHolder.imgItem.getLayoutParams();
    params.height = params.width = LayoutHelper.toPx(3, 57f);
    params.leftMargin = LayoutHelper.toPx(1, 24f);
    params.rightMargin = LayoutHelper.toPx(1, 24f);
    reportsSingleViewHolder.imgItem.setLayoutParams(params);

    FontManager.applyMedium(reportsSingleViewHolder.txtItem, 17f, 2);
    FontManager.applyRegular(reportsSingleViewHolder.txtItemDescription1, 17f, 2);
    FontManager.applyMedium(reportsSingleViewHolder.txtItemDescription2, 17f, 2);

    params = (RelativeLayout.LayoutParams)reportsSingleViewHolder.rlSeparator.getLayoutParams();
    params.height = LayoutHelper.toPx(5, 1f);
    reportsSingleViewHolder.rlSeparator.setLayoutParams(params);

    params = (RelativeLayout.LayoutParams)reportsSingleViewHolder.imgRightArrow.getLayoutParams();
    params.width = LayoutHelper.toPx(1, 16f);
    params.rightMargin = LayoutHelper.toPx(1, 24f);
    reportsSingleViewHolder.imgRightArrow.setLayoutParams(params);

    Map<String, Object> reportItem = (Map<String, Object>) ((ArrayList) data).get(position);
    String type = MapUtils.getString(reportItem, "type", "");

    ReportsSingleFragment f = (ReportsSingleFragment) fragment;

    if("incident".equals(type)) {
      reportsSingleViewHolder.imgItem.setImageResource(R.mipmap.ic_common_incident);
      reportsSingleViewHolder.txtItem.setText(f.getString(R.string.strIncidentReport));
    }
    else if("accident".equals(type)) {
      reportsSingleViewHolder.imgItem.setImageResource(R.mipmap.ic_common_accident);
      reportsSingleViewHolder.txtItem.setText(f.getString(R.string.strAccidentReport));
    }
    else if("illness".equals(type)) {
      reportsSingleViewHolder.imgItem.setImageResource(R.mipmap.ic_common_illness);
      reportsSingleViewHolder.txtItem.setText(f.getString(R.string.strIllnessReport));
    }
    else {
      reportsSingleViewHolder.imgItem.setImageDrawable(null);
      reportsSingleViewHolder.txtItem.setText("");
    }

    // A status of 0, or a missing one, shows red Pending. Every other value shows green Complete.
    int statusc = StringUtils.readInt(0, reportItem, "status");

    if(statusc==0) {
      reportsSingleViewHolder.txtItemDescription2.setText(f.getString(R.string.strPending));
      reportsSingleViewHolder.txtItemDescription2.setTextColor(f.getResources().getColor(R.color.colorRed));
    }
    else {
      reportsSingleViewHolder.txtItemDescription2.setText(f.getString(R.string.strComplete));
      reportsSingleViewHolder.txtItemDescription2.setTextColor(f.getResources().getColor(R.color.colorGreen));
    }

    // date_x is parsed as yyyy-MM-dd HH:mm:ss and shown as MM/dd/yy.
    Date date = MapUtils.getDate(reportItem, "date_x", "yyyy-MM-dd HH:mm:ss");

    reportsSingleViewHolder.txtItemDescription1.setText(DateFormatter.format("MM/dd/yy", date));

    // Action code 6 marks a single-report click.
    reportsSingleViewHolder.rlContainer.setOnClickListener(new ItemClickListener(this, position, 6));
  }

  /**
   * Binds one attachment row with its file name and size, and opens the signed URL on tap when
   * there is one.
   */
  private void bindMessageAttachmentHolder(RecyclerView.ViewHolder viewHolder, final int position) {

    MessageAttachmentAdapter.MyViewHolder messageAttachmentHolder = (MessageAttachmentAdapter.MyViewHolder) viewHolder;
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)messageAttachmentHolder.llContainer.getLayoutParams();
    params.height = LayoutHelper.toPx(0, 65f);
    messageAttachmentHolder.llContainer.setLayoutParams(params);

    FontManager.applyRegular(messageAttachmentHolder.txtAttachmentFileName, 14f, 0);
    FontManager.applyRegular(messageAttachmentHolder.txtAttachmentFileSize, 14f, 0);

    Map<String, Object> attachment = (Map<String, Object>) ((ArrayList) data).get(position);
    String originalFilename = MapUtils.getString(attachment, "original_filename", "");
    int fileSize = StringUtils.readInt(0, attachment, "filesize");
    String signedUrl = MapUtils.getString(attachment, "signed_url", "");

    messageAttachmentHolder.txtAttachmentFileName.setText(originalFilename);

    // Sizes are divided by 1024 only when strictly greater, using integer division, with no space
    // before the unit. Examples: 1024 stays "1024B", 1536 becomes "1KB", and 3500000 becomes 3417
    // KB and then "3MB".
    int fvalue = fileSize;
    String chr = "B";

    if (fvalue > 1024) {
      fvalue = (fvalue / 1024);
      chr = "KB";
    }
    if (fvalue > 1024) {
      fvalue = (fvalue / 1024);
      chr = "MB";
    }

    messageAttachmentHolder.txtAttachmentFileSize.setText(fvalue + chr);

    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)messageAttachmentHolder.txtAttachmentFileName.getLayoutParams();
    layoutParams.bottomMargin = LayoutHelper.toPx(1, 5f);
    messageAttachmentHolder.txtAttachmentFileName.setLayoutParams(layoutParams);

    // Without a signed URL the listener is set to null, so a recycled row cannot open the previous
    // attachment. ClickHandler receives code 6 and the URL.
    if(!"".equals(signedUrl))
      messageAttachmentHolder.llContainer.setOnClickListener(
         new ClickHandler(6, this, signedUrl));
    else
      messageAttachmentHolder.llContainer.setOnClickListener(null);
  }

  /**
   * Binds one checklist group: its name, a scheduled completed-of-total line and an unscheduled
   * count.
   */
  private void bindChecklistsHolder(RecyclerView.ViewHolder viewHolder, final int position) {
    ChecklistsAdapter.MyViewHolder checklistsViewHolder = (ChecklistsAdapter.MyViewHolder) viewHolder;

    Map<String, Object> checklist = (Map<String, Object>) ((ArrayList) data).get(position);

    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)checklistsViewHolder.rlContainer.getLayoutParams();
    params.height = LayoutHelper.toPx(3, 103f);
    checklistsViewHolder.rlContainer.setLayoutParams(params);

    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)checklistsViewHolder.llContainer.getLayoutParams();
    layoutParams.leftMargin = LayoutHelper.toPx(1, 16f);
    checklistsViewHolder.llContainer.setLayoutParams(layoutParams);

    LinearLayout.LayoutParams dataParams = (LinearLayout.LayoutParams)checklistsViewHolder.txtItemData.getLayoutParams();
    dataParams.bottomMargin = dataParams.topMargin = LayoutHelper.toPx(0, 2f);
    checklistsViewHolder.txtItemData.setLayoutParams(dataParams);

    FontManager.applyMedium(checklistsViewHolder.txtItem, 17f, 2);
    FontManager.applyMedium(checklistsViewHolder.txtItemData, 17f, 2);
    FontManager.applyRegular(checklistsViewHolder.txtItemData2, 17f, 2);
    FontManager.applyMedium(checklistsViewHolder.txtItemDescription1, 17f, 2);
    ChecklistsFragment f = (ChecklistsFragment) fragment;
    checklistsViewHolder.txtItemDescription1.setTextColor(f.getResources().getColor(R.color.colorGray1));
    FontManager.applyRegular(checklistsViewHolder.txtItemDescription2, 17f, 2);
    checklistsViewHolder.txtItemDescription2.setTextColor(f.getResources().getColor(R.color.colorGray1));

    params = (RelativeLayout.LayoutParams)checklistsViewHolder.rlSeparator.getLayoutParams();
    params.height = LayoutHelper.toPx(5, 1f);
    checklistsViewHolder.rlSeparator.setLayoutParams(params);

    // Action code 0 marks a checklist click. It is set before the data is read, so every row is
    // clickable whatever its counts.
    checklistsViewHolder.rlContainer.setOnClickListener(new ItemClickListener(this, position, 0));

    String checklistName = MapUtils.getString(checklist, "groupName", "");
    checklistsViewHolder.txtItem.setText(checklistName);

    int checklistTotal = MapUtils.getInt(checklist, "checklistTotal", 0);
    int checklistComplete = MapUtils.getInt(checklist, "checklistComplete", 0);

    int unscheduledChecklists = MapUtils.getInt(checklist, "unScheduledChecklists", 0);

    // A total of 0 hides the scheduled line with GONE. Otherwise it reads complete "of" total, for
    // example "3 of 5", green when complete equals total and red otherwise.
    if(checklistTotal==0)
      checklistsViewHolder.llScheduled.setVisibility(View.GONE);
    else {
      checklistsViewHolder.llScheduled.setVisibility(View.VISIBLE);
      if(checklistComplete==checklistTotal)
        checklistsViewHolder.txtItemData.setTextColor(f.getResources().getColor(R.color.colorGreen));
      else
        checklistsViewHolder.txtItemData.setTextColor(f.getResources().getColor(R.color.colorRed));
      checklistsViewHolder.txtItemData.setText(StringUtils.numberBuilder(checklistComplete, " ").append(f.getString(R.string.strOf).toLowerCase()).append(" ").append(checklistTotal).toString());
      checklistsViewHolder.txtItemData2.setText(" " + f.getString(R.string.strScheduledChecklistsCompleted));
    }

    // The unscheduled count is always shown, including 0, prefixed with "" so the int becomes a
    // String.
    checklistsViewHolder.txtItemDescription1.setText("" + unscheduledChecklists);
    checklistsViewHolder.txtItemDescription2.setText(" " + f.getString(R.string.strUnscheduledChecklistsAvailable));
  }
}
