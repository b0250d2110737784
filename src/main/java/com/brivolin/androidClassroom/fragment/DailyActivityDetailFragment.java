/*
 * Shows, for one date and one daily activity type, a list held by a DetailAdapter, together with
 * header and empty-state texts. Callers must set date and activityType before the view is created,
 * because onCreateView puts the formatted date in the title and picks the colour from the type,
 * and reloadPage sends both in its request. onCreateView binds the layout's views, sizes them
 * through LayoutHelper, gives the adapter an empty children list and starts a load. The binding is
 * valid from onCreateView until onDestroyView clears it.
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

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.adapter.DetailAdapter;

import app.binding.DailyActivityBinding;
import app.util.DateFormatter;
import app.dispatch.DispatchHandler;
import app.api.AppHelper;
import app.api.FontManager;
import app.util.ViewFinder;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Date;
import app.util.LayoutHelper;

public class DailyActivityDetailFragment extends NetworkAwareFragment {
    /**
     * Must be set before the view is created; it is formatted as MM/dd/yy for the title and
     * yyyy-MM-dd for the request.
     */
    public Date date;
    /**
     * Non-null only between a successful onCreateView and onDestroyView.
     */
    public DailyActivityBinding binding;
    public DetailAdapter adapter;
    /**
     * Picked from activityType in onCreateView and also used as the adapter's border colour; it
     * keeps its earlier value, 0 at first, when the type matches no case.
     */
    public int activityColor;
    /**
     * Chooses the title text and colour and is sent as a string in reloadPage.
     */
    public int activityType;
    /**
     * Raw list given to the adapter as its items; a fresh empty list is made on every
     * onCreateView.
     */
    public ArrayList children;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, since the fragment system adds the returned
        // view itself.
        View root = inflater.inflate(R.layout.fragment_dailyactivity_detail, container, false);
        // id of the first required view that is missing
        int id;
        // Required views are looked up in a fixed order; the first one missing stores its id and
        // skips the rest of the nesting, reaching the throw at the end.
        ImageView imgBack = (ImageView) ViewFinder.findChildViewById(root, R.id.imgBack);
        if (imgBack == null) {
            id = R.id.imgBack;
        } else {
            RecyclerView listChildren = (RecyclerView) ViewFinder.findChildViewById(root, R.id.listChildren);
            if (listChildren == null) {
                id = R.id.listChildren;
            } else {
                LinearLayout llDownArrow = (LinearLayout) ViewFinder.findChildViewById(root, R.id.llDownArrow);
                if (llDownArrow == null) {
                    id = R.id.llDownArrow;
                } else {
                    RelativeLayout rlBack = (RelativeLayout) ViewFinder.findChildViewById(root, R.id.rlBack);
                    if (rlBack == null) {
                        id = R.id.rlBack;
                    } else {
                        RelativeLayout rlEmptybox = (RelativeLayout) ViewFinder.findChildViewById(root, R.id.rlEmptybox);
                        if (rlEmptybox == null) {
                            id = R.id.rlEmptybox;
                        } else {
                            RelativeLayout rlHeader = (RelativeLayout) ViewFinder.findChildViewById(root, R.id.rlHeader);
                            if (rlHeader == null) {
                                id = R.id.rlHeader;
                            } else {
                                TextView txtEmptySelect = (TextView) ViewFinder.findChildViewById(root, R.id.txtEmptySelect);
                                if (txtEmptySelect == null) {
                                    id = R.id.txtEmptySelect;
                                } else {
                                    TextView txtHeader = (TextView) ViewFinder.findChildViewById(root, R.id.txtHeader);
                                    if (txtHeader == null) {
                                        id = R.id.txtHeader;
                                    } else {
                                        TextView txtNoChildren = (TextView) ViewFinder.findChildViewById(root, R.id.txtNoChildren);
                                        if (txtNoChildren == null) {
                                            id = R.id.txtNoChildren;
                                        } else {
                                            TextView txtToRecord = (TextView) ViewFinder.findChildViewById(root, R.id.txtToRecord);
                                            if (txtToRecord == null) {
                                                id = R.id.txtToRecord;
                                            } else {

                                                // Reached only when all ten views were found; the
                                                // root is cast to LinearLayout, so the layout's top
                                                // element must be one.
                                                binding = new DailyActivityBinding((LinearLayout) root,
                                                        imgBack, listChildren, llDownArrow, rlBack, rlEmptybox,
                                                        rlHeader, txtEmptySelect, txtHeader, txtNoChildren, txtToRecord, 1);

                                                // The header's height and top margin are scaled
                                                // through LayoutHelper.toPx before the colour and title are
                                                // set.
                                                LinearLayout.LayoutParams headerLayoutParams = (LinearLayout.LayoutParams) rlHeader.getLayoutParams();
                                                headerLayoutParams.height = LayoutHelper.toPx(2, 45f);
                                                headerLayoutParams.topMargin = LayoutHelper.toPx(0, 2f);
                                                binding.serviceRl3.setLayoutParams(headerLayoutParams);

                                                FontManager.setTextSize(binding.serviceTitleTv1, 17f, 2);
                                                // The title date has two-digit month, day and year
                                                // separated by slashes.
                                                String dateString = DateFormatter.format("MM/dd/yy", date);

                                                // Types 1, 2 and 10 add a second activities string
                                                // and share colorBlue1, 3 and 9 share colorGreen,
                                                // and a type with no case, such as 6, leaves both
                                                // the title and activityColor untouched.
                                                switch (activityType) {
                                                    case 9:
                                                        binding.serviceTitleTv1.setText(this.getString(R.string.strDiaperChange) + " - " + dateString);
                                                        this.activityColor = this.getResources().getColor(R.color.colorGreen);
                                                        break;
                                                    case 4:
                                                        binding.serviceTitleTv1.setText(this.getString(R.string.strNap) + " - " + dateString);
                                                        this.activityColor = this.getResources().getColor(R.color.colorPurple);
                                                        break;
                                                    case 3:
                                                        binding.serviceTitleTv1.setText(this.getString(R.string.strToiletTraining) + " - " + dateString);
                                                        this.activityColor = this.getResources().getColor(R.color.colorGreen);
                                                        break;
                                                    case 5:
                                                        binding.serviceTitleTv1.setText(this.getString(R.string.strSupplies) + " - " + dateString);
                                                        this.activityColor = this.getResources().getColor(R.color.colorYellow);
                                                        break;
                                                    case 10:
                                                        binding.serviceTitleTv1.setText(this.getString(R.string.strMeal) + " " + this.getString(R.string.strActivities) + " - " + dateString);
                                                        this.activityColor = this.getResources().getColor(R.color.colorBlue1);
                                                        break;
                                                    case 1:
                                                        binding.serviceTitleTv1.setText(this.getString(R.string.strFood) + " " + this.getString(R.string.strActivities) + " - " + dateString);
                                                        this.activityColor = this.getResources().getColor(R.color.colorBlue1);
                                                        break;
                                                    case 2:
                                                        binding.serviceTitleTv1.setText(this.getString(R.string.strDrink) + " " + this.getString(R.string.strActivities) + " - " + dateString);
                                                        this.activityColor = this.getResources().getColor(R.color.colorBlue1);
                                                        break;
                                                    case 7:
                                                        binding.serviceTitleTv1.setText(this.getString(R.string.strMyDay) + " - " + dateString);
                                                        this.activityColor = this.getResources().getColor(R.color.colorPurple1);
                                                        break;
                                                    case 8:
                                                        binding.serviceTitleTv1.setText(this.getString(R.string.strBabyBulletin) + " - " + dateString);
                                                        this.activityColor = this.getResources().getColor(R.color.colorPurple2);
                                                        break;
                                                }

                                                // Applied after the switch so the header background
                                                // takes the colour chosen above, or the unchanged
                                                // value for an unlisted type.
                                                binding.serviceRl3.setBackgroundColor(this.activityColor);

                                                RelativeLayout.LayoutParams childLayoutParams = (RelativeLayout.LayoutParams) binding.serviceRl1.getLayoutParams();
                                                childLayoutParams.width = LayoutHelper.toPx(1, 98f);
                                                binding.serviceRl1.setLayoutParams(childLayoutParams);

                                                RelativeLayout.LayoutParams childImageLayoutParams = (RelativeLayout.LayoutParams) binding.noServiceItemIv.getLayoutParams();
                                                // deviceWidth is only a 0 or 1 flag taken from
                                                // isTablet.
                                                int deviceWidth = AppHelper.isTablet() ? 1 : 0;
                                                float deviceMultiplier = deviceWidth != 0 ? 55f : 60f;
                                                // The image width is a share of the row width, 55/98
                                                // on tablets and 60/98 otherwise, computed in float
                                                // and truncated; a 196px row gives 110px on a tablet
                                                // and 120px otherwise.
                                                childImageLayoutParams.width = (int) (childLayoutParams.width * deviceMultiplier / 98f);
                                                binding.noServiceItemIv.setLayoutParams(childImageLayoutParams);

                                                FontManager.setTextSize(binding.serviceTitleTv2, 17f, 2);
                                                binding.serviceTitleTv2.setText(getString(R.string.strNoChildrenWithThisActivityType));

                                                LinearLayout.LayoutParams detailTextLayoutParams = (LinearLayout.LayoutParams) binding.serviceTitleTv2.getLayoutParams();
                                                detailTextLayoutParams.bottomMargin = LayoutHelper.toPx(1, 31f);
                                                binding.serviceTitleTv2.setLayoutParams(detailTextLayoutParams);

                                                FontManager.setTextSize(binding.serviceTitleTv3, 17f, 2);
                                                binding.serviceTitleTv3.setText(getString(R.string.strTorecordDailyActivity));

                                                LinearLayout.LayoutParams footerTextLayoutParams = (LinearLayout.LayoutParams) binding.serviceTitleTv3.getLayoutParams();
                                                footerTextLayoutParams.topMargin = LayoutHelper.toPx(1, 35f);
                                                footerTextLayoutParams.bottomMargin = LayoutHelper.toPx(1, 18f);
                                                binding.serviceTitleTv3.setLayoutParams(footerTextLayoutParams);

                                                FontManager.setTextSize(binding.serviceTitleTv, 17f, 2);
                                                binding.serviceTitleTv.setText(getString(R.string.strSelectDailyActivityFrombubblemenu));

                                                LinearLayout.LayoutParams titleTextLayoutParams = (LinearLayout.LayoutParams) binding.serviceTitleTv.getLayoutParams();
                                                titleTextLayoutParams.topMargin = LayoutHelper.toPx(1, 34f);
                                                titleTextLayoutParams.bottomMargin = LayoutHelper.toPx(1, 16f);
                                                binding.serviceTitleTv.setLayoutParams(titleTextLayoutParams);

                                                LinearLayout.LayoutParams listLayoutParams = (LinearLayout.LayoutParams) binding.serviceRecyclerViewLl.getLayoutParams();
                                                listLayoutParams.topMargin = LayoutHelper.toPx(1, 34f);
                                                binding.serviceRecyclerViewLl.setLayoutParams(listLayoutParams);

                                                binding.serviceRl1.setOnClickListener(new SettingsRowClickListener(this, 2));

                                                // A grid with a single span lays the items out in
                                                // one column.
                                                binding.serviceRecyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 1));
                                                binding.serviceRecyclerView.addItemDecoration(new ZeroOffsetItemDecoration(5));

                                                // adapter.items receives this same list object, and
                                                // borderColor is read here, after the switch has
                                                // chosen activityColor.
                                                this.children = new ArrayList();
                                                adapter = new DetailAdapter(0);
                                                adapter.fragment = this;
                                                adapter.borderColor = this.activityColor;
                                                adapter.items = this.children;
                                                binding.serviceRecyclerView.setAdapter(adapter);

                                                binding.serviceRl2.setVisibility(View.VISIBLE);

                                                // The offline popup comes first; reloadPage then
                                                // returns early without network, so the list stays
                                                // empty.
                                                this.showErrorPopupIfOffline();
                                                this.reloadPage();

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

        // getResourceName turns the numeric id into its resource name so the exception names the
        // missing view.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                + missingId);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // From here until the next onCreateView the binding is null, so any code touching it must
        // check first.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Dereferences binding without a check, so this relies on onCreateView having returned
        // normally.
        ViewCompat.setOnApplyWindowInsetsListener(binding.serviceRecyclerView, new DispatchHandler(21));
    }

    public final void reloadPage() {
        // Without network no request is sent and whatever the list holds stays as it is.
        if (!isNetworkAvailable()) {
            return;
        }

        String jwt = getMAppGlobal().getJwt();
        // The request date uses the yyyy-MM-dd form, unlike the title's MM/dd/yy.
        String dateString = DateFormatter.format("yyyy-MM-dd", this.date);

        // activityType goes out as its decimal string, so 4 becomes "4", along with the current
        // room id; the reply goes to a ResultCallback built with this fragment and 7.
        getApi().loadRoomActivities(this.getActivity(), this.activityType + "", dateString, getMAppGlobal().getCurrentRoomId(), new ResultCallback(this, 7));
    }
}
