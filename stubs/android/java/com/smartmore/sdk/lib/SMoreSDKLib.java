package com.smartmore.sdk.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SmartMore panorama stitching library (a native library that is not served): it
 * keeps the photos of one panorama in the order they come and joins them side by side, each scaled
 * to one height, into a JPEG. No blending or projection is done.
 */
public final class SMoreSDKLib {
    private static final int HEIGHT = 1080;
    private static final List<String> sPhotos = new ArrayList<>();
    private static int sCount = 0;

    private SMoreSDKLib() {
    }

    /**
     * Starts a panorama of count photos. Returns 0, or -1 for a count below 1.
     */
    public static synchronized int init(int count) {
        sPhotos.clear();
        sCount = count;
        return count > 0 ? 0 : -1;
    }

    /**
     * Adds one photo. Returns 0, or -1 when the file is not a readable image.
     */
    public static synchronized int preProcessSingle(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return -1;
        }
        sPhotos.add(path);
        return 0;
    }

    /**
     * Writes the joined photos to outPath. Returns 0; -1 with no photos or fewer than init asked
     * for; -2 when a photo can't be read or the file can't be written.
     */
    public static synchronized int postProcessAll(String outPath) {
        if (sPhotos.isEmpty() || sPhotos.size() < sCount) {
            return -1;
        }
        List<Bitmap> parts = new ArrayList<>();
        int width = 0;
        for (String path : sPhotos) {
            Bitmap b = BitmapFactory.decodeFile(path);
            if (b == null) {
                return -2;
            }
            parts.add(b);
            width += Math.max(1, b.getWidth() * HEIGHT / Math.max(1, b.getHeight()));
        }
        Bitmap out = Bitmap.createBitmap(width, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        int x = 0;
        for (Bitmap b : parts) {
            int w = Math.max(1, b.getWidth() * HEIGHT / Math.max(1, b.getHeight()));
            canvas.drawBitmap(b, null, new Rect(x, 0, x + w, HEIGHT), null);
            x += w;
            b.recycle();
        }
        File file = new File(outPath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream os = new FileOutputStream(file)) {
            if (!out.compress(Bitmap.CompressFormat.JPEG, 90, os)) {
                return -2;
            }
        } catch (Exception e) {
            return -2;
        } finally {
            out.recycle();
        }
        return 0;
    }

    public static synchronized void release() {
        sPhotos.clear();
        sCount = 0;
    }
}
