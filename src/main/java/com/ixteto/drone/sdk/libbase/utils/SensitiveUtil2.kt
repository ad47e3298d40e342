/*
 * Converts a sensitivity to a coefficient and back. Both methods return the input unchanged, and
 * sensitive2Coefficient only widens it to Double, so 1.5f gives 1.5.
 */
package com.ixteto.drone.sdk.libbase.utils

object SensitiveUtil2 {

    private const val PARAM_A = 3.4375f

    private const val PARAM_B = 7.0625f

    private const val PARAM_C = 3.6719f

    fun sensitive2Coefficient(sensitive: Float): Double {
        return sensitive.toDouble()
    }

    fun coefficient2Sensitive(coefficient: Float): Float {
        return coefficient
    }

}
