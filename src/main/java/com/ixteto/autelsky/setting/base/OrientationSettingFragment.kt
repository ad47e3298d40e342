/*
 * Restyles every CommonItemView in the fragment's view tree to suit the current orientation. This
 * runs on resume and again on each configuration change.
 */
package com.ixteto.autelsky.setting.base

import android.content.res.Configuration
import androidx.core.view.allViews
import com.ixteto.view.CommonItemView

open class OrientationSettingFragment : BaseConnectFragment() {

    override fun onResume() {
        super.onResume()
        checkOrientation()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        checkOrientation()
    }

    private fun checkOrientation() {
        val itemViews = mutableListOf<CommonItemView>()
        // If the view is not created yet, or is gone, the list stays empty and nothing changes.
        view?.allViews?.forEach {
            if (it is CommonItemView) {
                itemViews.add(it)
            }
        }

        itemViews.forEach {
            // Landscape passes 0 and leaves margins alone; any other orientation passes 1 and also
            // calls setMargins.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                it.setContainerBg(0)
            } else {
                it.setContainerBg(1)
                it.setMargins()
            }
        }
    }
}
