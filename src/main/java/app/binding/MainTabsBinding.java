package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * View binding for a tabbed layout with a {@link ViewPager2}; the root layout is the first view.
 */
public final class MainTabsBinding implements ViewBinding {

    /**
     * Root view returned by getRoot(); the caller attaches this view, and every other field is a
     * descendant of it.
     */
    public final RelativeLayout rootLayout;

    /**
     * Header row that holds the six icon views declared below.
     */
    public final LinearLayout headerLayout;
    public final ImageView iconHome;
    public final ImageView iconNotifications;
    public final ImageView iconMenu;
    public final ImageView iconFour;
    public final ImageView iconFive;
    public final ImageView iconSix;

    /**
     * Tab containers, one per top-level section.
     */
    public final LinearLayout tabHome;
    public final LinearLayout tabSearch;
    public final LinearLayout tabProfile;
    public final LinearLayout tabSettings;
    public final LinearLayout tabMore;

    /**
     * Pager whose pages the tab views and tabLayout select between.
     */
    public final ViewPager2 viewPager;

    /**
     * Twelve navigation items that share the RelativeLayout type, so they are told apart only by
     * name and constructor position.
     */
    public final RelativeLayout navItemOne;
    public final RelativeLayout navItemTwo;
    public final RelativeLayout navItemThree;
    public final RelativeLayout navItemFour;
    public final RelativeLayout navItemFive;
    public final RelativeLayout navItemSix;
    public final RelativeLayout navItemSeven;
    public final RelativeLayout navItemEight;
    public final RelativeLayout navItemNine;
    public final RelativeLayout navItemTen;
    public final RelativeLayout navItemEleven;
    public final RelativeLayout navItemTwelve;

    /**
     * Bottom bar container, kept separate from the numbered navigation items.
     */
    public final RelativeLayout bottomBar;

    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView captionText;
    public final EditText searchInput;
    public final TextView hintText;
    public final EditText emailInput;
    public final TextView footerTextOne;
    public final TextView footerTextTwo;
    public final TabLayout tabLayout;

    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;

    /**
     * Assigns each argument to the field of the same name without checks, so a null argument stays
     * null in the field. Many neighbouring parameters share a type, so a caller that passes two of
     * them in the wrong order still compiles and binds the wrong view to the field.
     */
    public MainTabsBinding(
            RelativeLayout rootLayout,
            LinearLayout headerLayout,
            ImageView iconHome,
            ImageView iconNotifications,
            ImageView iconMenu,
            ImageView iconFour,
            ImageView iconFive,
            ImageView iconSix,
            LinearLayout tabHome,
            LinearLayout tabSearch,
            LinearLayout tabProfile,
            LinearLayout tabSettings,
            LinearLayout tabMore,
            ViewPager2 viewPager,
            RelativeLayout navItemOne,
            RelativeLayout navItemTwo,
            RelativeLayout navItemThree,
            RelativeLayout navItemFour,
            RelativeLayout navItemFive,
            RelativeLayout navItemSix,
            RelativeLayout navItemSeven,
            RelativeLayout navItemEight,
            RelativeLayout navItemNine,
            RelativeLayout navItemTen,
            RelativeLayout navItemEleven,
            RelativeLayout navItemTwelve,
            RelativeLayout bottomBar,
            TextView titleText,
            TextView subtitleText,
            TextView captionText,
            EditText searchInput,
            TextView hintText,
            EditText emailInput,
            TextView footerTextOne,
            TextView footerTextTwo,
            TabLayout tabLayout,
            TextView labelOne,
            TextView labelTwo,
            TextView labelThree,
            TextView labelFour,
            TextView labelFive
    ) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.iconHome = iconHome;
        this.iconNotifications = iconNotifications;
        this.iconMenu = iconMenu;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.tabHome = tabHome;
        this.tabSearch = tabSearch;
        this.tabProfile = tabProfile;
        this.tabSettings = tabSettings;
        this.tabMore = tabMore;
        this.viewPager = viewPager;
        this.navItemOne = navItemOne;
        this.navItemTwo = navItemTwo;
        this.navItemThree = navItemThree;
        this.navItemFour = navItemFour;
        this.navItemFive = navItemFive;
        this.navItemSix = navItemSix;
        this.navItemSeven = navItemSeven;
        this.navItemEight = navItemEight;
        this.navItemNine = navItemNine;
        this.navItemTen = navItemTen;
        this.navItemEleven = navItemEleven;
        this.navItemTwelve = navItemTwelve;
        this.bottomBar = bottomBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.searchInput = searchInput;
        this.hintText = hintText;
        this.emailInput = emailInput;
        this.footerTextOne = footerTextOne;
        this.footerTextTwo = footerTextTwo;
        this.tabLayout = tabLayout;

        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
    }

    /**
     * Returns the same instance passed as rootLayout, so it never differs between calls.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
