package com.ixteto.autelsky.setting.presenter

/**
 * Scale factor for location values: 1.5 becomes 15000000.
 */
const val LOCATION_MAGNIFICATION = 10000000
