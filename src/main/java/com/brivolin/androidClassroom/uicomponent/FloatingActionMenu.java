package com.brivolin.androidClassroom.uicomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The screens' floating action menu: the clans menu plus the three settings the screens use on
 * it. setMenuButtonPlus chooses between the plus icon that turns into a cross while the menu is
 * open (root menus) and a fixed cross (sub-menus, where the menu button leads back).
 * setRemoveAnimation turns the open/close and icon animations off, for menus used as a single
 * button. setOnMenuCloseOutsideListener hears when a touch outside the buttons closes the menu.
 * The library flips its open state in a callback posted after the buttons' animations (and
 * removeAllMenuButtons closes the menu): an open or close asked for while another is under way
 * runs once that one ends.
 */
public class FloatingActionMenu extends com.github.clans.fab.FloatingActionMenu {

    /** Called after a touch outside the menu's buttons has closed the open menu. */
    public interface OnMenuCloseOutsideListener {
        void onMenuCloseOutside();
    }

    /** Rotation that shows the plus icon as a cross. */
    private static final float CROSS_ROTATION = 45f;

    private OnMenuCloseOutsideListener closeOutsideListener;
    private boolean closedOnTouchOutside;
    private OnMenuToggleListener toggleListener;
    /** An open or close is under way: the library flips its open state once it ends. */
    private boolean changing;
    /** The change asked for meanwhile, run once it ends: true to open, false to close; null for none. */
    private Boolean next;
    private boolean nextAnimate;

    {
        super.setOnMenuToggleListener(opened -> {
            changing = false;
            if (next != null) {
                boolean open = next;
                next = null;
                change(open, nextAnimate);
            }
            if (toggleListener != null) toggleListener.onMenuToggle(opened);
        });
    }

    public FloatingActionMenu(Context context) {
        super(context);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnMenuToggleListener(OnMenuToggleListener listener) {
        toggleListener = listener;
    }

    @Override
    public void open(boolean animate) {
        change(true, animate);
    }

    @Override
    public void close(boolean animate) {
        change(false, animate);
    }

    private void change(boolean open, boolean animate) {
        if (changing) {
            next = open;
            nextAnimate = animate;
        } else if (open != isOpened()) {
            changing = true;
            if (open) super.open(animate);
            else super.close(animate);
        }
    }

    public void setOnMenuCloseOutsideListener(OnMenuCloseOutsideListener listener) {
        closeOutsideListener = listener;
    }

    @Override
    public void setClosedOnTouchOutside(boolean close) {
        super.setClosedOnTouchOutside(close);
        closedOnTouchOutside = close;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean wasOpened = isOpened();
        boolean handled = super.onTouchEvent(event);
        // The library closes the menu on ACTION_UP when closing on an outside touch is on.
        if (closedOnTouchOutside && wasOpened && event.getAction() == MotionEvent.ACTION_UP
                && closeOutsideListener != null) {
            closeOutsideListener.onMenuCloseOutside();
        }
        return handled;
    }

    /**
     * plus true: the icon is a plus that the library turns into a cross while the menu is open.
     * plus false: the icon stays a cross, the sign for leaving the current sub-menu.
     */
    public void setMenuButtonPlus(boolean plus) {
        setIconAnimated(plus);
        getMenuIconView().setRotation(plus ? 0f : CROSS_ROTATION);
    }

    /** remove true: the menu opens and closes without animations and its icon does not turn. */
    public void setRemoveAnimation(boolean remove) {
        setAnimated(!remove);
        setIconAnimated(!remove);
    }
}
