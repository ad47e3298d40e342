// Stand-in for the AMap (Gaode) Android SDK's CameraUpdate (part of the AMap stand-in).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public interface CameraUpdate {
    CameraPosition resolve(AMap map);
}
