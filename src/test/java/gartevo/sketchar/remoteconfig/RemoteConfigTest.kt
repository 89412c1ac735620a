/*
 * Checks the remote-config start path under Robolectric. fetchRemoteConfig is started from a real
 * settings activity, and its completion callback must still fire. FBConfig must then hold its
 * built-in values. The second test feeds parseBlocklist JSON strings directly to pin down which
 * entries it keeps and what it returns for input it cannot parse.
 */
package gartevo.sketchar.remoteconfig

import android.os.Looper
import gartevo.sketchar.services.PaywallRemoteConfig
import gartevo.sketchar.settings.SettingsActivity
import gartevo.sketchar.sketcher.sketchify.look.GpuRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Remote flags: Firebase's project here is a placeholder, so every fetch fails and the built-in values hold. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {

    @Test
    fun aFailedFetchStillGoesOnWithTheBuiltInValues() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        var ended = false
        PaywallRemoteConfig.fetchRemoteConfig(activity) { ended = true }
        // The fetch ends asynchronously, so this loop drains the paused main looper and sleeps in
        // 50 ms steps until the callback sets ended or 30 seconds pass. A timeout then fails the
        // assertion below instead of hanging the test.
        val until = System.currentTimeMillis() + 30_000
        while (!ended && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue("the start chain goes on after a failed fetch", ended)
        assertTrue(FBConfig.giftStreakPopup)
        assertTrue(FBConfig.zendrawEnabled.value)
        assertEquals("old", FBConfig.limitedOfferType.value)
        assertEquals(2, FBConfig.sketchifyBlocklist.size)
    }

    @Test
    fun aRemoteGpuBlocklistIsReadLeniently() {
        // Only the entry with a non-blank renderer is kept, and its missing driver reads as an
        // empty string. A driver-only entry and a whitespace renderer are dropped. An empty array
        // gives an empty list, while malformed JSON gives null.
        assertEquals(
            listOf(GpuRule(renderer = "Mali-G52", driver = "")),
            FBConfig.parseBlocklist("""[{"renderer":"Mali-G52"},{"driver":"v1"},{"renderer":" "}]""")
        )
        assertEquals(emptyList<GpuRule>(), FBConfig.parseBlocklist("[]"))
        assertNull(FBConfig.parseBlocklist("{not json"))
    }
}
