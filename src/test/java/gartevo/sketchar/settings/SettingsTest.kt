/*
 * Tests the settings screen on the real application. openSettings builds a new activity on each
 * call and takes its SettingsViewModel, so a second call reads persisted state rather than the
 * first model's fields. Other tests tap list items in a launched activity and inspect the intents
 * it starts or the toasts it shows. One test drives InAppUpdateHelper directly with hand-built
 * InstallState objects to check the update label.
 */
package gartevo.sketchar.settings

import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.InstallStatus
import gartevo.sketchar.R
import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.tap
import gartevo.sketchar.StartApplication.Companion.texts
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.navigation.content.UpdateLabelCallback
import gartevo.sketchar.services.InAppUpdateHelper
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The settings screen (the real application and its Hilt view model). */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private fun openSettings(): SettingsViewModel {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The provider is scoped to this activity, so each new activity gets a new model that
        // loads its values again.
        return ViewModelProvider(activity)[SettingsViewModel::class.java]
    }

    @Test
    fun handAndAutoTimelapseChangeAndPersist() {
        val settings = openSettings()
        assertFalse(settings.leftHanded)
        assertFalse(settings.autoTimelapse)
        // Both values start false, and the changes land in the lefthanded and autotimelapse_is_on
        // preferences. The new model and the direct reads below both see them there.
        settings.updateLeftHanded(true)
        settings.toggleAutoTimelapse()

        // the settings opened again read them back, and the drawing screens read the same preferences
        val again = openSettings()
        assertTrue(again.leftHanded)
        assertTrue(again.autoTimelapse)
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        assertTrue(prefs.getBoolean("lefthanded", false))
        assertTrue(prefs.getBoolean("autotimelapse_is_on", false))

        // The toggle flips the stored value back, so a third model reads false.
        again.toggleAutoTimelapse()
        assertFalse(openSettings().autoTimelapse)
    }

    @Test
    fun aSubscriptionChangeIsReportedOnce() {
        val settings = openSettings()
        // updateSubscribed sets the baseline without reporting a change, so the first consume
        // gives null. After isSubscribed changes, consume returns the new value once, then null
        // until the value changes again.
        settings.updateSubscribed(true)
        assertNull(settings.consumeSubscriptionChange())
        settings.isSubscribed = false
        assertEquals(false, settings.consumeSubscriptionChange())
        assertNull(settings.consumeSubscriptionChange())
        settings.isSubscribed = true
        assertEquals(true, settings.consumeSubscriptionChange())
    }

    @Test
    fun theInformationItemsOpenTheirPagesAndMails() {
        val settings = launch(SettingsActivity::class.java)
        // On failure the message lists every text on screen, to show what was there instead.
        assertTrue(texts(settings).toString(), "Version:1.0" in texts(settings))
        fun open(item: String): Intent? {
            settle(1) // taps closer than a second apart count once
            tap(settings, item)
            return shadowOf(settings).nextStartedActivity
        }
        // The bug report comes wrapped in a chooser with its target in EXTRA_INTENT. That target
        // must attach exactly one stream, the cached Log.txt served through the app's content
        // provider.
        val bug = open("Report a bug")!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val log = bug.getParcelableArrayListExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!.single()
        assertEquals("content://gartevo.sketchar.provider/cache/Log.txt", log.toString())
        // Contact is also a chooser, wrapping a mail intent of type message/rfc822 addressed to
        // the support address.
        val contact = open("Contact us")!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("message/rfc822", contact.type)
        assertArrayEquals(arrayOf("support@app.example"), contact.getStringArrayExtra(Intent.EXTRA_EMAIL))
        // The follow item sets both the page URL and the package that should handle it on the
        // intent.
        val follow = open("Instagram")!!
        assertEquals("https://www.instagram.com" to "com.instagram.android", follow.dataString to follow.`package`)
        // no store app here: neither the purchases nor a review can be asked for, and the screen says so
        for (item in listOf("Restore purchases", "Rate us")) {
            ShadowToast.reset()
            // Neither item starts an activity, and each must show the generic error string as a
            // toast. ShadowToast.reset clears the previous toast, so the wait sees only this
            // item's answer.
            assertEquals(null, open(item))
            until("$item's answer") { ShadowToast.getTextOfLatestToast() != null }
            assertEquals(item, app.getString(R.string.error), ShadowToast.getTextOfLatestToast())
        }
        // a page of the site opens in place of the list
        assertEquals(null, open("Privacy policy"))
        // The page replaces the list inside the same activity, so no intent is started and the
        // list items leave the screen.
        assertFalse("Report a bug" in texts(settings))
        assertTrue("Privacy policy" in texts(settings))
    }

    @Test
    fun anUpdateBeingDownloadedShowsItsProgressThenInstall() {
        // The callback writes the label text and its visibility into these Compose states, and the
        // asserts read them directly.
        val label = mutableStateOf("")
        val visible = mutableStateOf(false)
        val update = InAppUpdateHelper(UpdateLabelCallback(label, app, visible))
        fun state(status: Int, done: Long) = object : InstallState() {
            override fun installErrorCode() = 0
            override fun installStatus() = status
            override fun bytesDownloaded() = done
            override fun totalBytesToDownload() = 4_000_000L
            override fun packageName() = app.packageName
        }
        // 3,000,000 of 4,000,000 bytes is 75 percent, so the label reads "75%". Once the state is
        // DOWNLOADED, the label becomes the install text.
        update.handleInstallState(state(InstallStatus.DOWNLOADING, 3_000_000L))
        assertEquals("75%", label.value)
        update.handleInstallState(state(InstallStatus.DOWNLOADED, 4_000_000L))
        assertEquals(app.getString(R.string.feed_updatebanner_install), label.value)
    }
}
