/*
 * Backs a user-centre screen by reading the logged-in account from UserInfoCache and asking model
 * objects for profile data, record statistics, avatar uploads and profile edits, then reporting
 * each result to a CenterUserInfoView. Network models answer through ResponseCallBack objects, and
 * those results reach the view through runOnUiThread. Local flight-record sums are computed on
 * Dispatchers.Default in mainScope and delivered through a nested launch on Dispatchers.Main.
 * After a successful edit or upload, the new values are written as JSON into both the cached user
 * info and the cached login info, so later reads from UserInfoCache see them. getFlightRecord,
 * getUserInfo and getUserRecordsInfo do nothing when no login info is cached.
 */
package com.ixteto.autelsky.userinfo.presenter

import com.ixteto.autelsky.userinfo.bean.UserRecordsInfo
import com.ixteto.autelsky.userinfo.model.CenterUserInfoModelImpl
import com.ixteto.autelsky.userinfo.model.IUserInfoModel
import com.ixteto.autelsky.userinfo.model.ModifyUserInfoModel
import com.ixteto.autelsky.userinfo.model.UserInfoModel
import com.ixteto.autelsky.util.gson
import com.ixteto.autelsky.util.toJson
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.http.FormParams
import com.ixteto.drone.sdk.http.ResponseCallBack
import com.ixteto.log.IxtetoLog
import com.ixteto.personal.bean.UserInfoSuccessBean
import com.ixteto.personal.util.UserInfoCache
import com.ixteto.record.flight.db.FlightRecordDatabase
import com.ixteto.utils.SignUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File

/**
 * 用户中心
 */
class UserInfoPresenter(view: CenterUserInfoView) : IBasePresenter<UserInfoPresenter.CenterUserInfoView>(view) {

    /**
     * The upload and modify models are built lazily on first use. centerUserInfoModel is instead
     * created on demand by getUserInfo or getUserRecordsInfo and then reused for later calls.
     */
    private val userInfoModel: IUserInfoModel.IUploadAvatarModel by lazy { UserInfoModel() }
    private val modifyUserInfoModel: IUserInfoModel.IModifyUserInfoModel by lazy { ModifyUserInfoModel() }
    private var centerUserInfoModel: IUserInfoModel.ICenterUserInfoModel? = null
    /**
     * MainScope defaults to the main dispatcher, so each launch below names Dispatchers.Default
     * explicitly to keep the database read off the UI thread.
     */
    private val mainScope = MainScope()


    /**
     * Reads every local flight record of the logged-in ixtetoId and reports the summed flight
     * time, the summed distance and the record count to the view.
     */
    fun getFlightRecord() {

        mainScope.launch(Dispatchers.Default) {
            UserInfoCache.getInstance().loginInfo?.let {
                //查询本地飞行记录时间，总时间，以及总距离
                var totalTime = 0
                var totalDistance = 0f

                val flightRecord = FlightRecordDatabase.getDatabase()
                        .getRecordDao().getFlightRecord(it.data.ixtetoId)
                for (data in flightRecord) {
                    // Sums every local record for this ixtetoId. For example, records with
                    // flightTime 60 and 90 give totalTime 150 and a count of 2.
                    totalTime += data.flightTime
                    totalDistance += data.distance
                }
                // This child coroutine belongs to mainScope and switches to Main, so the view
                // callback runs on the UI thread after the sums are complete.
                launch(Dispatchers.Main) {
                    mView?.onFlightRecord(totalTime, totalDistance, flightRecord.size)
                }

            }
        }
    }

    /**
     * 获取用户的信息
     */
    fun getUserInfo() {
        // The model is created only once, and later calls from here or from getUserRecordsInfo
        // reuse the same instance.
        if (centerUserInfoModel == null) {
            centerUserInfoModel = CenterUserInfoModelImpl()
        }

        UserInfoCache.getInstance().getLoginInfo()?.let {
            centerUserInfoModel?.getUserInfo(it.data.ixtetoId, it.data.code, object : ResponseCallBack<String>() {
                override fun onSuccess(response: String?) {
                    val gson = Gson()
                    // The destructuring takes the first two component functions of
                    // UserInfoSuccessBean by position and names them code and data.
                    val (code, data) = gson.fromJson(response.toString(), UserInfoSuccessBean::class.java)
                    // Only code 1 replaces the cached user info. onUserInfo is still called for
                    // any parsed reply, so the view is notified even when the cache was left as it
                    // was.
                    if (code == 1) {
                        UserInfoCache.getInstance().setUserInfo(gson.toJson(data))
                    }
                    runOnUiThread {
                        mView?.onUserInfo()
                    }
                }

                // A network failure here produces no view callback.
                override fun onFailure(e: Throwable?) {
                }
            })
        }

    }


