/*
 * Builds the class name of a per-camera support class from a camera code, and creates objects by
 * class name through reflection.
 */
package com.ixteto.drone.sdk.expose.module.util

object ClassUtil {

    fun getReflectAny(className: String): Any? {
        try {
            val constructor = Class.forName(className).getDeclaredConstructor()
            constructor.isAccessible = true
            val instance = constructor.newInstance()

            return instance
        } catch (e: Exception) {
            // A missing class, a missing no-argument constructor or a throwing constructor all
            // yield null rather than an exception.
            return null
        }
    }

    fun getCameraSupportName(cte: CameraTypeEnum): String {
        return "com.ixteto.drone.sdk.expose.module.camera.manager.CameraSupport_" + cte.value
    }
}
