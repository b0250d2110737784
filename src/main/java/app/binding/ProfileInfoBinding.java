package app.binding;

import android.view.LayoutInflater;
import android.view.View;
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

import views.ViewFinder;

/**
 * Four layouts share these fields; their names fit only variant 2, and getRoot() returns separator
 * for variants 0 and 3.
 */
public final class ProfileInfoBinding implements ViewBinding {

    // Selects which layout this binding wraps; getRoot() depends on it.
    public final int variant;

    public final LinearLayout root;

    public final View lineOne;

    public final View txtDataTwo;

    public final View txtDataThree;

    public final View txtLine3;

    public final View icCall3;

    public final RelativeLayout separator;

    public final View icCall2;

    public final View txtDataOne;

    public final TextView txtLine1;

    public final View txtLine2;

    /**
     * Variant 1: image views and a RecyclerView fill slots named for text and icons.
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
     * Variant 3: getRoot() returns separator, so this layout's root is passed as separator.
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
     * Variant 2, built by inflate(), where each field name matches its view.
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
     * Variant 0 also returns separator as root.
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

    public static ProfileInfoBinding inflate(LayoutInflater layoutInflater) {
        // There is no parent, so the root's layout params are not set from a parent; the caller
        // must give them when attaching.
        View view = layoutInflater.inflate(R.layout.item_profile_information, null, false);
        int id = R.id.ic_call2;
        AppCompatImageView imageView = (AppCompatImageView) ViewFinder.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.ic_call3;
            AppCompatImageView imageView1 = (AppCompatImageView) ViewFinder.findChildViewById(view, id);
            if (imageView1 != null) {
                id = R.id.llLine1;
                LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, id);
                if (linearLayout != null) {
                    id = R.id.llLine2;
                    // llLine2 and llLine3 are only checked for presence; the binding does not keep
                    // them.
                    if (((ConstraintLayout) ViewFinder.findChildViewById(view, id)) != null) {
                        id = R.id.llLine3;
                        if (((ConstraintLayout) ViewFinder.findChildViewById(view, id)) != null) {
                            // The resource ID spelling must match the layout file.
                            id = R.id.rlSeperator;
                            RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildViewById(view, id);
                            if (relativeLayout != null) {
                                id = R.id.txtLine1;
                                TextView textView = (TextView) ViewFinder.findChildViewById(view, id);
                                if (textView != null) {
                                    id = R.id.txtLine2;
                                    TextView textView1 = (TextView) ViewFinder.findChildViewById(view, id);
                                    if (textView1 != null) {
                                        id = R.id.txtLine3;
                                        TextView textView2 = (TextView) ViewFinder.findChildViewById(view, id);
                                        if (textView2 != null) {
                                            id = R.id.txtLineData1;
                                            TextView textView3 = (TextView) ViewFinder.findChildViewById(view, id);
                                            if (textView3 != null) {
                                                id = R.id.txtLineData2;
                                                TextView textView4 = (TextView) ViewFinder.findChildViewById(view, id);
                                                if (textView4 != null) {
                                                    id = R.id.txtLineData3;
                                                    TextView textView5 = (TextView) ViewFinder.findChildViewById(view, id);
                                                    if (textView5 != null) {
                                                        // Root is cast to LinearLayout, which the layout's
                                                        // top element must be.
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
        // Reports the ID of the first missing view, the last one assigned to id.
        throw new NullPointerException(("Missing required view with ID: " + view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        // Variants 1 and 2 return root; variant 0 and every other value return separator.
        switch(this.variant) {
            case 0:
                return this.separator;
            case 1:
                return this.root;
            case 2:
                return this.root;
            default:
                return this.separator;
        }
    }
}
