/*
 * Declares what every shooting-menu panel supports: opening and closing, showing and hiding,
 * enabling, orientation changes, and index-based selection with a change listener.
 */
package com.ixteto.autelsky.costomview.menu

interface ShootMenuItem {

    interface OnItemSelectedListener {
        fun onItemSelected(idx: Int, tag: String?)
    }

    fun close()
    fun open()
    fun hide()
    fun show()
    fun setEnabled(enabled: Boolean)
    fun orientationChanged(lanscape: Boolean)
    fun setSelectedChangedListener(listener: OnItemSelectedListener)
    fun setSelected(idx: Int): String?
    fun getSelected(): Int
    fun hideSubItem(viewId: Int)
}
