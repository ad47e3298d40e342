/*
 * Holds six mutable values; the data class builds equals, hashCode and copy from all six.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class RecordingStopped(
    var Complete: String,
    var CurrentMode: String,
    var FileModifyTime: String,
    var FilePath: String,
    var FileSize: Int,
    var PromptTone: Int
) {
    /**
     * Strings print inside single quotes and numbers print bare, so a string field that holds
     * digits can still be told apart from an Int.
     */
    override fun toString(): String {
        return "RecordingStopped(Complete='$Complete', CurrentMode='$CurrentMode', FileModifyTime='$FileModifyTime', FilePath='$FilePath', FileSize=$FileSize, PromptTone=$PromptTone)"
    }
}
