/*
 * Builds a Google OAuth2 credential for the profile and YouTube scopes and opens the account
 * picker for it. Callers get a credential from getAccountCredential, then pass it with an
 * activity-result launcher to chooseAccount, and the launcher's callback receives the chosen
 * account.
 */
package com.ixteto.live.youtube.google

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.util.ExponentialBackOff

object GoogleAccount {
    private val scopes: Array<String> =
        arrayOf("profile", "https://www.googleapis.com/auth/youtube")

    fun getAccountCredential(context: Context): GoogleAccountCredential {
        // Takes the application context, so passing an activity here does not tie the credential
        // to that activity.
        val accountCredential = GoogleAccountCredential.usingOAuth2(
            context.applicationContext, scopes.asList()
        )
        accountCredential.backOff = ExponentialBackOff()
        return accountCredential
    }

    fun chooseAccount(
        launcher: ActivityResultLauncher<Intent>,
        credential: GoogleAccountCredential
    ) {
        try {
            launcher.launch(credential.newChooseAccountIntent())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
