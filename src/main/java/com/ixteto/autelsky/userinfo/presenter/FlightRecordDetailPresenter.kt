/*
 * Loads the detail data of a flight record, either from a FlightRecord or from a test file path,
 * through FlightRecordDetailModel, and can toggle the record's collect status. The view is called
 * straight from the model callback, with no thread switch here. Success is reported only when data
 * is non-null and its list is non-empty.
 */
package com.ixteto.autelsky.userinfo.presenter

import com.ixteto.autelsky.userinfo.model.FlightRecordDetailModel
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.record.flight.data.IFlightRecordData
import com.ixteto.record.flight.db.entity.FlightRecord

class FlightRecordDetailPresenter(view: IFlightRecordDetailView) : IBasePresenter<FlightRecordDetailPresenter.IFlightRecordDetailView>(view) {

    private val model = FlightRecordDetailModel()

    interface IFlightRecordDetailView : IView {
        fun onSuccess(data: Pair<Int, List<IFlightRecordData>>)
        fun onFail()
        // The default body returns null, so views need not override this callback.
        fun onCollect(): Unit? = null
    }

    fun getFlightRecordDetail(record: FlightRecord) {
        // The checks run in order: a false flag, then null data or an empty list, both lead to
        // onFail. data!! cannot throw, because isNullOrEmpty is true when data is null.
        model.getFlightRecordDetail(record) { success, data ->
            if (!success) {
                mView?.onFail()
                return@getFlightRecordDetail
            }
            if (data?.second.isNullOrEmpty()) {
                mView?.onFail()
                return@getFlightRecordDetail
            }
            mView?.onSuccess(data!!)
        }
    }

    fun getFlightRecordFromDebug(path: String) {
        model.getFlightRecordFromTestFile(path) { success, data ->
            if (!success) {
                mView?.onFail()
                return@getFlightRecordFromTestFile
            }
            if (data?.second.isNullOrEmpty()) {
                mView?.onFail()
                return@getFlightRecordFromTestFile
            }
            mView?.onSuccess(data!!)
        }
    }


    fun changeRecordCollectStatus(record: FlightRecord) {
        // The callback ignores any result and always notifies the view.
        model.changeRecordCollectStatus(record) {
            mView?.onCollect()
        }
    }

}
