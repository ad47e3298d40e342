package com.ixteto.creation;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.ixteto.album.gallery.bean.MaterialBean;

import com.ixteto.autelsky.IxtetoHomeActivity;
import com.ixteto.meishe.service.DownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.function.BooleanSupplier;

/** Media files for the editor tests, made with Debian's ffmpeg; and a wait that runs the main looper. */
public final class TestMedia {
    private TestMedia() {
    }

    private static File run(File out, String... args) throws Exception {
        String[] cmd = new String[args.length + 4];
        cmd[0] = "ffmpeg";
        cmd[1] = "-y";
        cmd[2] = "-loglevel";
        cmd[3] = "error";
        System.arraycopy(args, 0, cmd, 4, args.length);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        assertEquals("ffmpeg " + String.join(" ", args), 0, p.waitFor());
        return out;
    }

    /** A 320x180 video with a tone, seconds long. */
    public static File video(File dir, String name, int seconds) throws Exception {
        File out = new File(dir, name);
        return run(out, "-f", "lavfi", "-i", "testsrc=size=320x180:rate=25:duration=" + seconds,
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", out.getAbsolutePath());
    }

    public static File image(File dir, String name) throws Exception {
        File out = new File(dir, name);
        return run(out, "-f", "lavfi", "-i", "color=c=red:size=200x300", "-frames:v", "1", out.getAbsolutePath());
    }

    public static File audio(File dir, String name, int seconds) throws Exception {
        File out = new File(dir, name);
        return run(out, "-f", "lavfi", "-i", "sine=frequency=220:duration=" + seconds, out.getAbsolutePath());
    }

    /** The app, as IxtetoApplication started it (context, storage, app folders, the engine and the router). */
    public static Application startApp() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Opens home as the launcher does; the services home starts (the material sync among them) run
     * as the system would run them.
     */
    public static void openHome(Application app) {
        Robolectric.buildActivity(IxtetoHomeActivity.class).setup();
        for (Intent started; (started = org.robolectric.Shadows.shadowOf(app).getNextStartedService()) != null; ) {
            if (DownloadService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
            }
        }
    }

    /** An album item of a local file as the album hands it on (type 1 picture, 2 video). */
    public static MaterialBean picked(File file, int type) {
        MaterialBean bean = new MaterialBean(file.getAbsolutePath(), "", 1, file.getName(), file.getName(), type,
                file.length(), 0, 2000, "00:02");
        bean.setWidth(320);
        bean.setHeight(180);
        bean.setDownload(true);
        return bean;
    }

    /** Duration in seconds, read with ffprobe. */
    public static double duration(File file) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                file.getAbsolutePath()).start();
        String text = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return Double.parseDouble(text);
    }

    /** Runs the main looper until done, at most timeoutMs. */
    public static void await(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }
}
