/*
 * Shows the indicators of one milestone, the milestone's interaction tip, and links to each
 * indicator's detail or history screen. onCreateView sizes the layout, fills the header once the
 * child's profile is known, and attaches an adapter over the indicators list. The indicators are
 * fetched in onResume, so they are reloaded every time the screen comes back into view. The fetch
 * takes out the single entry that carries the tip and shows it in txtInteractionTipData, and the
 * remaining rows go to the adapter. openHistory and openIndicator then index that same trimmed
 * list by adapter position.
 */
package com.brivolin.androidClassroom.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.adapter.MilestoneBIndicatorsAdapter;

import app.parent.ui.ParentFragment;

import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.FontHelper;
import app.util.JsonValues;
import app.util.LayoutHelper;

import java.util.ArrayList;
import java.util.Map;

public class MilestoneBIndicatorsFragment extends ParentFragment {

    @BindView(R.id.listContent)
    public RecyclerView listContent;
    @BindView(R.id.txtMilestoneName)
    public TextView txtMilestoneName;
    @BindView(R.id.txtInteractionTipData)
    public TextView txtInteractionTipData;

    /**
     * Raw Map rows shared with the adapter; replaced by each successful load, with the tip entry
     * removed.
     */
    public ArrayList indicators;
    public MilestoneBIndicatorsAdapter adapter;

    /**
     * Set by the caller before showing; milestoneId drives the fetch, categoryId is only passed
     * on, and the names label the header.
     */
    public String categoryId;
    public String milestoneId;
    public String sectionName;
    public String subsectionName;
    public String milestoneName;

    /**
     * Must run after ButterKnife.bind, since it styles the bound txtMilestoneName and
     * txtInteractionTipData.
     */
    public final void InitScreen(View v) {

        int paddingH = LayoutHelper.scale(24f, 1);
        int paddingV = LayoutHelper.scale(16f, 1);

        TextView txt = v.findViewById(R.id.txtHeader);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txt.getLayoutParams();
        params.height = LayoutHelper.scale(45f, 2);
        params.topMargin = LayoutHelper.scale(2f, 0);
        txt.setLayoutParams(params);
        txt.setText(getString(R.string.strMilestones));
        FontHelper.setScaledFont(txt, 17f, 4, 2);

        InitParentScreen(v);

        params = (RelativeLayout.LayoutParams) v.findViewById(R.id.rlName).getLayoutParams();
        params.height = LayoutHelper.scale(66f, 3);
        v.findViewById(R.id.rlName).setLayoutParams(params);
        v.findViewById(R.id.rlName).setPadding(paddingH, 0, paddingH, 0);

        txt = v.findViewById(R.id.txtName);
        FontHelper.setScaledFont(txt, 18f, 4, 3);

        RelativeLayout.LayoutParams paramsSeparator = (RelativeLayout.LayoutParams) v.findViewById(R.id.rlSeparator).getLayoutParams();
        paramsSeparator.height = LayoutHelper.scale(1f, 5);
        v.findViewById(R.id.rlSeparator).setLayoutParams(paramsSeparator);

        v.findViewById(R.id.rlMilestoneName).setPadding(paddingH, paddingV, paddingH, paddingV);

        FontHelper.setScaledFont(txtMilestoneName, 18f, 4, 3);

        // Both extra separators copy the first separator's scaled height, so all three lines stay
        // the same thickness.
        params = (RelativeLayout.LayoutParams) v.findViewById(R.id.rlSeparator1).getLayoutParams();
        params.height = paramsSeparator.height;
        v.findViewById(R.id.rlSeparator1).setLayoutParams(params);

        v.findViewById(R.id.llInteractionTip).setPadding(paddingH, paddingV, paddingH, paddingV);

        txt = v.findViewById(R.id.txtInteractionTip);
        FontHelper.setScaledFont(txt, 18f, 4, 3);
        txt.setText(getString(R.string.strInteractionTip));

        // The tip body takes the same size as the tip label, but with a different style argument.
        FontHelper.setScaledFont(txtInteractionTipData, 18f, 0, 3);

        params = (RelativeLayout.LayoutParams) v.findViewById(R.id.rlSeparatorTip).getLayoutParams();
        params.height = paramsSeparator.height;
        v.findViewById(R.id.rlSeparatorTip).setLayoutParams(params);

        RelativeLayout.LayoutParams paramsBack = (RelativeLayout.LayoutParams) v.findViewById(R.id.rlBack).getLayoutParams();
        paramsBack.width = LayoutHelper.scale(98f, 1);
        v.findViewById(R.id.rlBack).setLayoutParams(paramsBack);
        params = (RelativeLayout.LayoutParams) v.findViewById(R.id.imgBack).getLayoutParams();
        // The icon is 55/98 of the back area on a tablet and 60/98 otherwise; a 98 px area gives
        // 55 or 60 px.
        params.width = (int) (paramsBack.width * (ClassroomUtils.isTablet() ? 55f : 60f) / 98f);
        v.findViewById(R.id.imgBack).setLayoutParams(params);
    }

