/*
 * Records a live video stream to a raw file in the app's movies directory, optionally records
 * microphone audio alongside it, and muxes both into an MP4 with FFmpeg when recording stops. The
 * call order is openVideoRecord(true), then startRecordVideo, then repeated writeVideoFrame calls,
 * then stopRecordVideo. Stopping clears the enable flag, so every new recording needs
 * openVideoRecord(true) again. The finished MP4 goes into the folder passed to setCacheFile, and
 * that call also trims older MP4s there against the maximum cache size.
 */
package com.ixteto.drone.sdk.expose.module.camera.manager

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.Environment
import androidx.core.content.ContextCompat
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
import com.ixteto.drone.sdk.expose.codec.CodecManager
import com.ixteto.drone.sdk.expose.codec.StreamData
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderEnum
import com.ixteto.drone.sdk.expose.module.camera.infc.RecordManager
import com.ixteto.drone.sdk.expose.module.util.FFmpegUtils
import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.video.NetWorkProxyJni
import java.io.File
import java.io.FileOutputStream

class RecordManagerImpl : RecordManager {

    companion object {
        const val TAG = "RMI"
    }

    // cache 大小
    private var maxCacheSize: Long = 0
    // cache 文件夹
    private var cacheFile: File? = null
    // 是否有声音

    private var isOpenSound = false

    /**
     * Set only by startRecordVideo and later dereferenced with !!, so the audio path in
     * writeVideoFrame and initAudio depends on startRecordVideo having run first.
     */
    private var context: Context ?= null

    private var videoFileOutputStream: FileOutputStream ?= null

    /**
     * Non-null only while microphone recording is running; stopRecordVideo stops it, releases it
     * and clears it.
     */
    private var mediaRecord: MediaRecorder ?= null

    private var isRecording = false

    private var mp4FileName: String ?= null

    /**
     * Stays false after each start until a key frame arrives; while false, writeVideoFrame
     * discards every frame.
     */
    private var startWithKeyFrame = false

    private val videoFileExtension = "mp4"

    /**
     * Start, write and stop all check this first and return at once when it is false.
     */
    private var isEnableRecord = false

    /**
     * ffmpegMp4 reads this to pick the FFmpeg command: H264 selects the H.264 commands, and any
     * other value selects the H.265 ones.
     */
    private var videoCode: VideoEncoderEnum = VideoEncoderEnum.H264

    override fun openVideoRecord(enable: Boolean) {
        this.isEnableRecord = enable
    }

    override fun startRecordVideo(context: Context, videoEncoderEnum: VideoEncoderEnum, fileName: String,
                                  isOpenSound: Boolean) {
        if (!isEnableRecord){
            return
        }

        if (isRecording){
            return
        }
        synchronized(this) {
            this.isOpenSound = isOpenSound
            this.context = context
            this.videoCode = videoEncoderEnum
            this.mp4FileName = fileName
            // The raw video goes to a fixed file named "Video", recreated empty on every start;
            // ffmpegMp4 renames it before muxing, so the next recording can reuse this name
            // straight away.
            val file = File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Video")
            if (file.exists()){
                file.delete()
            }
            file.createNewFile()

            videoFileOutputStream = FileOutputStream(file)

            if (isOpenSound){
                val audioFile = File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES),"Audio")
                if (audioFile.exists()){
                    audioFile.delete()
                }
                audioFile.createNewFile()
            }

            // Resetting this makes writeVideoFrame discard frames until a key frame arrives; the
            // ForceKeyFrame(0) call below asks the stream to send one.
            startWithKeyFrame = false
            isRecording = true

