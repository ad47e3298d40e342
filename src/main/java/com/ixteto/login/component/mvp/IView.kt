/*
 * Views accept the presenter that registers itself during that presenter's construction.
 */
package com.ixteto.login.component.mvp

interface IView {

    fun registerPresenter(presenter: IBasePresenter<*>)
}
