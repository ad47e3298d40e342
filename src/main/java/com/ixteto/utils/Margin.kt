/*
 * Immutable start, top, end and bottom insets, each defaulting to zero.
 */
package com.ixteto.utils

data class Margin(
        val start: Int = 0,
        val top: Int = 0,
        val end: Int = 0,
        val bottom: Int = 0
)
