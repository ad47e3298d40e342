/*
 * Gathers one value of each camera setting type into a single mutable record that must be built
 * with all twenty fields, since none is nullable or has a default. Data class equality compares
 * every field, and copy() is shallow, so a copied record shares the same nested setting objects
 * and list.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class CameraMainSettings(
        var AELock: AELock,
        var CameraGear: CameraGear,
        var CameraMode: CameraMode,
        var CameraPattern: CameraPattern,
        var Focus: Focus,
        var HDRSetting: HDRSetting,
        var IRIS: IRIS,
        var ImageColor: ImageColor,
        var ImageExposure: ImageExposure,
        var ImageISO: ImageISO,
        var ImageStyle: ImageStyle,
        var IsoMode: IsoMode,
        var LocationMeter: LocationMeter,
        var PhotoTakingSettings: PhotoTakingSettings,
        var RecordingSettings: RecordingSettings,
        var ShutterSpeed: ShutterSpeed,
        var VideoEncoderConfiguration: List<VideoEncoderConfiguration>,
        var VideoSourceConfiguration: VideoSourceConfiguration,
        var WhiteBalance: WhiteBalance,
        var ZoomFactor: ZoomFactor
)
