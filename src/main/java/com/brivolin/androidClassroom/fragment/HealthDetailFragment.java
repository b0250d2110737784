/*
 * Lists the children in the current classroom who have one kind of health alert: immunizations
 * past due, immunizations due soon, or medications for today. The static factory checks the state
 * key and stores it, with a title and a header color, in the arguments. onCreateView reads them
 * back, sizes the header and empty-state views, attaches the adapter to a shared items list and
 * starts reloadPage. reloadPage picks the medication request or the health-state request by key,
 * refills items with the entries whose count is positive, and toggles the empty box. openItem
 * opens a detail screen for a tapped row.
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
import com.brivolin.androidClassroom.adapter.HealthDetailAdapter;

import app.parent.ui.BaseParentFragment;
import app.util.AppState;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.DateUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;
import go.MapUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * Fragment shows health details in pending/soon immunization cases and medication cases
 */

public class HealthDetailFragment extends BaseParentFragment{


    /**
     * Bound by ButterKnife.bind in onCreateView; null before that call.
     */
    @BindView(R.id.txtHeader)       public TextView txtHeader;
    @BindView(R.id.listChildren)     public RecyclerView listChildren;
    @BindView(R.id.rlEmptybox)      public RelativeLayout rlEmptybox;

    public HealthDetailAdapter adapter;
    /**
     * Created once in onCreateView and passed to the adapter. Each reload callback clears and
     * refills it in place, and openItem looks up entries in it by the index it receives.
     */
    public ArrayList items;
    /**
     * Only the exact lowercase "medication" selects the medication request and MedicationFragment;
     * every other accepted key goes to loadHealthState and ImmunizationFragment.
     */
    public String stateKey;
    public int mainColor;
    public String title;

    public static HealthDetailFragment newInstance(String stateKey, String title, int mainColor) {

        HealthDetailFragment fragment = new HealthDetailFragment();

        Bundle args = new Bundle();
        // Stored before validation, but if the check below throws, the bundle is discarded with
        // the fragment.
        args.putString("KEY_STATE_KEY", stateKey);
        // The check ignores case, but reloadPage and openItem compare exactly with lowercase
        // "medication", so a key such as "Medication" passes here and takes the health-state
        // branch.
        if (!(stateKey.equalsIgnoreCase("pending") || stateKey.equalsIgnoreCase("soon") || stateKey.equalsIgnoreCase("medication"))) {
            throw new IllegalArgumentException("Unknown health state key:" + stateKey);
        }

        args.putString("KEY_TITLE", title);
        args.putInt("KEY_MAIN_COLOR", mainColor);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Must run after ButterKnife.bind and after the arguments are read, because it uses txtHeader,
     * title and mainColor.
     */
    public final void InitScreen(View v) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.findViewById(R.id.rlHeader).getLayoutParams();
        lp.height = LayoutHelper.scale(45, 2);
        lp.topMargin = LayoutHelper.scale(2, 0);
        v.findViewById(R.id.rlHeader).setLayoutParams(lp);
        v.findViewById(R.id.rlHeader).setBackgroundColor(mainColor);

        this.txtHeader.setText(this.title);
        FontHelper.setScaledFont(this.txtHeader, 17.0f, 4, 2);

        RelativeLayout.LayoutParams lpBack = (RelativeLayout.LayoutParams) v.findViewById(R.id.rlBack).getLayoutParams();
        lpBack.width = LayoutHelper.scale(98, 1);
        v.findViewById(R.id.rlBack).setLayoutParams(lpBack);
        RelativeLayout.LayoutParams lpImg = (RelativeLayout.LayoutParams) v.findViewById(R.id.imgBack).getLayoutParams();
        // The back image keeps a fixed share of the back area's width. For example, if
        // lpBack.width is 196, the image is 196*55/98 = 110 on a tablet and 196*60/98 = 120
        // otherwise.
        lpImg.width = (int)(lpBack.width * (ClassroomUtils.isTablet() ? 55.0f : 60.0f)/98.0f);
        v.findViewById(R.id.imgBack).setLayoutParams(lpImg);


        LinearLayout.LayoutParams lpIcon = (LinearLayout.LayoutParams) v.findViewById(R.id.imgEmptybox).getLayoutParams();
        lpIcon.width = LayoutHelper.scale(81, 1);
        lpIcon.bottomMargin = LayoutHelper.scale(25, 1);
        v.findViewById(R.id.imgEmptybox).setLayoutParams(lpIcon);

        TextView txtEmpty = (TextView) v.findViewById(R.id.txtEmptybox);
        FontHelper.setScaledFont(txtEmpty, 17.0f, 4, 2);
        txtEmpty.setText(getString(R.string.strNoChildrenWithHealthAlerts));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_health_detail, container, false);
        ButterKnife.bind(this, rootView);

