/*
 * Holds typed references to the views of a profile item layout, and in a separate mode to a
 * popup's views. inflate() inflates item_profile_additional, finds fourteen child views through
 * ViewFinder in a fixed order and builds a variant 2 instance. bind(View) instead fills the
 * fourteen popup fields through a private constructor that leaves every other view field null.
 * Five more public constructors set variants 0, 1, 3, 4 and 5 and store differently typed views in
 * the same fields, which are therefore declared as View or ViewGroup. getRoot() picks
 * llAdditionalInfo for variant 4 and rootView otherwise.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.uicomponent.ShadowLayout;
import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView;
import com.brivolin.androidClassroom.uicomponent.pulltorefresh.PullToRefreshRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;
import app.util.ViewFinder;

public final class ProfileAdditionalBinding implements ViewBinding {
    // Tells which layout the fields were filled from; getRoot() picks the root by it.
    public final int variant;

    /**
     * A ShadowLayout in variant 2, a RelativeLayout in the public constructors for variants 0, 1,
     * 3, 4 and 5, and whatever ViewGroup bind(View) receives.
     */
    public final ViewGroup rootView;

    /**
     * A LinearLayout whenever set and null when built by bind(View); in variant 4 getRoot()
     * returns it instead of rootView.
     */
    public final LinearLayout llAdditionalInfo;

    public final LinearLayout llCustody;

    /**
     * A LinearLayout in variant 2 and a RelativeLayout in every other public constructor, so
     * LinearLayout-specific calls need a variant check.
     */
    public final ViewGroup llLanguage;

    /**
     * Split the same way as llLanguage: a LinearLayout only in variant 2, a RelativeLayout in the
     * other public constructors.
     */
    public final ViewGroup llNames;

    /**
     * Typed as View because it holds a LinearLayout in variant 2, a RelativeLayout in variants 0,
     * 3 and 5, an AvatarView in variant 1 and a Button in variant 4.
     */
    public final View llNotes;

    /**
     * Every public constructor passes a TextView here, so this field keeps the TextView type; it
     * is null only after bind(View).
     */
    public final TextView txtAdditionalInformation;

    /**
     * txtCustody and txtCustodyData are TextViews in every public variant except 3, where both are
     * ImageViews.
     */
    public final View txtCustody;

    public final View txtCustodyData;

    /**
     * In variant 3 txtLanguage is a RelativeLayout and txtLanguageData a LinearLayout; in the
     * other public variants both are TextViews.
     */
    public final View txtLanguage;

    public final View txtLanguageData;

    /**
     * txtNames is a TextView only in variant 2; it is an ImageView in 0, 1 and 3, a LinearLayout
     * in 4 and a Button in 5. txtNamesData is a TextView in 2, an ImageView in 0 and 3, a
     * ScrollView in 1, a CircleImageView in 4 and an AvatarView in 5.
     */
    public final View txtNames;

    public final View txtNamesData;

    /**
     * txtNotes is a TextView only in variant 2 and holds an ImageView, ShadowLayout, LinearLayout
     * or RecyclerView elsewhere. txtNotesData is a TextView in variants 1 and 2 and a
     * PullToRefreshRecyclerView, FrameLayout or LinearLayout in the others.
     */
    public final View txtNotes;

    public final View txtNotesData;

    /**
     * Variant 2, the constructor inflate() uses: the root is a ShadowLayout and every txt field
     * holds a TextView.
     */
    public ProfileAdditionalBinding(@NonNull ShadowLayout rootView, @NonNull LinearLayout llAdditionalInfo,
            @NonNull LinearLayout llCustody, @NonNull LinearLayout llLanguage, @NonNull LinearLayout llNames,
            @NonNull LinearLayout llNotes, @NonNull TextView txtAdditionalInformation, @NonNull TextView txtCustody,
            @NonNull TextView txtCustodyData, @NonNull TextView txtLanguage, @NonNull TextView txtLanguageData,
            @NonNull TextView txtNames, @NonNull TextView txtNamesData, @NonNull TextView txtNotes,
            @NonNull TextView txtNotesData) {
        this.variant = 2;
        this.rootView = rootView;
        this.llAdditionalInfo = llAdditionalInfo;
        this.llCustody = llCustody;
        this.llLanguage = llLanguage;
        this.llNames = llNames;
        this.llNotes = llNotes;
        this.txtAdditionalInformation = txtAdditionalInformation;
        this.txtCustody = txtCustody;
        this.txtCustodyData = txtCustodyData;
        this.txtLanguage = txtLanguage;
        this.txtLanguageData = txtLanguageData;
        this.txtNames = txtNames;
        this.txtNamesData = txtNamesData;
        this.txtNotes = txtNotes;
        this.txtNotesData = txtNotesData;
    }

    /**
     * Variant 0. Its parameters are ordered differently from the fields, so a positional call must
     * follow this signature; here txtNotesData is a PullToRefreshRecyclerView.
     */
    public ProfileAdditionalBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llAdditionalInfo,
            @NonNull ImageView txtNames, @NonNull ImageView txtNamesData, @NonNull ImageView txtNotes,
            @NonNull PullToRefreshRecyclerView txtNotesData, @NonNull LinearLayout llCustody,
            @NonNull RelativeLayout llLanguage, @NonNull RelativeLayout llNames, @NonNull RelativeLayout llNotes,
            @NonNull TextView txtAdditionalInformation, @NonNull TextView txtCustody,
            @NonNull TextView txtCustodyData, @NonNull TextView txtLanguage, @NonNull TextView txtLanguageData) {
        this.variant = 0;
        this.rootView = rootView;
        this.llAdditionalInfo = llAdditionalInfo;
        this.txtNames = txtNames;
        this.txtNamesData = txtNamesData;
        this.txtNotes = txtNotes;
        this.txtNotesData = txtNotesData;
        this.llCustody = llCustody;
        this.llLanguage = llLanguage;
        this.llNames = llNames;
        this.llNotes = llNotes;
        this.txtAdditionalInformation = txtAdditionalInformation;
        this.txtCustody = txtCustody;
        this.txtCustodyData = txtCustodyData;
        this.txtLanguage = txtLanguage;
        this.txtLanguageData = txtLanguageData;
    }

    /**
     * Variant 3 stores ImageViews in txtNames, txtNamesData, txtNotes, txtCustody and
     * txtCustodyData, and layouts in txtNotesData, txtLanguage and txtLanguageData.
     */
    public ProfileAdditionalBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llAdditionalInfo,
            @NonNull ImageView txtNames, @NonNull RelativeLayout llLanguage, @NonNull FrameLayout txtNotesData,
            @NonNull ImageView txtNamesData, @NonNull ImageView txtNotes, @NonNull ImageView txtCustody,
            @NonNull ImageView txtCustodyData, @NonNull LinearLayout llCustody, @NonNull RelativeLayout llNames,
            @NonNull RelativeLayout llNotes, @NonNull RelativeLayout txtLanguage,
            @NonNull LinearLayout txtLanguageData, @NonNull TextView txtAdditionalInformation) {
        this.variant = 3;
        this.rootView = rootView;
        this.llAdditionalInfo = llAdditionalInfo;
        this.txtNames = txtNames;
        this.llLanguage = llLanguage;
        this.txtNotesData = txtNotesData;
        this.txtNamesData = txtNamesData;
        this.txtNotes = txtNotes;
        this.txtCustody = txtCustody;
        this.txtCustodyData = txtCustodyData;
        this.llCustody = llCustody;
        this.llNames = llNames;
        this.llNotes = llNotes;
        this.txtLanguage = txtLanguage;
        this.txtLanguageData = txtLanguageData;
        this.txtAdditionalInformation = txtAdditionalInformation;
    }

    /**
     * Variant 1: llNotes is an AvatarView, txtNamesData a ScrollView and txtNotes a ShadowLayout,
     * while the remaining txt fields are TextViews.
     */
    public ProfileAdditionalBinding(@NonNull RelativeLayout rootView, @NonNull ImageView txtNames,
            @NonNull AvatarView llNotes, @NonNull LinearLayout llAdditionalInfo, @NonNull LinearLayout llCustody,
            @NonNull RelativeLayout llLanguage, @NonNull RelativeLayout llNames, @NonNull ScrollView txtNamesData,
            @NonNull ShadowLayout txtNotes, @NonNull TextView txtAdditionalInformation, @NonNull TextView txtCustody,
            @NonNull TextView txtCustodyData, @NonNull TextView txtLanguage, @NonNull TextView txtLanguageData,
            @NonNull TextView txtNotesData) {
        this.variant = 1;
        this.rootView = rootView;
        this.txtNames = txtNames;
        this.llNotes = llNotes;
        this.llAdditionalInfo = llAdditionalInfo;
        this.llCustody = llCustody;
        this.llLanguage = llLanguage;
        this.llNames = llNames;
        this.txtNamesData = txtNamesData;
        this.txtNotes = txtNotes;
        this.txtAdditionalInformation = txtAdditionalInformation;
        this.txtCustody = txtCustody;
        this.txtCustodyData = txtCustodyData;
        this.txtLanguage = txtLanguage;
        this.txtLanguageData = txtLanguageData;
        this.txtNotesData = txtNotesData;
    }

    /**
     * Variant 4, the only one for which getRoot() returns llAdditionalInfo, passed first here,
     * rather than the RelativeLayout in rootView.
     */
    public ProfileAdditionalBinding(@NonNull LinearLayout llAdditionalInfo, @NonNull LinearLayout llCustody,
            @NonNull Button llNotes, @NonNull RelativeLayout rootView, @NonNull LinearLayout txtNames,
            @NonNull RelativeLayout llLanguage, @NonNull CircleImageView txtNamesData,
            @NonNull LinearLayout txtNotes, @NonNull LinearLayout txtNotesData, @NonNull RelativeLayout llNames,
            @NonNull TextView txtAdditionalInformation, @NonNull TextView txtCustody,
            @NonNull TextView txtCustodyData, @NonNull TextView txtLanguage, @NonNull TextView txtLanguageData) {
        this.variant = 4;
        this.llAdditionalInfo = llAdditionalInfo;
        this.llCustody = llCustody;
        this.llNotes = llNotes;
        this.rootView = rootView;
        this.txtNames = txtNames;
        this.llLanguage = llLanguage;
        this.txtNamesData = txtNamesData;
        this.txtNotes = txtNotes;
        this.txtNotesData = txtNotesData;
        this.llNames = llNames;
        this.txtAdditionalInformation = txtAdditionalInformation;
        this.txtCustody = txtCustody;
        this.txtCustodyData = txtCustodyData;
        this.txtLanguage = txtLanguage;
        this.txtLanguageData = txtLanguageData;
    }

    /**
     * Variant 5, the same number the private constructor used by bind(View) sets, so variant alone
     * does not show whether the fourteen fields above or the popup fields below are filled.
     */
    public ProfileAdditionalBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout llLanguage,
            @NonNull Button txtNames, @NonNull LinearLayout llAdditionalInfo, @NonNull RelativeLayout llNames,
            @NonNull TextView txtAdditionalInformation, @NonNull AvatarView txtNamesData,
            @NonNull RecyclerView txtNotes, @NonNull LinearLayout llCustody, @NonNull LinearLayout txtNotesData,
            @NonNull TextView txtCustody, @NonNull TextView txtCustodyData, @NonNull RelativeLayout llNotes,
            @NonNull TextView txtLanguage, @NonNull TextView txtLanguageData) {
        this.variant = 5;
        this.rootView = rootView;
        this.llLanguage = llLanguage;
        this.txtNames = txtNames;
        this.llAdditionalInfo = llAdditionalInfo;
        this.llNames = llNames;
        this.txtAdditionalInformation = txtAdditionalInformation;
        this.txtNamesData = txtNamesData;
        this.txtNotes = txtNotes;
        this.llCustody = llCustody;
        this.txtNotesData = txtNotesData;
        this.txtCustody = txtCustody;
        this.txtCustodyData = txtCustodyData;
        this.llNotes = llNotes;
        this.txtLanguage = txtLanguage;
        this.txtLanguageData = txtLanguageData;
    }

    @NonNull
    public static ProfileAdditionalBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root is created unattached and its XML layout parameters are not
        // applied, so the caller has to attach it.
        View root = inflater.inflate(R.layout.item_profile_additional, null, false);
        // Holds the id being checked, so after a failed lookup it still names the view that was
        // missing.
        int id;
        // Each lookup breaks out of this labeled block on null, and success returns from inside
        // it, so the code after the block runs only when a view is missing.
        missingId: {
            id = R.id.llAdditionalInfo;
            LinearLayout llAdditionalInfo = ViewFinder.findChildViewById(root, id);
            if (llAdditionalInfo == null) {
                break missingId;
            }

            id = R.id.llCustody;
            LinearLayout llCustody = ViewFinder.findChildViewById(root, id);
            if (llCustody == null) {
                break missingId;
            }

            id = R.id.llLanguage;
            LinearLayout llLanguage = ViewFinder.findChildViewById(root, id);
            if (llLanguage == null) {
                break missingId;
            }

            id = R.id.llNames;
            LinearLayout llNames = ViewFinder.findChildViewById(root, id);
            if (llNames == null) {
                break missingId;
            }

            id = R.id.llNotes;
            LinearLayout llNotes = ViewFinder.findChildViewById(root, id);
            if (llNotes == null) {
                break missingId;
            }

            id = R.id.txtAdditionalInformation;
            TextView txtAdditionalInformation = ViewFinder.findChildViewById(root, id);
            if (txtAdditionalInformation == null) {
                break missingId;
            }

            id = R.id.txtCustody;
            TextView txtCustody = ViewFinder.findChildViewById(root, id);
            if (txtCustody == null) {
                break missingId;
            }

            id = R.id.txtCustodyData;
            TextView txtCustodyData = ViewFinder.findChildViewById(root, id);
            if (txtCustodyData == null) {
                break missingId;
            }

            id = R.id.txtLanguage;
            TextView txtLanguage = ViewFinder.findChildViewById(root, id);
            if (txtLanguage == null) {
                break missingId;
            }

            id = R.id.txtLanguageData;
            TextView txtLanguageData = ViewFinder.findChildViewById(root, id);
            if (txtLanguageData == null) {
                break missingId;
            }

            id = R.id.txtNames;
            TextView txtNames = ViewFinder.findChildViewById(root, id);
            if (txtNames == null) {
                break missingId;
            }

            id = R.id.txtNamesData;
            TextView txtNamesData = ViewFinder.findChildViewById(root, id);
            if (txtNamesData == null) {
                break missingId;
            }

            id = R.id.txtNotes;
            TextView txtNotes = ViewFinder.findChildViewById(root, id);
            if (txtNotes == null) {
                break missingId;
            }

            id = R.id.txtNotesData;
            TextView txtNotesData = ViewFinder.findChildViewById(root, id);
            if (txtNotesData == null) {
                break missingId;
            }

            // The root is cast to ShadowLayout, so a layout whose root has another type throws
            // ClassCastException here.
            return new ProfileAdditionalBinding((ShadowLayout) root, llAdditionalInfo, llCustody, llLanguage, llNames,
                    llNotes, txtAdditionalInformation, txtCustody, txtCustodyData, txtLanguage, txtLanguageData,
                    txtNames, txtNamesData, txtNotes, txtNotesData);
        }
        // Only the first missing id of the fourteen is reported, because the block is left at the
        // first null.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        // Only variant 4 returns llAdditionalInfo; every other value, including variant 5 from
        // either constructor, returns rootView.
        switch (variant) {
            case 0:
                return rootView;
            case 1:
                return rootView;
            case 2:
                return rootView;
            case 3:
                return rootView;
            case 4:
                return llAdditionalInfo;
            default:
                return rootView;
        }
    }

    // The fields below belong to the absence reason popup (popup_absence_reason) that bind(View)
    // binds (variant 5); they stay null in the other variants.
    public LinearLayout popupContainer;
    /**
     * Unlike the fields above, these are not final, because bind(View) assigns them after the
     * private constructor has returned.
     */
    public LinearLayout contentContainer;
    public TextView txtHeader;
    public RelativeLayout headerSeparator;
    public LinearLayout llChildInfo;
    public ImageView imgChild;
    public TextView txtChildName;
    public TextView txtRoomName;
    public TextView txtDate;
    public RelativeLayout childSeparator;
    public TextView txtReason;
    public LinearLayout bottomContainer;
    public RelativeLayout submitContainer;
    public Button btnSubmit;

    /** Variant 5: only the root is kept in the fields above; the popup's views follow. */
    private ProfileAdditionalBinding(ViewGroup rootView) {
        this.variant = 5;
        this.rootView = rootView;
        // Each final field must be assigned in every constructor, so the fourteen fields the popup
        // does not use are set to null explicitly.
        this.llAdditionalInfo = null;
        this.llCustody = null;
        this.llLanguage = null;
        this.llNames = null;
        this.llNotes = null;
        this.txtAdditionalInformation = null;
        this.txtCustody = null;
        this.txtCustodyData = null;
        this.txtLanguage = null;
        this.txtLanguageData = null;
        this.txtNames = null;
        this.txtNamesData = null;
        this.txtNotes = null;
        this.txtNotesData = null;
    }

    /**
     * Binds the absence reason popup: header, child row (photo, name, room, date), reason text and
     * the submit button. A missing view throws naming its id.
     */
    public static ProfileAdditionalBinding bind(View root) {
        // Views are looked up in a fixed order, and the first null ends the method through
        // missing(). No binding is created until all fourteen are found, so a caller never
        // receives one with popup fields partly set.
        LinearLayout popupContainer = ViewFinder.findChildViewById(root, R.id.popupContainer);
        if (popupContainer == null) {
            // missing() always throws; returning its result lets each check end the method in one
            // statement.
            return missing(root, R.id.popupContainer);
        }
        LinearLayout contentContainer = ViewFinder.findChildViewById(root, R.id.contentContainer);
        if (contentContainer == null) {
            return missing(root, R.id.contentContainer);
        }
        TextView txtHeader = ViewFinder.findChildViewById(root, R.id.txtHeader);
        if (txtHeader == null) {
            return missing(root, R.id.txtHeader);
        }
        RelativeLayout headerSeparator = ViewFinder.findChildViewById(root, R.id.headerSeparator);
        if (headerSeparator == null) {
            return missing(root, R.id.headerSeparator);
        }
        LinearLayout llChildInfo = ViewFinder.findChildViewById(root, R.id.llChildInfo);
        if (llChildInfo == null) {
            return missing(root, R.id.llChildInfo);
        }
        ImageView imgChild = ViewFinder.findChildViewById(root, R.id.imgChild);
        if (imgChild == null) {
            return missing(root, R.id.imgChild);
        }
        TextView txtChildName = ViewFinder.findChildViewById(root, R.id.txtChildName);
        if (txtChildName == null) {
            return missing(root, R.id.txtChildName);
        }
        TextView txtRoomName = ViewFinder.findChildViewById(root, R.id.txtRoomName);
        if (txtRoomName == null) {
            return missing(root, R.id.txtRoomName);
        }
        TextView txtDate = ViewFinder.findChildViewById(root, R.id.txtDate);
        if (txtDate == null) {
            return missing(root, R.id.txtDate);
        }
        RelativeLayout childSeparator = ViewFinder.findChildViewById(root, R.id.childSeparator);
        if (childSeparator == null) {
            return missing(root, R.id.childSeparator);
        }
        TextView txtReason = ViewFinder.findChildViewById(root, R.id.txtReason);
        if (txtReason == null) {
            return missing(root, R.id.txtReason);
        }
        LinearLayout bottomContainer = ViewFinder.findChildViewById(root, R.id.bottomContainer);
        if (bottomContainer == null) {
            return missing(root, R.id.bottomContainer);
        }
        RelativeLayout submitContainer = ViewFinder.findChildViewById(root, R.id.submitContainer);
        if (submitContainer == null) {
            return missing(root, R.id.submitContainer);
        }
        Button btnSubmit = ViewFinder.findChildViewById(root, R.id.btnSubmit);
        if (btnSubmit == null) {
            return missing(root, R.id.btnSubmit);
        }
        // The root is cast to ViewGroup, so a root that is not a ViewGroup throws
        // ClassCastException. The popup fields are filled afterwards because the private
        // constructor takes only the root.
        ProfileAdditionalBinding binding = new ProfileAdditionalBinding((ViewGroup) root);
        binding.popupContainer = popupContainer;
        binding.contentContainer = contentContainer;
        binding.txtHeader = txtHeader;
        binding.headerSeparator = headerSeparator;
        binding.llChildInfo = llChildInfo;
        binding.imgChild = imgChild;
        binding.txtChildName = txtChildName;
        binding.txtRoomName = txtRoomName;
        binding.txtDate = txtDate;
        binding.childSeparator = childSeparator;
        binding.txtReason = txtReason;
        binding.bottomContainer = bottomContainer;
        binding.submitContainer = submitContainer;
        binding.btnSubmit = btnSubmit;
        return binding;
    }

    /**
     * Declared to return a binding but always throws a NullPointerException naming the id's
     * resource, so bind(View) can write return missing(...) at each failed lookup.
     */
    private static ProfileAdditionalBinding missing(View root, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
