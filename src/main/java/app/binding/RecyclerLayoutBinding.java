/*
 * Holds a LinearLayout root with its RecyclerView and title TextView; getRoot returns that root
 * whatever variant the caller passes.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerLayoutBinding implements ViewBinding {
    public final int variant;
    public final LinearLayout root;
    public final RecyclerView recyclerView;
    public final TextView titleView;

    /**
     * variant is stored as given and has no effect on getRoot's result.
     */
    public RecyclerLayoutBinding(LinearLayout root, RecyclerView recyclerView, TextView titleView, int variant) {
        this.variant = variant;
        this.root = root;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                return root;
            default:
                return root;
        }
    }
}
