/*
 * Sends personal-center requests through the shared OkHttpManager instance: one posts a form the
 * caller built, the other builds a signed form from two ids. Both hand the raw string response to
 * the given ResponseCallBack.
 */
package com.ixteto.autelsky.userinfo.model

import com.ixteto.drone.sdk.http.FormParams
import com.ixteto.drone.sdk.http.OkHttpManager
import com.ixteto.drone.sdk.http.ResponseCallBack
import com.ixteto.utils.SignUtil

import java.util.HashMap

class CenterUserInfoModelImpl : IUserInfoModel.ICenterUserInfoModel {

    override fun getUserRecordsInfo(body: FormParams, callback: ResponseCallBack<String>) {
        // The form goes out exactly as the caller built it; nothing is signed or added here.
        OkHttpManager.get().post("https://app.droneservice.example/personal_center/?a=fetchUserRecordsInfo", null, body, callback)
    }


    override fun getUserInfo(ixtetoId: String, usercode: String, callback: ResponseCallBack<String>) {
        try {
        val map = HashMap<String, String>()
        map.put("ixtetoId", ixtetoId)
        map.put("usercode", usercode)
        val params = FormParams()
        // The signature covers only ixtetoId and usercode, because it is computed before "_sign" is
        // added to the form.
        val sign = SignUtil.paramSign(map)
        params.addForm("_sign", sign)
            // HashMap has no fixed iteration order, so the two ids follow _sign in no set order.
            for ((key, value) in map) {
                params.addForm(key, value)
            }
        OkHttpManager.get().post("https://app.droneservice.example/personal_center/?a=fetchLoginInfo", null, params, callback)
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
