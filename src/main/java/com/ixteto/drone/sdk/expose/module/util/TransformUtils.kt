/*
 * Converts speeds, distances and temperatures between metric and imperial units, rounds them
 * half-up through BigDecimal, and formats display strings. A process-wide flag set by updateFlag
 * drives the variants without a flag argument: 0 means km/h, 1 means m/s and 2 means imperial.
 * Overloads taking a flag or unit ignore the stored flag.
 */
package com.ixteto.drone.sdk.expose.module.util

import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Locale
import kotlin.math.roundToInt

object TransformUtils {

    private const val METER2MILE = 1609.344

    private const val FEET2METERUNIT = 0.3048
    const val UNIT_M_S = "M/S"
    const val UNIT_KB_S = "KB/S"
    const val UNIT_B_S = "B/S"

    /**
     * Starts at 0, so output is metric in km/h until updateFlag runs.
     */
    private var mFlag = 0

    fun updateFlag(unitFlag: Int) {
        mFlag = unitFlag
    }

    fun getUnitFlag(): Int {
        return mFlag
    }

    /**
     * Only 2 counts as imperial; flags 0 and 1 both use metres and kilometres.
     */
    fun isEnUnit(): Boolean {
        return getUnitFlag() == 2
    }

    fun isEnUnit(unit: Int): Boolean {
        return unit == 2
    }

    fun mps2mph(mps: Double, scale: Int): Double {
        // 10 m/s × 2.2369 = 22.369, which rounds to 22.4 at scale 1.
        return BigDecimal(mps * 2.2369).setScale(scale, BigDecimal.ROUND_HALF_UP).toDouble()
    }

    fun mps2kmph(mps: Double, scale: Int): Double {
        return BigDecimal(mps * 3.6).setScale(scale, BigDecimal.ROUND_HALF_UP).toDouble()
    }

    fun mph2mps(mph: Double, scale: Int): Double {
        return BigDecimal(mph / 2.2369).setScale(scale, BigDecimal.ROUND_HALF_UP).toDouble()
    }

    fun kmph2mps(kmph: Double, scale: Int): Double {
        return BigDecimal(kmph / 3.6).setScale(scale, BigDecimal.ROUND_HALF_UP).toDouble()
    }

    fun kmph2mph(kmph: Double, scale: Int): Double {
        return BigDecimal(kmph * 0.6214).setScale(scale, BigDecimal.ROUND_HALF_UP).toDouble()
    }

    fun m2mile(meter: Double): Double {
        return meter / METER2MILE
    }

    fun getSpeedUnitStrEn(): String {
        return when (getUnitFlag()) {
            0 -> "km/h"
            1 -> "m/s"
            2 -> "mph"
            else -> ""
        }
    }

    /**
     * Any flag outside 0–2 yields an empty label.
     */
    fun getSpeedUnitStrEn(flag: Int): String {
        return when (flag) {
            0 -> "km/h"
            1 -> "m/s"
            2 -> "mph"
            else -> ""
        }
    }

    fun meter2feet(meter: Double, decimalNum: Int): Double {
        val bd = BigDecimal(meter / FEET2METERUNIT).setScale(decimalNum, BigDecimal.ROUND_HALF_UP)

        // With zero decimals the already-rounded value goes through Int: 10 m → 32.808 ft → 33.
        return if (decimalNum == 0) {
            bd.toInt().toDouble()
        } else bd.toDouble()

    }

    fun feet2meter(ft: Int): Int {
        // 100 ft × 0.3048 = 30.48, which rounds to 30 m.
        return (ft * FEET2METERUNIT).roundToInt()
    }

    private fun getUnitKMstrEn(): String {
        return if (isEnUnit()) {
            "Mile"
        } else {
            "Km"
        }
    }

    fun getUnitChangedByDistance(lenMeter: Double): String {
        // Only the label switches at 1000 m; the caller converts the number itself.
        return if (lenMeter >= 1000) {
            getUnitKMstrEn()
        } else {
            getUnitMeterStrEn()
        }
    }

    fun getUnitMeterStrEn(): String {
        return if (isEnUnit()) {
            "ft"
        } else {
            "m"
        }
    }

    fun getHSpeed(xSpeed: Float, ySpeed: Float): Double {
        return Math.sqrt(xSpeed.toDouble() * xSpeed + ySpeed.toDouble() * ySpeed)
    }

    fun ctoF(c: Float?): String {
        var text = ""

        c?.let {
            // Imperial output is rounded to one decimal, e.g. 25 → "77.0℉". Metric output prints
            // the Float unchanged.
            text = if (isEnUnit()) {
                val f = 32 + (it * 1.8)
                BigDecimal(f).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "℉"
            } else {
                c.toString() + "℃"
            }
        } ?: run {
            text = "N/A"
        }

        return text
    }

    fun getDistanceChangeUnit(lenMeter: Double): String {
        val unitValue: Float

        if (isEnUnit()) {
            // Feet are rounded to one decimal and then truncated: 10 m → 32.8 → "32". Metres are
            // truncated directly.
            unitValue = meter2feet(lenMeter.toFloat().toDouble(), 1).toFloat()
        } else {
            unitValue = lenMeter.toFloat()
        }

        return unitValue.toInt().toString()
    }

    fun getDistanceValueWithUnit(dis: Int): String {
        if (isEnUnit()) {
            // 100 m → 328.084 ft → 328.1 → "328ft".
            return meter2feet(dis.toDouble(), 1).toInt().toString() + "ft"
        } else {
            return dis.toString() + "m"
        }
    }

