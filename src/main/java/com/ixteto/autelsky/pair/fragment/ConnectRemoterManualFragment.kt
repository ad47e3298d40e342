/*
 * Runs a manual screen that pairs the aircraft with the remote controller and shows the result.
 * Each resume calls startPair, which registers the presenter's match-status listener, shows the
 * connecting panel and asks the presenter to bind the aircraft as MASTER. The presenter reports
 * back through onMatchStatusChange. SUCCESS shows both battery levels and subscribes to
 * flight-controller updates for a live drone reading, while TIMEOUT shows the failure panel and
 * unregisters. Retry restarts the attempt, the fly button launches DroneActivity, and
 * onOrientationChanged repositions the views for portrait or landscape.
 */
package com.ixteto.autelsky.pair.fragment

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.ixteto.autelsky.IxtetoApplication
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.FragmentConnectDroneManualBinding
import com.ixteto.autelsky.main.DroneActivity
import com.ixteto.autelsky.pair.ConnectDroneActivity
import com.ixteto.autelsky.pair.VideoEnum
import com.ixteto.autelsky.pair.presenter.ConnectRemoterManualPresenter
import com.ixteto.autelsky.pair.presenter.ConnectRemoterManualPresenter.BtnPairView
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.base.BaseFragment
import com.ixteto.drone.sdk.expose.module.dsp.data.AirRemoteBindingInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.AircraftRole
import com.ixteto.drone.sdk.expose.module.dsp.data.DeviceTypeEnum
import com.ixteto.drone.sdk.expose.module.dsp.data.MatchFreqStatusReport
import com.ixteto.drone.sdk.expose.module.dsp.data.MatchStatusEnum
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog
import com.ixteto.utils.Constraint
import com.ixteto.utils.Margin
import com.ixteto.utils.Size
import com.ixteto.utils.updateConstraintLayoutParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 手动连接遥控器
 */
class ConnectRemoterManualFragment : BaseFragment(), BtnPairView {
    /**
     * Created in onViewCreated. startPair and onPause call it without a check, so they depend on
     * onViewCreated running first.
     */
    private lateinit var presenter: ConnectRemoterManualPresenter
    /**
     * Null before onCreateView and after onDestroy, so every later access uses a safe call.
     */
    var binding: FragmentConnectDroneManualBinding? = null
    /**
     * Reset to false when an attempt starts and set to the reported outcome in showConnectStatus.
     */
    private var isConnect = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentConnectDroneManualBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter = ConnectRemoterManualPresenter(this)
        // Uses the host activity's player, so this fragment only works inside
        // ConnectDroneActivity; any other host makes the cast throw.
        binding?.video?.player = (activity as ConnectDroneActivity).exoPlayer

        (activity as ConnectDroneActivity).playVideo(VideoEnum.CONNECT_DRONE_MANUAL)

        binding?.btnToFly?.setOnClickListener {
            // Calls the application's finishAll, then starts DroneActivity from the host
            // activity's context.
            activity?.apply {
                (application as IxtetoApplication).finishAll()
                this@ConnectRemoterManualFragment.startActivity(
                    Intent(this as ConnectDroneActivity, DroneActivity::class.java)
                )
            }
        }

