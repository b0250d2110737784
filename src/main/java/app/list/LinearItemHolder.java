/*
 * RecyclerView holder built from a ChildActivityBinding. The binding's rootContainer, cast to
 * LinearLayout, becomes the item view, and both the MilestoneSummaryAdapter and the binding are
 * kept for later binding.
 */
package app.list;

import android.widget.LinearLayout;

import app.binding.ChildActivityBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class LinearItemHolder extends RecyclerView.ViewHolder {
    public final MilestoneSummaryAdapter adapter;
    public final ChildActivityBinding binding;

    public LinearItemHolder(MilestoneSummaryAdapter adapter, ChildActivityBinding binding) {
        super((LinearLayout) binding.rootContainer);
        this.adapter = adapter;
        this.binding = binding;
    }

}
