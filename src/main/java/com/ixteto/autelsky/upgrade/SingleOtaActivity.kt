/*
 * Shows the progress of a firmware upgrade reported by the drone's FirmwareController and ends in
 * a result dialog. The activity registers itself as the progress listener when the connection
 * reports connected, and passes null instead on disconnect or pause. Each status is moved to the
 * UI thread, logged, and turned either into a percentage on the bar and text or, on failure or
 * success, into a dialog that cannot be cancelled and whose only button closes the screen. Because
 * back is blocked, that button is the way out once a result arrives.
 */
package com.ixteto.autelsky.upgrade

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import com.ixteto.autelsky.R
import com.ixteto.autelsky.base.BaseDroneActivity
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.dialog.CommonDialog
import com.ixteto.drone.sdk.expose.module.upgrade.FirmwareController
import com.ixteto.drone.sdk.expose.module.upgrade.data.UpgradeStatus
import com.ixteto.drone.sdk.log.IxtetoLog
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView

class SingleOtaActivity : BaseDroneActivity(), FirmwareController.UpgradeListener {

    private var mIndicatorView: LinearProgressIndicator? = null
    private var mTvView: MaterialTextView? = null
    private val devId: Int = 10


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_upgrade)
        mIndicatorView = findViewById(R.id.pb_progress)
        mTvView = findViewById(R.id.tv_progress)
    }

    override fun onPause() {
        super.onPause()
        listenerOp(true)
    }

    override fun onConnectedChanged(connected: Boolean) {
        super.onConnectedChanged(connected)
        listenerOp(!connected)
    }


    /**
     * Does nothing when there is no drone or no firmware controller; with remove true it passes
     * null rather than this.
     */
    private fun listenerOp(remove: Boolean) {
        DroneProxy.get().drone?.firmwareController?.addProgressListener(if (remove) null else this)
    }


    /**
     * Callbacks may arrive off the UI thread, so view updates are posted with runOnUiThread; null
     * statuses are dropped.
     */
    override fun onProgress(p: UpgradeStatus?) {
        runOnUiThread { p?.let { process(it) } }
    }

    companion object {

        fun lanchOta(ctx: Context): Unit {
            ctx.startActivity(Intent(ctx, SingleOtaActivity::class.java))
        }

    }

    /**
     * Picks the success or error title and content; a failure also colors the content red before
     * the dialog is shown.
     */
    private fun showTips(suc: Boolean): Unit {
        val title = getString(
            if (suc) R.string.ATFirmwareVersionUpdateSucess else R.string.ATFirmwareVersionUpdateError
        )
        val content = getString(
            if (suc) R.string.ATFirmwareVersionUpdateDoneTip else R.string.ATFirmwareVersionUpdateFair
        )
        val builder = CommonDialog.Builder(this)
        builder.setmTitle(title)
        builder.setContentText(content)
        builder.setShowEdit(false)
        builder.setSingleBnt(true)
        builder.setCancelAble(false)
        builder.setSingleCommit(getString(R.string.ATFlyRiskActionIKnow))
        // Finishing here is the only exit from this screen once the dialog is up, since it cannot
        // be cancelled and back is ignored.
        builder.setOnDialogListener(object : CommonDialog.DialogListener() {
            override fun onSingle() {
                super.onSingle()
                finish()
            }
        })
        val dilog = builder.build()
        if (!suc) {
            dilog.setContextColor(Color.RED)
        }
        dilog.show()
    }

    private fun process(p: UpgradeStatus): Unit {
        IxtetoLog.i(TAG, "up progress $p")
        // Checked in this order, so a status reported as upgrading never opens a dialog; a status
        // that matches none of the three is only logged.
        if (p.isUpgrading()) {
            mIndicatorView?.isIndeterminate = false
            // ucPercent drives both the animated bar and the text, so a value of 42 shows "42%".
            mIndicatorView?.setProgressCompat(p.ucPercent, true)
            mTvView?.text = p.ucPercent.toString() + "%"
        } else if (p.isUpgradeFailed()) {
            showTips(false)
        } else if (p.isUpgradeSuc()) {
            showTips(true)
        }
    }

    // Back navigation is blocked while the upgrade is running
    override fun onBackPressed() {

    }
}
