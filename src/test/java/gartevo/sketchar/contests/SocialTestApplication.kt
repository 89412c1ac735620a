package gartevo.sketchar.contests

import android.content.ContentProvider
import android.content.pm.PackageManager
import gartevo.sketchar.application.SketcharApplication
import gartevo.sketchar.server.BackendStandIn
import org.robolectric.Robolectric

/**
 * The app's SketcharApplication with the API bases pointed at the backend stand-in before anything
 * of the app reads them (ServiceGenerator and WebSocketGenerator read them once), and the manifest's
 * content providers created as the platform creates them at process start (Facebook's init among them).
 */
class SocialTestApplication : SketcharApplication() {
    init {
        System.setProperty("sketchar.mp.base", BackendStandIn.apiBase.substringBefore("app/v3/"))
    }

    override fun onCreate() {
        super.onCreate()
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<out ContentProvider>).create(it)
        }
        SocialTestSupport.keepJvm()
    }
}
