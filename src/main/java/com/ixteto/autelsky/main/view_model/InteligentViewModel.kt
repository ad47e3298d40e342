/*
 * Holds tracking and touch state for intelligent-follow screens as LiveData. The companion
 * constants are integer status codes, with 2 left undefined. Every field except
 * canConsumeTouchEvent stays null until something sets it.
 */
package com.ixteto.autelsky.main.view_model

import android.graphics.Point
import android.graphics.RectF
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixteto.drone.sdk.expose.module.flight.data.GoalCheckArea

class InteligentViewModel: ViewModel() {
    companion object {
        const val CHECK_AREA_STATUS = 0
        const val LOCK_AREA_STATUS = 1
        const val FOLLOW_AREA_STATUS = 3
        const val INVALID_FOLLOW_AREA_STATUS = 4
    }

    val trackArea: MutableLiveData<GoalCheckArea> = MutableLiveData()
    val sendTrackArea: MutableLiveData<RectF> = MutableLiveData()
    val cameraTouchPoint: MutableLiveData<Point> = MutableLiveData()
    val canConsumeTouchEvent: MutableLiveData<Boolean> = MutableLiveData()
    val followClick: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Starts as false so observers never see a null for touch consumption.
     */
    init {
        canConsumeTouchEvent.value = false
    }
}
