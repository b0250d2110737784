/*
 * Shows one immunization of a child below the shared profile header. newInstance stores the child
 * id and the immunization map, as JSON, in the arguments. onCreateView checks every required view,
 * decodes those arguments, sizes the header, back button, name row and separator, and calls
 * InitParentScreen to place the header. When a profile is already known it fills the header and
 * name at once; otherwise it asks the API for the child's data. The list rows come from the map's
 * duedate entry and are shown by ImmunizationAdapter.
 */
package com.brivolin.androidClassroom.fragment;

import app.util.ViewFinder;
import androidx.core.view.ViewCompat;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import app.api.AppHelper;
import app.api.FontManager;
import app.binding.MilestonesGroupBinding;
import go.MapUtils;
import com.google.gson.Gson;
import app.list.ImmunizationAdapter;

import com.brivolin.androidClassroom.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import app.util.LayoutHelper;

public class ImmunizationDetailFragment extends BaseChildProfileFragment {

    public ImmunizationAdapter adapter;

    /**
     * Decoded from the KEY_IMM_DATA argument in onCreateView; read for its name and its duedate
     * map.
     */
    public Map immunizationData;

    public MilestonesGroupBinding binding = null;

    /**
     * Shows one immunization of a child. No profile travels in the arguments, so onCreateView
     * loads the child's profile by childId.
     */
    public static ImmunizationDetailFragment newInstance(String childId, Map immunization) {
        ImmunizationDetailFragment fragment = new ImmunizationDetailFragment();
        Bundle args = new Bundle();
        args.putString("KEY_CHILD_ID", childId);
        // The map travels as a JSON string and is turned back into a Map with Gson in
        // onCreateView.
        args.putString("KEY_IMM_DATA", new Gson().toJson(immunization));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When alwaysPost is false only the title is used: an alert intent goes through the launcher
     * with no result handler. When it is true only activityName is used, in a UiThreadRunnable of
     * mode 4 run on the parent's UI thread.
     */
    public final void launchOrPost(String title, String activityName, boolean alwaysPost) {
        if (!alwaysPost) {
            Intent intent = AppHelper.createFragmentAlertIntent(this, title);
            launcher.launch(intent, null);

        } else {
            runOnParentUiThread(new UiThreadRunnable(this, activityName, 4));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This override does not call the base onCreateView, so the base keys CHILD_ID_EXTRA and
        // PROFILE_DATA_EXTRA are not read; the fragment's own keys are read below instead.
        View rootView = inflater.inflate(R.layout.fragment_immunization_detail, container, false);
        // Each required child view is looked up in turn; the id of the first missing one is reported
        int id = R.id.imgBack;
        ImageView imgBack = (ImageView) ViewFinder.findChildViewById(rootView, R.id.imgBack);
        if (imgBack != null) {
            id = R.id.profile_container;
            // profile_container and rlShadow are only checked for presence here; InitParentScreen
            // later finds both by id.
            if ((FragmentContainerView) ViewFinder.findChildViewById(rootView, R.id.profile_container) != null) {
                id = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, R.id.recyclerView);
                if (recyclerView != null) {
                    id = R.id.rlBack;
                    RelativeLayout rlBack = (RelativeLayout) ViewFinder.findChildViewById(rootView, R.id.rlBack);
                    if (rlBack != null) {
                        id = R.id.rlName;
                        RelativeLayout rlName = (RelativeLayout) ViewFinder.findChildViewById(rootView, R.id.rlName);
                        if (rlName != null) {
                            id = R.id.rlSeparator;
                            RelativeLayout rlSeparator = (RelativeLayout) ViewFinder.findChildViewById(rootView, R.id.rlSeparator);
                            if (rlSeparator != null) {
                                id = R.id.rlShadow;
                                if ((RelativeLayout) ViewFinder.findChildViewById(rootView, R.id.rlShadow) != null) {
                                    id = R.id.txtHeader;
                                    TextView txtHeader = (TextView) ViewFinder.findChildViewById(rootView, R.id.txtHeader);
                                    if (txtHeader != null) {
                                        id = R.id.txtName;
                                        TextView txtName = (TextView) ViewFinder.findChildViewById(rootView, R.id.txtName);
                                        if (txtName != null) {
                                            // The cast requires the layout's root to be a
                                            // RelativeLayout.
                                            RelativeLayout root = (RelativeLayout) rootView;
                                            binding = new MilestonesGroupBinding(root, imgBack, recyclerView, rlBack, rlName,
                                                    rlSeparator, txtHeader, txtName, 0);

                                            Bundle args = getArguments();
                                            if (args == null) {
                                                // Arguments are required, and a fragment created
                                                // without them fails here.
                                                throw new IllegalArgumentException("Invalid arguments");
                                            }

                                            Gson parser = new Gson();
                                            Type mapType = new TypeToken<Map>() {
                                            }.getType();
                                            // getParcelable returns null when KEY_PROFILE_DATA is
                                            // absent, and that null selects the API path further
                                            // down.
                                            profileData = args.getParcelable("KEY_PROFILE_DATA");
                                            childId = args.getString("KEY_CHILD_ID");
                                            // With the raw Map type, Gson decodes nested JSON
                                            // objects as maps and arrays as lists, which is the
                                            // shape the duedate and immdata lookups below read.
                                            immunizationData = (Map) parser.fromJson(args.getString("KEY_IMM_DATA"), mapType);

                                            ViewGroup.LayoutParams headerParams = binding.txtHeader.getLayoutParams();
                                            // The height of 45 with mode 2 and the top margin of 2
                                            // with mode 0 match what DailyActivityFragment2 gives
                                            // its header through LayoutHelper's helpers.
                                            headerParams.height = LayoutHelper.toPx(2, (float) 45);
                                            ((RelativeLayout.LayoutParams) headerParams).topMargin = LayoutHelper.toPx(0, (float) 2);
                                            binding.txtHeader.setLayoutParams(headerParams);

                                            ViewGroup.LayoutParams backParams = binding.rlBack.getLayoutParams();
                                            ((RelativeLayout.LayoutParams) backParams).width = LayoutHelper.toPx(1, (float) 98);
                                            binding.rlBack.setLayoutParams(backParams);

                                            ViewGroup.LayoutParams backIconParams = binding.imgBack.getLayoutParams();
                                            ((RelativeLayout.LayoutParams) backIconParams).width = (int) (((RelativeLayout.LayoutParams) backParams).width * (AppHelper.isTablet() ? 55f : 60f) / 98f);
                                            binding.imgBack.setLayoutParams(backIconParams);


                                            binding.txtHeader.setText(getString(R.string.strImmunizationDetails));
                                            FontManager.setScaledTextSize(binding.txtHeader, 17f, 2);

                                            // This call needs binding.root, which contains
                                            // rlShadow and profile_container. It must run before
                                            // UpdateParentScreen below, or the header would still
                                            // be null.
                                            InitParentScreen(binding.root);

                                            ViewGroup.LayoutParams nameParams = binding.rlName.getLayoutParams();
                                            nameParams.height = LayoutHelper.toPx(3, (float) 66);
                                            binding.rlName.setLayoutParams(nameParams);
                                            int padding = LayoutHelper.toPx(1, (float) 24);
                                            // The name row is padded 24 with mode 1 on the left
                                            // and right, and not at all on the top and bottom.
                                            binding.rlName.setPadding(padding, 0, padding, 0);

                                            FontManager.setScaledTextSize(binding.txtName, 18f, 3);

                                            RelativeLayout.LayoutParams separatorParams = (RelativeLayout.LayoutParams) binding.rlSeparator.getLayoutParams();
                                            separatorParams.height = LayoutHelper.toPx(5, (float) 1);
                                            binding.rlSeparator.setLayoutParams(separatorParams);

                                            // txtName is set only in this branch. Without a
                                            // profile, the child's data is requested by childId
                                            // and ResultCallback in mode 1 receives the reply.
                                            if (profileData != null) {
                                                UpdateParentScreen();
                                                String name = MapUtils.getString(immunizationData, "name", "");
                                                binding.txtName.setText(name);
                                            } else {
                                                getApi().fetchCalendar(getActivity(), childId, new ResultCallback(this, 1));
                                            }

                                            // Clicks on the back row go to
                                            // SettingsRowClickListener with mode 6.
                                            binding.rlBack.setOnClickListener(new SettingsRowClickListener(this, 6));

                                            binding.listContent.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                                            binding.listContent.addItemDecoration(
                                                    new ZeroOffsetItemDecoration(
                                                            12
                                                    )
                                            );

                                            // The "immdata" list is taken from the "duedate" map.
                                            // A missing list becomes an empty one so the adapter
                                            // never receives null.
                                            ArrayList items = MapUtils.getList("immdata", MapUtils.getMap("duedate", immunizationData));
                                            if (items == null)
                                                items = new ArrayList();

                                            // The adapter receives this fragment and the row list,
                                            // which is never null at this point.
                                            adapter = new ImmunizationAdapter(this, items);
                                            binding.listContent.setAdapter(adapter);


                                            return binding.root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full name of the first id that was not found, and the fragment
        // fails with a NullPointerException instead of returning a view.
        String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped with the views; onViewCreated relies on the next onCreateView
        // having built it again.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Insets applied to the list go to an InsetsListener created with 22.
        ViewCompat.setOnApplyWindowInsetsListener(binding.listContent, new InsetsListener(22));
    }
}
