/*
 * Inverts the head LED switch's current swithStatus, and does nothing when the switch is null.
 */
package com.ixteto.autelsky.setting.fragment

internal fun AdvancedSettingsFragment.refreshHeadLedSwitch() {
    headLedSwitch?.let {
        val status = !it.swithStatus
        it.setSwitchChecked(status)
    }
}
