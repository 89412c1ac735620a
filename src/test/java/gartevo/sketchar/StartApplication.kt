package gartevo.sketchar

import android.content.ComponentName
import android.content.pm.PackageManager
import gartevo.sketchar.application.SketcharApplication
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
        if (System.getProperty(PLACEMENTS) == null) System.setProperty(PLACEMENTS, "src/main/assets/adapty_paywall_fallback.json")
        packageManager.getPackageInfo(packageName, PackageManager.GET_SERVICES).services
            ?.filterNot { it.name.startsWith(packageName) }
            ?.forEach { shadowOf(this).declareComponentUnbindable(ComponentName(this, it.name)) }
        super.onCreate()
    }

    private companion object {
        const val PLACEMENTS = "adapty.placements"
    }
}
