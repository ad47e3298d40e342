package com.ixteto.speech;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The offline voice files of one voice type: the app's assets under that name, copied once into the
 * app's files, where a speech engine can open them.
 */
public class OfflineResource {

    public OfflineResource(Context context, String voiceType) throws IOException {
        File directory = new File(context.getFilesDir(), voiceType);
        AssetManager assets = context.getAssets();
        String[] names = assets.list(voiceType);
        if (names == null) {
            return;
        }
        for (String name : names) {
            File target = new File(directory, name);
            if (target.exists()) {
                continue;
            }
            directory.mkdirs();
            File partial = new File(directory, name + ".part");
            try (InputStream in = assets.open(voiceType + "/" + name); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            if (!partial.renameTo(target)) {
                throw new IOException("Could not move " + partial + " to " + target);
            }
        }
    }
}
