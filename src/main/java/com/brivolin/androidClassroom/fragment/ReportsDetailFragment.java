/*
 * Shows the children who have reports of one type, named by reportType as "incident", "accident"
 * or "illness", under a header titled and colored for that type. onCreateView looks up every
 * required view, throws naming the first one missing, sizes and styles the header, wires a
 * one-column list whose adapter reads childList, and then starts loading with reloadPage.
 * reportType must be set before the view is created, since the title, accent color and load
 * request all read it. The binding lives only between onCreateView and onDestroyView.
 */
package com.brivolin.androidClassroom.fragment;

import app.util.ViewFinder;
import androidx.core.view.ViewCompat;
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
import app.binding.RecyclerScreenBinding;
import app.api.AppHelper;
import app.api.FontManager;

import java.util.ArrayList;
import app.util.LayoutHelper;

public class ReportsDetailFragment extends NetworkAwareFragment {
    /**
     * The adapter is given this same list object, so whatever fills it changes what the adapter
     * shows.
     */
    public ArrayList childList;
    public DetailAdapter adapter;
    public RecyclerScreenBinding binding;
    /**
     * Stays 0 when reportType matches none of the three types, which as an Android color is fully
     * transparent.
     */
    public int accentColor;
    public String reportType;

    public final void reloadPage()
    {
        // The request's result is handled by a mode-14 ResultCallback bound to this fragment.
        String locnID = getMAppGlobal().getLocationId();

        getApi().loadRoomItems(getActivity(), reportType, locnID, new ResultCallback(this, 14));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_reports_detail, container, false);
        // id always holds the view being looked up, so the exception names the first missing one;
        // e.g. if rlBack is absent the message ends with rlBack's resource name.
        int id = R.id.imgBack;
        ImageView imgBack = (ImageView) ViewFinder.findChildViewById(root, R.id.imgBack);
        if (imgBack != null) {
            id = R.id.imgEmptybox;
            ImageView imgEmptybox = (ImageView) ViewFinder.findChildViewById(root, R.id.imgEmptybox);
            if (imgEmptybox != null) {
                id = R.id.listChildren;
                RecyclerView listChildren = (RecyclerView) ViewFinder.findChildViewById(root, R.id.listChildren);
                if (listChildren != null) {
                    id = R.id.rlBack;
                    RelativeLayout rlBack = (RelativeLayout) ViewFinder.findChildViewById(root, R.id.rlBack);
                    if (rlBack != null) {
                        id = R.id.rlEmptybox;
                        RelativeLayout rlEmptybox = (RelativeLayout) ViewFinder.findChildViewById(root, R.id.rlEmptybox);
                        if (rlEmptybox != null) {
                            id = R.id.rlHeader;
                            RelativeLayout rlHeader = (RelativeLayout) ViewFinder.findChildViewById(root, R.id.rlHeader);
                            if (rlHeader != null) {
                                id = R.id.txtEmptybox;
                                TextView txtEmptybox = (TextView) ViewFinder.findChildViewById(root, R.id.txtEmptybox);
                                if (txtEmptybox != null) {
                                    id = R.id.txtHeader;
                                    TextView txtHeader = (TextView) ViewFinder.findChildViewById(root, R.id.txtHeader);
                                    if (txtHeader != null) {
                                        // Reached only when all eight views were found.
                                        binding = new RecyclerScreenBinding((LinearLayout) root, imgBack, imgEmptybox,
                                                listChildren, rlBack, rlEmptybox, rlHeader, txtEmptybox, txtHeader, 1);

                                        LinearLayout.LayoutParams rlSecondLayoutParams = (LinearLayout.LayoutParams) rlHeader.getLayoutParams();
                                        // Header height and top margin are converted to pixels by
                                        // LayoutHelper, and the params object read from rlHeader
                                        // is applied to binding.rlThird.
                                        rlSecondLayoutParams.height = LayoutHelper.toPx(2, 45);
                                        rlSecondLayoutParams.topMargin = LayoutHelper.toPx(0, 2);
                                        binding.rlThird.setLayoutParams(rlSecondLayoutParams);

                                        FontManager.applyFont(binding.txtSecond, 17, 2);

                                        RelativeLayout.LayoutParams codeMainParams;
                                        codeMainParams = (RelativeLayout.LayoutParams) binding.rlFirst.getLayoutParams();
                                        codeMainParams.width = LayoutHelper.toPx(1, 98);
                                        binding.rlFirst.setLayoutParams(codeMainParams);

                                        RelativeLayout.LayoutParams codePrimaryImageParams;
                                        codePrimaryImageParams = (RelativeLayout.LayoutParams) binding.imgPrimary.getLayoutParams();
                                        boolean isTablet = AppHelper.isTablet();
                                        // The image width is a share of the container width, 55/98
                                        // on tablets and 60/98 otherwise, truncated to int; e.g. a
                                        // 196 px container gives 110 px on a tablet and 120 px on
                                        // a phone.
                                        codePrimaryImageParams.width = (int) (codeMainParams.width * (isTablet ? 55 : 60) / 98f);
                                        binding.imgPrimary.setLayoutParams(codePrimaryImageParams);

                                        LinearLayout.LayoutParams codeSecondaryImageParams;
                                        codeSecondaryImageParams = (LinearLayout.LayoutParams) binding.imgSecondary.getLayoutParams();
                                        codeSecondaryImageParams.width = LayoutHelper.toPx(1, 81);
                                        codeSecondaryImageParams.bottomMargin = LayoutHelper.toPx(1, 25);
                                        binding.imgSecondary.setLayoutParams(codeSecondaryImageParams);

                                        FontManager.applyFont(binding.txtFirst, 17, 2);

                                        binding.txtFirst.setText(getString(R.string.strNoChildrenWithReports));

                                        // Without a matching type the title keeps its layout text
                                        // and accentColor keeps whatever value it already held.
                                        if ("incident".equals(reportType)) {
                                            // The plural is formed by appending "s" to the
                                            // singular title string.
                                            binding.txtSecond.setText(getString(R.string.strIncidentReport) + "s");
                                            accentColor = getResources().getColor(R.color.colorRed);
                                        } else if ("accident".equals(reportType)) {
                                            binding.txtSecond.setText(getString(R.string.strAccidentReport) + "s");
                                            accentColor = getResources().getColor(R.color.colorYellow3);
                                        } else if ("illness".equals(reportType)) {
                                            binding.txtSecond.setText(getString(R.string.strIllnessReport) + "s");
                                            accentColor = getResources().getColor(R.color.colorGreen);
                                        }
                                        // The same color is passed to the adapter as its border
                                        // color below, so the header and items match.
                                        binding.rlThird.setBackgroundColor(accentColor);

                                        binding.rlFirst.setOnClickListener(new SettingsRowClickListener(this, 13));

                                        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                                        //add item decoration here
                                        binding.recyclerView.addItemDecoration(new ZeroOffsetItemDecoration(19));
                                        // A fresh list and adapter are built on each view
                                        // creation, so nothing carries over from an earlier view.
                                        childList = new ArrayList<>();
                                        adapter = new DetailAdapter(1);
                                        adapter.fragment = this;
                                        adapter.borderColor = accentColor;
                                        adapter.items = childList;
                                        binding.recyclerView.setAdapter(adapter);

                                        binding.rlSecond.setVisibility(View.VISIBLE);

                                        // Called last so the adapter and list exist before the
                                        // request is made.
                                        reloadPage();

                                        return binding.root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup above returns null.
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The inset listener is attached once the view exists, using the binding set in
        // onCreateView.
        ViewCompat.setOnApplyWindowInsetsListener(binding.recyclerView, new InsetsAndStateHandler(13));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed view tree is not held; code that runs later must check binding
        // for null before use.
        binding = null;
    }
}
