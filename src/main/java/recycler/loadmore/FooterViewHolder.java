/*
 * Holds the footer row and makes it span a whole staggered grid on creation.
 */
package recycler.loadmore;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;



public final class FooterViewHolder extends RecyclerView.ViewHolder {
    public FooterViewHolder(View view) {
        super(view);
        LoadMoreWrapperAdapter.setFullSpan(view);
    }
}
