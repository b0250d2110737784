/*
 * Copies the mediaItems grid from the inflated view into AppGalleryActivity when constructed, and
 * clears it on unbind.
 */
package com.brivolin.androidClassroom;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class AppGalleryActivity_ViewBinding implements Unbinder {
    private AppGalleryActivity target;

    public AppGalleryActivity_ViewBinding(AppGalleryActivity target, View source) {
        this.target = target;
        // Throws if the id is absent from source or the view is not a GridView.
        target.mediaItems = Utils.findRequiredViewAsType(source, R.id.mediaItems, "field 'mediaItems'", GridView.class);
    }

    @Override
    public void unbind() {
        AppGalleryActivity target = this.target;
        // Unbinding is one-shot: target is nulled first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mediaItems = null;
    }
}
