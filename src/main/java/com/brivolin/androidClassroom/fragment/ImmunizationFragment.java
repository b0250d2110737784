/*
 * Shows a child's immunization records as a one-column list, optionally narrowed to overdue or
 * soon-due entries. The factory methods pack a child id, an optional state key and an optional
 * profile map into the arguments, and onCreateView unpacks them and lays out the header. It then
 * fetches the child's profile and, only after that succeeds, the immunization list. The state key
 * decides whether the list is filtered in place or shown whole, and an empty-box view is shown
 * when nothing remains. Tapping a row calls showDetail, which opens the detail screen with the
 * same child and profile data.
 */
package com.brivolin.androidClassroom.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.brivolin.androidClassroom.adapter.ImmunizationAdapter;

import app.parent.ui.ParentFragment;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;
import app.util.Logger;
import go.MapUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class ImmunizationFragment extends ParentFragment {
    public static final String TAG = ImmunizationFragment.class.getSimpleName();
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.rlEmptybox)
    public RelativeLayout rlEmptybox;
    /**
     * Top-level immunization maps that the adapter shows; after filtering, each map's
     * duedate.immdata list holds only the matching entries.
     */
    public ArrayList<Map> items;
    public ImmunizationAdapter adapter;
    /**
     * Null shows every record. "pending" keeps overdue entries and "soon" keeps entries due within
     * the next 30 days, as tested in onCreateView.
     */
    public String stateKey;

    /**
     * Sizes and styles the header, back button and empty-state views; it is run once from
     * onCreateView after binding.
     */
    public final void InitScreen(View view) {
        TextView txtHeader = (TextView) view.findViewById(R.id.txtHeader);
        RelativeLayout.LayoutParams lpTxtHeader = (RelativeLayout.LayoutParams) txtHeader.getLayoutParams();
        lpTxtHeader.height = LayoutHelper.scale(45, 2);
        lpTxtHeader.topMargin = LayoutHelper.scale(2, 0);
        txtHeader.setLayoutParams(lpTxtHeader);
        txtHeader.setText(getString(R.string.strImmunizations));
        FontHelper.applyFont(txtHeader, 17, 4, 2);

        this.InitParentScreen(view);
        //----------------BackButton-------------------------//

        RelativeLayout.LayoutParams lpRlInfo = (RelativeLayout.LayoutParams) view.findViewById(R.id.rlBack).getLayoutParams();
        lpRlInfo.width = LayoutHelper.scale(98, 1);
        view.findViewById(R.id.rlBack).setLayoutParams(lpRlInfo);

        RelativeLayout.LayoutParams lpImgBack = (RelativeLayout.LayoutParams) view.findViewById(R.id.imgBack).getLayoutParams();
        // The back icon's width is a share of the back area's width: with a scaled width of 196, a
        // tablet gets 55 * 196 / 98 = 110 and a phone gets 120.
        float ratio = ClassroomUtils.isTablet() ? 55.0f : 60.0f;
        lpImgBack.width = (int) (ratio * lpRlInfo.width / 98);
        view.findViewById(R.id.imgBack).setLayoutParams(lpImgBack);

        LinearLayout.LayoutParams lpImgEmptybox = (LinearLayout.LayoutParams) view.findViewById(R.id.imgEmptybox).getLayoutParams();
        lpImgEmptybox.width = LayoutHelper.scale(81, 1);
        lpImgEmptybox.bottomMargin = LayoutHelper.scale(25, 1);
        view.findViewById(R.id.imgEmptybox).setLayoutParams(lpImgEmptybox);

        TextView txtEmptybox = (TextView) view.findViewById(R.id.txtEmptybox);
        FontHelper.applyFont(txtEmptybox, 17, 4, 2);
        txtEmptybox.setText(getString(R.string.strNoImmunizations));
    }

    /**
     * Called after the profile fetch succeeds, so the parent header reflects the newly fetched
     * profileData.
     */
    public final void refreshScreen(View view) {
        this.UpdateParentScreen(view);
    }

    @OnClick(R.id.rlBack)
    public void actionBack() {
        popBackStackOrHideKeyboard();
    }

    /**
     * position indexes items, the same list the adapter shows, so it must come from a row that is
     * currently displayed.
     */
    public void showDetail(int position) {
        //get item information and start ImmunizationDetailFragment
        Map item = items.get(position);

        // The detail screen loads the child's profile itself from childId.
        ImmunizationDetailFragment f = ImmunizationDetailFragment.newInstance(childId, item);
        showFragment(f);
    }

    /**
     * Creates a new instance listing all immunizations of the given child.
     */
    public static ImmunizationFragment newInstance(String childId) {
        return ImmunizationFragment.newInstanceWithArgs(childId, null, null);
    }

    /**
     * Filtering keeps entries only for "pending" or "soon"; any other non-null key removes every
     * entry and leaves the list empty.
     */
    public static ImmunizationFragment newInstanceForState(String childId, String stateKey) {
        return ImmunizationFragment.newInstanceWithArgs(childId, stateKey, null);
    }

    /**
     * pageName is stored as the state key. Gson writes a null profile map as JSON null, which
     * onCreateView reads back as null.
     */
    public static ImmunizationFragment newInstanceWithArgs(String childId, String pageName, Map profileData) {
        ImmunizationFragment f = new ImmunizationFragment();

        Bundle args = new Bundle();
        Gson gson = new Gson();
        args.putString("KEY_CHILD_ID", childId);
        args.putString("KEY_STATE_KEY", pageName);
        args.putString("KEY_PROFILE_DATA", gson.toJson(profileData));
        f.setArguments(args);

        return f;
    }


    public static ImmunizationFragment newInstanceForProfile(String childId, Map profileData) {
        return ImmunizationFragment.newInstanceWithArgs(childId, null, profileData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_immunization, container, false);
        // items is created before anything else uses it, so the adapter built below and the API
        // callbacks share this one list.
        items = new ArrayList<>();
        ButterKnife.bind(this, view);

        Bundle args = getArguments();
        if (args == null) {
            Logger.logError(TAG, "Invalid arguments");
        }
        Gson gson = new Gson();
        Type mapType = new TypeToken<Map>() {}.getType();

        profileData = gson.fromJson(args.getString("KEY_PROFILE_DATA"), mapType);
        childId = args.getString("KEY_CHILD_ID");
        stateKey = args.getString("KEY_STATE_KEY");
        this.InitScreen(view);
        // The immunization request starts only after the profile request succeeds. A failure at
        // either step shows the message in an alert and leaves the list empty.
        ClassroomApi.getInstance().getChildren(getActivity(), childId, new ClassroomApi.ApiCallback<Map>() {
            @Override
            public void onSuccess(Map data) {
                // The fetched profile replaces the one passed in the arguments.
                profileData = data;
                refreshScreen(view);
                ClassroomApi.getInstance().getAllImmunizations(getActivity(), childId, new ClassroomApi.ApiCallback<ArrayList>() {
                    @Override
                    public void onSuccess(ArrayList data) {
                        if (stateKey != null) {
                            // items is rebuilt from scratch on each success, so repeated loads do
                            // not duplicate rows.
                            items.clear();
                            Date now = new Date();
                            for (int i = 0; i < data.size(); i++) {
                                Map immunizationData = (Map) data.get(i);
                                Map duedateData = (Map) immunizationData.get("duedate");
                                // immData is filtered in place, so the map added to items carries
                                // only the entries that were kept. Walking the list from the end
                                // lets remove(j) drop an entry without shifting the indices still
                                // to be visited.
                                ArrayList immData = (ArrayList) duedateData.get("immdata");
                                // Keep only uncompleted entries that are overdue ("pending") or due within 30 days ("soon")
                                for (int j=immData.size()-1; j>=0;j--) {
                                    Map immunization = (Map) immData.get(j);
                                    if(immunization.get("completedOn")==null){
                                        Date immDate = MapUtils.getDateValue(immunization, "due_date", "MM/dd/yyyy");
                                        Date dueDate = immDate == null ? new Date() : immDate;
                                        // Whole days until due, truncated toward zero. Due 36
                                        // hours ago gives -1 (pending), due 12 hours ago gives 0
                                        // (soon), and due in 10 days gives 10 (soon).
                                        long days = (dueDate.getTime() - now.getTime()) / (1000 * 60 * 60 * 24);
                                        if ((days < 0 && stateKey.equals("pending")) || ( days >= 0 && days < 30 && stateKey.equals("soon")) ) {

                                        } else {
                                            immData.remove(j);
                                        }
                                    }else {
                                        // Completed entries are never kept in either filtered
                                        // state.
                                        immData.remove(j);
                                    }
                                }
                                // A record is listed only if at least one of its entries survived
                                // the filter.
                                if(immData.size() > 0)
                                    items.add(immunizationData);
                            }
                        } else {
                            // Without a state key, every record is listed unfiltered.
                            items.addAll(data);
                        }
                        if (items.size() == 0) {
                            rlEmptybox.setVisibility(View.VISIBLE);
                        } else {
                            rlEmptybox.setVisibility(View.GONE);
                        }
                        // adapter is the one created further down in onCreateView around this same
                        // items list.
                        adapter.updateItems(items);
                    }
                    @Override
                    public void onFail(String resultMsg) {
                        ClassroomUtils.showFragmentAlert(ImmunizationFragment.this, resultMsg, 1000);
                    }
                });
            }

            @Override
            public void onFail(String resultMsg) {
                ClassroomUtils.showFragmentAlert(ImmunizationFragment.this, resultMsg, 1000);
            }
        });

        // A one-column grid with zero item offsets gives a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 0);
            }
        });

        adapter = new ImmunizationAdapter(ImmunizationFragment.this, items);
        recyclerView.setAdapter(adapter);

        // The empty box starts out visible and is hidden only once a successful load yields at
        // least one record.
        rlEmptybox.setVisibility(View.VISIBLE);

        return view;
    }

}
