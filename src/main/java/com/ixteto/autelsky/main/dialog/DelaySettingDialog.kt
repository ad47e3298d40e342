/*
 * Settings dialog for a delayed shot, where mode 0, 1 and any other value select the Free, Orbit
 * and Rotate titles. It offers pickers for shooting interval, video duration and maximum speed,
 * plus a resolution list and a camera-action editor. Picker choices leave only through the
 * callbacks set with the setOn... methods. Resolution choices go to the drone through
 * CameraParameterPresenter. The host pushes current values with the setShooting... methods and
 * updateCostTimeAndCount. Values given before the view exists are kept and applied in
 * onViewCreated.
 */
package com.ixteto.autelsky.main.dialog

import android.content.BroadcastReceiver
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.ixteto.atracker.IxtetoTracker
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.DialogDelaySettingBinding
import com.ixteto.autelsky.main.presenter.CameraParameterPresenter
import com.ixteto.autelsky.main.view_model.CommonErrorModel
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.util.CameraUtil
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.drone.sdk.expose.module.camera.data.PhotoTakingSettings
import com.ixteto.drone.sdk.expose.module.camera.data.PicResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PicTypeEnum
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.map.ixtetoMap.map.unit.util.TransformUtils
import com.ixteto.ui.view.CommonSettingItemView
import com.ixteto.ui.view.SettingItemView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DelaySettingDialog(var mode: Int) : DialogFragment(), CameraParameterPresenter.CameraParameterView {


    /**
     * Picker ranges: intervals from 2 to 15 s, video from 2 to 30 s, and speeds from 1 to 3 in m/s
     * before unit conversion.
     */
    companion object {
        private var MAX_VIDEO_TIME = 30
        private const val MIN_VIDEO_TIME = 2
        private var MIN_INTERVAL = 2
        private var MAX_INTERVAL = 15
        private var MIN_SPEED = 1
        private var MAX_SPEED = 3

        private const val TAG = "DelaySettingDialog"
    }

    private var binding: DialogDelaySettingBinding? = null
    private var mCommonErrorModel: CommonErrorModel? = null

    /**
     * Lazy, so it captures mCommonErrorModel as set in onCreate. It is first used in onResume or
     * on a resolution click.
     */
    private val presenter by lazy {
        CameraParameterPresenter(this, this@DelaySettingDialog.mCommonErrorModel, 0)
    }

    private var shootIntervalChange: ((Int) -> Unit)? = null
    /**
     * Loaded from storage under KEY_TIMELAPSE_CAMERA_ACTION and edited in place. Every edit saves
     * it back under the same key.
     */
    private val cameraAction: CameraAction by lazy {
        getCameraAction(StorageKey.KEY_TIMELAPSE_CAMERA_ACTION)
    }

    /**
     * Interval in seconds last passed to setShootingInterval. It is applied again once the photo
     * format is known.
     */
    var shootInterval = 0

    private var shootCameraActionChange: ((Int) -> Unit)? = null

    private var shootVideoTimeChange: ((Int) -> Unit)? = null

    private var shootMaxSpeedChange: ((Int) -> Unit)? = null


    private var picResolutionItem = hashMapOf<PicResolutionEnum, CommonSettingItemView>()

    /**
     * A resolution choice is applied locally and sent to the drone. Clicks while disconnected are
     * ignored.
     */
    private val onPicRotationListener = View.OnClickListener {
        if (!DroneProxy.get().isConnect()) {
            return@OnClickListener
        }
        val proportion = it.tag as PicResolutionEnum
        currentPicResolution = proportion
        picResolutionClick(it)
        selectPicRotationView()
        presenter.setPicResolution(proportion)
    }

    private var picResolutionEnums: List<PicResolutionEnum>? = null

    private var shootVideoTime: Int = 0
    private var shootMaxSpeed = 0

    /**
     * Interval values behind the picker entries, index for index. setShootingInterval rebuilds
     * this list after filtering by format.
     */
    private val shootIntervalArray: MutableList<Int> = ArrayList()

    private val shootVideoTimeArray: MutableList<Int> = ArrayList()

    /**
     * Speeds in m/s matching shootMaxSpeedList by index. That list holds the same speeds converted
     * to maxSpeedUnit.
     */
    private val shootMaxSpeedArray = arrayListOf(1, 2, 3)

    private val shootMaxSpeedList = ArrayList<String>()
    private var maxSpeedUnit: String = "m/s"
    private var count = 0

    /**
     * Format used to filter intervals. It stays JPG until getMotionDelayPhotoFormat answers.
     */
    private var currentDelayPicType = PicTypeEnum.JPG
    private var timeStr = "N/A"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mCommonErrorModel = activity?.let { ViewModelProviders.of(it).get(CommonErrorModel::class.java) }
    }

    private var currentPicResolution: PicResolutionEnum? = null
    /**
     * Selects the resolution whose value matches the drone's. Nothing happens if the list is not
     * loaded or no value matches.
     */
    override fun onPhotoTakingSettings(setting: PhotoTakingSettings) {
        picResolutionEnums?.forEach { pre ->
            if (pre.value == setting.getResolution()) {
                currentPicResolution = pre
                selectPicRotationView()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogDelaySettingBinding.inflate(inflater, container, false)
        dialog?.window?.setBackgroundDrawable(ResourcesCompat.getDrawable(resources, R.drawable.bg_f2f2f6_r6, null))
        return binding!!.root
    }

    /**
     * Fills the speed, interval and video pickers with their full ranges at index 0. For example,
     * intervals become "2s" to "15s", which is 14 entries. setShootingInterval later replaces the
     * interval list with a filtered one.
     */
    private fun initRangeListener() {
        // Lists are cleared first so that a recreated view does not append a second copy.
        shootMaxSpeedList.clear()
        (MIN_SPEED..MAX_SPEED).forEach { lis ->
            shootMaxSpeedList.add(getMaxSpeed(lis))
        }
        binding?.civMaximumSpeed?.setPickerListAndDefault(shootMaxSpeedList, 0)

        shootIntervalArray.clear()
        (MIN_INTERVAL..MAX_INTERVAL).forEach { lis ->
            shootIntervalArray.add(lis)

        }
        binding?.civShootingInterval?.setPickerListAndDefault(
            convertList(MAX_INTERVAL, MIN_INTERVAL, "s"),
            0
        )

        shootVideoTimeArray.clear()
        (MIN_VIDEO_TIME..MAX_VIDEO_TIME).forEach { lis ->
            shootVideoTimeArray.add(lis)

        }
        binding?.civVideoDuration?.setPickerListAndDefault(
            convertList(
                MAX_VIDEO_TIME,
                MIN_VIDEO_TIME, "s"
            ), 0
        )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initRangeListener()
        binding?.apply {
            tvTitle.setText(
                when (mode) {
                    0 -> {
                        R.string.ATFlyDelayShotTypeFree
                    }
                    1 -> {
                        R.string.ATFlyDelayShotTypeOrbit
                    }
                    else -> {
                        R.string.ATFlyDelayShotTypeRotate
                    }
                }
            )
            civShootingInterval.setItemViewClickListener {
                activity?.also {
                    IxtetoTracker.get().trackClick(it, "sky_fly_event", "fly_camera_setting_hyperapse_photoInterval_x")
                }
                // Whether the row opens depends on the picker's visibility. The picker is shown
                // only after openOptions, because openOptions hides it.
                val open = !civShootingInterval.isShowScrollerPickerHorView()
                if (open) {
                    openOptions(civShootingInterval)
                } else {
                    closeOptions(civShootingInterval)
                }
                civShootingInterval.showScrollerPickerHorView(open)
            }
            civVideoDuration.setItemViewClickListener {
                activity?.also {
                    IxtetoTracker.get().trackClick(it, "sky_fly_event", "fly_camera_setting_hyperapse_videoDuration_x")
                }
                val open = !civVideoDuration.isShowScrollerPickerHorView()
                if (open) {
                    openOptions(civVideoDuration)
                } else {
                    closeOptions(civVideoDuration)
                }
                civVideoDuration.showScrollerPickerHorView(open)
            }
            civMaximumSpeed.setItemViewClickListener {
                activity?.also {
                    IxtetoTracker.get().trackClick(it, "sky_fly_event", "fly_camera_setting_hyperapse_maxSpeed_x")
                }
                val open = !civMaximumSpeed.isShowScrollerPickerHorView()
                if (open) {
                    openOptions(civMaximumSpeed)
                } else {
                    closeOptions(civMaximumSpeed)
                }
                civMaximumSpeed.showScrollerPickerHorView(open)
            }
            ivDelete.setOnClickListener {
                dismiss()
            }
            // Action and angle edits write into the shared cameraAction and save it. Only action
            // changes are reported to the host.
            civVideoAction.also {
                it.setCameraActionRightRes(cameraAction)
                it.addCameraAction(false,
                    cameraAction,
                    {
                        cameraAction.action = it
                        shootCameraActionChange?.invoke(it)
                        saveCameraAction(StorageKey.KEY_TIMELAPSE_CAMERA_ACTION, cameraAction)
                    },
                    {
                        cameraAction.angle = it
                        saveCameraAction(StorageKey.KEY_TIMELAPSE_CAMERA_ACTION, cameraAction)

                    })

            }
        }
        // Resolution items are built before any settings reply can select one. initMenuPicker
        // relies on shootMaxSpeedList, which initRangeListener has already filled.
        setPicResolution()
        initMenuPicker()
        setShootingVideoTime(shootVideoTime)
        updateCostTimeAndCount(timeStr, count)
        // The filtered interval picker is built only after the drone reports the motion-delay
        // format, on the main thread. If that call fails, the unfiltered list from
        // initRangeListener stays.
        DroneProxy.get().getDrone()?.getCamera()?.getCameraCmdManager()?.getMotionDelayPhotoFormat(object :
            CallbackWithOneParam<PicTypeEnum> {
            override fun onSuccess(data: PicTypeEnum) {
                currentDelayPicType = data
                lifecycleScope.launch(Dispatchers.Main){
                    setShootingInterval(shootInterval)
                }
            }

            override fun onFailure(error: IxtetoError?) {
            }

        })
    }

    /**
     * Adds one item for each timelapse resolution the camera offers. The row is disabled only when
     * exactly one exists; with no drone the list is null and the row stays enabled.
     */
    private fun setPicResolution() {
        picResolutionEnums = DroneProxy.get().getDrone()?.getCamera()?.getCameraSupportManager()
            ?.getTimelapsePicRevolutionList()
        picResolutionEnums?.forEach { enum ->
            commonItemView(
                requireContext(),
                "${enum.value}(${enum.proportion})", true,
                getIconByProportion(enum.proportion), getSelectIconByProportion(
                    enum.proportion
                )
            ).also {
                it.tag = enum
                it.setOnClickListener(onPicRotationListener)
                binding?.civPicResolution?.addOptions(it)
                picResolutionItem[enum] = it
            }
        }
        binding?.civPicResolution?.isEnableOptions(picResolutionEnums?.size != 1)

        binding?.civPicResolution?.setArrowVisible(picResolutionEnums?.size != 1)
        binding?.civPicResolution?.setItemViewClickListener(::picResolutionClick)
    }

    /**
     * Toggles the list only while the row accepts options.
     */
    private fun picResolutionClick(view: View) {
        binding?.civPicResolution?.takeIf { it.isEnableOptions() }?.apply {
            if (isShowOptions()) {
                closeOptions(this)
            } else {
                openOptions(this)
            }
        }
    }

    /**
     * currentPicResolution must already be set. Both callers assign it just before.
     */
    private fun selectPicRotationView() {
        binding?.civPicResolution?.also { commonSettingItemView ->
            currentPicResolution!!.also {
                commonSettingItemView.setRightDesc("${it.value}(${it.proportion})")
            }
            picResolutionItem.forEach {
                val bool = it.key == currentPicResolution
                it.value.isSelectItem = bool
            }
        }
    }

    private fun initMenuPicker() {
        IxtetoLog.i(TAG, "initMenuPicker start")
        binding?.civMaximumSpeed?.also {
            // A speed outside 1 to 3 selects the first entry.
            val shootMaxSpeedIndex = shootMaxSpeedArray.indexOf(shootMaxSpeed).coerceAtLeast(0)
            this.initPickerParams(it, shootMaxSpeedList, shootMaxSpeedIndex) {
                shootMaxSpeedChange?.invoke(shootMaxSpeedArray[it])
            }
        }
    }

    /**
     * Installs the list with a listener that updates the row text before it calls back. It then
     * positions the picker and shows array[index], so index must lie within array.
     */
    private fun initPickerParams(
        view: SettingItemView,
        array: List<String>,
        index: Int,
        callback: ((index: Int) -> Unit)?
    ) {
        view.initPickerListAndDefault(
            array,
            index
        ) {
            view.setRightDesc(array[it])
            callback?.invoke(it)
        }
        IxtetoLog.i(TAG, "initPickerParams, view: $view, index: $index, array: $array")
        view.setPickerPosition(index)
        view.setRightDesc(array[index])
    }

    /**
     * Sizes the window with the same screen fractions as the other setting dialogs, then asks the
     * presenter for the current photo settings.
     */
    override fun onResume() {
        super.onResume()
        val orientation = resources.configuration.orientation
        val isLand = orientation == Configuration.ORIENTATION_LANDSCAPE
        var width = resources.displayMetrics.widthPixels * if (isLand) {
            0.462F
        } else {
            0.92F
        }
        var height = resources.displayMetrics.heightPixels * if (isLand) {
            0.844F
        } else {
            0.432F
        }
        dialog?.window?.setLayout(width.toInt(), height.toInt())
        presenter.queryTakePhotoSetting()
    }

    private fun openOptions(view: SettingItemView) {
        view.hideSeekBar()
        view.showScrollerPickerHorView(false)
        view.isShowOptions(true)
        view.setArrowImageResource(R.mipmap.icons_outlined_arrow_open)
    }

    private fun closeOptions(view: SettingItemView) {
        view.isShowOptions(false)
        view.setArrowImageResource(R.mipmap.icon_outlined_arrow)
    }

    /**
     * binding is cleared here, so every binding?. call elsewhere does nothing after the view is
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The interval callback receives seconds taken from shootIntervalArray, not a picker index.
     */
    fun setOnShootIntervalChange(callback: (interval: Int) -> Unit) {
        shootIntervalChange = callback
    }

    fun setOnCameraActionChange(change: (action: Int) -> Unit) {
        shootCameraActionChange = change
    }

    fun setOnShootVideoTime(callback: (time: Int) -> Unit) {
        shootVideoTimeChange = callback
    }

    fun setOnShootMaxSpeedTime(callback: (maxSpeed: Int) -> Unit) {
        shootMaxSpeedChange = callback
    }

    /**
     * Must be called before the view is created, because initRangeListener builds the speed labels
     * from this unit.
     */
    fun setShootingMaxSpeedRange(unit: String) {
        maxSpeedUnit = unit
    }

    /**
     * Converts m/s to the chosen unit with one decimal, then removes ".0". For example, 3 m/s with
     * unit "m/s" becomes "3.0m/s" and then "3m/s".
     */
    private fun getMaxSpeed(speed: Int): String {
        var tempSpeed = speed.toFloat()
        if (maxSpeedUnit == "km/h") {
            tempSpeed = TransformUtils.getFloatValue(TransformUtils.mps2kmph(speed.toDouble(), 1), 1)
        } else if (maxSpeedUnit == "mph") {
            tempSpeed = TransformUtils.getFloatValue(TransformUtils.mps2mph(speed.toDouble(), 1), 1)
        }

        return ("$tempSpeed$maxSpeedUnit").replace(".0", "")
    }

    /**
     * Appends unit to each value. For example, [5, 7] with "s" gives ["5s", "7s"].
     */
    private fun convertList(originList: List<Int>, unit: String): List<String> {
        return (0 until originList.size).map {
            "${originList[it]}$unit"
        }
    }

    /**
     * Builds labels from min to max inclusive. For example, max 4, min 2 and "s" give ["2s", "3s",
     * "4s"].
     */
    private fun convertList(max: Int, min: Int, unit: String): List<String> {
        val size = max - min + 1
        return (0 until size).map {
            "${it + min}$unit"
        }
    }

    /**
     * Filters 2 to 15 s by the current format, then selects interval, or the first entry when
     * interval was filtered out.
     */
    fun setShootingInterval(interval: Int) {
        shootInterval = interval
        val intervals = (0 until (MAX_INTERVAL - MIN_INTERVAL + 1)).map { MIN_INTERVAL + it }
        val list = CameraUtil.filterInterval(intervals, currentDelayPicType)
        shootIntervalArray.clear()
        shootIntervalArray.addAll(list)
        val index = shootIntervalArray.indexOf(interval)
        IxtetoLog.i(TAG, "setShootingInterval, interval: $interval, index: $index  $currentDelayPicType")
        binding?.civShootingInterval?.setPickerPosition(if (index < 0) 0 else index)
        binding?.civShootingInterval?.also {
            this.initPickerParams(
                it,
                convertList(shootIntervalArray, "s"),
                if (index >= 0) index else 0
            ) {
                IxtetoLog.i(TAG, "initMenuPicker it=$it")
                shootIntervalChange?.invoke(shootIntervalArray[it])
            }
        }
    }

    /**
     * Selects videoTime in the 2 to 30 s list, or the first entry when it is missing. Unlike
     * intervals, this list is not filtered.
     */
    fun setShootingVideoTime(videoTime: Int) {
        shootVideoTime = videoTime
        val index = shootVideoTimeArray.indexOf(videoTime)
        IxtetoLog.i(TAG, "setShootingVideoTime, videoTime: $videoTime, index: $index")
        binding?.civVideoDuration?.setPickerPosition(if (index < 0) 0 else index)
        binding?.civVideoDuration?.also {
            this.initPickerParams(
                it,
                convertList(MAX_VIDEO_TIME, MIN_VIDEO_TIME, "s"),
                if (index >= 0) index else 0
            ) {
                shootVideoTimeChange?.invoke(shootVideoTimeArray[it])
            }
        }
    }

    /**
     * Stores the speed for initMenuPicker and moves the picker, to the first entry when the value
     * is not 1, 2 or 3.
     */
    fun setShootingMaxSpeed(maxSpeed: Int) {
        shootMaxSpeed = maxSpeed
        val index = shootMaxSpeedArray.indexOf(maxSpeed)
        binding?.civMaximumSpeed?.setPickerPosition(if (index < 0) 0 else index)
    }

    /**
     * Both values are stored so that values set before the view exists still appear in
     * onViewCreated.
     */
    fun updateCostTimeAndCount(timeStr: String, count: Int) {
        this.timeStr = timeStr
        this.count = count
        binding?.tvCostTime?.text = timeStr
        binding?.tvTakeCount?.text = count.toString()
    }

    /**
     * Duplicates are ignored.
     */
    override fun registerPresenter(p: IBasePresenter<*>) {
        if (!mPresenters.contains(p)) {
            mPresenters.add(p)
        }
    }

    override fun registerBroadCast(action: String, receiver: BroadcastReceiver) {
        //nothing to do
    }


    private val mPresenters: ArrayList<IBasePresenter<*>> = ArrayList()
}
