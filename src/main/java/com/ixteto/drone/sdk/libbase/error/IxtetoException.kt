/*
 * Wraps an IxtetoError in an unchecked exception. getMsg returns the error's desc, or a fixed text
 * when no error was given, because both constructors leave the standard message null.
 */
package com.ixteto.drone.sdk.libbase.error

/**
 * 内部包装的 IxtetoExeception
 */
class IxtetoException : RuntimeException {

    private var ixtetoError: IxtetoError? = null

    constructor() : super()

    constructor(ixtetoError: IxtetoError) : this() {
        this.ixtetoError = ixtetoError
    }

    fun getMsg(): String {
        return if (ixtetoError == null) {
            "error is null"
        } else {
            ixtetoError!!.desc
        }
    }
}
