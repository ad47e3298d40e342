package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google sign-in (Play services, not served and not rebuilt here): the options of a
 * sign-in request.
 */
public class GoogleSignInOptions {
    /**
     * Holds only a null client id and no email flag; the library's DEFAULT_SIGN_IN also requests
     * the user's ID and basic profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);

    private final String mIdToken;
    private final boolean mEmail;

    private GoogleSignInOptions(String idToken, boolean email) {
        mIdToken = idToken;
        mEmail = email;
    }

    public String getServerClientId() {
        return mIdToken;
    }

    public boolean isEmailRequested() {
        return mEmail;
    }

    public static final class Builder {
        private String mIdToken;
        private boolean mEmail;

        public Builder(GoogleSignInOptions options) {
            mIdToken = options.mIdToken;
            mEmail = options.mEmail;
        }

        public Builder requestIdToken(String serverClientId) {
            mIdToken = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            mEmail = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(mIdToken, mEmail);
        }
    }
}
