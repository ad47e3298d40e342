/*
 * Part of the server stand-in (see StubServer): the stored state of one API group, a JSON file in
 * the stand-in's data folder, read at start and written whole after each change.
 */
package com.ixteto.stub.server;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class Store {
    private final File file;
    public final JsonObject root;

    Store(File dataDir, String group) throws IOException {
        file = new File(dataDir, group + ".json");
        root = file.exists()
                ? Exchange.GSON.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), JsonObject.class)
                : new JsonObject();
    }

    /** The named member object, made when missing. */
    public JsonObject table(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonObject());
        }
        return root.getAsJsonObject(name);
    }

    /** Written whole to a file beside it, then moved in place, so that a reader never sees it half written. */
    public synchronized void save() throws IOException {
        File next = new File(file.getPath() + ".next");
        Files.write(next.toPath(), Exchange.GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
        Files.move(next.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }
}
