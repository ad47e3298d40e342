/*
 * Template for setting screens. A subclass supplies a layout id, and initView binds the freshly
 * inflated view before it is returned.
 */
package com.ixteto.autelsky.setting.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseSettingFragment : OrientationSettingFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Not attached to the container; the fragment manager attaches the returned view.
        var view = inflater.inflate(getRelayoutId(), container, false)
        initView(view)
        return view
    }

    abstract fun getRelayoutId(): Int

    abstract fun initView(view: View)

}
