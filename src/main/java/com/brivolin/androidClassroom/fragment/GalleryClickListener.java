/*
 * Debounced click listener that sends a click to one of three GalleryFragment actions, picked by
 * the action code fixed at construction, and passes the clicked view along.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

public final class GalleryClickListener extends butterknife.internal.DebouncingOnClickListener {
    public final int action;
    public final GalleryFragment fragment;

    public GalleryClickListener(final GalleryFragment fragment, final int action) {
        super();
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(final View view) {

        // Code 0 cancels and 1 selects all. Any other value, not only 2, deletes the selected
        // items.
        switch (action) {
            case 0:
                fragment.actionCancel(view);
                return;

            case 1:
                fragment.actionSelectAll(view);
                return;

            default:
                fragment.actionDeleteSelected(view);
        }
    }
}