    fun getDistanceValueWithm(dis: Double): String {
        if (isEnUnit()) {
            return getDoubleValue(meter2feet(dis, 1), 1).toString() + "ft"
        } else {
            return getDoubleValue(dis, 1).toString() + "m"
        }
    }

    /**
     * get  distance according to unit
     */
    fun getDistanceValueWithm(dis: Double, unit: Int):String {
        return if (isEnUnit(unit)) {
            // Feet here come from multiplying by 3.28, so 100 m gives "328.0ft".
            TransformUtils.getDoubleValue(dis* 3.28,  1).toString() + "ft"
        } else {

            TransformUtils.getDoubleValue(dis, 1) .toString() + "m"
        }
    }




    fun distanceUnitConversion(value : Double, unit: Int):String{
        return if( TransformUtils.isEnUnit(unit)){
            // Input is in metres: 5000 gives "3.1Mile" when imperial and "5.0Km" otherwise.
            val miles =  value * 0.0006213712
            TransformUtils.getDoubleValue(miles, 1).toString() + "Mile"
        }else {
            val kilometres =  value / 1000.0
            TransformUtils.getDoubleValue(kilometres, 1).toString() + "Km"
        }
    }


    fun getDistanceValueWithM2Int(dis: Double): String {
        if (isEnUnit()) {
            val feet = getDoubleValue(meter2feet(dis, 1), 1)
            return feet.toInt().toString() + "ft"
        } else {
            val metres = getDoubleValue(dis, 1)
            return metres.toInt().toString() + "m"
        }
    }

    fun getDistanceValueWithM2IntToAttitude(dis: Double): String {
        if (isEnUnit()) {
            val feet = getDoubleValue(meter2feet(dis, 1), 1)
            // Below 10 one decimal is kept, otherwise the value is truncated: 3.04 m → "3.0m",
            // 123.45 m → "123m".
            return if (feet < 10) {
                "$feet" + "ft"
            } else {
                feet.toInt().toString() + "ft"
            }
        } else {
            val metres = getDoubleValue(dis, 1)
            return if (metres < 10) {
                "$metres" + "m"
            } else {
                metres.toInt().toString() + "m"
            }
        }
    }

    fun getDouble1String(source: Float): Float {
        // Locale.US makes the decimal separator '.', so toFloat can parse the formatted text.
        return "%.1f".format(Locale.US, source).toFloat()
    }

    fun getSpeed(source: Float): String {
        // Input is bytes per second. 1048576 → "1.0M/S", 2048 → "2.0KB/S", 400 → "400.0B/S".
        if (source >= 1024 * 1024) {
            return ("%.1f".format(Locale.US, source / (1024 * 1024))).toFloat().toString() + UNIT_M_S
        } else if (source >= 500 && source < 1024 * 1024) {
            return ("%.1f".format(Locale.US, source / (1024))).toFloat().toString() + UNIT_KB_S
        } else {
            return source.toString() + UNIT_B_S
        }
    }

    fun getSpeed(sp: Double, flag: Int = 0): String {
        val df = DecimalFormat("##0.0")
        var result = sp

        // Flag 0 gives km/h, flag 2 gives mph, and any other flag leaves m/s: 5 m/s with flag 0 →
        // "18.0".
        if (flag == 0) {
            result = mps2kmph(sp, 1)
        } else if (flag == 2) {
            result = mps2mph(sp, 1)
        }

        return df.format(result)
    }

    fun getSpeedWithoutUnit(speed: Double): Int {
        var sp = speed
        if (getUnitFlag() == 0) {
            sp = mps2kmph(speed, 1)
        } else if (getUnitFlag() == 2) {
            sp = mps2mph(speed, 1)
        }
        // ceil runs after one-decimal rounding, so 1.5 m/s → 5.4 km/h → 6, while whole values stay
        // unchanged.
        return kotlin.math.ceil(getDoubleValue(sp, 1)).toInt()
    }

    fun getSpeedWithUnit(speed: Double): String {
        var sp = speed
        if (getUnitFlag() == 0) {
            sp = mps2kmph(speed, 1)
        } else if (getUnitFlag() == 2) {
            sp = mps2mph(speed, 1)
        }
        // The stored flag picks both the conversion and the label: flag 2 with 10 m/s → "22.4mph".
        return getDoubleValue(sp, 1).toString() + getSpeedUnitStrEn()
    }

    fun getSpeedWithUnit(speed: Double, flag: Int): String {
        var sp = speed
        if (flag == 0) {
            sp = mps2kmph(speed, 1)
        } else if (flag == 2) {
            sp = mps2mph(speed, 1)
        }
        return getDoubleValue(sp, 1).toString() + getSpeedUnitStrEn(flag)
    }

    fun getFloatValue(value: Double, count: Int): Float {
        val bd = BigDecimal(value)
        val retBD = bd.setScale(count, BigDecimal.ROUND_HALF_UP)

        return retBD.toFloat()
    }

    fun getDoubleValue(value: Double, count: Int): Double {
        // BigDecimal(Double) keeps the exact binary value, so 2.675, stored slightly below, rounds
        // to 2.67 at scale 2.
        val bd = BigDecimal(value)
        val retBD = bd.setScale(count, BigDecimal.ROUND_HALF_UP)
        return retBD.toDouble()
    }
}
