/*
 * Shows the night-shot settings dialog. In video mode, when the camera type passes isLiteOnly, it
 * lets the user pick a camera action, angle and time. Each change is saved under the night action
 * key and handed to the registered callback. The night resolution from the connected camera is
 * shown read-only. The action object is loaded lazily once and changed in place, so the callback
 * must be set before the user picks anything for changes to reach the caller.
 */
package com.ixteto.autelsky.main.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.DialogNightSettingBinding
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum
import com.ixteto.drone.sdk.store.StorageKey

//无人机拍摄 - 夜景设置
class NightSettingDialog(private val cameraMode: Int) : BaseSettingDialog() {
    private lateinit var binding: DialogNightSettingBinding

    //传参动作回调
    private var onCameraActionSelect: ((CameraAction) -> Unit)? = null

    //数据
    private val cameraAction by lazy { getCameraAction(StorageKey.KEY_NIGHT_CAMERA_ACTION) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogNightSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.setText(R.string.ATFlyNightShotTypeSetting)

        //选择作动
        val isLiteOnly = DroneProxy.get().drone?.camera?.cameraType?.let { CameraTypeEnum.isLiteOnly(it) } ?: false
        // Mode 1 is taken as video, since every mode other than 0 gets the video scale title. If
        // the drone, camera or camera type is missing, isLiteOnly falls back to false and the
        // picker stays hidden.
        if (cameraMode == 1 && isLiteOnly) {
            binding.civVideoAction.isVisible = true
            binding.civVideoAction.setCameraActionRightRes(cameraAction)
            binding.civVideoAction.addCameraAction(true, cameraAction, {
                cameraAction.action = it
                // Picking a non-zero action while the angle is still 0 raises the angle to 1. For
                // example, action 2 with angle 0 is saved as action 2 with angle 1. Action 0
                // leaves the angle as it is.
                if (it != 0 && cameraAction.angle == 0) {
                    cameraAction.angle = 1
                }
                // Each of the three callbacks saves first and then notifies, passing the same
                // shared object each time.
                saveCameraAction(StorageKey.KEY_NIGHT_CAMERA_ACTION, cameraAction)
                onCameraActionSelect?.invoke(cameraAction)
            },{ angle ->
                cameraAction.angle = angle
                saveCameraAction(StorageKey.KEY_NIGHT_CAMERA_ACTION, cameraAction)
                onCameraActionSelect?.invoke(cameraAction)
            },{ time ->
                cameraAction.time = time
                saveCameraAction(StorageKey.KEY_NIGHT_CAMERA_ACTION, cameraAction)
                onCameraActionSelect?.invoke(cameraAction)
            })
        } else {
            binding.civVideoAction.isVisible = false
        }

        binding.ivDelete.setOnClickListener {
            dismiss()
        }

        binding.civResolution.setLeftTitle(getString(if (cameraMode == 0) R.string.ATFlyPhotoResolution else R.string.ATFlyVideoScal))
        // With no camera connection or an empty list, the row shows N/A. Otherwise only the first
        // entry is used: photo shows its value, and video shows "resolution(value)".
        val rightDesc = if (DroneProxy.get().isConnectCamera) {
            if (cameraMode == 0) {
                val photoResolution = DroneProxy.get().drone?.camera?.cameraSupportManager?.nightPicRevolutionList
                if (photoResolution.isNullOrEmpty()) {
                    "N/A"
                } else {
                    photoResolution.first().value
                }
            } else {
                val videoResolutionList = DroneProxy.get().drone?.camera?.cameraSupportManager?.nightVideoRevolutionList
                if (videoResolutionList.isNullOrEmpty()) {
                    "N/A"
                } else {
                    "${videoResolutionList.first().resolution}(${videoResolutionList.first().value})"
                }
            }
        } else {
            "N/A"
        }
        binding.civResolution.setRightDesc(rightDesc)//分辨率参数不可调节
        binding.civResolution.setArrowVisible(false)
    }

    /**
     * Only one listener is kept; setting a new one replaces the earlier one.
     */
    fun setOnCameraActionSelect(listener: (CameraAction) -> Unit) {
        this.onCameraActionSelect = listener
    }
}
