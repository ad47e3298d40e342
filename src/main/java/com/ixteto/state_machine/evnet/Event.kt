/*
 * Lists every event the state machine can dispatch, each with an integer code; EventDispatcher
 * keys its handler table by that code, so codes must stay unique across all entries.
 */
package com.ixteto.state_machine.evnet

/**
 * 事件传递
 */
enum class Event(val code: Int) {
    /**
     * 整体状态改变事件
     */
    Unlock(0),
    Init(1),

    /**
     * 每个类里面具体事件的处理
     */
    ShortCameraReady(100),
    ShortRestart(101),
    ShortVisionTrack(102),
    ShortFinish(103),
    ShortFCLock(104),
    ShortLaunchMission(105),
    ShortReturn(106),
    ShortChangeExecute(107),
    ShortStart(108),
    ShortStartAnimation(109),

    PortraitCameraReady(201),
    PortraitRestart(202),
    PortraitVisionTrack(203),
    PortraitFinish(204),
    PortraitFCLock(205),

    TrackCameraReady(301),
    TrackStart(302),
    TrackPause(303),
    TrackDestroy(304),
    TrackFinish(305),
}
