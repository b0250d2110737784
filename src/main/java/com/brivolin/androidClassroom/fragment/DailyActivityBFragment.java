/*
 * Shows one child's daily activity records for a chosen day and lets staff open an existing record
 * or start a new one by category. onCreateView inflates and sizes the layout, sets up an empty
 * list, and requests the child's profile. Only when that profile arrives does it refresh the
 * inherited parent header and load the activity list for selectedDate, which fills the shared
 * activityList and the adapter. Tapping the date row replaces selectedDate through a date picker
 * and reloads. The floating menu buttons and openModule both build a one-child map from the
 * profile's "details" section and hand it to the matching entry screen through the host's
 * showFragment.
 */
package com.brivolin.androidClassroom.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.uicomponent.FloatingActionMenu;
import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.adapter.DailyActivityBAdapter;

import com.github.clans.fab.FloatingActionButton;
import app.parent.ui.ParentScreenFragment;
import app.parent.ui.ParentFragment;
import pickers.RangeDatePickerFragment;
import pickers.DateSetCallback;
import pickers.MaxDateDatePickerFragment;
import app.util.ClassroomUtils;
import app.util.DateUtils;
import app.util.FontHelper;
import app.util.ClassroomApi;
import app.util.LayoutHelper;
import go.MapUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The childId and profileData fields used throughout are inherited from ParentFragment. childId is
 * read by the profile request, the activity request and every screen opened from here, so it has
 * to hold the child's id before onCreateView runs.
 */
public class DailyActivityBFragment extends ParentFragment {

    /**
     * Floating menu whose sub-buttons are created in initFloatingMenu. It is padded in InitScreen
     * and wired in onCreateView, both of which run after ButterKnife binding.
     */
    @BindView(R.id.menu_add)
    public FloatingActionMenu menu_add;

    /**
     * Date row label. InitScreen and the date callback both write the history label followed by
     * selectedDate as MM/dd/yy, so the text follows every change of selectedDate.
     */
    @BindView(R.id.txtName)
    public TextView txtName;
    /**
     * Empty-state panel. It is shown from onCreateView until the first load finishes, and again
     * whenever a load returns zero records.
     */
    @BindView(R.id.rlEmptybox)
    public RelativeLayout rlEmptybox;
    /**
     * Record list. It gets a single-column layout, zero-offset decoration and
     * DailyActivityBAdapter in onCreateView.
     */
    @BindView(R.id.listContent)
    public RecyclerView listContent;

    /**
     * Raw list of record maps from the server, replaced wholesale on each successful load.
     * openModule indexes into it by position, so its order has to match what was last given to the
     * adapter through setItems.
     */
    public ArrayList activityList;
    /**
     * Created once in onCreateView over the initial empty list. Later loads push new data through
     * setItems instead of creating a new adapter.
     */
    public DailyActivityBAdapter activityAdapter;
    /**
     * Day being shown. A value set by the creator is kept; otherwise onCreateView sets it to the
     * current time. It is sent as yyyy-MM-dd in the request and passed on to the record edit
     * screens.
     */
    public Date selectedDate;

    /**
     * Sent unchanged as the filter argument of the activity request. Nothing in this class assigns
     * it, so it carries whatever the creator set, or null.
     */
    public String activityFilter;


    //Init Screen
    public final void feedBackScreen(View view) {

        // Refreshes the inherited parent header. It is called from the profile success callback,
        // so it runs with the freshly fetched profileData in place.
        UpdateParentScreen(view);
    }

