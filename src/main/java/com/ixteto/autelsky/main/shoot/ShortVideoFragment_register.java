/*
 * Subscribes a ShortVideoFragment to the short-video events for camera readiness, change
 * execution, start, start animation and mission launch. The restart, tracking, finish and return
 * events are registered for ShortVideoPresenter.
 */
package com.ixteto.autelsky.main.shoot;

import com.ixteto.state_machine.evnet.Event;
import com.ixteto.state_machine.evnet.EventDispatcher;
import com.ixteto.state_machine.evnet.Register;

public class ShortVideoFragment_register implements Register<ShortVideoFragment> {
    @Override
    public void register(ShortVideoFragment handler) {
        EventDispatcher.INSTANCE.registerEventHandler(Event.ShortCameraReady, handler);
        EventDispatcher.INSTANCE.registerEventHandler(Event.ShortChangeExecute, handler);
        EventDispatcher.INSTANCE.registerEventHandler(Event.ShortStart, handler);
        EventDispatcher.INSTANCE.registerEventHandler(Event.ShortStartAnimation, handler);
        EventDispatcher.INSTANCE.registerEventHandler(Event.ShortLaunchMission, handler);
    }
}
