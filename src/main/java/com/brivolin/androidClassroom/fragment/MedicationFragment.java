/*
 * Shows a child's medications that have not yet expired in a one-column list, with an empty-state
 * box when none remain. onCreateView binds the views, sizes the header, back area and empty box
 * through InitScreen, then either uses the profileData already held or fetches it with getChildren
 * before calling reloadPage. reloadPage fetches every medication, keeps only those whose
 * expiry_date is still ahead, and gives that list to the adapter. openDetail and the add menu open
 * follow-up fragments that receive the same childId and profileData.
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

import com.brivolin.androidClassroom.uicomponent.FloatingActionMenu;
import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.adapter.MedicationAdapter;

import app.parent.ui.ParentFragment;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;
import go.MapUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class MedicationFragment extends ParentFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.rlEmptybox)
    public RelativeLayout rlEmptybox;
    public MedicationAdapter adapter;
    @BindView(R.id.menu_add)
    public FloatingActionMenu menu_add;
    public ArrayList medications;

    /**
     * Must run after ButterKnife.bind, because it uses the bound menu_add; sizes come from
     * LayoutHelper.scale so they follow the device's scale.
     */
    public final void InitScreen(View view)
    {
        TextView txtHeader = (TextView)view.findViewById(R.id.txtHeader);
        RelativeLayout.LayoutParams relParams   =(RelativeLayout.LayoutParams)txtHeader.getLayoutParams();
        relParams.height    = LayoutHelper.scale(45, 2);
        relParams.topMargin = LayoutHelper.scale(2, 0);
        txtHeader.setLayoutParams(relParams);
        txtHeader.setText( getString(R.string.strMedications));
        FontHelper.setScaledFont(txtHeader, 17, 4, 2);
        InitParentScreen(view);

        relParams   =(RelativeLayout.LayoutParams)view.findViewById(R.id.rlBack).getLayoutParams();
        relParams.width    = LayoutHelper.scale(98, 1);
        view.findViewById(R.id.rlBack).setLayoutParams(relParams);

        // Back icon width is derived from the back area's width
        RelativeLayout.LayoutParams imgParams  = (RelativeLayout.LayoutParams)view.findViewById(R.id.imgBack).getLayoutParams();
        // The icon keeps a fixed ratio of the back area's width; for example, a 196px area gives
        // 196*55/98 = 110px on a tablet and 196*60/98 = 120px otherwise.
        imgParams.width      = (int)(relParams.width * (ClassroomUtils.isTablet()?55f:60f) / 98f);
        view.findViewById(R.id.imgBack).setLayoutParams(imgParams);

        LinearLayout.LayoutParams   lintParams  = (LinearLayout.LayoutParams)view.findViewById(R.id.imgEmptybox).getLayoutParams();
        lintParams.width         = LayoutHelper.scale(81, 1);
        lintParams.bottomMargin  = LayoutHelper.scale(25, 1);
        view.findViewById(R.id.imgEmptybox).setLayoutParams(lintParams);


        TextView txtEmptybox = (TextView)view.findViewById(R.id.txtEmptybox);
        FontHelper.setScaledFont(txtEmptybox, 18, 4, 3);
        txtEmptybox.setText(getString(R.string.strNomedicationsForchild));
        int padding = LayoutHelper.scale(30, 1);
        menu_add.setPadding(0,0, padding, padding);

        menu_add.setClosedOnTouchOutside(true);
        // Every toggle, whether opening or closing, opens MedicationAddFragment for this child,
        // which loads the child's profile itself.
        menu_add.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                MedicationAddFragment fragment = new MedicationAddFragment();
                fragment.childId   = childId;
                showFragment(fragment);
            }
        });
        menu_add.close(true);
        menu_add.setMenuButtonColorNormal(getResources().getColor(R.color.colorGreen));
        menu_add.setClosedOnTouchOutside(false);
        menu_add.setMenuButtonPlus(true);
        menu_add.setRemoveAnimation(true);
        // The menu is left GONE, so it cannot be tapped and the add listener above does not fire
        // while it stays hidden.
        menu_add.setVisibility(View.GONE);

    }
    public final void refreshParentScreen(View view)
    {
        UpdateParentScreen(view);
    }
    @OnClick(R.id.rlBack)
    public void actionBack()
    {
        popBackStackOrHideKeyboard();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_medication, container, false);
        // Binding has to come before InitScreen and the field accesses below, since menu_add,
        // rlEmptybox and recyclerView are filled in here.
        ButterKnife.bind(this, mView);
        InitScreen(mView);
        // The empty box is shown from the start and stays up until a successful reloadPage finds
        // at least one medication.
        rlEmptybox.setVisibility(View.VISIBLE);
        // When profileData is already present the profile fetch is skipped; otherwise the header
        // refresh and medication load wait for getChildren to succeed.
        if(profileData != null) {
            refreshParentScreen(mView);
            reloadPage();
        }
        else
            ClassroomApi.getInstance().getChildren(getActivity(), childId, new ClassroomApi.ApiCallback<Map>() {
            @Override
            public void onSuccess(Map data) {
                // Storing the fetched profile lets openDetail and the add fragment pass it on
                // later.
                profileData = data;
                refreshParentScreen(mView);
                reloadPage();
            }
            @Override
            public void onFail(String errorMsg) {
                // On failure no medication load is started, so the screen keeps the empty box.
                ClassroomUtils.showFragmentAlert(MedicationFragment.this, errorMsg, 1000);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)   {
                // Zero offsets on every side so the rows sit flush against each other.
                outRect.set(0, 0, 0, 0);
            }
        });
        // The API callbacks fill medications and call the adapter, so both must be assigned before
        // any response is handled.
        medications = new ArrayList();
        adapter = new MedicationAdapter(this, medications);
        recyclerView.setAdapter(adapter);
        return mView;
    }

    /**
     * Reloads the list from the server and replaces what is shown; it can be called repeatedly.
     */
    public void reloadPage() {
        ClassroomApi.getInstance().getMedicationsAll(getActivity(), childId, new ClassroomApi.ApiCallback<ArrayList>() {
            @Override
            public void onSuccess(ArrayList data) {
                Date current = new Date();
                // Cleared first so a repeated reload replaces the old rows rather than appending
                // duplicates.
                medications.clear();
                for(int i = 0 ; i < data.size(); i++) {
                    Map item = (Map)data.get(i);
                    Date endDate = MapUtils.getDateValue(item, "expiry_date", "MM/dd/yyyy");
                    // When getDateValue returns null the item is compared against a fresh
                    // timestamp taken almost at the same instant as current.
                    if(endDate == null)
                        endDate = new Date();
                    // Strictly earlier only: an item whose parsed expiry equals or precedes the
                    // current time is dropped.
                    if(current.compareTo(endDate) < 0)
                        medications.add(item);
                }
                if(medications.size() == 0)
                    rlEmptybox.setVisibility(View.VISIBLE);
                else
                    rlEmptybox.setVisibility(View.GONE);
                adapter.setItems(medications);
            }
            @Override
            public void onFail(String errorMsg) {
                ClassroomUtils.showFragmentAlert(MedicationFragment.this, errorMsg, 1000);
            }
        });
    }
    /**
     * position indexes medications, the filtered list the adapter was given, not the raw server
     * data.
     */
    public void openDetail(int position)   {
        MedicationDetailFragment frg = new MedicationDetailFragment();
        frg.childId  = childId;
        frg.profileData = profileData;
        frg.medicationData = (Map)medications.get(position);
        showFragment(frg);
     }

}
