/*
 * Wraps the views of several different list-item layouts in one binding type, with an integer
 * variant recording which layout it holds so that getRoot() can return the right top-level view.
 * Each of the four static factories looks up a fixed sequence of child ids. It stops at the first
 * lookup that comes back null and throws an exception naming that id. Otherwise it calls a
 * constructor that stores the found views in the generic container, firstView, secondView and
 * thirdView slots. What each slot holds, and its runtime type, therefore depends on the variant,
 * and callers must cast accordingly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.material.tabs.TabLayout;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.uicomponent.CheckableImageView;

import app.util.ViewFinder;

public final class ListItemBinding implements ViewBinding {

    // Selects which layout this binding wraps; getRoot() depends on it.
    public final int variant;

    /**
     * Holds the ConstraintLayout root from bindVideo and a RelativeLayout child in the other
     * factories. getRoot() casts it for variants 0, 2, 5 and any unlisted value, so it must have
     * the matching type in those cases.
     */
    public final ViewGroup container;

    public final View firstView;

    public final View secondView;

    public final View thirdView;

    /**
     * Takes the variant from the caller, so the caller must pass slot types that match what
     * getRoot() casts for that variant. bindVideo uses this constructor with variant 5 and a
     * ConstraintLayout container.
     */
    public ListItemBinding(ViewGroup container, View firstView, View secondView, View thirdView, int variant) {
        this.variant = variant;
        this.container = container;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    /**
     * Overload resolution picks this more specific constructor whenever the first argument is a
     * LinearLayout and the third a RelativeLayout, as in inflatePager (variant 3) and inflateMenu
     * (variant 4). Both of those variants return secondView from getRoot().
     */
    public ListItemBinding(LinearLayout secondView, View firstView, RelativeLayout container, View thirdView, int variant) {
        this.variant = variant;
        this.secondView = secondView;
        this.firstView = firstView;
        this.container = container;
        this.thirdView = thirdView;
    }

    /**
     * Fixes variant 1, for which getRoot() returns firstView, so the FrameLayout passed first acts
     * as the root.
     */
    public ListItemBinding(FrameLayout firstView, FrameLayout container, FrameLayout secondView, VideoView thirdView) {
        this.variant = 1;
        this.firstView = firstView;
        this.container = container;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    /**
     * Fixes variant 6: the LinearLayout in secondView is the root. inflateTwoText passes the
     * description text as firstView and the title as thirdView.
     */
    public ListItemBinding(LinearLayout secondView, RelativeLayout container, TextView firstView, TextView thirdView) {
        this.variant = 6;
        this.secondView = secondView;
        this.container = container;
        this.firstView = firstView;
        this.thirdView = thirdView;
    }

    /**
     * Binds an already-inflated view instead of inflating one. It checks centerLine, imgRight,
     * tVideoDescription and tVideoTitle in that order, and centerLine must be present but is not
     * stored. id is overwritten before each lookup, so when imgRight is missing the exception
     * names imgRight, not centerLine.
     */
    public static ListItemBinding bindVideo(View view) {
        int id = R.id.centerLine;
        if (((Guideline) ViewFinder.findChildViewById(view, id)) != null) {
            id = R.id.imgRight;
            CheckableImageView imageView = ViewFinder.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.tVideoDescription;
                TextView textView = ViewFinder.findChildViewById(view, id);
                if (textView != null) {
                    id = R.id.tVideoTitle;
                    TextView textView1 = ViewFinder.findChildViewById(view, id);
                    if (textView1 != null) {
                        // The view is cast to ConstraintLayout, so a root of any other type throws
                        // ClassCastException here. Variant 5 makes getRoot() return this
                        // container.
                        return new ListItemBinding((ConstraintLayout) view, imageView, textView, textView1, 5);
                    }
                }
            }
        }
        throw new NullPointerException(("Missing required view with ID: " + view.getResources().getResourceName(id)));
    }

    /**
     * Inflates without attaching, so parent only supplies layout parameters and the caller must
     * add the root itself. Requires pager, rlContainer, rlSeparator and tabDots; rlContainer is
     * checked for presence but not kept.
     */
    public static ListItemBinding inflatePager(LayoutInflater layoutInflater, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_marco_polo, parent, false);
        int id = R.id.pager;
        ViewPager2 pager = ViewFinder.findChildViewById(view, id);
        if (pager != null) {
            id = R.id.rlContainer;
            if (((RelativeLayout) ViewFinder.findChildViewById(view, id)) != null) {
                id = R.id.rlSeparator;
                RelativeLayout relativeLayout = ViewFinder.findChildViewById(view, id);
                if (relativeLayout != null) {
                    id = R.id.tabDots;
                    TabLayout tabLayout = ViewFinder.findChildViewById(view, id);
                    if (tabLayout != null) {
                        // secondView becomes the LinearLayout root for variant 3, firstView the
                        // pager, container the separator and thirdView the tab strip.
                        return new ListItemBinding((LinearLayout) view, pager, relativeLayout, tabLayout, 3);
                    }
                }
            }
        }
        throw new NullPointerException(("Missing required view with ID: " + view.getResources().getResourceName(id)));
    }

    /**
     * Adds the inflated row to parent at once, unlike inflatePager. Callers must not add getRoot()
     * again, because ViewGroup.addView throws for a child that already has a parent.
     */
    public static ListItemBinding inflateMenu(LayoutInflater layoutInflater, LinearLayout parent) {
        View view = layoutInflater.inflate(R.layout.item_menu, parent, false);
        parent.addView(view);
        int id = R.id.imgItem;
        ImageView imageView = ViewFinder.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.rlItem;
            RelativeLayout relativeLayout = ViewFinder.findChildViewById(view, id);
            if (relativeLayout != null) {
                id = R.id.txtItem;
                TextView textView = ViewFinder.findChildViewById(view, id);
                if (textView != null) {
                    return new ListItemBinding((LinearLayout) view, imageView, relativeLayout, textView, 4);
                }
            }
        }
        throw new NullPointerException(("Missing required view with ID: " + view.getResources().getResourceName(id)));
    }

    /**
     * Also attaches the row to parent first, then requires separator, txtDescription and txtTitle
     * in that order.
     */
    public static ListItemBinding inflateTwoText(LayoutInflater layoutInflater, LinearLayout parent) {
        View view = layoutInflater.inflate(R.layout.item_two_text, parent, false);
        parent.addView(view);
        int id = R.id.separator;
        RelativeLayout relativeLayout = ViewFinder.findChildViewById(view, id);
        if (relativeLayout != null) {
            id = R.id.txtDescription;
            TextView textView = ViewFinder.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.txtTitle;
                TextView textView1 = ViewFinder.findChildViewById(view, id);
                if (textView1 != null) {
                    return new ListItemBinding((LinearLayout) view, relativeLayout, textView, textView1);
                }
            }
        }
        throw new NullPointerException(("Missing required view with ID: " + view.getResources().getResourceName(id)));
    }

    /**
     * Each case casts a slot to the root type of its layout, and variants 3, 4 and 6 all use
     * secondView. Example: an inflateMenu binding has variant 4 and returns its LinearLayout,
     * while a bindVideo binding has variant 5 and returns the ConstraintLayout.
     */
    @Override
    public final View getRoot() {
        switch(this.variant) {
            case 0:
                return (RelativeLayout)this.container;
            case 1:
                return (FrameLayout)this.firstView;
            case 2:
                return (CardView)this.container;
            case 3:
                return (LinearLayout)this.secondView;
            case 4:
                return (LinearLayout)this.secondView;
            case 5:
                return (ConstraintLayout)this.container;
            case 6:
                return (LinearLayout)this.secondView;
            default:
                return (RelativeLayout)this.container;
        }
    }
}
