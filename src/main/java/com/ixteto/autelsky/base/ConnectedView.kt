/*
 * Callback for views told when the drone connection changes.
 */
package com.ixteto.autelsky.base

interface ConnectedView{

    fun onConnectedChanged(connected:Boolean)
}
