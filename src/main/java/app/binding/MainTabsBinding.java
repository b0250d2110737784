/*
 * Carries a large set of view references, filled in two ways. The positional constructor fills the
 * final fields, while bind(View) reuses the type for the my-day screen. bind looks up each my-day
 * view by id through ViewFinder and throws via missing at the first absent one. It then calls the
 * constructor with the found views in slots whose names don't match their ids, and null in every
 * other slot. Last, it fills the mutable my-day fields, so a bind-built instance has both kinds of
 * field set while many final fields stay null.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import app.util.ViewFinder;
import com.brivolin.androidClassroom.R;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * View binding for a tabbed layout with a {@link ViewPager2}; the root layout is the first view.
 */
public final class MainTabsBinding implements ViewBinding {

    /**
     * Returned by getRoot; in a bind-built instance it is the view passed to bind, cast to
     * RelativeLayout.
     */
    public final RelativeLayout rootLayout;

    public final LinearLayout headerLayout;
    /**
     * bind passes null for all six icon fields, so in a bind-built instance they are null.
     */
    public final ImageView iconHome;
    public final ImageView iconNotifications;
    public final ImageView iconMenu;
    public final ImageView iconFour;
    public final ImageView iconFive;
    public final ImageView iconSix;

    /**
     * From bind, tabHome holds llTitleArea and tabSettings holds llFoodHistoryContainer, while
     * tabSearch, tabProfile and tabMore stay null.
     */
    public final LinearLayout tabHome;
    public final LinearLayout tabSearch;
    public final LinearLayout tabProfile;
    public final LinearLayout tabSettings;
    public final LinearLayout tabMore;

    /**
     * From bind, this is the media pager with id vpMedia.
     */
    public final ViewPager2 viewPager;

    /**
     * From bind, only navItemOne (rlBack) and navItemThree (rlTime) are set; the other nav items
     * and bottomBar are null.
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

    public final RelativeLayout bottomBar;

    /**
     * From bind, subtitleText is tChildNameData, searchInput is tDescriptionData, emailInput is
     * tNotesData and footerTextTwo is tTimeData; titleText, captionText, hintText and
     * footerTextOne are null.
     */
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView captionText;
    public final EditText searchInput;
    public final TextView hintText;
    public final EditText emailInput;
    public final TextView footerTextOne;
    public final TextView footerTextTwo;
    /**
     * From bind, this holds the same view as the mutable tabDots field, so both references reach
     * one widget.
     */
    public final TabLayout tabLayout;

    /**
     * Only labelThree is set by bind, where it holds the txtHeader title; the other labels are
     * null.
     */
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;

    /**
     * Assigns every argument to its field with no checks. Many parameters share a type, so a call
     * that shifts an argument by one slot still compiles; bind's long argument list must therefore
     * stay aligned with this order.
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
     * Both the constructor-built and bind-built forms return rootLayout; it is null only when the
     * constructor was given null.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }

    // The fields below belong to the my-day screen (fragment_daily_myday) that bind(View) binds;
    // they stay null in the form built by the constructor alone.
    public TextView txtSave;
    public RelativeLayout rlFoodHistory;
    public TextView txtSubmitAll;
    public TextView txtFoodHistory;
    public TextView txtCancel;
    /**
     * In a bind-built instance this repeats tabLayout, but as a separate field; reassigning one
     * does not update the other.
     */
    public TabLayout tabDots;
    public TextView tTime;
    public TextView tNotes;
    public TextView tDescription;
    public TextView tChildName;
    public ImageView imgBack;
    public RelativeLayout rlTakePhoto;
    public RelativeLayout rlSubmitAll;
    public RelativeLayout rlSeparatorTime;
    public RelativeLayout rlSeparatorTakePhoto;
    public RelativeLayout rlSeparatorNotes;
    public RelativeLayout rlSeparatorFoodHistory;
    public RelativeLayout rlSeparatorDescription;
    public RelativeLayout rlSeparatorChildName;
    public RelativeLayout rlSave;
    public RelativeLayout rlCancel;
    public LinearLayout llNotes;
    public LinearLayout llDescription;
    public LinearLayout llChildName;
    public ImageView imgTime;
    public ImageView imgSubmitAll;
    public ImageView imgSave;
    public ImageView imgCancel;
    /**
     * bind keeps iconProfile here rather than in one of the final icon fields, all of which it
     * leaves null.
     */
    public ImageView iconProfile;

