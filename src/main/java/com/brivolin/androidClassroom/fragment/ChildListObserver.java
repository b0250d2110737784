package com.brivolin.androidClassroom.fragment;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Observes the child list for MyDayFragment and refreshes the media section whenever the observed
 * value changes.
 */
public final class ChildListObserver implements Observer {
    public final MyDayFragment fragment;

    public ChildListObserver(MyDayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        List children = (List) value;

        // Visibility follows the view model's items, not the emitted list, so the section hides
        // only when the view model has no items.
        List updated = fragment.viewModel.getMediaItems();
        fragment._binding.tabDots.setVisibility(updated.isEmpty() ? View.GONE : View.VISIBLE);
        fragment.mediaAdapter.notifyDataSetChanged();
    }
}
