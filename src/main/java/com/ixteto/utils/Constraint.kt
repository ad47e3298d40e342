package com.ixteto.utils

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Every field defaults to ConstraintLayout.LayoutParams.UNSET; callers set only the sides they
 * need.
 */
data class Constraint(
    val sts: Int = ConstraintLayout.LayoutParams.UNSET,
    val ttt: Int = ConstraintLayout.LayoutParams.UNSET,
    val ete: Int = ConstraintLayout.LayoutParams.UNSET,
    val btb:Int = ConstraintLayout.LayoutParams.UNSET,
    val ste:Int = ConstraintLayout.LayoutParams.UNSET,
    val ets:Int = ConstraintLayout.LayoutParams.UNSET,
    val ttb:Int = ConstraintLayout.LayoutParams.UNSET,
    val btt:Int = ConstraintLayout.LayoutParams.UNSET
)
