/*
 * Turns each visual setting request into a VisualSetting built from a command value and an
 * optional payload, sends it over the protocol, and reports the reply through an optional
 * CallbackWithNoParam. Every public setter follows the same path: pick the command (a
 * VisualSettingSwitchblade entry or a raw int from the caller), fill one payload field of the
 * builder, and hand the result to send. The class keeps no state besides the protocol, so calls do
 * not depend on each other's order. The outcome of each call arrives asynchronously through the
 * monitor created in send.
 */
package com.ixteto.drone.sdk.expose.module.flight.controller

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.flight.VisualControllerSetting
import com.ixteto.drone.sdk.expose.module.flight.data.TargetArea
import com.ixteto.drone.sdk.expose.module.flight.data.TrackingTarget
import com.ixteto.drone.sdk.expose.module.flight.data.VisualAction
import com.ixteto.drone.sdk.expose.module.flight.data.VisualOrbitParams
import com.ixteto.drone.sdk.expose.module.flight.data.VisualSetting
import com.ixteto.drone.sdk.expose.module.flight.data.VisualSettingAckInfo
import com.ixteto.drone.sdk.expose.module.flight.data.VisualSettingSwitchblade
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.protocol.interaction.MsgSendMonitor
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.MethodMsg

class VisualSettingImpl(private val mProtocol: IProtocol) : VisualControllerSetting {


    /**
     * Zoom goes through setDigitalZoom instead of the generic setData field used by most other
     * setters.
     */
    override fun setVisualDigitalZoom(value: Int, callback: CallbackWithNoParam?) {
        send(
            VisualSetting.Builder()
                .cmd(VisualSettingSwitchblade.VISUAL_DIGITAL_ZOOM.cmdValue)
                .setDigitalZoom(value)
                .build(), callback
        )
    }

    override fun setVisualTrackingFightMode(value: Int, callback: CallbackWithNoParam?) {
        send(
            VisualSetting.Builder()
                .cmd(VisualSettingSwitchblade.VISUAL_TRACKING_MODE.cmdValue)
                .setData(value)
                .build(), callback
        )
    }

    override fun setVisualTrackingAction(value: Int, callback: CallbackWithNoParam?) {
        send(
            VisualSetting.Builder()
                .cmd(VisualSettingSwitchblade.VISUAL_TRACKING.cmdValue)
                .setData(value)
                .build(), callback
        )
    }

    override fun setVisualProtector(value: Int, callback: CallbackWithNoParam?) {
        send(
            VisualSetting.Builder()
                .cmd(VisualSettingSwitchblade.LANDING_PROTECT.cmdValue)
                .setData(value)
                .build(), callback
        )
    }

    /**
     * Uses the same command and payload as setVisualTrackingFightMode(0, callback), so both calls
     * send an identical message.
     */
    override fun setResetVisualTrackingFightMode(callback: CallbackWithNoParam?) {
        send(
            VisualSetting.Builder()
                .cmd(VisualSettingSwitchblade.VISUAL_TRACKING_MODE.cmdValue)
                .setData(0)
                .build(), callback
        )
    }

    /**
     * The two-value form carries only the touch point; the overload below adds width and height to
     * the same command.
     */
    override fun setVisualViewPointCoord(
        x: Int,
        y: Int,
        callback: CallbackWithNoParam?
    ) {
        send(
            VisualSetting.Builder()
                .cmd(VisualSettingSwitchblade.SET_VIEW_POINT_COORD.cmdValue)
                .setTouchPointLocation(
                    x, y
                )
                .build(),
            callback
        )
    }

    override fun setVisualViewPointCoord(
        x: Int,
        y: Int,
        width: Int,
        height: Int,
        callback: CallbackWithNoParam?
    ) {
        send(
            VisualSetting.Builder()
                .cmd(VisualSettingSwitchblade.SET_VIEW_POINT_COORD.cmdValue)
                .setTouchPointLocation(
                    x, y, width, height
                )
                .build(),
            callback
        )
    }

    override fun setVisualFlyAngle(flyAngle: Int, callback: CallbackWithNoParam?) {
        send(
            VisualSetting.Builder()
                .cmd(VisualSettingSwitchblade.SET_VIEW_POINT_COORD.cmdValue)
                .setFlyAngle(flyAngle)
                .build(), callback
        )
    }

