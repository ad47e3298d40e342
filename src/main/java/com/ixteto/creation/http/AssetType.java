package com.ixteto.creation.http;

/**
 * The kind of material a list request asks for: its type, category and kind, as the request sends them.
 */
public class AssetType {
    private final String type;
    private final String category;
    private final String kind;

    public AssetType(String type, String category, String kind) {
        this.type = type;
        this.category = category;
        this.kind = kind;
    }

    public String getType() {
        return type;
    }

    public String getCategory() {
        return category;
    }

    public String getKind() {
        return kind;
    }
}
