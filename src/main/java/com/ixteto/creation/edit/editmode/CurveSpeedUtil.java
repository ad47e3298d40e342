/*
 * Reads the preset JSON asset fully into memory, parses it with Gson into name and speed pairs,
 * and turns each pair into a ChangeSpeedCurveInfo numbered by its position. An IOException while
 * opening or reading the asset ends in an empty list rather than an exception, so callers must
 * handle an empty menu.
 */
package com.ixteto.creation.edit.editmode;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixteto.creation.bean.ChangeSpeedCurveInfo;
import com.ixteto.creation.utils.GsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The speed-curve presets, from assets/curvespeed/info.json, in the order of the speed menu: none, custom,
 * montage, hero, bullet time, jump, flash forward, flash. A curve is "(x,speed)..." with x from 0 to 1.
 */
public class CurveSpeedUtil {
    private static final String FILE = "curvespeed/info.json";

    /**
     * Shape of one JSON entry; Gson fills these fields by name, so the asset's keys must be "name"
     * and "speed".
     */
    private static class Preset {
        String name;
        String speed;
    }

    public static List<ChangeSpeedCurveInfo> listSpeedFromJson(Context context) {
        List<ChangeSpeedCurveInfo> list = new ArrayList<>();
        try (InputStream in = context.getAssets().open(FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            List<Preset> presets = GsonUtils.getGson().fromJson(new String(out.toByteArray(), StandardCharsets.UTF_8),
                    new TypeToken<List<Preset>>() { }.getType());
            for (int i = 0; i < presets.size(); i++) {
                ChangeSpeedCurveInfo info = new ChangeSpeedCurveInfo();
                info.setName(presets.get(i).name);
                // The display name and the effect name are both the preset's name.
                info.setEffectName(presets.get(i).name);
                info.speed = presets.get(i).speed;
                // Both fields start with the same curve; speedOriginal keeps the curve as loaded
                // from the asset.
                info.speedOriginal = presets.get(i).speed;
                // The index is the entry's position in the asset, which is also its place in the
                // menu; for example, the third entry gets 2.
                info.index = i;
                list.add(info);
            }
        } catch (IOException e) {
            // no presets
        }
        return list;
    }
}
