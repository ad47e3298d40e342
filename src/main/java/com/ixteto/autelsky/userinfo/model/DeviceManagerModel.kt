/*
 * Every method returns nothing and forwards its arguments and callback unchanged, so results reach
 * the caller only through the callback. Only the firmware query checks drone state first.
 */
package com.ixteto.autelsky.userinfo.model

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.community.IxtetoCommunityManager
import com.ixteto.community.IxtetoCommunityRequest
import com.ixteto.component.mvp.IModel
import com.ixteto.drone.sdk.expose.module.dsp.data.ComponentInfo
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError

/**
 * Thin delegate: drone calls go through DroneProxy, and account and product calls go through
 * IxtetoCommunityManager.
 */
class DeviceManagerModel : IModel {
    // 固件升级信息
    fun getDeviceFirmwareInfo(callback: CallbackWithOneParam<ComponentInfo>) {
        // When connected, the safe-call chain skips the request if the drone, its dspController or
        // its upgradeManager is null.
        if (DroneProxy.get().isConnect()) {
            DroneProxy.get().getDrone()?.dspController?.upgradeManager?.getDeviceFirmwareInfo(callback)
        } else {
            // When disconnected, this fails at once with COMMON_DISCONNECTED and never touches the
            // drone.
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    // 查询用户绑定的产品列表
    fun getPersonalRegProducts(usercode:String?, callback: IxtetoCommunityRequest.IIxtetoQueryPersonalRegProductsListener?) {
        // usercode and callback may be null; they are passed on as they are, and
        // IxtetoCommunityManager decides what null means.
        IxtetoCommunityManager.instance().getPersonalRegProducts(usercode, callback)
    }


    // 查询产品在线绑定状态
    fun queryProductBindStatusByProductSn(productSn: String?, callback: IxtetoCommunityRequest.IIxtetoCommunityQuerySNStatusListener?) {
        IxtetoCommunityManager.instance().queryProductBindStatusByProductSn(productSn, callback)
    }

    // queries the bind status of the product SN
    fun requestRegProduct(productSn: String?, callback: IxtetoCommunityRequest.IIxtetoCommunityQuerySNStatusListener?) {
        // Makes the same call with the same arguments as queryProductBindStatusByProductSn, so the
        // two methods behave alike.
        IxtetoCommunityManager.instance().queryProductBindStatusByProductSn(productSn, callback)
    }

    fun doRequestRegisterProduct(customerCode: String ,aircraftSerialNumber: String ,  callback: IxtetoCommunityRequest.IIxtetoCommunityRegProductListener?) {
        IxtetoCommunityManager.instance().doRequestRegisterProduct(customerCode,aircraftSerialNumber,callback)
    }

    fun doLogin(email:String , pwd:String , callback: IxtetoCommunityRequest.IIxtetoCommunityLoginListener) {
        // Email and password are handed over unchanged; this class keeps no login state.
        IxtetoCommunityManager.instance().doLogin(email ,pwd,callback)
    }
    fun doUpdateCustomerDeviceName(
        userCode: String,
        proCode: String,
        alias: String,
        callback: IxtetoCommunityRequest.IIxtetoCommunityListener
    ) {
        IxtetoCommunityManager.instance().doUpdateCustomerDeviceName(userCode,proCode,alias,callback)
    }

}
