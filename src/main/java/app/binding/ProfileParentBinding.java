/*
 * Holds the views of a profile row in one of two shapes, told apart by kind. inflate() builds a
 * kind-1 binding: it looks up 30 children of item_profile_parent in a fixed order, throws on the
 * first one missing, and passes 26 of them with the ShadowLayout root to a constructor that
 * assigns each to the field of the same name. The kind-0 constructor instead assigns its
 * RelativeLayout-rooted widgets to the same fields by position, so a field's widget type depends
 * on kind. getRoot() reads kind to cast rootView back to that kind's root type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brivolin.androidClassroom.R;

import app.util.ViewFinder;
import com.brivolin.androidClassroom.uicomponent.RelativeLayoutWithDisable;
import com.brivolin.androidClassroom.uicomponent.ShadowLayout;

/**
 * Each shared field is declared with a type broad enough to take what both constructors pass,
 * which is why several txt fields are plain View.
 */
public final class ProfileParentBinding implements androidx.viewbinding.ViewBinding {
    // Which layout this binding holds: 0 is rooted in a RelativeLayout, 1 in a ShadowLayout.
    public final int kind;

    /**
     * A RelativeLayout in kind 0 and a ShadowLayout in kind 1; getRoot() casts it according to
     * kind.
     */
    @NonNull
    public final ViewGroup rootView;

    /**
     * An AppCompatImageView in kind 1 but relativeLayout1 in kind 0, hence the View type.
     */
    @NonNull
    public final View icCall1;

    /**
     * An AppCompatImageView in kind 1; kind 0 stores relativeLayout2 here.
     */
    @NonNull
    public final View icCall2;

    /**
     * An AppCompatImageView in kind 1; kind 0 stores relativeLayout3 here.
     */
    @NonNull
    public final View icCall3;

    /**
     * A LinearLayout in both kinds; kind 0 fills it from linearLayout1, the first argument after
     * the root.
     */
    @NonNull
    public final LinearLayout llAddress;

    /**
     * Kind 0 fills this from linearLayout2, the layout that follows the five ImageViews.
     */
    @NonNull
    public final LinearLayout llEmail;

    /**
     * Kind 0 fills this from linearLayout3.
     */
    @NonNull
    public final LinearLayout llName;

    /**
     * Kind 0 fills this from linearLayout4.
     */
    @NonNull
    public final LinearLayout llParent;

    /**
     * Kind 0 fills this from linearLayout5, the LinearLayout that follows the
     * RelativeLayoutWithDisable.
     */
    @NonNull
    public final LinearLayout llUser;

    /**
     * Declared as ViewGroup because kind 0 stores relativeLayout4 here and kind 1 a LinearLayout,
     * so only ViewGroup methods are available without checking kind.
     */
    @NonNull
    public final ViewGroup llWork;

    /**
     * A TextView in both kinds; kind 0 fills it from text1.
     */
    @NonNull
    public final TextView txtAddress;

    /**
     * Kind 0 fills this from text2, which comes after the first EditText in its parameter list.
     */
    @NonNull
    public final TextView txtAddressData;

    /**
     * Kind 0 fills this from text3.
     */
    @NonNull
    public final TextView txtEmail;

    /**
     * Kind 0 fills this from text4.
     */
    @NonNull
    public final TextView txtEmailData;

    /**
     * Kind 0 fills this from text5.
     */
    @NonNull
    public final TextView txtLine1;

    /**
     * Kind 0 fills this from text6.
     */
    @NonNull
    public final TextView txtLine2;

    /**
     * Kind 0 fills this from text7.
     */
    @NonNull
    public final TextView txtLine3;

    /**
     * Kind 0 fills this from text8, its last parameter.
     */
    @NonNull
    public final TextView txtLineData1;

    /**
     * A TextView in kind 1 but relativeLayout5 in kind 0, so casting it to TextView only holds for
     * kind 1.
     */
    @NonNull
    public final View txtLineData2;

    /**
     * A TextView in kind 1 but the ImageView image1 in kind 0.
     */
    @NonNull
    public final View txtLineData3;

