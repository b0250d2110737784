package app.list;

import android.widget.LinearLayout;

import app.binding.QueueItemBinding;

import recycler.ItemHolder;

/**
 * Holder for a queue row whose binding root is a LinearLayout.
 */
public final class LinearViewHolder extends ItemHolder {
    public final QueueItemBinding binding;
    
    public LinearViewHolder(final QueueItemBinding binding) {
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
