/*
 * Integer codes for the default camera mode and the follow camera mode.
 */
package com.ixteto.autelsky.main.dialog

const val CAMERA_DEFAULT = 0

const val CAMERA_FOLLOW = 1
