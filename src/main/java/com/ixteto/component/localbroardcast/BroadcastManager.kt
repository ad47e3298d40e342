/*
 * Sends and receives app-internal broadcasts through LocalBroadcastManager, matching senders to
 * receivers by action string alone. A lambda can fill a fresh Bundle that travels as the intent's
 * extras. A receiver keeps getting matching intents until it is unregistered with the same
 * instance.
 */
package com.ixteto.component.localbroardcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

object BroadcastManager {
    const val DATA = "data"

    fun sendBroadcast(context: Context, action: String) {
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent(action))
    }

    /**
     * Exceptions thrown while the lambda fills the bundle or during sending are printed and
     * swallowed, so a failing lambda sends nothing.
     */
    fun sendBroadcast(context: Context, action: String, value: ((bundle: Bundle) -> Unit)) {
        try {
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent(action).apply {
                    putExtras(Bundle().apply {
                        value.invoke(this)
                    })
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun registerBroadcast(context: Context, action: String, localReceiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context)
            .apply {
                // The filter holds only this one action, so each action needs its own
                // registration.
                registerReceiver(localReceiver, IntentFilter().apply {
                    addAction(action)
                })
            }
    }

    fun unregisterReceiver(context: Context, localReceiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).apply {
            unregisterReceiver(localReceiver)
        }
    }

}
