package app.list;

import android.widget.RelativeLayout;

import databinding.RelativeItemBinding;
import recycler.ItemHolder;

/**
 * Row holder for a binding whose root is a RelativeLayout.
 */
public final class RelativeItemHolder extends ItemHolder {
    public final RelativeItemBinding binding;

    public RelativeItemHolder(RelativeItemBinding binding) {
        super((RelativeLayout) binding.root);
        this.binding = binding;
    }
}
