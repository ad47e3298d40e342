/*
 * Plays a looping obstacle warning whose sound clip depends on the radar level, and holds at most
 * one MediaPlayer at a time. playWarn ignores a call made within three seconds of the last clip
 * start, or one for the level already set. Otherwise it releases the old player through stopWarn
 * and creates a new one. pausePlay and resumePlay act only on the current player.
 */
package com.ixteto.autelsky.util

import android.content.Context
import android.media.MediaPlayer
import com.ixteto.autelsky.R

class RadarWarn(private val context: Context) {
    private val TAG = RadarWarn::class.simpleName ?: "RadarWarn"
    private var mediaPlay: MediaPlayer? = null
    private var currentLevel = RADAR_LEVEL_NONE
    private var playTime = 0L
    fun playWarn(newLevel: Int) {
        try {
            // playTime is set only when a clip starts, so during those three seconds even a
            // request for RADAR_LEVEL_NONE is ignored.
            if (System.currentTimeMillis() - playTime < 3000) return
            if (currentLevel == newLevel) return

            stopWarn()
            currentLevel = newLevel

            if (mediaPlay == null) {
                // Any other level, including RADAR_LEVEL_NONE, returns here after the stop,
                // leaving silence while currentLevel keeps the new value.
                val mp = when (newLevel) {
                    RADAR_LEVEL_3 -> MediaPlayer.create(context, R.raw.obstacle3)
                    RADAR_LEVEL_2 -> MediaPlayer.create(context, R.raw.obstacle2)
                    RADAR_LEVEL_1 -> MediaPlayer.create(context, R.raw.obstacle1)
                    else -> return
                }
                mp.isLooping = true
                playTime = System.currentTimeMillis()
                mp.start()
                mediaPlay = mp
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun resumePlay() {
        mediaPlay?.start()
    }

    fun pausePlay() {
        mediaPlay?.pause()
    }

    fun stopWarn() {
        try {
            mediaPlay?.let {
                it.stop()
                it.release()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mediaPlay = null
        currentLevel = RADAR_LEVEL_NONE
    }
}

const val RADAR_LEVEL_NONE = 0
const val RADAR_LEVEL_1 = 1
const val RADAR_LEVEL_2 = 2
const val RADAR_LEVEL_3 = 3
