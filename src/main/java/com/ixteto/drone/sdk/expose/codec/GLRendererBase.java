/*
 * Draws an external OES texture as a full-screen quad, using a shader program that a subclass
 * supplies. Construction builds the vertex buffer, compiles the program through GLUtil, looks up
 * its attribute and uniform locations, then runs the subclass's extra setup, so a GL context must
 * be current on the constructing thread. Each renderDraw binds the program and the texture and
 * feeds the interleaved vertex data. It then sets a Z rotation, a caller matrix and a clip flag,
 * draws and unbinds. Subclasses hook in through the two Extra methods and onActiveFbo.
 */
package com.ixteto.drone.sdk.expose.codec;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.ixteto.drone.sdk.log.IxtetoLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public abstract class GLRendererBase {
    public GLRendererBase() {
        renderInit();
    }

    private final String TAG = getClass().getSimpleName();
    /**
     * Four interleaved vertices, each given as x, y, z then u, v, ordered as a triangle strip that
     * covers clip space from -1 to 1 with texture corners 0 to 1.
     */
    public final float[] mScreenVertices = {-1, -1, 0, 0.f, 0.f,
        1, -1, 0, 1.f, 0.f,
        -1, 1, 0, 0.f, 1.f,
        1, 1, 0, 1.f, 1.f,};

    /**
     * Stride of one vertex: 5 floats of 4 bytes each, 20 bytes.
     */
    private final int SCREEN_BYTES = 5 * 4;
    protected int mRenderProgram;

    protected int msTextureHandle;

    private int maPositionHandle;
    private int maTextureCoordHandle;
    private int muMVPMatrixHandle;
    private int muSTMatrixHandle;
    private int muClipHandle;

    private FloatBuffer mVerticesBuf;
    private float[] mMVPMatrixFloat = new float[16];
    /**
     * Sent to the sClip uniform on every draw: 1 when clipping is enabled, otherwise 0.
     */
    private int mClipHandleValue = 0;
    protected int mScreenW;
    protected int mScreenH;

    protected abstract String verticesProgram();

    protected abstract String fragmentProgram();

    protected abstract void renderOpenGLInitExtra();

    protected abstract void renderOpenGlDrawExtra();

    public void setClipEnable(boolean clipEnable) {
        mClipHandleValue = clipEnable ? 1 : 0;
    }

    protected void renderInit() {
        // Direct buffer in native byte order so GL can read the floats; the 20 floats need 80
        // bytes.
        mVerticesBuf = ByteBuffer
            .allocateDirect(mScreenVertices.length * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer();
        mVerticesBuf.put(mScreenVertices).position(0);
        buildRenderer();
        renderOpenGLInitExtra();
    }

    public void renderDraw(int x, int y, int w, int h, float amplification, float[] mMVPMatrix, int textId) {
        renderDraw(x, y, w, h, amplification, mMVPMatrix, textId, true);
    }

    public void renderDraw(int x, int y, int w, int h, float amplification, float[] mMVPMatrix, int textId, boolean needClean) {
        mScreenW = w;
        mScreenH = h;
        // The clear runs before onActiveFbo, so it applies to whichever framebuffer was bound on
        // entry.
        if (needClean) {
            // draw background color
            GLES20.glClearColor(0.f, 0.f, 0.f, 1.f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }

        GLES20.glUseProgram(mRenderProgram);
        onActiveFbo();
        GLES20.glViewport(x, y, w, h);
        activeTexture(textId);

        GLES20.glEnableVertexAttribArray(maPositionHandle);
        GLES20.glEnableVertexAttribArray(maTextureCoordHandle);

        mVerticesBuf.position(0);
        GLES20.glVertexAttribPointer(maPositionHandle, 3, GLES20.GL_FLOAT, false,
                SCREEN_BYTES, mVerticesBuf);

        // An offset of 3 floats skips x, y and z, so texture coordinates start at byte 12 with the
        // same 20-byte stride.
        mVerticesBuf.position(3);
        GLES20.glVertexAttribPointer(maTextureCoordHandle, 2, GLES20.GL_FLOAT, false,
                SCREEN_BYTES, mVerticesBuf);

        // amplification is used as a rotation angle in degrees around the Z axis, so 90 turns the
        // quad a quarter turn; the caller's matrix goes to uSTMatrix instead.
        Matrix.setRotateM(mMVPMatrixFloat, 0, amplification, 0, 0, 1);
        GLES20.glUniformMatrix4fv(muMVPMatrixHandle, 1, false, mMVPMatrixFloat, 0);
        GLES20.glUniformMatrix4fv(muSTMatrixHandle, 1, false, mMVPMatrix, 0);
        GLES20.glUniform1i(muClipHandle, mClipHandleValue);

        renderOpenGlDrawExtra();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(maPositionHandle);
        GLES20.glDisableVertexAttribArray(maTextureCoordHandle);

        inactiveText();
    }

    protected void activeTexture(int textureId) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniform1i(msTextureHandle, 0);
    }

    protected void inactiveText() {
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    protected void onActiveFbo() {
    }

    private int buildRenderer() {
        mRenderProgram = GLUtil.buildRenderProgram(verticesProgram(), fragmentProgram());
        // On failure the location lookups are skipped and every handle keeps its default of 0.
        if (mRenderProgram <= 0) {
            IxtetoLog.e(TAG, "buildRenderProgram err.");
            return -1;
        }

        // A missing name yields -1 and is only logged, so drawing goes ahead with that input
        // unset.
        maPositionHandle = GLES20.glGetAttribLocation(mRenderProgram, "aPosition");
        if (maPositionHandle < 0) {
            IxtetoLog.e(TAG, "glGetAttribLocation aPosition err.");
        }
        maTextureCoordHandle = GLES20.glGetAttribLocation(mRenderProgram, "aTextureCoord");
        if (maTextureCoordHandle < 0) {
            IxtetoLog.e(TAG, "glGetUniformLocation aTextureCoord err.");
        }
        muMVPMatrixHandle = GLES20.glGetUniformLocation(mRenderProgram, "uMVPMatrix");
        if (muMVPMatrixHandle < 0) {
            IxtetoLog.e(TAG, "glGetUniformLocation uMVPMatrix err.");
        }
        muSTMatrixHandle = GLES20.glGetUniformLocation(mRenderProgram, "uSTMatrix");
        if (muSTMatrixHandle < 0) {
            IxtetoLog.e(TAG, "glGetUniformLocation uSTMatrix err.");
        }
        msTextureHandle = GLES20.glGetUniformLocation(mRenderProgram, "sTexture");
        if (msTextureHandle < 0) {
            IxtetoLog.e(TAG, "glGetUniformLocation sTexture err.");
        }
        muClipHandle = GLES20.glGetUniformLocation(mRenderProgram, "sClip");
        if (muClipHandle < 0) {
            IxtetoLog.e(TAG, "glGetUniformLocation muClipHandle err.");
        }

        return 0;
    }

    /**
     * Throws when a location lookup returned a negative value, naming the shader variable that was
     * not found.
     */
    protected void exceptHandle(int val, String tag) {
        if (val < 0) {
            throw new RuntimeException("Unable to locate '" + tag + "' in program");
        }
    }

    public void release() {
        // Resetting to 0 means a second call does not delete the program again.
        if (mRenderProgram != 0) {
            GLES20.glDeleteProgram(mRenderProgram);
            mRenderProgram = 0;
        }
    }
}
