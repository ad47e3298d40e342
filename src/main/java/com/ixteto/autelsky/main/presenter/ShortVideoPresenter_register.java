/*
 * Subscribes a ShortVideoPresenter to the short-video events on the shared EventDispatcher. Among
 * the registrations shown here, only this presenter subscribes to ShortReturn.
 */
package com.ixteto.autelsky.main.presenter;

import com.ixteto.state_machine.evnet.Event;
import com.ixteto.state_machine.evnet.EventDispatcher;
import com.ixteto.state_machine.evnet.Register;

public class ShortVideoPresenter_register implements Register<ShortVideoPresenter> {
    @Override
    public void register(ShortVideoPresenter handler) {
        EventDispatcher.INSTANCE.registerEventHandler(Event.ShortRestart, handler);
        EventDispatcher.INSTANCE.registerEventHandler(Event.ShortVisionTrack, handler);
        // Unlock is shared with the portrait presenter and the follow fragment, each registering
        // the same event with its own handler.
        EventDispatcher.INSTANCE.registerEventHandler(Event.Unlock, handler);
        EventDispatcher.INSTANCE.registerEventHandler(Event.ShortFinish, handler);
        EventDispatcher.INSTANCE.registerEventHandler(Event.ShortFCLock, handler);
        EventDispatcher.INSTANCE.registerEventHandler(Event.ShortReturn, handler);
    }
}
