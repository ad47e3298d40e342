/*
 * Tracking API covering a user id and properties, screen views, and named events whose parameter
 * key is fixed by trackClick through trackScreen.
 */
package com.ixteto.atracker

import android.app.Activity

interface ITracker {

    /**
     * eg: user_id=AAAAA
     */
    fun setUserId(userId: String)

    /**
     * eg: aircraft_sn=BBBBB
     */
    fun updateProperty(name:String, value:String?)

    /**
     * eg: screen_name=Login, screen_class=LoginActivity
     */
    fun trackPage(act: Activity?)

    /**
     * eg: sky_click=closebutton
     */
    fun trackClick(act: Activity?, event: String, v: String)

    /**
     * eg: sky_input=username
     */
    fun trackInput(act: Activity?,event: String, v: String)

    /**
     * eg: sky_notice=ok
     */
    fun trackNotice(act: Activity?, event: String, v: String)

    /**
     *  eg: sky_status=none
     */
    fun trackStatus(act: Activity?, event: String, v: String)

    /**
     *  eg: sky_screen=Login
     */
    fun trackScreen(act: Activity?, event: String, v: String)

    /**
     * Sends event with a single parameter, k mapped to v.
     */
    fun trackEvent(act: Activity?, event: String, k: String, v: String)

    /**
     * FirebaseTracker reads args as alternating keys and values and throws on an odd count.
     */
    fun trackEvent(act: Activity?, event: String, vararg args: String)
}
