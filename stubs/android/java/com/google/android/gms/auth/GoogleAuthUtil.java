/*
 * Stand-in for Play services' OAuth token call (Google sign-in: not served, not rebuilt here). The
 * phone's Google account (AccountManager, type "com.google") stands for the signed-in user, and its
 * token is a plain bearer value naming the account and the scope; without that account there is no
 * token.
 */
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        for (Account account : AccountManager.get(context).getAccountsByType("com.google")) {
            if (account.name.equals(accountName)) {
                return "signed-in:" + accountName + ":" + scope;
            }
        }
        throw new GoogleAuthException("no Google account " + accountName);
    }

    public static void clearToken(Context context, String token) {
    }
}
