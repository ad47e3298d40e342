/*
 * Gives fragments the same presenter and broadcast bookkeeping as BaseActivity. Presenters become
 * observers of the fragment's lifecycle, and receivers are registered with the host context
 * through BroadcastManager. Both are released in onDestroy. Toasts are posted to the host
 * activity's UI thread, and the tracker event name is taken from a BaseActivity host.
 */
package com.ixteto.component.base

import android.content.BroadcastReceiver
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.ixteto.component.localbroardcast.BroadcastManager
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.utils.IxtetoToastUtil

/**
 * 基类Fragment
 */
open class BaseFragment : Fragment(), IView {
    val TAG = javaClass.simpleName

    private val broadCastList = arrayListOf<BroadcastReceiver>()

    private val mPresenters = arrayListOf<IBasePresenter<*>>()

    override fun registerPresenter(presenter: IBasePresenter<*>) {
        if (!mPresenters.contains(presenter)) {
            mPresenters.add(presenter)
            lifecycle.addObserver(presenter)
        }
    }

    override fun registerBroadCast(action: String, receiver: BroadcastReceiver) {
        // Without an attached context the receiver is not registered, but it is still added to the
        // list.
        context?.let {
            BroadcastManager.registerBroadcast(it, action, receiver)
        }
        broadCastList.add(receiver)
    }

    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        initDataSource()
    }

    open fun initDataSource() {

    }

    open fun onOrientationChanged(landscape: Boolean) {

    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenters.forEach {
            lifecycle.removeObserver(it)
        }
        mPresenters.clear()
        // If the fragment has no context by now, that receiver's unregistration is skipped.
        broadCastList.forEach { receiver ->
            context?.let { co ->
                BroadcastManager.unregisterReceiver(co, receiver)
            }
        }
        broadCastList.clear()
    }

    @JvmOverloads
    open fun showToast(content: String, color: Int = -1, isShort: Boolean = false) {
        // With no host activity, the toast is dropped without notice.
        activity?.runOnUiThread {
            if (isShort) {
                IxtetoToastUtil.showShortToast(content, color)
            } else {
                IxtetoToastUtil.showLongToast(content, color)
            }
        }
    }

    @JvmOverloads
    open fun showToast(content: Int, color: Int = -1, isShort: Boolean = false) {
        // getString throws when the fragment is not attached, and any exception here simply means
        // no toast is shown.
        try {
            showToast(getString(content), color, isShort)
        } catch (e: Exception) {
        }
    }

    fun getTrackerEventName(): String {
        val activity = activity
        // Hosts that are not a BaseActivity give no event name.
        if (activity is BaseActivity) {
            return activity.eventName()
        }
        return ""
    }
}
