/*
 * Holds the no-more row and makes it span a whole staggered grid on creation.
 */
package recycler.loadmore;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;



public final class NoMoreViewHolder extends RecyclerView.ViewHolder {
    public NoMoreViewHolder(View view) {
        super(view);
        LoadMoreWrapperAdapter.setFullSpan(view);
    }
}
