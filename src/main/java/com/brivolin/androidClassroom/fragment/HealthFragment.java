/*
 * Shows the classroom's health summary as a one-column list and opens a detail screen for a chosen
 * category. onCreateView sizes the title, builds the HealthAdapter and immediately calls
 * reloadPage, which fetches the summary for the current room and passes it to the adapter.
 * openDetail maps a row position to one of the three HealthDetailFragment state keys, with its
 * title and color.
 */
package com.brivolin.androidClassroom.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.adapter.HealthAdapter;

import app.parent.ui.BaseParentFragment;
import app.util.AppState;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;

import java.util.Map;

/**
 * Fragment for Health content
 */

public class HealthFragment extends BaseParentFragment {

    @BindView(R.id.listContent)     public RecyclerView listContent;

    /**
     * Null until the first summary request succeeds; each success replaces the whole map instead
     * of merging into it.
     */
    public Map healthData;

    public HealthAdapter adapter;

    /**
     * Only sizes and labels the header text; called from onCreateView after the layout is
     * inflated.
     */
    public final void InitScreen(View v) {
        TextView txtTitle = (TextView) v.findViewById(R.id.txtHeader);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) txtTitle.getLayoutParams();
        lp.height = LayoutHelper.scale(45, 2);
        lp.topMargin = LayoutHelper.scale(2, 0);
        txtTitle.setLayoutParams(lp);
        txtTitle.setText(getString(R.string.strHealth));
        FontHelper.setScaledFont(txtTitle, 17.0f, 4, 2);
    }

    public void openDetail(int index){

        BaseParentFragment viewFragment = null;

        // Positions 0, 1 and 2 map to the pending, soon and medication keys, and medication reuses
        // the red of the past-due view. Any other index throws before any fragment is shown.
        switch(index) {
            case 0:
                viewFragment = HealthDetailFragment.newInstance("pending", getString(R.string.strPastDueImmunizations), getResources().getColor(R.color.colorRed));
                break;
            case 1:
                viewFragment = HealthDetailFragment.newInstance("soon", getString(R.string.strDueSoonImmunizations), getResources().getColor(R.color.colorYellow3));
                break;
            case 2:
                viewFragment = HealthDetailFragment.newInstance("medication", getString(R.string.strMedications), getResources().getColor(R.color.colorRed));
                break;
            default:
                throw new IllegalStateException("Unknown health details style");
        }
        showFragment(viewFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_health, container, false);
        ButterKnife.bind(this, rootView);

        InitScreen(rootView);

        listContent.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        listContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 0);
            }
        });

        // healthData has not been filled by reloadPage yet, so the adapter is created before any
        // summary arrives and receives data later through updateData.
        adapter = new HealthAdapter(this, healthData);
        listContent.setAdapter(adapter);

        reloadPage();

        return rootView;
    }

    public void reloadPage(){

        String classroomId = AppState.getInstance().getCurrentRoomId();


        ClassroomApi.getInstance().loadHealthSummary(getActivity(), classroomId, new ClassroomApi.ApiCallback<Map>() {
            @Override
            public void onSuccess(Map responseData) {
                healthData = responseData;
                // The adapter gets the new map on every successful reload.
                adapter.updateData(healthData);
            }

            @Override
            public void onFail(String errorMessage) {
                // On failure, the previous healthData and adapter contents stay as they were.
                ClassroomUtils.showFragmentAlert(HealthFragment.this, errorMessage, 1001);
            }
        });

    }
}
