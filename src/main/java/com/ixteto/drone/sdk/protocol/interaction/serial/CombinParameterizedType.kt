/*
 * Builds a ParameterizedType by hand from a raw class and its type arguments, so a generic bean
 * type can be passed wherever a Type is expected.
 */
package com.ixteto.drone.sdk.protocol.interaction.serial

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class CombinParameterizedType constructor(
    var mRawType: Class<*>,
    var mArgs: Array<Type>
) : ParameterizedType {

    override fun getActualTypeArguments(): Array<Type> = mArgs

    override fun getRawType(): Type = mRawType

    override fun toString(): String {
        // Only the first type argument appears in the text.
        return "raw[${mRawType.name},args[0:${mArgs[0]}]"
    }

    /**
     * A null owner marks the type as top-level rather than nested.
     */
    override fun getOwnerType(): Type? {
        return null
    }
}
