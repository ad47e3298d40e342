/*
 * Single-method callback interface that receives a caption index as Int.
 */
package com.ixteto.creation.interfaces

interface OnCompoundCaptionListener {
    fun onCaptionIndex(captionIndex:Int)
}
