package com.ixteto.ui.util

/**
 * The app's fast-click guard stands in [com.ixteto.utils.ViewUtil]; this name joins it, so both names share one
 * 500 ms window.
 */
typealias ClickUtils = com.ixteto.utils.ViewUtil
