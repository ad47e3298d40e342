/*
 * Saves the latest valid drone position as a JSON object with latitude and longitude under one
 * storage key, and reads it back. Saves run on an IO coroutine, while reads are synchronous, so a
 * read made just after a save may still return the previous value.
 */
package com.ixteto.map.ixtetoMap.base

import androidx.lifecycle.LifecycleObserver

import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng
import com.ixteto.map.ixtetoMap.utils.LocationUtils
import com.google.gson.Gson
import com.google.gson.JsonObject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FindPlanePresenter(val view: FindPlaneView) :
    IBasePresenter<IView>(view), LifecycleObserver {

    //保存上一次合法的飞机坐标
    private val KEY_DRONE_LAST_LOCATION = "KEY_DRONE_LAST_LOCATION"
    /**
     * Returns an empty IxtetoLatLng() when no location is stored or the stored JSON can't be read,
     * so callers must check validity.
     */
    fun getLastDroneLocation(): IxtetoLatLng {
        IxtetoStorageUtil.getInstance().getStringValue(KEY_DRONE_LAST_LOCATION)?.let {
            try {
                val jsonObject = Gson().fromJson(it, JsonObject::class.java)
                // A stored object without one of the two keys makes the lookup null, so asDouble
                // throws, and that is caught below like a parse error: for example,
                // {"latitude":1.5} gives the empty value.
                return IxtetoLatLng(jsonObject[latitude].asDouble, jsonObject[longitude].asDouble)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return IxtetoLatLng()
    }

    /**
     * 只保留最近一次的有效飞机坐标
     */
    fun savePlaneLocation(location: IxtetoLatLng) {
        if (LocationUtils.isValidLatlng(location) && !location.isInvalid()){
            // Each save starts its own coroutine on a new scope that nothing cancels.
            CoroutineScope(Dispatchers.IO).launch {
                val jsonObject = JsonObject().apply {
                    addProperty(latitude, location.latitude)
                    addProperty(longitude, location.longitude)
                }
                IxtetoStorageUtil.getInstance()
                    .setStringValue(KEY_DRONE_LAST_LOCATION, jsonObject.toString())
            }
        }
    }

    companion object {
        /**
         * Save and load share these property names, so renaming one makes locations already stored
         * unreadable.
         */
        private const val latitude = "latitude"
        private const val longitude = "longitude"
    }

    interface FindPlaneView : IView {
        fun getDroneLocation(): IxtetoLatLng
    }
}
