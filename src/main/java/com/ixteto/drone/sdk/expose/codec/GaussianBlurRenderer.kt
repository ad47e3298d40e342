/*
 * Blurs a video frame with a two-pass separable Gaussian filter. renderDraw first draws the
 * external OES texture with VERTEX_SHADER2 and FRAGMENT_SHADER2 into this renderer's own
 * screen-sized FBO. mHorizontalRender then blurs that texture along x into its own FBO.
 * mVerticalRender blurs the result along y without an FBO, so its output lands in framebuffer 0.
 * When the screen size changes, checkAndCa recomputes the pass offsets and recreates the FBO, and
 * each ItemRender recreates its own; every call needs a current GL context.
 */
package com.ixteto.drone.sdk.expose.codec

import android.opengl.GLES20
import android.opengl.GLES20.GL_COLOR_ATTACHMENT0
import android.opengl.GLES20.GL_FRAMEBUFFER
import android.opengl.GLES20.glBindFramebuffer
import android.opengl.GLES20.glDeleteFramebuffers
import android.opengl.GLES20.glDeleteTextures
import android.opengl.GLES20.glFramebufferTexture2D
import com.ixteto.drone.sdk.log.IxtetoLog
import java.util.Arrays
import kotlin.math.PI
import kotlin.math.exp
import kotlin.math.sqrt

/**
 * @hide
 */
class GaussianBlurRenderer : GLRendererBase() {

    companion object {
        const val TAG = "GaussianBlurRender"

        /**
         * Pass-through vertex shader that, when sClip is positive, raises texture y below 0.03 to
         * 0.03 before the ST transform, so the lowest rows repeat that edge row.
         */
        const val VERTEX_SHADER2 =
                "uniform mat4 uMVPMatrix;\n" +
                        "uniform mat4 uSTMatrix;\n" +
                        "uniform int sClip;\n" +
                        "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoord;\n" +
                        "varying vec2 vTextureCoord;\n" +
                        "void main() {\n" +
                        "    vec4 pos = aTextureCoord;" +
                        "    if(sClip > 0 && pos.y < 0.03){\n" +
                        "        pos.y = 0.03;\n" +
                        "    }\n" +
                        "    gl_Position = uMVPMatrix * aPosition;\n" +
                        "    vTextureCoord = (uSTMatrix * pos).xy;\n" +
                        "}\n"
        /**
         * Copies the external texel unchanged; the blur happens only in the ItemRender passes.
         */
        const val FRAGMENT_SHADER2 =
                "#extension GL_OES_EGL_image_external : require\n" +
                        "precision mediump float;\n" +
                        "varying vec2 vTextureCoord;\n" +
                        "uniform samplerExternalOES sTexture;\n" +
                        "void main() {\n" +
                        "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                        "}\n"


