/*
 * Holds one transition material's fields; as a data class, equality and hashing use only type.
 */
package com.ixteto.creation.edit.transition

data class TransitionBean(var type: Int) {
    var subType :String = ""
    var name: String = ""
    var uuid: String = ""
    var materialPath: String? = ""
    var thumbnailUrl: String=""
    var licPath: String? = ""
}
