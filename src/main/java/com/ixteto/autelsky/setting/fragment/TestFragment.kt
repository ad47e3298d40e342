/*
 * A test screen whose buttons open sample dialogs, toggle a stored teaching flag, drive a
 * SMoreSDKLib panorama pipeline and launch two viewer activities. The pipeline is meant to run in
 * order: tvInit calls init with the mode's num, tvLoadPic downloads album pictures into the temp
 * panorama folder, tvAdd1 feeds numbered JPG files from that folder to preProcessSingle on a
 * worker thread, tvAddAll writes one stitched file under the sky path, and tvAddRelease calls
 * release. A remote key listener is added in onResume and removed in onPause, so events are logged
 * only while the fragment is resumed.
 */
package com.ixteto.autelsky.setting.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.FragmentTestBinding
import com.ixteto.autelsky.main.model.PanoramaModel
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.setting.activity.GoogleVRActivity
import com.ixteto.autelsky.setting.activity.OpenGLESNewsActivity
import com.ixteto.component.base.BaseFragment
import com.ixteto.dialog.BaseSettingDialog
import com.ixteto.dialog.CommonDialog
import com.ixteto.drone.sdk.expose.module.camera.data.PanoramaModeEnum
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoterEvent
import com.ixteto.drone.sdk.expose.module.remoter.listener.RemoteKeyListener
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.libbase.utils.FileUtil
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.utils.IxtetoDirPathUtils
import com.smartmore.sdk.lib.SMoreSDKLib
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class TestFragment : BaseFragment() {
    private lateinit var binding: FragmentTestBinding
    /**
     * Number of the next album picture fetched by tvLoadPic; it starts at 336 because 0 / 2 is
     * integer division giving 0, and rises by one after each successful download, so repeated taps
     * walk MAX_0336, MAX_0337 and so on.
     */
    private var index = 336 + 0 / 2
    /**
     * Used both for SMoreSDKLib.init, through its num, and in the stitched file name, through its
     * name, so init and postProcessAll refer to the same mode.
     */
    private val currentModel = PanoramaModeEnum.GLOBAL

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // initView must run after inflate because every listener it sets reads views from binding.
        binding = FragmentTestBinding.inflate(inflater, container, false)
        initView()
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // Enables the no-tips option; each callback only logs, so nothing about the choice is
        // stored.
        binding.tvCommon1.setOnClickListener {
            CommonDialog.Builder(getActivity())
                .setContentText(getString(R.string.ATFlyHomePonitCoustomTip))
                .isShowNoTips(true)
                .setOnDialogListener(object : CommonDialog.DialogListener() {
                    override fun onCommit() {
                        Log.d(TAG, "CommonDialog -> onCommit")
                    }

                    override fun onCancel() {
                        Log.d(TAG, "CommonDialog -> onCancel")
                    }

                    override fun onSetNoTips(isShow: Boolean) {
                        Log.d(TAG, "CommonDialog -> onSetNoTips isShow=$isShow")
                    }
                })
                .build()
                .show()
        }

        binding.tvCommon2.setOnClickListener {
            CommonDialog.Builder(getActivity())
                .setContentText(getString(R.string.ATFlyBeginModeTip))
                .setCancelText(getString(R.string.ATFlyGoToClose))
                .setOnDialogListener(object : CommonDialog.DialogListener() {
                    override fun onCommit() {
                        Log.d(TAG, "CommonDialog -> onCommit")
                    }

                    override fun onCancel() {
                        Log.d(TAG, "CommonDialog -> onCancel")
                    }
                })
                .build()
                .show()
        }

        binding.tvCommon3.setOnClickListener {
            CommonDialog.Builder(getActivity())
                .setContentText(getString(R.string.ATFlightLedTip))
                .setOnDialogListener(object : CommonDialog.DialogListener() {
                    override fun onCommit() {
                        Log.d(TAG, "CommonDialog -> onCommit")
                    }
                })
                .build()
                .show()
        }

        binding.tvPhotoSetting.setOnClickListener {
            val dialog = BaseSettingDialog(getActivity())
            dialog.show()
        }

        binding.tvVideoSetting.setOnClickListener {

        }
        // The checkbox shows the inverse of KEY_TEACHING_MAIN and the listener writes the inverse
        // back, so checked means the stored flag is false; the state is set before the listener is
        // attached, so this first assignment writes nothing.
        binding.cbTeaching.isChecked =
            !IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_TEACHING_MAIN)
        binding.cbTeaching.setOnCheckedChangeListener { _, isChecked ->
            IxtetoStorageUtil.getInstance()
                .setBooleanValue(StorageKey.KEY_TEACHING_MAIN, !isChecked)
        }

        binding.tvAdd1.setOnClickListener {
            IxtetoLog.d(TAG, "开始添加图片 time" + timeStr + " ")
            Thread {
                // This loop variable shadows the field, so the range is always 336 through 361, 26
                // files, however many pictures loadPic has fetched; each result is only logged and
                // a failing file does not stop the loop.
                for (index in 336..361) {
                    val path = PanoramaModel.PANORAMA_PATH_TEMP + "/135PANOR/MAX_0" + index + ".JPG"
                    val result = SMoreSDKLib.preProcessSingle(path)
                    IxtetoLog.d(TAG, "add result = $result $timeStr $path")
                }
                IxtetoLog.d(TAG, "完成添加图片 time" + timeStr + " ")
            }.start()
        }

        binding.tvAddAll.setOnClickListener {

            val skyPath = IxtetoDirPathUtils.getSkyPath()
            // The directory is created on the UI thread before the worker starts, so
            // postProcessAll has a folder to write into.
            FileUtil.createDirectory(skyPath)
            Thread {
                IxtetoLog.d(TAG, "合成开始 time" + timeStr + " ")
                // The millisecond timestamp gives every run its own name, PANOR_<mode
                // name>_<millis>.JPG, so earlier outputs are not overwritten.
                val result =
                    SMoreSDKLib.postProcessAll(skyPath + "PANOR_" + currentModel.name + "_" + System.currentTimeMillis() + ".JPG");
                // Asks the media scanner to index the sky folder so the new file can show up in
                // galleries; context is null if the fragment detached while the thread ran, and
                // then the broadcast is skipped.
                context?.sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(File(skyPath))
                    )
                )
                IxtetoLog.d(TAG, "合成结束 time" + timeStr + " result = $result ")
            }.start()

        }

        binding.tvInit.setOnClickListener {

            // Runs on the UI thread, unlike the add and stitch steps, and its result is only
            // logged.
            val init = SMoreSDKLib.init(currentModel.num);
            IxtetoLog.d(TAG, "init result = $init ")
        }

        binding.tvAddRelease.setOnClickListener {
            IxtetoLog.d(TAG, "释放开始 time" + timeStr + " ")
            // Also runs on the UI thread; the surrounding log lines bracket how long release
            // takes.
            SMoreSDKLib.release();
            IxtetoLog.d(TAG, "释放结束 time" + timeStr + " ")
        }

        binding.tvShow1.setOnClickListener {
            startActivity(Intent(requireActivity(), OpenGLESNewsActivity::class.java))
        }

        binding.tvShow2.setOnClickListener {
            startActivity(Intent(requireActivity(), GoogleVRActivity::class.java))
        }

        binding.tvLoadPic.setOnClickListener {
            // The path is relative to the drone album, so index 336 gives
            // DCIM/135PANOR/MAX_0336.JPG; index advances only inside the success callback, so a
            // second tap before it returns requests the same file.
            loadPic("DCIM/135PANOR/MAX_0" + index + ".JPG")
        }

    }

    private val listener = object : RemoteKeyListener {
        override fun onRemoterEvent(event: RemoterEvent) {
            IxtetoLog.d("remoteManager_c", event.toString())
        }
    }

    private fun loadPic(filePath: String) {
        IxtetoLog.d(TAG, "start ->  $filePath ${timeStr}")
        // Every link in this chain is nullable, so with no drone, camera or album manager the
        // request is skipped and neither callback runs.
        DroneProxy.get().drone?.camera?.albumManager
            ?.getPanoramaPrePic(filePath, object : CallbackWithOneParam<ByteArray> {
                override fun onSuccess(data: ByteArray) {
                    // The file keeps its album name inside the temp 135PANOR folder, which is the
                    // folder tvAdd1 reads its inputs from.
                    FileUtil.createFile(
                        data,
                        PanoramaModel.PANORAMA_PATH_TEMP + "/135PANOR/",
                        getFileName(filePath)
                    )
                    index++
                    IxtetoLog.d(TAG, "下载成功 -> add path = $filePath")
                }

                override fun onFailure(error: IxtetoError) {

                }
            })
    }

    private fun getFileName(path: String): String {
        val split = path.split("/")
        // Returns the text after the last slash, the whole path when it has no slash, and an empty
        // string when the path ends with a slash.
        return split.get(split.size - 1)
    }

    /**
     * Formats the current time down to milliseconds on every read, for timing log lines; a new
     * formatter is built on each call.
     */
    private val timeStr: String
        @SuppressLint("SimpleDateFormat")
        get() {
            val date = Date(System.currentTimeMillis())
            val simpleDateFormat: SimpleDateFormat = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss SSS"
            )

            return simpleDateFormat.format(date)
        }

    override fun onResume() {
        super.onResume()
        // Paired with the removal in onPause, so the listener is held by the remote manager only
        // while the fragment is resumed and is not added twice.
        DroneProxy.get().drone?.remoteController?.remoterManager
            ?.addRemoteKeyListener(listener)
    }

    override fun onPause() {
        super.onPause()
        DroneProxy.get().drone?.remoteController?.remoterManager
            ?.removeRemoteKeyListener(listener)
    }

    companion object {
        const val OUTPUT_PATH: String = ("/storage/emulated/0/Android/data/com.ixteto.autelsky/output/MAX_GLOBAL_4.JPG")
    }


}
