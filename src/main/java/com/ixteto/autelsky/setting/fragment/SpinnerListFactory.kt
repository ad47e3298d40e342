/*
 * A function object that returns a new, empty mutable ArrayList on every call.
 */
package com.ixteto.autelsky.setting.fragment

object SpinnerListFactory : () -> List<String> {
    override fun invoke(): MutableList<String> {
        return ArrayList()
    }

}
