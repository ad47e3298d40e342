/*
 * Lets the user pick their country or region from a list and saves it to the user profile. The
 * area list is loaded off the main thread and shown under a location row through one
 * ConcatAdapter, with the cached country preselected. When no cached country matches, coarse
 * location permission is requested and the area is looked up from one location fix. A pick is
 * confirmed in a dialog, selected at once, and sent through the presenter, whose callbacks run the
 * loading dialog and either refresh the location row or undo the selection.
 */
package com.ixteto.autelsky.userinfo

import android.Manifest
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.ActivityAreaBinding
import com.ixteto.autelsky.userinfo.adapter.AreaAdapter
import com.ixteto.autelsky.userinfo.adapter.MyLocationAdapter
import com.ixteto.autelsky.userinfo.bean.Area
import com.ixteto.autelsky.userinfo.presenter.UserInfoPresenter
import com.ixteto.autelsky.util.IxtetoCommonUtil
import com.ixteto.component.base.BaseActivity
import com.ixteto.dialog.CommonDialog
import com.ixteto.dialog.CommonLoadingDialog
import com.ixteto.map.ixtetoMap.location.LocationClientManager
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng
import com.ixteto.personal.util.UserInfoCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 地区选择
 */
class AreaActivity : BaseActivity(), UserInfoPresenter.CenterUserInfoView {

    private lateinit var binding: ActivityAreaBinding
    private val myLocationAdapter = MyLocationAdapter()
    private val areaAdapter = AreaAdapter()
    private val presenter by lazy { UserInfoPresenter(this) }
    /**
     * Put back the selection from before the last confirmed pick; set in onCommit and run only by
     * onFailure.
     */
    private var restoreSelection: (() -> Unit)? = null

    /**
     * Only a granted permission leads to a location lookup; a denial leaves nothing selected.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
            if (result) {
                getAreaFromLocation()
            }
        }

    private val loadingDialog by lazy {
        CommonLoadingDialog.Builder(this)
            .setMessage("")
            .builder()
    }

    override fun onLoading() {
        loadingDialog.show()
    }

    /**
     * Recomputes the location row from the cached country and marks the result OK for the caller;
     * the success message stays for one second before the dialog closes.
     */
    override fun onModifyUserInfo() {
        lifecycleScope.launch(Dispatchers.Main) {
            currentLocation()
            setResult(RESULT_OK)
            loadingDialog.setImageAndMsg(
                R.mipmap.icon_toast_complete,
                getString(com.ixteto.autelsky.R.string.ATChangeSucess)
            )
            delay(1000)
            loadingDialog.dismiss()
        }
    }

    override fun onFailure() {
        lifecycleScope.launch(Dispatchers.Main) {
            // Undoes the selection made when the failed change was confirmed.
            restoreSelection?.invoke()
            loadingDialog.setImageAndMsg(
                R.mipmap.icon_cal_fail,
                getString(com.ixteto.autelsky.R.string.ATChangeFair)
            )
            delay(1000)
            loadingDialog.dismiss()
        }
    }

    override fun onOrientationChanged(landscape: Boolean) {
        myLocationAdapter.isLandscape = landscape
        areaAdapter.isLandscape = landscape
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCheckOrientation(true)
        binding = ActivityAreaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initAreaAdapter()
        loadArea()
    }

    private fun initAreaAdapter() {
        areaAdapter.onItemClick = { area ->
            CommonDialog.Builder(this).setContentText(getString(R.string.ATLocalChangeSure))
                .setShowEdit(false).setShowTitle(false)
                .setOnDialogListener(object : CommonDialog.DialogListener() {
                    override fun onCommit() {
                        // The old selection is captured before it is overwritten, so a failed
                        // request can revert to it, even when it was null.
                        val previous = areaAdapter.selectArea
                        restoreSelection = { areaAdapter.selectArea = previous }
                        areaAdapter.selectArea = area
                        presenter.modifyUserInfo(country = area.countryCode)
                    }
                }).build().show()

        }
    }

    private fun loadArea() {
        lifecycleScope.launch(Dispatchers.Main) {
            val list =
                withContext(Dispatchers.IO) { IxtetoCommonUtil.getAreaList(this@AreaActivity) }
            areaAdapter.setNewData(list)
            // The location adapter comes first, so its row sits above the area rows.
            val concatAdapter = ConcatAdapter(myLocationAdapter, areaAdapter)
            val country = getCountry()
            var area: Area? = null
            if (country != null) {
                // find yields the first area with that code, or null when the code is not in the
                // list, which then triggers the permission request.
                area = list.find { it.countryCode == country }
                myLocationAdapter.area = area
            }
            if (area != null) {
                areaAdapter.selectArea = area
            } else {
                launcher.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
            binding.rvArea.adapter = concatAdapter
        }

    }

    private fun getCountry(): String? {
        // userInfo takes precedence: if it exists, its country is returned even when null, and
        // loginInfo is not consulted.
        UserInfoCache.getInstance().userInfo?.let {
            return it.country
        }
        UserInfoCache.getInstance().loginInfo?.data?.let {
            return it.country
        }
        return null
    }

    private fun getAreaFromLocation() {
        LocationClientManager.initNotLocation(applicationContext)
        // The callback receives a single position, which is then resolved to an area off the main
        // thread.
        LocationClientManager.requestLocationOnce(this) {
            getAddressFromLocation(it)
        }
    }

    private fun getAddressFromLocation(latLng: IxtetoLatLng) {
        lifecycleScope.launch(Dispatchers.Main) {
            val area =
                withContext(Dispatchers.IO) { IxtetoCommonUtil.getCurrentArea(this@AreaActivity, latLng) }
            // A null result clears the location row, but the existing selection is kept.
            myLocationAdapter.area = area
            if (area != null) {
                areaAdapter.selectArea = area
            }
        }
    }

    private fun currentLocation() {
        val country = getCountry()
        if (country != null) {
            // Searches the list already held by the adapter, so the row is cleared when the code
            // is not found.
            val area = areaAdapter.areas.find { it.countryCode == country }
            myLocationAdapter.area = area
        }
    }

}
