package gartevo.sketchar.draw.gpu.video

import android.view.Surface

/**
 * Renders into a Surface, such as a video encoder's input surface. With releaseSurface the
 * Surface is released together with the EGL surface.
 */
class SurfaceRenderTarget(eglCore: EglCore, private var surface: Surface?, private val releaseSurface: Boolean) :
    EncoderSurface(eglCore) {

    init {
        createWindowSurface(surface!!)
    }

    override fun release() {
        releaseEglSurface()
        if (releaseSurface) surface?.release()
        surface = null
    }
}
