package app.list;

import android.widget.RelativeLayout;

import app.binding.RowBinding;

import recycler.ItemHolder;

/**
 * Holder for a row whose binding root is a RelativeLayout.
 */
public final class RowViewHolder extends ItemHolder {
    public final RowBinding binding;
    
    public RowViewHolder(final RowBinding binding) {
        super((RelativeLayout) binding.root);
        this.binding = binding;
    }
}
