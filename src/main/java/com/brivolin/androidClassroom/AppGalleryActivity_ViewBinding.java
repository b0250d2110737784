package com.brivolin.androidClassroom;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;

import binding.ButterKnifeUtils;

public class AppGalleryActivity_ViewBinding implements Unbinder {
    /**
     * Assigns the grid to the target; the lookup is expected to fail loudly if the layout lacks
     * this id or the view is not a GridView.
     */
    public AppGalleryActivity_ViewBinding(AppGalleryActivity target, View source) {
        target.mediaItems = (GridView) ButterKnifeUtils.findViewAsType(source, R.ViewIds.mediaItems, "field 'mediaItems'", GridView.class);
    }
}
