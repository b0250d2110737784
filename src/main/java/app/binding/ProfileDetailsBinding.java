/*
 * Holds typed references to the views of one detail layout in two shapes, told apart by variant.
 * Nothing here inflates a layout or looks up views: callers pass every view to one of the two
 * constructors, which set variant 1 or 0. Several fields are declared as View because the two
 * constructors store different widget types in them, so a caller must check variant before
 * casting. getRoot() returns rootView in both cases.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brivolin.androidClassroom.uicomponent.ShadowLayout;
import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView;

public final class ProfileDetailsBinding implements ViewBinding {
    // Tells which layout the fields were filled from.
    public final int variant;

    public final RelativeLayout rootView;

    /**
     * containerOne to containerFour and headerContainer are LinearLayouts, and panelOne to
     * panelSix are RelativeLayouts, in both variants, so they need no variant check.
     */
    public final LinearLayout containerFour;

    public final LinearLayout containerOne;

    public final LinearLayout containerThree;

    public final LinearLayout containerTwo;

    public final LinearLayout headerContainer;

    /**
     * An ImageView in variant 1 and an AvatarView in variant 0, which this ImageView-typed field
     * accepts.
     */
    public final ImageView imageFour;

    public final ImageView imageOne;

    public final ImageView imageThree;

    public final ImageView imageTwo;

    /**
     * labelOne to labelEleven are TextViews in both variants, so they can be used without checking
     * variant.
     */
    public final TextView labelEight;

    public final TextView labelEleven;

    public final TextView labelFive;

    public final TextView labelFour;

    public final TextView labelNine;

    public final TextView labelOne;

    public final TextView labelSeven;

    public final TextView labelSix;

    public final TextView labelTen;

    public final TextView labelThree;

    public final TextView labelTwo;

    public final RelativeLayout panelFive;

    public final RelativeLayout panelFour;

    public final RelativeLayout panelOne;

    public final RelativeLayout panelSix;

    public final RelativeLayout panelThree;

    public final RelativeLayout panelTwo;

    /**
     * sectionOne to sectionFour are ImageViews in variant 1; in variant 0 the first three are
     * LinearLayouts and sectionFour is a ShadowLayout.
     */
    public final View sectionFour;

    public final View sectionOne;

    public final View sectionThree;

    public final View sectionTwo;

    /**
     * A RecyclerView in variant 1 but a TextView in variant 0, so RecyclerView calls need a
     * variant check.
     */
    public final View recyclerView;

    /**
     * viewOne and viewTwo are RelativeLayouts in variant 1 and TextViews in variant 0.
     */
    public final View viewOne;

    public final View viewTwo;

    /**
     * A WebView in variant 1 and a TextView in variant 0, so WebView calls need a variant check.
     */
    public final View webView;

    /**
     * Variant 1. Argument order differs from the field order: section and image views are
     * interleaved, and webView sits between labelEight and labelNine, so positional calls must
     * follow this signature.
     */
    public ProfileDetailsBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout headerContainer,
            @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
            @NonNull ImageView sectionOne, @NonNull ImageView sectionTwo, @NonNull ImageView sectionThree,
            @NonNull ImageView imageFour, @NonNull ImageView sectionFour, @NonNull RecyclerView recyclerView,
            @NonNull LinearLayout containerOne, @NonNull LinearLayout containerTwo,
            @NonNull LinearLayout containerThree, @NonNull LinearLayout containerFour,
            @NonNull RelativeLayout panelOne, @NonNull RelativeLayout panelTwo, @NonNull RelativeLayout panelThree,
            @NonNull RelativeLayout panelFour, @NonNull RelativeLayout panelFive, @NonNull RelativeLayout panelSix,
            @NonNull RelativeLayout viewOne, @NonNull RelativeLayout viewTwo, @NonNull TextView labelOne,
            @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull TextView labelFour,
            @NonNull TextView labelFive, @NonNull TextView labelSix, @NonNull TextView labelSeven,
            @NonNull TextView labelEight, @NonNull WebView webView, @NonNull TextView labelNine,
            @NonNull TextView labelTen, @NonNull TextView labelEleven) {
        this.variant = 1;
        this.rootView = rootView;
        this.headerContainer = headerContainer;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.imageFour = imageFour;
        this.sectionFour = sectionFour;
        this.recyclerView = recyclerView;
        this.containerOne = containerOne;
        this.containerTwo = containerTwo;
        this.containerThree = containerThree;
        this.containerFour = containerFour;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.panelFour = panelFour;
        this.panelFive = panelFive;
        this.panelSix = panelSix;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.webView = webView;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.labelEleven = labelEleven;
    }

    /**
     * Variant 0: sectionFour, a ShadowLayout, comes between panelFive and panelSix, and the last
     * four parameters are the TextViews stored in recyclerView, viewOne, viewTwo and webView.
     */
    public ProfileDetailsBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout headerContainer,
            @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
            @NonNull AvatarView imageFour, @NonNull LinearLayout containerOne, @NonNull LinearLayout containerTwo,
            @NonNull LinearLayout containerThree, @NonNull LinearLayout containerFour,
            @NonNull LinearLayout sectionOne, @NonNull LinearLayout sectionTwo, @NonNull LinearLayout sectionThree,
            @NonNull RelativeLayout panelOne, @NonNull RelativeLayout panelTwo, @NonNull RelativeLayout panelThree,
            @NonNull RelativeLayout panelFour, @NonNull RelativeLayout panelFive,
            @NonNull ShadowLayout sectionFour, @NonNull RelativeLayout panelSix, @NonNull TextView labelOne,
            @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull TextView labelFour,
            @NonNull TextView labelFive, @NonNull TextView labelSix, @NonNull TextView labelSeven,
            @NonNull TextView labelEight, @NonNull TextView labelNine, @NonNull TextView labelTen,
            @NonNull TextView labelEleven, @NonNull TextView recyclerView, @NonNull TextView viewOne,
            @NonNull TextView viewTwo, @NonNull TextView webView) {
        this.variant = 0;
        this.rootView = rootView;
        this.headerContainer = headerContainer;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.containerOne = containerOne;
        this.containerTwo = containerTwo;
        this.containerThree = containerThree;
        this.containerFour = containerFour;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.panelFour = panelFour;
        this.panelFive = panelFive;
        this.sectionFour = sectionFour;
        this.panelSix = panelSix;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.labelEleven = labelEleven;
        this.recyclerView = recyclerView;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.webView = webView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Both branches return rootView, so either constructor yields the same root.
        switch (variant) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }
}
