/*
 * Subscribes a PortraitPresenter to the portrait-mode events on the shared EventDispatcher, so
 * that dispatching any of the six events listed here reaches that presenter.
 */
package com.ixteto.autelsky.main.presenter;

import com.ixteto.state_machine.evnet.Event;
import com.ixteto.state_machine.evnet.EventDispatcher;
import com.ixteto.state_machine.evnet.Register;

public class PortraitPresenter_register implements Register<PortraitPresenter> {
    @Override
    public void register(PortraitPresenter handler) {
        EventDispatcher.INSTANCE.registerEventHandler(Event.PortraitCameraReady, handler);
        EventDispatcher.INSTANCE.registerEventHandler(Event.PortraitRestart, handler);
        EventDispatcher.INSTANCE.registerEventHandler(Event.PortraitVisionTrack, handler);
        // Unlock is not specific to portrait mode: the short-video presenter and the follow
        // fragment register for it too.
        EventDispatcher.INSTANCE.registerEventHandler(Event.Unlock, handler);
        EventDispatcher.INSTANCE.registerEventHandler(Event.PortraitFinish, handler);
        EventDispatcher.INSTANCE.registerEventHandler(Event.PortraitFCLock, handler);
    }
}
