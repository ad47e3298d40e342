package com.ixteto.drone.sdk.expose.no_fly_area.bean

/** Data of fetchAuthFlyZones: the areas this aircraft is authorised to fly in. */
class AuthAreaResultBean {
    var auth_areas: List<AuthAreaBean>? = null
}
