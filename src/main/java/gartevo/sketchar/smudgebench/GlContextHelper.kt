/*
 * Creates and tears down a headless OpenGL ES 3.x context on a small pbuffer, and offers static
 * helpers for shaders, programs, textures and framebuffers. initEgl must succeed first, because it
 * makes the context current on the calling thread and then reads the renderer and extension
 * strings that the capability checks use. The companion helpers act on whatever context is current
 * and throw RuntimeException on compile, link or framebuffer failure. release undoes initEgl and
 * resets every handle.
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
import java.nio.ByteBuffer
import java.nio.ByteOrder

class GlContextHelper {

    /**
     * Each handle stays at its EGL "none" sentinel until initEgl creates it, which lets release
     * skip objects that were never made.
     */
    private var display: EGLDisplay = EGL14.EGL_NO_DISPLAY
    private var context: EGLContext = EGL14.EGL_NO_CONTEXT
    private var surface: EGLSurface = EGL14.EGL_NO_SURFACE

    private var glVersion: String = ""
    /**
     * Empty until initEgl succeeds.
     */
    var glRenderer: String = ""
        private set
    /**
     * GL_EXTENSIONS is a space-separated list, searched below by substring.
     */
    private var extensions: String = ""
    /**
     * Starts at 0 and is assigned only when a context is created.
     */
    private var actualMinor: Int = 0

    /** Активная минорная версия ES 3.x (0 = ES 3.0, 1 = ES 3.1 compute). */
    val actualMinorVersion: Int get() = actualMinor

    /**
     * Before initEgl the extension list is empty, so only the version test can make this true.
     */
    fun hasHalfFloatColorBuffer(): Boolean =
        extensions.contains("GL_EXT_color_buffer_half_float") || actualMinor >= 2

    /**
     * Compute shaders need ES 3.1, so this holds only when the minor 1 context was created.
     */
    fun supportsCompute(): Boolean = actualMinor >= 1

    /**
     * Инициализирует EGL-дисплей, поверхность и контекст.
     * Возвращает true при успехе.
     */
    fun initEgl(): Boolean {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        if (display == EGL14.EGL_NO_DISPLAY) return false

        val version = IntArray(2)
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) return false

        // Requests an ES 3 renderable, pbuffer-capable config with 8 bits per RGBA channel. The
        // list is terminated by EGL_NONE.
        val attribList = intArrayOf(
            EGL14.EGL_RENDERABLE_TYPE,  EGLExt.EGL_OPENGL_ES3_BIT_KHR,
            EGL14.EGL_SURFACE_TYPE,     EGL14.EGL_PBUFFER_BIT,
            EGL14.EGL_RED_SIZE,         8,
            EGL14.EGL_GREEN_SIZE,       8,
            EGL14.EGL_BLUE_SIZE,        8,
            EGL14.EGL_ALPHA_SIZE,       8,
            EGL14.EGL_NONE
        )
        val configs = arrayOfNulls<EGLConfig>(1)
        val numConfigs = IntArray(1)
        if (!EGL14.eglChooseConfig(display, attribList, 0, configs, 0, 1, numConfigs, 0))
            return false
        // The call can succeed yet match nothing; a count of zero means no config fits.
        if (numConfigs[0] == 0) return false

        // Пробуем ES 3.1 (compute shader), затем 3.0 (fragment)
        for (minor in intArrayOf(1, 0)) {
            // Minor versions are tried from high to low, so the first success is the newest one.
            // Example: a driver without 3.1 fails minor 1 and succeeds with 0, so actualMinor
            // becomes 0.
            val ctx = EGL14.eglCreateContext(display, configs[0]!!,
                EGL14.EGL_NO_CONTEXT,
                intArrayOf(EGL_CONTEXT_MAJOR_VERSION, 3, EGL_CONTEXT_MINOR_VERSION, minor, EGL14.EGL_NONE),
                0)
            if (ctx != EGL14.EGL_NO_CONTEXT) { context = ctx; actualMinor = minor; break }
        }
        // context is only assigned inside the loop, so it still holds the sentinel when both
        // attempts failed.
        if (context == EGL14.EGL_NO_CONTEXT) return false

        // eglMakeCurrent needs a surface, and this 16×16 offscreen pbuffer provides one without a
        // window.
        val pbufSurface = intArrayOf(EGL14.EGL_WIDTH, 16, EGL14.EGL_HEIGHT, 16, EGL14.EGL_NONE)
        surface = EGL14.eglCreatePbufferSurface(display, configs[0]!!, pbufSurface, 0)
        if (surface == EGL14.EGL_NO_SURFACE) return false

        // From here the context is bound to this thread, so the queries below and all later GL
        // calls must run on it.
        if (!EGL14.eglMakeCurrent(display, surface, surface, context)) return false

        // glGetString may return null, and each string then falls back to empty.
        glVersion    = GLES20.glGetString(GLES20.GL_VERSION)    ?: ""
        glRenderer   = GLES20.glGetString(GLES20.GL_RENDERER)   ?: ""
        extensions   = GLES20.glGetString(GLES20.GL_EXTENSIONS) ?: ""

        return true
    }

    fun release() {
        if (display != EGL14.EGL_NO_DISPLAY) {
            // Unbinding first lets the destroy calls take effect immediately. Each object is
            // destroyed only if it exists, so this also works after a partly failed initEgl.
            EGL14.eglMakeCurrent(display,
                EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            if (surface != EGL14.EGL_NO_SURFACE) EGL14.eglDestroySurface(display, surface)
            if (context  != EGL14.EGL_NO_CONTEXT) EGL14.eglDestroyContext(display, context)
            EGL14.eglTerminate(display)
        }
        // A second call finds no display and only repeats these resets.
        display = EGL14.EGL_NO_DISPLAY
        context = EGL14.EGL_NO_CONTEXT
        surface = EGL14.EGL_NO_SURFACE
    }

    /** Throws when a GL error flag is pending (one flag per call), naming the step [tag]. */
    fun checkGl(tag: String) {
        val e = GLES20.glGetError()
        // Example: a pending GL_INVALID_ENUM (0x500) gives "GL error @ tag: 0x500".
        if (e != GLES20.GL_NO_ERROR) throw RuntimeException("GL error @ $tag: 0x${e.toString(16)}")
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    companion object {

        // EGL_CONTEXT_MAJOR_VERSION / EGL_CONTEXT_MINOR_VERSION (KHR) — сырые значения токенов.
        private const val EGL_CONTEXT_MAJOR_VERSION = 0x3098
        private const val EGL_CONTEXT_MINOR_VERSION = 0x30FB

        /** Проверяет GL_LINK_STATUS = GL_TRUE, иначе бросает с логом. */
        fun assertProgramLinked(program: Int) {
            val status = IntArray(1)
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
            if (status[0] == GLES20.GL_FALSE) {
                val log = GLES20.glGetProgramInfoLog(program)
                throw RuntimeException("Program link failed: $log")
            }
        }

        /** Компилирует шейдер, проверяет компиляцию, бросает с логом при ошибке. */
        fun compileShader(type: Int, source: String): Int {
            val shader = GLES20.glCreateShader(type)
            GLES20.glShaderSource(shader, source)
            GLES20.glCompileShader(shader)
            val status = IntArray(1)
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
            if (status[0] == GLES20.GL_FALSE) {
                val log = GLES20.glGetShaderInfoLog(shader)
                // The shader is deleted before throwing. The message appends the full source after
                // a "---" line so the log's error positions can be matched.
                GLES20.glDeleteShader(shader)
                throw RuntimeException("Shader compile failed: $log\n---\n$source")
            }
            return shader
        }

        /** Compute program (ES 3.1). Caller must check actualMinorVersion >= 1. */
        fun createComputeProgram(cs: String): Int {
            val cs_shader = compileShader(GL_COMPUTE_SHADER, cs)
            val program = GLES20.glCreateProgram()
            GLES20.glAttachShader(program, cs_shader)
            GLES20.glLinkProgram(program)
            assertProgramLinked(program)
            // Deleting after linking only flags the shader, and the linked program keeps working
            // without it.
            GLES20.glDeleteShader(cs_shader)
            return program
        }

        /**
         * Leaves the new framebuffer bound, with mip level 0 of the texture as color attachment 0.
         * Throws when the driver reports it incomplete, for example for a format that cannot be
         * rendered to.
         */
        fun createFramebuffer(texture: Int): Int {
            val fboArr = IntArray(1)
            GLES20.glGenFramebuffers(1, fboArr, 0)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboArr[0])
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0)
            val status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
            if (status != GLES20.GL_FRAMEBUFFER_COMPLETE)
                throw RuntimeException("FBO incomplete: 0x${status.toString(16)} (формат не renderable?)")
            return fboArr[0]
        }

        /**
         * Compiles both stages, links, checks, then flags both shaders for deletion. A failing
         * vertex shader throws before the fragment shader is compiled.
         */
        fun createRenderProgram(vs: String, fs: String): Int {
            val vertexShader   = compileShader(GLES20.GL_VERTEX_SHADER,   vs)
            val fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fs)
            val program = GLES20.glCreateProgram()
            GLES20.glAttachShader(program, vertexShader)
            GLES20.glAttachShader(program, fragmentShader)
            GLES20.glLinkProgram(program)
            assertProgramLinked(program)
            GLES20.glDeleteShader(vertexShader)
            GLES20.glDeleteShader(fragmentShader)
            return program
        }

        /**
         * Acts on the texture currently bound to GL_TEXTURE_2D. Nearest filtering uses no mipmaps
         * and reads texels exactly, and clamping repeats the border for coordinates outside the
         * texture.
         */
        fun setTextureParams() {
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,     GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,     GLES20.GL_CLAMP_TO_EDGE)
        }

        /**
         * Allocates a single level of immutable half-float RGBA storage with no data, so its
         * contents are undefined until written. The texture is still bound on return.
         */
        fun createTexture(width: Int, height: Int): Int {
            val texArr = IntArray(1)
            GLES20.glGenTextures(1, texArr, 0)
            val tex = texArr[0]
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex)
            // texStorage2D → immutable storage (GL_RGBA16F = 0x881A)
            GLES30.glTexStorage2D(GLES20.GL_TEXTURE_2D, 1, GLES30.GL_RGBA16F, width, height)
            setTextureParams()
            return tex
        }

        /**
         * Each Int is written in native byte order, so on a little-endian device 0xAABBGGRR lands
         * as bytes R, G, B, A. pixels may hold at most width × height values or put throws; fewer
         * leave the rest zero. A null array allocates the texture without data.
         */
        fun createTextureFromPixels(width: Int, height: Int, pixels: IntArray?): Int {
            val texArr = IntArray(1)
            GLES20.glGenTextures(1, texArr, 0)
            val tex = texArr[0]
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex)
            val buf = pixels?.let {
                ByteBuffer.allocateDirect(width * height * 4)
                    .order(ByteOrder.nativeOrder())
                    .also { b -> b.asIntBuffer().put(it); b.position(0) }
            }
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
                width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf)
            setTextureParams()
            return tex
        }

        private const val GL_COMPUTE_SHADER = 0x91B9
    }
}
