/*
 * Views implement this to accept broadcast registrations and to be handed their presenter.
 */
package com.ixteto.component.mvp

import android.content.BroadcastReceiver

interface IView {
    fun registerBroadCast(action: String, receiver: BroadcastReceiver)
    fun registerPresenter(presenter: IBasePresenter<*>)
}
