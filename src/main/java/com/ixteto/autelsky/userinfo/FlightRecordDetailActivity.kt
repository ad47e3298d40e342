/*
 * Replays a stored drone flight record. A list of records reaches the screen through a temporary
 * file, the presenter loads the selected record's samples, and each sample is drawn onto the map,
 * the attitude ball, the joystick indicators and the status bar. Playback is a main-thread
 * coroutine that steps the seek bar, and every progress change, whether from the coroutine or the
 * user, feeds the sample at that index to flightRecordData. The map is created in onCreate and
 * obtained asynchronously in the first onStart; the first record is requested only once its style
 * has loaded and the screen has resumed. Markers and the track are rebuilt on each successful
 * load, and orientation changes rearrange the panels through constraint updates.
 */
package com.ixteto.autelsky.userinfo

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.amap.api.maps.MapView
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.ActivityFlightRecordDetailBinding
import com.ixteto.autelsky.userinfo.dialog.FlightRecordPlaySpeedWindow
import com.ixteto.autelsky.userinfo.presenter.FlightRecordDetailPresenter
import com.ixteto.autelsky.util.timeToMinute
import com.ixteto.autelsky.warn.CheckInfo
import com.ixteto.autelsky.warn.CheckerCreater
import com.ixteto.autelsky.warn.FlyChecker
import com.ixteto.component.LanguageUtils
import com.ixteto.component.base.BaseActivity
import com.ixteto.dialog.CommonLoadingDialog
import com.ixteto.drone.sdk.expose.module.emergency.EmergencySerialization
import com.ixteto.drone.sdk.expose.module.flight.common.GearModeEnum
import com.ixteto.drone.sdk.expose.module.util.TransformUtils
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.map.ixtetoMap.base.ProxyFactory
import com.ixteto.map.ixtetoMap.map.IIxtetoMap
import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapStyle
import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapType
import com.ixteto.map.ixtetoMap.map.enums.MarkerType
import com.ixteto.map.ixtetoMap.map.model.IxtetoMarker
import com.ixteto.map.ixtetoMap.map.model.IxtetoMarkerOptions
import com.ixteto.map.ixtetoMap.map.model.IxtetoPolylineOptions
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng
import com.ixteto.map.ixtetoMap.mapView.IxtetoMapViewFactory
import com.ixteto.map.ixtetoMap.mapView.IIxtetoMapView
import com.ixteto.record.flight.data.FlightRecordHeadData
import com.ixteto.record.flight.data.FlightRecordInSideBaseData
import com.ixteto.record.flight.data.FlightRecordInSideFullData
import com.ixteto.record.flight.data.FlightRecordOutSideBaseData
import com.ixteto.record.flight.data.FlightRecordOutSideFullData
import com.ixteto.record.flight.data.IFlightRecordData
import com.ixteto.record.flight.db.entity.FlightRecord
import com.ixteto.utils.IxtetoDirPathUtils
import com.ixteto.utils.Constraint
import com.ixteto.utils.Margin
import com.ixteto.utils.Size
import com.ixteto.utils.toPx
import com.ixteto.utils.toPxInt
import com.ixteto.utils.setMarginDp
import com.ixteto.utils.updateConstraintLayoutParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.Locale
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Acts as the presenter's view: loaded samples and collect-state changes come back through
 * onSuccess, onFail and onCollect. The map click listener is registered on the map in initMap.
 */
