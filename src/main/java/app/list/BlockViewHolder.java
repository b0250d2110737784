package app.list;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemLayoutBinding;

/**
 * One room block of a ClassroomAdapter in block mode: header texts and the flow of child circles.
 */
public final class BlockViewHolder extends RecyclerView.ViewHolder {
    public final ItemLayoutBinding binding;

    public BlockViewHolder(ItemLayoutBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
