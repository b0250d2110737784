// Library-internal branches moved out of ActionClickListener: nothing in the app constructs these kinds; kept out of the build
package app.list;

import android.content.res.TypedArray;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import androidx.appcompat.widget.Toolbar;
import app.analytics2.AnalyticsCrashHandler;
import app.gallery.MediaFolder;
import app.gallery.ui.GalleryPresenter;
import app.gallery.ui.MediaGalleryFragment;
import app.welcome.PopupActivity;
import bridge.ListenerBridge;
import buttons.ActionMenuButton;
import callbacks.MetadataCallback;
import compat.AlertButtonController;
import compat.DelegateHolder;
import folders.FolderAdapter;
import folders.FolderClickListener;
import host.BaseHost;
import host.HostActivity;
import menu.ExpandableMenuItem;
import mode.ModeController;
import options.OptionSelectedListener;
import options.OptionsView;
import shared.CancelableSheetDialog;
import toolbar.ExpandedMenuPresenter;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.datepicker.MaterialCalendar;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.adapter.MixedDetailAdapter;
import com.brivolin.androidClassroom.popup.CheckboxPopup;

/**
 * The branches of ActionClickListener whose kinds no built code constructs (MaterialCalendar
 * selector toggle, alert-dialog buttons, action mode, toolbar collapse, action-menu button,
 * FloatingActionMenu toggle, host back press, options view, album folder list, sheet dialog
 * outside touch).
 */
public final class ActionClickListenerStrays implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Kind 3 has no case, so it goes to default like any other
     * unlisted value and is treated as a sheet dialog.
     */
    public final int kind;

    /**
     * Cast in onClick to the type that the kind expects; a mismatch throws ClassCastException.
     */
    public final Object target;

    public ActionClickListenerStrays(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 1: {
                // Toggles the calendar between the YEAR and DAY pickers; any other selector value,
                // such as null, leaves it unchanged.
                final MaterialCalendar calendar = (MaterialCalendar) this.target;
                final MaterialCalendar.CalendarSelector selector = calendar.calendarSelector;
                final MaterialCalendar.CalendarSelector year = MaterialCalendar.CalendarSelector.YEAR;
                if (selector == year) {
                    calendar.setSelector(MaterialCalendar.CalendarSelector.DAY);
                    return;
                }
                if (selector == MaterialCalendar.CalendarSelector.DAY) {
                    calendar.setSelector(year);
                    return;
                }
                break;
            }
            case 2: {
                // The clicked view is matched by identity against the three buttons. The matching
                // button's stored Message is copied with Message.obtain, so the stored one stays
                // reusable, because a sent Message cannot be sent again.
                final AlertButtonController controller = (AlertButtonController) this.target;
                Message obtain = null;
                // The assignment inside the condition keeps a message only when both the button
                // and its message match. For example, tapping the positive button with no positive
                // message fails the negative and neutral checks, so obtain ends up null and
                // nothing is sent for the button.
                if (view != controller.positiveButton || (obtain = controller.positiveMessage) == null) {
                    if (view != controller.negativeButton || (obtain = controller.negativeMessage) == null) {
                        if (view == controller.neutralButton) {
                            obtain = controller.neutralMessage;
                            if (obtain != null) {
                                obtain = Message.obtain(obtain);
                            }
                            else {
                                obtain = null;
                            }
                        }
                        else {
                            obtain = null;
                        }
                    }
                    else {
                        obtain = Message.obtain(obtain);
                    }
                }
                else {
                    obtain = Message.obtain(obtain);
                }
                if (obtain != null) {
                    obtain.sendToTarget();
                }
                // Posted after any button message and on every click, even when no message
                // matched, carrying what 1 and the dialog.
                controller.handler.obtainMessage(1, (Object) controller.dialog).sendToTarget();
                return;
            }
            case 4: {
                ((ModeController) this.target).finish();
                return;
            }
            case 5: {
                // Collapses the toolbar's expanded action view if there is one; a missing
                // presenter or expanded item makes the click a no-op.
                final ExpandedMenuPresenter presenter = ((Toolbar) this.target).mExpandedMenuPresenter;
                ExpandableMenuItem item;
                if (presenter == null) {
                    item = null;
                }
                else {
                    item = presenter.currentExpandedItem;
                }
                if (item != null) {
                    item.collapseActionView();
                }
                return;
            }
            case 6: {
                final ActionMenuButton actionMenuButton = (ActionMenuButton) this.target;
                // Forwards the click to the button's own listener, passing the button itself
                // rather than the view that was clicked.
                final View.OnClickListener clickListener = actionMenuButton.clickListener;
                if (clickListener != null) {
                    clickListener.onClick(actionMenuButton);
                    return;
                }
                break;
            }
            case 7: {
                final FloatingActionMenu floatingActionMenu = (FloatingActionMenu) this.target;
                // Opens or closes the menu, using the menu's own setting for whether to animate.
                floatingActionMenu.toggle(floatingActionMenu.mIsAnimated);
                return;
            }
            case 8: {
                // If latch is null the click is ignored; otherwise the chain of casts reaches the
                // host activity, and onBackPressed is called on it.
                final MetadataCallback metadataCallback = (MetadataCallback) ((AnalyticsCrashHandler) this.target).latch;
                if (metadataCallback != null) {
                    ((HostActivity) (BaseHost) ((DelegateHolder) metadataCallback.delegateHolder).host).onBackPressed();
                    return;
                }
                break;
            }
            case 9: {
                // The clicked view's tag must be an Integer option index; a missing tag throws
                // NullPointerException on unboxing.
                final int index = (Integer) view.getTag();
                final OptionSelectedListener listener = ((OptionsView) this.target).owner.listener;
                if (listener != null) {
                    listener.onOptionSelected(index);
                    return;
                }
                break;
            }
            case 10: {
                final FolderAdapter folderAdapter = (FolderAdapter) this.target;
                // The listener is checked before the tag is read, so with no listener the tag is
                // never unboxed; otherwise the tag indexes folders, and that folder's preview is
                // opened.
                final FolderClickListener listener = folderAdapter.listener;
                if (listener != null) {
                    final MediaFolder folder = folderAdapter.folders[((Integer) view.getTag()).intValue()];
                    ((MediaGalleryFragment) ((GalleryPresenter) ((ListenerBridge) listener).target).fragment).openPreview(folder, false);
                    return;
                }
                break;
            }
            default: {
                final CancelableSheetDialog dialog = (CancelableSheetDialog) this.target;
                // An outside tap cancels only a cancelable dialog that is showing; any other state
                // falls through to break with no effect.
                if (dialog.cancelable && dialog.isShowing()) {
                    // The theme's windowCloseOnTouchOutside is read once and cached through
                    // closeOnTouchOutsideSet, defaulting to true when the theme leaves it unset;
                    // recycle releases the TypedArray.
                    if (!dialog.closeOnTouchOutsideSet) {
                        final TypedArray attributes = dialog.getContext().obtainStyledAttributes(new int[] { android.R.attr.windowCloseOnTouchOutside });
                        dialog.closeOnTouchOutside = attributes.getBoolean(0, true);
                        attributes.recycle();
                        dialog.closeOnTouchOutsideSet = true;
                    }
                    if (dialog.closeOnTouchOutside) {
                        dialog.cancel();
                    }
                    return;
                }
                break;
            }
        }
    }
}
