/*
 * Shows the aircraft's firmware version for each component in a settings screen, and shows a
 * version in red when an update result holds an error for that component. The presenter is given
 * this fragment as its listener, and on every resume it is asked for device firmware info. Both
 * onGetDeviceFirmwareInfo and updateDeviceFirmwareResult store their data and then call
 * updateVersionMark. The rows therefore show whatever has arrived so far, in either order. The
 * view binding exists only between onCreateView and onDestroyView.
 */
package com.ixteto.autelsky.setting.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixteto.atracker.IxtetoTracker
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.FragmentAircraftFirmwareBinding
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.setting.presenter.AircraftFirmwarePresenter
import com.ixteto.component.base.BaseFragment
import com.ixteto.drone.sdk.expose.module.dsp.data.ComponentInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.VersionBean
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum
import com.ixteto.view.cm.CMTwoText

class AircraftFirmwareFragment : BaseFragment(), AircraftFirmwarePresenter.AircraftFirmware {

    /**
     * Null after onDestroyView, so every later UI update goes through safe calls or the check in
     * updateVersionMark.
     */
    private var binding: FragmentAircraftFirmwareBinding? = null

    private lateinit var mPresenter: AircraftFirmwarePresenter

    /**
     * Latest component list from the presenter; null until the first onGetDeviceFirmwareInfo.
     */
    private var mComponentInfo: ComponentInfo? = null

    /**
     * Keyed by component name, and a non-empty value marks a failed update for that component;
     * while this is null every row is coloured as successful.
     */
    private var mOTAResult: HashMap<String, String>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAircraftFirmwareBinding.inflate(inflater, container, false)
        // A new presenter is made with each view and reports back through onGetDeviceFirmwareInfo.
        mPresenter = AircraftFirmwarePresenter(this)
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // Requested on every resume, so the versions refresh when the user comes back to this
        // screen.
        mPresenter.getDeviceFirmwareInfo()
        val cameraType = DroneProxy.get().drone?.camera?.cameraType
        // If no camera type is known, the sonar and visual rows keep the visibility set in the
        // layout.
        cameraType?.run {
            val isNano = CameraTypeEnum.isNano(this)
            binding?.civSonar?.visibility = if (isNano) View.GONE else View.VISIBLE
            binding?.civVisuale?.visibility = if (isNano) View.GONE else View.VISIBLE
            binding?.civVisuale?.setBackgroundStyle(if (isNano) 2 else 0)
        }
        activity?.let {
            IxtetoTracker.get().trackScreen(it, "sky_settings_event", "set_about_firmware")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Example: if mOTAResult maps DEV_GIMBAL to a message, the gimbal row shows its software
     * version in remind_red, and with no entry or an empty one it uses color_808080. A null row is
     * skipped, and the colour is skipped while there is no context.
     */
    private fun updateDevVersion(version: VersionBean, view: CMTwoText?) = view?.run {
        var errorMessage: String? = mOTAResult?.get(version.componetName)

        val isUpdateSuccess = errorMessage.isNullOrEmpty()

        this@AircraftFirmwareFragment.context?.let { setRightDescColor(it.getColor(if(isUpdateSuccess) R.color.color_808080 else R.color.remind_red)) }

        setRightDesc(version.software)
    }

    private fun updateVersionMark() {
        // Stops here when the view is gone, since results can arrive after onDestroyView.
        binding ?: run { return }

        mComponentInfo?.version?.forEach {
            // A component name with no matching row falls to the empty else branch and is ignored.
            when (it.componetName) {
                "DEV_DSP" -> updateDevVersion(it, binding?.civDsp)

                "DEV_UAV" -> updateDevVersion(it, binding?.civFlyConrtoll)

                "DEV_MOVIDIUS_1" -> updateDevVersion(it, binding?.civVisuale)

                "DEV_SONAR" -> updateDevVersion(it, binding?.civSonar)

                "DEV_CAMERA" -> updateDevVersion(it, binding?.civCamera)

                "DEV_BATTERY" -> updateDevVersion(it, binding?.civBattery)

                "DEV_DSP_RC" -> updateDevVersion(it, binding?.civRemoteDsp)

                "DEV_GIMBAL" -> updateDevVersion(it, binding?.civGimbal)

                "DEV_ESC1" ->  updateDevVersion(it, binding?.civElectric)

                "DEV_RC" -> updateDevVersion(it, binding?.civRemote)

                else -> {}
            }
        }
    }

    /**
     * Stores the update outcome and recolours the rows against the current component info; passing
     * null clears all error colouring.
     */
    fun updateDeviceFirmwareResult(result: HashMap<String, String>?) {
        mOTAResult = result
        updateVersionMark()
    }

    /**
     * Stores the info and redraws the rows with the latest update outcome, if there is one.
     */
    override fun onGetDeviceFirmwareInfo(info: ComponentInfo) {
        mComponentInfo = info
        updateVersionMark()
    }
}
