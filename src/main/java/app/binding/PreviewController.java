/*
 * Binds a preview screen: a header with a room title and dropdown, check-in and visiting status
 * rows, a notification banner, a pull-to-refresh list and a floating add menu. bind looks each
 * view up under the root in a fixed order while remembering which id it is on. It returns a fully
 * populated instance only when every lookup is non-null, and otherwise throws a
 * NullPointerException naming the first missing view. The constructor stores its views without
 * checks, and getRoot hands back the root it was given.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.clans.fab.FloatingActionMenu;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.uicomponent.ShadowLayout;
import com.brivolin.androidClassroom.uicomponent.pulltorefresh.PullToRefreshRecyclerView;

import androidx.viewbinding.ViewBinding;

public final class PreviewController implements ViewBinding {
    public final RelativeLayout rootView;
    public final ShadowLayout dropdownContainer;
    public final ImageView icDropArrow;
    public final ImageView ivTitleIcon;
    /**
     * Bound from the layout id menu_add, the one id here whose spelling differs from its field
     * name, so search for menu_add when renaming either.
     */
    public final FloatingActionMenu menuAdd;
    public final ConstraintLayout ntfBanner;
    public final TextView ntfBannerTextView;
    /**
     * A PullToRefreshRecyclerView rather than a plain RecyclerView. Code reaching the list goes
     * through this project's pull-to-refresh wrapper type.
     */
    public final PullToRefreshRecyclerView recyclerView;
    public final RelativeLayout rlCheckInStatus;
    public final RelativeLayout rlHeader;
    public final RelativeLayout rlRoomTitleContainer;
    public final RelativeLayout rlVisitingStatus;
    public final TextView txtCheckInStatus;
    public final TextView txtCheckInStatusLabel;
    public final TextView txtPreviewTitle;
    public final TextView txtRoomTitle;
    public final TextView txtStatus;
    public final TextView txtVisiting;
    public final TextView txtVisitingLabel;

    /**
     * Copies each argument unchecked in field order. Most RelativeLayout and TextView parameters
     * sit next to others of the same type, so a swapped pair compiles and binds the wrong view.
     */
    public PreviewController(RelativeLayout rootView, ShadowLayout dropdownContainer, ImageView icDropArrow, ImageView ivTitleIcon, FloatingActionMenu menuAdd, ConstraintLayout ntfBanner, TextView ntfBannerTextView, PullToRefreshRecyclerView recyclerView, RelativeLayout rlCheckInStatus, RelativeLayout rlHeader, RelativeLayout rlRoomTitleContainer, RelativeLayout rlVisitingStatus, TextView txtCheckInStatus, TextView txtCheckInStatusLabel, TextView txtPreviewTitle, TextView txtRoomTitle, TextView txtStatus, TextView txtVisiting, TextView txtVisitingLabel) {
        this.rootView = rootView;
        this.dropdownContainer = dropdownContainer;
        this.icDropArrow = icDropArrow;
        this.ivTitleIcon = ivTitleIcon;
        this.menuAdd = menuAdd;
        this.ntfBanner = ntfBanner;
        this.ntfBannerTextView = ntfBannerTextView;
        this.recyclerView = recyclerView;
        this.rlCheckInStatus = rlCheckInStatus;
        this.rlHeader = rlHeader;
        this.rlRoomTitleContainer = rlRoomTitleContainer;
        this.rlVisitingStatus = rlVisitingStatus;
        this.txtCheckInStatus = txtCheckInStatus;
        this.txtCheckInStatusLabel = txtCheckInStatusLabel;
        this.txtPreviewTitle = txtPreviewTitle;
        this.txtRoomTitle = txtRoomTitle;
        this.txtStatus = txtStatus;
        this.txtVisiting = txtVisiting;
        this.txtVisitingLabel = txtVisitingLabel;
    }

    @Override
    public final View getRoot() {
        // Returns the root from the constructor; for bind's result that is the given view cast to
        // RelativeLayout.
        return this.rootView;
    }

    public static PreviewController bind(View rootView) {
        // id always holds the id most recently looked up. Because it is updated before each call,
        // falling out of the nested checks leaves it naming the view that came back null. For
        // example, if ntfBanner is absent the message names ntfBanner, and nothing after it is
        // looked up.
        int id = R.id.dropdownContainer;
        // Each result is cast to its expected type. If the layout holds a different view class
        // under this id, the cast throws ClassCastException rather than the missing-view error.
        ShadowLayout dropdownContainer = (ShadowLayout) z9.ViewFinder.requireView(rootView, R.id.dropdownContainer);
        if (dropdownContainer != null) {
            id = R.id.icDropArrow;
            ImageView icDropArrow = (ImageView) z9.ViewFinder.requireView(rootView, R.id.icDropArrow);
            if (icDropArrow != null) {
                id = R.id.imageView;
                ImageView imageView = (ImageView) z9.ViewFinder.requireView(rootView, R.id.imageView);
                if (imageView != null) {
                    id = R.id.ivTitleIcon;
                    ImageView ivTitleIcon = (ImageView) z9.ViewFinder.requireView(rootView, R.id.ivTitleIcon);
                    if (ivTitleIcon != null) {
                        id = R.id.llDropDownContent;
                        LinearLayout llDropDownContent = (LinearLayout) z9.ViewFinder.requireView(rootView, R.id.llDropDownContent);
                        if (llDropDownContent != null) {
                            id = R.id.llRoomTitleContent;
                            LinearLayout llRoomTitleContent = (LinearLayout) z9.ViewFinder.requireView(rootView, R.id.llRoomTitleContent);
                            if (llRoomTitleContent != null) {
                                id = R.id.menu_add;
                                FloatingActionMenu menuAdd = (FloatingActionMenu) z9.ViewFinder.requireView(rootView, R.id.menu_add);
                                if (menuAdd != null) {
                                    id = R.id.ntfBanner;
                                    // The banner container and its text view are both looked up
                                    // from the root, not from each other, and both must be
                                    // present.
                                    ConstraintLayout ntfBanner = (ConstraintLayout) z9.ViewFinder.requireView(rootView, R.id.ntfBanner);
                                    if (ntfBanner != null) {
                                        id = R.id.ntfBannerTextView;
                                        TextView ntfBannerTextView = (TextView) z9.ViewFinder.requireView(rootView, R.id.ntfBannerTextView);
                                        if (ntfBannerTextView != null) {
                                            id = R.id.recyclerView;
                                            // Cast to the pull-to-refresh list type, so a plain
                                            // RecyclerView under this id fails here with
                                            // ClassCastException.
                                            PullToRefreshRecyclerView recyclerView = (PullToRefreshRecyclerView) z9.ViewFinder.requireView(rootView, R.id.recyclerView);
                                            if (recyclerView != null) {
                                                id = R.id.rlCheckInStatus;
                                                RelativeLayout rlCheckInStatus = (RelativeLayout) z9.ViewFinder.requireView(rootView, R.id.rlCheckInStatus);
                                                if (rlCheckInStatus != null) {
                                                    id = R.id.rlHeader;
                                                    RelativeLayout rlHeader = (RelativeLayout) z9.ViewFinder.requireView(rootView, R.id.rlHeader);
                                                    if (rlHeader != null) {
                                                        id = R.id.rlRoomTitleContainer;
                                                        RelativeLayout rlRoomTitleContainer = (RelativeLayout) z9.ViewFinder.requireView(rootView, R.id.rlRoomTitleContainer);
                                                        if (rlRoomTitleContainer != null) {
                                                            id = R.id.rlVisitingStatus;
                                                            RelativeLayout rlVisitingStatus = (RelativeLayout) z9.ViewFinder.requireView(rootView, R.id.rlVisitingStatus);
                                                            if (rlVisitingStatus != null) {
                                                                id = R.id.txtCheckInStatus;
                                                                TextView txtCheckInStatus = (TextView) z9.ViewFinder.requireView(rootView, R.id.txtCheckInStatus);
                                                                if (txtCheckInStatus != null) {
                                                                    id = R.id.txtCheckInStatusLabel;
                                                                    TextView txtCheckInStatusLabel = (TextView) z9.ViewFinder.requireView(rootView, R.id.txtCheckInStatusLabel);
                                                                    if (txtCheckInStatusLabel != null) {
                                                                        id = R.id.txtPreviewTitle;
                                                                        TextView txtPreviewTitle = (TextView) z9.ViewFinder.requireView(rootView, R.id.txtPreviewTitle);
                                                                        if (txtPreviewTitle != null) {
                                                                            id = R.id.txtRoomTitle;
                                                                            TextView txtRoomTitle = (TextView) z9.ViewFinder.requireView(rootView, R.id.txtRoomTitle);
                                                                            if (txtRoomTitle != null) {
                                                                                id = R.id.txtStatus;
                                                                                TextView txtStatus = (TextView) z9.ViewFinder.requireView(rootView, R.id.txtStatus);
                                                                                if (txtStatus != null) {
                                                                                    id = R.id.txtVisiting;
                                                                                    TextView txtVisiting = (TextView) z9.ViewFinder.requireView(rootView, R.id.txtVisiting);
                                                                                    if (txtVisiting != null) {
                                                                                        id = R.id.txtVisitingLabel;
                                                                                        TextView txtVisitingLabel = (TextView) z9.ViewFinder.requireView(rootView, R.id.txtVisitingLabel);
                                                                                        if (txtVisitingLabel != null) {
                                                                                            // Only reached after every lookup succeeded. The
                                                                                            // root cast to RelativeLayout comes last, so a root
                                                                                            // of another type is reported by ClassCastException
                                                                                            // only once all children were found.
                                                                                            return new PreviewController((RelativeLayout) rootView, dropdownContainer, icDropArrow, ivTitleIcon, menuAdd, ntfBanner, ntfBannerTextView, recyclerView, rlCheckInStatus, rlHeader, rlRoomTitleContainer, rlVisitingStatus, txtCheckInStatus, txtCheckInStatusLabel, txtPreviewTitle, txtRoomTitle, txtStatus, txtVisiting, txtVisitingLabel);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. getResourceName turns the saved id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
