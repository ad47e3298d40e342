/*
 * Shows a settings screen with a menu of sections and a content area that hosts one section
 * fragment at a time, with child fragments stacked on top of it. onCreate loads the titles, finds
 * the views, builds the title-keyed fragment map and opens the section named by the launch intent;
 * when a drone is connected it also stores the drone's video transfer mode. The current section
 * key and mTitleList of child titles are shared state: selectFragment resets both,
 * addChildrenFragment and popChildrenFragment push and pop them together, and checkBackRl derives
 * the back row and title from them. Orientation handlers rewrite the ConstraintLayout params so
 * that landscape shows the menu and content side by side, while portrait stacks them at full
 * width.
 */
package com.ixteto.autelsky.setting.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.ixteto.atracker.IxtetoTracker
import com.ixteto.autelsky.R
import com.ixteto.autelsky.main.activity.NfzBaseActivity
import com.ixteto.autelsky.main.fragment.AdjustFragment
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.setting.fragment.AboutFragment
import com.ixteto.autelsky.setting.fragment.AdvancedSettingsFragment
import com.ixteto.autelsky.setting.fragment.BatteryInfoFragment
import com.ixteto.autelsky.setting.fragment.ControlFragment
import com.ixteto.autelsky.setting.fragment.DisplayFragment
import com.ixteto.autelsky.setting.fragment.SafetyFragment
import com.ixteto.autelsky.setting.fragment.TakeFragment
import com.ixteto.autelsky.setting.fragment.TestFragment
import com.ixteto.autelsky.util.gson
import com.ixteto.dialog.CommonLoadingDialog
import com.ixteto.drone.sdk.expose.module.realtime.TransfMode
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.utils.toPx
import com.ixteto.view.SettingLeftView
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

class SettingActivity : NfzBaseActivity(), View.OnClickListener {


    /**
     * Time of the last accepted click; onClick drops taps that come within 800 ms of it.
     */
    private var lastItemClick = 0L

    //标题
    private lateinit var keySafety: String
    /**
     * These localized titles, like keySafety above, are the keys into mFragmentMap and also the
     * text shown in mFragmentTitle, so initTitles must run before initView fills the map.
     */
    private lateinit var keyControl: String
    private lateinit var keyTake: String
    private lateinit var keyDisplay: String
    private lateinit var keyAbout: String

    private lateinit var line: View
    private lateinit var back: ImageView
    private lateinit var layout: ConstraintLayout

    private lateinit var mBackRl: RelativeLayout
    private lateinit var mCloseRl: RelativeLayout

    private lateinit var mSafetySlv: SettingLeftView
    private lateinit var mControlSlv: SettingLeftView
    private lateinit var mTakeSlv: SettingLeftView
    private lateinit var mDisplaySlv: SettingLeftView
    private lateinit var mAboutSlv: SettingLeftView
    private lateinit var mTestSlv: SettingLeftView

    private lateinit var mFragmentTitle: TextView

    private lateinit var menuLayout: LinearLayout
    /**
     * Container that hosts the section and child fragments; the orientation handlers change its
     * margins.
     */
    private var mVContainer: View? = null
    private lateinit var contentLayout: LinearLayout

    /**
     * Sentinel for mCurrentFragmentKey meaning no section is shown; selectFragment compares
     * against the current key, so reselecting the same section returns early.
     */
    private val UN_KNOWN = "unknown"
    private var mCurrentFragmentKey = UN_KNOWN

    /**
     * Filled once in initView, so every selection of a section reuses the same fragment instance.
     */
    private val mFragmentMap = HashMap<String, Fragment>()
    /**
     * Titles of child fragments in push order, kept in step with the fragment back stack; the last
     * entry is the title on screen.
     */
    private val mTitleList = arrayListOf<String>()

