package com.ixteto.drone.sdk.expose.module.camera.data

/**
 * 拍照返回
 * @property CurrentMode String 图片拍照模式
 * @property CurrentStep int 当前步数
 * @property FileModifyTime String 文件修改时间
 * @property FilePath String 文件路径
 * @property FileSize int 文件大小
 * @property PromptTone int 提示音
 * @property TotalStep int 总步数
 * @constructor
 */
data class PhotoTakenSuccess(var CurrentMode: String, var CurrentStep: Int,
                             var FileModifyTime: String, var FilePath: String, var FileSize: Int,
                             var PromptTone: Int, var TotalStep: Int) {
    /**
     * Quotes the string fields, unlike the generated data-class form; a new constructor property
     * must be added here by hand to appear.
     */
    override fun toString(): String {
        return "PhotoTakenSuccess(CurrentMode='$CurrentMode', CurrentStep=$CurrentStep, FileModifyTime='$FileModifyTime', FilePath='$FilePath', FileSize=$FileSize, PromptTone=$PromptTone, TotalStep=$TotalStep)"
    }
}
