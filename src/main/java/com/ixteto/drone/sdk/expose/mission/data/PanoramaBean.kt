/*
 * Holder for a single panorama mode code.
 */
package com.ixteto.drone.sdk.expose.mission.data

class PanoramaBean {

    /**
     * Nullable, so readers must handle null even though it starts at 0.
     */
    var PanoramaMode: Int? = 0
}
