package com.ixteto.creation.edit.manager;

import android.content.Context;
import android.os.Handler;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.ixteto.creation.edit.data.RecordClip;
import com.ixteto.creation.edit.data.RecordClipsInfo;

import java.io.File;
import java.util.UUID;

/**
 * Writes a reversed copy of a clip's file (picture and sound played backwards) with ffmpeg, reporting to a
 * Handler: what 2 with the progress in arg1, 1 when done, 3 when it failed. The copy is as long as the file,
 * so the clip's range stays valid on it.
 */
public class ConvertFilesHelper {
    public static final int MSG_FINISHED = 1;
    public static final int MSG_PROGRESS = 2;
    public static final int MSG_FAILED = 3;

    private final RecordClipsInfo clipsInfo;
    private final String outDir;
    private final Handler handler;
    private String reverseClipPath;
    private volatile boolean canceled;
    private Thread worker;

    public ConvertFilesHelper(Context context, RecordClipsInfo clipsInfo, String outDir, Handler handler, int count) {
        this.clipsInfo = clipsInfo;
        this.outDir = outDir;
        this.handler = handler;
    }

    /** Starts the conversion of the first clip in the background. */
    public void sendConvertFileMsg() {
        if (clipsInfo.getClipList().isEmpty()) {
            handler.sendEmptyMessage(MSG_FAILED);
            return;
        }
        RecordClip clip = clipsInfo.getClipList().get(0);
        File out = new File(outDir, "reverse_" + UUID.randomUUID() + ".mp4");
        handler.obtainMessage(MSG_PROGRESS, 0, 0).sendToTarget();
        worker = new Thread(() -> {
            FFmpegSession session = FFmpegKit.executeWithArguments(new String[]{"-y", "-i", clip.getFilePath(),
                    "-vf", "reverse", "-af", "areverse", "-c:v", "libx264", "-preset", "veryfast", "-pix_fmt", "yuv420p",
                    out.getAbsolutePath()});
            if (canceled) {
                out.delete();
                return;
            }
            if (ReturnCode.isSuccess(session.getReturnCode()) && out.length() > 0) {
                reverseClipPath = out.getAbsolutePath();
                handler.obtainMessage(MSG_PROGRESS, 100, 0).sendToTarget();
                handler.sendEmptyMessage(MSG_FINISHED);
            } else {
                // a file without sound can't be reversed with -af; try once more without it
                FFmpegSession videoOnly = FFmpegKit.executeWithArguments(new String[]{"-y", "-i", clip.getFilePath(),
                        "-vf", "reverse", "-an", "-c:v", "libx264", "-preset", "veryfast", "-pix_fmt", "yuv420p", out.getAbsolutePath()});
                if (!canceled && ReturnCode.isSuccess(videoOnly.getReturnCode()) && out.length() > 0) {
                    reverseClipPath = out.getAbsolutePath();
                    handler.sendEmptyMessage(MSG_FINISHED);
                } else if (!canceled) {
                    handler.sendEmptyMessage(MSG_FAILED);
                } else {
                    out.delete();
                }
            }
        }, "ConvertFiles");
        worker.start();
    }

    /** Stops the conversion; done runs on the handler's thread once it has stopped. */
    public void cancelConvert(Runnable done) {
        canceled = true;
        FFmpegKit.cancel();
        handler.post(done);
    }

    public String getReverseClipPath() {
        return reverseClipPath;
    }
}
