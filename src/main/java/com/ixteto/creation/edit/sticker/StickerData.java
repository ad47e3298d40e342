package com.ixteto.creation.edit.sticker;

import java.util.ArrayList;

/**
 * The sticker materials grouped by sub type, one tab each.
 */
public class StickerData {
    private final ArrayList<StickerGroup> groups = new ArrayList<>();

    public ArrayList<StickerGroup> getGroups() {
        return groups;
    }
}
