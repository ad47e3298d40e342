/*
 * Runs a setup guide as a series of full-screen fragment pages that all share one ExoPlayer. On
 * creation it records in storage that the guide has been shown, copies the guide videos off the
 * main thread, then builds the page fragments and shows the first page. Other classes move through
 * the guide with addFragment and play looping clips from the cache directory with playVideo. The
 * shared player is released in onDestroy.
 */
package com.ixteto.autelsky.guide

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.ActivityOperationGuideBinding
import com.ixteto.autelsky.guide.fragment.OgConnectRemoteFragment
import com.ixteto.autelsky.guide.fragment.OgOpenDroneBoxFragment
import com.ixteto.autelsky.guide.fragment.OgOpenDroneFragment
import com.ixteto.autelsky.guide.fragment.OgOpenRemoteFragment
import com.ixteto.autelsky.main.DroneActivity
import com.ixteto.autelsky.pair.VideoEnum
import com.ixteto.component.base.BaseActivity
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.utils.IxtetoDirPathUtils
import com.ixteto.utils.FileUtil
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OperationGuideActivity : BaseActivity() {

    private lateinit var binding: ActivityOperationGuideBinding

    /**
     * Resolved lazily, first on the IO thread in copyVideos and later in playVideo, so copying and
     * playback use the same directory.
     */
    internal val videoPath by lazy { IxtetoDirPathUtils.getVideoCachePath() }

    private val mFragmentMap = hashMapOf<String, Fragment>()
    private val keyList = arrayListOf<String>()

    /**
     * One player is created lazily and passed to every page fragment in initFragment, so all pages
     * share a single playback.
     */
    private val player: SimpleExoPlayer by lazy {
        val renderersFactory: DefaultRenderersFactory =
            DefaultRenderersFactory(this).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
        SimpleExoPlayer.Builder(this, renderersFactory).build()
    }

    /**
     * Builds the data sources that playVideo uses to read the copied files from local storage.
     */
    private val dataSourceFactory by lazy {
        DefaultDataSourceFactory(
            this,
            Util.getUserAgent(this, getString(R.string.app_name)), null
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOperationGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This is set before the copy starts, so the flag is stored even if the user leaves while
        // videos are still copying.
        IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_OPERATION_GUIDE, true)

        copyVideos()

        binding.title.setLeftIconClickListener {
            onBackPressed()
        }

        // This skips the rest of the guide. The right text is shown only on pages after the first,
        // as addFragment sets it.
        binding.title.setRightTextClickListener {
            startActivity(Intent(this, DroneActivity::class.java))
            finish()
        }
    }

    // Copies the guide videos from assets into the cache directory, then shows the first page.
    private fun copyVideos() {
        // The coroutine starts on Main so that initFragment and addFragment run on the UI thread
        // once the IO copy returns. Because it is tied to lifecycleScope, it is cancelled if the
        // activity is destroyed during the copy.
        lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                val file = File(videoPath)
                // Each VideoEnum value is copied into the cache directory. playVideo later opens
                // File(videoPath, video.value), so it relies on these same names.
                VideoEnum.values().forEach {
                    FileUtil.copyAssetFile(
                        this@OperationGuideActivity,
                        it.value,
                        VIDEO_PATH,
                        file
                    )
                }
            }
            initFragment()
            addFragment(OPEN_BOX)
        }
    }

    private fun initFragment() {
        // Fragments are keyed by the companion constants, and addFragment looks them up by these
        // keys.
        mFragmentMap[OPEN_BOX] = OgOpenDroneBoxFragment(player)
        mFragmentMap[OPEN_DRONE] = OgOpenDroneFragment(player)
        mFragmentMap[CONNECT_REMOTE] = OgConnectRemoteFragment(player)
        mFragmentMap[OPEN_REMOTE] = OgOpenRemoteFragment(player)

    }

    fun addFragment(key: String) {
        // An unknown key, or a call made before initFragment has run, finds no fragment and does
        // nothing.
        val fragment = mFragmentMap[key]
        fragment?.let {
            val transactionFragment = supportFragmentManager.beginTransaction()
            (key != OPEN_BOX).also { b ->
                if (b) {
                    transactionFragment.setCustomAnimations(
                        R.anim.slide_right_in,
                        R.anim.slide_null
                    )
                    transactionFragment.addToBackStack(key)
                    binding.title.rightTextVisibility = true
                } else {

                    binding.title.rightTextVisibility = false
                }
            }
            transactionFragment.replace(R.id.container, fragment)
            transactionFragment.commit()
            // keyList only grows. Back presses never remove entries, so after the first page it is
            // never empty again.
            keyList.add(key)
            refreshTitle()
        }
    }

    private fun refreshTitle() {
        // With an empty list the title keeps its default icon. Once any page is added, the back
        // icon is shown.
        if (keyList.size == 0) {
            return
        }

        binding.title.setLeftIcon(R.mipmap.icon_title_back)
    }

    override fun onDestroy() {
        super.onDestroy()
        player.playWhenReady = false
        // Stopping with reset clears the current media before release.
        player.stop(true)
        player.release()
    }

    fun playVideo(video: VideoEnum) {
        player.apply {
            // Any clip that is playing is stopped and reset before the new source is prepared.
            if (isPlaying) {
                stop(true)
            }
            val uri = Uri.fromFile(File(videoPath, video.value))
            val videoSource =
                ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(uri)
            // The clip repeats indefinitely until another video is prepared or the activity is
            // destroyed.
            var loopSource = LoopingMediaSource(videoSource)
            player.prepare(loopSource)
            player.playWhenReady = true
        }
    }


    companion object {
        const val OPEN_BOX = "open_box"
        const val OPEN_DRONE = "open_drone"
        const val CONNECT_REMOTE = "connect_remote"
        const val OPEN_REMOTE = "open_remote"
        /**
         * This folder name is passed with each asset name to FileUtil.copyAssetFile.
         */
        const val VIDEO_PATH = "video"

    }

}
