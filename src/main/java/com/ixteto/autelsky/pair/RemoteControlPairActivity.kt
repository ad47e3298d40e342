/*
 * Guides the user through linking the phone to the remote control and the remote control to the
 * drone, playing a looping instruction video for each state. onCreate copies two asset videos on a
 * background thread. Only after that copy does it register for connection changes and run
 * checkConnectStatus on the main thread. Connection changes and match-status reports then switch
 * the screen between connectControl, connectDrone and connectDroneFailed. A SUCCESS report opens
 * DroneActivity and finishes this screen. A 3-second timeout started by connectDrone turns the
 * drone step into a failure state that offers SelectPairActivity.
 */
package com.ixteto.autelsky.pair

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Lifecycle
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.ActivityRemoteControlPairBinding
import com.ixteto.autelsky.main.DroneActivity
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.IDroneProxy
import com.ixteto.component.base.BaseActivity
import com.ixteto.drone.sdk.expose.module.dsp.data.MatchFreqStatusReport
import com.ixteto.drone.sdk.expose.module.dsp.data.MatchStatusEnum
import com.ixteto.drone.sdk.expose.module.dsp.listener.IMatchStatusChange
import com.ixteto.drone.sdk.expose.module.dsp.listener.MatchStatusReportListener
import com.ixteto.utils.FileUtil
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Intent extra key for the drone type, also read by SelectPairActivity. The literal used by
 * startPair and onCreate has the same value.
 */
const val TYPE = "droneType"

class RemoteControlPairActivity : BaseActivity(), IDroneProxy.DroneConnectListener, IMatchStatusChange {

    /**
     * The loading spinner's animator. It is kept so it can be cancelled before a restart or on
     * failure.
     */
    private var annotation: ObjectAnimator? = null
    /**
     * The callback consumes plain messages. The delayed runnables posted in connectDrone bypass it
     * and run directly.
     */
    private val handler = Handler(Looper.getMainLooper()) {
        true
    }

    private lateinit var binding: ActivityRemoteControlPairBinding

    /**
     * Names the subfolder of the boot-up video and is passed on to the pairing screens.
     */
    private lateinit var droneType: String

    companion object {

        /**
         * 去配对
         */
        fun startPair(context: Context, deviceType: String) {
            // The device type becomes droneType in onCreate, and from there a directory name under
            // Movies.
            val intent = Intent(context, RemoteControlPairActivity::class.java)
            intent.putExtra("droneType", deviceType)
            context.startActivity(intent)
        }
    }


    private val player: SimpleExoPlayer by lazy {
        SimpleExoPlayer.Builder(
            this,
            DefaultRenderersFactory(this).setExtensionRendererMode(
                DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
            )
        ).build()
    }

    private val dataSourceFactory: DefaultDataSourceFactory by lazy {
        DefaultDataSourceFactory(
            this,
            Util.getUserAgent(this, getString(R.string.app_name)),
            null
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRemoteControlPairBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Without the extra, the type falls back to the Lite model's display name.
        droneType = intent.getStringExtra("droneType") ?: DroneType.Lite.deviceName

        // Attaching the view builds the lazy player.
        binding.video.player = player

        copyFile()

    }

    /**
     * 拷贝视频
     */
    private fun copyFile() {
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
            // For example, the type "EVO Lite" copies the assets file video/EVO Lite/boot_up.mp4
            // to Movies/EVO Lite/boot_up.mp4. video_connect_control.mp4 goes to the Movies root.
            val droneNameDir = File(
                getExternalFilesDir(Environment.DIRECTORY_MOVIES), droneType
            )
            if (!droneNameDir.exists() && !droneNameDir.isDirectory) {
                droneNameDir.mkdirs()
            }
            FileUtil.copyAssetFile(
                this@RemoteControlPairActivity,
                "video_connect_control.mp4",
                "video",
                getExternalFilesDir(Environment.DIRECTORY_MOVIES)
            )
            FileUtil.copyAssetFile(
                this@RemoteControlPairActivity,
                "boot_up.mp4",
                "video/$droneType",
                droneNameDir
            )

            // Registration waits until the copy is done, so connectControl and connectDrone find
            // their files. The isDestroyed check prevents registering after onDestroy has already
            // removed the listener.
            launch(Dispatchers.Main) {
                if (!isDestroyed) {
                    DroneProxy.get().addConnectedListener(this@RemoteControlPairActivity)
                    checkConnectStatus()
                }
            }
        }

    }

    /**
     * When both links are already up, neither branch runs and the layout is left as inflated.
     */
    fun checkConnectStatus() {
        if (!isPhoneConnectRemoteControl()) {
            connectControl()
        } else if (!isRemoteControlConnectDrone()) {
            connectDrone()
        }
    }


    /**
     * 打开视频
     */
    private fun playVideo(file: File) {
        // The view is made visible before playback because the video layout can start hidden.
        binding.video.visibility = View.VISIBLE
        if (player.isPlaying) {
            player.stop(true)
        }
        val uri = Uri.fromFile(file)
        val source = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(uri)
        val loop = LoopingMediaSource(source)
        player.prepare(loop)
        player.playWhenReady = true
    }

    /**
     * 检查手机是否连接遥控器
     */
    private fun isPhoneConnectRemoteControl(): Boolean {
        return DroneProxy.get().isConnectRC
    }

    /**
     * 遥控器是否连接飞行器
     */
    private fun isRemoteControlConnectDrone(): Boolean {
        return DroneProxy.get().isConnect
    }

