/*
 * Binds one history list row. inflate builds the row layout and hands it to bind, which finds each
 * required child by id and builds the binding; the constructor can also take views already found.
 * The root is kept as a plain View, so the row's root may be any layout type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivolin.androidClassroom.R;

import androidx.viewbinding.ViewBinding;
import app.util.ViewFinder;

/**
 * Holds the views of one history row (item_history): the row container with its icon, title,
 * status and time texts, the right arrow and the separator below it. The same row is looked up
 * by id in the Java history callbacks.
 */
public final class ItemHistoryBinding implements ViewBinding {
    public final View root;
    public final RelativeLayout rlContainer;
    public final ImageView imgItem;
    public final ImageView imgRightArrow;
    public final TextView txtItem;
    public final TextView txtStatus;
    public final TextView txtTime;
    public final RelativeLayout rlSeparator;

    public ItemHistoryBinding(View root, RelativeLayout rlContainer, ImageView imgItem, ImageView imgRightArrow, TextView txtItem, TextView txtStatus, TextView txtTime, RelativeLayout rlSeparator) {
        this.root = root;
        this.rlContainer = rlContainer;
        this.imgItem = imgItem;
        this.imgRightArrow = imgRightArrow;
        this.txtItem = txtItem;
        this.txtStatus = txtStatus;
        this.txtTime = txtTime;
        this.rlSeparator = rlSeparator;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Inflates item_history into parent (added to it when attachToParent is true) and binds its
     * views; throws naming the first view missing from the layout.
     */
    public static ItemHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params because attach is false; the row is then added by
        // hand. If attachToParent is true with a null parent, the addView call throws.
        View root = inflater.inflate(R.layout.item_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemHistoryBinding bind(View root) {
        // id always holds the id currently being looked up, so when a lookup returns null the
        // throw at the end names that id. Example: rlContainer and imgItem are found but
        // imgRightArrow is missing; id is then R.id.imgRightArrow and the nested ifs fall through
        // to the throw.
        int id = R.id.rlContainer;
        RelativeLayout rlContainer = ViewFinder.findChildViewById(root, id);
        if (rlContainer != null) {
            id = R.id.imgItem;
            ImageView imgItem = ViewFinder.findChildViewById(root, id);
            if (imgItem != null) {
                id = R.id.imgRightArrow;
                ImageView imgRightArrow = ViewFinder.findChildViewById(root, id);
                if (imgRightArrow != null) {
                    id = R.id.txtItem;
                    TextView txtItem = ViewFinder.findChildViewById(root, id);
                    if (txtItem != null) {
                        id = R.id.txtStatus;
                        TextView txtStatus = ViewFinder.findChildViewById(root, id);
                        if (txtStatus != null) {
                            id = R.id.txtTime;
                            TextView txtTime = ViewFinder.findChildViewById(root, id);
                            if (txtTime != null) {
                                id = R.id.rlSeparator;
                                RelativeLayout rlSeparator = ViewFinder.findChildViewById(root, id);
                                if (rlSeparator != null) {
                                    // Reached only when all seven lookups succeed; this is the
                                    // method's only normal return.
                                    return new ItemHistoryBinding(root, rlContainer, imgItem, imgRightArrow, txtItem, txtStatus, txtTime, rlSeparator);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed check falls through to this line; the message is the fixed text joined with
        // the full resource name of id.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
