/*
 * Shows the drone's warning list and turns its warning entries into speech, toasts, prompt dialogs
 * and a status summary. WarnPresenter drives the fragment through the IWarn callbacks.
 * countSerious pulls the current CheckEntry, refreshes the adapter, lets checkAndShow announce one
 * entry and returns the tag and text for the status display. The markedNew flag on each CheckInfo
 * is shared state: announcing an entry clears it, and WarnModel.markNew is called when the
 * connection changes. onScheduled ticks the countdown of an auto-action dialog and reacts to
 * connection transitions.
 */
package com.ixteto.autelsky.warn

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import com.ixteto.atracker.IxtetoTracker
import com.ixteto.autelsky.R
import com.ixteto.autelsky.base.ScheduleView
import com.ixteto.autelsky.databinding.FragmentWarnLayoutBinding
import com.ixteto.autelsky.main.DroneActivity
import com.ixteto.autelsky.main.fragment.AdjustFragment
import com.ixteto.autelsky.main.view_model.DronePointModel
import com.ixteto.autelsky.main.view_model.MissionViewModel
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.setting.activity.CompassCalActivity
import com.ixteto.autelsky.setting.activity.IMUCalibrationActivity
import com.ixteto.autelsky.util.JumpUtil
import com.ixteto.autelsky.warn.listener.OnListItemClickListener
import com.ixteto.dialog.CommonDialog
import com.ixteto.drone.sdk.expose.module.emergency.EmergencySerialization
import com.ixteto.drone.sdk.expose.module.flight.data.Report
import com.ixteto.drone.sdk.expose.module.util.TransformUtils
import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.map.ixtetoMap.viewmodel.MapViewModel
import com.ixteto.speech.SpeechToneManager
import com.ixteto.utils.IxtetoPlaySoundUtil
import com.ixteto.utils.ViewUtil
import com.ixteto.utils.toPx

/**
 * Holds at most one compass-error dialog and one warning prompt dialog at a time. The compass
 * dialog takes priority over the prompt.
 */
