/*
 * Sets up an offscreen OpenGL ES 3.x context on a small pbuffer through EGL14, then offers helpers
 * that build shaders, programs, textures and framebuffers on that context. init must succeed
 * first: it makes the context current on the calling thread and fills the version, renderer and
 * extension strings and actualMinor, which the capability flags read. Compile failures, link
 * failures, incomplete framebuffers and pending GL errors are reported by throwing
 * RuntimeException. release tears down the surface, context and display and resets the handles, so
 * calling it again does nothing.
 */
package gartevo.sketchar.smudgebench

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.opengl.GLES30
import android.opengl.GLES31
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Минимальный оффскрин GLES поверх android.opengl.EGL14:
 * pbuffer-контекст.
 */
class GlBenchHarness {
    private var display: EGLDisplay = EGL14.EGL_NO_DISPLAY
    private var context: EGLContext = EGL14.EGL_NO_CONTEXT
    private var surface: EGLSurface = EGL14.EGL_NO_SURFACE
    var glVersion: String = ""; private set
    var glRenderer: String = ""; private set
    var extensions: String = ""; private set
    /**
     * Minor version of the context that was actually created. It stays 0 until init succeeds.
     */
    var actualMinor = 0; private set

    /**
     * Compute shaders need ES 3.1, so a context that fell back to 3.0 reports false here.
     */
    val hasComputeShaders: Boolean
        get() = actualMinor >= 1

    /**
     * True if the extension string lists the extension or the context is 3.2 or newer. A context
     * that fell back to 3.1 without the extension gives false.
     */
    val hasColorBufferHalfFloat: Boolean
        get() = extensions.contains("GL_EXT_color_buffer_half_float") || actualMinor >= 2

    val hasColorBufferFloat: Boolean
        get() = extensions.contains("GL_EXT_color_buffer_float") || actualMinor >= 2

    /**
     * Attribute keys for the major and minor version in the context attribute list below.
     */
    private val EGL_CONTEXT_MAJOR_VERSION = 0x3098
    private val EGL_CONTEXT_MINOR_VERSION = 0x30FB

    /** Пробует запросить [minorWanted], при неудаче падает вниз до 0. */
    fun init(minorWanted: Int): Boolean {
        // On a false return, handles created by earlier steps stay set, and release destroys
        // whichever ones are not the NO_ value.
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        if (display == EGL14.EGL_NO_DISPLAY) return false
        val ver = IntArray(2)
        // Index 0 receives the EGL major version and index 1 the minor. Neither is read
        // afterwards.
        if (!EGL14.eglInitialize(display, ver, 0, ver, 1)) return false

        // Only the first config with ES3 rendering, pbuffer support and 8 bits per channel is
        // taken.
        val configAttribs = intArrayOf(
            EGL14.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR,
            EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
            EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_NONE,
        )
        val configs = arrayOfNulls<EGLConfig>(1)
        val n = IntArray(1)
        // The call can succeed yet match nothing, which leaves n[0] at 0.
        if (!EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, n, 0)
            || n[0] == 0
        ) return false
        val config = configs[0]!!

        // Tries minorWanted, then each lower minor down to 0. For example, asking for 2 on a 3.1
        // driver fails at 3.2, succeeds at 3.1 and sets actualMinor to 1. A negative minorWanted
        // skips the loop and returns false.
        var minor = minorWanted
        while (minor >= 0) {
            val ctxAttribs = intArrayOf(
                EGL_CONTEXT_MAJOR_VERSION, 3,
                EGL_CONTEXT_MINOR_VERSION, minor,
                EGL14.EGL_NONE,
            )
            val ctx = EGL14.eglCreateContext(
                display, config, EGL14.EGL_NO_CONTEXT, ctxAttribs, 0,
            )
            if (ctx != EGL14.EGL_NO_CONTEXT) {
                context = ctx!!
                actualMinor = minor
                break
            }
            minor--
        }
        if (context == EGL14.EGL_NO_CONTEXT) return false

        // The 16x16 pbuffer only gives the context something to be current on. Drawing goes to
        // framebuffers made by fbo.
        val surfAttribs = intArrayOf(
            EGL14.EGL_WIDTH, 16, EGL14.EGL_HEIGHT, 16, EGL14.EGL_NONE,
        )
        surface = EGL14.eglCreatePbufferSurface(display, config, surfAttribs, 0)
        if (surface == EGL14.EGL_NO_SURFACE) return false
        if (!EGL14.eglMakeCurrent(display, surface, surface, context)) return false

