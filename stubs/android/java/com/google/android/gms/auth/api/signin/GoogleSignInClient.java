package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Google sign-in (Play services, not served and not rebuilt here): the sign-in intent
 * asks the system for a Google account.
 */
public class GoogleSignInClient {
    private final Context mContext;
    private final GoogleSignInOptions mOptions;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        mContext = context;
        mOptions = options;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .setPackage(mContext.getPackageName())
                .putExtra("email", mOptions.isEmailRequested());
    }
}