            // 强制 i 帧
            NetWorkProxyJni.ForceKeyFrame(0)
        }
    }

    /**
     * Appends each frame's bytes unchanged to the raw video file, and catches any exception here
     * so a failed write never reaches the caller.
     */
    override fun writeVideoFrame(data: StreamData, isKeyFrame: Boolean) {

        if (!isEnableRecord){
            return
        }

        if (!isRecording){
            return
        }

        try {
            if (!startWithKeyFrame){
                // 等待关键帧开始录制 防止出现 图像 “马赛克”
                if (isKeyFrame){
                    IxtetoLog.i(TAG, "get key frame first ,start record video!!! coder : $videoCode", );

                    startWithKeyFrame = true

                    // Audio starts at the first key frame, not at startRecordVideo, so it begins
                    // together with the first video frame written; without RECORD_AUDIO permission
                    // only video is recorded, and ffmpegMp4 then uses the video-only command
                    // because no non-empty audio file exists.
                    if (isOpenSound && checkAudioPermission(context!!)) {
                        initAudio()
                    }

                    writeFrame(data)
                }
            }else{
                writeFrame(data)
            }
        }catch (e : Exception){
            e.printStackTrace()
        }

    }

    /**
     * Records AAC audio in ADTS form from the microphone into "Audio.aac", replacing any earlier
     * file; if any setup step throws, the recorder is released and mediaRecord stays null, so
     * stopRecordVideo has nothing to stop.
     */
    private fun initAudio(){
        var recorder: MediaRecorder? = null
        try {
            recorder = MediaRecorder()

            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)

            val file = File(context!!.getExternalFilesDir(Environment.DIRECTORY_MOVIES),"Audio.aac")
            if (file.exists()){
                file.delete()
            }
            file.createNewFile()
            recorder.setOutputFile(file.absolutePath)

            recorder.setOnErrorListener { _, what, extra ->
                IxtetoLog.i(TAG, "audio recorde  error  , what  : $what   extra : $extra", )
            }

            recorder.prepare()
            recorder.start()

            mediaRecord = recorder
        }catch (e: Exception){
            recorder?.release()
            e.printStackTrace()
        }
    }

    private fun writeFrame(data: StreamData) {
        videoFileOutputStream?.write(data.frameData)
    }

    /**
     * The video stream is closed before FFmpeg runs so that every byte is on disk.
     * MediaRecorder.stop can throw, for example when almost no audio was captured, so it has its
     * own try and release still runs afterwards.
     */
    override fun stopRecordVideo() {

        if (!isEnableRecord){
            return
        }

        try {
            videoFileOutputStream?.flush()
            videoFileOutputStream?.close()
        }catch (e: Exception){
            e.printStackTrace()
        }
        videoFileOutputStream = null

        if (isOpenSound){
            try {
                mediaRecord?.stop()
            }catch (e: Exception){
                e.printStackTrace()
            }
            mediaRecord?.release()

            mediaRecord = null
        }

         ffmpegMp4()
    }

    /**
     * Renames both inputs, chooses one of four FFmpeg commands from videoCode and from whether a
     * non-empty audio file exists, and then starts the command asynchronously; resetStatus runs as
     * soon as the command is queued, not when it finishes.
     */
    private fun ffmpegMp4() {
        // 转换 并且释放资源

        val cacheFile = context?.getExternalFilesDir(Environment.DIRECTORY_MOVIES)

        // Inputs are moved to unique names so a new recording can reuse the fixed names at once.
        val videoFile = moveToUnique(File(cacheFile, "Video"))
        val audioFile = moveToUnique(File(cacheFile,"Audio.aac"))
        // The inputs come from the movies directory through the local cacheFile, but the output
        // uses the field this.cacheFile set by setCacheFile, named "<mp4FileName>.mp4"; an
        // existing file with that name is deleted first.
        val mp4File = File(this.cacheFile,"$mp4FileName.$videoFileExtension")
        if (mp4File.exists()){
            mp4File.delete()
        }

        // 生成ffmpeg 命令
        // 打印 videoCode
        IxtetoLog.i(TAG, "current video encoder  : $videoCode  video file :${videoFile.length()}  audio file :${audioFile.length()}",);

        val ffmpegCommand = if (videoCode == VideoEncoderEnum.H264) {
            if (isOpenSound && audioFile.exists() && audioFile.length() > 0) {
                FFmpegUtils.getVideoToMp4WithAudioH264(videoFile.absolutePath, audioFile.absolutePath, mp4File.absolutePath)
            } else {
                FFmpegUtils.getVideoToMp4WithoutAudioH264(videoFile.absolutePath,mp4File.absolutePath)
            }
        } else {
            if (isOpenSound && audioFile.exists() && audioFile.length() > 0) {
                FFmpegUtils.getVideoToMp4WithAudioH265(videoFile.absolutePath,audioFile.absolutePath,mp4File.absolutePath)
            } else {
                FFmpegUtils.getVideoToMp4WithoutAudioH265(videoFile.absolutePath, 30, mp4File.absolutePath)
            }
        }

        IxtetoLog.i(TAG, "start ffmpeg common!  $ffmpegCommand" )

        try {
            // FFmpeg calls this callback when the command ends. It deletes the renamed inputs
            // whatever the result, and on a non-success return code it also deletes the MP4 so no
            // partial output is left.
            FFmpegKit.executeAsync(ffmpegCommand,{
                //打印 日志
                IxtetoLog.i(TAG, "ffmpeg log : ${ it.allLogsAsString}" )

                // 删除缓存文件
                videoFile.delete()
                audioFile.delete()
                IxtetoLog.i(TAG, " end ffmpeg  return  code : ${it.returnCode}", )

                if (ReturnCode.isSuccess(it.returnCode)) {
                    IxtetoLog.i(TAG, "stop record video ffmpeg video success!!${mp4File.absolutePath}" )
                } else {
                    IxtetoLog.w(TAG, "ffmpeg mp4 error : ${it.returnCode.value}", )
                    mp4File.delete()
                }
            })
        }catch (e:Exception) {
            // 删除缓存文件
            videoFile.delete()
            // If queuing the command throws, the callback never runs, so the inputs are deleted
            // here instead.
            audioFile.delete()
            IxtetoLog.e(TAG, "ffmpeg error   :${e.message ?: e.localizedMessage}", );
            e.printStackTrace()
        }

        resetStatus()
    }

    /**
     * Adds a nanoTime suffix before the extension, e.g. "Audio.aac" becomes "Audio_123456789.aac"
     * and "Video" becomes "Video_123456789". A missing file still yields the new path, which then
     * does not exist, and a failed rename returns the original file.
     */
    private fun moveToUnique(file: File): File {
        val ext = if (file.extension.isEmpty()) "" else ".${file.extension}"
        val target = File(file.parentFile, "${file.nameWithoutExtension}_${System.nanoTime()}$ext")
        return if (!file.exists() || file.renameTo(target)) target else file
    }

    private fun checkAudioPermission(context: Context): Boolean {
        val checkPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        IxtetoLog.i(TAG, "is have audio permission ?  :  $checkPermission", )
        return checkPermission
    }

    /**
     * Trimming happens only in this call, and only if setMaxCacheSize was earlier given a non-zero
     * size.
     */
    override fun setCacheFile(file: File) {
        this.cacheFile = file
        calculateCacheSize(file)
    }

    override fun setMaxCacheSize(size: Long) {
        this.maxCacheSize = size
    }

    /**
     * Setting the modification time to now makes calculateCacheSize, which deletes by oldest
     * lastModified, treat this file as the newest.
     */
    override fun modifyFile(file: File) {
        file.setLastModified(System.currentTimeMillis())
    }

    /**
     * Clearing isEnableRecord here means stop always disables recording until
     * openVideoRecord(true) is called again.
     */
    private fun resetStatus(){
        isRecording = false
        isEnableRecord = false
        isOpenSound = false
    }


    override fun setCodecManager(manager: CodecManager) {

    }



    /**
     * Deletes MP4s oldest first until the total size is within maxCacheSize. Example: limit 100,
     * files of 60, 50 and 40 in age order give a total of 150; deleting the 60 leaves 90, and the
     * loop stops. listFiles() returning null makes !! throw, and the catch below logs it.
     */
    private fun calculateCacheSize(filePath: File) {

        if (maxCacheSize == 0L) {
            return
        }

        try{
            // 过滤非 mp4 视频文件
            // 筛选文件
            val videoFiles = filePath.listFiles()!!.filter {
                it.extension == videoFileExtension
            }.toMutableList()

            val sortedFiles = videoFiles.sortedBy { it.lastModified() }.toMutableList()

            // With zero or one MP4 nothing is deleted, even when that single file is larger than
            // the limit.
            if (sortedFiles.isEmpty() || sortedFiles.size == 1){
                return
            }
            // 计算总大小
            var fileSize = 0L
            sortedFiles.forEach {
                fileSize += it.length()
            }

            // 删除最早的视频
            if (sortedFiles.isNotEmpty()){
                while (fileSize > maxCacheSize && sortedFiles.isNotEmpty()){
                    val oldestFile = sortedFiles.first()
                    val deleteFileLength = oldestFile.length()
                    // The loop ends at the first file it fails to delete, so it cannot loop
                    // forever on a file that will not go away.
                    if (oldestFile.delete()){
                        fileSize -= deleteFileLength
                        sortedFiles.removeFirst()
                    }else{
                        // 删除失败 停止循环
                        break
                    }
                }
            }
        }catch (e:Exception){
            IxtetoLog.w(TAG, "delete cache file error :${e.message ?: e.localizedMessage}", )
            e.printStackTrace()
        }
    }
}
