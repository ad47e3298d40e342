/*
 * Immutable height and width fractions, each defaulting to 1f.
 */
package com.ixteto.utils

data class Percent(
        val height: Float = 1f,
        val width: Float = 1f
)
