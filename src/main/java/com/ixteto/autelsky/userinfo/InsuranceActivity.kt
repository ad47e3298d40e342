/*
 * Shows an insurance offer whose text, button label and click target depend on the device's
 * country code. Users in CN, HK, TW and US get a purchase flow. Everyone else gets a different tip
 * and a button that opens DroneActivity. onScheduled, from ScheduleView, keeps the button's
 * enabled state in step with the drone connection and the camera type, caching both so the view is
 * only touched when one changes. Purchases go either to a shopping app via openJD or to a web page
 * chosen by getUSUri.
 */
package com.ixteto.autelsky.userinfo

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import com.ixteto.autelsky.R
import com.ixteto.autelsky.base.BaseDroneActivity
import com.ixteto.autelsky.base.ScheduleView
import com.ixteto.autelsky.databinding.ActivityInsuranceBinding
import com.ixteto.autelsky.main.DroneActivity
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.LanguageUtils
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum
import com.ixteto.log.IxtetoLog
import java.util.Locale

@Route(path = "/app/InsuranceActivity")
class InsuranceActivity : BaseDroneActivity(), ScheduleView {

    private lateinit var binding: ActivityInsuranceBinding
    /**
     * Connection state seen on the last onScheduled pass, compared with the current one to skip
     * updates that change nothing.
     */
    private var mFlyConnected: Boolean = false
    /**
     * Forces the first onScheduled pass to set the button state even when nothing else has
     * changed.
     */
    private var isFirstTime: Boolean = true
    /**
     * Product URI computed on the last onScheduled pass; it is empty when there is no drone or the
     * camera type is not one of the four listed.
     */
    private var mUsUri = ""
    /**
     * Set to false outside the four purchase regions, which makes the button always enabled and
     * turns it into a plain start action.
     */
    private var isCanBuy = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInsuranceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        check(this)
        isFirstTime = true
        binding.title.title = String.format(
            getString(R.string.ATFlyFree),
            "Example Drones"
        )
        binding.title.setLeftIcon(R.mipmap.icon_close)
        // The country code is read once here and captured by the click listener, so a locale
        // change while this screen is open does not change the branch taken.
        var country = LanguageUtils.getSystemLocal(false).country
        IxtetoLog.d("LanguageUtils", "InsuranceActivity get country :$country,us:${Locale.US.country},china:${Locale.CHINA.country}")
        if (country == Locale.CHINA.country || country == "HK" || country == "TW" || country == Locale.US.country) {
            binding.name.text = getString(R.string.ATBuyInsuranceTip)
            binding.btnBuy.setText(R.string.ATToBuy)
        } else {
            isCanBuy = false
            binding.name.text = getString(R.string.ATBuyInsuranceTip2)
            binding.btnBuy.setText(R.string.ATHomeStart)
        }
        binding.btnBuy.setOnClickListener {
            // CN, HK and TW go to openJD, US opens the product page for the connected camera type,
            // and anything else opens DroneActivity; the screen finishes in every case, even when
            // openJD returns early without launching anything.
            if (country == Locale.CHINA.country || country == "HK" || country == "TW") {
                openJD()
            } else if (country == Locale.US.country) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getUSUri())))
            } else {
                startActivity(Intent(this, DroneActivity::class.java))
            }
            finish()
        }
    }

    private fun getUSUri(): String {
        // Returns an empty string when there is no drone, no camera, or a camera type other than
        // the four listed.
        return when (DroneProxy.get().getDrone()?.getCamera()?.cameraType) {
            CameraTypeEnum.XL719 -> {
                LITE_URI
            }
            CameraTypeEnum.XL720 -> {
                LITE_PLUS_URI
            }
            CameraTypeEnum.XL723 -> {
                NARO_URI
            }
            CameraTypeEnum.XL724 -> {
                NANO_PLUS_URI
            }
            else -> ""
        }
    }

    fun openJD() {
        if (checkPackage(JD_PACKNAME)) {
            // The sku id is the text between the last '/' and the last '.html' in JD_WEB; if
            // either marker is missing or out of order, the check below logs and returns without
            // opening anything.
            val start = JD_WEB.lastIndexOf("/")
            val end = JD_WEB.lastIndexOf(".html")
            if (start < 0 || end < 0 || end <= start) {
                IxtetoLog.d(TAG, "sku id is null!")
                return
            }
            var skuId = JD_WEB.substring(start + 1, end)
            // 注意此处便是唤醒京东应用进入到商品页面的关键
            val sb = """openApp.jdMobile://virtual?params=%7B%22category%22%3A%22jump%22%2C%22des%22%3A%22productDetail%22%2C%22skuId%22%3A%22$skuId%22%2C%22sourceType%22%3A%22Item%22%2C%22sourceValue%22%3A%22view-ware%22%7D"""
            val jingdong = Intent(Intent.ACTION_VIEW)
            jingdong.data = Uri.parse(sb)
            this@InsuranceActivity.startActivity(jingdong)
        } else {
            // When the app is not installed, the product page opens in a new task with whatever
            // handles ACTION_VIEW for that URL.
            val jingdong = Intent(Intent.ACTION_VIEW, Uri.parse(JD_WEB))
            jingdong.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            this@InsuranceActivity.startActivity(jingdong)
        }
    }

    fun checkPackage(packageName: String?): Boolean {
        // Null or empty names return false without querying the PackageManager.
        if (packageName.isNullOrEmpty()) {
            return false
        }
        return try {
            // getApplicationInfo throws NameNotFoundException for an unknown package, and that
            // becomes false, so reaching the next line means the package is present.
            packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    override fun onScheduled() {
        val connect = DroneProxy.get().isConnect()
        if (mFlyConnected != connect || mUsUri != getUSUri() || isFirstTime) {
            mFlyConnected = connect
            mUsUri = getUSUri()
            isFirstTime = false
            // Enabled when purchase is not offered, or when a drone is connected and its camera
            // type maps to a URI; for example, in the US with no drone connected, getUSUri gives
            // an empty string and the button stays disabled, and the same rule holds in CN, HK and
            // TW.
            binding.btnBuy.isEnabled = !isCanBuy||(mFlyConnected && mUsUri.isNotEmpty())
        }
    }

    companion object {

        const val JD_PACKNAME = "com.jingdong.app.mall";
        const val JD_WEB = "https://item.jd.com/10039852295807.html"

        /**
         * Common prefix shared by the four product URIs below.
         */
        const val US_URI_START = "https://drone-shop.example/products/care-"

        const val LITE_URI = "https://drone-shop.example/products/care-evo-lite"
        const val LITE_PLUS_URI = "https://drone-shop.example/products/care-evo-lite-plus"
        const val NANO_PLUS_URI = "https://drone-shop.example/products/care-evo-nano-plus"
        const val NARO_URI = "https://drone-shop.example/products/care-evo-nano"

        /**
         * Starts this screen with the "type" extra set to FROM_ACTIVATION (1); fromPersonalCenter
         * does the same with FROM_PERSONAL_CENTER (2).
         */
        fun fromActivation(context: Context) {
            val intent = Intent(context, InsuranceActivity::class.java)
            intent.putExtra("type", FROM_ACTIVATION)
            context.startActivity(intent)
        }

        fun fromPersonalCenter(context: Context) {
            val intent = Intent(context, InsuranceActivity::class.java)
            intent.putExtra("type", FROM_PERSONAL_CENTER)
            context.startActivity(intent)
        }
    }
}

const val FROM_ACTIVATION = 1
const val FROM_PERSONAL_CENTER =2
