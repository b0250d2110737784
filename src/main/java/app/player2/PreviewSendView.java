package app.player2;

import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.gallery.GalleryUtils;
import app.gallery.LayoutUtils;
import app.gallery.ui.BackgroundFactory;
import app.gallery.ui.DrawableIds;
import app.gallery.ui.StringIds;

import com.brivolin.appgallery.GalleryActivity;

/**
 * Bar with a "Preview" button on the left and, on the right, a "Send" button
 * preceded by a badge with the number of selected items.
 */
public final class PreviewSendView extends FrameLayout {
    public final TextView sendButton;
    public final TextView previewButton;

    public final LinearLayout actionRow;
    public final TextView badgeView;

    public final boolean highlighted;

    public PreviewSendView(ContextThemeWrapper context) {
        super(context);

        // Never changed after this, so every ternary on highlighted in updateCount takes its first
        // branch and paints both buttons white.
        highlighted = true;

        setBackgroundColor(0xFF1A1A1A);
        {
            // Preview button on the left
            previewButton = new TextView(context);
            previewButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            previewButton.setTextColor(0xFFFFFFFF);
            previewButton.setGravity(Gravity.CENTER);
            previewButton.setBackgroundDrawable(BackgroundFactory.create(0xFF3D3D3D, false));
            previewButton.setPadding(GalleryUtils.dp(29), 0, GalleryUtils.dp(29), 0);
            previewButton.setText(StringIds.Preview);
            // Both bars are top-aligned in the same frame, one pinned left and one pinned right,
            // and take the frame's full height.
            addView(previewButton, LayoutUtils.createGravityParams(-2, -1, Gravity.LEFT | Gravity.TOP));
        }
        {
            // Action buttons on the right
            actionRow = new LinearLayout(context);
            actionRow.setOrientation(LinearLayout.HORIZONTAL);
            actionRow.setBackgroundDrawable(BackgroundFactory.create(0xFF3D3D3D, false));
            actionRow.setPadding(GalleryUtils.dp(29), 0, GalleryUtils.dp(29), 0);
            addView(actionRow, LayoutUtils.createGravityParams(-2, -1, Gravity.RIGHT | Gravity.TOP));

            {
                // Badge to show number of selected items
                badgeView = new TextView(context);
                badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                badgeView.setTextColor(0xFFFFFFFF);
                badgeView.setGravity(Gravity.CENTER);
                badgeView.setBackgroundResource(DrawableIds.photobadge_new);
                badgeView.setPadding(GalleryUtils.dp(8), 0, GalleryUtils.dp(8), GalleryUtils.dp(1));

                // The badge box is 24 high and at least 24 wide, growing to fit a count with
                // many digits after the 8dp side padding.
                badgeView.setMinWidth(LayoutUtils.toPixels(24));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LayoutUtils.toPixels(24));
                // Only the right margin is non-zero, leaving 8dp between the badge and the Send
                // text.
                params.setMargins(GalleryUtils.dp(0), GalleryUtils.dp(0), GalleryUtils.dp(8), GalleryUtils.dp(0));
                params.gravity = Gravity.CENTER_VERTICAL;
                actionRow.addView(badgeView, params);
            }
            {
                // "Send" button to the right of the badge
                sendButton = new TextView(context);
                sendButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                sendButton.setTextColor(0xFFFFFFFF);
                sendButton.setGravity(Gravity.CENTER);
                // This spacing only shows while compound drawables are set; updateCount clears
                // them for any non-zero count.
                sendButton.setCompoundDrawablePadding(GalleryUtils.dp(8));
                sendButton.setText(StringIds.Send);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LayoutUtils.toPixels(-2),
                        LayoutUtils.toPixels(-2));
                params.gravity = Gravity.CENTER_VERTICAL;
                actionRow.addView(sendButton, params);
            }
        }
    }

    /**
     * Shows the count in the badge, or hides the badge when the count is zero.
     * If the second argument is set, the buttons are also greyed out and
     * disabled for a zero count and enabled again otherwise.
     */
    public final void updateCount(int count, boolean allowPreviewWhenNoItemsSelected) {
        // Only zero hides the badge; a negative count falls to the default branch and is shown as
        // it is, e.g. "-1".
        switch (count) {
            case 0:
                this.badgeView.setVisibility(View.GONE);
                if (allowPreviewWhenNoItemsSelected) {
                    // Only the row and the Preview button are disabled here; sendButton keeps its
                    // own enabled state.
                    this.actionRow.setEnabled(false);
                    this.previewButton.setEnabled(false);
                    // These greys stay in place until a non-zero count repaints both buttons.
                    this.sendButton.setTextColor(0xFF999999);
                    this.previewButton.setTextColor(0xFF999999);
                }
                else {
                    int i = GalleryActivity.galleryConfig.mode;
                    if (i == 1) {
                        // -1 is 0xFFFFFFFF, so in mode 1 Send stays white.
                        this.sendButton.setTextColor(-1);
                    }
                    else {
                        // -6710887 is 0xFF999999, the same grey used when the buttons are
                        // disabled.
                        this.sendButton.setTextColor(-6710887);
                    }
                }
                break;

            default:
                // Remove the compound drawables and show the badge.
                sendButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                badgeView.setVisibility(View.VISIBLE);
                // Uses the default locale, so the digits follow the device locale.
                badgeView.setText(String.format("%d", count));
                sendButton.setTextColor(highlighted ? 0xFFFFFFFF : 0xFF007AFF);
                previewButton.setTextColor(!highlighted ? 0xFF007AFF : 0xFFFFFFFF);
                // Re-enabling happens under the same flag that disabled, so an update without the
                // flag leaves the enabled state as it was.
                if (allowPreviewWhenNoItemsSelected) {
                    this.actionRow.setEnabled(true);
                    this.previewButton.setEnabled(true);
                }
                break;
        }
    }
}
