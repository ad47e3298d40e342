/*
 * Presenter contract for the creation module that observes a lifecycle and exposes release.
 */
package com.ixteto.creation

import androidx.lifecycle.LifecycleObserver

interface IBasePresenter : LifecycleObserver {
    fun release()
}