    /**
     * A TextView in kind 1 but the ImageView image2 in kind 0.
     */
    @NonNull
    public final View txtName;

    /**
     * A TextView in kind 1 but the ImageView image3 in kind 0.
     */
    @NonNull
    public final View txtNameData;

    /**
     * A TextView in kind 1 but the ImageView image4 in kind 0.
     */
    @NonNull
    public final View txtParent;

    /**
     * A TextView in kind 1 but the ImageView image5 in kind 0.
     */
    @NonNull
    public final View txtUser;

    /**
     * A TextView in kind 1, while kind 0 stores its RelativeLayoutWithDisable here.
     */
    @NonNull
    public final View txtUserData;

    /**
     * Typed TextView, which EditText extends, so kind 0 can store edit1 here and TextView methods
     * work on it in both kinds.
     */
    @NonNull
    public final TextView txtWork;

    /**
     * Kind 0 stores edit2, an EditText, here; kind 1 stores the txtWorkData TextView.
     */
    @NonNull
    public final TextView txtWorkData;

    public ProfileParentBinding(@NonNull RelativeLayout root, @NonNull LinearLayout linearLayout1,
            @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
            @NonNull ImageView image4, @NonNull ImageView image5, @NonNull LinearLayout linearLayout2,
            @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
            @NonNull RelativeLayout relativeLayout1, @NonNull RelativeLayout relativeLayout2,
            @NonNull RelativeLayout relativeLayout3, @NonNull RelativeLayout relativeLayout4,
            @NonNull RelativeLayout relativeLayout5, @NonNull RelativeLayoutWithDisable disableLayout,
            @NonNull LinearLayout linearLayout5, @NonNull TextView text1, @NonNull EditText edit1,
            @NonNull TextView text2, @NonNull EditText edit2, @NonNull TextView text3, @NonNull TextView text4,
            @NonNull TextView text5, @NonNull TextView text6, @NonNull TextView text7, @NonNull TextView text8) {
        // Kind 0 assigns arguments by position, not by name: image1 goes to txtLineData3, image2
        // to image5 to txtName, txtNameData, txtParent and txtUser, and relativeLayout1 to
        // relativeLayout3 to icCall1 to icCall3. Code reading a field must check kind before
        // casting it to the widget its name suggests.
        this.kind = 0;
        this.rootView = root;
        this.llAddress = linearLayout1;
        this.txtLineData3 = image1;
        this.txtName = image2;
        this.txtNameData = image3;
        this.txtParent = image4;
        this.txtUser = image5;
        this.llEmail = linearLayout2;
        this.llName = linearLayout3;
        this.llParent = linearLayout4;
        this.icCall1 = relativeLayout1;
        this.icCall2 = relativeLayout2;
        this.icCall3 = relativeLayout3;
        this.llWork = relativeLayout4;
        this.txtLineData2 = relativeLayout5;
        this.txtUserData = disableLayout;
        this.llUser = linearLayout5;
        this.txtAddress = text1;
        this.txtWork = edit1;
        this.txtAddressData = text2;
        this.txtWorkData = edit2;
        this.txtEmail = text3;
        this.txtEmailData = text4;
        this.txtLine1 = text5;
        this.txtLine2 = text6;
        this.txtLine3 = text7;
        this.txtLineData1 = text8;
    }

