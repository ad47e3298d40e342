/*
 * Shows the connected aircraft on a device page and lets a logged-in user bind it to their account
 * or rename it. onResume and onScheduled read the aircraft serial from DroneProxy and call
 * updateView, which picks an icon and name from the camera type and, when a login is cached, asks
 * the presenter for the user's registered products. The presenter answers through the
 * IDeviceManagerView callbacks: onGetPersonalRegProducts looks for the current serial, storing
 * proCode and enabling editing on a match, or else starts a serial-based bind-status query whose
 * result sets the status row and action button. The bind dialog needs bean and the rename dialog
 * needs both bean and proCode, so they work only after those earlier steps.
 */
package com.ixteto.autelsky.userinfo

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.ixteto.autelsky.R
import com.ixteto.autelsky.base.BaseDroneActivity
import com.ixteto.autelsky.base.ScheduleView
import com.ixteto.autelsky.databinding.ActivityDeviceManagerBinding
import com.ixteto.autelsky.main.plugin.GlideApp
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.userinfo.presenter.DeviceManagerPresenter
import com.ixteto.dialog.CommonDialog
import com.ixteto.drone.sdk.expose.activate.data.IxtetoRegProductInfo
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum
import com.ixteto.log.IxtetoLog
import com.ixteto.personal.bean.LoginSuccessBean
import com.ixteto.personal.util.UserInfoCache
import com.ixteto.utils.Constraint
import com.ixteto.utils.Margin
import com.ixteto.utils.updateConstraintLayoutParams

