/*
 * Runs a step-by-step wizard of fragments for connecting the remote control and then the drone,
 * with a shared looping guide-video player. onCreate builds one fragment per key, picks the first
 * step from the remote-control link state, and starts copying the guide videos on a background
 * thread. addFragment and popFragment keep keyList in step with the fragment back stack. The top
 * key of keyList sets the title icon and decides whether Back pops one step or closes the screen.
 * Fragments reach the player through exoPlayer and playVideo.
 */
package com.ixteto.autelsky.pair

import android.net.Uri
import android.os.Bundle
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.ActivityConnectDroneBinding
import com.ixteto.autelsky.pair.fragment.ConnectDroneFragment
import com.ixteto.autelsky.pair.fragment.ConnectRemoterFragment
import com.ixteto.autelsky.pair.fragment.ConnectRemoterManualFragment
import com.ixteto.autelsky.pair.fragment.OpenDroneFragment
import com.ixteto.autelsky.pair.fragment.OpenRemoterFragment
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.base.BaseActivity
import com.ixteto.component.base.BaseFragment
import com.ixteto.utils.IxtetoDirPathUtils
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

class ConnectDroneActivity : BaseActivity() {

    /**
     * The first five keys index mFragmentMap and also name the back-stack entries. VIDEO_PATH is
     * the asset subfolder the guide videos are copied from.
     */
    companion object {
        const val OPEN_REMOTER = "open_remoter"
        const val CONNECT_REMOTER = "connect_remoter"
        const val OPEN_DRONE = "open_drone"
        const val CONNECT_DRONE = "connect_drone"
        const val CONNECT_DRONE_MANUAL = "connect_drone_manual"
        const val VIDEO_PATH = "video"
    }

    private var binding: ActivityConnectDroneBinding? = null

    /**
     * Mirrors the back stack as an ordered list of keys, with the newest step last. Only
     * addFragment grows it and only popFragment shrinks it.
     */
    private val keyList = arrayListOf<String>()

    private val mFragmentMap = HashMap<String, BaseFragment>()

    private val videoPath: String by lazy { IxtetoDirPathUtils.getVideoCachePath() }

    private val player: SimpleExoPlayer by lazy {
        SimpleExoPlayer.Builder(
            this,
            DefaultRenderersFactory(this)
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
        ).build()
    }

    private val dataSourceFactory: DefaultDataSourceFactory by lazy {
        DefaultDataSourceFactory(
            this,
            Util.getUserAgent(this, getString(R.string.app_name)),
            null
        )
    }

    /**
     * The player is lazy, so the first read of this property builds it.
     */
    val exoPlayer: SimpleExoPlayer
        get() = player

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCheckOrientation(true)
        binding = ActivityConnectDroneBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // initView runs before copyVideos and does not wait for the copy, so the first step can be
        // shown before the video files exist.
        initView()
        copyVideos()
    }

    /**
     * Copies every VideoEnum file from the assets folder VIDEO_PATH into videoPath. The coroutine
     * scope is not tied to the activity, so the copy is not cancelled when the screen closes.
     */
    private fun copyVideos() {
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
            val videoPath = File(videoPath)
            VideoEnum.values().forEach {
                FileUtil.copyAssetFile(this@ConnectDroneActivity, it.value, VIDEO_PATH, videoPath)
            }
        }
    }

    private fun initView() {
        binding?.title?.setLeftIconClickListener { onBackPressed() }

        // Both collections are cleared so a rebuild starts with no stale steps.
        mFragmentMap.clear()
        keyList.clear()
        mFragmentMap[OPEN_REMOTER] = OpenRemoterFragment()
        mFragmentMap[CONNECT_REMOTER] = ConnectRemoterFragment()
        mFragmentMap[OPEN_DRONE] = OpenDroneFragment()
        mFragmentMap[CONNECT_DRONE] = ConnectDroneFragment()
        mFragmentMap[CONNECT_DRONE_MANUAL] = ConnectRemoterManualFragment()
        checkConnectStatus()
    }

    /**
     * If the phone has no link to the remote control, the wizard starts at OPEN_REMOTER. Otherwise
     * it skips the remote steps and starts at OPEN_DRONE.
     */
    private fun checkConnectStatus() {
        if (!isPhoneConnectRemoteControl()) {
            addFragment(OPEN_REMOTER)
        } else {
            addFragment(OPEN_DRONE)
        }
    }

    private fun isPhoneConnectRemoteControl(): Boolean {
        return DroneProxy.get().isConnectRC()
    }

    fun addFragment(key: String) {
        // An unknown key finds no fragment and is ignored, and neither the stack nor keyList
        // changes.
        val fragment = mFragmentMap[key]
        if (fragment != null) {
            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.slide_right_in, R.anim.slide_null)
                addToBackStack(key)
                replace(R.id.v_container, fragment).commit()
                // commit() is asynchronous, but the key is recorded at once so refreshTitle sees
                // the new top step.
                keyList.add(key)
                refreshTitle()
            }
        }
    }

    private fun refreshTitle() {
        // With no steps recorded, the current icon is left as it is.
        if (keyList.size == 0) {
            return
        }
        // Drone steps show the close icon, because Back from them finishes the activity. Every
        // other step shows the back arrow.
        when (keyList[keyList.size - 1]) {
            OPEN_REMOTER -> {
                binding?.title?.setLeftIcon(R.mipmap.icon_title_back)
            }
            CONNECT_REMOTER -> {
                binding?.title?.setLeftIcon(R.mipmap.icon_title_back)
            }
            CONNECT_DRONE, CONNECT_DRONE_MANUAL, OPEN_DRONE -> {
                binding?.title?.setLeftIcon(R.mipmap.icon_close)
            }
            else -> {
                binding?.title?.setLeftIcon(R.mipmap.icon_title_back)
            }
        }
    }

    private fun popFragment() {
        supportFragmentManager.popBackStack()
        // Removing the newest key keeps keyList matched to the single entry popped from the back
        // stack.
        keyList.removeLast()
        refreshTitle()
    }

    override fun onBackPressed() {
        // For example, with [OPEN_REMOTER, CONNECT_REMOTER] Back pops to OPEN_REMOTER, while with
        // [OPEN_REMOTER] alone it finishes.
        val lastKey = keyList[keyList.size - 1]
        if (keyList.size > 1) {
            // Once the drone steps are reached, going back closes the whole flow
            when (lastKey) {
                CONNECT_DRONE, CONNECT_DRONE_MANUAL, OPEN_DRONE -> {
                    finish()
                }
                else -> popFragment()
            }
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading player here builds it if no step ever used it, and it is then released at once.
        player.playWhenReady = false
        player.stop(true)
        player.release()
        binding = null
    }

    fun playVideo(video: VideoEnum) {
        if (player.isPlaying) {
            player.stop(true)
        }
        // The file name comes from the enum. For example, VideoEnum.OPEN_DRONE resolves to
        // open_drone.mp4 inside videoPath.
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(Uri.fromFile(File(videoPath, video.value)))

        // Wrapping the source in LoopingMediaSource replays the guide video without end until
        // another video or onDestroy stops it.
        val loopingMedia = LoopingMediaSource(mediaSource)
        player.prepare(loopingMedia)
        player.playWhenReady = true
    }

    override fun onOrientationChanged(isLandScape: Boolean) {
        // Every recorded step is notified, including fragments lower in the back stack. A key
        // listed twice is notified twice.
        keyList.forEach {
            mFragmentMap[it]?.onOrientationChanged(isLandScape)
        }
    }
}
