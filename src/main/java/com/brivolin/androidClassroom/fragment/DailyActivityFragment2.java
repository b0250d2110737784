/*
 * Screen that lists the current room's daily activity for the day it was opened. onCreateView
 * inflates the layout and checks every required child view. It wraps them in a
 * DailyActivityBinding, applies scaled sizes, margins and texts, and connects a single-column
 * RecyclerView to a MultiTypeAdapter that shares the items list. It then shows the offline popup
 * if needed and calls reloadPage, which requests the day's activities and sends the reply to
 * ResultCallback in mode 8. onViewCreated shows serviceRl1 only when there is more than one
 * back-stack entry, and onDestroyView drops the binding.
 */
package com.brivolin.androidClassroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.AppHelper;
import app.api.FontManager;
import app.binding.DailyActivityBinding;
import app.dispatch.DispatchHandler;
import app.util.ViewFinder;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.adapter.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.Date;
import app.util.LayoutHelper;

public class DailyActivityFragment2 extends NetworkAwareFragment {


    /**
     * pageSize is final, so this constructor is its only assignment and every instance uses 1000.
     */
    public DailyActivityFragment2() {
        pageSize = 1000;
    }

    public final int pageSize;

    /**
     * Set to the current moment each time the view is created; the title and the request in
     * reloadPage both format this value.
     */
    public Date selectedDate;

    /**
     * The adapter's data field is set to the same list object as items, so the adapter's rows are
     * whatever items holds.
     */
    public MultiTypeAdapter adapter;

    public ArrayList items;

