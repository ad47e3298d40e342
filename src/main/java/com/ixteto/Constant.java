/*
 * Shared string keys and one request code for app preferences, intent extras and preview-page
 * results; the class holds only constants and has no behavior.
 */
package com.ixteto;

public class Constant {
    public static final String FRIST_USE_APP = "frist_use_app";
    public static final String AGREEMENT = "AGREEMENT";
    public static final String PREVIEW_STYLE = "preview_style";
    public static final String PREVIEW_STYLE_NORMAL = "preview_style_normal";
    public static final String PREVIEW_STYLE_NO_CHECKBOX = "preview_style_no_checkbox";
    public static final String PREVIEW_PAGE_RESULT_DATA = "data";
    public static final String USER_INFO_STATUS = "user_status";
    public static final String PREVIEW_PAGE_RESULT_TYPE = "type";
    public static final String PREVIEW_PAGE_RESULT_SELECTED_DATA = "preview_page_result_selected_data";
    /**
     * ADDED and BACK are the two values defined here for the type key.
     */
    public static final String PREVIEW_PAGE_RESULT_TYPE_ADDED = "added";
    public static final String PREVIEW_PAGE_RESULT_TYPE_BACK = "back";
    public static final int PREVIEW_PAGE_REQUEST_CODE = 1015;

    public static final String KEY_PATH_LIST = "edit_path_list";

    /**
     * Holds only a dot-led suffix, not a complete authority name.
     */
    public static final String FILE_PROVIDER_AUTHORITY = ".fileProvider";
}
