/*
 * Shows whether coarse location access is granted on a single switch and keeps that switch from
 * being turned off. Turning the switch off shows a one-button dialog and sets it back on. Turning
 * it on asks the system for coarse and fine location together. The permission launcher is
 * registered once, when the activity is constructed, and every switch-on reuses it.
 */
package com.ixteto.autelsky.userinfo

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import com.ixteto.autelsky.databinding.ActivityPrivacyBinding
import com.ixteto.component.base.BaseActivity
import com.ixteto.dialog.CommonDialog
import com.ixteto.view.CommonIconItemView

class PrivacyActivity : BaseActivity() {

    /**
     * Registered as a field initializer because an activity-result launcher must be registered
     * before the activity reaches the STARTED state; registering it later inside the listener
     * would throw.
     */
    private val permission = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {

    }
    private lateinit var binding: ActivityPrivacyBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.setLeftIconClickListener { finish() }
        // Only coarse location decides the starting switch state, so a grant of coarse without
        // fine still shows the switch as on.
        val check = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        binding.deviceGps.isSwitchSelect = check == PackageManager.PERMISSION_GRANTED
        binding.deviceGps.setOnSwitchCheckListener(object :CommonIconItemView.OnSwitchCheckListener {
            override fun onChange(isCheck: Boolean) {
                if (!isCheck) {
                    CommonDialog.Builder(this@PrivacyActivity)
                        .setContentText("APP\u6b63\u5e38\u8fd0\u884c\u9700\u8981\u6388\u6743\u8bbf\u95ee\u8be5\u4fe1\u606f\uff0c\u65e0\u6cd5\u5173\u95ed")
                        .setShowEdit(false)
                        .setShowTitle(false)
                        .setSingleBnt(true)
                            .build()
                        .show()
                    // Setting the switch back to true after the dialog keeps the UI matching the
                    // rule that location access cannot be switched off from here.
                    binding.deviceGps.isSwitchSelect = true
                } else {
                    // Both location permissions go in one request, so the system can show them in
                    // a single prompt.
                    permission.launch(arrayOf( android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION))
                }
            }
        })
    }
}
