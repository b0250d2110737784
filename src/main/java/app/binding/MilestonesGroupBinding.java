/*
 * Holds the views of one inflated screen layout that includes a RecyclerView, several
 * RelativeLayouts and two text views. inflate() is the only factory. It checks the required child
 * ids one after another and either builds the binding with variant 1 or throws naming the first id
 * that was not found. getRoot() returns the same RelativeLayout whatever the variant, so the
 * variant has no effect on which view is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brivolin.androidClassroom.R;

import app.util.ViewFinder;

public final class MilestonesGroupBinding implements ViewBinding {
    /**
     * Stored from the constructor; inflate() passes 1, but getRoot() returns root for every value.
     */
    public final int variant;

    public final RelativeLayout root;

    public final ImageView imgBack;

    public final RecyclerView listContent;

    public final RelativeLayout rlBack;

    public final RelativeLayout rlName;

    public final RelativeLayout rlSeparator;

    public final TextView txtHeader;

    public final TextView txtName;

    /**
     * Stores the views exactly as given, with no null checks; inflate() is what ensures each one
     * was found.
     */
    public MilestonesGroupBinding(RelativeLayout root, ImageView imgBack, RecyclerView listContent, RelativeLayout rlBack, RelativeLayout rlName, RelativeLayout rlSeparator, TextView txtHeader, TextView txtName, int variant) {
        this.variant = variant;
        this.root = root;
        this.imgBack = imgBack;
        this.listContent = listContent;
        this.rlBack = rlBack;
        this.rlName = rlName;
        this.rlSeparator = rlSeparator;
        this.txtHeader = txtHeader;
        this.txtName = txtName;
    }

    /**
     * Inflates without attaching, so parent only provides layout parameters. Nine ids are checked,
     * and profile_container and rlShadow must exist but are not kept, leaving seven views plus the
     * root. Because id is reassigned before each lookup, a layout lacking rlName reports rlName
     * even though imgBack and listContent were found.
     */
    public static MilestonesGroupBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.fragment_milestones_group, parent, false);
        int id = R.id.imgBack;
        ImageView imageView = ViewFinder.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.listContent;
            RecyclerView recyclerView = ViewFinder.findChildViewById(view, id);
            if (recyclerView != null) {
                id = R.id.profile_container;
                if (((FragmentContainerView) ViewFinder.findChildViewById(view, id)) != null) {
                    id = R.id.rlBack;
                    RelativeLayout relativeLayout = ViewFinder.findChildViewById(view, id);
                    if (relativeLayout != null) {
                        id = R.id.rlName;
                        RelativeLayout relativeLayout1 = ViewFinder.findChildViewById(view, id);
                        if (relativeLayout1 != null) {
                            id = R.id.rlSeparator;
                            RelativeLayout relativeLayout2 = ViewFinder.findChildViewById(view, id);
                            if (relativeLayout2 != null) {
                                id = R.id.rlShadow;
                                if (((RelativeLayout) ViewFinder.findChildViewById(view, id)) != null) {
                                    id = R.id.txtHeader;
                                    TextView textView = ViewFinder.findChildViewById(view, id);
                                    if (textView != null) {
                                        id = R.id.txtName;
                                        TextView textView1 = ViewFinder.findChildViewById(view, id);
                                        if (textView1 != null) {
                                            // The root is cast to RelativeLayout, so the layout's
                                            // top-level element must be one or this line throws
                                            // ClassCastException.
                                            return new MilestonesGroupBinding((RelativeLayout) view, imageView, recyclerView, relativeLayout, relativeLayout1, relativeLayout2, textView, textView1, 1);
                                        }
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
