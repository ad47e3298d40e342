/*
 * Callback contract for panorama capture: one method receives status updates, the other receives
 * photo-taken success events.
 */
package com.ixteto.drone.sdk.expose.mission.infc

import com.ixteto.drone.sdk.expose.module.camera.data.PanoramaStatus
import com.ixteto.drone.sdk.expose.module.camera.data.PhotoTakenSuccess

interface PanoramaStatusListener {
    fun onPanoramaStatus(status: PanoramaStatus)
    fun onTakingSuccess(token: PhotoTakenSuccess)
}