    /**
     * Fetches record info from the server, then replaces its flight count, flight time and
     * distance with sums taken from the local database before handing it to the view.
     */
    fun getUserRecordsInfo() {

        UserInfoCache.getInstance().getLoginInfo()?.let { loginSuccessBean ->
            if (centerUserInfoModel == null) {
                centerUserInfoModel = CenterUserInfoModelImpl()
            }
            val formParams = FormParams()
            val params = HashMap<String, String>()
            params["ixtetoId"] = loginSuccessBean.data.ixtetoId
            params["actCode"] = loginSuccessBean.data.actCode
            params["userCode"] = loginSuccessBean.data.code
            // The signature is computed over the three plain parameters before any of them are
            // added to the form, so "_sign" itself is not part of what is signed. The same map
            // then supplies the remaining form fields.
            formParams.addForm("_sign", SignUtil.paramSign(params))
            for ((key, value) in params) formParams.addForm(key, value)
            centerUserInfoModel?.getUserRecordsInfo(formParams, object : ResponseCallBack<String>() {
                override fun onSuccess(response: String?) {
                    // A null or empty body is treated as a failure and is not parsed.
                    if (response.isNullOrEmpty()) {
                        runOnUiThread {
                            mView?.onFailure()
                        }
                        return
                    }
                    val jsonObject = JSONObject(response)
                    // A missing code defaults to 0 and counts as a failure. For example,
                    // {"code":2} leads to onFailure.
                    if (jsonObject.optInt("code", 0) == 1) {
                        val data = jsonObject.optJSONObject("data")
                        data?.let {
                            val recordsInfoStr = it.optString("UserRecordsInfo")
                            // A missing data object or an empty UserRecordsInfo string ends
                            // handling with no view callback at all.
                            if (recordsInfoStr.isNotEmpty()) {
                                // UserRecordsInfo arrives as a JSON string nested inside data, so
                                // it needs a second Gson parse.
                                val userRecordsInfo = Gson().fromJson(recordsInfoStr,UserRecordsInfo::class.java)

                                mainScope.launch(Dispatchers.Default) {

                                    var totalTime = 0
                                    var totalDistance = 0f

                                    val flightRecord = FlightRecordDatabase.getDatabase()
                                            .getRecordDao().getFlightRecord(loginSuccessBean.data.ixtetoId)

                                    for (data in flightRecord) {
                                        totalTime += data.flightTime
                                        totalDistance += data.distance
                                    }
                                    // These local values overwrite whatever the server sent for
                                    // the same fields.
                                    userRecordsInfo.totalFlights = flightRecord.size
                                    userRecordsInfo.totalFlyTimeDuration = totalTime
                                    // toInt truncates toward zero, so a summed distance of 1234.9
                                    // is stored as 1234.
                                    userRecordsInfo.totalFlyDistance = totalDistance.toInt()
                                    launch(Dispatchers.Main) {
                                        mView?.onUserRecordsInfo(userRecordsInfo)
                                    }
                                }
                            }
                        }


                    } else {
                        runOnUiThread {
                            mView?.onFailure()
                        }
                    }
                }

                override fun onFailure(e: Throwable?) {
                    runOnUiThread {
                        mView?.onFailure()
                    }
                }
            })
        }
    }