    public ProfileParentBinding(@NonNull ShadowLayout rootView, @NonNull AppCompatImageView icCall1,
            @NonNull AppCompatImageView icCall2, @NonNull AppCompatImageView icCall3,
            @NonNull LinearLayout llAddress, @NonNull LinearLayout llEmail, @NonNull LinearLayout llName,
            @NonNull LinearLayout llParent, @NonNull LinearLayout llUser, @NonNull LinearLayout llWork,
            @NonNull TextView txtAddress, @NonNull TextView txtAddressData, @NonNull TextView txtEmail,
            @NonNull TextView txtEmailData, @NonNull TextView txtLine1, @NonNull TextView txtLine2,
            @NonNull TextView txtLine3, @NonNull TextView txtLineData1, @NonNull TextView txtLineData2,
            @NonNull TextView txtLineData3, @NonNull TextView txtName, @NonNull TextView txtNameData,
            @NonNull TextView txtParent, @NonNull TextView txtUser, @NonNull TextView txtUserData,
            @NonNull TextView txtWork, @NonNull TextView txtWorkData) {
        // Kind 1 assigns each argument to the field of the same name, so each field holds the view
        // inflate() found under the matching id.
        this.kind = 1;
        this.rootView = rootView;
        this.icCall1 = icCall1;
        this.icCall2 = icCall2;
        this.icCall3 = icCall3;
        this.llAddress = llAddress;
        this.llEmail = llEmail;
        this.llName = llName;
        this.llParent = llParent;
        this.llUser = llUser;
        this.llWork = llWork;
        this.txtAddress = txtAddress;
        this.txtAddressData = txtAddressData;
        this.txtEmail = txtEmail;
        this.txtEmailData = txtEmailData;
        this.txtLine1 = txtLine1;
        this.txtLine2 = txtLine2;
        this.txtLine3 = txtLine3;
        this.txtLineData1 = txtLineData1;
        this.txtLineData2 = txtLineData2;
        this.txtLineData3 = txtLineData3;
        this.txtName = txtName;
        this.txtNameData = txtNameData;
        this.txtParent = txtParent;
        this.txtUser = txtUser;
        this.txtUserData = txtUserData;
        this.txtWork = txtWork;
        this.txtWorkData = txtWorkData;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Any kind other than 0 is treated as a ShadowLayout root; that cast holds because the
        // kind-1 constructor only accepts a ShadowLayout, so a further kind would need its own
        // case here.
        switch (kind) {
            case 0:
                return (RelativeLayout) rootView;
            default:
                return (ShadowLayout) rootView;
        }
    }

