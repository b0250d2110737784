/*
 * Binds the views of several item and screen layouts into one class, with the variant field
 * recording which layout the six view fields came from. Each constructor sets a fixed variant
 * except the first, which takes it from the caller, and the fields are typed as View or ViewGroup
 * because the same field holds different widget classes per variant. getRoot uses the variant to
 * pick which field is the root and casts it to that layout's class. bind produces variant 8 from
 * an inflated row and inflate builds the child profile screen as variant 1, both failing with the
 * resource name of the first missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionMenu;
import com.brivolin.androidClassroom.R;

import org.apmem.tools.layouts.FlowLayout;

import androidx.viewbinding.ViewBinding;
import app.util.ViewFinder;

public final class ItemLayoutBinding implements ViewBinding {
    /**
     * Selects the getRoot branch; the constructors use 1 and 3 through 10, or whatever value the
     * first constructor is given.
     */
    public final int variant;
    /**
     * Not always the root: in variants 5 to 8 the root sits in contentLayout or containerLayout
     * instead.
     */
    public final ViewGroup mainLayout;
    public final View iconView;
    public final View contentLayout;
    public final  View extraView;
    public final View containerLayout;
    public final TextView titleView;

    /**
     * getRoot returns mainLayout, which this constructor sets to a RelativeLayout, only for
     * variants 0 through 4 and for values below 0 or above 9.
     */
    public ItemLayoutBinding(RelativeLayout mainLayout, ImageView iconView, FloatingActionMenu contentLayout, ViewGroup extraView, RelativeLayout containerLayout, TextView titleView, int variant) {
        this.variant = variant;
        this.mainLayout = mainLayout;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.extraView = extraView;
        this.containerLayout = containerLayout;
        this.titleView = titleView;
    }

    /**
     * Variant 3: iconView holds a FlowLayout and the title, content and extra slots are TextViews.
     */
    public ItemLayoutBinding(RelativeLayout mainLayout, FlowLayout iconView, ViewGroup containerLayout, TextView titleView, TextView  contentLayout, TextView  extraView) {
        this.variant = 3;
        this.mainLayout = mainLayout;
        this.iconView = iconView;
        this.containerLayout = containerLayout;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.extraView = extraView;
    }

    public ItemLayoutBinding(RelativeLayout mainLayout, ImageView iconView, LinearLayout contentLayout, RelativeLayout containerLayout, ScrollView extraView, TextView  titleView){
        this.variant = 1;
        this.mainLayout = mainLayout;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.containerLayout = containerLayout;
        this.extraView = extraView;
        this.titleView = titleView;
    }

    /**
     * Variant 4: containerLayout, contentLayout and extraView are all TextViews here, and
     * mainLayout stays the root.
     */
    public ItemLayoutBinding(RelativeLayout mainLayout, ImageView image, ImageView iconView, TextView titleView, TextView containerLayout, TextView contentLayout, TextView extraView, View temperatureInput) {
        this.variant = 4;
        this.mainLayout = mainLayout;
        this.iconView = iconView;
        this.titleView = titleView;
        this.containerLayout = containerLayout;
        this.contentLayout = contentLayout;
        this.extraView = extraView;
    }

    /**
     * Variant 5: the LinearLayout contentLayout, not mainLayout, is what getRoot returns.
     */
    public ItemLayoutBinding(LinearLayout contentLayout, ImageView iconView, RelativeLayout mainLayout, RelativeLayout containerLayout, TextView titleView, TextView extraView) {
        this.variant = 5;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.mainLayout = mainLayout;
        this.containerLayout = containerLayout;
        this.titleView= titleView;
        this.extraView = extraView;
    }

    /**
     * Variant 7: the root is the ConstraintLayout containerLayout, and contentLayout is a
     * CardView.
     */
    public ItemLayoutBinding(ConstraintLayout containerLayout, AppCompatImageView iconView, CardView contentLayout, AppCompatImageView extraView, RelativeLayout mainLayout, TextView titleView) {
        this.variant = 7;
        this.containerLayout = containerLayout;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.extraView = extraView;
        this.mainLayout = mainLayout;
        this.titleView = titleView;
    }
    /**
     * Variant 6: getRoot returns the LinearLayout containerLayout.
     */
    public ItemLayoutBinding(LinearLayout containerLayout, ImageView iconView, ConstraintLayout contentLayout, RelativeLayout mainLayout, TextView titleView,TextView extraView ) {
        this.variant = 6;
        this.containerLayout = containerLayout;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.mainLayout = mainLayout;
        this.titleView = titleView;
        this.extraView = extraView;
    }

    /**
     * Variant 9: the root is the ConstraintLayout stored in mainLayout.
     */
    public ItemLayoutBinding(ConstraintLayout mainLayout, LinearLayout containerLayout, LinearLayout iconView, TextView titleView, TextView contentLayout, View extraView) {
        this.variant = 9;
        this.mainLayout = mainLayout;
        this.containerLayout = containerLayout;
        this.iconView = iconView;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.extraView = extraView;
    }

    /**
     * Variant 10 has no case of its own in getRoot and is served by the default branch, which
     * returns the RelativeLayout mainLayout.
     */
    public ItemLayoutBinding(RelativeLayout mainLayout, Button containerLayout, Button iconView, RecyclerView extraView, LinearLayout contentLayout, TextView titleView) {
        this.variant = 10;
        this.mainLayout = mainLayout;
        this.containerLayout = containerLayout;
        this.iconView = iconView;
        this.extraView = extraView;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
    }

    /**
     * Variant 8, built by bind: the root LinearLayout goes to containerLayout and the bottom
     * separator view to contentLayout.
     */
    public ItemLayoutBinding(LinearLayout containerLayout, View contentLayout, RelativeLayout mainLayout, ImageView iconView, LinearLayout extraView, TextView titleView) {
        this.variant = 8;
        this.containerLayout = containerLayout;
        this.contentLayout = contentLayout;
        this.mainLayout = mainLayout;
        this.iconView = iconView;
        this.extraView = extraView;
        this.titleView = titleView;
    }

    @Override
    public final View getRoot() {
        // Each cast repeats the class the matching constructor stored in that field; a field
        // holding another class makes the cast throw ClassCastException.
        switch (variant) {
            case 0:
                return (RelativeLayout) mainLayout;
            case 1:
                return (RelativeLayout) mainLayout;
            case 2:
                return (RelativeLayout) mainLayout;
            case 3:
                return (RelativeLayout) mainLayout;
            case 4:
                return (RelativeLayout) mainLayout;
            case 5:
                return (LinearLayout) contentLayout;
            case 6:
                return (LinearLayout) containerLayout;
            case 7:
                return (ConstraintLayout) containerLayout;
            case 8:
                return (LinearLayout) containerLayout;
            case 9:
                return (ConstraintLayout) mainLayout;
            default:
                return (RelativeLayout) mainLayout;
        }
    }

    /**
     * Binds an already inflated row whose root must be a LinearLayout, giving variant 8. The
     * lookups are nested, so the first missing view stops the search and id then holds that view's
     * resource id; for example, if contentView is found but imgLeft is not, id is R.id.imgLeft
     * when control reaches the throw.
     */
    public static ItemLayoutBinding bind(View rootView) {
        int id;
        View bottomSeparator = ViewFinder.findChildViewById(rootView, R.id.bottomSeparator);
        if (bottomSeparator != null) {
            RelativeLayout contentView = ViewFinder.findChildViewById(rootView, R.id.contentView);
            if (contentView != null) {
                ImageView image = ViewFinder.findChildViewById(rootView, R.id.imgLeft);
                id = R.id.imgLeft; // Id reported if this view is missing
                if (image != null) {
                    LinearLayout contentLayout = ViewFinder.findChildViewById(rootView, R.id.subitem_container);
                    id = R.id.subitem_container; // Id reported if this view is missing
                    if (contentLayout != null) {
                        TextView title = ViewFinder.findChildViewById(rootView, R.id.tTitle);
                        id = R.id.tTitle; // Id reported if this view is missing
                        if (title != null) {
                            // Positions follow the variant 8 constructor: image becomes iconView,
                            // contentView becomes mainLayout and the subitem container becomes
                            // extraView.
                            return new ItemLayoutBinding((LinearLayout) rootView, bottomSeparator, contentView, image, contentLayout, title);
                        }
                    }
                }
            } else {
                // id is set here only when contentView is missing; for the inner lookups it is set
                // right after each call, which has the same effect because the null check follows.
                id = R.id.contentView;
            }
        } else {
            id = R.id.bottomSeparator;
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates the child profile screen (variant 1): back button container and icon, title, the
     * scroll view and the list of profile sections. Reports the first missing view by its
     * resource name.
     */
    public static ItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false lets the root take layout parameters
        // from parent without being added; it is added below only when attachToParent is true, so
        // parent may be null only in the false case.
        View root = inflater.inflate(R.layout.fragment_child_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id is set before each lookup, so at the throw it names the first missing view; for
        // example, if imgBack and llContent are found but rlBack is not, the message names
        // R.id.rlBack.
        int id = R.id.imgBack;
        ImageView imgBack = ViewFinder.findChildViewById(root, id);
        if (imgBack != null) {
            id = R.id.llContent;
            LinearLayout llContent = ViewFinder.findChildViewById(root, id);
            if (llContent != null) {
                id = R.id.rlBack;
                RelativeLayout rlBack = ViewFinder.findChildViewById(root, id);
                if (rlBack != null) {
                    id = R.id.svContent;
                    ScrollView svContent = ViewFinder.findChildViewById(root, id);
                    if (svContent != null) {
                        id = R.id.txtHeader;
                        TextView txtHeader = ViewFinder.findChildViewById(root, id);
                        if (txtHeader != null) {
                            // Goes to the variant 1 constructor: imgBack becomes iconView,
                            // llContent contentLayout, rlBack containerLayout, svContent extraView
                            // and txtHeader titleView.
                            return new ItemLayoutBinding((RelativeLayout) root, imgBack, llContent, rlBack, svContent, txtHeader);
                        }
                    }
                }
            }
        }
        // When attachToParent was true, root has already been added to parent by the time this
        // exception is thrown.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
