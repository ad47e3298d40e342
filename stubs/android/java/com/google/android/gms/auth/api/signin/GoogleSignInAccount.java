package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

/**
 * Stand-in for Google sign-in (Play services, not served and not rebuilt here): a signed-in
 * account.
 */
public class GoogleSignInAccount {
    private final Account mAccount;

    GoogleSignInAccount(Account account) {
        mAccount = account;
    }

    public Account getAccount() {
        return mAccount;
    }
}
