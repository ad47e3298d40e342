/*
 * Sends the user's nickname, sex and country as a signed form POST, with the reply going to the
 * caller's ResponseCallBack. Any null argument is filled from the cached user info, then from the
 * cached login data, then from a fixed default. Nothing is sent without cached login data, so the
 * callback is never invoked then.
 */
package com.ixteto.autelsky.userinfo.model

import com.ixteto.drone.sdk.http.FormParams
import com.ixteto.drone.sdk.http.OkHttpManager
import com.ixteto.drone.sdk.http.ResponseCallBack
import com.ixteto.log.IxtetoLog
import com.ixteto.personal.util.UserInfoCache
import com.ixteto.utils.SignUtil

class ModifyUserInfoModel :IUserInfoModel.IModifyUserInfoModel{

    override fun modifyUserInfo(nickName : String?, sex : Int?, country : String?, callback: ResponseCallBack<String>) {
        var mNickName = nickName
        var mCountry = country
        var mSex: Any? = sex

        val userInfoBean = UserInfoCache.getInstance().userInfo
        val mLoginSuccessBean = UserInfoCache.getInstance().loginInfo

        // Without login data there is no actCode or code to send, so only this warning is logged
        // and the request is skipped.
        if (mLoginSuccessBean == null){
            IxtetoLog.w("TAG_USERINFO"," modify user info error , user info is null!!!")
        }
        mLoginSuccessBean?.let { loginSuccessBean ->
            // Missing values fall back to the cached user info, then to the login data
            if (null == mNickName){
                mNickName = userInfoBean?.firstName
                if (null == mNickName){
                    mNickName = loginSuccessBean.data?.firstName
                    if (null == mNickName){
                        mNickName = ""
                    }
                }
            }
            // For example, sex null with cached user info sex 1 sends "1". With neither source
            // set, sex is sent as an empty string, while a missing country below is sent as the
            // text "null".
            if (null == sex){
                mSex = userInfoBean?.sex
                if (null == mSex){
                    mSex = loginSuccessBean.data?.sex
                    if (null == mSex){
                    mSex = ""
                }
            }
        }
            if (null == mCountry){
                mCountry = userInfoBean?.country
                if (null == mCountry){
                    mCountry = loginSuccessBean.data?.country
                    if (null == mCountry){
                        mCountry = "null"
                    }
                }
            }

            val params = FormParams()
            // Every form field except _sign comes from this map, so the keys the server receives
            // match the keys passed to SignUtil.paramSign.
            val treeMap = HashMap<String, String>()
            val actCode = loginSuccessBean.data.actCode
            treeMap["actCode"] = actCode
            val code = loginSuccessBean.data.code
            treeMap["code"] = code
            treeMap["sex"] = mSex.toString()
            treeMap["firstName"] = mNickName!!
            treeMap["city"] = "null"
            treeMap["province"] = "null"
            treeMap["country"] = mCountry!!

            for (key in treeMap.keys) {
                params.addForm(key, treeMap[key])
            }

            IxtetoLog.d("userinfo", "update userinfo  : $treeMap")

            val sign = SignUtil.paramSign(treeMap)
            params.addForm("_sign", sign)
            OkHttpManager.get()
                .post("https://app.vendor.example/personal_center/?a=updateCustomer", null, params, callback)
        }
    }
}
