/*
 * Part of the server stand-in (see StubServer): the video editor's creative materials
 * (/personal_center/index.php/Utils/fetchCreativeMaterial?type=N). The materials of type N (0 filter,
 * 1 transition, 2 caption, 3 sticker, 4 template, 5 ending, 6 music) are the files placed in the data
 * folder under creative/N/; the uuid of one is its name up to the first dot. Files beside it with the
 * same uuid complete it: <uuid>.lic (licence), <uuid>.png or .jpg (thumbnail), <uuid>.preview.mp4
 * (preview video) and <uuid>.json (more fields of the entry: name, subtype, singer, duration in ms).
 * https://app.vendor.example/creative/N/<file> serves them.
 */
package com.ixteto.stub.server;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class CreativeMaterialHandler implements StubServer.Handler {
    private static final String BASE = "https://app.vendor.example/creative/";
    private final File root;

    CreativeMaterialHandler(StubServer server) {
        root = new File(server.dataDir, "creative");
        root.mkdirs();
    }

    private static boolean sidecar(String name) {
        return name.endsWith(".lic") || name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".json")
                || name.endsWith(".preview.mp4");
    }

    @Override
    public boolean handle(Exchange ex) throws Exception {
        if (ex.path.startsWith("/creative/")) {
            String[] parts = ex.path.split("/");
            File file = parts.length == 4 ? new File(new File(root, parts[2]), parts[3]) : null;
            if (file == null || !file.isFile() || !file.getParentFile().getParentFile().equals(root)) {
                ex.send(404, "text/plain", "no such material".getBytes(StandardCharsets.UTF_8));
            } else {
                ex.send(200, "application/octet-stream", Files.readAllBytes(file.toPath()));
            }
            return true;
        }
        if (!ex.path.endsWith("/Utils/fetchCreativeMaterial")) {
            return false;
        }
        String type = ex.param("type") == null ? "0" : ex.param("type");
        File dir = new File(root, type.replaceAll("[^0-9]", ""));
        String[] names = dir.list();
        names = names == null ? new String[0] : names;
        Arrays.sort(names);
        List<Object> materials = new ArrayList<>();
        for (String name : names) {
            if (sidecar(name)) {
                continue;
            }
            String uuid = name.split("\\.")[0];
            String url = BASE + dir.getName() + "/";
            Map<String, Object> item = Exchange.obj("uuid", uuid, "name", uuid, "type", Integer.parseInt(dir.getName()),
                    "subtype", "default", "duration", 0, "singer", "", "material_url", url + name,
                    "material_size", new File(dir, name).length(),
                    "lic_url", new File(dir, uuid + ".lic").isFile() ? url + uuid + ".lic" : "",
                    "thumbnail_url", new File(dir, uuid + ".png").isFile() ? url + uuid + ".png"
                            : new File(dir, uuid + ".jpg").isFile() ? url + uuid + ".jpg" : "",
                    "preview_video_url", new File(dir, uuid + ".preview.mp4").isFile() ? url + uuid + ".preview.mp4" : "");
            File extra = new File(dir, uuid + ".json");
            if (extra.isFile()) {
                JsonObject fields = Exchange.GSON.fromJson(new String(Files.readAllBytes(extra.toPath()), StandardCharsets.UTF_8), JsonObject.class);
                for (String key : fields.keySet()) {
                    item.put(key, fields.get(key));
                }
            }
            materials.add(item);
        }
        ex.json(Exchange.obj("code", 1, "data", Exchange.obj("action", "fetchCreativeMaterial", "msg", "ok",
                "type", Integer.parseInt(dir.getName()), "materials", materials)));
        return true;
    }
}
