/*
 * Pairs with a Wi-Fi network either by a scan layout or by a manual input layout, toggled from one
 * text button. The input layout lives in a ViewStub that is inflated the first time manual mode is
 * chosen, and its inflate listener binds it and wires its buttons. Tapping the Wi-Fi icon requests
 * network and location permissions, and the result callback opens a Wi-Fi list popup over the name
 * field. The companion entry point checks camera permission first and either starts this screen or
 * shows a consent dialog.
 */
package com.ixteto.autelsky.pair

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.ActivityWifiPairBinding
import com.ixteto.autelsky.databinding.LayoutInputWifiBinding
import com.ixteto.autelsky.pair.dialog.WifiListWindow
import com.ixteto.component.base.BaseActivity
import com.ixteto.dialog.CommonDialog

class WifiPairActivity : BaseActivity() {

    private val connectTypeInput = 1

    private var connectTypeScan = 0

    private var connectType = connectTypeScan

    /**
     * The toggle label always names the other mode, so input mode shows the scan text and icon,
     * and scan mode shows the manual-connection text.
     */
    private fun setConnectType(connectType: Int) {
        this.connectType = connectType
        if (connectType == connectTypeInput) {
            binding.tvChangeConnect.setText(R.string.ATHomeScanAddConnectWifi)
            binding.tvChangeConnect.setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.icon_scan_qrcode,
                0,
                0,
                0
            )
            binding.layoutScan.layoutScan.visibility = View.GONE
            // A ViewStub can be inflated only once, so later switches to input mode just make the
            // existing layout visible again.
            if (!isInputInflate) {
                // Inflating fires the listener set in onCreate, which assigns inputWifiBinding
                // before anything else uses it.
                binding.vsInputWifi.inflate()
            } else {
                inputWifiBinding.layoutInput.visibility = View.VISIBLE
            }
        } else {
            binding.tvChangeConnect.setText(R.string.ATHomeManualConnectionWifi)
            binding.tvChangeConnect.setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.icon_connect_wifi,
                0,
                0,
                0
            )
            binding.layoutScan.layoutScan.visibility = View.VISIBLE
            // This branch runs only after a switch back from input mode, because connectType
            // starts at scan, so the stub is inflated and inputWifiBinding is set by then.
            inputWifiBinding.layoutInput.visibility = View.GONE
        }
    }

    private lateinit var binding: ActivityWifiPairBinding

    private lateinit var inputWifiBinding: LayoutInputWifiBinding

    private var isInputInflate: Boolean = false

    // Shows the Wi-Fi list over the name field once the permission request returns
    private val requestPermission: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {

        // The popup matches the name field's width and is 4.5 field heights tall, so a 40 px field
        // gives a 180 px list.
        val wifiWindow = WifiListWindow(
            this@WifiPairActivity,
            inputWifiBinding.etWifiName.width,
            (inputWifiBinding.etWifiName.height * 4.5).toInt()
        )

        val location = IntArray(2)
        // These are window coordinates, which suits showAtLocation with TOP or START, so the
        // popup's top-left corner lands on the field's top-left corner.
        inputWifiBinding.etWifiName.getLocationInWindow(location)
        wifiWindow.showAtLocation(
            inputWifiBinding.etWifiName, Gravity.TOP or Gravity.START,
            location[0],
            location[1]
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWifiPairBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.tvConnectFromButton.setOnClickListener {
            startActivity(Intent(this, ButtonPairActivity::class.java))
            // Finishing keeps this screen off the back stack once the user switches to button
            // pairing.
            finish()
        }

        binding.tvChangeConnect.setOnClickListener {
            setConnectType(if (connectType == connectTypeScan) connectTypeInput else connectTypeScan)
        }

        // The listener is set in onCreate so that it is in place before the first inflate in
        // setConnectType.
        binding.vsInputWifi.setOnInflateListener { _, inflated ->
            isInputInflate = true
            inputWifiBinding = LayoutInputWifiBinding.bind(inflated)
            initInputLayout()
        }

    }

    private fun initInputLayout() {
        inputWifiBinding.ivWifi.setOnClickListener {
            requestPermission.launch(
                arrayOf(
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,

                    )
            )
        }

        inputWifiBinding.ivShowPsw.setOnClickListener {

        }
    }

    companion object {

        /**
         * Without camera permission, this shows a consent dialog instead of starting the screen.
         */
        fun toWifiPair(context: Activity, requestPermission: () -> Unit) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                CommonDialog.Builder(context)
                    .setContentText("IXTETO FLY需要获取相机权限扫描\n二维码，连接飞行器Wi-Fi")
                    .setCommitText("同意")
                    .setCancelText("拒绝")
                    .setOnDialogListener(object :
                        CommonDialog.DialogListener() {
                        override fun onCommit() {
                            // The dialog does not ask for the permission itself; agreeing runs the
                            // caller's callback, which does that.
                            requestPermission.invoke()
                        }
                    }).build()
                    .show()
            } else {
                context.startActivity(Intent(context, WifiPairActivity::class.java))
            }
        }
    }

}