        /**
         * Used by the blur passes; unlike VERTEX_SHADER2 it ignores sClip.
         */
        const val VERTEX_SHADER =
                "uniform mat4 uMVPMatrix;\n" +
                        "uniform mat4 uSTMatrix;\n" +
                        "uniform int sClip;\n" +/*1=clip*/
                        "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoord;\n" +
                        "varying vec2 vTextureCoord;\n" +
                        "void main() {\n" +
                        "    gl_Position = uMVPMatrix * aPosition;\n" +
                        "    vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
                        "}\n"
        // 高斯模糊片段着色器
        const val FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "uniform sampler2D sTexture;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform int uBlurRadius;\n" +
                "uniform vec2 uBlurOffset;\n" +
                "uniform float uSumWeight;\n" +
                "const float PI = 3.1415926;\n" +
                "\n" +
                "vec2 clampCoordinate(vec2 coordinate) {\n" +
                "    return vec2(clamp(coordinate.x, 0.0, 1.0), clamp(coordinate.y, 0.0, 1.0));\n" +
                "}\n" +
                "\n" +
                "float getWeight(int i) {\n" +
                "    float sigma = float(uBlurRadius) / 3.0;\n" +
                "    return (1.0 / sqrt(2.0 * PI * sigma * sigma)) * exp(-float(i * i) / (2.0 * sigma * sigma)) / uSumWeight;\n" +
                "}\n" +
                "\n" +
                "void main() {\n" +
                "    vec4 sourceColor = texture2D(sTexture, vTextureCoord);\n" +
                "\n" +
                "    if (uBlurRadius <= 1) {\n" +
                "        gl_FragColor = sourceColor;\n" +
                "        return;\n" +
                "    }\n" +
                "\n" +
                "    float weight = getWeight(0);\n" +
                "\n" +
                "    vec3 finalColor = sourceColor.rgb * weight;\n" +
                "\n" +
                "    for (int i = 1; i < uBlurRadius; i++) {\n" +
                "        weight = getWeight(i);\n" +
                "        finalColor += texture2D(sTexture, clampCoordinate(vTextureCoord - uBlurOffset * float(i))).rgb * weight;\n" +
                "        finalColor += texture2D(sTexture, clampCoordinate(vTextureCoord + uBlurOffset * float(i))).rgb * weight;\n" +
                "    }\n" +
                "\n" +
                "    gl_FragColor = vec4(finalColor, sourceColor.a);\n" +
                "}"

    }

    /**
     * 顶点着色器
     */
    override fun verticesProgram(): String {
        return VERTEX_SHADER2
    }

    override fun fragmentProgram(): String {
        return FRAGMENT_SHADER2
    }

    override fun renderOpenGLInitExtra() {
    }

    override fun renderOpenGlDrawExtra() {
    }

    /**
     * Taps per side including the centre: 30 gives sigma 10 and 59 samples per pass; both
     * ItemRender passes read it on every draw.
     */
    private var blurRadius = 30/*半径*/
    /**
     * Index 0 holds the framebuffer name, index 1 its colour texture; -1 means nothing is
     * allocated.
     */
    private val mFboIds = IntArray(2) { -1 } //fbo*2
    private val mHorizontalRender: ItemRender = ItemRender()
    private val mVerticalRender: ItemRender = ItemRender(false)
    /**
     * Step between taps in pixels, before it is scaled by mScaleRadio and divided by the screen
     * size in checkAndCa.
     */
    private var blurOffsetW = 5f
    private var blurOffsetH = 5f
    /**
     * -1 forces FBO creation and offset setup on the first renderDraw.
     */
    private var mW = -1
    private var mH = -1

    private var mScaleRadio = 2f

    /**
     * Deletes the framebuffer and texture together and resets both ids to -1, so a second call
     * does nothing.
     */
    private fun releaseFbo() {
        if (mFboIds[0] > 0) {
            glDeleteFramebuffers(1, mFboIds, 0)
            glDeleteTextures(1, mFboIds, 1)
            GLUtil.checkGLErr("GaussianBlurRender releaseFbo")
            Arrays.fill(mFboIds, -1)
        }
    }

    override fun release() {
        mHorizontalRender.release()
        mVerticalRender.release()

        super.release()
        releaseFbo()
    }

    /**
     * Acts only when the size differs from the last call. The step in texture units is pixels ×
     * mScaleRadio / size: at w = 1920 it is 5 × 2 / 1920 ≈ 0.0052, so the 29th tap lies about 290
     * pixels from the centre. The horizontal pass gets only an x step and the vertical pass only a
     * y step, which is what makes the blur separable.
     */
    private fun checkAndCa(w: Int, h: Int) {
        if (mW != w || mH != h) {
            mHorizontalRender.setOffset(
                blurOffsetW,
                blurOffsetH
            )
            mHorizontalRender.setOffset(
                blurOffsetW * mScaleRadio / w,
                0f
            )
            mVerticalRender.setOffset(
                0f,
                blurOffsetH * mScaleRadio / h
            )
            mW = w
            mH = h
            releaseFbo()
            GLUtil.genFbo(
                w,
                h, mFboIds
            )
        }
    }

    /**
     * Until checkAndCa has created the FBO, the outer pass leaves the current framebuffer bound.
     */
    override fun onActiveFbo() {
        if (mFboIds[0] <= 0) {
            return
        }
        // Attaches the texture as the colour target each time, so the OES draw lands in
        // mFboIds[1].
        GLES20.glBindFramebuffer(GL_FRAMEBUFFER, mFboIds[0])
        glFramebufferTexture2D(
            GL_FRAMEBUFFER,
            GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D,
            mFboIds[1],
            0
        )
    }

    override fun inactiveText() {
        super.inactiveText()
        glBindFramebuffer(GL_FRAMEBUFFER, 0)
    }

    override fun renderDraw(
        x: Int,
        y: Int,
        screenW: Int,
        screenH: Int,
        angle: Float,
        imageMatrix: FloatArray,
        imageTextureID: Int,
        clean: Boolean
    ) {
        // Must come before the draw so the FBO and offsets match this frame's size.
        checkAndCa(screenW, screenH)
        super.renderDraw(x, y, screenW, screenH, angle, imageMatrix, imageTextureID, clean)

        // Reads the outer FBO texture. The horizontal pass must draw before the vertical one,
        // which reads its output through fboTextureId.
        mHorizontalRender.renderDraw(
            x,
            y,
            screenW,
            screenH,
            angle,
            imageMatrix,
            mFboIds[1],
            true
        )
        // With no FBO this pass writes to whatever framebuffer is bound, which is 0 after the
        // horizontal pass's inactiveText.
        mVerticalRender.renderDraw(
            x,
            y,
            screenW,
            screenH,
            angle,
            imageMatrix,
            mHorizontalRender.fboTextureId,
            true
        )

    }

    /**
     * One direction of the blur: it samples a plain 2D texture with FRAGMENT_SHADER, steps by the
     * offset set through setOffset, and writes into its own FBO when hasFbo is true.
     */
    inner class ItemRender(private val hasFbo: Boolean = true) : GLRendererBase() {
        private val mFboIds = IntArray(2) { -1 } //fbo*2
        private var mW = -1
        private var mH = -1
        /**
         * Filled by renderOpenGLInitExtra; a missing uniform leaves -1, which glUniform calls
         * ignore.
         */
        private var uBlurRadiusLocation = 0
        private var uBlurOffsetLocation = 0
        private var uSumWeightLocation = 0
        /**
         * Step per tap in texture coordinates, set by the outer checkAndCa.
         */
        private var mWOffset = 1f
        private var mHOffset = 1f
        private var sumWeight = 0f
        override fun verticesProgram(): String {
            return VERTEX_SHADER
        }

        /**
         * FRAGMENT_SHADER samples 2·uBlurRadius−1 texels along uBlurOffset. Each is weighted by a
         * Gaussian with sigma = radius/3, divided by uSumWeight. A radius of 1 or less passes the
         * source through, and coordinates are clamped to [0,1], so edge texels repeat.
         */
        override fun fragmentProgram(): String {
            return FRAGMENT_SHADER
        }

        override fun renderOpenGLInitExtra() {
            uBlurRadiusLocation = GLES20.glGetUniformLocation(mRenderProgram, "uBlurRadius")
            if (uBlurRadiusLocation < 0) {
                IxtetoLog.e(TAG, "glGetAttribLocation uBlurRadiusLocation err.$uBlurRadiusLocation")
            }
            uBlurOffsetLocation = GLES20.glGetUniformLocation(mRenderProgram, "uBlurOffset")
            if (uBlurOffsetLocation < 0) {
                IxtetoLog.e(TAG, "glGetAttribLocation uBlurOffsetLocation err.$uBlurOffsetLocation")
            }
            uSumWeightLocation = GLES20.glGetUniformLocation(mRenderProgram, "uSumWeight")
            if (uSumWeightLocation < 0) {
                IxtetoLog.e(TAG, "glGetAttribLocation uSumWeightLocation err.$uSumWeightLocation")
            }
        }

        /**
         * Recomputes the normaliser before pushing the outer blurRadius and this pass's step, so a
         * radius change takes effect on the next frame.
         */
        override fun renderOpenGlDrawExtra() {
            calculateSumWeight()
            GLES20.glUniform1i(uBlurRadiusLocation, blurRadius)
            GLES20.glUniform2f(uBlurOffsetLocation, mWOffset, mHOffset)
            GLES20.glUniform1f(uSumWeightLocation, sumWeight)
        }

        override fun renderDraw(
            x: Int,
            y: Int,
            screenW: Int,
            screenH: Int,
            angle: Float,
            imageMatrix: FloatArray,
            imageTextureID: Int,
            clean: Boolean
        ) {
            // Creates or resizes this pass's FBO before drawing, so it matches the screen size.
            checkAndCreateFbo(screenW, screenH)
            super.renderDraw(x, y, screenW, screenH, angle, imageMatrix, imageTextureID, clean)
        }

        override fun onActiveFbo() {
            if (!hasFbo) {
                return
            }
            GLES20.glBindFramebuffer(GL_FRAMEBUFFER, mFboIds[0])
            glFramebufferTexture2D(
                GL_FRAMEBUFFER,
                GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D,
                mFboIds[1],
                0
            )
        }

        /**
         * Binds GL_TEXTURE_2D on unit 0 because the inputs here are FBO textures, matching the
         * sampler2D in FRAGMENT_SHADER rather than the external sampler.
         */
        override fun activeTexture(textureId: Int) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
            GLES20.glUniform1i(msTextureHandle, 0)
        }

        /**
         * Unlike the outer override this does not call super, and it restores framebuffer 0
         * itself.
         */
        override fun inactiveText() {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            glBindFramebuffer(GL_FRAMEBUFFER, 0)
        }

        /**
         * Output texture of this pass: -1 until the first renderDraw creates the FBO, and always
         * -1 when hasFbo is false.
         */
        val fboTextureId: Int
            get() = mFboIds[1]

        /**
         * Resetting the size forces a new FBO on the next renderDraw.
         */
        override fun release() {
            super.release()
            releaseFbo()
            mW = -1
            mH = -1
        }

        private fun releaseFbo() {
            if (mFboIds[0] > 0) {
                glDeleteFramebuffers(1, mFboIds, 0)
                glDeleteTextures(1, mFboIds, 1)
                GLUtil.checkGLErr("ItemRender releaseFbo")
                Arrays.fill(mFboIds, -1)
            }
        }

        internal fun setOffset(w: Float, h: Float) {
            mWOffset = w
            mHOffset = h
        }

        /**
         * Size is tracked even without an FBO, so the vertical pass only records it.
         */
        private fun checkAndCreateFbo(w: Int, h: Int) {
            if (mW != w || mH != h) {
                mW = w
                mH = h
                if (hasFbo) {
                    releaseFbo()
                    GLUtil.genFbo(w, h, mFboIds)
                    GLUtil.checkGLErr("ItemRender create fbo")
                }
            }
        }

        // Sum of the Gaussian weights over both sides of the kernel, used to normalize in the shader
        private fun calculateSumWeight() {
            // Below 1 the result is 0, which the shader never divides by, since it passes the
            // source through for any radius up to 1.
            if (blurRadius < 1) {
                sumWeight = 0f
                return
            }

            // Uses the same formula as getWeight in the shader. The centre weight is counted once
            // and every other i twice, matching the taps on both sides, so the normalised weights
            // sum to 1. For radius 30, sigma is 10, the centre weight is about 0.0399 and the
            // total is about 0.997.
            val sigma = blurRadius / 3.0f
            var totalWeight = 0.0f
            for (i in 0 until blurRadius) {
                val weight = ((1 / sqrt(2 * PI * sigma * sigma)) * exp((-(i * i) / (2 * sigma * sigma)).toDouble())).toFloat()
                totalWeight += weight
                if (i != 0) {
                    totalWeight += weight
                }
            }
            sumWeight = totalWeight
        }

    }
}
