/*
 * Keys for the intent extras and saved-instance-state entries used by the preview classes. Each
 * value is a literal string that has to match the key the other side reads or writes. The preview
 * style is read from the intent under a saved-state key.
 */
package com.ixteto.creation.editPreview;

public class PreviewConstant {
    /** 存放图片列表的Key*/
    public static final String BUNDLE_KEY_ALBUM_DATA = "bundle_key_album_data";

    /** 存放点击位置的Key*/
    public static final String BUNDLE_KEY_POSITION_IN_ALBUM = "bundle_key_position_in_album";

    /** 存放来源的Key*/
    public static final String BUNDLE_KEY_FROM_IXTETO = "bundle_key_from_ixteto";

    /** 预览页样式的Key*/
    public static final String BUNDLE_KEY_FROM_PREVIEW_STYLE = "bundle_key_preview_style";

    /** 存放异常退出时图片列表的Key*/
    public static final String SAVE_INSTANCE_STATE_KEY_ALBUMS_DATA = "album_data";

    /** 存放异常退出时当前页面的Key*/
    public static final String SAVE_INSTANCE_STATE_KEY_CURRENT_POSITION = "currentPosition";

    /** 存放异常退出的预览页样式Key*/
    public static final String SAVE_INSTANCE_STATE_KEY_PREVIEW_STYLE = "preview_style";
}
