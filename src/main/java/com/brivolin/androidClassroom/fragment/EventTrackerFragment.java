/*
 * Builds the event calendar screen. onCreateView inflates fragment_event_tracker, finds nine child
 * views by id and wraps them in a QueueItemBinding; if a view is missing it throws a
 * NullPointerException that names the missing id. It then sizes the header text, the empty-state
 * image and text, and the back button container and icon in converted pixel units, and sets the
 * back click handler. It also gives the RecyclerView a single-column grid with an empty
 * DailyActivityAdapter and configures the floating action menu. onViewCreated, which runs after
 * onCreateView, attaches window-insets listeners to the list and the menu through the binding, and
 * onDestroyView drops the binding.
 */
package com.brivolin.androidClassroom.fragment;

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

import app.api.AppHelper;
import app.api.FontManager;
import app.binding.QueueItemBinding;

import com.brivolin.androidClassroom.uicomponent.FloatingActionMenu;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.adapter.DailyActivityAdapter;

import java.util.ArrayList;
import java.util.Calendar;

import androidx.core.view.ViewCompat;
import app.util.ViewFinder;
import app.util.LayoutHelper;

public class EventTrackerFragment extends NetworkAwareFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView; onViewCreated dereferences it, so it must
     * be called in that window.
     */
    public QueueItemBinding binding;
    public final int iconSize = LayoutHelper.toPx(1, 30);

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle args) {
        View root = layoutInflater.inflate(R.layout.fragment_event_tracker, viewGroup, false);

        // Tracks the id being looked up. Each nested check advances it before the next find, so if
        // a lookup returns null the exception reports that view's resource name.
        int id = R.id.imgBack;
        View backBtn = ViewFinder.findChild(root, R.id.imgBack);
        if (backBtn != null) {
            id = R.id.imgEmptybox;
            View emptyIcon = ViewFinder.findChild(root, R.id.imgEmptybox);
            if (emptyIcon != null) {
                id = R.id.listContent;
                View recyclerView = ViewFinder.findChild(root, R.id.listContent);
                if (recyclerView != null) {
                    id = R.id.menuAdd;
                    View menu = ViewFinder.findChild(root, R.id.menuAdd);
                    if (menu != null) {
                        id = R.id.rlBack;
                        View topBar = ViewFinder.findChild(root, R.id.rlBack);
                        if (topBar != null) {
                            id = R.id.rlEmptybox;
                            View emptyLayout = ViewFinder.findChild(root, R.id.rlEmptybox);
                            if (emptyLayout != null) {
                                id = R.id.txtEmptybox;
                                View emptyText = ViewFinder.findChild(root, R.id.txtEmptybox);
                                if (emptyText != null) {
                                    id = R.id.txtHeader;
                                    View title = ViewFinder.findChild(root, R.id.txtHeader);
                                    if (title != null) {
                                        // The casts assume each found view has the listed widget
                                        // type; a different type in the layout throws
                                        // ClassCastException here.
                                        binding = new QueueItemBinding(
                                                (RelativeLayout) root,
                                                (ImageView) backBtn,
                                                (ImageView) emptyIcon,
                                                (RecyclerView) recyclerView,
                                                (FloatingActionMenu) menu,
                                                (RelativeLayout) topBar,
                                                (RelativeLayout) emptyLayout,
                                                (TextView) emptyText,
                                                (TextView) title,
                                                2
                                        );

                                        // --- [1] header text ---
                                        Calendar.getInstance().getTime();

                                        // The cast requires the view's parent to be a
                                        // RelativeLayout; the params are edited in place and set
                                        // back so the new size takes effect.
                                        RelativeLayout.LayoutParams timeParams = (RelativeLayout.LayoutParams)((TextView)binding.txtTime).getLayoutParams();
                                        // Height 45 and top margin 2 go through LayoutHelper.toPx
                                        // with different first arguments, so they are not
                                        // converted in the same way.
                                        timeParams.height = LayoutHelper.toPx(2, 45f);
                                        timeParams.topMargin = LayoutHelper.toPx(0, 2f);
                                        ((TextView)binding.txtTime).setLayoutParams(timeParams);

                                        TextView calendarText = (TextView)binding.txtTime;
                                        calendarText.setText(getString(R.string.strEventCalendar));
                                        // Text size 17 is applied through FontManager's scaling,
                                        // not set raw.
                                        FontManager.setScaledTextSize(calendarText, 17f, 2);

                                        // --- [2] empty state image layout ---
                                        LinearLayout.LayoutParams logoParams = (LinearLayout.LayoutParams)((ImageView)binding.imgLogo).getLayoutParams();
                                        // Width 81 and bottom margin 25 use the same conversion as
                                        // the container width below.
                                        logoParams.width = LayoutHelper.toPx(1, 81f);
                                        logoParams.bottomMargin = LayoutHelper.toPx(1, 25f);
                                        ((ImageView)binding.imgLogo).setLayoutParams(logoParams);

                                        // --- [3] empty state text ---
                                        TextView noHistoryText = binding.txtName;
                                        FontManager.setScaledTextSize(noHistoryText, 18f, 3);
                                        noHistoryText.setText(getString(R.string.strNoActivityHistoryForchild));

                                        // --- [4] back button container ---
                                        RelativeLayout container = (RelativeLayout)binding.root;
                                        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams)container.getLayoutParams();
                                        // The container is given width 98 in converted units; the
                                        // icon calculation below divides by the same 98.
                                        containerParams.width = LayoutHelper.toPx(1, 98f);
                                        container.setLayoutParams(containerParams);

                                        // --- [5] back icon sized relative to its container ---
                                        RelativeLayout.LayoutParams deleteParams = (RelativeLayout.LayoutParams)((ImageView)binding.imgDelete).getLayoutParams();
                                        // Tablets use a smaller share, 55 percent, against 60 on
                                        // phones.
                                        float percent = AppHelper.isTablet() ? 55.0F : 60.0F;
                                        // The icon width scales with the container. E.g. if the
                                        // container resolves to 196 px, a phone gets 196 * 60 / 98
                                        // = 120 px and a tablet 110 px; the int cast drops any
                                        // fraction.
                                        deleteParams.width = (int) (containerParams.width * percent / 98.0F);
                                        ((ImageView)binding.imgDelete).setLayoutParams(deleteParams);

                                        // --- [6] back click ---
                                        ((RelativeLayout)binding.root).setOnClickListener(new SettingsRowClickListener(this, 3));

                                        // --- [7] RecyclerView setup ---
                                        // A span count of 1 makes the grid a single-column list.
                                        GridLayoutManager grid = new GridLayoutManager(getActivity(), 1);
                                        ((RecyclerView)binding.rlContainer).setLayoutManager(grid);

                                        // Added to a freshly inflated RecyclerView on each
                                        // onCreateView, so decorations do not pile up when the
                                        // view is re-created.
                                        ZeroOffsetItemDecoration decoration = new ZeroOffsetItemDecoration(8);
                                        ((RecyclerView)binding.rlContainer).addItemDecoration(decoration);

                                        // --- [8] Adapter ---
                                        ArrayList eventList = new ArrayList<>();
                                        // The items field is assigned directly, before the adapter
                                        // is attached, so the adapter holds an empty list from the
                                        // first layout pass.
                                        DailyActivityAdapter adapter = new DailyActivityAdapter();
                                        adapter.items = eventList;
                                        ((RecyclerView)binding.rlContainer).setAdapter(adapter);

                                        // --- [9] Floating Action Menu setup ---
                                        ((FloatingActionMenu)binding.rlSeparator).setClosedOnTouchOutside(true);
                                        ((FloatingActionMenu)binding.rlSeparator).setOnMenuToggleListener(new InsetsAndStateHandler(12));
                                        ((FloatingActionMenu)binding.rlSeparator).showMenuButton(true);
                                        ((FloatingActionMenu)binding.rlSeparator).setMenuButtonColorNormal(getResources().getColor(R.color.colorGreen));
                                        ((FloatingActionMenu)binding.rlSeparator).setClosedOnTouchOutside(false);
                                        ((FloatingActionMenu)binding.rlSeparator).setMenuButtonPlus(true);
                                        ((FloatingActionMenu)binding.rlSeparator).setRemoveAnimation(true);

                                        // --- [10] txtAction visibility ---
                                        RelativeLayout txtOverlay = (RelativeLayout)binding.txtAction;
                                        // The overlay starts hidden each time the view is created.
                                        txtOverlay.setVisibility(View.GONE);

                                        // Returned only after every lookup succeeded and all setup
                                        // above has run.
                                        return binding.getRoot();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName converts the stored id into
        // readable text for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(
                root.getResources().getResourceName(id)
        ));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Released so the fragment holds no views after they are destroyed; binding stays null
        // until the next onCreateView.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Safe to dereference binding here, because onViewCreated follows a successful
        // onCreateView.
        RecyclerView recyclerView = (RecyclerView)binding.rlContainer;
        InsetsListener listener = new InsetsListener(14);
        // ViewCompat delivers window insets in the same way across API levels; the list and the
        // menu each get their own listener.
        ViewCompat.setOnApplyWindowInsetsListener(recyclerView, listener);

        FloatingActionMenu fab = (FloatingActionMenu)binding.rlSeparator;
        ViewInsetsListener fabListener = new ViewInsetsListener(this, 4);
        ViewCompat.setOnApplyWindowInsetsListener(fab, fabListener);
    }
}
