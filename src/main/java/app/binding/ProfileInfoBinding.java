/*
 * Binds the views of up to five different layouts, selected by variant 0 to 4, into one fixed set
 * of fields whose runtime types change with the variant. Two factories exist.
 * inflate(LayoutInflater) builds variant 2 from a detached item layout, and
 * inflate(LayoutInflater, ViewGroup, boolean) builds variant 4 from a screen layout and can attach
 * it to a parent. Both walk a chain of required child ids, throwing with the name of the first id
 * not found, before calling the matching constructor. getRoot() reads variant to choose between
 * root and separator.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionMenu;
import com.brivolin.androidClassroom.R;

import app.util.ViewFinder;

public final class ProfileInfoBinding implements ViewBinding {

    // Selects which layout this binding wraps; getRoot() depends on it.
    public final int variant;

    public final LinearLayout root;

    /**
     * Like most View-typed fields here, its widget type depends on the constructor: an ImageView
     * in variant 1, a LinearLayout in variants 0, 2 and 3, and a ConstraintLayout in variant 4.
     */
    public final View lineOne;

    public final View txtDataTwo;

    public final View txtDataThree;

    public final View txtLine3;

    public final View icCall3;

    public final RelativeLayout separator;

    public final View icCall2;

    /**
     * Variant 1 passes a ConstraintLayout, variant 3 a ScrollView and variants 0 and 2 a TextView;
     * variant 4 leaves it null.
     */
    public final View txtDataOne;

    /**
     * Every constructor fills this field with a TextView, so no variant check is needed before
     * reading it as text.
     */
    public final TextView txtLine1;

    public final View txtLine2;

    /**
     * None of the constructors checks its arguments for null; only the inflate factories ensure
     * that the views exist.
     */
    public ProfileInfoBinding(LinearLayout root, ImageView lineOne, ImageView txtDataTwo, ImageButton txtDataThree, ImageView txtLine3, RecyclerView icCall3, RelativeLayout separator, RelativeLayout icCall2, ConstraintLayout txtDataOne, TextView txtLine1, TextView txtLine2) {
        this.variant = 1;
        this.root = root;
        this.lineOne = lineOne;
        this.txtDataTwo = txtDataTwo;
        this.txtDataThree = txtDataThree;
        this.txtLine3 = txtLine3;
        this.icCall3 = icCall3;
        this.separator = separator;
        this.icCall2 = icCall2;
        this.txtDataOne = txtDataOne;
        this.txtLine1 = txtLine1;
        this.txtLine2 = txtLine2;
    }

    /**
     * Variant 3: separator comes first and root sixth, so the argument order differs from the
     * field order. getRoot() has no case 3, so it returns separator.
     */
    public ProfileInfoBinding(RelativeLayout separator, RelativeLayout icCall2, Button icCall3, Button txtDataTwo, RelativeLayout txtDataThree, LinearLayout root, LinearLayout lineOne, LinearLayout txtLine2, RelativeLayout txtLine3, ScrollView txtDataOne, TextView txtLine1) {
        this.variant = 3;
        this.separator = separator;
        this.icCall2 = icCall2;
        this.icCall3 = icCall3;
        this.txtDataTwo = txtDataTwo;
        this.txtDataThree = txtDataThree;
        this.root = root;
        this.lineOne = lineOne;
        this.txtLine2 = txtLine2;
        this.txtLine3 = txtLine3;
        this.txtDataOne = txtDataOne;
        this.txtLine1 = txtLine1;
    }

    /**
     * Variant 2, used by inflate(LayoutInflater). The parameter order follows that factory's
     * lookup order, with the six text views last.
     */
    public ProfileInfoBinding(LinearLayout root, AppCompatImageView icCall2, AppCompatImageView icCall3, LinearLayout lineOne, RelativeLayout separator, TextView txtLine1, TextView txtLine2, TextView txtLine3, TextView txtDataOne, TextView txtDataTwo, TextView txtDataThree) {
        this.variant = 2;
        this.root = root;
        this.icCall2 = icCall2;
        this.icCall3 = icCall3;
        this.lineOne = lineOne;
        this.separator = separator;
        this.txtLine1 = txtLine1;
        this.txtLine2 = txtLine2;
        this.txtLine3 = txtLine3;
        this.txtDataOne = txtDataOne;
        this.txtDataTwo = txtDataTwo;
        this.txtDataThree = txtDataThree;
    }

    /**
     * Variant 0: txtDataTwo takes a FloatingActionMenu and txtDataThree a SwipeRefreshLayout, so
     * these View fields hold containers rather than text.
     */
    public ProfileInfoBinding(RelativeLayout separator, RecyclerView icCall3, LinearLayout root, FloatingActionMenu txtDataTwo, SwipeRefreshLayout txtDataThree, RelativeLayout icCall2, LinearLayout lineOne, TextView txtLine1, TextView txtLine2, TextView txtLine3, TextView txtDataOne) {
        this.variant = 0;
        this.separator = separator;
        this.icCall3 = icCall3;
        this.root = root;
        this.txtDataTwo = txtDataTwo;
        this.txtDataThree = txtDataThree;
        this.icCall2 = icCall2;
        this.lineOne = lineOne;
        this.txtLine1 = txtLine1;
        this.txtLine2 = txtLine2;
        this.txtLine3 = txtLine3;
        this.txtDataOne = txtDataOne;
    }

    /**
     * Inflates with a null parent, so the item's top-level layout_* attributes are not turned into
     * LayoutParams and nothing is attached. Twelve ids are checked, and llLine2 and llLine3 only
     * have to be present and are not kept. If txtLineData2 is absent, id equals R.id.txtLineData2
     * at the throw and the message names it.
     */
    public static ProfileInfoBinding inflate(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.item_profile_information, null, false);
        int id = R.id.ic_call2;
        AppCompatImageView imageView = ViewFinder.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.ic_call3;
            AppCompatImageView imageView1 = ViewFinder.findChildViewById(view, id);
            if (imageView1 != null) {
                id = R.id.llLine1;
                LinearLayout linearLayout = ViewFinder.findChildViewById(view, id);
                if (linearLayout != null) {
                    id = R.id.llLine2;
                    if (((ConstraintLayout) ViewFinder.findChildViewById(view, id)) != null) {
                        id = R.id.llLine3;
                        if (((ConstraintLayout) ViewFinder.findChildViewById(view, id)) != null) {
                            id = R.id.rlSeperator;
                            RelativeLayout relativeLayout = ViewFinder.findChildViewById(view, id);
                            if (relativeLayout != null) {
                                id = R.id.txtLine1;
                                TextView textView = ViewFinder.findChildViewById(view, id);
                                if (textView != null) {
                                    id = R.id.txtLine2;
                                    TextView textView1 = ViewFinder.findChildViewById(view, id);
                                    if (textView1 != null) {
                                        id = R.id.txtLine3;
                                        TextView textView2 = ViewFinder.findChildViewById(view, id);
                                        if (textView2 != null) {
                                            id = R.id.txtLineData1;
                                            TextView textView3 = ViewFinder.findChildViewById(view, id);
                                            if (textView3 != null) {
                                                id = R.id.txtLineData2;
                                                TextView textView4 = ViewFinder.findChildViewById(view, id);
                                                if (textView4 != null) {
                                                    id = R.id.txtLineData3;
                                                    TextView textView5 = ViewFinder.findChildViewById(view, id);
                                                    if (textView5 != null) {
                                                        // The inflated view is cast to LinearLayout for
                                                        // root, so the layout's top-level element must be
                                                        // one.
                                                        return new ProfileInfoBinding((LinearLayout) view, imageView, imageView1, linearLayout, relativeLayout, textView, textView1, textView2, textView3, textView4, textView5);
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
        throw new NullPointerException(("Missing required view with ID: " + view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        // Variants 1, 2 and 4 return root; variant 0 and every other value return separator.
        switch(this.variant) {
            case 0:
                return this.separator;
            case 1:
                return this.root;
            case 2:
                return this.root;
            case 4:
                return this.root;
            // Variant 3 has no case of its own and lands here as well.
            default:
                return this.separator;
        }
    }

    // The fields below belong to the Marco Polo content list screen that
    // inflate(LayoutInflater, ViewGroup, boolean) binds (variant 4); they stay null otherwise.
    public RelativeLayout layout1Rl;
    /**
     * Unlike the other view fields these two are not final, so code outside the class can reassign
     * them.
     */
    public RecyclerView listChildren;

    /** Variant 4, the Marco Polo content list screen; see inflate(LayoutInflater, ViewGroup, boolean). */
    private ProfileInfoBinding(LinearLayout root, RelativeLayout layout1Rl, TextView txtLine1, RelativeLayout separator,
            ImageView txtLine3, ImageButton icCall2, ConstraintLayout lineOne, TextView txtLine2, ImageView icCall3,
            ImageView txtDataTwo, RecyclerView listChildren) {
        // Private, so variant 4 bindings come only from the three-argument inflate.
        this.variant = 4;
        this.root = root;
        this.layout1Rl = layout1Rl;
        this.txtLine1 = txtLine1;
        this.separator = separator;
        this.txtLine3 = txtLine3;
        this.icCall2 = icCall2;
        this.lineOne = lineOne;
        this.txtLine2 = txtLine2;
        this.icCall3 = icCall3;
        this.txtDataTwo = txtDataTwo;
        this.listChildren = listChildren;
        // Every final field must be assigned in each constructor, so these two fields with no view
        // in this layout are set to null explicitly.
        this.txtDataThree = null;
        this.txtDataOne = null;
    }

    /**
     * Inflates the Marco Polo content list screen: header bar (layout1Rl) with title (txtLine1),
     * back button (separator, icon txtLine3) and search button (icCall2), the category bar (lineOne,
     * name txtLine2) with grid and list buttons (icCall3, txtDataTwo), and the list. A missing view
     * throws naming its id.
     */
    public static ProfileInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and adds the view only when asked, so parent supplies layout
        // parameters either way. With attachToParent true, a null parent fails at addView.
        View view = inflater.inflate(R.layout.fragment_marco_content_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // All ten ids are required and all ten views are kept. Each lookup first stores its id, so
        // an absent btnTopSearch produces a message naming btnTopSearch.
        int id = R.id.rlHeader;
        RelativeLayout rlHeader = ViewFinder.findChildViewById(view, id);
        if (rlHeader != null) {
            id = R.id.txtHeader;
            TextView txtHeader = ViewFinder.findChildViewById(view, id);
            if (txtHeader != null) {
                id = R.id.rlBack;
                RelativeLayout rlBack = ViewFinder.findChildViewById(view, id);
                if (rlBack != null) {
                    id = R.id.imgBack;
                    ImageView imgBack = ViewFinder.findChildViewById(view, id);
                    if (imgBack != null) {
                        id = R.id.btnTopSearch;
                        ImageButton btnTopSearch = ViewFinder.findChildViewById(view, id);
                        if (btnTopSearch != null) {
                            id = R.id.subtitleBar;
                            ConstraintLayout subtitleBar = ViewFinder.findChildViewById(view, id);
                            if (subtitleBar != null) {
                                id = R.id.txtCategoryName;
                                TextView txtCategoryName = ViewFinder.findChildViewById(view, id);
                                if (txtCategoryName != null) {
                                    id = R.id.imgGrid;
                                    ImageView imgGrid = ViewFinder.findChildViewById(view, id);
                                    if (imgGrid != null) {
                                        id = R.id.imgList;
                                        ImageView imgList = ViewFinder.findChildViewById(view, id);
                                        if (imgList != null) {
                                            id = R.id.listChildren;
                                            RecyclerView list = ViewFinder.findChildViewById(view, id);
                                            if (list != null) {
                                                // The top-level element must be a LinearLayout, and
                                                // variant 4 makes getRoot() return it.
                                                return new ProfileInfoBinding((LinearLayout) view, rlHeader, txtHeader, rlBack, imgBack,
                                                        btnTopSearch, subtitleBar, txtCategoryName, imgGrid, imgList, list);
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
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
