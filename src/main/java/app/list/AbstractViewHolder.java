package app.list;

import android.view.View;

import recycler.ItemHolder;

/**
 * Base for holders that take a plain view.
 */
public abstract class AbstractViewHolder extends ItemHolder
{
    public AbstractViewHolder(final View view) {
        super(view);
    }
}
