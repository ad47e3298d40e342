/*
 * Runs the same pairing flow as BtnPairPresenter over its own BtnPairModel, but declares its own
 * nested BtnPairView, so a view written for one presenter does not satisfy the other. Match-status
 * reports and failed bind codes are moved to the UI thread. They are handed to the view only while
 * mView is non-null.
 */
package com.ixteto.autelsky.pair.presenter

import com.ixteto.autelsky.pair.model.BtnPairModel
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.dsp.data.AirRemoteBindingInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.MatchFreqStatusReport
import com.ixteto.drone.sdk.expose.module.dsp.listener.MatchStatusReportListener
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError

class ConnectRemoterManualPresenter(view: BtnPairView) : IBasePresenter<ConnectRemoterManualPresenter.BtnPairView>(view) {

    interface BtnPairView : IView {
        fun onMatchStatusChange(matchStatus: MatchFreqStatusReport)
        fun onFailure(error: IxtetoError)
    }

    private val model: BtnPairModel = BtnPairModel()

    /**
     * This is one stored instance, so register and unregister hand the model the same listener
     * object.
     */
    val listener: MatchStatusReportListener = object : MatchStatusReportListener() {
        override fun onMatchStatusChange(matchStatus: MatchFreqStatusReport) {
            super.onMatchStatusChange(matchStatus)
            runOnUiThread {
                mView?.onMatchStatusChange(matchStatus)
            }
        }
    }

    fun registerMatchStatusReportListener() {
        model.registerMatchStatusReportListener(listener)
    }

    fun unRegisterMatchStatusReportListener() {
        model.unRegisterMatchStatusReportListener(listener)
    }

    fun bingAircraftToRemote(airRemoteBindingInfo: AirRemoteBindingInfo) {
        model.bingAircraftToRemote(airRemoteBindingInfo, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                runOnUiThread {
                    // NORMAL is dropped, so the view only hears about failures, including
                    // COMMON_DISCONNECTED when the model finds no connection.
                    if (code != IxtetoError.NORMAL) {
                        mView?.onFailure(code)
                    }
                }
            }
        })
    }

}
