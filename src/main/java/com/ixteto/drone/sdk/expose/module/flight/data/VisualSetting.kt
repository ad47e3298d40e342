/*
 * Builds a visual command message from an integer command and a 32-slot data array, which Gson
 * writes under the keys Command and Data. The nested Builder owns one VisualSetting and fills its
 * slots. Most setters use getByte to split an int or a float's bit pattern into bytes, low byte
 * first, one byte per slot. Setters write overlapping slots starting at slot 0, so when calls are
 * chained the later call wins on shared slots, and slots nobody writes stay 0. build returns that
 * same instance, so later builder calls still change an object already built.
 */
package com.ixteto.drone.sdk.expose.module.flight.data

import com.ixteto.drone.sdk.protocol.interaction.msg.MethodMsg
import com.google.gson.annotations.SerializedName

class VisualSetting: MethodMsg.IAckType {
    /**
     * Defaults to -1 until cmd sets it. type() reports it as text, the same way
     * VisualSettingAckInfo reports its own command.
     */
    @SerializedName("Command")
    var command = -1

    /**
     * Always has 32 slots, all zero at first. Most setters store one byte value (0 to 255) per
     * slot. setTouchPointLocation's x and y, setFlyAngle, setData, setData1 and setDatas store
     * whole ints instead.
     */
    @SerializedName("Data")
    var data = IntArray(32)

    override fun type(): String {
        return command.toString()
    }

    override fun toString(): String {
        return "Command:$command data:${data.asList()} "
    }

    class Builder {
        /**
         * Created once per Builder and never replaced, so every setter and build share it.
         */
        private var vs = VisualSetting()
        fun build() = vs

        fun cmd(command: Int): Builder {
            vs.command = command
            return this
        }

        /**
         * Slot 0 is set to 0. x and y go into slots 1 and 2 as whole ints and are not split into
         * bytes.
         */
        fun setTouchPointLocation(x: Int, y: Int): Builder {
            vs.data[0] = 0
            vs.data[1] = x
            vs.data[2] = y
            return this
        }

        /**
         * Only the low 16 bits of width and height are kept. For example, width 1920 (0x0780)
         * gives slot 3 = 0x80 and slot 4 = 0x07.
         */
        fun setTouchPointLocation(x: Int, y: Int, width: Int, height: Int): Builder {
            vs.data[0] = 0
            vs.data[1] = x
            vs.data[2] = y

            vs.data[3] = width.getByte(0)
            vs.data[4] = width.getByte(1)

            vs.data[5] = height.getByte(0)
            vs.data[6] = height.getByte(1)
            return this
        }

        /**
         * Sets slot 0 to 1 and stores angle whole in slot 1, so a negative angle stays negative
         * there.
         */
        fun setFlyAngle(angle: Int): Builder{
            vs.data[0] = 1
            vs.data[1] = angle
            return this
        }

        /**
         * Slot 0 is 0. Each angle keeps its low 16 bits, low byte first: angleX in slots 1 and 2,
         * angleY in slots 3 and 4.
         */
        fun setResolutionAngle(angleX: Int, angleY: Int): Builder{
            vs.data[0] = 0

            vs.data[1] = angleX.getByte(0)
            vs.data[2] = angleX.getByte(1)
            vs.data[3] = angleY.getByte(0)
            vs.data[4] = angleY.getByte(1)
            return this
        }

        /**
         * Uses the same layout as setResolutionAngle, except that slot 0 is 3.
         */
        fun setResolution(width: Int, height: Int): Builder{
            vs.data[0] = 3

            vs.data[1] = width.getByte(0)
            vs.data[2] = width.getByte(1)
            vs.data[3] = height.getByte(0)
            vs.data[4] = height.getByte(1)
            return this
        }

        /**
         * toRawBits gives the IEEE 754 bits of each ratio, so 0.5f (0x3F000000) lands as 0x00,
         * 0x00, 0x00, 0x3F in slots 0 to 3. y, width, height, targetType and a fixed 1 follow in
         * four-byte groups, ending at slot 23.
         */
        fun setTrackArea(target: TrackingTarget): Builder{
            val xf = target.xRatio.toRawBits()
            val yf = target.yRatio.toRawBits()
            val widthf = target.widthRatio.toRawBits()
            val heightf = target.heightRatio.toRawBits()
            val targetType = target.targetType
            // Always 1, which is written as bytes 1, 0, 0, 0 in slots 20 to 23.
            val enableIntelligence = 1
            vs.data[0] = xf.getByte(0)
            vs.data[1] = xf.getByte(1)
            vs.data[2] = xf.getByte(2)
            vs.data[3] = xf.getByte(3)

            vs.data[4] = yf.getByte(0)
            vs.data[5] = yf.getByte(1)
            vs.data[6] = yf.getByte(2)
            vs.data[7] = yf.getByte(3)

            vs.data[8] = widthf.getByte(0)
            vs.data[9] = widthf.getByte(1)
            vs.data[10] = widthf.getByte(2)
            vs.data[11] = widthf.getByte(3)

            vs.data[12] = heightf.getByte(0)
            vs.data[13] = heightf.getByte(1)
            vs.data[14] = heightf.getByte(2)
            vs.data[15] = heightf.getByte(3)

            vs.data[16] = targetType.getByte(0)
            vs.data[17] = targetType.getByte(1)
            vs.data[18] = targetType.getByte(2)
            vs.data[19] = targetType.getByte(3)

            vs.data[20] = enableIntelligence.getByte(0)
            vs.data[21] = enableIntelligence.getByte(1)
            vs.data[22] = enableIntelligence.getByte(2)
            vs.data[23] = enableIntelligence.getByte(3)
            return this
        }

