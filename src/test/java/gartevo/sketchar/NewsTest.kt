package gartevo.sketchar

import android.content.Intent
import android.view.View
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.StartApplication.Companion.installed
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.prefs
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.navigation.helpers.PopupManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The news popup: a later start's hub loads the newest news (backend stand-in) and opens it; once seen it is not offered again. */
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
}
