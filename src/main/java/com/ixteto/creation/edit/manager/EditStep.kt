/*
 * Records an edit step's type with an untyped payload and index.
 */
package com.ixteto.creation.edit.manager

data class EditStep(var editStepType: EditStepType) {
    /**
     * Body properties like this are excluded from equals, hashCode and copy.
     */
    var bakData: Any? = null
    var dataIndex = 0
}
