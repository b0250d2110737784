/*
 * RecyclerView holder whose item view is a MilestoneBinding's root, cast to RelativeLayout, with
 * the binding kept for later use.
 */
package app.list;

import android.widget.RelativeLayout;

import app.binding.MilestoneBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class RelativeItemHolder extends RecyclerView.ViewHolder {
    public final MilestoneBinding binding;

    public RelativeItemHolder(MilestoneBinding binding) {
        super((RelativeLayout) binding.getRoot());
        this.binding = binding;
    }
}
