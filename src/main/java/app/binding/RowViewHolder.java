/*
 * Binds list rows made of a bottom separator, a RelativeLayout content view, an image and a title
 * under a LinearLayout root. bindRightImage and bindLeftImage run the same nested lookup and
 * differ only in whether the image id is imgRight or imgLeft, recording which one as variant 0 or
 * 1. inflate creates an item_meal_subitem row, adds it to the parent and binds it the right-image
 * way. A missing view ends in a NullPointerException naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivolin.androidClassroom.R;

import androidx.viewbinding.ViewBinding;
import app.util.ViewFinder;

public final class RowViewHolder implements ViewBinding {
    /**
     * 0 for a row bound with imgRight, 1 for imgLeft; getRoot ignores it.
     */
    public final int variant;
    public final LinearLayout root;
    public final View bottomSeparator;
    public final RelativeLayout contentView;
    public final ImageView image;
    public final TextView title;

    public RowViewHolder(LinearLayout root, View bottomSeparator, RelativeLayout contentView, ImageView image, TextView title, int variant) {
        this.variant = variant;
        this.root = root;
        this.bottomSeparator = bottomSeparator;
        this.contentView = contentView;
        this.image = image;
        this.title = title;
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

    /**
     * Each lookup runs only after the previous one succeeded, so id ends up holding the first
     * missing view's id; for example, with no tTitle in the row, the message names R.id.tTitle.
     * rootView itself must be a LinearLayout for the cast at the end.
     */
    public static RowViewHolder bindRightImage(View rootView) {
        int id;
        View bottomSeparator = ViewFinder.findChildViewById(rootView, R.id.bottomSeparator);
        if (bottomSeparator != null) {
            RelativeLayout contentView = ViewFinder.findChildViewById(rootView, R.id.contentView);
            if (contentView != null) {
                ImageView image = ViewFinder.findChildViewById(rootView, R.id.imgRight);
                id = R.id.imgRight; // Id reported if this view is missing
                if (image != null) {
                    TextView title = ViewFinder.findChildViewById(rootView, R.id.tTitle);
                    id = R.id.tTitle; // Id reported if this view is missing
                    if (title != null) {
                        return new RowViewHolder((LinearLayout) rootView, bottomSeparator, contentView, image, title, 0);
                    }
                }
            } else {
                id = R.id.contentView;
            }
        } else {
            id = R.id.bottomSeparator;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Same steps as bindRightImage, looking up imgLeft instead and marking the result as variant
     * 1.
     */
    public static RowViewHolder bindLeftImage(View rootView) {
        int id;
        View bottomSeparator = ViewFinder.findChildViewById(rootView, R.id.bottomSeparator);
        if (bottomSeparator != null) {
            RelativeLayout contentView = ViewFinder.findChildViewById(rootView, R.id.contentView);
            if (contentView != null) {
                ImageView image = ViewFinder.findChildViewById(rootView, R.id.imgLeft);
                id = R.id.imgLeft; // Id reported if this view is missing
                if (image != null) {
                    TextView title = ViewFinder.findChildViewById(rootView, R.id.tTitle);
                    id = R.id.tTitle; // Id reported if this view is missing
                    if (title != null) {
                        return new RowViewHolder((LinearLayout) rootView, bottomSeparator, contentView, image, title, 1);
                    }
                }
            } else {
                id = R.id.contentView;
            }
        } else {
            id = R.id.bottomSeparator;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Unlike ItemLayoutBinding.inflate, this always adds the row to parent, so parent must not be
     * null; the row is attached before binding, so it stays in parent even if bindRightImage then
     * throws.
     */
    public static RowViewHolder inflate(LayoutInflater inflater, LinearLayout parent) {
        View root = inflater.inflate(R.layout.item_meal_subitem, parent, false);
        parent.addView(root);
        return bindRightImage(root);
    }
}
