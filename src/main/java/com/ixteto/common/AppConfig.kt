/*
 * A process-wide singleton that answers debug and factory-mode queries by delegating to a config
 * installed once through Builder. Until one is installed, it falls back to IConfig's defaults.
 * Builder fills a private InnerCfg, and build() hands it to the singleton.
 */
package com.ixteto.common

class AppConfig private constructor() : IConfig {
    private var mCfg: IConfig? = null

    companion object {
        private val INSTANCE = AppConfig()

        fun get(): AppConfig = INSTANCE
    }

    private fun buildCfg(cfg: IConfig) {
        if (mCfg != null) {
            // A second build() throws, so the first installed config stays in force.
            throw IllegalStateException("Can't duplication build config")
        } else {
            mCfg = cfg
        }
    }

    override fun debug(): Boolean {
        return mCfg?.debug() ?: super.debug()
    }

    override fun factoryMode(): Boolean {
        return mCfg?.factoryMode() ?: super.factoryMode()
    }

    private class InnerCfg(var mDebug: Boolean = false, var mFactory: Boolean = false) : IConfig {
        override fun debug(): Boolean {
            return mDebug
        }

        override fun factoryMode(): Boolean {
            return mFactory
        }
    }

    class Builder {
        private val mIConfig = InnerCfg()
        fun debug(debug: Boolean): Builder {
            mIConfig.mDebug = debug
            return this
        }

        fun factory(factory: Boolean): Builder {
            mIConfig.mFactory = factory
            return this
        }

        fun build() {
            AppConfig.get().buildCfg(mIConfig)
        }
    }
}
