/*
 * Shows one child's recorded events for a chosen day as a single-column list, and opens a detail
 * or edit screen when an entry is picked. On creation the fragment reads the child ids and an
 * optional start date from its arguments. reloadPage then fetches the child's profile, and only
 * after that does loadSummary fetch the day's events, so profileData is set before entries can be
 * opened. Each event is kept twice at the same index: as a display row in summaryItems and as its
 * raw map in summaryRecords. openSummaryItem relies on that pairing. Changing the date reloads
 * only the events, while switching child or refreshing reloads the profile too.
 */
package com.brivolin.androidClassroom.fragment;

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

import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.adapter.DailySummaryAdapter;

import app.parent.ui.ParentFragment;
import pickers.DateSetCallback;
import pickers.MaxDateDatePickerFragment;
import pickers.RangeDatePickerFragment;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.DateUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;
import go.MapUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DailySummaryFragment extends ParentFragment  {
    @BindView(R.id.listItems)
    public RecyclerView listItems;
    /**
     * Built with this fragment and refreshed after each successful load; it is created in
     * onCreateView before the first request goes out.
     */
    public DailySummaryAdapter adapter;
    /**
     * Display rows for the current day, cleared and refilled in place on each successful load; it
     * is created before reloadPage runs, so loadSummary always has a list to clear.
     */
    public ArrayList<DailySummaryAdapter.SummaryItem> summaryItems;
    /**
     * Raw event maps in the same order as summaryItems, so a row position picks its record in
     * openSummaryItem; it is replaced with a new list on every load and is null until the first
     * load succeeds.
     */
    public ArrayList<Map> summaryRecords;

    @BindView(R.id.txtRefresh) public TextView txtRefresh;

    @BindView(R.id.llPrevNextContainer) public LinearLayout llPrevNextContainer;
    @BindView(R.id.rlEmptybox) public RelativeLayout rlEmptybox;

    @BindView(R.id.tDateData) public TextView tDateData;
    /**
     * Day whose events are shown; it starts as the current time, may be overridden by the
     * CURRENT_DATE argument, and is replaced by the date picker. It is also handed to the edit
     * screens opened from the list.
     */
    public Date selectedDate;
    /**
     * Ids that the prev/next buttons step through; it holds a single id when the fragment was
     * created for one child.
     */
    public ArrayList<String> childIds;
    /**
     * Position in childIds of the child shown now; the prev/next actions keep it in step with the
     * inherited childId.
     */
    public int childIndex;
    /**
     * Kept so the asynchronous profile callback in reloadPage can pass the inflated view to
     * updateScreenState.
     */
    public View rootView;

    /**
     * Builds an instance for browsing several children; the list goes under CHILDREN_IDS and the
     * first id is shown initially.
     */
    public static DailySummaryFragment newInstanceWithChildren(ArrayList<String> childIds) {
        DailySummaryFragment fragment = new DailySummaryFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("CHILDREN_IDS", childIds);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores a single id under CHILD_ID; onCreateView checks this key first, so it wins if both
     * keys are present.
     */
    public static DailySummaryFragment newInstanceForChild(String childId) {
        DailySummaryFragment fragment = new DailySummaryFragment();
        Bundle args = new Bundle();
        args.putString("CHILD_ID", childId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The date travels as epoch milliseconds under CURRENT_DATE and is restored with Date.setTime;
     * a null date throws here at getTime.
     */
    public static DailySummaryFragment newInstanceForChildOnDate(String childId, Date selectedDate) {
        DailySummaryFragment fragment = new DailySummaryFragment();
        Bundle args = new Bundle();
        args.putString("CHILD_ID", childId);
        args.putLong("CURRENT_DATE", selectedDate.getTime());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Applies scaled sizes, margins, paddings and fonts to the header, bottom bar, date row and
     * empty-state views, and sets their localized texts; it only styles views and loads no data.
     */
    public final void InitScreen(View view)
    {
        InitParentScreen(view);

        TextView txtHeader = view.findViewById(R.id.txtHeader);
        LayoutHelper.setHeightScaled(txtHeader, 45.0f, 2);
        LayoutHelper.setTopMarginScaled(txtHeader, 2.0f, 0);
        txtHeader.setText(getString(R.string.strDailySummary));
        FontHelper.setScaledFont(txtHeader, 17.0f, 4, 2);

        LayoutHelper.setPaddingScaled(view.findViewById(R.id.rlBack), 98.0f, 1);
        // The back image gets 55 as its scaled padding input on tablets and 60 elsewhere.
        LayoutHelper.setPaddingScaled(view.findViewById(R.id.imgBack),
                ClassroomUtils.isTablet() ? 55.0f : 60.0f, 1);

        LayoutHelper.setHeightScaled(view.findViewById(R.id.llBottomContainer), 65.0f, 0);

        LayoutHelper.setPaddingScaled(view.findViewById(R.id.imgRefresh), 28.0f, 0);
        FontHelper.setScaledFont(txtRefresh, 12.0f, 1, 0);
        txtRefresh.setText(getString(R.string.strRefresh));

        LayoutHelper.setPaddingScaled(view.findViewById(R.id.imgPrevChild), 28.0f, 0);
        FontHelper.setScaledFont(view.findViewById(R.id.txtPrevChild), 12.0f, 1, 0);
        ((TextView)view.findViewById(R.id.txtPrevChild)).setText(getString(R.string.strPrevChild));

        LayoutHelper.setPaddingScaled(view.findViewById(R.id.imgNextChild), 28.0f, 0);
        FontHelper.setScaledFont(view.findViewById(R.id.txtNextChild), 12.0f, 1, 0);
        ((TextView)view.findViewById(R.id.txtNextChild)).setText(getString(R.string.strNextChild));

        // setPadding takes left, top, right, bottom, so the 16-based value pads the date row
        // horizontally and the 28-based value pads it vertically.
        int verticalPadding = LayoutHelper.scale(28.0f, 1);
        int horizontalPadding = LayoutHelper.scale(16.0f, 1);
        view.findViewById(R.id.llDate).setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        TextView tDate = view.findViewById(R.id.tDate);
        FontHelper.setScaledFont(tDate, 16.0f, 4, 4);
        tDate.setText(getString(R.string.strDate) + ":");
        FontHelper.setScaledFont(tDateData, 16.0f, 0, 4);
        LayoutHelper.setTopMarginScaled(tDateData, 2.0f, 1);

        LayoutHelper.setHeightScaled(view.findViewById(R.id.rlSeparatorDate), 1.0f, 5);

        LayoutHelper.setPaddingScaled(view.findViewById(R.id.imgEmptybox), 81.0f, 1);
        LayoutHelper.setBottomMarginScaled(view.findViewById(R.id.imgEmptybox), 25.0f, 1);

        TextView txtEmptybox = view.findViewById(R.id.txtEmptybox);
        FontHelper.setScaledFont(txtEmptybox, 17.0f, 4, 2);
        txtEmptybox.setText(getString(R.string.strNoEventsRecorded));
    }

    /**
     * Runs after every profile load. With zero or one child the prev/next bar is hidden, and
     * nothing in this fragment sets it visible again.
     */
    public final void updateScreenState(View view) {
        UpdateParentScreen(view);

        if ((childIds != null && childIds.size() <= 1)) {
            llPrevNextContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Wired to rlBack by the generated binding.
     */
    @OnClick
    public void actionBack() {
        popBackStackOrHideKeyboard();
    }

    /**
     * Opens a date picker seeded with selectedDate; any exception while showing it is only
     * printed.
     */
    @OnClick
    public void actionDate(View view) {
        DateSetCallback callback = new DateSetCallback(tDateData) {
            @Override
            public void onDateSelected(View view, DatePicker picker, int year, int month, int day) {
                try {
                    String dt = "" + day + "/" + ((month + 1)) + "/" + year;
                    selectedDate = DateUtils.parseDate(dt, "d/M/yyyy");

                    String str = DateUtils.format2(selectedDate, "EEEE, MMMM d, yyyy");
                    tDateData.setText(str);

                    // Only the events are refetched for the new day, because the profile of the
                    // same child is still current.
                    loadSummary();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        try {
            MaxDateDatePickerFragment newFragment = new MaxDateDatePickerFragment(callback, selectedDate);
            newFragment.show(getActivity().getSupportFragmentManager(), RangeDatePickerFragment.logTag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Moves forward only while a later id exists; with three ids and childIndex 2 the click does
     * nothing. Switching child reloads both the profile and the events.
     */
    @OnClick
    public void actionNextChild(View view) {
        if (childIndex < childIds.size() - 1) {
            childIndex++;
            childId = childIds.get(childIndex);

            reloadPage();
        }
    }

    @OnClick
    public void actionPrevChild(View view) {
        // Stops at the first child, so at index 0 the click is ignored.
        if (childIndex > 0) {
            childIndex--;
            childId = childIds.get(childIndex);

            reloadPage();
        }
    }

    /**
     * Refetches the profile and the events for the current child and date.
     */
    @OnClick
    public void actionRefresh(View view) {
        reloadPage();
    }

    /**
     * Second refresh control, bound to rlRefreshCenter, which behaves exactly like actionRefresh.
     */
    @OnClick
    public void actionRefreshCenter(View view) {
        actionRefresh(view);
    }

    /**
     * index is a row position and matches summaryRecords because both lists are filled in the same
     * loop. The record's type picks the screen to open; types marked No Actions, and types with no
     * branch, open nothing.
     */
    public void openSummaryItem(int index) {
        Map record = summaryRecords.get(index);
        String recordId = MapUtils.optIntStringValue(record, "id", "");

        // An empty or unrecognized type matches no branch below, so the tap is a no-op.
        String typeAlias = MapUtils.optStringValue(record, "type", "");

        if ("medication".equals(typeAlias)) {
            // No Actions
        } else if ("visual_concern".equals(typeAlias)) {
            // Visual concern and health check entries open the same report details screen for this
            // record.
            HealthCheckDetailsFragment fragment = HealthCheckDetailsFragment.newInstanceForReport(childId, profileData, recordId);
            showFragment(fragment);
        } else if ("health_check".equals(typeAlias)) {
            HealthCheckDetailsFragment fragment = HealthCheckDetailsFragment.newInstanceForReport(childId, profileData, recordId);
            showFragment(fragment);
        } else if ("attendance_classroom".equals(typeAlias)) {
            // No Actions
        } else if ("attendance_facial".equals(typeAlias)) {
            // No Actions
        } else if ("immunization".equals(typeAlias)) {
            // Opens the child's immunization profile; the record id is not passed for this type.
            ImmunizationFragment fragment = ImmunizationFragment.newInstanceForProfile(childId, profileData);
            showFragment(fragment);
        } else if ("accident".equals(typeAlias)) {
                // Accident, incident and illness reports are opened by setting the target
                // fragment's fields directly, not through arguments. Each form loads the child's
                // profile itself from childId (it holds it as a ChildShortInfo, not as this map).
                final ReportsSingleAccident fragment = new ReportsSingleAccident();
                fragment.childId = childId;
                fragment.reportId = recordId;
                showFragment(fragment);
        } else if ("incident".equals(typeAlias)) {
                final ReportsSingleIncident fragment = new ReportsSingleIncident();
                fragment.childId = childId;
            fragment.reportId = recordId;
                showFragment(fragment);
        } else if ("illness".equals(typeAlias)) {
                final ReportsSingleIllness fragment = new ReportsSingleIllness();
                fragment.childId = childId;
                fragment.reportId = recordId;
                showFragment(fragment);
        } else if ("milestone".equals(typeAlias)) {
            // Missing ids become 0 before they are turned into strings; only the indicator id is
            // handed to the screen.
            String indicatorId = "" + MapUtils.optIntegerValue(record, "indicator_id", 0);
            String categoryId = "" + MapUtils.optIntegerValue(record, "cat_id", 0);
            MilestoneBIndicatorDataFragment fragment = new MilestoneBIndicatorDataFragment();
            fragment.childId = childId;
            fragment.profileData = profileData;
            fragment.indicatorId = indicatorId;
            fragment.mileTeacherId = recordId;
            showFragment(fragment);
        } else if ("food_activity".equals(typeAlias)) {
            // The food, drink, toilet training, my day, supplies and diaper edit screens take a
            // list of children, so a one-entry list is built from childId plus the home room and
            // location ids read from the profile's details map.
            ArrayList<Map> children = new ArrayList<Map>();

            Map child = new HashMap();
            child.put("id", childId);
            Map details = MapUtils.getMapValue(profileData, "details");
            child.put("room_id", MapUtils.optIntStringValue(details, "homeRoomId", ""));
            child.put("location_id", MapUtils.optIntStringValue(details, "locationId", ""));

            children.add(child);

            DailyFoodFragment fragment = new DailyFoodFragment();
            fragment.childList = children;
            fragment.childProfile = profileData;
            fragment.date = selectedDate;
            fragment.recordId = recordId;
            showFragment(fragment);
        } else if ("drink_activity".equals(typeAlias)) {
            ArrayList<Map> children = new ArrayList<Map>();

            Map child = new HashMap();
            child.put("id", childId);
            Map details = MapUtils.getMapValue(profileData, "details");
            child.put("room_id", MapUtils.optIntStringValue(details, "homeRoomId", ""));
            child.put("location_id", MapUtils.optIntStringValue(details, "locationId", ""));

            children.add(child);

            DailyDrinkFragment fragment = new DailyDrinkFragment();
            fragment.childList = children;
            fragment.childProfile = profileData;
            fragment.selectedDate = selectedDate;
            fragment.activityId = recordId;
            showFragment(fragment);
        } else if ("toilet_training".equals(typeAlias)) {
            ArrayList<Map> children = new ArrayList<Map>();

            Map child = new HashMap();
            child.put("id", childId);
            Map details = MapUtils.getMapValue(profileData, "details");
            child.put("room_id", MapUtils.optIntStringValue(details, "homeRoomId", ""));
            child.put("location_id", MapUtils.optIntStringValue(details, "locationId", ""));

            children.add(child);

            DailyToiletTrainingFragment fragment = new DailyToiletTrainingFragment();
            fragment.childList = children;
            fragment.childProfile = profileData;
            fragment.selectedDate = selectedDate;
            fragment.activityId = recordId;
            showFragment(fragment);
        } else if ("nap_activity".equals(typeAlias)) {
            // Nap editing takes the child id and profile directly instead of a children list.
            DailyNapsEditFragment fragment = new DailyNapsEditFragment();
            fragment.childId = childId;
            fragment.profileData = profileData;
            fragment.dailyId = recordId;
            fragment.selectedDate = selectedDate;
            showFragment(fragment);
        } else if ("my_day".equals(typeAlias)) {
            ArrayList<Map> children = new ArrayList<Map>();

            Map child = new HashMap();
            child.put("id", childId);
            Map details = MapUtils.getMapValue(profileData, "details");
            child.put("room_id", MapUtils.optIntStringValue(details, "homeRoomId", ""));
            child.put("location_id", MapUtils.optIntStringValue(details, "locationId", ""));

            children.add(child);

            DailyMydayFragment fragment = new DailyMydayFragment();
            fragment.childList = children;
            fragment.childProfile = profileData;
            fragment.date = selectedDate;
            fragment.mydayId = recordId;
            showFragment(fragment);
        } else if ("supplies".equals(typeAlias)) {
            ArrayList<Map> children = new ArrayList<Map>();

            Map child = new HashMap();
            child.put("id", childId);
            Map details = MapUtils.getMapValue(profileData, "details");
            child.put("room_id", MapUtils.optIntStringValue(details, "homeRoomId", ""));
            child.put("location_id", MapUtils.optIntStringValue(details, "locationId", ""));

            children.add(child);

            DailySuppliesFragment fragment = new DailySuppliesFragment();
            fragment.children = ClassroomFragment.toChildProcessItems(children);
            fragment.date = selectedDate;
            fragment.existingRecordId = recordId;
            showFragment(fragment);
        } else if ("baby_bulletin".equals(typeAlias)) {
            // The baby bulletin opens by child and date only; no record id is passed.
            DailyBabyBulletinFragment fragment = new DailyBabyBulletinFragment();
            fragment.childId = childId;
            fragment.profileData = profileData;
            fragment.selectedDate = selectedDate;
            showFragment(fragment);
        } else if ("daily_diaper".equals(typeAlias)) {
            ArrayList<Map> children = new ArrayList<Map>();

            Map child = new HashMap();
            child.put("id", childId);
            Map details = MapUtils.getMapValue(profileData, "details");
            child.put("room_id", MapUtils.optIntStringValue(details, "homeRoomId", ""));
            child.put("location_id", MapUtils.optIntStringValue(details, "locationId", ""));

            children.add(child);

            DailyDiaperChangeFragment fragment = DailyDiaperChangeFragment.newInstance(ClassroomFragment.toChildProcessItems(children), selectedDate, recordId, null);
            showFragment(fragment);
        }
    }

    /**
     * Formats selectedDate as yyyy-MM-dd for the request and queries the inherited childId; on
     * failure an alert is shown and the current list stays as it was.
     */
    public final void loadSummary() {
        String qsDate = DateUtils.format2(selectedDate, "yyyy-MM-dd");

        ClassroomApi.getInstance().getEvents(getActivity(), qsDate, childId, new ClassroomApi.ApiCallback<ArrayList>() {
            @Override
            public void onSuccess(ArrayList results) {
                // summaryItems is cleared in place while summaryRecords is replaced. Both are
                // filled in one loop so their indexes match.
                summaryItems.clear();
                summaryRecords = new ArrayList<Map>();

                for (int i = 0; i < results.size(); i++) {
                    Map item = (Map)results.get(i);

                    String title = MapUtils.optStringValue(item, "title", "");
                    String message = MapUtils.optStringValue(item, "message", "");
                    String typeAlias = MapUtils.optStringValue(item, "type", "");
                    String timeStr = MapUtils.optStringValue(item, "time", "");

                    // Times that fail to convert to twelve-hour form are shown as received.
                    try {
                        timeStr = ClassroomUtils.toTwelveHourTimeStrict(timeStr);
                    } catch (Exception ex) {
                        // keep the unformatted time
                    }

                    // Unknown types keep 0 as the icon id but are still listed and recorded.
                    int iconResId = 0;

                    if ("medication".equals(typeAlias)) {
                        iconResId = R.mipmap.ic_common_health;
                    } else if ("visual_concern".equals(typeAlias)) {
                        // Visual concern entries share the health check icon, and their title is
                        // always replaced with "Health Check".
                        iconResId = R.mipmap.ic_health_check;
                        title = "Health Check";
                    } else if ("health_check".equals(typeAlias)) {
                        iconResId = R.mipmap.ic_health_check;
                    } else if ("attendance_classroom".equals(typeAlias)) {
                        iconResId = R.mipmap.ic_common_checkin;
                    } else if ("attendance_facial".equals(typeAlias)) {
                        iconResId = R.mipmap.ic_checkout;
                    } else if ("immunization".equals(typeAlias)) {
                        iconResId = R.mipmap.ic_immuncomplete;
                    } else if ("incident".equals(typeAlias)) {
                        iconResId = R.mipmap.ic_common_incident;
                    } else if ("illness".equals(typeAlias)) {
                        iconResId = R.mipmap.ic_common_illness;
                    } else if ("milestone".equals(typeAlias)) {
                        iconResId = R.mipmap.ic_common_milestone;
                    } else if ("accident".equals(typeAlias)) {
                        iconResId = R.mipmap.ic_common_accident;
                    } else if ("food_activity".equals(typeAlias)) {
                        iconResId = R.mipmap.ic_common_food;
                    } else if ("drink_activity".equals(typeAlias)) {
                        iconResId = R.mipmap.ic_common_drink;
                    } else if ("toilet_training".equals(typeAlias)) {
                        iconResId = R.mipmap.ic_common_toilet;
                    } else if ("nap_activity".equals(typeAlias)) {
                        iconResId = R.mipmap.ic_common_nap;
                    } else if ("my_day".equals(typeAlias)) {
                        iconResId = R.mipmap.ic_common_myday;
                    } else if ("supplies".equals(typeAlias)) {
                        iconResId = R.mipmap.ic_common_supplies;
                    } else if ("baby_bulletin".equals(typeAlias)) {
                        iconResId = R.mipmap.ic_common_babybulletin;
                    } else if ("daily_diaper".equals(typeAlias)) {
                        iconResId = R.mipmap.ic_common_diaper;
                    }

                    summaryItems.add(new DailySummaryAdapter.SummaryItem(iconResId, title, message, timeStr));
                    summaryRecords.add(item);
                }

                // Shows the empty-state box only when the day has no events.
                if (summaryItems.size() == 0) {
                    rlEmptybox.setVisibility(View.VISIBLE);
                } else {
                    rlEmptybox.setVisibility(View.GONE);
                }

                // Called only after both lists are complete, so the adapter is refreshed against
                // matched data.
                adapter.refresh();
            }

            @Override
            public void onFail(String message) {
                ClassroomUtils.showFragmentAlert(DailySummaryFragment.this, message, 1000);
            }
        });
    }

    /**
     * Binding must come before any use of the annotated fields. CHILD_ID is preferred over
     * CHILDREN_IDS, and CURRENT_DATE replaces the default of now. The list, adapter and date label
     * are set up before reloadPage starts the first fetch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_dailysummary, container, false);
        ButterKnife.bind(this, view);

        setDisableProfileView();
        selectedDate = new Date();

        childIds = new ArrayList<String>();
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("CHILD_ID")) {
                childIds.add(args.getString("CHILD_ID"));
            } else if (args.containsKey("CHILDREN_IDS")) {
                childIds.addAll(args.getStringArrayList("CHILDREN_IDS"));
            }

            if (args.containsKey("CURRENT_DATE")) {
                long timestamp = args.getLong("CURRENT_DATE");
                selectedDate.setTime(timestamp);
            }
        }

        rootView = view;
        childIndex = 0;
        // Starts at the first child, which requires the arguments to have supplied at least one
        // id; get(0) on an empty list throws.
        childId = childIds.get(0);

        InitScreen(view);

        // recycler view here
        summaryItems = new ArrayList<DailySummaryAdapter.SummaryItem>();
        adapter = new DailySummaryAdapter(this);

        // A grid with a span count of 1 lays the rows out as a single vertical column.
        listItems.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        listItems.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Zero offsets on every side, so rows sit flush with no added spacing.
                outRect.set(0, 0, 0, 0);
            }
        });

        listItems.setAdapter(adapter);

        String str = DateUtils.format2(selectedDate, "EEEE, MMMM d, yyyy");
        tDateData.setText(str);

        reloadPage();

        return view;
    }

    /**
     * Fetches the child profile first. Only on success does it store profileData, update the
     * prev/next bar and load the events, so the events always match the loaded profile. On failure
     * an alert is shown and no events are loaded.
     */
    public final void reloadPage() {
        ClassroomApi.getInstance().getChildren(getActivity(), childId, new ClassroomApi.ApiCallback<Map>() {
            @Override
            public void onSuccess(Map data) {
                profileData = data;
                updateScreenState(rootView);
                loadSummary();
            }

            @Override
            public void onFail(String message) {
                ClassroomUtils.showFragmentAlert(DailySummaryFragment.this, message, 1000);
            }
        });
    }
}
