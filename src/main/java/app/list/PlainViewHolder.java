/*
 * Concrete BaseViewHolder that wraps an item view with no bound fields.
 */
package app.list;

import android.view.View;

public final class PlainViewHolder extends BaseViewHolder {
    public PlainViewHolder(final View view) {
        super(view);
    }
}
