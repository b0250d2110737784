/*
 * Holds the blank placeholder row, whose binding triggers the wrapper's screen-fill check.
 */
package recycler.loadmore;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;


public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    public PlaceholderViewHolder(View view) {
        super(view);
    }
}