    /**
     * Valid only between onCreateView and onDestroyView; onViewCreated dereferences it without a
     * null check.
     */
    public DailyActivityBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_activity, container, false);
        // Each required child view is looked up in turn; the id of the first missing one is reported
        int id = R.id.imgBack;
        ImageView imgBack = (ImageView) ViewFinder.findChildViewById(view, R.id.imgBack);
        if (imgBack != null) {
            id = R.id.listContent;
            RecyclerView listContent = (RecyclerView) ViewFinder.findChildViewById(view, R.id.listContent);
            if (listContent != null) {
                id = R.id.llDownArrow;
                LinearLayout llDownArrow = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llDownArrow);
                if (llDownArrow != null) {
                    id = R.id.rlBack;
                    RelativeLayout rlBack = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlBack);
                    if (rlBack != null) {
                        id = R.id.rlEmptybox;
                        RelativeLayout rlEmptybox = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlEmptybox);
                        if (rlEmptybox != null) {
                            id = R.id.rlHeader;
                            RelativeLayout rlHeader = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlHeader);
                            if (rlHeader != null) {
                                id = R.id.txtEmptySelect;
                                TextView txtEmptySelect = (TextView) ViewFinder.findChildViewById(view, R.id.txtEmptySelect);
                                if (txtEmptySelect != null) {
                                    id = R.id.txtHeader;
                                    TextView txtHeader = (TextView) ViewFinder.findChildViewById(view, R.id.txtHeader);
                                    if (txtHeader != null) {
                                        id = R.id.txtNoChildren;
                                        TextView txtNoChildren = (TextView) ViewFinder.findChildViewById(view, R.id.txtNoChildren);
                                        if (txtNoChildren != null) {
                                            id = R.id.txtToRecord;
                                            TextView txtToRecord = (TextView) ViewFinder.findChildViewById(view, R.id.txtToRecord);
                                            if (txtToRecord != null) {
                                                // The cast requires the layout's root to be a
                                                // LinearLayout.
                                                LinearLayout root = (LinearLayout) view;
                                                binding = new DailyActivityBinding(root, imgBack, listContent, llDownArrow, rlBack,
                                                        rlEmptybox, rlHeader, txtEmptySelect, txtHeader, txtNoChildren, txtToRecord, 0);

                                                selectedDate = new Date();

                                                // The header uses a height of 45 with mode 2 and a
                                                // top margin of 2 with mode 0, the same values
                                                // ImmunizationDetailFragment gives its header.
                                                LayoutHelper.setHeightScaled(binding.serviceRl3, 45.0f, 2);
                                                LayoutHelper.setTopMarginScaled(binding.serviceRl3, 2.0f, 0);

                                                // The title is the daily-activity text followed by
                                                // the date as two-digit month, day and year
                                                // separated by slashes.
                                                binding.serviceTitleTv1.setText(getString(R.string.strDailyActivity) + " - " + app.util.DateFormatter.format("MM/dd/yy", selectedDate));
                                                FontManager.setScaledTextSize(binding.serviceTitleTv1, 17.0f, 2);

                                                LayoutHelper.setWidthScaled(binding.serviceRl1, 98.0f, 1);

                                                // Tablets get the smaller base width, 55 instead of
                                                // 60.
                                                if (AppHelper.isTablet()) {
                                                    LayoutHelper.setWidthScaled(binding.noServiceItemIv, 55.0f, 1);
                                                } else {
                                                    LayoutHelper.setWidthScaled(binding.noServiceItemIv, 60.0f, 1);
                                                }

                                                FontManager.setScaledTextSize(binding.serviceTitleTv2, 17, 2);
                                                binding.serviceTitleTv2.setText(getString(R.string.strNoChildrenWithActivityEntries));
                                                LayoutHelper.setBottomMarginScaled(binding.serviceTitleTv2, 31, 1);

                                                FontManager.setScaledTextSize(binding.serviceTitleTv3, 17, 2);
                                                binding.serviceTitleTv3.setText(getString(R.string.strTorecordDailyActivity));
                                                LayoutHelper.setTopMarginScaled(binding.serviceTitleTv3, 35f, 1);
                                                LayoutHelper.setBottomMarginScaled(binding.serviceTitleTv3, 18f, 1);

                                                FontManager.setScaledTextSize(binding.serviceTitleTv, 17, 2);
                                                binding.serviceTitleTv.setText(getString(R.string.strSelectDailyActivityFrombubblemenu));
                                                LayoutHelper.setTopMarginScaled(binding.serviceTitleTv, 34f, 1);
                                                LayoutHelper.setBottomMarginScaled(binding.serviceTitleTv, 16f, 1);

                                                LayoutHelper.setTopMarginScaled(binding.serviceRecyclerViewLl, 34f, 1);

                                                binding.serviceRl1.setOnClickListener(
                                                        new MainActivityNavListener(this, 0)
                                                );

                                                // A span count of 1 makes the grid a single column.
                                                binding.serviceRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));

                                                binding.serviceRecyclerView.addItemDecoration(new
                                                        ZeroOffsetItemDecoration(
                                                                6
                                                        )
                                                );

                                                // The list starts empty, so no rows show until
                                                // something fills items.
                                                items = new ArrayList();

                                                adapter = new MultiTypeAdapter(3);
                                                adapter.fragment = this;
                                                adapter.data = items;

                                                binding.serviceRecyclerView.setAdapter(adapter);

                                                binding.serviceRl2.setVisibility(View.GONE);

                                                // Clicks on serviceRl1 go to MainActivityNavListener
                                                // with mode 1.
                                                binding.serviceRl1.setOnClickListener(new MainActivityNavListener(this, 1));

                                                // The offline popup comes first; reloadPage then
                                                // returns at once when there is no network, so the
                                                // list stays empty while offline.
                                                showErrorPopupIfOffline();
                                                reloadPage();

                                                // rootView is the inflated layout, now with its
                                                // children configured.
                                                return binding.rootView;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the first id that was not
        // found, and the fragment fails with a NullPointerException instead of returning a view.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the destroyed views be released, and the next onCreateView
        // builds a new one.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Without a main activity the layout's own visibility stays. Otherwise serviceRl1 shows
        // only when the back stack holds more than one entry, so 2 entries show it and 1 hides it.
        if (getMainActivity() != null) {
            if (getMainActivity().getSupportFragmentManager().getBackStackEntryCount() > 1)
                binding.serviceRl1.setVisibility(View.VISIBLE);
            else
                binding.serviceRl1.setVisibility(View.GONE);
        }

        // Insets applied to the list go to a DispatchHandler created with 22.
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(binding.serviceRecyclerView, new DispatchHandler(22));
    }

    /**
     * Does nothing when offline. Otherwise it requests the selected day's activity as yyyy-MM-dd
     * for the current room, and ResultCallback in mode 8 handles the reply.
     */
    public final void reloadPage() {
        // Checked first, so when offline no request is sent.
        if (!isNetworkAvailable())
            return;

        String userKey = getMAppGlobal().getUserKey();
        // The day is sent as zero-padded year-month-day, which drops the time of day held in
        // selectedDate.
        String date = app.util.DateFormatter.format("yyyy-MM-dd", selectedDate);

        ResultCallback callback = new ResultCallback(this, 8);

        // The request carries the activity, the formatted day and the current room id, and its
        // reply goes to the mode 8 callback.
        getApi().loadRoomActivities(getActivity(), "0", date, getMAppGlobal().getCurrentRoomId(), callback);
    }
}
