/*
 * Holds references to the views of a maintenance request detail screen. It shares most field names
 * with FragmentMaintenanceNewBinding and adds fields for notes, status, delete and a scroll view.
 * The caller finds every view and passes it to the constructor, root first, which stores each in a
 * public final field. getRoot returns the root as a RelativeLayout. Nothing here looks up, checks
 * or changes a view.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of one screen: the views the screen looks up by id, handed in by the screen in
 * the order of its constructor, with the layout root first.
 */
public final class MaintenanceDetailBinding implements ViewBinding {
    public final RelativeLayout root;
    public final LinearLayout buttonContainer;
    /**
     * editDetails and editNotes are the two EditTexts; editRequestedBy is typed TextView despite
     * its prefix.
     */
    public final EditText editDetails;
    public final EditText editNotes;
    public final TextView editRequestedBy;
    public final ImageView imgBack;
    public final ImageView imgCamera;
    public final ImageView imgCancel;
    public final ImageView imgDelete;
    public final ImageView imgPlay;
    public final ImageView imgSubmit;
    public final ImageView imgTakenPhoto;
    public final LinearLayout llBottom;
    public final LinearLayout llCompleteBy;
    public final LinearLayout llDetails;
    public final LinearLayout llLocation;
    public final LinearLayout llNotes;
    public final LinearLayout llRequestedBy;
    /**
     * llStatus, txtStatus and txtStatusData form the status row; txtStatusData is a TextView, so
     * the status is shown, not typed.
     */
    public final LinearLayout llStatus;
    public final LinearLayout llTakePhoto;
    public final RelativeLayout rlBack;
    public final RelativeLayout rlCancel;
    public final RelativeLayout rlDelete;
    public final RelativeLayout rlHeader;
    /**
     * The separators are numbered 1 to 6, plus rlSeparatorTakePhoto. There is no unnumbered
     * rlSeparator as in FragmentMaintenanceNewBinding, so code written against that name will not
     * compile for this class.
     */
    public final RelativeLayout rlSeparator1;
    public final RelativeLayout rlSeparator2;
    public final RelativeLayout rlSeparator3;
    public final RelativeLayout rlSeparator4;
    public final RelativeLayout rlSeparator5;
    public final RelativeLayout rlSeparator6;
    public final RelativeLayout rlSeparatorTakePhoto;
    public final RelativeLayout rlSubmit;
    public final RelativeLayout rlTakePhoto;
    public final RelativeLayout rlVideoContainer;
    /**
     * The only ScrollView passed in; the binding itself never scrolls it.
     */
    public final ScrollView scrollView;
    public final TextView txtCancel;
    public final TextView txtCompleteBy;
    public final TextView txtCompleteByDate;
    public final TextView txtDelete;
    public final TextView txtDetails;
    public final TextView txtHeader;
    public final TextView txtLocation;
    public final TextView txtLocationData;
    public final TextView txtNotes;
    public final TextView txtRequestedBy;
    public final TextView txtStatus;
    public final TextView txtStatusData;
    public final TextView txtSubmit;
    public final TextView txtTapTakePhoto;
    /**
     * The only VideoView field; as with the other views, the binding holds a reference and calls
     * nothing on it.
     */
    public final VideoView vvSelected;

    /**
     * Each parameter is stored in the field of the same name, in the order given. rlSeparator1 to
     * rlSeparator6 are all RelativeLayouts in a row, so an argument shifted by one still compiles
     * and binds each separator to its neighbour's view. No argument is checked, so a null is kept
     * as is.
     */
    public MaintenanceDetailBinding(RelativeLayout root, LinearLayout buttonContainer, EditText editDetails, EditText editNotes, TextView editRequestedBy, ImageView imgBack, ImageView imgCamera, ImageView imgCancel, ImageView imgDelete, ImageView imgPlay, ImageView imgSubmit, ImageView imgTakenPhoto, LinearLayout llBottom, LinearLayout llCompleteBy, LinearLayout llDetails, LinearLayout llLocation, LinearLayout llNotes, LinearLayout llRequestedBy, LinearLayout llStatus, LinearLayout llTakePhoto, RelativeLayout rlBack, RelativeLayout rlCancel, RelativeLayout rlDelete, RelativeLayout rlHeader, RelativeLayout rlSeparator1, RelativeLayout rlSeparator2, RelativeLayout rlSeparator3, RelativeLayout rlSeparator4, RelativeLayout rlSeparator5, RelativeLayout rlSeparator6, RelativeLayout rlSeparatorTakePhoto, RelativeLayout rlSubmit, RelativeLayout rlTakePhoto, RelativeLayout rlVideoContainer, ScrollView scrollView, TextView txtCancel, TextView txtCompleteBy, TextView txtCompleteByDate, TextView txtDelete, TextView txtDetails, TextView txtHeader, TextView txtLocation, TextView txtLocationData, TextView txtNotes, TextView txtRequestedBy, TextView txtStatus, TextView txtStatusData, TextView txtSubmit, TextView txtTapTakePhoto, VideoView vvSelected) {
        this.root = root;
        this.buttonContainer = buttonContainer;
        this.editDetails = editDetails;
        this.editNotes = editNotes;
        this.editRequestedBy = editRequestedBy;
        this.imgBack = imgBack;
        this.imgCamera = imgCamera;
        this.imgCancel = imgCancel;
        this.imgDelete = imgDelete;
        this.imgPlay = imgPlay;
        this.imgSubmit = imgSubmit;
        this.imgTakenPhoto = imgTakenPhoto;
        this.llBottom = llBottom;
        this.llCompleteBy = llCompleteBy;
        this.llDetails = llDetails;
        this.llLocation = llLocation;
        this.llNotes = llNotes;
        this.llRequestedBy = llRequestedBy;
        this.llStatus = llStatus;
        this.llTakePhoto = llTakePhoto;
        this.rlBack = rlBack;
        this.rlCancel = rlCancel;
        this.rlDelete = rlDelete;
        this.rlHeader = rlHeader;
        this.rlSeparator1 = rlSeparator1;
        this.rlSeparator2 = rlSeparator2;
        this.rlSeparator3 = rlSeparator3;
        this.rlSeparator4 = rlSeparator4;
        this.rlSeparator5 = rlSeparator5;
        this.rlSeparator6 = rlSeparator6;
        this.rlSeparatorTakePhoto = rlSeparatorTakePhoto;
        this.rlSubmit = rlSubmit;
        this.rlTakePhoto = rlTakePhoto;
        this.rlVideoContainer = rlVideoContainer;
        this.scrollView = scrollView;
        this.txtCancel = txtCancel;
        this.txtCompleteBy = txtCompleteBy;
        this.txtCompleteByDate = txtCompleteByDate;
        this.txtDelete = txtDelete;
        this.txtDetails = txtDetails;
        this.txtHeader = txtHeader;
        this.txtLocation = txtLocation;
        this.txtLocationData = txtLocationData;
        this.txtNotes = txtNotes;
        this.txtRequestedBy = txtRequestedBy;
        this.txtStatus = txtStatus;
        this.txtStatusData = txtStatusData;
        this.txtSubmit = txtSubmit;
        this.txtTapTakePhoto = txtTapTakePhoto;
        this.vvSelected = vvSelected;
    }

    /**
     * Returns the constructor's root as a RelativeLayout; the narrower type still meets
     * ViewBinding's View return.
     */
    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
