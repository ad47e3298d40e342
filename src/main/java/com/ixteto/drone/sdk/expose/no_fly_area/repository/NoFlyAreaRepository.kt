/*
 * Gives callers the NoFlyAreaRepositoryImpl singleton, running its init with the passed context on
 * every call before returning it.
 */
package com.ixteto.drone.sdk.expose.no_fly_area.repository

import android.content.Context

class NoFlyAreaRepository {

    companion object {

        fun getNoFlyAreaRepository(context: Context): INoFlyAreaRepository {
            return NoFlyAreaRepositoryImpl.apply {
                NoFlyAreaRepositoryImpl.init(context)
            }
        }

    }
}
