/* Stand-in for Play services' "services missing or outdated" sign-in failure (see GoogleAuthUtil). */
package com.google.android.gms.auth;

import android.content.Intent;

public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {
    private final int mStatus;

    public GooglePlayServicesAvailabilityException(int status, String message, Intent intent) {
        super(message, intent);
        mStatus = status;
    }

    public int getConnectionStatusCode() {
        return mStatus;
    }
}
