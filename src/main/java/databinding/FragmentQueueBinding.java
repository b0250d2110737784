/*
 * Ten views are held as public final fields, and the constructor sets each one once. getRoot
 * returns the same object as the public root field.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of one screen: the views the screen looks up by id, handed in by the screen in
 * the order of its constructor, with the layout root first.
 */
public final class FragmentQueueBinding implements ViewBinding {
    public final RelativeLayout root;
    public final LinearLayout buttonContainer;
    public final ImageView imgRefresh;
    public final LinearLayout llBottom;
    public final RecyclerView queuedItems;
    public final RelativeLayout refreshSeparator;
    public final RelativeLayout rlRefresh;
    public final RelativeLayout rlTopSeparator;
    public final TextView txtRefresh;
    public final TextView txtTitle;

    /**
     * Each argument is stored unchanged and unchecked, so a null passed here stays null in its
     * field. The three RelativeLayout arguments after queuedItems share one type and could be
     * swapped without a compile error.
     */
    public FragmentQueueBinding(RelativeLayout root, LinearLayout buttonContainer, ImageView imgRefresh, LinearLayout llBottom, RecyclerView queuedItems, RelativeLayout refreshSeparator, RelativeLayout rlRefresh, RelativeLayout rlTopSeparator, TextView txtRefresh, TextView txtTitle) {
        this.root = root;
        this.buttonContainer = buttonContainer;
        this.imgRefresh = imgRefresh;
        this.llBottom = llBottom;
        this.queuedItems = queuedItems;
        this.refreshSeparator = refreshSeparator;
        this.rlRefresh = rlRefresh;
        this.rlTopSeparator = rlTopSeparator;
        this.txtRefresh = txtRefresh;
        this.txtTitle = txtTitle;
    }

    /**
     * This narrows ViewBinding's View return type to RelativeLayout, so callers need no cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
