/*
 * Holds direct references to the views of one inflated screen, so callers avoid repeated lookups.
 * inflate() creates the view tree and passes it to bind(). bind() finds nine child views by id and
 * hands them, with the root, to the constructor, and getRoot() returns that root. Every instance
 * built through bind() has variant 0.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brivolin.androidClassroom.R;

import app.util.ViewFinder;

public final class CardListBinding implements ViewBinding {
    // Tells which layout the fields were filled from.
    public final int variant;

    public final LinearLayout rootView;

    public final ImageButton closeButton;

    public final LinearLayout footer;

    public final ImageView image;

    public final RelativeLayout panelOne;

    public final RelativeLayout panelTwo;

    public final RecyclerView recyclerView;

    public final TextView subtitleText;

    public final TextView titleText;

    public final TextView countText;

    public CardListBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton,
            @NonNull ImageView image, @NonNull RecyclerView recyclerView, @NonNull RelativeLayout panelOne,
            @NonNull RelativeLayout panelTwo, @NonNull LinearLayout footer, @NonNull TextView subtitleText,
            @NonNull TextView titleText, @NonNull TextView countText, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.image = image;
        this.recyclerView = recyclerView;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.footer = footer;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.countText = countText;
    }

    /** Inflates the Marco Polo video screen (variant 0) and binds its views. */
    @NonNull
    public static CardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated unattached and then added by hand, so passing true with a null
        // parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_marco_polo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of the Marco Polo video screen; a missing view throws naming its id. */
    @NonNull
    public static CardListBinding bind(@NonNull View root) {
        // The id order must match the constructor's parameter order: views[0] becomes closeButton,
        // views[1] image, views[2] recyclerView, and so on up to views[8] as countText.
        int[] ids = {R.id.btnTopSearch, R.id.imgBack, R.id.listChildren, R.id.rlBack, R.id.rlHeader,
                R.id.subtitle_bar, R.id.txtCategoryName, R.id.txtHeader, R.id.txtMilestoneName};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(root, ids[i]);
            // The loop stops at the first id not found, so the message names only that id even if
            // later ids are also missing.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // The casts assume the layout's root is a LinearLayout and that each found view has the
        // type its slot expects; any other type throws ClassCastException here.
        return new CardListBinding((LinearLayout) root, (ImageButton) views[0], (ImageView) views[1],
                (RecyclerView) views[2], (RelativeLayout) views[3], (RelativeLayout) views[4],
                (LinearLayout) views[5], (TextView) views[6], (TextView) views[7], (TextView) views[8], 0);
    }

    @Override
    @NonNull
    public View getRoot() {
        // Both branches return rootView, so the variant does not change the result.
        switch (variant) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }
}
