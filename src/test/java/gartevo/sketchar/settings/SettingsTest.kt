package gartevo.sketchar.settings

import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The settings screen (the real application and its Hilt view model). */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private fun openSettings(): SettingsViewModel {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        return ViewModelProvider(activity)[SettingsViewModel::class.java]
    }

    @Test
    fun handAndAutoTimelapseChangeAndPersist() {
        val settings = openSettings()
        assertFalse(settings.leftHanded)
        assertFalse(settings.autoTimelapse)
        settings.updateLeftHanded(true)
        settings.toggleAutoTimelapse()

        // the settings opened again read them back, and the drawing screens read the same preferences
        val again = openSettings()
        assertTrue(again.leftHanded)
        assertTrue(again.autoTimelapse)
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        assertTrue(prefs.getBoolean("lefthanded", false))
        assertTrue(prefs.getBoolean("autotimelapse_is_on", false))

        again.toggleAutoTimelapse()
        assertFalse(openSettings().autoTimelapse)
    }

    @Test
    fun aSubscriptionChangeIsReportedOnce() {
        val settings = openSettings()
        settings.updateSubscribed(true)
        assertNull(settings.consumeSubscriptionChange())
        settings.isSubscribed = false
        assertEquals(false, settings.consumeSubscriptionChange())
        assertNull(settings.consumeSubscriptionChange())
        settings.isSubscribed = true
        assertEquals(true, settings.consumeSubscriptionChange())
    }
}
