/*
 * Holds the load-failed row; the adapter sets its full span after creating it.
 */
package recycler.loadmore;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;


public final class LoadFailedViewHolder extends RecyclerView.ViewHolder {

    public LoadFailedViewHolder(View view) {
        super(view);
    }
}
