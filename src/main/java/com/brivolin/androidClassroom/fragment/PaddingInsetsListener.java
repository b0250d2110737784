/*
 * Applies window insets to views of a children selection fragment as padding. Both modes return
 * CONSUMED, so the insets are not dispatched further to child views.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class PaddingInsetsListener implements OnApplyWindowInsetsListener {
    public final int mode;
    public final SelectChildrenFragment owner;

    public PaddingInsetsListener(SelectChildrenFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (mode) {
            case 0:
                // keep the owner's top padding, take the other sides from the insets
                Insets systemBars = insets.getInsets(519);
                // Example: with left 0, right 0 and bottom 48 from the insets and a topPadding of
                // 24, the padding becomes 0, 24, 0, 48.
                view.setPadding(systemBars.left, owner.topPadding, systemBars.right, systemBars.bottom);
                return WindowInsetsCompat.CONSUMED;
            default:
                // pad only right and bottom: insets plus the owner's spacing
                Insets values = insets.getInsets(519);
                // Example: with a right inset of 0, a bottom inset of 48 and a sidePadding of 16,
                // the padding becomes right 16 and bottom 64, while left and top are zero.
                view.setPadding(0, 0, values.right + owner.sidePadding, values.bottom + owner.sidePadding);
                return WindowInsetsCompat.CONSUMED;
        }
    }
}
