/*
 * Presenter that forwards device-account requests (listing a user's registered products, checking
 * a serial number's bind status, registering a product, logging in and renaming a device) to
 * DeviceManagerModel and reports each outcome to the view. Every public method builds a one-off
 * anonymous listener. Its onSuccess and onFailure post to the UI thread with runOnUiThread, then
 * call mView with a safe call, so the result is dropped if no view is attached. onStart only logs.
 * Apart from the model, the presenter holds no state, so calls can be made in any order and may
 * overlap.
 */
package com.ixteto.autelsky.userinfo.presenter

import com.ixteto.autelsky.userinfo.model.DeviceManagerModel
import com.ixteto.community.IxtetoCommunityInfo
import com.ixteto.community.IxtetoCommunityRequest
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.activate.data.IxtetoErrorReson
import com.ixteto.drone.sdk.expose.activate.data.IxtetoRegProductInfo
import com.ixteto.log.IxtetoLog

class DeviceManagerPresenter(view: IDeviceManagerView) : IBasePresenter<DeviceManagerPresenter.IDeviceManagerView>(view) {

    /**
     * Each presenter owns its own model instance; every request goes through it.
     */
    private val model = DeviceManagerModel()

    /**
     * Most requests have a separate success and failure callback here. Listing products fails
     * through the generic onFailure, while login and rename report both outcomes through one
     * Boolean callback.
     */
    interface IDeviceManagerView : IView {
        fun onFailure()
        fun onGetPersonalRegProducts(totalCount: Int, products: List<IxtetoRegProductInfo>?)
        fun onQueryProductBindStatusByProductSn(status: Int, ixtetoId: String?)
        fun onQueryProductBindStatusByProductSnFailed()
        fun onRequestRegisterProduct(userName: String?)
        fun onRequestRegisterProductFailed()
        fun onLogin(isSuccess: Boolean)
        fun onUpdateCustomerDeviceName(isSuccess: Boolean, alias:String)
    }

    fun getPersonalRegProducts(usercode: String) {
        model.getPersonalRegProducts(usercode, object : IxtetoCommunityRequest.IIxtetoQueryPersonalRegProductsListener{
            override fun onFailure() {
                runOnUiThread {
                    mView?.onFailure()
                }
            }

            // totalCount is passed on as received and is not computed from products.size; products
            // may be null, and the mutable list is handed over as a read-only List.
            override fun onSuccess(totalCount: Int, products: MutableList<IxtetoRegProductInfo>?) {
                runOnUiThread {
                    mView?.onGetPersonalRegProducts(totalCount, products)
                }
            }

            override fun onStart() {
                IxtetoLog.d(TAG, "getPersonalRegProducts onStart")
            }

        })

    }


    fun queryProductBindStatusByProductSn(productSn: String) {
        model.queryProductBindStatusByProductSn(productSn, object : IxtetoCommunityRequest.IIxtetoCommunityQuerySNStatusListener{
            // The error reason is logged away and not forwarded, so the view only learns that the
            // query failed.
            override fun onFailure(ixtetoErrorReson: IxtetoErrorReson?) {
                IxtetoLog.d(TAG, "queryProductBindStatusByProductSn onFailure")
                runOnUiThread {
                    mView?.onQueryProductBindStatusByProductSnFailed()
                }
            }

            // status and ixtetoId are relayed unchanged; no interpretation of status happens in
            // the presenter.
            override fun onSuccess(status: Int, ixtetoId: String?) {
                runOnUiThread {
                    mView?.onQueryProductBindStatusByProductSn(status, ixtetoId)
                }
            }

        })
    }

    fun doRequestRegisterProduct(customerCode: String, aircraftSerialNumber: String) {
        model.doRequestRegisterProduct(customerCode, aircraftSerialNumber, object : IxtetoCommunityRequest.IIxtetoCommunityRegProductListener{
            // errMsg is not forwarded; the view gets a bare failure callback.
            override fun onFailure(errMsg: String?) {
                IxtetoLog.d(TAG, "doRequestRegisterProduct onStart")
                runOnUiThread {
                    mView?.onRequestRegisterProductFailed()
                }
            }

            override fun onSuccess(snUserName: String?) {
                runOnUiThread {
                    mView?.onRequestRegisterProduct(snUserName)
                }
            }

            override fun onStart() {
                IxtetoLog.d(TAG, "doRequestRegisterProduct onStart")
            }
        })
    }

    fun doLogin(email: String, pwd: String) {
        model.doLogin(email, pwd, object : IxtetoCommunityRequest.IIxtetoCommunityLoginListener{
            override fun onFailure(ixtetoErrorReson: IxtetoErrorReson?) {
                runOnUiThread {
                    mView?.onLogin(false)
                }
            }

            // A success callback carrying a null info is reported as a failed login, so
            // onLogin(true) requires a non-null IxtetoCommunityInfo.
            override fun onSuccess(info: IxtetoCommunityInfo?) {
                runOnUiThread {
                    mView?.onLogin(info != null)
                }
            }

            override fun onStart() {
                IxtetoLog.d(TAG, "doLogin onStart")
            }
        })
    }

    fun doUpdateCustomerDeviceName(userCode: String, proCode: String, alias: String) {
        model.doUpdateCustomerDeviceName(userCode, proCode, alias,  object : IxtetoCommunityRequest.IIxtetoCommunityListener{
            override fun onSuccess() {
                runOnUiThread {
                    // The alias echoed back is the one this presenter sent, not a value returned
                    // by the service.
                    mView?.onUpdateCustomerDeviceName(true, alias)
                }
            }

            override fun onFailure(ixtetoErrorReson: IxtetoErrorReson?) {
                runOnUiThread {
                    // On failure the alias is replaced with an empty string, so the view must
                    // check isSuccess before using alias.
                    mView?.onUpdateCustomerDeviceName(false, "")
                }
            }

            override fun onStart() {
                IxtetoLog.d(TAG, "doUpdateCustomerDeviceName onStart")
            }

        })
    }

}
