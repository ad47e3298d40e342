/*
 * Dialog fragment base that records the presenters and broadcast receivers registered through
 * IView and undoes both in onDestroy. Presenters are added as lifecycle observers of this fragment
 * and are later removed. Receivers are unregistered while a context is still attached.
 */
package com.ixteto.autelsky.main.dialog

import android.content.BroadcastReceiver
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleObserver
import com.ixteto.component.localbroardcast.BroadcastManager
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView

open class BaseDialogFragment : DialogFragment(), IView {

    private val broadCastList = ArrayList<BroadcastReceiver>()
    private val presenters = ArrayList<IBasePresenter<*>>()

    override fun registerPresenter(presenter: IBasePresenter<*>) {
        // Duplicates are skipped, so each presenter observes the lifecycle only once and is
        // removed once.
        if (!presenters.contains(presenter)) {
            lifecycle.addObserver(presenter as LifecycleObserver)
            presenters.add(presenter)
        }
    }

    override fun registerBroadCast(action: String, receiver: BroadcastReceiver) {
        context?.let {
            BroadcastManager.registerBroadcast(it, action, receiver)
        }
        broadCastList.add(receiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        for (item in presenters) {
            lifecycle.removeObserver(item as LifecycleObserver)
        }
        presenters.clear()
        for (item in broadCastList) {
            context?.let {
                BroadcastManager.unregisterReceiver(it, item)
            }
        }
        broadCastList.clear()
    }

}
