/*
 * Labels calibration step v with distance (v + 4) * 5, so step 0 shows 20, converted through
 * TransformUtils.
 */
package com.ixteto.autelsky.main.shoot

import com.ixteto.drone.sdk.expose.module.util.TransformUtils
import com.ixteto.ui.view.CalibrationView

class ShortVideoParamsShowOffset4 : CalibrationView.CalibrationShow() {
    override fun tag(v: Int) = TransformUtils.getDistanceValueWithM2Int(((v + 4) * 5).toDouble())
}
