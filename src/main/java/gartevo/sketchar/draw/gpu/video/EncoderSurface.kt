package gartevo.sketchar.draw.gpu.video

import android.opengl.EGL14
import android.opengl.EGLSurface

/**
 * An EGL surface of an EglCore that GL renders into: a window surface (video encoder input,
 * see SurfaceRenderTarget) or an off-screen pixel buffer.
 */
open class EncoderSurface(protected val eglCore: EglCore) {
    protected var eglSurface: EGLSurface = EGL14.EGL_NO_SURFACE
    private var width = -1
    private var height = -1

    fun createWindowSurface(surface: Any) {
        check(eglSurface === EGL14.EGL_NO_SURFACE) { "surface already created" }
        eglSurface = eglCore.createWindowSurface(surface)
    }

    fun createOffscreenSurface(width: Int, height: Int) {
        check(eglSurface === EGL14.EGL_NO_SURFACE) { "surface already created" }
        eglSurface = eglCore.createOffscreenSurface(width, height)
        this.width = width
        this.height = height
    }

    fun getWidth(): Int = if (width < 0) eglCore.querySurface(eglSurface, EGL14.EGL_WIDTH) else width

    fun getHeight(): Int = if (height < 0) eglCore.querySurface(eglSurface, EGL14.EGL_HEIGHT) else height

    fun releaseEglSurface() {
        eglCore.releaseSurface(eglSurface)
        eglSurface = EGL14.EGL_NO_SURFACE
        width = -1
        height = -1
    }

    /** Releases the EGL surface. */
    open fun release() {
        releaseEglSurface()
    }

    fun makeCurrent() {
        eglCore.makeCurrent(eglSurface)
    }

    fun swapBuffers(): Boolean = eglCore.swapBuffers(eglSurface)

    /** Presentation time of the next frame sent to the encoder, in nanoseconds. */
    fun setPresentationTime(nsecs: Long) {
        eglCore.setPresentationTime(eglSurface, nsecs)
    }
}
