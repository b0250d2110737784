/*
 * Lists one child's reports and lets the user filter them by type, open one, or start a new one.
 * onCreateView inflates and binds the layout, sizes it through InitScreen, and creates the empty
 * list and its adapter. It then fetches the child's profile, and only when that succeeds does it
 * refresh the parent screen and run loadReports with the current filterType. loadReports replaces
 * the shared reports list from the API and toggles the empty-state box, and openReport reads that
 * same list by position. The filter popup is a separate activity whose chosen index comes back
 * through onActivityResult and re-runs loadReports.
 */
package com.brivolin.androidClassroom.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.app.Activity;
import android.view.ViewGroup;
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
import com.brivolin.androidClassroom.adapter.ReportsSingleAdapter;
import com.brivolin.androidClassroom.popup.RadioboxPopup;

import app.parent.ui.ParentFragment;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.FontHelper;
import app.util.JsonValues;
import app.util.LayoutHelper;

import com.github.clans.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.Map;

public class ReportsSingleFragment extends ParentFragment
{
    @BindView(R.id.listContent)
    public RecyclerView listContent;
    @BindView(R.id.menu_add)
    public FloatingActionMenu menu_add;
    /**
     * Created in onCreateView from this fragment and the initial reports list; loadReports later
     * passes it each fetched list through setItems.
     */
    public ReportsSingleAdapter reportsAdapter;
    @BindView(R.id.rlEmptybox)
    public RelativeLayout rlEmptybox;
    @BindView(R.id.tFilterData)
    public TextView tFilterData;

