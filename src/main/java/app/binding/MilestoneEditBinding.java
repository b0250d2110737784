/*
 * Builds a typed holder for the milestone edit screen by looking up 44 view ids under one root and
 * keeping each result in a final field. `inflate` creates the layout and hands its root to `bind`.
 * `bind` collects the views into an array in a fixed id order, and the private constructor reads
 * that array back by the same indices, casting each entry to its field's type. The id list and the
 * constructor's indices must therefore stay in step. A missing id stops the process with an
 * exception before any binding object exists.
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
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.brivolin.androidClassroom.R;

/**
 * Typed handles to the views of the milestone edit screen (fragment_milestones_indicator), named as
 * MilestoneEditFragment and its listeners use them.
 */
public final class MilestoneEditBinding implements ViewBinding {
    /**
     * The view given to `bind`, which `getRoot` returns. Every other field is a view found under
     * it by id.
     */
    @NonNull public final View rootView;
    @NonNull public final LinearLayout llRoot;
    @NonNull public final TextView txtHeader;
    @NonNull public final RelativeLayout rlHeader;
    @NonNull public final TextView txtSubtitle;
    @NonNull public final View separator;
    @NonNull public final LinearLayout llContent;
    @NonNull public final TextView txtLabel1;
    @NonNull public final TextView txtLabel0;
    @NonNull public final View divider1;
    @NonNull public final LinearLayout llMedia;
    @NonNull public final ImageView ivIcon;
    @NonNull public final TextView txtAction;
    @NonNull public final View divider2;
    @NonNull public final RelativeLayout btnBack;
    @NonNull public final RelativeLayout btnAction;
    @NonNull public final View btnCamera;
    @NonNull public final View btnDelete;
    @NonNull public final RelativeLayout photoArea;
    @NonNull public final View photoPlaceholder;
    @NonNull public final ImageView imgPreview;
    @NonNull public final TextView txtPhotoHint;
    @NonNull public final ImageView imgPhoto;
    @NonNull public final ImageView imgPlay;
    @NonNull public final ImageView btnPlay;
    @NonNull public final VideoView videoView;
    @NonNull public final TextView videoHint;
    @NonNull public final View divider3;
    @NonNull public final LinearLayout llNotes;
    @NonNull public final TextView txtNotesLabel;
    @NonNull public final EditText etNotes;
    @NonNull public final View divider4;
    @NonNull public final LinearLayout llStatus;
    @NonNull public final TextView txtStatusLabel;
    @NonNull public final TextView tvStatus;
    @NonNull public final View divider5;
    @NonNull public final LinearLayout llHistory;
    @NonNull public final TextView txtHistoryLabel;
    @NonNull public final ImageView imgExpand;
    @NonNull public final View divider6;
    @NonNull public final LinearLayout llBottom;
    @NonNull public final RelativeLayout btnClose;
    @NonNull public final TextView txtCancel;
    @NonNull public final RelativeLayout btnSaveContainer;
    @NonNull public final TextView txtSave;

