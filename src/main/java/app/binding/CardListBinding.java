package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a card list layout. Unlike the other bindings, the caller passes variant in directly
 * and nothing restricts its value. Field types are fixed here, so no casting is needed.
 */
public final class CardListBinding implements ViewBinding {
    // Tells which layout the fields were filled from.
    public final int variant;

    public final LinearLayout rootView;

    public final ImageButton closeButton;

    public final LinearLayout footer;

    public final ImageView image;

    public final RelativeLayout panelOne;

    public final RelativeLayout panelTwo;

    public final RecyclerView recyclerView;

    public final TextView subtitleText;

    public final TextView titleText;

    public final TextView countText;

    /**
     * Every view must be non-null. The parameter order is not the field declaration order, so
     * callers must follow this signature.
     */
    public CardListBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton,
            @NonNull ImageView image, @NonNull RecyclerView recyclerView, @NonNull RelativeLayout panelOne,
            @NonNull RelativeLayout panelTwo, @NonNull LinearLayout footer, @NonNull TextView subtitleText,
            @NonNull TextView titleText, @NonNull TextView countText, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.image = image;
        this.recyclerView = recyclerView;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.footer = footer;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.countText = countText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Any variant value yields rootView.
        switch (variant) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }
}
