/*
 * Retrofit interface for the no-fly-zone endpoints, each a GET returning an RxJava Observable,
 * with paths taken from IxtetoSkyUrl constants. Country data is queried by country and versionID,
 * temporary zones by longitude and latitude.
 */
package com.ixteto.drone.sdk.expose.no_fly_area.repository

import com.ixteto.drone.sdk.expose.no_fly_area.bean.NFZCountryInfo
import com.ixteto.drone.sdk.http.IxtetoSkyUrl
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface NfzNetWorkApi {

    // 请求国家列表
    @GET(IxtetoSkyUrl.nfaEnableCountry)
    fun getEnableCountry(): Observable<NFZCountryInfo>

    // 获取国家禁飞区信息
    @GET(IxtetoSkyUrl.countyNoFlyArea)
    fun getNyFlyZoom(
        @Query("country") country: String,
        @Query("versionID") versionId: Int
    ): Observable<NoFlyAreaResult>

    // 获取临时禁飞区信息
    @GET(IxtetoSkyUrl.tmpNoFlyArea)
    fun getTmpNoFlyZoom(
        @Query("longitude") longitude: Double,
        @Query("latitude") latitude: Double
    ): Observable<NoFlyAreaResult>
}
