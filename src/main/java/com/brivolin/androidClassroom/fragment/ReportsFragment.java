/*
 * Shows the current classroom's reports as a single-column list. onCreateView inflates the layout,
 * looks up the list and header views, and styles the header. It then wires a MultiTypeAdapter to
 * reportItems, warns if offline and starts loading. onViewCreated attaches an insets handler to
 * the list and relies on binding having been set in onCreateView. reloadPage requests the room
 * items only when the network is available, and the result goes to a callback built with this
 * fragment; binding is set to null in onDestroyView.
 */
package com.brivolin.androidClassroom.fragment;

import app.util.ViewFinder;
import androidx.core.view.ViewCompat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.FontManager;
import app.binding.ProgressOverlayBinding;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.adapter.MultiTypeAdapter;

import java.util.ArrayList;
import app.util.LayoutHelper;


public class ReportsFragment extends NetworkAwareFragment {

    /**
     * Holds the root layout, the list and the header, and is non-null only between onCreateView
     * and onDestroyView.
     */
    public ProgressOverlayBinding binding;

    public MultiTypeAdapter reportsAdapter;
    public ArrayList reportItems;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reports, container, false);
        // id of the view being looked up, reported if it is missing
        int id = R.id.listContent;
        // Each required child view is looked up in turn; if one is absent, id still holds its id,
        // so the exception below names exactly the view that was missing.
        RecyclerView listContent = (RecyclerView) ViewFinder.findChildViewById(rootView, R.id.listContent);
        if (listContent != null) {
            id = R.id.txtHeader;
            TextView txtHeader = (TextView) ViewFinder.findChildViewById(rootView, R.id.txtHeader);
            if (txtHeader != null) {
                binding = new ProgressOverlayBinding((LinearLayout) rootView, listContent, txtHeader);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txtHeader.getLayoutParams();
                params.height = LayoutHelper.toPx(2, 45.0f);
                params.topMargin = LayoutHelper.toPx(0, 2.0f);
                txtHeader.setLayoutParams(params);
                txtHeader.setText(getString(R.string.strReports));
                FontManager.setScaledTextSize(txtHeader, 17.0f, 2);
                RecyclerView recyclerView = (RecyclerView) binding.content;
                // A grid with a span count of 1 lays the items out as one column.
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                ((RecyclerView) binding.content).addItemDecoration(new ZeroOffsetItemDecoration(20));
                reportItems = new ArrayList();
                MultiTypeAdapter adapter = new MultiTypeAdapter(10);
                // The adapter holds a reference back to this fragment and shares reportItems as
                // its data, so adding to reportItems and notifying the adapter updates the list.
                adapter.fragment = this;
                adapter.data = reportItems;
                reportsAdapter = adapter;
                ((RecyclerView) binding.content).setAdapter(reportsAdapter);
                showErrorPopupIfOffline();
                // Loading starts from onCreateView. When offline, nothing is requested and the
                // list stays empty after the offline popup.
                reloadPage();
                return (LinearLayout) binding.rootView;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // After this point any code that touches binding must handle null, because onCreateView is
        // the only place that sets it again.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        RecyclerView listContent = (RecyclerView) binding.content;
        InsetsAndStateHandler handler = new InsetsAndStateHandler(14);
        ViewCompat.setOnApplyWindowInsetsListener(listContent, handler);
    }

    public final void reloadPage() {
        if (!isNetworkAvailable()) return;
        String classroomId = getMAppGlobal().getCurrentClassroomId();
        getApi().loadRoomItems(getActivity(), "all", classroomId, new ResultCallback(this, 15));
    }
}
