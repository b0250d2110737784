/*
 * Collects the views of several different layouts into one binding type, so one class can serve
 * list rows, a browse screen and checklist rows. Each constructor fixes kind to its own value from
 * 0 to 8 and routes its arguments into the same seven shared fields, so a field's widget type and
 * role depend on kind. The three static inflaters each inflate a layout, look up required children
 * by id in a fixed order and throw on the first one missing. Otherwise they call the constructor
 * whose parameter types match, giving kind 8, 1 or 3. getRoot() then uses kind to pick which field
 * holds the inflated top view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.brivolin.androidClassroom.R;

import app.util.ViewFinder;
import com.brivolin.androidClassroom.uicomponent.SignatureView;

import de.hdodenhof.circleimageview.CircleImageView;

// Binding shared by several layouts; kind tells which one an instance holds and picks the root in getRoot().
public final class MilestoneBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The top view for most kinds, but kinds 3 and 5 store an inner LinearLayout here while the
     * inflated root sits in thirdLayout or secondaryView, so code that needs the root must call
     * getRoot() rather than read this field.
     */
    @NonNull public final ViewGroup rootLayout;
    /**
     * Its widget type varies with kind: a LinearLayout in kinds 0, 2, 3 and 6, a RecyclerView in
     * kind 1, a CircleImageView in 4, the ConstraintLayout root in 5, any View in 7 and a Button
     * in 8, so check kind before casting.
     */
    @NonNull public final View secondaryView;
    /**
     * Usually a layout, but kind 1 stores an ImageButton here and kind 6 a ConstraintLayout.
     */
    public final View fourthLayout;
    /**
     * In kind 3 this is the inflated root that getRoot() returns; in every other kind it is a
     * child layout.
     */
    public final View thirdLayout;
    /**
     * Typed as View because kinds 2 and 4 put a TextView here; each other kind passes an
     * ImageView.
     */
    public final View imageView;
    /**
     * The only shared field that is a TextView in every kind, so callers can use it without a
     * cast.
     */
    public final TextView titleText;
    /**
     * A TextView in kinds 0, 2, 4, 6 and 7, a RelativeLayout in kinds 1, 3 and 8, and a
     * SignatureView in kind 5.
     */
    public final View auxView;
    /**
     * Set once by each constructor to a value from 0 to 8; getRoot() has no case 8, so kind 8 is
     * handled by its default branch.
     */
    public final int kind;

    // Only the first four layouts and three of the later views are kept.
    public MilestoneBinding(@NonNull LinearLayout rootLayout, LinearLayout secondaryView, LinearLayout thirdLayout,
            LinearLayout fourthLayout, LinearLayout linearLayout, ImageView image1, ImageView image2,
            ImageView image3, TextView titleText, ImageView imageView, TextView auxView, ImageView image4,
            ImageView image5, TextView text1, TextView text2, TextView text3) {
        // Kind 0 makes getRoot() return the LinearLayout passed first; the unstored arguments
        // cannot be reached through this binding.
        this.kind = 0;
        this.rootLayout = rootLayout;
        this.secondaryView = secondaryView;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.titleText = titleText;
        this.imageView = imageView;
        this.auxView = auxView;
    }

    public MilestoneBinding(@NonNull RelativeLayout rootLayout, RecyclerView secondaryView, ImageView imageView,
            RelativeLayout thirdLayout, ImageButton fourthLayout, RelativeLayout auxView, TextView titleText) {
        // Kind 1 is what inflateBrowse produces, and getRoot() returns the RelativeLayout kept in
        // rootLayout.
        this.kind = 1;
        this.rootLayout = rootLayout;
        this.secondaryView = secondaryView;
        this.imageView = imageView;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.auxView = auxView;
        this.titleText = titleText;
    }

    // Only the root, the three following layouts and three of the text views are kept.
    public MilestoneBinding(@NonNull LinearLayout rootLayout, ImageView image1, ImageView image2, ImageView image3,
            ImageView image4, LinearLayout secondaryView, LinearLayout thirdLayout, LinearLayout fourthLayout,
            RelativeLayout relativeLayout1, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3,
            RelativeLayout relativeLayout4, TextView titleText, TextView auxView, TextView imageView,
            TextView text1, TextView text2, TextView text3) {
        // Kind 2 stores TextViews in both auxView and imageView, so imageView must be used as a
        // TextView here; the root is the LinearLayout passed first.
        this.kind = 2;
        this.rootLayout = rootLayout;
        this.secondaryView = secondaryView;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.titleText = titleText;
        this.auxView = auxView;
        this.imageView = imageView;
    }

    public MilestoneBinding(@NonNull RelativeLayout thirdLayout, ImageView imageView, RelativeLayout fourthLayout,
            LinearLayout rootLayout, RelativeLayout auxView, LinearLayout secondaryView, TextView titleText) {
        // Kind 3 is built by inflateCheckbox: the inflated root goes to thirdLayout while
        // rootLayout receives llContainer, rowContainer goes to secondaryView, leadingPadding to
        // fourthLayout, rlSeparator3 to auxView and imgCheckbox to imageView.
        this.kind = 3;
        this.thirdLayout = thirdLayout;
        this.imageView = imageView;
        this.fourthLayout = fourthLayout;
        this.rootLayout = rootLayout;
        this.auxView = auxView;
        this.secondaryView = secondaryView;
        this.titleText = titleText;
    }

    public MilestoneBinding(@NonNull RelativeLayout rootLayout, CircleImageView secondaryView,
            RelativeLayout thirdLayout, RelativeLayout fourthLayout, TextView titleText, TextView auxView,
            TextView imageView) {
        // Kind 4 keeps a CircleImageView in secondaryView and a TextView in imageView; getRoot()
        // returns rootLayout cast to RelativeLayout.
        this.kind = 4;
        this.rootLayout = rootLayout;
        this.secondaryView = secondaryView;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.titleText = titleText;
        this.auxView = auxView;
        this.imageView = imageView;
    }

    public MilestoneBinding(@NonNull ConstraintLayout secondaryView, ImageView imageView, LinearLayout rootLayout,
            RelativeLayout thirdLayout, RelativeLayout fourthLayout, SignatureView auxView, TextView titleText) {
        // Kind 5 is rooted in the ConstraintLayout held by secondaryView, which getRoot() returns;
        // rootLayout is then an inner LinearLayout and auxView a SignatureView.
        this.kind = 5;
        this.secondaryView = secondaryView;
        this.imageView = imageView;
        this.rootLayout = rootLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.auxView = auxView;
        this.titleText = titleText;
    }

    public MilestoneBinding(@NonNull LinearLayout rootLayout, ImageView imageView, RelativeLayout thirdLayout,
            LinearLayout secondaryView, TextView titleText, TextView auxView, ConstraintLayout fourthLayout) {
        // Kind 6 puts a ConstraintLayout in fourthLayout and a LinearLayout in secondaryView; the
        // root is the LinearLayout in rootLayout.
        this.kind = 6;
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.thirdLayout = thirdLayout;
        this.secondaryView = secondaryView;
        this.titleText = titleText;
        this.auxView = auxView;
        this.fourthLayout = fourthLayout;
    }

    /**
     * The category row: the separator in secondaryView, the clickable row in thirdLayout, the
     * subitems' container in fourthLayout.
     */
    public MilestoneBinding(@NonNull LinearLayout rootLayout, View secondaryView, ConstraintLayout thirdLayout,
            ImageView imageView, LinearLayout fourthLayout, TextView titleText, TextView auxView) {
        // Kind 7 accepts any View for secondaryView, so code reading it for this kind can assume
        // nothing narrower than View.
        this.kind = 7;
        this.rootLayout = rootLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.imageView = imageView;
        this.secondaryView = secondaryView;
        this.titleText = titleText;
        this.auxView = auxView;
    }

    public MilestoneBinding(@NonNull LinearLayout rootLayout, RelativeLayout thirdLayout, Button secondaryView,
            ImageView imageView, LinearLayout fourthLayout, RelativeLayout auxView, TextView titleText) {
        // Kind 8 comes from inflateIndicator, as the indicator rows use it: rlContainer in
        // thirdLayout, the Button in secondaryView and contentContainer in fourthLayout.
        this.kind = 8;
        this.rootLayout = rootLayout;
        this.thirdLayout = thirdLayout;
        this.secondaryView = secondaryView;
        this.imageView = imageView;
        this.fourthLayout = fourthLayout;
        this.auxView = auxView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Each case casts the field that kind's constructor filled with the root: rootLayout for
        // most kinds, thirdLayout for kind 3 and secondaryView for kind 5. The casts hold because
        // every constructor pairs its kind with a root of that type; for example a kind-5 binding
        // returns the ConstraintLayout passed first to its constructor.
        switch(kind) {
            case 0: return (LinearLayout) rootLayout;
            case 1: return (RelativeLayout) rootLayout;
            case 2: return (LinearLayout) rootLayout;
            case 3: return (RelativeLayout) thirdLayout;
            case 4: return (RelativeLayout) rootLayout;
            case 5: return (ConstraintLayout) secondaryView;
            case 6: return (LinearLayout) rootLayout;
            case 7: return (LinearLayout) rootLayout;
            // Kind 8 from inflateIndicator lands here and returns its LinearLayout root.
            default: return (LinearLayout) rootLayout;
        }
    }

    @NonNull
    public static MilestoneBinding inflateIndicator(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // With attachToRoot false the parent only supplies layout parameters for the root, so the
        // caller must add getRoot() to a container itself.
        View root = inflater.inflate(R.layout.item_milestone_indicator, parent, false);
        // id is reassigned before every lookup, so when one returns null the nested ifs exit still
        // holding that view's id; for example, if imgItem is absent, id is R.id.imgItem when the
        // exception is built.
        int id = R.id.btnRecord;
        Button btnRecord = ViewFinder.findChildViewById(root, id);
        if (btnRecord != null) {
            id = R.id.contentContainer;
            LinearLayout contentContainer = ViewFinder.findChildViewById(root, id);
            if (contentContainer != null) {
                id = R.id.imgItem;
                ImageView imgItem = ViewFinder.findChildViewById(root, id);
                if (imgItem != null) {
                    id = R.id.rlContainer;
                    RelativeLayout rlContainer = ViewFinder.findChildViewById(root, id);
                    if (rlContainer != null) {
                        id = R.id.rlSeparator;
                        RelativeLayout rlSeparator = ViewFinder.findChildViewById(root, id);
                        if (rlSeparator != null) {
                            id = R.id.txtItem;
                            TextView txtItem = ViewFinder.findChildViewById(root, id);
                            if (txtItem != null) {
                                id = R.id.txtItemDescription1;
                                TextView txtItemDescription1 = ViewFinder.findChildViewById(root, id);
                                if (txtItemDescription1 != null) {
                                    id = R.id.txtItemDescription2;
                                    TextView txtItemDescription2 = ViewFinder.findChildViewById(root, id);
                                    if (txtItemDescription2 != null) {
                                        // All eight children must exist, but the two description
                                        // TextViews are only checked and then dropped; rlSeparator
                                        // ends up in auxView and txtItem in titleText, and the
                                        // cast throws ClassCastException if the layout's root is
                                        // not a LinearLayout.
                                        return new MilestoneBinding((LinearLayout) root, rlContainer, btnRecord, imgItem, contentContainer, rlSeparator, txtItem);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the last assigned id
        // into its resource name for the message, and no binding is returned.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MilestoneBinding inflateBrowse(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.fragment_milestone_main_browse, parent, false);
        // Same lookup chain as inflateIndicator, with eight children required in this order.
        int id = R.id.btnTopSearch;
        ImageButton btnTopSearch = ViewFinder.findChildViewById(root, id);
        if (btnTopSearch != null) {
            id = R.id.imgBack;
            ImageView imgBack = ViewFinder.findChildViewById(root, id);
            if (imgBack != null) {
                id = R.id.listChildren;
                RecyclerView listChildren = ViewFinder.findChildViewById(root, id);
                if (listChildren != null) {
                    id = R.id.profile_container;
                    // profileContainer and, further down, rlShadow must exist but are not passed
                    // to the binding, so a layout missing either still throws while the binding
                    // gives no access to them.
                    FragmentContainerView profileContainer = ViewFinder.findChildViewById(root, id);
                    if (profileContainer != null) {
                        id = R.id.rlBack;
                        RelativeLayout rlBack = ViewFinder.findChildViewById(root, id);
                        if (rlBack != null) {
                            id = R.id.rlHeader;
                            RelativeLayout rlHeader = ViewFinder.findChildViewById(root, id);
                            if (rlHeader != null) {
                                id = R.id.rlShadow;
                                RelativeLayout rlShadow = ViewFinder.findChildViewById(root, id);
                                if (rlShadow != null) {
                                    id = R.id.txtHeader;
                                    TextView txtHeader = ViewFinder.findChildViewById(root, id);
                                    if (txtHeader != null) {
                                        // The argument order here decides the fields, as the browse
                                        // screens use them: listChildren goes to secondaryView,
                                        // imgBack to imageView, rlBack to thirdLayout, btnTopSearch
                                        // to fourthLayout, rlHeader to auxView and txtHeader to
                                        // titleText.
                                        return new MilestoneBinding((RelativeLayout) root, listChildren, imgBack, rlBack, btnTopSearch, rlHeader, txtHeader);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the first of the eight views, in lookup order, that was not found.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MilestoneBinding inflateCheckbox(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // Six children are required here and all six reach the binding, unlike in the other two
        // inflaters.
        View root = inflater.inflate(R.layout.item_checklist_checkbox, parent, false);
        int id = R.id.imgCheckbox;
        ImageView imgCheckbox = ViewFinder.findChildViewById(root, id);
        if (imgCheckbox != null) {
            id = R.id.leadingPadding;
            RelativeLayout leadingPadding = ViewFinder.findChildViewById(root, id);
            if (leadingPadding != null) {
                id = R.id.llContainer;
                LinearLayout llContainer = ViewFinder.findChildViewById(root, id);
                if (llContainer != null) {
                    id = R.id.rlSeparator3;
                    RelativeLayout rlSeparator3 = ViewFinder.findChildViewById(root, id);
                    if (rlSeparator3 != null) {
                        id = R.id.rowContainer;
                        LinearLayout rowContainer = ViewFinder.findChildViewById(root, id);
                        if (rowContainer != null) {
                            id = R.id.txtCheckboxDescription;
                            TextView txtCheckboxDescription = ViewFinder.findChildViewById(root, id);
                            if (txtCheckboxDescription != null) {
                                // These argument types select the kind-3 constructor, which also
                                // stores the root in thirdLayout; reordering them changes which
                                // field each view lands in or breaks overload resolution.
                                return new MilestoneBinding((RelativeLayout) root, imgCheckbox, leadingPadding, llContainer, rlSeparator3, rowContainer, txtCheckboxDescription);
                            }
                        }
                    }
                }
            }
        }
        // Same failure path as the other inflaters: the message names the first missing child.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
