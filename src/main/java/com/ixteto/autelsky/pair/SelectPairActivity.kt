/*
 * Lets the user choose Wi-Fi pairing or button pairing for the drone type passed in. The drone
 * type is forwarded only to button pairing. The Wi-Fi path goes through a camera-permission
 * request.
 */
package com.ixteto.autelsky.pair

import android.Manifest
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import com.ixteto.autelsky.databinding.ActivitySelectPairBinding
import com.ixteto.component.base.BaseActivity
import android.os.Bundle

class SelectPairActivity : BaseActivity() {

    private lateinit var binding: ActivitySelectPairBinding
    private lateinit var droneType: String

    /**
     * The launcher is registered as a property initializer, before the activity starts. Its result
     * is not checked, so WifiPairActivity is opened whether or not the camera permission was
     * granted.
     */
    val requestPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        WifiPairActivity.toWifiPair(this) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectPairBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra falls back to the Lite model's display name, as in
        // RemoteControlPairActivity.
        droneType = intent.getStringExtra(TYPE) ?: DroneType.Lite.deviceName
        binding.ivWifiPair.setOnClickListener {
            // The lambda given here launches the camera-permission request.
            WifiPairActivity.toWifiPair(this) {
                requestPermission.launch(Manifest.permission.CAMERA)
            }
        }
        binding.ivKeyPair.setOnClickListener { ButtonPairActivity.selectPair(this, droneType) }
    }

    companion object {
        fun selectPair(context: Context, droneType: String) {
            val intent = Intent(context, SelectPairActivity::class.java)
            intent.putExtra(TYPE, droneType)
            context.startActivity(intent)
        }
    }

}
