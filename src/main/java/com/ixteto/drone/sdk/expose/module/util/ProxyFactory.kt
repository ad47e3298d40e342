/*
 * Wraps a manager in a dynamic proxy for an interface and filters each call by the current camera
 * model. If the called method carries SupportCamera and the default drone's camera type is not in
 * its list, a placeholder is returned without invoking the target. Every other call is forwarded
 * to the target.
 */
package com.ixteto.drone.sdk.expose.module.util

import android.util.Log
import com.ixteto.drone.sdk.expose.IxtetoDroneManager
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class ProxyFactory : InvocationHandler {

    /**
     * Shared by every proxy this instance creates. A later getProxyManager call retargets proxies
     * that were already handed out.
     */
    private var manager: Any? = null
    private val tag: String = javaClass.simpleName

    companion object {

        fun newInstance(): ProxyFactory {
            return ProxyFactory()
        }
    }

    fun <T> getProxyManager(any: Any, cls: Class<T>): T {
        manager = any

        return Proxy.newProxyInstance(any.javaClass.classLoader, arrayOf<Class<*>>(cls), this) as T
    }

    fun <T> getProxyManager(className: String, cls: Class<T>): T {
        val any = ClassUtil.getReflectAny(className)
        manager = any
        val loader: ClassLoader? = any?.javaClass?.classLoader

        return Proxy.newProxyInstance(loader, arrayOf<Class<*>>(cls), this) as T
    }

    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
        var simpleName = "NoSupport"

        manager?.let {
            simpleName = it.javaClass.simpleName.replace("Impl", "")
        }

        method?.let {
            // The Method passed to a proxy is the interface method, so SupportCamera only takes
            // effect when declared on the interface.
            val limit = it.getAnnotation(SupportCamera::class.java)
            val name = it.name
            if (checkNoSupport(limit, name)) {
                val returnType = it.returnType

                // An unsupported method returning Int yields -1, one returning Boolean yields
                // false, and one returning an object type yields null.
                return getNullValue(returnType)
            }
        }

        // A no-parameter call arrives with null args, which is replaced by an empty array before
        // spreading.
        return method!!.invoke(
            manager,
            *(args ?: emptyArray())
        )
    }

    private fun checkNoSupport(limit: SupportCamera?, name: String): Boolean {
        if (limit != null) {
            if (!limit.values.contains(getCurrentCameraType())) {
                Log.e(tag, getCurrentCameraType().toString() + " is not support this method -> $name")

                return true
            } else {
                Log.d(tag, getCurrentCameraType().toString() + " is support this method -> $name")
            }
        }
        return false
    }

    private fun getCurrentCameraType(): CameraTypeEnum {
        // With no default drone or camera, UNKNOWN is used, so annotated methods are rejected
        // unless their list names UNKNOWN.
        return IxtetoDroneManager.getDeviceManager().getDefaultDrone()?.camera?.getCameraType()
            ?: CameraTypeEnum.UNKNOWN
    }

    private fun getNullValue(type: Class<*>): Any? {
        return when (type) {
            Byte::class.javaPrimitiveType -> (-1).toByte()
            Short::class.javaPrimitiveType -> (-1).toShort()
            Int::class.javaPrimitiveType -> -1
            Long::class.javaPrimitiveType -> -1.toLong()
            Float::class.javaPrimitiveType -> -1f
            Double::class.javaPrimitiveType -> -1.toDouble()
            Char::class.javaPrimitiveType -> Character.MAX_VALUE
            Boolean::class.javaPrimitiveType -> false
            else -> null
        }
    }
}
