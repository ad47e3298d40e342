/*
 * Result handler for a maximum-height commit. On success it stores progress as both the maximum
 * and the return height, rebuilds the return seek bar, and resends the return height without the
 * limit prompt. On failure it moves the height bar back to the stored maximum.
 */
package com.ixteto.autelsky.setting.fragment

class FlyHeightCommitCallback(
    private val fragment: SafetyFragment,
    private val progress: Int
) :
    Function1<Boolean, Unit> {

    override fun invoke(success: Boolean) {
        if(success) {
            fragment.currentMaxHeight = progress
            fragment.currentReturnHeight = fragment.currentMaxHeight
            fragment.initReturnSeekBar()
            fragment.setReturnHeight(fragment.currentMaxHeight,false)
        }else{
            // 失败回退到之前的高度
            fragment.binding?.civFlyingHeight?.setProgress(fragment.currentMaxHeight)
        }
    }
}
