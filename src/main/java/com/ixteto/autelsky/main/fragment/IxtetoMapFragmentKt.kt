package com.ixteto.autelsky.main.fragment

import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng

/**
 * Top-level, so it is shared by every map fragment instance in the process. Null means no home
 * point has been announced since the aircraft last stopped flying.
 */
var currentHomeLatlng: IxtetoLatLng? = null
