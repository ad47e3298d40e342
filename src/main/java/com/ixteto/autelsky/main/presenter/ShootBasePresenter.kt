/*
 * Gives shooting screens two flight-state checks against the current drone; the view interface
 * adds nothing beyond IView.
 */
package com.ixteto.autelsky.main.presenter

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey

/**
 * Description:拍摄相关通用类
 */
class ShootBasePresenter(shootBaseView: ShootBaseView): IBasePresenter<ShootBasePresenter.ShootBaseView>(shootBaseView){


    interface ShootBaseView : IView{

    }

    fun isGpsValid():Boolean{
        // When the stored GPS switch is off, the check always passes. The switch defaults to on,
        // and then a missing drone or heartbeat counts as invalid GPS.
        if (!IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_GPS_SWITCH, true)){
            return true
        }
        return DroneProxy.get().drone?.flightController?.state?.heartBeatInfo?.isGpsValid?:false
    }

    fun isReturning() : Boolean {
        return FlyMode.isReturnLand(DroneProxy.get().drone?.flightController?.state?.flyMode ?: FlyMode.UNKNOWN)
    }
}
