/*
 * Holds activity-wide view state as observable LiveData, such as display bounds, menu heights,
 * selections and drone status. The two model overloads both resolve the instance from the
 * activity, so a fragment and its host read and write the same values. The two check methods write
 * only when the value would change, which keeps observers from being notified twice for the same
 * state.
 */
package com.ixteto.autelsky.main.view_model

import android.graphics.Rect
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.ixteto.autelsky.warn.CheckInfo

class DronePointModel : ViewModel() {

    val dspBounds: MutableLiveData<Rect> = MutableLiveData()
    val photoMenuHeight: MutableLiveData<Int> = MutableLiveData()
    val photoSecondaryMenuHeight: MutableLiveData<Int> = MutableLiveData<Int>(0)

    val homeEnable: MutableLiveData<Boolean> = MutableLiveData(true)
    val gestureViewClick: MutableLiveData<Int> = MutableLiveData(0)
    val menuSelected: MutableLiveData<Int> = MutableLiveData(0)
    val cleanAELock = MutableLiveData(false)
    val showAE = MutableLiveData(false)
    val droneStatus = MutableLiveData(CheckInfo.Tag.EMPTY)
    val dspLongMode = MutableLiveData(0)

    /**
     * The Fragment overload uses requireActivity(), so it must be called while the fragment is
     * attached or it throws.
     */
    companion object {
        fun model(ctx: FragmentActivity): DronePointModel {
            return ViewModelProviders.of(ctx).get(DronePointModel::class.java)
        }

        fun model(ctx: Fragment): DronePointModel {
            return ViewModelProviders.of(ctx.requireActivity()).get(DronePointModel::class.java)
        }
    }

    /**
     * Maps isMajor to 1 and otherwise 0, then sets it only if the stored mode differs; for
     * example, true while the mode is already 1 triggers no update.
     */
    fun checkUpdateDspTime(isMajor: Boolean) {
        if (dspLongMode.value != if (isMajor) 1 else 0) {
            dspLongMode.value = if (isMajor) 1 else 0
        }
    }

    /**
     * Flying overrides the given tag with SECURITY; tags are compared by their value field, so an
     * equal value leaves LiveData untouched and a null current value always gets set.
     */
    fun checkUpdateDroneStatus(tag: CheckInfo.Tag, isFlying: Boolean = false) {
        val newTag = if (isFlying) CheckInfo.Tag.SECURITY else tag
        if (droneStatus.value?.value != newTag.value) {
            droneStatus.value = newTag
        }
    }

}
