/*
 * Unbinder whose constructor looks up a required txtPassword EditText in the given view without
 * storing it, and whose unbind does nothing.
 */
package com.brivolin.androidClassroom;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class PreviousUserActivity_ViewBinding implements Unbinder {
    public PreviousUserActivity_ViewBinding(PreviousUserActivity activity, View view) {
        EditText editText = Utils.findRequiredViewAsType(view, R.id.txtPassword, "field 'txtPassword'", EditText.class);
        throw null;
    }

    @Override
    public void unbind() {}
}
