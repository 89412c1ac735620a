package gartevo.sketchar

import android.content.ComponentName
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.content.pm.PackageManager
import gartevo.sketchar.application.SketcharApplication
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.server.BackendStandIn
import org.robolectric.Shadows.shadowOf

/**
 * The app as the start and its test run it on Robolectric: SketcharApplication, pointed at the backend stand-in
 * before it starts (BackendStandIn: the one that sketchar.api.base names, else one started for this JVM), and the
 * Adapty stand-in at the placements of the app's fallback export, as the dashboard would serve them. The
 * libraries' services of the manifest don't bind here, as when a bind fails on a device: Robolectric alone would
 * connect them to no binder, and Firebase sessions' client would then fail on a background thread.
 */
class StartApplication : SketcharApplication() {
    override fun onCreate() {
        BackendStandIn.apiBase
        // a fresh process: the database helpers that the process keeps would still hold an earlier test's files
        for (name in listOf("helper", "helperRead")) DatabaseHelper::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        if (System.getProperty(PLACEMENTS) == null) System.setProperty(PLACEMENTS, "src/main/assets/adapty_paywall_fallback.json")
        packageManager.getPackageInfo(packageName, PackageManager.GET_SERVICES).services
            ?.filterNot { it.name.startsWith(packageName) }
            ?.forEach { shadowOf(this).declareComponentUnbindable(ComponentName(this, it.name)) }
        // EGL14's "no" handles, which the platform sets natively (Robolectric leaves them null; GpuInfo reads them)
        for ((name, type) in listOf("EGL_NO_DISPLAY" to EGLDisplay::class.java, "EGL_NO_CONTEXT" to EGLContext::class.java,
                "EGL_NO_SURFACE" to EGLSurface::class.java)) {
            val field = EGL14::class.java.getField(name)
            if (field.get(null) == null) {
                field.set(null, type.getDeclaredConstructor(Long::class.javaPrimitiveType).apply { isAccessible = true }.newInstance(0L))
            }
        }
        super.onCreate()
    }

    private companion object {
        const val PLACEMENTS = "adapty.placements"
    }
}
