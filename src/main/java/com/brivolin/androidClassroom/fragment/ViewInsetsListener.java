/*
 * Serves as two callbacks. As an activity-result callback for a MediaPageFragment, an OK result
 * removes that page's media item from the parent MyDayFragment. It drops the matching entry from
 * files by file name and the item at the page position from the view model's media list. As a
 * window-insets listener, it pads the view from the insets of type mask 519 for the fragment
 * chosen by mode. Modes 3, 4 and 8 add fragment spacing and consume the insets. Mode 7 pads only
 * the bottom and passes the insets on.
 */
package com.brivolin.androidClassroom.fragment;

import android.app.Activity;
import android.view.View;

import go.MapUtils;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.brivolin.androidClassroom.model.MediaData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ViewInsetsListener implements
        ActivityResultCallback<ActivityResult>,
        OnApplyWindowInsetsListener {
    /**
     * Read only by onApplyWindowInsets. onActivityResult ignores it and casts the target to
     * MediaPageFragment whenever the result is OK.
     */
    public final int mode;
    public final Object target;

    public ViewInsetsListener(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onActivityResult(final ActivityResult result) {
        // A non-OK result, such as a cancel, leaves the files and the media list unchanged.
        if (result.getResultCode() == Activity.RESULT_OK) {
            MediaPageFragment mediaPageFragment = (MediaPageFragment) target;

            MyDayFragment myDayFrag = mediaPageFragment.getParentCallback();
            if (myDayFrag != null) {
                int position = mediaPageFragment.getPosition();
                List mediaList = myDayFrag.getViewModel().getMediaItems();
                ArrayList list = new ArrayList<>(mediaList);
                // Entries are compared by "fileName" against the item's file name, and count
                // tracks the index of the current entry. For files [a.jpg, b.jpg] and an item
                // named b.jpg, count reaches 1 and remove(1) runs. The break stops iteration right
                // after the removal, so only the first match goes.
                if (myDayFrag.files != null && list.size() > position) {
                    MediaData mediaData = (MediaData) list.get(position);
                    Iterator iterator = myDayFrag.files.iterator();
                    int count = 0;
                    while (iterator.hasNext()) {
                        Map info = (Map) iterator.next();
                        String fName = MapUtils.getString(info, "fileName", "");
                        if (fName.equals(mediaData.getFileName())) {
                            myDayFrag.files.remove(count);
                            break;
                        }
                        ++count;
                    }
                }

                // The list is changed on a copy and then pushed back through the view model's media live data.
                if (position < list.size()) {
                    list.remove(position);
                    myDayFrag.getViewModel().getMediaLiveData().setValue(list);
                }
            }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsets) {
        switch (mode) {
            case 7:
                MaintenanceDetailFragment maintenanceDetailFragment = (MaintenanceDetailFragment) target;
                // The bottom inset is stored on the fragment and used as bottom padding.
                // updateBottomBarVisibility then gets the view's current visibility. The insets
                // are returned as received rather than consumed.
                Insets maintenanceDetailInsets = windowInsets.getInsets(519);
                maintenanceDetailFragment.bottomPadding = maintenanceDetailInsets.bottom;
                view.setPadding(0, 0, 0, maintenanceDetailInsets.bottom);
                maintenanceDetailFragment.updateBottomBarVisibility(view.getVisibility());
                return windowInsets;

            case 8:
                MaintenanceFragment maintenanceFragment = (MaintenanceFragment) target;
                Insets maintenanceInsets = windowInsets.getInsets(519);
                // Right and bottom padding add thirtyDp to the insets. For example, right 0,
                // bottom 48 and thirtyDp 90 give right 90 and bottom 138.
                view.setPadding(0, 0, maintenanceInsets.right + maintenanceFragment.thirtyDp, maintenanceInsets.bottom + maintenanceFragment.thirtyDp);
                return WindowInsetsCompat.CONSUMED;

            case 4:
                EventTrackerFragment eventTrackerFragment = (EventTrackerFragment) target;
                Insets eventTrackerInsets = windowInsets.getInsets(519);
                // Same padding rule as mode 8, with iconSize as the added spacing.
                view.setPadding(0, 0, eventTrackerInsets.right + eventTrackerFragment.iconSize, eventTrackerInsets.bottom + eventTrackerFragment.iconSize);
                return WindowInsetsCompat.CONSUMED;

            case 3:
                DailyActivityFragment dailyActivityFragment = (DailyActivityFragment) target;
                Insets dailyActivityInsets = windowInsets.getInsets(519);
                // Same padding rule again, with spacingPx as the added spacing.
                view.setPadding(0, 0, dailyActivityInsets.right + dailyActivityFragment.spacingPx, dailyActivityInsets.bottom + dailyActivityFragment.spacingPx);
                return WindowInsetsCompat.CONSUMED;

            // Any mode not listed above leaves the view's padding alone and returns the insets
            // unchanged.
            default:
                return windowInsets;
        }
    }
}
