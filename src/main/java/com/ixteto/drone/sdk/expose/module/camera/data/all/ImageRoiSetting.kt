/*
 * Pairs a mutable list of RoiRegion entries with a Status string; equality compares both.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class ImageRoiSetting(var RoiRegion:List<RoiRegion>,var Status:String)