    private var loadingDialog: CommonLoadingDialog? = null
    /**
     * Stays true until the first onResume completes, unless the intent targets a section other
     * than safety; while it is true, portrait keeps the content hidden so the menu shows first.
     */
    private var isFirstInit = true

    /**
     * Lazy because the views are assigned in initView; the array is first read in onResume, after
     * they exist.
     */
    private val settingViews by lazy {
        arrayOf(mSafetySlv, mControlSlv, mTakeSlv, mDisplaySlv, mAboutSlv, mTestSlv)
    }

    private fun isLandscape(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * Order matters: the titles must exist before initView keys the map, and the views must exist
     * before initIntent selects a section.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)

        initTitles()
        initView()
        initIntent()
        initData()
    }

    /**
     * Only queried while connected; on failure nothing is written, so any earlier stored value
     * stays.
     */
    private fun initData() {
        if (DroneProxy.get().isConnect()) {
            val drone = DroneProxy.get().drone
            drone?.getRealtimeDsp()?.let {
                it.getAuVideoTransferMode(object : CallbackWithOneParam<TransfMode> {
                    override fun onSuccess(data: TransfMode) {
                        // The result is stored as JSON under "pic_trans_clarity" for other screens
                        // to read.
                        IxtetoStorageUtil.getInstance()
                            .setStringValue("pic_trans_clarity", gson.toJson(data))
                    }

                    override fun onFailure(error: IxtetoError?) {
                    }

                })
            }
        }
    }

    private fun initIntent() {
        intent?.let {
            // A missing extra yields DST_NO, which falls to the else branch and selects safety.
            val dst = it.getIntExtra(KEY_DST, DST_NO)
            // For example, DST_SAFETY_BATTERY (102) selects the safety section now and pushes
            // BatteryInfoFragment one second later.
            val (kv, title) = when (dst) {
                DST_SAFETY, DST_SAFETY_ADVANCE, DST_SAFETY_BATTERY -> Pair(mSafetySlv, keySafety)
                DST_CONTROL -> Pair(mControlSlv, keyControl)
                DST_TAKE -> Pair(mTakeSlv, keyTake)
                DST_DISPLAY -> Pair(mDisplaySlv, keyDisplay)
                DST_ABOUT -> Pair(mAboutSlv, keyAbout)
                else -> Pair(mSafetySlv, keySafety)
            }
            // Any explicit target other than plain safety, including 101 and 102, clears
            // isFirstInit so portrait opens straight on the content.
            if (dst != DST_NO && dst != DST_SAFETY) {
                isFirstInit = false
            }
            // When the key is safety, initView has already selected it, so this call only makes
            // the content visible.
            selectFragment(kv, title)
            setShowContent(isLandscape())

            // One-shot timer: it cancels itself inside run, and the fragment work is posted with
            // runOnUiThread because TimerTask runs on the timer's own thread.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    timer.cancel()
                    runOnUiThread {
                        when (dst) {
                            DST_SAFETY_ADVANCE -> {
                                addChildrenFragment(
                                    getString(R.string.ATAdvancedSettings),
                                    AdvancedSettingsFragment()
                                )
                            }
                            DST_SAFETY_BATTERY -> {
                                addChildrenFragment(
                                    getString(R.string.ATBatteryInfo),
                                    BatteryInfoFragment()
                                )
                            }
                        }
                    }

                }
            }, 1000)
        }
    }

    private fun setShowContent(show: Boolean) {
        contentLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun initTitles() {
        keySafety = getString(R.string.ATSettingsSafe)
        keyControl = getString(R.string.ATSettingsControl)
        keyTake = getString(R.string.ATSettingsShooting)
        keyDisplay = getString(R.string.ATSettingsDSP)
        keyAbout = getString(R.string.ATSettingsAbout)
    }

    /**
     * Finds the views, wires every clickable one to onClick, builds the fragment map and selects
     * safety by default.
     */
    private fun initView() {
        menuLayout = findViewById(R.id.menu_layout)
        mVContainer = findViewById(R.id.v_container)
        contentLayout = findViewById(R.id.content_layout)

        line = findViewById(R.id.line)
        layout = findViewById(R.id.layout)
        back = findViewById(R.id.back)

        mCloseRl = findViewById(R.id.rl_close)
        mBackRl = findViewById(R.id.rl_back)


        mSafetySlv = findViewById(R.id.slv_safe)
        mControlSlv = findViewById(R.id.slv_control)
        mTakeSlv = findViewById(R.id.slv_take)
        mDisplaySlv = findViewById(R.id.slv_display)
        mAboutSlv = findViewById(R.id.slv_about)
        mFragmentTitle = findViewById(R.id.tv_f_title)
        mTestSlv = findViewById(R.id.slv_test)

        back.setOnClickListener(this)
        mSafetySlv.setOnClickListener(this)
        mControlSlv.setOnClickListener(this)
        mTakeSlv.setOnClickListener(this)
        mDisplaySlv.setOnClickListener(this)
        mAboutSlv.setOnClickListener(this)
        mTestSlv.setOnClickListener(this)
        mCloseRl.setOnClickListener(this)
        mBackRl.setOnClickListener(this)

        mFragmentMap[keySafety] = SafetyFragment()
        mFragmentMap[keyControl] = check(ControlFragment())
        mFragmentMap[keyTake] = TakeFragment()
        mFragmentMap[keyDisplay] = DisplayFragment()
        mFragmentMap[keyAbout] = AboutFragment()
        // The test section uses this literal key; onClick must pass exactly the same string.
        mFragmentMap["测试"] = TestFragment()

        selectFragment(mSafetySlv, keySafety)
        // Right after the default selection, the content stays visible only in landscape.
        setShowContent(isLandscape())
    }

    /**
     * Makes the content visible even when the key is already current, so tapping the open section
     * in portrait reopens it; otherwise it clears the child titles and replaces the container's
     * fragment.
     */
    private fun selectFragment(view: SettingLeftView, key: String) {
        setShowContent(true)
        if (key == mCurrentFragmentKey) return
        mCurrentFragmentKey = key
        mFragmentTitle.text = key
        selectItem(view)
        mBackRl.visibility = View.GONE;
        mTitleList.clear()

        // A key with no map entry leaves the container unchanged, although the title and checked
        // item still update.
        mFragmentMap[key]?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.v_container, it)
                .commit()
        }
        // The title list is empty at this point, so in portrait the back row is shown for
        // returning to the menu.
        checkBackRl()
    }

    /**
     * With child titles present, it pops one child and restores the previous title. With none, it
     * hides the content, removes the section fragment and resets the key, so choosing the same
     * section again goes through selectFragment in full.
     */
    private fun popChildrenFragment() {
        supportFragmentManager.popBackStack()
        if (mTitleList.isNotEmpty()) {
            mTitleList.removeLast()
            checkBackRl()
        } else {
            setShowContent(false)
            val transactionCurFragment = supportFragmentManager.beginTransaction()
            // A key without a map entry returns here, leaving the key unchanged.
            val fragment = mFragmentMap[mCurrentFragmentKey] ?: return
            transactionCurFragment.remove(fragment).commit()
            mCurrentFragmentKey = UN_KNOWN
        }
    }

    /**
     * When no child is shown, the title is the section key and the back row appears only in
     * portrait, where the menu is hidden; otherwise it shows the newest child title.
     */
    private fun checkBackRl() {
        if (mTitleList.size == 0) {
            mBackRl.visibility = if (isLandscape()) View.GONE else View.VISIBLE
            setShowContent(mCurrentFragmentKey != UN_KNOWN)
            mFragmentTitle.text = mCurrentFragmentKey
        } else {
            mBackRl.visibility = View.VISIBLE
            mFragmentTitle.text = mTitleList[mTitleList.size - 1]
        }
    }

    /**
     * Public so other code can push a child screen. The child is added on top of the section with
     * a back-stack entry, and commitAllowingStateLoss lets it commit even after the state is
     * saved. Exceptions are printed and swallowed, but the title is still pushed.
     */
    fun addChildrenFragment(key: String, fragment: Fragment) {
        mFragmentTitle.text = key
        mTitleList.add(key)
        mBackRl.visibility = View.VISIBLE
        try {
            if (!supportFragmentManager.isDestroyed) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.addToBackStack(null)
                transaction.add(R.id.v_container, fragment).commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setShowContent(true)
    }

    /**
     * Unchecks all six menu items, then checks only the given one.
     */
    private fun selectItem(view: SettingLeftView) {
        mSafetySlv.setItemChecked(false)
        mControlSlv.setItemChecked(false)
        mTakeSlv.setItemChecked(false)
        mDisplaySlv.setItemChecked(false)
        mAboutSlv.setItemChecked(false)
        mTestSlv.setItemChecked(false)
        view.setItemChecked(true)
    }

    override fun onClick(v: View?) {
        // Close is exempt from the throttle. Example: accepted tap at t=1000, tap at 1500 ignored,
        // tap at 1900 accepted, because ignored taps do not move lastItemClick.
        if (System.currentTimeMillis() - lastItemClick < 800 && v?.id != R.id.rl_close) return
        lastItemClick = System.currentTimeMillis()
        // Only the five named sections produce a tracking tag; test, close, back and unknown views
        // produce null and are not tracked.
        val trackTag = when (v?.id) {
            R.id.slv_safe -> {
                selectFragment(v as SettingLeftView, keySafety)
                "set_safety"
            }
            R.id.slv_control -> {
                selectFragment(v as SettingLeftView, keyControl)
                "set_ctrl"
            }
            R.id.slv_take -> {
                selectFragment(v as SettingLeftView, keyTake)
                "set_camera"
            }
            R.id.slv_display -> {
                selectFragment(v as SettingLeftView, keyDisplay)
                "set_imageTrans"
            }
            R.id.slv_about -> {
                selectFragment(v as SettingLeftView, keyAbout)
                "set_about"
            }
            R.id.slv_test -> {
                selectFragment(v as SettingLeftView, "测试")
                null
            }
            R.id.rl_close -> {
                finish()
                null
            }
            R.id.rl_back -> {
                popChildrenFragment()
                null
            }
            R.id.back -> {
                finish()
                null
            }
            else -> {
                null
            }
        }

        trackTag?.let {
            IxtetoTracker.get().trackClick(this, eventName(), trackTag)
        }
    }

    /**
     * Builds the dialog once on first use and reuses it; dismiss() and onDestroy hide it.
     */
    fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = CommonLoadingDialog.Builder(this)
                .builder()
        }
        loadingDialog!!.show()
    }

    fun dismiss() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismiss()
    }

    /**
     * Back pops a child while the fragment back stack has entries; otherwise the default handling
     * runs, even if a section is open in portrait.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount != 0) {
            popChildrenFragment()
            return
        }
        super.onBackPressed()
    }

    /**
     * Reapplies the layout for the current orientation on every resume; only the first resume sees
     * isFirstInit as set by initIntent.
     */
    override fun onResume() {
        super.onResume()
        if (isLandscape()) {
            onLandscape()
        } else {
            onPortrait()
        }
        isFirstInit = false
    }

    /**
     * Applies the new orientation's layout in place, then rederives the back row and title, whose
     * visibility depends on orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onLandscape()
        } else {
            onPortrait()
        }
        checkBackRl()
    }

    /**
     * Landscape always shows the content, so when no section is chosen it selects safety;
     * otherwise it tells an AdjustFragment about the switch.
     */
    private fun onLandscape() {
        settingViews.forEach { it.setOrientation(true) }

        mVContainer?.let {
            val params = it.layoutParams as ViewGroup.MarginLayoutParams
            params.marginStart = 8.toPx.toInt()
            params.marginEnd = 32.toPx.toInt()
            it.layoutParams = params
        }
        var params: ConstraintLayout.LayoutParams =
            line.layoutParams as ConstraintLayout.LayoutParams
        params.startToEnd = menuLayout.id
        params.endToStart = contentLayout.id
        line.layoutParams = params


        params = menuLayout.layoutParams as ConstraintLayout.LayoutParams
        // A width of 0 means match-constraint, which the percent width needs; menu and content
        // split the row 0.3 / 0.7 around the line.
        params.matchConstraintPercentWidth = 0.3f
        params.width = 0
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params.endToStart = R.id.line
        // Setting -1 clears a constraint left over from the portrait layout.
        params.endToEnd = -1
        menuLayout.layoutParams = params

        params = contentLayout.layoutParams as ConstraintLayout.LayoutParams
        params.matchConstraintPercentWidth = 0.7f
        params.width = 0
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params.startToStart = -1
        params.startToEnd = R.id.line
        contentLayout.layoutParams = params
        if (mCurrentFragmentKey == UN_KNOWN) {
            selectFragment(mSafetySlv, keySafety)
        } else {
            // A missing map entry returns early, which skips showing the content and hiding the
            // back arrow.
            val fragment = mFragmentMap[mCurrentFragmentKey] ?: return
            if (fragment is AdjustFragment) {
                fragment.onSwitchLandscape()
            }
        }
        setShowContent(true)
        back.visibility = View.GONE
    }

    /**
     * Portrait gives the menu and content full width each, one shown over the other.
     */
    private fun onPortrait() {
        settingViews.forEach { it.setOrientation(false) }

        mVContainer?.let {
            val params = it.layoutParams as ViewGroup.MarginLayoutParams
            params.marginStart = 0
            params.marginEnd = 0
            it.layoutParams = params
        }

        var params: ConstraintLayout.LayoutParams =
            line.layoutParams as ConstraintLayout.LayoutParams
        params.startToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        params.endToStart = -1
        line.layoutParams = params

        params = menuLayout.layoutParams as ConstraintLayout.LayoutParams
        params.matchConstraintPercentWidth = 1f
        params.width = 0
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        params.endToStart = -1
        menuLayout.layoutParams = params

        params = contentLayout.layoutParams as ConstraintLayout.LayoutParams
        params.matchConstraintPercentWidth = 1f
        params.width = 0
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        params.startToEnd = -1
        contentLayout.layoutParams = params

        // For example, after a section tap the key is set and isFirstInit is false, so the content
        // covers the menu; on a first default launch the menu shows instead.
        setShowContent(mCurrentFragmentKey != UN_KNOWN && !isFirstInit)

        if (mCurrentFragmentKey != UN_KNOWN) {
            val fragment = mFragmentMap[mCurrentFragmentKey] ?: return
            if (fragment is AdjustFragment) {
                fragment.onSwitchPortal()
            }
        }
        back.visibility = View.VISIBLE
    }

    /**
     * KEY_DST carries one of the DST_ values: hundreds pick a section, while 101 and 102 also open
     * a safety child page.
     */
    companion object {
        var TAG = "SettingActivity"

        //启动标识
        const val KEY_DST = "key_dst"

        const val DST_NO = -1

        const val DST_SAFETY = 100
        const val DST_SAFETY_ADVANCE = 101
        const val DST_SAFETY_BATTERY = 102
        const val DST_CONTROL = 200
        const val DST_TAKE = 300
        const val DST_DISPLAY = 400
        const val DST_ABOUT = 500
    }

    /**
     * Event name passed to the tracker with each click tag in onClick.
     */
    override fun eventName(): String {
        return "sky_settings_event"
    }

    override fun pageName(): String {
        return "set"
    }
}
