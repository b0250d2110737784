package app.list;

import android.widget.LinearLayout;

import databinding.LinearItemBinding;
import recycler.ItemHolder;

/**
 * Row holder that keeps its adapter and a binding whose root is a LinearLayout.
 */
public final class LinearItemHolder extends ItemHolder {
    public final MilestoneSummaryAdapter adapter;
    public final LinearItemBinding binding;

    public LinearItemHolder(MilestoneSummaryAdapter adapter, LinearItemBinding binding) {
        super((LinearLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }

}
