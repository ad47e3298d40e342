/*
 * Base activity that listens to DroneProxy connection changes while resumed. It passes each change
 * to the views registered as ConnectedView. It also ticks ScheduleView views through callbacks
 * posted on the window's decor view. Views join by passing through check. onResume starts
 * listening and ticking, and onPause stops both.
 */
package com.ixteto.autelsky.base

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.IDroneProxy
import com.ixteto.component.base.BaseActivity

open class BaseDroneActivity : BaseActivity(), IDroneProxy.DroneConnectListener, Runnable {
    private val mConnectViews = ArrayList<ConnectedView>()
    private val mScheduledViews = ArrayList<ScheduleView>()
    private var mConnectedStatus = false
    private var mActivated = false


    /**
     * Returns its argument, so a view can be registered where it is created. Views are never
     * removed, and the first ScheduleView starts the tick.
     */
    protected open fun <T> check(any: T): T {
        if (any is ConnectedView) {
            mConnectViews += any
        }
        if (any is ScheduleView) {
            mScheduledViews += any
            if (mScheduledViews.size == 1) {
                tryToSchedule()
            }
        }
        return any
    }

    override fun onConnectedChanged(connected: Boolean) {
        mConnectedStatus = connected
        for (view in mConnectViews) {
            view.onConnectedChanged(connected)
        }
        tryToSchedule()
    }

    private fun doActive(){
        mActivated = true
        DroneProxy.get().addConnectedListener(this)
        tryToSchedule()
    }

    private fun doInActive(){
        mActivated = false
        mConnectedStatus = false
        DroneProxy.get().removeConnectedListener(this)
    }

    private fun tryToSchedule(){
        // Dropping any pending tick first keeps only one loop alive; without it, each connection
        // change would start another loop.
        window.decorView.removeCallbacks(this)
        doSchedule()
    }

    // Notifies scheduled views and, while connected, repeats every second
    private fun doSchedule() {
        if (mActivated && mScheduledViews.isNotEmpty()) {
            for (view in mScheduledViews) {
                view.onScheduled()
            }
            // Example: while connected, views tick at once and then every 1000 ms; after a
            // disconnect they get one last tick and the loop stops.
            if (mConnectedStatus) {
                window.decorView.postDelayed(this, 1000)
            }
        }
    }

    override fun run() {
        doSchedule()
    }

    override fun onResume() {
        super.onResume()
        doActive()
    }

    override fun onPause() {
        super.onPause()
        doInActive()
    }
}
