/*
 * Manual gimbal calibration panel. The user picks roll, pitch or yaw, then steps that angle by 0.2
 * with the left and right buttons, within -10 to 10. Each accepted change goes to
 * GimbalAdjustPresenter, which reports the current angles back through loadGimbalInfo. initView,
 * called from onCreateView, sets the lateinit views, so it must run before any click or presenter
 * callback. Angles are reloaded whenever the panel is unhidden or the connection returns, and
 * clicks on the root or on any unhandled view hide the panel.
 */
package com.ixteto.autelsky.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ixteto.atracker.IxtetoTracker
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.FragmentGimbalLayoutBinding
import com.ixteto.autelsky.main.presenter.GimbalAdjustPresenter
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalAdjust
import com.ixteto.utils.ViewUtil

class GimbalAdjustFragment : AdjustFragment(), View.OnClickListener,
    GimbalAdjustPresenter.GimbalAdjustView {

    private lateinit var gimbalBinding: FragmentGimbalLayoutBinding
    private lateinit var tv_horizontal: TextView
    private lateinit var tv_yaw: TextView
    private lateinit var tv_pitch: TextView
    /**
     * Cached angles. Each presenter load and each accepted button step overwrites them, so the
     * shown value and the value sent stay in step.
     */
    private var yaw = 0f
    private var roll = 0f
    private var pitch = 0f
    /**
     * Amount added or removed per button press. addStep then clamps it and truncates it to one
     * decimal.
     */
    private val STEP = 0.2f
    /**
     * Filled in initView in the order horizontal, yaw, pitch. checkSelectedItem recolors every
     * entry.
     */
    private val tvArray = ArrayList<TextView>()
    private lateinit var leftBtn: ImageView
    private lateinit var rightBtn: ImageView
    private lateinit var tv_adust:TextView
    private lateinit var tv_value:TextView
    /**
     * Clamp bounds shared by all three axes. addStep caps increases at MAXVALUE and decreases at
     * MINVALUE.
     */
    private val MAXVALUE=10.0f
    private val MINVALUE=-10.0f
    /**
     * Axis the left and right buttons act on. It starts as roll, which matches the tv_horizontal
     * highlight set in initView.
     */
    private var curType = AdjustType.rollType

    /**
     * Created with this fragment as its view.
     */
    private val mPresenter = GimbalAdjustPresenter(this)

    private enum class AdjustType {
        rollType, pitchType, yawType
    }


    override fun loadGimbalInfo(data: GimbalAdjust) {

        // Truncated toward zero to one decimal, so 2.37 becomes 2.3 and -2.37 becomes -2.3. All
        // three are stored even though only the selected axis is shown, so switching axes later
        // shows the loaded value.
        yaw=data.yaw.check()
        roll=data.roll.check()
        pitch = data.pitch.check()

        when(curType){
            AdjustType.pitchType->{
                tv_value.text = "$pitch"
            }
            AdjustType.rollType->{
                tv_value.text = "$roll"
            }
            AdjustType.yawType->{
                tv_value.text = "$yaw"
            }
        }
    }

    override fun loadGimbalInfoFailed() {

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding must exist before initView reads its views.
        gimbalBinding = FragmentGimbalLayoutBinding.inflate(inflater, container, false)
        initView()
        return gimbalBinding.root
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            IxtetoTracker.get().trackScreen(it, "sky_settings_event", "set_ctrl_gimlabCalibrate_manual")
        }
    }


    fun initView() {
        tv_horizontal = gimbalBinding.tvHorizontal
        tv_yaw = gimbalBinding.tvYaw
        tv_pitch = gimbalBinding.tvPitch
        tvArray.add(tv_horizontal)
        tvArray.add(tv_yaw)
        tvArray.add(tv_pitch)
        leftBtn = gimbalBinding.ivGimbalLeft
        rightBtn = gimbalBinding.ivGimbalRight
        tv_adust = gimbalBinding.adjustBtn
        tv_value=gimbalBinding.tvValue

        gimbalBinding.llGimbalMain.setOnClickListener(this)
        tv_pitch.setOnClickListener(this)
        tv_yaw.setOnClickListener(this)
        tv_horizontal.setOnClickListener(this)
        leftBtn.setOnClickListener(this)
        rightBtn.setOnClickListener(this)
        tv_adust.setOnClickListener(this)
        gimbalBinding.flGimbalRoot.setOnClickListener(this)
        checkSelectedItem(R.id.tv_horizontal)
    }


    private fun updateGimbalInfo() {

        mPresenter.loadGimbalInfo()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads only when the panel becomes visible again, so reopening it replaces the cached
        // angles.
        if (!hidden) {
            updateGimbalInfo()
        }
    }

    override fun onConnectedChanged(connected: Boolean) {
        super.onConnectedChanged(connected)
        // After reconnecting, the cached angles may not match the device, so they are reloaded.
        if (connected) {
            updateGimbalInfo()
        }
    }

    override fun onSwitchPortal() {
        super.onSwitchPortal()
        // The nullable cast skips views without margin params. Assigning layoutParams back is what
        // makes the new margin take effect.
        var layoutParams =
            gimbalBinding.llGimbalMain.layoutParams as ViewGroup.MarginLayoutParams?
        layoutParams?.run {
            // Portrait lifts the panel 102dp from the bottom, while landscape uses 8dp.
            bottomMargin = ViewUtil.dpToPix(102F).toInt()
            gimbalBinding.llGimbalMain.layoutParams = layoutParams
        }
    }

    override fun onSwitchLandscape() {
        super.onSwitchLandscape()
        var layoutParams =
            gimbalBinding.llGimbalMain.layoutParams as ViewGroup.MarginLayoutParams?
        layoutParams?.run {
            bottomMargin = ViewUtil.dpToPix(8F).toInt()
            gimbalBinding.llGimbalMain.layoutParams = layoutParams
        }
    }



    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_horizontal -> {
                checkSelectedItem(R.id.tv_horizontal)
                leftBtn.setImageResource(R.drawable.gimbal_roll_left_selector)
                rightBtn.setImageResource(R.drawable.gimbal_roll_right_selector)
                curType = AdjustType.rollType
                tv_value.text = "$roll"
            }
            R.id.tv_yaw -> {
                checkSelectedItem(R.id.tv_yaw)
                leftBtn.setImageResource(R.drawable.gimbal_yaw_left_selector)
                rightBtn.setImageResource(R.drawable.gimbal_yaw_right_selector)
                curType = AdjustType.yawType
                tv_value.text = "$yaw"
            }
            R.id.tv_pitch -> {
                checkSelectedItem(R.id.tv_pitch)
                leftBtn.setImageResource(R.drawable.gimbal_pitch_left_selector)
                rightBtn.setImageResource(R.drawable.gimbal_pitch_right_selector)
                curType = AdjustType.pitchType
                tv_value.text = "$pitch"
            }
            R.id.iv_gimbal_left,R.id.iv_gimbal_right->{
                // The right button increases the value and the left button decreases it.
                val isAdd = !(v?.id==R.id.iv_gimbal_left)
                when(curType){
                    AdjustType.pitchType->{
                        val temp=addStep(pitch,isAdd)
                        // Only real changes are sent. At a limit addStep returns the same value,
                        // so repeated presses at 10.0 or -10.0 send nothing to the presenter.
                        if(pitch != temp){
                            pitch=temp
                            tv_value.text = "$pitch"
                            adjustPitch(pitch)
                        }
                    }
                    AdjustType.rollType->{
                        val temp=addStep(roll,isAdd)
                        if(roll != temp){
                            roll=temp
                            tv_value.text = "$roll"
                            adjustRoll(roll)
                        }
                    }
                    AdjustType.yawType->{
                        val temp=addStep(yaw,isAdd)
                        if(yaw != temp){
                            yaw=temp
                            tv_value.text = "$yaw"
                            adjustYaw(yaw)
                        }
                    }
                }

            }
            R.id.ll_gimbal_main -> {
                // Clicks on the panel itself keep it open
            }
            else -> {
                // Any other click, including flGimbalRoot and adjustBtn, hides this fragment
                // without removing it. onHiddenChanged then reloads the angles when it is shown
                // again.
                parentFragmentManager.beginTransaction().hide(this).commit()
            }
        }
    }


    /**
     * Clamping comes before truncation. For example, 9.9 up gives 10.1, which is capped to 10.0,
     * and -9.9 down gives -10.0.
     */
    private fun addStep(v:Float,isAdd:Boolean):Float{
        var temp=v
        temp+=if(isAdd){
            STEP
        }else{
            -STEP
        }
        temp=if(isAdd){
            Math.min(temp,MAXVALUE)
        }else{
            Math.max(temp,MINVALUE)
        }

        return temp.check()
    }

    // Truncates to one decimal place
    fun Float.check(): Float {
        val n=10F
        // toInt drops the fraction toward zero, so negative values move up: -0.25 gives -2.5,
        // which becomes -2 and then -0.2.
        val num=(n*this).toInt()
        return num/n
    }

    /**
     * Each adjust helper sends the new absolute value, not the step.
     */
    private fun adjustRoll(roll: Float) {
        mPresenter.adjustGimbalRoll(roll)
    }

    private fun adjustYaw(yaw: Float) {
        mPresenter.adjustGimbalYaw(yaw)
    }

    private fun adjustPitch(pitch: Float) {
        mPresenter.adjustGimbalPatch(pitch)
    }


    private fun checkSelectedItem(id: Int) {
        tvArray.onEach {
            if (it.id == id) {
                // The matching tab gets the highlight color and every other tab the normal color,
                // so at most one is highlighted.
                it.setTextColor(resources.getColor(R.color.color_ffda00))
            } else {
                it.setTextColor(resources.getColor(R.color.color_e1e1e1))
            }
        }
    }
}
