/*
 * Shows the spinnerList entry at index currentVisualLedState as the spinner text, so that index
 * must lie inside the list.
 */
package com.ixteto.autelsky.setting.fragment

internal fun AdvancedSettingsFragment.refreshVisualLedSpinner() {
    mDownwardLookingFillLight.setSpinnerDefaultText(spinnerList[currentVisualLedState])
}
