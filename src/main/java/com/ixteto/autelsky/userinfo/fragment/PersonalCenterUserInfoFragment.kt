/*
 * Shows the signed-in personal-center screen: avatar, name, flight count, total hours and
 * distance, plus links to the profile and flight-data screens. On each resume it first renders
 * cached profile data, then asks the presenter for fresh user info. The presenter answers through
 * the CenterUserInfoView callbacks: onUserInfo renders again from the cache, and onFlightRecord
 * fills in the statistics. Every UI access goes through the nullable binding, so callbacks that
 * arrive after onDestroyView change nothing.
 */
package com.ixteto.autelsky.userinfo.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.FragmentPersonalCenterUserInfoBinding
import com.ixteto.autelsky.userinfo.FlyDataActivity
import com.ixteto.autelsky.userinfo.UserInfoActivity
import com.ixteto.autelsky.userinfo.bean.UserRecordsInfo
import com.ixteto.autelsky.userinfo.presenter.UserInfoPresenter
import com.ixteto.component.base.BaseFragment
import com.ixteto.drone.sdk.expose.module.util.TransformUtils
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.personal.util.UserInfoCache
import com.ixteto.utils.NumberUtil
import com.bumptech.glide.Glide

class PersonalCenterUserInfoFragment : BaseFragment(), UserInfoPresenter.CenterUserInfoView {

    private var binding: FragmentPersonalCenterUserInfoBinding? = null

    /**
     * Created lazily on first use in onResume, with this fragment as the view that receives its
     * callbacks.
     */
    private val presenter by lazy {
        UserInfoPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPersonalCenterUserInfoBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            ivProfilePicture.setOnClickListener {
                startActivity(Intent(requireActivity(), UserInfoActivity::class.java))
            }

            try {
                val packageInfo: PackageInfo =
                    requireContext().applicationContext.packageManager.getPackageInfo(
                        requireContext().packageName, 0
                    )
                val version = "${packageInfo.versionName}(${packageInfo.versionCode})"
                tvCopyright.text = String.format(getString(R.string.ATCopyright), version)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            tvMore.setOnClickListener {
                startActivity(Intent(requireActivity(), FlyDataActivity::class.java))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Rendering from the cache first shows data right away, before the getUserInfo reply
        // triggers onUserInfo and a second render.
        setUserinfo()
        presenter.apply {
            getUserInfo()
        }
    }

    /**
     * Prefers the full user info and falls back to the login data only when that is null. If both
     * are null, the avatar and name keep their current contents. Either way it requests flight
     * records, so each render, including the one from onUserInfo, starts a new request.
     */
    private fun setUserinfo() {
        binding?.apply {
            val userInfo = UserInfoCache.getInstance().userInfo
            if (userInfo != null) {
                // Glide is tied to this fragment's lifecycle, and the profile icon shows while
                // loading and when loading fails.
                Glide.with(this@PersonalCenterUserInfoFragment)
                    .load(userInfo.avatarUrl)
                    .placeholder(R.mipmap.icon_profile_picture)
                    .error(R.mipmap.icon_profile_picture)
                    .into(ivProfilePicture)
                tvUserName.text = userInfo.firstName
            } else {
                // Fall back to the data cached at login
                val loginInfo = UserInfoCache.getInstance().loginInfo
                if (loginInfo != null) {
                    Glide.with(this@PersonalCenterUserInfoFragment)
                        .load(loginInfo.data.avatarUrl)
                        .placeholder(R.mipmap.icon_profile_picture)
                        .error(R.mipmap.icon_profile_picture)
                        .into(ivProfilePicture)
                    tvUserName.text = loginInfo.data.firstName
                }
            }
            presenter.getFlightRecord()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onUserInfo() {
        setUserinfo()
    }

    @SuppressLint("SetTextI18n")
    override fun onFlightRecord(
        totalTime: Int,
        totalDistance: Float,
        totalCount: Int
    ) {
        binding?.apply {
            tvFlyTimes.text = totalCount.toString()
            // totalTime is treated as seconds, so 5400 / 3600.0 = 1.5 is formatted by
            // keepTwoDigits and shown with an H suffix.
            tvFlyDuration.text = "${NumberUtil.keepTwoDigits((totalTime / 3600.0))}H"
            // The stored speed-unit setting is parsed as an integer and passed as the unit
            // selector for the distance conversion. A non-numeric stored string makes toInt throw
            // NumberFormatException.
            val speedUnit = IxtetoStorageUtil.getInstance().getStringValue(StorageKey.KEY_SPEED_UNIT).toInt()
            tvFlyDistance.text =
                TransformUtils.distanceUnitConversion(totalDistance.toDouble(), speedUnit)
        }
    }

    /**
     * Records info and failures are ignored by this screen.
     */
    override fun onUserRecordsInfo(info: UserRecordsInfo) {
    }

    override fun onFailure() {
    }
}
