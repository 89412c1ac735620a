/*
 * Creates one EGL display and one GLES context, trying GLES 3 first when version is 3 or more and
 * falling back to GLES 2, and then serves surfaces that render with that context. The EGLConfig
 * picked in init is kept and reused by both surface factories, so every surface matches the
 * context's pixel format and recordable flag. The usual order is: create a surface, makeCurrent,
 * draw, optionally setPresentationTime, swapBuffers, then releaseSurface for each surface and
 * release once at the end.
 */
package gartevo.sketchar.draw.gpu.video

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.view.Surface

/**
 * An EGL display and context for GL rendering off the UI (render threads, video encoding).
 * version asks for GLES 3 (3) with a fallback to GLES 2, or GLES 2 (2). sharedContext, if given,
 * shares textures with that context. The context can render into a video encoder's Surface.
 */
class EglCore @JvmOverloads constructor(sharedContext: EGLContext? = null, version: Int = 2) {
    var eglDisplay: EGLDisplay = EGL14.EGL_NO_DISPLAY
        private set
    var eglContext: EGLContext = EGL14.EGL_NO_CONTEXT
        private set
    private var eglConfig: EGLConfig? = null

    /** GLES version of the context made, 2 or 3. */
    var glVersion = 2
        private set

    init {
        // A null sharedContext becomes EGL_NO_CONTEXT, which creates a context that shares
        // nothing.
        val shared = sharedContext ?: EGL14.EGL_NO_CONTEXT
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        if (eglDisplay === EGL14.EGL_NO_DISPLAY) throw RuntimeException("unable to get EGL14 display")
        val versions = IntArray(2)
        // eglInitialize writes the major version into versions[0] and the minor into versions[1];
        // neither is read afterwards.
        if (!EGL14.eglInitialize(eglDisplay, versions, 0, versions, 1)) {
            // The display is reset so that a later release() skips the teardown of a display that
            // never initialised.
            eglDisplay = EGL14.EGL_NO_DISPLAY
            throw RuntimeException("unable to initialize EGL14")
        }
        if (version >= 3) {
            getConfig(3)?.let { config ->
                val context = EGL14.eglCreateContext(eglDisplay, config,
                    shared, intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 3, EGL14.EGL_NONE), 0)
                // A failed GLES 3 attempt is detected through the error code instead of being
                // thrown. The context then stays EGL_NO_CONTEXT and the GLES 2 branch below runs.
                // For example, version 3 on a device with no ES3 config gives null from
                // getConfig(3), and the result is glVersion 2.
                if (EGL14.eglGetError() == EGL14.EGL_SUCCESS) {
                    eglConfig = config
                    eglContext = context
                    glVersion = 3
                }
            }
        }
        if (eglContext === EGL14.EGL_NO_CONTEXT) {
            val config = getConfig(2) ?: throw RuntimeException("unable to find a suitable EGLConfig")
            val context = EGL14.eglCreateContext(eglDisplay, config,
                shared, intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0)
            // There is no further fallback, so a failure here throws.
            checkEglError("eglCreateContext")
            eglConfig = config
            eglContext = context
            glVersion = 2
        }
    }

    private fun getConfig(version: Int): EGLConfig? {
        val renderableType = if (version >= 3) EGLExt.EGL_OPENGL_ES3_BIT_KHR else EGL14.EGL_OPENGL_ES2_BIT
        val attributes = intArrayOf(
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, renderableType,
            EGL_RECORDABLE_ANDROID, 1,
            EGL14.EGL_NONE
        )
        // Only one slot is requested, so the first match in eglChooseConfig's ordering wins. When
        // nothing matches, count is 0, the slot stays null, and the caller sees null.
        val configs = arrayOfNulls<EGLConfig>(1)
        val count = IntArray(1)
        if (!EGL14.eglChooseConfig(eglDisplay, attributes, 0, configs, 0, configs.size, count, 0)) return null
        return configs[0]
    }

    /** Releases the context and display; the object is unusable afterwards. */
    fun release() {
        // After release() or a failed init, the display is EGL_NO_DISPLAY and teardown is skipped;
        // a repeat call only resets the fields again.
        if (eglDisplay !== EGL14.EGL_NO_DISPLAY) {
            // The context is unbound from this thread first because EGL defers destroying a
            // context that is still current.
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            EGL14.eglDestroyContext(eglDisplay, eglContext)
            EGL14.eglReleaseThread()
            EGL14.eglTerminate(eglDisplay)
        }
        eglDisplay = EGL14.EGL_NO_DISPLAY
        eglContext = EGL14.EGL_NO_CONTEXT
        eglConfig = null
    }

    fun releaseSurface(eglSurface: EGLSurface) {
        EGL14.eglDestroySurface(eglDisplay, eglSurface)
    }

    /** A window surface rendering into surface (a Surface or SurfaceTexture). */
    fun createWindowSurface(surface: Any): EGLSurface {
        // Any other object is rejected here, before it reaches EGL.
        if (surface !is Surface && surface !is android.graphics.SurfaceTexture) {
            throw RuntimeException("invalid surface: $surface")
        }
        val eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, eglConfig, surface, intArrayOf(EGL14.EGL_NONE), 0)
        checkEglError("eglCreateWindowSurface")
        if (eglSurface == null) throw RuntimeException("surface was null")
        return eglSurface
    }

    /** An off-screen pixel buffer surface. */
    fun createOffscreenSurface(width: Int, height: Int): EGLSurface {
        val attributes = intArrayOf(EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE)
        val eglSurface = EGL14.eglCreatePbufferSurface(eglDisplay, eglConfig, attributes, 0)
        checkEglError("eglCreatePbufferSurface")
        if (eglSurface == null) throw RuntimeException("surface was null")
        return eglSurface
    }

    fun makeCurrent(eglSurface: EGLSurface) {
        // The same surface is bound for both drawing and reading.
        if (!EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            throw RuntimeException("eglMakeCurrent failed")
        }
    }

    fun makeNothingCurrent() {
        if (!EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)) {
            throw RuntimeException("eglMakeCurrent failed")
        }
    }

    /**
     * Failure is returned as false rather than thrown; the caller decides what to do.
     */
    fun swapBuffers(eglSurface: EGLSurface): Boolean = EGL14.eglSwapBuffers(eglDisplay, eglSurface)

    /**
     * The timestamp applies to the next frame swapped on this surface and is the time the encoder
     * records for it.
     */
    fun setPresentationTime(eglSurface: EGLSurface, nsecs: Long) {
        EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, nsecs)
    }

    /**
     * This is true only when this object's context and the given surface are both current on the
     * calling thread.
     */
    fun isCurrent(eglSurface: EGLSurface): Boolean =
        eglContext == EGL14.eglGetCurrentContext() && eglSurface == EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW)

    fun querySurface(eglSurface: EGLSurface, what: Int): Int {
        val value = IntArray(1)
        // The boolean result is ignored, so a failed query returns 0.
        EGL14.eglQuerySurface(eglDisplay, eglSurface, what, value, 0)
        return value[0]
    }

    private fun checkEglError(msg: String) {
        val error = EGL14.eglGetError()
        if (error != EGL14.EGL_SUCCESS) {
            throw RuntimeException(msg + ": EGL error: 0x" + Integer.toHexString(error))
        }
    }

    companion object {
        // EGL_RECORDABLE_ANDROID: the config can feed a video encoder.
        private const val EGL_RECORDABLE_ANDROID = 0x3142
    }
}
