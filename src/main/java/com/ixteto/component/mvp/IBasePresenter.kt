/*
 * Ties a view to a lifecycle-aware presenter. The view registers the presenter both on
 * construction and on reset. onDestroy drops the view and marks the presenter destroyed.
 */
package com.ixteto.component.mvp

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * mvp presenter基类
 */
abstract class IBasePresenter<V : IView>(view: V?) : DefaultLifecycleObserver {
    val TAG: String = javaClass.simpleName
    var mView: V? = view
        protected set

    @Volatile
    private var isDestroyed = false

    init {
        mView?.registerPresenter(this)
    }

    companion object {
        /**
         * One main-looper handler is shared by every presenter, so runOnUiThread can post from any
         * thread.
         */
        private val mUiHandle = Handler(Looper.getMainLooper())
    }

    fun runOnUiThread(runnable: Runnable) {
        mUiHandle.post(runnable)
    }

    protected fun reset() {
        isDestroyed = false
        // onDestroy nulls mView, so this re-registers only if a subclass has set mView again
        // first.
        mView?.registerPresenter(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        mView = null
        isDestroyed = true

    }

    fun isDestroyed() = isDestroyed

}
