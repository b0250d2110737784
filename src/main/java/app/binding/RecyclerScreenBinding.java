/*
 * Holds the views of one screen layout with a RecyclerView, two images, three RelativeLayouts and
 * two text views, together with a caller-supplied variant. No inflate factory exists here. The
 * constructor stores whatever views it receives, and getRoot() returns root for every variant.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerScreenBinding implements ViewBinding {
    public final int variant;

    public final LinearLayout root;

    public final ImageView imgPrimary;

    public final ImageView imgSecondary;

    public final RecyclerView recyclerView;

    public final RelativeLayout rlFirst;

    public final RelativeLayout rlSecond;

    public final RelativeLayout rlThird;

    public final TextView txtFirst;

    public final TextView txtSecond;

    /**
     * Performs no null checks, so callers must find and validate the views before constructing the
     * binding.
     */
    public RecyclerScreenBinding(LinearLayout root, ImageView imgPrimary, ImageView imgSecondary, RecyclerView recyclerView, RelativeLayout rlFirst, RelativeLayout rlSecond, RelativeLayout rlThird, TextView txtFirst, TextView txtSecond, int variant) {
        this.variant = variant;
        this.root = root;
        this.imgPrimary = imgPrimary;
        this.imgSecondary = imgSecondary;
        this.recyclerView = recyclerView;
        this.rlFirst = rlFirst;
        this.rlSecond = rlSecond;
        this.rlThird = rlThird;
        this.txtFirst = txtFirst;
        this.txtSecond = txtSecond;
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return this.root;
            default:
                return this.root;
        }
    }
}