    override fun setVisualResolutionAngle(angleX: Int, angleY: Int, callback: CallbackWithNoParam?) {
        send(
            VisualSetting.Builder()
                .cmd(VisualSettingSwitchblade.VISUAL_SET_RESOLUTION_ANGLE.cmdValue)
                .setResolutionAngle(angleX, angleY)
                .build(), callback
        )
    }

    override fun setVisualResolution(width: Int, height: Int, callback: CallbackWithNoParam?) {
        send(
            VisualSetting.Builder()
                .cmd(VisualSettingSwitchblade.SET_VIEW_POINT_COORD.cmdValue)
                .setResolution(width, height)
                .build(), callback
        )
    }

    /**
     * Speed is multiplied by 10 and truncated toward zero before sending. For example, 2.35
     * becomes 23 and -0.15 becomes -1 (from -1.5), so any magnitude below 0.1 is sent as 0.
     */
    override fun setVisualViewPointSpeed(speed: Float, callback: CallbackWithNoParam?) {
        send(VisualSetting.Builder()
            .cmd(VisualSettingSwitchblade.SET_VIEW_POINT_SPEED.cmdValue)
            .setData((speed * 10).toInt())
            .build(), callback)
    }

    /**
     * cmd is passed through unchecked, so any command number can be sent; true is encoded as 1 and
     * false as 0 in the data field.
     */
    override fun setVisualSettingSwitchblade(cmd: Int, enable: Boolean, callback: CallbackWithNoParam?) {
        send(VisualSetting.Builder()
            .cmd(cmd)
            .setData(if (enable) 1 else 0)
            .build(), callback)
    }

    /**
     * Raw-command counterpart of the typed setters: type goes into the data field unchanged.
     */
    override fun setVisualSettingParams(cmd: Int, type: Int, callback: CallbackWithNoParam?) {
        send(VisualSetting.Builder()
            .cmd(cmd)
            .setData(type)
            .build(), callback)
    }

    override fun setVisualViewpointAction(param: Int, callback: CallbackWithNoParam?) {
        send(VisualSetting.Builder()
            .cmd(VisualSettingSwitchblade.VIEW_POINT_FLIGHT_TASK.cmdValue)
            .setData(param)
            .build(), callback)
    }

    /**
     * Shares VISUAL_ORBIT_MODEL with setVisualOrbitTimelapseAction; the two differ only in whether
     * action.value lands in the data field or the data1 field of the builder.
     */
    override fun setVisualOrbitAction(action: VisualAction, callback: CallbackWithNoParam?) {
        send(VisualSetting.Builder()
            .cmd(VisualSettingSwitchblade.VISUAL_ORBIT_MODEL.cmdValue)
            .setData(action.value)
            .build(), callback)
    }

    override fun setVisualOrbitTimelapseAction(action: VisualAction, callback: CallbackWithNoParam?) {
        send(VisualSetting.Builder()
            .cmd(VisualSettingSwitchblade.VISUAL_ORBIT_MODEL.cmdValue)
            .setData1(action.value)
            .build(), callback)
    }

    /**
     * The caller chooses the command, so one method serves every command that takes a single
     * integer mode.
     */
    override fun setVideoMode(mode: Int, cmd: VisualSettingSwitchblade, callback: CallbackWithNoParam?) {
        send(
            VisualSetting.Builder()
                .cmd(cmd.cmdValue)
                .setData(mode)
                .build(), callback
        )
    }

    /**
     * As with setVideoMode, the command comes from the caller and only the track area payload is
     * fixed.
     */
    override fun setTrackingGoalArea(target: TrackingTarget, cmd: VisualSettingSwitchblade, callback: CallbackWithNoParam?) {
        send(
            VisualSetting.Builder()
                .cmd(cmd.cmdValue)
                .setTrackArea(target)
                .build(), callback
        )
    }

    /**
     * The orbit target here and the orbit parameters below use their own builder setters,
     * setTargetArea and setOrbitParams, so VisualSetting decides how those objects are encoded.
     */
    override fun setVisualOrbitGoalArea(target: TargetArea, callback: CallbackWithNoParam?) {
        send(
            VisualSetting.Builder().cmd(VisualSettingSwitchblade.VISUAL_ORBIT_MODEL_TARGET.cmdValue)
                .setTargetArea(target).build(), callback
        )
    }

