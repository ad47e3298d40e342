package com.ixteto.autelsky.util

/**
 * Only levels 1–3 map to a sound in RadarWarn. Any other level is silent.
 */
const val RADAR_LEVEL_NONE = 0
const val RADAR_LEVEL_1 = 1
const val RADAR_LEVEL_2 = 2
const val RADAR_LEVEL_3 = 3