    /**
     * Sizes and labels the static parts of the layout with LayoutHelper-scaled values. It formats
     * selectedDate into the label, so onCreateView gives selectedDate a value before calling it.
     */
    public final void InitScreen(View view) {

        // ===== Menu_ADD ===== //
        int menu_inset = LayoutHelper.scale(30.0F, 1);
        // Padding goes only on the right and bottom edges, insetting the menu from those two sides
        // by the same scaled amount.
        menu_add.setPadding(0, 0, menu_inset, menu_inset);


        // header
        int head_size = LayoutHelper.scale(45.0F, 2);
        int margin_top = LayoutHelper.scale(2.0F, 0);
        TextView txtHeader = view.findViewById(R.id.txtHeader);
        // Each view's layout params are fetched, changed and then set back, because
        // setLayoutParams is what makes the view lay out again with the new size. The same pattern
        // repeats for every row below.
        RelativeLayout.LayoutParams layoutparams_header = (RelativeLayout.LayoutParams) txtHeader.getLayoutParams();
        layoutparams_header.height = head_size;
        layoutparams_header.topMargin = margin_top;
        txtHeader.setLayoutParams(layoutparams_header);
        txtHeader.setText(getString(R.string.strDailyActivity));
        FontHelper.setScaledFont(txtHeader, 17f, 4, 2);


        // parent screen
        InitParentScreen(view);


        // ===== Name field ===== //
        int nameHeight = LayoutHelper.scale(66.0F, 3);
        // The name row gets a scaled fixed height and equal left and right padding. The row is
        // looked up by id each time rather than bound.
        RelativeLayout.LayoutParams name_param = (RelativeLayout.LayoutParams) view.findViewById(R.id.rlName).getLayoutParams();
        name_param.height = nameHeight;
        view.findViewById(R.id.rlName).setLayoutParams(name_param);

        int nameinset = LayoutHelper.scale(24.0F, 1);
        view.findViewById(R.id.rlName).setPadding(nameinset, 0, nameinset, 0);

        FontHelper.setScaledFont(txtName, 18f, 4, 3);
        // This needs selectedDate to be non-null; onCreateView ensures that before calling
        // InitScreen.
        txtName.setText(getString(R.string.strActivityHistory) + " - " + DateUtils.format2(selectedDate, "MM/dd/yy"));


        // ===== Separator ===== //
        int separator_h = LayoutHelper.scale(1.0F, 5);
        // The separator is a row whose height is set to a single scaled unit.
        RelativeLayout.LayoutParams separator_param = (RelativeLayout.LayoutParams) view.findViewById(R.id.rlSeparator).getLayoutParams();
        separator_param.height = separator_h;
        view.findViewById(R.id.rlSeparator).setLayoutParams(separator_param);

        // ===== Empty box ===== //
        int empty_w = LayoutHelper.scale(81.0F, 1);
        int margin_bot = LayoutHelper.scale(25.0F, 1);
        // The empty-box image sits in a LinearLayout, so its params are cast to
        // LinearLayout.LayoutParams, unlike the RelativeLayout rows around it. Moving it to
        // another parent type would make this cast throw.
        LinearLayout.LayoutParams empty_param = (LinearLayout.LayoutParams) view.findViewById(R.id.imgEmptybox).getLayoutParams();
        empty_param.width = empty_w;
        empty_param.bottomMargin = margin_bot;
        view.findViewById(R.id.imgEmptybox).setLayoutParams(empty_param);

        TextView txtEmptybox = view.findViewById(R.id.txtEmptybox);
        FontHelper.setScaledFont(txtEmptybox, 18f, 4, 3);
        // The message text is set in code, alongside the scaled font.
        txtEmptybox.setText(getString(R.string.strNoActivityHistoryForchild));

        // ===== Back ===== //
        int backWidth = LayoutHelper.scale(98.0F, 1);
        // The back row's width is fixed first, because the arrow image below is sized as a share
        // of this width.
        RelativeLayout.LayoutParams backlayout_params = (RelativeLayout.LayoutParams) view.findViewById(R.id.rlBack).getLayoutParams();
        backlayout_params.width = backWidth;
        view.findViewById(R.id.rlBack).setLayoutParams(backlayout_params);

        // The back arrow takes 55 parts of the row width on tablets and 60 otherwise, out of the
        // same 98 used to scale the row.
        int backRatio = ClassroomUtils.isTablet() ? 55 : 60;
        RelativeLayout.LayoutParams imageback_params = (RelativeLayout.LayoutParams) view.findViewById(R.id.imgBack).getLayoutParams();
        // If the row scales to 196 px on a phone, the image width is 196 × 60 / 98 = 120 px. The
        // arithmetic is done in float and truncated to int.
        imageback_params.width = (int) (((float) backlayout_params.width * (float) backRatio) / 98);
        view.findViewById(R.id.imgBack).setLayoutParams(imageback_params);
    }


    //Action
    @OnClick(R.id.rlBack)
    public void actionBack() {

        // The host handles the back navigation.
        popBackStackOrHideKeyboard();
    }

