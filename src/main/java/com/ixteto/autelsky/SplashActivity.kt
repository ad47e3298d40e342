/*
 * Shows a language-dependent splash logo full-screen, then after one second opens
 * IxtetoHomeActivity and finishes itself; the timer is kept in a field so onDestroy can cancel it.
 */
package com.ixteto.autelsky

import android.os.Bundle
import android.widget.ImageView
import com.ixteto.autelsky.util.JumpUtil
import com.ixteto.component.LanguageUtils
import com.ixteto.component.base.BaseActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import java.util.Timer
import java.util.TimerTask

/**
 * Remark:开机logo
 */
class SplashActivity : BaseActivity() {
    private var timer: Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        initView()
    }

    override fun onDestroy() {
        // Cancelling here stops the pending jump if the splash is destroyed before the second has
        // passed.
        timer?.cancel()
        super.onDestroy()
    }


    /**
     * Hides the status and navigation bars.
     */
    override fun configBar() {
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
    }

    private fun initView() {
        val timer = Timer()
        this.timer = timer
        // After 1000 ms this opens IxtetoHomeActivity and finishes the splash. The task runs on the
        // Timer's own thread, not the main thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                JumpUtil.toActivity(this@SplashActivity, IxtetoHomeActivity::class.java)
                finish()
                // Cancelling ends the Timer's thread once its single task has run.
                timer.cancel()
            }
        }, 1000)
        val logo = findViewById<ImageView>(R.id.logo)
        logo!!.setImageResource(getLogo())
    }

    /**
     * Picks the Chinese splash image when LanguageUtils reports the app is set to China, otherwise
     * the English one.
     */
    private fun getLogo() =
        if (LanguageUtils.isAppSetChina()) R.drawable.bg_splash_zh else R.drawable.bg_splash_en
}