    /**
     * Binds the my-day screen, whose root is a RelativeLayout: its title (labelThree), back
     * button (navItemOne), child name, time, description and notes rows, media pager with its
     * dots, history row and bottom buttons. A missing view throws naming its id.
     */
    public static MainTabsBinding bind(View root) {
        // Each lookup is checked before the next, so the first absent id in this order is the one
        // named in the exception, and no binding object exists until all lookups pass. Results go
        // into typed locals, so a view of another type under an id fails the implicit cast rather
        // than the null check.
        TextView labelThree = ViewFinder.findChildViewById(root, R.id.txtHeader);
        if (labelThree == null) {
            // missing never returns normally; writing the call as a return statement lets the
            // compiler treat this branch as leaving bind.
            return missing(root, R.id.txtHeader);
        }
        RelativeLayout navItemOne = ViewFinder.findChildViewById(root, R.id.rlBack);
        if (navItemOne == null) {
            return missing(root, R.id.rlBack);
        }
        // rlTime goes into navItemThree, the third navigation slot, while navItemTwo stays null.
        RelativeLayout navItemThree = ViewFinder.findChildViewById(root, R.id.rlTime);
        if (navItemThree == null) {
            return missing(root, R.id.rlTime);
        }
        // The bottom bar llBottom is stored as headerLayout, not as bottomBar, which bind leaves
        // null.
        LinearLayout headerLayout = ViewFinder.findChildViewById(root, R.id.llBottom);
        if (headerLayout == null) {
            return missing(root, R.id.llBottom);
        }
        LinearLayout tabHome = ViewFinder.findChildViewById(root, R.id.llTitleArea);
        if (tabHome == null) {
            return missing(root, R.id.llTitleArea);
        }
        LinearLayout tabSettings = ViewFinder.findChildViewById(root, R.id.llFoodHistoryContainer);
        if (tabSettings == null) {
            return missing(root, R.id.llFoodHistoryContainer);
        }
        TextView subtitleText = ViewFinder.findChildViewById(root, R.id.tChildNameData);
        if (subtitleText == null) {
            return missing(root, R.id.tChildNameData);
        }
        TextView footerTextTwo = ViewFinder.findChildViewById(root, R.id.tTimeData);
        if (footerTextTwo == null) {
            return missing(root, R.id.tTimeData);
        }
        // The description and notes inputs are EditTexts and are stored in searchInput and
        // emailInput.
        EditText searchInput = ViewFinder.findChildViewById(root, R.id.tDescriptionData);
        if (searchInput == null) {
            return missing(root, R.id.tDescriptionData);
        }
        EditText emailInput = ViewFinder.findChildViewById(root, R.id.tNotesData);
        if (emailInput == null) {
            return missing(root, R.id.tNotesData);
        }
        ViewPager2 viewPager = ViewFinder.findChildViewById(root, R.id.vpMedia);
        if (viewPager == null) {
            return missing(root, R.id.vpMedia);
        }
        TextView txtSave = ViewFinder.findChildViewById(root, R.id.txtSave);
        if (txtSave == null) {
            return missing(root, R.id.txtSave);
        }
        RelativeLayout rlFoodHistory = ViewFinder.findChildViewById(root, R.id.rlFoodHistory);
        if (rlFoodHistory == null) {
            return missing(root, R.id.rlFoodHistory);
        }
        TextView txtSubmitAll = ViewFinder.findChildViewById(root, R.id.txtSubmitAll);
        if (txtSubmitAll == null) {
            return missing(root, R.id.txtSubmitAll);
        }
        TextView txtFoodHistory = ViewFinder.findChildViewById(root, R.id.txtFoodHistory);
        if (txtFoodHistory == null) {
            return missing(root, R.id.txtFoodHistory);
        }
        TextView txtCancel = ViewFinder.findChildViewById(root, R.id.txtCancel);
        if (txtCancel == null) {
            return missing(root, R.id.txtCancel);
        }
        // tabDots is the one view bind places twice: as the tabLayout constructor argument and as
        // the tabDots field.
        TabLayout tabDots = ViewFinder.findChildViewById(root, R.id.tabDots);
        if (tabDots == null) {
            return missing(root, R.id.tabDots);
        }
        TextView tTime = ViewFinder.findChildViewById(root, R.id.tTime);
        if (tTime == null) {
            return missing(root, R.id.tTime);
        }
        TextView tNotes = ViewFinder.findChildViewById(root, R.id.tNotes);
        if (tNotes == null) {
            return missing(root, R.id.tNotes);
        }
        TextView tDescription = ViewFinder.findChildViewById(root, R.id.tDescription);
        if (tDescription == null) {
            return missing(root, R.id.tDescription);
        }
        TextView tChildName = ViewFinder.findChildViewById(root, R.id.tChildName);
        if (tChildName == null) {
            return missing(root, R.id.tChildName);
        }
        ImageView imgBack = ViewFinder.findChildViewById(root, R.id.imgBack);
        if (imgBack == null) {
            return missing(root, R.id.imgBack);
        }
        RelativeLayout rlTakePhoto = ViewFinder.findChildViewById(root, R.id.rlTakePhoto);
        if (rlTakePhoto == null) {
            return missing(root, R.id.rlTakePhoto);
        }
        RelativeLayout rlSubmitAll = ViewFinder.findChildViewById(root, R.id.rlSubmitAll);
        if (rlSubmitAll == null) {
            return missing(root, R.id.rlSubmitAll);
        }
        RelativeLayout rlSeparatorTime = ViewFinder.findChildViewById(root, R.id.rlSeparatorTime);
        if (rlSeparatorTime == null) {
            return missing(root, R.id.rlSeparatorTime);
        }
        RelativeLayout rlSeparatorTakePhoto = ViewFinder.findChildViewById(root, R.id.rlSeparatorTakePhoto);
        if (rlSeparatorTakePhoto == null) {
            return missing(root, R.id.rlSeparatorTakePhoto);
        }
        RelativeLayout rlSeparatorNotes = ViewFinder.findChildViewById(root, R.id.rlSeparatorNotes);
        if (rlSeparatorNotes == null) {
            return missing(root, R.id.rlSeparatorNotes);
        }
        RelativeLayout rlSeparatorFoodHistory = ViewFinder.findChildViewById(root, R.id.rlSeparatorFoodHistory);
        if (rlSeparatorFoodHistory == null) {
            return missing(root, R.id.rlSeparatorFoodHistory);
        }
        RelativeLayout rlSeparatorDescription = ViewFinder.findChildViewById(root, R.id.rlSeparatorDescription);
        if (rlSeparatorDescription == null) {
            return missing(root, R.id.rlSeparatorDescription);
        }
        RelativeLayout rlSeparatorChildName = ViewFinder.findChildViewById(root, R.id.rlSeparatorChildName);
        if (rlSeparatorChildName == null) {
            return missing(root, R.id.rlSeparatorChildName);
        }
        RelativeLayout rlSave = ViewFinder.findChildViewById(root, R.id.rlSave);
        if (rlSave == null) {
            return missing(root, R.id.rlSave);
        }
        RelativeLayout rlCancel = ViewFinder.findChildViewById(root, R.id.rlCancel);
        if (rlCancel == null) {
            return missing(root, R.id.rlCancel);
        }
        LinearLayout llNotes = ViewFinder.findChildViewById(root, R.id.llNotes);
        if (llNotes == null) {
            return missing(root, R.id.llNotes);
        }
        LinearLayout llDescription = ViewFinder.findChildViewById(root, R.id.llDescription);
        if (llDescription == null) {
            return missing(root, R.id.llDescription);
        }
        LinearLayout llChildName = ViewFinder.findChildViewById(root, R.id.llChildName);
        if (llChildName == null) {
            return missing(root, R.id.llChildName);
        }
        ImageView imgTime = ViewFinder.findChildViewById(root, R.id.imgTime);
        if (imgTime == null) {
            return missing(root, R.id.imgTime);
        }
        ImageView imgSubmitAll = ViewFinder.findChildViewById(root, R.id.imgSubmitAll);
        if (imgSubmitAll == null) {
            return missing(root, R.id.imgSubmitAll);
        }
        ImageView imgSave = ViewFinder.findChildViewById(root, R.id.imgSave);
        if (imgSave == null) {
            return missing(root, R.id.imgSave);
        }
        ImageView imgCancel = ViewFinder.findChildViewById(root, R.id.imgCancel);
        if (imgCancel == null) {
            return missing(root, R.id.imgCancel);
        }
        ImageView iconProfile = ViewFinder.findChildViewById(root, R.id.iconProfile);
        if (iconProfile == null) {
            return missing(root, R.id.iconProfile);
        }
        // The cast makes bind reject a root that is not a RelativeLayout with ClassCastException,
        // after every lookup has passed. Arguments are positional: counting from 1, tabDots is the
        // 36th and fills tabLayout, and labelThree is the 39th. The 11 nulls after navItemThree
        // cover navItemFour through titleText.
        MainTabsBinding binding = new MainTabsBinding((RelativeLayout) root, headerLayout, null, null, null, null, null, null, tabHome, null, null, tabSettings, null, viewPager, navItemOne, null, navItemThree, null, null, null, null, null, null, null, null, null, null, null, subtitleText, null, searchInput, null, emailInput, null, footerTextTwo, tabDots, null, null, labelThree, null, null);
        // These mutable fields are filled after construction but before bind returns, so a caller
        // of bind sees them set.
        binding.txtSave = txtSave;
        binding.rlFoodHistory = rlFoodHistory;
        binding.txtSubmitAll = txtSubmitAll;
        binding.txtFoodHistory = txtFoodHistory;
        binding.txtCancel = txtCancel;
        binding.tabDots = tabDots;
        binding.tTime = tTime;
        binding.tNotes = tNotes;
        binding.tDescription = tDescription;
        binding.tChildName = tChildName;
        binding.imgBack = imgBack;
        binding.rlTakePhoto = rlTakePhoto;
        binding.rlSubmitAll = rlSubmitAll;
        binding.rlSeparatorTime = rlSeparatorTime;
        binding.rlSeparatorTakePhoto = rlSeparatorTakePhoto;
        binding.rlSeparatorNotes = rlSeparatorNotes;
        binding.rlSeparatorFoodHistory = rlSeparatorFoodHistory;
        binding.rlSeparatorDescription = rlSeparatorDescription;
        binding.rlSeparatorChildName = rlSeparatorChildName;
        binding.rlSave = rlSave;
        binding.rlCancel = rlCancel;
        binding.llNotes = llNotes;
        binding.llDescription = llDescription;
        binding.llChildName = llChildName;
        binding.imgTime = imgTime;
        binding.imgSubmitAll = imgSubmitAll;
        binding.imgSave = imgSave;
        binding.imgCancel = imgCancel;
        binding.iconProfile = iconProfile;
        return binding;
    }

    /**
     * Declared to return MainTabsBinding only so callers can write return missing(...); it always
     * throws. The message is built from the resource name of the absent id, e.g. one ending in
     * id/rlTime.
     */
    private static MainTabsBinding missing(View root, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
