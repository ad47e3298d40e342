/*
 * Keys and codes for the album feature: saved-state and bundle keys, a request code, remote-load
 * status values, a rendered-video suffix and a file-name split pattern.
 */
package com.ixteto.album;

public class Constant {
    public static final String RENDERED_VIDEO_TAG = "_rendered";
    /**
     * The lookahead matches only the last dot, so "clip.final.mp4" splits into "clip.final" and
     * "mp4"; a name with no dot, or ending in one, has no match.
     */
    public static final String REGULAR_SPLIT_FILE_NAME = "\\.(?=[^\\.]+$)";
    public static final String SAVE_INSTANCE_STATE_KEY_ALBUMS_DATA = "album_data";
    public static final String SAVE_INSTANCE_STATE_KEY_CURRENT_POSITION = "currentPosition";
    public static final int REQUEST_CODE = 1;
    public static String RESULT = "result";
    public static final int LOAD_REMOTE_SUCCESS = 0;
    public static final int LOAD_REMOTE_FAIL = 1;
    public static final String BUNDLE_KEY_RESULT = "update";
    public static final String BUNDLE_KEY_POSITION_IN_ALBUM = "bundle_key_position_in_album";
    public static final String BUNDLE_KEY_SHOW_IXTETO = "bundle_key_show_ixteto";
    public static final String BUNDLE_KEY_POSITION_IN_TAB = "bundle_key_position_in_tab";
    public static final String BUNDLE_KEY_FROM_IXTETO = "bundle_key_from_ixteto";
    public static final String BUNDLE_KEY_FROM_REMOTE = "bundle_key_from_remote";
    public static final String BUNDLE_KEY_ALBUM_DATA = "bundle_key_album_data";
    public static final String BUNDLE_KEY_STORAGE_TYPE = "BUNDLE_KEY_STORAGE_TYPE";
    public static final String BUNDLE_KEY_DOWNLOAD_OR_DELETE = "BUNDLE_KEY_DOWNLOAD_OR_DELETE";
}
