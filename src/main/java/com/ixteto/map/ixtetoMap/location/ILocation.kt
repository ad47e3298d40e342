package com.ixteto.map.ixtetoMap.location

import android.content.Context
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng

/**
 * Location provider contract; every fix is delivered as an IxtetoLatLng.
 */
interface ILocation {
    fun init(context: Context)
    fun start()
    fun stop()
    fun getLastLocation(result: (IxtetoLatLng) -> Unit)
    fun setOnLocationChangeListener(listener: OnLocationChangeListener)
    fun isStart(): Boolean
}
