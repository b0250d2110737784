/*
 * Holds the views of one list row: an icon, a right arrow, a container, a separator and three
 * texts. The caller finds them, the constructor only stores them, and getRoot returns the row's
 * RelativeLayout typed as View.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Typed handles to the views of one item_immunization_detail row. ImmunizationAdapter looks the
 * views up itself and hands them in, in this order.
 */
public final class MedicationBinding implements ViewBinding {
    @NonNull public final RelativeLayout rootView;
    @NonNull public final ImageView imgItem;
    @NonNull public final ImageView imgRightArrow;
    @NonNull public final RelativeLayout rlContainer;
    @NonNull public final RelativeLayout rlSeparator;
    @NonNull public final TextView txtItemData;
    @NonNull public final TextView txtItemDate;
    @NonNull public final TextView txtItemDescription;

    public MedicationBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgItem,
            @NonNull ImageView imgRightArrow, @NonNull RelativeLayout rlContainer, @NonNull RelativeLayout rlSeparator,
            @NonNull TextView txtItemData, @NonNull TextView txtItemDate, @NonNull TextView txtItemDescription) {
        this.rootView = rootView;
        this.imgItem = imgItem;
        this.imgRightArrow = imgRightArrow;
        this.rlContainer = rlContainer;
        this.rlSeparator = rlSeparator;
        this.txtItemData = txtItemData;
        this.txtItemDate = txtItemDate;
        this.txtItemDescription = txtItemDescription;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
