/*
 * Shows the remote controller's stick mode as a choice of three and draws the left and right stick
 * diagrams for the chosen mode. A single index, mOldPos, drives everything: it sets the checked
 * item and picks the image from each image array and the four direction labels from leftList and
 * rightList. initView reads a stored mode, clamps it into range and renders it. On resume the
 * presenter queries the controller, and its answer replaces the index. Picking a different item
 * opens a confirmation dialog: commit applies and sends the new mode, and dismiss restores the old
 * check.
 */
package com.ixteto.autelsky.setting.activity

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixteto.autelsky.R
import com.ixteto.autelsky.setting.presenter.JoystickPresenter
import com.ixteto.bean.CheckItemBean
import com.ixteto.bean.JoystickModeItemBean
import com.ixteto.component.base.BaseActivity
import com.ixteto.dialog.CommonDialog
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerAckData
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerCommandStickMode
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.utils.Margin
import com.ixteto.utils.updateConstraintLayoutParams
import com.ixteto.view.CommonCheckView
import com.ixteto.view.CommonTitleView
import com.ixteto.view.JoystickModeView

/**
 * @Description: 摇杆模式界面
 */
class JoystickModeActivity : BaseActivity(), View.OnClickListener , JoystickPresenter.JoystickView {

    /**
     * Indexed by mode position (0 USA, 1 China, 2 Japan), the same order as mJoystickModeList and
     * the mapping in the commit handler. All image arrays and label lists must keep the same
     * length, because mOldPos indexes each of them.
     */
    private val mLeftJoystickImgIds = intArrayOf(
            R.mipmap.ic_american_left_hands,
            R.mipmap.ic_china_left_hands,
            R.mipmap.ic_japan_left_hands
            )

    private val mRightJoystickImgIds = intArrayOf(
            R.mipmap.ic_american_right_hands,
            R.mipmap.ic_china_right_hands,
            R.mipmap.ic_japan_right_hands
    )

    private val mJoystickModeList = ArrayList<CheckItemBean>()
    /**
     * Each inner list holds four labels in the order they are passed to JoystickModeItemBean; row
     * i belongs to mode position i.
     */
    private val leftList = ArrayList<ArrayList<String>>()
    private val rightList = ArrayList<ArrayList<String>>()

    private lateinit var mLeftJoystick: JoystickModeView
    private lateinit var mRightJoystick: JoystickModeView
    private lateinit var mCheckView: CommonCheckView

    /**
     * Position of the mode currently in effect, and the value the dialog falls back to when the
     * choice is not committed. It is clamped only in initView; onQueryRCCommandStickMode assigns
     * it as received.
     */
    private var mOldPos = 0

    override fun pageName() = "set_ctrl_stickMode"

    override fun eventName() = "sky_settings_event"


    private var isCommit = false

