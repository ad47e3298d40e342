/*
 * Lists the visual work modes as integer codes 0x00 through 0x09. They are companion constants on
 * an otherwise empty interface, so callers compare plain Int values and no mode is a distinct
 * type.
 */
package com.ixteto.drone.sdk.expose.module.flight.data

interface VisualWorkMode {
    companion object {
        //手动飞行
        val manuelFly: Int = 0x00

        //指点飞行
        val pointedFly: Int = 0x01

        //智能跟随
        val intelligentFollow: Int = 0x02

        //锁定跟随
        val lockFollow: Int = 0x03

        //平行跟随
        val parallelFollow: Int = 0x04

        //快速跟随
        val fastFollow: Int = 0x05

        //手势识别
        val gestureRecognize: Int = 0x06

        //智能环绕
        val intelligentSurround: Int = 0x07

        //一键短视频
        val oneShortVideo: Int = 0x08

        //人像模式
        val portrait: Int = 0x09
    }
}
