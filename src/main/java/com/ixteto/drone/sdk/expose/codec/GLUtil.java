/*
 * Static helpers that wrap OpenGL ES 2.0 calls to compile and link shader programs, create
 * textures and texture-backed framebuffers, and delete textures. buildRenderProgram builds on
 * buildShader, and several steps are followed by checkGLErr. checkGLErr drains the GL error queue
 * into the log, or throws when the shared mAbort flag is set. Every method issues GL calls, so it
 * must run on a thread with a current GL context.
 */
package com.ixteto.drone.sdk.expose.codec;

import android.opengl.GLES20;

import com.ixteto.drone.sdk.log.IxtetoLog;

import javax.microedition.khronos.opengles.GL10;

public class GLUtil {

    public static final String TAG = "GLUtil";

    /**
     * Global switch read by checkGLErr: when false, GL errors are only logged; when true, the
     * first error found becomes a RuntimeException. Being public and static, it affects every
     * caller at once.
     */
    public static boolean mAbort = false;

    /**
     * Compiles one shader of the given GL type and returns its handle. On compile failure it
     * returns 0, and by then the info log has been written and the shader deleted.
     */
    public static int buildShader(int type, String shaderCode) {
        int shader = GLES20.glCreateShader(type);
        checkGLErr("glCreateShader type=" + type);
        GLES20.glShaderSource(shader, shaderCode);
        checkGLErr("glShaderSource type=" + type);
        GLES20.glCompileShader(shader);
        checkGLErr("glCompileShader type=" + type);

        // GL stores a nonzero value in GL_COMPILE_STATUS on success, so 0 here means the source
        // did not compile.
        int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        if (compileStatus[0] == 0) {
            IxtetoLog.e(TAG, "Could not compile shader " + type + ":");
            IxtetoLog.e(TAG, " " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            shader = 0;
        }
        return shader;
    }

    /**
     * Compiles both shaders and links them into a program, returning its handle, or -1 on any
     * failure. This differs from buildShader, which signals failure with 0, so callers must test
     * for -1.
     */
    public static int buildRenderProgram(String vertexShader, String fragmentShader) {
        int vertex;
        int fragment;
        int program;

        vertex = buildShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        if (vertex == 0) {
            IxtetoLog.e(TAG, "can not create vertex shader");
            return -1;
        }
        fragment = buildShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        if (fragment == 0) {
            IxtetoLog.e(TAG, "can not create fregment shader");
            // The vertex shader was already built, so it is freed before returning.
            GLES20.glDeleteShader(vertex);
            return -1;
        }
        program = GLES20.glCreateProgram();
        if (program == 0) {
            IxtetoLog.e(TAG, "can not create a shader programe");
            return -1;
        }
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GLES20.GL_TRUE) {
            IxtetoLog.e(TAG, "can not link renderer program");
            IxtetoLog.e(TAG, GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            GLES20.glDeleteShader(vertex);
            GLES20.glDeleteShader(fragment);
            return -1;
        }
        // A linked program keeps its compiled code, so the shader objects are only flagged for
        // deletion here; GL frees them once they are detached or the program is deleted.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        return program;
    }

    // Creates a texture bound to texType; repeat selects GL_REPEAT wrapping instead of clamping
    public static int textureGen(int texType, boolean repeat) {
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        int text = texture[0];

        GLES20.glBindTexture(texType, text);
        // Neither filter uses mipmaps, so the texture is usable without generating any mipmap
        // levels.
        GLES20.glTexParameterf(texType, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        GLES20.glTexParameterf(texType, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        if (!repeat) {
            GLES20.glTexParameteri(texType, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(texType, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        } else {
            GLES20.glTexParameteri(texType, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
            GLES20.glTexParameteri(texType, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
        }
        // The texture is left bound to texType on return, so following texture calls on that
        // target apply to it.
        return text;
    }

    //res[0] = framebuffer id, res[1] = texture id
    public static void genFbo(int width, int height, int[] res) {
        int fbId;
        int textureId;

        GLES20.glGenFramebuffers(1, res, 0);
        checkGLErr("glGenFramebuffers genFbo error");
        // The next glGenTextures call overwrites res[0], so the framebuffer id is kept in fbId and
        // written back at the end.
        fbId = res[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbId);
        checkGLErr("glBindFramebuffer genFbo error");
        GLES20.glGenTextures(1, res, 0);
        checkGLErr("glGenTextures genFbo error");
        textureId = res[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        checkGLErr("glGenTextures glBindTexture genFbo error");
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        checkGLErr("glTexParameteri genFbo error");
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        checkGLErr("glTexParameteri 2 genFbo error");

        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                textureId, 0);
        checkGLErr("glFramebufferTexture2D genFbo error");
        // Storage is allocated with null data, so its contents are unspecified until rendered
        // into. For example, 1280 by 720 RGBA takes 1280*720*4 = 3,686,400 bytes.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        checkGLErr("glFramebufferTexture2D genFbo error");
        // Completeness is checked only after the texture has storage. An incomplete framebuffer is
        // logged, but both ids are still returned.
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            IxtetoLog.e(TAG, "glFramebufferTexture2D genFbo error");
            checkGLErr("glFramebufferTexture2D genFbo error");
        } else {
            IxtetoLog.w(TAG, "glFramebufferTexture2D genFbo suc");
        }

        // Both bindings are reset to 0, so later drawing goes to the default framebuffer and no
        // texture is left bound.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        res[0] = fbId;
        res[1] = textureId;
    }

    /**
     * Calls glGetError repeatedly until it returns 0 (GL_NO_ERROR), because each call reports and
     * clears only one recorded error. Each error is logged with op as context.
     */
    public static void checkGLErr(String op) {
        while (true) {
            int error;
            error = GLES20.glGetError();
            if (error != 0) {
                IxtetoLog.e(TAG, op + ": glError " + error);
                if (mAbort) {
                    throw new RuntimeException(op + ": glError " + error);
                }
            } else {
                break;
            }
        }
    }

    /**
     * Deletes one texture by id and ignores negative ids; GL itself ignores 0 and names that are
     * not textures.
     */
    public static void deleteTexture(int id) {
        if (id >= 0) {
            int[] vars;
            vars = new int[1];
            vars[0] = id;
            GLES20.glDeleteTextures(1, vars, 0);
        }

    }

}
