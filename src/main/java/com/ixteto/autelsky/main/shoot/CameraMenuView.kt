/*
 * Sets out how the code driving a camera shooting menu controls it: the state of its primary and
 * secondary controls, sub-menus, prompts and the action view. It also holds bit flags for choosing
 * which menu levels apply.
 */
package com.ixteto.autelsky.main.shoot

import com.ixteto.autelsky.widget.CameraActionView

interface CameraMenuView
{
    fun setPrimaryIcon(subIconId: Int = -1,iconId: Int = -1, backgroundId: Int = -1)

    fun setWorkVideoView()

    fun resetTmpIndicate()

    fun setDefaultView(isClosePrimary: Boolean = true)

    fun setDefaultWorkView(isClosePrimary: Boolean = true)

    fun setLevel2View(level2IsShow: Boolean)

    val cameraActionView: CameraActionView

    fun setText(primaryText: String)

    fun setPrimaryLoading(status: Boolean)

    fun setPrimaryProgress(progress: Int)

    fun setSecondaryVisible(isShow: Boolean)

    fun setSecondaryEnable(isEnable:Boolean)

    fun setPrimaryEnable(isEnable:Boolean)

    fun setSecondaryText(text:String)

    fun setSecondaryTextVisible(isShow: Boolean)

    fun setSecondaryMenuToggle(isOn: Boolean)

    fun setSecondaryIcon( iconId: Int)

    fun setSecondaryLoading(status: Boolean)

    fun getMenuHeight(): Int

    fun setSettingEnable(enable: Boolean)

    fun getSubMenuInt(): Int

    fun setSubMenuInt(subMenuInt: Int)

    fun isPrimaryEnable(): Boolean

    fun playAudio(audio: Int)

    fun setSetting(flag: Boolean)

    fun setFocusViewOffset(dp: Int)

    fun checkSdStatus(isToast: Boolean =  true): Boolean

    fun hideSubItem(direction:Int)

    fun enableBackPress(enable: Boolean)

    fun showFocus()

    fun setTextTime(recordTime:Int,SDRemainTime:Int)

    companion object
    {
        // Menu levels are bit flags packed into one Int. MENU_TYPE_ALL is 15 (binary 1111), so it
        // matches both levels and two higher bits as well.
        const val MENU_TYPE_LEVEL_ONE = 1
        const val MENU_TYPE_LEVEL_TWO = 2
        const val MENU_TYPE_ALL = 15

        fun isEnable(menuType: Int, bitType: Int): Boolean
        {
            // The infix and binds tighter than !=, so this reads (menuType and bitType) != 0. For
            // example, 15 and 2 gives 2, which is true, while 1 and 2 gives 0, which is false. The
            // result is true when any bit of bitType is set in menuType, not only when all of them
            // are.
            return menuType and bitType != 0
        }
    }
}
