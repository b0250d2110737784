// Strays of FragmentUpdateTask.java (kept out of the build): the branch for kinds other than 0, which
// reads obfuscated media-player internals (g6, h2, l2) absent from the tree and that no code starts.
// The block is given unchanged.
package com.brivolin.androidClassroom.fragment;

final class FragmentUpdateTaskStrays {

    // FragmentUpdateTask.run(), the default arm of the switch on kind
    static void run(Object obj, boolean z) {
        switch (1) {
            default:
                g6.c_2 holder = (g6.c_2) obj;
                int value = h2.v_2.a;
                l2.y_2 player = ((l2.v_2) holder.y).w;
                // Only a change of o0 is written and sent as event 23, so repeating the same flag
                // fires nothing.
                if (player.o0 != z) {
                    player.o0 = z;
                    l2.u_2 event = new l2.u_2(z);
                    player.H.e(23, event);
                }
                return;
        }
    }
}
