/*
 * Binds the views of several queue-style layouts into one fixed set of fields, with variant
 * recording which constructor, and so which layout shape, produced the binding. Only inflate()
 * creates a binding from a layout. It looks up eight required ids in order and builds the variant
 * 6 form, or throws naming the first id that is missing. getRoot() then uses variant to pick the
 * top-level view, casting where the field's declared type is wider than the root's type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brivolin.androidClassroom.R;

import app.util.ViewFinder;

public final class QueueItemBinding implements ViewBinding {

    // Selects which layout this binding wraps; getRoot() depends on it.
    public final int variant;

    /**
     * For variant 6 and any value outside 0 to 5, getRoot() casts this to LinearLayout.
     */
    public final ViewGroup root;

    /**
     * Returned by getRoot() for variants 0 to 3 and 5.
     */
    public final RelativeLayout contentContainer;

    /**
     * For variant 4 this holds the ConstraintLayout top-level view, which getRoot() casts back; in
     * the typed constructors for variants 1, 5 and 6 it is an ImageView.
     */
    public final View imgDelete;

    public final View imgLogo;

    public final View rlContainer;

    public final View rlSeparator;

    public final View txtAction;

    public final TextView txtName;

    /**
     * Typed View because variant 4 stores an android.widget.VideoView here rather than a TextView.
     */
    public final View txtTime;

    /**
     * The caller chooses the variant and so which view getRoot() returns. With variant 4,
     * imgDelete must be a ConstraintLayout; with 6 or any value outside 0 to 5, root must be a
     * LinearLayout. Otherwise getRoot() throws ClassCastException.
     */
    public QueueItemBinding(RelativeLayout contentContainer, View imgDelete, View imgLogo, View rlContainer, ViewGroup rlSeparator, ViewGroup root, View txtAction, TextView txtName, TextView txtTime, int variant) {
        this.variant = variant;
        this.contentContainer = contentContainer;
        this.imgDelete = imgDelete;
        this.imgLogo = imgLogo;
        this.rlContainer = rlContainer;
        this.rlSeparator = rlSeparator;
        this.root = root;
        this.txtAction = txtAction;
        this.txtName = txtName;
        this.txtTime = txtTime;
    }

    /**
     * Variant 6, built by inflate(). getRoot() has no case 6 and reaches default, returning root.
     */
    public QueueItemBinding(LinearLayout root, RelativeLayout contentContainer, ImageView imgDelete, ImageView imgLogo, RelativeLayout rlContainer, RelativeLayout rlSeparator, TextView txtAction, TextView txtName, TextView txtTime) {
        this.variant = 6;
        this.root = root;
        this.contentContainer = contentContainer;
        this.imgDelete = imgDelete;
        this.imgLogo = imgLogo;
        this.rlContainer = rlContainer;
        this.rlSeparator = rlSeparator;
        this.txtAction = txtAction;
        this.txtName = txtName;
        this.txtTime = txtTime;
    }

    /**
     * Variant 4: imgDelete is the ConstraintLayout root, and four ImageViews fill imgLogo through
     * txtAction.
     */
    public QueueItemBinding(ConstraintLayout imgDelete, ImageView imgLogo, ImageView rlContainer, ImageView rlSeparator, ImageView txtAction, LinearLayout root, RelativeLayout contentContainer, TextView txtName, VideoView txtTime) {
        this.variant = 4;
        this.imgDelete = imgDelete;
        this.imgLogo = imgLogo;
        this.rlContainer = rlContainer;
        this.rlSeparator = rlSeparator;
        this.txtAction = txtAction;
        this.root = root;
        this.contentContainer = contentContainer;
        this.txtName = txtName;
        this.txtTime = txtTime;
    }

    /**
     * Variant 5: imgLogo holds a RecyclerView, and getRoot() returns contentContainer.
     */
    public QueueItemBinding(RelativeLayout contentContainer, ImageView imgDelete, RecyclerView imgLogo, LinearLayout root, RelativeLayout rlContainer, RelativeLayout rlSeparator, TextView txtAction, TextView txtName, TextView txtTime) {
        this.variant = 5;
        this.contentContainer = contentContainer;
        this.imgDelete = imgDelete;
        this.imgLogo = imgLogo;
        this.root = root;
        this.rlContainer = rlContainer;
        this.rlSeparator = rlSeparator;
        this.txtAction = txtAction;
        this.txtName = txtName;
        this.txtTime = txtTime;
    }

    /**
     * Variant 1: rlSeparator holds a TextView, rlContainer a ScrollView and txtAction a
     * LinearLayout.
     */
    public QueueItemBinding(RelativeLayout contentContainer, ImageView imgDelete, LinearLayout root, LinearLayout txtAction, RelativeLayout imgLogo, ScrollView rlContainer, TextView rlSeparator, TextView txtName, TextView txtTime) {
        this.variant = 1;
        this.contentContainer = contentContainer;
        this.imgDelete = imgDelete;
        this.root = root;
        this.txtAction = txtAction;
        this.imgLogo = imgLogo;
        this.rlContainer = rlContainer;
        this.rlSeparator = rlSeparator;
        this.txtName = txtName;
        this.txtTime = txtTime;
    }

    /**
     * Inflates detached, so parent only supplies layout parameters and the caller must add
     * getRoot() itself. The rlSeparator field is filled from R.id.rlSeperator, and every view
     * found is kept.
     */
    public static QueueItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_queue, parent, false);
        int id = R.id.contentContainer;
        RelativeLayout relativeLayout = ViewFinder.findChildViewById(view, id);
        if (relativeLayout != null) {
            id = R.id.imgDelete;
            ImageView imageView = ViewFinder.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.imgLogo;
                ImageView imageView1 = ViewFinder.findChildViewById(view, id);
                if (imageView1 != null) {
                    id = R.id.rlContainer;
                    RelativeLayout relativeLayout1 = ViewFinder.findChildViewById(view, id);
                    if (relativeLayout1 != null) {
                        id = R.id.rlSeperator;
                        RelativeLayout relativeLayout2 = ViewFinder.findChildViewById(view, id);
                        if (relativeLayout2 != null) {
                            id = R.id.txtAction;
                            TextView textView = ViewFinder.findChildViewById(view, id);
                            if (textView != null) {
                                id = R.id.txtName;
                                TextView textView1 = ViewFinder.findChildViewById(view, id);
                                if (textView1 != null) {
                                    id = R.id.txtTime;
                                    TextView textView2 = ViewFinder.findChildViewById(view, id);
                                    if (textView2 != null) {
                                        // With nine arguments and a LinearLayout first, only the
                                        // variant 6 constructor matches this call.
                                        return new QueueItemBinding((LinearLayout) view, relativeLayout, imageView, imageView1, relativeLayout1, relativeLayout2, textView, textView1, textView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException(("Missing required view with ID: " + view.getResources().getResourceName(id)));
    }

    /**
     * Example: a binding from inflate() has variant 6, no case matches, and the LinearLayout root
     * is returned, whereas a variant 1 binding returns contentContainer.
     */
    @Override
    public final View getRoot() {
        switch(this.variant) {
            case 0: {
                return this.contentContainer;
            }
            case 1: {
                return this.contentContainer;
            }
            case 2: {
                return this.contentContainer;
            }
            case 3: {
                return this.contentContainer;
            }
            case 4: {
                return (ConstraintLayout)this.imgDelete;
            }
            case 5: {
                return this.contentContainer;
            }
            default: {
                return (LinearLayout)this.root;
            }
        }
    }
}
