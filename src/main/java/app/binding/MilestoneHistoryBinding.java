/*
 * Holds 23 view handles for the milestone history screen plus its root, all passed in through one
 * public constructor and kept in final fields. It has no `inflate` or `bind` of its own. Looking
 * the views up, choosing their order and guaranteeing they exist is left to the caller. `getRoot`
 * exposes the top `RelativeLayout` for the fragment to return or attach.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Typed handles to the views of fragment_milestones_indicator_history. MilestoneHistoryFragment
 * looks the views up itself and hands them in, in this order.
 */
public final class MilestoneHistoryBinding implements ViewBinding {
    /**
     * Typed as `RelativeLayout` rather than `View`, so the caller must pass a root of that class.
     * `getRoot` still returns it as a plain `View`.
     */
    @NonNull public final RelativeLayout rootView;
    @NonNull public final LinearLayout buttonContainer;
    @NonNull public final ImageView imgBack;
    @NonNull public final ImageView imgCancel;
    @NonNull public final ImageView imgIndicatorName;
    @NonNull public final ImageView imgSave;
    @NonNull public final LinearLayout llBottom;
    @NonNull public final LinearLayout llHistoryContainer;
    @NonNull public final LinearLayout llIndicatorName;
    @NonNull public final LinearLayout llMilestoneName;
    @NonNull public final RelativeLayout rlBack;
    @NonNull public final RelativeLayout rlCancel;
    @NonNull public final RelativeLayout rlName;
    @NonNull public final RelativeLayout rlSave;
    @NonNull public final RelativeLayout rlSeparator;
    @NonNull public final RelativeLayout rlSeparatorIndicatorName;
    @NonNull public final RelativeLayout rlSeparatorMilestone;
    @NonNull public final TextView txtCancel;
    @NonNull public final TextView txtHeader;
    @NonNull public final TextView txtIndicatorName;
    @NonNull public final TextView txtLastProgressOn;
    @NonNull public final TextView txtMilestoneName;
    @NonNull public final TextView txtName;
    @NonNull public final TextView txtSave;

    public MilestoneHistoryBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout buttonContainer,
            @NonNull ImageView imgBack, @NonNull ImageView imgCancel, @NonNull ImageView imgIndicatorName,
            @NonNull ImageView imgSave, @NonNull LinearLayout llBottom, @NonNull LinearLayout llHistoryContainer,
            @NonNull LinearLayout llIndicatorName, @NonNull LinearLayout llMilestoneName, @NonNull RelativeLayout rlBack,
            @NonNull RelativeLayout rlCancel, @NonNull RelativeLayout rlName, @NonNull RelativeLayout rlSave,
            @NonNull RelativeLayout rlSeparator, @NonNull RelativeLayout rlSeparatorIndicatorName,
            @NonNull RelativeLayout rlSeparatorMilestone, @NonNull TextView txtCancel, @NonNull TextView txtHeader,
            @NonNull TextView txtIndicatorName, @NonNull TextView txtLastProgressOn, @NonNull TextView txtMilestoneName,
            @NonNull TextView txtName, @NonNull TextView txtSave) {
        // A plain one-to-one copy from parameter to field. The object exposes exactly the views
        // the caller supplied and holds no further state.
        this.rootView = rootView;
        this.buttonContainer = buttonContainer;
        this.imgBack = imgBack;
        this.imgCancel = imgCancel;
        this.imgIndicatorName = imgIndicatorName;
        this.imgSave = imgSave;
        this.llBottom = llBottom;
        this.llHistoryContainer = llHistoryContainer;
        this.llIndicatorName = llIndicatorName;
        this.llMilestoneName = llMilestoneName;
        this.rlBack = rlBack;
        this.rlCancel = rlCancel;
        this.rlName = rlName;
        this.rlSave = rlSave;
        this.rlSeparator = rlSeparator;
        this.rlSeparatorIndicatorName = rlSeparatorIndicatorName;
        this.rlSeparatorMilestone = rlSeparatorMilestone;
        this.txtCancel = txtCancel;
        this.txtHeader = txtHeader;
        this.txtIndicatorName = txtIndicatorName;
        this.txtLastProgressOn = txtLastProgressOn;
        this.txtMilestoneName = txtMilestoneName;
        this.txtName = txtName;
        this.txtSave = txtSave;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same `RelativeLayout` given to the constructor, so the binding never owns a
        // view it was not handed.
        return rootView;
    }
}
