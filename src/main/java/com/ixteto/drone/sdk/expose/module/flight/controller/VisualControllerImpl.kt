/*
 * Keeps the latest visual-system state for a drone by listening to eight protocol message types
 * and copying each decoded payload into a single VisualState. It also exposes a settings object
 * that sends commands. Connection status arrives through onConnectChanged for component 2311 and
 * is read back by isConnected. Landing-related warnings become a pending EmergencySerialization,
 * which emergencyError hands out once and then clears; a connection change or emergeciesClean also
 * discards it.
 */
package com.ixteto.drone.sdk.expose.module.flight.controller

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.emergency.EmergencySerialization
import com.ixteto.drone.sdk.expose.module.flight.VisualController
import com.ixteto.drone.sdk.expose.module.flight.VisualControllerSetting
import com.ixteto.drone.sdk.expose.module.flight.VisualState
import com.ixteto.drone.sdk.expose.module.flight.data.CivilVisualHeartInfo
import com.ixteto.drone.sdk.expose.module.flight.data.GoalCheckArea
import com.ixteto.drone.sdk.expose.module.flight.data.GoalTrackArea
import com.ixteto.drone.sdk.expose.module.flight.data.ObstacleAvoidance
import com.ixteto.drone.sdk.expose.module.flight.data.ReportOrbitInfo
import com.ixteto.drone.sdk.expose.module.flight.data.ViewpointInfo
import com.ixteto.drone.sdk.expose.module.flight.data.VisualWarnState
import com.ixteto.drone.sdk.expose.module.flight.data.VisualWarningInfoImpl
import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.drone.sdk.protocol.Protocol
import com.ixteto.drone.sdk.protocol.interaction.ConnectionUtil
import com.ixteto.drone.sdk.protocol.interaction.IConnectListener
import com.ixteto.drone.sdk.protocol.interaction.OnMsgReceiveListener
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.MethodMsg

class VisualControllerImpl(val mProtocol: IProtocol) : VisualController, IConnectListener,
    OnMsgReceiveListener {

    /**
     * Raw status from the last onConnectChanged call. It starts at 0 until the first callback
     * arrives, and ConnectionUtil decides what each value means.
     */
    private var mConnectedState: Int = 0
    private val mState: VisualState
    private val mSetting: VisualSettingImpl
    /**
     * Pending emergency from the latest valid visual warning; null means there is nothing to
     * report.
     */
    private var mEmergencyError : EmergencySerialization? = null

    // Message types this controller listens for
    private val mReceiveMsgList = arrayOf<Short>(
        2306,
        2307,
        2308,
        2316,
        2317,
        2319,
        2320,
        2311
    )

    companion object {
        var TAG: String = VisualControllerImpl::class.java.simpleName
    }


    /**
     * mState and mSetting are assigned before the listeners are registered, so a message delivered
     * to onReceive never finds them unset. mReceiveMsgList is already built here because its
     * initializer runs before this block.
     */
    init {
        mState = VisualState()
        mSetting = VisualSettingImpl(mProtocol)
        mReceiveMsgList.run {
            for (i in 0 until this.size) {
                mProtocol.addMsgReceiveListener(this[i], this@VisualControllerImpl)
            }
        }
        mProtocol.addComponentConnectListener(this, 2311)
    }

    override fun getState(): VisualState {
        return mState
    }

    /**
     * Read-and-clear: a second call returns null unless a new valid warning arrived in between, so
     * each emergency is handed out at most once.
     */
    override fun emergencyError(): EmergencySerialization? {
        val  error = mEmergencyError
        mEmergencyError = null
        return error
    }

    override fun emergeciesClean() {
        mEmergencyError = null
    }

    override fun getSetting(): VisualControllerSetting {
        return mSetting
    }

    override fun getSerialNumber(): String {
        return ""
    }

    override fun getVersion(): String {
        return ""
    }

    override fun isConnected(): Boolean {
        return ConnectionUtil.isConnected(mConnectedState);
    }

    /**
     * Any connect or disconnect event drops a pending emergency, so a warning from before the
     * change is never reported after it.
     */
    override fun onConnectChanged(status: Int, deviceId: String, msg: BaseMsg?, p: Protocol) {
        mConnectedState = status
        mEmergencyError = null
    }

    /**
     * Messages that are not MethodMsg are ignored silently, and a MethodMsg whose params match
     * none of the branches is logged as an error. Dispatch goes by payload type rather than
     * message type, except for GoalTrackArea.
     */
    override fun onReceive(msg: BaseMsg) {
        if (msg is MethodMsg<*>) {
            when (msg.params) {
                is CivilVisualHeartInfo -> mState.visualHeartInfo = msg.params as CivilVisualHeartInfo
                is ObstacleAvoidance -> mState.obstacleAvoidance = msg.params as ObstacleAvoidance
                is ViewpointInfo -> mState.viewpointInfo = msg.params as ViewpointInfo
                is GoalCheckArea -> mState.goalCheckArea = msg.params as GoalCheckArea
                is ReportOrbitInfo -> mState.reportOrbitInfo = msg.params as ReportOrbitInfo
                is GoalTrackArea -> {
                    // GoalTrackArea payloads share one class: message type 2317 fills
                    // goalTrackArea, and any other type carrying it fills orbitInfo.
                    if (msg.msgType.toInt() == 2317) {
                        mState.goalTrackArea = msg.params as GoalTrackArea
                    } else {
                        mState.orbitInfo = msg.params as GoalTrackArea
                    }
                }
                is VisualWarningInfoImpl -> {
                    mState.visualWarningInfoImpl = msg.params as VisualWarningInfoImpl
                    recordEmergency(mState.visualWarningInfoImpl)
                }
                else -> {
                    IxtetoLog.e(TAG, "VisualControllerImpl onReceive error msg $msg")
                }
            }
        }
    }

    /**
     * A null warning, or a warnState outside the seven listed values, maps to null. The mapping is
     * kept only when isValid is exactly true: a valid AVOID_HAVE_BLOCK stores UnsafeToLanding,
     * while the same state with isValid false or null overwrites any pending emergency with null.
     */
    private fun recordEmergency(warning: VisualWarningInfoImpl?) {
        val emergency = when(warning?.warnState ) {
            VisualWarnState.AVOID_START_LADING -> EmergencySerialization.StartLanding
            VisualWarnState.AVOID_HAVE_BLOCK -> EmergencySerialization.UnsafeToLanding
            VisualWarnState.AVOID_NOT_SURE -> EmergencySerialization.UnknownObstacles
            VisualWarnState.AVOID_SAFE_LANDING -> EmergencySerialization.SafeToLand
            VisualWarnState.ACCURATE_LANDING_REPAIRING -> EmergencySerialization.AccurateLanding
            VisualWarnState.MOVE_TO_SAFE_LANDING -> EmergencySerialization.MoveToSafeArea
            VisualWarnState.LANDING_CANCEL_BY_USER -> EmergencySerialization.CancelLanding
        else -> null
        }

        mEmergencyError = if(warning?.isValid != true) null else emergency
        IxtetoLog.d(TAG, "recordEmergency state:${warning?.warnState} valid:${warning?.isValid},es:$emergency,saved:$mEmergencyError")
    }
}
