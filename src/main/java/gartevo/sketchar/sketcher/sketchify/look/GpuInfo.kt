/*
 * Finds the GL renderer and version strings by checking three places in turn: an in-memory field,
 * then SharedPreferences, then a live EGL probe. get returns the in-memory value at once;
 * otherwise it moves to the IO dispatcher. Stored strings are reused only when the saved
 * fingerprint equals the current Build.FINGERPRINT and both strings are present. Otherwise it
 * initializes the default EGL display and calls queryRenderer, which builds a throwaway 1x1
 * pbuffer ES 2 context. Only a successful probe is saved and cached, so a failed probe runs again
 * on the next call.
 */
package gartevo.sketchar.sketcher.sketchify.look

import android.content.Context
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.os.Build
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the GL renderer and version strings by creating a headless OpenGL ES
 * context and calling `glGetString`.
 *
 * Result is cached in memory for the process lifetime and persisted in
 * SharedPreferences keyed by Build.FINGERPRINT (a fingerprint mismatch forces
 * a re-query).
 */
object GpuInfo {

    private const val TAG = "GpuInfo"
    private const val PREFS = "gpu_info"

    /** GL renderer and version strings. */
    data class Strings(val renderer: String, val version: String)

    /**
     * Volatile so a value written on an IO thread is seen by later callers on other threads; null
     * means no probe has succeeded yet.
     */
    @Volatile
    private var cached: Strings? = null

    /**
     * Returns the cached renderer info or `null` if the probe failed.
     * Persists to SharedPreferences, keyed by Build.FINGERPRINT.
     */
    suspend fun get(context: Context): Strings? {
        // Reads the field once into a local so the null check and the return see the same value.
        val hit = cached
        if (hit != null) return hit
        return withContext(Dispatchers.IO) {
            val prefs = context.applicationContext
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            val fingerprint = Build.FINGERPRINT
            // A new build fingerprint, for example after a system update, skips the stored strings
            // and forces a new probe; a missing renderer or version also falls through to the
            // probe.
            if (prefs.getString("fingerprint", null) == fingerprint) {
                val renderer = prefs.getString("renderer", null)
                val version = prefs.getString("version", null)
                if (renderer != null && version != null) {
                    val info = Strings(renderer, version)
                    cached = info
                    return@withContext info
                }
            }

            // Stays null when no display is available or EGL fails to initialize.
            var gpuInfo: Strings? = null
            val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
            if (display != EGL14.EGL_NO_DISPLAY) {
                val versions = IntArray(2)
                // EGL writes the major version to index 0 and the minor to index 1; only the
                // success flag is used here.
                if (EGL14.eglInitialize(display, versions, 0, versions, 1)) {
                    gpuInfo = queryRenderer(display)
                }
            }

            // A null result leaves both prefs and the cache unchanged, so the next call probes
            // again instead of reusing a failure.
            if (gpuInfo != null) {
                prefs.edit()
                    .putString("fingerprint", fingerprint)
                    .putString("renderer", gpuInfo.renderer)
                    .putString("version", gpuInfo.version)
                    .apply()
                cached = gpuInfo
            }
            gpuInfo
        }
    }

    /**
     * Makes a 1x1 pbuffer context current and reads GL_RENDERER / GL_VERSION;
     * returns `null` on any failure. The context and surface are always released.
     */
    @Suppress("LongMethod")
    private fun queryRenderer(display: EGLDisplay): Strings? {
        // Starts as the no-context and no-surface values so the finally block destroys only what
        // was actually created.
        var ctx: EGLContext = EGL14.EGL_NO_CONTEXT
        var surface: EGLSurface = EGL14.EGL_NO_SURFACE
        return try {
            val configs = arrayOfNulls<EGLConfig>(1)
            val numConfigs = IntArray(1)
            val configAttribs = intArrayOf(
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_NONE,
            )
            // Requests at most one config that supports pbuffer surfaces and ES 2 rendering; zero
            // matches ends the probe with null.
            if (!EGL14.eglChooseConfig(
                    display, configAttribs, 0, configs, 0, 1, numConfigs, 0
                ) || numConfigs[0] == 0
            ) return null

            val ctxAttribs = intArrayOf(
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE,
            )
            // Creates the context before the surface; if the surface then fails, the finally block
            // still releases the context.
            ctx = EGL14.eglCreateContext(
                display, configs[0], EGL14.EGL_NO_CONTEXT, ctxAttribs, 0
            )
            val surfAttribs = intArrayOf(
                EGL14.EGL_WIDTH, 1,
                EGL14.EGL_HEIGHT, 1,
                EGL14.EGL_NONE,
            )
            surface = EGL14.eglCreatePbufferSurface(
                display, configs[0], surfAttribs, 0
            )
            // A failure in either creation step returns null, and the finally block still cleans
            // up.
            if (ctx == EGL14.EGL_NO_CONTEXT || surface == EGL14.EGL_NO_SURFACE) return null
            // glGetString reads from the context current on this thread, so a failed bind ends the
            // probe.
            if (!EGL14.eglMakeCurrent(display, surface, surface, ctx)) return null

            // A null renderer fails the probe, but a null version becomes an empty string, so a
            // saved version may be empty.
            val renderer = GLES20.glGetString(GLES20.GL_RENDERER) ?: return null
            val version = GLES20.glGetString(GLES20.GL_VERSION) ?: ""
            Strings(renderer, version)
        } catch (exception: Exception) {
            Log.e(TAG, "gpu query failed: ${exception.message}")
            null
        } finally {
            // Unbinds from this thread before destroying, so the surface and context are no longer
            // current when they are deleted.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            if (surface != EGL14.EGL_NO_SURFACE) EGL14.eglDestroySurface(display, surface)
            if (ctx != EGL14.EGL_NO_CONTEXT) EGL14.eglDestroyContext(display, ctx)
        }
    }
}
