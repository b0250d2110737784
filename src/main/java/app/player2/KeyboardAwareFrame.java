/*
 * Estimates the on-screen keyboard height from the window's visible display frame. visibleFrame
 * must be assigned before getKeyboardHeight is called, since it is filled in place.
 */
package app.player2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import app.gallery.GalleryUtils;

/**
 * Frame layout that can report the height of the on-screen keyboard.
 */
public abstract class KeyboardAwareFrame extends FrameLayout {
    public Rect visibleFrame;
    public int getKeyboardHeight() {
        View rootView = getRootView();
        int ycon= rootView.getHeight() - GalleryUtils.getBottomInset(rootView);
        Rect visibleFrame = this.visibleFrame;
        getWindowVisibleDisplayFrame(visibleFrame);
        int top = visibleFrame.top;
        // The covered part is the display height minus the visible frame's top and minus the root
        // height net of its bottom inset. Results of 10dp or less count as no keyboard.
        int h = GalleryUtils.displaySize.y - top - ycon;
        if (h <= GalleryUtils.dp(10.0f)) {
            h = 0;
        }
        return h;
    }

    public KeyboardAwareFrame(Context context) {
        super(context);
    }

    public void setDelegate(final GalleryAdapter adapter) {

    }
}
