/*
 * Subscribes a FollowFragment to the tracking lifecycle events on the shared EventDispatcher, from
 * Init through camera readiness, start, pause and finish to destroy, plus the shared Unlock event.
 */
package com.ixteto.autelsky.main.shoot;

import com.ixteto.state_machine.evnet.Event;
import com.ixteto.state_machine.evnet.EventDispatcher;
import com.ixteto.state_machine.evnet.Register;

public class FollowFragment_register implements Register<FollowFragment> {
    @Override
    public void register(FollowFragment handler) {
        // The portrait fragment also registers for Init, so this handler is one of several for it.
        EventDispatcher.INSTANCE.registerEventHandler(Event.Init, handler);
        EventDispatcher.INSTANCE.registerEventHandler(Event.TrackCameraReady, handler);
        EventDispatcher.INSTANCE.registerEventHandler(Event.TrackStart, handler);
        EventDispatcher.INSTANCE.registerEventHandler(Event.TrackPause, handler);
        EventDispatcher.INSTANCE.registerEventHandler(Event.TrackDestroy, handler);
        EventDispatcher.INSTANCE.registerEventHandler(Event.Unlock, handler);
        EventDispatcher.INSTANCE.registerEventHandler(Event.TrackFinish, handler);
    }
}
