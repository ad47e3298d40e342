/*
 * Works out the device's region from the first locale of the system-wide configuration, not the
 * app's own. Also checks operator IDs by format and by a base-36 check character. The region
 * checks read the locale again on every call, with no caching.
 */
package com.ixteto.remoteid

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import com.ixteto.log.IxtetoLog
import java.util.Locale
import kotlin.text.Regex

object Utils {

    @JvmStatic
    fun isInER(): Boolean {
        // 27 codes. Locale country values are upper-case, and a locale with no country matches
        // none of them.
        val erCountryCodes = arrayOf(
            "AT", "BE", "BG", "HR", "CY",
            "CZ", "DK", "EE", "FI", "FR",
            "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL",
            "PL", "PT", "RO", "SK", "SI",
            "ES", "SE"
        )
        val locales = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
        val countryCode = locales[0].country
        for (erCountryCode in erCountryCodes) {
            if (erCountryCode == countryCode) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun isInUS(): Boolean {
        val locales = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
        return locales[0].country == Locale.US.country
    }

    @JvmStatic
    fun isInJapan(): Boolean {
        val locales = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
        return locales[0].country == Locale.JAPAN.country
    }

    /**
     * 校验flyId
     */
    @JvmStatic
    fun checkFlyId(id: String): Boolean {
        // Three upper-case letters, 12 lower-case letters or digits, one check character, a hyphen
        // and three more characters: 20 characters in all.
        val rule = "^[A-Z]{3}[0-9a-z]{12}[a-z0-9]-[0-9a-z]{3}$"
        if (!id.matches(Regex(rule))) {
            IxtetoLog.d("RemoteIdUtils", "this id is not legitimate : $id")
            return false
        }
        val map = mapOf(
            "0" to 0,
            "1" to 1,
            "2" to 2,
            "3" to 3,
            "4" to 4,
            "5" to 5,
            "6" to 6,
            "7" to 7,
            "8" to 8,
            "9" to 9,
            "a" to 10,
            "b" to 11,
            "c" to 12,
            "d" to 13,
            "e" to 14,
            "f" to 15,
            "g" to 16,
            "h" to 17,
            "i" to 18,
            "j" to 19,
            "k" to 20,
            "l" to 21,
            "m" to 22,
            "n" to 23,
            "o" to 24,
            "p" to 25,
            "q" to 26,
            "r" to 27,
            "s" to 28,
            "t" to 29,
            "u" to 30,
            "v" to 31,
            "w" to 32,
            "x" to 33,
            "y" to 34,
            "z" to 35,
        )
        // The checked string leaves out the letter prefix, the check character at index 15 and the
        // hyphen at index 16.
        val preID = id.substring(3, 15)
        val lastID = id.substring(id.length - 3)
        var finalToo = 0
        val validCode = id.substring(15, 16)
        val validCodeValue = map[validCode] ?: return false
        val check = preID + lastID
        // At even positions the value is doubled and its base-36 digits are added: k is 20,
        // doubled to 40, and 40/36 + 40%36 = 1 + 4 = 5. Odd positions add their value as it is.
        check.forEachIndexed { index, s ->
            val value = map[s.toString()] ?: return false
            if (index % 2 == 0) {
                finalToo += value.times(2) / 36 + value.times(2) % 36
            } else {
                finalToo += value
            }
        }
        // The ID passes when the check value brings the sum to a multiple of 36; a sum of 70, for
        // example, needs a check value of 2.
        return (finalToo + validCodeValue) % 36 == 0
    }
}
