/*
 * Tracks which mission is running, its execute type and how it finished. setExecuteType drives the
 * flow: EXECUTING registers a mission listener on the drone's flight controller, and any other
 * type removes it and resets the finish type to UNKNOWN. Listener updates whose missionType equals
 * UNKNOWN's value are decoded from dataU32[0] into a finish type and pushed through a subject.
 * That subject keeps only the first event in each 3-second window before posting it to finishInfo.
 * onCleared ends the subscription and detaches the listener, so nothing keeps writing after the
 * model is gone.
 */
package com.ixteto.autelsky.main.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.drone.sdk.expose.mission.model.MissionExecuteType
import com.ixteto.drone.sdk.expose.mission.model.MissionFinishType
import com.ixteto.drone.sdk.expose.mission.model.MissionTypeEnum
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.data.TimelapseMissionStatus
import com.ixteto.log.IxtetoLog
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class MissionViewModel : ViewModel() {

    private var disposal: Disposable? = null

    val tag = "MissionViewModel"
    val currentMission = MutableLiveData<MissionTypeEnum>()

    private val currentExecuteType = MutableLiveData<MissionExecuteType>()

    private val missionFinishSubject = PublishSubject.create<MissionFinishType>()

    private val finishType = MutableLiveData<MissionFinishType>()

    /**
     * Only updates reporting the UNKNOWN mission type carry a finish code here; other updates are
     * logged and ignored.
     */
    private val missionStateListener = object : FlyControllerState.MissionStateListener {
        override fun onUpdate(state: TimelapseMissionStatus) {
            IxtetoLog.d(tag, "onFlyStateChange  missionType:${state.missionType}  dataU32[0]:${state.dataU32[0]} finishType:${finishType.value?.type}")
            if (state.missionType == MissionTypeEnum.UNKNOWN.value) {
                val type = MissionFinishType.find(state.dataU32[0])
                missionFinishSubject.onNext(type)
            }
        }
    }

    private var disposable: Disposable? = null

    val executeType: MutableLiveData<MissionExecuteType>
        get() = currentExecuteType

    val finishInfo: MutableLiveData<MissionFinishType>
        get() = finishType

    init {
        IxtetoLog.d(tag, "init")
        currentExecuteType.value = MissionExecuteType.UNKNOWN
        currentMission.value = MissionTypeEnum.UNKNOWN
        finishType.value = MissionFinishType.UNKNOWN

        // throttleFirst with events at 0 s, 1 s, 2.5 s and 3.2 s passes those at 0 s and 3.2 s;
        // postValue lets this run off the main thread.
        disposable = missionFinishSubject.throttleFirst(3, TimeUnit.SECONDS).subscribe {
            finishType.postValue(it)
        }
    }

    /**
     * When no drone or controller is present the safe calls do nothing, but the finish type is
     * still reset for non-executing states.
     */
    private fun onExecuteChange(executeType: MissionExecuteType) {
        if (executeType == MissionExecuteType.EXECUTING) {
            DroneProxy.get().drone?.flightController?.state?.addMissionListener(missionStateListener)
        } else {
            DroneProxy.get().drone?.flightController?.state?.removeMissionListener(missionStateListener)
            finishType.value = MissionFinishType.UNKNOWN
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun setExecuteType(executeType: MissionExecuteType) {
        currentExecuteType.value = executeType
        onExecuteChange(executeType)
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        DroneProxy.get().drone?.flightController?.state?.removeMissionListener(missionStateListener)
    }

}