class DeviceManagerActivity : BaseDroneActivity(), DeviceManagerPresenter.IDeviceManagerView,
    ScheduleView {
    private lateinit var binding: ActivityDeviceManagerBinding
    /**
     * Created with this activity as its view, so every presenter result comes back through the
     * override callbacks below.
     */
    val presenter = DeviceManagerPresenter(this)
    /**
     * Taken from the "from" intent extra, default 0; a nonzero value makes a successful bind close
     * the screen instead of reloading the list.
     */
    private var from = 0

    /**
     * Last connection state seen by onScheduled; starting at false means the first connected tick
     * triggers a refresh.
     */
    private var mFlyConnected = false
    var aircraftSN: String? = null
    /**
     * Set only when a registered product matches aircraftSN; while it is null the rename dialog
     * commits nothing.
     */
    var proCode: String? = null
    /**
     * Cached login, reread in initView and updateView so a login made elsewhere takes effect on
     * return.
     */
    var bean: LoginSuccessBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCheckOrientation(true)
        binding = ActivityDeviceManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        from = intent.getIntExtra("from", 0)
        check(this)
        this.initView()
    }

    override fun onResume() {
        super.onResume()
        // The serial is read before updateView so the product list returned later is matched
        // against the current aircraft; it is null when no drone is present.
        aircraftSN = DroneProxy.get().drone?.serialNumber()
        updateView()
    }


    private fun initView() {
        // Editing stays off until onGetPersonalRegProducts finds this aircraft among the user's
        // products.
        updateEditEnableState(false)
        this.bean = UserInfoCache.getInstance().getLoginInfo()
        if (null != bean) {
            binding.tvStatus.text = getString(R.string.ATNotAssociatedAccount)
            binding.tvAction.text = getString(R.string.ATEQBind)
        } else {
            binding.tvStatus.text = getString(R.string.ATPersonalCenterNotLogin)
            binding.tvAction.text = getString(R.string.ATPersonalCenterLogin)
        }


        binding.tvAction.setOnClickListener {
            // The action is chosen by comparing the label text, so whoever last set the label
            // decides what a click does; labels such as ATAccountRemove or ATAccountBundByOther
            // match neither branch and the click does nothing.
            val action = binding.tvAction.getText()
            if (action == getString(R.string.ATPersonalCenterLogin)) {
                ARouter.getInstance().build("/personal/registerActivity")
                    .navigation()
            } else if (action == getString(R.string.ATEQBind)) {
                this.bean?.let { bean ->
                    val code = bean.data.code
                    CommonDialog.Builder(this).setShowTitle(true)
                        .setContentText(getString(R.string.ATAccountInfoSure) + "\r\n" + bean.data.ixtetoId)
                        .setOnDialogListener(object : CommonDialog.DialogListener() {
                            override fun onCommit(str: String?) {
                                // Because the serial is checked at commit time, a disconnect while
                                // the dialog is open ends in the ATNoSn toast rather than a
                                // request.
                                if (this@DeviceManagerActivity.aircraftSN.isNullOrEmpty()) {
                                    showToast(getString(R.string.ATNoSn))
                                } else {
                                    presenter.doRequestRegisterProduct(
                                        code, this@DeviceManagerActivity.aircraftSN!!
                                    )
                                }
                            }
                        }).build().show()
                }
            }
        }
        binding.unbind.setOnClickListener {
        }
        changeDeviceName()
    }

    private fun updateView() {
        // Defaults used when disconnected or when the camera type is not listed: the lite icon and
        // the XL719 product name.
        var icon = R.drawable.device_manager_lite_icon
        var proName = CameraTypeEnum.XL719.product
        if (DroneProxy.get().isConnect) {
            DroneProxy.get().drone?.let {
                val cameraType = it.camera.cameraType
                run {
                    // XL719 and any unlisted type keep the lite icon, but proName below still
                    // takes that type's own product name.
                    when (cameraType) {
                        CameraTypeEnum.XL720 -> {
                            icon = R.drawable.device_manager_lite_plus_icon
                        }
                        CameraTypeEnum.XL723 -> {
                            icon = R.drawable.device_manager_nano_icon
                        }
                        CameraTypeEnum.XL724 -> {
                            icon = R.drawable.device_manager_nano_plus_icon
                        }
                        else -> {

                        }
                    }
                }
                proName = it.camera.cameraType.product
            }
        }
        binding.ivLogo.setImageResource(icon)
        binding.tvDeviceName.text = proName
        // When logged in, the status and action labels are left as they are until the presenter's
        // product callback replaces them.
        bean = UserInfoCache.getInstance().getLoginInfo()
        if (null == bean) {
            binding.tvStatus.text = getString(R.string.ATPersonalCenterNotLogin)
            binding.tvAction.text = getString(R.string.ATPersonalCenterLogin)
        } else {
            presenter.getPersonalRegProducts(bean!!.data.code)
        }
        // Only one of the two panels is visible, following the current connection state.
        if (DroneProxy.get().isConnect) {
            binding.clNoDevice.visibility = View.GONE
            binding.clDevice.visibility = View.VISIBLE
        } else {
            binding.clNoDevice.visibility = View.VISIBLE
            binding.clDevice.visibility = View.GONE
        }
    }

    private fun changeDeviceName() {
        // The listener is set once; the frame only responds after updateEditEnableState(true).
        binding.flEdit.setOnClickListener {
            CommonDialog.Builder(this).setShowTitle(true)
                .setmTitle(getString(R.string.ATDeviceName)).setShowEdit(true)
                .setEditHintText(getString(R.string.ATInputFlyName))
                .setOnDialogListener(object : CommonDialog.DialogListener() {
                    override fun onCommit(str: String?) {
                        this@DeviceManagerActivity.bean?.let { bean ->
                            val data = bean.data
                            // A null result is ignored; an empty string is not filtered here and
                            // is passed to the presenter.
                            if (str != null) {
                                proCode?.let { code ->
                                    presenter.doUpdateCustomerDeviceName(data.code, code, str)
                                }
                            }
                        }
                    }
                }).build().show()
        }

    }

    override fun onFailure() {
        IxtetoLog.d(TAG, "onFailure")
    }

    override fun onGetPersonalRegProducts(
        totalCount: Int,
        products: List<IxtetoRegProductInfo>?
    ) {
        // True once a product for the current serial is found; it decides both the fallback query
        // and the edit state.
        var isBind = false
        if (0 != totalCount) {
            if (!products.isNullOrEmpty()) {

                for (info in products) {
                    // Products for other serials are skipped, and the first match ends the loop.
                    if (info.aircraftSerialNumber != this@DeviceManagerActivity.aircraftSN) continue
                    this.proCode = info.proCode
                    if (!info.deviceAlias.isNullOrEmpty()) {
                        binding.tvDeviceName.text = info.deviceAlias
                    }
                    // The server picture replaces the camera-type icon from updateView, with the
                    // lite icon shown while loading or on error.
                    GlideApp.with(this).load(info.picPath).error(R.drawable.device_manager_lite_icon)
                        .placeholder(R.drawable.device_manager_lite_icon).into(binding.ivLogo)

                    // A match means this account owns the aircraft, so the first name is shown and
                    // the bind button is hidden.
                    if (bean != null) {
                        binding.tvStatus.text = getString(R.string.ATAccountAssociatedAready)
                        binding.tvEmail.visibility = View.VISIBLE
                        binding.tvEmail.text = (bean?.data?.firstName ?: "")
                        binding.tvAction.text = getString(R.string.ATAccountRemove)
                        binding.tvAction.visibility = View.GONE
                    }

                    isBind = true
                    break
                }
                // No match: ask who owns the serial; the answer arrives in
                // onQueryProductBindStatusByProductSn.
                if (!isBind && null != this@DeviceManagerActivity.aircraftSN) {
                    presenter.queryProductBindStatusByProductSn(this@DeviceManagerActivity.aircraftSN!!)
                }
                updateEditEnableState(isBind)
                return
            }
        }

        // Reached when the total is zero or the list is empty; the same ownership query runs,
        // skipped when no serial is known.
        this@DeviceManagerActivity.aircraftSN?.let { presenter.queryProductBindStatusByProductSn(it) }
        updateEditEnableState(false)
    }

    override fun onQueryProductBindStatusByProductSn(status: Int, ixtetoId: String?) {
        // Status 1 with a non-empty id means another account holds the aircraft, so its id is
        // shown and the button is disabled and hidden; any other combination, e.g. status 1 with
        // an empty id, is treated as unbound and shows the bind button.
        if (status == 1 && !ixtetoId.isNullOrEmpty()) {
            binding.tvStatus.text = getString(R.string.ATAccountAssociatedAready)
            binding.tvEmail.visibility = View.VISIBLE
            binding.tvEmail.text = (ixtetoId)
            binding.tvAction.text = getString(R.string.ATAccountBundByOther)
            binding.tvAction.isEnabled = false
            binding.tvAction.visibility = View.GONE
        } else {
            binding.tvStatus.text = getString(R.string.ATNotAssociatedAccount)
            binding.tvEmail.visibility = View.GONE
            binding.tvAction.text = getString(R.string.ATEQBind)
            binding.tvAction.isEnabled = true
            binding.tvAction.visibility = View.VISIBLE
        }
    }

    override fun onQueryProductBindStatusByProductSnFailed() {
        // Only editing is disabled; the status row keeps whatever it showed before.
        updateEditEnableState(false)
    }

    override fun onRequestRegisterProduct(userName: String?) {
        showToast(getString(R.string.ATBindSucess))
        // When opened with a nonzero "from" the screen closes; otherwise the list is reloaded so
        // the newly bound product matches and editing turns on.
        if (from != 0) {
            finish()
        } else {
            this@DeviceManagerActivity.bean?.let { bean ->
                presenter.getPersonalRegProducts(bean.data.code)
            }
        }
    }

    override fun onRequestRegisterProductFailed() {
        showToast(getString(R.string.ATBindFair))
    }


    override fun onLogin(isSuccess: Boolean) {
        if (isSuccess) {
            // Only a successful login opens the account-change screen; a failure does nothing
            // here.
            startActivity(Intent(this, ChangeBindAccountActivity::class.java))
        }
    }

    override fun onUpdateCustomerDeviceName(isSuccess: Boolean, alias: String) {
        if (isSuccess) {
            // The label changes only on success, while a toast reports either outcome.
            binding.tvDeviceName.text = alias
        }
        showToast(getString(if (isSuccess) R.string.ATChangeSucess else R.string.ATChangeFair))
    }

    override fun onScheduled() {
        // Called repeatedly and acts only on a change: for example false then true stores true,
        // reads the serial and refreshes, while further true ticks do nothing.
        val connect = DroneProxy.get().isConnect
        if (mFlyConnected != connect) {
            mFlyConnected = connect
            aircraftSN = DroneProxy.get().drone?.serialNumber()
            updateView()
        }
    }

    private fun updateEditEnableState(isEnable: Boolean) {
        // The frame and its icon are switched together so the icon's enabled look matches whether
        // clicks are accepted.
        binding.flEdit.isEnabled = isEnable
        binding.ivEdit.isEnabled = isEnable
    }

    override fun onOrientationChanged(landscape: Boolean) {
        // Landscape clears the logo margins and hangs the background below the edit frame with
        // positional margins (60, 15, 60); portrait pushes the logo down by 60 and hangs the
        // background below the logo with (15, 60, 15).
        if (landscape) {
            binding.ivLogo.updateConstraintLayoutParams(margin = Margin())
            binding.flEdit.updateConstraintLayoutParams(margin = Margin(top = 15))
            binding.ivBg.updateConstraintLayoutParams(
                constraint = Constraint(
                    startToStart = 0, endToEnd = 0, topToBottom = binding.flEdit.id
                ), margin = Margin(60, 15, 60)
            )

        } else {
            binding.ivLogo.updateConstraintLayoutParams(margin = Margin(top = 60))
            binding.flEdit.updateConstraintLayoutParams(margin = Margin(top = 25))
            binding.ivBg.updateConstraintLayoutParams(
                constraint = Constraint(
                    startToStart = 0, endToEnd = 0, topToBottom = binding.ivLogo.id
                ), margin = Margin(15, 60, 15)
            )
        }
    }
}
