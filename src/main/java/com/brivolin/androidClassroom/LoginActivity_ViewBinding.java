/*
 * Connects the login layout to LoginActivity. Each field receives its view from the given root,
 * and the sign-in, forgot-password and login-as-another views get click listeners that call the
 * matching action methods on the target.
 */
package com.brivolin.androidClassroom;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        // Each lookup is required. A missing or wrongly typed view fails here with an exception
        // that uses the field description string.
        target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txtUsername, "field 'txtUsername'", EditText.class);
        target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txtPassword, "field 'txtPassword'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnSignIn, "field 'btnSignIn' and method 'actionSignIn'");
        target.btnSignIn = Utils.castView(view, R.id.btnSignIn, "field 'btnSignIn'", Button.class);
        // The debouncing listener drops a repeat click that arrives right after the first, so a
        // double tap does not call actionSignIn twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionSignIn();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnForgotPassword, "field 'btnForgotPassword' and method 'actionCreateAccount'");
        target.btnForgotPassword = Utils.castView(view, R.id.btnForgotPassword, "field 'btnForgotPassword'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionCreateAccount();
            }
        });
        view = Utils.findRequiredView(source, R.id.llLoginAsAnother, "field 'llLoginAsAnother' and method 'actionLoginAsAnother'");
        target.llLoginAsAnother = Utils.castView(view, R.id.llLoginAsAnother, "field 'llLoginAsAnother'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionLoginAsAnother();
            }
        });
       // llFingerPrint is bound without a click listener, and onResume keeps it hidden.
       target.llFingerPrint = Utils.findRequiredViewAsType(source, R.id.llFingerPrint, "field 'llFingerPrint'", LinearLayout.class);
    }

    /**
     * Nothing is released here, so the bound fields keep their views after unbind.
     */
    @Override
    public void unbind() {

    }
}