    /**
     * true is sent as 1 and false as 0.
     */
    override fun setVisualOrbitStartTakePhoto(isStartTakePhoto: Boolean, callback: CallbackWithNoParam?) {
        send(
            VisualSetting.Builder().cmd(VisualSettingSwitchblade.VISUAL_ORBIT_TIMELAPSE_PHOTO.cmdValue)
                .setData(if (isStartTakePhoto) 1 else 0)
                .build(), callback
        )
    }

    override fun setVisualOrbitParams(params: VisualOrbitParams, callback: CallbackWithNoParam?) {
        send(
            VisualSetting.Builder().cmd(VisualSettingSwitchblade.VISUAL_ORBIT_MODEL_HEIGHT_RADIUS.cmdValue)
                .setOrbitParams(params)
                .build(), callback
        )
    }

    /**
     * Sends the command with no payload set on the builder.
     */
    override fun resetOrbitYaw(callback: CallbackWithNoParam?) {
        send(
            VisualSetting.Builder().cmd(VisualSettingSwitchblade.VISUAL_ORBIT_MODEL_RESET_YAW.cmdValue)
                .build(), callback
        )
    }

    override fun setVisualTrackingMode(status: Int, callback: CallbackWithNoParam?) {
        send(
                VisualSetting.Builder().cmd(VisualSettingSwitchblade.START_VISUAL_TRACKING_MODE.cmdValue)
                        .setData(status)
                        .build(), callback
        )
    }

    override fun setVisualTrackingPosition(position: Int, callback: CallbackWithNoParam?) {
        send(
                VisualSetting.Builder().cmd(VisualSettingSwitchblade.VISUAL_TRACKING_POSITION.cmdValue)
                        .setData(position)
                        .build(), callback
        )
    }

    /**
     * setDatas packs status and mode together, in that order.
     */
    override fun setVisualTrackingStatus(status: Int, mode: Int, callback: CallbackWithNoParam?) {
        send(
                VisualSetting.Builder().cmd(VisualSettingSwitchblade.VISUAL_TRACKING_STATUS.cmdValue)
                        .setDatas(status, mode)
                        .build(), callback
        )
    }

    /**
     * Every request is a fresh MethodMsg named IFLY_COMMAND of type 2304 whose params is the built
     * VisualSetting. The fields set below must be filled before mProtocol.send is called.
     */
    private fun send(vs: VisualSetting, callback: CallbackWithNoParam?) {
        val msg = MethodMsg<VisualSetting>(
            "IFLY_COMMAND",
            2304
        )
        // Reply type the monitor waits for; the reply delivered to onSuccess is expected to carry
        // a VisualSettingAckInfo.
        msg.ackMsgType = 2305
        msg.msgDst = 32
        msg.params = vs
        msg.debug = true

        mProtocol.send(
            msg,
            object : MsgSendMonitor() {
                // Only a reply that is a MethodMsg with VisualSettingAckInfo params and ack 0 maps
                // to NORMAL. An ack of 1, a null reply or any other payload type all yield
                // COMMAND_FAILED. super.onSuccess runs before the callback is invoked.
                override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                    super.onSuccess(src, dst)
                    val resultError = if (dst is MethodMsg<*> && dst.params is VisualSettingAckInfo) {
                        dst.params.let {
                            dst.params as VisualSettingAckInfo
                        }.ack == 0
                    } else false
                    callback?.onResult(if (resultError) IxtetoError.NORMAL else IxtetoError.COMMAND_FAILED)

                }

                // Any reason other than 3, for example 1, is reported as COMMON_TIMEOUT. Because
                // the callback is optional, a null callback simply drops the result.
                override fun onFailed(msg: BaseMsg, reason: Int) {
                    super.onFailed(msg, reason)
                    // reason 3: connection lost
                    callback?.onResult(if (reason == 3) IxtetoError.COMMON_DISCONNECTED else IxtetoError.COMMON_TIMEOUT)

                }
            }
        )
    }
}
