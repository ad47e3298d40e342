/*
 * Sets each row selected when action returns true for its tag and deselects the rest, calling
 * onSelect for every match.
 */
@file:JvmName("CommonSettingItemViewKt")

package com.ixteto.ui.view

/**
 * 选中某个项目，并且取消选中其余的项目
 */
inline fun <T> List<CommonSettingItemView>.selectItem(
    action: (T?) -> Boolean,
    noinline onSelect: ((T?) -> Unit)? = null
) {
    forEach {
        val value = it.tag as T?
        val select = action(value)
        it.isSelectItem = select
        if (select) {
            onSelect?.invoke(value)
        }
    }
}