    /**
     * Reads `views` purely by position. The index used for each field must match that id's place
     * in the `ids` array in `bind`. Example: `btnBack` reads `views[13]`, and `R.id.btnBack` is
     * the fourteenth id, at index 13. If the two orders drift, a field gets the wrong view or the
     * cast throws `ClassCastException` here.
     */
    private MilestoneEditBinding(@NonNull View root, @NonNull View[] views) {
        this.rootView = root;
        this.llRoot = (LinearLayout) views[0];
        this.txtHeader = (TextView) views[1];
        this.rlHeader = (RelativeLayout) views[2];
        this.txtSubtitle = (TextView) views[3];
        // Fields declared as plain `View`, like this one and `divider1` to `divider6`, take the
        // element without a cast. The layout can change their widget class without breaking
        // binding.
        this.separator = views[4];
        this.llContent = (LinearLayout) views[5];
        this.txtLabel1 = (TextView) views[6];
        this.txtLabel0 = (TextView) views[7];
        this.divider1 = views[8];
        this.llMedia = (LinearLayout) views[9];
        this.ivIcon = (ImageView) views[10];
        this.txtAction = (TextView) views[11];
        this.divider2 = views[12];
        this.btnBack = (RelativeLayout) views[13];
        this.btnAction = (RelativeLayout) views[14];
        // `btnCamera` and `btnDelete` are also plain `View`s. Code that needs a specific widget
        // API on them must cast it itself.
        this.btnCamera = views[15];
        this.btnDelete = views[16];
        this.photoArea = (RelativeLayout) views[17];
        this.photoPlaceholder = views[18];
        this.imgPreview = (ImageView) views[19];
        this.txtPhotoHint = (TextView) views[20];
        this.imgPhoto = (ImageView) views[21];
        this.imgPlay = (ImageView) views[22];
        this.btnPlay = (ImageView) views[23];
        this.videoView = (VideoView) views[24];
        this.videoHint = (TextView) views[25];
        this.divider3 = views[26];
        this.llNotes = (LinearLayout) views[27];
        this.txtNotesLabel = (TextView) views[28];
        this.etNotes = (EditText) views[29];
        this.divider4 = views[30];
        this.llStatus = (LinearLayout) views[31];
        this.txtStatusLabel = (TextView) views[32];
        this.tvStatus = (TextView) views[33];
        this.divider5 = views[34];
        this.llHistory = (LinearLayout) views[35];
        this.txtHistoryLabel = (TextView) views[36];
        this.imgExpand = (ImageView) views[37];
        this.divider6 = views[38];
        this.llBottom = (LinearLayout) views[39];
        this.btnClose = (RelativeLayout) views[40];
        this.txtCancel = (TextView) views[41];
        this.btnSaveContainer = (RelativeLayout) views[42];
        this.txtSave = (TextView) views[43];
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the view passed to `bind` (the inflated layout when `inflate` was used), not
        // `llRoot`.
        return rootView;
    }

    /** Inflates the milestone edit screen into parent (not attached) and binds its views. */
    @NonNull
    public static MilestoneEditBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // `attachToRoot` is false, so `parent` only supplies layout parameters for the root. The
        // caller or its fragment host must add the returned root to the hierarchy.
        return bind(inflater.inflate(R.layout.fragment_milestones_indicator, parent, false));
    }

    /** Binds the views of the milestone edit screen; a missing view throws naming its id. */
    @NonNull
    public static MilestoneEditBinding bind(@NonNull View root) {
        // The order of this list is a contract with the constructor. Entry `i` ends up in
        // `views[i]`, and the constructor casts that slot for one named field. New ids must be
        // added here and in the constructor at the same index.
        int[] ids = {
                R.id.llRoot, R.id.txtHeader, R.id.rlHeader, R.id.txtSubtitle, R.id.separator, R.id.llContent,
                R.id.txtLabel1, R.id.txtLabel0, R.id.divider1, R.id.llMedia, R.id.ivIcon, R.id.txtAction,
                R.id.divider2, R.id.btnBack, R.id.btnAction, R.id.btnCamera, R.id.btnDelete, R.id.photoArea,
                R.id.photoPlaceholder, R.id.imgPreview, R.id.txtPhotoHint, R.id.imgPhoto, R.id.imgPlay,
                R.id.btnPlay, R.id.videoView, R.id.videoHint, R.id.divider3, R.id.llNotes, R.id.txtNotesLabel,
                R.id.etNotes, R.id.divider4, R.id.llStatus, R.id.txtStatusLabel, R.id.tvStatus, R.id.divider5,
                R.id.llHistory, R.id.txtHistoryLabel, R.id.imgExpand, R.id.divider6, R.id.llBottom,
                R.id.btnClose, R.id.txtCancel, R.id.btnSaveContainer, R.id.txtSave
        };
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // `findViewById` also checks `root` itself before its descendants. So an id on the
            // root view would make that field the root, and with duplicate ids the first match
            // wins.
            views[i] = root.findViewById(ids[i]);
            if (views[i] == null) {
                // Stops at the first missing id in list order and names it by its full resource
                // name. Ids later in the list are not checked, so fixing one missing view can
                // reveal the next.
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // Only reached when all 44 lookups returned non-null, which is what lets every field be
        // marked `@NonNull`.
        return new MilestoneEditBinding(root, views);
    }
}
