package com.ixteto.utils

// Function forms of the toPx, toPxInt and dpInt properties, for callers that write them as calls.
fun Number.getToPx(): Float = toPx

fun Number.getToPxInt(): Int = toPxInt

fun Int.getDpInt(): Int = dpInt
