/*
 * Exercises the debug tooling under Robolectric: broadcasts of the debug_info action,
 * DebugInfoMainReceiver setting a flag and replying with a report, CrashReportHandler opening
 * CrashActivity and writing a log before it exits, and the hub's debug paywall link.
 * BaseApplication.DEBUG decides which of these paths run, so the @After method puts it back
 * together with the other static flags the tests change, keeping each test independent of the
 * order they run in.
 */
package gartevo.sketchar.debug

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.StartApplication.Companion.installed
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.application.CrashReportHandler
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.remoteconfig.FBConfig
import gartevo.sketchar.settings.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.security.Permission

/**
 * The debug tools: the debug broadcast (a release build registers no receiver for it, so nothing changes, unlock
 * included), the debug-only links, and the crash handler that a debug build sets.
 */
@RunWith(RobolectricTestRunner::class)
class DebugFlagsTest {
    /**
     * Static flags outlive a test, so they are reset to release values after every test.
     */
    @After
    fun back() {
        FBConfig.giftStreakPopup = true
        BaseApplication.DEBUG = false
        PaywallActivity.debugPlacement = null
    }

    /**
     * Idling the main looper after sending delivers the broadcast to any registered receiver
     * before the caller's assertions run.
     */
    private fun broadcast(name: String, state: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent("gartevo.sketchar.debug_info").putExtra(name, state))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aReleaseBuildIgnoresTheDebugBroadcast() {
        assertFalse(BaseApplication.DEBUG)
        // A set-up screen is where a receiver for the broadcast would be registered; with DEBUG
        // false the broadcasts below must change neither the bought state nor the popup flag.
        Robolectric.buildActivity(SettingsActivity::class.java).setup()
        broadcast("unlocked", true)
        broadcast("giftStreakPopup", false)
        assertFalse(NavigationHelper.boughtState.value)
        assertTrue(FBConfig.giftStreakPopup)
    }

    @Test
    fun theDebugReceiverSetsAFlagAndReportsTheFlagsBack() {
        val app = RuntimeEnvironment.getApplication()
        // The receiver is called directly, so its behaviour is tested regardless of whether any
        // registration happened.
        DebugInfoMainReceiver().onReceive(app, Intent("gartevo.sketchar.debug_info").putExtra("giftStreakPopup", false))
        assertFalse(FBConfig.giftStreakPopup)
        // The flag is also saved in Hawk, so the value read here is the stored one and not only
        // the in-memory field.
        assertEquals(false, Hawk.get<Boolean>("debug_show_gift_strike_popups"))
        // The receiver answers with an explicit broadcast to DebugInfoReceiver, and last takes its
        // newest reply. The true defaults below make a missing extra fail the check.
        val report = shadowOf(app).broadcastIntents.last { it.component?.className == DebugInfoReceiver::class.java.name }
        assertFalse(report.getBooleanExtra("giftStreakPopup", true))
        assertFalse(report.getBooleanExtra("unlocked", true))
    }

    @Test
    fun aCrashOpensTheCrashScreenWithItsTraceAndLogsIt() {
        // the handler that a debug build's screens set; it ends the process, which the test stops short of
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The installed security manager allows every permission but turns System.exit into a
        // SecurityException carrying the status, so the handler's exit can be observed without
        // ending the test process.
        @Suppress("DEPRECATION", "removal")
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission?) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            CrashReportHandler(screen).uncaughtException(Thread.currentThread(), IllegalStateException("brush pool empty"))
            // This line is reached only if the handler returns without trying to exit.
            fail("the process goes on")
        } catch (exit: SecurityException) {
            assertEquals("exit 1", exit.message)
        } finally {
            // The security manager is removed even on failure, so later code can use System.exit
            // normally.
            @Suppress("DEPRECATION", "removal")
            System.setSecurityManager(null)
        }
        val crash = shadowOf(screen).nextStartedActivity
        assertEquals(CrashActivity::class.java.name, crash.component?.className)
        assertTrue(crash.getStringExtra("stack_trace")!!.startsWith("java.lang.IllegalStateException: brush pool empty"))
        // The handler writes the trace to Log.txt in the app's cache directory, which is checked
        // for the exception's message.
        assertTrue(File(RuntimeEnvironment.getApplication().cacheDir, "Log.txt").readText().contains("brush pool empty"))
    }

    @Test
    fun aDebugBuildsPaywallLinkOpensThePaywallAtItsPlacement() {
        // installed sets up the install state the hub needs before it handles links.
        installed()
        /** The placements of the paywalls that the hub opens on [link]. */
        fun paywallsFrom(link: String): List<Int> {
            val hub = launch(HubActivityV2::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            settle(2)
            // generateSequence drains every intent the hub started until none is left. Only
            // PaywallActivity intents are kept, and each yields its extra_from value, which is 0
            // when absent.
            return generateSequence { shadowOf(hub).nextStartedActivity }
                .filter { it.component?.className == PaywallActivity::class.java.name }.map { it.getIntExtra("extra_from", 0) }.toList()
        }
        // a release build knows no such link
        assertFalse(7 in paywallsFrom("sketchar://debug_paywall/7?placement=p-test"))
        // With DEBUG on, the same link must now reach a paywall at placement 7 and store its
        // placement parameter.
        BaseApplication.DEBUG = true
        assertTrue(7 in paywallsFrom("sketchar://debug_paywall/7?placement=p-test"))
        assertEquals("p-test", PaywallActivity.debugPlacement)
    }
}