    private lateinit var mPresenter:JoystickPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCheckOrientation(true)
        setContentView(R.layout.activity_joystick_mode)
        initView()
    }

    override fun initDataSource() {
        mJoystickModeList.clear()
        mJoystickModeList.addAll(arrayOf(
                CheckItemBean(getString(R.string.ATRockerModeUnited)),
                CheckItemBean(getString(R.string.ATRockerModeChina)),
                CheckItemBean(getString(R.string.ATRockerModeJapan))
        ))

        leftList.clear()
        // The left and right rows of one mode split the four axes between them. For mode 1, the
        // left stick gets forward, back, left and right, while the right stick gets up, down, turn
        // left and turn right.
        leftList.addAll(arrayListOf(
                arrayListOf(getString(R.string.ATRockerUp), getString(R.string.ATRockeDown), getString(R.string.ATRockerTurnLeft), getString(R.string.ATRockerTurnRight)),
                arrayListOf(getString(R.string.ATRockerTowardBefore), getString(R.string.ATRockerTowardAfter), getString(R.string.ATRockerTowardLeft), getString(R.string.ATRockerTowardRight)),
                arrayListOf(getString(R.string.ATRockerTowardBefore), getString(R.string.ATRockerTowardAfter), getString(R.string.ATRockerTurnLeft), getString(R.string.ATRockerTurnRight))
        ))

        rightList.clear()
        rightList.addAll(arrayListOf(
                arrayListOf(getString(R.string.ATRockerTowardBefore), getString(R.string.ATRockerTowardAfter), getString(R.string.ATRockerTowardLeft), getString(R.string.ATRockerTowardRight)),
                arrayListOf(getString(R.string.ATRockerUp), getString(R.string.ATRockeDown), getString(R.string.ATRockerTurnLeft), getString(R.string.ATRockerTurnRight)),
                arrayListOf(getString(R.string.ATRockerUp), getString(R.string.ATRockeDown), getString(R.string.ATRockerTowardLeft), getString(R.string.ATRockerTowardRight))
        ))
    }

    /**
     * In landscape the two stick views form a packed horizontal chain with 50 of margin between
     * them, which centres them as a pair. In portrait the chain is spread and those side margins
     * are not set.
     */
    override fun onOrientationChanged(landscape: Boolean) {
        if (landscape) {
            mCheckView.updateConstraintLayoutParams(margin = Margin(top = 17))
            mLeftJoystick.updateConstraintLayoutParams(margin = Margin(top = 30, end = 50)) {
                horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
            }
            mRightJoystick.updateConstraintLayoutParams(margin = Margin(start = 50))
        } else {
            mCheckView.updateConstraintLayoutParams(margin = Margin(top = 35))
            mLeftJoystick.updateConstraintLayoutParams(margin = Margin(top = 60)) {
                horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD
            }
            mRightJoystick.updateConstraintLayoutParams()
        }
    }

    fun initView() {
        mPresenter = JoystickPresenter(this)
        mCheckView = findViewById(R.id.ccv_check)
        mCheckView.setCheckList(mJoystickModeList)
        findViewById<CommonTitleView>(R.id.ctv_title).setOnClickListener(this)
        mLeftJoystick = findViewById(R.id.jmv_left)
        mRightJoystick = findViewById(R.id.jmv_right)

        // Selecting the position already in effect does nothing. Only a different position opens
        // the dialog.
        mCheckView.setOnCheckListener { _, position ->
            isCommit = false
            if (position != mOldPos) {
                CommonDialog.Builder(this).setContentText(getString(R.string.ATRockerModeWillChangeTip))
                        .setOnDialogListener(object : CommonDialog.DialogListener() {
                            override fun onCommit() {
                                isCommit = true
                                mOldPos = position
                                updateContent()
                                // Maps the list position to the SDK enum. Any position outside
                                // 0..2 falls back to CHINA.
                                val mode = when(position){
                                    0 -> RemoteControllerCommandStickMode.USA
                                    1 -> RemoteControllerCommandStickMode.CHINA
                                    2 -> RemoteControllerCommandStickMode.JAPAN
                                    else -> RemoteControllerCommandStickMode.CHINA
                                }
                                // The screen and mOldPos change before the command is sent, so a
                                // failed command leaves the new mode displayed. onFailure only
                                // logs the error.
                                mPresenter.setRCCommandStickMode(mode)
                            }

                            override fun onDismiss() {
                                // Re-checks the mode in effect. If this also runs after a commit,
                                // it re-checks the new position, because mOldPos was already
                                // updated.
                                mCheckView.setDefaultChecked(mOldPos)
                            }
                        }).build().show()
            }
        }

        // Clamps the stored value into 0..2. For example, a stored 5 gives min(2, 5) = 2, and a
        // stored -1 gives max(-1, 0) = 0.
        mOldPos = Math.min(mLeftJoystickImgIds.size - 1, Math.max(IxtetoStorageUtil.getInstance().getIntValue(StorageKey.KEY_JOYSTICK_MODE), 0))
        updateContent()
    }

    override fun onResume() {
        super.onResume()
        // Asks the controller again on every resume, so its answer overrides the stored value
        // shown at creation.
        mPresenter.queryRCCommandStickMode()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ctv_title -> this@JoystickModeActivity.finish()
        }
    }

    /**
     * Builds both stick diagrams from mOldPos. For example, with position 2 the left view gets the
     * Japan left-hand image and the labels forward, back, turn left and turn right.
     */
    private fun updateContent() {
        mCheckView.setDefaultChecked(mOldPos)
        val leftJmvBean = JoystickModeItemBean(
                mLeftJoystickImgIds[mOldPos],
                leftList[mOldPos][0],
                leftList[mOldPos][1],
                leftList[mOldPos][2],
                leftList[mOldPos][3],
                getString(R.string.ATRockerLeft)
        )
        val rightJmvBean = JoystickModeItemBean(
                mRightJoystickImgIds[mOldPos],
                rightList[mOldPos][0],
                rightList[mOldPos][1],
                rightList[mOldPos][2],
                rightList[mOldPos][3],
                getString(R.string.ATRockeRight)
        )
        mLeftJoystick.updateContent(leftJmvBean)
        mRightJoystick.updateContent(rightJmvBean)
    }

    override fun onSetRCCommandStickMode(remoteControllerAckData: RemoteControllerAckData) {

        IxtetoLog.d(TAG,"onSetRCCommandStickMode=$remoteControllerAckData")
    }

    override fun onQueryRCCommandStickMode(mode: Int) {
        IxtetoLog.d(TAG,"onQueryRCCommandStickMode=$mode")
        // Uses the controller's mode number directly as the list position, which assumes it
        // follows the same 0..2 order.
        mOldPos = mode
        updateContent()
    }

    override fun onFailure(error: IxtetoError) {
        IxtetoLog.d(TAG,"onFailure=${error?.errorCode}")
    }
}
