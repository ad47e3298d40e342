/*
 * Compile-time constants, a base host plus relative endpoint paths, so they can be used inside
 * Retrofit annotations such as NfzNetWorkApi's GET paths.
 */
package com.ixteto.drone.sdk.http

class IxtetoSkyUrl {

    companion object {
        const val BASE_URL = "https://app.example"
        const val nfaEnableCountry = "/personal_center/index.php/Utils/fetchNfzEnabledCountrys"
        const val countyNoFlyArea = "/personal_center/index.php/Utils/fetchNfzData"
        const val tmpNoFlyArea = "/personal_center/index.php/Utils/fetchTempNfzData"
    }
}
