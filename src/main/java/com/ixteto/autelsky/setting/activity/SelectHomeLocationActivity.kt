/*
 * Lets the user choose a custom home point for the aircraft and sends it to the flight controller.
 * The map fragment's callback first sets homeLocation. After that, the latitude and longitude
 * fields and the four arrow buttons change that same object in place and push it back to the
 * fragment through updateAircraftHomeMarker. Saving runs these checks in order: a point is
 * selected, the aircraft is connected, the flight mode allows it, GPS is valid, and the point is
 * within 5000 of the aircraft's GPS position. Only then does it call setHome. The activity
 * registers as a connection listener in onCreate and removes itself in onDestroy.
 */
package com.ixteto.autelsky.setting.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.ActivitySelectHomeLocationBinding
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.IDroneProxy
import com.ixteto.autelsky.setting.fragment.SelectHomeLocationMapFragment
import com.ixteto.component.base.BaseActivity
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng
import com.ixteto.map.ixtetoMap.map.unit.data.PhoneGPS
import com.ixteto.map.ixtetoMap.map.unit.util.DistanceUtils
import com.ixteto.map.ixtetoMap.utils.LocationUtils
import com.ixteto.personal.util.ViewUtil
import com.ixteto.utils.IxtetoToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class SelectHomeLocationActivity : BaseActivity(), IDroneProxy.DroneConnectListener {

    companion object {
        /**
         * Step in degrees for one arrow tap, e.g. pressing up at latitude 22.5000000 gives
         * 22.5000050, roughly half a metre of latitude.
         */
        private const val COORDINATE_ADJUST_UNIT = 5e-6

        /**
         * Starts the screen with no extras; the point always comes from the map or the input
         * fields.
         */
        fun goAty(context: Context) {
            val targetIntent = Intent(context, SelectHomeLocationActivity::class.java)
            context.startActivity(targetIntent)
        }
    }

    /**
     * Nullable because the layout lookup may find nothing; every use is a safe call, so the screen
     * still works without map updates.
     */
    private var mMapFragment: SelectHomeLocationMapFragment? = null
    /**
     * Assigned only by the map fragment's callback; every method that reads it checks
     * isInitialized first and shows a toast or log otherwise.
     */
    private lateinit var homeLocation: IxtetoLatLng

    lateinit var binding: ActivitySelectHomeLocationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtil.setFullScreen(this)
        binding = ActivitySelectHomeLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        // Paired with removeConnectedListener in onDestroy; onConnectedChanged does nothing, so
        // registration has no visible effect here.
        DroneProxy.get().addConnectedListener(this)
    }

    private fun initViews() {
        binding.ivFragmentBaseMapCustomHomePointBack.setOnClickListener {
            finish()
        }
        binding.tvFragmentBaseMapCustomHomePointSave.setOnClickListener {
            setHomeLocation()
        }
        // Direction codes for changeHomeLatLng: 0 is longitude minus, 1 is latitude plus, 2 is
        // longitude plus, 3 is latitude minus.
        binding.ivFragmentBaseMapCustomHomePointTriangleLeft.setOnClickListener {
            changeHomeLatLng(0)
        }
        binding.ivFragmentBaseMapCustomHomePointTriangleUp.setOnClickListener {
            changeHomeLatLng(1)
        }
        binding.ivFragmentBaseMapCustomHomePointTriangleRight.setOnClickListener {
            changeHomeLatLng(2)
        }
        binding.ivFragmentBaseMapCustomHomePointTriangleBottom.setOnClickListener {
            changeHomeLatLng(3)
        }
        // The nullable cast yields null when no fragment has this id, but throws if the fragment
        // found is of another type.
        mMapFragment =
            supportFragmentManager.findFragmentById(R.id.fragment_select_home_location) as SelectHomeLocationMapFragment?
        mMapFragment?.homeLocationChangeCallback = {
            homeLocation = it
            lifecycleScope.launch(Dispatchers.Main) {
                // 地图选择点时，隐藏提示文字
                binding.tvFragmentBaseMapCustomHomePointTip.visibility = View.GONE
                // Rewriting both fields fires their text watchers, so the colours are re-evaluated
                // for the new values.
                displayHomeLocation(it)
            }
        }

        binding.etFragmentBaseMapCustomHomePointLat.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Blank text reads as 0.0 and unparsable text as -1000.0, which lies outside both the
            // ±90 and ±180 ranges; the colour then shows whether the parsed value passes the
            // latitude check.
            override fun afterTextChanged(s: Editable?) {
                val value = getInputTextDoubleValue(binding.etFragmentBaseMapCustomHomePointLat)
                binding.etFragmentBaseMapCustomHomePointLat.setTextColor(
                    binding.etFragmentBaseMapCustomHomePointLat.resources.getColor(
                        if (LocationUtils.isValidLatitude(value)) R.color.white else R.color.remind_red
                    )
                )
            }

        })
        binding.etFragmentBaseMapCustomHomePointLng.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val value = getInputTextDoubleValue(binding.etFragmentBaseMapCustomHomePointLng)
                binding.etFragmentBaseMapCustomHomePointLng.setTextColor(
                    resources.getColor(
                        if (LocationUtils.isValidLongitude(value)) R.color.white else R.color.remind_red
                    )
                )
            }

        })
        // A commit happens on any of the four IME actions or an Enter key-down. Range is checked
        // before selection, so an invalid value reports the input error even when no point is
        // chosen. Every path returns false, so the action is never consumed.
        binding.etFragmentBaseMapCustomHomePointLat.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_GO ||
                actionId == EditorInfo.IME_ACTION_SEND ||
                (null != event && KeyEvent.KEYCODE_ENTER == event.keyCode &&
                        KeyEvent.ACTION_DOWN == event.action)
            ) {
                val value = getInputTextDoubleValue(binding.etFragmentBaseMapCustomHomePointLat)
                IxtetoLog.d(TAG, "lat actionId: $actionId, event: $event, value: $value")
                if (!LocationUtils.isValidLatitude(value)) {
                    IxtetoToastUtil.showShortToast(R.string.str_input_error_lat)
                    return@setOnEditorActionListener false
                }
                if (!::homeLocation.isInitialized) {
                    IxtetoToastUtil.showShortToast(R.string.str_un_select_home_point)
                    return@setOnEditorActionListener false
                }
                // Changes the shared object in place; the field text is not reformatted, only the
                // map marker moves.
                homeLocation.latitude = value
                IxtetoLog.d(TAG, "lat actionId: $actionId, event: $event")
                mMapFragment?.updateAircraftHomeMarker(homeLocation, true)
            }
            return@setOnEditorActionListener false
        }

        binding.etFragmentBaseMapCustomHomePointLng.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_GO ||
                actionId == EditorInfo.IME_ACTION_SEND ||
                (null != event && KeyEvent.KEYCODE_ENTER == event.keyCode &&
                        KeyEvent.ACTION_DOWN == event.action)
            ) {
                val value = getInputTextDoubleValue(binding.etFragmentBaseMapCustomHomePointLng)
                IxtetoLog.d(TAG, "lng actionId: $actionId, event: $event, value: $value")
                if (!LocationUtils.isValidLongitude(value)) {
                    IxtetoToastUtil.showShortToast(R.string.str_input_error_lng)
                    return@setOnEditorActionListener false
                }
                IxtetoLog.d(TAG, "lng actionId: $actionId, event: $event, value: $value")
                if (!::homeLocation.isInitialized) {
                    IxtetoToastUtil.showShortToast(R.string.str_un_select_home_point)
                    return@setOnEditorActionListener false
                }
                // Same in-place update as latitude; the other coordinate keeps whatever value the
                // map or arrows last gave it.
                homeLocation.longitude = value
                mMapFragment?.updateAircraftHomeMarker(homeLocation, true)
            }
            return@setOnEditorActionListener false
        }
        mMapFragment?.isInBigMapType(true)
    }

    /**
     * Locale.US keeps '.' as the decimal separator so getInputTextDoubleValue can parse the text
     * back. Seven decimals matches the 1e7 integer scaling used by setHome, e.g. 22.5 becomes
     * "22.5000000".
     */
    fun displayHomeLocation(latLng: IxtetoLatLng) {
        val latText = String.format(Locale.US, "%.7f", latLng.latitude)
        val lngText = String.format(Locale.US, "%.7f", latLng.longitude)
        IxtetoLog.d(TAG, "latText: $latText, lngText: $lngText")
        updateText(binding.etFragmentBaseMapCustomHomePointLat, latText)
        updateText(binding.etFragmentBaseMapCustomHomePointLng, lngText)
    }

    private fun updateText(textView: EditText, text: String) {
        textView.setText(text)
        // Places the cursor after the new text so further typing appends.
        textView.setSelection(text.length)
    }

    /**
     * Without a selected point this only logs, with no toast, unlike the other entry points.
     * latLng is the same reference as homeLocation, so the field and marker updates below see the
     * change.
     */
    private fun changeHomeLatLng(type: Int) {
        if (!::homeLocation.isInitialized) {
            IxtetoLog.d(TAG, "changeHomeLatLng, type: $type, but homeLocation is not initialized")
            return
        }
        IxtetoLog.d(TAG, "changeHomeLatLng, start: $homeLocation, type: $type")
        val latLng = homeLocation
        when (type) {
            0 -> latLng.longitude -= COORDINATE_ADJUST_UNIT
            1 -> latLng.latitude += COORDINATE_ADJUST_UNIT
            2 -> latLng.longitude += COORDINATE_ADJUST_UNIT
            3 -> latLng.latitude -= COORDINATE_ADJUST_UNIT
        }
        IxtetoLog.d(TAG, "changeHomeLatLng, end  : $homeLocation")
        displayHomeLocation(homeLocation)
        mMapFragment?.updateAircraftHomeMarker(homeLocation, true)
    }

    override fun onConnectedChanged(connected: Boolean) {

    }

    override fun onDestroy() {
        super.onDestroy()
        DroneProxy.get().removeConnectedListener(this)
    }

    /**
     * Each failed check shows a toast and returns before anything is sent; only the setHome
     * callback can finish the screen.
     */
    private fun setHomeLocation() {
        // 获取之前，先检查是否已连接
        if (!::homeLocation.isInitialized) {
            IxtetoToastUtil.showShortToast(R.string.str_un_select_home_point)
            return
        }
        if (!DroneProxy.get().isConnect()) {
            IxtetoToastUtil.showShortToast(R.string.ATFlyRiskAircraftDisconnect)
            return
        }
        // 任务执行中/返航已有一键返航/智能返航/低电量返航/失控返航，不允许设置，弹出toast提示
        val model = DroneProxy.get().drone
        // A missing drone, controller or state falls back to UNKNOWN, which reaches the else
        // branch and lets the later checks decide.
        val flyMode = model?.flightController?.state?.flyMode ?: FlyMode.UNKNOWN
        when (flyMode) {
            // All five return-home modes share one message; DISARM is rejected separately with a
            // different one.
            FlyMode.MISSION_GO_HOME,
            FlyMode.NORMAL_GO_HOME,
            FlyMode.LOW_BATTERY_GO_HOME,
            FlyMode.RC_LOST_GO_HOME,
            FlyMode.EXCEED_RANGE_GO_HOME -> {
                IxtetoToastUtil.showShortToast(R.string.ATFlyHomePointIsGoingHome)
                return
            }
            FlyMode.DISARM -> {
                IxtetoToastUtil.showShortToast(R.string.ATFlyHomePointConditionError)
                return
            }
            else -> {

            }
        }
        // Comparing with != true treats a null anywhere in the chain the same as an invalid GPS
        // flag.
        if (DroneProxy.get().drone?.flightController?.state?.heartBeatInfo?.isGpsValid != true) {
            IxtetoToastUtil.showShortToast(R.string.ATFlyHomePointCantSetNoGPS)
            return
        }
        val droneRealGpsInfo = DroneProxy.get().drone?.flightController?.state?.gpsInfo
        if (droneRealGpsInfo == null) {
            // 飞控无GPS信息
            IxtetoToastUtil.showShortToast(R.string.ATFlyHomePointCantSetNoGPS)
            return
        }
        // 4、验证离飞控提供的GPS距离是否超过5km
        val distance = DistanceUtils.distanceBetweenPoints(
            homeLocation.latitude, homeLocation.longitude,
            droneRealGpsInfo.latitude / 1e7, droneRealGpsInfo.longitude / 1e7
        )
        // The same 5000 is formatted into the message, so the limit and the text must be changed
        // together.
        if (distance > 5000) {
            showToast(
                String.format(
                    getString(R.string.ATFly_HomePointLongDistance),
                    5000
                )
            )
            return
        }
        IxtetoLog.i(
            TAG, "setHomeLocation -> PhoneGPS: (${PhoneGPS.getLocation().latitude}, ${PhoneGPS.getLocation().longitude}), "
                    + "homeLocation: (${homeLocation.latitude},${homeLocation.longitude}),"
        )
        // The coordinates are sent as degrees times 1e7 truncated by toInt, e.g. 22.50000049
        // becomes 225000004. The result is handled on Main: success toasts and closes the screen,
        // while failure leaves it open so the user can retry.
        DroneProxy.get().drone?.flightController?.setHome(object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.i(TAG, "setHomeLocation -> ${code.desc}")
                lifecycleScope.launch(Dispatchers.Main) {
                    if (code == IxtetoError.NORMAL) {
                        IxtetoToastUtil.showShortToast(R.string.ATFlyHomeHomePointSucceed)
                        finish()
                    } else {
                        IxtetoToastUtil.showShortToast(R.string.ATFlyHomeHomePointFailed)
                    }
                }
            }

        }, 1, (homeLocation.latitude * 1e7).toInt(), (homeLocation.longitude * 1e7).toInt())
    }

    /**
     * Blank input gives 0.0 and unparsable input gives -1000.0, e.g. "  " gives 0.0 and "abc"
     * gives -1000.0, so callers cannot tell an empty field from a real zero.
     */
    private fun getInputTextDoubleValue(view: EditText): Double {
        return try {
            val text = view.text.toString().trim()
            if (!TextUtils.isEmpty(text)) {
                text.toDouble()
            } else {
                0.0
            }
        } catch (exception: Exception) {
            IxtetoLog.w(TAG, "number format error : ", exception)
            -1000.0
        }
    }

    /**
     * Fixed identifier strings that this screen returns to BaseActivity.
     */
    override fun pageName(): String? {
        return "set_safety_home_custom"
    }

    override fun eventName(): String {
        return "sky_settings_event"
    }


}
