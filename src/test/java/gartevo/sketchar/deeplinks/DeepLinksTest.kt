package gartevo.sketchar.deeplinks

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.mutableStateListOf
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkResult
import gartevo.sketchar.StartApplication.Companion.installed
import gartevo.sketchar.ZeroActivity
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Links into the app: sketchar:// links as the hub hands them to DeepLinkActivityHelper, and web links that
 * SketcharIODeeplinkActivity turns into a sketchar:// link for ZeroActivity (the real application, the backend
 * stand-in for the look-ups), and attribution links whose value AppFlyerDeeplinkActivity hands to ZeroActivity.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinksTest {

    /** The install token the app fetches at start (ZeroActivity): the backend answers anonymous calls with it only. */
    @Before
    fun install() {
        installed()
    }

    private fun route(link: String): Pair<List<Destination>, List<NavAction>> {
        val backStack = mutableStateListOf<Destination>()
        val events = mutableListOf<NavAction>()
        DeepLinkActivityHelper(DeepLinkEventHelper())
            .processIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)), backStack) { events += it }
        return backStack.toList() to events
    }

    /** Starts the web-link activity on [link] and waits for the intent it starts. */
    private fun openWebLink(link: String): Intent? {
        val activity = Robolectric.buildActivity(
            SketcharIODeeplinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))
        ).setup().get()
        val shadow = shadowOf(activity)
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadow.nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun appSchemeLinksOpenTheirScreenOrRaiseTheirEvent() {
        assertEquals(listOf(Destination.Streak(3)) to emptyList<NavAction>(), route("sketchar://streak?days=3"))
        assertEquals(listOf(Destination.Projects("VR")) to emptyList<NavAction>(), route("sketchar://projects?tab=VR"))
        assertEquals(emptyList<Destination>() to listOf(NavAction.Contest(42)), route("sketchar://contest/42"))
        assertEquals(emptyList<Destination>() to listOf(NavAction.User2("anna")), route("sketchar://user/anna"))
        // a collab link with a lobby id is an event, without one the collab screen
        assertEquals(emptyList<Destination>() to listOf(NavAction.Collab2(7)), route("sketchar://collab/7"))
        assertEquals(listOf(Destination.Collab2()), route("sketchar://collab").first)
        // an unknown host does nothing
        assertEquals(emptyList<Destination>() to emptyList<NavAction>(), route("sketchar://nowhere/1"))
    }

    @Test
    fun webLinksReachZeroActivityAsAppLinks() {
        val user = openWebLink("https://sketchar.example/de/u/anna")!!
        assertEquals(ZeroActivity::class.java.name, user.component?.className)
        assertEquals("sketchar://user/anna", user.dataString)
        // a single segment that is no site page is a user handle
        assertEquals("sketchar://user/bob", openWebLink("https://sketchar.example/bob")!!.dataString)
        assertEquals("sketchar://room/r-77", openWebLink("https://sketchar.example/room/r-77")!!.dataString)
        // a challenge's alias is looked up on the backend: "autumn-leaves" is contest 1 of the stand-in's seed
        assertEquals("sketchar://contest/1", openWebLink("https://sketchar.example/challenge/autumn-leaves")!!.dataString)
        // an unknown alias still opens the app, with no link
        val unknown = openWebLink("https://sketchar.example/collection/no-such-alias")!!
        assertEquals(ZeroActivity::class.java.name, unknown.component?.className)
        assertNull(unknown.data)
    }

    @Test
    fun malformedKnownLinksGiveAnErrorAndTheRulesOfTheirParameters() {
        val helper = DeepLinkEventHelper()
        fun resolve(link: String) = helper.resolve(Uri.parse(link))
        assertEquals(NavAction.ContestEntry(entryId = 12, isOpenLikes = true), resolve("sketchar://contestentry/12/likes"))
        assertEquals(NavAction.ContestEntry(entryId = 12), resolve("sketchar://contestentry/12"))
        assertTrue(resolve("sketchar://contestentry/likes") is NavAction.ErrorDialog)
        assertTrue(resolve("sketchar://lesson/abc") is NavAction.ErrorDialog)
        assertEquals(NavAction.ArticleById(34), resolve("sketchar://article/12?id=34"))
        assertEquals(NavAction.Paywall(29, 48), resolve("sketchar://discount?duration=48"))
        assertEquals(NavAction.Paywall(29, 0), resolve("sketchar://discount?duration=soon"))
        assertEquals(NavAction.FavouriteThemes(true), resolve("sketchar://themes?reset=TRUE"))
        assertTrue(resolve("sketchar://room/%20") is NavAction.ErrorDialog)
        assertNull(resolve("sketchar:streak"))
        // the hub's event table and the app-wide one agree on the links both know
        for (link in listOf("sketchar://collab/5", "sketchar://hash_artwork/abc", "sketchar://userresult/x", "sketchar://canvas")) {
            assertEquals(link, helper.processDeepLink(Uri.parse(link)), resolve(link))
        }
    }

    @Test
    fun anAttributionLinkOpensTheAppOnItsAppLink() {
        val activity = Robolectric.buildActivity(AppFlyerDeeplinkActivity::class.java).setup().get()
        fun found(value: String) = DeepLinkResult(
            DeepLink.AFInAppEventType(JSONObject().put("deep_link_value", value).put("is_deferred", true)), null)
        AppFlyerDeeplinkActivity.handleDeepLinkResult(activity, found("sketchar://contest/1"))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ZeroActivity::class.java.name to "sketchar://contest/1", opened.component?.className to opened.dataString)
        // a value that is no app link opens the app at its start; no link found opens nothing
        AppFlyerDeeplinkActivity.handleDeepLinkResult(activity, found("https://elsewhere.example/x"))
        assertNull(shadowOf(activity).nextStartedActivity.data)
        AppFlyerDeeplinkActivity.handleDeepLinkResult(activity, DeepLinkResult(null, null))
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
