/*
 * Mutable holder for one optional File, null until it is set.
 */
package com.ixteto.utils

import java.io.File

internal class OutputFileTaker @JvmOverloads constructor(
        var file: File? = null
)
