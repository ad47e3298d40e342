/*
 * Registers itself with its view when constructed and clears that view on destroy.
 */
package com.ixteto.login.component.mvp

abstract class IBasePresenter<V : IView>(view: V) {

    protected var mView: V? = view

    init {
        view.registerPresenter(this)
    }

    fun onDestroy() {
        mView = null
    }
}