        // Arguments are required, so a fragment built without newInstance stops here instead of
        // running with a null state key.
        Bundle args = getArguments();
        if (args == null) {
            throw new IllegalArgumentException("Invalid arguments");
        }

        stateKey = args.getString("KEY_STATE_KEY");
        mainColor = args.getInt("KEY_MAIN_COLOR");
        title = args.getString("KEY_TITLE");

        // Called after the fields above are set, because the header color and title come from
        // them.
        InitScreen(rootView);



        // A one-column grid lays rows out as a vertical list; the decoration adds zero offsets
        // around every item.
        listChildren.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        listChildren.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 0);
            }
        });

        items = new ArrayList();

        // The adapter also receives this fragment and the state key.
        adapter = new HealthDetailAdapter(this, mainColor, items, stateKey);
        listChildren.setAdapter(adapter);

        reloadPage();

        // The empty box starts visible; the reload callbacks hide it once at least one entry has a
        // positive count.
        rlEmptybox.setVisibility(View.VISIBLE);

        return rootView;
    }

    public final void reloadPage() {

        String classroomId = AppState.getInstance().getCurrentRoomId();

        if ("medication".equals(stateKey)) {
            // Medications are requested for the current day only, as a year-month-day string.
            String strDate = DateUtils.format2(new Date(), "yyyy-MM-dd");
            // Read classroom data from server
            ClassroomApi.getInstance().loadMedications(getActivity(), strDate, classroomId, new ClassroomApi.ApiCallback<ArrayList>() {
                @Override
                public void onSuccess(ArrayList responseData) {


                    items.clear();
                    // Each element is cast to Map, and rows whose count is 0 or absent are
                    // dropped. For example, entries with counts 2, 0 and 1 yield two rows.
                    for (int index = 0; index < responseData.size(); index++) {
                        Map objData = (Map)responseData.get(index);

                        int count = MapUtils.optIntegerValue(objData, "count", 0);
                        if (count > 0) {
                            items.add(objData);
                        }
                    }
                    if (items.size() == 0) {
                        rlEmptybox.setVisibility(View.VISIBLE);
                    } else {
                        rlEmptybox.setVisibility(View.GONE);
                    }
                    adapter.updateItems(items);
                }

                @Override
                public void onFail(String errorMessage) {
                    // On failure, items and the empty box keep their previous state.
                    ClassroomUtils.showFragmentAlert(HealthDetailFragment.this, errorMessage, 1000);
                }
            });

        } else {
            // Read classroom data from server
            ClassroomApi.getInstance().loadHealthState(getActivity(), stateKey, classroomId, new ClassroomApi.ApiCallback<Map>() {
                @Override
                public void onSuccess(Map responseData) {


                    items.clear();

                    // Each value is one child's entry, keyed by that child's id. The key is
                    // written into the entry as "id" because openItem later reads the child id
                    // from the entry itself.
                    Set<String> keyss = responseData.keySet();
                    for (int index = 0; index < keyss.size(); index++) {
                        String key = keyss.toArray()[index].toString();
                        Map objData = (Map) responseData.get(key);
                        objData.put("id", key);

                        int count = MapUtils.optIntegerValue(objData, "count", 0);
                        if (count > 0) {
                            items.add(objData);
                        }
                    }
                    if (items.size() == 0) {
                        rlEmptybox.setVisibility(View.VISIBLE);
                    } else {
                        rlEmptybox.setVisibility(View.GONE);
                    }
                    adapter.updateItems(items);
                }

                @Override
                public void onFail(String errorMessage) {
                    ClassroomUtils.showFragmentAlert(HealthDetailFragment.this, errorMessage, 1000);
                }
            });
        }

    }



    @OnClick(R.id.rlBack) public void actionBack(){
        popBackStackOrHideKeyboard();
    }



    public void openItem(int index){

        // For medication rows, the row index itself, as a string, is handed over as childId; items
        // is not consulted.
        if ("medication".equals(stateKey)) {
            MedicationFragment viewFragment = new MedicationFragment();

            viewFragment.childId =  "" + index;

            showFragment(viewFragment);
        } else {
            // Reads the "id" copied in by the health-state callback as an integer, defaulting to 0
            // when absent.
            Map objChild = (Map)items.get(index);
            int childId = MapUtils.optIntegerValue(objChild, "id", 0);
            ImmunizationFragment viewFragment = ImmunizationFragment.newInstanceForState("" + childId, stateKey);
            showFragment(viewFragment);
        }
    }
}
