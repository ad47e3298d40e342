/*
 * Shows the user's flight records as one list: a ConcatAdapter puts a summary and sort header
 * above the record rows. The activity is the presenter's view. onResume asks the presenter for
 * records, and results come back through onRecord, onFlightRecordResult and the sync and collect
 * callbacks. sortType is state shared between the two sides: header sort clicks set it, and each
 * reload applies it again after the new list replaces the old one. Title icons open delete and
 * sync dialogs or route to a log selection screen, and the loading dialog closes one second after
 * a result.
 */
package com.ixteto.autelsky.userinfo

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.ActivityFlyDataBinding
import com.ixteto.autelsky.userinfo.adapter.FlyDataAdapter
import com.ixteto.autelsky.userinfo.adapter.FlyDataTitleAdapter
import com.ixteto.autelsky.userinfo.dialog.DeleteFlyDataDialog
import com.ixteto.autelsky.userinfo.presenter.FlightRecordPresenter
import com.ixteto.component.base.BaseActivity
import com.ixteto.dialog.CommonLoadingDialog
import com.ixteto.record.flight.db.entity.FlightRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("NotifyDataSetChanged")
class FlyDataActivity : BaseActivity(), FlightRecordPresenter.FlightRecordView {

    private lateinit var binding: ActivityFlyDataBinding
    private val titleAdapter = FlyDataTitleAdapter()
    private val flyDataAdapter = FlyDataAdapter()
    internal val presenter = FlightRecordPresenter(this)
    /**
     * -1 means there is no sort to apply again on reload; 1 to 4 stand for createTime, distance,
     * maxHigh and flightTime, matching the branches in onFlightRecordResult.
     */
    private var sortType = -1

    /**
     * Lazy, so the dialog is built only on first use, which can be a show or a dismiss.
     */
    private val loadDialog: CommonLoadingDialog by lazy {
        CommonLoadingDialog.Builder(this).setMessage("").builder()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFlyDataBinding.inflate(layoutInflater)
        setContentView(binding.root)

        titleAdapter.onSortClickListener = object : FlyDataTitleAdapter.OnSortClickListener {
            override fun onTime(sort: Int) {
                // A sort value of 0 clears sortType so later reloads keep the presenter's order;
                // any other value records this field for reuse.
                sortType = if (sort == 0) {
                    -1
                } else 1
                flyDataAdapter.sort(sort) {
                    it.createTime
                }
            }

            override fun onDistance(sort: Int) {
                sortType = if (sort == 0) {
                    -1
                } else 2
                flyDataAdapter.sort(sort) {
                    it.distance
                }
            }

            override fun onAltitude(sort: Int) {
                sortType = if (sort == 0) {
                    -1
                } else 3
                flyDataAdapter.sort(sort) {
                    it.maxHigh
                }
            }

            override fun onDuration(sort: Int) {
                sortType = if (sort == 0) {
                    -1
                } else 4
                flyDataAdapter.sort(sort) {
                    it.flightTime
                }
            }

        }
        // The header is a separate adapter, so flyDataAdapter positions passed to
        // notifyItemChanged stay local to the record rows.
        val adapter = ConcatAdapter(titleAdapter, flyDataAdapter)
        binding.rvData.adapter = adapter

        binding.title.setRightIconClickListener {
            DeleteFlyDataDialog().show(
                this,
                getString(R.string.ATCleanFlyRecordTip),
                getString(R.string.ATCleanFlySubRecordTip)
            ) {
                // The dialog's flag is inverted here, while the sync dialog below passes its flag
                // through unchanged.
                deleteRecord(!it)
            }
        }
        binding.title.setRightIcon2ClickListener {
            DeleteFlyDataDialog().show(
                this,
                getString(R.string.ATSysFlyRecordTip),
                getString(R.string.ATSysFlyRecordSubTip)
            ) {
                presenter.downloadFlightRecord(it)
            }
        }
        binding.title.setRightIcon3ClickListener {
            ARouter.getInstance().build("/log/SelectLogActivity").navigation()
        }

        // Type 0 goes to the presenter, which answers through onCollectRecord with the same
        // position; any other type opens the warning screen for that record.
        flyDataAdapter.onCollectClick = { record, position, type ->
            if (type == 0) {
                presenter.collectRecord(record, position)
            } else {
                WarnActivity.toWarn(this, record)
            }
        }
        flyDataAdapter.onItemClickListener = {
            FlightRecordDetailActivity.toDetail(this, it, flyDataAdapter.data)
        }
        binding.test.setOnClickListener {
            presenter.testFlightRecord()
        }
    }

    internal fun deleteRecord(isDeleteCollect: Boolean) {
        presenter.deleteRecord(isDeleteCollect)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the foreground, so changes made in the detail or warning
        // screens appear, and the header sort is applied again.
        presenter.getFlightRecord()
        binding.title.setScreenOrientation(resources.configuration.orientation)
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun onRecord(time: Int, distance: Float, number: Int) {
        titleAdapter.setValue(time, distance, number)
    }

    override fun onFlightRecordResult(result: List<FlightRecord>) {
        // setNewData replaces the list in the presenter's order, so the remembered field is sorted
        // again below with argument 1; sortType -1 leaves the order as delivered.
        flyDataAdapter.setNewData(result)
        when (sortType) {
            1 -> { //飞行时间
                flyDataAdapter.sort(1) {
                    it.createTime
                }
            }
            2 -> {//飞行距离
                flyDataAdapter.sort(1) {
                    it.distance
                }
            }
            3 -> {//最大飞行高度
                flyDataAdapter.sort(1) {
                    it.maxHigh
                }
            }
            4 -> { //飞行耗时
                flyDataAdapter.sort(1) {
                    it.flightTime
                }
            }
        }
    }

    override fun onCollectRecord(position: Int) {
        flyDataAdapter.notifyItemChanged(position)
    }

    override fun onSyncSuccess() {
        // Closes the dialog after the delay, then reloads so the synced records are listed.
        delayDismissDialog()
        presenter.getFlightRecord()
    }

    override fun onSyncSuccess(position: Int) {
        flyDataAdapter.notifyItemChanged(position)
    }

    override fun onSyncFail() {
        // Reloads without touching the loading dialog, unlike onSyncSuccess.
        presenter.getFlightRecord()
    }

    override fun showLoading() {
        loadDialog.show()
    }

    override fun dismissLoading(isFail: Boolean) {
        if (isFail) {
            // The icon shows failure or completion during the one-second wait before dismissal.
            loadDialog.setImageAndMsg(R.mipmap.icon_cal_fail, "")
        } else {
            loadDialog.setImageAndMsg(R.mipmap.icon_toast_complete, "")
        }
        delayDismissDialog()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // onResume sets the orientation too, so the title is correct even when no configuration
        // change is delivered.
        binding.title.setScreenOrientation(newConfig.orientation)
    }
    private fun delayDismissDialog() {
        // lifecycleScope cancels this coroutine if the activity is destroyed, so dismiss is not
        // run after that.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(1000)
            loadDialog.dismiss()
        }
    }
}
