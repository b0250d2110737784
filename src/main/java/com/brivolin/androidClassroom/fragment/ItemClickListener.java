/*
 * Places a phone call through ChildProfileFragment2.callPhone with the string given at
 * construction. The kind is stored and switched on, but each branch, from 0 through 9 and the
 * default, makes that same call with the same value. Any kind therefore gives the same result.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final ChildProfileFragment2 owner;
    /**
     * Passed unchanged to callPhone on every click, whatever the kind.
     */
    public final String value;

    public ItemClickListener(ChildProfileFragment2 childProfileFragment2, String str, int i) {
        this.kind = i;
        this.owner = childProfileFragment2;
        this.value = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The value and owner are read into locals once, and every branch below uses them the same
        // way.
        String str = this.value;
        ChildProfileFragment2 childProfileFragment2 = this.owner;
        switch (this.kind) {
            case 0:
                childProfileFragment2.callPhone(str);
                return;
            case 1:
                childProfileFragment2.callPhone(str);
                return;
            case 2:
                childProfileFragment2.callPhone(str);
                return;
            case 3:
                childProfileFragment2.callPhone(str);
                return;
            case 4:
                childProfileFragment2.callPhone(str);
                return;
            case 5:
                childProfileFragment2.callPhone(str);
                return;
            case 6:
                childProfileFragment2.callPhone(str);
                return;
            case 7:
                childProfileFragment2.callPhone(str);
                return;
            case 8:
                childProfileFragment2.callPhone(str);
                return;
            case 9:
                childProfileFragment2.callPhone(str);
                return;
            default:
                childProfileFragment2.callPhone(str);
                return;
        }
    }
}
