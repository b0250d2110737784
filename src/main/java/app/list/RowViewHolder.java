/*
 * Holds a MilestoneBinding for a row and passes its root, cast to RelativeLayout, up as the item
 * view.
 */
package app.list;

import android.widget.RelativeLayout;

import app.binding.MilestoneBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class RowViewHolder extends RecyclerView.ViewHolder {
    public final MilestoneBinding binding;
    
    public RowViewHolder(final MilestoneBinding binding) {
        super((RelativeLayout) binding.getRoot());
        this.binding = binding;
    }
}
