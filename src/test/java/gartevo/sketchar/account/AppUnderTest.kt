package gartevo.sketchar.account

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.preference.PreferenceManager
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.server.BackendStandIn
import gartevo.sketchar.server.query.Login
import gartevo.sketchar.server.query.Register
import gartevo.sketchar.server.service.ServerService
import gartevo.sketchar.server.service.ServiceGenerator
import gartevo.sketchar.server.service.SketchARApiKotlin
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import java.util.UUID

/**
 * The real application as a first start leaves it, against the backend stand-in: the manifest's
 * content providers created (as the platform does at process start) and the install token stored
 * (as GetInstallTokenWorker does).
 */
object AppUnderTest {

    /** Before the application is created (in @BeforeClass): the app reads the server address once. */
    fun standIn() {
        BackendStandIn.apiBase
    }

    fun start() {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<out ContentProvider>).create(it)
        }
        // Crashlytics' handler (and a debug build's) end the process when any thread fails, as the
        // Firebase sessions client's does here: the tests report failures instead
        BaseApplication.DEBUG = false
        // frames come as the clock moves (until), so a running animation cannot hold an idle() forever
        ShadowChoreographer.setPaused(true)
        Thread.setDefaultUncaughtExceptionHandler(null)
        val install = runBlocking {
            SketchARApiKotlin(app).getInstallToken("app", "secret", UUID.randomUUID().toString()).data!!.token
        }
        prefs().edit().putString("extra_uuid_token_via_tracker", install).commit()
        resetClients()
    }

    /** What the app does once a token is stored: both API clients read the tokens again. */
    fun resetClients() {
        BaseApplication.appComponent.getSketchARApi().resetTokens()
        BaseApplication.appComponent.getSketchARApiKotlin().reset()
    }

    private val opened = mutableListOf<ActivityController<*>>()

    /** An activity of the app driven to resumed; [finish] destroys it as the platform would. */
    fun <A : Activity> launch(type: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(type, intent).also { opened += it }.setup().get()

    /** Each screen's AuthorisationHelper watches the process-wide session flows until its activity is destroyed. */
    fun finish() {
        opened.forEach { it.destroy() }
        opened.clear()
    }

    fun prefs() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    private fun openService() = ServiceGenerator.createService(RuntimeEnvironment.getApplication(), "", null,
        prefs().getString("extra_uuid_token_via_tracker", null)) as ServerService

    /** A new account on the stand-in (password sketch123); its e-mail. */
    fun newAccount(name: String): String {
        val email = "u-${UUID.randomUUID()}@example.com"
        runBlocking { openService().register("en", Register().apply { this.email = email; this.name = name; password = "sketch123" }) }
        return email
    }

    /** Signs in (a new account unless an e-mail is given); the session is stored as a log-in leaves it. */
    fun signedInUser(name: String = "Test User", email: String = newAccount(name)): String {
        val token = runBlocking { openService().login("en", Login().apply { this.email = email; password = "sketch123" }).data!! }
        prefs().edit().putString("extra_auth_token_2", token.token)
            .putString("extra_auth_refresh_token", token.refresh_token).commit()
        resetClients()
        return email
    }

    /** Runs the main looper (and lets the app's background work go on) until done holds. */
    fun until(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
        error("timed out waiting for $what")
    }
}
