/*
 * Selects option 0 in mLostAction for LOST_RETURN and option 1 for any other lost action, or does
 * nothing while mLostAction is null.
 */
package com.ixteto.autelsky.setting.fragment

import com.ixteto.drone.sdk.expose.module.flight.common.RCLostActionEnum

internal fun AdvancedSettingsFragment.refreshLostAction(it: RCLostActionEnum) {
    mLostAction?.setDefaultChecked(if (it == RCLostActionEnum.LOST_RETURN) 0 else 1)
}
