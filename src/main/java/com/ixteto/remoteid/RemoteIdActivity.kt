/*
 * Screen for entering a drone ID and an operator (fly) ID. It hides the field the device's region
 * does not use, checks the operator ID's format locally and passes the values to
 * RemoteIdPresenter. Both writes run under one loading dialog, drone ID first. The screen closes
 * after the last success, while onFail leaves it open for another try.
 */
package com.ixteto.remoteid

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixteto.component.base.BaseActivity
import com.ixteto.dialog.CommonLoadingDialog
import com.ixteto.remoteid.databinding.ActivityRemoteIdBinding
import com.ixteto.utils.IxtetoToastUtil

@Route(path = Constant.ROUTE_REMOTE_ID)
class RemoteIdActivity : BaseActivity(), RemoteIdPresenter.RemoteIdView {

    private lateinit var binding: ActivityRemoteIdBinding

    private val presenter = RemoteIdPresenter(this)

    /**
     * Built on first use and kept, so every dismiss below acts on the same dialog that setupId
     * showed.
     */
    private val loadingDialog by lazy {
        CommonLoadingDialog.Builder(this).builder()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRemoteIdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Checks run ER first, as in the presenter: an ER-listed country shows only the operator
        // field, US or Japan only the drone field, any other country both.
        when {
            Utils.isInER() -> {
                binding.flyId.visibility = View.VISIBLE
                binding.droneId.visibility = View.GONE
            }
            Utils.isInUS() || Utils.isInJapan() -> {
                binding.droneId.visibility = View.VISIBLE
                binding.flyId.visibility = View.GONE
            }
            else -> {
                binding.droneId.visibility = View.VISIBLE
                binding.flyId.visibility = View.VISIBLE
            }
        }

        binding.commit.setOnClickListener { setupId() }
    }

    private fun testId(){
        binding.flyId.setText("FIN87astrdge12k8-xyz")
    }

    private fun setupId() {
        val droneId = binding.droneId.text.toString()
        val flyId = binding.flyId.text.toString()
        // An empty operator ID skips the format check; a malformed one stops here, before the
        // dialog is shown.
        if (flyId.isNotEmpty()) {
            if (!Utils.checkFlyId(flyId)) {
                IxtetoToastUtil.showShortToast(R.string.ATRemoteIDOperatorErrorTips)
                return
            }
        }
        loadingDialog.show()
        // Drone ID is sent first, and onSetupDroneId then decides whether the operator ID still
        // has to go.
        if (droneId.isNotEmpty()) {
            setupDroneId()
        } else {
            setupFlyId()
        }
    }

    private fun setupDroneId() {
        presenter.setDroneId(binding.droneId.text.toString())
    }

    private fun setupFlyId() {
        presenter.setOpertatorId(binding.flyId.text.toString())
    }

    override fun onSetupDroneId() {
        // The field is read again when the callback arrives, so one commit with both fields filled
        // makes two writes in a row.
        if (binding.flyId.text.toString().isNotEmpty()) {
            setupFlyId()
        } else {
            loadingDialog.dismiss()
            IxtetoToastUtil.showShortToast(R.string.ATUpdateSucess)
            finish()
        }
    }

    override fun onSetupFlyId() {
        loadingDialog.dismiss()
        IxtetoToastUtil.showShortToast(R.string.ATUpdateSucess)
        finish()
    }

    override fun onFail() {
        loadingDialog.dismiss()
        IxtetoToastUtil.showShortToast(R.string.setting_failed)
    }
}
