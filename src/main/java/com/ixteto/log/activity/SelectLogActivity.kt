/*
 * Entry screen for choosing a log source: drone, remote controller, or app logs. A two-tab toggle
 * stores its choice in logType. On create it asks for network, Wi-Fi and location permissions.
 * With logType 0, drone logs need a Wi-Fi link: a connected WifiController goes straight to
 * onConnectChanged, and otherwise the presenter switches to the Wi-Fi pass. The presenter's check
 * then ends in onWifiRealConnected or onWifiConnectError. The Wi-Fi listener is set in onResume
 * and removed in onDestroy, which also closes the log database and drops the link.
 */
package com.ixteto.log.activity

import android.Manifest
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.ixteto.ROUTE_LOG_APP
import com.ixteto.ROUTE_LOG_DRONE
import com.ixteto.ROUTE_LOG_LOCAL
import com.ixteto.ROUTE_LOG_SELECT
import com.ixteto.ROUTE_REMOTE_LOG
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ixteto.autelsky.proxy.IWiFiConnectListener
import com.ixteto.autelsky.proxy.WifiController
import com.ixteto.component.base.BaseActivity
import com.ixteto.log.R
import com.ixteto.log.data.db.LogDatabase
import com.ixteto.log.databinding.ActivitySelectLogBinding
import com.ixteto.log.presenter.SelectLogPresenter
import com.ixteto.utils.IxtetoToastUtil

@Route(path = ROUTE_LOG_SELECT)
class SelectLogActivity : BaseActivity(), SelectLogPresenter.SelectLogView, IWiFiConnectListener {
    private lateinit var binding: ActivitySelectLogBinding
    /**
     * 0 means the all-logs tab is selected and 1 the local tab. It starts at 0.
     */
    private var logType = 0
    private val presenter = SelectLogPresenter(this)

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity starts. The callback is empty, so the permission results are not acted on.
     */
    private val requestPermission: ActivityResultLauncher<Array<String>> =
            registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()) {

            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectLogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.rlIconLeft.setOnClickListener {
            finish()
        }
        binding.droneLog.setOnClickListener {
            // With logType 0 the drone path goes through the Wi-Fi check. In the else branch
            // logType is 1, so the route resolves to ROUTE_LOG_LOCAL.
            if (logType == 0) { // 连接飞机
                if (WifiController.get().isConnected()) {
                    onConnectChanged(true)
                } else {
                    presenter.switchToWifiPass()
                }
            } else {
                ARouter.getInstance().build(if (logType == 0) ROUTE_LOG_DRONE else ROUTE_LOG_LOCAL)
                        .withInt("logType", 1).navigation()
            }
        }
        binding.controlLog.setOnClickListener {
            // The current tab value is passed on as "logFrom".
            ARouter.getInstance().build(ROUTE_REMOTE_LOG).withInt("logFrom", logType).navigation()
        }
        binding.appLog.setOnClickListener {
            ARouter.getInstance().build(ROUTE_LOG_APP).navigation()
        }

        binding.tvAllLog.setOnClickListener {
            binding.tvAllLog.setTextColor(ContextCompat.getColor(this, R.color.color_007AFF))
            binding.tvLocationLog.setTextColor(ContextCompat.getColor(this, R.color.color_808080))
            logType = 0
        }

        binding.tvLocationLog.setOnClickListener {
            binding.tvAllLog.setTextColor(ContextCompat.getColor(this, R.color.color_808080))
            binding.tvLocationLog.setTextColor(ContextCompat.getColor(this, R.color.color_007AFF))
            logType = 1
        }

        requestPermission.launch(arrayOf(
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        ))
    }

    override fun onResume() {
        super.onResume()
        // Re-registered on every resume. It is removed only in onDestroy, not in onPause.
        WifiController.get().setWifiConnectListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving this screen closes the shared log database.
        LogDatabase.get().closeDatabase()
        WifiController.get().removeWifiConnectListener()
        if (WifiController.get().isConnected()) {
            WifiController.get().disconnect()
        }
    }

    override fun onWifiConnect(isConnect: Int) {
        WifiController.get().showTip(this, isConnect)
    }

    /**
     * A false value is ignored. Only a connection starts the presenter's check.
     */
    override fun onConnectChanged(isConnect: Boolean) {
        if (isConnect) {
            presenter.checkWifiIsConnected()
        }
    }

    /**
     * Reached once the presenter confirms the link. It opens drone logs with logType 1.
     */
    override fun onWifiRealConnected() {
        ARouter.getInstance().build(ROUTE_LOG_DRONE).withInt("logType", 1).navigation()
    }

    override fun onWifiConnectError() {
        // The link is dropped before the pairing-failure toast is shown.
        WifiController.get().disconnect()
        IxtetoToastUtil.showShortToast(R.string.ATPairFair)
    }
}