        binding?.btnRetry?.setOnClickListener {
            // Retry runs the same sequence as onResume: panels reset to connecting and a new bind
            // request is sent.
            startPair()
        }
    }

    /**
     * Resets the state and registers the listener before sending the bind request, so the status
     * reports for this attempt reach onMatchStatusChange.
     */
    private fun startPair() {
        isConnect = false
        presenter.registerMatchStatusReportListener()

        binding?.llConnect?.visibility = View.VISIBLE
        binding?.llPairSuccess?.visibility = View.GONE
        binding?.llPairFailure?.visibility = View.GONE

        // The outcome does not come back here; it arrives asynchronously through
        // onMatchStatusChange or onFailure.
        presenter.bingAircraftToRemote(
            AirRemoteBindingInfo(
                AircraftRole.MASTER, DeviceTypeEnum.COMMON
            )
        )
    }

    override fun onPause() {
        super.onPause()
        binding?.video?.onPause()
        // Stops match reports while the screen is hidden. onResume registers again and starts a
        // new pairing attempt each time the screen returns.
        presenter.unRegisterMatchStatusReportListener()
    }

    override fun onResume() {
        super.onResume()
        binding?.video?.onResume()
        startPair()

        // Applies the layout for the current orientation on each resume, because
        // onOrientationChanged is not otherwise called here.
        val orientation = resources.configuration.orientation
        val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
        onOrientationChanged(isLandscape)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the listener that showConnectStatus(true) attached, so drone battery updates
        // stop after the view is gone.
        DroneProxy.get().drone?.flightController?.state?.removeUpdateListener(flightStateListener)
    }

    /**
     * Hides all three panels first, so exactly one of success or failure ends up visible.
     */
    private fun showConnectStatus(connect: Boolean) {
        isConnect = connect
        binding?.llConnect?.visibility = View.GONE
        binding?.llPairSuccess?.visibility = View.GONE
        binding?.llPairFailure?.visibility = View.GONE
        if (isConnect) {
            binding?.llPairSuccess?.visibility = View.VISIBLE
            // These first readings are snapshots; after the listener below is added, only the
            // drone text is refreshed live.
            binding?.tvRemoterBattery?.text = getRemoterBattery()
            binding?.tvDroneBattery?.text = getDroneBattery()
            DroneProxy.get().drone?.flightController?.state?.addStateUpdateListener(flightStateListener)
        } else {
            binding?.llPairFailure?.visibility = View.VISIBLE
            // A failed attempt stops listening; Retry or the next resume registers again.
            presenter.unRegisterMatchStatusReportListener()
        }
    }

    /**
     * Posts each update to the main dispatcher through lifecycleScope. The text is therefore set
     * on the UI thread, and pending updates are dropped once the fragment's lifecycle is
     * destroyed.
     */
    private val flightStateListener = object : FlyControllerState.StateUpdateListener { override fun onUpdate(it: FlyControllerState) {
        lifecycleScope.launch(Dispatchers.Main) {
            it.batteryInfo?.apply {
                // Pads single digits, so 0 gives "0", 7 gives "07" and 85 gives "85". The result
                // is the same format as getDroneBattery.
                val battery = if (rsocRemainPercent != 0) {
                    if (rsocRemainPercent < 10) {
                        "0$rsocRemainPercent"
                    } else {
                        rsocRemainPercent.toString()
                    }
                } else {
                    "0"
                }

                // For example, a reading of 7 shows the ATSettingDrone string followed by " 07%".
                val text = "${getString(R.string.ATSettingDrone)} $battery%"
                binding?.tvDroneBattery?.text = text
            }
        }
    } }

    private fun getRemoterBattery(): String {
        // Stays 0 when there is no drone, remote controller or state, so the label then reads 0%.
        var battery = 0
        DroneProxy.get().drone?.remoteController?.state?.run {
            battery = batteryCapacityPercentage
        }
        // Same padding as the live listener: 5 gives "05" and 100 gives "100".
        val percent = if (battery == 0) {
            "0"
        } else {
            if (battery < 10) {
                "0$battery"
            } else {
                battery.toString()
            }
        }

        return "${getString(R.string.ATRemoteControl)} $percent%"
    }

    private fun getDroneBattery(): String {
        var battery = 0
        // Falls back to 0 when the drone, flight controller, state or batteryInfo is null.
        DroneProxy.get().drone?.flightController?.state?.run {
            batteryInfo?.apply {
                battery = rsocRemainPercent
            }
        }
        val percent = if (battery == 0) {
            "0"
        } else {
            if (battery < 10) {
                "0$battery"
            } else {
                battery.toString()
            }
        }
        return "${getString(R.string.ATSettingDrone)} $percent%"
    }

    override fun onMatchStatusChange(matchStatus: MatchFreqStatusReport) {
        IxtetoLog.i(TAG, "onMatchStatusChange ->status=${matchStatus.status}")
        // Only SUCCESS and TIMEOUT change the UI. Other status values are only logged, and the
        // connecting panel stays visible.
        when (matchStatus.status) {
            MatchStatusEnum.SUCCESS.value -> {

                showConnectStatus(true)

            }
            MatchStatusEnum.TIMEOUT.value -> {
                showConnectStatus(false)
            }
        }
    }

    override fun onOrientationChanged(landscape: Boolean) {
        binding?.let {
            // Landscape chains the video, tips and next button vertically between the top and
            // bottom edges, with fixed 170×45 buttons.
            if (landscape) {
                it.video.updateConstraintLayoutParams(
                    constraint = Constraint(
                        startToStart = 0,
                        topToTop = 0,
                        endToEnd = 0,
                        bottomToTop = it.tvTips.id
                    )
                )

                it.tvTips.updateConstraintLayoutParams(
                    constraint = Constraint(
                        startToStart = 0,
                        endToEnd = 0,
                        topToBottom = it.video.id,
                        bottomToTop = it.tvNext.id
                    )
                )

                it.tvNext.updateConstraintLayoutParams(
                    constraint = Constraint(
                        startToStart = 0,
                        endToEnd = 0,
                        bottomToBottom = 0,
                        topToBottom = it.tvTips.id
                    ),
                    size = Size(170, 45)
                )

                // Margin() with no arguments removes the portrait top margin of 60 from the logo.
                it.logo.updateConstraintLayoutParams(
                    margin = Margin()
                )

                it.label.updateConstraintLayoutParams(
                    margin = Margin(top = 7)
                )

                // In landscape the fly button sits directly below powerLayout instead of being
                // pinned to the bottom.
                it.btnToFly.updateConstraintLayoutParams(
                    constraint = Constraint(
                        startToStart = 0,
                        endToEnd = 0,
                        topToBottom = it.powerLayout.id
                    ),
                    margin = Margin(top = 11),
                    size = Size(170, 45)
                )

            } else {

                // Portrait drops the chain: the video is pinned to the top with a margin of 60,
                // and the tips text sits below it.
                it.video.updateConstraintLayoutParams(
                    constraint = Constraint(
                        startToStart = 0,
                        topToTop = 0,
                        endToEnd = 0
                    ),
                    margin = Margin(
                        top = 60
                    )
                )

                it.tvTips.updateConstraintLayoutParams(
                    constraint = Constraint(
                        startToStart = 0,
                        endToEnd = 0,
                        topToBottom = it.video.id
                    ),
                    margin = Margin(
                        start = 15,
                        end = 15,
                        top = 45
                    )
                )

                // A width of 0 with both start and end constrained lets the button stretch between
                // the 15 side margins, 150 above the bottom.
                it.tvNext.updateConstraintLayoutParams(
                    constraint = Constraint(
                        startToStart = 0,
                        endToEnd = 0,
                        bottomToBottom = 0
                    ),
                    margin = Margin(
                        start = 15,
                        end = 15,
                        bottom = 150
                    ),
                    size = Size(0, 45)
                )

                it.logo.updateConstraintLayoutParams(
                    margin = Margin(top = 60)
                )

                it.label.updateConstraintLayoutParams(
                    margin = Margin(top = 45)
                )

                it.btnToFly.updateConstraintLayoutParams(
                    constraint = Constraint(
                        startToStart = 0,
                        endToEnd = 0,
                        bottomToBottom = 0
                    ),
                    margin = Margin(
                        start = 15,
                        end = 15,
                        bottom = 150
                    ),
                    size = Size(0, 45)
                )

            }
        }
    }

    /**
     * Bind errors are only logged, and the connecting panel stays as it is.
     */
    override fun onFailure(error: IxtetoError) {
        IxtetoLog.d(TAG, "error=${error?.errorCode}")
    }
}
