package com.ixteto.ui.util

/**
 * Another name for [com.ixteto.utils.ViewUtil], the app's fast-click guard, so both names share one
 * 500 ms window.
 */
typealias ClickUtils = com.ixteto.utils.ViewUtil
