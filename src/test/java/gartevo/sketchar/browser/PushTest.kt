/*
 * Feeds FireBaseMessageService pushes and tokens through its callbacks and reads back what it
 * leaves in the default shared preferences.
 */
package gartevo.sketchar.browser

import android.os.Bundle
import androidx.preference.PreferenceManager
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Pushes (the app's messaging service): a discount push leaves its duration for the paywall; a new token is kept. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    /**
     * Each push builds a new service, so only the preferences carry state from one push to the
     * next. The pairs become the message's data bundle.
     */
    private fun push(vararg data: Pair<String, String>) {
        val service = Robolectric.buildService(FireBaseMessageService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))
    }

    @Test
    fun aDiscountPushLeavesItsDurationForThePaywall() {
        // The duration comes from the deep link's query and is stored as an Int under
        // extra_deeplink_discount_duration.
        push("_d" to "sketchar://discount?duration=48")
        assertEquals(48, prefs.getInt("extra_deeplink_discount_duration", 0))
        // a push without a duration keeps the one stored
        push("_d" to "sketchar://discount")
        push("title" to "Hello")
        assertEquals(48, prefs.getInt("extra_deeplink_discount_duration", 0))
    }

    @Test
    fun aNewTokenIsKeptForLaterWhenNoOneIsSignedIn() {
        // With no one signed in, the token is only stored under firebaseToken.
        Robolectric.buildService(FireBaseMessageService::class.java).create().get().onNewToken("fcm-token-1")
        assertEquals("fcm-token-1", prefs.getString("firebaseToken", null))
    }
}
