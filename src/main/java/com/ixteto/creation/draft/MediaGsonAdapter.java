/*
 * Lets Gson read MediaInfo values stored in drafts by parsing each JSON element as DraftMedia, and
 * writes a MediaInfo using the fields of its runtime class. Its own Gson has no adapters
 * registered, so nested values get default handling.
 */
package com.ixteto.creation.draft;

import com.ixteto.autelsky.proxy.MediaInfo;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class MediaGsonAdapter implements JsonSerializer<MediaInfo>, JsonDeserializer<MediaInfo> {
    private final Gson gson = new Gson();

    @Override
    public MediaInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return gson.fromJson(json, DraftMedia.class);
    }

    @Override
    public JsonElement serialize(MediaInfo src, Type typeOfSrc, JsonSerializationContext context) {
        return gson.toJsonTree(src);
    }

}
