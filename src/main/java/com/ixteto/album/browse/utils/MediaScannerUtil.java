package com.ixteto.album.browse.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Tells the media store about a new file, so that the gallery and other apps see it.
 */
public class MediaScannerUtil {
    private MediaScannerUtil() {
    }

    /**
     * Does nothing before MeicamContextWrap holds a context.
     */
    public static void scanFile(String path, String mimeType) {
        Context context = MeicamContextWrap.getInstance().getContext();
        if (context != null) {
            MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{mimeType}, null);
        }
    }
}
