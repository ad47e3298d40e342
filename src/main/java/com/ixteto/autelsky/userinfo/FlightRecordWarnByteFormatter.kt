/*
 * Formats a warning byte as signed decimal text, so -1 gives "-1".
 */
package com.ixteto.autelsky.userinfo

object FlightRecordWarnByteFormatter : (Byte) -> CharSequence {
    override fun invoke(value: Byte): CharSequence {
        return value.toString()
    }
}
