/*
 * Presenter for a flight record screen. It reads the logged-in user's records from the local
 * database on an IO coroutine, totals their flight time and distance, and posts the totals and the
 * list to the view on the main thread. Collect, delete and sync requests go to a lazily built
 * FlightRecordMode that shares the presenter's coroutine scope. That mode's callbacks drive the
 * view's loading indicator and result hooks. Deletion ends by reloading records whatever the
 * outcome.
 */
package com.ixteto.autelsky.userinfo.presenter

import com.ixteto.autelsky.userinfo.model.FlightRecordMode
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.personal.util.UserInfoCache
import com.ixteto.record.flight.db.FlightRecordDatabase
import com.ixteto.record.flight.db.entity.FlightRecord
import com.ixteto.utils.IxtetoDirPathUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FlightRecordPresenter(view: FlightRecordView) :
    IBasePresenter<FlightRecordPresenter.FlightRecordView>(view) {

    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Built on first use, so the mode gets the presenter's scope only once a request is made.
     */
    private val mode by lazy { FlightRecordMode(scope) }

    fun getFlightRecord() {
        scope.launch(Dispatchers.IO) {
            val userInfo = UserInfoCache.getInstance().loginInfo
            // With no logged-in user, nothing is read and the view gets no callback.
            if (userInfo != null) {
                val dao = FlightRecordDatabase.getDatabase().getRecordDao()
                val data = dao.getFlightRecord(userInfo.data.ixtetoId)
                // The loop sums over all rows; for example, flightTime 120 and 60 with distance
                // 1.5 and 2.0 give 180 and 3.5, with a count of 2.
                var time = 0
                var distance = 0f
                for (flightRecord in data) {
                    time += flightRecord.flightTime
                    distance += flightRecord.distance
                }
                // View updates run on the main dispatcher as a child of the IO job.
                launch(Dispatchers.Main) {
                    mView?.onRecord(time, distance, data.size)
                    mView?.onFlightRecordResult(data)
                }
            }

        }
    }

    fun collectRecord(record: FlightRecord, position: Int) {
        mode.collectRecord(record, object : FlightRecordMode.OnRequestCallback {
            override fun onSuccess() {
                mView?.onCollectRecord(position)
            }

            override fun onFail() {
            }

        })
    }

    fun deleteRecord(isDeleteCollect: Boolean) {
        mView?.showLoading()
        mode.deleteRecord(isDeleteCollect, object : FlightRecordMode.OnRequestCallback {
            override fun onSuccess() {
                // Both outcomes reload, so the totals and list match the database after the
                // attempt; the flag tells the view whether it failed.
                getFlightRecord()
                mView?.dismissLoading(false)
            }

            override fun onFail() {
                getFlightRecord()
                mView?.dismissLoading(true)
            }

        })
    }

    fun downloadFlightRecord(isCollect: Boolean) {
        mView?.showLoading()
        mode.syncFlightRecord(isCollect, object : FlightRecordMode.SyncFlightRecordCallback {
            override fun onSuccess() {
                mView?.onSyncSuccess()
                mView?.dismissLoading(false)
            }

            override fun onFail() {
                mView?.onSyncFail()
                mView?.dismissLoading(true)
            }

        })
    }

    //测试
    fun testFlightRecord() {
        scope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO){
                val file = File(IxtetoDirPathUtils.getFlightLogPath(), "ixteto_2022-04-04_[11-55-36-553]_568")
                mode.testParse(file)
            }

            mView?.onSyncSuccess()
        }

    }

    interface FlightRecordView : IView {
        fun onRecord(time: Int, distance: Float, number: Int)
        fun onSyncSuccess(position: Int)
        fun onSyncFail()
        fun onSyncSuccess()
        fun onCollectRecord(position: Int)
        fun showLoading()
        fun dismissLoading(isFail: Boolean)
        fun onFlightRecordResult(result: List<FlightRecord>)
    }
}