        // glGetString needs the current context, so these run after eglMakeCurrent. A null result
        // becomes an empty string so the contains checks still work.
        glVersion = GLES20.glGetString(GLES20.GL_VERSION) ?: ""
        glRenderer = GLES20.glGetString(GLES20.GL_RENDERER) ?: ""
        extensions = GLES20.glGetString(GLES20.GL_EXTENSIONS) ?: ""
        return true
    }

    /**
     * The context is unbound first because EGL delays destroying a context that is still current.
     */
    fun release() {
        if (display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(
                display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_CONTEXT,
            )
            if (surface != EGL14.EGL_NO_SURFACE) EGL14.eglDestroySurface(display, surface)
            if (context != EGL14.EGL_NO_CONTEXT) EGL14.eglDestroyContext(display, context)
            EGL14.eglTerminate(display)
        }
        display = EGL14.EGL_NO_DISPLAY
        context = EGL14.EGL_NO_CONTEXT
        surface = EGL14.EGL_NO_SURFACE
    }

    /**
     * Returns the shader id. On failure it deletes the shader and throws with the info log and the
     * full source.
     */
    private fun compile(type: Int, src: String): Int {
        val sh = GLES20.glCreateShader(type)
        GLES20.glShaderSource(sh, src)
        GLES20.glCompileShader(sh)
        val status = IntArray(1)
        GLES20.glGetShaderiv(sh, GLES20.GL_COMPILE_STATUS, status, 0)
        if (status[0] == 0) {
            val log = GLES20.glGetShaderInfoLog(sh)
            GLES20.glDeleteShader(sh)
            throw RuntimeException("Shader compile failed: $log\n---\n$src")
        }
        return sh
    }

    /**
     * The shaders are deleted after linking and stay alive while attached to the program.
     */
    fun program(vs: String, fs: String): Int {
        val vsId = compile(GLES20.GL_VERTEX_SHADER, vs)
        val fsId = compile(GLES20.GL_FRAGMENT_SHADER, fs)
        val prog = GLES20.glCreateProgram()
        GLES20.glAttachShader(prog, vsId)
        GLES20.glAttachShader(prog, fsId)
        GLES20.glLinkProgram(prog)
        checkLink(prog)
        GLES20.glDeleteShader(vsId)
        GLES20.glDeleteShader(fsId)
        return prog
    }

    /**
     * Only valid on a context where hasComputeShaders is true, because GL_COMPUTE_SHADER is an ES
     * 3.1 type.
     */
    fun computeProgram(cs: String): Int {
        val csId = compile(GLES31.GL_COMPUTE_SHADER, cs)
        val prog = GLES20.glCreateProgram()
        GLES20.glAttachShader(prog, csId)
        GLES20.glLinkProgram(prog)
        checkLink(prog)
        GLES20.glDeleteShader(csId)
        return prog
    }

    private fun checkLink(prog: Int) {
        val st = IntArray(1)
        GLES20.glGetProgramiv(prog, GLES20.GL_LINK_STATUS, st, 0)
        if (st[0] == 0) {
            val log = GLES20.glGetProgramInfoLog(prog)
            throw RuntimeException("Program link failed: $log")
        }
    }

    /** RGBA8 (GL_RGBA:UNSIGNED_BYTE) текстура nearest-фильтра [w]x[h]. */
    fun texRgba8(w: Int, h: Int, pixels: IntArray?): Int {
        // Each Int is written in native byte order, so memory byte order decides the channel
        // order. On little endian, 0xAABBGGRR becomes R, G, B, A. A null pixels array allocates
        // storage with no data. More than w*h entries overflows the buffer and throws.
        val id = genTex()
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id)
        val buf = pixels?.let {
            ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder())
                .also { b -> b.asIntBuffer().put(it); b.position(0) }
        }
        GLES20.glTexImage2D(
            GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, w, h, 0,
            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf,
        )
        texParams()
        return id
    }

    /** RGBA16F immutable. */
    fun texRgba16f(w: Int, h: Int): Int {
        val id = genTex()
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id)
        // Immutable storage with a single mip level, whose contents stay undefined until written.
        GLES30.glTexStorage2D(
            GLES20.GL_TEXTURE_2D, 1, GLES30.GL_RGBA16F, w, h,
        )
        texParams()
        return id
    }

    /** RGBA8 immutable. */
    fun texRgba8Storage(w: Int, h: Int): Int {
        val id = genTex()
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id)
        GLES30.glTexStorage2D(
            GLES20.GL_TEXTURE_2D, 1, GLES30.GL_RGBA8, w, h,
        )
        texParams()
        return id
    }

    private fun genTex(): Int {
        val t = IntArray(1)
        GLES20.glGenTextures(1, t, 0)
        return t[0]
    }

    /**
     * Works on the currently bound texture, so callers bind first. A non-mipmap min filter is
     * required because the default mipmap filter would leave these single-level textures
     * incomplete.
     */
    private fun texParams() {
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
    }

    /**
     * Leaves the new framebuffer bound. It throws if the attachment can't be rendered to, for
     * example RGBA16F without float color-buffer support.
     */
    fun fbo(tex: Int): Int {
        val f = IntArray(1)
        GLES20.glGenFramebuffers(1, f, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, f[0])
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D, tex, 0,
        )
        val st = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
        if (st != GLES20.GL_FRAMEBUFFER_COMPLETE)
            throw RuntimeException("FBO incomplete: 0x${st.toString(16)} (формат не renderable?)")
        return f[0]
    }

    /**
     * glGetError returns and clears only one queued error flag per call.
     */
    fun glError(tag: String) {
        val e = GLES20.glGetError()
        if (e != GLES20.GL_NO_ERROR) throw RuntimeException("GL error @ $tag: 0x${e.toString(16)}")
    }

    /** Жёсткий sync-барьер: дренировать очередь. */
    fun finish() = GLES20.glFinish()
}