    @NonNull
    public static ProfileParentBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no parent-derived layout parameters and stays
        // detached; the caller attaches getRoot() where it is needed.
        View root = inflater.inflate(R.layout.item_profile_parent, null, false);
        // Each lookup first stores its id, so when a view is missing the nested ifs exit with id
        // still naming it; for example, a missing txtEmail leaves id at R.id.txtEmail for the
        // message below.
        int id = R.id.ic_call1;
        AppCompatImageView icCall1 = ViewFinder.findChildViewById(root, id);
        if (icCall1 != null) {
            id = R.id.ic_call2;
            AppCompatImageView icCall2 = ViewFinder.findChildViewById(root, id);
            if (icCall2 != null) {
                id = R.id.ic_call3;
                AppCompatImageView icCall3 = ViewFinder.findChildViewById(root, id);
                if (icCall3 != null) {
                    id = R.id.llAddress;
                    LinearLayout llAddress = ViewFinder.findChildViewById(root, id);
                    if (llAddress != null) {
                        id = R.id.llEmail;
                        LinearLayout llEmail = ViewFinder.findChildViewById(root, id);
                        if (llEmail != null) {
                            id = R.id.llLine1;
                            // llLine1 to llLine3, and rlSeperator further down, must be present
                            // but are not passed to the constructor, so the binding gives no
                            // access to them.
                            ConstraintLayout llLine1 = ViewFinder.findChildViewById(root, id);
                            if (llLine1 != null) {
                                id = R.id.llLine2;
                                ConstraintLayout llLine2 = ViewFinder.findChildViewById(root, id);
                                if (llLine2 != null) {
                                    id = R.id.llLine3;
                                    ConstraintLayout llLine3 = ViewFinder.findChildViewById(root, id);
                                    if (llLine3 != null) {
                                        id = R.id.llName;
                                        LinearLayout llName = ViewFinder.findChildViewById(root, id);
                                        if (llName != null) {
                                            id = R.id.llParent;
                                            LinearLayout llParent = ViewFinder.findChildViewById(root, id);
                                            if (llParent != null) {
                                                id = R.id.llUser;
                                                LinearLayout llUser = ViewFinder.findChildViewById(root, id);
                                                if (llUser != null) {
                                                    id = R.id.llWork;
                                                    LinearLayout llWork = ViewFinder.findChildViewById(root, id);
                                                    if (llWork != null) {
                                                        id = R.id.rlSeperator;
                                                        RelativeLayout rlSeperator = ViewFinder.findChildViewById(root, id);
                                                        if (rlSeperator != null) {
                                                            id = R.id.txtAddress;
                                                            TextView txtAddress = ViewFinder.findChildViewById(root, id);
                                                            if (txtAddress != null) {
                                                                id = R.id.txtAddressData;
                                                                TextView txtAddressData = ViewFinder.findChildViewById(root, id);
                                                                if (txtAddressData != null) {
                                                                    id = R.id.txtEmail;
                                                                    TextView txtEmail = ViewFinder.findChildViewById(root, id);
                                                                    if (txtEmail != null) {
                                                                        id = R.id.txtEmailData;
                                                                        TextView txtEmailData = ViewFinder.findChildViewById(root, id);
                                                                        if (txtEmailData != null) {
                                                                            id = R.id.txtLine1;
                                                                            TextView txtLine1 = ViewFinder.findChildViewById(root, id);
                                                                            if (txtLine1 != null) {
                                                                                id = R.id.txtLine2;
                                                                                TextView txtLine2 = ViewFinder.findChildViewById(root, id);
                                                                                if (txtLine2 != null) {
                                                                                    id = R.id.txtLine3;
                                                                                    TextView txtLine3 = ViewFinder.findChildViewById(root, id);
                                                                                    if (txtLine3 != null) {
                                                                                        id = R.id.txtLineData1;
                                                                                        TextView txtLineData1 = ViewFinder.findChildViewById(root, id);
                                                                                        if (txtLineData1 != null) {
                                                                                            id = R.id.txtLineData2;
                                                                                            TextView txtLineData2 = ViewFinder.findChildViewById(root, id);
                                                                                            if (txtLineData2 != null) {
                                                                                                id = R.id.txtLineData3;
                                                                                                TextView txtLineData3 = ViewFinder.findChildViewById(root, id);
                                                                                                if (txtLineData3 != null) {
                                                                                                    id = R.id.txtName;
                                                                                                    TextView txtName = ViewFinder.findChildViewById(root, id);
                                                                                                    if (txtName != null) {
                                                                                                        id = R.id.txtNameData;
                                                                                                        TextView txtNameData = ViewFinder.findChildViewById(root, id);
                                                                                                        if (txtNameData != null) {
                                                                                                            id = R.id.txtParent;
                                                                                                            TextView txtParent = ViewFinder.findChildViewById(root, id);
                                                                                                            if (txtParent != null) {
                                                                                                                id = R.id.txtUser;
                                                                                                                TextView txtUser = ViewFinder.findChildViewById(root, id);
                                                                                                                if (txtUser != null) {
                                                                                                                    id = R.id.txtUserData;
                                                                                                                    TextView txtUserData = ViewFinder.findChildViewById(root, id);
                                                                                                                    if (txtUserData != null) {
                                                                                                                        id = R.id.txtWork;
                                                                                                                        TextView txtWork = ViewFinder.findChildViewById(root, id);
                                                                                                                        if (txtWork != null) {
                                                                                                                            id = R.id.txtWorkData;
                                                                                                                            TextView txtWorkData = ViewFinder.findChildViewById(root, id);
                                                                                                                            if (txtWorkData != null) {
                                                                                                                                // Only the kind-1 constructor is called here, and
                                                                                                                                // the cast throws ClassCastException if the layout's
                                                                                                                                // root is not a ShadowLayout.
                                                                                                                                return new ProfileParentBinding((ShadowLayout) root, icCall1, icCall2, icCall3, llAddress, llEmail, llName, llParent, llUser, llWork, txtAddress, txtAddressData, txtEmail, txtEmailData, txtLine1, txtLine2, txtLine3, txtLineData1, txtLineData2, txtLineData3, txtName, txtNameData, txtParent, txtUser, txtUserData, txtWork, txtWorkData);
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the 30 lookups returned null; the NullPointerException carries that
        // view's resource name, so inflate() either returns a complete binding or none.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
