/*
 * Entry point whose only declared member hands out the gimbal manager.
 */
package com.ixteto.drone.sdk.expose.module.gimbal;

import com.ixteto.drone.sdk.expose.module.gimbal.manager.GimbalManager;

public interface GimbalController {
    GimbalManager getGimbalManager();
}
