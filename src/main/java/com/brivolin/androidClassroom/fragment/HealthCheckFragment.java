/*
 * Lists a child's visual health concerns and opens detail screens for them. The child id arrives
 * in the arguments set by newInstance. onCreateView sizes the header, the back button and the
 * floating add menu, requests the child's profile into profileData, and sets up a single-column
 * list backed by visualConcerns. Every onResume fetches the concerns again and hands them to the
 * adapter. Rows and the add menu both open a HealthCheckDetailsFragment through the host's
 * showFragment.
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

import com.brivolin.androidClassroom.uicomponent.FloatingActionMenu;
import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.adapter.VisualConcernAdapter;

import app.parent.ui.ParentFragment;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;

import java.util.ArrayList;
import java.util.Map;

public class HealthCheckFragment extends ParentFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.menu_add)
    public FloatingActionMenu menu_add;

    public VisualConcernAdapter concernAdapter;
    public ArrayList visualConcerns;

    /**
     * onCreateView reads the id back from KEY_CHILD_ID and needs these arguments, so the fragment
     * should be created through this factory.
     */
    public static HealthCheckFragment newInstance(String childId) {
        HealthCheckFragment fragment = new HealthCheckFragment();
        Bundle args = new Bundle();
        args.putString("KEY_CHILD_ID", childId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Must run after ButterKnife.bind, since it configures the bound menu_add.
     */
    public final void InitScreen(View view) {
        TextView txtHeader = (TextView) view.findViewById(R.id.txtHeader);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtHeader.getLayoutParams();

        params.height = LayoutHelper.scale(45, 2);
        params.topMargin = LayoutHelper.scale(2, 0);
        txtHeader.setLayoutParams(params);

        txtHeader.setText(getString(R.string.strHealthCheck));

        FontHelper.setScaledFont(txtHeader, 17, 4, 2);

        InitParentScreen(view);

        params = (RelativeLayout.LayoutParams) view.findViewById(R.id.rlBack).getLayoutParams();
        params.width = LayoutHelper.scale(98, 1);
        view.findViewById(R.id.rlBack).setLayoutParams(params);

        RelativeLayout.LayoutParams param;
        float frmSize = ClassroomUtils.isTablet() ? 55 : 60;
        param = (RelativeLayout.LayoutParams) view.findViewById(R.id.imgBack).getLayoutParams();
        // The back icon takes 55/98 of the back button's width on tablets and 60/98 elsewhere. For
        // example, a 196 px button gives a 110 px icon on a tablet and a 120 px icon on a phone.
        param.width = (int) (params.width * frmSize / 98);
        view.findViewById(R.id.imgBack).setLayoutParams(param);

        int padding = LayoutHelper.scale(30, 1);
        menu_add.setPadding(0, 0, padding, padding);
        menu_add.setClosedOnTouchOutside(true);
        menu_add.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                // Runs on every toggle, opening or closing alike. It passes whatever profileData
                // holds at that moment.
                HealthCheckDetailsFragment hcdf = HealthCheckDetailsFragment.newInstanceReadOnlyProfile(childId, profileData);

                showFragment(hcdf);
            }
        });
        menu_add.showMenuButton(true);
        menu_add.setMenuButtonColorNormal(getResources().getColor(R.color.colorRed));
        menu_add.setClosedOnTouchOutside(false);
        menu_add.setMenuButtonPlus(true);
        menu_add.setRemoveAnimation(true);
    }

    public final void updateScreen(View view) {
        UpdateParentScreen(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_health_check, container, false);

        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        // childId is an inherited field. It is set before InitScreen, whose menu listener reads
        // it, and before the requests below.
        this.childId = bundle.getString("KEY_CHILD_ID");

        InitScreen(view);

        visualConcerns = new ArrayList();

        // The profile arrives asynchronously. On success it is stored in the inherited profileData
        // and, while the fragment is added, the parent screen is refreshed. On failure the reason is
        // shown as an alert.
        ClassroomApi.getInstance().getChildren(getActivity(), childId, new ClassroomApi.ApiCallback<Map>() {
            @Override
            public void onSuccess(Map response) {
                profileData = response;
                if (!isAdded()) return;
                updateScreen(view);
            }

            @Override
            public void onFail(String reason) {
                ClassroomUtils.showFragmentAlert(HealthCheckFragment.this, reason, 1000);
            }
        });

        // A single span gives a one-column list, and the decoration sets every item offset to
        // zero.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 0);
            }
        });
        concernAdapter = new VisualConcernAdapter(this, visualConcerns);
        recyclerView.setAdapter(concernAdapter);

        return view;
    }

    @OnClick
    public void actionBack() {
        popBackStackOrHideKeyboard();
    }

    public final void loadVisualConcerns() {
        ClassroomApi.getInstance().getVisualConcernsByChild(getActivity(), childId, new ClassroomApi.ApiCallback<ArrayList>() {
            @Override
            public void onSuccess(ArrayList response) {
                // The field is replaced with the response, and the adapter gets the same list, so
                // openDetails indexes the list the adapter was last given.
                visualConcerns = response;
                concernAdapter.setItems(visualConcerns);
            }

            @Override
            public void onFail(String reason) {
                ClassroomUtils.showFragmentAlert(HealthCheckFragment.this, reason, 1000);
            }
        });
    }

    public void openDetails(int position) {
        // position indexes visualConcerns, whose items must be Maps for this cast. The current
        // profileData is passed along with the chosen concern.
        HealthCheckDetailsFragment hcdf = HealthCheckDetailsFragment.newInstanceForCheck(childId, profileData, (Map) visualConcerns.get(position));

        showFragment(hcdf);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Concerns are reloaded whenever the fragment returns to the foreground, including after a
        // details screen is popped.
        loadVisualConcerns();
    }
}