    private fun connectControl() {
        binding.title.title = getString(R.string.ATHomeConnectRemote)

        binding.tips1.visibility = View.VISIBLE
        binding.tips1.setText(R.string.connect_remote_control_tips1)

        binding.tips2.visibility = View.VISIBLE
        binding.tips2.setText(R.string.connect_remote_control_tips2)

        binding.tips3.visibility = View.GONE

        // The pair button is hidden and its click handler dropped, so a failure state left from
        // the drone step cannot be tapped.
        binding.llGoToPair.visibility = View.GONE
        binding.llGoToPair.setOnClickListener(null)
        playVideo(File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "video_connect_control.mp4"))
    }

    private fun connectDrone() {
        binding.title.title = getString(R.string.ATHomeConnectRemote)
        binding.llGoToPair.setOnClickListener(null)
        binding.tips1.visibility = View.VISIBLE
        binding.tips1.setText(R.string.connect_drone_tips1)

        binding.tips2.visibility = View.VISIBLE
        binding.tips2.setText(R.string.connect_drone_tips2)

        binding.tips3.visibility = View.VISIBLE
        binding.tips3.setText(R.string.connect_drone_tips3)

        binding.llGoToPair.visibility = View.VISIBLE
        // The pair arrow stays hidden and the click handler stays null until connectDroneFailed
        // shows them.
        binding.ivToPair.visibility = View.GONE
        binding.tvStatus.text = "遥控器连接飞行器中…"

        val file =
            File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "$droneType/boot_up.mp4")
        playVideo(file)

        startConnectDrone()

        // Any pending timeout is cancelled first, so each call pushes the deadline back. For
        // example, MATCHING reports at 0 s and 2 s lead to failure at 5 s unless another call
        // comes.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(
            {
                connectDroneFailed()
            }, 3000
        )


    }

    /**
     * 连接飞行器中
     */
    private fun startConnectDrone() {
        // This replaces the title that connectDrone has just set.
        binding.title.title = getString(R.string.connect_drone)
        binding.ivLoading.visibility = View.VISIBLE
        // Cancelling the old animator keeps only one spinner rotation running. Each turn takes
        // 1000 ms, repeats without end and moves at constant speed.
        annotation?.cancel()
        annotation = ObjectAnimator.ofFloat(binding.ivLoading, "rotation", 0f, 360f)
        annotation?.duration = 1000
        annotation?.repeatMode = ObjectAnimator.RESTART
        annotation?.repeatCount = ObjectAnimator.INFINITE
        annotation?.interpolator = LinearInterpolator()
        annotation?.start()
    }

    /**
     * 连接飞行器失败
     */
    private fun connectDroneFailed() {
        annotation?.cancel()
        annotation = null
        binding.ivLoading.visibility = View.GONE
        binding.ivToPair.visibility = View.VISIBLE
        binding.tvStatus.text = "没有找到飞行器，去配对"
        // The drone type is passed on so the pairing screens keep the same model.
        binding.llGoToPair.setOnClickListener {
            SelectPairActivity.selectPair(this, droneType)
        }
    }

    override fun onConnectedChanged(connected: Boolean) {
        // On disconnect, the screen goes back to the remote-control step and stops listening for
        // match reports. On connect, it moves to the drone step and starts listening. If the
        // drone, its DSP controller or the manager is null, the call chain does nothing.
        if (!connected) {
            connectControl()
            DroneProxy.get().drone?.dspController?.dspControllerManager?.unRegisterMatchStatusReportListener(
                matchStatusChange
            )
        } else {
            connectDrone()
            DroneProxy.get().drone?.dspController?.dspControllerManager?.registerMatchStatusReportListener(
                matchStatusChange
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // The player view is paused and resumed along with the activity.
        binding.video.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.video.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        player.playWhenReady = false
        player.stop(true)
        player.release()
        // Clearing the handler keeps the 3-second timeout from touching views after destruction.
        handler.removeCallbacksAndMessages(null)
        DroneProxy.get().removeConnectedListener(this)
        DroneProxy.get().drone?.dspController?.dspControllerManager?.unRegisterMatchStatusReportListener(
            matchStatusChange
        )
    }

    /**
     * This adapter is what the drone's match manager holds. It forwards each report to this
     * activity's own onMatchStatusChange.
     */
    private val matchStatusChange: MatchStatusReportListener =
        object : MatchStatusReportListener() {
            // Reports arrive on the link's thread: the screen's own handler runs on the main thread,
            // while the wizard is in front (under button pairing, that screen owns the jump).
            override fun onMatchStatusChange(matchStatus: MatchFreqStatusReport) {
                runOnUiThread { if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) this@RemoteControlPairActivity.onMatchStatusChange(matchStatus) }
            }
        }

    override fun onMatchStatusChange(matchStatus: MatchFreqStatusReport) {
        // The raw status is compared with each enum's value. A MATCHING report re-enters
        // connectDrone, which restarts the timeout. Any status other than MATCHING, SUCCESS and
        // TIMEOUT is ignored.
        val status = matchStatus.status
        if (status == MatchStatusEnum.MATCHING.value) {
            connectDrone()
        } else if (status == MatchStatusEnum.SUCCESS.value) {
            startActivity(Intent(this, DroneActivity::class.java))
            finish()
        } else if (status == MatchStatusEnum.TIMEOUT.value) {
            connectDroneFailed()
        }
    }
}
