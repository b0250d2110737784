/*
 * Connects listener interfaces to InboxFragment. One callback loads the next page of the current
 * folder. Another pads the view from the window insets. o() opens a new MessageReplyFragment
 * through the main activity.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import l5.j_2;
import p0.b_2;
import t0.a_2;
import u8.i_2;
import recycler.loadmore.f_2;
import x0.o1_2;
import x0.p_2;

/** Listener callbacks for InboxFragment: loading further pages, window insets and opening a new message. */
public final class FragmentCallbackHandler implements p_2, j_2, f_2, i_2 {
    public final InboxFragment fragment;

    public FragmentCallbackHandler(InboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(a_2 state) {
        InboxFragment f = fragment;

        // Loading happens only when state.a and isLastPage are both true. Folder index 0 reloads
        // the inbox and any other index the sent folder, starting from the stored offset with
        // false as the flag.
        if (state.a) {
            if (f.isLastPage()) {
                if (f.folderIndex == 0) {
                    f.loadInbox(f.offset, false);
                } else {
                    f.loadSent(f.offset, false);
                }
            }
        }
    }

    @Override
    public o1_2 i(View v, o1_2 windowInsets) {
        InboxFragment f = fragment;

        b_2 systemBarsInsets = windowInsets.a.f(519);
        // Left and top padding are zero. Right and bottom padding are the inset values c and d
        // plus defaultSpacing, so with c = 0, d = 48 and spacing 16 the padding becomes 16 and 64.
        v.setPadding(0, 0, systemBarsInsets.c + f.defaultSpacing, systemBarsInsets.d + f.defaultSpacing);
        return o1_2.b;
    }

    @Override
    public void o() {
        NetworkAwareFragment f = fragment;

        // If there is no main activity, nothing is opened.
        if (f.getMainActivity() != null) {
            MessageReplyFragment reply = new MessageReplyFragment();
            f.getMainActivity().showFragment(reply, false);
        }
    }
}
