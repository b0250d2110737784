/*
 * Lists the checklist groups of the current location and opens the detail screen for the group
 * tapped. onCreateView sizes the header and the empty-state box, builds the single-column list,
 * starts a load and shows the empty box. reloadPage then replaces the items, shows or hides that
 * box by the size of the result and passes the list to the adapter. openChecklistDetail reads the
 * tapped row from the same items list, so positions must match what the adapter was last given.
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
import com.brivolin.androidClassroom.adapter.ChecklistsAdapter;

import app.parent.ui.BaseParentFragment;
import app.util.AppState;
import app.util.ClassroomApi;
import app.util.FontHelper;
import app.util.LayoutHelper;
import go.MapUtils;

import java.util.ArrayList;
import java.util.Map;

public class ChecklistsFragment extends BaseParentFragment {
    @BindView(R.id.listContent)
    public RecyclerView listContent;

    /**
     * Rows are maps; each needs groupName and groupId entries to open a detail screen.
     */
    public ArrayList items;
    public ChecklistsAdapter adapter;

    /**
     * Scales the header and the empty-state image and text; the header params are cast to
     * LinearLayout.LayoutParams, so txtHeader must sit inside a LinearLayout.
     */
    public final void InitScreen(View view) {
        // header
        TextView txtHeader = (TextView)view.findViewById(R.id.txtHeader);
        LinearLayout.LayoutParams headerLP = (LinearLayout.LayoutParams)txtHeader.getLayoutParams();
        headerLP.height = LayoutHelper.scale(45.f, 2);
        headerLP.topMargin = LayoutHelper.scale(2.f, 0);
        txtHeader.setLayoutParams(headerLP);
        txtHeader.setText(getString(R.string.strChecklists));
        FontHelper.setScaledFont(txtHeader, 17.f, 4, 2);

        // emptybox
        LinearLayout.LayoutParams emptyboxLP = (LinearLayout.LayoutParams)view.findViewById(R.id.imgEmptybox).getLayoutParams();
        emptyboxLP.width = LayoutHelper.scale(81.f, 1);
        emptyboxLP.bottomMargin = LayoutHelper.scale(25.f, 1);
        view.findViewById(R.id.imgEmptybox).setLayoutParams(emptyboxLP);

        TextView txtEmptybox = (TextView)view.findViewById(R.id.txtEmptybox);
        FontHelper.setScaledFont(txtEmptybox, 17.f, 4, 2);
        txtEmptybox.setText(getString(R.string.strNoChecklists));
    }

    public void openChecklistDetail(int position) {
        // A position outside the current items throws; missing keys fall back to empty strings, so
        // the detail screen can receive an empty group id.
        Map item = (Map)items.get(position);
        String name = MapUtils.optStringValue(item, "groupName", "");
        String groupId = MapUtils.optIntStringValue(item, "groupId", "");

        // No date is passed, so the detail screen starts on the present moment.
        ChecklistsDetailFragment detailsFragment = new ChecklistsDetailFragment();
        detailsFragment.groupId = groupId;
        detailsFragment.groupName = name;
        showFragment(detailsFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checklists, container, false);
        ButterKnife.bind(this, view);

        InitScreen(view);

        listContent.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        listContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 0);
            }
        });

        // The adapter receives this same list object, which is replaced later when results arrive.
        items = new ArrayList();

        reloadPage();

        adapter = new ChecklistsAdapter(this, items);
        listContent.setAdapter(adapter);

        // The empty box starts visible and stays so until a load returns at least one row.
        view.findViewById(R.id.rlEmptybox).setVisibility(View.VISIBLE);

        return view;
    }

    public void reloadPage() {
        String locationId = AppState.getInstance().getCurrentLocationId();
        ClassroomApi.getInstance().getChecklistLocation(getActivity(), locationId, new ClassroomApi.ApiCallback<ArrayList>() {
            @Override
            public void onSuccess(ArrayList list) {
                if (getView() == null)
                    return;

                items = list;

                if (items == null)
                    items = new ArrayList();

                // A null or empty result shows the empty box; any rows hide it.
                if (items.size() == 0) {
                    getView().findViewById(R.id.rlEmptybox).setVisibility(View.VISIBLE);
                }
                else {
                    getView().findViewById(R.id.rlEmptybox).setVisibility(View.GONE);
                }

                adapter.setItems(items);
            }

            // Failures change nothing: the box and the list keep their current state.
            @Override
            public void onFail(String error) {

            }
        });
    }
}
