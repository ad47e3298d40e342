/*
 * Marks and unmarks a flight record as a favourite for the logged-in user by posting a signed
 * form. Each function builds four fields from the login data and the record id, signs that map,
 * and sends the form with the signature added. HTTP or I/O failures surface as the declared
 * exceptions.
 */
package com.ixteto.autelsky.util

import com.ixteto.drone.sdk.http.FormParams
import com.ixteto.drone.sdk.http.HttpResponseException
import com.ixteto.drone.sdk.http.OkHttpManager
import com.ixteto.personal.bean.LoginSuccessBean
import com.ixteto.utils.SignUtil
import java.io.IOException

@Throws(HttpResponseException::class, IOException::class)
fun collectFlightRecord(loginBean: LoginSuccessBean, id: String) {
    val formParams = FormParams()
    val paramsMap = HashMap<String, String>()
    paramsMap["ixtetoId"] = loginBean.data.ixtetoId
    paramsMap["actCode"] = loginBean.data.actCode
    paramsMap["userCode"] = loginBean.data.code
    paramsMap["flyrecordIds"] = id
    // The order of the form fields follows HashMap iteration, which is unspecified.
    for (entry in paramsMap) {
        formParams.addForm(entry.key, entry.value)
    }
    // _sign is added only to the form and after the loop, so the signature is computed over just
    // the four fields in the map.
    formParams.addForm("_sign", SignUtil.paramSign(paramsMap))
    OkHttpManager.get().postNotCallback(
        "https://app.droneservice.example/personal_center/?a=markFlyidFavorite",
        null,
        formParams
    )

}

@Throws(HttpResponseException::class, IOException::class)
fun cancelCollectFlightRecord(loginBean: LoginSuccessBean, id: String) {

    val formParams = FormParams()
    val paramsMap = HashMap<String, String>()
    paramsMap["ixtetoId"] = loginBean.data.ixtetoId
    paramsMap["actCode"] = loginBean.data.actCode
    paramsMap["userCode"] = loginBean.data.code
    paramsMap["flyrecordIds"] = id
    for (entry in paramsMap) {
        formParams.addForm(entry.key, entry.value)
    }
    formParams.addForm("_sign", SignUtil.paramSign(paramsMap))


    OkHttpManager.get().postNotCallback(
        "https://app.droneservice.example/personal_center/?a=unmarkFlyidFavorite",
        null,
        formParams
    )
}
