/*
 * Shows the checklist items of one group for one chosen day and lets the user step the day back,
 * step it forward within a limit, or pick it from a date picker. The `date` field is the shared
 * state: every navigation action changes it, rewrites txtDate in the "EEE, MMM dd/yy" form and
 * calls reloadPage. reloadPage fetches items for that day, the group id and the current location,
 * and hands them to the adapter. onCreateView must run first, because it defaults the date, builds
 * the list and adapter, and then starts the first load.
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
import com.brivolin.androidClassroom.adapter.ChecklistsDetailAdapter;

import app.parent.ui.BaseParentFragment;
import pickers.DateSetCallback;
import pickers.MaxDateDatePickerFragment;
import pickers.RangeDatePickerFragment;
import app.util.AppState;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.DateUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ChecklistsDetailFragment extends BaseParentFragment {
    @BindView(R.id.listContent)
    public RecyclerView listContent;
    @BindView(R.id.txtDate)
    public TextView txtDate;

    /**
     * Raw list of row data; reloadPage replaces it wholesale with each result, and an empty list
     * takes the place of a null result.
     */
    public ArrayList items;
    public ChecklistsDetailAdapter adapter;

    /**
     * Group whose items are fetched; the opener sets it before the fragment is shown, and every
     * request sends it unchanged.
     */
    public String groupId;
    public String groupName;
    /**
     * Day being viewed; null on entry means the present moment, and every action that changes it
     * also refreshes txtDate and the list.
     */
    public Date date;

    /**
     * Sizes the header, back button, date row and arrows through LayoutHelper, then shows the
     * current date; it reads txtDate, so ButterKnife binding must already have run.
     */
    public final void InitScreen(View view) {
        // header
        LinearLayout.LayoutParams headerLP = (LinearLayout.LayoutParams)view.findViewById(R.id.rlHeader).getLayoutParams();
        headerLP.height = LayoutHelper.scale(45.f, 2);
        headerLP.topMargin = LayoutHelper.scale(2.f, 0);
        view.findViewById(R.id.rlHeader).setLayoutParams(headerLP);
        TextView txtHeader = (TextView)view.findViewById(R.id.txtHeader);
        txtHeader.setText(getString(R.string.strChecklists));
        FontHelper.setScaledFont(txtHeader, 17.f, 4, 2);

        RelativeLayout.LayoutParams backLP = (RelativeLayout.LayoutParams)view.findViewById(R.id.rlBack).getLayoutParams();
        backLP.width = LayoutHelper.scale(98.f, 1);
        view.findViewById(R.id.rlBack).setLayoutParams(backLP);

        RelativeLayout.LayoutParams backImageLP = (RelativeLayout.LayoutParams)view.findViewById(R.id.imgBack).getLayoutParams();
        // The back icon keeps a fixed share of the back area: 55/98 of it on tablets and 60/98
        // otherwise, so a 196-pixel area gives 110 or 120 pixels; the int cast drops any fraction.
        backImageLP.width = (int)(backLP.width * (ClassroomUtils.isTablet() ? 55.f : 60.f) / 98.f);
        view.findViewById(R.id.imgBack).setLayoutParams(backImageLP);

        // date header
        RelativeLayout.LayoutParams dateHeaderLP = (RelativeLayout.LayoutParams)view.findViewById(R.id.rlDateHeader).getLayoutParams();
        dateHeaderLP.height = LayoutHelper.scale(80.f, 1);
        view.findViewById(R.id.rlDateHeader).setLayoutParams(dateHeaderLP);

        RelativeLayout.LayoutParams leftArrowLP = (RelativeLayout.LayoutParams)view.findViewById(R.id.imgLeftArrow).getLayoutParams();
        leftArrowLP.width = LayoutHelper.scale(28.f, 1);
        // The arrows are square; the right arrow below copies these sizes and mirrors the gap so
        // both sides match.
        leftArrowLP.height = leftArrowLP.width;
        leftArrowLP.rightMargin = LayoutHelper.scale(15.f, 1);
        view.findViewById(R.id.imgLeftArrow).setLayoutParams(leftArrowLP);

        RelativeLayout.LayoutParams rightArrowLP = (RelativeLayout.LayoutParams)view.findViewById(R.id.imgRightArrow).getLayoutParams();
        rightArrowLP.width = leftArrowLP.width;
        rightArrowLP.height = leftArrowLP.width;
        rightArrowLP.leftMargin = leftArrowLP.rightMargin;
        view.findViewById(R.id.imgRightArrow).setLayoutParams(rightArrowLP);

        RelativeLayout.LayoutParams dateLP = (RelativeLayout.LayoutParams)txtDate.getLayoutParams();
        dateLP.width = LayoutHelper.scale(198.f, 1);
        dateLP.height = LayoutHelper.scale(46.f, 1);
        txtDate.setLayoutParams(dateLP);

        String dateString = DateUtils.format2(date, "EEE, MMM dd/yy");
        txtDate.setText(dateString);
    }

    @OnClick
    public void actionBack() {
        popBackStackOrHideKeyboard();
    }

    @OnClick
    public void actionDatePicker() {
        // The callback owns the date change and runs only after the user confirms a day in the
        // picker.
        DateSetCallback onDateSet = new DateSetCallback(txtDate) {
            @Override
            public void onDateSelected(View view, DatePicker datePicker, int year, int month, int day) {
                try {
                    // DatePicker months count from 0, so 1 is added: month 0 and day 5 give
                    // "-1-5", which matches the single-letter M and d in the pattern below.
                    String strDate = year + "-" + (month + 1) + "-" + day;

                    date = DateUtils.parseDate(strDate, "yyyy-M-d");

                    String pickupdate = DateUtils.format2(date, "EEE, MMM dd/yy");
                    txtDate.setText(pickupdate);

                    reloadPage();
                }
                catch(Exception ex) {
                    // A parse failure is only logged; date, the label and the list then all keep
                    // their previous values.
                    ex.printStackTrace();
                }
            }
        };

        try {
            // The picker opens on the current date; if building or showing it fails, the failure
            // is logged and the screen stays as it is.
            MaxDateDatePickerFragment newFragment = new MaxDateDatePickerFragment(onDateSet, date);
            newFragment.show(getActivity().getSupportFragmentManager(), RangeDatePickerFragment.logTag);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick
    public void actionTomorrow() {
        Date today = new Date();
        DateUtils.setHour(today, 0);
        DateUtils.setMinute(today, 0);
        DateUtils.setSecond(today, 0);
        // Moves forward one day only while the viewed date is before the computed today value;
        // otherwise the tap changes nothing and sends no request.
        if(date.before(today)) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Calendar.add rolls over month and year ends, so the last day of a month moves to the
            // first day of the next.
            cal.add(Calendar.DATE, 1);
            date = cal.getTime();
            String pickupdate = DateUtils.format2(date, "EEE, MMM dd/yy");
            txtDate.setText(pickupdate);

            reloadPage();
        }
    }

    @OnClick
    public void actionYesterday() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // There is no lower bound: the user can step back one day per tap without limit, and each
        // tap sends a fresh request.
        cal.add(Calendar.DATE, -1);
        date = cal.getTime();
        String pickupdate = DateUtils.format2(date, "EEE, MMM dd/yy");
        txtDate.setText(pickupdate);

        reloadPage();
    }

    /**
     * Hands the checklist id, the viewed date and the row's completion date (empty while open) to
     * a new edit screen, so it works on the same day shown here.
     */
    public void openChecklistEdit(int checklistId, String finalizedAt) {
        ChecklistEditFragment checklistEditFragment = new ChecklistEditFragment();
        checklistEditFragment.finalizedAt = finalizedAt;
        checklistEditFragment.selectedDate = date;
        checklistEditFragment.checklistId = checklistId;
        showFragment(checklistEditFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checklists_detail, container, false);
        ButterKnife.bind(this, view);

        // Keeps a date set by the opener; ChecklistsFragment sets none, so entering from there
        // starts on the present moment.
        if(date == null)
            date = new Date();
        items = new ArrayList();

        InitScreen(view);

        // One span makes the grid a single-column list; the decoration below adds no spacing
        // between rows.
        listContent.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        listContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 0);
            }
        });
        // The adapter must exist before reloadPage, because the load callback passes its results
        // straight to it.
        adapter = new ChecklistsDetailAdapter(this, items);
        listContent.setAdapter(adapter);

        reloadPage();

        return view;
    }

    public void reloadPage() {
        String locationId = AppState.getInstance().getCurrentLocationId();
        String strDate = DateUtils.format2(date, "yyyy-MM-dd");
        // Requests are keyed by the day in yyyy-MM-dd form, the group id and the current location;
        // only a success updates the screen.
        ClassroomApi.getInstance().getChecklistItems(getActivity(), strDate, groupId, locationId, new ClassroomApi.ApiCallback<ArrayList>() {
            @Override
            public void onSuccess(ArrayList list) {
                items = list;

                if (items == null)
                    items = new ArrayList();

                adapter.setItems(items);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }
}
