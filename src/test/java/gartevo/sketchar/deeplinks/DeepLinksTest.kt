package gartevo.sketchar.deeplinks

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.mutableStateListOf
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkResult
import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.StartApplication.Companion.installed
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.texts
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.base.table.room.entity.StoryPage
import gartevo.sketchar.brush.BrushComposeActivity
import gartevo.sketchar.explore.story.StoryActivity
import gartevo.sketchar.learn.ArticleActivity
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.profile.ProfileActivity
import gartevo.sketchar.server.service.MainViewModel
import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Environment
import com.orhanobut.hawk.Hawk
import org.robolectric.shadows.ShadowStatFs
import gartevo.sketchar.ZeroActivity
import gartevo.sketchar.StartApp
import gartevo.sketchar.purchase.PaywallActivity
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
 * A link that the system hands over is a VIEW intent that the manifest resolves, and the screens it starts follow.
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

    /**
     * The app on [link] as the system hands it over: the activity the manifest names for the VIEW intent, then each
     * one that starts in turn (ZeroActivity, the hub); the intent that starts a [type]. The popups of the hub's
     * resume are passed by. The first run's onboarding is over.
     */
    private fun follow(link: String, type: Class<out Activity>): Intent {
        Hawk.put("onboarding_showed_2", true)
        var intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        while (true) {
            val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
            if (name == type.name) return intent
            @Suppress("UNCHECKED_CAST")
            val activity = launch(Class.forName(name) as Class<out Activity>, intent)
            var next: Intent? = null
            until("what ${activity.javaClass.simpleName} starts") {
                next = generateSequence { shadowOf(activity).nextStartedActivity }
                    .firstOrNull { activity !is HubActivityV2 || it.component?.className == type.name }
                next != null
            }
            intent = next!!
        }
    }

    /** The web-link activity that the manifest gives [link], started; the intent it starts. */
    private fun openWebLink(link: String): Intent? {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        assertEquals(SketcharIODeeplinkActivity::class.java.name, app.packageManager.resolveActivity(view, 0)?.activityInfo?.name)
        val activity = Robolectric.buildActivity(SketcharIODeeplinkActivity::class.java, view).setup().get()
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
    fun anArticleLinkShowsTheArticle() {
        val article = launch(ArticleActivity::class.java, follow("sketchar://article/3", ArticleActivity::class.java))
        until("the article") { "Shading basics" in texts(article) }
    }

    @Test
    fun aDiscountLinksPaywallCountsDownFromTheHoursItGives() {
        val paywall = launch(PaywallActivity::class.java, follow("sketchar://discount?duration=30", PaywallActivity::class.java))
        until("the countdown") { StartApp().texts(paywall.window.decorView).any { it.startsWith("29:59:") } }
    }

    @Test
    fun appLinksOpenTheStoryAndTheRoomTheyName() {
        // the story banners that the first run's onboarding stores (OnBoardingActivity3's feed banners)
        var stored = false
        MainViewModel().loadWorkList().observeForever { stored = true }
        until("the banners") { stored }
        val story = follow("sketchar://story/1", StoryActivity::class.java)
        assertEquals(1L, story.getSerializableExtra("banner_id"))
        assertEquals(listOf("Welcome", "Lessons"), story.getParcelableArrayListExtra<StoryPage>("stories_list")!!.map { it.header })

        // a room is joined signed in, at the size the room list gives it, on a device with room for the canvas
        signIn(name = "Room Guest")
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000)
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 2L shl 30 })
        val canvas = follow("sketchar://room/r1a2b3", BrushComposeActivity::class.java)
        assertEquals("r1a2b3", canvas.getStringExtra("extra_multiplayer_room_id"))
        assertEquals("1080,1440", canvas.getStringExtra("extra_canvassize"))
    }

    @Test
    fun webLinksReachZeroActivityAsAppLinks() {
        val profile = launch(ProfileActivity::class.java, follow("https://app.example/u/mira", ProfileActivity::class.java))
        until("mira's profile") { "Mira Stone" in texts(profile) }

        val user = openWebLink("https://app.example/de/u/anna")!!
        assertEquals(ZeroActivity::class.java.name, user.component?.className)
        assertEquals("sketchar://user/anna", user.dataString)
        // a single segment that is no site page is a user handle
        assertEquals("sketchar://user/bob", openWebLink("https://app.example/bob")!!.dataString)
        // a room's invite link
        assertEquals("sketchar://room/r-77", openWebLink("https://rooms.example/room/r-77")!!.dataString)
        // a challenge's alias is looked up on the backend: "autumn-leaves" is contest 1 of the stand-in's seed
        assertEquals("sketchar://contest/1", openWebLink("https://app.example/challenge/autumn-leaves")!!.dataString)
        // an unknown alias still opens the app, with no link
        val unknown = openWebLink("https://app.example/collection/no-such-alias")!!
        assertEquals(ZeroActivity::class.java.name, unknown.component?.className)
        assertNull(unknown.data)
        // a page of the site goes back to the browser, and the next link comes to the app again
        val page = openWebLink("https://app.example/blog/first-post")!!
        assertEquals(Intent.ACTION_VIEW to "https://app.example/blog/first-post", page.action to page.dataString)
        assertNull(page.component)
        val component = ComponentName(app, SketcharIODeeplinkActivity::class.java)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.packageManager.getComponentEnabledSetting(component))
        // another host's links are not the app's
        assertNull(app.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://rooms.example/about")), 0))
    }

    @Test
    fun aBareSiteLanguageCodeIsTheLocalizedHomePageAndGoesBackToTheBrowser() {
        // not a user handle: no profile opens for "de"
        val home = openWebLink("https://app.example/de")!!
        assertEquals(Intent.ACTION_VIEW to "https://app.example/de", home.action to home.dataString)
        assertNull(home.component)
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
