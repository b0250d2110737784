/*
 * Holds references to the views of a new maintenance request form. The caller passes every view to
 * the constructor, layout root first, and the constructor stores each in a public final field.
 * getRoot returns that root typed as RelativeLayout rather than View. No lookup or inflation
 * happens here, so the binding is only as right as the order of arguments the caller uses.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of one screen: the views the screen looks up by id, handed in by the screen in
 * the order of its constructor, with the layout root first.
 */
public final class FragmentMaintenanceNewBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final LinearLayout buttonContainer;
    /**
     * editDetails is the only EditText here; editRequestedBy below is typed TextView despite its
     * prefix, so it offers no EditText methods.
     */
    public final EditText editDetails;
    public final TextView editRequestedBy;
    public final ImageView imgBack;
    public final ImageView imgCamera;
    public final ImageView imgCancel;
    public final ImageView imgPlay;
    public final ImageView imgSubmit;
    public final ImageView imgTakenPhoto;
    public final LinearLayout llBottom;
    public final LinearLayout llCompleteBy;
    public final LinearLayout llDetails;
    public final LinearLayout llLocation;
    public final LinearLayout llRequestedBy;
    public final LinearLayout llTakePhoto;
    public final RelativeLayout rlBack;
    public final RelativeLayout rlCancel;
    public final RelativeLayout rlHeader;
    /**
     * Five separators, named only by number: which on-screen separator each field holds is set by
     * the argument order, not by the name.
     */
    public final RelativeLayout rlSeparator;
    public final RelativeLayout rlSeparator1;
    public final RelativeLayout rlSeparator2;
    public final RelativeLayout rlSeparator3;
    public final RelativeLayout rlSeparator4;
    public final RelativeLayout rlSubmit;
    public final RelativeLayout rlTakePhoto;
    public final RelativeLayout rlVideoContainer;
    public final TextView txtCancel;
    public final TextView txtCompleteBy;
    public final TextView txtCompleteByDate;
    public final TextView txtDetails;
    public final TextView txtHeader;
    public final TextView txtLocation;
    public final TextView txtLocationData;
    public final TextView txtRequestedBy;
    public final TextView txtSubmit;
    public final TextView txtTapTakePhoto;
    /**
     * The only VideoView field; the binding never starts, stops or loads it.
     */
    public final VideoView vvSelected;

    /**
     * Each parameter is stored in the field with the same name except editRequestedByView, which
     * goes to editRequestedBy. Several parameters share a type, such as the ten TextViews in a row
     * from txtCancel to txtTapTakePhoto, so an argument put in the wrong place still compiles and
     * binds a field to its neighbour's view.
     */
    public FragmentMaintenanceNewBinding(RelativeLayout rootView, LinearLayout buttonContainer, EditText editDetails, TextView editRequestedByView, ImageView imgBack, ImageView imgCamera, ImageView imgCancel, ImageView imgPlay, ImageView imgSubmit, ImageView imgTakenPhoto, LinearLayout llBottom, LinearLayout llCompleteBy, LinearLayout llDetails, LinearLayout llLocation, LinearLayout llRequestedBy, LinearLayout llTakePhoto, RelativeLayout rlBack, RelativeLayout rlCancel, RelativeLayout rlHeader, RelativeLayout rlSeparator, RelativeLayout rlSeparator1, RelativeLayout rlSeparator2, RelativeLayout rlSeparator3, RelativeLayout rlSeparator4, RelativeLayout rlSubmit, RelativeLayout rlTakePhoto, RelativeLayout rlVideoContainer, TextView txtCancel, TextView txtCompleteBy, TextView txtCompleteByDate, TextView txtDetails, TextView txtHeader, TextView txtLocation, TextView txtLocationData, TextView txtRequestedBy, TextView txtSubmit, TextView txtTapTakePhoto, VideoView vvSelected) {
        this.rootView = rootView;
        this.buttonContainer = buttonContainer;
        this.editDetails = editDetails;
        // This is the one assignment whose parameter name differs from the field name.
        this.editRequestedBy = editRequestedByView;
        this.imgBack = imgBack;
        this.imgCamera = imgCamera;
        this.imgCancel = imgCancel;
        this.imgPlay = imgPlay;
        this.imgSubmit = imgSubmit;
        this.imgTakenPhoto = imgTakenPhoto;
        this.llBottom = llBottom;
        this.llCompleteBy = llCompleteBy;
        this.llDetails = llDetails;
        this.llLocation = llLocation;
        this.llRequestedBy = llRequestedBy;
        this.llTakePhoto = llTakePhoto;
        this.rlBack = rlBack;
        this.rlCancel = rlCancel;
        this.rlHeader = rlHeader;
        this.rlSeparator = rlSeparator;
        this.rlSeparator1 = rlSeparator1;
        this.rlSeparator2 = rlSeparator2;
        this.rlSeparator3 = rlSeparator3;
        this.rlSeparator4 = rlSeparator4;
        this.rlSubmit = rlSubmit;
        this.rlTakePhoto = rlTakePhoto;
        this.rlVideoContainer = rlVideoContainer;
        this.txtCancel = txtCancel;
        this.txtCompleteBy = txtCompleteBy;
        this.txtCompleteByDate = txtCompleteByDate;
        this.txtDetails = txtDetails;
        this.txtHeader = txtHeader;
        this.txtLocation = txtLocation;
        this.txtLocationData = txtLocationData;
        this.txtRequestedBy = txtRequestedBy;
        this.txtSubmit = txtSubmit;
        this.txtTapTakePhoto = txtTapTakePhoto;
        this.vvSelected = vvSelected;
    }

    /**
     * The return type is narrowed to RelativeLayout, so callers need no cast, while the method
     * still meets ViewBinding's View return type.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
