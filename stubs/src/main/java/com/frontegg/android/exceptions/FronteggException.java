/*
 * Stand-in for the Frontegg SDK's exception type (see com.frontegg.android.FronteggApp).
 */
package com.frontegg.android.exceptions;

public class FronteggException extends RuntimeException {
    public FronteggException(String message, Throwable cause) {
        super(message, cause);
    }

    public FronteggException(String message) {
        super(message);
    }
}