        /**
         * Packs the floats the same way as setTrackArea in slots 0 to 15, but without the type and
         * the fixed 1. Slots 16 onward keep whatever they held before.
         */
        fun setTargetArea(target: TargetArea): Builder{
            val xf = target.xRatio.toRawBits()
            val yf = target.yRatio.toRawBits()
            val widthf = target.widthRatio.toRawBits()
            val heightf = target.heightRatio.toRawBits()
            vs.data[0] = xf.getByte(0)
            vs.data[1] = xf.getByte(1)
            vs.data[2] = xf.getByte(2)
            vs.data[3] = xf.getByte(3)

            vs.data[4] = yf.getByte(0)
            vs.data[5] = yf.getByte(1)
            vs.data[6] = yf.getByte(2)
            vs.data[7] = yf.getByte(3)

            vs.data[8] = widthf.getByte(0)
            vs.data[9] = widthf.getByte(1)
            vs.data[10] = widthf.getByte(2)
            vs.data[11] = widthf.getByte(3)

            vs.data[12] = heightf.getByte(0)
            vs.data[13] = heightf.getByte(1)
            vs.data[14] = heightf.getByte(2)
            vs.data[15] = heightf.getByte(3)
            return this
        }

        fun setOrbitParams(params: VisualOrbitParams): Builder{
            val heightf = params.height.toRawBits()
            val radiusf = params.radius.toRawBits()
            val speedf = params.speed.toRawBits()
            // A null direct is sent as 0.
            val direct = params.direct?.value ?: 0
            vs.data[0] = heightf.getByte(0)
            vs.data[1] = heightf.getByte(1)
            vs.data[2] = heightf.getByte(2)
            vs.data[3] = heightf.getByte(3)

            vs.data[4] = radiusf.getByte(0)
            vs.data[5] = radiusf.getByte(1)
            vs.data[6] = radiusf.getByte(2)
            vs.data[7] = radiusf.getByte(3)

            vs.data[8] = speedf.getByte(0)
            vs.data[9] = speedf.getByte(1)
            vs.data[10] = speedf.getByte(2)
            vs.data[11] = speedf.getByte(3)

            vs.data[12] = direct.getByte(0)
            vs.data[13] = direct.getByte(1)
            vs.data[14] = direct.getByte(2)
            // The top byte of direct is ORed with a flag chosen by radius. With direct 1 and
            // radius 5.0, slot 15 is 0xf0. With radius 0 or below, slot 15 is 0x10.
            vs.data[15] = if (params.radius > 0){
               direct.getByte(3) or 0xf0
            }else{
                direct.getByte(3) or 0x10
            }
            return this
        }



        /**
         * Overwrites only slot 0, with the raw int.
         */
        fun setData(value: Int): Builder {
            vs.data[0] = value
            return this
        }

        fun setDatas(vararg values: Int): Builder {
            // Copies values from slot 0 onward as whole ints. Values past slot 31 are dropped, and
            // slots beyond the given count keep their earlier contents.
            values.forEachIndexed { index, _ ->
                if (index < vs.data.size) {
                    vs.data[index] = values[index]
                }
            }
            return this
        }

        /**
         * Sets slot 0 to value and slot 2 to 1, leaving slot 1 untouched.
         */
        fun setData1(value: Int): Builder {
            vs.data[0] = value
            vs.data[2] = 1
            return this
        }

        /**
         * Splits value into four bytes, low byte first. For example, 2 gives 2, 0, 0, 0, and -1
         * gives 255 in each of slots 0 to 3.
         */
        fun setDigitalZoom(value : Int) : Builder{
            vs.data[0] = value.getByte(0)
            vs.data[1] = value.getByte(1)
            vs.data[2] = value.getByte(2)
            vs.data[3] = value.getByte(3)
            return this
        }

        // Byte at position idx, counted from the least significant byte
        private fun Int.getByte(idx: Int = 0) = (this shr (idx * 8)) and 0xff
    }
}
