/*
 * Groups three model contracts under one outer interface. Each method takes a
 * ResponseCallBack<String>, so results arrive as raw strings and not as return values.
 */
package com.ixteto.autelsky.userinfo.model

import com.ixteto.drone.sdk.http.FormParams
import com.ixteto.drone.sdk.http.ResponseCallBack

import java.io.File

interface IUserInfoModel {
    interface IModifyUserInfoModel {
        fun modifyUserInfo(nickName: String?, sex: Int?, country: String?, callback: ResponseCallBack<String>)
    }

    interface ICenterUserInfoModel {
        fun getUserRecordsInfo(body: FormParams, callback: ResponseCallBack<String>)
        fun getUserInfo(ixtetoId: String, usercode: String, callback: ResponseCallBack<String>)
    }

    interface IUploadAvatarModel {
        fun uploadAvatar(file: File, callback: ResponseCallBack<String>)
    }
}

/**
 * A top-level constant is public by default, so any file can use it by name.
 */
const val TAG_USERINFO = "TAG_USERINFO"