    /**
     * Needs profileData; shows "section > subsection" in the name bar and the milestone name below
     * it.
     */
    public final void updateHeader(View v) {
        UpdateParentScreen(v);
        ((TextView) v.findViewById(R.id.txtName)).setText(sectionName + " > " + subsectionName);
        ((TextView) v.findViewById(R.id.txtMilestoneName)).setText(milestoneName);
    }

    @OnClick(R.id.rlBack)
    public void actionBack() {
        ((MainActivity) getActivity()).popBackStackOrHideKeyboard();
    }

    /**
     * Only the first entry with an interactionTip key is taken out. For [A, {interactionTip: "t"},
     * B], the tip shows "t" and the adapter gets [A, B], so adapter positions match indicators.
     * With no such entry, every row stays and the tip text keeps its previous value.
     */
    public final void loadIndicators() {

        ClassroomApi.getInstance().getMilestoneMile(getActivity(), childId, milestoneId, new ClassroomApi.ApiCallback<ArrayList>() {
            @Override
            public void onSuccess(ArrayList result) {

                indicators = result;
                // find out if it contains the interactionTip
                for (int i = 0; i < indicators.size(); i++) {

                    Map ind = (Map) indicators.get(i);
                    if (ind.containsKey("interactionTip")) {
                        String tip = JsonValues.optStringValue(ind, "interactionTip", "");
                        txtInteractionTipData.setText(tip);

                        // Removing before break keeps the index valid; the loop never continues
                        // over the shifted list.
                        indicators.remove(i);
                        break;
                    }
                }

                adapter.setIndicators(indicators);

            }

            @Override
            public void onFail(String error) {
                ClassroomUtils.showFragmentAlert(MilestoneBIndicatorsFragment.this, error, 1000);
            }
        });
    }

    /**
     * Opens the read-only history only when the indicator's mile_teachers list has at least one
     * entry. A missing or empty list makes the tap do nothing.
     */
    public void openHistory(int position) {

        Map indicator = (Map) indicators.get(position);
        ArrayList history = (ArrayList) indicator.get("mile_teachers");

        if(history != null && history.size() >= 1) {

            MilestoneBIndicatorHistoryFragment fragment = new MilestoneBIndicatorHistoryFragment();

            fragment.childId = childId;
            fragment.profileData = profileData;
            fragment.sectionName = sectionName;
            fragment.subsectionName = subsectionName;
            fragment.milestoneName = milestoneName;

            fragment.indicatorName = JsonValues.optStringValue(indicator, "indicator", "");
            fragment.historyList = history;
            fragment.editable = false;

            ((MainActivity) getActivity()).showFragment(fragment);
        }
    }

    /**
     * Passes the whole indicator row as milestoneData. The section and subsection names travel
     * under the new fragment's parentName and categoryName fields.
     */
    public void openIndicator(int position) {

        MilestoneBIndicatorFragment fragment = new MilestoneBIndicatorFragment();

        fragment.childId = childId;
        fragment.profileData = profileData;
        fragment.parentName = sectionName;
        fragment.categoryName = subsectionName;
        fragment.milestoneName = milestoneName;
        fragment.milestoneData = (Map) indicators.get(position);
        fragment.categoryId = categoryId;

        ((MainActivity) getActivity()).showFragment(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_milestones_indicators, container, false);

        ButterKnife.bind(this, v);

        InitScreen(v);

        // A supplied profile fills the header now; otherwise it waits for getChildren, and a
        // failed fetch leaves the header unfilled and shows an alert.
        if(profileData != null) {
            updateHeader(v);
        } else {

            ClassroomApi.getInstance().getChildren(getActivity(), childId, new ClassroomApi.ApiCallback<Map>() {
                @Override
                public void onSuccess(Map result) {
                    profileData = result;
                    updateHeader(v);
                }

                @Override
                public void onFail(String error) {
                    ClassroomUtils.showFragmentAlert(MilestoneBIndicatorsFragment.this, error, 1000);
                }
            });
        }

        listContent.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        listContent.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 0);
            }
        });

        // Keeps rows already loaded when the view is recreated, and otherwise gives the adapter an
        // empty list rather than null.
        if (indicators == null)
            indicators = new ArrayList<Map>();

        adapter = new MilestoneBIndicatorsAdapter(MilestoneBIndicatorsFragment.this, indicators);
        listContent.setAdapter(adapter);

        return v;
    }

    /**
     * Loading here rather than in onCreateView refreshes the indicators each time the screen
     * returns, for example after an indicator screen is popped.
     */
    @Override
    public void onResume() {
        super.onResume();

        loadIndicators();
    }
}
