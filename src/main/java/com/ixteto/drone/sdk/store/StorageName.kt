/*
 * Groups string constants in a companion object, and holds one of them, NO_FLY_AREA.
 */
package com.ixteto.drone.sdk.store

class StorageName {
    companion object {
        const val NO_FLY_AREA = "no_fly_area"
    }
}
