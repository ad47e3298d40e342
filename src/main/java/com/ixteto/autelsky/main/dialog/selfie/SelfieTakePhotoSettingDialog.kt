/*
 * Shows a settings dialog with rows for photo resolution and photo format, plus an
 * auto-return-home switch. The two option lists are built from what the drone camera says it
 * supports, and only after the drone proxy reports a connection. That is why onViewCreated
 * registers the dialog as a connect listener and onDestroyView removes it. Tapping an option
 * updates the row's right-hand text, marks only that option as selected and passes the raw value
 * to the DialogDataChange listener given to setListener. Photo settings read from the camera
 * state, or returned by the presenter, only refresh the text shown for the format.
 */
package com.ixteto.autelsky.main.dialog.selfie

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.DialogSelfieSettingBinding
import com.ixteto.autelsky.main.dialog.BaseDialogFragment
import com.ixteto.autelsky.main.dialog.commonItemView
import com.ixteto.autelsky.main.dialog.getIconByProportion
import com.ixteto.autelsky.main.dialog.getSelectIconByProportion
import com.ixteto.autelsky.main.presenter.CameraParameterPresenter
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.IDroneProxy
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraSupportManager
import com.ixteto.drone.sdk.expose.module.camera.data.PhotoTakingSettings
import com.ixteto.drone.sdk.expose.module.camera.data.PicResolutionEnum
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.ui.view.CommonSettingItemView
import com.ixteto.ui.view.SettingItemView

