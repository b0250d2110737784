/*
 * Sizes the bottom padding view of a popup once the popup's container has been laid out. The
 * height is measured against LayoutHelper.getLongSide(). Kind 0 serves DestinationPopupView with
 * RelativeLayout params, and any other kind serves SuccessPopup with LinearLayout params. The
 * popup and the params must match the kind, or the casts fail. The height and margins of the
 * passed params, together with offset, are taken off the space below the container.
 */
package app.popup.click;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.welcome.PopupActivity;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.popup.DestinationPopupView;
import com.brivolin.androidClassroom.popup.SuccessPopup;
import app.util.LayoutHelper;

public final class BottomPaddingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int offset;
    public final int kind;
    public final PopupActivity popup;
    public final ViewGroup.MarginLayoutParams params;

    public BottomPaddingLayoutListener(PopupActivity popupActivity, ViewGroup.MarginLayoutParams marginLayoutParams, int offset, int kind) {
        this.kind = kind;
        this.popup = popupActivity;
        this.params = marginLayoutParams;
        this.offset = offset;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        ViewGroup.MarginLayoutParams marginLayoutParams = this.params;
        switch (this.kind) {
            case 0:
                DestinationPopupView destinationPopupView = (DestinationPopupView) this.popup;
                // The listener removes itself first so the padding is computed only once.
                // Otherwise setLayoutParams would cause another layout pass, and that pass would
                // run the calculation again.
                destinationPopupView.popupContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) destinationPopupView.findViewById(R.id.rlBottomPadding).getLayoutParams();
                // Padding is LayoutHelper.getLongSide() minus the container bottom, the params height,
                // offset and 30 converted by toPx(1, ...); for example 2000-1500-100-20-30 gives 350.
                layoutParams.height = (LayoutHelper.getLongSide() - destinationPopupView.popupContainer.getBottom()) - ((RelativeLayout.LayoutParams) marginLayoutParams).height;
                layoutParams.height -= this.offset;
                layoutParams.height -= LayoutHelper.toPx(1, 30.0f);
                destinationPopupView.findViewById(R.id.rlBottomPadding).setLayoutParams(layoutParams);
                break;
            default:
                SuccessPopup successPopup = (SuccessPopup) this.popup;
                successPopup.popupContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LinearLayout.LayoutParams paddingParams = (LinearLayout.LayoutParams) successPopup.findViewById(R.id.rlBottomPadding).getLayoutParams();
                // This starts from the same base as kind 0: the long side minus the container
                // bottom, minus the params height. The margins and offset are then subtracted, but
                // there is no fixed 30 step.
                paddingParams.height = (LayoutHelper.getLongSide() - successPopup.popupContainer.getBottom()) - ((LinearLayout.LayoutParams) marginLayoutParams).height;
                int height = paddingParams.height;
                LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) marginLayoutParams;
                paddingParams.height = height - containerParams.height;
                int remaining = paddingParams.height;
                paddingParams.height = remaining - containerParams.topMargin;
                paddingParams.height = paddingParams.height - containerParams.bottomMargin;
                paddingParams.height -= this.offset;
                // Writing the params back is required, because changing their fields alone does
                // not request a new layout.
                successPopup.findViewById(R.id.rlBottomPadding).setLayoutParams(paddingParams);
                break;
        }
    }
}
