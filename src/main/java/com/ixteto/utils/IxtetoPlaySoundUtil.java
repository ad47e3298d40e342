/*
 * Plays short sound effects from raw resources through one shared SoundPool. init loads a fixed
 * set of nine sounds once, keyed by resource id. play looks up the loaded sample and plays it only
 * while the app process is in the foreground, after stopping the stream it started last. release
 * frees the pool and resets state so that init can run again.
 */
package com.ixteto.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.ixteto.common.R;

import java.util.List;

/**
 * <p>
 * 文件描述：用于播放应用中 需要的声音，路径：raw目录下
 * </p>
 */
public class IxtetoPlaySoundUtil {

    /**
     * Created on the first call to get and kept afterwards.
     */
    private static IxtetoPlaySoundUtil INSTANCE;
    private Context mContext;
    private SoundPool mSoundPool;
    private boolean mInited = false;
    /**
     * Stream id returned by the last play, or -1 when there is none; it is used to stop that
     * stream before another starts.
     */
    private int last_play_id = -1;
    /**
     * Maps each raw resource id to the SoundPool sound id that load returned.
     */
    private final SparseIntArray sparseIntArray = new SparseIntArray();

    public static IxtetoPlaySoundUtil get() {
        if (null == INSTANCE) {
            INSTANCE = new IxtetoPlaySoundUtil();
        }
        return INSTANCE;
    }

    private IxtetoPlaySoundUtil() {
    }

    public void init(Context context) {
        // Later calls are ignored until release clears mInited, so the context from the first call
        // is kept.
        if (mInited) return;
        mInited = true;
        mContext = context;
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .build();
        mSoundPool = new SoundPool.Builder()
                .setMaxStreams(40)
                .setAudioAttributes(audioAttributes)
                .build();
        sparseIntArray.put(R.raw.camera_takephoto_single, mSoundPool.load(mContext, R.raw.camera_takephoto_single, 1));
        sparseIntArray.put(R.raw.camera_takephoto_three, mSoundPool.load(mContext, R.raw.camera_takephoto_three, 1));
        sparseIntArray.put(R.raw.camera_takephoto_five, mSoundPool.load(mContext, R.raw.camera_takephoto_five, 1));
        sparseIntArray.put(R.raw.camera_takephoto_seven, mSoundPool.load(mContext, R.raw.camera_takephoto_seven, 1));
        sparseIntArray.put(R.raw.camera_takephoto_ten, mSoundPool.load(mContext, R.raw.camera_takephoto_ten, 1));
        sparseIntArray.put(R.raw.camera_takephoto_fourteen, mSoundPool.load(mContext, R.raw.camera_takephoto_fourteen, 1));
        sparseIntArray.put(R.raw.camera_record_start, mSoundPool.load(mContext, R.raw.camera_record_start, 1));
        sparseIntArray.put(R.raw.camera_record_stop, mSoundPool.load(mContext, R.raw.camera_record_stop, 1));
        sparseIntArray.put(R.raw.battery_low, mSoundPool.load(mContext, R.raw.battery_low, 1));
    }

    public void play() {
        play(R.raw.camera_takephoto_single);
    }

    public void play(int source) {
        if (!mInited) {
            return;
        }

        if (mSoundPool == null) {
            return;
        }

        // Resource ids that init did not load read back as the default -1 and are ignored.
        if (sparseIntArray.get(source, -1) == -1) {
            return;
        }

        if (!isForeground(mContext)) {
            return;
        }
        if (mSoundPool != null) {
            if (last_play_id != -1) {
                mSoundPool.stop(last_play_id);
            }
            // Full volume on both channels, priority 0, no loop, normal rate.
            last_play_id = mSoundPool.play(sparseIntArray.get(source), 1, 1, 0, 0, 1);
        }
    }

    private boolean isForeground(Context context) {
        /* 获取Activity管理者 */
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        /* 应用程序进程列表 */
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
        /* 判断集合有无值 */
        if (appProcessInfos == null || appProcessInfos.size() == 0) {
            return false;
        }

        boolean result = false;
        /* 遍历进程列表 */
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            /* 判断进程是否是我们需要的 */
            if (appProcessInfo.processName.equals(context.getPackageName())) {
                /* 判断是否是前台 */
                if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    result = true;
                } else {
                    result = false;
                }
                break;
            }
        }
        return result;
    }

    public void release() {
        if (mSoundPool != null) {
            mSoundPool.release();
            last_play_id = -1;
            mSoundPool = null;
        }
        // Reset even when the pool is already null, so a later init rebuilds the pool and reloads
        // every sound.
        mInited = false;
        mContext = null;
    }
}
