package com.ixteto.utils

/**
 * Every field defaults to 0, so Margin() is all zeros.
 */
data class Margin(
        val s: Int = 0,
        val t: Int = 0,
        val e: Int = 0,
        val b: Int = 0
)
