/*
 * Stand-in for the Frontegg SDK's "sign-in closed by the user" exception (see
 * com.frontegg.android.FronteggApp).
 */
package com.frontegg.android.exceptions;

public class CanceledByUserException extends FronteggException {
    public CanceledByUserException() {
        super("frontegg.error.canceled_by_user");
    }
}
