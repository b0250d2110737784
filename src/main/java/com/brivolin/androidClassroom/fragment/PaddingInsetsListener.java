package com.brivolin.androidClassroom.fragment;

import android.view.View;

import p0.b_2;
import x0.o1_2;
import x0.p_2;

/**
 * One listener serves two layouts and is chosen by mode: 0 keeps the owner's top padding, and any
 * other value pads only the right and bottom edges.
 */
public final class PaddingInsetsListener implements p_2 {
    public final int mode;
    public final SelectChildrenFragment owner;

    public PaddingInsetsListener(SelectChildrenFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final o1_2 i(View view, o1_2 insets) {
        SelectChildrenFragment owner = this.owner;
        int mode = this.mode;
        switch (mode) {
            case 0:
                // keep the owner's top padding, take the other sides from the insets
                b_2 systemBars = insets.a.f(519);
                view.setPadding(systemBars.a, owner.topPadding, systemBars.c, systemBars.d);
                // In both branches the insets are reported as consumed, so child views receive
                // none.
                return o1_2.b;
            default:
                // pad only right and bottom: insets plus the owner's spacing
                b_2 values = insets.a.f(519);
                view.setPadding(0, 0, values.c + owner.sidePadding, values.d + owner.sidePadding);
                return o1_2.b;
        }
    }
}
