package recycler.loadmore;

import android.view.View;

import u4.w0_2;

/**
 * Row shown after a failed load; clicking it retries.
 */
public final class LoadFailedViewHolder extends w0_2 {

    public LoadFailedViewHolder(View view) {
        super(view);
    }
}
