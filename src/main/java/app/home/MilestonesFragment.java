/*
 * Shows the milestone list for the current date inside a fragment that checks the network.
 * onCreateView binds every required view or throws, styles the header and empty-state texts, and
 * attaches a single-column list backed by the shared children list; it then shows the offline
 * popup and calls reloadPage. reloadPage requests milestones for the current room and the stored
 * date only when online, handing the response to a Dispatcher bound to this fragment.
 * onViewCreated then sets visibility from the back stack, and onDestroyView drops the binding.
 */
package app.home;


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

import app.binding.DailyActivityBinding;

import app.core.Dispatcher;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.adapter.MultiTypeAdapter;
import com.brivolin.androidClassroom.fragment.NetworkAwareFragment;
import com.brivolin.androidClassroom.fragment.ZeroOffsetItemDecoration;

import app.api.AppHelper;
import app.api.FontManager;

import androidx.core.view.ViewCompat;
import com.brivolin.androidClassroom.fragment.InsetsListener;

import app.util.DateFormatter;

import java.util.ArrayList;
import java.util.Date;

import app.util.ViewFinder;
import app.util.LayoutHelper;

/**
 * Lists the milestone entries of the children for the current date.
 */
public class MilestonesFragment extends NetworkAwareFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    public DailyActivityBinding binding;
    /**
     * Captured once per view, so the header text and each reload use this same instant, even if
     * the day changes while the view stays open.
     */
    public Date today;
    public MultiTypeAdapter adapter;
    /**
     * The same object the adapter receives as its data at creation, so changes to it are changes
     * to the adapter's data.
     */
    public ArrayList children;

    /**
     * Inflates the layout, binds its views and starts loading.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each required child is looked up in turn. The first one missing leaves its id in
        // missingId for the exception below.
        View view = inflater.inflate(R.layout.fragment_milestones, container, false);
        // missingId always holds the id being looked up, so when a lookup returns null the
        // exception below names that view. For example, a layout without txtHeader fails with the
        // resource name of R.id.txtHeader.
        int missingId = R.id.imgBack;
        ImageView imgBack = (ImageView) ViewFinder.findChildById(view, missingId);
        if (imgBack != null) {
            missingId = R.id.listChildren;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildById(view, missingId);
            if (recyclerView != null) {
                missingId = R.id.llDownArrow;
                LinearLayout llDownArrow = (LinearLayout) ViewFinder.findChildById(view, missingId);
                if (llDownArrow != null) {
                    missingId = R.id.rlBack;
                    RelativeLayout rlBack = (RelativeLayout) ViewFinder.findChildById(view, missingId);
                    if (rlBack != null) {
                        missingId = R.id.rlEmptybox;
                        RelativeLayout emptyBoxLayout = (RelativeLayout) ViewFinder.findChildById(view, missingId);
                        if (emptyBoxLayout != null) {
                            missingId = R.id.rlHeader;
                            RelativeLayout rlHeader = (RelativeLayout) ViewFinder.findChildById(view, missingId);
                            if (rlHeader != null) {
                                missingId = R.id.txtEmptySelect;
                                TextView emptyMessageText = (TextView) ViewFinder.findChildById(view, missingId);
                                if (emptyMessageText != null) {
                                    missingId = R.id.txtHeader;
                                    TextView txtHeader = (TextView) ViewFinder.findChildById(view, missingId);
                                    if (txtHeader != null) {
                                        missingId = R.id.txtNoChildren;
                                        TextView txtNoChildren = (TextView) ViewFinder.findChildById(view, missingId);
                                        if (txtNoChildren != null) {
                                            missingId = R.id.txtToRecord;
                                            TextView txtToRecord = (TextView) ViewFinder.findChildById(view, missingId);
                                            if (txtToRecord != null) {
                                                // The root of fragment_milestones must be a
                                                // LinearLayout, or this cast throws
                                                // ClassCastException.
                                                LinearLayout linearLayout = (LinearLayout) view;
                                                binding = new DailyActivityBinding(linearLayout, imgBack, recyclerView, llDownArrow, rlBack, emptyBoxLayout, rlHeader, emptyMessageText, txtHeader, txtNoChildren, txtToRecord, 2);
                                                // today and children are created fresh each time the
                                                // view is created, replacing those of any earlier
                                                // view.
                                                today = new Date();
                                                children = new ArrayList<>();
                                                LayoutHelper.setHeightScaled(binding.serviceRl3, 45.0f, 2);
                                                LayoutHelper.setTopMarginScaled(binding.serviceRl3, 2.0f, 0);
                                                binding.serviceRl3.setBackgroundColor(getResources().getColor(R.color.colorDarkerBlue));
                                                // The header reads the milestones label, a dash, and
                                                // today in MM/dd/yy form, with two digits each for
                                                // month, day and year.
                                                binding.serviceTitleTv1.setText(getString(R.string.strMilestones) + " - " + DateFormatter.format("MM/dd/yy", today));
                                                FontManager.setTextSize(binding.serviceTitleTv1, 17.0f, 2);
                                                LayoutHelper.setWidthScaled(binding.serviceRl1, 98.0f, 1);
                                                // Tablets get a width factor of 55 here, and other
                                                // devices 60.
                                                if (AppHelper.isTablet()) {
                                                    LayoutHelper.setWidthScaled(binding.noServiceItemIv, 55.0f, 1);
                                                } else {
                                                    LayoutHelper.setWidthScaled(binding.noServiceItemIv, 60.0f, 1);
                                                }
                                                FontManager.setTextSize(binding.serviceTitleTv2, 17.0f, 2);
                                                binding.serviceTitleTv2.setText(getString(R.string.strNoChildrenWithAnymilestoneEntries));
                                                LayoutHelper.setBottomMarginScaled(binding.serviceTitleTv2, 31.0f, 1);
                                                FontManager.setTextSize(binding.serviceTitleTv3, 17.0f, 2);
                                                binding.serviceTitleTv3.setText(getString(R.string.strTorecordMilestone));
                                                LayoutHelper.setTopMarginScaled(binding.serviceTitleTv3, 35.0f, 1);
                                                LayoutHelper.setBottomMarginScaled(binding.serviceTitleTv3, 18.0f, 1);
                                                FontManager.setTextSize(binding.serviceTitleTv, 17.0f, 2);
                                                binding.serviceTitleTv.setText(getString(R.string.strSelectMilestonesFrombubblemenu));
                                                LayoutHelper.setTopMarginScaled(binding.serviceTitleTv, 34.0f, 1);
                                                LayoutHelper.setBottomMarginScaled(binding.serviceTitleTv, 16.0f, 1);
                                                LayoutHelper.setTopMarginScaled(binding.serviceRecyclerViewLl, 34.0f, 1);
                                                // This back control pops only while an activity is
                                                // attached; with no activity the click is ignored.
                                                binding.serviceRl1.setOnClickListener(v -> {
                                                    if (getMainActivity() != null) getMainActivity().dismissKeyboardAndPop();
                                                });
                                                RecyclerView recyclerView2 = binding.serviceRecyclerView;
                                                // A span count of 1 lays the grid out as a single
                                                // column.
                                                recyclerView2.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                                                binding.serviceRecyclerView.addItemDecoration(new ZeroOffsetItemDecoration(22));
                                                ArrayList arrayList = children;
                                                MultiTypeAdapter ma = new MultiTypeAdapter(9);
                                                // The adapter keeps a reference to this fragment and
                                                // to children.
                                                ma.fragment = this;
                                                ma.data = arrayList;
                                                adapter = ma;
                                                binding.serviceRecyclerView.setAdapter(ma);
                                                // The popup check runs first. Because reloadPage
                                                // does nothing offline, an offline start shows only
                                                // the popup and the still-empty list.
                                                showErrorPopupIfOffline();
                                                reloadPage();
                                                return binding.rootView;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the ten lookups returned null. getResourceName turns the id
        // into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Cleans up view binding.
     */
    @Override
    public final void onDestroyView() {
        // Clearing after super keeps no reference to the destroyed views in the fragment. Any
        // later use of binding must expect null until the next onCreateView.
        super.onDestroyView();
        binding = null;
    }

    /**
     * Hides the empty box, shows the back button only with more than one back stack entry and applies insets.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView has returned, so binding is set here.
        binding.serviceRl2.setVisibility(View.GONE);
        if (getMainActivity() != null) {
            // With 0 or 1 entries the back control stays hidden; from 2 entries up it is shown.
            int i = getMainActivity().getSupportFragmentManager().getBackStackEntryCount();
            if (i > 1) {
                binding.serviceRl1.setVisibility(View.VISIBLE);
            } else {
                binding.serviceRl1.setVisibility(View.GONE);
            }
        } else {
            // Without an attached activity the back stack cannot be read, so the control is
            // hidden.
            binding.serviceRl1.setVisibility(View.GONE);
        }
        RecyclerView recyclerView = binding.serviceRecyclerView;
        InsetsListener insetsListener = new InsetsListener(9);
        ViewCompat.setOnApplyWindowInsetsListener(recyclerView, insetsListener);
    }

    /**
     * Reloads page.
     */
    public final void reloadPage() {
        // When offline, no request is made and the list stays as it is.
        if (isNetworkAvailable()) {
            // The current room id is what goes out as the user argument.
            String userId = getMAppGlobal().getCurrentRoomId();
            // The request date is today in yyyy-MM-dd form, the same instant the header shows.
            String date = DateFormatter.format("yyyy-MM-dd", today);
            // requireActivity throws IllegalStateException when the fragment is not attached to an
            // activity.
            getApi().getMilestones(requireActivity(), date, userId, new Dispatcher(this, 8));
        }
    }
}
