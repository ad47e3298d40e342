/*
 * A named group of transitions; equality and hashing compare only type.
 */
package com.ixteto.creation.edit.transition

data class TransitionGroup(var type: Int) {
    var groupName: String = ""
    var dataList = ArrayList<TransitionBean>()
}
