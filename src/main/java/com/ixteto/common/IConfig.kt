/*
 * Declares app-wide debug and factory-mode flags, both false unless overridden.
 */
package com.ixteto.common

interface IConfig {
    /**
     * App是否是调试模式
     */
    fun debug(): Boolean {
        return false
    }

    /**
     * App是否是量产模式
     */
    fun factoryMode(): Boolean {
        return false
    }
}
