/*
 * Maps mission types to tracker content ids and reports flight events under the name
 * sky_fly_event. An external TrackInitial fills the three tables through initData, and this must
 * happen before tracking, or every lookup misses and nothing is sent. trackMissionResult and
 * trackSubClick then look up the id for the current mission type and send it, doing nothing when
 * no id is registered.
 */
package com.ixteto.autelsky.main.presenter

import android.app.Activity
import android.util.SparseArray

import com.ixteto.atracker.IxtetoTracker
import com.ixteto.drone.sdk.expose.mission.model.MissionFinishType

/**
 * Description:记录飞行任务的Helper类
 */
class MissionTrackHelper {

    //存在mission完成的时候需要记录的id
    private val finishOkTrack:SparseArray<String>  = SparseArray<String>()
    //存在mission失败的时候需要记录的id
    private val finishFailTrack:SparseArray<String> = SparseArray<String>()
    //存在mission重新修改～的id
    private val subClickTrack:SparseArray<String> = SparseArray<String>()

    fun initData(initial: TrackInitial){
        initial.initData(finishOkTrack,finishFailTrack,subClickTrack)
    }

    fun trackMissionResult(
        finishType: Int,
        activity: Activity,
        currentMissionType: Int
    ) {
        // An UNKNOWN finish sends nothing. NormalFinish uses the success table and any other type
        // uses the failure table; for example, a failed finish with mission type 3 sends
        // finishFailTrack[3] if it is set.
        if (finishType != MissionFinishType.UNKNOWN.type) {
            val trackContentId: String? = if (finishType == MissionFinishType.NormalFinish.type) {
                finishOkTrack[currentMissionType]
            } else {
                finishFailTrack[currentMissionType]
            }
            trackContentId?.let{
                IxtetoTracker.get().trackStatus(activity, "sky_fly_event", trackContentId)
            }
        }
    }

    fun trackSubClick(activity: Activity, currentMissionType: Int) {
        val trackContentId = subClickTrack[currentMissionType]
        trackContentId?.let {
            IxtetoTracker.get().trackStatus(activity, "sky_fly_event", trackContentId)
        }
    }

    interface TrackInitial{
        fun initData(finishOkTrack:SparseArray<String>,finishFailTrack:SparseArray<String>,subClickTrack:SparseArray<String>)
    }
    interface MissionTracker{
        fun trackMissionResult(
            finishType: Int,
            activity: Activity,
            currentMissionType: Int
        )
        fun trackSubClick(activity: Activity,currentMissionType: Int)
    }
}
