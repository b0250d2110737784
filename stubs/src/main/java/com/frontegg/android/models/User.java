/*
 * Stand-in for the Frontegg SDK's signed-in user (see com.frontegg.android.FronteggApp): the
 * e-mail the user signed in with.
 */
package com.frontegg.android.models;

public class User {
    public final String email;

    public User(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
