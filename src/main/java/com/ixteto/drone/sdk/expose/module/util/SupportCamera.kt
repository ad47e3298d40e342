/*
 * Lists the camera models allowed to call a method. Runtime retention lets ProxyFactory read it by
 * reflection on each proxied call.
 */
package com.ixteto.drone.sdk.expose.module.util

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class SupportCamera(val values: Array<CameraTypeEnum>)
