/*
 * Dialog button listener that picks its handler by the mode fixed at construction: mode 0 goes to
 * one handler and every other mode to a second, each receiving the dialog and the pressed button.
 */
package com.brivolin.androidClassroom.fragment;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    private final int which;

    public DialogClickListener(int which) {
        this.which = which;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // this.which is the construction mode, while the parameter of the same name is the button
        // the dialog reports.
        switch (this.which) {
            case 0:
                ignoreDialogAction(dialog, which);
                return;
            default:
                dismissDialogAction(dialog, which);
        }
    }

    private void ignoreDialogAction(DialogInterface dialog, int which) {
    }

    private void dismissDialogAction(DialogInterface dialog, int which) {
    }
}