class SelfieTakePhotoSettingDialog : BaseDialogFragment(), IDroneProxy.DroneConnectListener,
    CameraParameterPresenter.CameraParameterView {
    private val TAG: String = "SelfieSettingDialog"
    private var binding: DialogSelfieSettingBinding? = null
    /**
     * Receives each option the user picks. It stays null until setListener is called, and until
     * then a pick only changes what the dialog shows.
     */
    private var updataListener: DialogDataChange? = null

    /**
     * Option views for the resolution row, kept in the same order as the resolution list, so a
     * click can clear every other selection by index.
     */
    private val resolutionOptions: MutableList<CommonSettingItemView> = ArrayList()
    /**
     * Option views for the format row, in the same order as the photoFormats list built in
     * initMenu.
     */
    private val formatOptions: MutableList<CommonSettingItemView> = ArrayList()

    private val droneProxy by lazy { DroneProxy.get() }
    /**
     * The presenter is created with this dialog as its view, and its photo-settings results arrive
     * in onPhotoTakingSettings.
     */
    private val presenter = CameraParameterPresenter(this)
    /**
     * Returns null while no drone, camera or support manager is available, and initMenu then
     * builds empty option lists.
     */
    private fun getCameraSupportManager(): CameraSupportManager? {
        return droneProxy.drone?.camera?.cameraSupportManager
    }
    override fun onPhotoTakingSettings(setting: PhotoTakingSettings) {
        applyPhotoTakingSettings(setting)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFragmentStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogSelfieSettingBinding.inflate(inflater, container, false)
        dialog?.window?.setBackgroundDrawable(ResourcesCompat.getDrawable(resources, R.drawable.bg_f2f2f6_r6, null))
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            ivDelete.setOnClickListener {
                dismiss()
            }
            // Each row toggles its option panel according to its current isShowOptions state.
            photoFormat.setItemViewClickListener {
                if (photoFormat.isShowOptions()) {
                    closeOptions(photoFormat)
                    photoFormat.isShowOptions(false)
                } else {
                    openOptions(photoFormat)
                    photoFormat.isShowOptions(true)
                }
            }
            photoResolution.setItemViewClickListener {
                if (photoResolution.isShowOptions()) {
                    closeOptions(photoResolution)
                    photoResolution.isShowOptions(false)
                } else {
                    openOptions(photoResolution)
                    photoResolution.isShowOptions(true)
                }
            }

            // The switch starts from the stored auto-return-home flag, and each toggle writes the
            // new value straight back to storage.
            val autoReturnHome = IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_AUTO_RETURN_HOME)
            civAutoReturn.setSwitchChecked(autoReturnHome)
            civAutoReturn.setOnSwitchListener { _, isOpen ->
                IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_AUTO_RETURN_HOME, isOpen)
            }
        }
        // initMenu is called only from onConnectedChanged, so the option lists are filled once the
        // proxy reports a connection.
        DroneProxy.get().addConnectedListener(this)
    }

    fun setListener(listener: DialogDataChange) {
        updataListener = listener
    }

    /**
     * Rebuilds both option lists from scratch. It first clears the stored views and the row
     * options so that repeated connects do not duplicate entries. It then selects the first
     * resolution and the format that matches the camera's current pic type, and at the end asks
     * the presenter for the current settings.
     */
    private fun initMenu() {
        binding?.apply {
            //分辨率
            val resolutionList = arrayListOf<PicResolutionEnum>()
            // Unknown resolutions are dropped. A null manager or list leaves resolutionList empty,
            // so the row gets no options and keeps its previous text.
            getCameraSupportManager()?.personalPicRevolutionList?.filter { it != PicResolutionEnum.PR_UNKNOWN }.let {
                if (it != null) {
                    resolutionList.addAll(it)
                }
            }

            IxtetoLog.d(TAG, "resolutionList $resolutionList")
            resolutionOptions.clear()
            photoResolution.clearOptions()
            resolutionList.forEachIndexed { index, i ->
                val item = commonItemView(requireContext(), i.value, true, getIconByProportion(i.proportion), getSelectIconByProportion(i.proportion))
                // The index is stored in the view's tag and read back on click. For example,
                // tapping the third item reads tag 2 and selects resolutionList[2].
                item.tag = index
                // The first resolution is marked selected by default, which matches the
                // setRightDesc call below. It is not read from the camera.
                item.isSelectItem = index == 0
                photoResolution.addOptions(item)
                item.setOnClickListener {
                    val index = it.tag as Int
                    photoResolution.setRightDesc(resolutionList[index].value)
                    resolutionOptions.forEachIndexed { idx, cSItemView ->
                        cSItemView.isSelectItem = idx == index
                    }
                    updataListener?.updateImageResolution(resolutionList[index].value)
                }
                resolutionOptions.add(item)
            }
            if (resolutionList.isNotEmpty()) {
                photoResolution.setRightDesc(resolutionList.first().value)
            }
            //格式
            formatOptions.clear()
            val photoFormats = arrayListOf<String>()
            getCameraSupportManager()?.picTypeList?.let {
                for (picType in it) {
                    photoFormats.add(picType.value)
                }
            }
            IxtetoLog.d(TAG, "photoFormats $photoFormats")
            photoFormat.clearOptions()
            photoFormats.forEachIndexed { index, s ->
                val item = commonItemView(requireContext(), s.replace("DNG", "RAW"), true)
                item.tag = index
                photoFormat.addOptions(item)
                // The selection compares the camera's raw value, while the label shows that value
                // with "DNG" replaced by "RAW". No item is selected if the camera state is
                // unavailable.
                item.isSelectItem = s == DroneProxy.get().drone?.camera?.cameraState?.photoTakingSettings?.picType
                item.setOnClickListener {
                    val idx = it.tag as Int
                    photoFormat.setRightDesc(photoFormats[idx].replace("DNG", "RAW"))
                    formatOptions.forEachIndexed { ix, cSItemView ->
                        cSItemView.isSelectItem = ix == idx
                    }
                    // The listener receives the raw camera value, not the RAW display label.
                    updataListener?.updateImageFormat(photoFormats[idx])
                    photoFormat.setRightDesc(photoFormats[idx].replace("DNG", "RAW"))
                }
                formatOptions.add(item)
            }

            // Shows the current format right away from the cached camera state, before the
            // presenter query below answers through onPhotoTakingSettings.
            val photoPrameters = DroneProxy.get().drone?.camera?.cameraState?.photoTakingSettings
            if (photoPrameters != null) {
                applyPhotoTakingSettings(photoPrameters)
            }
            presenter.queryTakePhotoSetting()
        }
    }

    /**
     * Only the format text is refreshed here. The resolution text and the selection marks on the
     * options stay as they are.
     */
    fun applyPhotoTakingSettings(setting: PhotoTakingSettings) {
        binding?.apply {
            photoFormat?.setRightDesc(setting.picType.replace("DNG", "RAW"))
        }
    }

    override fun onResume() {
        super.onResume()
        // The dialog is sized as a fraction of the screen. In landscape it is 84.4% of the height
        // and 46.2% of the width, so a 1080-pixel-tall screen gives a height of 911 pixels. In
        // portrait it is 43.2% of the height and 92% of the width.
        val height =  if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            resources.displayMetrics.heightPixels * 0.844f
        } else {
            resources.displayMetrics.heightPixels * 0.432f
        }
        val width = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            resources.displayMetrics.widthPixels * 0.462f
        } else {
            resources.displayMetrics.widthPixels * 0.92f
        }
        dialog?.window?.setLayout(width.toInt(), height.toInt());
    }

    /**
     * A disconnect leaves the current options in place, and each reconnect rebuilds them.
     */
    override fun onConnectedChanged(isConnect: Boolean) {
        if (isConnect) {
            initMenu()
        }
    }

    /**
     * Hides the seek bar and the horizontal picker so that only the option list shows, and
     * switches the arrow to its open icon.
     */
    private fun openOptions(option: SettingItemView) {
        option.hideSeekBar()
        option.showScrollerPickerHorView(false)
        option.isShowOptions(true)
        option.setArrowImageResource(R.mipmap.icons_outlined_arrow_open)
    }

    /**
     * Hides the option list and the horizontal picker again and restores the closed arrow icon.
     */
    private fun closeOptions(option: SettingItemView) {
        option.isShowOptions(false)
        option.showScrollerPickerHorView(false)
        option.setArrowImageResource(R.mipmap.icon_outlined_arrow)
    }

    override fun onDestroyView() {
        // Unregisters before the binding is cleared, so connect events stop calling initMenu once
        // the views are gone.
        DroneProxy.get().removeConnectedListener(this)
        super.onDestroyView()
        binding = null
    }

}
