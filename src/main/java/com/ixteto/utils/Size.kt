package com.ixteto.utils

/**
 * A view size in dp; 0 or less passes through as a LayoutParams constant (see updateConstraintLayoutParams).
 */
data class Size(val width: Int, val height: Int)
