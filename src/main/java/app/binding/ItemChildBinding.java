/*
 * Holds a ConstraintLayout row with a separator view and a title text, tagged with a
 * caller-supplied variant number. getRoot returns rootView for every variant.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemChildBinding implements ViewBinding {
    // Several layouts share this binding; tells which one it was made for
    public final int variant;
    public final ConstraintLayout rootView;
    public final View saparator;
    public final TextView tvTitle;

    /**
     * Stores all four arguments unchecked. variant comes last even though it is assigned first.
     */
    public ItemChildBinding(ConstraintLayout rootView, View saparator, TextView tvTitle, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.saparator = saparator;
        this.tvTitle = tvTitle;
    }

    @Override // q5.ViewBinding
    public final View getRoot() {
        switch (variant) {
            case 0:
                return this.rootView;
            default:
                return this.rootView;
        }
    }
}