    /**
     * Sizes and labels the header, filter row, separator, empty box and back button. It reads
     * tFilterData and menu_add, so it must run after ButterKnife.bind. InitParentScreen is called
     * part-way through, after the header text is set.
     */
    public final void InitScreen(View view) {
        final int size = LayoutHelper.scale(30.0f, 1);
        this.menu_add.setPadding(0, 0, size, size);
        final TextView textView = (TextView)view.findViewById(R.id.txtHeader);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)textView.getLayoutParams();
        layoutParams.height = LayoutHelper.scale(45.0f, 2);
        layoutParams.topMargin = LayoutHelper.scale(2.0f, 0);
        textView.setLayoutParams(layoutParams);
        textView.setText(this.getString(R.string.strReports));
        FontHelper.setScaledFont(textView, 17.0f, 4, 2);
        this.InitParentScreen(view);
        final int size2 = LayoutHelper.scale(28.0f, 1);
        final int size3 = LayoutHelper.scale(16.0f, 1);
        view.findViewById(R.id.llFilter).setPadding(size3, size2, size3, size2);
        final TextView textView2 = (TextView)view.findViewById(R.id.tFilter);
        FontHelper.setScaledFont(textView2, 18.0f, 4, 3);
        textView2.setText(this.getString(R.string.strFilter) + ":");
        FontHelper.setScaledFont(this.tFilterData, 18.0f, 0, 3);
        // The label checks use constant-first equals, so a null filterType falls through to the
        // All label.
        if ("incident".equals(this.filterType)) {
            this.tFilterData.setText(this.getString(R.string.strIncident));
        }
        else if ("accident".equals(this.filterType)) {
            this.tFilterData.setText(this.getString(R.string.strAccident));
        }
        else if ("illness".equals(this.filterType)) {
            this.tFilterData.setText(this.getString(R.string.strIllness));
        }
        else {
            this.tFilterData.setText(this.getString(R.string.strAll));
        }
        final RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams)view.findViewById(R.id.rlSeparator).getLayoutParams();
        layoutParams2.height = LayoutHelper.scale(1.0f, 5);
        view.findViewById(R.id.rlSeparator).setLayoutParams(layoutParams2);
        final LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams)view.findViewById(R.id.imgEmptybox).getLayoutParams();
        layoutParams3.width = LayoutHelper.scale(81.0f, 1);
        layoutParams3.bottomMargin = LayoutHelper.scale(25.0f, 1);
        view.findViewById(R.id.imgEmptybox).setLayoutParams(layoutParams3);
        final TextView textView3 = (TextView)view.findViewById(R.id.txtEmptybox);
        FontHelper.setScaledFont(textView3, 18.0f, 4, 3);
        textView3.setText(this.getString(R.string.strNoReportsForchild));
        final RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams)view.findViewById(R.id.rlBack).getLayoutParams();
        layoutParams4.width = LayoutHelper.scale(98.0f, 1);
        view.findViewById(R.id.rlBack).setLayoutParams(layoutParams4);
        final RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams)view.findViewById(R.id.imgBack).getLayoutParams();
        // The back icon keeps a fixed ratio to the back button's scaled width. For a button 196 px
        // wide, the icon gets 196 * 55 / 98 = 110 px on a tablet and 196 * 60 / 98 = 120 px
        // otherwise, truncated to int.
        layoutParams5.width = (int)(layoutParams4.width * (ClassroomUtils.isTablet() ? 55.0f : 60.0f) / 98.0f);
        view.findViewById(R.id.imgBack).setLayoutParams(layoutParams5);
    }
    
    /**
     * Only delegates to UpdateParentScreen; the profile callback calls it after setting
     * profileData.
     */
    public final void refreshScreen(final View view) {
        this.UpdateParentScreen(view);
    }
    
    @OnClick
    public void actionBack() {
        popBackStackOrHideKeyboard();
    }
    
    /**
     * Opens RadioboxPopup with four labels in the order All, Incident, Accident, Illness. That
     * order must match both the select indices set here and the index mapping in onActivityResult;
     * reordering one without the others picks the wrong filter.
     */
    @OnClick
    public void actionFilterBy() {
        final String[] result = { this.getString(R.string.strAll), this.getString(R.string.strIncident), this.getString(R.string.strAccident), this.getString(R.string.strIllness) };
        final Intent intent = new Intent(this.getActivity(), RadioboxPopup.class);
        // select preselects the current filter; a filterType outside the four known values puts no
        // select extra.
        if (this.filterType == null || this.filterType.equals("all")) {
            intent.putExtra("select", 0);
        }
        else if (this.filterType.equals("incident")) {
            intent.putExtra("select", 1);
        }
        else if (this.filterType.equals("accident")) {
            intent.putExtra("select", 2);
        }
        else if (this.filterType.equals("illness")) {
            intent.putExtra("select", 3);
        }
        intent.putExtra("contents", result);
        intent.putExtra("title", this.getString(R.string.strFilterReports));
        // Request code 1001 is the one onActivityResult checks for.
        this.startActivityForResult(intent, 1001);
    }
    
    /**
     * Adds three labelled buttons to menu_add, one per report type. Each click builds the matching
     * report fragment, copies childId into it without setting a report id (the form loads the profile), and
     * shows it through the host; openReport is the path that sets an id.
     */
    public void setupAddMenu(final boolean b) {
        this.menu_add.removeAllMenuButtons();
        this.menu_add.setMenuButtonColorNormal(this.getResources().getColor(R.color.colorRed));
        this.menu_add.setClosedOnTouchOutside(true);
        this.menu_add.setMenuButtonPlus(true);
        final FloatingActionButton actionMenuButton = new FloatingActionButton(this.getActivity());
        actionMenuButton.setButtonSize(FloatingActionButton.SIZE_MINI);
        actionMenuButton.setColorNormal(this.getResources().getColor(R.color.colorRed));
        actionMenuButton.setLabelText(this.getString(R.string.strIncidentReport));
        actionMenuButton.setImageResource(R.mipmap.ic_reports_incident);
        this.menu_add.addMenuButton(actionMenuButton);
        actionMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final ReportsSingleIncident fragment = new ReportsSingleIncident();
                fragment.childId = ReportsSingleFragment.this.childId;
                showFragment(fragment);
            }
        });
        final FloatingActionButton actionMenuButton2 = new FloatingActionButton(this.getActivity());
        actionMenuButton2.setButtonSize(FloatingActionButton.SIZE_MINI);
        actionMenuButton2.setColorNormal(this.getResources().getColor(R.color.colorRed));
        actionMenuButton2.setLabelText(this.getString(R.string.strAccidentReport));
        actionMenuButton2.setImageResource(R.mipmap.ic_reports_accident);
        this.menu_add.addMenuButton(actionMenuButton2);
        actionMenuButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final ReportsSingleAccident fragment = new ReportsSingleAccident();
                fragment.childId = ReportsSingleFragment.this.childId;
                showFragment(fragment);
            }
        });
        final FloatingActionButton actionMenuButton3 = new FloatingActionButton(this.getActivity());
        actionMenuButton3.setButtonSize(FloatingActionButton.SIZE_MINI);
        actionMenuButton3.setColorNormal(this.getResources().getColor(R.color.colorRed));
        actionMenuButton3.setLabelText(this.getString(R.string.strIllnessReport));
        actionMenuButton3.setImageResource(R.mipmap.ic_reports_illness);
        this.menu_add.addMenuButton(actionMenuButton3);
        actionMenuButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final ReportsSingleIllness fragment = new ReportsSingleIllness();
                fragment.childId = ReportsSingleFragment.this.childId;
                showFragment(fragment);
            }
        });
    }
    
    /**
     * reports is the list read by openReport and replaced by loadReports. filterType holds the
     * last filter passed to loadReports and is read by InitScreen, actionFilterBy and the profile
     * callback in onCreateView.
     */
    public ArrayList reports;
    public String filterType;
    
    /**
     * Clears the current list, stores and labels the filter, then asks ClassroomApi for this
     * child's reports of that type. On success the field is replaced with the returned list. The
     * empty box is shown when the size is 0 (View.VISIBLE) and hidden otherwise (View.GONE), and
     * the adapter receives the new list. On failure an alert is shown with code 1000, and the
     * field keeps the cleared list.
     */
    public final void loadReports(final String filterType) {
        this.reports.clear();
        this.reportsAdapter.setItems(this.reports);
        this.filterType = filterType;
        if ("incident".equals(this.filterType)) {
            this.tFilterData.setText(this.getString(R.string.strIncident));
        }
        else if ("accident".equals(this.filterType)) {
            this.tFilterData.setText(this.getString(R.string.strAccident));
        }
        else if ("illness".equals(this.filterType)) {
            this.tFilterData.setText(this.getString(R.string.strIllness));
        }
        else {
            this.tFilterData.setText(this.getString(R.string.strAll));
        }
        ClassroomApi.getInstance().getReportChildType(this.getActivity(), this.filterType, this.childId, "4", new ClassroomApi.ApiCallback<ArrayList>() {
            @Override
            public void onSuccess(final ArrayList reports) {
                // The returned list is assigned rather than copied into the old one, so the field
                // stops being the list handed to the adapter at creation; setItems below keeps the
                // adapter on the same list openReport reads.
                ReportsSingleFragment.this.reports = reports;
                if (ReportsSingleFragment.this.reports.size() == 0) {
                    ReportsSingleFragment.this.rlEmptybox.setVisibility(View.VISIBLE);
                }
                else {
                    ReportsSingleFragment.this.rlEmptybox.setVisibility(View.GONE);
                }
                ReportsSingleFragment.this.reportsAdapter.setItems(ReportsSingleFragment.this.reports);
            }
            @Override
            public void onFail(final String text) {
                ClassroomUtils.showFragmentAlert(ReportsSingleFragment.this, text, 1000);
            }
        });
    }
    
    /**
     * position indexes the current reports list, so it must come from the adapter built on that
     * list. The entry's type picks the fragment, and its numeric id, defaulting to 0, becomes the
     * string id field. A type other than incident, accident or illness opens nothing.
     */
    public void openReport(final int position) {
        final Map map = (Map)this.reports.get(position);
        final int optIntegerValue = JsonValues.optIntegerValue(map, "id", 0);
        final String optStringValue = JsonValues.optStringValue(map, "type", "");
        if ("incident".equals(optStringValue)) {
            final ReportsSingleIncident fragment = new ReportsSingleIncident();
            fragment.childId = this.childId;
            // Each report form loads the child's profile itself from childId, and reads the
            // report to edit from reportId.
            fragment.reportId = "" + optIntegerValue;
            showFragment(fragment);
        }
        else if ("accident".equals(optStringValue)) {
            final ReportsSingleAccident fragment2 = new ReportsSingleAccident();
            fragment2.childId = this.childId;
            fragment2.reportId = "" + optIntegerValue;
            showFragment(fragment2);
        }
        else if ("illness".equals(optStringValue)) {
            final ReportsSingleIllness fragment3 = new ReportsSingleIllness();
            fragment3.childId = this.childId;
            fragment3.reportId = "" + optIntegerValue;
            showFragment(fragment3);
        }
    }
    
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The filter popup returns the index of the chosen entry in "contents"
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            final int intExtra = intent.getIntExtra("index", 0);
            if (intExtra != 0) {
                if (intExtra != 1) {
                    if (intExtra != 2) {
                        if (intExtra == 3) {
                            this.loadReports("illness");
                        }
                    }
                    else {
                        this.loadReports("accident");
                    }
                }
                else {
                    this.loadReports("incident");
                }
            }
            else {
                this.loadReports("all");
            }
        }
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_reports_single, viewGroup, false);
        ButterKnife.bind(this, inflate);
        this.InitScreen(inflate);
        // The empty box starts visible and stays so until a load returns at least one report.
        this.rlEmptybox.setVisibility(View.VISIBLE);
        // The profile is fetched first. Its success callback stores profileData, refreshes the
        // parent screen and only then loads reports, so reports are never requested here if this
        // call fails.
        ClassroomApi.getInstance().getChildren(this.getActivity(), this.childId, new ClassroomApi.ApiCallback<Map>() {
            @Override
            public void onSuccess(final Map profileData) {
                ReportsSingleFragment.this.profileData = profileData;
                ReportsSingleFragment.this.refreshScreen(inflate);
                ReportsSingleFragment.this.loadReports(ReportsSingleFragment.this.filterType);
            }
            @Override
            public void onFail(final String s) {
                ClassroomUtils.showFragmentAlert(ReportsSingleFragment.this, s, 1000);
            }
        });
        this.listContent.setLayoutManager(new GridLayoutManager(this.getActivity(), 1));
        // The decoration zeroes every item's offsets, so rows sit edge to edge.
        this.listContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(final Rect rect, final View view, final RecyclerView recyclerView, final RecyclerView.State state) {
                rect.set(0, 0, 0, 0);
            }
        });
        // reports and the adapter are created here because loadReports starts by clearing reports,
        // so the field must exist before the profile callback calls it.
        this.reports = new ArrayList();
        this.reportsAdapter = new ReportsSingleAdapter(this, this.reports);
        this.listContent.setAdapter(this.reportsAdapter);
        this.menu_add.setClosedOnTouchOutside(true);
        this.menu_add.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(final boolean opened) {
            }
        });
        this.menu_add.setOnMenuCloseOutsideListener(new FloatingActionMenu.OnMenuCloseOutsideListener() {
            @Override
            public void onMenuCloseOutside() {
            }
        });
        this.menu_add.close(true);
        // The add menu is built once per view creation, after its listeners are set.
        this.setupAddMenu(false);
        return inflate;
    }
}
