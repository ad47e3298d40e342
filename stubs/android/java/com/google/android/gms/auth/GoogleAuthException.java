/* Stand-in for Play services' sign-in failure (see GoogleAuthUtil). */
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