class FlightRecordDetailActivity :
    BaseActivity(),
    IIxtetoMap.IxtetoMapClickListener, FlightRecordDetailPresenter.IFlightRecordDetailView {

    /**
     * Fixed map backend. Every GAODE and MAPBOX branch below compares against this value, and it
     * decides which concrete map view class onStart casts the created view to.
     */
    private val mapType = IxtetoMapType.MAPBOX
    private lateinit var mapView: IIxtetoMapView
    /**
     * Flight time taken from the head sample and reset to 0 on each load; the seek bar's range
     * comes from the sample count, not from this value.
     */
    private var totalPlayTime = 0
    /**
     * Index into currentFlightDatas, kept equal to the seek bar value by onProgressChanged.
     * Playback that is cancelled from outside leaves it in place so the next play resumes there;
     * playback that runs to the end resets it to 0.
     */
    internal var currentPlayPosition: Int = 0
    var ixtetoMap: IIxtetoMap? = null
    /**
     * Last drone position from an OutSide sample. The locate button centres on it only when its
     * coordinates are non-zero, and loadFlightData clears it for each new record.
     */
    private var currentDroneLatLng: IxtetoLatLng? = null
    private var speedWindow: FlightRecordPlaySpeedWindow? = null
    /**
     * Samples of the record on screen, in seek-bar order. It is null while a record loads, which
     * makes playRecord return at once and the progress listener skip drawing.
     */
    internal var currentFlightDatas: List<IFlightRecordData>? = null
    /**
     * True from the start of a playRecord run until stopPlay. A seek-bar drag cancels the job but
     * leaves this flag set, so releasing the bar restarts playback.
     */
    internal var isPlaying = false
    /**
     * Multiplier that divides the 200 ms playback step: 1 gives 200 ms per sample, 2 gives 100 ms,
     * 4 gives 50 ms.
     */
    internal var currentPlaySpeed = 1
    /**
     * Position in flightRecords of the record on screen. It comes from the intent and is moved by
     * the next and before buttons only within 0..lastIndex.
     */
    private var currentIndex: Int = 0
    private var flightRecords = arrayListOf<FlightRecord>()
    internal lateinit var binding: ActivityFlightRecordDetailBinding
    private val presenter = FlightRecordDetailPresenter(this)
    /**
     * Record format version, replaced by the presenter's result in onSuccess. Version 7 samples
     * have their angles converted from radians to degrees and their altitude used as stored; other
     * versions use the angles as given and negate the altitude (see getAltitude, getDroneYaw and
     * setStanceData).
     */
    private var currentFlightVersion = 6
    /**
     * Speed unit, read from storage once when the activity is constructed. Every distance and
     * speed label is formatted with it, so a change made while this screen is open appears only
     * after the screen is recreated.
     */
    private val curUit =
        IxtetoStorageUtil.getInstance().getStringValue(StorageKey.KEY_SPEED_UNIT).toInt()
    private val checker = FlightRecordDetailChecker()
    /**
     * Used only by showWarn, which passes each decoded alert through genarate and chooses the
     * status text by the tag of the result.
     */
    private var flyChecker = FlyChecker(checker)
    /**
     * Shown by loadFlightData and dismissed by onSuccess, by onFail, or at once when the record
     * list is empty. Being lazy, it is built on first use, after the activity exists.
     */
    private val loadDialog by lazy {
        CommonLoadingDialog.Builder(this)
            .setMessage("")
            .builder()
    }

    companion object {
        const val KEY_DEBUG = "KEY_DEBUG"
        const val KEY_DEBUG_PATH = "KEY_DEBUG_PATH"
        private const val TAG = "FlightRecordDetailActivity"
        private const val KEY_POSITION = "position"
        private const val KEY_DATA = "data"

        /**
         * Hands the list over through a file rather than the intent, then opens the screen at the
         * given position. saveDataToFile finishes before startActivity, so the file is written
         * before the new screen's onCreate reads it.
         */
        fun toDetail(context: Context, position: Int, data: ArrayList<FlightRecord>) {
            val intent = Intent(context, FlightRecordDetailActivity::class.java)
            intent.putExtra(KEY_POSITION, position)
            saveDataToFile(data)
            context.startActivity(intent)
        }

        /**
         * Deletes any earlier file, then writes the whole list with Java object serialization.
         * Failures are IOExceptions and are only printed; getFlightData then returns an empty list
         * when the file cannot be read back.
         */
        private fun saveDataToFile(data: ArrayList<FlightRecord>) {
            try {
                ObjectOutputStream(
                    FileOutputStream(getFlightTempFile(true))
                ).use { out -> out.writeObject(data) }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        /**
         * Returns the one fixed temp file under the app directory, creating the folder and an
         * empty file as needed. With delOld set, the previous content is removed first. Because
         * the file is created here, callers see exists() as true even when nothing was saved,
         * unless creation failed.
         */
        private fun getFlightTempFile(delOld: Boolean): File {
            val tempFolder = File(IxtetoDirPathUtils.getAppDir(), "temp")
            if (!tempFolder.exists() || !tempFolder.isDirectory) {
                tempFolder.mkdir()
            }
            val file = File(tempFolder, "flightData.tmp")
            if (delOld) {
                file.delete()
            }
            if (!file.exists()) {
                try {
                    file.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                    IxtetoLog.w(TAG, "create temp file error : ${e.message}")
                }
            }
            return file

        }

        /**
         * Reads the list saved by toDetail and deletes the file in finally, so each saved list can
         * be read once. A second call gets a freshly created empty file, readObject throws, and an
         * empty list is returned. Any read failure, or an object that is not an ArrayList, also
         * gives an empty list.
         */
        @Suppress("UNCHECKED_CAST")
        fun getFlightData(): ArrayList<FlightRecord> {
            val albumsTempFile = getFlightTempFile(false)
            if (!albumsTempFile.exists()) {
                return arrayListOf()
            }
            return try {
                FileInputStream(albumsTempFile).use { fileIn ->
                    ObjectInputStream(fileIn).use { input -> input.readObject() as ArrayList<FlightRecord> }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                IxtetoLog.w(TAG, "read albums data error  : ${e.message}")
                arrayListOf()
            } finally {
                albumsTempFile.delete()
            }
        }

        /**
         * Debug entry point that opens the screen for a record file path instead of a list.
         * initData asks the presenter to read that path, and onStart skips loadFlightData in this
         * mode.
         */
        fun startFromTest(context: Context, path: String) {
            val intent = Intent(context, FlightRecordDetailActivity::class.java)
            intent.putExtra(KEY_DEBUG, true)
            intent.putExtra(KEY_DEBUG_PATH, path)
            context.startActivity(intent)
        }
    }

    /**
     * Presenter callback after a collect toggle. It redraws the collect icon from the current
     * record's isCollect, using the same icon rule as loadFlightData.
     */
    override fun onCollect() {
        val record = flightRecords[currentIndex]
        binding.collect.setImageResource(
            if (record.isCollect) {
                R.mipmap.icon_collect_select
            } else {
                R.mipmap.icon_collect_white
            }
        )
    }

    /**
     * The binding must exist before initView attaches listeners and initMap adds the map view into
     * layoutMap. initData fills flightRecords here, well before onStart's map callback can start
     * loadFlightData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCheckOrientation(true)
        binding = ActivityFlightRecordDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.signal.hideGpsCount()

        initView()
        initMap(savedInstanceState)
        initData()
        // stanceBall is driven by setStanceData and the location setters rather than by live data.
        // Adding it as a lifecycle observer lets it follow this screen's lifecycle.
        binding.stanceBall.isRealTime = false
        lifecycle.addObserver(binding.stanceBall)
    }

    private fun initMap(savedInstanceState: Bundle?) {
        // The map view is wrapped by ProxyFactory. initMap must run before onStart, which calls
        // onMapStart and getIxtetoMapAsync on it.
        mapView = IxtetoMapViewFactory.getMapView(this, mapType)
            ?.let { ProxyFactory(it).proxyInstance } as IIxtetoMapView
        // Passes the saved state to the map view. onStart, onResume, onPause, onStop, onDestroy
        // and onLowMemory forward the remaining lifecycle steps in the same way.
        mapView.onMapCreate(savedInstanceState)
        // The listener is set on the map returned synchronously here; if that map is null, no
        // listener is set. onMapClick returns false for every point.
        mapView.getIxtetoMap()?.setOnMapClickListener(this)
        binding.layoutMap.addView(mapView.ixtetoMapView)
        // Zoom controls are switched off again in onStart's style callback, together with the
        // other UI settings.
        mapView.getIxtetoMap()?.uiSettings?.setZoomControlsEnabled(mapType, false)
    }

    private fun initView() {
        binding.home.setOnClickListener { finish() }
        // The remote panel uses INVISIBLE, which keeps its space, while the map-type panel below
        // uses GONE.
        binding.cbRemote.setOnCheckedChangeListener { _, isChecked ->
            binding.layoutRemote.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
        }

        binding.cbMapType.setOnCheckedChangeListener { _, isChecked ->
            binding.layoutMapType.visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.iv.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        // Maps the checked button to a style. An id outside the three gives UNKNOWN, which is
        // still passed through IxtetoMapStyle.find.
        binding.rgChangeMapType.setOnCheckedChangeListener { _, checkedId ->

            val style = when (checkedId) {
                R.id.gps -> IxtetoMapStyle.SATELLITE
                R.id.mix -> IxtetoMapStyle.HYBRID
                R.id.normal -> IxtetoMapStyle.NORMAL
                else -> IxtetoMapStyle.UNKNOWN
            }
            mapView.getIxtetoMap()?.setMapStyle(IxtetoMapStyle.find(style.value)) {
                // Markers are re-added so they stay visible after the style switch
                mapView.getIxtetoMap()?.run {
                    deleteMarker(mPhoneMarker)
                    deleteMarker(mDroneMarker)
                    deleteMarker(mHomeMarker)

                    // Each non-null marker is recreated from its own stored options. The field
                    // then points to the new marker, so later setLatLng and updateMarker calls
                    // reach it.
                    mPhoneMarker?.let {
                        mPhoneMarker = addMarker(this@FlightRecordDetailActivity, it.options)
                    }
                    mDroneMarker?.let {
                        mDroneMarker = addMarker(this@FlightRecordDetailActivity, it.options)

                    }
                    mHomeMarker?.let {
                        mHomeMarker = addMarker(this@FlightRecordDetailActivity, it.options)
                    }


                }
            }
        }

        // Each click opens a new speed window. Its dismiss listener clears speedWindow, so
        // onOrientationChanged only dismisses a window that is still showing.
        binding.playSpeed.setOnClickListener {
            speedWindow = FlightRecordPlaySpeedWindow(this, currentPlaySpeed).apply {
                setOnMultipleChange(FlightRecordPlaySpeedSetter(this@FlightRecordDetailActivity))
                setOnDismissListener { speedWindow = null }
                val params = binding.layoutPlayControl.layoutParams as? ViewGroup.MarginLayoutParams
                // The window sits just above the play control: its y offset from the bottom is the
                // control's height plus its bottom margin, e.g. 250 px high with a 60 px margin
                // gives 310 px.
                val paramsHeight = binding.layoutPlayControl.height + (params?.bottomMargin ?: 0)
                showAtLocation(
                    binding.layoutPlayControl,
                    Gravity.END or Gravity.BOTTOM,
                    50.toPx.toInt(),
                    paramsHeight
                )
            }
        }

        binding.playProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress is divided by 5 before formatting, e.g. 150 or 152 both become 30. At
                // speed 1, playback advances one step every 200 ms, which is five per second.
                // Every change, from playback or from the user, also redraws the sample at that
                // index, but only if the index is inside the sample list.
                binding.playTime.text = (progress / 5).timeToMinute()
                currentPlayPosition = progress
                currentFlightDatas?.let { datas ->
                    if (currentPlayPosition < datas.size) {
                        flightRecordData(datas[currentPlayPosition])
                    }
                }
            }

            // Dragging pauses playback by cancelling the job only. isPlaying keeps its value, so
            // onStopTrackingTouch knows whether to resume from the position where the bar was
            // released.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                if (playJob?.isActive == true) {
                    playJob?.cancel()
                }

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (isPlaying) {
                    playRecord()
                }
            }

        })

        binding.collect.setOnClickListener {
            // The presenter changes the collect state and reports back through onCollect.
            presenter.changeRecordCollectStatus(flightRecords[currentIndex])
        }

        binding.play.setOnClickListener {
            if (isPlaying) {
                stopPlay()
            } else {
                playRecord()
            }
        }
        // Playback stops before the switch so the old job cannot advance the seek bar over the new
        // record's samples. At either end of the list, the button does nothing.
        binding.next.setOnClickListener {
            if (currentIndex < flightRecords.lastIndex) {
                currentIndex++
                stopPlay()
                loadFlightData()
            }
        }

        binding.before.setOnClickListener {
            if (currentIndex > 0) {
                currentIndex--
                stopPlay()
                loadFlightData()
            }
        }

        // Centres only when a drone position has been seen and its coordinates are not zero.
        binding.ivLocation.setOnClickListener { currentDroneLatLng?.takeIf { it.isNoZeroValid() }?.let { moveLocation(it) } }
        // Opens the warning list for the current record and stops playback, so the seek bar does
        // not keep advancing while the other screen is in front.
        binding.layoutWarn.setOnClickListener {
            WarnActivity.toWarn(this, flightRecords[currentIndex])
            stopPlay()

        }
    }

    /**
     * In debug mode, nothing is requested unless the path extra is present, and flightRecords
     * stays empty. Otherwise the index from toDetail and the list from the temp file are stored,
     * and loading waits for the map callback in onStart.
     */
    private fun initData() {
        val isDebug = intent.getBooleanExtra(KEY_DEBUG, false)
        if (isDebug) {
            val path = intent.getStringExtra(KEY_DEBUG_PATH) ?: return
            presenter.getFlightRecordFromDebug(path)
        } else {
            currentIndex = intent.getIntExtra(KEY_POSITION, 0)
            flightRecords = getFlightData()
        }
    }


    /**
     * Clears the previous record's samples, position and drone location first. Until onSuccess
     * supplies new samples, the seek-bar listener and playRecord therefore find nothing to draw.
     */
    private fun loadFlightData() {
        loadDialog.show()
        currentDroneLatLng = null
        currentFlightDatas = null
        totalPlayTime = 0
        currentPlayPosition = 0
        if (flightRecords.isEmpty()) {
            loadDialog.dismiss()
            return
        }
        val record = flightRecords[currentIndex]
        presenter.getFlightRecordDetail(record)
        binding.collect.setImageResource(
            if (record.isCollect) {
                R.mipmap.icon_collect_select
            } else {
                R.mipmap.icon_collect_white
            }
        )
    }

    /**
     * Inner coroutine of the latest playRecord call. stopPlay, seek-bar drags and onDestroy cancel
     * it.
     */
    private var playJob: Job? = null


    /**
     * Each step raises progress by one. The progress listener then sets currentPlayPosition and
     * draws that sample, and the loop ends once the position reaches the last index. A
     * cancellation from outside throws at delay and skips the tail of the coroutine, so the
     * position is kept for resuming.
     */
    private fun playRecord() {
        lifecycleScope.launch {
            playJob = launch(Dispatchers.Main) {
                // With no samples loaded, the job ends before isPlaying is set, so the play button
                // keeps its icon.
                val datas = currentFlightDatas ?: return@launch
                isPlaying = true
                binding.play.setImageResource(R.mipmap.icon_stop)
                // Advancing the progress bar replays the next record through onProgressChanged
                while (isActive && currentPlayPosition < datas.lastIndex) {
                    binding.playProgress.progress = currentPlayPosition + 1
                    // Integer division, so speed 3 gives 66 ms.
                    delay(200L / currentPlaySpeed)
                }
                // A run that reached the last record ends playback, and the next play starts
                // from the beginning.
                stopPlay()
                // This line still runs after stopPlay has cancelled this same job, because
                // cancellation takes effect only at the next suspension point and none follows.
                // The seek bar is left at the end, and the next run moves it to 1.
                currentPlayPosition = 0
            }
        }
    }

    /**
     * Resets the job, the icon and the flag together. With isPlaying false, releasing the seek bar
     * no longer restarts playback.
     */
    private fun stopPlay() {
        playJob?.cancel()
        binding.play.setImageResource(R.mipmap.icon_pair_play)
        isPlaying = false
    }

    /**
     * Draws one sample according to its concrete type. The base types update only joysticks,
     * height and attitude, and OutSide also moves the drone marker. The full types add battery,
     * signal, avoidance, distance, speeds, mode, warnings and remote battery; OutSideFull also
     * places the home, remote and stance-ball locations. Any other type, such as the head sample,
     * is ignored.
     */
    internal fun flightRecordData(flightData: IFlightRecordData) {
        when (flightData) {
            is FlightRecordInSideBaseData -> {
                setLeftJoystick(flightData.leftVertical, flightData.leftHorizontal)
                setRightJoystick(flightData.rightVertical, flightData.rightHorizontal)
                binding.flyHeight.text =
                    TransformUtils.getDistanceValueWithm(getAltitude(flightData.altitude), curUit)
                setStanceData(
                    flightData.droneRoll,
                    flightData.dronePitch,
                    flightData.droneYaw
                )
            }
            is FlightRecordOutSideBaseData -> {
                setLeftJoystick(flightData.leftVertical, flightData.leftHorizontal)
                setRightJoystick(flightData.rightVertical, flightData.rightHorizontal)
                binding.flyHeight.text =
                    TransformUtils.getDistanceValueWithm(getAltitude(flightData.altitude), curUit)
                setStanceData(
                    flightData.droneRoll,
                    flightData.dronePitch,
                    flightData.droneYaw
                )
                currentDroneLatLng =
                    IxtetoLatLng(flightData.droneLatitude, flightData.droneLongitude)
                // Negative headings are wrapped into 0..360 before the marker is rotated, e.g. -90
                // becomes 270.
                val yaw = getDroneYaw(flightData.droneYaw)
                showDroneMarker(
                    currentDroneLatLng!!, if (yaw < 0) yaw + 360 else yaw
                )

            }
            is FlightRecordInSideFullData -> {
                setBattery(
                    flightData.seriousBatteryWarningThreshold * 100,
                    flightData.remainPowerPercent.toFloat(),
                    flightData.timeLeft
                )
                // InSide samples carry no GPS level, so -1 is passed to the signal view.
                setSignalLevel(flightData.rcRSSI.toInt(), -1)
                binding.avoidance.setImageResource(
                    if (
                        flightData.obstacleAvoidanceEnable.toInt() != 0
                    ) R.drawable.icon_avoidance_open else R.drawable.icon_avoidance_close
                )
                setLeftJoystick(flightData.leftVertical, flightData.leftHorizontal)
                setRightJoystick(flightData.rightVertical, flightData.rightHorizontal)
                binding.flyHeight.text =
                    TransformUtils.getDistanceValueWithm(getAltitude(flightData.altitude), curUit)
                binding.flyDistance.text =
                    TransformUtils.getDistanceValueWithm(flightData.distance.toDouble(), curUit)
                // Horizontal speed is the length of the x/y vector, e.g. x 3 and y 4 give 5.
                // Vertical speed below uses the magnitude of z, so -2 shows as 2.
                var speed = sqrt(
                    flightData.xSpeed.toDouble() * flightData.xSpeed.toDouble() +
                        flightData.ySpeed.toDouble() * flightData.ySpeed.toDouble()
                )
                speed = if (speed < 0) abs(speed) else speed
                binding.flySpeed.text =
                    TransformUtils.getSpeedWithUnit(if (speed < 0) 0.0 else speed, curUit)

                var upSpeed = flightData.zSpeed.toDouble()
                upSpeed = if (upSpeed < 0) abs(upSpeed) else upSpeed
                binding.flyHeightSpeed.text =
                    TransformUtils.getSpeedWithUnit(if (upSpeed < 0) 0.0 else upSpeed, curUit)
                setStanceData(
                    flightData.droneRoll,
                    flightData.dronePitch,
                    flightData.droneYaw
                )
                updateMode(flightData.gearMode.toInt())
                // alertArry may be null or empty, which showWarn shows as the normal status.
                showWarn(flightData.alertArry)
                updateRemoteBattery(flightData.batteryCapacityPercentage.toInt())
            }
            is FlightRecordOutSideFullData -> {
                setBattery(
                    flightData.seriousBatteryWarningThreshold * 100,
                    flightData.remainPowerPercent.toFloat(),
                    flightData.timeLeft
                )
                setSignalLevel(flightData.rcRSSI.toInt(), flightData.gpsSignalLevel.toInt())
                binding.avoidance.setImageResource(
                    if
                    (flightData.obstacleAvoidanceEnable.toInt() != 0) R.drawable.icon_avoidance_open else R.drawable.icon_avoidance_close
                )
                setLeftJoystick(flightData.leftVertical, flightData.leftHorizontal)
                setRightJoystick(flightData.rightVertical, flightData.rightHorizontal)
                binding.flyHeight.text =
                    TransformUtils.getDistanceValueWithm(getAltitude(flightData.altitude), curUit)
                binding.flyDistance.text =
                    TransformUtils.getDistanceValueWithm(flightData.distance.toDouble(), curUit)
                var speed = sqrt(
                    flightData.xSpeed.toDouble() * flightData.xSpeed.toDouble() +
                        flightData.ySpeed.toDouble() * flightData.ySpeed.toDouble()
                )
                speed = if (speed < 0) abs(speed) else speed
                binding.flySpeed.text =
                    TransformUtils.getSpeedWithUnit(if (speed < 0) 0.0 else speed, curUit)

                var upSpeed = flightData.zSpeed.toDouble()
                upSpeed = if (upSpeed < 0) abs(upSpeed) else upSpeed
                binding.flyHeightSpeed.text =
                    TransformUtils.getSpeedWithUnit(if (upSpeed < 0) 0.0 else upSpeed, curUit)
                setStanceData(
                    flightData.droneRoll,
                    flightData.dronePitch,
                    flightData.droneYaw
                )
                // The stance ball gets the home and drone positions on every sample but the remote
                // position only when it is non-zero and valid, so a sample without one leaves the
                // previous remote location in place.
                setDroneLocation(
                    flightData.homeLatitude,
                    flightData.homeLongitude,
                    flightData.droneLatitude,
                    flightData.droneLongitude
                )
                val remoteLatLng = IxtetoLatLng(flightData.remoteLatitude, flightData.remoteLongitude)
                if (remoteLatLng.isNoZeroValid()) {
                    binding.stanceBall.setRemoteLocation(
                        flightData.homeLatitude,
                        flightData.homeLongitude,
                        remoteLatLng.latitude,
                        remoteLatLng.longitude
                    )
                }

                currentDroneLatLng =
                    IxtetoLatLng(flightData.droneLatitude, flightData.droneLongitude)
                showHomeMarker(
                    IxtetoLatLng(flightData.homeLatitude, flightData.homeLongitude)
                )
                val yaw = getDroneYaw(flightData.droneYaw)
                showDroneMarker(
                    currentDroneLatLng!!,
                    if (yaw < 0) yaw + 360 else yaw
                )
                if (remoteLatLng.isNoZeroValid()) {
                    showRemoteMarker(remoteLatLng)
                }
                // Runs after showDroneMarker, so the rotation set here, from the unwrapped yaw, is
                // the one the marker keeps. On the first sample, showDroneMarker only creates the
                // marker, and its rotation comes from this call.
                updateDroneYaw(flightData.droneYaw)
                updateMode(flightData.gearMode.toInt())
                showWarn(flightData.alertArry)
                updateRemoteBattery(flightData.batteryCapacityPercentage.toInt())
            }
            else -> Unit
        }
    }

    /**
     * Version 7 altitude is used as stored; other versions are negated, e.g. -12.5 becomes 12.5.
     */
    private fun getAltitude(altitude: Float): Double {
        return if (currentFlightVersion == 7) altitude.toDouble() else altitude * -1.0
    }

    /**
     * Version 7 converts radians to degrees, e.g. π/2 gives 90; other versions are used as given.
     */
    private fun getDroneYaw(yaw: Float): Float {
        return if (currentFlightVersion == 7) (180 * yaw / Math.PI).toFloat() else yaw
    }

    /**
     * Single digits get a leading zero, e.g. 5 shows as 05, while 0 stays 0. The bar width is
     * 15.toPx scaled by the percentage and truncated, so 50 gives half of the full width.
     */
    private fun updateRemoteBattery(batteryCapacityPercentage: Int) {
        binding.remotePower.text = when {
            batteryCapacityPercentage == 0 -> "0"
            batteryCapacityPercentage < 10 -> "0$batteryCapacityPercentage"
            else -> batteryCapacityPercentage.toString()
        }
        binding.remotePowerView.run {
            val paramsView = layoutParams as ConstraintLayout.LayoutParams
            paramsView.width =
                (15.toPx * (batteryCapacityPercentage.toFloat() / 100)).toInt()
            layoutParams = paramsView
        }
    }

    /**
     * Any gear value other than the three known ones shows the unknown text.
     */
    private fun updateMode(gearMode: Int) {
        binding.droneMode.text = when (gearMode) {
            GearModeEnum.SMOOTH_GEAR.value -> getString(R.string.ATGearStable)
            GearModeEnum.NORMAL_GEAR.value -> getString(R.string.ATGearCommon)
            GearModeEnum.SPORT_GEAR.value -> getString(R.string.ATGearSport)
            else -> getString(R.string.ATFlyUnknown)
        }
    }

    /**
     * Each marker is created at its first valid position and moved afterwards. onSuccess sets
     * these to null after clearing the map, so the next record creates fresh markers.
     */
    private var mDroneMarker: IxtetoMarker? = null
    private var mHomeMarker: IxtetoMarker? = null
    private var mPhoneMarker: IxtetoMarker? = null

    /**
     * Zero or invalid coordinates are ignored, and any existing marker stays where it was. GAODE
     * is given converted coordinates, and MAPBOX also gets an updateMarker call after the move.
     */
    private fun showHomeMarker(latLng: IxtetoLatLng) {
        if (!latLng.isNoZeroValid()) return
        if (mHomeMarker == null) {
            mHomeMarker = addMarker(
                latLng, MarkerType.HOME_MARKER,
                "home_marker_image", 3f
            )
        } else {
            mHomeMarker?.setLatLng(mapType, if (mapType == IxtetoMapType.GAODE) latLng.getGDCoord(this) else latLng)
            if (mapType == IxtetoMapType.MAPBOX) {
                mapView.ixtetoMap?.updateMarker(mHomeMarker)
            }
        }
    }


    /**
     * Rotation is the heading plus the camera bearing, e.g. heading 30 with bearing 90 gives 120,
     * which is negated to -120 for GAODE. A newly created marker gets no rotation here.
     */
    private fun showDroneMarker(latLng: IxtetoLatLng, yaw: Float) {
        if (!latLng.isNoZeroValid()) return
        if (mDroneMarker == null) {
            mDroneMarker = addMarker(
                latLng, MarkerType.DRONE_MARKER,
                "drone_marker_image", 10f
            )
        } else {
            mDroneMarker?.setLatLng(mapType,if (mapType == IxtetoMapType.GAODE)latLng.getGDCoord(this) else latLng)
            var droneYaw = yaw + (mapView.ixtetoMap?.cameraPosition?.bearing?.toDouble() ?: 0.0)
            if (mapType == IxtetoMapType.GAODE) {
                droneYaw *= -1
            }
            mDroneMarker?.setIconRotate(mapType, droneYaw.toFloat())
            if (mapType == IxtetoMapType.MAPBOX) {
                mapView.ixtetoMap?.updateMarker(mDroneMarker)
            }
        }
    }

    /**
     * Same rotation rule as showDroneMarker, but taken straight from getDroneYaw without wrapping
     * negative values. It does nothing until a drone marker exists.
     */
    private fun updateDroneYaw(yaw: Float) {
        var yaw = getDroneYaw(yaw) + (mapView.ixtetoMap?.cameraPosition?.bearing?.toDouble() ?: 0.0)
        if (mapType == IxtetoMapType.GAODE) {
            yaw *= -1
        }
        mDroneMarker?.let {
            it.setIconRotate(mapType, yaw.toFloat())
            if (mapType == IxtetoMapType.MAPBOX) {
                mapView.ixtetoMap?.updateMarker(it)
            }
        }
    }

    /**
     * On GAODE, an existing marker is also rotated to the position's bearing before it moves; on
     * other map types it is only moved.
     */
    private fun showRemoteMarker(latLng: IxtetoLatLng) {
        if (!latLng.isNoZeroValid()) return
        if (mPhoneMarker == null) {
            mPhoneMarker = addMarker(
                latLng, MarkerType.PHONE_MARKER,
                "remote_marker_image", 3f, BitmapFactory.decodeResource(resources, R.mipmap.icon_remote_location)
            )
        } else {
            if (mapType == IxtetoMapType.GAODE){
                mPhoneMarker?.setIconRotate(mapType, latLng.bearing)
                mPhoneMarker?.setLatLng(mapType, latLng.getGDCoord(this))
            } else {
                mPhoneMarker?.setLatLng(mapType, latLng)
                if (mapType == IxtetoMapType.MAPBOX) {
                    mapView.ixtetoMap?.updateMarker(mPhoneMarker)
                }
            }
        }
    }


    /**
     * Builds options from position, z-index and image name, with an optional bitmap and an icon
     * offset of which only the first two entries are read. Callers use z-index 10 for the drone, 7
     * for the track and 3 for home and remote. A null map or an IllegalStateException both give
     * null, so the caller's field stays null and the next valid sample tries again.
     */
    private fun addMarker(
        latLng: IxtetoLatLng, markerType: MarkerType,
        image: String, zIndex: Float, bitmap: Bitmap? = null, offSet: FloatArray? = null
    ): IxtetoMarker? {
        return try {
            val options = IxtetoMarkerOptions()
                .setContext(this)
                .withDraggable(false)
                .withLatLng(latLng)
                .withZIndex(zIndex)
                .withIconImage(image).apply {
                    setBitmap(bitmap)
                    offSet?.let { withIconOffset(floatArrayOf(it[0], it[1]).toTypedArray()) }
                }
            var marker: IxtetoMarker? =
                mapView.ixtetoMap?.addMarker(this, options)
            marker?.setMarkerType(markerType)
            marker
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            null
        }
    }


    /**
     * Roll is negated in both branches. Version 7 also converts radians to degrees, e.g. roll 0.5
     * becomes about -28.6.
     */
    private fun setStanceData(roll: Float, pitch: Float, yaw: Float) {

        binding.stanceBall.isSmallBall = false
        binding.stanceBall.isFlying = true
        if (currentFlightVersion == 7) {
            binding.stanceBall.roll = ((-roll) * 180f / Math.PI).toFloat()
            binding.stanceBall.pitch = (pitch * 180f / Math.PI).toFloat()
            binding.stanceBall.yaw = (yaw * 180f / Math.PI).toFloat()
        } else {
            binding.stanceBall.roll = -roll
            binding.stanceBall.pitch = pitch
            binding.stanceBall.yaw = yaw
        }
    }

    private fun setDroneLocation(homeLa: Double, homeLo: Double, droneLa: Double, droneLo: Double) {
        binding.stanceBall.setDroneLocation(homeLa, homeLo, droneLa, droneLo)
    }

    /**
     * low is the warning threshold that flightRecordData has multiplied by 100, e.g. 0.2 becomes
     * 20. current is truncated for the number but kept as a float for the progress.
     */
    private fun setBattery(low: Float, current: Float, time: Int) {
        binding.battery.setBatter(current.toInt())
        binding.battery.setEndurance(time)
        binding.battery.setProgress(low, current)
    }

    /**
     * Each argument compares one axis with 1024, e.g. horizontal 1500 makes the third argument
     * true and the first false. Exactly 1024 makes both comparisons for that axis false.
     */
    private fun setLeftJoystick(lVertical: Short, lHorizontal: Short) {
        binding.leftRemote.direction(
            lHorizontal < 1024,
            lVertical > 1024,
            lHorizontal > 1024,
            lVertical < 1024
        )
    }

    /**
     * Uses the opposite comparison from setLeftJoystick in each of the four positions.
     */
    private fun setRightJoystick(rVertical: Short, rHorizontal: Short) {
        binding.rightRemote.direction(
            rHorizontal > 1024,
            rVertical < 1024,
            rHorizontal < 1024,
            rVertical > 1024
        )
    }

    /**
     * when takes the first range that matches, so a boundary value gets the lower level: 20 gives
     * 1, 40 gives 2, 80 gives 4, and anything above 80 gives 5.
     */
    private fun setSignalLevel(remote: Int, gps: Int) {
        val rc = when (remote) {
            in 0..20 -> 1
            in 20..40 -> 2
            in 40..60 -> 3
            in 60..80 -> 4
            else -> 5
        }
        binding.signal.setRemoteSignal(rc)
        binding.signal.setGpsSignal(gps)
    }

    /**
     * onStart runs on every return to the foreground, but the async map setup and the first load
     * must happen only once.
     */
    private var firstInit = true
    /**
     * Style applied during the first setup; the radio group changes the style later without
     * updating this field.
     */
    private var currentMapType = IxtetoMapStyle.NORMAL
    override fun onStart() {
        super.onStart()
        mapView.onMapStart()
        if (firstInit) {
            firstInit = false
            // The callback stores the map, binds the concrete view type that mapType selects, and
            // then applies the style. The UI settings and the first load wait for the style
            // callback.
            mapView.getIxtetoMapAsync {
                ixtetoMap = it
                if (mapType == IxtetoMapType.GAODE) {
                    ixtetoMap?.setAMapView(mapView.ixtetoMapView as MapView)
                } else {
                    ixtetoMap?.setMapboxView(mapView.ixtetoMapView as com.mapbox.mapboxsdk.maps.MapView)
                }
                ixtetoMap!!.setMapStyle(currentMapType) {
                    ixtetoMap?.uiSettings?.apply {
                        setLogoEnable(mapType, false)
                        setAttributionEnabled(mapType, false)
                        setCompassEnabled(mapType, false)
                        setRotateGesturesEnabled(mapType, false)
                        setTiltGesturesEnabled(mapType, true)
                        setDoubleTapGesturesEnabled(mapType, false)
                        setZoomControlsEnabled(mapType, false)
                    }
                    // The record is drawn once the style can hold its track and markers, and
                    // the lifecycle has first reached resumed.
                    if (!intent.getBooleanExtra(KEY_DEBUG, false)) lifecycleScope.launchWhenResumed { loadFlightData() }
                }
                // A Chinese app language selects Chinese map labels; any other language falls back
                // to English.
                val language = LanguageUtils.getAppLanguageCfg()
                mapView.getIxtetoMap()?.setMapLanguage(
                    if (language == Locale.CHINA.language) Locale.CHINA else Locale.ENGLISH
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mapView.onMapResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onMapPause()

    }

    override fun onStop() {
        super.onStop()
        mapView.onMapStop()
    }

    /**
     * Cancelling playJob stops further seek-bar steps before the map view is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        playJob?.cancel()
        mapView.onMapDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onMapLowMemory()
    }

    /**
     * Returns false for every click and does nothing else.
     */
    override fun onMapClick(point: IxtetoLatLng): Boolean {
        return false
    }

    /**
     * Handles a loaded record. The map is cleared and the marker fields are set to null so markers
     * are recreated, and the version and samples are stored. The head sample sets the total time
     * and a seek-bar range of size - 1, so progress indexes the samples directly, e.g. 601 samples
     * give a max of 600. The first full sample is then drawn, and any exception is printed. The
     * dialog is dismissed either way.
     */
    override fun onSuccess(data: Pair<Int, List<IFlightRecordData>>) {
        try {
            mapView.getIxtetoMap()?.clear()
            mHomeMarker = null
            mDroneMarker = null
            mPhoneMarker = null
            currentFlightVersion = data.first
            currentFlightDatas = data.second
            data.second.firstOrNull { it is FlightRecordHeadData }?.let { it ->
                if (it is FlightRecordHeadData) {
                    binding.totalTime.text = it.flightTime.timeToMinute()
                    totalPlayTime = it.flightTime
                    currentPlayPosition = 0
                    binding.playProgress.progress = 0
                    binding.playProgress.max = data.second.size - 1
                }
            }
            data.second.firstOrNull { it is FlightRecordInSideFullData || it is FlightRecordOutSideFullData }
                ?.let { flightRecordData(it) }
            // OutSide full samples with zero or invalid coordinates are left out of the track, and
            // the camera is fitted to the remaining points with 50.toPx padding.
            data.second.filterIsInstance<FlightRecordOutSideFullData>().takeIf { it.isNotEmpty() }
                ?.let {
                    val latLngs = mutableListOf<IxtetoLatLng>()
                    it.forEach { flightData ->
                        var droneLatLng =
                            IxtetoLatLng(flightData.droneLatitude, flightData.droneLongitude)
                        if (droneLatLng.isNoZeroValid()) {
                            if (mapType == IxtetoMapType.GAODE) {
                                droneLatLng = droneLatLng.getGDCoord(this)
                            }
                            latLngs.add(droneLatLng)
                        }
                    }
                    val ixtetoPolylineOptions = IxtetoPolylineOptions()
                        .withLatLngs(latLngs)
                        .withLineJoin("round")
                        .withLineColor(ContextCompat.getColor(this, R.color.color_4BA1FF))
                        .withDraggable(false)
                        .withLineWidth(8f)
                        .withZIndex(7f)
                    mapView.getIxtetoMap()
                        .addPolyline(ixtetoPolylineOptions)
                    mapView.getIxtetoMap().animateCamera(latLngs, 50.toPx.toInt())
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        loadDialog.dismiss()
    }

    /**
     * Keeps the current zoom and moves only the target.
     */
    private fun moveLocation(latlng: IxtetoLatLng) {
        val cameraPosition = mapView.getIxtetoMap().cameraPosition
        cameraPosition.target = latlng
        cameraPosition.zoom = mapView.getIxtetoMap().cameraPosition.zoom
        mapView.getIxtetoMap().animateCamera(this, cameraPosition)
    }

    /**
     * currentFlightDatas stays null after a failure, so play and seeking draw nothing until
     * another record loads.
     */
    override fun onFail() {
        loadDialog.dismiss()
        showToast(getString(R.string.ATSystemError))
    }

    /**
     * Chooses one status for the whole alert list: null or empty shows the SECURITY text, and a
     * FORBID result wins over any CAUTIOUS one. Only the first result with each tag is checked. If
     * that result's title is 0, the code moves on to the next tag even when a later result has the
     * same tag. Each return exits showWarn from inside the lambdas.
     */
    private fun showWarn(warn: List<Byte>?) {
        if (warn.isNullOrEmpty()) {
            binding.tvBarStatus.setBackgroundResource(R.drawable.shape_warn_normal_bg)
            binding.tvBarStatus.setText(CheckInfo.Tag.SECURITY.textId)
            return
        }
        // Logs each alert as the hex form of its decoded enum value.
        IxtetoLog.i(TAG, "warn : " + (warn.joinToString {
            Integer.toHexString(
                EmergencySerialization.find(it.toInt()).value
            )
        }))

        warn.map { flyChecker.genarate(EmergencySerialization.find(it.toInt())) }.also {
            it.find { it?.tag == CheckInfo.Tag.FORBID }?.takeIf { it.title != 0 }?.let {
                binding.tvBarStatus.setBackgroundResource(R.drawable.shape_warn_serious_bg)
                binding.tvBarStatus.setText(it.title)
                return
            }
            it.find { it?.tag == CheckInfo.Tag.CAUTIOUS }?.takeIf { it.title != 0 }?.let {
                binding.tvBarStatus.setBackgroundResource(
                    R.drawable.shape_warn_mid_bg
                )
                binding.tvBarStatus.setText(it.title)
                return
            }
        }
        binding.tvBarStatus.setBackgroundResource(R.drawable.shape_warn_normal_bg)
        binding.tvBarStatus.setText(CheckInfo.Tag.SECURITY.textId)
    }

    /**
     * The speed window was placed using the old control layout, so it is closed first. The five
     * helpers then restyle the title, the attitude area, the play control, the map menu and the
     * remote panel.
     */
    override fun onOrientationChanged(isLand: Boolean) {
        speedWindow?.dismiss()
        speedWindow = null
        if (isLand) {
            landTitle()
            landAttitude()
            landControl()
            landMenu()
            landRemote()
        } else {
            portTitle()
            portAttitude()
            portControl()
            portMenu()
            portRemote()
        }
    }

    /**
     * Landscape keeps everything in one title row, chained in this order: home, mode, split bar,
     * warning, battery area, signal, battery and avoidance.
     */
    private fun landTitle() {
        binding.layoutTitle.setPadding(55.toPxInt, 0, 55.toPxInt, 0)
        binding.barSplit.visibility = View.VISIBLE
        binding.home.updateConstraintLayoutParams(
            Constraint(
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
                endToStart = binding.droneMode.id
            )
        )
        binding.droneMode.updateConstraintLayoutParams(
            Constraint(
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
                startToEnd = binding.home.id,
                endToStart = binding.barSplit.id
            )
        )
        binding.barSplit.updateConstraintLayoutParams(
            Constraint(
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
                bottomToBottom = binding.droneMode.id,
                startToEnd = binding.droneMode.id,
                endToStart = binding.layoutWarn.id
            ), margin = Margin(10)
        )
        binding.layoutWarn.updateConstraintLayoutParams(
            Constraint(
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
                startToEnd = binding.barSplit.id,
                endToStart = binding.batteryLayout.id
            )
        )

        binding.tvBarStatus.run {
            val paramsView = layoutParams as RelativeLayout.LayoutParams
            paramsView.setMarginDp(start = 10, end = 10)
            layoutParams = paramsView
        }

        binding.batteryLayout.updateConstraintLayoutParams(
            Constraint(
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
                startToEnd = binding.layoutWarn.id,
                endToStart = binding.signal.id
            )
        )
        binding.signal.updateConstraintLayoutParams(
            Constraint(
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
                startToEnd = binding.batteryLayout.id,
                endToStart = binding.battery.id
            )
        )
        binding.battery.updateConstraintLayoutParams(
            Constraint(
                topToTop = binding.batteryLayout.id,
                bottomToBottom = binding.batteryLayout.id,
                startToEnd = binding.signal.id,
                endToStart = binding.avoidance.id
            )
        )
        binding.avoidance.updateConstraintLayoutParams(
            Constraint(
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
                startToEnd = R.id.battery
            )
        )
    }

    /**
     * Portrait hides the split bar and clears its constraints. The title row chains home, warning,
     * battery area, signal and battery, and avoidance and mode move to a second line below the
     * battery area, with mode to the left of avoidance.
     */
    private fun portTitle() {
        binding.layoutTitle.setPadding(15.toPxInt, 0, 15.toPxInt, 0)
        binding.barSplit.visibility = View.GONE
        binding.barSplit.updateConstraintLayoutParams(
            Constraint()
        )
        binding.home.updateConstraintLayoutParams(
            Constraint(
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
                endToStart = binding.layoutWarn.id
            )
        )
        binding.layoutWarn.updateConstraintLayoutParams(
            Constraint(
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
                startToEnd = binding.home.id,
                endToStart = binding.batteryLayout.id
            )
        )

        binding.tvBarStatus.run {
            val paramsView = layoutParams as RelativeLayout.LayoutParams
            paramsView.setMarginDp(start = 0, end = 5)
            layoutParams = paramsView
        }

        binding.batteryLayout.updateConstraintLayoutParams(
            Constraint(
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
                startToEnd = binding.layoutWarn.id,
                endToStart = binding.signal.id
            )
        )
        binding.signal.updateConstraintLayoutParams(
            Constraint(
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
                startToEnd = binding.batteryLayout.id,
                endToStart = binding.battery.id
            )
        )
        binding.battery.updateConstraintLayoutParams(
            Constraint(
                topToTop = binding.batteryLayout.id,
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
                bottomToBottom = binding.batteryLayout.id,
                startToEnd = binding.signal.id,
            )
        )
        binding.avoidance.updateConstraintLayoutParams(
            Constraint(
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
                topToBottom = binding.batteryLayout.id
            )
        )
        binding.droneMode.updateConstraintLayoutParams(
            Constraint(
                endToStart = binding.avoidance.id,
                topToBottom = binding.batteryLayout.id
            )
        )
    }

    /**
     * Landscape insets the attitude area with Margin(60); portraitAttitude resets it to the
     * default Margin.
     */
    private fun landAttitude() {
        binding.stanceLayout.updateConstraintLayoutParams(
            margin = Margin(60)
        )
    }

    private fun portAttitude() {
        binding.stanceLayout.updateConstraintLayoutParams(
            margin = Margin()
        )
    }

    /**
     * Landscape turns the control into a 55-high strip with 0 width, holding one row: before,
     * play, next, current time, label, total time, seek bar, speed and collect.
     */
    private fun landControl() {
        binding.layoutPlayControl.updateConstraintLayoutParams(
            size = Size(0, 55)
        )
        binding.layoutPlayControl.setBackgroundResource(R.color.color_33000000)
        binding.before.updateConstraintLayoutParams(
            Constraint(
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            ),
            margin = Margin(55)
        )
        binding.play.updateConstraintLayoutParams(
            Constraint(
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID,
                startToEnd = binding.before.id
            )
        )
        binding.next.updateConstraintLayoutParams(
            Constraint(
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID,
                startToEnd = binding.play.id
            )
        )
        binding.label.visibility = View.VISIBLE
        binding.playTime.updateConstraintLayoutParams(
            Constraint(
                topToTop = binding.play.id,
                bottomToBottom = binding.play.id,
                startToEnd = binding.next.id,
            )
        )
        binding.playTime.gravity = Gravity.END

        binding.totalTime.updateConstraintLayoutParams(
            Constraint(
                topToTop = binding.playTime.id,
                bottomToBottom = binding.playTime.id,
                startToEnd = binding.label.id
            )
        )
        binding.collect.updateConstraintLayoutParams(
            Constraint(
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            ),
            margin = Margin(end = 50)
        )
        binding.playSpeed.updateConstraintLayoutParams(
            Constraint(
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID,
                endToStart = binding.collect.id
            )
        )
        binding.playSpeed.gravity = Gravity.CENTER

        binding.playProgress.updateConstraintLayoutParams(
            Constraint(
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID,
                startToEnd = binding.totalTime.id,
                endToStart = binding.playSpeed.id
            )
        )
    }

    /**
     * Portrait makes the control a 95-high panel with the seek bar on top and the two times below
     * it. Play is centred under them, with before and next hung on guideLeft and guideRight, and
     * collect and speed sit under the seek bar's two ends.
     */
    private fun portControl() {
        binding.layoutPlayControl.updateConstraintLayoutParams(
            margin = Margin(start = 15, end = 15, bottom = 22),
            size = Size(0, 95)
        )
        binding.layoutPlayControl.setBackgroundResource(R.drawable.bg_000000_33_r7)
        binding.label.visibility = View.GONE
        binding.playProgress.updateConstraintLayoutParams(
            Constraint(
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID,
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            ),
            margin = Margin(15, 15, 15)
        )
        binding.playTime.updateConstraintLayoutParams(
            Constraint(
                startToStart = binding.playProgress.id,
                topToBottom = binding.playProgress.id
            )
        )
        binding.totalTime.updateConstraintLayoutParams(
            Constraint(
                endToEnd = binding.playProgress.id,
                topToBottom = binding.playProgress.id
            )
        )
        binding.play.updateConstraintLayoutParams(
            Constraint(
                startToStart = binding.playProgress.id,
                endToEnd = binding.playProgress.id,
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID,
                topToBottom = binding.playTime.id
            )
        )

        binding.before.updateConstraintLayoutParams(
            Constraint(
                startToStart = binding.guideLeft.id,
                topToTop = binding.play.id,
                endToEnd = binding.guideLeft.id,
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            )
        )

        binding.next.updateConstraintLayoutParams(
            Constraint(
                startToStart = binding.guideRight.id,
                topToTop = binding.play.id,
                endToEnd = binding.guideRight.id,
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            )
        )

        binding.collect.updateConstraintLayoutParams(
            Constraint(
                startToStart = binding.playProgress.id,
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID,
                topToBottom = binding.playTime.id
            )
        )

        binding.playSpeed.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        binding.playSpeed.updateConstraintLayoutParams(
            Constraint(
                endToEnd = binding.playProgress.id,
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID,
                topToBottom = binding.playTime.id
            )
        )
    }

    /**
     * In both orientations, the remote toggle, the map-type toggle and the locate button stack
     * upward from the play control. Landscape anchors them to the parent's end with an end margin
     * of 55, while portMenu anchors them to the control's own end.
     */
    private fun landMenu() {
        binding.ivLocation.updateConstraintLayoutParams(
            Constraint(
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID,
                bottomToTop = binding.layoutPlayControl.id
            ),
            margin = Margin(end = 55, bottom = 30)
        )
        binding.cbMapType.updateConstraintLayoutParams(
            Constraint(
                endToEnd = binding.ivLocation.id,
                bottomToTop = binding.ivLocation.id
            ),
            margin = Margin(bottom = 12)
        )
        binding.cbRemote.updateConstraintLayoutParams(
            Constraint(
                endToEnd = binding.ivLocation.id,
                bottomToTop = binding.cbMapType.id
            ),
            margin = Margin(bottom = 12)
        )
    }

    private fun portMenu() {
        binding.ivLocation.updateConstraintLayoutParams(
            constraint = Constraint(
                endToEnd = binding.layoutPlayControl.id,
                bottomToTop = binding.layoutPlayControl.id
            ),
            margin = Margin(end = 0, bottom = 5)
        )
        binding.cbMapType.updateConstraintLayoutParams(
            Constraint(
                endToEnd = binding.ivLocation.id,
                bottomToTop = binding.ivLocation.id
            ),
            margin = Margin(bottom = 12)
        )
        binding.cbRemote.updateConstraintLayoutParams(
            Constraint(
                endToEnd = binding.ivLocation.id,
                bottomToTop = binding.cbMapType.id
            ), margin = Margin(bottom = 12)
        )
    }

    /**
     * The remote panel stays above the play control at the start edge in both orientations; only
     * the margins differ.
     */
    private fun landRemote() {
        binding.layoutRemote.updateConstraintLayoutParams(
            Constraint(
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
                bottomToTop = binding.layoutPlayControl.id
            ),
            margin = Margin(start = 55, bottom = 20)
        )
    }

    private fun portRemote() {
        binding.layoutRemote.updateConstraintLayoutParams(
            Constraint(
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID,
                bottomToTop = binding.layoutPlayControl.id
            ),
            margin = Margin(start = 15, bottom = 50)
        )
    }
}
