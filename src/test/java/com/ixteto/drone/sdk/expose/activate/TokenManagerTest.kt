package com.ixteto.drone.sdk.expose.activate

import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The token helper reads the not-before time out of the cached account token and asks for a
 * refresh once the token is more than 20 days old.
 */
@RunWith(RobolectricTestRunner::class)
class TokenManagerTest {

    private fun token(nbfSeconds: Long): String {
        val payload = Base64.encodeToString("{\"nbf\":$nbfSeconds}".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
        return "eyJhbGciOiJIUzI1NiJ9.$payload.sig"
    }

    @Test
    fun refreshIsDueAfterTwentyDays() {
        val now = System.currentTimeMillis() / 1000
        val manager = TokenManager.getInstance()

        manager.cacheToken(token(now - 2 * 24 * 3600))
        assertFalse(manager.isNeedRefreshToken)
        manager.cacheToken(token(now - 21 * 24 * 3600))
        assertTrue(manager.isNeedRefreshToken)
        assertEquals(token(now - 21 * 24 * 3600), manager.token)
    }
}
