package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import app.api.AppHelper;
import app.classroom.jobs.ResultCallback;
import com.brivolin.androidClassroom.adapter.MaintenanceAdapter;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;

/**
 * Loads the maintenance list and also serves as the add menu's toggle listener that opens a new
 * maintenance entry.
 */
public final class EmptyStateListCallback implements FloatingActionMenu.OnMenuToggleListener, ResultCallback {

    public final MaintenanceFragment owner;

    public EmptyStateListCallback(MaintenanceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object o) {
        ArrayList list = (ArrayList) o;
        if (owner.getActivity() == null || !owner.isAdded() || owner.binding == null) {
            return;
        }
        owner.items = new ArrayList(list);
        // An empty reply shows the empty view and hides it otherwise, so it always reflects the
        // latest load.
        if (owner.items.isEmpty()) {
            ((RelativeLayout) owner.binding.rlSeparator).setVisibility(View.VISIBLE);
        } else {
            ((RelativeLayout) owner.binding.rlSeparator).setVisibility(View.GONE);
        }
        MaintenanceAdapter adapter = owner.adapter;
        // The adapter shares owner.items rather than a copy, so both see the same list.
        adapter.items = owner.items;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String msg) {
        AppHelper.showErrorAlert(owner, msg, 1000);
    }

    @Override
    public void onMenuToggle(boolean opened) {
        // Without a host activity the action does nothing.
        if (owner.getActivity() != null) {
            MaintenanceNewFragment maintenanceNewFragment = new MaintenanceNewFragment();
            owner.showFragment(maintenanceNewFragment, false);
        }
    }
}
