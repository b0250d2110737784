package app.list;

import android.view.View;

import recycler.ItemHolder;

/**
 * Common base for holders that have no binding.
 */
public abstract class BaseViewHolder extends ItemHolder {
    public BaseViewHolder(final View view) {
        super(view);
    }
}
