package com.ixteto.drone.sdk.expose.activate.data

/** One point of a no-fly zone outline in the activation data (NoFlyZone); no member is read. */
class NoFlyZonePoint
