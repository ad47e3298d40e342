/*
 * Lets the user switch the app between Chinese and English. initItem builds one row per language
 * and marks the one matching the stored language key. Tapping a row opens a confirmation dialog.
 * Only on commit do the check marks move, the locale change, the drone's cached firmware get
 * cleared and SplashActivity open.
 */
package com.ixteto.autelsky.userinfo

import android.os.Bundle
import android.view.View
import com.ixteto.autelsky.R
import com.ixteto.autelsky.SplashActivity
import com.ixteto.autelsky.databinding.ActivityLanguageBinding
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.util.JumpUtil
import com.ixteto.component.LanguageUtils
import com.ixteto.component.base.BaseActivity
import com.ixteto.dialog.CommonDialog
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.utils.toPx
import com.ixteto.view.CommonIconItemView
import java.util.Locale

class LanguageActivity:BaseActivity(), View.OnClickListener {
    private lateinit var binding:ActivityLanguageBinding
    /**
     * Display names whose positions double as view tags and as the indices used by findIndex and
     * onCommit, so the order must stay Chinese first, English second.
     */
    private val languages = arrayListOf<String>()
    private val itemViews = mutableListOf<CommonIconItemView>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.setLeftIconClickListener {
            finish()
        }
        initItem()
    }


    /**
     * Each row is tagged with its list index, and the check icon is shown only on the row matching
     * the stored language.
     */
    private fun initItem(){
        languages.add("简体中文")
        languages.add("English")
        val currentLanguage = IxtetoStorageUtil.getInstance().getStringValue(StorageKey.KEY_LANGUAGE_KEY)
        // A missing stored value becomes an empty string, which findIndex maps to 0.
        val currentIndex =  findIndex(currentLanguage?:"")
        languages.forEachIndexed { index, s ->
            val languageItem = CommonIconItemView(this)
            languageItem.titleText = s
            languageItem.rightImage = R.mipmap.icons_outlined_done
            languageItem.endMargin = 10.toPx
            languageItem.tag = index
            languageItem.rightIconVisibility = index == currentIndex
            binding.llLanguage.addView(languageItem)
            languageItem.setOnClickListener(this@LanguageActivity)
            itemViews.add(languageItem)
        }
    }

    /**
     * Compares a stored language code with Locale.CHINA.language ("zh") and
     * Locale.ENGLISH.language ("en"); "en" gives 1, while "zh" and anything else, including an
     * empty string, give 0, so the Chinese row is the default.
     */
    private fun findIndex(language:String):Int{
        return if(language ==Locale.CHINA.language){
            0
        }else{
            if(language == Locale.ENGLISH.language){
                1
            }else{
                0
            }
        }
    }

    override fun onClick(v: View) {
        // Relies on initItem having set an Int tag on every row; a view without one would fail
        // this cast.
        val index = v.tag as Int
        CommonDialog.Builder(this)
            .setShowTitle(false)
            .setContentText(getString(R.string.ATChangeLangueSure))
            .setShowEdit(false)
            .setOnDialogListener(object : CommonDialog.DialogListener() {
                override fun onCommit() {
                    // Check marks move only after the user confirms, so cancelling leaves the
                    // previous selection shown.
                    itemViews.forEachIndexed { itemIndex, commonIconItemView ->
                        commonIconItemView.rightIconVisibility = (index == itemIndex)
                    }
                    // Indices other than 0 and 1 change no language.
                    when(index){
                        0->{
                            changeAppLanguage(Locale.CHINA)
                        }
                        1->{
                            changeAppLanguage(Locale.ENGLISH)
                        }
                    }
                }
            })
            .build()
            .show()
    }
    /**
     * Applies the locale and clears cached firmware only when both a drone and its firmware
     * controller are present, then opens SplashActivity through JumpUtil.
     */
    fun changeAppLanguage(l: Locale){
        LanguageUtils.changeLanguage(l)
        DroneProxy.get().getDrone()?.getFirmwareController()?.clearCacheFirmware()
        JumpUtil.toActivity(this,SplashActivity::class.java)
    }

}
