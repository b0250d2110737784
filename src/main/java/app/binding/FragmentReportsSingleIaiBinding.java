/*
 * Binds the views of a report form in one of two ways: from views handed to the constructor, or by
 * inflating the layout and finding each child by id. inflate builds the view tree and passes it to
 * bind. bind looks up every required id, stops at the first one it cannot find, and casts each
 * view it found to its field type before calling the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivolin.androidClassroom.R;

import androidx.viewbinding.ViewBinding;
import app.util.ViewFinder;

/**
 * Holds the views of the single incident, accident or illness report form
 * (fragment_reports_single_iai) that ChildReportFragment sets up: the header title, the back,
 * cancel and save buttons, the form list and the bottom bar.
 */
public final class FragmentReportsSingleIaiBinding implements ViewBinding {
    public final RelativeLayout root;
    public final TextView txtHeader;
    public final RelativeLayout rlBack;
    public final ImageView imgBack;
    public final LinearLayout buttonContainer;
    public final RelativeLayout rlCancel;
    public final ImageView imgCancel;
    public final TextView txtCancel;
    public final RelativeLayout rlSave;
    public final ImageView imgSave;
    public final TextView txtSave;
    public final RecyclerView recyclerView;
    public final LinearLayout llBottom;

    public FragmentReportsSingleIaiBinding(RelativeLayout root, TextView txtHeader, RelativeLayout rlBack, ImageView imgBack, LinearLayout buttonContainer, RelativeLayout rlCancel, ImageView imgCancel, TextView txtCancel, RelativeLayout rlSave, ImageView imgSave, TextView txtSave, RecyclerView recyclerView, LinearLayout llBottom) {
        this.root = root;
        this.txtHeader = txtHeader;
        this.rlBack = rlBack;
        this.imgBack = imgBack;
        this.buttonContainer = buttonContainer;
        this.rlCancel = rlCancel;
        this.imgCancel = imgCancel;
        this.txtCancel = txtCancel;
        this.rlSave = rlSave;
        this.imgSave = imgSave;
        this.txtSave = txtSave;
        this.recyclerView = recyclerView;
        this.llBottom = llBottom;
    }

    @Override
    public final RelativeLayout getRoot() {
        return root;
    }

    /** Inflates the layout (added to parent when attachToParent is true) and binds its views. */
    public static FragmentReportsSingleIaiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach false so parent only supplies layout params; it is
        // added by hand when asked. If attachToParent is true, parent must be non-null, since
        // addView is called on it.
        View view = inflater.inflate(R.layout.fragment_reports_single_iai, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Throws naming the first view missing from the layout; the root must be a RelativeLayout. */
    public static FragmentReportsSingleIaiBinding bind(View view) {
        // The id order matches the constructor parameters after the root, for example views[0] is
        // txtHeader and views[11] is llBottom. A new view needs its id here and its cast at the
        // same index below.
        int[] ids = {R.id.txtHeader, R.id.rlBack, R.id.imgBack, R.id.buttonContainer, R.id.rlCancel, R.id.imgCancel,
                R.id.txtCancel, R.id.rlSave, R.id.imgSave, R.id.txtSave, R.id.recyclerView, R.id.llBottom};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(view, ids[i]);
            // A null result stops the loop at once, so only the first missing id is reported. For
            // example, if imgBack and txtSave are both absent, the message names imgBack.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // The root is cast, not looked up. A root that is not a RelativeLayout, or a found view of
        // the wrong type, throws ClassCastException here instead of the missing-view message.
        return new FragmentReportsSingleIaiBinding((RelativeLayout) view, (TextView) views[0], (RelativeLayout) views[1],
                (ImageView) views[2], (LinearLayout) views[3], (RelativeLayout) views[4], (ImageView) views[5],
                (TextView) views[6], (RelativeLayout) views[7], (ImageView) views[8], (TextView) views[9],
                (RecyclerView) views[10], (LinearLayout) views[11]);
    }
}
