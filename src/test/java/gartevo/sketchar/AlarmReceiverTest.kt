package gartevo.sketchar

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The free-lesson alarm: when it fires, a notification is posted whose tap opens the app on the free lesson. */
@RunWith(RobolectricTestRunner::class)
class AlarmReceiverTest {

    @Test
    fun theAlarmPostsTheFreeLessonNotificationOnce() {
        val app = RuntimeEnvironment.getApplication()
        repeat(2) {
            app.sendBroadcast(Intent(app, AlarmReceiver::class.java))
            shadowOf(Looper.getMainLooper()).idle()
        }
        val manager = app.getSystemService(NotificationManager::class.java)
        // a second alarm replaces the first notification
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals(app.getString(R.string.test_free_lesson), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // API 31+ refuses a pending intent that names no mutability
        assertTrue(shadowOf(notification.contentIntent).isImmutable)
        val tap = shadowOf(notification.contentIntent).savedIntents.last()
        assertEquals(ZeroActivity::class.java.name, tap.component?.className)
        assertTrue(tap.getBooleanExtra(AlarmReceiver.EXTRA_SHOULD_FREE_LESSON, false))
    }
}
