package com.ixteto.drone.sdk.expose.no_fly_area.repository

import com.ixteto.drone.sdk.expose.no_fly_area.bean.AuthAreaBean
import com.ixteto.drone.sdk.expose.no_fly_area.database.entity.NoFlyAreaEntity
import com.ixteto.drone.sdk.expose.no_fly_area.database.entity.NoFlyAreaPointEntity
import java.lang.ref.WeakReference

/**
 * Listeners are passed as WeakReference. A listener that is held only here may be garbage
 * collected before its result arrives.
 */
interface INoFlyAreaRepository{
    // 获取授权禁飞区
    fun getAuthFlyArea(
        lat: Double,
        lng: Double,
        sn: String,
        listener: WeakReference<NoFlyZoneListener<List<AuthAreaBean>>?>?
    )

    // 获取对应国家的禁飞区
    fun getNoFlyArea(
        latitude: Double,
        longitude: Double,
        country: String,
        listener: WeakReference<NoFlyZoneListener<Map<NoFlyAreaEntity, List<NoFlyAreaPointEntity>>>?>?
    )

    // 获取国家禁飞总开关状态
    fun doFetchCountryNoFlyState(country: String,listener: WeakReference<NoFlyZoneListener<Boolean>?>?)

    // 获取临时禁飞区
    fun getTmpFlyArea(
        latitude: Double,
        longitude: Double,
        listener: WeakReference<NoFlyZoneListener<Map<NoFlyAreaEntity, List<NoFlyAreaPointEntity>>>?>?
    )

    // 获取国家列表
    fun getNfzEnabledCountrys(listener: WeakReference<NoFlyZoneListener<List<String>>?>?)

}
