/*
 * Base fragment that stores the latest connection state and screen orientation for subclasses to
 * read, and passes teaching steps to an activity-scoped view model. The orientation is read from
 * resources in onCreate and then confirmed after layout by a posted check that calls
 * onSwitchLandscape or onSwitchPortal. Subclasses that override the three hooks must call super so
 * that the stored fields stay current.
 */
package com.ixteto.autelsky.main.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.ixteto.autelsky.base.ConnectedView
import com.ixteto.autelsky.main.OrientationChangeView
import com.ixteto.autelsky.main.view_model.TeachingAction
import com.ixteto.autelsky.main.view_model.TeachingViewModel
import com.ixteto.component.base.BaseFragment
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey

open class AdjustFragment : BaseFragment(), ConnectedView, OrientationChangeView {

    /**
     * Holds the last value given to onConnectedChanged and stays false until the first call.
     */
    protected var mConnected: Boolean = false
    /**
     * Holds -1 until onCreate stores a Configuration.ORIENTATION_* value.
     */
    protected var mOrientation: Int = -1
    @CallSuper
    override fun onSwitchPortal() {
        mOrientation = Configuration.ORIENTATION_PORTRAIT
    }

    @CallSuper
    override fun onSwitchLandscape() {
        mOrientation = Configuration.ORIENTATION_LANDSCAPE
    }

    @CallSuper
    override fun onConnectedChanged(connected: Boolean) {
        mConnected = connected
    }

    open override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mOrientation = resources.configuration.orientation
    }

    open override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting delays the check until the view is attached, and the context check skips it if
        // the fragment has already detached.
        view.post(Runnable {
            context?.let {
                val cfg = resources.configuration
                checkOrientation(cfg)
            }
        })
    }

    private fun checkOrientation(cfg: Configuration): Unit {
        // Any value other than landscape, including undefined, is treated as portrait.
        if (Configuration.ORIENTATION_LANDSCAPE == cfg.orientation) {
            onSwitchLandscape()
        } else {
            onSwitchPortal()
        }
    }

    /**
     * The action is set only while the KEY_TEACHING_MAIN flag is false. Because the view model is
     * scoped to the activity, every fragment of that activity sees the action. The fragment must
     * be attached to a FragmentActivity.
     */
    fun setAction(action: TeachingAction) {
        if (!IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_TEACHING_MAIN)) {
            ViewModelProviders.of(activity as FragmentActivity).get(TeachingViewModel::class.java).currentAction.value = action
        }
    }
}
