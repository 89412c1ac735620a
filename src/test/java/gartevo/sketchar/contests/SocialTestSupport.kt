package gartevo.sketchar.contests

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.onecontest.OneContestActivity
import gartevo.sketchar.server.query.Login
import gartevo.sketchar.server.service.ServerService
import gartevo.sketchar.server.service.ServiceGenerator
import gartevo.sketchar.server.service.SketchARApiKotlin
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

/**
 * For the social parts' tests, under the real SketcharApplication ([SocialTestApplication]): a seed account of the backend
 * stand-in signed in the way the app keeps a session (install token and user token in the
 * preferences, the user id in Hawk, the current user), and the view models the app's Hilt graph
 * builds for hiltViewModel().
 */
object SocialTestSupport {

    val api: SketchARApiKotlin get() = BaseApplication.appComponent.getSketchARApiKotlin()

    /** Signs in [email] (password of the seed accounts) and returns its user id. */
    fun signIn(email: String = "demo@example.com"): Long = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val install = api.getInstallToken("app", "secret", UUID.randomUUID().toString()).data!!.token!!
        val anon = ServiceGenerator.createService(context, "", null, install) as ServerService
        val token = anon.login("en", Login().apply { this.email = email; password = "sketch123" }).data!!.token!!
        val user = (ServiceGenerator.createService(context, "", token, install) as ServerService).getCurrentUser("en").data!!
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("extra_uuid_token_via_tracker", install)
            .putString("extra_auth_token_2", token)
            .commit()
        Hawk.put("extra_user_id", user.id)
        AuthorisationHelper.getCurrentLoggedInUser().value = user
        AuthorisationHelper.setAuthorised(true)
        // as AuthorisationHelper.applyTokenData: both API clients take the new tokens
        BaseApplication.appComponent.getSketchARApi().resetTokens()
        api.reset()
        user.id!!
    }

    /** The view model that hiltViewModel() gives a screen of the app, from the app's Hilt graph. */
    fun <T : ViewModel> viewModel(type: Class<T>): T {
        val host = Robolectric.buildActivity(OneContestActivity::class.java).create().get()
        keepJvm()
        return ViewModelProvider(host)[type]
    }

    /**
     * Crashlytics' handler and the debug build's crash screen end the process on an uncaught failure of
     * any thread (Firebase's own settings fetch fails here after a while): the test JVM logs them instead.
     */
    fun keepJvm() = Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }

    /** A screen of the app's own to start others from (the start helpers take an activity). */
    fun launcher(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** The activity that [launcher] was last asked to start, built through its resumed state. */
    fun <A : Activity> started(from: Activity, type: Class<A>): A = start(type, shadowOf(from).nextStartedActivity)

    /** Builds [type] from [intent] through its resumed state, the way the system starts a screen. */
    fun <A : Activity> start(type: Class<A>, intent: Intent?): A {
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        keepJvm()
        return activity
    }

    /** Sends from the main thread, as the screens do (their collectors run there too). */
    fun send(block: suspend () -> Unit) {
        MainScope().launch { block() }
    }

    /** Runs the main looper and lets the background work go on until [done] holds (10 s at most). */
    fun idleUntil(done: () -> Boolean): Boolean {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(50)
        }
        return done()
    }
}
