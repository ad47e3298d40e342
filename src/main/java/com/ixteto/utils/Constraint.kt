/*
 * Bundles ConstraintLayout anchor view ids for eight edge relations; each defaults to
 * LayoutParams.UNSET, so callers set only the anchors they need, and the data class copy derives
 * variants.
 */
package com.ixteto.utils

import androidx.constraintlayout.widget.ConstraintLayout

data class Constraint(
    val startToStart: Int = ConstraintLayout.LayoutParams.UNSET,
    val topToTop: Int = ConstraintLayout.LayoutParams.UNSET,
    val endToEnd: Int = ConstraintLayout.LayoutParams.UNSET,
    val bottomToBottom:Int = ConstraintLayout.LayoutParams.UNSET,
    val startToEnd:Int = ConstraintLayout.LayoutParams.UNSET,
    val endToStart:Int = ConstraintLayout.LayoutParams.UNSET,
    val topToBottom:Int = ConstraintLayout.LayoutParams.UNSET,
    val bottomToTop:Int = ConstraintLayout.LayoutParams.UNSET
)
