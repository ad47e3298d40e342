package com.ixteto.creation.draft

/**
 *草稿类型
 */
enum class DraftType(){
    /**
     * Draft started from the creation entry.
     */
    CREATION,//剪辑入口草稿
    EDIT //编辑草稿箱草稿
}
