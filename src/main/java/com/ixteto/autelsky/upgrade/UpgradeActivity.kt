/*
 * Hosts either the firmware or the no-fly-zone upgrade screen as a fragment, chosen by an int
 * extra that the two companion starters set. The screen is kept on while the activity is open.
 * Back presses go to the fragment first, so it can stop the user from leaving.
 */
package com.ixteto.autelsky.upgrade

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager

import com.ixteto.autelsky.R
import com.ixteto.autelsky.base.BaseDroneActivity
import com.ixteto.autelsky.upgrade.fragment.BaseUpgradeFragment
import com.ixteto.autelsky.upgrade.fragment.FirmwareFragment
import com.ixteto.autelsky.upgrade.fragment.NoFlyZoneFragment

class UpgradeActivity : BaseDroneActivity() {

    private var mBaseFragment: BaseUpgradeFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_base_upgrade)
        // A missing extra defaults to firmware, and any value other than EXTRA_TYPE_SECURITY also
        // gets FirmwareFragment.
        val type = intent.getIntExtra(EXTRA_TYPE, EXTRA_TYPE_FIRMWARE)
        val fragment: BaseUpgradeFragment = if (type == EXTRA_TYPE_SECURITY) NoFlyZoneFragment() else FirmwareFragment()
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        supportFragmentManager.beginTransaction().replace(R.id.upgrade_main, check(fragment))
            .commitAllowingStateLoss()
        mBaseFragment = fragment
    }

    /**
     * Only an explicit false from the fragment blocks back; true, or no fragment at all (null
     * compared with false is false), falls through to the default behavior.
     */
    override fun onBackPressed() {
        if (mBaseFragment?.onBackPress() == false) return
        super.onBackPressed()
    }

    /**
     * Fixed names this screen hands to its base activity.
     */
    override fun eventName(): String {
        return "sky_home_event"
    }

    override fun pageName(): String {
        return "home"
    }

    companion object {

        private const val EXTRA_TYPE = "fragment_type"

        private const val EXTRA_TYPE_FIRMWARE = 0

        private const val EXTRA_TYPE_SECURITY = 1

        /**
         * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity, such as
         * an application context.
         */
        fun startFirmwareUpgrade(ctx: Context) {
            Intent(ctx, UpgradeActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(EXTRA_TYPE, EXTRA_TYPE_FIRMWARE)
                ctx.startActivity(this)
            }
        }

        fun startNoFlyZoneUpgrade(ctx: Context) {
            Intent(ctx, UpgradeActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(EXTRA_TYPE, EXTRA_TYPE_SECURITY)
                ctx.startActivity(this)
            }
        }

    }
}
