// Kept out of the build: lines of the first commit's PageChangeListener.java that nothing in the
// build reaches. Nothing constructs PageChangeListener with a listener (mode 1), and the
// pager.PageListener type it takes exists nowhere in the tree. Moved here unchanged.
package com.brivolin.androidClassroom.fragment;

import pager.PageListener;

final class PageChangeListenerStrays {
    /**
     * The listener argument is not stored and only selects mode 1.
     */
    public PageChangeListener(PageListener listener) {
        this.mode = 1;
    }

}