    /**
     * 上传头像
     */
    fun uploadAvatar(file: File) {
        // onLoading is shown before the request starts. The outcomes handled below report through
        // onUploadAvatar or onFailure.
        mView?.onLoading()
        userInfoModel.uploadAvatar(file, object : ResponseCallBack<String>() {
            override fun onSuccess(response: String?) {
                IxtetoLog.i(TAG, "upload avatar : $response")
                if (response != null) {
                    // The anonymous TypeToken subclass keeps the generic arguments at runtime,
                    // which lets Gson build HttpResult<UploadAvatar> rather than a raw map.
                    val httpResult = gson.fromJson<HttpResult<UploadAvatar>>(response,
                            object : TypeToken<HttpResult<UploadAvatar>>() {}.type)
                    // Success needs both code 1 and a data status of "ok". Any other combination
                    // reports onFailure.
                    if (httpResult.code == 1 && httpResult.data.status == "ok") {
                        //更新本地信息
                        UserInfoCache.getInstance()
                                .getUserInfo()?.let {
                            it.avatarUrl = httpResult.data.avatarUrl
                            UserInfoCache.getInstance().setUserInfo(it.toJson())
                        }
                        // The onUploadAvatar callback sits inside this block, so the view hears of
                        // success only when login info is cached.
                        UserInfoCache.getInstance().getLoginInfo()?.let {
                            it.data.avatarUrl = httpResult.data.avatarUrl
                            UserInfoCache.getInstance().setLoginInfo(it.toJson())
                            runOnUiThread {
                                mView?.onUploadAvatar()
                            }

                        }
                    } else {
                        runOnUiThread {
                            mView?.onFailure()
                        }
                    }
                }
            }

            override fun onFailure(e: Throwable?) {
                // The log message falls back to localizedMessage, and a null throwable prints as
                // "null".
                IxtetoLog.w(TAG, "upload avatar error ${e?.message
                        ?: e?.localizedMessage}")
                runOnUiThread {
                    mView?.onFailure()
                }
            }
        })
    }


    /**
     * 修改用户信息
     */
    fun modifyUserInfo(nickName: String? = null, sex: Int? = null, country: String? = null) {
        mView?.onLoading()
        modifyUserInfoModel.modifyUserInfo(nickName, sex, country, object : ResponseCallBack<String>() {
            override fun onSuccess(response: String?) {
                // All handling, including the Gson parse, runs inside runOnUiThread. The
                // surrounding try/catch turns a malformed body into onFailure instead of an
                // uncaught exception.
                runOnUiThread {
                    try {
                        if (response.isNullOrEmpty()) {
                            IxtetoLog.w("TAG_USERINFO", "modify user info error : response is null!!")
                            mView?.onFailure()
                        } else {
                            val result = gson.fromJson<HttpResult<String>>(response,
                                    object : TypeToken<HttpResult<String>>() {}.type)
                            IxtetoLog.d("userinfo", "update result : $response")
                            // The server must return the literal string "success" as data. A code
                            // of 1 with any other data still counts as a failure.
                            if (result.code == 1 && result.data == "success") {
                                UserInfoCache.getInstance().getUserInfo()?.let {
                                    // 如果返回成功了，如果不为空就对数据进行处理
                                    if (nickName != null)
                                        it.firstName = nickName
                                    if (sex != null)
                                        it.sex = sex
                                    if (country != null)
                                        it.country = country
                                    UserInfoCache.getInstance().setUserInfo(it.toJson())
                                }
                                UserInfoCache.getInstance().getLoginInfo()?.let {
                                    if (nickName != null)
                                        it.data.firstName = nickName
                                    if (sex != null)
                                        it.data.sex = sex
                                    if (country != null)
                                        it.data.country = country
                                    UserInfoCache.getInstance().setLoginInfo(it.toJson())
                                }
                                // onDismiss follows onModifyUserInfo only on success. Every
                                // failure path inside this callback calls onFailure alone.
                                mView?.onModifyUserInfo()
                                mView?.onDismiss()
                            } else {
                                IxtetoLog.w("TAG_USERINFO", "modify user info error : $response")
                                mView?.onFailure()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        IxtetoLog.w("TAG_USERINFO",
                                "modify user info error : ${e.message ?: e.localizedMessage}")
                        mView?.onFailure()
                    }
                }
            }

            override fun onFailure(e: Throwable?) {
                IxtetoLog.w("TAG_USERINFO",
                        "modify user info error : ${e?.message
                                ?: e?.localizedMessage}")
                runOnUiThread {
                    mView?.onFailure()
                }
            }
        })
    }

    /**
     * Each default body returns null, so an implementer overrides only the callbacks it needs.
     * onFailure has no default and must be implemented.
     */
    interface CenterUserInfoView : IView {

        fun onUserInfo(): Unit? = null
        /**
         * 修改用户信息回调
         */
        fun onModifyUserInfo(): Unit? = null

        /**
         * 上传头像回调
         */
        fun onUploadAvatar(): Unit? = null

        /**
         * 飞行记录
         */
        fun onFlightRecord(totalTime: Int, totalDistance: Float, totalCount: Int): Unit? = null

        fun onUserRecordsInfo(data: UserRecordsInfo): Unit? = null

        fun onLoading(): Unit? = null

        /**
         * Called from the error paths of getUserRecordsInfo, uploadAvatar and modifyUserInfo.
         */
        fun onFailure()

        fun onDismiss(): Unit? = null
    }

}
