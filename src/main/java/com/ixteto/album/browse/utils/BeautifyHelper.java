/*
 * Builds a one-clip timeline from a video, adds a randomly chosen filter and music track, speeds
 * up long clips along a curve, and renders the result to a new file through the shared
 * NvsStreamingContext. A single process-wide instance holds the current render's output path, its
 * RxJava subscriptions and one listener. oneKeyBeautification starts a render, stopRendering
 * aborts it and deletes the partial file, and release drops the listener. Progress, failure,
 * cancellation and completion reach the listener through engine callbacks registered on each run.
 * Completion is followed one second later by a metadata lookup of the rendered file.
 */
package com.ixteto.album.browse.utils;

import android.content.Context;
import android.util.Log;

import com.ixteto.album.R;
import com.ixteto.album.browse.beautify.BeautifyManager;
import com.ixteto.album.browse.beautify.ClipInfo;
import com.ixteto.album.browse.beautify.MusicInfo;
import com.ixteto.album.browse.beautify.SpeedPoint;
import com.ixteto.album.browse.beautify.TimelineData;
import com.ixteto.album.browse.beautify.VideoClipFxInfo;
import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.album.gallery.bean.VideoInfo;
import com.ixteto.album.utils.AlbumUtils;
import com.ixteto.meishe.bean.CreativeMaterialMaterialsBean;
import com.ixteto.meishe.service.CreativeMaterialManager;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class BeautifyHelper {
    /**
     * Created lazily by getInstance and never reset, so every caller shares the listener and
     * render state below.
     */
    private static BeautifyHelper  instance;
    /**
     * Holds a single listener, and every engine callback checks it for null, so events are dropped
     * after release or before setOnBeautifyCallBack.
     */
    private OnBeautifyCallBack onBeautifyCallBack;
    private static final String TAG = BeautifyHelper.class.getSimpleName();
    protected VideoClipFxInfo          mVideoClipFxInfo;

    private int mAssetType = 2;

    private List<CreativeMaterialMaterialsBean> fiveFilter;

    /**
     * Static list filled once, when the first instance is created.
     */
    private static ArrayList<String> filter_name;
    /**
     * Replaced on each render, so a timer left from an earlier run can be disposed first.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Output path of the latest render; stopRendering and deleteRenderingFile delete this file.
     */
    private String renderingFilePath;
    private Context mContext;
    private final PublishSubject<String> renderFinishSubject = PublishSubject.create();

    private BeautifyHelper(  Context  context){
        // Keeps the application context, so the singleton does not hold on to the caller's
        // Activity or another short-lived context.
        mContext  =  context.getApplicationContext();
    }
    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static BeautifyHelper getInstance(  Context  context) {
        if (instance == null) {
            instance = new BeautifyHelper(context);
            filter_name = new ArrayList<>();
            filter_name.add("绿橙01");
            filter_name.add("温暖");
            filter_name.add("清新蓝");
            filter_name.add("自然回忆");
            filter_name.add("明亮奶油");
        }
        return instance;
    }


    /**
     * A width or height of 0 makes the method read the dimensions from the file instead; it
     * returns once the compile is queued, and results arrive through the listener.
     */
    public void oneKeyBeautification(String filePath, String renderingFilePath, int width, int height) {
        //需要取消之前的订阅
       if (compositeDisposable!=null){
           // Cancels a metadata timer still pending from an earlier render, so it cannot report on
           // top of the new one.
           compositeDisposable.dispose();
       }
       compositeDisposable = new CompositeDisposable();

        this.renderingFilePath = renderingFilePath;
        ArrayList<ClipInfo> clipInfoList = new ArrayList<>();
        ClipInfo clipInfo = new ClipInfo();
        clipInfo.setFilePath(filePath);
        clipInfo.setOriginPath(filePath);
        clipInfoList.add(clipInfo);
        BeautifyManager.getInstance().initPath(clipInfoList);
        // Stays 0 when neither the arguments nor the file give usable dimensions, or when the
        // ratio matches no band in matchRadio.
        int radio = 0;
        if (width != 0 && height != 0) {
            radio = matchRadio(width, height);
        } else {
            VideoInfo videoInfo = AlbumUtils.getVideoInfo(filePath);
            if (videoInfo != null) {
                radio = matchRadio(videoInfo.getWidth(), videoInfo.getHeight());
            }
        }
        // The timeline must exist before the filter, music and speed curve below are applied to
        // it.
        BeautifyManager.getInstance().initTimeLine(radio);
        NvsTimeline timeline = BeautifyManager.getInstance().getTimeline();
        initFilterDataList();
        //构建滤镜
        if (fiveFilter != null && fiveFilter.size() > 0) {
            // Picks uniformly at random among the filters returned for group 0.
            CreativeMaterialMaterialsBean creativeMaterialMaterialsBean = fiveFilter.get(new Random().nextInt(fiveFilter.size()));
            mVideoClipFxInfo.setFxMode(VideoClipFxInfo.FXMODE_PACKAGE);
            mVideoClipFxInfo.setFxId(creativeMaterialMaterialsBean.getUuid());
            mVideoClipFxInfo.setFxIntensity(1);
            BeautifyManager.buildTimelineFilter(timeline, mVideoClipFxInfo);
        }
        //构建音乐
        List<CreativeMaterialMaterialsBean> musicData = CreativeMaterialManager.getInstance().getMusicData();
        ArrayList<MusicInfo> musics = new ArrayList<>();
        if (musicData != null && musicData.size() > 0) {
            CreativeMaterialMaterialsBean materialsBean = musicData.get(new Random().nextInt(musicData.size()));
            MusicInfo musicInfo = new MusicInfo();
            musicInfo.setTitle(materialsBean.getName());
            musicInfo.setArtist(materialsBean.getSinger());
            musicInfo.setDuration(materialsBean.getDuration());
            musicInfo.setFilePath(materialsBean.getMaterialPath());
            musicInfo.setImagePath(materialsBean.getThumbnail_url());
            musicInfo.setOriginalInPoint(0);
            musicInfo.setInPoint(0);
            // The music duration is multiplied by 1000 to match the timeline's microsecond scale,
            // which is divided by 1,000,000 for seconds below, and the longer of the two is kept;
            // a 30000 track on a 45 s timeline gives outPoint 45,000,000.
            long outPoint = Math.max(materialsBean.getDuration() * 1000L + musicInfo.getInPoint(), timeline.getDuration());
            musicInfo.setOutPoint(outPoint);
            musicInfo.setOriginalOutPoint(outPoint);

            musicInfo.setOriginalTrimIn(0);
            musicInfo.setTrimIn(0);
            // With inPoint fixed at 0, the trim range spans the whole out point.
            musicInfo.setOriginalTrimOut(outPoint - musicInfo.getInPoint());
            musicInfo.setTrimOut(outPoint - musicInfo.getInPoint());
            musics.add(musicInfo);
        }
        BeautifyManager.buildTimelineMusic(timeline, musics);
        //大于14秒，进行变速处理
        float durationS = (float) timeline.getDuration() / 1000000;
        // Above 14 s holdPoint is below 4/14, so 1 - holdPoint stays above holdPoint and the six
        // points remain in ascending order, and speedValue exceeds 1.25.
        if (durationS > 14) {
            NvsVideoClip clip = BeautifyManager.getInstance().getCurVideoClip();
            float speedValue = (durationS - 4.0f) / 8.0f;
            // 首尾各保持1秒原速，1秒到4秒之间过渡到加速
            float edgePoint = 1.0f / durationS;
            float holdPoint = 4.0f * edgePoint;
            SpeedPoint[] sps = {
                    new SpeedPoint(0.f, 1.f),
                    new SpeedPoint(edgePoint, 1.f),
                    new SpeedPoint(holdPoint, speedValue),
                    new SpeedPoint(1.f - holdPoint, speedValue),
                    new SpeedPoint(1.f - edgePoint, 1.f),
                    new SpeedPoint(1.f, 1.f)
            };
            // The points are joined with no separator, so the curve string is whatever the
            // SpeedPoint.toString results give when concatenated.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < sps.length; ++i) {
                sb.append(sps[i].toString());
            }
            clip.changeCurvesVariableSpeed(sb.toString(), true);
        }
        NvsStreamingContext nvsStreamingContext  = NvsStreamingContext.getInstance();
        // Registered on the shared engine context on every run, replacing the callbacks an earlier
        // run set.
        nvsStreamingContext.setCompileCallback(new NvsStreamingContext.CompileCallback() {
            // Completion is handled in CompileCallback2 instead, which also says whether the
            // render was canceled.
            @Override
            public void onCompileFinished(NvsTimeline timeline) {

            }

            @Override
            public void onCompileFailed(NvsTimeline timeline) {

                Log.i(TAG,"setCompileCallback onCompileFailed==");
                if (onBeautifyCallBack != null) {
                    onBeautifyCallBack.onCompileFailed();
                }
            }

            @Override
            public void onCompileProgress(NvsTimeline timeline, int progress) {
                if (onBeautifyCallBack != null) {
                    onBeautifyCallBack.onProgress(progress);
                }

            }
        });
        nvsStreamingContext.setCompileCallback2(new NvsStreamingContext.CompileCallback2() {

            // Inside these callbacks renderingFilePath is the captured parameter of this call,
            // which shadows the field.
            @Override
            public void onCompileCompleted(NvsTimeline nvsTimeline, boolean isCanceled) {
                Log.i(TAG,"setCompileCallback2 onCompileFinished==");
                // A cancel reports only onCancel; the partial file is left for stopRendering to
                // delete.
                if (isCanceled){
                    //渲染被取消
                    if (onBeautifyCallBack != null) {
                        onBeautifyCallBack.onCancel();
                    }
                }else{
                    // Registers the finished file with the system media store.
                    MediaScannerUtil.scanFile(renderingFilePath, "video/mp4");

                    // observeOn runs accept on the main thread after a 1 s delay, so onFinished
                    // below reaches the listener before notifySysUpdateSuccess.
                    Disposable  f = Observable.timer(1000,TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    MaterialBean materialBean = new   AlbumUtils(mContext, mContext.getContentResolver()).generateMetadataByVideoPathFromSky(renderingFilePath);
                                    if (onBeautifyCallBack != null) {
                                        onBeautifyCallBack.notifySysUpdateSuccess(materialBean);
                                    }
                                    if (renderFinishSubject!=null){
                                        renderFinishSubject.onNext(mContext.getString(R.string.ATLoginRegisterComplete));
                                    }
                                }
                            });
                    // Added to the current composite, so release, stopRendering or the next render
                    // can cancel the pending lookup.
                    compositeDisposable.add(f);
                    if (onBeautifyCallBack != null) {
                        onBeautifyCallBack.onFinished();
                    }

                }
            }
        });
        // Renders the whole timeline from 0 to its duration; the return value only tells whether
        // the render could start, not whether it finished.
        boolean success = nvsStreamingContext.compileTimeline(timeline, 0, timeline.getDuration(), renderingFilePath,
                3, 2, 2048);
        if (success) {
            if (onBeautifyCallBack!=null){
                onBeautifyCallBack.onStart();
            }

        } else {
            if (onBeautifyCallBack!=null){
                onBeautifyCallBack.onIntiEngineFailed();
            }
        }
    }


    /**
     * Disposes pending work and clears the listener; the engine callbacks stay registered but find
     * no listener to notify.
     */
    public void release() {
        if (compositeDisposable!=null){
            compositeDisposable.dispose();
        }
        onBeautifyCallBack = null;
    }

    private void initFilterDataList() {
        mVideoClipFxInfo = initClipFxInfo();
        fiveFilter = getFiveFilter();
    }

    private List<CreativeMaterialMaterialsBean> getFiveFilter() {
        return CreativeMaterialManager.getInstance().getData(0);
    }
    private VideoClipFxInfo initClipFxInfo() {
        // Reuses the effect info held by TimelineData when there is one, otherwise starts from an
        // empty VideoClipFxInfo.
        VideoClipFxInfo videoClipFxInfo = TimelineData.instance().getVideoClipFxData();
        if (videoClipFxInfo == null) {
            videoClipFxInfo = new VideoClipFxInfo();
        }
        return videoClipFxInfo;
    }

    /**
     * Zero width or height returns 0 before dividing. Otherwise width/height is tested against
     * each target in order and the first band that fits wins, which matters where bands overlap:
     * 0.52 fits both 1/2 and 9/16 and returns 64, and 1.9 fits both 16/9 and 2 and returns 1. For
     * example, 1080 × 1920 gives 0.5625, misses 3/7 and 1/2, matches 9/16 and returns 4.
     */
    public static int matchRadio(int width, int height) {
        if (width == 0 || height == 0) {
            return 0;
        } else {
            float radio = (float) width / height;
            if (Math.abs(radio - 3f / 7) < 0.03f) {
                return 1024;
            } else if (Math.abs(radio - 1f / 2) < 0.03f) {
                return 64;
            } else if (Math.abs(radio - 9f / 16) < 0.05f) {
                return 4;
            } else if (Math.abs(radio - 3f / 4) < 0.10f) {
                return 16;
            } else if (Math.abs(radio - 1) < 0.10f) {
                return 2;
            } else if (Math.abs(radio - 4f / 3) < 0.10f) {
                return 8;
            } else if (Math.abs(radio - 16f / 9) < 0.15f) {
                return 1;
            } else if (Math.abs(radio - 2) < 0.15f) {
                return 32;
            } else if (Math.abs(radio - 7f / 3) < 0.15f) {
                return 512;
            }
            // Ratios outside every band, such as 3.0, fall through to 0.
            return 0;
        }
    }


    /**
     * Disposes the pending timer, pauses the engine and removes the timeline, then deletes the
     * partial output.
     */
    public void stopRendering() {
        if (compositeDisposable!=null){
            compositeDisposable.dispose();
        }
        NvsStreamingContext.getInstance().pauseCompiling();
        NvsStreamingContext.getInstance().removeTimeline(BeautifyManager.getInstance().getTimeline());
        deleteRenderingFile();
    }

    public void deleteRenderingFile() {
        // Requires a path from an earlier oneKeyBeautification; with none set the field is null
        // and the File constructor throws NullPointerException.
        File file = new File(renderingFilePath);
        // A file that is missing is skipped.
        if (file.exists()) {
            file.delete();
        }
    }

    public OnBeautifyCallBack getOnBeautifyCallBack() {
        return onBeautifyCallBack;
    }

    public void setOnBeautifyCallBack(OnBeautifyCallBack onBeautifyCallBack) {
        this.onBeautifyCallBack = onBeautifyCallBack;
    }

    /**
     * Per render: onStart or onIntiEngineFailed right after the compile call, then onProgress, and
     * finally onCompileFailed, onCancel, or onFinished followed by notifySysUpdateSuccess.
     */
    public  interface OnBeautifyCallBack {

        void onIntiEngineFailed();

        void  onStart();

        void onProgress(int percent);

        void onCompileFailed();

        void onFinished();

        void onCancel();

        void notifySysUpdateSuccess(MaterialBean result);
    }
}
