package com.ixteto.ui.widget.compass

/**
 * Both constants are file-private, so only this file reads them.
 */
private val MAX_DISTANCE = 60f

private val ANGLE_OFFSET = 135f
