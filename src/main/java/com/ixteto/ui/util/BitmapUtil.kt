package com.ixteto.ui.util

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix

/**
 * Returns a new filtered bitmap scaled to about newWidth x newHeight, e.g. 200x100 to 100x100 uses
 * scales 0.5 and 1.0.
 */
fun Bitmap.resetSize(newWidth: Float, newHeight: Float): Bitmap {
    //计算宽和高的缩放比例
    val scaleWidth = newWidth / this.width
    val scaleHeight = newHeight / this.height

    //设置想要的大小
    val matrix = Matrix()
    matrix.postScale(scaleWidth, scaleHeight)

    //新生成的图片
    return Bitmap.createBitmap(this, 0, 0, this.width, this.height, matrix, true)
}

fun Bitmap.toPixelsArray(): IntArray {
    val width = this.width
    val height = this.height
    val resultArray = IntArray(width * height)

    // Stride equals width, so rows are packed and pixel (x, y) is at y * width + x.
    this.getPixels(resultArray, 0, width, 0, 0, width, height)

    return resultArray
}

/**
 * 将RGB数据的Y分量写入YUV420SP数据
 *
 * @param yuv420sp - YUV数据的接收地址
 * @param rgba - RGB数据源
 * @param width - RGB宽度
 * @param height - RGB高度
 */
fun encodeYUV420SP(yuv420sp: ByteArray, rgba: IntArray, width: Int, height: Int) {
    // rgba must hold width * height pixels and yuv420sp at least width * height bytes. Only those
    // first bytes, the Y plane, are written.
    val frameSize = width * height

    var u: Int
    var v: Int
    var y: Int
    var r: Int
    var g: Int
    var b: Int

    var index = 0

    val uBytes = IntArray(frameSize)
    val vBytes = IntArray(frameSize)

    //先算出u v矩阵
    //此循环结束后，可得到完整的(宽*高)矩阵的u，v值
    var j = 0
    while (j < height) {

        var i = 0
        while (i < width) {

            // Same fixed-point BT.601 weights as in rgb2YCbCr420, e.g. white gives y = 235.
            r = Color.red(rgba[index])
            g = Color.green(rgba[index])
            b = Color.blue(rgba[index])

            //计算得到y值
            y = (66 * r + 129 * g + 25 * b + 128 shr 8) + 16
            u = (-38 * r - 74 * g + 112 * b + 128 shr 8) + 128
            v = (112 * r - 94 * g - 18 * b + 128 shr 8) + 128

            //输出
            yuv420sp[index] = (if (y < 0) 0 else if (y > 255) 255 else y).toByte()
            uBytes[index] = u
            vBytes[index] = v
            index++
            i++
        }
        j++
    }
}

/**
 * Output is width * height Y bytes followed by interleaved Cb/Cr pairs with Cb first: size * 3 / 2
 * bytes in total. Width and height are expected to be even, since an odd height pushes the last
 * chroma index past the buffer.
 */
fun rgb2YCbCr420(pixels: IntArray, width: Int, height: Int): ByteArray {
    //ITU-R BT.601
    //Y = 0.299R+0.587G+0.114B
    //U = 0.564 (B-Y)
    //V = 0.713 (R-Y)

    //Y = 0.257R+0.504G+0.098B+16
    //Cr = V = 0.439R-0.368G-0.071B+128
    //Cb = U = -0.148R-0.291G+0.439B+128

    var yIndex = 0
    val size = width * height

    //---Cb    0---Cr  1---Cb  2---Cr  3...
    //    -------------------------------------
    //    | Y | Y | Y | Y | Y |...|...|...|...|
    //    | Y | Y | Y | Y | Y |...|...|...|...|
    //    | Y | Y | Y | Y | Y |...|...|...|...|
    //    | Y | Y | Y | Y | Y |...|...|...|...|
    //    | Y | Y | Y | Y | Y |...|...|...|...|
    //    | Y | Y | Y | Y | Y |...|...|...|...|
    //    -------------------------------------

    val data = ByteArray(size * 3 / 2)

    var i: Int

    var j = 0
    while (j < height) {
        i = 0
        while (i < width) {
            // Alpha is dropped. Red is taken from the lowest byte and blue from bits 16–23.
            val rgb = pixels[i + j * width] and 0x00FFFFFF
            val r = rgb and 0xFF
            val g = rgb shr 8 and 0xFF
            val b = rgb shr 16 and 0xFF

            // Weights are scaled by 256, and adding 128 before the shift rounds to nearest. For
            // white, 220 * 255 + 128 shifted by 8 gives 219, so y = 235.
            var y = ((66 * r + 129 * g + 25 * b + 128 shr 8) + 16)
            var u = ((-38 * r - 74 * g + 112 * b + 128 shr 8) + 128)
            var v = ((112 * r - 94 * g - 18 * b + 128 shr 8) + 128)

            // Y is clamped to 16..255, while U and V are only clamped to 0..255.
            y = when {
                y < 16 -> 16
                y > 255 -> 255
                else -> y
            }
            u = when {
                u < 0 -> 0
                u > 255 -> 255
                else -> u
            }
            v = when {
                v < 0 -> 0
                v > 255 -> 255
                else -> v
            }

            data[yIndex++] = y.toByte()
            //每个2x2像素块共用一组uv，块内后写入的像素覆盖先写入的
            val uvIndex = (j shr 1) * width + size + (i and 1.inv())
            data[uvIndex + 0] = u.toByte()
            data[uvIndex + 1] = v.toByte()
            i++
        }
        j++
    }
    return data
}

/**
 * Same luma and channel order as rgb2YCbCr420. Returns one Int in 16..255 per pixel and no chroma.
 */
fun rgb2YCbCr420OnlyY(pixels: IntArray, width: Int, height: Int): IntArray {
    //ITU-R BT.601
    //Y = 0.299R+0.587G+0.114B
    //U = 0.564 (B-Y)
    //V = 0.713 (R-Y)

    //Y = 0.257R+0.504G+0.098B+16
    //Cr = V = 0.439R-0.368G-0.071B+128
    //Cb = U = -0.148R-0.291G+0.439B+128

    var yIndex = 0
    val size = width * height

    val data = IntArray(size)

    var i: Int

    var j = 0
    while (j < height) {
        i = 0
        while (i < width) {
            val rgb = pixels[i + j * width] and 0x00FFFFFF
            val r = rgb and 0xFF
            val g = rgb shr 8 and 0xFF
            val b = rgb shr 16 and 0xFF

            var y = ((66 * r + 129 * g + 25 * b + 128 shr 8) + 16)

            y = when {
                y < 16 -> 16
                y > 255 -> 255
                else -> y
            }

            data[yIndex++] = y
            i++
        }
        j++
    }
    return data
}
