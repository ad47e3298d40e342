/*
 * Fills the about screen with the app version, product model, component serial numbers and the
 * aircraft firmware version. The values come from AboutPresenter callbacks. onResume asks the
 * presenter for the product type and the firmware info. onGetDeviceFirmwareInfo sets the serial
 * rows and stores the info, so that a later OTA result can redraw the firmware row from it. The
 * OTA map is also kept and handed to the firmware detail fragment opened from that row.
 */
package com.ixteto.autelsky.setting.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixteto.atracker.IxtetoTracker
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.FragmentAboutBinding
import com.ixteto.autelsky.setting.activity.SettingActivity
import com.ixteto.autelsky.setting.presenter.AboutPresenter
import com.ixteto.component.LanguageUtils
import com.ixteto.component.base.BaseFragment
import com.ixteto.drone.sdk.expose.module.dsp.data.ComponentInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.VersionBean
import com.ixteto.drone.sdk.expose.module.upgrade.data.DownloadBeanInfo
import com.ixteto.utils.getAppVersionName
import com.ixteto.view.CommonItemView

class AboutFragment : BaseFragment(), AboutPresenter.AboutView {
    private var binding: FragmentAboutBinding? = null
    private lateinit var mPresenter: AboutPresenter
    private var mFirmwareInfoFragment: AircraftFirmwareFragment? = null
    /**
     * Last firmware info received; onGetDeviceOTAResult needs it to find the package version.
     */
    private var mComponentInfo: ComponentInfo? = null

    private var mAppVersion: String = "N/A"

    private var mLanguage: String = "zh"
    /**
     * null means no OTA result has arrived yet; an empty map means a result arrived with no
     * entries. updateDevVersion shows these two cases differently.
     */
    private var mOTAResult: HashMap<String, String>? = null
    /**
     * Reset to 0 when the OTA check fails.
     */
    private var mCheckStep: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAboutBinding.inflate(inflater, container, false)
        // Created here because onResume calls the presenter through this lateinit field.
        mPresenter = AboutPresenter(this)
        mAppVersion = getAppVersionName(requireActivity())
        mLanguage = LanguageUtils.getAppLanguageCfg()
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        mPresenter.getProductType()
        mPresenter.getDeviceFirmwareInfo(mAppVersion, mLanguage)
        binding?.civAppFirmware?.setRightDesc(getAppVersionName(requireActivity()))

        activity?.let {
            IxtetoTracker.get().trackScreen(it, "sky_settings_event", "set_about")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.civAircraftFirmware?.setOnClickListener {
            // A new detail fragment is made on each click and given the last OTA map, which may
            // still be null. The reference is kept so later non-empty results reach it too.
            mFirmwareInfoFragment = AircraftFirmwareFragment()
            mFirmwareInfoFragment!!.updateDeviceFirmwareResult(mOTAResult)
            (activity as SettingActivity).addChildrenFragment(getString(R.string.ATFlyTypeFirmware), mFirmwareInfoFragment!!)
        }
    }

    /**
     * With a null map the row is grey and shows only the version. With an empty map it is grey and
     * shows the "latest" text, a colon and the version. With any entries it is red and shows only
     * the version. A null row does nothing.
     */
    private fun updateDevVersion(versionBean: VersionBean, itemView: CommonItemView?) {
        if (itemView != null) {
            if (mOTAResult == null || mOTAResult!!.isEmpty()) {
                itemView.setRightDescColor(R.color.color_808080)
                if (mOTAResult != null) {
                    itemView.setRightDesc(itemView.context.getString(R.string.ATFirmwareVersionIsLatest) + ":" + versionBean.software)
                } else {
                    itemView.setRightDesc(versionBean.software)
                }
            } else {
                itemView.setRightDescColor(R.color.remind_red)
                itemView.setRightDesc(versionBean.software)
            }
        }
    }

    override fun onGetDeviceFirmwareInfo(info: ComponentInfo) {
        mComponentInfo = info
        //遍历检查查询到的版本号
        for (x in info.version) {
            val version = x.serialNumber
            when (x.componetName) {
                "DEV_UAV" -> {
                    //设置飞行器序列号
                    binding?.civFlightControlSn?.setRightDesc(version)
                }
                "DEV_GIMBAL" -> {
                    //设置云台的序列号
                    binding?.civGimbalSn?.setRightDesc(version)
                }
                "DEV_RC" -> {
                    //设置遥控器的序列号
                    binding?.civRemoteControlSn?.setRightDesc(version)
                }
                "DEV_BATTERY" -> {
                    //设置电池的序列号
                    binding?.civBatterySn?.setRightDesc(version)
                }
                "DEV_PACKAGE" -> {
                    // Uses whatever OTA result is stored, so the order of the two callbacks does
                    // not matter.
                    updateDevVersion(x, binding?.civAircraftFirmware)
                }
            }
        }
    }

    override fun onGetDeviceOTAResult(map: HashMap<String, String>) {
        mOTAResult = map
        // If the firmware info has not arrived yet, the row is not changed here.
        // onGetDeviceFirmwareInfo applies the stored map when it arrives.
        mComponentInfo?.let {
            for (x in it.version) {
                when (x.componetName) {
                    "DEV_PACKAGE" -> {
                        updateDevVersion(x, binding?.civAircraftFirmware)
                        // Only the first DEV_PACKAGE entry is used.
                        break
                    }
                }
            }
        }
        // An empty map is stored but not forwarded, so an open detail fragment keeps its earlier
        // data.
        if (map.isEmpty()) {
            return
        }
        mFirmwareInfoFragment?.updateDeviceFirmwareResult(map)


    }

    override fun onCheckOTA(info: DownloadBeanInfo) {

    }

    override fun onGetProductType(product: String?) {
        binding?.civDeviceModel?.setRightDesc(product)
    }

    override fun onCheckOTAFailed() {
        mCheckStep = 0
        showToast(R.string.ATFirmwareVersionIsLastest)
        // An empty string clears the text on the firmware row's right side.
        binding?.civAircraftFirmware?.setRightText("")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so that later presenter callbacks, which all use safe calls on binding, touch no
        // views.
        binding = null
    }

}
