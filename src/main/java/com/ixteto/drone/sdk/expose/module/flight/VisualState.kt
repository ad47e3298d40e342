/*
 * Holds the latest vision-module data and pushes every change to registered listeners. Each
 * property setter stores the value and then calls notifyListener, which hands the whole
 * VisualState to each listener, so listeners read the fields they need rather than a delta.
 * Detection boxes are filtered on assignment, so invalid-type entries are dropped before any
 * listener sees them.
 */
package com.ixteto.drone.sdk.expose.module.flight

import com.ixteto.drone.sdk.expose.module.flight.data.GoalCheckArea
import com.ixteto.drone.sdk.expose.module.flight.data.GoalTrackArea
import com.ixteto.drone.sdk.expose.module.flight.data.ObstacleAvoidance
import com.ixteto.drone.sdk.expose.module.flight.data.ReportOrbitInfo
import com.ixteto.drone.sdk.expose.module.flight.data.ViewpointInfo
import com.ixteto.drone.sdk.expose.module.flight.data.VisualWarningInfoImpl
import com.ixteto.drone.sdk.expose.module.flight.data.visual.IVisualHeart
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 视觉模块状态和心跳包管理类
 */
class VisualState {

    /**
     * Stays null until the first addStateUpdateListener call; it is public and mutable, so outside
     * code can also replace or clear it.
     */
    var mStateUpdateListeners: CopyOnWriteArrayList<StateUpdateListener>? = null

    // 视觉心跳包
    @get:JvmName("visualHeartInfo")
    var visualHeartInfo: IVisualHeart? = null
        set(value) {
            // Every setter notifies, even when the new value is null or equal to the old one, so
            // listeners may see repeated updates.
            field = value
            notifyListener()
        }

    // 视觉警告
    var visualWarningInfoImpl: VisualWarningInfoImpl? = null
        set(value) {
            field = value
            notifyListener()
        }

    var obstacleAvoidance: ObstacleAvoidance? = null
        set(value) {
            field = value
            notifyListener()
        }

    // 视点特定
    var viewpointInfo: ViewpointInfo? = null
        set(value) {
            field = value
            notifyListener()
        }

    // 目标盒子
    @get:JvmName("goalCheckArea")
    var goalCheckArea: GoalCheckArea? = null
        set(value) {
            // 过滤invalid类型的检测框
            value?.arealist = value?.arealist?.filter { it.targetType != GoalCheckArea.invalidType }?.toMutableList()

            // The value is stored only after filtering. The filtered list is written back onto the
            // passed object itself, so the caller's instance changes too. A null arealist stays
            // null.
            field = value
            notifyListener()
        }

    // 跟踪目标框
    var goalTrackArea: GoalTrackArea? = null
        set(value) {
            field = value
            notifyListener()
        }

    // 上报环绕飞行信息
    var reportOrbitInfo: ReportOrbitInfo? = null
        set(value) {
            field = value
            notifyListener()
        }

    // 环绕飞行框
    var orbitInfo: GoalTrackArea? = null
        set(value) {
            field = value
            notifyListener()
        }

    /**
     * Ignores a listener that is already present: adding the same listener twice leaves one entry,
     * so it is called once per change.
     */
    fun addStateUpdateListener(listener: StateUpdateListener) {
        if (mStateUpdateListeners?.contains(listener) != true) {
            if (mStateUpdateListeners == null) {
                mStateUpdateListeners = CopyOnWriteArrayList()
            }
            mStateUpdateListeners?.add(listener)
        }
    }

    fun removeUpdateListener(listener: StateUpdateListener) {
        mStateUpdateListeners?.remove(listener)
    }

    /**
     * Returns early when the list is null or empty, which also keeps the !! below from throwing.
     */
    private fun notifyListener() {
        if ((mStateUpdateListeners?.size ?: 0) == 0) {
            return
        }
        // Runs synchronously on the setter's thread, over a snapshot of the list, so listeners
        // may be added or removed meanwhile.
        mStateUpdateListeners!!.forEach { it?.onUpdate(this) }
    }


    interface StateUpdateListener {
        fun onUpdate(state: VisualState)
    }

    /** Getter form of the properties above, as Kotlin and Java callers both use it. */
    fun getVisualHeartInfo() = visualHeartInfo

    fun getGoalCheckArea() = goalCheckArea
}
