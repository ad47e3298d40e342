/*
 * Hands out the DSP module's three managers: one for upgrades and file uploads, one for signal and
 * band settings, and one for channel and pairing commands.
 */
package com.ixteto.drone.sdk.expose.module.dsp;

import com.ixteto.drone.sdk.expose.module.dsp.manager.DspControllerManager;
import com.ixteto.drone.sdk.expose.module.dsp.manager.SignalChangeManager;
import com.ixteto.drone.sdk.expose.module.dsp.manager.UpgradeManager;

public interface DspController {
    UpgradeManager getUpgradeManager();

    SignalChangeManager getSignalChangeManager();

    DspControllerManager getDspControllerManager();
}
