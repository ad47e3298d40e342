/*
 * Requests the fly zones authorised for an aircraft at a position and hands the decrypted reply to
 * a listener. A parameter map of aircraftsn, lat, lon and the current token is signed into a URL,
 * which feeds both the community URL and the request body, then posted through OkHttpManager with
 * refresh-token headers. The reply is AES-decrypted and its code field read. Empty replies, JSON
 * errors and transport errors all end in listener.onFailure.
 */
package com.ixteto.drone.sdk.expose.no_fly_area.http_request

import android.util.Pair
import com.ixteto.drone.sdk.expose.activate.CommunityFactory
import com.ixteto.drone.sdk.expose.activate.SignModel
import com.ixteto.drone.sdk.expose.activate.TokenManager
import com.ixteto.drone.sdk.http.OkHttpManager
import com.ixteto.drone.sdk.http.ResponseCallBack
import com.ixteto.drone.sdk.http.http_interface.IIxtetoApiListener
import com.ixteto.drone.sdk.http.util.AESUtils
import com.ixteto.drone.sdk.log.IxtetoLog
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

object HttpRequest {
    const val TAG = "HttpRequest"

    fun doFetchAuthFlyZones(lat: Double, lon: Double, aircraftsn: String, listener: IIxtetoApiListener<Pair<Int, String>>) {
        val maps: MutableMap<String, Any> = HashMap()
        maps["aircraftsn"] = aircraftsn
        maps["lat"] = lat
        maps["lon"] = lon
        // The token is read when the call is made, so each request carries whatever TokenManager
        // holds at that moment.
        val token = TokenManager.getInstance().token
        maps["token"] = token

        val url = SignModel.formatUrl("/personal_center/index.php/Utils/fetchAuthFlyZones?", maps)
        val communityUrl = CommunityFactory.buildIxtetoCommunityUrl(url)
        val headers =  OkHttpManager.get().refreshTokenHeaders
        val commuityBody = CommunityFactory.buildIxtetoCommunityBody(url)
        // url, headers and body carry the token, so they are not logged
        IxtetoLog.d(TAG, "doFetchAuthFlyZones request sent")
        OkHttpManager.get()
                .post(communityUrl,
                        headers,
                        OkHttpManager.CONTENT_TYPE,
                        commuityBody,
                        object : ResponseCallBack<String>() {
                            override fun onSuccess(result: String) {
                                if (result.isNotEmpty()) {
                                    try {
                                        val decrypt = AESUtils.decrypt2(result,"YOUR_NFZ_AES_KEY")
                                        // optInt yields 0 when code is missing or not a number, so
                                        // callers get 0 rather than an exception in that case.
                                        val retNum = JSONObject(decrypt).optInt("code")
                                        // first is the service code, second the whole decrypted
                                        // JSON text for the caller to parse.
                                        listener.onSuccess(Pair(retNum,decrypt))
                                    } catch (e: JSONException) {
                                        listener.onFailure(e)
                                    }
                                } else {
                                    // An empty reply is reported as a JSONException, so the
                                    // listener sees the same error type as for unparsable data.
                                    listener.onFailure(JSONException("Empty response"))
                                }
                            }

                            override fun onFailure(e: Throwable) {
                                IxtetoLog.e(TAG, "doFetchAuthFlyZones error: $e")
                                listener.onFailure(e)
                            }
                        })
    }

}
