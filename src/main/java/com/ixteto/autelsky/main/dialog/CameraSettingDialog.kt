package com.ixteto.autelsky.main.dialog

const val WHITE_BALANCE_MIN = 2000

const val WHITE_BALANCE_MAX = 10000

internal val burstTakePhotoParameter = listOf(3, 5)

internal val timeTakePhotoParameter = listOf(2, 5, 7, 10, 20, 30, 60)

/**
 * The same as timeTakePhotoParameter but without the 2 entry.
 */
internal val timeTakePhotoDNGParameter = listOf(5, 7, 10, 20, 30, 60)


internal val aebParameter = listOf(3, 5)
