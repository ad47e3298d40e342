/*
 * Runs a button-driven pairing screen. It loops a pairing video taken from the assets, and it
 * sends a bind request when the connect button is tapped. It then reacts to match-status reports
 * from the presenter. The presenter's listener is registered in onResume and removed in onPause,
 * so reports arrive only while the screen is resumed. A MATCHING report starts a spinning loading
 * icon. SUCCESS calls the application's finishAll and opens DroneActivity. TIMEOUT or onFailure
 * replaces the pair views with a failure layout that is inflated from a ViewStub the first time it
 * is needed.
 */
package com.ixteto.autelsky.pair

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.animation.LinearInterpolator
import com.ixteto.autelsky.IxtetoApplication
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.ActivityButtonPairBinding
import com.ixteto.autelsky.databinding.LayoutPairFailBinding
import com.ixteto.autelsky.main.DroneActivity
import com.ixteto.autelsky.pair.presenter.BtnPairPresenter
import com.ixteto.component.base.BaseActivity
import com.ixteto.drone.sdk.expose.module.dsp.data.AirRemoteBindingInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.AircraftRole
import com.ixteto.drone.sdk.expose.module.dsp.data.DeviceTypeEnum
import com.ixteto.drone.sdk.expose.module.dsp.data.MatchFreqStatusReport
import com.ixteto.drone.sdk.expose.module.dsp.data.MatchStatusEnum
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog
import com.ixteto.utils.FileUtil
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ButtonPairActivity : BaseActivity(), BtnPairPresenter.BtnPairView {


    private lateinit var binding: ActivityButtonPairBinding
    private lateinit var failBinding: LayoutPairFailBinding
    /**
     * This flag records whether vsFail has been inflated. A ViewStub can be inflated only once, so
     * later failures must show the layout that already exists.
     */
    private var isFailInflate: Boolean = false
    private val presenter: BtnPairPresenter by lazy {
        BtnPairPresenter(this)
    }

    /**
     * This holds the rotating loading animator. It is non-null from startConnect until connectFail
     * cancels it and clears it.
     */
    private var annotation: ObjectAnimator? = null


    private val player: SimpleExoPlayer by lazy {
        SimpleExoPlayer.Builder(
            this,
            DefaultRenderersFactory(this).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
        ).build()
    }

    lateinit var droneType: String
    private val dataSourceFactory: DefaultDataSourceFactory by lazy {
        DefaultDataSourceFactory(
            this,
            Util.getUserAgent(this, getString(R.string.app_name)),
            null
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityButtonPairBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // When the intent has no "droneType" extra, the Lite device name is used. The value is
        // both the title suffix and the name of the video subdirectory.
        droneType = intent.getStringExtra("droneType") ?: DroneType.Lite.deviceName
        binding.title.title = getString(R.string.ATHomeConnect) + droneType
        binding.btnConnect.setOnClickListener {
            // Disabled so repeated taps send no more bind requests; only connectFail, on a
            // timeout or an error, enables it again.
            binding.btnConnect.isEnabled = false
            presenter.bingAircraftToRemote(
                AirRemoteBindingInfo(
                    AircraftRole.MASTER,
                    DeviceTypeEnum.COMMON
                )
            )
        }
        // This listener runs once, when vsFail is inflated. failBinding is only valid after it
        // runs, which is why connectFail reads failBinding only when isFailInflate is true.
        binding.vsFail.setOnInflateListener { _, inflated ->
            failBinding = LayoutPairFailBinding.bind(inflated)
            initFail()
        }
        binding.video.player = player
        copyFile()

    }



    // Copies the pairing video out of the assets, then plays it on the main thread.
    private fun copyFile() {
        // This scope is not tied to the activity lifecycle. The work can still finish after the
        // screen closes, and the isDestroyed check below stops playback from starting on a
        // destroyed activity.
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
            val path = getExternalFilesDir(Environment.DIRECTORY_MOVIES)
            // This is a directory named after droneType under the app's external Movies folder.
            // The asset is copied from "video/<droneType>" into it.
            val outfile = File(path, droneType)
            if (!(outfile.exists() || outfile.isDirectory)) {
                outfile.mkdirs()
            }
            FileUtil.copyAssetFile(
                this@ButtonPairActivity,
                "pairing.mp4",
                "video/${droneType}",
                outfile
            )
            launch(Dispatchers.Main) {
                if (isDestroyed) return@launch
                // This path must match the directory used for the copy, for example
                // "<droneType>/pairing.mp4" under Movies.
                playVideo(
                    File(
                        getExternalFilesDir(Environment.DIRECTORY_MOVIES),
                        "${droneType}/pairing.mp4"
                    )
                )
            }
        }

    }

    override fun onResume() {
        super.onResume()
        presenter.registerMatchStatusReportListener()
        binding.video.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.unRegisterMatchStatusReportListener()
        binding.video.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.video.player = null
        player.release()
    }

    private fun playVideo(videoFile: File) {
        // The player is stopped and reset first, so the new source replaces any playback still
        // running.
        if (player.isPlaying) player.stop(true)
        val path = Uri.fromFile(videoFile)
        val mediaSource =
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(path)
        // The looping source repeats the clip without end, until the player is released in
        // onDestroy.
        val loopingMediaSource = LoopingMediaSource(mediaSource)
        player.prepare(loopingMediaSource)
        player.playWhenReady = true
    }


    private fun initFail() {
        failBinding.tvReconnected.visibility = View.GONE
        // Retry only restores the pair views. connectFail has already enabled the connect button
        // again, so the user can start a new bind request.
        failBinding.btnRetry.setOnClickListener {
            failBinding.layoutFail.visibility = View.GONE
            binding.clPair.visibility = View.VISIBLE
            binding.video.visibility = View.VISIBLE
        }
        failBinding.btnOther.setOnClickListener {
            startActivity(Intent(this, WifiPairActivity::class.java))
            finish()
        }
        failBinding.tvCancel.setOnClickListener {
            finish()
        }
    }


    /**
     * connectFail undoes startConnect: it resets the button label, stops the spinner and hides the
     * pairing views. It then shows the failure layout, inflating the stub on the first call and
     * making the layout visible on later calls.
     */
    private fun connectFail() {
        binding.btnConnect.isEnabled = true
        binding.ivLoading.visibility = View.GONE
        binding.tvConnect.setText(R.string.ATHomeDronePair)
        annotation?.let {
            it.cancel()
            annotation = null
        }
        binding.clPair.visibility = View.GONE
        binding.video.visibility = View.GONE
        if (isFailInflate) {
            failBinding.layoutFail.visibility = View.VISIBLE
        } else {
            binding.vsFail.inflate()
            isFailInflate = true
        }
    }

    private fun startConnect() {
        binding.ivLoading.visibility = View.VISIBLE
        binding.tvConnect.setText(R.string.ATHomeDronePairing)
        // Each MATCHING report calls startConnect. Cancelling first stops several animators from
        // stacking on the same view.
        annotation?.cancel()
        annotation =
            ObjectAnimator.ofFloat(binding.ivLoading, "rotation", 0f, 360f).apply {
                // The animation turns once every 1000 ms at a constant speed. It restarts with no
                // end until it is cancelled.
                duration = 1000
                repeatMode = ObjectAnimator.RESTART
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
                start()
            }
    }

    override fun onMatchStatusChange(matchStatus: MatchFreqStatusReport) {
        IxtetoLog.i(TAG, "onMatchStatusChange ->status=${matchStatus.status}")
        // Any other status value is logged and then ignored.
        when (matchStatus.status) {
            MatchStatusEnum.MATCHING.value -> {
                startConnect()
            }
            // The spinner is not cancelled on this path. The screen only hands over to
            // DroneActivity.
            MatchStatusEnum.SUCCESS.value -> {
                (application as IxtetoApplication).finishAll()
                startActivity(Intent(this, DroneActivity::class.java))
            }
            MatchStatusEnum.TIMEOUT.value -> {
                connectFail()
            }
        }
    }

    override fun onFailure(error: IxtetoError) {
        IxtetoLog.d(TAG, "error=${error?.errorCode}")
        connectFail()
    }


    companion object {
        /**
         * The extra key must match the "droneType" key that onCreate reads, or the screen falls
         * back to the Lite name.
         */
        fun selectPair(context: Context, droneType: String) {
            val intent = Intent(context, ButtonPairActivity::class.java)
            intent.putExtra("droneType", droneType)
            context.startActivity(intent)
        }
    }
}
