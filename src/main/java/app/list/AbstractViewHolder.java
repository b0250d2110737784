/*
 * Abstract RecyclerView view holder base that only passes the item view up.
 */
package app.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractViewHolder extends RecyclerView.ViewHolder
{
    public AbstractViewHolder(final View view) {
        super(view);
    }
}
