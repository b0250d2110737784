/*
 * Shows the list of milestones in one milestone category for a single child, and opens the
 * indicators screen for whichever milestone is picked. onCreateView inflates and sizes the layout
 * and binds the list to an adapter. It then calls reloadPage, which fetches the category's
 * milestones and hands them to the adapter. If profileData was not supplied by the caller, the
 * child's profile is fetched first, and only its success fills the header and starts the milestone
 * load. The milestones list is shared between this fragment and the adapter, and openIndicators
 * reads it by the position the adapter reports.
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
import com.brivolin.androidClassroom.adapter.MilestonesBAdapter;

import app.parent.ui.ParentFragment;

import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.FontHelper;
import app.util.JsonValues;
import app.util.LayoutHelper;

import java.util.ArrayList;
import java.util.Map;

public class MilestoneBCategoryFragment extends ParentFragment {

    @BindView(R.id.listContent)
    public RecyclerView listContent;
    /**
     * Raw list of Map rows from the category request; starts empty in onCreateView and is replaced
     * wholesale by each successful reload.
     */
    public ArrayList milestones;
    public MilestonesBAdapter adapter;

    /**
     * These three values are set by the caller before the fragment is shown; categoryId drives the
     * request, the two names only label the header.
     */
    public String categoryId;
    public String sectionName;
    public String subsectionName;

    /**
     * Scales header, name bar, separator and back button to the screen, and must run after
     * ButterKnife.bind and before updateHeader, which writes into the same views.
     */
    public final void InitScreen(View v) {

        TextView txt = v.findViewById(R.id.txtHeader);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txt.getLayoutParams();
        params.height = LayoutHelper.scale(45f, 2);
        params.topMargin = LayoutHelper.scale(2f, 0);
        txt.setLayoutParams(params);
        txt.setText(getString(R.string.strMilestones));
        FontHelper.setScaledFont(txt, 17f, 4, 2);

        // InitParentScreen runs after the header text is styled and before the name bar is sized.
        InitParentScreen(v);

        params = (RelativeLayout.LayoutParams) v.findViewById(R.id.rlName).getLayoutParams();
        params.height = LayoutHelper.scale(66f, 3);
        v.findViewById(R.id.rlName).setLayoutParams(params);

        int pad = LayoutHelper.scale(24f, 1);
        v.findViewById(R.id.rlName).setPadding(pad, 0, pad, 0);

        txt = v.findViewById(R.id.txtName);
        FontHelper.setScaledFont(txt, 18f, 4, 3);

        params = (RelativeLayout.LayoutParams) v.findViewById(R.id.rlSeparator).getLayoutParams();
        params.height = LayoutHelper.scale(1f, 5);
        v.findViewById(R.id.rlSeparator).setLayoutParams(params);

        RelativeLayout.LayoutParams paramsBack = (RelativeLayout.LayoutParams) v.findViewById(R.id.rlBack).getLayoutParams();
        paramsBack.width = LayoutHelper.scale(98f, 1);
        v.findViewById(R.id.rlBack).setLayoutParams(paramsBack);
        params = (RelativeLayout.LayoutParams) v.findViewById(R.id.imgBack).getLayoutParams();
        // The back icon keeps the same share of the back area at any scale: for example, a 196 px
        // back area on a tablet gives 196 * 55 / 98 = 110 px.
        params.width = (int) (paramsBack.width * (ClassroomUtils.isTablet() ? 55f : 60f) / 98f);
        v.findViewById(R.id.imgBack).setLayoutParams(params);
    }

    /**
     * Needs profileData; the name bar reads as "section > subsection", for example "A > B".
     */
    public final void updateHeader(View v) {
        UpdateParentScreen(v);
        ((TextView) v.findViewById(R.id.txtName)).setText(sectionName + " > " + subsectionName);
    }

    @OnClick(R.id.rlBack)
    public void actionBack() {
        ((MainActivity) getActivity()).popBackStackOrHideKeyboard();
    }

    /**
     * Position indexes milestones directly, so it must come from the adapter built over this same
     * list; missing MilestoneName or id fall back to empty strings.
     */
    public void openIndicators(int position) {
        MilestoneBIndicatorsFragment fragment = new MilestoneBIndicatorsFragment();

        fragment.childId = childId;
        fragment.profileData = profileData;

        Map mil = ((Map) milestones.get(position));
        String name = JsonValues.optStringValue(mil, "MilestoneName", "");
        String id = JsonValues.optIntStringValue(mil, "id", "");

        fragment.sectionName = sectionName;
        fragment.subsectionName = subsectionName;
        fragment.milestoneName = name;
        fragment.categoryId = categoryId;
        fragment.milestoneId = id;

        ((MainActivity) getActivity()).showFragment(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_milestones_group, container, false);

        ButterKnife.bind(this, v);

        InitScreen(v);

        // With a profile already known, the header and data load start at once. Otherwise both
        // wait for getChildren, and a failed profile fetch shows an alert and leaves the list
        // empty.
        if(profileData != null) {
            updateHeader(v);
            reloadPage();
        } else {

            ClassroomApi.getInstance().getChildren(getActivity(), childId, new ClassroomApi.ApiCallback<Map>() {
                @Override
                public void onSuccess(Map result) {
                    profileData = result;
                    updateHeader(v);
                    reloadPage();
                }

                @Override
                public void onFail(String error) {
                    ClassroomUtils.showFragmentAlert(MilestoneBCategoryFragment.this, error, 1000);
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

        // Keeps an existing list when the view is recreated, so the adapter is never built over
        // null.
        if (milestones == null)
            milestones = new ArrayList<Map>();

        adapter = new MilestonesBAdapter(MilestoneBCategoryFragment.this, milestones, 2);
        listContent.setAdapter(adapter);

        return v;
    }

    /**
     * On success the fetched list replaces milestones and is pushed into the adapter, so later
     * taps index the new rows; on failure the old rows stay and an alert is shown.
     */
    public void reloadPage() {

        ClassroomApi.getInstance().getMilestoneCategory(getActivity(), childId, categoryId, new ClassroomApi.ApiCallback<ArrayList>() {
            @Override
            public void onSuccess(ArrayList result) {

                milestones = result;
                adapter.setItems(milestones);
            }

            @Override
            public void onFail(String error) {
                ClassroomUtils.showFragmentAlert(MilestoneBCategoryFragment.this, error, 1000);
            }
        });
    }
}
