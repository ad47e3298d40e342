/*
 * Uploads an avatar image as a multipart POST, handing the reply to the caller's ResponseCallBack.
 * The ixtetoId, actCode and code from cached login data become text parts and are signed together.
 * With no cached login data nothing is sent and the callback is never called.
 */
package com.ixteto.autelsky.userinfo.model

import com.ixteto.drone.sdk.http.Mutlipart
import com.ixteto.drone.sdk.http.OkHttpManager
import com.ixteto.drone.sdk.http.ResponseCallBack
import com.ixteto.personal.util.UserInfoCache
import com.ixteto.utils.SignUtil
import java.io.File

class UserInfoModel : IUserInfoModel.IUploadAvatarModel {


    override fun uploadAvatar(file: File, callback: ResponseCallBack<String>) {
        val loginSuccessBean = UserInfoCache.getInstance().loginInfo
        loginSuccessBean?.let {
            val params = Mutlipart()
            params.setType("multipart/form-data")
            val treeMap = HashMap<String, String>()
            treeMap["ixtetoId"] = it.data.ixtetoId
            treeMap["actCode"] = it.data.actCode
            treeMap["userCode"] = it.data.code

            // The file is sent as image/jpg under its own name and is kept out of treeMap, so
            // SignUtil.paramSign never sees the image.
            params.addPart("userfile", file.name, "image/jpg", file)
            for (key in treeMap.keys) {
                params.addPart(key, treeMap[key]!!)
            }

            // sign
            val sign: String = SignUtil.paramSign(treeMap)
            params.addPart("_sign", sign)
            OkHttpManager.get()
                .post("https://app.vendor.example/personal_center/?a=uploadAvatar", null, params, callback)

        }
    }

}