class WarnFragment : AdjustFragment(), WarnPresenter.IWarn, OnListItemClickListener<CheckInfo>,
        ScheduleView {

    /**
     * Compass-error dialog. While it is showing, new disarm reports and every warning dialog or
     * toast are skipped. It is set back to null on dismiss.
     */
    private var mMagDialog: CommonDialog? = null
    /**
     * Current warning prompt built by showWarnMsg. onDisarmReport dismisses it so the compass
     * dialog can stand alone.
     */
    private var mPreDialog: CommonDialog? = null
    /**
     * Countdown tied to mPreDialog. onScheduled ticks it and drops it once its dialog is no longer
     * showing.
     */
    private var mTimeCountEntry: TimeCountEntry? = null
    private var missionModel: MissionViewModel? = null
    private val presenter = WarnPresenter(this)
    private val mapViewModel: MapViewModel by lazy {
        ViewModelProviders.of(activity as FragmentActivity).get(MapViewModel::class.java)
    }
    /**
     * Only distances strictly above 20 trigger the dialog in onViewCreated, so a distance of
     * exactly 20 shows nothing.
     */
    private val distanceWarnThresh = 20
    /**
     * Time of the last connection. countSerious uses it to silence warnings for the first 1000 ms
     * after connecting.
     */
    private var mConnectedTime = 0L
    /**
     * Last connection state seen by onScheduled, so the work in that method runs only when the
     * state changes.
     */
    private var mDroneConnected = false
    lateinit var adatper: WarnAdapter
    lateinit var viewBinder: FragmentWarnLayoutBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // initView must run after inflation because it reads the binding's views.
        viewBinder = FragmentWarnLayoutBinding.inflate(inflater, container, false)
        initView()
        // A gesture value of 0 opens the list; any other value closes it.
        ViewModelProviders.of(activity as FragmentActivity).get(DronePointModel::class.java).gestureViewClick.observe(viewLifecycleOwner, {
            openWarnList(it == 0)
        })
        missionModel = ViewModelProviders.of(requireActivity()).get(MissionViewModel::class.java)
        return viewBinder.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 手机与飞机的距离超过阈值时弹窗提示
        val checkPlaneDistance = presenter.checkPlaneDistance(mapViewModel.phoneLocation.value)
        if (checkPlaneDistance > distanceWarnThresh) {
            CommonDialog.Builder(activity)
                .setmTitle(String.format(
                    getString(R.string.distance_warn_title), TransformUtils.getDistanceValueWithM2Int(
                        checkPlaneDistance.toDouble()
                    )
                ))
                .setContentText(getString(R.string.distance_warn_msg))
                .setSingleCommit(getString(R.string.ATFlyRiskActionIKnow))
                .setSingleBnt(true)
                .build().show()
        }
    }

    override fun onResume() {
        super.onResume()
        adjustView()
    }

    override fun onPause() {
        super.onPause()
        // Listeners are removed while paused. They are added again only by
        // onConnectedChanged(true), not by onResume.
        presenter.removeListener()
    }

    override fun onConnectedChanged(connected: Boolean) {
        super.onConnectedChanged(connected)
        if (!connected) {
            // On disconnect, WarnModel.markNew is called so that entries count as new once the
            // drone returns.
            WarnModel.markNew()
        } else {
            // Starts the one-second quiet window that countSerious checks.
            mConnectedTime = System.currentTimeMillis()
            presenter.addListener()
        }
    }

    /**
     * Widens the fragment's root and moves it and the triangle further inward in landscape. It
     * runs on resume and on every orientation switch. The casts assume the parent supplies
     * MarginLayoutParams.
     */
    private fun adjustView(v: View? = view) {
        // 根据 mOrientation 判断当前是否为横屏
        val isLandscape = mOrientation == Configuration.ORIENTATION_LANDSCAPE
        v?.let {
            it.layoutParams = (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // marginStart 单位 px； width 单位 px
                this.marginStart = if (isLandscape) 64f.toPx.toInt() else 12f.toPx.toInt()
                this.width = if (isLandscape) 330.toPx.toInt() else 200.toPx.toInt()
            }
        }
        viewBinder.ivBgTriangle?.let {
            it.layoutParams = (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.marginStart = ViewUtil.dpToPix(if (isLandscape) 112f else 60f, context).toInt()
            }
        }
    }

    override fun onSwitchPortal() {
        super.onSwitchPortal()
        adjustView()
    }

    override fun onSwitchLandscape() {
        super.onSwitchLandscape()
        adjustView()
    }

    /**
     * Opens the compass-error dialog. Commit opens compass calibration, cancel forces flight
     * through the presenter, and dismiss clears the field so a later report can show a new dialog.
     * A report that arrives while the dialog is already showing is only logged.
     */
    override fun onDisarmReport(report: Report) {
        if (mMagDialog?.isShowing == true) {
            IxtetoLog.d(TAG, "onDisarmReport but dialog is showing,$report")
            return
        }
        if (mPreDialog?.isShowing == true) {
            mPreDialog?.dismiss()
            mPreDialog = null
        }
        mMagDialog =
            CommonDialog.Builder(requireContext()).setmTitle(safeString(R.string.ATFlyRiskCompassError))
                .setContentText(safeString(R.string.ATFlyCompassErrorPopUpInfo))
                .setCancelText(safeString(R.string.ATFlyCompassErrorPopUpForceFlyButton))
                .setCommitText(
                    safeString(R.string.ATFlyRiskActionCalibration)
                ).setOnDialogListener(object : CommonDialog.DialogListener() {
                    override fun onCommit() {
                        super.onCommit()
                        startActivity(Intent(requireContext(), CompassCalActivity::class.java))
                    }

                    override fun onCancel() {
                        super.onCancel()
                        presenter.magForceFly()
                    }

                    override fun onDismiss() {
                        super.onDismiss()
                        mMagDialog = null
                    }
                }).build()
        mMagDialog?.show()
    }

    /**
     * Runs periodically. It first updates the countdown dialog, then handles a connection change.
     * On connect it calls markNew. On disconnect it clears the stored stereo calibration flag.
     */
    override fun onScheduled() {
        mTimeCountEntry?.cuntTime()
        if (mTimeCountEntry?.isValidate() == false) {
            mTimeCountEntry = null
        }
        val connect = DroneProxy.get().isConnect()
        if (mDroneConnected != connect) {
            IxtetoLog.d(TAG, "drone is connect ? : $connect")
            mDroneConnected = connect
            if (connect) {
                WarnModel.markNew()
            } else {
                IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_STEREO_CALI, false)
            }
        }
    }

    /**
     * Called from onCreateView before the root is returned.
     */
    fun initView() {
        adatper = WarnAdapter()
        viewBinder.warnListV.adapter = adatper
        adatper.setOnListItemClickListener(this)
        viewBinder.ivWarnClose.setOnClickListener {
            IxtetoTracker.get().trackClick(requireActivity(), "sky_fly_event", "fly_nav_riskButton_close")
            openWarnList(false)
        }
        viewBinder.warnListV.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
            // The return is non-local because apply is inline. If the drawable cannot be loaded,
            // initView ends before addItemDecoration, so the list gets no divider.
            setDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.item_warn_spilt) ?: return)
        })
    }

    /**
     * Only RETURNLANDING has a cancel action; every other action does nothing on cancel.
     */
    private fun onItemClickCancel(target: CheckInfo) {
        when (target.action) {
            //撤销返航动作
            CheckInfo.Action.RETURNLANDING -> presenter.cancelLowBatteryLand()
            else -> {

            }
        }
    }

    /**
     * Each action either does its work at once (-1) or maps to a settings page index: 100 for
     * NEW_USER, 101 for TOGGLE_ATTI. Dialog buttons call this with position -1 and the countdown
     * calls it with 0. position is not read.
     */
    override fun onItemClick(target: CheckInfo, position: Int) {
        val toSetting = when (target.action) {
            CheckInfo.Action.RETURNLANDING -> {
                presenter.returnLanding(false)
                -1
            }
            CheckInfo.Action.RETURNLAND -> {
                presenter.returnLanding(false)
                -1
            }
            CheckInfo.Action.NEW_USER -> {
                100
            }
            CheckInfo.Action.TOGGLE_ATTI -> {
                101
            }
            CheckInfo.Action.IMU_CALI -> {
                startActivity(Intent(requireContext(), IMUCalibrationActivity::class.java))
                -1
            }
            CheckInfo.Action.COMPASS_CALI -> {
                startActivity(Intent(requireContext(), CompassCalActivity::class.java))
                -1
            }
            CheckInfo.Action.CARD_CLEAN -> {
                JumpUtil.toAlbumsActivity()
                -1
            }
            CheckInfo.Action.CARD_SWITCH -> {
                presenter.switchStoreType()
                -1
            }
            CheckInfo.Action.GOLanding -> {
                presenter.forceLand()
                -1
            }
            CheckInfo.Action.LANDING -> {
                presenter.safeLanding()
                -1
            }
            CheckInfo.Action.FIND_PLANE -> {
                DroneActivity.findAir(requireContext())
                -1
            }
            else -> {
                -1
            }
        }
        if (toSetting < 0)
            return
        JumpUtil.toSettingActivity(requireContext(), toSetting)
    }

    /**
     * The critical low-battery sound plays on every call, whether or not the entry is new. Speech
     * plays only for a voiced, new entry that has a positive content id. Clearing markedNew makes
     * each entry speak once until it is marked new again.
     */
    private fun voicePlay(msg: CheckInfo) {
        if (msg.warnId == EmergencySerialization.CriticalLowBattery) {
            IxtetoPlaySoundUtil.get().play(R.raw.battery_low)
        }
        if (msg.voice && msg.markedNew && msg.content > 0) {
            SpeechToneManager.instance().speak(msg.content(activity))
        }
        msg.markedNew = false
    }

    /**
     * An entry skipped because a dialog is showing stays new, so a later countSerious pass tries
     * it again. Type 1 closes the list and shows a toast, type 2 shows a prompt dialog, and any
     * other type only gets voicePlay.
     */
    private fun showWarnMsg(msg: CheckInfo) {
        if (mMagDialog?.isShowing == true) {
            return
        }
        if (mPreDialog?.isShowing == true) {
            return
        }
        if (!msg.markedNew) {
            return
        }

        voicePlay(msg)
        msg.markedNew = false
        when (msg.tip.type) {
            1 -> {
                openWarnList(false)
                showToast(msg.content(activity))
            }
            2 -> {
                val builder = CommonDialog.Builder(activity)
                    .setmTitle(safeString(msg.title))
                    .setContentText(msg.content(activity))
                    .setShowEdit(false)

                val cancelText = safeString(msg.doneCancel)
                val doOkText = safeString(msg.doneAction)
                // One button appears only when there is no cancel text, no action and an OK text.
                // Otherwise each non-zero text id adds its own button.
                if (msg.doneCancel == 0 && msg.action == null && msg.doneAction != 0) {
                    builder.setSingleBnt(true)
                            .setSingleCommit(doOkText)
                } else {
                    if (msg.doneAction != 0) builder.setCommitText(doOkText)
                    if (msg.doneCancel != 0) builder.setCancelText(cancelText)
                }
                builder.setOnDialogListener(object : CommonDialog.DialogListener() {
                    override fun onCommit() {
                        super.onCommit()
                        // The commit and single buttons both run the item action with position -1
                        // and release mPreDialog. Cancel does not clear the field, but the
                        // isShowing checks keep it from blocking anything.
                        onItemClick(msg, -1)
                        mPreDialog = null
                    }

                    override fun onCancel() {
                        super.onCancel()
                        onItemClickCancel(msg)
                    }

                    override fun onSingle() {
                        super.onSingle()
                        onItemClick(msg, -1)
                        mPreDialog = null
                    }
                }).build().apply {
                    mPreDialog = this
                    this.show()
                }

                openWarnList(false)

                // Landing dialogs count down 3500 ms, and return dialogs count down 10500 ms. When
                // time runs out, only RETURNLAND runs its action; the others just close. The first
                // tick for a return dialog shows 10500/1000 = "10S".
                if (msg.action == CheckInfo.Action.RETURNLANDING || msg.action == CheckInfo.Action.RETURNLAND
                    || msg.action == CheckInfo.Action.LANDING
                ) {
                    val leftTime = if (msg.action == CheckInfo.Action.LANDING) {
                        3500
                    } else {
                        10500
                    }
                    // mPreDialog was assigned in the apply block just above.
                    mTimeCountEntry = TimeCountEntry(mPreDialog!!, leftTime.toLong(), {
                        if (msg.action == CheckInfo.Action.RETURNLAND)
                            onItemClick(msg, 0)
                    })
                    mTimeCountEntry?.cuntTime()

                }
            }
        }
    }

    /**
     * mCountStart is captured when the entry is built, so the remaining time is countTime +
     * mCountStart - now. Once that drops below -1 ms, block runs and the dialog is dismissed. The
     * label uses integer division, so 3499 ms shows "3S". Ticks happen only as often as
     * onScheduled calls cuntTime.
     */
    private data class TimeCountEntry(
        val dialog: CommonDialog,
        val countTime: Long,
        val block: () -> Unit
    ) {
        private val mCountStart = System.currentTimeMillis()
        fun cuntTime() {
            if (!dialog.isShowing) {
                return
            }
            val curTime =
                countTime + mCountStart - System.currentTimeMillis()
            if (curTime < -1) {
                block.invoke()
                dialog.dismiss()
            }
            dialog.setContentText1("${(if (curTime < 0 && curTime > -1) 0L else curTime)/1000}S")
        }

        fun isValidate(): Boolean {
            return dialog.isShowing
        }
    }

    /**
     * The long text is used in flight and the short text on the ground.
     */
    private fun sId(isFlying: Boolean, tag: CheckInfo.Tag): Int {
        return if (isFlying) tag.textId else tag.textShortId
    }

    /**
     * Ids of 0 or below give an empty string instead of a resource lookup.
     */
    private fun safeString(rid: Int) = if (rid > 0) getString(rid) else ""

    /**
     * Priority order: a connected entry is only spoken, then the dialog entry, then the toast
     * entry, and otherwise the first warning still marked new is spoken.
     */
    private fun checkAndShow(checkEntry: CheckEntry) {
        checkEntry.connected?.run {
            voicePlay(this)
            return
        }
        val dialog = checkEntry.dialog
        val toast = checkEntry.toast
        if (dialog != null) {
            showWarnMsg(dialog)
        } else if (toast != null) {
            showWarnMsg(toast)
        } else if (checkEntry.warns.isNotEmpty()) {
            for (msg in checkEntry.warns) {
                if (!msg.markedNew) continue
                voicePlay(msg)
                break
            }
        }
    }

    /**
     * Builds the status summary. When the presenter asks for a volume check, volume counts as safe
     * if the music stream is at least 40% of its maximum. For example, with a maximum of 15 a
     * volume of 6 is safe and 5 is not. Without an AudioManager both values are 0, which counts as
     * safe.
     */
    fun countSerious(): CheckInfoShow {
        val needCheckVolume = presenter.needCheckVolume()
        var volumeSafe = true
        if (needCheckVolume) {
            val audioManager =
                    context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            val maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0
            val current = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
            volumeSafe = maxVolume * 0.4 <= current
        }

        val checkEntry = presenter.loadWarnMsg(volumeSafe)
        val warns = checkEntry.warns
        adatper.updateNewData(warns)

        // The list stays hidden when it is empty or when it was not opened.
        viewBinder.root.visibility = if (adatper.isEmpty() || !WarnModel.mOpend) View.GONE else View.VISIBLE
        // 默认检测1秒钟状态, 不提示警告内容
        if (checkEntry.connected != null && System.currentTimeMillis() - mConnectedTime < 1000) {
            DronePointModel.model(requireActivity())
                    .checkUpdateDroneStatus(CheckInfo.Tag.NO_CONNECT)
            return CheckInfoShow(CheckInfo.Tag.NO_CONNECT, safeString(CheckInfo.Tag.NO_CONNECT.textShortId))
        }
        checkAndShow(checkEntry)
        //有断连提示
        if (checkEntry.connected != null) {
            val tag = checkEntry.connected!!.tag
            // A new first warning opens the list once, and its flag is cleared so the list does
            // not reopen on the next pass.
            if (warns.isNotEmpty() && warns[0].markedNew) {
                warns[0].markedNew = false
                openWarnList(true)
            }
            DronePointModel.model(requireActivity()).checkUpdateDroneStatus(tag, checkEntry.isFlying)
            return CheckInfoShow(tag, safeString(sId(checkEntry.isFlying, tag)))
        }
        var checkEmptyWarn = warns.isEmpty()
        var pos = 0
        // 非断连时跳过首条高空提示
        if (!checkEmptyWarn) {
            // A HIGH_TIP at index 0 is skipped. If it is the only warning, the status shows
            // SECURITY with a count of 1. For [HIGH_TIP, X], X is shown instead.
            pos = if (warns[0].tag == CheckInfo.Tag.HIGH_TIP) 1 else 0
            checkEmptyWarn = pos > 0 && warns.size == 1 //无安全提示
        }
        return if (checkEmptyWarn) {
            DronePointModel.model(requireActivity())
                .checkUpdateDroneStatus(CheckInfo.Tag.SECURITY)
            CheckInfoShow(
                CheckInfo.Tag.SECURITY,
                safeString(
                    if (checkEntry.appendId > 0) checkEntry.appendId else sId(
                        checkEntry.isFlying,
                        CheckInfo.Tag.SECURITY
                    )
                ),
                warns.size
            )
        } else {
            val msg = warns[pos]
            // Speaks the chosen warning if it is still new.
            voicePlay(msg)
            DronePointModel.model(requireActivity())
                .checkUpdateDroneStatus(msg.tag, checkEntry.isFlying)
            // The label prefers any non-zero appendId, then the no-GPS text, and finally the tag's
            // own text.
            val id = when {
                checkEntry.appendId != 0 -> checkEntry.appendId
                checkEntry.hasNoGps -> R.string.ATFlyRiskButtonNoGPS
                else -> sId(checkEntry.isFlying, msg.tag)
            }
            CheckInfoShow(msg.tag, safeString(id), warns.size)
        }
    }

    /**
     * Stores the open state in WarnModel, resets mExpend and cancels any pending auto-close. The
     * list is visible only if it is opened and non-empty. The six-second auto-close is scheduled
     * only while the drone is connected, so when disconnected the list stays open until closed.
     */
    fun openWarnList(open: Boolean) {
        viewBinder.root.visibility = if (!open || adatper.isEmpty()) View.GONE else View.VISIBLE
        viewBinder.root.requestLayout()
        WarnModel.mOpend = open
        WarnModel.mExpend = false
        viewBinder.root.removeCallbacks(windowDismiss)
        if (!DroneProxy.get().isConnect()) {
            return
        }
        if (viewBinder.root.visibility == View.VISIBLE) {
            viewBinder.root.postDelayed(windowDismiss, 6 * 1000)
        }
    }

    /**
     * Kept as a single instance so that removeCallbacks in openWarnList can cancel it.
     */
    private val windowDismiss = Runnable {
        IxtetoLog.d(TAG, "warn list windowDismiss after 6 seconds")
        openWarnList(false)
    }
}
