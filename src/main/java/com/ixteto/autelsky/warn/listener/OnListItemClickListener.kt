/*
 * Callback for a click on a list item and that item's position.
 */
package com.ixteto.autelsky.warn.listener

interface OnListItemClickListener<T> {

    fun onItemClick(target: T, position: Int)

}
