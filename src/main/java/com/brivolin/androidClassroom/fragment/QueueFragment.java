/*
 * Shows a list of queued items in one column, with a refresh row below it. onCreateView inflates
 * the layout and looks up each required child view in turn. It builds the binding only when all of
 * them are present, then sizes the title, separators, button area and refresh icon and attaches an
 * UploadAdapter. onViewCreated relies on that binding to install window-insets handlers on the
 * bottom area and the button container. onDestroyView clears the binding, so it is non-null only
 * between those callbacks.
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

import app.list.UploadAdapter;
import app.api.FontManager;
import databinding.FragmentQueueBinding;

import com.brivolin.androidClassroom.R;

import java.util.ArrayList;
import app.util.LayoutHelper;

public class QueueFragment extends NetworkAwareFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; reading it outside that window gives null.
     */
    public FragmentQueueBinding binding;
    public ArrayList items;
    /**
     * Rebuilt on each onCreateView. DispatchRunnable's default action calls notifyDataSetChanged
     * on it to refresh the list.
     */
    public UploadAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_queue, container, false);
        // Id of the view currently looked up, reported when it is missing
        int id = R.id.buttonContainer;
        // The lookups are nested, so the first missing view stops the chain. Each step records its
        // id before looking it up, so the exception at the end names exactly that view. For
        // example, if imgRefresh is absent, id still holds R.id.imgRefresh when control reaches
        // the throw.
        LinearLayout buttonContainer = (LinearLayout) ViewFinder.findChildViewById(view, R.id.buttonContainer);
        if (buttonContainer != null) {
            id = R.id.imgRefresh;
            ImageView imgRefresh = (ImageView) ViewFinder.findChildViewById(view, R.id.imgRefresh);
            if (imgRefresh != null) {
                id = R.id.llBottom;
                LinearLayout llBottom = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llBottom);
                if (llBottom != null) {
                    id = R.id.queuedItems;
                    RecyclerView queuedItems = (RecyclerView) ViewFinder.findChildViewById(view, R.id.queuedItems);
                    if (queuedItems != null) {
                        id = R.id.refreshSeparator;
                        RelativeLayout refreshSeparator = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.refreshSeparator);
                        if (refreshSeparator != null) {
                            id = R.id.rlRefresh;
                            RelativeLayout rlRefresh = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlRefresh);
                            if (rlRefresh != null) {
                                id = R.id.rlTopSeparator;
                                RelativeLayout rlTopSeparator = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlTopSeparator);
                                if (rlTopSeparator != null) {
                                    id = R.id.txtRefresh;
                                    TextView txtRefresh = (TextView) ViewFinder.findChildViewById(view, R.id.txtRefresh);
                                    if (txtRefresh != null) {
                                        id = R.id.txtTitle;
                                        TextView txtTitle = (TextView) ViewFinder.findChildViewById(view, R.id.txtTitle);
                                        if (txtTitle != null) {
                                            // The binding is built only after all nine child
                                            // lookups succeed. The inflated root is cast to
                                            // RelativeLayout, so the layout's root must be a
                                            // RelativeLayout.
                                            binding = new FragmentQueueBinding((RelativeLayout) view, buttonContainer, imgRefresh,
                                                    llBottom, queuedItems, refreshSeparator, rlRefresh, rlTopSeparator, txtRefresh,
                                                    txtTitle);
                                            // The LayoutHelper.toPx results below set sizes for padding,
                                            // heights and widths; only the float arguments are
                                            // given here, and the int arguments are passed as they
                                            // stand.
                                            txtTitle.setPadding(LayoutHelper.toPx(1, 16.0F), 0, 0, 0);
                                            // The title size is set through FontManager with a
                                            // base of 17, and the refresh label takes the small
                                            // size.
                                            FontManager.setScaledTextSize(binding.txtTitle, 17.0F, 2);
                                            binding.txtTitle.setText(getString(R.string.strQueuedItems));
                                            FontManager.setSmallTextSize(binding.txtRefresh, 0);
                                            // Each layout-params edit casts to the parent's params
                                            // type. RelativeLayout params are used for the title,
                                            // the top separator and the refresh icon, and
                                            // LinearLayout params for the button container and the
                                            // refresh separator. Moving any of these views under a
                                            // different parent type breaks its cast.
                                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.txtTitle.getLayoutParams();
                                            layoutParams.height = LayoutHelper.toPx(2, 45.0F);
                                            binding.txtTitle.setLayoutParams(layoutParams);
                                            layoutParams = (RelativeLayout.LayoutParams) binding.rlTopSeparator.getLayoutParams();
                                            layoutParams.height = LayoutHelper.toPx(1, 2.0F);
                                            binding.rlTopSeparator.setLayoutParams(layoutParams);

                                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) binding.buttonContainer.getLayoutParams();
                                            linearParams.height = LayoutHelper.toPx(0, 65.0F);
                                            binding.buttonContainer.setLayoutParams(linearParams);

                                            layoutParams = (RelativeLayout.LayoutParams) binding.imgRefresh.getLayoutParams();
                                            layoutParams.width = LayoutHelper.toPx(0, 28.0F);
                                            binding.imgRefresh.setLayoutParams(layoutParams);

                                            binding.txtRefresh.setText(getString(R.string.strRefreshQueue));

                                            linearParams = (LinearLayout.LayoutParams) binding.refreshSeparator.getLayoutParams();
                                            linearParams.height = LayoutHelper.toPx(5, 1.0F);
                                            binding.refreshSeparator.setLayoutParams(linearParams);

                                            // A tap anywhere in the refresh row goes to
                                            // SettingsRowClickListener with action 12.
                                            binding.rlRefresh.setOnClickListener(new SettingsRowClickListener(this, 12));

                                            // items is reset to a new empty list and a new adapter
                                            // is made each time the view is created.
                                            items = new ArrayList<>();
                                            adapter = new UploadAdapter(this);
                                            // A GridLayoutManager with span count 1 lays the items
                                            // out in a single column, and
                                            // ZeroOffsetItemDecoration(18) is added before the
                                            // adapter is set.
                                            binding.queuedItems.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                                            binding.queuedItems.addItemDecoration(new ZeroOffsetItemDecoration(18));
                                            binding.queuedItems.setAdapter(adapter);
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
        // Reached only when a lookup returns null; getResourceName turns the recorded id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed views while the fragment object itself may
        // stay alive.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Runs after onCreateView has returned the root, so binding is set here. Each insets
        // handler gets its own action code, 11 for the bottom area and 12 for the button
        // container.
        ViewCompat.setOnApplyWindowInsetsListener(binding.llBottom, new InsetsAndStateHandler(11));
        ViewCompat.setOnApplyWindowInsetsListener(binding.buttonContainer, new InsetsAndStateHandler(12));

    }
}
