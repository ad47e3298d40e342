/*
 * Handles the atti mode dialog: commit sets isAllowAtti and applies isChecked, and dismiss while
 * isAllowAtti is false puts the switch back to !isChecked.
 */
package com.ixteto.autelsky.setting.fragment

import com.ixteto.dialog.CommonDialog

class AttiModeDialogListener(
    private val mFragment: AdvancedSettingsFragment,
    private val isChecked: Boolean
) : CommonDialog.DialogListener() {
    override fun onCommit() {
        mFragment.isAllowAtti = true
        mFragment.setAttiMode(isChecked)
    }

    override fun onDismiss() {
        if (!mFragment.isAllowAtti)
            mFragment.attiSwitch?.setSwitchChecked(!isChecked)
    }
}
