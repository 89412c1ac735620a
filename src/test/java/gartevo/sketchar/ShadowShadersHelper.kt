package gartevo.sketchar

import gartevo.sketchar.base.L
import gartevo.sketchar.draw.gpu.ShadersHelper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * ShadersHelper's EGL config report (a log of the stencil sizes), which asks javax.microedition's EGL: on this host
 * that EGL is the framework jar's own, outside Robolectric's instrumentation, so its natives are missing. The host has
 * no EGL display: there is no config to report.
 */
@Implements(ShadersHelper::class)
class ShadowShadersHelper {
    companion object {
        @JvmStatic
        @Implementation
        fun checkEGLConfig() {
            L.d("RenderThread", "no EGL display on this host: no EGL config")
        }
    }
}
