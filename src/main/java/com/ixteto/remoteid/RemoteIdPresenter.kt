/*
 * Sends the drone ID or the operator ID to the connected drone's remoteIdManager and reports the
 * outcome to a RemoteIdView. Each call does nothing unless DroneProxy reports a connection. The
 * SDK answers asynchronously, and each result is passed through runOnUiThread before it reaches
 * the view. A true result maps to the matching success hook, while false or an SDK error maps to
 * onFail. mView is read with a safe call, so a result that arrives with no view attached is
 * dropped.
 */
package com.ixteto.remoteid

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.flight.common.RemoteIdMarketRegion
import com.ixteto.drone.sdk.expose.module.flight.common.RemoteIdUAVId
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog

class RemoteIdPresenter(view: RemoteIdView) : IBasePresenter<RemoteIdPresenter.RemoteIdView>(view) {

    /***
     * 设置无人机id
     */
    fun setDroneId(id: String) {
        if (DroneProxy.get().isConnect()) {
            // Region and UAV id type follow the same Utils checks, with ER tested first; for
            // example, a Japanese system locale gives JP for both, and an unlisted country falls
            // back to CHINA.
            val marketRegion = when {
                Utils.isInER() -> RemoteIdMarketRegion.EU
                Utils.isInUS() -> RemoteIdMarketRegion.US
                Utils.isInJapan() -> RemoteIdMarketRegion.JP
                else -> RemoteIdMarketRegion.CHINA
            }
            val uavId = when {
                Utils.isInER() -> RemoteIdUAVId.EU
                Utils.isInUS() -> RemoteIdUAVId.US
                Utils.isInJapan() -> RemoteIdUAVId.JP
                else -> RemoteIdUAVId.CHINA
            }
            IxtetoLog.d(TAG, "setup drone id : $marketRegion uavid : $uavId  id :$id")
            DroneProxy.get().getDrone()?.remoteIdManager?.setupUAVId(marketRegion, uavId, id, object : CallbackWithOneParam<Boolean> {
                override fun onSuccess(data: Boolean) {
                    IxtetoLog.d(TAG, "setup drone id success : $data")
                    runOnUiThread {
                        // A callback can succeed and still carry false, and that case is reported
                        // as a failure.
                        if (data) {
                            mView?.onSetupDroneId()
                        } else {
                            mView?.onFail()
                        }
                    }
                }

                override fun onFailure(error: IxtetoError?) {
                    IxtetoLog.w(TAG, "setup drone id error : $error")
                    runOnUiThread { mView?.onFail() }
                }

            })
        }
    }

    fun setOpertatorId(id: String) {
        if (DroneProxy.get().isConnect()) {
            IxtetoLog.d(TAG, "setup fly id : $id")
            DroneProxy.get().getDrone()?.remoteIdManager?.setupOpertatorId(1, id, object : CallbackWithOneParam<Boolean> {
                override fun onSuccess(data: Boolean) {
                    IxtetoLog.d(TAG, "setup fly id success : $data")
                    runOnUiThread {
                        if (data) {
                            mView?.onSetupFlyId()
                        } else {
                            mView?.onFail()
                        }
                    }
                }

                override fun onFailure(error: IxtetoError?) {
                    IxtetoLog.w(TAG, "setup fly id error :$error")
                    runOnUiThread { mView?.onFail() }

                }

            })
        }
    }

    /**
     * The activity chains these hooks so that the operator write starts only after the drone write
     * succeeds.
     */
    interface RemoteIdView : IView {
        fun onSetupDroneId()
        fun onSetupFlyId()
        fun onFail()
    }
}
