package gartevo.sketchar.debug

import android.content.Intent
import android.os.Looper
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.remoteconfig.FBConfig
import gartevo.sketchar.settings.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The debug broadcast: a release build registers no receiver for it, so nothing changes, unlock included. */
@RunWith(RobolectricTestRunner::class)
class DebugFlagsTest {
    @After
    fun back() {
        FBConfig.giftStreakPopup = true
    }

    private fun broadcast(name: String, state: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent("gartevo.sketchar.debug_info").putExtra(name, state))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aReleaseBuildIgnoresTheDebugBroadcast() {
        assertFalse(BaseApplication.DEBUG)
        Robolectric.buildActivity(SettingsActivity::class.java).setup()
        broadcast("unlocked", true)
        broadcast("giftStreakPopup", false)
        assertFalse(NavigationHelper.boughtState.value)
        assertTrue(FBConfig.giftStreakPopup)
    }

    @Test
    fun theDebugReceiverSetsAFlagAndReportsTheFlagsBack() {
        val app = RuntimeEnvironment.getApplication()
        DebugInfoMainReceiver().onReceive(app, Intent("gartevo.sketchar.debug_info").putExtra("giftStreakPopup", false))
        assertFalse(FBConfig.giftStreakPopup)
        assertEquals(false, Hawk.get<Boolean>("debug_show_gift_strike_popups"))
        val report = shadowOf(app).broadcastIntents.last { it.component?.className == DebugInfoReceiver::class.java.name }
        assertFalse(report.getBooleanExtra("giftStreakPopup", true))
        assertFalse(report.getBooleanExtra("unlocked", true))
    }
}
