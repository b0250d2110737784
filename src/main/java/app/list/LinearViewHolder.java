/*
 * Holds a QueueItemBinding and uses its root, which must be a LinearLayout, as the item view.
 */
package app.list;

import android.widget.LinearLayout;

import app.binding.QueueItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class LinearViewHolder extends RecyclerView.ViewHolder {
    public final QueueItemBinding binding;
    
    public LinearViewHolder(final QueueItemBinding binding) {
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
