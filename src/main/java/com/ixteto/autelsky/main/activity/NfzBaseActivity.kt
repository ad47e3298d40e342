/*
 * Base activity that checks the no-fly-zone file for the stored country code each time the drone
 * connects, and drives that file's upload through NoFlyAreaViewModel. checkNfz asks the view model
 * for a check, and the view model answers on needUpload. The needUpload observer either opens an
 * upload dialog for that country's file or calls checkAndUpload with "NEIGHBOR". The dialog's
 * start button triggers uploadFile, and uploadPercent and uploadFinish send progress and the
 * result back to the same dialog. All three observers are registered in onCreate and are bound to
 * this activity's lifecycle.
 */
package com.ixteto.autelsky.main.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.ixteto.autelsky.base.BaseDroneActivity
import com.ixteto.drone.sdk.expose.no_fly_area.NFZFileUtil
import com.ixteto.drone.sdk.expose.no_fly_area.viewmodel.NoFlyAreaViewModel
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.map.ixtetoMap.base.NfzUploadDialog
import com.ixteto.utils.ApplicationUtil
import java.io.File

open class NfzBaseActivity : BaseDroneActivity() {
    val tag = "NfzActivity"
    /**
     * Holds the last upload dialog shown, so that progress and finish events reach it and no
     * second dialog opens while it is visible.
     */
    private var nfzDialog: NfzUploadDialog? = null
    internal val noFlyAreaViewModel  by lazy { ViewModelProviders.of(this).get(NoFlyAreaViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initNfzObserver()
    }

    override fun onConnectedChanged(connected: Boolean) {
        super.onConnectedChanged(connected)
        if (connected) {
            checkNfz()
        }
    }

    private fun initNfzObserver(){
        noFlyAreaViewModel.needUpload.observe(this, Observer {
            IxtetoLog.d(TAG,"needUpload $it")
            // Read on each result, so the code stored last (the one checkNfz checked) is used.
            val nfzCountryCode = IxtetoStorageUtil.getInstance().getStringValue(StorageKey.KEY_NFZ_COUNTRY)

            if (it && nfzCountryCode != null){
                if (nfzDialog?.dialog?.isShowing == true){
                    return@Observer
                }
               val zoneFile = NFZFileUtil.getZoneFile(this)
                // The zone file is the country code used as a file name inside the zone directory.
                val file = File(zoneFile.absoluteFile.toString() + File.separator + nfzCountryCode)
                val path = file.absolutePath
                nfzDialog = NfzUploadDialog.newInstance(path)
                nfzDialog?.show(supportFragmentManager,"chooseMap")
                nfzDialog?.setListener(object : NfzUploadDialog.NfzDialogInterface{
                    override fun startUpload() {
                        noFlyAreaViewModel.uploadFile(ApplicationUtil.getContext(),nfzCountryCode)

                    }

                })
            }else{
                // This branch runs when no upload is needed or no country code is stored: the
                // "NEIGHBOR" check runs instead.
                noFlyAreaViewModel.checkAndUpload(this,"NEIGHBOR")
            }
        })

        noFlyAreaViewModel.uploadPercent.observe(this, Observer {
            nfzDialog?.updateProgress(it)
        })

        // Progress and result go to the current dialog. Nothing happens if no dialog was ever
        // opened.
        noFlyAreaViewModel.uploadFinish.observe(this, Observer {
            nfzDialog?.onUploadFinish(it)
            if (it){
                // After a successful upload, the same "NEIGHBOR" check follows that runs when no
                // upload is needed.
                noFlyAreaViewModel.checkAndUpload(this,"NEIGHBOR")
            }
        })

    }

    private fun checkNfz(){
        val nfzCountryCode = IxtetoStorageUtil.getInstance().getStringValue(StorageKey.KEY_NFZ_COUNTRY)
        IxtetoLog.d(TAG,"checkNfz $nfzCountryCode")
        // Without a stored country code no check starts, so needUpload never fires from here.
        if (nfzCountryCode != null){
            noFlyAreaViewModel.checkNFZFile(this,nfzCountryCode)

        }
    }
}
