package gartevo.sketchar

import android.content.Intent
import android.view.View
import com.orhanobut.hawk.Hawk
import androidx.test.platform.app.InstrumentationRegistry
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.StartApplication.Companion.installed
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.prefs
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.navigation.helpers.PopupManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The news popup: the hub's popup on resume opens the news that the start loaded, a later start's hub loads the newest
 * news (backend stand-in) and opens it; once seen it is not offered again.
 */
@RunWith(RobolectricTestRunner::class)
class NewsTest {

    @Test
    fun aLaterStartOpensTheNewsOnce() {
        installed()
        Hawk.put("first_start_loading", false) // not the first start: the hub loads themes, news and skills
        val hub = launch(HubActivityV2::class.java)
        var news: Intent? = null
        until("the news popup") {
            news = generateSequence { shadowOf(hub).nextStartedActivity }.firstOrNull { it.component?.className == NewsActivity::class.java.name }
            news != null
        }
        val popup = launch(NewsActivity::class.java, news)
        assertEquals("New lessons", popup.title.text.toString())
        assertEquals("New lessons: open the app and try it.", popup.subtitle.text.toString())
        assertEquals(setOf("1"), prefs().getStringSet(ZeroActivity.EXTRA_SHOWED_NEWS, null))
        assertNotEquals(PopupManager.POPUP_NEWS, PopupManager(app).selectPopup())
        popup.findViewById<View>(R.id.brush_popup_close)!!.performClick()
        assertTrue(popup.isFinishing)
    }

    @Test
    fun theHubsPopupOpensTheNewsOnceAndAReturnToTheHubOpensNothing() {
        installed()
        ZeroActivity.newsToShow = runBlocking { api.getNews() } // what the start screen loaded before the onboarding
        val hub = launch(HubActivityV2::class.java)
        settle(2)
        val opened = generateSequence { shadowOf(hub).nextStartedActivity }.toList()
        assertEquals(listOf(NewsActivity::class.java.name), opened.map { it.component?.className })
        val popup = launch(NewsActivity::class.java, opened.single())
        assertEquals("New lessons", popup.title.text.toString())
        popup.findViewById<View>(R.id.brush_popup_close)!!.performClick()
        // back on the hub, and again: no popup, no paywall
        repeat(2) {
            InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(hub); callActivityOnResume(hub) }
            settle(1)
            assertNull(shadowOf(hub).nextStartedActivity)
        }
    }
}