    @OnClick(R.id.rlName)
    public void actionName() {


        // Callback run when a day is picked. It rebuilds selectedDate, rewrites the label and
        // reloads the list for that day.
        DateSetCallback onSetDate = new DateSetCallback(txtName) {

            @Override
            public void onDateSelected(View view, DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {

                // If parsing throws, selectedDate keeps its previous value, and neither the label
                // update nor the reload happens; the exception is only printed.
                try {

                    // DatePicker months are zero-based, hence the +1. Picking day 7 of the first
                    // month gives month index 0, so the string is "7/1/" followed by the year. The
                    // d/M/yyyy pattern reads back both one- and two-digit parts.
                    String result = selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear;
                    selectedDate = DateUtils.parseDate(result, "d/M/yyyy");
                    txtName.setText(getString(R.string.strActivityHistory) + " - " + DateUtils.format2(selectedDate, "MM/dd/yy"));

                    // Reloads with isActive true, the same as the first load.
                    loadActivities(true);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        try {

            // The picker gets the callback and the current time. Any exception while creating or
            // showing it is printed, and the screen stays as it was.
            MaxDateDatePickerFragment dateRangeDialog = new MaxDateDatePickerFragment(onSetDate, new Date());
            // Shown through the activity's support fragment manager under the tag defined on
            // RangeDatePickerFragment.
            dateRangeDialog.show(getActivity().getSupportFragmentManager(), RangeDatePickerFragment.logTag);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one green sub-button per daily category to menu_add, each opening a new-entry screen
     * for this child. The click handlers read profileData when clicked, not when built, so they
     * see the profile fetched after onCreateView.
     */
    public void initFloatingMenu(boolean isGone) {

        menu_add.removeAllMenuButtons();
        menu_add.setMenuButtonColorNormal(getResources().getColor(R.color.colorGreen));
        menu_add.setClosedOnTouchOutside(true);
        menu_add.setMenuButtonPlus(true);


        // Every button follows the same steps: mini size, green color, label, icon, add to menu_add,
        // then attach a click listener.
        FloatingActionButton babyBulletin = new FloatingActionButton(getActivity());
        babyBulletin.setButtonSize(FloatingActionButton.SIZE_MINI);
        babyBulletin.setColorNormal(getResources().getColor(R.color.colorGreen));
        babyBulletin.setLabelText(getString(R.string.strBabyBulletin));
        babyBulletin.setImageResource(R.mipmap.ic_daily_babybulletin);
        menu_add.addMenuButton(babyBulletin);

        babyBulletin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The bulletin screen receives childId and the full profileData directly rather
                // than a child map, and no date or record is set.
                ParentFragment fragment = new DailyBabyBulletinFragment();

                fragment.childId = childId;
                fragment.profileData = profileData;

                showFragment(fragment);
            }
        });

        FloatingActionButton mealtime = new FloatingActionButton(getActivity());
        mealtime.setButtonSize(FloatingActionButton.SIZE_MINI);
        mealtime.setColorNormal(getResources().getColor(R.color.colorGreen));
        mealtime.setLabelText(getString(R.string.strFood));
        mealtime.setImageResource(R.mipmap.ic_daily_food);
        menu_add.addMenuButton(mealtime);

        mealtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These entry screens take a list of child maps plus the raw profile, through
                // fields on ParentScreenFragment.
                ParentScreenFragment fragment = new DailyFoodFragment();

                ArrayList list = new ArrayList<>();
                Map child = new HashMap();

                // This local profileData shadows the field and holds only the "details" sub-map.
                // The full profile is reached through DailyActivityBFragment.this.profileData.
                Map profileData = MapUtils.getMapValue(DailyActivityBFragment.this.profileData, "details");

                // Every read supplies an empty-string fallback, so each key below is always put
                // into the map.
                String profileImg = MapUtils.optStringValue(profileData, "profileImg", "");
                String gender = MapUtils.optStringValue(profileData, "gender", "");

                String fName = MapUtils.optStringValue(profileData, "fname", "");
                String lName = MapUtils.optStringValue(profileData, "lname", "");

                // Room and location are read with the int-as-string variant. They are stored under
                // room_id and location_id, which differ from the source keys homeRoomId and
                // locationId.
                String room = MapUtils.optIntStringValue(profileData, "homeRoomId", "");
                String location = MapUtils.optIntStringValue(profileData, "locationId", "");

                // Profile keys are renamed for the child map: profileImg becomes photo, and the id
                // comes from childId rather than from the profile.
                child.put("id", childId);
                child.put("photo", profileImg);
                child.put("gender", gender);
                child.put("fname", fName);
                child.put("lname", lName);
                child.put("room_id", room);
                child.put("location_id", location);
                list.add(child);

                // The list always holds exactly one child. Unlike openModule, no date, existing
                // record or record id is set here.
                fragment.childList = list;
                fragment.childProfile = DailyActivityBFragment.this.profileData;

                showFragment(fragment);

            }
        });

        // The drink button repeats the food handler's map building, including the key renaming.
        FloatingActionButton drink = new FloatingActionButton(getActivity());
        drink.setButtonSize(FloatingActionButton.SIZE_MINI);
        drink.setColorNormal(getResources().getColor(R.color.colorGreen));
        drink.setLabelText(getString(R.string.strDrink));
        drink.setImageResource(R.mipmap.ic_daily_drink);
        menu_add.addMenuButton(drink);

        drink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ParentScreenFragment fragment = new DailyDrinkFragment();

                ArrayList list = new ArrayList<>();
                Map child = new HashMap();

                Map profileData = MapUtils.getMapValue(DailyActivityBFragment.this.profileData, "details");

                String profileImg = MapUtils.optStringValue(profileData, "profileImg", "");
                String gender = MapUtils.optStringValue(profileData, "gender", "");

                String fName = MapUtils.optStringValue(profileData, "fname", "");
                String lName = MapUtils.optStringValue(profileData, "lname", "");

                String room = MapUtils.optIntStringValue(profileData, "homeRoomId", "");
                String location = MapUtils.optIntStringValue(profileData, "locationId", "");

                child.put("id", childId);
                child.put("photo", profileImg);
                child.put("gender", gender);
                child.put("fname", fName);
                child.put("lname", lName);
                child.put("room_id", room);
                child.put("location_id", location);

                list.add(child);

                fragment.childList = list;
                fragment.childProfile = DailyActivityBFragment.this.profileData;

                showFragment(fragment);
            }
        });

        // The diaper button differs from the others only in the two extra diaper keys it copies
        // into the child map.
        FloatingActionButton diaperchange = new FloatingActionButton(getActivity());
        diaperchange.setButtonSize(FloatingActionButton.SIZE_MINI);
        diaperchange.setColorNormal(getResources().getColor(R.color.colorGreen));
        diaperchange.setLabelText(getString(R.string.strDiaperChanges));
        diaperchange.setImageResource(R.mipmap.ic_common_diaper2);
        menu_add.addMenuButton(diaperchange);

        diaperchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList list = new ArrayList<>();
                Map child = new HashMap();

                Map profileData = MapUtils.getMapValue(DailyActivityBFragment.this.profileData, "details");

                String profileImg = MapUtils.optStringValue(profileData, "profileImg", "");
                String gender = MapUtils.optStringValue(profileData, "gender", "");

                String fName = MapUtils.optStringValue(profileData, "fname", "");
                String lName = MapUtils.optStringValue(profileData, "lname", "");

                // Read as int strings like room and location. Only the diaper screens receive
                // diaperSubscription and diaperDefaultSize.
                String diaperSubscription = MapUtils.optIntStringValue(profileData, "diaperSubscription", "");
                String diaperDefaultSize = MapUtils.optIntStringValue(profileData, "diaperDefaultSize", "");

                String room = MapUtils.optIntStringValue(profileData, "homeRoomId", "");
                String location = MapUtils.optIntStringValue(profileData, "locationId", "");


                child.put("id", childId);
                child.put("photo", profileImg);
                child.put("gender", gender);
                child.put("fname", fName);
                child.put("lname", lName);
                child.put("diaperSubscription", diaperSubscription);
                child.put("diaperDefaultSize", diaperDefaultSize);
                child.put("room_id", room);
                child.put("location_id", location);
                list.add(child);

                DailyDiaperChangeFragment fragment = DailyDiaperChangeFragment.newInstance(ClassroomFragment.toChildProcessItems(list), null, null, null);

                showFragment(fragment);
            }
        });


        // The toilet training button uses the common child-map fields with no extras.
        FloatingActionButton toilet = new FloatingActionButton(getActivity());
        toilet.setButtonSize(FloatingActionButton.SIZE_MINI);
        toilet.setColorNormal(getResources().getColor(R.color.colorGreen));
        toilet.setLabelText(getString(R.string.strToiletTraining));
        toilet.setImageResource(R.mipmap.ic_common_toilet2);
        menu_add.addMenuButton(toilet);

        toilet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ParentScreenFragment fragment = new DailyToiletTrainingFragment();

                ArrayList list = new ArrayList<>();
                Map child = new HashMap();

                Map profileData = MapUtils.getMapValue(DailyActivityBFragment.this.profileData, "details");

                String profileImg = MapUtils.optStringValue(profileData, "profileImg", "");
                String gender = MapUtils.optStringValue(profileData, "gender", "");

                String fName = MapUtils.optStringValue(profileData, "fname", "");
                String lName = MapUtils.optStringValue(profileData, "lname", "");

                String room = MapUtils.optIntStringValue(profileData, "homeRoomId", "");
                String location = MapUtils.optIntStringValue(profileData, "locationId", "");

                child.put("id", childId);
                child.put("photo", profileImg);
                child.put("gender", gender);
                child.put("fname", fName);
                child.put("lname", lName);
                child.put("room_id", room);
                child.put("location_id", location);
                list.add(child);

                fragment.childList = list;
                fragment.childProfile = DailyActivityBFragment.this.profileData;

                showFragment(fragment);
            }
        });

        // The my day button uses the common child-map fields with no extras.
        FloatingActionButton myday = new FloatingActionButton(getActivity());
        myday.setButtonSize(FloatingActionButton.SIZE_MINI);
        myday.setColorNormal(getResources().getColor(R.color.colorGreen));
        myday.setLabelText(getString(R.string.strMyDay));
        myday.setImageResource(R.mipmap.ic_daily_myday);
        menu_add.addMenuButton(myday);

        myday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ParentScreenFragment fragment = new DailyMydayFragment();

                ArrayList list = new ArrayList<>();
                Map child = new HashMap();

                Map profileData = MapUtils.getMapValue(DailyActivityBFragment.this.profileData, "details");

                String profileImg = MapUtils.optStringValue(profileData, "profileImg", "");
                String gender = MapUtils.optStringValue(profileData, "gender", "");

                String fName = MapUtils.optStringValue(profileData, "fname", "");
                String lName = MapUtils.optStringValue(profileData, "lname", "");

                String room = MapUtils.optIntStringValue(profileData, "homeRoomId", "");
                String location = MapUtils.optIntStringValue(profileData, "locationId", "");

                child.put("id", childId);
                child.put("photo", profileImg);
                child.put("gender", gender);
                child.put("fname", fName);
                child.put("lname", lName);
                child.put("room_id", room);
                child.put("location_id", location);
                list.add(child);

                fragment.childList = list;
                fragment.childProfile = DailyActivityBFragment.this.profileData;

                showFragment(fragment);
            }
        });


        // The naps button opens DailyNapsFragment with the child map; editing an existing nap
        // record goes through DailyNapsEditFragment in openModule instead.
        FloatingActionButton nap = new FloatingActionButton(getActivity());
        nap.setButtonSize(FloatingActionButton.SIZE_MINI);
        nap.setColorNormal(getResources().getColor(R.color.colorGreen));
        nap.setLabelText(getString(R.string.strNaps));
        nap.setImageResource(R.mipmap.ic_daily_naps);
        menu_add.addMenuButton(nap);

        nap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ParentScreenFragment fragment = new DailyNapsFragment();

                ArrayList list = new ArrayList<>();
                Map child = new HashMap();

                Map profileData = MapUtils.getMapValue(DailyActivityBFragment.this.profileData, "details");

                String profileImg = MapUtils.optStringValue(profileData, "profileImg", "");
                String gender = MapUtils.optStringValue(profileData, "gender", "");

                String fName = MapUtils.optStringValue(profileData, "fname", "");
                String lName = MapUtils.optStringValue(profileData, "lname", "");

                String room = MapUtils.optIntStringValue(profileData, "homeRoomId", "");
                String location = MapUtils.optIntStringValue(profileData, "locationId", "");

                child.put("id", childId);
                child.put("photo", profileImg);
                child.put("gender", gender);
                child.put("fname", fName);
                child.put("lname", lName);
                child.put("room_id", room);
                child.put("location_id", location);
                list.add(child);

                fragment.childList = list;
                fragment.childProfile = DailyActivityBFragment.this.profileData;

                showFragment(fragment);
            }
        });

        // The supplies button uses the common child-map fields with no extras.
        FloatingActionButton supplies = new FloatingActionButton(getActivity());
        supplies.setButtonSize(FloatingActionButton.SIZE_MINI);
        supplies.setColorNormal(getResources().getColor(R.color.colorGreen));
        supplies.setLabelText(getString(R.string.strSupplies));
        supplies.setImageResource(R.mipmap.ic_daily_supplies);
        menu_add.addMenuButton(supplies);

        supplies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DailySuppliesFragment fragment = new DailySuppliesFragment();

                ArrayList list = new ArrayList<>();
                Map child = new HashMap();

                Map profileData = MapUtils.getMapValue(DailyActivityBFragment.this.profileData, "details");

                String profileImg = MapUtils.optStringValue(profileData, "profileImg", "");
                String gender = MapUtils.optStringValue(profileData, "gender", "");

                String fName = MapUtils.optStringValue(profileData, "fname", "");
                String lName = MapUtils.optStringValue(profileData, "lname", "");

                String room = MapUtils.optIntStringValue(profileData, "homeRoomId", "");
                String location = MapUtils.optIntStringValue(profileData, "locationId", "");

                child.put("id", childId);
                child.put("photo", profileImg);
                child.put("gender", gender);
                child.put("fname", fName);
                child.put("lname", lName);
                child.put("room_id", room);
                child.put("location_id", location);

                list.add(child);

                fragment.children = ClassroomFragment.toChildProcessItems(list);

                showFragment(fragment);
            }
        });
    }


    //Operation
    public final void loadActivities(boolean isActive) {

        // Requests records for childId, activityFilter and selectedDate (sent as yyyy-MM-dd).
        // isActive is passed through as the last argument: true for the first load and after a
        // date change, false for the refresh in onActivitiesResult.
        String filterdate = DateUtils.format2(selectedDate, "yyyy-MM-dd");

        // Results arrive through the callback. On success the list reference is swapped, the empty
        // panel is toggled and the adapter is updated.
        ClassroomApi.getInstance().getDailyActivityModuleChild(getActivity(), childId, activityFilter, filterdate, new ClassroomApi.ApiCallback<ArrayList>() {
            @Override
            public void onSuccess(ArrayList arrayList) {

                // size() is called on the result right away, so onSuccess is relied on to deliver
                // a non-null list.
                activityList = arrayList;

                // With zero records the empty panel becomes visible; with three it is hidden and
                // the list shows three rows.
                if (activityList.size() == 0)
                    rlEmptybox.setVisibility(View.VISIBLE);
                else rlEmptybox.setVisibility(View.GONE);

                // The adapter receives the same list object as activityList, so adapter position i
                // is element i here, which openModule depends on.
                activityAdapter.setItems(activityList);
            }

            @Override
            public void onFail(String aErrMsg) {
                // A failure only shows an alert. The previous list and the empty-panel state stay
                // as they were.
                ClassroomUtils.showFragmentAlert(DailyActivityBFragment.this, aErrMsg, 1000);
            }
        }, isActive);
    }


    //Button Open
    public void openModule(int aId) {

        // aId is a position in activityList, not a record id. A value outside 0 to size-1 makes
        // ArrayList.get throw.
        final Map dailyRecord = (Map) activityList.get(aId);
        // The record id defaults to 0 when missing. It is passed on as a string, so an id of 42
        // becomes "42".
        int id = MapUtils.optIntegerValue(dailyRecord, "id", 0);

        // module_id picks the edit screen: 1 food, 2 drink, 3 toilet training, 4 naps, 5 supplies,
        // 7 my day, 8 bulletin, 9 diaper changes. Any other value, including the 0 default when
        // the key is missing, opens nothing.
        int moduleID = MapUtils.optIntegerValue(dailyRecord, "module_id", 0);

        // Each branch builds the same one-child map as the floating menu. It then adds
        // selectedDate, the record map and its id, so the screen works on this specific record.
        if (moduleID == 1) {    //food

            ParentScreenFragment fragment = new DailyFoodFragment();

            ArrayList list = new ArrayList<>();
            Map child = new HashMap();

            // As in the menu handlers, this local holds only the "details" map and shadows the
            // field of the same name.
            Map profileData = MapUtils.getMapValue(DailyActivityBFragment.this.profileData, "details");

            String profileImg = MapUtils.optStringValue(profileData, "profileImg", "");
            String gender = MapUtils.optStringValue(profileData, "gender", "");

            String fName = MapUtils.optStringValue(profileData, "fname", "");
            String lName = MapUtils.optStringValue(profileData, "lname", "");

            String room = MapUtils.optIntStringValue(profileData, "homeRoomId", "");
            String location = MapUtils.optIntStringValue(profileData, "locationId", "");

            child.put("id", childId);
            child.put("photo", profileImg);
            child.put("gender", gender);
            child.put("fname", fName);
            child.put("lname", lName);
            child.put("room_id", room);
            child.put("location_id", location);
            list.add(child);

            // childList is set on the base type. The remaining fields are set through a cast to
            // the concrete class, because the variable is typed as ParentScreenFragment.
            fragment.childList = list;
            ((DailyFoodFragment) fragment).date = selectedDate;

            fragment.childProfile = DailyActivityBFragment.this.profileData;
            ((DailyFoodFragment) fragment).existingRecord = dailyRecord;

            ((DailyFoodFragment) fragment).recordId = "" + id;

            // Navigation goes through the host, the same as the floating menu.
            showFragment(fragment);

        } else if (moduleID == 2) {     //drink

            // Drink edit branch. It mirrors the food branch, with the record passed as
            // existingRecord and its id as recordId.
            ParentScreenFragment fragment = new DailyDrinkFragment();

            ArrayList list = new ArrayList<>();
            Map child = new HashMap();

            Map profileData = MapUtils.getMapValue(DailyActivityBFragment.this.profileData, "details");

            String profileImg = MapUtils.optStringValue(profileData, "profileImg", "");
            String gender = MapUtils.optStringValue(profileData, "gender", "");

            String fName = MapUtils.optStringValue(profileData, "fname", "");
            String lName = MapUtils.optStringValue(profileData, "lname", "");

            String room = MapUtils.optIntStringValue(profileData, "homeRoomId", "");
            String location = MapUtils.optIntStringValue(profileData, "locationId", "");

            child.put("id", childId);
            child.put("photo", profileImg);
            child.put("gender", gender);
            child.put("fname", fName);
            child.put("lname", lName);
            child.put("room_id", room);
            child.put("location_id", location);
            list.add(child);

            fragment.childList = list;
            ((DailyDrinkFragment) fragment).selectedDate = selectedDate;

            fragment.childProfile = DailyActivityBFragment.this.profileData;
            ((DailyDrinkFragment) fragment).selectedActivity = dailyRecord;
            ((DailyDrinkFragment) fragment).activityId = "" + id;

            showFragment(fragment);

        } else if (moduleID == 3) {     //toilet

            // Toilet training edit branch, following the same pattern as the food branch.
            ParentScreenFragment fragment = new DailyToiletTrainingFragment();

            ArrayList list = new ArrayList<>();
            Map child = new HashMap();

            Map profileData = MapUtils.getMapValue(DailyActivityBFragment.this.profileData, "details");

            String profileImg = MapUtils.optStringValue(profileData, "profileImg", "");
            String gender = MapUtils.optStringValue(profileData, "gender", "");

            String fName = MapUtils.optStringValue(profileData, "fname", "");
            String lName = MapUtils.optStringValue(profileData, "lname", "");

            String room = MapUtils.optIntStringValue(profileData, "homeRoomId", "");
            String location = MapUtils.optIntStringValue(profileData, "locationId", "");

            child.put("id", childId);
            child.put("photo", profileImg);
            child.put("gender", gender);
            child.put("fname", fName);
            child.put("lname", lName);
            child.put("room_id", room);
            child.put("location_id", location);
            list.add(child);

            fragment.childList = list;
            ((DailyToiletTrainingFragment) fragment).selectedDate = selectedDate;

            fragment.childProfile = DailyActivityBFragment.this.profileData;

            ((DailyToiletTrainingFragment) fragment).existingRecord = dailyRecord;
            ((DailyToiletTrainingFragment) fragment).activityId = "" + id;

            showFragment(fragment);

        } else if (moduleID == 4) {     //naps

            // Naps use a separate edit screen. It takes childId, the date, the full profile and
            // the record directly, with the id under dailyId rather than recordId.
            DailyNapsEditFragment fragment = new DailyNapsEditFragment();

            fragment.childId = childId;
            fragment.selectedDate = selectedDate;
            // No local shadows profileData in this branch, so the full profile field is passed,
            // not its "details" map.
            fragment.profileData = profileData;
            fragment.dailyRecord = dailyRecord;
            fragment.dailyId = "" + id;

            showFragment(fragment);

        } else if (moduleID == 5) {     //supplies

            // Supplies edit branch, following the same pattern as the food branch.
            DailySuppliesFragment fragment = new DailySuppliesFragment();

            ArrayList list = new ArrayList<>();
            Map child = new HashMap();

            Map profileData = MapUtils.getMapValue(DailyActivityBFragment.this.profileData, "details");

            String profileImg = MapUtils.optStringValue(profileData, "profileImg", "");
            String gender = MapUtils.optStringValue(profileData, "gender", "");

            String fName = MapUtils.optStringValue(profileData, "fname", "");
            String lName = MapUtils.optStringValue(profileData, "lname", "");

            String room = MapUtils.optIntStringValue(profileData, "homeRoomId", "");
            String location = MapUtils.optIntStringValue(profileData, "locationId", "");

            child.put("id", childId);
            child.put("photo", profileImg);
            child.put("gender", gender);
            child.put("fname", fName);
            child.put("lname", lName);
            child.put("room_id", room);
            child.put("location_id", location);
            list.add(child);

            fragment.children = ClassroomFragment.toChildProcessItems(list);
            fragment.date = selectedDate;
            fragment.savedData = dailyRecord;
            fragment.existingRecordId = "" + id;

            showFragment(fragment);

        } else if (moduleID == 7) {     //myday

            // My day edit branch, following the same pattern as the food branch.
            ParentScreenFragment fragment = new DailyMydayFragment();

            ArrayList list = new ArrayList<>();
            Map child = new HashMap();

            Map profileData = MapUtils.getMapValue(DailyActivityBFragment.this.profileData, "details");

            String profileImg = MapUtils.optStringValue(profileData, "profileImg", "");
            String gender = MapUtils.optStringValue(profileData, "gender", "");

            String fName = MapUtils.optStringValue(profileData, "fname", "");
            String lName = MapUtils.optStringValue(profileData, "lname", "");

            String room = MapUtils.optIntStringValue(profileData, "homeRoomId", "");
            String location = MapUtils.optIntStringValue(profileData, "locationId", "");

            child.put("id", childId);
            child.put("photo", profileImg);
            child.put("gender", gender);
            child.put("fname", fName);
            child.put("lname", lName);
            child.put("room_id", room);
            child.put("location_id", location);
            list.add(child);

            fragment.childList = list;
            ((DailyMydayFragment) fragment).date = selectedDate;

            fragment.childProfile = DailyActivityBFragment.this.profileData;

            ((DailyMydayFragment) fragment).selectedMyday = dailyRecord;
            ((DailyMydayFragment) fragment).mydayId = "" + id;

            showFragment(fragment);

        } else if (moduleID == 8) {         //bulletin

            // Bulletin records go to the same screen as the bulletin menu button, but with the
            // date and the record set.
            DailyBabyBulletinFragment fragment = new DailyBabyBulletinFragment();

            fragment.childId = childId;
            fragment.selectedDate = selectedDate;
            fragment.profileData = profileData;
            // The record map is passed as savedBulletinData, and no separate record id is set.
            fragment.savedBulletinData = dailyRecord;

            showFragment(fragment);

        } else if (moduleID == 9) {     //diaper changes

            // Diaper edit branch. It is the only one that copies the diaper subscription and
            // default size into the child map.
            ArrayList list = new ArrayList<>();
            Map child = new HashMap();

            Map profileData = MapUtils.getMapValue(DailyActivityBFragment.this.profileData, "details");

            String profileImg = MapUtils.optStringValue(profileData, "profileImg", "");
            String gender = MapUtils.optStringValue(profileData, "gender", "");

            String fName = MapUtils.optStringValue(profileData, "fname", "");
            String lName = MapUtils.optStringValue(profileData, "lname", "");

            // Read as int strings, the same as in the diaper menu handler.
            String diaperSubscription = MapUtils.optIntStringValue(profileData, "diaperSubscription", "");
            String diaperDefaultSize = MapUtils.optIntStringValue(profileData, "diaperDefaultSize", "");

            String room = MapUtils.optIntStringValue(profileData, "homeRoomId", "");
            String location = MapUtils.optIntStringValue(profileData, "locationId", "");


            child.put("id", childId);
            child.put("photo", profileImg);
            child.put("gender", gender);
            child.put("fname", fName);
            child.put("lname", lName);
            child.put("diaperSubscription", diaperSubscription);
            child.put("diaperDefaultSize", diaperDefaultSize);
            child.put("room_id", room);
            child.put("location_id", location);
            list.add(child);

            DailyDiaperChangeFragment fragment = DailyDiaperChangeFragment.newInstance(ClassroomFragment.toChildProcessItems(list), selectedDate, "" + id, dailyRecord);

            showFragment(fragment);
        }
    }

    /**
     * Result hook for a finished operation. A failure shows the message for 1000; a success
     * reloads the list for the current selectedDate with isActive false.
     */
    public void onActivitiesResult(boolean aSuccess, String aErrMsg) {

        if (!aSuccess) {

            ClassroomUtils.showFragmentAlert(DailyActivityBFragment.this, aErrMsg, 1000);
        } else {

            // The reload starts through runOnParentUiThread, so it begins on the UI thread
            // whichever thread calls this method.
            DailyActivityBFragment.this.runOnParentUiThread(new Runnable() {
                @Override
                public void run() {

                    loadActivities(false);
                }
            });

        }
    }

    /**
     * Only delegates to the superclass; this class adds no handling of activity results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false; the returned view becomes the fragment's view.
        final View rootView = inflater.inflate(R.layout.fragment_dailyactivity_b, container, false);
        // Binding has to come before InitScreen and any other use of the @BindView fields, which
        // are null until then.
        ButterKnife.bind(this, rootView);

        // A date set by the creator is kept; only a missing one defaults to now.
        if (selectedDate == null)
            selectedDate = new Date();

        // InitScreen runs before the list and adapter exist, because it touches only layout sizes
        // and labels.
        InitScreen(rootView);

        // A fresh empty list each time the view is created. The adapter below wraps it until the
        // first load replaces it.
        activityList = new ArrayList();
        // The activity load is chained inside the profile success callback, so profileData is in
        // place before records can be opened. If the profile request fails, only an alert is
        // shown, no load happens, and the empty panel stays visible.
        ClassroomApi.getInstance().getChildren(getActivity(), childId, new ClassroomApi.ApiCallback<Map>() {
            @Override
            public void onSuccess(Map aMap) {

                // Overwrites the inherited profileData, which the menu handlers and openModule
                // read later.
                profileData = aMap;

                feedBackScreen(rootView);
                loadActivities(true);
            }

            @Override
            public void onFail(String aErrMsg) {
                ClassroomUtils.showFragmentAlert(DailyActivityBFragment.this, aErrMsg, 1000);
            }
        });

        // A GridLayoutManager with a span count of 1 lays the rows out in a single column.
        listContent.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // Returns zero offsets on every side, so rows get no spacing beyond what their own layouts
        // provide.
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 0);
            }
        };
        listContent.addItemDecoration(decoration);
        // The adapter gets this fragment and the current empty list; later data comes in through
        // setItems from loadActivities.
        activityAdapter = new DailyActivityBAdapter(this, activityList);
        listContent.setAdapter(activityAdapter);


        // Closing on an outside touch is also set again inside initFloatingMenu.
        menu_add.setClosedOnTouchOutside(true);
        // The toggle listener is registered but does nothing when the menu opens or closes.
        menu_add.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
            }
        });
        menu_add.setOnMenuCloseOutsideListener(new FloatingActionMenu.OnMenuCloseOutsideListener() {
            @Override
            public void onMenuCloseOutside() {

            }
        });

        menu_add.showMenuButton(true);
        // The sub-buttons are built after menu_add is bound and configured; the false argument is
        // the only value passed from this class.
        initFloatingMenu(false);
        // The empty panel is visible from the start, so the area isn't blank while the profile and
        // activity requests run. loadActivities hides it once records arrive.
        rlEmptybox.setVisibility(View.VISIBLE);

        return rootView;
    }
}
