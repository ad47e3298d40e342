/*
 * Shows the drone's live video in this fragment and places a grid, a blur mask and a brightness
 * histogram window over it. Video layout callbacks store the on-screen video rectangle in left,
 * top, bitmapWidth and bitmapHeight. The grid margins, the shared view models and the histogram
 * sampling loop all read that rectangle. The histogram gets values from two sources: a coroutine
 * that samples the rendered bitmap about once a second, and the camera's reported histogram
 * events, which are registered in onStart and removed in onStop. Resume and pause start and stop
 * rendering, the frame listener and the sampling loop.
 */
package com.ixteto.autelsky.main.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.ixteto.autelsky.R
import com.ixteto.autelsky.main.presenter.CodecPresenter
import com.ixteto.autelsky.main.view.IxtetoCodecView
import com.ixteto.autelsky.main.view.ClipFrameLayout
import com.ixteto.autelsky.main.view.widget.histogram.HistogramWindowManager
import com.ixteto.autelsky.main.view_model.DronePointModel
import com.ixteto.autelsky.main.view_model.VideoCodecViewModel
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.util.BlurryUtil
import com.ixteto.autelsky.warn.CameraGridLine
import com.ixteto.autelsky.warn.CheckInfo
import com.ixteto.component.base.BaseFragment
import com.ixteto.drone.sdk.expose.codec.CodecManager
import com.ixteto.drone.sdk.expose.codec.OnRenderFrameInfoListener
import com.ixteto.drone.sdk.expose.codec.OnVideoLayoutChangeListener
import com.ixteto.drone.sdk.expose.module.camera.data.Histogram
import com.ixteto.drone.sdk.expose.module.camera.infc.ReportedListener
import com.ixteto.drone.sdk.expose.module.camera.infc.ReportedManager
import com.ixteto.drone.sdk.expose.module.flight.data.ProductType
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.ui.util.rgb2YCbCr420OnlyY
import com.ixteto.ui.util.toPixelsArray
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CodecFragment : BaseFragment(), OnRenderFrameInfoListener, OnVideoLayoutChangeListener,
    CodecPresenter.CodecView {

    /**
     * Condition of the sampling loop; clearing it in onPause or in the window's close callback
     * ends the loop at its next check.
     */
    private var isShowHistogram = false
    internal var mIxtetoView: IxtetoCodecView? = null
    private var mClipLayout: ClipFrameLayout? = null
    /**
     * A single instance built in init, so each remove call targets the same listener object that
     * was added.
     */
    private val mHistogramListener: HistogramListener
    private lateinit var maskView: ImageView
    private lateinit var presenter: CodecPresenter


    /**
     * 视频画面在视图中的位置与尺寸，直方图据此裁剪画面
     */
    internal var left = 0
    internal var top = 0
    /**
     * Width and height of the video area on screen; the sampling loop uses them as the crop size
     * before it scales the frame down.
     */
    internal var bitmapWidth: Int = 0
    internal var bitmapHeight: Int = 0
    lateinit var gridLine: CameraGridLine
    lateinit var windowManager: HistogramWindowManager
    /**
     * Fetched again on each onStart from the current drone; it stays null when there is no drone
     * or camera, and then no reported histogram arrives.
     */
    var reportedManager: ReportedManager? = null


    init {
        this.mHistogramListener = HistogramListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_codec, container, false)
        mIxtetoView = v.findViewById(R.id.codec_view)
        mClipLayout = v.findViewById(R.id.fl_clip)
        gridLine = v.findViewById<CameraGridLine>(R.id.grid_line)!!
        maskView = v.findViewById<ImageView>(R.id.mask)!!

        windowManager = HistogramWindowManager(requireContext())
        mIxtetoView?.setVideoLayoutChangeListener(this)
        DronePointModel.model(this)
                .dspLongMode
                .observe(viewLifecycleOwner, Observer {
                    // A null value or any value other than 1 passes false.
                    CodecManager.getInstance().changeDisconnectTime((it != null && it == 1))
                })
        return v
    }

    override fun onStart() {
        super.onStart()
        // Reading it here on every start means a drone that connects later is picked up at the
        // next onStart.
        reportedManager = DroneProxy.get().drone
                ?.camera?.reportedManager
        reportedManager?.addReportedListener(mHistogramListener)
    }

    override fun onStop() {
        super.onStop()
        reportedManager?.removeReportedListener(mHistogramListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the listener again; if onStop already ran, this repeats the same removal.
        reportedManager?.removeReportedListener(mHistogramListener)
    }

    override fun onResume() {
        super.onResume()
        mIxtetoView?.resume()
        mIxtetoView?.setOnRenderFrameInfoListener(this)
        mIxtetoView?.enableBackground(
                IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_VIDEO_EMPTINESS_BACKGROUND, false)
        )
        val crossEnable = IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_CROSS_ENABLE)
        val gridEnable: Boolean = IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_GRID_ENABLE)
        val lineEnable: Boolean = IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_POINT_ENABLE)
        gridLine.setLineType(gridEnable, crossEnable, lineEnable)
        // The stored flag is read on every resume, so once the close callback stores false, the
        // histogram stays off on later resumes.
        isShowHistogram = IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_HISTOGRAM, false)
        if (isShowHistogram) {
            windowManager.showHistogramWindow()
            // Closing the window stores the setting as false, cancels the sampling job and clears
            // the flag, in case cancellation lags.
            windowManager.setOnHistogramWindowManagerListener {
                IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_HISTOGRAM, false)
                histogramJob?.cancel()
                isShowHistogram = false
            }
            startHistogram()
        } else {
            windowManager.displayHistogramWindow()
            histogramJob?.cancel()
        }
        // Both branches pass the same drawable; only the enable flag differs, taken from the
        // stored setting.
        if(IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_OVEREXPOSURE_TIPS)){
            mIxtetoView?.setOverExposure(true, R.drawable.expo1280)
        }else{
            mIxtetoView?.setOverExposure(false, R.drawable.expo1280)
        }
    }


    fun checkOverExposure(){
        mIxtetoView?.setOverExposure(true, R.drawable.expo1280)
    }


    override fun onPause() {
        super.onPause()
        // The flag is cleared before the cancel call, so the loop also exits at its while check if
        // it is still running.
        isShowHistogram = false
        histogramJob?.cancel()
        mIxtetoView?.pause()
        mIxtetoView?.setOnRenderFrameInfoListener(null)
    }

    override fun onRenderFrameSizeChanged(width: Int, height: Int) {
        IxtetoLog.i("onRenderFrameSizeChanged"," width:"+width+" height:"+height)
    }

    /**
     * Returns true only when the source height is 728 and a connected drone reports EVO_NANO; for
     * example, originH 720 returns false without querying the drone.
     */
    private fun needClip(originH: Int): Boolean {
        if (originH != 728) {
            return false
        }

        if (DroneProxy.get().isConnect()) {
            DroneProxy.get().drone?.let {
                val fc = it.flightController
                fc?.state?.let { f ->
                    if (f.productType == ProductType.EVO_NANO) {
                        IxtetoLog.i(TAG, "CodeCManager clip condition product:${f.productType}")
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * This listener is called when the layout of the video changes.
     */
    override fun onChanged(l: Int, t: Int, w: Int, h: Int, originW: Int, originH: Int) {
        IxtetoLog.i(
            TAG,
            "CodeC bound onChanged -> l=$l t=$t w=$w h=$h  originW=>$originW  originH=$originH"
        )
        left = l
        top = t
        bitmapWidth = w
        bitmapHeight = h
        // Runs on the main dispatcher in the fragment's lifecycleScope, so the view and LiveData
        // updates happen on the main thread and stop when the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.let {
                ViewModelProviders.of(it)[DronePointModel::class.java].dspBounds.value =
                        Rect(l, t, l + w, t + h)
                mIxtetoView?.setClipEnable(needClip(originH))
                gridLine.run {
                    val layoutParam = layoutParams as FrameLayout.LayoutParams
                    // The same margin is set on both sides, so the grid matches the video only
                    // when the video is centred in the view.
                    layoutParam.marginStart = l
                    layoutParam.marginEnd = l
                    layoutParam.topMargin = t
                    layoutParam.bottomMargin = t
                    layoutParams = layoutParam
                }

                //清除背景为黑色
                mClipLayout?.setBackgroundColor(Color.BLACK)
                // Publishes the on-screen video size read from the fields, which still hold the
                // values just assigned above.
                ViewModelProviders.of(it)[VideoCodecViewModel::class.java]
                        .videoSize.value = Pair(bitmapWidth, bitmapHeight)
            }
        }
    }

    /**
     * 飞机状态高于 NO_FLY 时添加飞行状态监听，否则移除
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = CodecPresenter(this)
        val activity = requireActivity()
        DronePointModel.model(activity).droneStatus.observe(viewLifecycleOwner, Observer {
            IxtetoLog.d(TAG, "droneStatus $it")
            // Compares tag values: any status ranked above NO_FLY counts as flying.
            val flying = it.value > CheckInfo.Tag.NO_FLY.value
            if (flying) {
                presenter.addFlyStateListener()

            } else {
                presenter.removeStateListener()
            }
        })
        // Shows the window as soon as the view exists; onResume then decides from the stored
        // setting whether sampling starts.
        windowManager.showHistogramWindow()
    }

    private var histogramJob: Job? = null
    private fun startHistogram() {

        lifecycleScope.launch {

            // The job reference is set from inside the outer coroutine, so histogramJob points to
            // the new loop only after this launch runs.
            histogramJob = launch(Dispatchers.Default) {
                // Waits one second before the first sample.
                delay(1000)
                while (isShowHistogram) {
                    try {
                        val bitmap = mIxtetoView?.bitmap
                        bitmap?.let {
                            val matrix = Matrix()
                            matrix.setScale(0.2f, 0.2f)
                            // Crops the video area out of the full view bitmap and scales it to
                            // one fifth: a 1200x720 area becomes 240x144 pixels.
                            val resizeBitmap = Bitmap.createBitmap(
                                it, left, top, bitmapWidth, bitmapHeight, matrix, false
                            )
                            // The source is recycled once the crop exists, and the crop is
                            // recycled once its pixels are copied, so each pass frees both
                            // bitmaps.
                            it.recycle()
                            val rgbaBuffer = resizeBitmap.toPixelsArray()
                            val width = resizeBitmap.width
                            val height = resizeBitmap.height
                            resizeBitmap.recycle()
                            windowManager
                                    .updateNewHistogramValues(
                                            rgb2YCbCr420OnlyY(rgbaBuffer, width, height)
                                    )
                        }
                    } catch (e: Exception) {
                        IxtetoLog.e(TAG, "histogram error ", e)
                    }
                    delay(1000)
                }
            }
        }
    }

    inner class HistogramListener : ReportedListener() {

        override fun onHistogramChanged(histogram: Histogram) {
            super.onHistogramChanged(histogram)
            // Camera-reported counts per level go into the same window as the sampled values, so
            // while both are active the later update replaces the earlier one.
            windowManager.updateNewHistogramValues(histogram.PixelsPerLevel.toIntArray())
        }
    }

    override fun startFlyBlurry() {
        // Blurs the current frame onto maskView, which stays visible for MASK_SHOW_TIME
        // milliseconds; nothing happens when no bitmap is available.
        val bitmap = mIxtetoView?.bitmap
        bitmap?.let { BlurryUtil.overLayBlurry(it, maskView, CodecFragment.MASK_SHOW_TIME) }
    }

    override fun onRenderFrameTimestamp(pts: Long) {
    }

    companion object {
        /**
         * Mask display time in milliseconds (two seconds).
         */
        const val MASK_SHOW_TIME = 2000L
    }
}
