package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import binding.ViewLookup;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

/**
 * Binding for the main item detail holder; it looks up only the rlContainer view in the source
 * view.
 */
public class MainItemDetailAdapter$MyViewHolder_ViewBinding implements Unbinder {

    /**
     * Looks up rlContainer in source as a RelativeLayout; the result is held in a local and never
     * assigned to the target.
     */
    public MainItemDetailAdapter$MyViewHolder_ViewBinding(MainItemDetailAdapter$MyViewHolder target, View source) {
        RelativeLayout layout = (RelativeLayout) ViewLookup.findRequiredViewAsType(source,
                R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        throw null;
    }

    public void unbind() {
        // No view references are kept by this binding, so there is nothing to release.
    }
}
