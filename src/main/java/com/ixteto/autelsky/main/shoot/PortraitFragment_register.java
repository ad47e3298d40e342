/*
 * Subscribes a PortraitFragment to the Init event only; the portrait-specific events are
 * registered for PortraitPresenter.
 */
package com.ixteto.autelsky.main.shoot;

import com.ixteto.state_machine.evnet.Event;
import com.ixteto.state_machine.evnet.EventDispatcher;
import com.ixteto.state_machine.evnet.Register;

public class PortraitFragment_register implements Register<PortraitFragment> {
    @Override
    public void register(PortraitFragment handler) {
        EventDispatcher.INSTANCE.registerEventHandler(Event.Init, handler);
    }
}
