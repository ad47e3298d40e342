/*
 * Holds three mutable screen-mode flags, all false unless the caller sets them.
 */
package com.ixteto.autelsky.util

class ScreenMode(
    var enableScreenMode: Boolean = false,
    var verticalScreenMode: Boolean = false,
    var horizontalScreenMode: Boolean = false
)
