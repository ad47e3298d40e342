/*
 * Camera control request sent to node 2, carrying a method, params and a fresh request id. Its
 * send key combines the request type with method, and its expected ack key combines 1549 with the
 * same method. The caller picks the category, which defaults to queue.
 */
package com.ixteto.drone.sdk.protocol.interaction.msg

import com.ixteto.drone.sdk.libbase.utils.RequestIdFactory

/**
 *    @description: 相机
 */
class CameraMsg<P>(private val method: String, private val params: P, @Transient private val cateType: Int = BaseMsg.CATEGORY_QUEUE) : BaseMsg(MsgType.AU_CAMERA_CONTROL_MSG_REQ) {

    private val id: Int = RequestIdFactory.createId()

    init {
        msgDst = 2
    }

    override fun type(): Int {
        return generationType(msgType, method)
    }

    override fun ackType(): Int {
        return generationType(1549, method)
    }

    override fun category(): Int {
        return cateType
    }

    override fun toString(): String {
        return "CameraMsg:methond:${method},id:${id},params:${params}"
    }
}
