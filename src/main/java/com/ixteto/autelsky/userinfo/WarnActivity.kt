/*
 * Lists the warnings recorded during one flight, each paired with the local clock time at which it
 * was raised. A FlightRecord arrives through the DATA extra. The presenter loads its detail
 * records and reports back through onSuccess or onFail, both of which close the loading dialog.
 * onSuccess turns each alert code into a CheckInfo through FlyChecker and hands the list to the
 * adapter. Orientation changes are forwarded to the adapter.
 */
package com.ixteto.autelsky.userinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.ixteto.autelsky.databinding.ActivityWarnBinding
import com.ixteto.autelsky.userinfo.adapter.FlightDetailWarnAdapter
import com.ixteto.autelsky.userinfo.presenter.FlightRecordDetailPresenter
import com.ixteto.autelsky.warn.CheckInfo
import com.ixteto.autelsky.warn.FlyChecker
import com.ixteto.component.base.BaseActivity
import com.ixteto.dialog.CommonLoadingDialog
import com.ixteto.drone.sdk.expose.module.emergency.EmergencySerialization
import com.ixteto.record.flight.data.FlightRecordHeadData
import com.ixteto.record.flight.data.FlightRecordInSideFullData
import com.ixteto.record.flight.data.FlightRecordOutSideFullData
import com.ixteto.record.flight.data.IFlightRecordData
import com.ixteto.record.flight.db.entity.FlightRecord
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class WarnActivity : BaseActivity(), FlightRecordDetailPresenter.IFlightRecordDetailView {

    private val presenter = FlightRecordDetailPresenter(this)
    private val adapter = FlightDetailWarnAdapter()
    /**
     * Lazy, so the dialog is built only on first show, after the activity exists.
     */
    private val loadDialog by lazy { CommonLoadingDialog.Builder(this).setMessage("").builder() }
    private val checker = WarnActivityChecker()
    /**
     * FlyChecker is given a checker whose callbacks do nothing, so here it is used only to turn
     * codes into CheckInfo.
     */
    private val flyChecker = FlyChecker(checker)
    private lateinit var binding: ActivityWarnBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCheckOrientation(true)
        binding = ActivityWarnBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.warnList.setAdapter(adapter)
        binding.title.setRightIconClickListener { finish() }
        initData()
    }

    private fun initData() {
        // If the extra is missing, no load starts and the list stays empty.
        val data = intent.getParcelableExtra<FlightRecord>(DATA)
        data?.let {
            loadDialog.show()
            presenter.getFlightRecordDetail(it)
        }
    }

    override fun onSuccess(data: Pair<Int, List<IFlightRecordData>>) {
        loadDialog.dismiss()
        // Without a head record there is no start time, so the method returns and the adapter
        // keeps its previous data.
        val head = data.second.firstOrNull { it is FlightRecordHeadData } as? FlightRecordHeadData ?: return
        val warnInfos = mutableListOf<Pair<CheckInfo, String>>()
        val calendar = Calendar.getInstance()
        val format = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        data.second.forEach {
            if (it is FlightRecordInSideFullData) {
                // The time is the flight start plus the record's offset, both in milliseconds. For
                // example, flightAt 1,000,000 and flightSpan 5,000 give 1,005,000.
                calendar.timeInMillis = head.flightAt + it.flightSpan
                it.alertArry?.forEach { code->
                    val em = EmergencySerialization.find(code.toInt())
                    // Codes for which genarate returns null are left out of the list.
                    flyChecker.genarate(em)?.let { info->
                        warnInfos.add(info to format.format(calendar.time))
                    }
                }
            } else if (it is FlightRecordOutSideFullData) {
                calendar.timeInMillis = head.flightAt + it.flightSpan
                it.alertArry?.forEach { code->
                    val em = EmergencySerialization.find(code.toInt())
                    flyChecker.genarate(em)?.let { info->
                        warnInfos.add(info to format.format(calendar.time))
                    }
                }
            }
        }
        adapter.setNewData(warnInfos)
    }

    override fun onFail() {
        loadDialog.dismiss()
    }

    override fun onOrientationChanged(isLand: Boolean) {
        adapter.isLand = isLand
    }

    companion object {
        const val DATA = "data"
        fun toWarn(context: Context, record: FlightRecord) {
            val intent = Intent(context, WarnActivity::class.java)
            // The cast selects the Parcelable overload of putExtra. It throws if FlightRecord is
            // not Parcelable.
            intent.putExtra(DATA, record as Parcelable)
            context.startActivity(intent)
        }
    }
}
