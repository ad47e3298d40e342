/*
 * One field's name, its name length and its DATA_TYPE_* code byte.
 */
package com.ixteto.record.flight.data

data class FieldMap(val name: String, val nameLength: Int, val dataType: Byte)
